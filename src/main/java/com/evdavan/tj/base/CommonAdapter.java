package com.evdavan.tj.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list. Subclasses implement only getView. setDatas keeps the caller's list
 * itself, so callers change it and then call notifyDataSetChanged.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private List<T> mDatas = new ArrayList<>();

    public List<T> getData() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
