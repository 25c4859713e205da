/*
 * Presses the seven buttons of CarTestActivity one after another, waits each time for the loading
 * dialog to close, and checks that no toast has appeared. After the server closes 上海市, it presses
 * button3 and button and checks that each shows its own refusal toast.
 */
package com.pririnia.runpig.view.Car;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInData;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CarTestScreenTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachButtonIsAnsweredAndARefusalShowsTheMessage() {
        CarTestActivity screen = Robolectric.buildActivity(CarTestActivity.class).setup().get();
        int[] buttons = {R.id.button, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7};
        for (int id : buttons) {
            screen.findViewById(id).performClick();
            // The latest dialog taken right after the click is the one whose closing the test
            // waits for.
            Dialog loading = ShadowDialog.getLatestDialog();
            TestApp.waitUntil("the answer to " + screen.getResources().getResourceEntryName(id), () -> !loading.isShowing());
            // The latest toast text stays until a new toast replaces it, so a refusal on any
            // button would also fail every later pass of the loop.
            assertEquals(null, ShadowToast.getTextOfLatestToast());
        }

        // Closing the city on the running server changes only the answers to requests made after
        // this line.
        StandInData.closeCity(server, "上海市");
        screen.findViewById(R.id.button3).performClick();
        TestApp.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该城市暂未开通服务", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.button).performClick();
        TestApp.waitUntil("the second refusal", () -> "当前城市暂未开通租车服务".equals(ShadowToast.getTextOfLatestToast()));
    }
}
