/*
 * Runs the launcher under Robolectric with native graphics and reports the screen it ends on: it
 * prints the server.url property, the final activity's class name and its visible texts, then
 * draws the decor view into a PNG named after that activity. With start.server set to down,
 * server.url points at a closed local port before the splash screen is built; otherwise
 * AppRun.start runs the usual start.
 */
package com.privivan.english1100;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.privivan.english1100.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the launcher against the stand-in server (or, with
 * -Dstart.server=down, against a closed port), prints the texts of the screen it ends on and
 * saves a picture of it in target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen;
        if ("down".equals(System.getProperty("start.server"))) {
            // The property is set before the splash screen is built, so its start-up requests go
            // to the closed port.
            System.setProperty("server.url", "http://127.0.0.1:9/");
            Robolectric.buildActivity(SplashActivity.class).setup();
            screen = AppRun.follow(10000);
        } else {
            screen = AppRun.start();
        }
        // The condition is never true, so this only runs the app for the 1500 limit, letting
        // pending work settle before the screen is read.
        AppRun.idleUntil(() -> false, 1500);
        View root = screen.getWindow().getDecorView();
        System.out.println("SERVER: " + System.getProperty("server.url"));
        System.out.println("SCREEN: " + screen.getClass().getSimpleName());
        for (String text : AppRun.visibleTexts(root)) System.out.println("  " + text);
        // The bitmap takes the decor view's laid-out size, so the picture covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // The result of mkdirs is ignored; a directory that already exists is fine.
        dir.mkdirs();
        File png = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PICTURE: " + png.getAbsolutePath());
    }
}
