/*
 * Shows the given bank list as a grid of names in a dialog and remembers which cell was last
 * tapped. onCreate builds the grid through a private adapter over the constructor's list, and the
 * tap listener stores the index in a field that getPosition returns. The close icon and the
 * confirm text both just dismiss the dialog, so a caller reads getPosition after dismissal to
 * learn the choice.
 */
package com.evdavan.tj.util.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavan.tj.R;
import com.evdavan.tj.entity.BankListBean;

import java.util.ArrayList;
import java.util.List;

public class BankListDialog extends Dialog {
    private GridView dlg_grid = null;
    private Context context;
    private List<BankListBean> list;
    private ImageView im_back_list_close;
    private int position;
    private List<BankListBean> bankListBeen;
    private TextView tv_confirm;

    /**
     * With this constructor the list is empty, so the grid shows no cells.
     */
    public BankListDialog(Context context) {
        super(context);
        this.context = context;
        list = new ArrayList<BankListBean>();
    }

    /**
     * The raw list is kept as given and handed to the adapter in onCreate, so its elements must be
     * BankListBean or getView fails when it reads the bank name.
     */
    public BankListDialog(Context context, int theme, List bankList) {
        super(context, theme);
        this.context = context;
        list = bankList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridlayout);
        dlg_grid = (GridView) findViewById(R.id.gridview);
        im_back_list_close = (ImageView) findViewById(R.id.im_back_list_close);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        MyAdapter adapter = new MyAdapter(context, list);
        dlg_grid.setAdapter(adapter);
        // A tap only records the index; it does not close the dialog or change how the grid looks.
        dlg_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankListDialog.this.position = position;
            }
        });

        im_back_list_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankListDialog.this.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankListDialog.this.dismiss();
            }
        });
    }

    /**
     * Returns the last tapped index, which stays 0 until a cell is tapped; tapping the third cell
     * and then confirming gives 2.
     */
    public int getPosition() {
        return this.position;
    }

    private static class MyAdapter extends BaseAdapter {
        private List<BankListBean> list;
        private LayoutInflater layoutInflater;

        public MyAdapter(Context context, List<BankListBean> bankList) {
            //显示所有项
            list = bankList;
            //获取一个inflater
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The index doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new grid_item view is inflated on every call, and its text is set to the bank name
            // at the same index in the list.
            convertView = layoutInflater.inflate(R.layout.grid_item, null);
            TextView tv = (TextView) convertView.findViewById(R.id.itemText);
            tv.setText(list.get(position).getBankName());    //绑定数据
            return convertView;
        }
    }
}
