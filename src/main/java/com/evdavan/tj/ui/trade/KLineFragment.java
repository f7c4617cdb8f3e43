/*
 * Fetches candlestick data for one product and period and feeds it to a KChartView, refreshing on
 * a timer and on bus events. onCreate reads the period type, product id, night flag and type code
 * from the arguments; doInit wires the chart to its adapter. onVisible, the one-second poll,
 * REFRESH_KLINE and CHANGE_TIME_KLINE all call obtainMinuteDatas, which stores the reply in
 * resultNow and passes it to setKline for conversion. PRODUCT_PRICE_CHANGE redraws from resultNow
 * without a request. Polling and EventBus registration run only between onResume and onPause.
 */
package com.evdavan.tj.ui.trade;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.JsonUtil;
import com.evdavan.tj.R;
import com.evdavan.tj.constans.Constans;
import com.evdavan.tj.entity.OtherKlineBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.views.PagerFragment;
import com.evdavan.tj.views.ckchart.DataHelper;
import com.evdavan.tj.views.ckchart.KChartAdapter;
import com.evdavan.tj.views.ckchart.KChartView;
import com.evdavan.tj.views.ckchart.KLineEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class KLineFragment extends PagerFragment {

    private KChartView mProfKChartView;
    private KChartAdapter mAdapter;
    private String type;
    private ProgressBar mLoadingProgress;
    private boolean mIsNight;
    private String productId;
    private String mTypeCode;
    /**
     * Second offset for this instance's timed requests; it stays 1 until doInit replaces it with a
     * value from 11 to 19.
     */
    private int random = 1;

    public static KLineFragment newInstance(Bundle bundle) {
        KLineFragment fragment = new KLineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("type")) {
            type = getArguments().getString("type");
        }
        if (getArguments() != null && getArguments().containsKey("is_night")) {
            mIsNight = getArguments().getBoolean("is_night");
        }
        if (getArguments() != null && getArguments().containsKey("product_id")) {
            productId = getArguments().getString("product_id");
        }

        // If getArguments() is null, the NullPointerException is caught and mTypeCode stays null.
        // Only a typeCode that is present but empty falls back to Constans.sTypeCode.
        try {
            mTypeCode = getArguments().getString("typeCode");
            if (TextUtils.isEmpty(mTypeCode)) {
                mTypeCode = Constans.sTypeCode;
            }

        } catch (Exception e) {
            // 没有参数时保持默认值
        }
    }

    int oldMinute;

    /**
     * Called once per second by mRunable. It uses the wall clock to decide whether this tick
     * should refetch, so each period type refreshes only in a window near its bar boundary.
     */
    private void detectionTimeUpdata() {

        Calendar cal = Calendar.getInstance();

        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals(type, "ONE_MINUTE")) {
                int second = cal.get(Calendar.SECOND);
                LogUtil.e("second == " + second);

                    // Fires at seconds 2, 22 and 42 of every minute, whatever the value of random.
                    if (second % 20 == 2)
                        obtainMinuteDatas();

            } else if (TextUtils.equals(type, "FIVE_MINUTE")) {
                int minute = cal.get(Calendar.MINUTE);
                int second = cal.get(Calendar.SECOND);

                // Fetches three times a minute, at seconds random, random+20 and random+40, during
                // the first two minutes of each 5-minute bar. With random 14 this gives
                // minute:second 10:14, 10:34, 10:54, 11:14, 11:34 and 11:54.
                if ((minute % 5 == 0 || minute % 5 == 1) && second % 20 == random) {
                    obtainMinuteDatas();

                }

            } else if (TextUtils.equals(type, "FIFTEEN_MINUTE")) {
                int minute = cal.get(Calendar.MINUTE);
                int second = cal.get(Calendar.SECOND);

                // Same rule on 15-minute boundaries, so minutes 0, 1, 15, 16, 30, 31, 45 and 46
                // qualify.
                if ((minute % 15 == 0 || minute % 15 == 1) && second % 20 == random) {
                    obtainMinuteDatas();

                }
                oldMinute = minute;
            } else if (TextUtils.equals(type, "THIRTY_MINUTE")) {
                int minute = cal.get(Calendar.MINUTE);
                int second = cal.get(Calendar.SECOND);

                // Only minutes 0, 1, 30 and 31 qualify.
                if ((minute % 30 == 0 || minute % 30 == 1) && second % 20 == random) {
                    obtainMinuteDatas();

                }

            } else if (TextUtils.equals(type, "ONE_HOUR") || TextUtils.equals(type, "FOUR_HOUR")) {
                int minute = cal.get(Calendar.MINUTE);
                int second = cal.get(Calendar.SECOND);

                // Hourly and four-hourly charts share one window, minutes 0 to 5 of every hour.
                // Because random is 11 to 19, second % 30 matches twice a minute; with random 14
                // that is seconds 14 and 44.
                if (minute >= 0 && minute <= 5 && second % 30 == random) {
                    obtainMinuteDatas();

                }
            }
        }

    }

    @Override
    protected int doGetContentLayout() {
        return R.layout.fragment_professional_kline;
    }

    @Override
    protected void doInit(View root) {
        // Math.random() is in [0,1), so multiplying by 9, adding 11 and truncating gives 11 to 19.
        // Each instance therefore makes its timed requests on its own second rather than all on
        // the same one.
        random = (int) (Math.random() * 9 + 11);
        mLoadingProgress = (ProgressBar) getRootView().findViewById(R.id.loading_progress);

        mProfKChartView = (KChartView) getRootView().findViewById(R.id.ly_professional_kline);
        mProfKChartView.setTypeAndTypeCode(type, mTypeCode);
        mProfKChartView.setContract(productId);

        /**Kline_Adapter,主要负责向KChartView提供数据*/
        mAdapter = new KChartAdapter();
        mProfKChartView.setAdapter(mAdapter);
        // Allows 100 dp of overscroll, converted to pixels for the screen's density.
        mProfKChartView.setOverScrollRange(DeviceUtils.dip2px(getContext(), 100));
        if (mProfKChartView != null) {
            mProfKChartView.setTabBackground(mIsNight);
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the page becomes visible it requests fresh data rather than reusing resultNow.
        obtainMinuteDatas();
    }


    /**
     * 请求K线数据
     */
    private void obtainMinuteDatas() {
        // A page that is not visible skips the request, so neither the timer nor the events load
        // data for off-screen fragments.
        if (!getUserVisibleHint()) {
            return;
        }
        mLoadingProgress.setVisibility(View.VISIBLE);
        // Clearing resultNow here means a PRODUCT_PRICE_CHANGE that arrives before the reply finds
        // no data, and setKline leaves the progress bar showing.
        resultNow = null;
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("contract", productId);//品种
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("=====", "obtainMinuteDatas: " + object.toString());

        HttpManager.getInstance().provideApiService().getOtherKLineData(object.toString())
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<List<OtherKlineBean>>() {
            @Override
            public void onSucc(List<OtherKlineBean> result) {
                resultNow = result;
                setKline();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On failure resultNow stays null, so later price-change redraws keep the progress
                // bar visible until a request succeeds.
                mLoadingProgress.setVisibility(View.GONE);
            }
        });
    }

    Type resultType = new JsonUtil.TypeToken<List<OtherKlineBean>>() {
    }.getType();

    private List<OtherKlineBean> resultNow;

    /**
     * 设置K线数据到KChartView
     */
    private void setKline() {
        // Null or empty data is treated as still loading: the spinner stays visible and the
        // adapter keeps whatever data it already had.
        if (resultNow == null || resultNow.size() <= 0) {
            mLoadingProgress.setVisibility(View.VISIBLE);
            return;
        }
        List<KLineEntity> mCookDatas = new ArrayList<>();
        for (int i = 0; i < resultNow.size(); i++) {
            KLineEntity kLineData = new KLineEntity();
            OtherKlineBean dataStr = resultNow.get(i);
            if (dataStr == null) {
                continue;
            }
            // A field holding an empty string is left unset on the entity. A price that is not a
            // number makes Float.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(dataStr.periodWithDate)) {
                kLineData.dateStr = dataStr.periodWithDate;
            }
            if (!TextUtils.isEmpty(dataStr.open))
                kLineData.open = Float.valueOf(dataStr.open);
            if (!TextUtils.isEmpty(dataStr.last))
                kLineData.close = Float.valueOf(dataStr.last);
            if (!TextUtils.isEmpty(dataStr.low))
                kLineData.low = Float.valueOf(dataStr.low);
            if (!TextUtils.isEmpty(dataStr.high))
                kLineData.high = Float.valueOf(dataStr.high);

            // Low and high are clamped so that the close lies between them; for example, low 10.5
            // with close 10.2 becomes low 10.2. The corrected value is also written back into the
            // bean, so resultNow stays consistent when PRODUCT_PRICE_CHANGE redraws it.
            if (kLineData.low > kLineData.close) {//最低价大于收盘
                kLineData.low = kLineData.close;//最低价校正为收盘
                if (!TextUtils.isEmpty(dataStr.last)) {
                    dataStr.low = String.valueOf(kLineData.close);
                }

            }
            if (kLineData.high < kLineData.close) {//最高价小于收盘
                kLineData.high = kLineData.close;//最高价校正为收盘
                if (!TextUtils.isEmpty(dataStr.last)) {
                    dataStr.high = String.valueOf(kLineData.close);
                }
            }
            mCookDatas.add(kLineData);
        }
        // DataHelper.calculate runs on the complete list before the adapter receives it.
        DataHelper.calculate(mCookDatas);
        mAdapter.setData(mCookDatas);
        mLoadingProgress.setVisibility(View.GONE);
    }


    /**
     * EventBus接收消息
     */
    @Override
    public void onEventMainThread(int event, Bundle bundle) {
        super.onEventMainThread(event, bundle);
        switch (event) {
            case EventBusCode.REFRESH_KLINE:
                mLoadingProgress.setVisibility(View.VISIBLE);

                if (bundle.containsKey("product_id")) {
                    productId = bundle.getString("product_id");
                    mProfKChartView.setContract(productId);
                }

                obtainMinuteDatas();
                break;
            case EventBusCode.PRODUCT_PRICE_CHANGE:
                // Redraws from the cached resultNow without a network call.
                setKline();

                break;
            case EventBusCode.CHANGE_TIME_KLINE:
                // A missing or empty type is ignored, so the current period stays in effect.
                if (bundle.getString("type") == null || bundle.getString("type").equals("")) {
                    return;
                }
                type = bundle.getString("type");
                obtainMinuteDatas();
                break;
            case EventBusCode.IS_NIGHT:
                if (bundle.containsKey("IS_NIGHT")) {
                    Boolean isNight = bundle.getBoolean("IS_NIGHT");
                    if (mProfKChartView != null) {
                        mProfKChartView.setTabBackground(isNight);
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered checks stop EventBus from rejecting a second registration of the same
        // subscriber, and they pair each registration with the unregister in onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Starts the one-second poll. onPause removes the pending callback, so only one loop runs
        // during each resumed period.
        mHandler.post(mRunable);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mHandler.removeCallbacks(mRunable);
    }

    private Handler mHandler = new Handler();
    private Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            detectionTimeUpdata();
            // The runnable reschedules itself, so the loop continues until onPause calls
            // removeCallbacks.
            mHandler.postDelayed(this, 1000);
        }
    };

}
