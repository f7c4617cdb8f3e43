/*
 * Supplies a tab's title plus drawable resource ids for its selected and unselected states.
 */
package com.evdavan.tj.views.tablayout.listener;

import androidx.annotation.DrawableRes;

public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
