/*
 * Checks the share page reached from the user tab. After logging in, the test opens the user tab,
 * pauses, and clicks the share row. It then finds the first GridView in the latest dialog and
 * expects five platforms there. Sharing by short message must start a SENDTO intent whose sms_body
 * contains the download page address, and must show a success toast.
 */
package com.pririnia.runpig.view.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the first laid-out child whose visible texts include the platform name; only
     * children currently in the grid are searched, and when none matches an AssertionError names
     * the platform.
     */
    private static View pick(GridView grid, String platform) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (TestApp.visibleTexts(cell).contains(platform)) {
                return cell;
            }
        }
        throw new AssertionError(platform + " not listed");
    }

    @Test
    public void sharePageListsPlatformsAndReportsTheOutcome() {
        AccountTest.login("13800138001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_user).performClick();
        // Idles the main looper so the tab switch has run before the pause begins.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(350); // xUtils drops a click within 300 ms of the login's: a user's pause
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        main.findViewById(R.id.rl_fenxiang).performClick();
        // Runs pending main-looper work so the share dialog is showing before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();

        View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<GridView> grids = new ArrayList<>();
        collectGrids(page, grids);
        GridView grid = grids.get(0);
        assertEquals(5, grid.getAdapter().getCount());

        pick(grid, "ShortMessage").performClick();
        // Idling runs work posted to the main looper, such as a platform's outcome report, before
        // the intent and the toast are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips earlier started intents until the SENDTO one; if the queue empties first, sms
        // becomes null and the loop condition throws.
        while (!Intent.ACTION_SENDTO.equals(sms.getAction())) {
            sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("http://app.example/download.html"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first walk that adds each GridView it meets without looking inside it, and recurses
     * into every other ViewGroup.
     */
    private static void collectGrids(View view, List<GridView> grids) {
        if (view instanceof GridView) {
            grids.add((GridView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectGrids(((android.view.ViewGroup) view).getChildAt(i), grids);
            }
        }
    }
}
