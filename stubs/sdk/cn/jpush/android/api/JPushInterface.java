// Stand-in for the JPush SDK (cn.jpush.android.api). Not the real SDK: nothing talks to a push
// server. Alias and tags are kept per process; a run or test can hand the app a message with
// deliverMessage.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Result codes given to {@link TagAliasCallback} (posted on the main looper): 0 success;
 * {@link #ERROR_ILLEGAL_ALIAS} when the alias, {@link #ERROR_ILLEGAL_TAG} when a tag (null or empty
 * tags included), holds a character other than an ASCII letter or digit, '_' or a Chinese (Han)
 * character. On an error nothing is stored. A null alias or null tag set leaves that part
 * unchanged; "" clears the alias, an empty set clears the tags.
 */
public class JPushInterface {
    public static final int ERROR_ILLEGAL_ALIAS = 6003;
    public static final int ERROR_ILLEGAL_TAG = 6005;

    /** Action and extras of the broadcast HomeShopActivity listens for. */
    static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    static final String KEY_MESSAGE = "message";
    static final String KEY_TITLE = "title";
    static final String KEY_EXTRAS = "extras";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String alias = "";
    private static Set<String> tags = new LinkedHashSet<>();

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags,
            TagAliasCallback callback) {
        int code = 0;
        if (newAlias != null && !newAlias.isEmpty() && !isLegal(newAlias)) {
            code = ERROR_ILLEGAL_ALIAS;
        } else if (newTags != null) {
            for (String tag : newTags) {
                if (tag == null || !isLegal(tag)) {
                    code = ERROR_ILLEGAL_TAG;
                    break;
                }
            }
        }
        if (code == 0) {
            synchronized (JPushInterface.class) {
                if (newAlias != null) {
                    alias = newAlias;
                }
                if (newTags != null) {
                    tags = new LinkedHashSet<>(newTags);
                }
            }
        }
        answer(callback, code, newAlias, newTags);
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        setAliasAndTags(context, null, newTags, callback);
    }

    /** Stand-in only: the alias kept in this process ("" when none). */
    public static synchronized String currentAlias() {
        return alias;
    }

    /** Stand-in only: the tags kept in this process. */
    public static synchronized Set<String> currentTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    /**
     * Stand-in only: hands the app a custom message, as the broadcast HomeShopActivity registers
     * for (action com.example.jpushdemo.MESSAGE_RECEIVED_ACTION, extras message/title/extras).
     */
    public static void deliverMessage(Context context, String title, String message, String extras) {
        Intent intent = new Intent(MESSAGE_RECEIVED_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_MESSAGE, message);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_EXTRAS, extras);
        context.sendBroadcast(intent);
    }

    private static void answer(final TagAliasCallback callback, final int code, final String a,
            final Set<String> t) {
        if (callback == null) {
            return;
        }
        final Set<String> copy = t == null ? null : new LinkedHashSet<>(t);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, a, copy);
            }
        });
    }

    private static boolean isLegal(String value) {
        if (value.isEmpty()) {
            return false;
        }
        for (int i = 0; i < value.length(); ) {
            int cp = value.codePointAt(i);
            boolean ok = (cp < 128 && (Character.isLetterOrDigit(cp) || cp == '_'))
                    || Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN;
            if (!ok) {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }
}
