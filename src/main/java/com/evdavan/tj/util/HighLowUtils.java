/*
 * Puts the high and low values of a HighLowBean into two text views, each followed by 用户. A null
 * bean or an empty value leaves that view's text unchanged.
 */
package com.evdavan.tj.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.evdavan.tj.entity.HighLowBean;

public class HighLowUtils {

    public static void setHighLow(HighLowBean highLow, TextView highUser, TextView lowUser) {
        if(highLow!=null){
            if(!TextUtils.isEmpty(highLow.getHigh())){
                highUser.setText(highLow.getHigh()+"用户");
            }
            if(!TextUtils.isEmpty(highLow.getLow())){
                lowUser.setText(highLow.getLow()+"用户");
            }
        }
    }
}
