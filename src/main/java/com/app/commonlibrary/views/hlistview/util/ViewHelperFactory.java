/*
 * Chooses a View helper by the running SDK level. JELLY_BEAN and later get ViewHelper16,
 * ICE_CREAM_SANDWICH up to JELLY_BEAN get ViewHelper14, and older systems get ViewHelperDefault,
 * whose methods use basic View calls and report no hardware acceleration.
 */
package com.app.commonlibrary.views.hlistview.util;

import android.os.Build;
import android.view.View;

import com.app.commonlibrary.views.hlistview.util.v14.ViewHelper14;
import com.app.commonlibrary.views.hlistview.util.v16.ViewHelper16;

/**
 * Picks the View helper that matches the running Android version.
 */
public class ViewHelperFactory {

    public static ViewHelperDefault create(View view) {
        // The checks run from the newest level down, so a JELLY_BEAN device matches the first
        // branch even though it also passes the ICE_CREAM_SANDWICH test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new ViewHelper16(view);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new ViewHelper14(view);
        }
        return new ViewHelperDefault(view);
    }

    /**
     * Fallbacks for systems without the newer View methods.
     */
    public static class ViewHelperDefault {
        protected View view;

        public ViewHelperDefault(View view) {
            this.view = view;
        }

        public void setScrollX(int value) {
            view.scrollTo(value, view.getScrollY());
        }

        public boolean isHardwareAccelerated() {
            return false;
        }

        public void postOnAnimation(Runnable action) {
            view.post(action);
        }
    }
}
