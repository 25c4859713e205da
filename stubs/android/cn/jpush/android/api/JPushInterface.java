/*
 * Stand-in for the JPush push client (cn.jpush.android.api.JPushInterface), which is not served.
 * A plain replacement with only the members the app calls; it talks to no push server.
 * - init() makes a registration id once and keeps it in the private prefs "jpush_standin".
 * - setAliasAndTags() keeps the alias and tags and answers through the TagAliasCallback on the main
 *   thread (6002 = not registered yet, try later; 0 = set).
 * - A push reaches the app as the broadcast the real service sends. Nothing here sends one; a test
 *   sends it itself, e.g.
 *     context.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
 *             .setPackage(context.getPackageName()).addCategory(context.getPackageName())
 *             .putExtra(JPushInterface.EXTRA_MESSAGE, "text"));
 *   (the receiver, receive.JPushReceive, is declared in the manifest for these actions).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (TextUtils.isEmpty(sp.getString("registrationId", ""))) {
            sp.edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        log("init, registration id " + getRegistrationID(context));
    }

    /** "" until init() has run. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    /** Usage statistics in the real client; this stand-in keeps none. */
    public static void onResume(Context context) {
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        final int code;
        if (TextUtils.isEmpty(getRegistrationID(context))) {
            code = 6002;
        } else {
            SharedPreferences.Editor editor = prefs(context).edit().putString("alias", alias);
            if (tags != null) {
                editor.putStringSet("tags", tags);
            }
            editor.apply();
            code = 0;
        }
        log("setAliasAndTags " + alias + " " + tags + " -> " + code);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, alias, tags);
                }
            });
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
