/*
 * Fills one product banner slot. createView inflates mallbanner_item and keeps its image view, and
 * onBind loads the given string into it with Glide as the image source. There is no click
 * handling.
 */
package com.evdavan.tj.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdavan.tj.R;
import com.ms.banner.holder.BannerViewHolder;

public class ProductBannerCustomViewHolder implements BannerViewHolder<String> {
    private ImageView image1;

    private Activity mActivity;

    public ProductBannerCustomViewHolder(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.mallbanner_item, null);
        image1 = (ImageView) view.findViewById(R.id.imge1);
        return view;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        // Each bind draws into the image view saved by the most recent createView call on this
        // holder.
        Glide.with(context).load(data).into(image1);
    }
}
