/*
 * A message list fragment whose instances differ only by the "type" argument: 9 from
 * newActivityFragment and 8 from newSystemFragment. The content view is inflated once and cached,
 * so setup, the first load and the entry timestamp happen only on the first onCreateView. Refresh
 * resets the page to 1 and load-more advances it, and both go through getSystemMessageList. That
 * method hides the list, shows the empty view and passes GONE to the shared static SetVisibility
 * callback. onDestroyView reports the dwell time from the stored entry timestamp to the moment the
 * view is destroyed.
 */
package com.evdavan.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavan.tj.R;
import com.evdavan.tj.adapter.SystemMessageAdapter130;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.entity.MessageBean130;
import com.evdavan.tj.util.SaveBuriedPoint;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShopMessageSystemFragment extends CommonFragment implements SystemMessageAdapter130.OnItemClickListener {
    /**
     * Static, so every instance shares it. Each newSystemFragment call replaces it, and instances
     * made by newActivityFragment also call it while it is set.
     */
    private static SetVisibility setVisibility;
    private RecyclerView mRecyclerView;
    private List<MessageBean130> beanList = new ArrayList<>();
    private SystemMessageAdapter130 mSystemMessageAdapter;
    private int mCurrentPage = 1;
    private TextView mEmptyText;
    private View mEmptyView;
    private SmartRefreshLayout refreshLayout;
    private View mContentView;
    private int type;
    private String getTime;

    /**
     * Private, so instances are made only through the two factories, which guarantees the "type"
     * argument exists.
     */
    private static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ShopMessageSystemFragment fragment = new ShopMessageSystemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newActivityFragment(){
        return newInstance(9);
    }
    public static Fragment newSystemFragment(SetVisibility mSetVisibility){
        setVisibility = mSetVisibility;
        return newInstance(8);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // When the view is recreated, the cached view is returned and none of the setup below runs
        // again.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_myself_invitation, null);
            //埋点工具
            getTime = SaveBuriedPoint.getDeta();
            // getArguments() is non-null here only because the factories always set a bundle; a
            // fragment built another way would throw on this line.
            type = getArguments().getInt("type");
            // initView must run before initData, because initData uses mRecyclerView and
            // refreshLayout, which are only found here.
            initView();
            mEmptyView.setVisibility(View.VISIBLE);
            if (setVisibility != null) {
                setVisibility.setVisibility(View.GONE);
            }
            initData();

        }
        return mContentView;
    }

    private void initData() {
        mSystemMessageAdapter = new SystemMessageAdapter130(getActivity());
        mSystemMessageAdapter.setOnExpandClickListener(position -> {

        });

        mRecyclerView.setAdapter(mSystemMessageAdapter);
        mSystemMessageAdapter.setOnItemClickListener(this);
        getSystemMessageList(true, 1);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Example: two load-mores move the page from 1 to 3, and a refresh puts it back to
                // 1 before requesting again.
                mCurrentPage = 1;
                getSystemMessageList(true, mCurrentPage);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mCurrentPage++;
                getSystemMessageList(false, mCurrentPage);
            }
        });
    }

    private void initView() {
        mRecyclerView = mContentView.findViewById(R.id.recycleView);
        mEmptyView =mContentView. findViewById(R.id.empty_root);
        mEmptyText = mContentView.findViewById(R.id.empty_tv);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        refreshLayout = mContentView.findViewById(R.id.refresh_layout);


    }

    @Override
    public void onItemClick(MessageBean130 bean) {

    }

    /**
     * The result does not depend on isRefresh or currentPage: every call leaves the list hidden,
     * the empty view visible and the callback told GONE.
     */
    private void getSystemMessageList(boolean isRefresh, int currentPage) {

        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        if (setVisibility != null) {
            setVisibility.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //消息中心埋点数据
        SaveBuriedPoint.saveBuriedPoint(getContext(), "home_news", "view", "home_news_view_time", "消息中心页面的停留时长", "消息中心的页面浏览事件", getTime, SaveBuriedPoint.getDeta());

    }

    /**
     * The single method's parameter is named count, yet every call in this class passes a View
     * visibility constant.
     */
    public interface SetVisibility {
        void setVisibility(int count);

    }

    /**
     * Must be called only after onCreateView has run initData, since mSystemMessageAdapter is null
     * until then.
     */
    public void setAllRead() {
        for (MessageBean130 bean : beanList) {
            bean.setRead(true);
        }
        mSystemMessageAdapter.notifyDataSetChanged();

    }
}
