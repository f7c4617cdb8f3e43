/*
 * Contract for a banner page holder: createView builds its view, and onBind fills it with one
 * item.
 */
package com.evdavan.tj.views.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    /**
     * 创建View
     */
    View createView(Context context);

    /**
     * 绑定数据
     */
    void onBind(Context context, int position, T data);

}
