/*
 * Shows a QR code built from a recharge URL, with three-step instructions for paying by scanning
 * that code in the named app. The URL and the channel label come from optional Intent extras, and
 * the label defaults to WeChat. For the "QQ" channel, the URL is also opened in WebActivity. The
 * complete button closes the screen.
 */
package com.evdavan.tj.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.WebActivity;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.util.ZXingUtils;

/**
 * 微信充值---》跳转到微信支付二维码，然后截图，使用微信的扫一扫进行充值
 */

public class WXRechargeActivity extends BaseActivity {
    /**
     * Label used in the instruction text when the Intent has no recharge_channel extra.
     */
    private String mRechargeChannel = "微信";
    private String mRechargeUrl;

    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.tv_desc)
    TextView mDesc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_recharge);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent.hasExtra("recharge_url")) {
            mRechargeUrl = intent.getStringExtra("recharge_url");
        }
        if (intent.hasExtra("recharge_channel")) {
            mRechargeChannel = intent.getStringExtra("recharge_channel");

        }

        //如果是QQ充值，直接跳转到WebActivity进行充值
        if ("QQ".equals(mRechargeChannel)) {
            WebActivity.loadWeb(this, mRechargeUrl, "充值");
        }

        // No QR image is drawn when the URL extra is missing or empty; otherwise ZXingUtils
        // encodes the URL at a size of 350 by 350.
        if (!TextUtils.isEmpty(mRechargeUrl)) {
            Bitmap bitmap = ZXingUtils.createQRImage(mRechargeUrl, 350, 350);
            mImg.setImageBitmap(bitmap);
        }

        // The channel label fills the single %s in the second step.
        String desc = String.format("第一步：长按二维码，点击“识别图中二维码”完成支付。如果没有识别选项，也可以直接手机截屏;\n\n第二步：打开%s，点击“扫一扫”按钮，使用“扫一扫”功能;\n\n第三步：点击右上角“相册”按钮，选中第一步中保存的二维码或截图完成支付", mRechargeChannel);

        mDesc.setText(desc);
    }

    @OnClick(R.id.tv_complete_recharge)
    public void onViewClicked(View view) {
        int id = view.getId();

        // Only the complete button is bound to this handler, and tapping it closes the screen.
        if (id == R.id.tv_complete_recharge) {
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
