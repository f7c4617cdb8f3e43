/*
 * Shows a paged history list of DealCloseWareHouseEntity records from hlOrdrtBillPage, grouped
 * under month headers, inside a pull-to-refresh scroll view. initView wires the adapter and the
 * refresh callbacks, then loads page 0. getData sends the page request and, on success, appends
 * Header and Order rows to the entities list the adapter displays. The page and date fields
 * persist between requests, so pull-up continues from the last page and a month header is not
 * repeated across pages. Page 0 is reloaded on resume, on pull-down and when the
 * TO_TRANSATION_TRADE_ORDER event arrives.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.app.commonlibrary.views.sticky.StickyScrollView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.adapter.HistoryOderAdapter;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.DealCloseWareHouseEntity;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryOderFragment extends CommonFragment {
    private View mContentView;

    @BindView(R.id.refresh_layout)
    PullToRefreshScrollView refreshLayout;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.txt_goto_fast)
    View txt_goto_fast;
    @BindView(R.id.icon_up)
    ImageView upIv;

    /**
     * Backing list handed to the adapter. getData changes it in place and then calls
     * notifyDataSetChanged, so it must stay the same instance.
     */
    List<MultiItemEntity> entities = new ArrayList<>();
    HistoryOderAdapter adapter;

    /**
     * Last requested page. Pull-up increments it before requesting, and getData overwrites it with
     * whatever page is asked for.
     */
    int page = 0;

    /**
     * Month label of the last header added, compared with each row so a new header is added only
     * when the month changes. It is reset to empty when page 0 loads.
     */
    String date = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated, bound and loaded only once per fragment instance. Later calls
        // return the same view tree without rebinding or reloading.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_history_oder, null);
            ButterKnife.bind(this, mContentView);
            initView();
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids a second registration when the view is recreated for the same fragment,
        // which EventBus would reject. onDestroyView undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {

        adapter = new HistoryOderAdapter(entities);
        // Vertical scrolling is disabled on the RecyclerView itself, which leaves scrolling to the
        // enclosing pull-to-refresh scroll view.
        LinearLayoutManager recordRvLinearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(recordRvLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // The adapter shows this layout while entities is empty.
        adapter.setEmptyView(R.layout.header_havewarehouse_list_new);


        // BOTH enables pull-down, which reloads the first page, and pull-up, which requests the
        // next page.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
                getData(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
                // Pre-increment, so the field advances before the request. For example, after page
                // 0 has loaded, the first pull-up requests page 1.
                getData(++page);
            }
        });
        getData(0);
    }

    @OnClick(R.id.icon_up)
    void onUpClick() {
        recyclerView.smoothScrollToPosition(0);
    }

    @OnClick(R.id.txt_goto_fast)
    void onGotoFastClick() {
        EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_TWO);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume and stops any refresh indicator still showing.
        getData(0);
        refreshLayout.onRefreshComplete();
    }

    public void getData(int page) {
        // Stored so that a later pull-up continues from this page.
        this.page = page;
        JSONObject map = new JSONObject();
        try {
            // Both values are sent as strings. The JSON text is passed through
            // DES3Utils.encryptMode, and that result becomes the request argument.
            map.put("page", page + "");
            map.put("page_size", "20");
            HttpManager.getInstance().provideApiService().hlOrdrtBillPage(DES3Utils.encryptMode(map.toString()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<List<DealCloseWareHouseEntity>>() {
                        @Override
                        public void onSucc(List<DealCloseWareHouseEntity> s) {
                            // A null list leaves entities and the empty layout as they were, and
                            // only the refresh indicator is stopped.
                            if (s == null) {
                                refreshLayout.onRefreshComplete();
                                return;
                            }
                            // This checks the page parameter captured by the callback, not the
                            // field, so it matches the request that produced this response. A
                            // first-page response replaces all rows.
                            if (page == 0) {
                                date = "";
                                entities.clear();
                            }
                            for (DealCloseWareHouseEntity entity : s) {
                                // open_time is split on the first space and then on '-', and the
                                // first two parts are taken as year and month. For a value shaped
                                // 'YYYY-MM-DD hh:mm:ss', the label becomes 'YYYY年MM月'.
                                String time = entity.open_time;
                                String year = time.split(" ")[0].split("-")[0];
                                String month = time.split(" ")[0].split("-")[1];
                                String tempTime = year + "年" + month + "月";
                                // Because date survives across pages, a page that begins in the
                                // same month as the previous page's last row adds no new header.
                                if (!date.equals(tempTime)) {
                                    date = tempTime;
                                    HistoryOderAdapter.Header header = new HistoryOderAdapter.Header();
                                    header.setTime(date);
                                    entities.add(header);
                                }
                                // Rows of type 2 are skipped only after the month check, so such a
                                // row can still produce a header.
                                if (entity.type != 2) {
                                    HistoryOderAdapter.Order order = new HistoryOderAdapter.Order();
                                    order.setEntity(entity);
                                    entities.add(order);
                                }
                            }
                            // Headers count as well as orders, so the layout is shown only when
                            // nothing at all has been added.
                            if (entities.size() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            } else {
                                layout.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            refreshLayout.onRefreshComplete();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Only the indicator is stopped. entities and the page field keep
                            // their current values.
                            refreshLayout.onRefreshComplete();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventMainThread(int eventCode, Bundle bundle) {
        super.onEventMainThread(eventCode, bundle);
        // Other event codes are handled only by the superclass.
        if (eventCode == EventBusCode.TO_TRANSATION_TRADE_ORDER) {
            getData(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
