/*
 * Renders delivery order rows with product image, name, price, quantity, paid total and a status
 * label, showing a confirm-receipt button only for status "11". Tapping that button puts the
 * delivery order number into a JSON body, encrypts it with DES3Utils, and sends it through the
 * confirmCommodity API on the schedulers that RxUtil supplies. On success it posts
 * TURN_ORDER_COMPLETE on the event bus after 500 ms; on failure it toasts the returned message.
 * Holders are cached in each convertView's tag and rebound on every getView call.
 */
package com.evdavan.tj.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.toast.Toaster;
import com.bumptech.glide.Glide;
import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonAdapter;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.QueryDeliveryBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.RxUtil;

import org.json.JSONObject;

public class PaymentMadeAdapter extends CommonAdapter<QueryDeliveryBean.ListBean> {
    private Context mContext;
    private ListView mListView;

    public interface ScrollToLastCallBack {

        void onScrollToLast(Integer lastId);
    }

    private ScrollToLastCallBack mScrollToLastCallBack = null;

    /**
     * The Activity is kept as mContext and used by Glide for the image load in every bind.
     */
    public PaymentMadeAdapter(Activity context, ListView listview,ScrollToLastCallBack callBack) {
        mListView = listview;
        mContext = context;
        mScrollToLastCallBack = callBack;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_made, parent, false);
            holder = new ViewHolder(convertView,position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindView(getItem(position),position);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;                  //商品图标
        @BindView(R.id.tx_type)
        TextView tx_type;                   //商品名
        @BindView(R.id.tv_state)
        TextView tv_state;                  //审核状态
        @BindView(R.id.tx_number)
        TextView tx_number;                 //商品数量
        @BindView(R.id.tx_amount)
        TextView tx_amount;                 //商品金额
        @BindView(R.id.bt_th_dd_qr)
        Button mThddQr;                     //已过审待收货的 确认收货按钮 其他状态应隐藏此按钮   根据状态
        @BindView(R.id.all_money)
        TextView allMoneyTv; // 支付总金额
        View itemLayout;

        public ViewHolder(View view,int position) {
            ButterKnife.bind(this,view);
            itemLayout = view;
        }

        public void bindView(final QueryDeliveryBean.ListBean bean, final int position) {

            if (bean != null){
                Glide.with(mContext).load(bean.getProductPic()).into(iv_icon);
                if (!TextUtils.isEmpty(bean.getProductName())) {
                    tx_type.setText(bean.getProductName()+"");
                } else {
                    tx_type.setText(" ");
                }
                double price = bean.getProductPrice();

                String priceStr = NumberUtils.doubleFormat2(price);

                String allMoneyStr = NumberUtils.doubleFormat2(bean.getActualAmount());

                // A zero price counts as absent and shows a blank, while the paid total below is
                // shown even when it is zero.
                if (0.0 != bean.getProductPrice()) {
                    tx_amount.setText("¥"+priceStr);
                } else {
                    tx_amount.setText(" ");
                }
                // A zero count likewise shows a blank instead of "×0".
                if (bean.getNumber() != 0){
                    tx_number.setText("×"+bean.getNumber());
                }else {
                    tx_number.setText(" ");
                }
                allMoneyTv.setText("¥" + allMoneyStr);
                // Color is reset to the default on every bind before the status branches, so a
                // reused row that last showed the red rejected color does not keep it.
                tv_state.setTextColor(Color.parseColor("#E8C38E"));
                if (!TextUtils.isEmpty(bean.getStatus())){
                    // A non-empty status other than 1, 2, 3, 11, 12 or 13 changes neither the text
                    // nor the button visibility, so a reused view keeps whatever its previous bind
                    // set.
                    if ("1".equals(bean.getStatus())){// 1待审核
                        tv_state.setText("待审核");
                        mThddQr.setVisibility(View.GONE);
                    }else if ("2".equals(bean.getStatus())){// 2审核拒绝
                        tv_state.setText("审核拒绝");
                        mThddQr.setVisibility(View.GONE);
                        tv_state.setTextColor(Color.parseColor("#FF424A"));
                    }else if ("3".equals(bean.getStatus())){// 3审核通过
                        tv_state.setText("审核通过");
                        mThddQr.setVisibility(View.GONE);
                    }else  if ("11".equals(bean.getStatus())){// 待收货
                        tv_state.setText("待收货");
                        // Status 11 is the only branch that makes the confirm button visible.
                        mThddQr.setVisibility(View.VISIBLE);
                    }else  if ("12".equals(bean.getStatus())){// 已完成
                        tv_state.setText("已完成");
                        mThddQr.setVisibility(View.GONE);
                    }else  if ("13".equals(bean.getStatus())){// 已完成
                        tv_state.setText("已完成");
                        mThddQr.setVisibility(View.GONE);
                    }
                }else {
                    tv_state.setText(" ");
                    mThddQr.setVisibility(View.GONE);
                }

                // The click listener is replaced on each bind, so it confirms the bean currently
                // shown in this row rather than one from an earlier bind.
                mThddQr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmCommodity(bean.getDeliveryOrderNum());
                    }
                });
            }
        }
        /**
         * The whole request sits inside try because JSONObject.put declares JSONException; any
         * exception thrown while building or sending is only printed, and no request goes out.
         */
        private void confirmCommodity(String deliveryOrderNum) {
            JSONObject object = new JSONObject();
            try {
                object.put("deliveryOrderNum",deliveryOrderNum);
                HttpManager.getInstance().provideApiService().confirmCommodity(DES3Utils.encryptModeGet(object.toString())).compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonResponse<String>() {
                    @Override
                    public void onSucc(String o) {
                        // new Handler() uses the looper of the thread running onSucc, and the
                        // event follows 500 ms after the success callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusUtil.postEvent(EventBusCode.TURN_ORDER_COMPLETE);
                            }
                        },500);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // The message from the failed call is shown as a toast and nothing is
                        // retried.
                        Toaster.toast(msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



}
