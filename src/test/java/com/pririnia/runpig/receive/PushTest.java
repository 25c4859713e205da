/*
 * Checks that a JPush custom-message broadcast sent to the app's own package makes the app post a
 * notification showing the message text, and that tapping that notification opens MainTabActivity.
 */
package com.pririnia.runpig.receive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** A custom message reaches JPushReceive through the manifest, posts a notification that opens the tab host. */
    @Test
    public void customMessagePostsNotificationOpeningTheTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to receivers in this app, and the same package name is also
        // added as a category; the text under EXTRA_MESSAGE is what the notification must later
        // show.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您的车已还"));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // notification manager is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the fixed id 1101.
        Notification n = shadowOf(nm).getNotification(1101);
        assertEquals("您的车已还", shadowOf(n).getContentText().toString());
        // Sending the content intent records the started activity on the application shadow, where
        // getNextStartedActivity finds it.
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), opened.getComponent().getClassName());
    }
}
