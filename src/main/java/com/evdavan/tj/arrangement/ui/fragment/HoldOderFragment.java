/*
 * Shows the signed-in user's open positions and works out each one's floating profit and value
 * from the shared quote list in HLContants.PRODUCT_PRICE. It also sends the totals and the
 * position count to a parent OrderFragment. getOderList fetches the positions, marks each one
 * (price colour, profit, group header and divider flags), copies them into the static
 * haveOderBeans list that was handed to the adapter, and then calls setValue and addFooterView.
 * When the adapter reports a closed position, getBill picks one of three results: the plain close
 * dialog, the recharge-prompt dialog or the coupon popup from newUserCouponsReap. Most of these
 * choices depend on the server's isFirstRecharge answer. A one-time guide overlay runs through
 * showGuide and startPurchaseUserGuideFlow and is tracked by the "OrderIsShow" preference, isShow
 * and preparePageLocations; the back-key handler installed by monitor can close it.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.app.commonlibrary.views.sticky.StickyScrollView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.adapter.HoldOderAdapterNew;
import com.evdavan.tj.arrangement.entity.ProductOrderBean;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.arrangement.ui.activity.ProductDetailActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.DealCloseWareHouseEntity;
import com.evdavan.tj.entity.DealCloseWareHouseNewEntity;
import com.evdavan.tj.entity.HaveOderBean;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.ui.market.LayoutParamsCalculator;
import com.evdavan.tj.ui.market.UserGuideLauncher;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;
import com.evdavan.tj.views.CustomPopWindow;

import java.text.Collator;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 持仓
 */

