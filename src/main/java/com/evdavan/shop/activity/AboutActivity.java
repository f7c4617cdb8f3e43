/*
 * Shows an about screen built entirely in code: a title bar, then the app logo, the app name and a
 * version line, stacked in a centered vertical column on a white background.
 */
package com.evdavan.shop.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseActivity;

/**
 * 关于我们：应用图标、名称和当前版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(getResources().getColor(R.color.white));
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("关于我们");
        root.addView(titleBar);

        // The logo is a 72 dp square placed 48 dp below the title bar; DeviceUtils.dip2px gives
        // the pixel sizes.
        int size = DeviceUtils.dip2px(this, 72);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.mipmap.logo);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.topMargin = DeviceUtils.dip2px(this, 48);
        root.addView(logo, params);

        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        // Without a unit argument, setTextSize reads 18 as scaled pixels.
        name.setTextSize(18);
        name.setTextColor(getResources().getColor(R.color.color_333333));
        name.setPadding(0, DeviceUtils.dip2px(this, 12), 0, 0);
        root.addView(name);

        TextView version = new TextView(this);
        // The version text comes from DeviceUtils.getVersionName each time the screen is created.
        version.setText("当前版本 " + DeviceUtils.getVersionName(this));
        version.setTextColor(getResources().getColor(R.color.color_999999));
        version.setPadding(0, DeviceUtils.dip2px(this, 6), 0, 0);
        root.addView(version);
        // Set after every child is added, so the full hierarchy is attached in one step.
        setContentView(root);
    }
}
