// Stand-in for Qiyu (customer-service chat, not served here; no chat server is reached): options of the chat client; the
// app sets its look.
package com.qiyukf.unicorn.api;

public class YSFOptions {

    public UICustomization uiCustomization;
}
