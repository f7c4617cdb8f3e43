/*
 * Describes one piece of a guide overlay: the view it inflates and where that view sits beside the
 * highlighted area, given by an anchor side, an alignment and x and y offsets.
 */
package com.evdavan.tj.util.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    /**
     * CIRCLE shares the value 1 with ANCHOR_LEFT, so shape and anchor values are not
     * interchangeable.
     */
    int ROUNDRECT = 0;
    int CIRCLE = 1;

    /**
     * 设置锚点位于高亮区域的左侧
     */
    int ANCHOR_LEFT = 1;

    /**
     * 设置锚点位于高亮区域的上方
     */
    int ANCHOR_TOP = 2;

    /**
     * 设置锚点位于高亮区域的右侧
     */
    int ANCHOR_RIGHT = 3;

    /**
     * 设置锚点位于高亮区域的下方
     */
    int ANCHOR_BOTTOM = 4;

    /**
     * 设置锚点位于高亮区域上
     */
    int ANCHOR_OVER = 5;

    /**
     * fitPosition为FIT_CENTER, 则与高亮区域最中心对齐
     */
    int FIT_CENTER = 32;

    /**
     * fitPosition为FIT_START, 则与高亮区域左上角对齐, 表示高亮区域在文字左侧
     */
    int FIT_START = 16;

    /**
     * fitPosition为FIT_END, 则与高亮区域右下角对齐, 表示高亮区域在文字的右侧
     */
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
