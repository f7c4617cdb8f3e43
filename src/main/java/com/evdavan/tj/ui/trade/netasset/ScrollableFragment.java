package com.evdavan.tj.ui.trade.netasset;

import com.app.commonlibrary.views.scrolltablayout.ScrollableHelper;
import com.evdavan.tj.views.PagerFragment;

/**
 * 实现 ScrollableHelper.ScrollableContainer 接口
 */
public abstract class ScrollableFragment extends PagerFragment implements ScrollableHelper.ScrollableContainer {
}
