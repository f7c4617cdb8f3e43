// Stand-in for Qiyu (customer-service chat, not served here; no chat server is reached): the look of the chat screen:
// resource ids for backgrounds, animations and colour lists, colours, and avatar uris.
package com.qiyukf.unicorn.api;

public class UICustomization {

    public boolean titleCenter;
    public int titleBarStyle;
    public int msgItemBackgroundLeft;
    public int msgItemBackgroundRight;
    public int buttonBackgroundColorList;
    public int audioMsgAnimationLeft;
    public int audioMsgAnimationRight;
    public int textMsgColorLeft;
    public int textMsgColorRight;
    public String leftAvatar;
    public String rightAvatar;
    public int topTipBarTextColor;
    public int topTipBarBackgroundColor;
    public int tipsTextColor;
}
