package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.commonlibrary.utils.helper.PullRefreshAnimHelper;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The app's own pull-to-refresh header (kept in the SmartRefreshLayout package). While the list is
 * pulled it shows the loading frame that PullRefreshAnimHelper picks for the pulled distance, and
 * while the refresh runs it shows the helper's refreshing drawable, started if it is an animation.
 */
public class MyRefreshAnimHeader extends ImageView implements RefreshHeader {

    public MyRefreshAnimHeader(Context context) {
        this(context, null);
    }

    public MyRefreshAnimHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(int distance, int triggerDistance) {
        // The trigger distance is the range the 20 frames are spread over, so the last frame
        // shows once a release would refresh.
        setImageBitmap(PullRefreshAnimHelper.getDefaultFrameBitmap(getContext(), triggerDistance, distance));
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        if (refreshing) {
            setImageResource(PullRefreshAnimHelper.getPullRefreshingAnimDrawable());
            if (getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) getDrawable()).start();
            }
        } else if (getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) getDrawable()).stop();
        }
    }
}
