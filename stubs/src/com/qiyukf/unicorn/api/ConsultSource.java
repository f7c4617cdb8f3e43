// Stand-in for Qiyu (customer-service chat, not served here; no chat server is reached): where a chat was started from
// (page uri, page title, custom text).
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
