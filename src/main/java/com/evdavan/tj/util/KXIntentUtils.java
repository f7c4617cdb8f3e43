/*
 * Builds an explicit Intent for an activity named by a string and turns any query part into String
 * extras.
 */
package com.evdavan.tj.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class KXIntentUtils {

    /**
     * activityName is a simple class name under com.evdavan.tj.ui.activity, optionally followed by a
     * query. Example: "Foo?id=5&tab=2" gives the extras id="5" and tab="2", both as Strings.
     */
    public static Intent newIntent(Context context, String activityName)throws Exception{
        String tartgetActivityName = "com.evdavan.tj.ui.activity." + activityName;
        Map<String, Object> params = new HashMap<>();
        // Only the text between the first and second '?' is read as the query.
        if(tartgetActivityName.contains("?")){
            String[] ss = tartgetActivityName.split("\\?");
            tartgetActivityName = ss[0];
            String[] paramQues = ss[1].split("&");
            for (String param : paramQues) {
               // Each pair is split on every '=', so "a=b=c" gives the value "b". A pair without
               // '=', such as "a", throws ArrayIndexOutOfBoundsException out of the method.
               String name = param.split("=")[0];
               String value = param.split("=")[1];
               params.put(name, value);
            }
        }
        // An unknown class name throws ClassNotFoundException, which leaves through throws
        // Exception.
        Class clazz = Class.forName(tartgetActivityName);
        Intent intent = new Intent(context, clazz);
        for (Map.Entry<String,Object> param : params.entrySet()) {
          String name = param.getKey();
          Object value = param.getValue();
          if(value instanceof String){
              intent.putExtra(name, (String) value);
          }
          if(value instanceof Integer){
              intent.putExtra(name, ((Integer) value).intValue());
          }
        }
        return intent;
    }
}
