// Stand-in for com.ms.banner (not served here): page transformers for Banner.setBannerAnimation.
package com.ms.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> ScaleRight = ScaleRightTransformer.class;

    /** Pages to the right of the current one shrink towards their left edge as they move away. */
    public static class ScaleRightTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(View page, float position) {
            float scale = position > 0 ? Math.max(MIN_SCALE, 1 - (1 - MIN_SCALE) * position) : 1f;
            page.setPivotX(0);
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
