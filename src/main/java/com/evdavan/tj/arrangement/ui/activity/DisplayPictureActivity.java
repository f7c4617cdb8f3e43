/*
 * Full-screen picture viewer. It reads the "url" and "title" extras, sets the title on the title
 * bar, and loads the url into the image view with Glide.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseActivity;

public class DisplayPictureActivity extends BaseActivity {

    /**
     * Both views are found with findViewById in onCreate, not through Butter Knife.
     */
    TitleBar mTabLayout;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_picture);
        imageView = findViewById(R.id.img);
        mTabLayout = findViewById(R.id.tab_layout);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        mTabLayout.setTitle(title);
        // ARGB_8888 keeps full colour depth. SIZE_ORIGINAL on both sides decodes the image at its
        // own pixel size instead of fitting it to the view. DiskCacheStrategy.ALL caches both the
        // source and the decoded result.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        Glide.with(this)
                .asBitmap()
                .apply(requestOptions)
                .load(url)
                .into(imageView);
    }
}
