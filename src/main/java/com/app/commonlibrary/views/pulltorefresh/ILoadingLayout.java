/*
 * Contract for a pull-to-refresh loading indicator: its pull, release, refreshing and last-updated
 * labels, its drawable and its text typeface.
 */
package com.app.commonlibrary.views.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    public void setLastUpdatedLabel(CharSequence label);

    public void setLoadingDrawable(Drawable drawable);

    public void setPullLabel(CharSequence pullLabel);

    public void setReleaseLabel(CharSequence releaseLabel);

    public void setTextTypeface(Typeface tf);

    public void setRefreshingLabel(CharSequence refreshingLabel);

}
