// Stand-in for the MSA OAID SDK (device advertising ids, not served here): the SDK's entry points. No
// device id service exists here: every certificate is accepted, and InitSdk answers at once
// (code 1008610, result given synchronously) with a supplier that supports no id.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

public class MdidSdkHelper {

    public static final int SDK_VERSION_CODE = 20220520;
    private static long sTimeout;

    public static boolean InitCert(Context context, String cert) {
        return true;
    }

    /** Time limit in ms for the SDK's calls. */
    public static void setGlobalTimeout(long timeout) {
        sTimeout = timeout;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        listener.onSupport(new IdSupplierImpl());
        return 1008610;
    }
}
