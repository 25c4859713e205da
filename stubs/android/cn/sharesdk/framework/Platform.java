/*
 * Stand-in for a ShareSDK platform (cn.sharesdk.framework.Platform and its ShareParams), which is
 * not served. It reaches no network service: "ShortMessage" and "Email" hand the text on to the
 * device's SMS / mail app through an Intent and report onComplete; the social platforms (Wechat,
 * WechatMoments, QQ) cannot be reached from this build and report onError. The outcome goes to the
 * PlatformActionListener on the main thread.
 */
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Throwable error = null;
        String text = params.getString("text");
        String url = params.getString("url");
        if (!TextUtils.isEmpty(url) && (text == null || !text.contains(url))) {
            text = TextUtils.isEmpty(text) ? url : text + "\n" + url;
        }
        Intent intent;
        if ("ShortMessage".equals(name)) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text);
        } else if ("Email".equals(name)) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
            intent.putExtra(Intent.EXTRA_TEXT, text);
        } else {
            intent = null;
            error = new IllegalStateException(name + " cannot be reached from this build");
        }
        if (intent != null) {
            try {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                error = e;
            }
        }
        report(error);
    }

    private void report(final Throwable error) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    l.onError(Platform.this, ACTION_SHARE, error);
                }
            }
        });
    }

    /** The content to share, keyed by field name ("title", "text", "url", ...). */
    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams(HashMap<String, Object> params) {
            this.params = params;
        }

        String getString(String key) {
            Object value = params.get(key);
            return value == null ? null : String.valueOf(value);
        }
    }
}
