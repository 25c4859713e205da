package com.pririnia.runpig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The app's start under Robolectric, its host here (README: "Start the app"): starts the stand-in
 * backend, launches the launcher activity, follows it to the home screen, prints that screen's texts
 * and saves its picture as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = TestApp.startServer();
        // the native graphics load here, on the main thread: an image thread that loads them first
        // can abort the JVM
        new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)).drawColor(Color.WHITE);
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity splash = TestApp.launch(launch);
            Activity home = TestApp.launch(TestApp.nextStarted(splash));
            View screen = home.getWindow().getDecorView();
            TestApp.waitUntil("the home screen's content", () -> TestApp.visibleTexts(screen).size() > 10);
            TestApp.waitUntil("the carousels' pictures", () -> drawn(screen, R.id.mViewPager, R.id.iv_adv)
                    && drawn(screen, R.id.mViewPager2, R.id.iv_vp));
            System.out.println("Reached " + home.getClass().getName() + ", showing:");
            for (String text : TestApp.visibleTexts(screen)) {
                System.out.println("  " + text);
            }
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File file = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Whether every page the carousel holds shows its picture. */
    private static boolean drawn(View screen, int carousel, int picture) {
        ViewGroup pages = screen.findViewById(carousel);
        for (int i = 0; i < pages.getChildCount(); i++) {
            // while it loads, the view holds a placeholder that draws nothing
            if (!(((ImageView) pages.getChildAt(i).findViewById(picture)).getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
        }
        return pages.getChildCount() > 0;
    }
}
