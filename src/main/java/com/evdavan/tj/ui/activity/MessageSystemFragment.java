/*
 * Shows a paged list of messages of one type in a pull-to-refresh list and marks messages read on
 * the server. onCreateView inflates the layout once, reads the type argument, then calls initView
 * and initData; initData builds the adapter, wires the expand, click, refresh and load-more
 * listeners and requests page 1. getSystemMessageList and requestRead send DES3-encrypted JSON
 * parameters and update beanList, the adapter and the empty view from their callbacks. The static
 * setVisibility callback is shared by every instance and is shown or hidden along with the list
 * content.
 */
package com.evdavan.tj.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.SystemMessageAdapter130;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.constans.Constans;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.MessageBean130;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.SaveBuriedPoint;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统消息
 */
public class MessageSystemFragment extends CommonFragment implements SystemMessageAdapter130.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private View mContentView;
    private SystemMessageAdapter130 mSystemMessageAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter: a refresh replaces its contents and load-more appends to
     * them. The expand handler looks items up in it by adapter position.
     */
    private List<MessageBean130> beanList = new ArrayList<>();
    /**
     * 1-based index of the last page requested. Load-more increments it before requesting, and a
     * failed load-more steps it back.
     */
    private int mCurrentPage = 1;
    private View mEmptyView;
    private TextView mEmptyText;
    /**
     * Start time taken when the view is first built, paired with the end time in onDestroyView for
     * the dwell-time event.
     */
    private String getTime;
    /**
     * Static, so the callback given to newSystemFragment is shared by all instances, including
     * those made by newActivityFragment.
     */
    private static SetVisibility setVisibility;
    /**
     * Message type read from the arguments and sent as msgType: 8 when built by newSystemFragment,
     * 9 when built by newActivityFragment.
     */
    private int type;

    /**
     * The type goes into the argument bundle, so onCreateView can read it back with
     * getArguments().
     */
    private static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        Fragment fragment = new MessageSystemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the shared callback before building a type-8 fragment, so a later call overwrites
     * it for every instance.
     */
    public static Fragment newSystemFragment(SetVisibility setVisibility) {
        MessageSystemFragment.setVisibility = setVisibility;
        return newInstance(8);
    }

    public static Fragment newActivityFragment() {
        return newInstance(9);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so when the view is recreated the cached one is returned
        // and setup, listeners and the first request are not repeated.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_myself_invitation, null);
            getTime = SaveBuriedPoint.getDeta();
            type = getArguments().getInt("type");
            initView();
            // Starts in the empty state, with the callback's view hidden until a page with items
            // arrives.
            mEmptyView.setVisibility(View.VISIBLE);
            if (setVisibility != null) setVisibility.setVisibility(View.GONE);
            initData();
        }
        return mContentView;
    }

    private void initData() {
        mSystemMessageAdapter = new SystemMessageAdapter130(getActivity());
        // Expanding an unread item marks it read on the server. The position is used directly as
        // an index into beanList.
        mSystemMessageAdapter.setOnExpandClickListener(position -> {
            MessageBean130 bean = beanList.get(position);
            if (!bean.isRead()) {
                int msgId = beanList.get(position).getId();
                requestRead(position, msgId);
            }
        });
        mRecyclerView.setAdapter(mSystemMessageAdapter);
        mSystemMessageAdapter.setOnItemClickListener(this);
        // Initial load of page 1 as a refresh, so any contents of beanList are replaced.
        getSystemMessageList(true, 1);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 and re-enables load-more, which an empty page
                // turns off.
                mCurrentPage = 1;
                refreshLayout.setEnableLoadmore(true);
                getSystemMessageList(true, mCurrentPage);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Incremented before the request; onError decrements it so the same page is asked
                // for again next time. For example, if page 3 fails, mCurrentPage returns to 2 and
                // the next load-more asks for 3 again.
                mCurrentPage++;
                getSystemMessageList(false, mCurrentPage);
            }
        });
    }

    private void initView() {
        mRecyclerView = mContentView.findViewById(R.id.recycleView);
        mEmptyView = mContentView.findViewById(R.id.empty_root);
        mEmptyText = mContentView.findViewById(R.id.empty_tv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        refreshLayout = mContentView.findViewById(R.id.refresh_layout);
    }

    @Override
    public void onItemClick(MessageBean130 item) {
        if (item != null) {
            // Only items whose msgType is neither "8" nor "10" and that carry a URL open a browser
            // page. The read marking below applies to every non-null item.
            if (!"8".equals(item.getMsgType()) && !"10".equals(item.getMsgType()) && !TextUtils.isEmpty(item.getUrl())) {
                String title = "";
                if (!TextUtils.isEmpty(item.getTitle())) {
                    title = item.getTitle();
                }

                // The user token is appended only when one is set and the URL is a server page.
                // The separator is & if the URL already has a query and ? otherwise, so "a?x=1"
                // becomes "a?x=1&token=…".
                if (!TextUtils.isEmpty(AppConstants.User.token) && AndroidUtil.isServerPage(item.getUrl())) {
                    if (item.getUrl().contains("?")) {
                        AndroidUtil.startBrower(getActivity(), item.getUrl() + "&token=" + AppConstants.User.token, title);
                    } else {
                        AndroidUtil.startBrower(getActivity(), item.getUrl() + "?token=" + AppConstants.User.token, title);
                    }
                } else {
                    // Otherwise the same separator rule applies, with a fixed value in place of
                    // the user token.
                    if (item.getUrl().contains("?")) {
                        AndroidUtil.startBrower(getActivity(), item.getUrl() + "&token=" + "123456789", title);
                    } else {
                        AndroidUtil.startBrower(getActivity(), item.getUrl() + "?token=" + "123456789", title);
                    }
                }
            }
            if (!item.isRead()) {
                int msgId = item.getId();
                int index = beanList.indexOf(item);
                requestRead(index, msgId);
            }
        }
    }

    /**
     * Posts the encrypted message id to the read endpoint. On success, every bean with that id is
     * flagged read, the adapter redraws, and the global unread count is decremented and announced.
     * A failed request leaves the items unread and the count unchanged.
     */
    private void requestRead(int index, int msgId) {
        try {
            JSONObject object = new JSONObject();
            object.put("msgId", msgId);
            String params = DES3Utils.encryptModeGet(object.toString());
            HttpManager.getInstance().provideApiService().requestReadMessage(params)
                    .subscribeOn(Schedulers.io())//在子线程中进行 Http 访问
                    .observeOn(AndroidSchedulers.mainThread())// UI 线程处理返回接口
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String data) throws Exception {
                            for (MessageBean130 bean : beanList) {
                                if (bean.getId() == msgId) {
                                    bean.setRead(true);
                                }
                            }
                            mSystemMessageAdapter.notifyDataSetChanged();
                            // Decremented once per successful call, however many beans matched,
                            // then announced as an UNREAD_MESSAGE_COUNT event on the event bus.
                            Constans.unreadCount--;
                            EventBusUtil.postEvent(EventBusCode.UNREAD_MESSAGE_COUNT);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of ten messages of this fragment's type. isRefresh decides whether a
     * non-empty result replaces beanList or is appended to it. A null or empty result clears the
     * list only on refresh and turns off load-more.
     */
    private void getSystemMessageList(final boolean isRefresh, int currentPage) {
        try {
            JSONObject object = new JSONObject();
            object.put("msgType", type);
            object.put("page", currentPage);
            object.put("pageSize", 10);
            final String params = DES3Utils.encryptModeGet(object.toString());
            LogUtil.d("getSystemMessageList start.");
            HttpManager.getInstance().provideApiService().getMessageList(params)
                    .compose(RxUtil.<List<MessageBean130>>rxSchedulerHelper())
                    .subscribe(new CommonResponse<List<MessageBean130>>() {
                        @Override
                        public void onSucc(List<MessageBean130> bean) {
                            LogUtil.d("getSystemMessageList success.");
                            if (bean != null && bean.size() > 0) {
                                if (isRefresh) {
                                    mCurrentPage = 1;
                                    beanList.clear();
                                    beanList.addAll(bean);
                                } else {
                                    beanList.addAll(bean);
                                }
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mEmptyView.setVisibility(View.GONE);
                                if (setVisibility != null) setVisibility.setVisibility(View.VISIBLE);
                                mSystemMessageAdapter.setDataSource(beanList);
                            } else {
                                if (isRefresh) {
                                    beanList.clear();
                                    mSystemMessageAdapter.setDataSource(beanList);
                                }
                                // The empty view is shown only when the adapter holds nothing, so
                                // an empty later page keeps the earlier items on screen.
                                if (mSystemMessageAdapter != null && mSystemMessageAdapter.getItemCount() == 0) {
                                    mRecyclerView.setVisibility(View.GONE);
                                    mEmptyView.setVisibility(View.VISIBLE);
                                    if (setVisibility != null) setVisibility.setVisibility(View.GONE);
                                }
                                refreshLayout.setEnableLoadmore(false);
                            }
                            // Both finish calls are made after every result, so whichever gesture
                            // started the request stops its indicator.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            LogUtil.d("getSystemMessageList error,error is ." + msg);
                            // Only load-more rolls the page back; a refresh always asks for page
                            // 1.
                            if (!isRefresh) {
                                mCurrentPage--;
                            }
                            if (mSystemMessageAdapter != null && mSystemMessageAdapter.getItemCount() == 0) {
                                mRecyclerView.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                                if (setVisibility != null) setVisibility.setVisibility(View.GONE);
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Records the message-centre view event, using the start time from onCreateView and the
        // current time as the end.
        SaveBuriedPoint.saveBuriedPoint(getContext(), "home_news", "view", "home_news_view_time",
                "消息中心页面的停留时长", "消息中心的页面浏览事件", getTime, SaveBuriedPoint.getDeta());
    }

    /**
     * Marks every loaded message read locally only: no server request is made and the unread count
     * is untouched. The adapter must already exist, and it is created in initData.
     */
    public void setAllRead() {
        for (MessageBean130 bean : beanList) {
            bean.setRead(true);
        }
        mSystemMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Callback that receives View.VISIBLE when a page with items loads and View.GONE when the list
     * is shown empty.
     */
    public interface SetVisibility {
        void setVisibility(int visibility);
    }
}
