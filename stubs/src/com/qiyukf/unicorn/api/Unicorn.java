// Stand-in for Qiyu (customer-service chat, not served here; no chat server is reached): the static calls of the chat
// client. There is no session or cache to drop, and opening the chat only logs that it was asked
// for.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public class Unicorn {

    private static final String TAG = "Unicorn";

    /** Ends the chat user's session. */
    public static void logout() {
        Log.d(TAG, "logout");
    }

    /** Drops the chat's cached messages. */
    public static void clearCache() {
        Log.d(TAG, "clearCache");
    }

    /** Would open the chat screen with the given title, for a chat started from source. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i(TAG, "chat opened: " + title + " from " + (source == null ? null : source.uri) + " (no chat service here)");
    }
}
