package com.evdavan.tj.constans;

import com.qiyukf.unicorn.api.YSFOptions;

/**
 * Process-wide flags and shared objects that are not stored anywhere.
 */
public class Constans {

    /**
     * Page the login/register sheet opens on: 0 register, 1 login.
     */
    public static int LOGIN_REGISTER_DIAOLOG_POSITION = 0;

    /**
     * Contract the chart fragments fall back to when they get no typeCode argument; the same
     * default as the trade tab's first contract.
     */
    public static String sTypeCode = "NID";

    /**
     * Unread system messages; counted down as messages are read.
     */
    public static int unreadCount = 0;

    /**
     * Options of the customer-service chat; the login screens set its look on every login.
     */
    public static YSFOptions ysfOptions = new YSFOptions();
}
