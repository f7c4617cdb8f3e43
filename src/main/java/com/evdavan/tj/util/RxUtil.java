/*
 * Flowable transformers for compose that run the upstream on the io scheduler and deliver items on
 * the Android main thread.
 */
package com.evdavan.tj.util;

import com.evdavan.tj.mvp.base.BaseView;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在io线程执行，结果回到主线程
 */
public class RxUtil {

    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 同上，并随view的生命周期结束
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper(BaseView view) {
        // bindToLifecycle is called each time the transformer is applied, so view must be non-null
        // then.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<T>bindToLifecycle());
    }
}
