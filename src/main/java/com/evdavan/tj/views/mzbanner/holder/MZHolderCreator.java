package com.evdavan.tj.views.mzbanner.holder;

/**
 * Creator of banner holders of type VH.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    /**
     * 创建一个ViewHolder
     */
    VH createViewHolder();
}
