/*
 * Shows an intraday time-share chart for one contract and keeps it current. A fetch sends the
 * contract and a timeline type as JSON. A non-empty reply is parsed by MinuteHourParse against the
 * previous close from HLContants and handed to MinuteHourView. A Handler repeats the fetch every
 * 10 seconds between onResume and onPause. While visible, the fragment is registered on EventBus,
 * so price ticks, rest-state changes, one-minute price lists and lightning messages reach the
 * chart, the LightningView overlay and a short-lived marker only during that window; productID is
 * the shared key, and switching it through REFRESH_KLINE makes late replies for the old contract
 * be dropped.
 */
package com.evdavan.tj.ui.trade.minute_hour.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;
import com.evdavan.tj.constans.Constans;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.entity.LightRestEvent;
import com.evdavan.tj.entity.OtherKlineBean;
import com.evdavan.tj.event.BoltEvent;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.ui.trade.minute_hour.entity.MinuteHourBean;
import com.evdavan.tj.ui.trade.minute_hour.util.MinuteHourParse;
import com.evdavan.tj.ui.trade.minute_hour.views.CrossView;
import com.evdavan.tj.ui.trade.minute_hour.views.LightSpotMarkerView;
import com.evdavan.tj.ui.trade.minute_hour.views.MinuteHourView;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.SPUtil;
import com.evdavan.tj.views.PagerFragment;
import com.evdavan.tj.views.lightning.LightningView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MinuteHourFragment extends PagerFragment {

    /**
     * Previous close kept as text and reloaded on every drawn refresh; it is parsed to a double
     * for the chart baseline, and a parse failure aborts that draw.
     */
    private String mYesterdayClosePrice = "";
    private ProgressBar mLoadingProgress;
    private LightningView mAnimLineView;
    private String productID = "";
    /**
     * Read only when a "product_id" argument is supplied, otherwise it stays false; both branches
     * of the request put the same type value.
     */
    private boolean REST = false;
    private RelativeLayout mLightSpotMarkerLy;
    private RelativeLayout mInternetDisconnectedLy;

    private Handler mHandler = new Handler();
    /**
     * Polling interval in milliseconds: 10 * 1000 = 10 seconds.
     */
    private static final int DELAY_DUATION = 10 * 1000;
    /**
     * Fetches, then reschedules itself, so the single post in onResume starts a loop that runs
     * until onPause removes the pending callback.
     */
    private Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            obtainMinuteData();
            mHandler.postDelayed(this, DELAY_DUATION);
        }
    };

    /**
     * Last non-empty series from the server; it is null after REFRESH_KLINE until the next
     * successful reply, and REFRESH_HAVED skips live patching while it is null.
     */
    private List<OtherKlineBean> minuteHourBean = new ArrayList<>();
    /**
     * Re-entrancy flag for setMinuteHourParse; every call that gets past the guard resets it at
     * the end, including after a caught exception.
     */
    private boolean isRun = false;
    private CrossView mCrossView;
    private boolean nightMode;
    private String mTypeCode;
    /**
     * Set by the first one-minute price list event, even an empty one; until then BoltEvent prices
     * are not fed to the lightning overlay.
     */
    private boolean isOneMinuteDataLoaded;
    private int dataOld;
    private MinuteHourView mMinuteHourView;
    private MinuteHourParse mMinuteHourParse;

    public static MinuteHourFragment newInstance(Bundle bundle) {
        MinuteHourFragment minuteHourFragment = new MinuteHourFragment();
        minuteHourFragment.setArguments(bundle);
        return minuteHourFragment;
    }

    @Override
    protected int doGetContentLayout() {
        return R.layout.fragment_minute_line;
    }

    @Override
    protected void doInit(View view) {
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty "typeCode" falls back to the global Constans.sTypeCode; without a
        // "product_id" argument the contract comes from the stored "product_activity_id" value and
        // REST keeps its default.
        if (getArguments() != null) {
            mTypeCode = getArguments().getString("typeCode");
            nightMode = getArguments().getBoolean("nightMode", false);
        }
        if (TextUtils.isEmpty(mTypeCode)) {
            mTypeCode = Constans.sTypeCode;
        }
        if (getArguments() != null && getArguments().containsKey("product_id")) {
            productID = getArguments().getString("product_id");
            REST = getArguments().getBoolean("rest");
        } else {
            productID = SPUtil.getString(getActivity(), "product_activity_id", "");
        }
    }

    /**
     * Wires the lightning overlay and cross-hair into the chart with the same type code and
     * contract, then starts the first fetch; tapping the disconnection layout retries the same
     * fetch.
     */
    private void initViews() {
        mMinuteHourParse = new MinuteHourParse();
        mMinuteHourView = (MinuteHourView) getRootView().findViewById(R.id.minute_hour_view);
        mAnimLineView = (LightningView) getRootView().findViewById(R.id.anim_line_view);
        mAnimLineView.setTypeCode(mTypeCode);
        mMinuteHourView.setLightingView(mAnimLineView);
        mCrossView = (CrossView) getRootView().findViewById(R.id.cross_view);
        mMinuteHourView.setCrossView(mCrossView, mTypeCode);
        mMinuteHourView.setNightMode(nightMode);
        mMinuteHourView.setContract(productID);
        mCrossView.setContract(productID);
        mLightSpotMarkerLy = (RelativeLayout) getRootView().findViewById(R.id.light_spot_ly);
        mInternetDisconnectedLy = (RelativeLayout) getRootView().findViewById(R.id.rl_internet_disconnection);
        mLoadingProgress = (ProgressBar) getRootView().findViewById(R.id.loading_progress);
        TextView tv_net_error = (TextView) getRootView().findViewById(R.id.tv_net_error);
        tv_net_error.setText("网络无法连接,点击重新加载");
        mInternetDisconnectedLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                obtainMinuteData();
            }
        });

        obtainMinuteData();
    }

    @Override
    protected void onVisible() {
        // Events arrive only between here and onInvisible; any marker left from an earlier visit
        // is cleared, and the spinner shown here is hidden again only by a fetch result or by the
        // empty-contract return.
        super.onVisible();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (null != mLightSpotMarkerLy) {
            mLightSpotMarkerLy.removeAllViews();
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
        // With no contract there is nothing to request, so only the spinner is hidden and no call
        // is made.
        if (TextUtils.isEmpty(productID)) {
            if (mLoadingProgress != null) {
                mLoadingProgress.setVisibility(View.GONE);
            }
            return;
        }
        // Captured so the reply can be checked against productID: if REFRESH_KLINE switched
        // contracts while this request was in flight, a non-empty reply for the old contract is
        // discarded.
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
        HttpManager.getInstance().provideApiService().getOtherKLineData(jsonObject.toString()).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<List<OtherKlineBean>>() {

            @Override
            public void onSucc(List<OtherKlineBean> bean) {
                if (mLoadingProgress != null) {
                    mLoadingProgress.setVisibility(View.GONE);
                }
                // A null or empty list only shows a toast; the chart keeps whatever it drew
                // before.
                if (bean != null && bean.size() > 0) {
                    if (!contract.equals(productID)) {
                        return;
                    }
                    dataOld = 1;
                    minuteHourBean = bean;
                    setMinuteHourParse(true);
                } else {
                    if (mLoadingProgress != null) {
                        mLoadingProgress.setVisibility(View.INVISIBLE);
                    }
                    Toaster.toast("k线数据为空");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mLoadingProgress != null) {
                    mLoadingProgress.setVisibility(View.INVISIBLE);
                }
                Toaster.toast(msg);
            }
        });
    }

    /**
     * Parses and draws the stored series only when isRefresh is true; with false, only the empty
     * check runs, which hides the spinner. An exception while parsing or drawing is logged, isRun
     * still resets, and the disconnection layout and spinner keep their state.
     */
    private void setMinuteHourParse(boolean isRefresh) {
        if (null == minuteHourBean || minuteHourBean.size() == 0) {
            mLoadingProgress.setVisibility(View.INVISIBLE);
            isRun = false;
            return;
        }
        if (isRun)
            return;
        isRun = true;

        if (isRefresh) {
            try {
                mYesterdayClosePrice = HLContants.getClose(productID);
                mMinuteHourParse.parseData(minuteHourBean, mTypeCode, mYesterdayClosePrice, productID);
                //设置本地数据与初始画图
                mMinuteHourView.setDataAndInvalidate(mMinuteHourParse.getmDataList(), mTypeCode, mMinuteHourParse.getmDateList(), Double.parseDouble(mYesterdayClosePrice));
                mInternetDisconnectedLy.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.GONE);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
        isRun = false;
    }

    /**
     * Places a marker at the chart's latest point for a lightning message. A non-empty "msg" is
     * used only when the type code is "XAG"; "<typeCode>msg" is read only when "msg" is absent or
     * empty, so a non-empty "msg" for another type produces nothing. Any exception, such as a
     * missing "direction", is swallowed and no marker appears.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onEventMainThread(JSONObject jsonObject) {
        if (null == jsonObject)
            return;
        try {
            String msg = "";
            if (jsonObject.has("msg") && !TextUtils.isEmpty(jsonObject.getString("msg"))) {
                if (TextUtils.equals("XAG", mTypeCode)) {
                    msg = jsonObject.getString("msg");
                }
            } else if (jsonObject.has(mTypeCode + "msg")) {
                msg = jsonObject.getString((mTypeCode + "msg"));
            }
            if (!TextUtils.isEmpty(msg)) {
                if (mMinuteHourParse.getmDataList() == null || mMinuteHourParse.getmDataList().size() <= 0) {
                    return;
                }
                if (null == mMinuteHourView) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 19 && !mMinuteHourView.isAttachedToWindow()) {
                    return;
                }
                // Only one marker is shown at a time; later messages are ignored until the
                // 4-second removal below empties the layout.
                if (mLightSpotMarkerLy.getChildCount() != 0) {
                    return;
                }
                if (getRootView() == null) {
                    return;
                }
                float width = mMinuteHourView.getTrueWidth();
                float height = mMinuteHourView.getExcludeTimeHeight();
                float xUnit = mMinuteHourView.getxUnit();
                // Zero sizes or scale mean the chart has not been measured or scaled yet, so no
                // position could be computed.
                if (xUnit == 0)
                    return;
                if (width == 0 || height == 0)
                    return;
                float centerX = width / 2;
                float centerY = height / 2;
                // The anchor is the last data point: x is the point count times the per-point
                // width, and y is the chart's pixel for the last price.
                float sx = mMinuteHourParse.getmDataList().size() * xUnit;
                float sy = (float) mMinuteHourView.getY(((MinuteHourBean) mMinuteHourParse.getmDataList().get(mMinuteHourParse.getmDataList().size() - 1)).getPrice());
                final LightSpotMarkerView markerView = new LightSpotMarkerView(getRootView().getContext(), msg);
                //当sx>=centerX  sy<=centerY     1
                if (sx >= centerX && sy <= centerY) {
                    markerView.setScaleType(1);
                    sx = sx - markerView.getMeasuredWidth() + (markerView.getMeasuredHeight() >> 1);
                    sy = sy - (markerView.getMeasuredHeight() >> 1);
                }
                //当sx<centerX  sy<=centerY     2
                else if (sx < centerX && sy <= centerY) {
                    markerView.setScaleType(2);
                    sx = sx - (markerView.getMeasuredHeight() >> 1);
                    sy = sy - (markerView.getMeasuredHeight() >> 1);
                }
                //当sx<=centerX  sy>centerY     3
                else if (sx <= centerX && sy > centerY) {
                    markerView.setScaleType(3);
                    sx = sx - (markerView.getMeasuredHeight() >> 1);
                    sy = sy - markerView.getMeasuredHeight() + (markerView.getMeasuredHeight() >> 1);
                }
                //当sx>=centerX  sy>centerY     4
                else if (sx >= centerX && sy > centerY) {
                    markerView.setScaleType(4);
                    sx = sx - markerView.getMeasuredWidth() + (markerView.getMeasuredHeight() >> 1);
                    sy = sy - markerView.getMeasuredHeight() + (markerView.getMeasuredHeight() >> 1);
                }
                // The chart coordinates exclude the left price-label column, so its width is added
                // to turn sx into a layout margin.
                sx += mMinuteHourView.getmLeftPriceTextWidth();
                markerView.setMessage(msg, jsonObject.getString("direction"));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int) sx, (int) sy, 0, 0);
                mLightSpotMarkerLy.addView(markerView, layoutParams);
                mLightSpotMarkerLy.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLightSpotMarkerLy.removeView(markerView);
                    }
                }, 4 * 1000);
            }
        } catch (Exception e) {

        }
    }

    public void onEventMainThread(LightRestEvent event) {
        if (mMinuteHourView != null && event != null) {
            mMinuteHourView.setIsRest(event.isRest());
        }
    }

    /**
     * The rest flag goes to the chart, and entering rest also hides a visible lightning overlay;
     * live prices are inserted only after the one-minute list has arrived.
     */
    public void onEventMainThread(BoltEvent boltEvent) {
        if (mMinuteHourView != null && boltEvent != null) {
            mMinuteHourView.setIsRest(boltEvent.isRest());
            if (boltEvent.isRest() && null != mAnimLineView && mAnimLineView.getVisibility() == View.VISIBLE) {
                mAnimLineView.setVisibility(View.GONE);
            }
        }
        if (!isOneMinuteDataLoaded || boltEvent == null) {
            return;
        }
        if (null != mAnimLineView) {
            mAnimLineView.insertPrice(boltEvent.getCurrentPrice());
        }
    }

    public void onEventMainThread(final List<String> oneMinuteDatas) {
        isOneMinuteDataLoaded = true;
        if (oneMinuteDatas == null || oneMinuteDatas.size() <= 0) {
            return;
        }
        if (null != mAnimLineView) {
            mAnimLineView.insertPrice(oneMinuteDatas);
        }
    }

    @Override
    public void onEventMainThread(int code, Bundle data) {
        super.onEventMainThread(code, data);
        switch (code) {
            case EventBusCode.REFRESH_HAVED:
                if (minuteHourBean == null) return;
                // A difference between the old and the latest product flag triggers a full
                // refetch; otherwise only the last drawn point is patched from the current market
                // bean, and any exception there is ignored.
                int productFalgOld = HLContants.getOldProductFlag(productID);
                int productFalgLast = HLContants.getProductFlag(productID);
                if (productFalgOld != productFalgLast) {
                    obtainMinuteData();
                } else {
                    try {
                        refreshLastBean(HLContants.getHomeMarketBean(productID));
                    } catch (Exception e) {

                    }
                }
                break;
            case EventBusCode.PRODUCT_PRICE_TO_KLINE:
                // With false this parses nothing; see setMinuteHourParse.
                setMinuteHourParse(false);
                break;
            case EventBusCode.REFRESH_KLINE:
                if (data.containsKey("product_id")) {
                    productID = data.getString("product_id");
                    mMinuteHourView.setContract(productID);
                    mCrossView.setContract(productID);
                }
                if (mLoadingProgress != null) {
                    mLoadingProgress.setVisibility(View.VISIBLE);
                }
                // Clearing the series stops REFRESH_HAVED patching until the new contract's data
                // arrives.
                minuteHourBean = null;
                obtainMinuteData();
                break;
            case EventBusCode.IS_NIGHT:
                //是否切换日间/夜间模式
                if (data.containsKey("IS_NIGHT")) {
                    // This local variable shadows the nightMode field, so only the chart changes
                    // and the field keeps its argument value.
                    Boolean nightMode = data.getBoolean("IS_NIGHT");
                    mMinuteHourView.setNightMode(nightMode);
                }
                break;
        }

    }

    /**
     * 刷新最新价格最新盈利百分比
     *
     * @param homeMarketBean
     */
    private void refreshLastBean(HomeMarketBean homeMarketBean) throws Exception {
        if (mMinuteHourView == null) return;
        if (homeMarketBean == null) return;
        List<MinuteHourBean> mMinuteHourBeans = mMinuteHourView.getmMinuteHourBeans();
        if (null == mMinuteHourBeans || mMinuteHourBeans.size() == 0) {
            return;
        }
        // Mutates the chart's own last point in place; for example, a declinePercent of "1.25%"
        // becomes 1.25 / 100 = 0.0125, and postInvalidate schedules the redraw.
        MinuteHourBean lastbean = mMinuteHourBeans.get(mMinuteHourBeans.size() - 1);
        lastbean.price = NumberUtils.doubleFormat2(homeMarketBean.price);
        lastbean.percent = NumberUtils.string2Double(homeMarketBean.declinePercent.replace("%", "")) / 100;
        mMinuteHourView.postInvalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRunable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting with no delay fetches at once on every resume, in addition to the fetch made in
        // initViews.
        mHandler.post(mRunable);
    }

    public void addmDataList(String price) {
        // Appends a live price to the parser's list; any exception, including one raised before
        // initViews creates the parser, is dropped.
        try {
            mMinuteHourParse.addmDataList(price);
        } catch (Exception e) {

        }
    }
}
