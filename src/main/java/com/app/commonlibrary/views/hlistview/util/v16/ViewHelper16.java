/*
 * Extends the API 14 helper so that postOnAnimation delegates to View.postOnAnimation, which runs
 * the action on the next animation frame.
 */
package com.app.commonlibrary.views.hlistview.util.v16;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.app.commonlibrary.views.hlistview.util.v14.ViewHelper14;

public class ViewHelper16 extends ViewHelper14 {

    public ViewHelper16(View view) {
        super(view);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void postOnAnimation(Runnable action) {
        view.postOnAnimation(action);
    }
}
