/*
 * Builds and runs the app's home screen. It inflates and binds its layout once, then fills several
 * sections: a banner pager, three activity tiles sized from the screen width, a three-column price
 * grid, a tabbed list that switches one RecyclerView between profit records and a five-day
 * ranking, and a two-column goods grid. Each section has its own Rx request through HttpManager,
 * which refills a list field in place and notifies that list's adapter; these requests run from
 * initData on first creation, from onResume, on pull-to-refresh and on event-bus codes. A second
 * chain of requests (checkUpdate, getNewUserCoupons, CancelDialog, getLoginImg, getActivityImg)
 * picks at most one promotional popup or dialog. Boolean guards and a counter shared across those
 * callbacks keep that popup from repeating.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.anupcowkur.reservoir.Reservoir;
import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.utils.TitleBar.TitleBarUtils;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.app.commonlibrary.views.sticky.StickyScrollView;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.adapter.ChosenGoodsAdapter;
import com.evdavan.tj.arrangement.adapter.FiveDayAdapter;
import com.evdavan.tj.arrangement.adapter.HomeGoodsAdapter;
import com.evdavan.tj.arrangement.adapter.TodayMakeMoneyAdapter;
import com.evdavan.tj.arrangement.entity.HomeMallGoodsBean;
import com.evdavan.tj.arrangement.entity.NewUserCouponsReap;
import com.evdavan.tj.arrangement.ui.activity.GoodsDetailsActivity;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.arrangement.ui.activity.MallActivity;
import com.evdavan.tj.arrangement.ui.activity.ProductDetailActivity;
import com.evdavan.tj.arrangement.ui.activity.ProfileActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.constans.Constans;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.BusinessBanner;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.HaveOderBean;
import com.evdavan.tj.entity.HeroRankBean;
import com.evdavan.tj.entity.HighLowBean;
import com.evdavan.tj.entity.HomeBannerBean;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.entity.HotActivityBean;
import com.evdavan.tj.entity.ProductDetailBean;
import com.evdavan.tj.entity.ProfitSquareBean;
import com.evdavan.tj.entity.PurchaseBean;
import com.evdavan.tj.entity.Welfare;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.DialogUtils;
import com.evdavan.tj.util.tools.ImageUtil;
import com.evdavan.tj.util.tools.SPUtil;
import com.evdavan.tj.util.update.activity.Activity_Auto_Update;
import com.evdavan.tj.util.update.entity.UpdateEntity;
import com.evdavan.tj.viewholder.HomeBannerCustomViewHolder;
import com.evdavan.tj.views.AttachButton;
import com.evdavan.tj.views.CustomPopWindow;
import com.evdavan.tj.views.dialog.LoginDialog;
import com.evdavan.tj.views.tablayout.CommonTabLayout;
import com.evdavan.tj.views.tablayout.listener.CustomTabEntity;
import com.evdavan.tj.views.tablayout.listener.OnTabSelectListener;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * Implements OnClickListener so the activity tiles, the new-user image, the customer icon and the
 * login bar all go through the single switch in onClick.
 */
