/*
 * Loads the same intraday timeline request as the older fragment but hands non-empty replies to a
 * CustomLineChartLayout. The product id is normalised through the Product enum and polled every 10
 * seconds between onResume and onPause. While the fragment is visible, a REFRESH_KLINE event can
 * switch the id. isHttp is false while a request is outstanding, and addmDataList ignores live
 * prices until the request succeeds or fails. REFRESH_HAVED patches the chart's last point from
 * the shared market price list.
 */
package com.evdavan.tj.ui.trade.minute_hour.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.entity.OtherKlineBean;
import com.evdavan.tj.enumeration.Product;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.ui.trade.minute_hour.views.CustomLineChartLayout;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.SPUtil;
import com.evdavan.tj.views.PagerFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MinuteHourFragmentNew extends PagerFragment {

    private ProgressBar mLoadingProgress;
    private String productID = "";
    private boolean REST = false;

    private Handler mHandler = new Handler();
    private static final int DELAY_DUATION = 10 * 1000;
    private Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            obtainMinuteData();
            mHandler.postDelayed(this, DELAY_DUATION);
        }
    };
    CustomLineChartLayout chartLayout;

    public static MinuteHourFragmentNew newInstance(Bundle bundle) {
        MinuteHourFragmentNew minuteHourFragment = new MinuteHourFragmentNew();
        minuteHourFragment.setArguments(bundle);
        return minuteHourFragment;
    }

    @Override
    protected int doGetContentLayout() {
        return R.layout.fragment_minute_line_new;
    }

    @Override
    protected void doInit(View view) {
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("product_id")) {
            productID = getArguments().getString("product_id");
            REST = getArguments().getBoolean("rest");
        } else {
            productID = SPUtil.getString(getActivity(), "product_activity_id", "");
        }
        // Product.valueOf needs the exact name of an enum constant and throws
        // IllegalArgumentException otherwise; toString gives the form used for the request and the
        // chart.
        if (!TextUtils.isEmpty(productID)) {
            productID = Product.valueOf(productID).toString();
        }
    }

    private void initViews() {
        mLoadingProgress = (ProgressBar) getRootView().findViewById(R.id.loading_progress);
        chartLayout = (CustomLineChartLayout) getRootView().findViewById(R.id.chart_layout);
        // The chart keeps its own copy of the contract, which REFRESH_HAVED reads to match market
        // prices.
        chartLayout.setContract(productID);
        obtainMinuteData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mLoadingProgress != null) {
            mLoadingProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void obtainMinuteData() {
        // An empty contract returns without hiding the spinner that onVisible showed.
        if (TextUtils.isEmpty(productID)) {
            return;
        }
        try {
            // Captured to drop a non-empty reply whose contract has been replaced by REFRESH_KLINE
            // while the request was in flight.
            String contract = productID;
            JSONObject jsonObject = new JSONObject();
            try {
                if (REST) {
                    jsonObject.put("type", "timeline_today");

                } else {
                    jsonObject.put("type", "timeline_today");

                }
                jsonObject.put("contract", productID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cleared before subscribing, so addmDataList drops ticks until this reply or its
            // error returns.
            isHttp = false;
            HttpManager.getInstance().provideApiService().getOtherKLineData(jsonObject.toString()).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<List<OtherKlineBean>>() {

                @Override
                public void onSucc(List<OtherKlineBean> bean) {
                    isHttp = true;
                    if (bean != null && bean.size() > 0) {
                        if (!contract.equals(productID)) {
                            return;
                        }
                        chartLayout.setBeans(bean);
                        chartLayout.refresh();
                    }
                    // The spinner is hidden after any success, even an empty list, and after an
                    // error.
                    if (mLoadingProgress != null) {
                        mLoadingProgress.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    isHttp = true;
                    if (mLoadingProgress != null) {
                        mLoadingProgress.setVisibility(View.INVISIBLE);
                    }
                    Toaster.toast(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRunable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting with no delay fetches at once on every resume, on top of the fetch in initViews.
        mHandler.post(mRunable);
    }


    @Override
    public void onEventMainThread(int code, Bundle data) {
        super.onEventMainThread(code, data);
        switch (code) {
            case EventBusCode.REFRESH_HAVED:
                if (HLContants.PRODUCT_PRICE != null && HLContants.PRODUCT_PRICE.size() > 0) {
                    // Only the first entry whose contract equals the chart's is applied; the loop
                    // stops there.
                    for (HomeMarketBean homeMarketBean : HLContants.PRODUCT_PRICE) {
                        String contract = chartLayout.getContract();
                        if (homeMarketBean.contract.equals(contract)) {
                            chartLayout.refresLastBean(homeMarketBean);
                            break;
                        }
                    }
                }
                break;
            case EventBusCode.REFRESH_KLINE:
                if (data.containsKey("product_id")) {
                    productID = data.getString("product_id");
                    // Same enum normalisation as in onCreate, but not inside a try, so an unknown
                    // id throws from the event handler.
                    productID = Product.valueOf(productID).toString();
                }
                if (mLoadingProgress != null) {
                    mLoadingProgress.setVisibility(View.VISIBLE);
                }
                chartLayout.setContract(productID);
                obtainMinuteData();
                break;
        }

    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductID() {
        return productID;
    }

    /**
     * Starts true, so live prices are accepted before the first request is sent.
     */
    boolean isHttp = true;

    public void addmDataList(String price) {
        // Appends only while no request is pending.
        if (isHttp) {
            chartLayout.addmDataList(price);
        }
    }
}
