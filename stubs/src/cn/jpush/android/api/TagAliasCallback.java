// Stand-in for JPush (push service, not served here; no push server is reached): result of setting an alias and
// tags; code 0 is success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
