/*
 * Callback that receives a calendar change as one string.
 */
package com.app.commonlibrary.views.economiccalendar;

public interface CalendarChangedListener {
    public void onCalendarChange(String CalendarString);
}
