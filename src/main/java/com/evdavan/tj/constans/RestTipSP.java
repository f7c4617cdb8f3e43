package com.evdavan.tj.constans;

import com.blankj.utilcode.util.Utils;
import com.evdavan.tj.util.tools.SPUtil;

/**
 * The market-closed tips per product group, as last sent by getRestTip. They are kept in
 * SharedPreferences, so the last tips are shown even before the request returns.
 */
public class RestTipSP {

    private static final String KEY_NI_ZN_CU = "rest_tip_nzc";
    private static final String KEY_PT_AU = "rest_tip_pa";
    private static final String KEY_TKC = "rest_tip_tkc";
    private static final String KEY_OTHER = "rest_tip_ncp";

    //镍锌铜
    public static void setNiZnCu(String tip) {
        SPUtil.setString(Utils.getApp(), KEY_NI_ZN_CU, tip);
    }

    public static String getNiZnCu() {
        return SPUtil.getString(Utils.getApp(), KEY_NI_ZN_CU, "");
    }

    //铂银
    public static void setPtAu(String tip) {
        SPUtil.setString(Utils.getApp(), KEY_PT_AU, tip);
    }

    public static String getPtAu() {
        return SPUtil.getString(Utils.getApp(), KEY_PT_AU, "");
    }

    public static void setTKC(String tip) {
        SPUtil.setString(Utils.getApp(), KEY_TKC, tip);
    }

    public static String getTKC() {
        return SPUtil.getString(Utils.getApp(), KEY_TKC, "");
    }

    //农产品及其他
    public static void setOther(String tip) {
        SPUtil.setString(Utils.getApp(), KEY_OTHER, tip);
    }

    public static String getOther() {
        return SPUtil.getString(Utils.getApp(), KEY_OTHER, "");
    }
}
