/*
 * Shows recharge amounts in a RecyclerView, each row showing the bean's amount divided by 100 with
 * a yuan suffix, or a fixed "other amount" label when the amount is -1. A row's tag appears only
 * after setNewUser(true) and only when the bean has a non-empty tag. Tapping a row clears the
 * select flag on every bean, sets it on the tapped one, reports that bean to the registered
 * listener and redraws the whole list. Selection state therefore lives in the beans, not in the
 * adapter.
 */
package com.evdavan.tj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.entity.RechargePriceBean;

import java.util.Iterator;
import java.util.List;

/**
 * @describe 新充值
 */

public class NewRechargePriceAdapter  extends RecyclerView.Adapter<NewRechargePriceAdapter.ViewHolder> {


    private List<RechargePriceBean> mData;
    private Context mContext;
    private boolean isNewUser = false;          //是否是新用户  true =新  false = 老
    /**
     * Must be set through setItemOnClickListener before any row is tapped, because the click
     * handler calls it without a null check.
     */
    private PriceItemOnClickListener priceItemOnClickListener;



    public NewRechargePriceAdapter(Context mContext, List<RechargePriceBean> datas) {
        this.mContext = mContext;
        this.mData = datas;
    }

    @NonNull
    @Override
    public NewRechargePriceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_newrechargeprice, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NewRechargePriceAdapter.ViewHolder holder, int position) {
        // The modulo returns position unchanged whenever position is below getItemCount, which is
        // mData.size(); an empty list reports zero items, so this line is never reached with a
        // zero divisor.
        RechargePriceBean datasBean = mData.get(position % mData.size());
        holder.bindView(datasBean, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.txt_size_money)
        TextView mTxtSizeMoney;//价格数量
        @BindView(R.id.tv_activity_tag)
        TextView mActivityTag;//标签
        @BindView(R.id.ll_price_container)
        View mPriceConteiner;
        private View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this,view);
        }

        public void bindView(final RechargePriceBean item, final int position) {
            // The amount string is parsed as an int only to test for -1, so an empty or
            // non-numeric amount throws NumberFormatException here.
            if(Integer.parseInt(item.getAmount())==-1){
                mTxtSizeMoney.setText("其他金额");
                mTxtSizeMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            }else {
                // Long division by 100 drops any remainder, e.g. an amount of "1050" shows as
                // "10元" and "5000" as "50元".
                mTxtSizeMoney.setText(Long.valueOf(item.getAmount())/100+"元");
                mTxtSizeMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            }
            if(isNewUser){
                //新用户标签
                if(!TextUtils.isEmpty(item.getTag())){
                    mActivityTag.setVisibility(View.VISIBLE);
                    mActivityTag.setText(item.getTag());
                }else {
                    // INVISIBLE rather than GONE keeps the tag's space in the layout whether or
                    // not a tag is shown.
                    mActivityTag.setVisibility(View.INVISIBLE);
                }
            }else {
                mActivityTag.setVisibility(View.INVISIBLE);
            }
            if(item.isSelect()){
                mPriceConteiner.setBackgroundResource(R.drawable.shape_347fff_2dp);
                mTxtSizeMoney.setTextColor(mContext.getResources().getColor(R.color.color_white));
            }else {
                mPriceConteiner.setBackgroundResource(R.drawable.shape_eae9e9_2dp);
                mTxtSizeMoney.setTextColor(mContext.getResources().getColor(R.color.color_353535));
            }

            // A fresh listener replaces the previous one on each bind, capturing this bind's item
            // and position.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Iterator<RechargePriceBean> iterator = mData.iterator(); iterator.hasNext();){
                        RechargePriceBean bean = iterator.next();
                        bean.setSelect(false);
                    }
                    // The bind-time position selects the same bean passed to the listener, since
                    // position is below mData.size() and the modulo left it unchanged.
                    mData.get(position).setSelect(true);
                    priceItemOnClickListener.itemOnClickListener(item);
                    // Rebinding every row resets the previously selected row's background and text
                    // color.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setItemOnClickListener(PriceItemOnClickListener priceItemOnClickListener){
        this.priceItemOnClickListener = priceItemOnClickListener;
    }


    public interface PriceItemOnClickListener{
        void itemOnClickListener(RechargePriceBean bean);
    }


    /**
     * Only stores the flag; rows already bound show or hide their tags only after a later refresh
     * such as notifyDataSetChanged.
     */
    public void setNewUser(boolean newUser){
        isNewUser = newUser;
    }
}
