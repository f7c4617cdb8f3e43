/*
 * Detail view for one goods order passed as a serialized "bean" extra. It fills in the receiver,
 * goods, price, logistics and order fields. It offers a button that copies the logistics number,
 * and it picks the status text, background and icon from the order status. initView uses the bean
 * without a null check.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.toast.Toaster;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.GoodsHistoryBean;
import com.evdavan.tj.base.BaseActivity;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class GoodsOrderDetailsActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.img_status)
    ImageView img_status;

    @BindView(R.id.ll_bg)
    ImageView ll_bg;

    @BindView(R.id.order_num)
    TextView order_num;

    @BindView(R.id.order)
    TextView order;

    @BindView(R.id.company)
    TextView company;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.goods_name)
    TextView name;

    @BindView(R.id.paidIn)
    TextView paidIn;

    @BindView(R.id.num)
    TextView num;

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.copy)
    TextView copy;

    @BindView(R.id.type)
    TextView type;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.tel)
    TextView tel;

    @BindView(R.id.user_name)
    TextView user_name;

    @BindView(R.id.address_text)
    TextView address_text;

    /**
     * Hidden for statuses 0 to 3 and shown for 4 and 6; the other statuses leave it as the layout
     * sets it.
     */
    @BindView(R.id.view)
    View view;

    GoodsHistoryBean historyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_details);
        ButterKnife.bind(this);
        // Read before initView, which fills every field from it.
        historyBean = (GoodsHistoryBean) getIntent().getSerializableExtra("bean");
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        tel.setText(historyBean.getMobile());
        user_name.setText(historyBean.getReceiver());
        // The address and its detail are joined with a single space.
        address_text.setText(historyBean.getAddress() + " " + historyBean.getDetail());

        name.setText(historyBean.getGoodsName());
        price.setText("¥" + historyBean.getGoodsAmount());
        paidIn.setText("¥" + historyBean.getFee());
        num.setText("x" + historyBean.getQuantity());
        order_num.setText(historyBean.getLogisticsNo());
        order.setText(historyBean.getOrderNo());
        company.setText(historyBean.getLogisticsCompany());
        time.setText(historyBean.getUpdateTime());

        // Puts the logistics number on the system clipboard as plain text and confirms with a
        // toast that repeats it.
        copy.setOnClickListener(view -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", historyBean.getLogisticsNo());
            cm.setPrimaryClip(mClipData);
            Toaster.toast("复制成功 " + historyBean.getLogisticsNo());
        });

        // Statuses 0 and 1 mean awaiting shipment; 2 and 3 mean closed, with the same text and
        // images; 4 means awaiting receipt; 6 means completed. Status 5 and any other value change
        // nothing, so those views keep their layout contents. For example, status 4 shows view,
        // the awaiting-receipt text, goods_order_bg2 and icon_status_wait.
        switch (historyBean.getStatus()) {
            case 0:
            case 1:
                view.setVisibility(View.GONE);
                type.setText("待发货");
                content.setText("若15个工作日未发货，请联系客服");
                ll_bg.setImageResource(R.mipmap.goods_order_bg2);
                img_status.setImageResource(R.mipmap.icon_status_wait_);
                break;
            case 2:
                view.setVisibility(View.GONE);
                type.setText("交易关闭");
                content.setText("若有问题请联系客服");
                ll_bg.setImageResource(R.mipmap.goods_order_bg4);
                img_status.setImageResource(R.mipmap.icon_status_close);
                break;
            case 3:
                view.setVisibility(View.GONE);
                type.setText("交易关闭");
                content.setText("若有问题请联系客服");
                ll_bg.setImageResource(R.mipmap.goods_order_bg4);
                img_status.setImageResource(R.mipmap.icon_status_close);
                break;
            case 4:
                view.setVisibility(View.VISIBLE);
                type.setText("待收货");
                content.setText("请关注物流状态");
                ll_bg.setImageResource(R.mipmap.goods_order_bg2);
                img_status.setImageResource(R.mipmap.icon_status_wait);
                break;
            case 5:
                break;
            case 6:
                view.setVisibility(View.VISIBLE);
                type.setText("已完成");
                content.setText("交易完成");
                ll_bg.setImageResource(R.mipmap.goods_order_bg3);
                img_status.setImageResource(R.mipmap.icon_status_complete);
                break;
            default:
                break;
        }

        // Rounds the goods image's corners by 4 dp, converted to pixels with DensityUtil.dip2px.
        Glide.with(img)
                .load(historyBean.getGoodsUrl())
                .transform(new RoundedCorners(new DensityUtil().dip2px(4)))
                .into(img);
    }
}
