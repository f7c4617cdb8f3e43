package com.evdavan.tj.interfacecallback;

/**
 * Matches the window focus callback's signature so focus changes can be forwarded to a listener.
 */
public interface OnFocusListener {
    void onWindowFocusChanged(boolean hasFocus);//状态栏高度改变时候有可能是status bar（状态栏）和 action bar（标题栏）被显示或隐藏导致的回调
}
