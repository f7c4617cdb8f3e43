/*
 * Shows a swipeable guide made of image pages and reports the device to the server when the
 * activity is created. onCreate finds the ViewPager and fills it with one ImageView per entry of
 * imageResIds, then sends the device report. The page-change listener keeps mPosition current, so
 * onPageClick can step through the first three pages and open the login/register screen from the
 * third. The screen makes no use of the report's outcome.
 */
package com.evdavan.tj.ui.trade;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.GuideAdapter;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * description: App引导页界面
 */
public class GuideActivity extends BaseActivity implements GuideAdapter.OnPageClickListener {
    private ViewPager mViewPager;
    private int mPosition;
    /**
     * Each id becomes one guide page in initData, in array order, so a page's index equals its
     * position in this array.
     */
    private int[] imageResIds = new int[]{};
    /**
     * Checked before reading the IMEI, so addImei includes it only when READ_PHONE_STATE is
     * already granted; this class never asks the user for the permission.
     */
    String[] perms = {Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        initData();
        // Called on every onCreate, so recreating the activity, for example on rotation, sends the
        // report again.
        addImei();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    private void initData() {
        List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < imageResIds.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(imageResIds[i]);
            imageViews.add(iv);
        }

        GuideAdapter guideAdapter = new GuideAdapter(imageViews);
        guideAdapter.setOnPageClickListener(this);
        mViewPager.setAdapter(guideAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The only record of the current page; onPageClick reads it instead of asking the
                // pager.
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onPageClick() {
        // Taps move forward one page at a time: position 0 goes to 1, 1 goes to 2, and 2 opens the
        // login/register screen with login_register_position 0. Any other position does nothing.
        // The activity is not finished, so Back returns to the guide.
        switch (mPosition) {
            case 0:
                mViewPager.setCurrentItem(1);
                break;
            case 1:
                mViewPager.setCurrentItem(2);
                break;
            case 2:
                Intent intent = new Intent();
                intent.putExtra("login_register_position", 0);
                intent.setClass(this, LoginAndRegisterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private boolean hasReadPhoneStatePermissions() {
        return EasyPermissions.hasPermissions(this, perms);
    }

    /**
     * 上报设备ID和IMEI
     */
    private void addImei() {
        JSONObject object = new JSONObject();
        object.put("device", AndroidUtil.getDeviceId(this));
        // Without the permission, the payload carries only the device and channel keys.
        if (hasReadPhoneStatePermissions()) {
            object.put("imei", AndroidUtil.getIMEI(this));
        }
        object.put("channel", AndroidUtil.getMarketId(this));
        // The JSON string is DES3-encrypted before it is sent, and the request runs on the
        // schedulers that RxUtil supplies. Both callbacks are empty, so a failure is silent and
        // nothing waits on the reply.
        HttpManager.getInstance().provideApiService().addImei(DES3Utils.encryptMode(object.toString()))
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
            @Override
            public void onSucc(String s) {

            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

}
