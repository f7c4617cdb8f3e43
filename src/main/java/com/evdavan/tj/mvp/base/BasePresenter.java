package com.evdavan.tj.mvp.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Holds the attached view and the model. The model is built on first use from the presenter's
 * second type argument (for example MainModel in BasePresenter<MainView, MainModel>), so it needs
 * a public no-argument constructor.
 */
public class BasePresenter<V extends BaseView, M extends BaseModel> {

    private V mView;
    private M mModel;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    /**
     * Null before attachView and after detachView.
     */
    public V getView() {
        return mView;
    }

    @SuppressWarnings("unchecked")
    public M getModel() {
        if (mModel == null) {
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            try {
                mModel = ((Class<M>) type).newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException("Cannot create model " + type, e);
            }
        }
        return mModel;
    }
}
