/*
 * Keeps its own copy of the candle list. setData replaces the contents and notifies every
 * registered observer; that is how KChartView re-clamps its selection and scroll and redraws.
 */
package com.evdavan.tj.views.ckchart;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 向 KChartView 提供 K 线数据，数据替换后通知图表重绘
 */
public class KChartAdapter {

    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private final List<KLineEntity> mDatas = new ArrayList<>();

    public void setData(List<KLineEntity> datas) {
        mDatas.clear();
        // The caller's later edits to its list do not reach the chart until setData runs again.
        mDatas.addAll(datas);
        mDataSetObservable.notifyChanged();
    }

    int getCount() {
        return mDatas.size();
    }

    KLineEntity getItem(int position) {
        return mDatas.get(position);
    }

    void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }
}
