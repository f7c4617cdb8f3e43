/*
 * Builds a home-screen banner carousel view and fills it from the server. The constructor inflates
 * the layout and sizes the banner, but nothing is fetched until refreshData calls getBannerList.
 * The success callback reverses the returned list, copies it into bannerList, rebuilds one
 * indicator dot per item and starts the carousel. A page-change listener then moves the
 * highlighted dot as pages turn. The host's onResume and onStop start and stop auto-play.
 */
package com.evdavan.tj.ui.home.viewmodel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.JsonUtil;
import com.evdavan.tj.R;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.HomeBannerBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.SaveBuriedPoint;
import com.evdavan.tj.viewholder.HomeBannerCustomViewHolder;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerModel {
    public View mView;
    private Banner mBannerView;
    private Activity mContext;
    /**
     * Cleared and refilled in place on each successful fetch rather than replaced by a new list.
     */
    private List<HomeBannerBean> bannerList = new ArrayList<>();
    private LinearLayout ll_indicator;
    /**
     * Parallel to bannerList: dot i marks page i, so its size must equal bannerList.size()
     * whenever the page listener runs.
     */
    private List<ImageView> mIndicatorImages = new ArrayList<>();
    private int mIndicatorSelectedResId = R.drawable.indicator_selected;
    private int mIndicatorUnselectedResId = R.drawable.indicator_normal;
    /**
     * Page whose dot is currently highlighted. It is reset to 0 in setBannerData to match
     * initIndicator highlighting the first dot.
     */
    private int lastPosition = 0;
    private String getTime;
    private Type resultBannerType = new JsonUtil.TypeToken<List<HomeBannerBean>>() {
    }.getType();

    public BannerModel(Activity context) {
        mContext = context;
        mView = View.inflate(mContext, R.layout.banner_view_model, null);
        getTime = SaveBuriedPoint.getDeta();
        init();
    }

    private void init() {
        mBannerView = mView.findViewById(R.id.banner_normal);
        ll_indicator = (LinearLayout) mView.findViewById(R.id.ll_indicator);
        // Height keeps a 330:110 (3:1) ratio over the screen width minus 30dp. For example, a
        // 1080px screen where 30dp is 90px gives (1080 - 90) * 110 / 330 = 330px.
        int bannerHeight = (int) ((DeviceUtils.getScreenWidth(mContext) - DeviceUtils.dip2px(mContext, 30)) * 110f / 330f);
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(DeviceUtils.getScreenWidth(mContext), bannerHeight);
        mBannerView.setLayoutParams(bannerParams);
    }

    private void initIndicator(int size) {
        // Only the list is cleared here. The caller must also remove the old dots from
        // ll_indicator first, otherwise they would stay beside the new ones.
        mIndicatorImages.clear();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams custom_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Layout margins are in pixels, giving 8px between neighbouring dots.
            custom_params.leftMargin = 4;
            custom_params.rightMargin = 4;
            if (i == 0) {
                imageView.setImageResource(mIndicatorSelectedResId);
            } else {
                imageView.setImageResource(mIndicatorUnselectedResId);
            }
            mIndicatorImages.add(imageView);
            ll_indicator.addView(imageView, custom_params);
        }
    }

    private void setBannerData() {
        lastPosition = 0;
        mBannerView.setAutoPlay(true).
                setBannerAnimation(Transformer.ScaleRight).
                setPages(bannerList, new HolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new HomeBannerCustomViewHolder(mContext);
                    }
                }).
                setBannerStyle(0).
                start();
        // Captured once per data load and used by the listener below. It is at least 1, because
        // setBannerData only runs after a non-empty list was copied in.
        int count = bannerList.size();
        mBannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                // The modulo folds the page index into 0..count-1; with 3 items an index of 4
                // gives (4 + 3) % 3 = 1. The previous dot is reset before the new one is set, so
                // only the new one stays highlighted.
                mIndicatorImages.get((lastPosition + count) % count).setImageResource(mIndicatorUnselectedResId);
                mIndicatorImages.get((index + count) % count).setImageResource(mIndicatorSelectedResId);
                lastPosition = index;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private void getBannerList() {
        JSONObject object = new JSONObject();
        try {
            // The request body is this JSON with position "1", passed through
            // DES3Utils.encryptMode. A JSONException from put skips the request and leaves the
            // banner as it was.
            object.put("position", "1");
            HttpManager
                    .getInstance()
                    .provideApiService()
                    .getBannerList(DES3Utils.encryptMode(object.toString()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<List<HomeBannerBean>>() {
                        @Override
                        public void onSucc(List<HomeBannerBean> bannerListBeans) {
                            if (bannerListBeans != null && bannerListBeans.size() > 0) {
                                // Reversed in place, so pages show in the opposite order from the
                                // server response.
                                Collections.reverse(bannerListBeans);
                                mBannerView.setVisibility(View.VISIBLE);
                                if (bannerList != null && bannerList.size() > 0)
                                    bannerList.clear();
                                bannerList.addAll(bannerListBeans);
                                ll_indicator.removeAllViews();
                                initIndicator(bannerList.size());
                                setBannerData();
                            } else {
                                // A null or empty result hides the banner, and onError below does
                                // the same, so the banner is hidden both when nothing comes back
                                // and when the request fails.
                                mBannerView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            mBannerView.setVisibility(View.GONE);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void refreshData() {
        getBannerList();
    }


    /**
     * Forwarded from the host's lifecycle, these restart and pause the carousel's automatic
     * paging.
     */
    public void onResume() {
        mBannerView.startAutoPlay();
    }

    public void onStop() {
        mBannerView.stopAutoPlay();
    }
}
