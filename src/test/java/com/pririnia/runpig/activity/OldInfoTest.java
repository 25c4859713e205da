/*
 * Robolectric tests for the information screens, run against a StubServer started per test and
 * stopped after. The agreement list and its back control, every precaution row and the terms
 * screen it opens, the car action screen's unfinished button, and a web page opened by URL whose
 * title updates the header are all covered in one test.
 */
package com.pririnia.runpig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The older version's information screens: terms, precautions, car actions, and web page. */
@RunWith(RobolectricTestRunner.class)
public class OldInfoTest {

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
    public void infoScreensShowTermsActionsAndPages() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // The agreement list holds five rows.
        assertEquals(5, ((android.widget.ListView) agreement.findViewById(R.id.listView)).getAdapter().getCount());
        // The left control finishes the screen.
        agreement.findViewById(R.id.lef_fun).performClick();
        assertTrue(agreement.isFinishing());

        // every precaution row opens its own section of the terms
        Precautions precautions = Robolectric.buildActivity(Precautions.class).setup().get();
        for (int row : new int[]{R.id.permission, R.id.bill, R.id.notice, R.id.early_return, R.id.late_return, R.id.break1,
                R.id.Violation_of_traffic, R.id.poss, R.id.paying_taxes, R.id.compensation, R.id.problem}) {
            // The label is read before the click so the opened terms screen can be compared with
            // it.
            String label = ((TextView) precautions.findViewById(row)).getText().toString();
            precautions.findViewById(row).performClick();
            All_Message terms = TestApp.launch(shadowOf(precautions).getNextStartedActivity());
            assertEquals(label, ((TextView) terms.findViewById(R.id.title_text)).getText().toString());
            // The terms screen titles itself with the row's label and its message begins with that
            // same label.
            assertTrue(((TextView) terms.findViewById(R.id.message)).getText().toString().startsWith(label));
        }

        CarActionActivity car = Robolectric.buildActivity(CarActionActivity.class).setup().get();
        car.findViewById(R.id.image_btn3).performClick();
        assertEquals("功能正在开发中，敬请期待！", ShadowToast.getTextOfLatestToast());

        String page = server.url() + "/h5/contact";
        // The page to load is passed in the url_extra extra.
        WebActivity web = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url_extra", page));
        android.webkit.WebView view = web.findViewById(R.id.webView);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        // The title callback is invoked by hand on the screen's chrome client, and the header text
        // must follow it.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "联系我们");
        assertEquals("联系我们", ((TextView) web.findViewById(R.id.txt_center)).getText().toString());
    }
}
