/*
 * Builds dimmed full-screen guide overlays on an activity's window. showLightningGuide returns at
 * once when the isLightShowd preference is true; otherwise it only prepares match-parent layout
 * params anchored top-left. addDecorView puts a clickable translucent black layer, holding a
 * stretched guide image, on the decor view. Tapping anywhere on that layer removes it and then
 * calls the given listener.
 */
package com.evdavan.tj.util.tools;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

public class NewPeopleKLineHelper {

    public static void showLightningGuide(final FragmentActivity activity){
        final boolean isLightShowd=SPUtil.getBoolean(activity,"isLightShowd",false);
        if (isLightShowd) {
            return;
        }
        RelativeLayout.LayoutParams guideParams=new RelativeLayout.LayoutParams(-1,-1);
        guideParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        guideParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    }


    private static void addDecorView(FragmentActivity activity, int guideResId, RelativeLayout.LayoutParams guideParams, final View.OnClickListener listener){
        final View viewParent = activity.getWindow().getDecorView();
        // Only a FrameLayout decor view receives the overlay; with any other decor view type the
        // screen is unchanged and the listener is never called.
        if (viewParent instanceof FrameLayout) {
            final FrameLayout frameLayout= (FrameLayout) viewParent;
            final RelativeLayout backgrooundView=new RelativeLayout(activity);
            FrameLayout.LayoutParams backgroundParams=new FrameLayout.LayoutParams(-1,-1);
            backgrooundView.setLayoutParams(backgroundParams);
            // A clickable layer takes every touch, so the views beneath cannot be tapped while it
            // shows.
            backgrooundView.setClickable(true);
            backgrooundView.setBackgroundColor(Color.parseColor("#aa000000"));
            backgrooundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frameLayout.removeView(backgrooundView);
                    listener.onClick(v);
                }
            });
            ImageView guideImage=new ImageView(activity);
            guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
            guideImage.setImageResource(guideResId);
            backgrooundView.addView(guideImage,guideParams);
            frameLayout.addView(backgrooundView);
        }
    }
}
