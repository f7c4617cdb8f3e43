package com.evdavan.tj.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.commonlibrary.utils.EventBusCode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lazy-loading fragment for pages (ViewPager pages, the chart panes). It inflates
 * doGetContentLayout() and hands the view to doInit(View). The page counts as visible while it is
 * resumed and its user-visible hint is set; onVisible() and onInvisible() report each change, and
 * the first onVisible() loads the data through doLazyLoadData().
 * Subclasses register with EventBus themselves; events then arrive in onEventMainThread(int, Bundle).
 */
public abstract class PagerFragment extends Fragment {

    private View mRootView;
    private View mLoadingPage;
    private boolean mVisible;
    private boolean mLoaded;

    protected abstract int doGetContentLayout();

    protected abstract void doInit(View root);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(doGetContentLayout(), container, false);
        mLoaded = false;
        doInit(mRootView);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
        mLoadingPage = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            changeVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            changeVisible(isVisibleToUser);
        }
    }

    private void changeVisible(boolean visible) {
        if (mVisible == visible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * The page has become visible. Loads the data the first time after the view was created.
     */
    protected void onVisible() {
        if (!mLoaded) {
            mLoaded = true;
            doLazyLoadData();
        }
    }

    protected void onInvisible() {

    }

    protected void doLazyLoadData() {

    }

    /**
     * The inflated content view, or null while there is none.
     */
    public View getRootView() {
        return mRootView;
    }

    /**
     * Covers the view with the given id (a ViewGroup in the content, or its root) with a centred
     * spinner until closeLoadingPage().
     */
    protected void showLoadingPage(int containerId) {
        closeLoadingPage();
        ViewGroup container = mRootView.findViewById(containerId);
        FrameLayout page = new FrameLayout(getContext());
        page.addView(new ProgressBar(getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        container.addView(page, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadingPage = page;
    }

    protected void closeLoadingPage() {
        if (mLoadingPage != null) {
            ((ViewGroup) mLoadingPage.getParent()).removeView(mLoadingPage);
            mLoadingPage = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object object) {
        if (object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            onEventMainThread(bundle.getInt(EventBusCode.EVENT_BUS_CODE), bundle);
        }
    }

    public void onEventMainThread(int eventCode, Bundle bundle) {

    }
}
