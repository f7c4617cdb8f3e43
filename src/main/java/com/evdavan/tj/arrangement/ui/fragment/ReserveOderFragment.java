/*
 * Shows the user's pending orders and a paged history of orders in one list, grouped under product
 * headers and under month headers. getData loads every pending order into beens, and
 * getDataHistory loads one page of SIZE history items into historyBeens. Each successful reply
 * calls refreshMarketData, which rebuilds entities, the flat list the adapter draws, and sends the
 * pending count to a parent OrderFragment. Row taps either toggle a detail view, open the product
 * page or open a bottom popup for cancelling an order; a confirmed cancel calls the server and
 * then reloads the pending orders.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.app.commonlibrary.views.sticky.StickyScrollView;
import com.app.commonlibrary.views.toast.Toaster;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.adapter.ReserveOderAdapter;
import com.evdavan.tj.arrangement.ui.activity.ProductDetailActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.entity.PendingOrderInBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.views.CustomPopWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ReserveOderFragment extends CommonFragment {

    /**
     * Page size sent with every history request; pages are counted from 1.
     */
    private static final int SIZE = 10;

    @BindView(R.id.refresh_layout)
    PullToRefreshScrollView refreshLayout;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.txt_goto_fast)
    View txt_goto_fast;

    /**
     * The inflated view is kept and returned again on later onCreateView calls, so binding,
     * initView and the first data load run only once per fragment instance.
     */
    private View mContentView;
    ReserveOderAdapter adapter;
    /**
     * entities is what the adapter draws; beens (pending orders) and historyBeens (history) are
     * the raw lists it is rebuilt from, and it must not be edited on its own.
     */
    List<MultiItemEntity> entities = new ArrayList<>();
    List<PendingOrderInBean> beens = new ArrayList<>();
    List<PendingOrderInBean> historyBeens = new ArrayList<>();
    /**
     * Last history page that actually arrived; it changes only when a reply succeeds, so a failed
     * pull-up makes the next pull-up ask for the same page again.
     */
    int page=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_reserve, null);
            ButterKnife.bind(this, mContentView);
            initView();
        }
        return mContentView;
    }

    private void initView() {

        adapter = new ReserveOderAdapter(entities);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {

            // position is read straight from entities, the same list the adapter was built over,
            // so the two must stay in step.
            MultiItemEntity entity = entities.get(position);

            switch (view.getId()) {

                case R.id.but_text:
                case R.id.detail_arrow:
                case R.id.expand_tip:
                    // An order's suspend-order id is toggled in the adapter's show-detail set and
                    // only the tapped row is redrawn; for example, tapping an order with id A
                    // twice adds A and then removes it. A row of any other type leaves id empty
                    // and nothing happens.
                    String id = "";
                    if (entity instanceof ReserveOderAdapter.Order) {
                        id = ((ReserveOderAdapter.Order) entity).getOrder().getSuspendOrder();
                    }

                    if (entity instanceof ReserveOderAdapter.OrderHistory) {
                        id = ((ReserveOderAdapter.OrderHistory) entity).getOrder().getSuspendOrder();
                    }

                    if (!TextUtils.isEmpty(id)) {
                        Set<String> set = this.adapter.getShowDetailSet();
                        if (set.contains(id)) {
                            this.adapter.getShowDetailSet().remove(id);
                        } else {
                            this.adapter.getShowDetailSet().add(id);
                        }
                        adapter1.notifyItemChanged(position);
                    }
                    break;


                case R.id.lin_header:
                    if (entity instanceof ReserveOderAdapter.Header) {
                        // Product header rows open the product detail page for the header's
                        // contract.
                        String contract = ((ReserveOderAdapter.Header) entity).getHeader().contract;
                        Intent intent = ProductDetailActivity.newIntent(getContext(), contract);
                        startActivity(intent);
                    }
                    break;

                case R.id.remove_pengdin_order:
                case R.id.remove_pengdin_order1:
                    // Only pending Order rows can be cancelled; history rows ignore these taps,
                    // and an order without an id shows an error toast instead of the popup.
                    if (entity instanceof ReserveOderAdapter.Order) {
                        PendingOrderInBean order = ((ReserveOderAdapter.Order) entity).getOrder();
                        if (!TextUtils.isEmpty(order.getSuspendOrder())) {
                            onClickCancel(order.getSuspendOrder());
                        } else {
                            Toaster.toast("发生未知错误，请联系客服");
                        }
                    }
                    break;
            }

        });


        // Vertical scrolling is turned off in the RecyclerView so the list lays out all its rows
        // inside the pull-to-refresh scroll view, which does the scrolling.
        LinearLayoutManager recordRvLinearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(recordRvLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // The adapter shows this empty view when entities is empty; its button posts the same
        // MAINFRAGMENT_TO_TWO event as the bound txt_goto_fast view.
        adapter.setEmptyView(R.layout.header_havewarehouse_list_new);
        adapter.getEmptyView().findViewById(R.id.txt_goto_fast).setOnClickListener(v -> {
            EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_TWO);
        });
        // BOTH turns on pull-down (reload everything from page 1) and pull-up (load the next
        // history page).
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
                // The requests are asynchronous; the refresh indicator is closed right away, not
                // when the responses arrive.
                getData();
                getDataHistory(1);
                refreshLayout.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {

                // Asks for the page after the last one that arrived; the pending list is not
                // reloaded on pull-up.
                getDataHistory(page+1);
                refreshLayout.onRefreshComplete();
            }
        });
        getData();
        getDataHistory(1);

    }

    @OnClick(R.id.txt_goto_fast)
    void onGotoFastClick() {
        EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_TWO);
    }

    /**
     * Each resume reloads only history page 1 and resets both cached sizes, so the next
     * refreshMarketData cannot skip its rebuild.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDataHistory(1);
        refreshLayout.onRefreshComplete();
        beensSize=-1;
        historyBeensSize=-1;
    }

    /**
     * Replaces beens with the full pending list from the server, treating a null reply as empty.
     * onError does nothing, so a failed request leaves the old list on screen.
     */
    public void getData() {
        addSubscribe(HttpManager.getInstance().provideApiService().pendingOrderIn()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<List<PendingOrderInBean>>() {
                    @Override
                    public void onSucc(List<PendingOrderInBean> pendingOrderInBeans) {
                        List<PendingOrderInBean> temp1 = pendingOrderInBeans;
                        if (temp1 == null) {
                            temp1 = new ArrayList<>();
                        }
                        beens.clear();
                        beens.addAll(temp1);
                        beensSize = -1;
                        refreshMarketData();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                }));

    }

    /**
     * The request body is the JSON {"page": n, "pageSize": 10}, passed through
     * DES3Utils.encryptMode before it is sent.
     */
    private void getDataHistory(int page) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("pageSize", SIZE);
        addSubscribe(HttpManager.getInstance().provideApiService().pendingOrderHistory(DES3Utils.encryptMode(jsonObject.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<List<PendingOrderInBean>>() {
                    @Override
                    public void onSucc(List<PendingOrderInBean> pendingOrderInBeans) {

                        List<PendingOrderInBean> temp1 = pendingOrderInBeans;
                        if (temp1 == null) {
                            temp1 = new ArrayList<>();
                        }
                        // Page 1 replaces the history. A later page first removes any held item
                        // that equals an incoming one and then appends the whole page, so an order
                        // that moved between pages shows once, in its new place. For example, held
                        // [A, B] plus page 2 [B, C] gives [A, B, C].
                        if (page==1){
                            historyBeens.clear();
                        }else {
                            for (PendingOrderInBean temp : temp1) {
                                // indexOf and remove both match with PendingOrderInBean.equals,
                                // and remove drops only the first equal item.
                                int index = historyBeens.indexOf(temp);
                                if (index != -1) {
                                    historyBeens.remove(temp);
                                }
                            }
                        }

                        historyBeens.addAll(temp1);
                        // The page number is stored only here, after a successful reply, and it
                        // comes from the request's own argument.
                        ReserveOderFragment.this.page=page;
                        historyBeensSize = -1;
                        refreshMarketData();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                }));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventMainThread(int eventCode, Bundle bundle) {
        // After a login, all three lists are emptied and the adapter is redrawn, which clears the
        // old account's orders from the screen; no new data is requested here.
        if (eventCode == EventBusCode.LOGIN_SUCCESS) {
            if (adapter != null) {
                entities.clear();
                beens.clear();
                historyBeens.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * List sizes at the last rebuild; -1 means no rebuild yet. refreshMarketData skips the rebuild
     * when both sizes match. A reply sets its list's size to -1, as orders may change while their
     * count stays, so every reply is shown.
     */
    private int beensSize = -1;
    private int historyBeensSize = -1;

    /**
     * Rebuilds entities from beens and historyBeens, sets the empty view's visibility and reports
     * the pending order count to the parent's tab 1.
     */
    private void refreshMarketData() {
        // When both lists are empty, the empty layout is shown and the parent tab gets a count of
        // 0. The cached sizes are reset so the next non-empty data is rebuilt.
        if (beens.size() == 0 && historyBeens.size()==0) {
            layout.setVisibility(View.VISIBLE);
            entities.clear();
            adapter.notifyDataSetChanged();
            beensSize = -1;
            historyBeensSize = -1;
            if (getParentFragment() instanceof OrderFragment) {
                ((OrderFragment) getParentFragment()).initTabData(1, 0);
            }
            return;
        } else {
            if (beensSize == beens.size() && historyBeens.size() == historyBeensSize) {
                return;
            }
        }

        beensSize = beens.size();
        historyBeensSize = historyBeens.size();
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
        entities.clear();

        // The data is copied first, so sorting does not reorder beens itself.
        List<PendingOrderInBean> been = new ArrayList<>();
        List<PendingOrderInBean> beenHistory = new ArrayList<>();
        List<PendingOrderInBean> beenList = new ArrayList<>();
        been.addAll(beens);
        beenHistory.addAll(historyBeens);

        // Pending orders are sorted by typeId as strings so that orders of the same product sit
        // side by side and share one header; the history keeps its server order and comes after
        // them.
        Collections.sort(been, new Comparator<PendingOrderInBean>() {
            @Override
            public int compare(PendingOrderInBean o1, PendingOrderInBean o2) {
                String typeId = o1.getTypeId();
                String typeId2 = o2.getTypeId();
                return typeId.compareTo(typeId2);
            }
        });

        String temp = "";
        String date = "";
        beenList.addAll(been);
        beenList.addAll(beenHistory);
        boolean isDivide = false;
        int orderNum = 0;
        // Rows are grouped by each order's suspend status, not by the list it came from: status
        // "0" becomes an Order row, and any other status goes to the history section.
        for (PendingOrderInBean order : beenList) {
            // A product header is added each time the typeId changes between status "0" orders,
            // but only if findMarketData finds the product; otherwise those orders appear without
            // a header.
            if (!temp.equals(order.getTypeId()) && "0".equals(order.getSuspendStatus())) {
                temp = order.getTypeId();
                HomeMarketBean marketData = findMarketData(temp);
                if (marketData != null) {
                    // The product name is written into the shared entry taken from
                    // HLContants.PRODUCT_PRICE, not into a copy.
                    marketData.name = order.getProductName();
                    ReserveOderAdapter.Header header = new ReserveOderAdapter.Header();
                    header.setHeader(marketData);
                    entities.add(header);
                }
            }
            if ("0".equals(order.getSuspendStatus())) {
                ReserveOderAdapter.Order o = new ReserveOderAdapter.Order();
                o.setOrder(order);
                entities.add(o);
                // orderNum counts only pending rows; it is the number passed to the parent tab.
                orderNum++;
            } else {
                // A single Divide row is placed before the first history row.
                if (!isDivide) {
                    isDivide = true;
                    ReserveOderAdapter.Divide divide = new ReserveOderAdapter.Divide();
                    entities.add(divide);
                }
                // createTime is split at the first space and then at "-", which gives the year and
                // the month; these are joined with 年 and 月. A new month header is added each time
                // that label changes from one row to the next.
                String time = order.getCreateTime();
                String s_year = time.split(" ")[0].split("-")[0];
                String s_month = time.split(" ")[0].split("-")[1];
                String temp_date = s_year + "年" + s_month + "月";
                if (!date.equals(temp_date)) {
                    date = temp_date;
                    ReserveOderAdapter.DateHeader dateHeader = new ReserveOderAdapter.DateHeader();
                    dateHeader.setTime(date);
                    entities.add(dateHeader);
                }
                ReserveOderAdapter.OrderHistory o = new ReserveOderAdapter.OrderHistory();
                o.setOrder(order);
                entities.add(o);
            }
        }

        // layout is the empty-state view; it is shown when the rebuild produced no rows at all.
        if (entities.size() == 0) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        if (getParentFragment() instanceof OrderFragment) {
            ((OrderFragment) getParentFragment()).initTabData(1, orderNum);
        }
    }

    /**
     * Returns the first price entry whose contract equals the given type id. It returns null when
     * HLContants.PRODUCT_PRICE is unset or has no match.
     */
    private HomeMarketBean findMarketData(String temp) {
        if (HLContants.PRODUCT_PRICE == null) {
            return null;
        }
        for (HomeMarketBean homeMarketBean : HLContants.PRODUCT_PRICE) {
            if (temp.equals(homeMarketBean.contract)) {
                return homeMarketBean;
            }
        }
        return null;
    }

    /**
     * Holds only the popup opened last; the popup's buttons dismiss whatever popup this field
     * holds.
     */
    private CustomPopWindow cancelPendingOrderPopWindow;

    public void onClickCancel(String id) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_cancel_pendingorder, null);
        initCancelPendingOrderPopWindow(contentView, id);

        // A new popup and a new content view are built on every call; the listeners are attached
        // to the content view before the popup is created.
        cancelPendingOrderPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .size(-1, -2)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .create();

        // The popup is shown only on API 17 or higher; on older versions it is created but never
        // displayed.
        if (Build.VERSION.SDK_INT >= 17) {
            cancelPendingOrderPopWindow.showBottom(getActivity());
        }
    }


    private void initCancelPendingOrderPopWindow(View view, String id) {
        // txt_left confirms the cancel. The popup stays open until the server replies with
        // success; on an error it stays open and shows the message.
        view.findViewById(R.id.txt_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPendingorder(id);
            }
        });
        // txt_right and image_close only close the popup, and only when it is showing.
        view.findViewById(R.id.txt_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelPendingOrderPopWindow != null && cancelPendingOrderPopWindow.isShowing()) {
                    cancelPendingOrderPopWindow.dismiss();
                }
            }
        });
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelPendingOrderPopWindow != null && cancelPendingOrderPopWindow.isShowing()) {
                    cancelPendingOrderPopWindow.dismiss();
                }
            }
        });
    }

    /**
     * Sends {"suspendOrderId": id}, encrypted, to the server. On success it closes the popup,
     * reloads the pending orders (the history is left as it is) and shows a confirmation toast.
     */
    private void cancelPendingorder(String id) {
        JSONObject object = new JSONObject();
        object.put("suspendOrderId", id);
        addSubscribe(HttpManager.getInstance().provideApiService().pendingOrderRemove(DES3Utils.encryptMode(object.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<String>() {
                    @Override
                    public void onSucc(String s) {
                        if (cancelPendingOrderPopWindow != null && cancelPendingOrderPopWindow.isShowing()) {
                            cancelPendingOrderPopWindow.dismiss();
                        }
                        getData();
                        Toaster.toast("撤单成功");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus only if this fragment is registered with it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
