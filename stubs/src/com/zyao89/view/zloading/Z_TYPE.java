// Stand-in for zloading (not served here): the kinds of loading animation.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    DOUBLE_CIRCLE
}
