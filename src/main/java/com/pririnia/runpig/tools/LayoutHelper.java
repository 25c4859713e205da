package com.pririnia.runpig.tools;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririnia.runpig.R;

import java.io.File;
import java.util.regex.Pattern;

/**
 * View helpers of the older screens: the title bar above a screen's content, the phone-number
 * check, the show-password box, notifications and a few file and network checks.
 */
public class LayoutHelper {

    /**
     * The screen's content under the common title bar: lef_fun (back, finishes the activity
     * unless the screen sets its own listener), txt_center (title) and rig_fun (right text and/or
     * icon).
     */
    public static View createTitleLayout(final Activity activity, int layoutRes, String title,
            boolean showBack, boolean showRight, int rightIconRes, String rightText) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        View bar = inflater.inflate(R.layout.layout_title_bar, root, false);
        root.addView(bar);
        View back = bar.findViewById(R.id.lef_fun);
        back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ((TextView) bar.findViewById(R.id.txt_center)).setText(title);
        TextView right = (TextView) bar.findViewById(R.id.rig_fun);
        right.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
        if (rightText != null) {
            right.setText(rightText);
        }
        if (rightIconRes != 0) {
            right.setCompoundDrawablesWithIntrinsicBounds(rightIconRes, 0, 0, 0);
        }
        View content = inflater.inflate(layoutRes, root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** An 11-digit mainland mobile number, e.g. 13800138000. */
    public static boolean isMobileNumber(String text) {
        return !TextUtils.isEmpty(text) && MOBILE.matcher(text).matches();
    }

    /** The box shows the password as plain text while it is checked. */
    public static void bindShowPassword(final EditText edit, CheckBox box) {
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                edit.setSelection(edit.getText().length());
            }
        });
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Posts notification id with the title and text; tapping it opens target with the extras.
     * number is shown as the notification's count, ongoing keeps it until the app removes it.
     */
    public static void showNotification(Context c, int id, String title, String text, int number,
            boolean ongoing, Class<?> target, Bundle extras) {
        Intent intent = new Intent(c, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        PendingIntent pi = PendingIntent.getActivity(c, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(c)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setNumber(number)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setContentIntent(pi);
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, builder.build());
    }

    /** Lets other apps (the package installer) read the file or enter the folder. */
    public static void fixPermission(String path) {
        File f = new File(path);
        f.setReadable(true, false);
        if (f.isDirectory()) {
            f.setExecutable(true, false);
        }
    }

    public static boolean renameFile(String dir, String from, String to) {
        return new File(dir, from).renameTo(new File(dir, to));
    }
}
