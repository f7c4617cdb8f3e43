package com.evdavan.tj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list. Subclasses give the row layout in getItemResource and fill a
 * row in getItemView.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RecycleViewHolder> {

    protected Context mContext;
    protected List<T> mData;

    public BaseRecycleAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecycleAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Keeps the caller's list itself and redraws, so later changes to that list show after
     * notifyDataSetChanged.
     */
    public void setDataSource(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public abstract int getItemResource(int viewType);

    public abstract void getItemView(RecycleViewHolder holder, int position, T item);

    @NonNull
    @Override
    public RecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getItemResource(viewType), parent, false);
        return new RecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleViewHolder holder, int position) {
        getItemView(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
