package com.evdavan.tj.util.photopicker.utilities;

/**
 * Folder scan of the photo picker. Only its callback type is used: ScanForderParmas holds one
 * together with the scan inputs. Nothing in the app runs a scan or calls the callback.
 */
public class ScanForderAsyncTask {

    /**
     * Receiver of a folder scan's result.
     */
    public interface OnScanCallBack {
    }
}
