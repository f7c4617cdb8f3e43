/*
 * Drives the product purchase screen. It shows a horizontal strip of quotes, a row of period tabs
 * that swaps a time-sharing or K-line child fragment into the chart container, and popups for
 * buying up or down, pending orders, held positions and risk notices. The selected contract in
 * mContract keys every request: product details, buyer ratios, goods descriptions and orders.
 * Replies that arrive for a contract no longer selected are dropped. While the fragment is
 * resumed, a handler runnable reloads the order list once a second, keeps the orders of the
 * current contract and passes them to setPrice, which computes the floating profit shown on the
 * hold button and in the holdings popup. Quote refreshes arrive as event bus codes and re-read the
 * shared list in HLContants.PRODUCT_PRICE. The inner BuyWinowds binds the buy dialog, loads
 * balance and coupons and computes totals before toOder sends the order.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.NoScrollGridView.NoScrollGridView;
import com.app.commonlibrary.views.hlistview.HListView;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.HavedwarehouseWindowAdapter;
import com.evdavan.tj.adapter.PendingOrderBuySizeAdapter;
import com.evdavan.tj.adapter.ProductDetailPopAdapter;
import com.evdavan.tj.adapter.ProductMarketAdapter;
import com.evdavan.tj.adapter.ProductTabAdapter;
import com.evdavan.tj.arrangement.adapter.GoodsDescAdapter;
import com.evdavan.tj.arrangement.entity.CanBuyBean;
import com.evdavan.tj.arrangement.entity.HomeMallGoodsBean;
import com.evdavan.tj.arrangement.entity.MallGoodsBean;
import com.evdavan.tj.arrangement.entity.TransferListBean;
import com.evdavan.tj.arrangement.ui.activity.GoodsDetailsActivity;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.constans.RestTipSP;
import com.evdavan.tj.controller.KLineChartController;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.CouponLimit;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.HaveOderBean;
import com.evdavan.tj.entity.HighLowBean;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.entity.IsTalent;
import com.evdavan.tj.entity.ProductDetailBean;
import com.evdavan.tj.entity.PurchaseBean;
import com.evdavan.tj.enumeration.Product;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.ui.market.PurchaseNoviceGuidance;
import com.evdavan.tj.ui.market.UserGuideLauncher;
import com.evdavan.tj.ui.trade.KLineFragment;
import com.evdavan.tj.ui.trade.minute_hour.fragment.MinuteHourFragment;
import com.evdavan.tj.ui.trade.minute_hour.fragment.MinuteHourFragmentNew;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.CouponUtils;
import com.evdavan.tj.util.HighLowUtils;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.DialogUtils;
import com.evdavan.tj.util.tools.SPUtil;
import com.evdavan.tj.views.AttachHoldOrderButton;
import com.evdavan.tj.views.BuyLimitDialog;
import com.evdavan.tj.views.CustomPopWindow;
import com.evdavan.tj.views.LockableNestedScrollView;
import com.evdavan.tj.views.ckchart.entity.KLineBean;
import com.evdavan.tj.views.dialog.LoginDialog;
import com.evdavan.tj.views.popupwindow.HangUnitPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PurchaseFragment extends CommonFragment{
    /**
     * Views looked up in the current buy dialog by initBuyWindowsView, not in the fragment layout.
     * They stay null until a dialog has been built, which is why setBuyTypeView null-checks them
     * before recolouring.
     */
    ImageView lin_buy_up_img, lin_buy_low_img;
    LinearLayout linBuyLow;
    LinearLayout linBuyUp;
    TextView txtBuyUpNumPercentage_, txtBuyLowNumPercentage_;
    TextView buyUpTitleTv;
    TextView buyDownTitleTv;
    /**
     * Created only by showGuide when the guide flag is on. The back-key handler in monitor and
     * createCustomPopup both check it for null before using it.
     */
    PurchaseNoviceGuidance guidance;
    /**
     * Overlay that checkTime shows while the selected market is closed. initView gives it an empty
     * click listener, so taps land on it instead of on the controls underneath.
     */
    @BindView(R.id.cover)
    View cover;
    /**
     * Inflated on the first onCreateView and kept. Later calls reuse this view tree and its
     * bindings instead of inflating again.
     */
    private View mContentView;
    @BindView(R.id.layout_content)
    FrameLayout layout_content;
    /**
     * Up and down buttons of the fragment layout. The buy dialog has its own pair, bound inside
     * BuyWinowds and found again as linBuyUp and linBuyLow.
     */
    @BindView(R.id.lin_buy_low)
    LinearLayout mLinBuyLow;
    @BindView(R.id.lin_buy_up)
    LinearLayout mLinBuyUp;
    @BindView(R.id.lin_coupon)
    LinearLayout mLinCoupon;
    @BindView(R.id.lin_content_layout)
    LinearLayout lin_content_layout;
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycleView_market_tab)
    RecyclerView mRecycleViewMarketTab;
    @BindView(R.id.rv)
    RecyclerView mGoodsDescRecyclerView;
    @BindView(R.id.txt_buy_up_num_percentage)
    TextView txtBuyUpNumPercentage;
    @BindView(R.id.txt_buy_low_num_percentage)
    TextView txtBuyLowNumPercentage;
    @BindView(R.id.txt_open_price)
    TextView mTxtOpenPrice;
    @BindView(R.id.txt_yesterday_close_price)
    TextView mTxtYesterdayClosePrice;
    @BindView(R.id.txt_highest_price)
    TextView mTxtHighestPrice;
    @BindView(R.id.txt_lowest_price)
    TextView mTxtLowestPrice;
    @BindView(R.id.tv_low)
    TextView lowTv;
    @BindView(R.id.tv_high)
    TextView highTv;
    @BindView(R.id.tv_open)
    TextView openTv;
    @BindView(R.id.tv_close)
    TextView closeTv;
    @BindView(R.id.kline_percent)
    TextView pricePecentTv;
    @BindView(R.id.iv_switch)
    View switchIv;
    @BindView(R.id.ll_chart_kline_top)
    LinearLayout mChartTopKLineLayout;
    @BindView(R.id.tv_rise_points)
    TextView mRisePointsTV;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.top)
    View top;
    @BindView(R.id.frame_layout)
    RelativeLayout frame_layout;
    @BindView(R.id.fragment_market_container)
    ViewGroup mFragmentMarketContainer;
    /**
     * Latest quote of the selected contract, set by refreshMarketData. setPrice uses its contract
     * as the hold button tag, and initBuyWindowsView reads its change values when a dialog opens.
     */
    private HomeMarketBean currentBean;
    TextView txt_close, txt_product_price, txt_close_date, txt_all_floating_money;
    CheckBox checkbox_haved_all;
    /**
     * Child fragment for the time-sharing tab. It is rebuilt on every tab-0 click, so
     * MinuteHourFragment and MinuteHourFragmentNew can swap places.
     */
    Fragment minuteHourFragment;
    /**
     * Latest price of the selected product, taken from beanList at goodsPosition. It stays null
     * until quotes arrive, and every floating-profit update is skipped while it is null.
     */
    private Double mCurrentProductPopPrice;

    private ProductTabAdapter mTabAdapter;//周期
    /**
     * Quote of the selected product. Tab clicks and refreshMarketData need its contract, and the
     * tabs do nothing more than highlight while it is null or has no contract.
     */
    private HomeMarketBean mHomeMarketBean;
    /**
     * Bottom sheets shown after an order, and the risk tips sheet that reopens the risk sheet when
     * it closes.
     */
    private CustomPopWindow orderSuccessPopupWindow, riskManagementTipsWindow;
    private CustomPopWindow pendingOrderSuccessPopWindow;
    private CustomPopWindow riskManagementWindow;
    /*新下单界面*/
    private Dialog customPopWindow;
    private String mProductName;
    /**
     * Adapter for the holdings popup, created once in initView over mOrdersList and reused by
     * every popup instance.
     */
    private HavedwarehouseWindowAdapter havedwarehouseWindowAdapter;
    private CustomPopWindow mHavedWareHouseCustomPopWindow;
    /**
     * Built from the mHavedChecked flags whenever a row or the select-all box changes. Its size is
     * the count shown on the quick-close button.
     */
    private List<String> mSelectOrderIds = new ArrayList<>();//选择的订单
    /**
     * Orders whose type id equals mContract. getOderLists clears and refills this same list in
     * place, because the holdings adapter was built over it.
     */
    private List<HaveOderBean> mOrdersList = new ArrayList<>();
    /**
     * Every order returned by the last poll, whatever its contract. setHaved uses it to mark held
     * products in the quote strip.
     */
    public List<HaveOderBean> mOderBeans = new ArrayList<>();
    /**
     * Quote strip data copied from HLContants.PRODUCT_PRICE. It is cleared and refilled in place
     * because mProductMarketAdapter was created over it.
     */
    private List<HomeMarketBean> beanList = new ArrayList<>();
    /**
     * Product detail rows for mContract. getProductInfo empties it at request time, and the buy
     * and pending popups refuse to open while it is empty.
     */
    private List<ProductDetailBean> mProductListBeans = new ArrayList<>();
    /**
     * Coupons whose amount equals the price of the row selected in the buy dialog. It is rebuilt
     * by setCoupon2, and a non-empty list switches the dialog to coupon payment.
     */
    private List<HLUserInfoEntity.CouponBean> mCouponsList = new ArrayList<>();
    /**
     * A tab's index in this array is its position. Position 0 is the time-sharing chart, and
     * positions 1 to 7 become K-line periods through getIndexTypeByPosition. The tab grid gets one
     * column per title.
     */
    private String[] titles = {"分时", "1分", "5分", "15分", "30分", "60分", "4时", "日线"};

    private String selectedProduct = "";//选中哪板块
    /**
     * Starts as "NID" and is overwritten by initValue with the first quote's contract.
     * Product.valueOf is called on it in several places, so it must name a Product constant.
     */
    private String mContract = "NID";

    public int mProductFlag = 1; //0休市，1开市

    /**
     * Index in beanList of the selected product. A click on the same index is ignored, and
     * refreshMarketData reads the price at this index.
     */
    int goodsPosition = 0;
    /**
     * Polls orders once a second. The runnable reposts itself, so one post from onResume keeps it
     * running until onPause removes every pending copy; switchProduct also posts it.
     */
    private Handler mHandle = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getOderLists();
            mHandle.postDelayed(this, 1000);
        }
    };
    /**
     * Pending-order popup. While it is open the activity window is dimmed through backgroundAlpha,
     * and its dismiss listener restores the window.
     */
    private HangUnitPopupWindow popupWindow;
    /**
     * Set to 10 on several dismissals and on product switches. getProductInfo opens the XPT
     * pending popup only when this equals 3.
     */
    private int udType;
    /**
     * True while a K-line fragment fills the chart container, as recorded by replaceFragment. Tab
     * clicks post CHANGE_TIME_KLINE only in that state.
     */
    boolean isTimeK = false;
    /**
     * Shows the floating profit of held orders for the selected contract. setPrice tags it with
     * the quote's contract, and setHavedText shows it only when that tag matches mContract.
     */
    @BindView(R.id.btn_hold_order)
    AttachHoldOrderButton btn_hold_order;
    @BindView(R.id.txt_goto_pendingorder)
    TextView txtPendingOrder;
    @BindView(R.id.order_shade)
    View orderShapeV;
    @BindView(R.id.close_tip)
    TextView closeTipTv;
    /**
     * When true, setContent disables the size grid, the recharge link and the direction toggles of
     * the buy dialog. showBuySuccess clears it.
     */
    private boolean isShowGuide;
    private CustomPopWindow orderPopupWindow;

    @BindView(R.id.views)
    RelativeLayout views;
    @BindView(R.id.nestedScrollView)
    LockableNestedScrollView nestedScrollView;
    /**
     * Last buyer-ratio reply for the selected contract. The buy dialog copies its high and low
     * values into its own labels.
     */
    private HighLowBean mSelectHighLowBean;
    /**
     * Label the buy button gets when the total is more than the balance. getFundList and
     * getFirstRechargeIcon set it. When the button shows this text, a tap opens recharge instead
     * of placing an order.
     */
    public static String butStr = "去充值";
    /**
     * Whether the hold button should be visible. A click on tab 0 restores the button from this
     * flag after K-line tabs have hidden it.
     */
    private boolean isHaveOrder;
    /**
     * Created once in initView. switchProduct shows it when the new contract appears in
     * BuyLimitDialog.buyLimiteContracts.
     */
    private BuyLimitDialog buyLimitDialog;

    /**
     * Rows for the goods description list. getGoodsDescData refills this list in place for
     * mGoodsDescAdapter.
     */
    List<MallGoodsBean> mGoodsDescData = new ArrayList<>();
    GoodsDescAdapter mGoodsDescAdapter ;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds and loads data. Later calls return the cached view,
        // while showGuide runs on every call.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_purchase, null);
            ButterKnife.bind(this, mContentView);
            initView();
            initValue();
        }
        showGuide();
        return mContentView;
    }

    /**
     * Wires every list, adapter and listener of the screen, loads the first chart and fills the
     * quote strip if quotes already exist. It runs once per fragment instance, from the first
     * onCreateView.
     */
    private void initView() {

        // Vertical scrolling is turned off, so this list never scrolls on its own inside the outer
        // nested scroll view.
        mGoodsDescRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()){
            public boolean canScrollVertically() {
                return false;
            }
        });
        mGoodsDescAdapter = new GoodsDescAdapter(R.layout.item_goods_desc,mGoodsDescData);
        mGoodsDescRecyclerView.setAdapter(mGoodsDescAdapter);

        tv_desc.measure(0,0);
        // The listener removes itself first, so it runs only on the first pre-draw, when the
        // measured heights of the description, top bar and bottom frame are known.
        tv_desc.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tv_desc.getViewTreeObserver().removeOnPreDrawListener(this);
                int descHeight = tv_desc.getHeight();
                int statusHeight = top.getHeight();
                int bottomHeight = frame_layout.getHeight();
                int[] location = new int[2];
                mRecycleViewMarketTab.getLocationOnScreen(location);
                int recyclerViewTopHeight = location[1];
                int screenHeightPX = ScreenUtils.getScreenHeight();//	像素单位
                // The chart area gets whatever is left of the screen. Example: screen 2340 px, top
                // 80, bottom frame 150, 227 dp at density 3 is 681, description 120, navigation
                // bar 130, giving 2340−80−150−681−120−130 = 1179 px.
                int contentHeight = screenHeightPX - statusHeight - bottomHeight - SizeUtils.dp2px(227) - descHeight - DeviceUtils.getNavigationBarHeight(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(), contentHeight);
                params.addRule(RelativeLayout.BELOW,R.id.recycleView_market_tab);
                layout_content.setLayoutParams(params);
                // Returning false cancels this drawing pass. The next pass draws with the new
                // layout params already applied.
                return false;
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        havedwarehouseWindowAdapter = new HavedwarehouseWindowAdapter(R.layout.list_havedwarehouse_window, mOrdersList);
        mProductMarketAdapter = new ProductMarketAdapter(R.layout.item_product_market, beanList);
        mRecyclerView.setAdapter(mProductMarketAdapter);
        // If quotes have already arrived, the strip is filled now and the first product becomes
        // the selection. Otherwise the strip stays empty until an event triggers
        // refreshMarketData.
        if (HLContants.PRODUCT_PRICE != null && HLContants.PRODUCT_PRICE.size() > 0) {
            beanList.clear();
            beanList.addAll(HLContants.PRODUCT_PRICE);
            if (beanList.size() > 0) {
                mProductName = beanList.get(0).name;
                mCurrentProductPopPrice = beanList.get(0).price;
            }
            setHaved();
            mHomeMarketBean = HLContants.PRODUCT_PRICE.get(0);
        }

        // Also called directly by refreshMarketData with a null view to select a product. It
        // updates the selection, the price and the contract, then reloads the descriptions and
        // every per-product request through switchProduct.
        mProductMarketAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Selecting the current product again does nothing. This also makes a programmatic
            // click on goodsPosition a no-op.
            if (goodsPosition == position) {
                return;
            }
            goodsPosition = position;
            mProductName = beanList.get(position).name;
            mCurrentProductPopPrice = beanList.get(position).price;
            mProductMarketAdapter.setSelect(position);
            if (adapter.getData().size() == 0) return;
            mHomeMarketBean = (HomeMarketBean) adapter.getData().get(position);
            // Publishes the selected product's previous close in HLContants, where other screens
            // can read it.
            HLContants.SELECTED_YESTERDAY_PRICE = String.valueOf(mHomeMarketBean.close);
            mContract = mHomeMarketBean.contract;
            getGoodsDescData();
            switchProduct();
            // An item strictly between the first fully visible and the last visible item stays
            // put; any other item is scrolled to the left edge. Example: with first 2 and last 5,
            // positions 3 and 4 stay, while 2 or 5 scrolls.
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                if (position > firstVisibleItemPosition && position < lastVisibleItemPosition) {
                } else {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                }
            }
        });

        GridLayoutManager mLayoutManagerTab = new GridLayoutManager(getContext(), titles.length);
        mRecycleViewMarketTab.setLayoutManager(mLayoutManagerTab);
        mRecycleViewMarketTab.setHasFixedSize(true);
        mTabAdapter = new ProductTabAdapter(R.layout.item_product_market_tab, Arrays.asList(titles));
        mTabAdapter.setSelectedProduct(0);//默认分时选中
        mRecycleViewMarketTab.setAdapter(mTabAdapter);
        // Also invoked directly from the iv_switch click with position 0 and a null view, which
        // rebuilds the time-sharing chart.
        mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //周期选中更换背景颜色
                mTabAdapter.setSelectedProduct(position);
                // The highlight changes even without a contract, but the chart is swapped only
                // when a contract is known.
                if (mHomeMarketBean == null || TextUtils.isEmpty(mHomeMarketBean.contract))
                    return;
                // Tab 0 chooses between the two time-sharing fragments based on the switch icon's
                // selected state. "rest" is true when the quote's flag is 1.
                if (position == 0) {
                    switchIv.setVisibility(View.VISIBLE);
                    if (isHaveOrder) btn_hold_order.setVisibility(View.VISIBLE);
                    else btn_hold_order.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", mHomeMarketBean.contract);
                    bundle.putBoolean("rest", mHomeMarketBean.flag == 1);
                    if (switchIv.isSelected()) {
                        minuteHourFragment = MinuteHourFragmentNew.newInstance(bundle);
                    } else {
                        minuteHourFragment = MinuteHourFragment.newInstance(bundle);
                    }
                    minuteHourFragment.setArguments(bundle);
                    replaceFragment(minuteHourFragment, false);
                } else {
                    switchIv.setVisibility(View.INVISIBLE);
                    btn_hold_order.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", getIndexTypeByPosition(position));
                    bundle.putString("product_id", mHomeMarketBean.contract);
                    // A K-line fragment already on screen is also told about the new period by
                    // event, before the new fragment replaces it.
                    if (isTimeK) {
                        EventBusUtil.postEvent(EventBusCode.CHANGE_TIME_KLINE, bundle);
                    }
                    KLineFragment kLineFragment = KLineFragment.newInstance(bundle);
                    kLineFragment.setArguments(bundle);
                    replaceFragment(kLineFragment, true);
                }
            }
        });
        // The first chart is time-sharing for the first quote. The bundle stays empty when no
        // quote is known yet.
        Bundle bundle = new Bundle();
        if (mHomeMarketBean != null && !TextUtils.isEmpty(mHomeMarketBean.contract)) {
            bundle.putString("product_id", mHomeMarketBean.contract);
            bundle.putBoolean("rest", mHomeMarketBean.flag == 1);
        }
        minuteHourFragment = MinuteHourFragment.newInstance(bundle);
        minuteHourFragment.setArguments(bundle);
        replaceFragment(minuteHourFragment, false);
        AndroidUtil.setTextTypeface(mTxtOpenPrice, getContext());
        AndroidUtil.setTextTypeface(mTxtYesterdayClosePrice, getContext());
        AndroidUtil.setTextTypeface(mTxtHighestPrice, getContext());
        AndroidUtil.setTextTypeface(mTxtLowestPrice, getContext());
        AndroidUtil.setTextTypeface(txtBuyUpNumPercentage, getContext());
        AndroidUtil.setTextTypeface(txtBuyLowNumPercentage, getContext());
        // The negative button posts FIRST_BUY_ODER, and the positive one reloads product details
        // for the current contract.
        if (buyLimitDialog == null) {
            buyLimitDialog = new BuyLimitDialog(getContext());
            buyLimitDialog.setOnButtonClickListener(new BuyLimitDialog.OnButtonClickListener() {
                @Override
                public void onNegativeClick() {
                    EventBusUtil.postEvent(EventBusCode.FIRST_BUY_ODER);
                }

                @Override
                public void onPositiveClick() {
                    getProductInfo(mContract);
                }
            });
        }
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Logged-out users get the login dialog. Logged-in users get the holdings popup only when
        // orders for this contract are loaded, and a toast otherwise.
        btn_hold_order.setOnClickListener(v -> {
            if (!AndroidUtil.isLogin()) {
                showLoginRegister();
                return;
            }
            if (mOrdersList.size() > 0)
                mHavedWareHouseWindow();
            else Toaster.toast("当前种类无持有");
        });
    }

    /**
     * mContract must be set before the requests start, because each reply is compared with
     * mContract and dropped if they differ.
     */
    private void initValue() {
        if (HLContants.PRODUCT_PRICE != null && HLContants.PRODUCT_PRICE.size() > 0)
            mContract = HLContants.PRODUCT_PRICE.get(0).contract;
        CouponUtils.setCouponIcon(mContract, mLinCoupon, mFragmentMarketContainer);
        highLow(mContract);
        getProductInfo(mContract);
        KLineChartController.getInstance().setOnKlineOnTouchListener(mOnKLineTouchListener);
        getGoodsDescData();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (popupWindow != null) {
            popupWindow.dismiss();
            backgroundAlpha(1f);
        }
        if (customPopWindow != null) {
            customPopWindow.dismiss();
            backgroundAlpha(1f);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtils.IS_SHOW_ODER_DIALOG = false;
        if (DialogUtils.sOderDialog != null && DialogUtils.sOderDialog.isShowing()) {
            DialogUtils.sOderDialog.dismiss();
        }
    }

    @TargetApi(9)
    @Override
    public void onResume() {
        super.onResume();
        mHandle.post(mRunnable);
        monitor();
        KLineChartController.getInstance().setOnKlineOnTouchListener(mOnKLineTouchListener);
        getOrderUsedCoupon();
        highLow(mContract);
        if (!TextUtils.isEmpty(mContract) && mLinCoupon != null) {
            CouponUtils.setCouponIcon(mContract, mLinCoupon, mFragmentMarketContainer);
        }
        // An intent extra with this value scrolls the strip so index 1 sits at the left edge. The
        // extra is removed so this happens only once.
        if (getActivity().getIntent().getStringExtra("to_place_an_order") != null) {
            if (getActivity().getIntent().getStringExtra("to_place_an_order").equals("to_place_an_order")) {
                getActivity().getIntent().removeExtra("to_place_an_order");
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(1, 0);
            }
        }
        // Logged-out users see no hold button, even if orders were loaded earlier.
        if (!AndroidUtil.isLogin()) {
            btn_hold_order.setVisibility(View.GONE);
            isHaveOrder = false;
        }
        getProductInfo(mContract);
        checkTime();
        getFundList();
    }

    @Override
    public void onPause() {
        // Stops the one-second poll and the chart listener, closes the holdings popup and clears
        // its selection. Any exception from the dismissal is caught and ignored.
        super.onPause();
        mHandle.removeCallbacks(mRunnable);
        KLineChartController.getInstance().setOnKlineOnTouchListener(null);
        try {
            if (mHavedWareHouseCustomPopWindow != null && mHavedWareHouseCustomPopWindow.isShowing())
                mHavedWareHouseCustomPopWindow.dismiss();
            mSelectOrderIds.clear();
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.iv_switch, R.id.lin_buy_up, R.id.lin_buy_low, R.id.txt_goto_pendingorder})
    public void OnClick(View v) {
        if (DeviceUtils.isFastDoubleClick()) //防止快速点击
            return;
        switch (v.getId()) {
            // Coupons are refreshed before the login check. A logged-out tap only brings up the
            // login dialog.
            case R.id.lin_buy_low:
                getOrderUsedCoupon();
                if (!AndroidUtil.isLogin()) {
                    showLoginRegister();
                    return;
                }
                JSONObject object = new JSONObject();
                object.put("type", HaveOderBean.getIntID(mContract));
                HttpManager.getInstance().provideApiService().getCanBuy(object.toString())
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new CommonResponse<CanBuyBean>() {
                            @Override
                            public void onSucc(CanBuyBean purchaseBean) {
                                // An allowed buy opens the dialog once product details are loaded.
                                // A refusal with isNext shows the risk sheet for the returned
                                // level, and a refusal without it does nothing.
                                if (purchaseBean.isFlag()) {
                                    if (mProductListBeans != null && mProductListBeans.size() > 0) {
                                        // A dialog that is already showing is closed first,
                                        // because mBuyWindow returns at once while one is showing.
                                        custompopHide(customPopWindow != null && customPopWindow.isShowing());
                                        mBuyWindow(1);
                                    }
                                } else {
                                    if (!purchaseBean.isNext()) return;
                                    showRiskManagementPopup(purchaseBean.getLevel());
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                Toaster.toast(msg);
                            }
                        });
                break;
            case R.id.lin_buy_up:
                getOrderUsedCoupon();
                if (!AndroidUtil.isLogin()) {
                    showLoginRegister();
                    return;
                }
                JSONObject object2 = new JSONObject();
                object2.put("type", HaveOderBean.getIntID(mContract));
                HttpManager.getInstance().provideApiService().getCanBuy(object2.toString())
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new CommonResponse<CanBuyBean>() {
                            @Override
                            public void onSucc(CanBuyBean purchaseBean) {
                                if (purchaseBean.isFlag()) {
                                    if (mProductListBeans != null && mProductListBeans.size() > 0) {
                                        custompopHide(customPopWindow != null && customPopWindow.isShowing());
                                        mBuyWindow(2);
                                    }
                                } else {
                                    if (!purchaseBean.isNext()) return;
                                    showRiskManagementPopup(purchaseBean.getLevel());
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                Toaster.toast(msg);
                            }
                        });
                break;
            // Passes the opener of the pending-order popup as the callback to AndroidUtil.isLogin.
            case R.id.txt_goto_pendingorder:
                getOrderUsedCoupon();
                AndroidUtil.isLogin(getContext(), () -> {
                    showHangUnitPopup(false);
                });
                break;
            // Flips the icon's selected state and replays a tab-0 click, which rebuilds the chart
            // with the other time-sharing fragment.
            case R.id.iv_switch:
                switchIv.setSelected(!switchIv.isSelected());
                mTabAdapter.getOnItemClickListener().onItemClick(mTabAdapter, null, 0);
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = 17)
    @Override
    public void onEventMainThread(int eventCode, Bundle b) {
        switch (eventCode) {
            case EventBusCode.SHOW_VOUCHER:
            case EventBusCode.LOGIN_SUCCESS:
            case EventBusCode.LOGIN_OUT_APP:
                getOderLists();
                mOrdersList.clear();
                getProductInfo(mContract);
                getOrderUsedCoupon();
                BuyLimitDialog.buyLimiteContracts = "";
                BuyLimitDialog.isAgree = false;
                break;
            case EventBusCode.REFRESH_HAVED:
                refreshMarketData();
                break;
            // Stores the requested contract; refreshMarketData then finds it among the quotes,
            // selects it and clears the stored value.
            case EventBusCode.SELECTED_PRODUCT:
                selectedProduct = b.getString("ProductID");
                refreshMarketData();
                break;
            case EventBusCode.ENTRY_ORDERS_SUCCESS:
                showPendingOrderSuccess();
                break;
            // Locks the outer scroll view while the chart crosshair is visible. Events without a
            // bundle or without the key are ignored.
            case EventBusCode.CROSS_IS_VISIBILITY:
                if (null == b) return;
                if (!b.containsKey("is_visibility")) return;
                boolean is_visibility = b.getBoolean("is_visibility");
                nestedScrollView.setScrollingEnabled(!is_visibility);
                break;
            default:
                break;
        }
    }

    private void monitor() {
        // The root view must be focusable in touch mode and hold focus, or its key listener never
        // receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // While the guide has page locations, the first back press removes them, clears both
            // guide flags, lets the buy dialog close on outside taps again and consumes the event.
            // Later presses pass through.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (guidance == null) return false;
                if (null == guidance.preparePageLocations) return false;
                UserGuideLauncher.getInstance().del(guidance.preparePageLocations);
                guidance.preparePageLocations = null;
                SPUtil.setString(getActivity(), "display_quote_home_guide", "");
                SPUtil.setString(getActivity(), "show_market_bullet_window_guide", "");
                if (customPopWindow != null) {
                    customPopWindow.setCanceledOnTouchOutside(true);
                }
                return true;
            } else {
                return false;
            }
        });
    }


    /**
     * Copies the "1" value of display_quote_home_guide into show_market_bullet_window_guide, or
     * clears it. When the guide is on, the start is posted to the handler so it runs after the
     * current work on the main thread, and only when the main position is "1".
     */
    public void showGuide() {
        if (SPUtil.getString(getActivity(), "display_quote_home_guide", "").equals("1")) {
            SPUtil.setString(getActivity(), "show_market_bullet_window_guide", "1");
        } else {
            SPUtil.setString(getActivity(), "show_market_bullet_window_guide", "");
        }

        if (SPUtil.getString(getActivity(), "display_quote_home_guide", "").equals("1")) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(() -> {
                if (AndroidUtil.getMainPosition().equals("1")) {
                    guidance = new PurchaseNoviceGuidance(getActivity(), type -> mBuyWindow(type));
                    guidance.startPurchaseUserGuideFlow(mRecyclerView, mLinBuyLow, mLinBuyUp, top);
                }
            }, 0);
        }
    }

    /**
     * Opens the login dialog through this fragment's manager under a fixed tag.
     */
    public void showLoginRegister() {
        FragmentManager fm = getFragmentManager();
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(fm, "fragment_loginregister_dialog");
    }

    //持仓订单弹框
    @RequiresApi(api = 17)
    private void mHavedWareHouseWindow() {
        //check this popWindow exists
        if (mHavedWareHouseCustomPopWindow != null && mHavedWareHouseCustomPopWindow.isShowing())
            return;
        // A new popup view is inflated on each open, while the adapter and mOrdersList are reused.
        // The previous selection is cleared here and rebuilt below.
        mSelectOrderIds.clear();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_havedwarehouse, null);
        TextView txt_product_name = view.findViewById(R.id.txt_product_name);
        if (!TextUtils.isEmpty(mProductName))
            txt_product_name.setText(mProductName);
        txt_close = view.findViewById(R.id.txt_close);
        txt_close_date = view.findViewById(R.id.txt_close_date);

        checkbox_haved_all = view.findViewById(R.id.checkbox_haved_all);
        // The box has already toggled when this runs. Its new state is copied onto every order,
        // and mSelectOrderIds is rebuilt from the result.
        checkbox_haved_all.setOnClickListener(v -> {
            if (havedwarehouseWindowAdapter == null) return;
            if (mOrdersList.size() == 0) return;
            checkbox_haved_all.setChecked(checkbox_haved_all.isChecked());
            mSelectOrderIds.clear();
            for (HaveOderBean orderBean: mOrdersList) {
                if (orderBean.mHavedChecked != checkbox_haved_all.isChecked())
                    orderBean.mHavedChecked = checkbox_haved_all.isChecked();
                if (orderBean.mHavedChecked)
                    mSelectOrderIds.add(orderBean.order_no);
            }
            setHavedWarehouseValue();
            havedwarehouseWindowAdapter.notifyDataSetChanged();

        });
        txt_product_price = view.findViewById(R.id.txt_product_price);
        AndroidUtil.setBoldTextTypeface(txt_product_price);
        RecyclerView popwindow_listview = (RecyclerView) view.findViewById(R.id.popwindow_listview);
        popwindow_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        popwindow_listview.setAdapter(havedwarehouseWindowAdapter);
        // Only the first order starts checked. Example: with three orders, one is selected and the
        // button shows a count of 1.
        if (mOrdersList.size() > 0) {
            for (HaveOderBean bean : mOrdersList) {
                bean.mHavedChecked = false;
            }
            mOrdersList.get(0).mHavedChecked = true;
            mSelectOrderIds.add(mOrdersList.get(0).order_no);
        }
        setHavedWarehouseValue();
        txt_close.setEnabled(true);
        txt_close_date.setVisibility(View.GONE);
        // With a single order, that order is already checked, so the select-all box starts checked
        // as well.
        if (mOrdersList.size() == 1) {
            checkbox_haved_all.setChecked(true);
        }
        // Toggles the tapped row. b stays true only if every row is checked afterwards. Example:
        // rows [on, off, on] and a tap on row 1 gives all on, so select-all turns on; a tap on row
        // 0 instead gives b false.
        havedwarehouseWindowAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            mSelectOrderIds.clear();
            boolean b = true;
            for (int i = 0; i < mOrdersList.size(); i++) {
                if (i == position)
                    mOrdersList.get(i).mHavedChecked = !mOrdersList.get(i).mHavedChecked;
                if (!mOrdersList.get(i).mHavedChecked)
                    b = mOrdersList.get(i).mHavedChecked;
                if (mOrdersList.get(i).mHavedChecked)
                    mSelectOrderIds.add(mOrdersList.get(i).order_no);
            }
            setHavedWarehouseValue();
            checkbox_haved_all.setChecked(b);
        });
        // Fills the header price and the selected total now, instead of waiting for the next poll.
        if (mCurrentProductPopPrice != null)
            setPrice(mCurrentProductPopPrice);
        txt_close.setOnClickListener(v -> {
            if (DeviceUtils.isFastDoubleClick()) return;
            batchRemove();
        });
        view.findViewById(R.id.image_close).setOnClickListener(v -> {
            if (DeviceUtils.isFastDoubleClick(300)) return;
            if (mHavedWareHouseCustomPopWindow != null) {
                mHavedWareHouseCustomPopWindow.dismiss();
            }
        });
        txt_all_floating_money = view.findViewById(R.id.txt_all_floating_money);
        AndroidUtil.setTextTypeface(txt_all_floating_money, getActivity());
        // Full width, wrap-content height, focusable, with a darkened background and outside
        // touches allowed.
        mHavedWareHouseCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .create();
        mHavedWareHouseCustomPopWindow.show(getActivity());
    }

    @TargetApi(3)
    public void orderSuccessPopup(int type, double totalAmount, boolean isVouchers, String productName, String profitLoss, String price, String profitMoney, String flag, IsTalent isTalent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_order_success, null);
        TextView left = view.findViewById(R.id.tv_see_remark);
        TextView mProductName = view.findViewById(R.id.tv_product_name);
        TextView buyProfitLoss = view.findViewById(R.id.tv_profit_loss);
        TextView buyPrice = view.findViewById(R.id.tv_buy_price);
        TextView mProfitMoney = view.findViewById(R.id.tv_profit_money);
        LinearLayout linIstalent = view.findViewById(R.id.lin_istalent);
        CheckBox checkboxIstalent = view.findViewById(R.id.checkbox_istalent);

        // The section shows only for status "1", a non-coupon order and totalAmount/100 ≥ 120.
        // Example: 12000 gives 120 and shows it; 11900 gives 119 and hides it. showBuySuccess
        // passes null, which hides it.
        if (isTalent != null && !TextUtils.isEmpty(isTalent.getIsStatus()) && TextUtils.equals(isTalent.getIsStatus(), "1")
                && totalAmount / 100 >= 120 && !isVouchers) {
            linIstalent.setVisibility(View.VISIBLE);
            checkboxIstalent.setChecked(true);
        } else {
            checkboxIstalent.setChecked(false);
            linIstalent.setVisibility(View.GONE);
        }

        // Only type 1 fills the fields. Missing values become a single space, and a flag of "0"
        // picks the rise wording for the profit line while any other flag picks the fall wording.
        if (type == 1) {// 购买
            if (!TextUtils.isEmpty(productName))
                mProductName.setText(productName);
            else mProductName.setText(" ");
            if (!TextUtils.isEmpty(profitLoss))
                buyProfitLoss.setText(profitLoss);
            else buyProfitLoss.setText(" ");
            if (!TextUtils.isEmpty(price))
                buyPrice.setText(price);
            else buyPrice.setText(" ");
            if (!TextUtils.isEmpty(profitMoney)) {
                if (!TextUtils.isEmpty(flag) && "0".equals(flag))
                    mProfitMoney.setText(Html.fromHtml(this.getResources().getString(R.string.str_profit, "涨", profitMoney)));
                else
                    mProfitMoney.setText(Html.fromHtml(this.getResources().getString(R.string.str_profit, "跌", profitMoney)));
            } else {
                mProfitMoney.setText(" ");
            }
        }
        left.setOnClickListener(v -> orderSuccessPopupWindow.dismiss());
        // Posts two navigation events for the trade screen before closing.
        view.findViewById(R.id.tv_see_market).setOnClickListener(v -> {
            EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_THREE_WITHOUT_ACTION);
            EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_TRADE_POSITION);
            orderSuccessPopupWindow.dismiss();
        });
        view.findViewById(R.id.img_close).setOnClickListener(v -> orderSuccessPopupWindow.dismiss());
        orderSuccessPopupWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.popwin_anim_style)
                .setOutsideTouchable(true)
                .create();
        orderSuccessPopupWindow.showBottom(getActivity());
    }

    /*挂单弹框*/
    private void showHangUnitPopup(boolean isOther) {
        // A second call while the popup is open does nothing. Otherwise the server is asked
        // through getCanBuy whether a pending order is allowed, and a refusal with isNext shows
        // the risk sheet.
        if (popupWindow != null && popupWindow.isShowing()) return;
        JSONObject object = new JSONObject();
        object.put("type", HaveOderBean.getIntID(mContract));
        HttpManager.getInstance().provideApiService().getCanBuy(object.toString())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<CanBuyBean>() {
                    @Override
                    public void onSucc(CanBuyBean purchaseBean) {
                        if (purchaseBean.isFlag()) {
                            if (mProductListBeans != null && mProductListBeans.size() > 0) {
                                // isOther opens the popup for the fixed contract "XPT" and sets
                                // udType to 10 on dismiss. Otherwise it uses mContract.
                                if (isOther)
                                    popupWindow = new HangUnitPopupWindow(getActivity(), mProductListBeans, "XPT", 1, true);
                                else
                                    popupWindow = new HangUnitPopupWindow(getActivity(), mProductListBeans, mContract, 1, false);
                                // The window is dimmed to 0.2 while the popup is open, and both
                                // dismiss listeners restore it to 1 and refresh coupons.
                                backgroundAlpha(0.2f);
                                popupWindow.setBuyLimit(BuyLimitDialog.buyLimiteContracts);
                                // Resizes the popup when the soft keyboard opens, so its input
                                // fields stay visible.
                                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                if (isOther) {
                                    popupWindow.setOnDismissListener(() -> {
                                        backgroundAlpha(1f);
                                        udType = 10;
                                        getOrderUsedCoupon();
                                    });
                                } else {
                                    popupWindow.setOnDismissListener(() -> {
                                        backgroundAlpha(1f);
                                        getOrderUsedCoupon();
                                    });
                                }
                                popupWindow.showAtLocation(txtPendingOrder, Gravity.BOTTOM, 0, 0);
                            }
                        } else {
                            if (!purchaseBean.isNext()) return;
                            showRiskManagementPopup(purchaseBean.getLevel());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                });
    }

    /**
     * Shows the result sheet after a batch close. The views are wired after show, and their
     * listeners dismiss orderPopupWindow.
     */
    @RequiresApi(api = 17)
    //卖出订单
    private void showOrderClosePopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_order_close_out, null);
        orderPopupWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .create();
        orderPopupWindow.showBottom(getActivity());
        initOrderCloseView(contentView);

    }

    /**
     * Closes the pending popup and the buy dialog first, so the risk sheet is shown alone. num is
     * the level that confirmRelease later sends.
     */
    private void showRiskManagementPopup(int num) {
        if (popupWindow != null) popupWindow.dismiss();
        if (customPopWindow != null) customPopWindow.dismiss();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_risk_management_layout, null);
        riskManagementWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.popwin_anim_style)
                .create();
        riskManagementWindow.showBottom(getActivity());
        initRiskManagementView(contentView, num);
    }

    /**
     * Dismissing this tips sheet, by either button or outside, reopens the risk sheet with the
     * same level.
     */
    private void showRiskManagementTipsPopup(int num) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_risk_management_tips_layout, null);
        riskManagementTipsWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.popwin_anim_style)
                .setOnDissmissListener(() -> showRiskManagementPopup(num))
                .create();
        contentView.findViewById(R.id.close).setOnClickListener(v -> riskManagementTipsWindow.dismiss());
        contentView.findViewById(R.id.but).setOnClickListener(v -> riskManagementTipsWindow.dismiss());
        riskManagementTipsWindow.showBottom(getActivity());

    }

    @RequiresApi(api = 17)
    private void showPendingOrderSuccess() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_pendingorder_success, null);
        contentView.findViewById(R.id.txt_left).setOnClickListener(v -> pendingOrderSuccessPopWindow.dismiss());
        contentView.findViewById(R.id.txt_right).setOnClickListener(v -> {
            if (pendingOrderSuccessPopWindow != null && pendingOrderSuccessPopWindow.isShowing()) {
                pendingOrderSuccessPopWindow.dismiss();
                EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_TRADE_GUADAN);
            }
        });
        contentView.findViewById(R.id.img_close).setOnClickListener(v -> pendingOrderSuccessPopWindow.dismiss());
        pendingOrderSuccessPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.popwin_anim_style)
                .setOutsideTouchable(true)
                .create();
        pendingOrderSuccessPopWindow.showBottom(getActivity());
    }

    /**
     * Type 1 uses the buy-down layout and type 2 the buy-up layout. It does nothing while a dialog
     * is showing or before product details have loaded, because setContent reads
     * mProductListBeans.get(0).
     */
    private void mBuyWindow(int type) {
        if (customPopWindow != null && customPopWindow.isShowing()) return;
        if (mProductListBeans == null || mProductListBeans.size() == 0) return;
        View contentView = null;
        if (type == 1)
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_buy_uporlow_new_1, null);
        else
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_buy_uporlow_new_2, null);
        // The holder must exist before the dialog is built, because createCustomPopup's guide
        // branch uses buyWinowds.
        initBuyWindowsView(contentView, type);
        createCustomPopup(contentView);
    }

    @TargetApi(8)
    private void createCustomPopup(View contentView) {
        customPopWindow = null;
        if (null == customPopWindow) {
            customPopWindow = new Dialog(getActivity(), R.style.redpackage);
            customPopWindow.setCanceledOnTouchOutside(true);
        }
        // On dismiss the holder is dropped, so the next open binds the freshly inflated view, and
        // product details are reloaded for the current contract.
        customPopWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (buyWinowds != null) {
                    buyWinowds = null;
                }
                udType = 10;
                getProductInfo(mContract);
            }
        });
        customPopWindow.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                HttpManager.getInstance().provideApiService().requestRechargeText()
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new CommonResponse<String>() {
                            @Override
                            public void onSucc(String bean) {
                                if (buyWinowds != null) {
                                    if (customPopWindow != null && customPopWindow.isShowing()) {
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                            }
                        });
            }
        });
        customPopWindow.setContentView(contentView);
        Window dialogWindow = customPopWindow.getWindow();
        getActivity().getWindowManager();
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics d = getActivity().getResources().getDisplayMetrics();
        p.gravity = Gravity.BOTTOM;
        p.width = (int) d.widthPixels; // 宽度填充屏幕
        dialogWindow.setAttributes(p);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        customPopWindow.setCancelable(true);
        customPopWindow.setCanceledOnTouchOutside(true);
        if (!getActivity().isFinishing() && null != customPopWindow && !customPopWindow.isShowing())
            customPopWindow.show();
        // While the guide runs, the size grid expands to the full 1–10 list before the guide is
        // handed the dialog.
        if (guidance != null && guidance.mUserGuideListener != null) {
            if (buyWinowds != null && buyWinowds.pendingOrderBuySizeAdapter != null) {
                buyWinowds.pendingOrderBuySizeAdapter.setDatas(getData());
                buyWinowds.pendingOrderBuySizeAdapter.notifyDataSetChanged();
                buyWinowds.on_off_text.setText("收起");
                buyWinowds.on_off_img.setImageResource(R.mipmap.order_top);
            }
            guidance.mUserGuideListener.onDialogShowedAndUserGuideLaunch(customPopWindow);
        }
    }

    /**
     * Creates the holder only if none exists, so a dialog opened while an older holder survives
     * keeps the older bindings. It then applies the quote change, fills the content and starts the
     * coupon load.
     */
    private void initBuyWindowsView(View contentView, int type) {
        if (buyWinowds == null) {
            buyWinowds = new BuyWinowds(contentView, type);
        }
        if (currentBean != null) {
            buyWinowds.setDecline(currentBean.decline);
            buyWinowds.setPriceRight(currentBean.decline, currentBean.declinePercent);
        }
        buyWinowds.setContent();
        buyWinowds.setCoupon();
        // Up and down toggle views of this dialog, which setBuyTypeView recolours.
        lin_buy_up_img = contentView.findViewById(R.id.lin_buy_up_img);
        lin_buy_low_img = contentView.findViewById(R.id.lin_buy_low_img);
        linBuyLow = contentView.findViewById(R.id.lin_buy_low);
        linBuyUp = contentView.findViewById(R.id.lin_buy_up);
        txtBuyUpNumPercentage_ = contentView.findViewById(R.id.txt_buy_up_num_percentage);
        txtBuyLowNumPercentage_ = contentView.findViewById(R.id.txt_buy_low_num_percentage);
        buyUpTitleTv = contentView.findViewById(R.id.buy_up_title);
        buyDownTitleTv = contentView.findViewById(R.id.buy_down_title);
    }

    private BuyWinowds buyWinowds;

    /**
     * Holder for one buy dialog. Its fields are bound to that dialog's view. setContent wires the
     * lists and listeners, setCoupon loads balance and coupons, and setBuyData recomputes totals,
     * fees and the button label after every change.
     */
    class BuyWinowds {
        /**
         * "1" after the buy-down toggle and "2" after buy-up. toOder sends flag 0 for "2" and flag
         * 1 for anything else.
         */
        private String buyFlag;
        /**
         * Product id of the selected detail row. Ordering does nothing while it is empty.
         */
        private String selectedId = "";
        @BindView(R.id.txt_once_show_content)
        TextView txt_once_show_content;
        @BindView(R.id.back)
        View back;
        @BindView(R.id.txt_OrderWindows_Price)
        TextView txt_OrderWindows_Price;
        @BindView(R.id.price_right)
        TextView priceRightTv;
        @BindView(R.id.HListView)
        HListView mHListView;
        @BindView(R.id.noGridView)
        NoScrollGridView noScrollGridView;
        @BindView(R.id.lin_buy_up)
        LinearLayout mLinBuyUp;
        @BindView(R.id.txt_Available_money)
        TextView txt_Available_money;
        @BindView(R.id.txt_go_Recharge)
        TextView txtGoRecharge;
        @BindView(R.id.txt_hold_fee)
        TextView txt_hold_fee;//延期费
        @BindView(R.id.txt_construction_fee)
        TextView txt_construction_fee;//服务费
        @BindView(R.id.txt_allneed_money)
        TextView txt_allneed_money; //总计金额
        @BindView(R.id.txt_profit_money)
        TextView txtProfitMoney;
        @BindView(R.id.txt_loss_money)
        TextView txtLossMoney;
        @BindView(R.id.txt_product_name)
        TextView txt_product_name;
        @BindView(R.id.txt_start_buy)
        TextView txtStartBuy;//开始购买
        @BindView(R.id.on_off_text)
        TextView on_off_text;
        @BindView(R.id.on_off_img)
        ImageView on_off_img;
        @BindView(R.id.on_off)
        View on_off;
        @BindView(R.id.txt_hint_loss_profit)
        TextView txt_hint_loss_profit; //止盈止损
        @BindView(R.id.checkbox_coupon)
        CheckBox mCheckboxCoupon;
        @BindView(R.id.checkbox_available_balance)
        CheckBox mCheckboxAvailableBalance;
        @BindView(R.id.txt_coupon_size)
        TextView txt_coupon_size;//优惠券个数
        @BindView(R.id.late_check)
        CheckBox lateCb;
        @BindView(R.id.tv_gd_yq)
        TextView mDeferredStatement;
        @BindView(R.id.layout_buy_limit)
        View buyLimitLayout;
        @BindView(R.id.rl_available_balance)
        RelativeLayout rl_available_balance;
        @BindView(R.id.gd_tip)
        TextView gdTipTv;
        @BindView(R.id.gd_tip2)
        TextView gdTipTv2;
        @BindView(R.id.iv_arrow)
        ImageView iv_arrow;
        @BindView(R.id.rel_once_recharge)
        RelativeLayout rel_once_recharge;
        @BindView(R.id.tv_commodity_details)
        View mCommodityDetails; //查看商品详情
        @BindView(R.id.tv_yuan_symbol)
        TextView tvSymbol;
        /**
         * Horizontal list of product detail rows. setCoupon2 marks on these rows which ones a
         * coupon covers.
         */
        private ProductDetailPopAdapter mDetailPopAdapter;
        private ProductDetailBean mProductDetailBean;
        /**
         * Quantity grid. getOnClick is the chosen quantity used as the order lot count, and
         * getPriceTimes feeds the per-point tip.
         */
        public PendingOrderBuySizeAdapter pendingOrderBuySizeAdapter;
        @BindView(R.id.txt_buy_up_num_percentage)
        TextView mTxtBuyUpNumPercentage;
        @BindView(R.id.txt_buy_low_num_percentage)
        TextView mTxtBuyLowNumPercentage;

        /**
         * Shows the latest price, or hides the view until a price is known.
         */
        public void setPriceCurrent() {
            if (mCurrentProductPopPrice != null) {
                txt_OrderWindows_Price.setVisibility(View.VISIBLE);
                txt_OrderWindows_Price.setText(PriceCalculationUtils.formatDouble(mCurrentProductPopPrice));
            } else {
                txt_OrderWindows_Price.setVisibility(View.GONE);
            }
        }

        /**
         * Red for a positive change, green for a negative one and grey for zero. decline must be
         * numeric text, because Double.parseDouble throws otherwise.
         */
        public void setDecline(String decline) {
            if (Double.parseDouble(decline) > 0) {
                txt_OrderWindows_Price.setTextColor(Color.parseColor("#FF424A"));
            } else if (Double.parseDouble(decline) < 0) {
                txt_OrderWindows_Price.setTextColor(Color.parseColor("#0cb46a"));
            } else {
                txt_OrderWindows_Price.setTextColor(Color.parseColor("#666666"));
            }
        }

        @OnClick({R.id.back, R.id.lin_buy_low, R.id.lin_buy_up, R.id.lin_coupon, R.id.txt_start_buy, R.id.lin_use_balance,
                R.id.txt_go_Recharge, R.id.on_off, R.id.tv_gd_yq, R.id.tv_commodity_details})
        public void OnClickView(View view) {
            if (DeviceUtils.isFastDoubleClick()) //防止快速点击
                return;
            switch (view.getId()) {
                case R.id.back:
                    custompopHide(!(customPopWindow == null));
                    break;
                // Choosing the direction already shown is ignored. Otherwise the button label
                // resets, the toggles are recoloured and the totals and tip are recomputed.
                case R.id.lin_buy_low:
                    if (DeviceUtils.isFastDoubleClick())
                        return;
                    if (TextUtils.equals("1", buyFlag)) return;
                    txtStartBuy.setText("下单");
                    buyFlag = "1";
                    setBuyTypeView(1);
                    refreshTip();
                    break;
                case R.id.lin_buy_up:
                    if (DeviceUtils.isFastDoubleClick())
                        return;
                    if (TextUtils.equals("2", buyFlag)) return;
                    txtStartBuy.setText("下单");
                    buyFlag = "2";
                    setBuyTypeView(2);
                    refreshTip();
                    break;
                // With matching coupons, switching to coupon payment also turns off deferred
                // delivery and unchecks balance payment.
                case R.id.lin_coupon:
                    if (mCouponsList != null && mCouponsList.size() > 0) {
                        if (!mCheckboxCoupon.isChecked()) {
                            if (lateCb.isChecked()) lateCb.setChecked(false);
                            mCheckboxAvailableBalance.setChecked(false);
                            mCheckboxCoupon.setChecked(true);
                        }
                    }
                    break;
                // Switching to balance payment restores deferred delivery to the first product
                // row's default. Like the coupon case, it acts only when matching coupons exist.
                case R.id.lin_use_balance:
                    if (mCouponsList != null && mCouponsList.size() > 0) {
                        if (!mCheckboxAvailableBalance.isChecked()) {
                            mCheckboxAvailableBalance.setChecked(true);
                            mCheckboxCoupon.setChecked(false);
                            if (mProductListBeans != null && mProductListBeans.size() > 0)
                                lateCb.setChecked(mProductListBeans.get(0).isDefault);
                        }
                    }
                    break;
                case R.id.txt_start_buy:
                    //下单
                    if (TextUtils.isEmpty(selectedId)) return;
                    // Opens recharge when the label equals butStr or the recharge text, and places
                    // the order otherwise. Example: setBuyData puts butStr on the button when the
                    // total exceeds the balance, so the same tap then leads to recharge.
                    if (butStr == null || !txtStartBuy.getText().equals(butStr)) {
                        if (txtStartBuy.getText().equals("去充值")) {
                            startIntent(RechargeActivityNew.class);
                        } else {
                            toOder(mCheckboxCoupon, selectedId, buyFlag, pendingOrderBuySizeAdapter.getOnClick(), lateCb.isChecked());
                        }
                    } else
                        startIntent(RechargeActivityNew.class);
                    break;
                case R.id.txt_go_Recharge:
                    // The link does nothing while it shows the insufficient-balance text that
                    // setBuyData sets.
                    if (txtGoRecharge.getText().equals("余额不足"))
                        return;
                    startIntent(RechargeActivityNew.class);
                    break;
                case R.id.on_off:
                    // Switches between the short size list 1, 3, 5, 7, 10 and the full list 1 to
                    // 10, updating the label and icon.
                    if (on_off_text.getText().toString().equals("更多份数")) {
                        pendingOrderBuySizeAdapter.setDatas(getData());
                        pendingOrderBuySizeAdapter.notifyDataSetChanged();
                        on_off_text.setText("收起");
                        on_off_img.setImageResource(R.mipmap.order_top);
                    } else {
                        pendingOrderBuySizeAdapter.setDatas(getShrinkData());
                        pendingOrderBuySizeAdapter.notifyDataSetChanged();
                        on_off_text.setText("更多份数");
                        on_off_img.setImageResource(R.mipmap.order_bottom);
                    }
                    break;
                case R.id.tv_gd_yq:
                    DialogUtils.showDeferredDialog(getActivity());
                    break;
                case R.id.tv_commodity_details:
                    DialogUtils.showEnjoymentDialog(getActivity());
                    break;
                default:
                    break;
            }
        }

        /**
         * For either direction with a selected row, shows the earning per point as plRatio ×
         * getPriceTimes with two decimals. Example: 0.5 × 3 = 1.50. Product.valueOf needs
         * mContract to name a Product constant.
         */
        private void refreshTip() {
            if ("2".equals(buyFlag)) {
                if (mProductDetailBean != null) {
                    double v = mProductDetailBean.plRatio * pendingOrderBuySizeAdapter.getPriceTimes();
                    String text = "<font color='#333333'>原料价格涨1点可赚</font><font color='#F35653'>" + NumberUtils.doubleFormat2(v) + "元</font>";
                    gdTipTv.setText(Html.fromHtml(text));
                    if (Product.valueOf(mContract) == Product.XPT) {
                        gdTipTv2.setText("(波动0.01点为1点)");
                    } else if (Product.valueOf(mContract) == Product.TKC) {
                        gdTipTv2.setText("");
                    } else {
                        gdTipTv2.setText("");
                    }
                    txtStartBuy.setBackgroundResource(R.drawable.shape_347fff_24dp);
                }

            }
            if ("1".equals(buyFlag)) {
                if (mProductDetailBean != null) {
                    double v = mProductDetailBean.plRatio * pendingOrderBuySizeAdapter.getPriceTimes();
                    String text = "<font color='#333333'>原料价格跌1点可赚</font><font color='#F35653'>" + NumberUtils.doubleFormat2(v) + "元</font>";
                    gdTipTv.setText(Html.fromHtml(text));
                    gdTipTv.setText(Html.fromHtml(text));
                    if (Product.valueOf(mContract) == Product.XPT) {
                        gdTipTv2.setText("(波动0.01点为1点)");
                    } else if (Product.valueOf(mContract) == Product.TKC) {
                        gdTipTv2.setText("");
                    } else {
                        gdTipTv2.setText("");
                    }
                    txtStartBuy.setBackgroundResource(R.drawable.shape_347fff_24dp);
                }
            }
            // Repeats the selected row's rise and fall percentages in the profit and loss limit
            // hint.
            if (mProductDetailBean != null)
                txt_hint_loss_profit.setText("现金订购默认上限" + mProductDetailBean.getRisePoints() + "%,下限" + mProductDetailBean.getFallPoints() + "%,可在订单页修改");
        }

        public ProductDetailBean getBean() {
            return mProductDetailBean;
        }

        /**
         * Binds this holder to the given dialog view and takes the direction from type, so its
         * fields belong to that view only.
         */
        public BuyWinowds(View view, int type) {
            buyFlag = type + "";
            ButterKnife.bind(this, view);
        }

        /**
         * Expects mProductListBeans to hold at least one row, which mBuyWindow checks. The first
         * row becomes the selection, quantity starts at 1 and the short size list is shown.
         */
        public void setContent() {
            AndroidUtil.setBoldTextTypeface(txt_OrderWindows_Price);
            if (BuyLimitDialog.buyLimiteContracts != null && BuyLimitDialog.buyLimiteContracts.contains(mContract)) {
            }
            buyLimitLayout.setVisibility(View.GONE);
            mCommodityDetails.setVisibility(View.INVISIBLE);
            mDetailPopAdapter = new ProductDetailPopAdapter();
            mHListView.setAdapter(mDetailPopAdapter);
            pendingOrderBuySizeAdapter = new PendingOrderBuySizeAdapter();
            noScrollGridView.setAdapter(pendingOrderBuySizeAdapter);
            pendingOrderBuySizeAdapter.setDatas(getShrinkData());
            pendingOrderBuySizeAdapter.setOnClick(1);
            pendingOrderBuySizeAdapter.setBuyType(buyFlag);
            mDetailPopAdapter.setBuyType(buyFlag);
            mDetailPopAdapter.setmBean(mProductListBeans.get(0));
            setPriceCurrent();
            // A zero balance greys the balance row. Otherwise the amount is shown in the red
            // colour resource.
            if (0 == AppConstants.User.userBalance) {
                txt_Available_money.setTextColor(Color.parseColor("#959AA0"));
                mCheckboxAvailableBalance.setTextColor(Color.parseColor("#959AA0"));
                tvSymbol.setTextColor(Color.parseColor("#959AA0"));
            } else {
                int color = txt_Available_money.getResources().getColor(R.color.color_FF424A);
                txt_Available_money.setTextColor(color);
                mCheckboxAvailableBalance.setTextColor(Color.parseColor("#2A2A2C"));
                tvSymbol.setTextColor(color);
            }
            txt_Available_money.setText("¥ " + AppConstants.User.userBalance);
            // Row taps reset quantity to 1 in coupon mode, show the details link only for usable
            // rows, and make the tapped row the selection. setCoupon reloads coupons because
            // coupon matching depends on the selected price.
            mDetailPopAdapter.setOnItemClickListener((position, isCanUse) -> {
                if (mCheckboxCoupon.isChecked()) {
                    pendingOrderBuySizeAdapter.setOnClick(1);
                }
                if (isCanUse) {
                    mCommodityDetails.setVisibility(View.VISIBLE);
                } else {
                    mCommodityDetails.setVisibility(View.INVISIBLE);
                }
                mProductDetailBean = mDetailPopAdapter.getData().get(position);
                if (mProductDetailBean != null && !TextUtils.isEmpty(mProductDetailBean.productId))
                    selectedId = mProductDetailBean.productId;
                setBuyData();
                refreshTip();
                setCoupon();
            });
            // Both branches do the same thing. The first cell holds quantity 1 in either list, and
            // with matching coupons it switches to coupon payment; any other cell leaves coupon
            // mode and restores the row's deferral default. Example: tapping 5 while paying by
            // coupon switches to balance with quantity 5.
            noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (pendingOrderBuySizeAdapter.getData().size() == 5) {
                        if (mCheckboxCoupon.isChecked()) {
                            if (position != 0) {
                                mCheckboxCoupon.setChecked(false);
                                mCheckboxAvailableBalance.setChecked(true);
                            }
                        } else {
                            if (position == 0) {
                                if (mCouponsList != null && mCouponsList.size() > 0) {
                                    mCheckboxCoupon.setChecked(true);
                                    mCheckboxAvailableBalance.setChecked(false);
                                    lateCb.setChecked(false);
                                }
                            }
                        }
                        if (position != 0) {
                            lateCb.setChecked(mProductDetailBean.isDefault);
                        }
                        // Set after the checkbox changes, because the coupon box's listener resets
                        // quantity to 1 and the tapped value has to win.
                        pendingOrderBuySizeAdapter.setOnClick(pendingOrderBuySizeAdapter.getData().get(position));
                    } else {
                        if (mCheckboxCoupon.isChecked()) {
                            if (position != 0) {
                                mCheckboxCoupon.setChecked(false);
                                mCheckboxAvailableBalance.setChecked(true);
                            }
                        } else {
                            if (position == 0) {
                                if (mCouponsList != null && mCouponsList.size() > 0) {
                                    mCheckboxCoupon.setChecked(true);
                                    mCheckboxAvailableBalance.setChecked(false);
                                    lateCb.setChecked(false);
                                }
                            }
                        }
                        if (position != 0) {
                            lateCb.setChecked(mProductDetailBean.isDefault);
                        }
                        pendingOrderBuySizeAdapter.setOnClick(pendingOrderBuySizeAdapter.getData().get(position));
                    }
                    setBuyData();
                    mDetailPopAdapter.setPriceTimes(pendingOrderBuySizeAdapter.getPriceTimes());
                    mDetailPopAdapter.notifyDataSetChanged();
                    refreshTip();
                }
            });
            // Deferred delivery cannot be turned on while paying by coupon. Such a change is
            // reverted with a toast, and any other change recomputes the totals.
            lateCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (mCheckboxCoupon.isChecked()) {
                            Toaster.toast("代金券暂不支持跨日");
                            buttonView.setChecked(false);
                            return;
                        }
                    }
                    setBuyData();
                    refreshTip();
                }
            });
            if (mSelectHighLowBean != null && !TextUtils.isEmpty(mSelectHighLowBean.getHigh()))
                mTxtBuyUpNumPercentage.setText(String.format("%s用户", mSelectHighLowBean.getHigh()));
            if (mSelectHighLowBean != null && !TextUtils.isEmpty(mSelectHighLowBean.getLow()))
                mTxtBuyLowNumPercentage.setText(String.format("%s用户", mSelectHighLowBean.getLow()));
            // The first row becomes the selection. It is highlighted by both its price and its id,
            // and its id is what an order sends.
            if (mProductListBeans != null && mProductListBeans.size() > 0) {
                mProductDetailBean = mProductListBeans.get(0);
                mDetailPopAdapter.setonClickSelected(mProductListBeans.get(0).price);
                mDetailPopAdapter.setOnClickSelectedProductId(mProductListBeans.get(0).productId);
                mDetailPopAdapter.setmBean(mProductListBeans.get(0));
                selectedId = mProductListBeans.get(0).productId;
                mDetailPopAdapter.setDatas(mProductListBeans);
                mDetailPopAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(mProductName))
                txt_product_name.setText(mProductName);

            AndroidUtil.setTextTypeface(txt_allneed_money, getActivity());
            AndroidUtil.setTextTypeface(txt_Available_money, getActivity());
            // The balance box is never toggled by the user directly. It changes only as the
            // opposite of the coupon box.
            mCheckboxAvailableBalance.setEnabled(false);
            // Every change of the coupon box resets quantity to 1 and recomputes the totals, then
            // recolours the two payment rows.
            mCheckboxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    pendingOrderBuySizeAdapter.setOnClick(1);
                    setBuyData();
                    if (isChecked) {
                        int color = buttonView.getResources().getColor(R.color.color_959AA0);
                        int color_black = buttonView.getResources().getColor(R.color.black);
                        mCheckboxAvailableBalance.setTextColor(color);
                        tvSymbol.setTextColor(color);
                        txt_Available_money.setTextColor(color);
                        mCheckboxCoupon.setTextColor(color_black);
                    } else {
                        int color_black = buttonView.getResources().getColor(R.color.black);
                        int color = buttonView.getResources().getColor(R.color.color_FF424A);
                        int color1 = buttonView.getResources().getColor(R.color.color_959AA0);
                        mCheckboxAvailableBalance.setTextColor(color_black);
                        tvSymbol.setTextColor(color);
                        txt_Available_money.setTextColor(color);
                        mCheckboxCoupon.setTextColor(color1);
                        txt_coupon_size.setTextColor(color1);
                    }
                }
            });
            if (isShowGuide) {

                noScrollGridView.setEnabled(false);
                txtGoRecharge.setClickable(false);
                mLinBuyUp.setEnabled(false);
                mLinBuyLow.setEnabled(false);
            } else {
                noScrollGridView.setEnabled(true);
                txtGoRecharge.setClickable(true);
                mLinBuyUp.setEnabled(true);
                mLinBuyLow.setEnabled(true);
            }

            setBuyTypeView(Integer.parseInt(buyFlag));

            setCoupon();

            // mCouponsList still holds the last completed coupon load here, because the setCoupon
            // call above answers later. When it has coupons, deferral starts off.
            boolean isDefault = mDetailPopAdapter.getBean().isDefault;
            if (mCouponsList.size() > 0)
                isDefault = false;

            lateCb.setChecked(isDefault);

            setBuyData();

            refreshTip();

            rl_available_balance.setVisibility(View.VISIBLE);
            // The second tip line is visible for XPT, TKC and any contract Product.isNCP accepts,
            // and invisible (space kept) otherwise.
            if (Product.valueOf(mContract) == Product.XPT) {
                gdTipTv2.setVisibility(View.VISIBLE);
            } else if (Product.valueOf(mContract) == Product.TKC) {
                gdTipTv2.setVisibility(View.VISIBLE);
            } else if (Product.isNCP(mContract)) {
                gdTipTv2.setVisibility(View.VISIBLE);
            } else {
                gdTipTv2.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Passes the direction to both adapters and highlights the chosen toggle: a filled red
         * button for up, a filled green one for down, with the other tinted. It ends by
         * recomputing the totals.
         */
        private void setBuyTypeView(int type) {
            pendingOrderBuySizeAdapter.setBuyType(type + "");
            mDetailPopAdapter.setBuyType(type + "");
            if (type == 2) {
                if (linBuyUp != null && txtBuyUpNumPercentage_ != null) {
                    linBuyUp.setBackgroundResource(R.drawable.shape_4dp_ff424a);
                    txtBuyUpNumPercentage_.setTextColor(getResources().getColor(R.color.white));
                    buyUpTitleTv.setTextColor(getResources().getColor(R.color.white));
                    lin_buy_up_img.setImageResource(R.mipmap.purchase_up);
                }
                if (linBuyLow != null && txtBuyLowNumPercentage_ != null) {
                    linBuyLow.setBackgroundResource(R.drawable.shape_4dp_ddf4ee);
                    txtBuyLowNumPercentage_.setTextColor(getResources().getColor(R.color.color_0BB483));
                    buyDownTitleTv.setTextColor(getResources().getColor(R.color.color_0BB483));
                    lin_buy_low_img.setImageResource(R.mipmap.purchase_down_hui);
                }
            } else {
                if (linBuyLow != null && txtBuyLowNumPercentage_ != null) {
                    linBuyLow.setBackgroundResource(R.drawable.shape_4dp_0cb46a);
                    txtBuyLowNumPercentage_.setTextColor(getResources().getColor(R.color.white));
                    buyDownTitleTv.setTextColor(getResources().getColor(R.color.white));
                    lin_buy_low_img.setImageResource(R.mipmap.purchase_down);
                }
                if (linBuyUp != null && txtBuyUpNumPercentage_ != null) {
                    linBuyUp.setBackgroundResource(R.drawable.shape_4dp_1af35653);
                    txtBuyUpNumPercentage_.setTextColor(getResources().getColor(R.color.color_F35653));
                    buyUpTitleTv.setTextColor(getResources().getColor(R.color.color_F35653));
                    lin_buy_up_img.setImageResource(R.mipmap.purchase_up_hui);
                }
            }
            setBuyData();
        }

        /**
         * Reloads the user profile. The global coupon list is reset before anything else, so a
         * reply without coupons leaves none stored. A failed request only clears that global list
         * and leaves the dialog unchanged.
         */
        @SuppressLint("CheckResult")
        public void setCoupon() {
            HttpManager.getInstance().provideApiService().userInfo()
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<HLUserInfoEntity>() {

                        @Override
                        public void onSucc(HLUserInfoEntity bean) {
                            AppConstants.User.initCouponList(null);
                            if (bean == null) {
                                setCoupon2();
                                return;
                            }
                            AppConstants.User.initUserBalance(bean.getBallance());
                            if (bean.getCoupons() == null) {
                                setCoupon2();
                                return;
                            }
                            if (bean.getCoupons().size() < 1) {
                                setCoupon2();
                                return;
                            }
                            AppConstants.User.initCouponList(bean.getCoupons());
                            setCoupon2();
                        }

                        // Rebuilds mCouponsList from the global coupons and marks covered rows,
                        // then switches the payment mode and the deferral box to match.
                        private void setCoupon2() {
                            mCouponsList.clear();
                            if (AppConstants.User.couponList != null) {
                                if (AppConstants.User.couponList.size() > 0) {
                                    for (HLUserInfoEntity.CouponBean beans : AppConstants.User.couponList) {
                                        if (mDetailPopAdapter != null) {
                                            double price = mDetailPopAdapter.getBean().price;
                                            for (int i = 0; i < mDetailPopAdapter.getData().size(); i++) {
                                                // A coupon marks every row whose price equals its
                                                // amount exactly, but joins mCouponsList only when
                                                // it also equals the selected row's price. Example:
                                                // rows 80 and 200, 200 selected, coupons 80 and 200:
                                                // both rows are marked and only the 200 coupon
                                                // counts.
                                                if (beans.getAmount() == mDetailPopAdapter.getData().get(i).price) {
                                                    double price2 = mDetailPopAdapter.getData().get(i).price;
                                                    if (price == price2) {
                                                        mCouponsList.add(beans);
                                                    }
                                                    mDetailPopAdapter.getData().get(i).isCoupons = true;
                                                }
                                                mDetailPopAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                } else {
                                    isCouponNull();
                                }
                            } else {
                                isCouponNull();
                            }
                            // Matching coupons turn on coupon mode with quantity 1. Without them
                            // the dialog pays from the balance and shows the no-coupon label.
                            if (mCouponsList != null && mCouponsList.size() > 0) {
                                txt_coupon_size.setText(String.format("%s张代金券", mCouponsList.size()));
                                txt_coupon_size.setTextColor(Color.parseColor("#2A2A2C"));
                                mCheckboxCoupon.setTextColor(Color.parseColor("#2A2A2C"));
                                mCheckboxCoupon.setChecked(true);
                                mCheckboxAvailableBalance.setChecked(false);
                                if (pendingOrderBuySizeAdapter != null) {
                                    pendingOrderBuySizeAdapter.setOnClick(1);
                                    mDetailPopAdapter.setPriceTimes(pendingOrderBuySizeAdapter.getPriceTimes());
                                }
                            } else {
                                mCheckboxCoupon.setChecked(false);
                                mCheckboxAvailableBalance.setChecked(true);
                                txt_coupon_size.setText("无代金券可用");
                                txt_coupon_size.setTextColor(Color.parseColor("#959AA0"));
                                mCheckboxCoupon.setTextColor(Color.parseColor("#959AA0"));
                            }
                            // Deferred delivery ends up off when coupons matched and on otherwise,
                            // overriding the row default applied in setContent.
                            if (mCouponsList.size() > 0) {
                                lateCb.setChecked(false);
                            } else {
                                lateCb.setChecked(true);
                            }
                        }

                        // Clears the coupon mark on every row when no coupons are stored.
                        private void isCouponNull() {
                            for (int i = 0; i < mDetailPopAdapter.getData().size(); i++) {
                                mDetailPopAdapter.getData().get(i).isCoupons = false;
                            }
                            mDetailPopAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            AppConstants.User.initCouponList(null);
                        }
                    });
        }

        /**
         * Recomputes the payable amount, fees and button labels from the payment mode, the
         * selected row, the quantity and the deferral box.
         */
        private void setBuyData() {
            mDeferredStatement.setVisibility(lateCb.isChecked() ? View.VISIBLE : View.GONE);
            // Coupon mode forces quantity 1, a zero total and zero service fee, and turns deferred
            // delivery off.
            if (mCheckboxCoupon.isChecked()) {
                pendingOrderBuySizeAdapter.setOnClick(1);
                txt_construction_fee.setText("(服务费：0元)");
                String moneyCount = "0";
                txt_allneed_money.setText(moneyCount);
                txt_hold_fee.setText("代金券下单不支持延期提货");
                mDeferredStatement.setVisibility(View.GONE);
                lateCb.setChecked(false);
                if (TextUtils.equals("2", buyFlag))
                    txtStartBuy.setText("下单");
                else
                    txtStartBuy.setText("下单");
            } else {
                mDeferredStatement.setVisibility(View.GONE);
                if (mDetailPopAdapter != null) {
                    if (lateCb.isChecked()) {
                        double maxLateFee = mProductDetailBean.maxLateFee;
                    }
                    // Total = row price × quantity, to two decimals. Example: 200 × 3 gives
                    // 600.00; with a balance of 500 the button gets butStr or the recharge label,
                    // and the link shows the insufficient-balance text.
                    double multiplyMoney = mDetailPopAdapter.getPrice();
                    double needCountMoney = multiplyMoney * pendingOrderBuySizeAdapter.getOnClick();
                    String moneyCount = NumberUtils.doubleFormat2(needCountMoney);
                    txt_allneed_money.setText(moneyCount);
                    if (needCountMoney > AppConstants.User.userBalance) {
                        if (butStr != null && !butStr.isEmpty())
                            txtStartBuy.setText(butStr);
                        else txtStartBuy.setText("去充值");
                        txtGoRecharge.setText("余额不足");
                        iv_arrow.setVisibility(View.GONE);
                    } else {
                        iv_arrow.setVisibility(View.VISIBLE);
                        if (TextUtils.equals("1", buyFlag)){
                            txtStartBuy.setText("下单");
                            txtGoRecharge.setText("去充值");
                        }
                        else {
                            txtStartBuy.setText("下单");
                            txtGoRecharge.setText("去充值");
                        }
                    }
                    // The frozen deferral fee and the service fee scale with quantity. Example:
                    // maxLateFee 10 and fee 2.5 at quantity 3 give 30 and 7.5.
                    if (mProductDetailBean != null) {
                        double maxLateFee = mProductDetailBean.maxLateFee * pendingOrderBuySizeAdapter.getOnClick();
                        if (lateCb.isChecked())
                            txt_hold_fee.setText(String.format("下单冻结%s元用于延期费", PriceCalculationUtils.formatDouble(maxLateFee)));
                        else
                            txt_hold_fee.setText("默认不延期提货，下单后无法更改");
                        double fee = mProductDetailBean.fee * pendingOrderBuySizeAdapter.getOnClick();
                        String feeStr = NumberUtils.doubleFormat1(fee);
                        txt_construction_fee.setText(String.format("(服务费：%s元)", feeStr));
                    }
                }
            }
        }

        /**
         * Shows the change and its percentage, separated by two spaces and coloured by the sign of
         * the change. It returns early if the view was not bound.
         */
        public void setPriceRight(String decline, String declinePercent) {
            if (priceRightTv == null) return;
            int color = getTextColor(decline);
            String str = decline + "  " + declinePercent;
            priceRightTv.setText(str);
            priceRightTv.setTextColor(color);
        }

        /**
         * A positive value is red, a negative one green and zero grey. Text that parses to NaN
         * fails every comparison and falls to the final grey branch.
         */
        private int getTextColor(String str) {
            double number = Double.valueOf(str);
            if (number > 0) {
                return Color.parseColor("#FF424A");
            } else if (number == 0) {
                return Color.parseColor("#666666");
            } else if (number < 0) {
                return Color.parseColor("#0cb46a");
            } else {
                return Color.parseColor("#666666");
            }
        }

    }

    /**
     * Runs after a new product is selected. The hold button stays hidden until orders for the new
     * contract arrive, the contract is saved as product_activity_id, and product details, the
     * chart, the coupon icon, buyer ratios and orders are reloaded. The poll is scheduled one
     * second later.
     */
    private void switchProduct() {
        udType = 10;
        btn_hold_order.setVisibility(View.GONE);
        SPUtil.setString(getActivity(), "product_activity_id", mContract);
        getProductInfo(mContract);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", mContract);
        EventBusUtil.postEvent(EventBusCode.REFRESH_KLINE, bundle);
        CouponUtils.setCouponIcon(mContract, mLinCoupon, mFragmentMarketContainer);
        highLow(mContract);
        getOderLists();
        mHandle.postDelayed(mRunnable, 1000);
        if (!TextUtils.isEmpty(mContract)
                && !TextUtils.isEmpty(BuyLimitDialog.buyLimiteContracts)
                && BuyLimitDialog.buyLimiteContracts.contains(mContract))
            buyLimitDialog.show();
    }

    //刷新最新的数据
    private void refreshMarketData() {
        // Re-reads the shared quote list. goodsPosition must be a valid index in it, because the
        // price is read at that index.
        final List<HomeMarketBean> datas = HLContants.PRODUCT_PRICE;
        if (datas == null || datas.size() <= 0) return;
        beanList.clear();
        beanList.addAll(datas);
        mCurrentProductPopPrice = beanList.get(goodsPosition).price;
        setHaved();
        // A contract stored by the SELECTED_PRODUCT event is selected through a replayed click,
        // then forgotten. If nothing is selected yet, the first quote is.
        int index = -1;
        for (HomeMarketBean market : datas) {
            if (!TextUtils.isEmpty(selectedProduct) && selectedProduct.equals(market.contract)) {
                index = datas.indexOf(market);
                break;
            }

        }
        if (mProductMarketAdapter != null) {
            if (index != -1) {
                selectedProduct = "";//重置
                mProductMarketAdapter.getOnItemClickListener().onItemClick(mProductMarketAdapter, null, index);
            } else {
                if (mHomeMarketBean == null && mProductMarketAdapter.getData().size() > 0) {
                    mHomeMarketBean = mProductMarketAdapter.getItem(0);
                    mProductMarketAdapter.getOnItemClickListener().onItemClick(mProductMarketAdapter, null, 0);
                }
            }
        }
        // For the selected contract, updates the header prices, the current quote, the open flag,
        // the floating profit, an open buy dialog, the market-closed state and an open pending
        // popup.
        for (HomeMarketBean market : datas) {
            if (mHomeMarketBean != null && TextUtils.equals(mHomeMarketBean.contract, market.contract)) {
                mHomeMarketBean = market;
                mTxtOpenPrice.setText(PriceCalculationUtils.formatDouble(market.open));
                HLContants.SELECTED_YESTERDAY_PRICE = String.valueOf(market.close);
                mTxtYesterdayClosePrice.setText(PriceCalculationUtils.formatDouble(market.close));
                mTxtLowestPrice.setText(PriceCalculationUtils.formatDouble(market.low));
                mTxtHighestPrice.setText(PriceCalculationUtils.formatDouble(market.high));
                currentBean = mHomeMarketBean;
                mProductFlag = market.flag;
                setPrice(mCurrentProductPopPrice);
                if (buyWinowds != null)
                    if (customPopWindow != null && customPopWindow.isShowing()) {
                        buyWinowds.setPriceCurrent();
                        buyWinowds.setDecline(market.decline);
                        buyWinowds.setPriceRight(market.decline, market.declinePercent);
                        buyWinowds.txt_product_name.setText(mProductName);
                    }
                checkTime();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.refreshProduct(market);
                }
            }
        }
    }

    /**
     * Marks each quote whose contract matches the type id of any order as held. Scanning stops at
     * the first quote with a null or empty contract and, per quote, at the first null order. This
     * method only ever sets the flag to true.
     */
    private void setHaved() {
        if (beanList == null) return;
        for (int j = 0; j < beanList.size(); j++) {
            if (beanList.get(j) == null || beanList.get(j).contract == null || beanList.get(j).contract.equals("")){
                break;
            } else {
                for (HaveOderBean oderBean: mOderBeans) {
                    if (oderBean == null) break;
                    if (TextUtils.equals(oderBean.getTypeId(),beanList.get(j).contract)){
                        beanList.get(j).isHaved = true;
                        break;
                    }
                }
            }
        }
        if (mProductMarketAdapter != null)
            mProductMarketAdapter.notifyDataSetChanged();
    }

    //检查是否休市
    private void checkTime() {
        // Finds the quote for mContract and picks the closed-market tip by product group.
        // Product.valueOf needs the contract to name a Product constant.
        if (HLContants.PRODUCT_PRICE == null || HLContants.PRODUCT_PRICE.size() <= 0) return;
        for (HomeMarketBean timeBean : HLContants.PRODUCT_PRICE) {
            if (TextUtils.equals(mContract, timeBean.contract)) {
                // A flag of 1 means open, which hides the tip, cover and shade and enables the
                // pending link. Closed does the reverse and also closes the pending popup and the
                // buy dialog.
                boolean isOpen = timeBean.flag == 1;
                String tip;
                Product product = Product.valueOf(timeBean.contract);
                if (product == Product.NID || product == Product.LME || product == Product.CAD) {
                    tip = RestTipSP.getNiZnCu();
                } else if (product == Product.XPT || product == Product.XAG) {
                    tip = RestTipSP.getPtAu();
                } else if (product == Product.TKC) {
                    tip = RestTipSP.getTKC();
                } else {
                    tip = RestTipSP.getOther();
                }
                closeTipTv.setText(tip);
                closeTipTv.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                cover.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                txtPendingOrder.setClickable(isOpen);
                orderShapeV.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                if (!isOpen) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (buyWinowds != null) {
                        if (customPopWindow != null && customPopWindow.isShowing()) {
                            customPopWindow.dismiss();
                            customPopWindow = null;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Records whether a K-line is now shown, then swaps the child fragment.
     * commitAllowingStateLoss lets this run after the state has been saved, at the cost of the
     * change not being restored.
     */
    protected void replaceFragment(Fragment fragment, boolean isTimeK) {
        if (null == mFragmentMarketContainer) return;
        this.isTimeK = isTimeK;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_market_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses the holdings popup's views, so it is called only while that popup is built. A non-empty
     * selection enables the close button with its count; an empty one disables it and shows the
     * date hint.
     */
    private void setHavedWarehouseValue() {
        if (havedwarehouseWindowAdapter != null) {
            havedwarehouseWindowAdapter.notifyDataSetChanged();
        }
        if (mSelectOrderIds != null && mSelectOrderIds.size() > 0) {
            txt_close.setEnabled(true);
            txt_close_date.setVisibility(View.GONE);
            txt_close.setText(String.format("快速退订(%s)", mSelectOrderIds.size()));
        } else {
            txt_close_date.setVisibility(View.VISIBLE);
            txt_close.setEnabled(false);
            txt_close.setText("快速退订");
        }
        if (mCurrentProductPopPrice != null) setPrice(mCurrentProductPopPrice);

    }

    //提示 卖出成功
    private void mTransferListSuccess() {
        // Closes the holdings popup, shows the close result on the UI thread and clears the
        // selection.
        if (mHavedWareHouseCustomPopWindow != null && mHavedWareHouseCustomPopWindow.isShowing()) {
            mHavedWareHouseCustomPopWindow.dismiss();
        }
        getActivity().runOnUiThread(() -> showOrderClosePopup());
        mSelectOrderIds.clear();
        txt_close.setEnabled(false);
        txt_close.setText("快速退订");
    }

    /**
     * Fills the risk sheet. The content link opens the tips sheet, which reopens this one when it
     * closes. The service link opens online service, and the confirm button sends num to
     * confirmRelease.
     */
    private void initRiskManagementView(View view, int num) {
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        TextView tv_online_service = view.findViewById(R.id.tv_online_service);
        title.setText(Html.fromHtml("您的账户资金风险过大，暂无法继续现金交易，为了不影响您订购，可点击下方<b>【确认解除】</b>按钮，按照流程<b>进行解冻</b>。"));
        content.setText(Html.fromHtml(this.getResources().getString(R.string.str_risk_management)));
        content.setOnClickListener(v -> {
            riskManagementWindow.dismiss();
            showRiskManagementTipsPopup(num);
        });
        tv_online_service.setOnClickListener(v -> {
            riskManagementWindow.dismiss();
            AndroidUtil.openService(getContext());
        });
        view.findViewById(R.id.yes).setOnClickListener(v -> {
            riskManagementWindow.dismiss();
            confirmRelease(num);
        });
        view.findViewById(R.id.close).setOnClickListener(v -> riskManagementWindow.dismiss());
        view.findViewById(R.id.no).setOnClickListener(v -> riskManagementWindow.dismiss());
    }

    /**
     * The content text and the market button post the same two navigation events. Only the market
     * button also closes the sheet.
     */
    private void initOrderCloseView(View contentView) {
        TextView content = contentView.findViewById(R.id.txt_content);
        content.setText(Html.fromHtml(this.getResources().getString(R.string.str_order_close_out)));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_THREE);
                EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_TRADE_ORDER);
            }
        });

        contentView.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderPopupWindow != null)
                    orderPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_see_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_see_market).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_THREE);
                EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_TRADE_ORDER);
                orderPopupWindow.dismiss();
            }
        });
    }

    /**
     * Does nothing when logged out. An empty list, or one whose first order has another contract,
     * hides the button. Otherwise the button gets the total and is shown only when its tag, set by
     * setPrice, equals mContract.
     */
    private void setHavedText(List<HaveOderBean> mOrdersList, double mSelectProductFloatingMoney) {
        if (!AndroidUtil.isLogin()) return;
        if (mOrdersList.size() == 0) {
            btn_hold_order.setVisibility(View.GONE);
            isHaveOrder = false;
        } else if (!TextUtils.equals(mContract, mOrdersList.get(0).getTypeId())) {
            btn_hold_order.setVisibility(View.GONE);
            isHaveOrder = false;
        } else if (mOrdersList.size() > 0) {
            if (mHavedWareHouseCustomPopWindow != null && mHavedWareHouseCustomPopWindow.isShowing()) {
                if (havedwarehouseWindowAdapter != null)
                    havedwarehouseWindowAdapter.notifyDataSetChanged();
            }
            btn_hold_order.setData(mSelectProductFloatingMoney);
            if (mContract.equals(btn_hold_order.getTag())) {
                isHaveOrder = true;
                btn_hold_order.setVisibility(View.VISIBLE);
            }
        } else {
            btn_hold_order.setVisibility(View.GONE);
            isHaveOrder = false;
        }
    }


    /**
     * Computes each order's floating profit at currentPrice, stores it on the order, then sums it
     * twice: over all orders for the hold button and over checked orders for the popup total.
     * open_price must be numeric text and type must be non-null.
     */
    private void setPrice(Double currentPrice) {
        if (currentBean != null) btn_hold_order.setTag(currentBean.contract);
        else btn_hold_order.setTag(null);
        List<HaveOderBean> mOrdersListnew = new ArrayList<>();
        for (HaveOderBean item : mOrdersList) {
            if (item == null) continue;
            // (current − open) × flu_price × quantity, and ×100 for type "21". Flag 0 gains when
            // the price is at or above open; any other flag gains when it is at or below. Example:
            // open 100, current 102, flu 5, quantity 2 gives +20 for flag 0 and −20 otherwise.
            double itemFloatingMoney = (currentPrice - Double.parseDouble(item.open_price)) * item.flu_price;
            itemFloatingMoney *= item.quantity;
            if (item.type.equals("21"))
                itemFloatingMoney *= 100;
            if (item.flag == 0) {
                if (currentPrice >= Float.parseFloat(item.open_price))
                    itemFloatingMoney = Math.abs(itemFloatingMoney);
                else
                    itemFloatingMoney = -Math.abs(itemFloatingMoney);
            } else {
                if (currentPrice <= Float.parseFloat(item.open_price))
                    itemFloatingMoney = Math.abs(itemFloatingMoney);
                else
                    itemFloatingMoney = -Math.abs(itemFloatingMoney);

            }
            item.strQuoteChange = itemFloatingMoney;
            item.mCurrentPrice = currentPrice;
            mOrdersListnew.add(item);
        }
        //hold float
        double mSelectProductFloatingMoney = 0;
        // A loss on an order with a coupon id counts as 0. Example: +20 on a cash order and −30 on
        // a coupon order total 20.
        for (HaveOderBean item : mOrdersListnew) {
            if (item == null) continue;
            if (item.strQuoteChange > 0) {
                mSelectProductFloatingMoney = (mSelectProductFloatingMoney + item.strQuoteChange);
            } else if (item.strQuoteChange < 0) {
                if (TextUtils.isEmpty(item.coupon_id)) {
                    mSelectProductFloatingMoney = (mSelectProductFloatingMoney + item.strQuoteChange);
                } else {
                    mSelectProductFloatingMoney = (mSelectProductFloatingMoney + 0);
                }
            } else {
                mSelectProductFloatingMoney = (mSelectProductFloatingMoney + item.strQuoteChange);
            }
        }
        setHavedText(mOrdersListnew, mSelectProductFloatingMoney);
        //quit float
        double mSelectProductPrice = 0;
        for (HaveOderBean item : mOrdersListnew) {
            if (item == null) continue;
            if (item.mHavedChecked) {
                if (item.strQuoteChange > 0) {
                    mSelectProductPrice = (mSelectProductPrice + item.strQuoteChange);
                } else if (item.strQuoteChange < 0) {
                    if (TextUtils.isEmpty(item.coupon_id)) {
                        mSelectProductPrice = (mSelectProductPrice + item.strQuoteChange);
                    } else {
                        mSelectProductPrice = (mSelectProductPrice + 0);
                    }
                } else {
                    mSelectProductPrice = (mSelectProductPrice + item.strQuoteChange);
                }
            }
        }

        // Popup values are written only while the holdings popup is showing. The total is red
        // above zero, green below and grey at zero.
        if (mHavedWareHouseCustomPopWindow != null && mHavedWareHouseCustomPopWindow.isShowing()) {
            if (txt_product_price != null)
                txt_product_price.setText(PriceCalculationUtils.formatDouble(currentPrice));
            if (txt_all_floating_money != null) {
                if (mSelectProductPrice > 0) {
                    PriceCalculationUtils.setYuanTextKeepTwo(getContext(), txt_all_floating_money, R.color.color_ff5050, mSelectProductPrice);
                } else if (mSelectProductPrice < 0) {
                    PriceCalculationUtils.setYuanTextKeepTwo(getContext(), txt_all_floating_money, R.color.color_22B642, mSelectProductPrice);
                } else {
                    PriceCalculationUtils.setYuanTextKeepTwo(getContext(), txt_all_floating_money, R.color.color_494A4B, mSelectProductPrice);
                }
            }
        }
    }

    /**
     * Callers pass true only when customPopWindow is not null, because it is dismissed without a
     * check. The field is cleared so the next open builds a new dialog.
     */
    private void custompopHide(boolean i) {
        if (i) {
            customPopWindow.dismiss();
            customPopWindow = null;
        }
    }

    private ProductMarketAdapter mProductMarketAdapter;

    /**
     * Rounds to the nearest pixel. Example: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds the success sheet from the order reply. A flag of "0" picks the first booking label,
     * and profitMoney = fluPrice × quantity, for example 5 × 3 = 15. The buy dialog closes first,
     * and a null isTalent keeps the talent section hidden.
     */
    private void showBuySuccess(PurchaseBean ordersBean) {
        String flag = ordersBean.getFlag().equals("0") ? "下单价预订" : "结算价预订";
        String price = " ";
        if (!TextUtils.isEmpty(ordersBean.getOpenPrice())) {
            if (!TextUtils.isEmpty(mContract))
                price = ordersBean.getOpenPrice();
        } else {
            price = " ";
        }
        String profitMoney = PriceCalculationUtils.formatDouble(Double.valueOf(ordersBean.getFluPrice()) * Double.valueOf(ordersBean.getQuantity()));
        if (!getActivity().isFinishing()) {
            custompopHide(!(customPopWindow == null));
            orderSuccessPopup(1, Double.valueOf(ordersBean.getAmount()), !TextUtils.isEmpty(ordersBean.getCouponId()), mProductName,
                    String.format("%s%s件", flag, ordersBean.getQuantity()), price, profitMoney, String.valueOf(ordersBean.getFlag()), null);
        }
        isShowGuide = false;
    }

    /**
     * Sets the alpha of the whole activity window: 0.2 while the pending popup is open and 1 to
     * restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    //获取订单 筛选出与当前选中品种一样的订单
    private void getOderLists() {
        // Skipped when logged out. A non-empty reply replaces mOderBeans and rebuilds mOrdersList
        // from the orders whose type id equals mContract.
        if (!AndroidUtil.isLogin()) return;
        HttpManager.getInstance().provideApiService().getOderList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<HaveOderBean>>() {
                    @Override
                    public void onSucc(List<HaveOderBean> oderBeans) {
                        if (oderBeans != null && oderBeans.size() > 0) {
                            mOderBeans.clear();
                            mOderBeans.addAll(oderBeans);
                            List<HaveOderBean> beans = new ArrayList<>(mOrdersList);
                            mOrdersList.clear();
                            for (HaveOderBean bean : oderBeans) {
                                if (mContract.equals(String.valueOf(bean.getTypeId())))
                                    mOrdersList.add(bean);
                            }
                            // Checkmarks carry over by position, not by order number, and only
                            // when the count is unchanged. Example: three orders before and after
                            // with the second checked keeps the second row checked.
                            if (beans.size() == mOrdersList.size()) {
                                for (int i = 0; i < mOrdersList.size(); i++) {
                                    mOrdersList.get(i).mHavedChecked = beans.get(i).mHavedChecked;
                                }
                            }
                        } else {
                            mOrdersList.clear();
                            mOderBeans.clear();
                        }
                        if (mOrdersList.size() == 0) {
                            btn_hold_order.setVisibility(View.GONE);
                            isHaveOrder = false;
                        }
                        // Runs even with no orders, so the hold button and popup totals are
                        // recomputed on every poll once a price is known.
                        if (mCurrentProductPopPrice != null) setPrice(mCurrentProductPopPrice);
                        // An open holdings popup refreshes its rows, or closes once no orders
                        // remain for this contract.
                        if (mHavedWareHouseCustomPopWindow != null && mHavedWareHouseCustomPopWindow.isShowing()) {
                            if (mOrdersList.size() > 0)
                                havedwarehouseWindowAdapter.notifyDataSetChanged();
                            else
                                mHavedWareHouseCustomPopWindow.dismiss();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure both lists are emptied and the hold button is hidden.
                        mOderBeans.clear();
                        mOrdersList.clear();
                        mProductMarketAdapter.notifyDataSetChanged();
                        setHavedText(mOrdersList, 0);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getFundList() {
        // Logged-out users and first-time rechargers get the label from getFirstRechargeIcon. A
        // "false" reply, or an error, sets the default recharge label.
        if (!AndroidUtil.isLogin()) {
            getFirstRechargeIcon();
            return;
        }
        HttpManager.getInstance().provideApiService().isFirstRecharge()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<String>() {
                    @Override
                    public void onSucc(String isFirst) {
                        if ("false".equals(isFirst)) {
                            butStr = "去充值";
                        } else getFirstRechargeIcon();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        butStr = "去充值";
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getFirstRechargeIcon() {
        // Sends an encrypted activity request for this seat and uses the returned title as butStr.
        // Request failures leave butStr unchanged, and a JSON error is caught and printed.
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("seatId", "28");
            HttpManager.getInstance().provideApiService().showActivity(DES3Utils.encryptMode(object.toString()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<AdvertisementBean>() {
                        @RequiresApi(api = 17)
                        @Override
                        public void onSucc(AdvertisementBean bean) {
                            butStr = bean.title;
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void highLow(String contract) {
        // Nothing is requested for an empty contract. A null reply or an error hides both ratio
        // labels, and a valid reply fills them.
        if (TextUtils.isEmpty(contract)) return;
        JSONObject object = new JSONObject();
        object.put("typeName", contract);
        HttpManager.getInstance().provideApiService().highLow(DES3Utils.encryptModeGet(object.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<HighLowBean>() {
                    @Override
                    public void onSucc(HighLowBean bean) {
                        // A late reply for a product that is no longer selected is dropped.
                        if (!contract.equals(mContract)) {
                            return;
                        }
                        if (bean != null) {
                            mSelectHighLowBean = bean;
                            HighLowUtils.setHighLow(bean, txtBuyUpNumPercentage, txtBuyLowNumPercentage);
                        } else {
                            txtBuyUpNumPercentage.setVisibility(View.GONE);
                            txtBuyLowNumPercentage.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        txtBuyUpNumPercentage.setVisibility(View.GONE);
                        txtBuyLowNumPercentage.setVisibility(View.GONE);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getOrderUsedCoupon() {
        if (!AndroidUtil.isLogin()) return;
        HttpManager.getInstance().provideApiService().userInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<HLUserInfoEntity>() {
                    @Override
                    public void onSucc(HLUserInfoEntity bean) {
                        if (bean != null) {
                            AppConstants.User.initUserBalance(bean.getBallance());
                            if (bean.getCoupons() != null) {
                                if (bean.getCoupons().size() > 0) {
                                    AppConstants.User.initCouponList(bean.getCoupons());
                                } else {
                                    AppConstants.User.initCouponList(null);
                                }
                            } else {
                                AppConstants.User.initCouponList(null);
                            }
                        } else {
                            AppConstants.User.initCouponList(null);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        AppConstants.User.initCouponList(null);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void toOder(CheckBox mCheckboxCoupon, String contract, String buyFlag, int lotNo, boolean isLate) {
        JSONObject object = new JSONObject();
        object.put("quantity", lotNo);
        if (buyFlag.equals("2")) {
            object.put("flag", 0);
        } else {
            object.put("flag", 1);
        }
        int lossL = SPStaticUtils.getInt("FallPoints" + contract, 0);
        int risingL = SPStaticUtils.getInt("RisePoints" + contract, 0);
        object.put("profitLimit", "100");
        object.put("lossLimit", "50");
        object.put("holdNight", isLate);
        if (buyWinowds == null) return;
        object.put("productId", contract);
        if (mCheckboxCoupon.isChecked()) {// using coupon
            if (mCouponsList != null && mCouponsList.size() > 0) {
                // Joins the matched coupon ids as "[a,b]". Example: ids 7 and 9 give "[7,9]".
                String ids = "[";
                for (int i = 0; i < mCouponsList.size(); i++) {
                    if (i == mCouponsList.size() - 1) {
                        ids = ids + mCouponsList.get(i).getId();
                    } else {
                        ids = ids + mCouponsList.get(i).getId() + ",";
                    }
                }
                ids = ids + "]";
                object.put("couponId", ids);
                JSONObject object2 = new JSONObject();
                // The limit lookup sends the first coupon's amount × 100 truncated to int.
                // Example: 80.0 gives "8000".
                object2.put("price", "" + (int) (mCouponsList.get(0).getAmount() * 100));
                HttpManager.getInstance().provideApiService().getCouponProfitAndLossLimit(object2.toString())
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribeWith(new CommonResponse<List<CouponLimit>>() {
                            @Override
                            public void onSucc(List<CouponLimit> couponLimits) {
                                if (couponLimits != null && couponLimits.size() > 0) {
                                    if (couponLimits.get(0) != null) {
                                        object.put("lossLimit", couponLimits.get(0).getLossLimit() + "");
                                        object.put("profitLimit", couponLimits.get(0).getProfitLimit() + "");
                                        // The reply's first entry replaces both limits, and a
                                        // coupon amount of exactly 80 forces both to "10". The
                                        // order is sent only when the reply has a non-null first
                                        // entry.
                                        if (mCouponsList.get(0).getAmount() == 80) {
                                            object.put("profitLimit", "10");
                                            object.put("lossLimit", "10");
                                        }
                                        placeOrder(object);
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                Toaster.toast(msg);
                            }
                        });
                // Returns so the coupon path places its order only from the reply, never also
                // below.
                return;
            }
        }
        placeOrder(object);
    }

    private void placeOrder(JSONObject object) {
        // Logged-out users are sent to the login screen with position 0, and nothing is sent.
        if (!AndroidUtil.isLogin()) {
            Intent intent = new Intent(getContext(), LoginAndRegisterActivity.class);
            intent.putExtra("login_register_position", 0);
            startActivity(intent);
            return;
        }
        HttpManager.getInstance().provideApiService().hlPurchase(DES3Utils.encryptMode(object.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<PurchaseBean>() {
                    @Override
                    public void onSucc(PurchaseBean purchaseBean) {

                        // A reply with open price, flu price, flag and quantity shows the full
                        // success sheet; anything else only toasts. Either way coupons refresh and
                        // the buy dialog closes, which also happens on error.
                        if (purchaseBean != null && !TextUtils.isEmpty(purchaseBean.getOpenPrice()) &&
                                !TextUtils.isEmpty(purchaseBean.getFluPrice()) &&
                                !TextUtils.isEmpty(purchaseBean.getFlag()) &&
                                !TextUtils.isEmpty(purchaseBean.getQuantity())) {
                            showBuySuccess(purchaseBean);
                        } else
                            Toaster.toast("下单成功");
                        getOrderUsedCoupon();
                        custompopHide(!(customPopWindow == null));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        custompopHide(!(customPopWindow == null));
                        Toaster.toast(msg);
                    }
                });
    }

    private void getProductInfo(String productId) {
        // The list is emptied at request time, so the buy and pending popups refuse to open until
        // this reply arrives. Errors leave it empty.
        if (TextUtils.isEmpty(productId)) return;
        mProductListBeans.clear();
        JSONObject object = new JSONObject();
        object.put("contracts", HaveOderBean.getID(productId));
        object.put("productId", HaveOderBean.getID(productId));
        HttpManager.getInstance().provideApiService().getProductDetail(DES3Utils.encryptMode(object.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<ProductDetailBean>>() {
                    @Override
                    public void onSucc(List<ProductDetailBean> beans) {
                        // A late reply for a product that is no longer selected is dropped.
                        if (beans != null && beans.size() > 0 && productId.equals(mContract)) {
                            for (int i = 0; i < beans.size(); i++) {
                                // Stores each product's fall and rise points under "FallPoints"
                                // and "RisePoints" plus its id, which toOder reads by the same
                                // keys.
                                SPStaticUtils.put("FallPoints" + beans.get(i).productId, beans.get(i).getFallPoints());
                                SPStaticUtils.put("RisePoints" + beans.get(i).productId, beans.get(i).getRisePoints());
                            }
                            mProductListBeans.clear();
                            mProductListBeans.addAll(beans);
                            if (udType == 3) {
                                showHangUnitPopup(true);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    /**
     * Shows the OHLC header while the chart crosshair selects a candle and hides it when nothing
     * is selected. The colours compare open with close and high with low.
     */
    private KLineChartController.onKLineOnTouchListener mOnKLineTouchListener = new KLineChartController.onKLineOnTouchListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onValueSelected(KLineBean data) {
            LogUtil.e("显示显示");
            mChartTopKLineLayout.setVisibility(View.VISIBLE);
            if (data.open >= data.close) {
                openTv.setTextColor(getResources().getColor(R.color.color_ff5376));
                closeTv.setTextColor(getResources().getColor(R.color.color_00ce64));
            } else {
                openTv.setTextColor(getResources().getColor(R.color.color_00ce64));
                closeTv.setTextColor(getResources().getColor(R.color.color_ff5376));
            }
            if (data.high >= data.low) {
                highTv.setTextColor(getResources().getColor(R.color.color_ff5376));
                lowTv.setTextColor(getResources().getColor(R.color.color_00ce64));
            } else {
                highTv.setTextColor(getResources().getColor(R.color.color_00ce64));
                lowTv.setTextColor(getResources().getColor(R.color.color_ff5376));
            }
            float risingPrice = data.close - data.open;
            String open, close, high, low, risingPriceStr;
            // NID, LME, CAD and XAG use doubleFormat2, and every other contract uses
            // doubleFormat2Fix.
            if (Product.NID == Product.valueOf(mContract) || Product.LME == Product.valueOf(mContract) || Product.CAD == Product.valueOf(mContract) || Product.XAG == Product.valueOf(mContract)) {
                open = NumberUtils.doubleFormat2(data.open);
                close = NumberUtils.doubleFormat2(data.close);
                high = NumberUtils.doubleFormat2(data.high);
                low = NumberUtils.doubleFormat2(data.low);
                risingPriceStr = NumberUtils.doubleFormat2(risingPrice);
            } else {
                open = NumberUtils.doubleFormat2Fix(data.open);
                close = NumberUtils.doubleFormat2Fix(data.close);
                high = NumberUtils.doubleFormat2Fix(data.high);
                low = NumberUtils.doubleFormat2Fix(data.low);
                risingPriceStr = NumberUtils.doubleFormat2Fix(risingPrice);
            }
            openTv.setText(open);
            closeTv.setText(close);
            highTv.setText(high);
            lowTv.setText(low);

            AndroidUtil.setTextTypeface(openTv, getContext());
            AndroidUtil.setTextTypeface(closeTv, getContext());
            AndroidUtil.setTextTypeface(highTv, getContext());
            AndroidUtil.setTextTypeface(lowTv, getContext());
            AndroidUtil.setTextTypeface(mRisePointsTV, getContext());
            AndroidUtil.setTextTypeface(pricePecentTv, getContext());

            mRisePointsTV.setTextColor(risingPrice >= 0 ? getResources().getColor(R.color.color_ff5376) : getResources().getColor(R.color.color_00ce64));
            mRisePointsTV.setText((risingPrice >= 0 ? "+" : "") + risingPriceStr);
            // Percent change against the open. Example: open 200 and close 203 give +1.5. With an
            // open of 0 the float division gives an infinite or NaN value instead of throwing.
            float pricePecent = (data.close - data.open) / data.open * 100;
            pricePecentTv.setTextColor(pricePecent >= 0 ? getResources().getColor(R.color.color_ff5376) : getResources().getColor(R.color.color_00ce64));
            pricePecentTv.setText((pricePecent >= 0 ? "+" : "") + NumberUtils.doubleFormat2Fix(pricePecent) + "%");

        }

        @Override
        public void onNothingSelected() {
            LogUtil.e("显示隐藏");
            mChartTopKLineLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Collects the id of each checked row. Example: ids 12 and 15 are sent as "[12,15]", with the
     * spaces of List.toString removed. Success runs the close-success flow, and no checked row
     * gives a toast.
     */
    private void batchRemove() {
        if (havedwarehouseWindowAdapter != null && havedwarehouseWindowAdapter.getData() != null &&
                havedwarehouseWindowAdapter.getData().size() > 0) {
            List<String> listId = new ArrayList<>();
            for (HaveOderBean bean : havedwarehouseWindowAdapter.getData()) {
                if (bean.mHavedChecked) {
                    listId.add(bean.id);
                }
            }
            if (listId.size() > 0) {
                JSONObject object = new JSONObject();
                object.put("orderids", listId.toString().replace(" ", ""));
                object.put("force", true);
                object.put("delivery", false);
                HttpManager.getInstance().provideApiService().batchRemove(DES3Utils.encryptMode(object.toString()))
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new CommonResponse<List<TransferListBean>>() {
                            @Override
                            public void onSucc(List<TransferListBean> s) {
                                mTransferListSuccess();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                Toaster.toast(msg);
                            }
                        });
            } else {
                Toaster.toast("未选择要退订的订单");
            }
        }
    }

    /**
     * Sends the risk level. On success it opens the goods details for the returned item, copying
     * its name into the retail name and passing "true" for isIndulge.
     */
    private void confirmRelease(int num) {
        JSONObject object = new JSONObject();
        object.put("level", num);
        HttpManager.getInstance().provideApiService().confirmRelease(DES3Utils.encryptMode(object.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<HomeMallGoodsBean>() {
                    @Override
                    public void onSucc(HomeMallGoodsBean s) {
                        Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                        s.setRetaillName(s.getName());
                        intent.putExtra("bean", s);
                        intent.putExtra("isIndulge", "true");
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                });
    }

    /**
     * The short size list has five entries. setContent's grid listener tells it from the full
     * ten-entry list by that size.
     */
    private List<Integer> getShrinkData() {
        List<Integer> data = new ArrayList<>();
        data.add(1);
        data.add(3);
        data.add(5);
        data.add(7);
        data.add(10);
        return data;
    }

    /**
     * Full size list from 1 to 10.
     */
    private List<Integer> getData() {
        List<Integer> data = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            data.add(i);
        }
        return data;
    }

    /**
     * Maps tab positions 1 to 7 to period names. Any other position, including 0, returns "2".
     */
    protected String getIndexTypeByPosition(int position) {
        switch (position) {
            case 1:
                return "ONE_MINUTE";
            case 2:
                return "FIVE_MINUTE";
            case 3:
                return "FIFTEEN_MINUTE";
            case 4:
                return "THIRTY_MINUTE";
            case 5:
                return "ONE_HOUR";
            case 6:
                return "FOUR_HOUR";
            case 7:
                return "DAY";
            case 8:
                return "ONE_WEEK";
        }
        return "2";
    }

    @SuppressLint("CheckResult")
    private void getGoodsDescData() {
        JSONObject object = new JSONObject();
        String product = HaveOderBean.getID(mContract);
        object.put("type", "1");
        object.put("product", product);
        HttpManager.getInstance().provideApiService().getMallGoods(object.toString())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<List<MallGoodsBean>>() {
                    @Override
                    public void onSucc(List<MallGoodsBean> datas) {
                        // A null response keeps the current description list, and so does a late
                        // reply for a product that is no longer selected.
                        if (datas != null && product.equals(HaveOderBean.getID(mContract))) {
                            mGoodsDescData.clear();
                            mGoodsDescData.addAll(datas);
                            mGoodsDescAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                });
    }
}
