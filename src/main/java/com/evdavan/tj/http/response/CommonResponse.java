/*
 * Base RxJava subscriber for network calls: each emitted value goes to onSucc, and errors are
 * reduced to a code and message for onError(int, String). ApiException supplies its own code,
 * while other throwables become code -1 in release builds; debug builds only toast and log them
 * and do not call the subclass's onError.
 */
package com.evdavan.tj.http.response;

import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.BuildConfig;
import com.evdavan.tj.http.exception.ApiException;
import com.evdavan.tj.util.LogUtil;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * 通用的请求网络返回处理类
 */
public abstract class CommonResponse<T> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable t) {
        if (t instanceof ApiException) {
            ApiException excep = (ApiException) t;
            // The original server message is preferred when it is non-empty; otherwise the
            // exception's own message is passed on.
            if (!excep.getOriginMsg().equals("")) {
                onError(excep.getCode(), excep.getOriginMsg());
            } else {
                onError(excep.getCode(), excep.getMsg());
            }
        } else {
            if (BuildConfig.DEBUG) {
                Toaster.toast("网络异常");
                LogUtil.e("error ： " + t.getMessage());
            } else {
                onError(-1, "网络异常，请检查网络连接");
            }
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T t) {
        onSucc(t);
    }


    public abstract void onSucc(T t);

    public abstract void onError(int code, String msg);


}
