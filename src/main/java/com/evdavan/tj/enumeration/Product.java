/*
 * Lists the product symbols and maps a symbol string either to a numeric value or to a test for
 * the S/W group.
 */
package com.evdavan.tj.enumeration;

public enum Product {

    XAG,
    XPT,
    LME,
    NID,
    CAD,
    TKC,
    S,
    W;

    /**
     * XPT gives 1; TKC, S or W give 10; any other constant gives 100. An unknown or null symbol
     * makes valueOf throw, and nothing here catches it.
     */
    public static int getTime(String symbol) {
        if (Product.XPT == Product.valueOf(symbol)) {
            return 1;
        } else if (Product.TKC == Product.valueOf(symbol)
                || Product.S == Product.valueOf(symbol)
                || Product.W == Product.valueOf(symbol)) {
            return 10;
        } else {
            return 100;
        }
    }

    /**
     * Unlike getTime, this catches the valueOf failure for an unknown or null symbol and returns
     * false.
     */
    public static boolean isNCP(String symbol) {
        try {
            return Product.valueOf(symbol) == Product.S || Product.valueOf(symbol) == Product.W;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
