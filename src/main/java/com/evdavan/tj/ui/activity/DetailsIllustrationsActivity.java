/*
 * Loads the image named by the getDeliveryDetailPic intent extra into a single ImageView with
 * Glide. The image is scaled to fit inside the view, ic_loading is shown while it loads, and no
 * transition animation is used.
 */
package com.evdavan.tj.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseActivity;

public class DetailsIllustrationsActivity extends BaseActivity {


    private ImageView imageView;
    private String getDeliveryDetailPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_illustrations);
        imageView = findViewById(R.id.iv_details_illustrations);
        getDeliveryDetailPic = getIntent().getStringExtra("getDeliveryDetailPic");
        Glide.with(imageView.getContext())
                .load(getDeliveryDetailPic)
                .fitCenter()
                .placeholder(R.drawable.ic_loading)
                .dontAnimate()
                .into(imageView);
    }
}