public class HoldOderFragment extends CommonFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    /**
     * Pull-to-refresh wrapper around the list; it is also the anchor view for both guide location
     * parameters.
     */
    @BindView(R.id.scroll)
    PullToRefreshScrollView scrollView;

    /**
     * Holds the close dialog created most recently; each new dialog overwrites it, and the
     * dialog's buttons dismiss whatever this field refers to when they are clicked.
     */
    private CustomPopWindow customPopWindow;

    private HoldOderAdapterNew adapter;

    LinearLayoutManager linearLayoutManager;
    /**
     * Empty-state view. It is made visible when logged out, when the fetch returns no positions or
     * when the fetch fails, and hidden when positions arrive.
     */
    @BindView(R.id.layout)
    View layout;

    // 持仓列表底部的订单信息视图
    View inflate;
    /**
     * These footer widgets are looked up once in addFooterView from the inflated footer and filled
     * from the first productOrder result.
     */
    TextView goods_price;
    TextView goods_name;
    TextView time;
    TextView type;
    TextView price;
    TextView order_price;
    TextView new_price;
    TextView tv_top_limit;
    TextView tv_bottom_limit;
    TextView re_payment;
    ImageView icon;
    ImageView user_img;
    TextView user_name;
    private View mContentView;  // 缓存布局，防止视图重叠

    private Map<Integer, Float> allValue = new HashMap<>();
    private Map<Integer, Float> allFloatVarietyMap = new HashMap<>();

    // 持仓集合
    public static List<HaveOderBean> haveOderBeans = new ArrayList<>();

    /**
     * Clicking it posts MAINFRAGMENT_TO_TWO through EventBusUtil; no navigation happens in this
     * fragment itself.
     */
    @BindView(R.id.txt_goto_fast)
    View txt_goto_fast;

    /**
     * Callback supplied by the creator; every use below checks it for null first, so passing null
     * only disables the activity-image calls.
     */
    private addActivityImg addActivityImg;

    /**
     * Package-private constructor; the callback it stores is the only way this fragment shows or
     * hides the activity image.
     */
    HoldOderFragment(addActivityImg addActivityImg) {
        this.addActivityImg = addActivityImg;
    }

    /**
     * Starts true, so addFooterView removes the footer until isFirest sets it. A server answer of
     * "false" sets this to true and any other answer sets it to false.
     */
    private boolean isFirstRecharge = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once per fragment instance and then reused, so ButterKnife
        // binding and initView, including adapter creation, never run a second time.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_transaction_havedwarehouse, null);
            ButterKnife.bind(this, mContentView);
            initView();
        }

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard matters because onViewCreated can run again for the cached view after
        // onDestroyView has unregistered; without it EventBus would reject a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onResume() {
        // The order here: monitor needs getView, which exists by now; getOderList starts an
        // asynchronous refresh; setValue recomputes the header right away from whatever the
        // adapter already holds; isFirest updates the flag that addFooterView reads.
        super.onResume();
        monitor();

        getOderList();

        setValue();
        if (scrollView != null)
            scrollView.onRefreshComplete();
        // 首次充值接口
        isFirest();
    }

    boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    // EventBus 接收事件
    @Override
    public void onEventMainThread(int position, Bundle bundle) {
        super.onEventMainThread(position, bundle);
        // Both update codes trigger a full refetch. On login the adapter is emptied so the
        // previous account's rows vanish before the next fetch; any other code is ignored here.
        switch (position) {
            case EventBusCode.CODE_HAVED_UPDATE:
            case EventBusCode.CODE_SEND_TRANSACTION:
                getOderList();
                break;
            case EventBusCode.LOGIN_SUCCESS:
                if (null != adapter) {
                    adapter.clearDatas();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Only the EventBus registration is undone; mContentView and the adapter survive for the
        // next onCreateView.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Creates the adapter over the static haveOderBeans list and wires its callbacks: onSend opens
     * the close flow through getBill, upData refetches, and toTheEnd scrolls the list. It also
     * sets up the refresh wrapper and the shortcut view.
     */
    private void initView() {
        adapter = new HoldOderAdapterNew(R.layout.list_transaction_havedwarehouse_new, haveOderBeans, getActivity(), new HoldOderAdapterNew.sendTransfer() {
            @Override
            public void onSend(DealCloseWareHouseNewEntity bean, String orderid) {
                getBill(bean, orderid);
            }

            @Override
            public void upData() {
                getOderList();
            }

            @Override
            public void toTheEnd() {
                // 滚动到列表底部
                try {
                    // Scrolls by a fixed 499 pixels rather than to a position; any exception is
                    // only logged, so a failed scroll is silent.
                    recyclerView.scrollBy(0, 499);
                } catch (Exception e) {
                    Log.e("====", "toTheEnd: " + e.toString());
                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Both pull directions are enabled, but both listeners below only end the refresh
        // animation, so pulling never refetches; data refreshes come from onResume and EventBus
        // codes.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
                scrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
                scrollView.onRefreshComplete();
            }
        });

        txt_goto_fast.setOnClickListener(view -> {
            EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_TWO);
        });
    }

    /**
     * Loads positions, fills in the derived price fields, sorts and groups them, and updates the
     * list, header totals, tab count, empty view and footer. Every path ends with the header and
     * tab count updated.
     */
    public void getOderList() {
        // When logged out, no request is made: the static list is emptied in place, the empty view
        // shows and the tab count goes to 0.
        if (!AndroidUtil.isLogin()) {
            haveOderBeans.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            if (layout != null)
                if (layout != null)
                    layout.setVisibility(View.VISIBLE);

            initTabData(0);
            return;
        }
        // The fetch only runs while the stored main position is "2"; otherwise the method returns
        // and leaves the list, the totals and the empty view exactly as they were.
        if (!SPUtil.getString(ApplicationEntrance.getApp(), "get_current_main_position", "0").equals("2")) {

            return;
        }
        HttpManager.getInstance().provideApiService().getOderList().compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<List<HaveOderBean>>() {
            @Override
            public void onSucc(List<HaveOderBean> oderBeans) { // 查询完成后执行
                // Until "OrderIsShow" is "true", showGuide decides between the guide and the
                // activity image. After that, the image is added only while isShow is true, which
                // keeps it from being drawn over a running guide.
                if (!SPStaticUtils.getString("OrderIsShow", "").equals("true")) {
                    showGuide();
                } else if (isShow) {
                    if (addActivityImg != null)
                        addActivityImg.addActivityImg();
                }
                // A null or empty result clears the adapter, resets the totals through setValue,
                // shows the empty view and removes any footer.
                if (oderBeans == null || oderBeans.size() <= 0) {
                    initTabData(0);
                    if (adapter != null)
                        adapter.clearDatas();
                    setValue();
                    if (layout != null)

                        layout.setVisibility(View.VISIBLE);
                    if (adapter != null)
                        if (adapter.getFooterLayoutCount() > 0) {

                            adapter.removeAllFooterView();
                        }

                } else {
                    // Each position is matched to the first quote whose contract equals its
                    // typeId. If there are no quotes at all, only the colour is set. Positions
                    // with no match keep their previous derived fields, and setValue skips any
                    // whose strAllValue is null.
                    for (HaveOderBean bean : oderBeans) {
                        if (HLContants.PRODUCT_PRICE == null || HLContants.PRODUCT_PRICE.size() <= 0) {
                            bean.priceTextColor = R.color.color_333333;
                            continue;
                        }

                        for (HomeMarketBean homeMarketBean : HLContants.PRODUCT_PRICE) {
                            if (homeMarketBean == null) continue;
                            if (TextUtils.equals(homeMarketBean.contract, bean.getTypeId())) {
                                double mCurrentPrice = homeMarketBean.price;
                                double mYesterdayPrice = homeMarketBean.close;

                                // Price colour compares the current quote with the previous close:
                                // above uses color_fb4363, below uses main_green, equal uses
                                // color_333333.
                                if (mCurrentPrice > mYesterdayPrice) {
                                    bean.priceTextColor = R.color.color_fb4363;
                                } else if (mCurrentPrice < mYesterdayPrice) {
                                    bean.priceTextColor = R.color.main_green;
                                } else {
                                    bean.priceTextColor = R.color.color_333333;
                                }
                                bean.mCurrentPrice = mCurrentPrice;
                                // Raw change is (current − open) × flu_price × quantity, and its
                                // sign is then forced by direction. With open 100, current 103,
                                // flu_price 2 and quantity 5, the raw change is 30: flag 0 keeps
                                // +30 and any other flag gives −30. At current 97 the raw change
                                // is −30, which flag 0 makes −30 and other flags make +30.
                                double strQuoteChange = (mCurrentPrice - Double.parseDouble(bean.open_price)) * bean.flu_price * bean.quantity;

                                // 计算浮动价格
                                if (bean.flag == 0) {
                                    if (mCurrentPrice >= Double.parseDouble(bean.open_price)) {
                                        strQuoteChange = Math.abs(strQuoteChange);
                                    } else {
                                        strQuoteChange = -Math.abs(strQuoteChange);
                                    }
                                } else {
                                    if (mCurrentPrice <= Float.parseFloat(bean.open_price)) {
                                        strQuoteChange = Math.abs(strQuoteChange);
                                    } else {
                                        strQuoteChange = -Math.abs(strQuoteChange);
                                    }
                                }

                                bean.strQuoteChange = strQuoteChange;

                                // 计算全部值
                                double strAllValue = 0;
                                // Without a coupon, value = amount + change, with the change
                                // multiplied by 100 for type "21". For example, amount 500 and
                                // change 30 give 3500 for type "21" and 530 otherwise. With a
                                // coupon, the amount is left out, only a non-negative change
                                // counts, and a loss gives 0.
                                if (TextUtils.isEmpty(bean.coupon_id)) {
                                    // 无优惠券订单
                                    if (bean.type.equals("21")) {
                                        strAllValue = bean.amount + 100 * strQuoteChange;
                                    } else {
                                        strAllValue = bean.amount + strQuoteChange;
                                    }

                                } else {
                                    // 优惠券订单
                                    if (strQuoteChange >= 0) {
                                        if (bean.type.equals("21")) {
                                            strAllValue = strQuoteChange * 100;
                                        } else {
                                            strAllValue = strQuoteChange;
                                        }
                                    } else {
                                        strAllValue = 0;
                                    }
                                }

                                bean.strAllValue = strAllValue;
                                // growthSize and quoteChange describe the quote's move since the
                                // previous close. The break stops at the first matching quote, so
                                // duplicate contracts in the quote list are ignored.
                                bean.growthSize = mCurrentPrice - mYesterdayPrice;
                                bean.quoteChange = PriceCalculationUtils.getQuotechangePercentage(mCurrentPrice, mYesterdayPrice);
                                break;
                            }
                        }
                    }

                    // 按品种排序
                    Collections.sort(oderBeans, new Comparator<HaveOderBean>() {
                        @Override
                        public int compare(HaveOderBean o1, HaveOderBean o2) {
                            Collator instance = Collator.getInstance(Locale.CHINA);
                            return instance.compare(o2.getTypeId() + "", o1.getTypeId() + "");
                        }
                    });

                    // A header goes on the first row of each run of equal typeIds and a divider on
                    // the last row of each run. For typeIds A, A, B the headers are true, false,
                    // true. For dividers, i=0 sets d0 false and d1 true, i=1 keeps d1 true and
                    // sets d2 false, and i=2 (the last row) sets d2 true, which gives false, true,
                    // true.
                    for (int i = 0; i < oderBeans.size(); i++) {
                        if (i == 0) {
                            oderBeans.get(0).isShowHeader = true;
                        } else {
                            if (oderBeans.get(i).getTypeId().equals(oderBeans.get(i - 1).getTypeId())) {
                                oderBeans.get(i).isShowHeader = false;
                            } else {
                                oderBeans.get(i).isShowHeader = true;
                            }
                        }

                        if (i == oderBeans.size() - 1) {
                            oderBeans.get(i).isShowDivide = true;
                        } else {
                            if (oderBeans.get(i).getTypeId().equals(oderBeans.get(i + 1).getTypeId())) {
                                oderBeans.get(i).isShowDivide = false;
                                oderBeans.get(i + 1).isShowDivide = true;
                            } else {
                                oderBeans.get(i).isShowDivide = true;
                                oderBeans.get(i + 1).isShowDivide = false;
                            }
                        }
                    }

                    initTabData(oderBeans.size());

                    // The static list is refilled in place instead of reassigned because the
                    // adapter was built on this exact list object; setValue then reads the new
                    // rows through adapter.getData.
                    haveOderBeans.clear();
                    haveOderBeans.addAll(oderBeans);
                    adapter.notifyDataSetChanged();
                    setValue();
                    if (layout != null)

                        layout.setVisibility(View.GONE);

                }
                // Runs after every successful response, empty or not, so the footer is added or
                // removed to match the current list.
                addFooterView();
            }

            @Override
            public void onError(int code, String message) { // 查询失败
                // On failure the header totals are zeroed, the list is emptied, the empty view
                // shows and any footer is removed; the two maps cleared here are not filled
                // anywhere in this class.
                initTabData(0);
                adapter.clearDatas();
                allFloatVarietyMap.clear();
                allValue.clear();
                setValue();
                if (layout != null)

                    layout.setVisibility(View.VISIBLE);
                if (adapter != null)
                    if (adapter.getFooterLayoutCount() > 0) {

                        adapter.removeAllFooterView();
                    }

            }
        });
    }

    // 查询是否首次充值
    private void isFirest() {
        HttpManager.getInstance()
                .provideApiService()
                .isFirstRecharge()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<String>() {
                    @Override
                    public void onSucc(String result) {
                        // The mapping is inverted: "false" sets isFirstRecharge to true. Errors
                        // leave the previous value untouched.
                        if ("false".equals(result)) {
                            isFirstRecharge = true;
                        } else {
                            isFirstRecharge = false;
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    // 判断并弹出结算后的窗口
    @SuppressLint("CheckResult")
    private void getBill(DealCloseWareHouseNewEntity bean, String orderid) {
        // A null bean goes straight to revenueDialog, which shows the plain dialog without a
        // request.
        if (bean == null) {
            revenueDialog(bean);
            return;
        }
        // No coupon number, or an empty one, means the normal dialog path.
        if (bean.getCouponNo() == null || bean.getCouponNo().equals("")) {
            revenueDialog(bean);
            return;
        }
        // The coupon number is parsed as an int, so a non-numeric value throws
        // NumberFormatException here; numbers above 9 take the normal path.
        if (Integer.parseInt(bean.getCouponNo()) > 9) {
            revenueDialog(bean);
            return;
        }
        // Only an amount of exactly 8000 with a non-empty coupon_id asks the server. "false" or an
        // error gives revenueDialog; otherwise a tenth coupon also gives revenueDialog and
        // anything else gives the coupon popup through popNewCancel.
        if (bean.getAmount() == 8000d) {
            if (bean.getCoupon_id() != null && !bean.getCoupon_id().equals("")) {
                HttpManager.getInstance()
                        .provideApiService()
                        .isFirstRecharge()
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribeWith(new CommonResponse<String>() {
                            @Override
                            public void onSucc(String result) {
                                if ("false".equals(result)) {
                                    revenueDialog(bean);
                                } else {
                                    if (bean.isTenthCoupon())
                                        revenueDialog(bean);
                                    else
                                        popNewCancel(bean);
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                revenueDialog(bean);
                            }
                        });
                // Returning here keeps the fall-through revenueDialog below from opening a second
                // dialog while the request is pending.
                return;
            }
        }


        revenueDialog(bean);
    }

    // 交易完成后弹窗
    @SuppressLint("CheckResult")
    private void revenueDialog(DealCloseWareHouseNewEntity bean) {
        // Coupon orders and a null bean always get the plain dialog. For other orders the server
        // decides: "false" gives the plain dialog and any other answer gives the recharge variant.
        if (bean == null || (bean.getCoupon_id() != null && !bean.getCoupon_id().equals(""))) {
            mDetermineRevenueDialog();
            return;
        }
        HttpManager.getInstance()
                .provideApiService()
                .isFirstRecharge()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<String>() {
                    @Override
                    public void onSucc(String result) {
                        // The answer can arrive after the fragment is detached; the dialogs need
                        // getActivity, so they are skipped in that case.
                        if (getActivity() == null)
                            return;
                        if ("false".equals(result))
                            mDetermineRevenueDialog();
                        else
                            mDetermineRevenueDialog2(bean);
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getActivity() == null)
                            return;
                        mDetermineRevenueDialog();
                    }
                });
    }

    private void popNewCancel(DealCloseWareHouseNewEntity bean) {
        // close_profit is parsed as a double. Zero or a loss shows the refund popup with 0, and a
        // profit is divided by 100: for example "1250" is shown as 12.5.
        double aDouble = Double.parseDouble(bean.getClose_profit());
        if (aDouble < 0d) {
            newUserCouponsReap(true, 0d);
        } else if (aDouble == 0d) {
            newUserCouponsReap(true, 0d);
        } else {
            newUserCouponsReap(false, Math.abs(aDouble / 100));
        }
    }

    // 仅有一笔金额为80的优惠券持仓且非首次充值时，在列表底部显示订单信息
    @SuppressLint("CheckResult")
    private void addFooterView() {
        // The footer appears only when isFirstRecharge is false and the list holds exactly one
        // position whose amount is 80 and whose coupon_id is non-empty. In every other case it
        // falls through to the removal at the end.
        if (isFirstRecharge != true) {
            if (haveOderBeans != null && haveOderBeans.size() == 1 && haveOderBeans.get(0).amount == 80 && haveOderBeans.get(0).coupon_id != null && !haveOderBeans.get(0).coupon_id.equals("")) {
                // The footer view is inflated once and kept in inflate, so later calls only refill
                // its widgets.
                if (inflate == null) {
                    inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_hold_oder_footer, null);

                    user_img = inflate.findViewById(R.id.user_img);
                    user_name = inflate.findViewById(R.id.user_name);
                    goods_name = inflate.findViewById(R.id.goods_name);
                    goods_price = inflate.findViewById(R.id.goods_price);
                    time = inflate.findViewById(R.id.time);
                    type = inflate.findViewById(R.id.type);
                    icon = inflate.findViewById(R.id.icon);
                    price = inflate.findViewById(R.id.price);
                    order_price = inflate.findViewById(R.id.order_price);
                    new_price = inflate.findViewById(R.id.new_price);
                    tv_top_limit = inflate.findViewById(R.id.tv_top_limit);
                    tv_bottom_limit = inflate.findViewById(R.id.tv_bottom_limit);
                    re_payment = inflate.findViewById(R.id.re_payment);

                    re_payment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // orderBean is assigned in onSucc before the footer is ever added, so
                            // by the time this button can be tapped it refers to the latest
                            // fetched order.
                            Intent intent = ProductDetailActivity.newIntent(HoldOderFragment.this.getActivity(), HaveOderBean.getTypeId(orderBean.getType()));
                            getActivity().startActivity(intent);
                        }
                    });


                }


                HttpManager.getInstance()
                        .provideApiService()
                        .productOrder()
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribeWith(new CommonResponse<List<ProductOrderBean>>() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onSucc(List<ProductOrderBean> result) {
                                // Only the first product order is shown. A null, empty or
                                // null-first result removes the footer instead.
                                if (result != null && result.size() >= 1 && result.get(0) != null) {

                                    orderBean = result.get(0);

                                    Glide.with(user_img.getContext())

                                            .load(orderBean.getHead_img())

                                            .into(user_img);


                                    user_name.setText(orderBean.getNickname());
                                    goods_name.setText(orderBean.getName());
                                    // The creation time goes through getFormatTime, which shifts
                                    // it by eight hours before formatting.
                                    time.setText("下单时间" + getFormatTime(orderBean.getCreate_time()));
                                    // flag 0 gets the main_organe colour and the order_up icon;
                                    // any other flag gets main_green and order_down.
                                    if (orderBean.getFlag() == 0) {
                                        type.setText("下单价预订");
                                        type.setTextColor(getResources().getColor(R.color.main_organe));
                                        icon.setImageResource(R.mipmap.order_up);
                                    } else {
                                        type.setText("结算价预订");
                                        type.setTextColor(getResources().getColor(R.color.main_green));
                                        icon.setImageResource(R.mipmap.order_down);
                                    }
                                    goods_price.setText(orderBean.getAmount() + "");

                                    // Type "21" shows the open price through formatDouble and the
                                    // current price as is. Other types cast both to int, which
                                    // truncates, so 1234.7 is shown as 1234.
                                    if (orderBean.getType().equals("21")) {
                                        order_price.setText(PriceCalculationUtils.formatDouble(orderBean.getOpen_price()) + "");
                                        new_price.setText(orderBean.getCurrent_price() + "");
                                    } else {
                                        order_price.setText((int) orderBean.getOpen_price() + "");
                                        new_price.setText((int) orderBean.getCurrent_price() + "");
                                    }

                                    // A "+" is always prepended, whatever the sign of
                                    // close_profit.
                                    price.setText("+" + orderBean.getClose_profit());

                                    tv_top_limit.setText("上限 " + orderBean.getProfit_limit() + "%");

                                    tv_bottom_limit.setText("下限 " + orderBean.getLoss_limit() + "%");

                                    // The footer is added only when there is none yet, so repeated
                                    // refreshes never attach the same view twice.
                                    if (adapter != null)
                                        if (adapter.getFooterLayoutCount() < 1) {
                                            adapter.addFooterView(inflate);
                                            adapter.notifyDataSetChanged();
                                        }
                                } else {
                                    if (adapter != null)
                                        if (adapter.getFooterLayoutCount() > 0) {
                                            adapter.removeAllFooterView();
                                        }
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                if (adapter != null)
                                    if (adapter.getFooterLayoutCount() > 0) {
                                        adapter.removeAllFooterView();
                                    }
                            }
                        });
                // Returning here skips the footer removal below, which applies only when the
                // one-coupon condition fails.
                return;
            }
        }
        if (adapter != null)
            if (adapter.getFooterLayoutCount() > 0) {
                adapter.removeAllFooterView();
            }
    }

    /**
     * The last product order shown in the footer; read by the footer button's click handler.
     */
    ProductOrderBean orderBean = null;

    /**
     * The coupon popup built in newUserCouponsReap; any previous one is dismissed before this
     * field is replaced.
     */
    PopupWindow mPopWindow;

    // 弹出平仓窗口
    private void mDetermineRevenueDialog() {

        // The plain close dialog: the standard close text with "再来一单" and "查看详情" buttons.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_closearehouse, null);

        initDetermineRevenueDialogView(view, false);

        customPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .create();
        customPopWindow.show(getActivity());
    }

    private void mDetermineRevenueDialog2(DealCloseWareHouseNewEntity bean) {
        // The recharge variant: content2 and title are rewritten from the closed order's profit,
        // and the buttons are relabelled to lead to recharging.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_closearehouse, null);

        initDetermineRevenueDialogView(view, true);

        TextView content2 = view.findViewById(R.id.txt_content2);
        TextView title = view.findViewById(R.id.textView13);

        // This default text is overwritten in every branch below.
        content2.setText(Html.fromHtml(getResources().getString(R.string.str_order_close_out)));

        // Here close_profit is parsed as an int and the rate is profit / amount × 100. Profit 4000
        // on amount 8000 gives 50, which is at most 60, so the fixed text is shown and the title
        // reads 40.0. Profit 6400 gives 80, so the next branch runs.
        if (Integer.parseInt(bean.getClose_profit()) > 0) {
            if (Integer.parseInt(bean.getClose_profit()) / bean.getAmount() * 100 <= 60) {
                content2.setText(Html.fromHtml("<font color=\"#F53534\">若下单1000元可赚1600元</font>"));
                title.setText(Html.fromHtml("<font color=\"#333333\">赚了</font><font color=\"#F53534\">" + Integer.parseInt(bean.getClose_profit()) / 100d + "</font><font color=\"#333333\">元，该商品平均收益率</font><font color=\"#F53534\">60%</font>"));

            } else {

                double income = Double.parseDouble(bean.getClose_profit()) / 100d;

                // The rate is truncated by the int cast, so 80.9 becomes 80; the suggested gain is
                // 10 × rate, which is 800 for a rate of 80.
                int incomeRate = (int) (Double.parseDouble(bean.getClose_profit()) / bean.getAmount() * 100);

                content2.setText(Html.fromHtml("<font color=\"#F53534\">若下单1000元可赚" + 10 * incomeRate + "元</font>"));
                title.setText(Html.fromHtml("<font color=\"#333333\">赚了</font><font color=\"#F53534\">" + income + "</font><font color=\"#333333\">元，收益率</font><font color=\"#F53534\">" + incomeRate + "%</font>"));

            }
        } else {
            // Zero or a loss shows the fixed encouragement title and the fixed gain text.
            content2.setText(Html.fromHtml("<font color=\"#F53534\">若下单1000元可赚1600元</font>"));
            title.setText(Html.fromHtml("<font color=\"#333333\">不要气馁，该商品平均收益率</font><font color=\"#F53534\">60%</font>"));

        }


        customPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .create();
        customPopWindow.show(getActivity());
    }

    /**
     * Shared setup for both dialog variants: toggles which text view shows, sets the button labels
     * and attaches listeners. Every listener closes the dialog through customPopWindow, which the
     * caller assigns right after this method returns.
     */
    private void initDetermineRevenueDialogView(View view, boolean isRecharge) {
        TextView content = view.findViewById(R.id.txt_content);
        TextView content2 = view.findViewById(R.id.txt_content2);

        TextView tv_see_remark = view.findViewById(R.id.tv_see_remark);
        TextView tv_see_market = view.findViewById(R.id.tv_see_market);

        if (isRecharge) {
            content.setVisibility(View.GONE);
            content2.setVisibility(View.VISIBLE);

            tv_see_remark.setText("查看详情");
            tv_see_market.setText("前往充值");
        } else {
            content.setVisibility(View.VISIBLE);
            content2.setVisibility(View.GONE);

            content.setText(Html.fromHtml(getResources().getString(R.string.str_order_close_out)));

            tv_see_remark.setText("再来一单");
            tv_see_market.setText("查看详情");
        }

        view.findViewById(R.id.tv_see_remark).setOnClickListener(view1 -> {

            // The recharge variant posts TO_TRANSATION_TRADE_ORDER. The plain one posts
            // LEADER_GOTO_MAIN_TWO and restarts MainActivity with the "to_testfragment_notice"
            // extra.
            if (isRecharge) {
                EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_TRADE_ORDER);
            } else {
                EventBusUtil.postEvent(EventBusCode.LEADER_GOTO_MAIN_TWO);
                startActivity(new Intent(getActivity(), MainActivity.class).putExtra("to_testfragment_notice", "to_testfragment"));
            }

            if (customPopWindow != null && customPopWindow.isShowing())
                customPopWindow.dismiss();
        });
        view.findViewById(R.id.tv_see_market).setOnClickListener(view1 -> {
            // The recharge variant opens RechargeActivityNew with "to_recharge" set to
            // "from_myself"; the plain one posts TO_TRANSATION_TRADE_ORDER.
            if (isRecharge) {
                Bundle bundle = new Bundle();
                bundle.putString("to_recharge", "from_myself");
                startIntent(RechargeActivityNew.class, bundle);
            } else {
                EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_TRADE_ORDER);
            }
            if (customPopWindow != null && customPopWindow.isShowing())
                customPopWindow.dismiss();
        });
        view.findViewById(R.id.image_close).setOnClickListener(view1 -> {
            if (customPopWindow != null && customPopWindow.isShowing())
                customPopWindow.dismiss();
        });

    }

    /**
     * Totals the adapter rows into floating profit and overall value for the parent header; empty
     * or missing data sends zeros. With one normal type "21" row whose change is 30 and value is
     * 3500, and a balance of 1000, the floating profit is 3000 and the total is 4500.
     */
    public void setValue() {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
            initHeadData(0, 0);
            return;
        }

        double mAllFloatingMoney = 0;
        double mAllValue = 0;

        for (HaveOderBean data : adapter.getData()) {
            // Rows whose strAllValue was never filled, for example rows with no matching quote,
            // are left out of both totals.
            if (data == null || data.strAllValue == null) {
                continue;
            }
            // 持仓订单
            if (data.type.equals("21")) {
                // Coupon rows count only a non-negative change, mirroring how getOderList floors
                // their value at 0.
                if (!TextUtils.isEmpty(data.coupon_id)) {
                    // 优惠券订单
                    if (data.strQuoteChange >= 0) {
                        mAllFloatingMoney += data.strQuoteChange * 100;
                    } else {
                        mAllFloatingMoney += 0;
                    }
                } else {
                    // 普通订单
                    mAllFloatingMoney += data.strQuoteChange * 100;
                }

                mAllValue += data.strAllValue;
            } else {
                if (!TextUtils.isEmpty(data.coupon_id)) { // 优惠券订单
                    if (data.strQuoteChange >= 0) {
                        mAllFloatingMoney += data.strQuoteChange;
                    } else {
                        mAllFloatingMoney += 0;
                    }
                } else {
                    // 普通订单
                    mAllFloatingMoney += data.strQuoteChange;
                }

                mAllValue += data.strAllValue;
            }
        }

        // 总市值 除了资金账户还有持仓差价
        mAllValue += AppConstants.User.userBalance;

        // The value sum plus AppConstants.User.userBalance becomes the total market value.
        initHeadData(mAllFloatingMoney, mAllValue);

    }

    /**
     * 更新顶部账户信息
     *
     * @param floatingProfitLoss        浮动盈亏
     * @param totalMarketCapitalization 总市值
     */
    private void initHeadData(double floatingProfitLoss, double totalMarketCapitalization) {
        // Only an OrderFragment parent is updated; under any other parent this does nothing.
        if (getParentFragment() instanceof OrderFragment) {
            ((OrderFragment) getParentFragment()).initHeadData(floatingProfitLoss, totalMarketCapitalization);
        }
    }

    private void initTabData(int count) {
        // The first argument is always 0 and only the count varies.
        if (getParentFragment() instanceof OrderFragment) {
            ((OrderFragment) getParentFragment()).initTabData(0, count);
        }
    }

    /**
     * 获取状态栏的高度
     *
     * @return 状态栏高度，取不到时为 0
     */
    public int getStatusBarHeight() {
        // Looks up the platform "status_bar_height" dimension by name and returns 0 when it is not
        // found; an attached activity is required.
        Resources res = getActivity().getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return (resourceId > 0) ? res.getDimensionPixelSize(resourceId) : 0;
    }

    @SuppressLint("CheckResult")
    private void newUserCouponsReap(boolean isRefund, double profit) {
        // The window is dimmed to alpha 0.2. Every close path below and the dismiss listener set
        // it back to 1.
        darkenBackground(0.2f);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_new_coupons_reap, null);

        // Any earlier popup is dismissed before the field is replaced, so two popups never stay
        // open together.
        if (mPopWindow != null)
            if (mPopWindow != null)
                mPopWindow.dismiss();
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setOnDismissListener(() -> {
            if (mPopWindow != null)
                if (mPopWindow != null)
                    mPopWindow.dismiss();
            darkenBackground(1f);
        });


        mPopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        // The popup is anchored to the activity's decor view at the bottom edge, so it needs an
        // attached activity.
        mPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        contentView.findViewById(R.id.but1).setOnClickListener(view -> {
            mPopWindow.dismiss();
            darkenBackground(1f);
            // In the refund variant the first button opens recharging; in the reward variant it
            // posts MAINFRAGMENT_TO_FOUR.
            if (isRefund) {
                startIntent(RechargeActivityNew.class);
            } else {
                EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_FOUR);
            }
        });
        contentView.findViewById(R.id.but2).setOnClickListener(view -> {
            mPopWindow.dismiss();
            darkenBackground(1f);

            if (isRefund) {
                // The refund variant opens the product detail for a fixed product code; the reward
                // variant opens recharging.
                startActivity(ProductDetailActivity.newIntent(getActivity(), "XPT"));
            } else {
                startIntent(RechargeActivityNew.class);
            }
        });
        contentView.findViewById(R.id.back).setOnClickListener(view -> {
            mPopWindow.dismiss();
            darkenBackground(1f);
        });
        contentView.findViewById(R.id.close).setOnClickListener(view -> {
            mPopWindow.dismiss();
            darkenBackground(1f);
        });

        ImageView img = contentView.findViewById(R.id.img);

        TextView title = contentView.findViewById(R.id.title);
        TextView tips = contentView.findViewById(R.id.tips);
        View view2 = contentView.findViewById(R.id.view2);
        TextView price = contentView.findViewById(R.id.price);
        TextView but1 = contentView.findViewById(R.id.but1);
        TextView but2 = contentView.findViewById(R.id.but2);
        JSONObject seatJson = new JSONObject();
        if (isRefund) {
            tips.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            title.setText("您的[铂金商品]订单已退订");
            // The int cast truncates the profit; popNewCancel always passes 0 in the refund case,
            // so this shows "+0".
            price.setText("+" + ((int) profit));
            but1.setText("充值赚钱");
            but2.setText("再来一单");
        } else {
            tips.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            title.setText("您刚刚用新手券赚了");
            but1.setText("查看余额");
            but2.setText("充值赚钱");

            price.setText("+" + profit);

        }
        // The seatId value differs between the refund and reward variants. The catch covers the
        // JSONException from put, and also any exception thrown while encrypting or building the
        // request.
        try {
            if (isRefund)
                seatJson.put("seatId", "27");
            else
                seatJson.put("seatId", "26");
            HttpManager.getInstance()
                    .provideApiService()
                    .showActivity(DES3Utils.encryptMode(seatJson.toString()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<AdvertisementBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSucc(AdvertisementBean bean) {
                            // With a null bean the image keeps the layout's default; loads skip
                            // the disk cache, so the picture is fetched again each time.
                            if (bean != null) {
                                Glide.with(getActivity())
                                        .load(bean.images)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .dontAnimate()
                                        .into(img);
                            }

                        }

                        @Override
                        public void onError(int code, String message) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void darkenBackground(Float bgcolor) {
        // Changes the alpha of the whole activity window. FLAG_DIM_BEHIND is added on every call
        // and never cleared, so restoring only sets alpha back to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    // 解析服务器时间并加 8 小时后格式化
    public static String getFormatTime(String time) {

        // Parses with the device's default time zone and returns "" for empty input or the input
        // unchanged if it cannot be parsed.
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:SS");
        Date d2 = null;
        if (TextUtils.isEmpty(time)) return "";
        try {
            d2 = fm.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }

        // Date.setHours rolls over past midnight, so an hour of 20 becomes 04 on the following
        // day.
        d2.setHours(d2.getHours() + 8);

        DateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm:SS");
        String newtime = sdf2.format(d2);
        return newtime;

    }

    // 无结算记录且只有一笔持仓时显示引导，否则显示活动图片
    public void showGuide() {

        // Like getOderList, this only acts while the stored main position is "2".
        if (!SPUtil.getString(ApplicationEntrance.getApp(), "get_current_main_position", "0").equals("2")) {

            return;
        }

        // Asks for the first page of closed bills with two per page, with both values sent as
        // strings and the JSON encrypted by DES3Utils.encryptMode.
        JSONObject params = new JSONObject();
        try {
            //  Page number. Page number starts from 0
            params.put("page", "0");
            //  Number of outputs
            params.put("page_size", "2");
            HttpManager.getInstance().provideApiService().hlOrdrtBillPage(DES3Utils.encryptMode(params.toString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<List<DealCloseWareHouseEntity>>() {
                @Override
                public void onSucc(List<DealCloseWareHouseEntity> billList) {
                    // With no closed bills, positions are fetched again, and exactly one position
                    // starts the guide; any other count, or an error, shows the activity image.
                    if (billList != null && billList.size() == 0) {
                        HttpManager.getInstance().provideApiService().getOderList().compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<List<HaveOderBean>>() {
                            @Override
                            public void onSucc(List<HaveOderBean> orders) { // 查询完成后执行

                                if (orders != null && orders.size() == 1) {
                                    startPurchaseUserGuideFlow();
                                } else {
                                    if (addActivityImg != null)

                                        addActivityImg.addActivityImg();
                                }
                            }

                            @Override
                            public void onError(int code, String message) { // 查询失败
                                if (addActivityImg != null)

                                    addActivityImg.addActivityImg();
                            }
                        });
                    } else {
                        // A null list or any closed bill marks the guide as shown, so later
                        // getOderList calls stop calling showGuide.
                        SPStaticUtils.put("OrderIsShow", "true");
                        if (addActivityImg != null)

                            addActivityImg.addActivityImg();

                    }

                }

                @Override
                public void onError(int code, String message) { // 查询失败
                    if (addActivityImg != null)

                        addActivityImg.addActivityImg();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void monitor() {
        // The root view takes focus so it receives key events; this needs getView, which is why
        // the method runs from onResume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {// 返回键关闭引导
                    // Back is consumed only while a guide is on screen; otherwise it passes
                    // through to the activity.
                    if (preparePageLocations == null) {
                        return false;
                    }
                    // Removes the guide pages, clears both guide preferences, restores the
                    // activity image and sets isShow back to true, the same state the guide's own
                    // end callback leaves.
                    UserGuideLauncher.getInstance().del(preparePageLocations);
                    preparePageLocations = null;
                    SPUtil.setString(getActivity(), "display_quote_home_guide", "");
                    SPUtil.setString(getActivity(), "show_market_bullet_window_guide", "");
                    if (addActivityImg != null)
                        addActivityImg.addActivityImg();
                    isShow = true;
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Set when the guide launches and cleared when the guide ends or back closes it. monitor uses it to decide
     * whether back is consumed.
     */
    private ArrayList<UserGuideLauncher.PageLocation> preparePageLocations;

    //引导页
    private void startPurchaseUserGuideFlow() {
        // The activity image is hidden first so it does not show under the guide during the delay.
        addActivityImg listener = addActivityImg;
        if (listener != null) {
            listener.hideActivityImg();
        }

        // The no-argument Handler posts to the looper of the calling thread; the guide starts 499
        // ms later.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Both conditions are checked again when the runnable fires because the preference
                // or the current tab may have changed during the delay.
                if (!SPStaticUtils.getString("OrderIsShow", "").equals("true") && AndroidUtil.getMainPosition().equals("2")) {
                    preparePageLocations = preparePageLocation();

                    UserGuideLauncher.getInstance().launch(getActivity(), preparePageLocations);
                    // The guide is marked as shown as soon as it launches, so it appears at most
                    // once even if it is never finished.
                    SPStaticUtils.put("OrderIsShow", "true");
                    isShow = false;
                }
            }
        }, 499);
    }

    /**
     * True while no guide is on screen. getOderList shows the activity image only while it is
     * true; it is set false at launch and back to true by the back key or the guide's end
     * callback.
     */
    private boolean isShow = true;

    private ArrayList<UserGuideLauncher.PageLocation> preparePageLocation() {
        // Builds a single guide page that holds the two location parameters, 1A and then 1C.
        ArrayList<UserGuideLauncher.LocationParameter> locationListOfFirstPage = new ArrayList<>();
        locationListOfFirstPage.add(make1ALocation());
        locationListOfFirstPage.add(make1CLocation());

        UserGuideLauncher.PageLocation first = new UserGuideLauncher.PageLocation();

        first.pouringLocationParameters(locationListOfFirstPage);

        ArrayList<UserGuideLauncher.PageLocation> pageLocations = new ArrayList<>();
        pageLocations.add(first);


        return pageLocations;
    }

    private UserGuideLauncher.LocationParameter make1ALocation() {
        // Sets up the first guide step anchored on the scroll view. The background's layout params
        // are computed from the inner ll_concrete_bg view before bgConcreteView is replaced by the
        // outer layout, so that order has to be kept.
        UserGuideLauncher.LocationParameter aLocationParameter = new UserGuideLauncher.LocationParameter();
        {
            // 设置locationParameter
            // {1} 附着的view
            aLocationParameter.anchorView = scrollView;
            // {2} 设置Decorview
            aLocationParameter.decorview = (ViewGroup) getActivity().getWindow().getDecorView();

            // {3} 设置底层背景时
            // {3.1}背景轮廓布局样式
            LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.user_guide_page1a_bg, null);
            aLocationParameter.bgOutlineView = tempBgView;
            // {3.2}定义真正的背景View
            aLocationParameter.bgConcreteView = (ViewGroup) aLocationParameter.bgOutlineView.findViewById(R.id.ll_concrete_bg);
            // {3.3}自定义背景View的布局规则
            LayoutParamsCalculator calculator = new LayoutParamsCalculator() {
                @Override
                public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup decorView, ViewGroup anchorView, ViewGroup calculateView) {
                    // Copies the view's existing margin params, so the view must already carry
                    // MarginLayoutParams from its inflated parent layout.
                    ViewGroup.MarginLayoutParams oriLayoutParams = (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                    // 构建参数
                    ViewGroup.MarginLayoutParams newLayoutParams = new ViewGroup.MarginLayoutParams(oriLayoutParams);
                    // 设置边距
                    newLayoutParams.topMargin = 0;
                    int height = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
                    // Display height plus status-bar height makes the background cover the whole
                    // window, status bar included.
                    newLayoutParams.height = height + getStatusBarHeight();
                    return newLayoutParams;
                }
            };
            // {3.3.1}设置背景ViewLayout布局的参数规则
            aLocationParameter.bgConcreteViewParam = calculator.calculateLayoutParam(aLocationParameter.decorview,
                    aLocationParameter.anchorView, aLocationParameter.bgConcreteView);
            // {3.4}将布局放入
            aLocationParameter.bgConcreteView = aLocationParameter.bgOutlineView;
            // {4}设置文字弹窗时
            // {4.1}文字轮廓布局
            LinearLayout tempContentView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.user_guide_page5c_content, null);
            aLocationParameter.contentOutlineView = tempContentView;
            // 引导结束时恢复活动图片
            aLocationParameter.next = () -> {
                if (addActivityImg != null)
                    addActivityImg.addActivityImg();
                // Ending the guide clears the page list, so a later back press passes through, and
                // it marks the guide as shown.
                preparePageLocations = null;
                isShow = true;
                SPStaticUtils.put("OrderIsShow", "true");
            };
            // {4.2}定义真正的文字View
            aLocationParameter.contentConcreteView = (ViewGroup) aLocationParameter.contentOutlineView.findViewById(R.id.ll_concrete_content);
            // {4.3}自定义文字View的布局规则
            LayoutParamsCalculator contentsCalculator = new LayoutParamsCalculator() {
                @Override
                public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup decorView, ViewGroup anchorView, ViewGroup calculateView) {


                    // Returning null leaves contentConcreteViewParam unset for this step.
                    return null;
                }
            };
            // {4.3.1}设置文字ViewLayout布局的参数规则
            aLocationParameter.contentConcreteViewParam = contentsCalculator.calculateLayoutParam(aLocationParameter.decorview,
                    aLocationParameter.anchorView, aLocationParameter.contentConcreteView);
            // {4.4}将布局放入
            aLocationParameter.contentConcreteView = aLocationParameter.contentOutlineView;
        }
        return aLocationParameter;
    }

    private UserGuideLauncher.LocationParameter make1CLocation() {
        // Sets up the second step with only background fields. Its content view and end callback
        // are left at their defaults, and it uses the same full-window height rule as the first
        // step.
        UserGuideLauncher.LocationParameter aLocationParameter = new UserGuideLauncher.LocationParameter();
        {
            // 设置locationParameter
            // {1} 附着的view
            aLocationParameter.anchorView = scrollView;
            // {2} 设置Decorview
            aLocationParameter.decorview = (ViewGroup) getActivity().getWindow().getDecorView();

            // {3} 设置底层背景时
            // {3.1}背景轮廓布局样式
            LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.user_guide_page5a_content, null);
            aLocationParameter.bgOutlineView = tempBgView;
            // {3.2}定义真正的背景View
            aLocationParameter.bgConcreteView = (ViewGroup) aLocationParameter.bgOutlineView.findViewById(R.id.ll_concrete_content);
            // {3.3}自定义背景View的布局规则
            LayoutParamsCalculator calculator = new LayoutParamsCalculator() {
                @Override
                public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup decorView, ViewGroup anchorView, ViewGroup calculateView) {
                    // 获取锚点View在屏幕上的坐标
                    int[] anchorViewLocation = new int[2];
                    // Reads the anchor's screen position; the params returned below do not depend
                    // on it.
                    anchorView.getLocationOnScreen(anchorViewLocation);
                    int anchorViewLeft = anchorViewLocation[0];
                    int anchorViewTop = anchorViewLocation[1];


                    ViewGroup.MarginLayoutParams oriLayoutParams = (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                    // 构建参数
                    ViewGroup.MarginLayoutParams newLayoutParams = new ViewGroup.MarginLayoutParams(oriLayoutParams);
                    // 设置边距
                    newLayoutParams.topMargin = 0;
                    int height = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
                    newLayoutParams.height = height + getStatusBarHeight();
                    return newLayoutParams;
                }
            };
            // {3.3.1}设置背景ViewLayout布局的参数规则
            aLocationParameter.bgConcreteViewParam = calculator.calculateLayoutParam(aLocationParameter.decorview,
                    aLocationParameter.anchorView, aLocationParameter.bgConcreteView);
            // {3.4}将布局放入
            aLocationParameter.bgConcreteView = aLocationParameter.bgOutlineView;
        }
        return aLocationParameter;
    }

    /**
     * Implemented by the fragment's creator. addActivityImg is called whenever no guide is shown
     * or a guide ends, and hideActivityImg is called just before a guide is scheduled.
     */
    public interface addActivityImg {
        void addActivityImg();

        void hideActivityImg();
    }

}
