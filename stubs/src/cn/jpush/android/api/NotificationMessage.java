// Stand-in for JPush (push service, not served here; no push server is reached): a received notification; its
// extras are a JSON string.
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
