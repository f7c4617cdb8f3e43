/*
 * Shared fragment base that ties EventBus subscription and pending RxJava work to the fragment's
 * lifecycle and adds shortcuts for starting activities.
 */
package com.evdavan.tj.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.commonlibrary.utils.EventBusCode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's fragments. Subclasses build their own view in onCreateView. The fragment is
 * subscribed to EventBus from onCreate to onDestroy (subclasses may unregister earlier), and
 * requests passed to addSubscribe are disposed in onDestroy.
 */
public class CommonFragment extends Fragment {

    private CompositeDisposable mCompositeDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // clear disposes every added request and keeps the container usable, so the field is never
        // reset to null.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    protected void addSubscribe(Disposable disposable) {
        // Created on first use, so fragments that never subscribe allocate nothing.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void startIntent(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    public void startIntent(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        // The bundle's entries become the started activity's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object object) {
        if (object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            // A Bundle without the code key yields 0; non-Bundle events stop here and never reach
            // the int overload.
            onEventMainThread(bundle.getInt(EventBusCode.EVENT_BUS_CODE), bundle);
        }
    }

    /**
     * Subclasses override this to react to codes; the base ignores them.
     */
    public void onEventMainThread(int eventCode, Bundle bundle) {

    }
}
