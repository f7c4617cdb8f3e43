/*
 * Holds a Context and an OnScanCallBack in public fields set by the constructor, plus an
 * imageItems list that stays null until assigned, since the constructor never sets it.
 */
package com.evdavan.tj.util.photopicker.models;

import android.content.Context;

import com.evdavan.tj.util.photopicker.utilities.ScanForderAsyncTask;

import java.util.List;

public class ScanForderParmas {
    public ScanForderParmas(Context c , ScanForderAsyncTask.OnScanCallBack onScanCallBack){
        this.context=c;
        this.onScanCallBack=onScanCallBack;
    }
    public Context context;
    public ScanForderAsyncTask.OnScanCallBack onScanCallBack;
    public List<ImageItem> imageItems;
}