public class HomeFragment extends CommonFragment implements OnClickListener {
    /**
     * Cached root view: onCreateView inflates and binds only while this is null, so a recreated
     * view hierarchy reuses the same bound views and adapters.
     */
    private View mContentView;
    /**
     * True between onResume and onPause; Refresh_haved only redraws the price grid while this is
     * set.
     */
    private boolean isResume;
    @BindView(R.id.title)
    View title;
    @BindView(R.id.loginLayout)
    View loginLayout;
    @BindView(R.id.scroll)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.goods)
    RecyclerView rvGoods;
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.rv)
    RecyclerView rvRank;
    @BindView(R.id.rv_chosen_goods)
    RecyclerView rv_chosen_goods;
    @BindView(R.id.customer)
    ImageView customer;
    /**
     * The adapters below are built over the list fields declared next to them, so every request
     * must change those lists in place (clear/addAll) rather than assign new ones, or the adapters
     * would keep showing the old list.
     */
    ChosenGoodsAdapter mChosenGoodsAdapter;
    /**
     * Footer of the five-day ranking, kept as a field so getHeroRisk can show or hide it after
     * each response; it stays null until initFiveDayRank has run.
     */
    private View mFootView;
    HomeGoodsAdapter mGoodsAdapter;
    TodayMakeMoneyAdapter mTodayMakeMoneyAdapter;
    FiveDayAdapter mFiveDayAdapter;
    /**
     * Holds the two tab entries that initViews adds before it passes them to setTabData.
     */
    ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
    /**
     * Backing list of mChosenGoodsAdapter; the item click reads the clicked entry from here by
     * position.
     */
    List<HomeMallGoodsBean> goodsConfigs = new ArrayList<>();
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.layout_banner)
    ConstraintLayout layout_banner;

    /**
     * Backing list of mFiveDayAdapter, limited by getHeroRisk to at most five entries.
     */
    List<HeroRankBean> mHeroRankData = new ArrayList<>();
    /**
     * Backing list of mTodayMakeMoneyAdapter, filled page by page by getArticleList.
     */
    List<ProfitSquareBean> listRecord = new ArrayList<>();
    /**
     * Built once with the today adapter and reattached to rvRank whenever the first tab is shown
     * again.
     */
    LinearLayoutManager recordRvLinearLayoutManager;
    /**
     * Row index sent by getArticleList; each place in the shown code that sets it sets it to 1,
     * which makes the next response replace listRecord instead of adding to it.
     */
    int page = 1;
    /**
     * Set to true by setTitle2 and to false by setTitle3.
     */
    boolean NewCoupons = true;
    /**
     * Raised by the login and logout events and cleared once CLOSE_LOGIN_DAILOG or onResume has
     * acted on it, so follow-up popups run only once per change of session.
     */
    boolean isLongin = false;
    /**
     * Becomes true after the first update-check result; later non-forced results are then ignored,
     * so the popup chain it starts runs once.
     */
    boolean isUpdate = false;
    @BindView(R.id.new_user_img)
    ImageView new_user_img;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.layout_list)
    LinearLayout layout_list;
    /**
     * Not bound by ButterKnife; newCouponsPop assigns it from the coupon popup, and Refresh_haved
     * writes the live price of the coupon's product into it.
     */
    TextView new_comment_count;
    @BindView(R.id.layout_title_bg)
    LinearLayout layout_title_bg;

    /**
     * Returns the cached view; exceptions from initViews are only logged, so a view is returned
     * even if part of the setup failed.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TitleBarUtils.setStatusTextColor(true, this.getActivity());
        if (mContentView == null) {
            // Inflated with a null parent, so the root's own layout params from XML are not
            // applied here; the container attaches it later.
            mContentView = inflater.inflate(R.layout.fragment_home, null);
            ButterKnife.bind(this, mContentView);
            try {
                initViews();
            } catch (Exception e) {
                Log.e("====", "onCreateView: " + e.toString());
            }

        }
        return mContentView;
    }

    /**
     * Receives event-bus codes through the base class, on the main thread. Login and logout share
     * one branch that resets per-session state, and the other branches re-check login state or
     * refresh the held-order marks.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventMainThread(int eventCode, Bundle bundle) {
        super.onEventMainThread(eventCode, bundle);
        switch (eventCode) {
            case EventBusCode.LOGIN_SUCCESS:
            case EventBusCode.LOGIN_OUT_APP:
                try {
                    // Empties the held-order list that Refresh_haved matches products against,
                    // before the grid is redrawn for the new session.
                    mOderBeans.clear();
                    Refresh_haved();
                    // Shows the novice guide button again; IsNewUser, called later from onResume,
                    // hides it again when it does not apply.
                    novice_guidance_entrance.setMyVisibility(View.VISIBLE);
                    isLongin = true;
                    // Clearing these guards lets the coupon popup, the login-image dialog and the
                    // business dialog appear again after a change of account.
                    isShowNewPop = false;
                    isShowLoginPop = false;
                    oneActivityImg = false;
                    if (AndroidUtil.isLogin()) {
                        loginLayout.setVisibility(View.GONE);
                        title.setVisibility(View.VISIBLE);
                    } else {
                        loginLayout.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);
                    }
                    // Five product-detail requests; each completion, success or failure, is
                    // counted by onProductInfoDone, which calls getNewUserCoupons after the fifth.
                    getProductInfo("9");
                    getProductInfo("10");
                    getProductInfo("11");
                    getProductInfo("21");
                    getProductInfo("22");
                    getWelfare();
                } catch (Exception e) {
                    Log.e("====", "onEventMainThread: " + e.toString());
                }
                break;
            case EventBusCode.CLOSE_LOGIN_DAILOG:
                try {
                    // Acts only while the stored main-tab position is "1"; with any other stored
                    // value, including the default "0", the event is ignored.
                    if (!SPUtil.getString(ApplicationEntrance.getApp(), "get_current_main_position", "0").equals("1")) {
                        return;
                    }
                    if (AndroidUtil.isLogin()) {
                        loginLayout.setVisibility(View.GONE);
                        title.setVisibility(View.VISIBLE);
                        // Only when a login event came first: fetch the new-user coupon state
                        // once, with isShowNewPop cleared so the coupon popup may open, then clear
                        // isLongin so later events skip this.
                        if (isLongin) {
                            isShowNewPop = false;
                            getNewUserCoupons();
                            isLongin = false;
                        }
                    } else {
                        loginLayout.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("====", "onEventMainThread: " + e.toString());
                }
                break;
            case EventBusCode.REFRESH_HAVED:
                try {
                    // Re-marks held products and runs the update check, which also restarts the
                    // popup chain when its result is handled.
                    Refresh_haved();
                    checkUpdate();
                } catch (Exception e) {
                    Log.e("====", "onEventMainThread: " + e.toString());
                }
                break;
        }
    }

    /**
     * Marks each product of the shared price list as held when an order exists for it, then
     * redraws the grid. For each product with a non-empty contract it scans mOderBeans for an
     * order whose typeId equals that contract and stops at the first match. For example, with
     * products of contracts A and B and one order of typeId B, only B gets isHaved set. Everything
     * is skipped unless the fragment is resumed and the adapter exists; any exception is only
     * logged.
     */
    private void Refresh_haved() {
        try {
            if (isResume && mGoodsAdapter != null) {
                // addAll copies references, so setting isHaved on these elements also changes the
                // same objects in HLContants.PRODUCT_PRICE, which is the list handed to the
                // adapter below.
                List<HomeMarketBean> beanList = new ArrayList<>();
                beanList.clear();
                beanList.addAll(HLContants.PRODUCT_PRICE);
                if (beanList.size() > 0) {
                    for (int i = 0; i < beanList.size(); i++) {
                        if (beanList.get(i) != null) {
                            if (!TextUtils.isEmpty(beanList.get(i).contract)) {
                                for (HaveOderBean oderBean : mOderBeans) {
                                    if (oderBean != null) {
                                        if (TextUtils.equals(oderBean.getTypeId(), beanList.get(i).contract)) {
                                            beanList.get(i).isHaved = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                mGoodsAdapter.setDatas(HLContants.PRODUCT_PRICE);
                mGoodsAdapter.notifyDataSetChanged();
                // Still on the first page with no profit records: request the banner and the
                // article list again.
                if (page == 1 && listRecord.size() == 0) {
                    getBannerList("0");
                    getArticleList();
                }
            }
            // Updates the label of the open coupon popup: finds the product whose contract equals
            // the typeId derived from mProductId and shows its price. The loop stops at the first
            // match and leaves the label as it was if none matches.
            if (new_comment_count != null && HLContants.PRODUCT_PRICE != null && HLContants.PRODUCT_PRICE.size() > 0) {
                for (HomeMarketBean marketBean : HLContants.PRODUCT_PRICE) {
                    if (marketBean != null) {
                        if (TextUtils.equals(HaveOderBean.getTypeId(mProductId), marketBean.contract)) {
                            new_comment_count.setText(String.format("%s", marketBean.price));
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("====", "Refresh_haved: " + e.toString());
        }
    }

    @BindView(R.id.img_active1)
    ImageView img_active1;
    @BindView(R.id.img_active2)
    ImageView img_active2;
    @BindView(R.id.img_active3)
    ImageView img_active3;
    @BindView(R.id.layout_active)
    LinearLayout layout_active;
    @BindView(R.id.novice_guidance_entrance)
    AttachButton novice_guidance_entrance;

    /**
     * Target pages of the three activity tiles, filled by getHotActive from items with sort "1",
     * "2" and "3"; while a URL is empty, a click on its tile does nothing.
     */
    private String mActivityUrl1 = "";
    private String mActivityUrl2 = "";
    private String mActivityUrl3 = "";

    /**
     * Titles passed to the browser with the matching tile URL.
     */
    private String mActivityTitle1 = "";
    private String mActivityTitle2 = "";
    private String mActivityTitle3 = "";

    /**
     * Sizes the activity tiles from the screen width, then sets up listeners, adapters,
     * pull-to-refresh and tabs, and starts the first loads. The side tiles are (width − 206dp)
     * wide at a 154:60 ratio. For example, at 1080 px width and density 3, 206dp is 618 px, so
     * each side tile is 462 × 180 px. The large tile is then 2 × 180 + 24 = 384 px high and 384 ×
     * 130 / 133 = 375 px wide, so the two stacked side tiles plus the 8dp gap match its height.
     */
    private void initViews() {
        int active2height = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(206)) * 60 / (float) 154);
        RelativeLayout.LayoutParams active2param = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth()
                - SizeUtils.dp2px(206), active2height);
        active2param.setMargins(0, 0, SizeUtils.dp2px(14), 0);
        active2param.addRule(RelativeLayout.RIGHT_OF, R.id.img_active1);
        img_active2.setLayoutParams(active2param);

        int active3height = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(206)) * 60 / (float) 154);
        RelativeLayout.LayoutParams active3param = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth()
                - SizeUtils.dp2px(206), active3height);
        active3param.setMargins(0, 0, SizeUtils.dp2px(14), 0);
        active3param.addRule(RelativeLayout.RIGHT_OF, R.id.img_active1);
        // Tile 3 sits right of tile 1 and is aligned to its bottom; tile 2 sits right of tile 1 at
        // the top, so the two side tiles stack next to it.
        active3param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_active1);
        img_active3.setLayoutParams(active3param);

        int active1height = active2height * 2 + SizeUtils.dp2px(8);
        int active1width = active1height * 130 / 133;
        RelativeLayout.LayoutParams active1param = new RelativeLayout.LayoutParams(active1width, active1height);
        active1param.setMargins(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(14), 0);
        img_active1.setLayoutParams(active1param);

        // Title background is screen width minus 30dp at a 328:42 ratio; for example (1080 − 90) ×
        // 42 / 328 gives 126 px high.
        int listmaxheight = (int) ((DeviceUtils.getScreenWidth(getContext()) - DeviceUtils.dip2px(getContext(), 30)) * 42 / (float) 328);
        LinearLayout.LayoutParams gdxLp = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(getContext()) - DeviceUtils.dip2px(getContext(), 30), listmaxheight);
        layout_title_bg.setLayoutParams(gdxLp);

        // Orders are requested first so the grid can be marked as held; getOderList returns at
        // once when not logged in.
        getOderList();
        initData();

        img_active1.setOnClickListener(this);
        img_active2.setOnClickListener(this);
        img_active3.setOnClickListener(this);
        new_user_img.setOnClickListener(this);
        customer.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        // The guide button's close action only hides the button; the tap below sets both guide
        // flags to "1" and asks the main screen, through the event bus, to switch pages.
        novice_guidance_entrance.setBackOnClick(() -> novice_guidance_entrance.setMyVisibility(View.GONE));
        novice_guidance_entrance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtil.setString(getActivity(), "display_quote_home_guide", "1");
                SPUtil.setString(getActivity(), "show_market_bullet_window_guide", "1");
                EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_TWO);
            }
        });

        // Vertical scrolling is turned off so the grid lays out all its rows inside the outer
        // pull-to-refresh scroll view, which does the scrolling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvGoods.setLayoutManager(gridLayoutManager);
        mGoodsAdapter = new HomeGoodsAdapter(getActivity(), new ArrayList<HomeMarketBean>());
        // Stable ids let notifyDataSetChanged in Refresh_haved rebind the existing cells instead
        // of recreating them.
        mGoodsAdapter.setHasStableIds(true);
        rvGoods.setAdapter(mGoodsAdapter);

        initTodayMakeMoney();

        // Only the pull-down gesture is enabled, so the empty pull-up callback below does not run.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
                // Page reset to 1 so the article response replaces the records instead of adding
                // to them; the other calls reload banner, tiles, goods and ranking.
                page = 1;
                getArticleList();
                getBannerList("0");
                getHotActive();
                getShopping();
                getHeroRisk();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {

            }
        });
        // Only the logged-in case is handled here; otherwise the login bar and title keep the
        // visibility set in the layout until onResume or an event sets it.
        if (AndroidUtil.isLogin()) {
            loginLayout.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
        }
        // Both tabs share rvRank: tab 0 attaches the today adapter, and any other tab attaches the
        // five-day adapter, each with its own layout manager and a new footer.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    initTodayMakeMoney();
                } else {
                    initFiveDayRank();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabUnselected(int position) {
            }
        });
        // Text-only tabs: both icon getters return 0. The order added here is the order of the tab
        // positions 0 and 1 used by the listener above.
        tabEntityList.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "今日赚钱单";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        tabEntityList.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "5日英雄榜";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });

        // Set after the listener is attached and after initTodayMakeMoney has attached the today
        // adapter to rvRank, which matches the default tab 0.
        mTabLayout.setTabData(tabEntityList);
        initChosenGoods();
    }

    /**
     * Shows the today list in rvRank. The adapter and its non-scrolling layout manager are created
     * once over listRecord. The "more" footer is rebuilt on every call: removing all footers
     * before adding the new one keeps repeated calls from tab switches and onResume from stacking
     * footers.
     */
    private void initTodayMakeMoney() {

        if (mTodayMakeMoneyAdapter == null) {
            recordRvLinearLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mTodayMakeMoneyAdapter = new TodayMakeMoneyAdapter(R.layout.item_home_today_layout, listRecord);
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_rv_footer_layout, null);
            mTodayMakeMoneyAdapter.addFooterView(inflate);
        }
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_foot_layout, null);
        TextView tvMore = footerView.findViewById(R.id.but);
        tvMore.setText("更多赚钱单");
        // Opens ProfileActivity with "0"; the ranking footer passes "1" instead.
        tvMore.setOnClickListener(v -> ProfileActivity.start(getContext(), "0"));
        mTodayMakeMoneyAdapter.removeAllFooterView();
        mTodayMakeMoneyAdapter.addFooterView(footerView);
        rvRank.setLayoutManager(recordRvLinearLayoutManager);
        rvRank.setAdapter(mTodayMakeMoneyAdapter);
    }

    /**
     * Shows the five-day ranking in rvRank. The adapter over mHeroRankData is created once, but a
     * new non-scrolling layout manager and a new footer are made on each call; the footer is kept
     * in mFootView so getHeroRisk can toggle it.
     */
    private void initFiveDayRank() {
        if (mFiveDayAdapter == null) {
            mFiveDayAdapter = new FiveDayAdapter(R.layout.item_five_day, mHeroRankData, getActivity());
        }
        rvRank.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mFootView = LayoutInflater.from(getContext()).inflate(R.layout.item_foot_layout, null);
        TextView tvMore = mFootView.findViewById(R.id.but);
        tvMore.setText("更多排行");
        tvMore.setOnClickListener(v -> ProfileActivity.start(getContext(), "1"));
        mFiveDayAdapter.removeAllFooterView();
        mFiveDayAdapter.addFooterView(mFootView);
        rvRank.setAdapter(mFiveDayAdapter);
    }

    /**
     * Sets up the two-column goods grid once per call, creating the adapter only the first time. A
     * tapped item is passed whole to GoodsDetailsActivity as the "bean" extra, and the footer
     * button opens MallActivity.
     */
    private void initChosenGoods() {
        if (mChosenGoodsAdapter == null) {
            mChosenGoodsAdapter = new ChosenGoodsAdapter(R.layout.item_chosen_goods, goodsConfigs, getActivity());
            mChosenGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                intent.putExtra("bean", goodsConfigs.get(position));
                startActivity(intent);
            });
        }
        rv_chosen_goods.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_foot_layout, null);
        inflate.findViewById(R.id.but).setOnClickListener(v -> {
            startIntent(MallActivity.class);
        });
        mChosenGoodsAdapter.removeAllFooterView();
        mChosenGoodsAdapter.addFooterView(inflate);
        rv_chosen_goods.setAdapter(mChosenGoodsAdapter);
    }

    /**
     * Loads one page of profit records. The body is a fastjson object with row = page and pageSize
     * 5, sent without the DES3 step used by the other requests. On success page 1 clears
     * listRecord first, then any non-empty result is appended; for example a first-page reply of 3
     * records leaves exactly those 3, and an empty first-page reply leaves the list empty.
     */
    private void getArticleList() {
        JSONObject object = new JSONObject();
        try {
            object.put("row", page + "");
            object.put("pageSize", "5");
            String data = object.toString();
            HttpManager.getInstance().provideApiService().profitSquareList(data).compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<List<ProfitSquareBean>>() {
                        @Override
                        public void onSucc(List<ProfitSquareBean> bean) {
                            // Called in both callbacks so the pull-to-refresh indicator always
                            // stops once the request ends.
                            scrollView.onRefreshComplete();
                            if (page == 1) {
                                listRecord.clear();
                                if (mTodayMakeMoneyAdapter != null) {
                                    mTodayMakeMoneyAdapter.notifyDataSetChanged();
                                }
                            }
                            if (bean != null && bean.size() > 0) {
                                listRecord.addAll(bean);
                                if (mTodayMakeMoneyAdapter != null) {
                                    mTodayMakeMoneyAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            scrollView.onRefreshComplete();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages of the banner; filled only from bannerType "0" responses and also written to the
     * Reservoir cache.
     */
    private List<HomeBannerBean> bannerList = new ArrayList<>();

    /**
     * Requests banners for category "1" with a DES3-encrypted org.json body. Only type "0" changes
     * the banner pages; for any type, a non-empty reply starts autoplay and an empty reply or an
     * error hides the whole banner block.
     */
    private void getBannerList(String bannerType) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("cateId", "1");
            jsonObject.put("bannerType", bannerType);
            String strData = jsonObject.toString();
            HttpManager.getInstance().provideApiService()
                    .getBannerList(DES3Utils.encryptMode(strData))
                    .compose(RxUtil.rxSchedulerHelper()).
                    subscribe(new CommonResponse<List<HomeBannerBean>>() {

                        @Override
                        public void onSucc(List<HomeBannerBean> bannerListBeans) {
                            if (bannerListBeans != null && bannerListBeans.size() > 0) {
                                if (bannerType.equals("0")) {
                                    // The reverse here and the backwards copy below cancel out: a
                                    // reply of [a, b, c] becomes [c, b, a], and reading that from
                                    // its end gives [a, b, c], so the pages keep the server order.
                                    // The reverse does change the response list itself.
                                    Collections.reverse(bannerListBeans);
                                    layout_banner.setVisibility(View.VISIBLE);
                                    if (bannerList != null && bannerList.size() > 0) {
                                        bannerList.clear();
                                    }
                                    List<HomeBannerBean> list = new ArrayList<>();
                                    for (int i = bannerListBeans.size() - 1; i >= 0; i--) {
                                        list.add(bannerListBeans.get(i));
                                    }
                                    bannerList.addAll(list);
                                    setBannerData();
                                    try {
                                        // Stores the current pages in the Reservoir disk cache
                                        // under this key; a failed write is only printed.
                                        Reservoir.put("reservoir_home_banner", bannerList);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                banner.startAutoPlay();
                            } else {
                                layout_banner.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            layout_banner.setVisibility(View.GONE);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* 广告位 */
    private void setBannerData() {
        // Rebuilds the banner pager from bannerList. The offscreen limit equals the number of
        // pages, so every page stays built, and each page gets a new HomeBannerCustomViewHolder.
        banner.setAutoPlay(true)
                .setBannerAnimation(Transformer.ScaleRight)
                .setBannerStyle(1)
                .setOffscreenPageLimit(bannerList.size())
                .setPages(bannerList, new HolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new HomeBannerCustomViewHolder(getActivity());
                    }
                }).start();
    }

    /**
     * First load, run once from initViews. The five product requests also start the coupon chain
     * through onProductInfoDone, and checkUpdate may start the login-image or coupon popup chain.
     */
    @SuppressLint("CheckResult")
    private void initData() {
        getBannerList("0");
        getProductInfo("9");
        getProductInfo("10");
        getProductInfo("11");
        getProductInfo("21");
        getProductInfo("22");
        checkUpdate();
        IsNewUser();
        getShopping();
    }

    @SuppressLint("CheckResult")
    private void getShopping() {
        HttpManager.getInstance().provideApiService().getHomeMallGoods().compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<List<HomeMallGoodsBean>>() {

                    @Override
                    public void onSucc(List<HomeMallGoodsBean> result) {
                        goodsConfigs.clear();
                        if (result != null && result.size() > 0) {
                            goodsConfigs.addAll(result);
                        }
                        if (mChosenGoodsAdapter != null) {
                            mChosenGoodsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getNewUserCouponsReap(boolean isNewLayout) {
        HttpManager.getInstance().provideApiService().userInfo().compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<HLUserInfoEntity>() {
                    @Override
                    public void onSucc(HLUserInfoEntity bean) {
                        if (bean != null && bean.getCoupons() != null && bean.getCoupons().size() > 0) {
                            boolean isNewCoupons = false;
                            String id = "";
                            String productName = "";
                            double amount = 80;
                            for (HLUserInfoEntity.CouponBean couponBean : bean.getCoupons()) {
                                if (couponBean != null && couponBean.noviceVoucher) {
                                    isNewCoupons = true;
                                    id = couponBean.getId() + "";
                                    if (!TextUtils.isEmpty(couponBean.getProductId())) {
                                        mProductId = couponBean.getProductId();
                                    }
                                    if (!TextUtils.isEmpty(couponBean.productName)) {
                                        productName = couponBean.productName;
                                    }
                                    amount = couponBean.getAmount();
                                    break;
                                }
                            }
                            if (isNewCoupons) {
                                highLow(mProductId, id, productName, amount);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    /**
     * Asks the server, with a DES3-encrypted version code and channel, whether an update exists.
     * The first result, or any forced one, is handled; non-forced results after that are ignored.
     * When the server version is not newer, the popup chain continues: getLoginImg when logged
     * out, getNewUserCoupons when logged in. Otherwise Activity_Auto_Update is started unless an
     * update dialog is already showing.
     */
    private void checkUpdate() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("versionNo", AndroidUtil.getAppVersionCode(getActivity()));
        jsonObject.put("channelNumber", AndroidUtil.getMarketId(getActivity()));
        String strData = DES3Utils.encryptMode(jsonObject.toString());
        HttpManager.getInstance().provideApiService()
                .check(strData)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<UpdateEntity>() {
                    @Override
                    public void onSucc(UpdateEntity result) {
                        //需要更新
                        if (isUpdate && result.is_force == 0) {
                        } else {
                            isUpdate = true;
                            // For example, installed version 12 and server version 12 take this
                            // branch, and no update screen is opened.
                            if (result.v_code <= AndroidUtil.getAppVersionCode(getActivity())) {
                                if (!AndroidUtil.isLogin()) {
                                    getLoginImg();
                                } else {
                                    getNewUserCoupons();
                                }
                                return;
                            }
                            if (DialogUtils.upDateDialog != null
                                    && DialogUtils.upDateDialog.isShowing()) {
                                return;
                            }
                            try {
                                Intent intent = new Intent();
                                // NEW_TASK is set on the intent before the update activity is
                                // started from the host activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle b = new Bundle();
                                b.putInt("command", 100);// 标志
                                b.putSerializable(UpdateEntity.class.getName(), result);
                                intent.putExtras(b);
                                intent.setClass(getActivity(), Activity_Auto_Update.class);
                                getActivity().startActivity(intent);// 直接开始更新部分
                                // Blocks getActivityImg so the business dialog does not appear
                                // over the update screen.
                                oneActivityImg = true;
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On error the same popup routing runs, but only if no result has been
                        // handled before.
                        if (isUpdate) {
                            return;
                        } else {
                            isUpdate = true;
                        }
                        if (!AndroidUtil.isLogin()) {
                            getLoginImg();
                        } else {
                            getNewUserCoupons();
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getNewUserCoupons() {
        HttpManager.getInstance().provideApiService().getCouponMgrStatus()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<Boolean>() {
                    @Override
                    public void onSucc(Boolean status) {
                        if (!status) {
                            HttpManager.getInstance().provideApiService()
                                    .isFirstRecharge()
                                    .compose(RxUtil.rxSchedulerHelper())
                                    .subscribeWith(new CommonResponse<String>() {
                                        @Override
                                        public void onSucc(String result) {
                                            if ("true".equals(result)) {
                                                if (!isShowNewPop) {
                                                    getNewUserCouponsReap(false);
                                                }
                                                // Set whether or not the popup was requested, so
                                                // later calls skip it until a login event or
                                                // CLOSE_LOGIN_DAILOG clears the flag.
                                                isShowNewPop = true;
                                            } else {
                                                CancelDialog();
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String msg) {
                                            CancelDialog();
                                        }
                                    });
                        } else {
                            CancelDialog();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void CancelDialog() {
        if (DialogUtils.upDateDialog != null
                && DialogUtils.upDateDialog.isShowing()) {
            return;
        }
        HttpManager.getInstance().provideApiService()
                .newUserCouponsReap()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<NewUserCouponsReap>() {
                    @Override
                    public void onSucc(NewUserCouponsReap bean) {
                        if (!bean.isHiddenWindow()) {
                            HttpManager.getInstance().provideApiService()
                                    .isFirstRecharge()
                                    .compose(RxUtil.rxSchedulerHelper())
                                    .subscribeWith(new CommonResponse<String>() {
                                        @Override
                                        public void onSucc(String result) {
                                            // The reply can arrive after the fragment has left its
                                            // activity; the popups below need the activity, so it
                                            // stops here.
                                            if (getActivity() == null)
                                                return;
                                            if (bean.getCnt() > 9) {
                                                mDetermineRevenueDialog();
                                            } else if ("true".equals(result)) {
                                                // isShowDD is true when the profit is zero or less;
                                                // the amount passed is profit / 100, so a profit of
                                                // 500 is shown as 5.
                                                newUserCouponsReap((bean.getProfit() <= 0 ? true :false), bean.getProfit() / 100);
                                            } else {
                                                mDetermineRevenueDialog();
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String msg) {
                                            Toaster.toast(msg);
                                        }
                                    });
                        } else {
                            getActivityImg();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    /**
     * Shows the close-out dialog as a full-width CustomPopWindow that dims the background and
     * closes on outside touch. Any showing register dialog is dismissed first. The popup is kept
     * in customPopWindow so its buttons can dismiss it and getActivityImg can tell that it is
     * showing.
     */
    private void mDetermineRevenueDialog() {
        if (DialogUtils.sDialogRegister != null
                && DialogUtils.sDialogRegister.isShowing()) {
            DialogUtils.sDialogRegister.dismiss();
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_closearehouse, null);
        initDetermineRevenueDialogView(contentView);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .create();
        customPopWindow.show(getActivity());
    }

    private CustomPopWindow customPopWindow;

    /**
     * Wires the close-out dialog: the content text comes from an HTML string resource, and each
     * button posts event-bus codes that switch the main screen. Every button except the content
     * text checks that customPopWindow is showing before dismissing it.
     */
    private void initDetermineRevenueDialogView(View view) {
        TextView content = (TextView) view.findViewById(R.id.txt_content);
        content.setText(Html.fromHtml(getResources().getString(R.string.str_order_close_out)));
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_TRADE_ORDER);
                customPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_see_remark).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.postEvent(EventBusCode.LEADER_GOTO_MAIN_TWO);
                // Besides the event, MainActivity is started again with an extra that tells it
                // which page to open.
                startActivity(new Intent(getActivity(), MainActivity.class)
                        .putExtra("to_testfragment_notice", "to_testfragment"));
                if (customPopWindow != null && customPopWindow.isShowing()) {
                    customPopWindow.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_see_market).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPopWindow != null && customPopWindow.isShowing()) {
                    customPopWindow.dismiss();
                }
                // Dismisses first, then posts the page switch followed by the trade-order event.
                EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_THREE);
                EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_TRADE_ORDER);
            }
        });
        view.findViewById(R.id.image_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPopWindow != null && customPopWindow.isShowing()) {
                    customPopWindow.dismiss();
                }
            }
        });

    }

    /**
     * Counts finished getProductInfo requests; it is shared by all batches, so two overlapping
     * batches add to the same count.
     */
    int productInfo = 0;

    /**
     * Picks the image for the new-user entry from the welfare list, and does nothing when that
     * list is null or empty. Logged out: item 0's first icon and newUserTitle 0. Logged in:
     * coupon-manager status true or an error uses setTitle3, status false uses setTitle2.
     */
    private void getWelfare() {
        HttpManager.getInstance().provideApiService().getWelfare()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<Welfare>>() {
                    @Override
                    public void onSucc(List<Welfare> welfare) {
                        if (welfare == null) {
                            return;
                        }
                        if (welfare.size() < 1) {
                            return;
                        }
                        if (AndroidUtil.isLogin()) {//登录了
                            HttpManager.getInstance().provideApiService().getCouponMgrStatus()
                                    .compose(RxUtil.rxSchedulerHelper()).
                                    subscribe(new CommonResponse<Boolean>() {
                                        @Override
                                        public void onSucc(Boolean status) {
                                            if (status) {//非新用户
                                                setTitle3(welfare);
                                            } else {
                                                setTitle2(welfare);
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String msg) {
                                            setTitle3(welfare);
                                        }
                                    });
                        } else {
                            // Glide loads the image into the view; the divider view is shown
                            // together with it.
                            Glide.with(new_user_img).load(welfare.get(0).getIcon1()).into(new_user_img);
                            new_user_img.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                            newUserTitle = 0;
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });

    }

    @SuppressLint("CheckResult")
    private void setTitle3(List<Welfare> welfare) {
        HttpManager.getInstance().provideApiService().isFirstRecharge()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<String>() {
                    @Override
                    public void onSucc(String result) {
                        if ("false".equals(result)) {
                            new_user_img.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        } else if (welfare.size() > 2) {
                            Glide.with(new_user_img).load(welfare.get(2).getIcon3()).into(new_user_img);
                            new_user_img.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                            newUserTitle = 2;
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        new_user_img.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                });
        // Set right away, before the first-recharge reply arrives.
        NewCoupons = false;
    }

    /**
     * Handles the new-user case: with two or more items it shows item 1's second icon and sets
     * newUserTitle to 1, which makes a tap on the image open the voucher popup; a shorter list
     * changes nothing.
     */
    private void setTitle2(List<Welfare> welfare) {
        if (welfare.size() < 2) {
            return;
        }
        Glide.with(new_user_img).load(welfare.get(1).getIcon2()).into(new_user_img);
        new_user_img.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        NewCoupons = true;
        newUserTitle = 1;
    }

    /**
     * The parameter hides the field of the same name, so the field is not changed here. The id is
     * sent as both contracts and productId in a DES3-encrypted body. For each returned product the
     * fall and rise points are saved in SPStaticUtils under keys built from "FallPoints" or
     * "RisePoints" plus the productId.
     */
    private void getProductInfo(String mProductId) {
        if (TextUtils.isEmpty(mProductId)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contracts", mProductId);
        jsonObject.put("productId", mProductId);
        String strData = DES3Utils.encryptMode(jsonObject.toString());

        HttpManager.getInstance().provideApiService()
                .getProductDetail(strData)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<ProductDetailBean>>() {
                    @Override
                    public void onSucc(List<ProductDetailBean> beanList) {
                        if (beanList != null && beanList.size() > 0) {
                            for (int i = 0; i < beanList.size(); i++) {
                                SPStaticUtils.put("FallPoints" + beanList.get(i).productId, beanList.get(i).getFallPoints());
                                SPStaticUtils.put("RisePoints" + beanList.get(i).productId, beanList.get(i).getRisePoints());
                            }
                        }
                        // Both outcomes count as done, so a failed request still moves the counter
                        // toward 5.
                        onProductInfoDone();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        onProductInfoDone();
                    }
                });
    }

    /**
     * Starts the coupon chain once per five finished product requests. For example, the fifth
     * completion from initData makes the count 5, resets it to 0 and calls getNewUserCoupons.
     * Because the count is shared, completions from overlapping batches are pooled rather than
     * counted per batch.
     */
    private void onProductInfoDone() {
        productInfo++;
        if (productInfo >= 5) {
            productInfo = 0;
            getNewUserCoupons();
        }
    }

    /**
     * Ignores fast repeated taps, then routes by view id; exceptions are only logged.
     */
    @Override
    public void onClick(View v) {
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        try {
            switch (v.getId()) {
                case R.id.img_active1:
                    // A tile opens its URL only if one was set. The user token is appended after
                    // "?" when a token exists and AndroidUtil.isServerPage accepts the URL;
                    // otherwise the fixed literal token is appended the same way.
                    if (!TextUtils.isEmpty(mActivityUrl1)) {
                        if (!TextUtils.isEmpty(AppConstants.User.token) && AndroidUtil.isServerPage(mActivityUrl1)) {
                            AndroidUtil.startBrower(getContext(), mActivityUrl1 + "?token=" + AppConstants.User.token, mActivityTitle1);
                        } else {
                            AndroidUtil.startBrower(getContext(), mActivityUrl1 + "?token=" + "123456789", mActivityTitle1);
                        }
                    }
                    break;
                case R.id.img_active2:
                    if (!TextUtils.isEmpty(mActivityUrl2)) {
                        if (!TextUtils.isEmpty(AppConstants.User.token) && AndroidUtil.isServerPage(mActivityUrl2)) {
                            AndroidUtil.startBrower(getContext(), mActivityUrl2 + "?token=" + AppConstants.User.token, mActivityTitle2);
                        } else {
                            AndroidUtil.startBrower(getContext(), mActivityUrl2 + "?token=" + "123456789", mActivityTitle2);
                        }
                    }
                    break;
                case R.id.img_active3:
                    if (!TextUtils.isEmpty(mActivityUrl3)) {
                        if (!TextUtils.isEmpty(AppConstants.User.token) && AndroidUtil.isServerPage(mActivityUrl3)) {
                            AndroidUtil.startBrower(getContext(), mActivityUrl3 + "?token=" + AppConstants.User.token, mActivityTitle3);
                        } else {
                            AndroidUtil.startBrower(getContext(), mActivityUrl3 + "?token=" + "123456789", mActivityTitle3);
                        }
                    }
                    break;
                // Logged out: open the login dialog. Logged in: newUserTitle 1 (set by setTitle2)
                // reopens the voucher lookup; any other value opens RechargeActivityNew.
                case R.id.new_user_img:
                    if (!AndroidUtil.isLogin()) {
                        showLoginRegister();
                    } else {
                        if (newUserTitle == 1) {
                            getNewUserCouponsReap(true);
                        } else {
                            startIntent(RechargeActivityNew.class);
                        }
                    }
                    break;
                case R.id.customer:
                    AndroidUtil.openService(getContext());
                    break;
                case R.id.loginLayout:
                    if (!AndroidUtil.isLogin()) {
                        showLoginRegister();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("====", "onClick: " + e.toString());
        }
    }

    /**
     * Shows LoginDialog on the fragment manager under a fixed tag.
     */
    public void showLoginRegister() {
        FragmentManager fm = getFragmentManager();
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(fm, "fragment_loginregister_dialog");
    }

    /**
     * Held orders, matched by typeId against product contracts in Refresh_haved; it is also
     * cleared directly by the login-event branch.
     */
    public List<HaveOderBean> mOderBeans = new ArrayList<>();

    /**
     * Reloads held orders, but only when logged in. A non-empty reply replaces the list, while an
     * empty reply or an error clears it; every outcome then redraws the grid through
     * Refresh_haved.
     */
    private void getOderList() {
        if (!AndroidUtil.isLogin()) {
            return;
        }
        HttpManager.getInstance().provideApiService().getOderList().compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<List<HaveOderBean>>() {
            @Override
            public void onSucc(List<HaveOderBean> oderBeans) {
                if (oderBeans != null && oderBeans.size() > 0) {
                    mOderBeans.clear();
                    mOderBeans.addAll(oderBeans);
                } else {
                    mOderBeans.clear();
                }
                Refresh_haved();
            }

            @Override
            public void onError(int code, String msg) {
                mOderBeans.clear();
                Refresh_haved();
            }
        });
    }

    /**
     * Runs each time the fragment comes back. It resets paging, marks the fragment resumed and
     * stops any refresh animation, adjusts the login bar, rebuilds the current tab's list and
     * reloads every section. Exceptions are only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            page = 1;
            isResume = true;
            scrollView.onRefreshComplete();
            if (AndroidUtil.isLogin()) {
                loginLayout.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                if (isLongin) {
                    isLongin = false;
                }
                // Logged in: the coupon chain runs on every resume, and any register dialog left
                // open is dismissed.
                getNewUserCoupons();
                if (DialogUtils.sDialogRegister != null) {
                    DialogUtils.sDialogRegister.dismiss();
                }
            } else {
                // Logged out right after a session change: try the login-image dialog and the
                // business dialog once. getActivityImg's reply returns early while logged out.
                if (isLongin) {
                    getLoginImg();
                    isLongin = false;
                    getActivityImg();
                }
                loginLayout.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
            }
            // Rebuilds whichever list the current tab shows so its footer and adapter are attached
            // again.
            if (mTabLayout.getCurrentTab() == 0) {
                initTodayMakeMoney();
            } else {
                initFiveDayRank();
            }
            initChosenGoods();
            getOderList();
            getShopping();
            getWelfare();
            IsNewUser();
            getBannerList("0");
            getArticleList();
            getHotActive();
            getHeroRisk();
            // One-shot instruction from the launching intent. It is cleared by overwriting the
            // extra with "" before CancelDialog runs, so later resumes skip it.
            if (getActivity().getIntent().getStringExtra("CLOSE_NEW_COUPONS") != null &&
                    getActivity().getIntent().getStringExtra("CLOSE_NEW_COUPONS").equals("CLOSE_NEW_COUPONS")) {
                getActivity().getIntent().putExtra("CLOSE_NEW_COUPONS", "");
                CancelDialog();
            }
        } catch (Exception e) {
            Log.e("====", "onResume: " + e.toString());
        }
    }

    @SuppressLint("CheckResult")
    private void getLoginImg() {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("seatId", "2");
            String strData = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService().showActivity(strData)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<AdvertisementBean>() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        public void onSucc(AdvertisementBean bean) {
                            if (AndroidUtil.isLogin()) {
                                return;
                            }
                            if (isShowLoginPop) {
                                return;
                            }
                            isShowLoginPop = true;
                            if (bean != null && !TextUtils.isEmpty(bean.images) && !TextUtils.isEmpty(bean.status) && ("0").equals(bean.status) && !HLContants.IS_SHOW_HOME_REGISTER_DIALOG) {
                                // Both events are posted before the dialog is shown, so listeners
                                // react before it appears.
                                EventBusUtil.postEvent(EventBusCode.DO_HOME_BUSINESS_DIALOG_DELAY);
                                EventBusUtil.postEvent(EventBusCode.DO_CLOSE_BUSINESS_DIALOG);
                                DialogUtils.guideRegisterOrUseDialog(getActivity(), bean.images,
                                        new DialogUtils.closeCallBack() {
                                            @Override
                                            public void close() {
                                                EventBusUtil.postEvent(EventBusCode.SHOW_HOME_REGISTER_ICON);
                                            }

                                            @Override
                                            public void register() {
                                                // Register from the dialog sets the login dialog
                                                // position to 0 and then opens the login dialog.
                                                Constans.LOGIN_REGISTER_DIAOLOG_POSITION = 0;
                                                showLoginRegister();
                                            }
                                        }, new DialogInterface.OnKeyListener() {
                                            @Override
                                            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                                                // Any key press closes the register dialog and is
                                                // consumed while that dialog exists; otherwise the
                                                // key is passed on.
                                                if (DialogUtils.sDialogRegister != null) {
                                                    DialogUtils.sDialogRegister.dismiss();
                                                    return true;
                                                } else {
                                                    return false;
                                                }
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set once the business dialog is shown or the update screen is opened; getActivityImg returns
     * early while it is true, and the login event clears it.
     */
    private boolean oneActivityImg = false;

    @SuppressLint("CheckResult")
    private void getActivityImg() {
        if (oneActivityImg) {
            return;
        }
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("locationType", "1");
            jsonObject.put("version", AndroidUtil.getAppVersionCode(getContext()) + "");
            String strData = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService().requestBusinessDialog(strData)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<List<BusinessBanner>>() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        public void onSucc(List<BusinessBanner> bean) {
                            if (!AndroidUtil.isLogin()) {
                                return;
                            }
                            if (bean == null || bean.size() == 0) {
                                return;
                            }
                            for (int i = 0; i < bean.size(); i++) {
                                if (!TextUtils.isEmpty(bean.get(i).getImages()) && bean.get(i).getStatus() == 0 && !HLContants.IS_SHOW_HOME_REGISTER_DIALOG) {

                                    EventBusUtil.postEvent(EventBusCode.DO_HOME_BUSINESS_DIALOG_DELAY);
                                    EventBusUtil.postEvent(EventBusCode.DO_CLOSE_BUSINESS_DIALOG);
                                    // Final copy of the loop index, needed by the callback below.
                                    int finalI = i;

                                    String currentMainPosition = SPUtil.getString(
                                            ApplicationEntrance.getApp(),
                                            "get_current_main_position", "0");
                                    if (!currentMainPosition.equals("0")) {
                                        return;
                                    }

                                    if (DialogUtils.upDateDialog != null && DialogUtils.upDateDialog.isShowing()) {
                                        return;
                                    }
                                    if (customPopWindow != null && customPopWindow.isShowing()) {
                                        return;
                                    }
                                    if (mPopWindow != null && mPopWindow.isShowing()) {
                                        return;
                                    }
                                    DialogUtils.guideRegisterOrUseDialog(getActivity(), bean.get(i)
                                                    .getImages()
                                            , new DialogUtils.closeCallBack() {
                                                @Override
                                                public void close() {
                                                    // Close only posts an event code for listeners
                                                    // elsewhere.
                                                    EventBusUtil
                                                            .postEvent(112);
                                                }

                                                @Override
                                                public void register() {
                                                    // Opens the item's URL with a token only when the
                                                    // URL is non-empty; the title is empty unless the
                                                    // item has one.
                                                    Constans.LOGIN_REGISTER_DIAOLOG_POSITION = 0;
                                                    if (!TextUtils
                                                            .isEmpty(bean.get(finalI).getUrl())) {
                                                        String title = "";
                                                        if (!TextUtils
                                                                .isEmpty(bean.get(finalI).getTitle())) {
                                                            title = bean.get(finalI).getTitle();
                                                        }
                                                        if (!TextUtils.isEmpty(AppConstants.User.token) && AndroidUtil.isServerPage(bean.get(finalI).getUrl())) {
                                                            // Uses "&" if the URL already has a query, else "?";
                                                            // for example "page?a=1" becomes "page?a=1&token=…",
                                                            // and "page" becomes "page?token=…". The user token
                                                            // is used only when one exists and the URL is a
                                                            // server page; otherwise the fixed literal is
                                                            // appended.
                                                            if (bean.get(finalI).getUrl().contains("?")) {
                                                                AndroidUtil.startBrower(getActivity(),
                                                                        bean.get(finalI).getUrl() + "&token=" + AppConstants.User.token
                                                                        , title);
                                                            } else {
                                                                AndroidUtil.startBrower(getActivity(),
                                                                        bean.get(finalI).getUrl() + "?token=" + AppConstants.User.token
                                                                        , title);
                                                            }
                                                        } else {
                                                            if (bean.get(finalI).getUrl().contains("?")) {
                                                                AndroidUtil.startBrower(getActivity(),
                                                                        bean.get(finalI).getUrl() + "&token=" + "123456789"
                                                                        , title);
                                                            } else {
                                                                AndroidUtil.startBrower(getActivity(),
                                                                        bean.get(finalI).getUrl() + "?token=" + "123456789"
                                                                        , title);
                                                            }
                                                        }
                                                    }
                                                }
                                            }, null);
                                    // Recorded only after a dialog is shown, and the loop stops,
                                    // so one reply shows at most one dialog.
                                    oneActivityImg = true;
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Log.e("=====", "onError: " + msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Once-per-session guards for the novice voucher popup and the login-image dialog; the login
     * and logout events clear both.
     */
    boolean isShowNewPop = false;
    boolean isShowLoginPop = false;

    /**
     * Shows the novice guide button only to logged-in users whose account age is 6 days or less.
     * The stored creation date is parsed and formatted again as yyyy-MM-dd, then compared with
     * today. For example, an account created 7 days ago gives 7 > 6, so the button is hidden and
     * both guide flags are stored as "0"; at 6 days the button shows.
     */
    private void IsNewUser() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String startTime = null;
        try {
            startTime = df.format(df.parse(SPUtil.getString(
                    this.getActivity(), "user_create_time", "2021-09-27")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String endTime = df.format(new Date());
        if (AndroidUtil.isLogin()) {
            if (caculateTotalTime(endTime, startTime) > 6) {
                novice_guidance_entrance.setVisibility(View.GONE);
                SPUtil.setString(this.getActivity(), "display_quote_home_guide", "0");
                SPUtil.setString(this.getActivity(), "show_market_bullet_window_guide", "0");

            } else {
                novice_guidance_entrance.setVisibility(View.VISIBLE);
            }
        } else {
            novice_guidance_entrance.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first date minus the second in whole days, truncated toward zero, and 0 if
     * either string fails to parse. For example, dates 3 days apart give 3, or −3 with the
     * arguments swapped.
     */
    public static int caculateTotalTime(String startTime, String endTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Long days = 0L;
        try {
            Date parse = formatter.parse(startTime);
            long startDate = parse.getTime();
            Date parse1 = formatter.parse(endTime);
            long endDate = parse1.getTime();
            days = (startDate - endDate) / (1000 * 60 * 60 * 24);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days.intValue();
    }

    @Override
    public void onPause() {
        // Stops Refresh_haved from redrawing the grid while the fragment is paused.
        super.onPause();
        isResume = false;
    }

    @Override
    public void onDestroy() {
        // The popup field is static, so it is dismissed and cleared here; otherwise a later
        // instance of this fragment would still see this one's popup.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
        super.onDestroy();
    }

    /**
     * Converts dp to pixels with the system density, rounded to the nearest pixel; for example
     * 10dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
     */
    private int dp2px(float dp) {
        // dp和像素换算
        // 密度: 放大因子
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Fetches the up/down split for the voucher's product (DES3-encrypted with encryptModeGet) and
     * opens the coupon popup with it. An empty id or a failed request shows no popup.
     */
    private void highLow(String id, String couponId, String productName, double amount) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("typeName", id);
        HttpManager.getInstance().provideApiService().highLow(DES3Utils.encryptModeGet(object.toString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<HighLowBean>() {
            @Override
            public void onSucc(HighLowBean bean) {
                newCouponsPop(couponId, bean, productName, amount, id);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Shows the novice voucher popup at the bottom of the screen, where the user picks one of two
     * sides and places an order with the voucher. It returns when the register dialog or an
     * earlier popup is still showing. The background is dimmed to 0.2, and the dismiss listener
     * restores it to 1.0.
     */
    private void newCouponsPop(String couponId, HighLowBean bean, String productName, double amount, String productId) {
        if (DialogUtils.sDialogRegister != null
                && DialogUtils.sDialogRegister.isShowing()) {
            return;
        }
        darkenBackground(0.2f);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_new_coupons, null);
        if (mPopWindow != null) {
            if (mPopWindow.isShowing()) {
                return;
            } else {
                mPopWindow.dismiss();
            }
        }
        // A new PopupWindow replaces the static field, so every handler below and onDestroy refer
        // to this instance.
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setOnDismissListener(() -> {
            if (mPopWindow != null) {
                mPopWindow.dismiss();
            }
            darkenBackground(1.0f);
        });
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        // Anchored to the activity's decor view at the bottom, full width and focusable, so it
        // takes key and touch input while open.
        mPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        contentView.findViewById(R.id.close).setOnClickListener(v -> {
            mPopWindow.dismiss();
            darkenBackground(1.0f);
        });
        TextView tv_product_name = contentView.findViewById(R.id.tv_product_name);
        tv_product_name.setText(productName);
        contentView.findViewById(R.id.but).setOnClickListener(v -> {
            mPopWindow.dismiss();
            darkenBackground(1.0f);
            // The side sent with the order is read when the button is tapped, so it reflects the
            // last box or button the user picked.
            toOder(productId, new_comment_buy, couponId);
        });
        contentView.findViewById(R.id.back).setOnClickListener(v -> {
            mPopWindow.dismiss();
            darkenBackground(1.0f);
        });
        View but1 = contentView.findViewById(R.id.but1);
        View but2 = contentView.findViewById(R.id.but2);

        TextView view1 = contentView.findViewById(R.id.tips);
        CheckBox box1;
        CheckBox box2;
        TextView txt_buy_up_num_percentage = contentView.findViewById(R.id.txt_buy_up_num_percentage);
        TextView txt_buy_low_num_percentage = contentView.findViewById(R.id.txt_buy_low_num_percentage);
        TextView number = contentView.findViewById(R.id.number);
        TextView number1 = contentView.findViewById(R.id.number1);
        TextView tvUnit = contentView.findViewById(R.id.tvUnit);
        TextView tv_unit = contentView.findViewById(R.id.tv_unit);
        TextView tv_unit1 = contentView.findViewById(R.id.tv_unit1);
        TextView view = contentView.findViewById(R.id.view);
        TextView view2 = contentView.findViewById(R.id.view1);

        TextView tv_desc1 = contentView.findViewById(R.id.tv_desc1);
        TextView tv_desc2 = contentView.findViewById(R.id.tv_desc2);
        TextView tv_select1 = contentView.findViewById(R.id.tv_select1);
        TextView tv_select2 = contentView.findViewById(R.id.tv_select2);


        AndroidUtil.setTextTypeface(number, getActivity());
        AndroidUtil.setTextTypeface(number1, getActivity());

        // The same formatted voucher amount fills both side labels and the per-unit label.
        number.setText(String.format("%s", PriceCalculationUtils.formatDouble(amount)));
        number1.setText(String.format("%s", PriceCalculationUtils.formatDouble(amount)));
        tvUnit.setText(String.format("%s元/份", PriceCalculationUtils.formatDouble(amount)));
        // Without a split reply the percentage labels keep their layout text.
        if (bean != null) {
            txt_buy_up_num_percentage.setText(bean.getHigh());
            txt_buy_low_num_percentage.setText(bean.getLow());
        }
        box1 = contentView.findViewById(R.id.box1);
        box2 = contentView.findViewById(R.id.box2);
        // Stored in the field so Refresh_haved can write the live price of the voucher's product
        // into this popup.
        new_comment_count = contentView.findViewById(R.id.new_comment_count);
        AndroidUtil.setBoldTextTypeface(new_comment_count);
        // Side 1 is selected by default, which matches new_comment_buy's default of 0.
        box1.setChecked(true);
        but1.setSelected(true);
        // Selecting side 1 sets flag 0. The chosen side's texts turn white and side 2's texts go
        // back to their green colour; the button handler below does the same.
        box1.setOnClickListener(v -> {
            box1.setChecked(true);
            but1.setSelected(true);
            box2.setChecked(false);
            but2.setSelected(false);
            new_comment_buy = 0;

            tv_unit.setTextColor(Color.parseColor("#FFFFFF"));
            number.setTextColor(Color.parseColor("#FFFFFF"));
            view.setTextColor(Color.parseColor("#FFFFFF"));
            tv_desc1.setTextColor(Color.parseColor("#FFFFFF"));
            txt_buy_up_num_percentage.setTextColor(Color.parseColor("#FFFFFF"));
            tv_select1.setTextColor(Color.parseColor("#FFFFFF"));

            tv_unit1.setTextColor(Color.parseColor("#27BC91"));
            number1.setTextColor(Color.parseColor("#27BC91"));
            view2.setTextColor(Color.parseColor("#27BC91"));
            tv_desc2.setTextColor(Color.parseColor("#27BC91"));
            txt_buy_low_num_percentage.setTextColor(Color.parseColor("#27BC91"));
            tv_select2.setTextColor(Color.parseColor("#27BC91"));
        });
        but1.setOnClickListener(v -> {
            box1.setChecked(true);
            but1.setSelected(true);
            box2.setChecked(false);
            but2.setSelected(false);
            new_comment_buy = 0;

            tv_unit.setTextColor(Color.parseColor("#FFFFFF"));
            number.setTextColor(Color.parseColor("#FFFFFF"));
            view.setTextColor(Color.parseColor("#FFFFFF"));
            tv_desc1.setTextColor(Color.parseColor("#FFFFFF"));
            txt_buy_up_num_percentage.setTextColor(Color.parseColor("#FFFFFF"));
            tv_select1.setTextColor(Color.parseColor("#FFFFFF"));

            tv_unit1.setTextColor(Color.parseColor("#27BC91"));
            number1.setTextColor(Color.parseColor("#27BC91"));
            view2.setTextColor(Color.parseColor("#27BC91"));
            tv_desc2.setTextColor(Color.parseColor("#27BC91"));
            txt_buy_low_num_percentage.setTextColor(Color.parseColor("#27BC91"));
            tv_select2.setTextColor(Color.parseColor("#27BC91"));
        });
        // Selecting side 2 sets flag 1. The chosen side's texts turn white and side 1's texts go
        // back to their red colour; the button handler below does the same.
        box2.setOnClickListener(v -> {
            box1.setChecked(false);
            but1.setSelected(false);
            box2.setChecked(true);
            but2.setSelected(true);
            new_comment_buy = 1;

            tv_unit.setTextColor(Color.parseColor("#FA4E4B"));
            number.setTextColor(Color.parseColor("#FA4E4B"));
            view.setTextColor(Color.parseColor("#FA4E4B"));
            tv_desc1.setTextColor(Color.parseColor("#FA4E4B"));
            txt_buy_up_num_percentage.setTextColor(Color.parseColor("#FA4E4B"));
            tv_select1.setTextColor(Color.parseColor("#FA4E4B"));

            tv_unit1.setTextColor(Color.parseColor("#FFFFFF"));
            number1.setTextColor(Color.parseColor("#FFFFFF"));
            view2.setTextColor(Color.parseColor("#FFFFFF"));
            tv_desc2.setTextColor(Color.parseColor("#FFFFFF"));
            txt_buy_low_num_percentage.setTextColor(Color.parseColor("#FFFFFF"));
            tv_select2.setTextColor(Color.parseColor("#FFFFFF"));

        });
        but2.setOnClickListener(v -> {
            box1.setChecked(false);
            but1.setSelected(false);
            box2.setChecked(true);
            but2.setSelected(true);
            new_comment_buy = 1;
            tv_unit.setTextColor(Color.parseColor("#FA4E4B"));
            number.setTextColor(Color.parseColor("#FA4E4B"));
            view.setTextColor(Color.parseColor("#FA4E4B"));
            tv_desc1.setTextColor(Color.parseColor("#FA4E4B"));
            txt_buy_up_num_percentage.setTextColor(Color.parseColor("#FA4E4B"));
            tv_select1.setTextColor(Color.parseColor("#FA4E4B"));

            tv_unit1.setTextColor(Color.parseColor("#FFFFFF"));
            number1.setTextColor(Color.parseColor("#FFFFFF"));
            view2.setTextColor(Color.parseColor("#FFFFFF"));
            tv_desc2.setTextColor(Color.parseColor("#FFFFFF"));
            txt_buy_low_num_percentage.setTextColor(Color.parseColor("#FFFFFF"));
            tv_select2.setTextColor(Color.parseColor("#FFFFFF"));
        });
    }

    @SuppressLint("CheckResult")
    private void newUserCouponsReap(boolean isShowDD, double prictDD) {
        if (DialogUtils.sDialogRegister != null
                && DialogUtils.sDialogRegister.isShowing()) {
            DialogUtils.sDialogRegister.dismiss();
        }
        darkenBackground(0.2f);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_new_coupons_reap, null);
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setOnDismissListener(() -> {
            if (mPopWindow != null) {
                mPopWindow.dismiss();
            }
            darkenBackground(1.0f);
        });
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // isShowDD true: button 1 opens recharge and button 2 opens the product detail screen.
        // Otherwise button 1 posts the page switch and button 2 opens recharge.
        contentView.findViewById(R.id.but1).setOnClickListener(v -> {
            mPopWindow.dismiss();
            darkenBackground(1.0f);
            if (isShowDD) {
                startIntent(RechargeActivityNew.class);
            } else {
                EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_FOUR);
            }
        });
        contentView.findViewById(R.id.but2).setOnClickListener(v -> {
            mPopWindow.dismiss();
            darkenBackground(1.0f);
            if (isShowDD) {
                startActivity(ProductDetailActivity.newIntent(getActivity(), "XPT"));
            } else {
                startIntent(RechargeActivityNew.class);
            }
        });
        contentView.findViewById(R.id.back).setOnClickListener(v -> {
            mPopWindow.dismiss();
            darkenBackground(1.0f);
        });
        contentView.findViewById(R.id.close).setOnClickListener(v -> {
            mPopWindow.dismiss();
            darkenBackground(1.0f);
        });
        ImageView img = contentView.findViewById(R.id.img);
        TextView title = contentView.findViewById(R.id.title);
        TextView tips = contentView.findViewById(R.id.tips);
        View view2 = contentView.findViewById(R.id.view2);

        TextView price = contentView.findViewById(R.id.price);
        TextView but1 = contentView.findViewById(R.id.but1);
        TextView but2 = contentView.findViewById(R.id.but2);
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        if (isShowDD) {
            tips.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            title.setText("您的[铂金商品]订单已退订");
            but1.setText("充值赚钱");
            but2.setText("再来一单");
        } else {
            tips.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            title.setText("您刚刚用新手券赚了");
            but1.setText("查看余额");
            but2.setText("充值赚钱");
        }
        price.setText("+" + prictDD);

        try {
            if (isShowDD) {
                jsonObject.put("seatId", "27");
            } else {
                jsonObject.put("seatId", "26");
            }
            HttpManager.getInstance().provideApiService().showActivity(DES3Utils.encryptMode(jsonObject.toString())).compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonResponse<AdvertisementBean>() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                public void onSucc(AdvertisementBean bean) {
                    if (bean != null) {
                        Glide.with(getActivity())
                                .load(bean.images)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .dontAnimate()
                                .into(img);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the activity window's alpha (0.2 while a popup is open, 1.0 after) and adds the
     * dim-behind flag; it needs the fragment to be attached to an activity.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Static, so it is shared by every instance of this fragment; newCouponsPop refuses to open a
     * second popup while this one shows.
     */
    static PopupWindow mPopWindow;
    /**
     * Side chosen in the coupon popup, 0 or 1, sent as the order's flag.
     */
    int new_comment_buy = 0;
    /**
     * Which welfare image is showing: 0 logged out, 1 new user, 2 other users; only 1 changes what
     * a tap on the image does.
     */
    int newUserTitle = 0;

    /**
     * Places a one-unit order on the voucher. It sends the chosen side, profit and loss limits of
     * "10" and no overnight hold, with the coupon id wrapped in brackets (for example "57" becomes
     * "[57]"). A logged-out user is sent to LoginAndRegisterActivity without a request. Success
     * switches the main screen to its third page, and an error shows the server message.
     */
    private void toOder(String id, int flag, String couponId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("quantity", 1);
        jsonObject.put("flag", flag);//做多 做空
        jsonObject.put("profitLimit", "10");
        jsonObject.put("lossLimit", "10");
        jsonObject.put("holdNight", false);
        jsonObject.put("productId", id);
        jsonObject.put("couponId", "[" + couponId + "]");
        if (!AndroidUtil.isLogin()) {
            Intent intent = new Intent(getContext(), LoginAndRegisterActivity.class);
            intent.putExtra("login_register_position", 0);
            startActivity(intent);
            return;
        }
        HttpManager.getInstance().provideApiService().hlPurchase(DES3Utils.encryptMode(jsonObject.toString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<PurchaseBean>() {
            @Override
            public void onSucc(PurchaseBean purchaseBean) {
                EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_THREE);
            }

            @Override
            public void onError(int code, String msg) {
                Toaster.toast(msg);
            }
        });
    }

    /**
     * Product of the last novice voucher found; used for the price lookup in Refresh_haved and as
     * the id passed to highLow.
     */
    private String mProductId = "";

    /**
     * 获取活动
     */
    private void getHotActive() {
        HttpManager.getInstance().provideApiService().getHotActive().compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<HotActivityBean>>() {
                    @Override
                    public void onSucc(List<HotActivityBean> bean) {
                        img_active1.setVisibility(View.GONE);
                        img_active2.setVisibility(View.GONE);
                        img_active3.setVisibility(View.GONE);

                        if (bean != null && bean.size() > 0) {
                            if (layout_active != null) {
                                layout_active.setVisibility(View.VISIBLE);
                            }
                            for (HotActivityBean hot : bean) {
                                if (hot == null || TextUtils.isEmpty(hot.sort)) {
                                    continue;
                                } else {
                                    if (TextUtils.equals("1", hot.sort)) {
                                        img_active1.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(hot.picUrl)) {
                                            ImageUtil.display(hot.picUrl, img_active1, R.mipmap.img_home_active1);
                                        }
                                        if (!TextUtils.isEmpty(hot.destUrl)) {
                                            mActivityUrl1 = hot.destUrl;
                                        }
                                        if (!TextUtils.isEmpty(hot.title)) {
                                            mActivityTitle1 = hot.title;
                                        }
                                    }
                                    if (TextUtils.equals("2", hot.sort)) {
                                        img_active2.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(hot.picUrl)) {
                                            ImageUtil.display(hot.picUrl, img_active2, R.mipmap.img_home_active2);
                                        }
                                        if (!TextUtils.isEmpty(hot.destUrl)) {
                                            mActivityUrl2 = hot.destUrl;
                                        }
                                        if (!TextUtils.isEmpty(hot.title)) {
                                            mActivityTitle2 = hot.title;
                                        }
                                    }
                                    if (TextUtils.equals("3", hot.sort)) {
                                        img_active3.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(hot.picUrl)) {
                                            ImageUtil.display(hot.picUrl, img_active3, R.mipmap.img_home_active3);
                                        }
                                        if (!TextUtils.isEmpty(hot.destUrl)) {
                                            mActivityUrl3 = hot.destUrl;
                                        }
                                        if (!TextUtils.isEmpty(hot.title)) {
                                            mActivityTitle3 = hot.title;
                                        }
                                    }
                                }
                            }
                            // If no item had a recognised sort, the whole block is hidden, just as
                            // for an empty reply or an error.
                            if (img_active1.getVisibility() == View.GONE && img_active2.getVisibility() == View.GONE && img_active3.getVisibility() == View.GONE) {
                                if (layout_active != null) {
                                    layout_active.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (layout_active != null) {
                                layout_active.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (layout_active != null) {
                            layout_active.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Refills the ranking with at most five entries. For example, 8 results keep the first 5 and
     * show the "more" footer, while 4 results keep all 4 and hide it. An error leaves the list
     * unchanged.
     */
    private void getHeroRisk() {
        HttpManager.getInstance().provideApiService().getHeroRisk().compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<HeroRankBean>>() {
                    @Override
                    public void onSucc(List<HeroRankBean> bean) {
                        mHeroRankData.clear();
                        if (bean != null && bean.size() > 0) {
                            if (bean.size() > 5) {
                                mHeroRankData.addAll(bean.subList(0, 5));
                                if (mFootView != null) {
                                    mFootView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mHeroRankData.addAll(bean);
                                if (mFootView != null) {
                                    mFootView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (mFootView != null) {
                                mFootView.setVisibility(View.GONE);
                            }
                        }
                        if (mFiveDayAdapter != null) {
                            mFiveDayAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }
}
