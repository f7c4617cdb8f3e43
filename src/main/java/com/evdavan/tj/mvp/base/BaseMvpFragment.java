/*
 * Gives MVP fragments a fixed setup and teardown around a presenter, a ButterKnife unbinder, a
 * lazily built loading dialog and a subject that replays the view's lifecycle to Rx streams.
 * Subclasses supply the layout, the presenter and the init hooks. They receive EventBus Bundles
 * through the int-coded overload.
 */
package com.evdavan.tj.mvp.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.utils.EventBusCode;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import io.reactivex.subjects.BehaviorSubject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment base for the MVP screens. onCreateView inflates getLayoutId(), binds the ButterKnife
 * fields, creates and attaches the presenter, then calls initView() and initData(). The bindings
 * are cleared and the presenter detached in onDestroyView; streams composed with
 * bindToLifecycle() end there too. Subscribed to EventBus from onCreate to onDestroy.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected P mPresenter;

    private Unbinder mUnbinder;
    private ZLoadingDialog mLoadingDialog;
    /**
     * A BehaviorSubject replays its latest event, so a stream bound after ON_DESTROY ends at once.
     * A recreated view emits ON_CREATE again on the same subject.
     */
    private final BehaviorSubject<Lifecycle.Event> mViewLifecycle = BehaviorSubject.create();

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Emitted before the presenter exists and before initView and initData run, so streams
        // those steps start are tied to this view.
        mViewLifecycle.onNext(Lifecycle.Event.ON_CREATE);
        mPresenter = createPresenter();
        // createPresenter may return null for screens without a presenter, so both attach and
        // detach are guarded.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Signals ON_DESTROY first, so bound streams stop before the presenter loses its view and
        // the bound fields are nulled.
        mViewLifecycle.onNext(Lifecycle.Event.ON_DESTROY);
        // Dismissed here so no loading dialog stays up after the view is gone.
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showLoading() {
        // Built once on first use and then reused. getActivity must be non-null, so call this only
        // while the fragment is attached.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ZLoadingDialog(getActivity());
            mLoadingDialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                    .setLoadingColor(Color.BLACK)
                    .setHintText("Loading...");
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Ends the stream when this fragment's view is destroyed (at once if it already is).
     */
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindUntilEvent(mViewLifecycle, Lifecycle.Event.ON_DESTROY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object object) {
        if (object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            onEventMainThread(bundle.getInt(EventBusCode.EVENT_BUS_CODE), bundle);
        }
    }

    /**
     * Override to react to coded events; by default they are ignored.
     */
    public void onEventMainThread(int eventCode, Bundle bundle) {

    }
}
