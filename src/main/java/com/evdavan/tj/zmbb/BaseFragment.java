/*
 * Defers initViews until the fragment has been marked visible and then resumed, using mLoadStatus:
 * 0 not yet seen, 1 pending, 2 loaded. LOAD_BYONCREATED instead runs initViews in
 * onActivityCreated, and LOAD_BYONRESUME runs it on every onResume. onCreateView inflates layoutId
 * once and reuses the cached rootView afterwards.
 */
package com.evdavan.tj.zmbb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public static final int LOAD_BYCLICK = 5;
    public static final int LOAD_BYONCREATED = 6;
    public static final int LOAD_BYONRESUME = 7;
    protected View rootView;
    protected int layoutId;
    protected Activity activity;
    protected int mLoadStatus;

    public void setLoadByOncreated() {

        this.mLoadStatus = LOAD_BYONCREATED;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null) {
            rootView = inflater.inflate(layoutId, container, false);
            activity = getActivity();
            if (activity == null) {
                // Falls back to the inflater's context, which must be an Activity or the cast
                // fails.
                activity = (Activity) inflater.getContext();
            }
        } else {
            //缓存的rootView需先从父窗口移除，否则再次添加时会报错
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }

        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新界面的方法
     */
    public void refreshViews() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Forcing visibility here moves status 0 to 1 before onResume, so a fragment never shown
        // through a pager still loads once on its first resume; statuses 5 to 7 are left
        // unchanged.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
        if (mLoadStatus == LOAD_BYONCREATED) {
            initViews();
        }

    }

    /**
     * 初始化view的方法
     */

    public abstract void initViews();

    /**
     * 首次可见时将加载状态标记为待加载
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mLoadStatus == 0) {
            mLoadStatus = 1;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //待加载时只加载一次；LOAD_BYONRESUME 时每次 onResume 都加载
        if (mLoadStatus == 1) {

            mLoadStatus = 2;
            initViews();
        } else if (mLoadStatus == LOAD_BYONRESUME) {
            initViews();
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
