/*
 * Shows a bottom sheet listing coupons and reports the choice through a
 * DialogInterface.OnClickListener. Callers fill the list with setDatas, register a listener with
 * setOnUseClickListener and call show, which refreshes the adapter. Tapping a row stores its
 * position and sends which=0. The "unused" button resets the position to -1 and sends which=-1.
 * The caller then reads getCheckPosition to find the chosen coupon in getDatas.
 */
package com.evdavan.tj.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.UserBalanceBean;
import com.evdavan.tj.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponDialog extends Dialog {

    @BindView(R.id.select_rv)
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list, so setDatas changes it in place and the rows update on the
     * next notifyDataSetChanged.
     */
    List<UserBalanceBean.CouponBean> datas = new ArrayList<>();

    BaseQuickAdapter<UserBalanceBean.CouponBean,BaseViewHolder> adapter;

    DialogInterface.OnClickListener onClickListener;

    /**
     * Index into datas of the chosen coupon, or -1 when none is chosen.
     */
    int checkPosition = -1;

    public SelectCouponDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_coupon);
        ButterKnife.bind(this);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);

        adapter = new BaseQuickAdapter<UserBalanceBean.CouponBean, BaseViewHolder>(R.layout.item_dialog_select_coupon,datas) {
            @Override
            protected void convert(BaseViewHolder holder, UserBalanceBean.CouponBean item) {
                // A coupon without a contract name shows "--". The face value goes through
                // NumberUtils.doubleFormat2, and the expiry millis are turned into a date string
                // after the "valid until" prefix.
                String desc = TextUtils.isEmpty(item.contractName) ? "--" : "限" + item.contractName + "可用";
                String money = NumberUtils.doubleFormat2(item.faceValue);
                String time = "有效期至" + TimeUtils.millis2String(item.expireTime);
                holder.setText(R.id.desc, desc);
                holder.setText(R.id.money, money);
                holder.setText(R.id.time, time);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position is stored even with no listener, but the dialog dismisses only when
                // a listener exists to receive the choice.
                checkPosition = position;
                if (onClickListener != null) {
                    onClickListener.onClick(SelectCouponDialog.this, 0);
                    dismiss();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
        // Refreshing after super.show() displays any list changes made by setDatas before the
        // dialog opened.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.unuesd, R.id.close})
    void onCloseClick(View view) {
        switch (view.getId()) {
            case R.id.unuesd:
                checkPosition = -1;
                if (onClickListener != null) {
                    onClickListener.onClick(SelectCouponDialog.this, -1);
                    dismiss();
                }
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    public void setDatas(List<UserBalanceBean.CouponBean> datas) {
        this.datas.clear();
        // A null list leaves the dialog with no coupons instead of keeping the old ones.
        if (datas == null) {
            return;
        }
        this.datas.addAll(datas);
    }

    public List<UserBalanceBean.CouponBean> getDatas() {
        return datas;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setOnUseClickListener(DialogInterface.OnClickListener listener) {
        this.onClickListener = listener;
    }
}
