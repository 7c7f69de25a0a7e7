/*
 * Runs the app from its launcher activity through every screen it opens by itself and reports the
 * last one. Each step hands the current screen to AppHost.follow with 3 s of looper time, until no
 * new activity is started. The last screen's decor view is printed as its visible texts and drawn
 * into a bitmap. NATIVE graphics mode makes the drawing produce real pixels, so the PNG shows the
 * screen.
 */
package com.obsavel.videoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obsavel.videoeditor.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app from its launcher activity, follows the activities it
 * starts, prints the screen reached and writes a PNG of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // Permission and server must be in place before the first activity is created, since its
        // setup runs immediately.
        AppHost.grantStorage();
        AppHost.startServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity screen = AppHost.start(launch);
        // Always follows from the latest screen reached, so a chain such as splash, then home,
        // ends on the final one.
        for (Activity next = AppHost.follow(screen, 3000); next != null; next = AppHost.follow(screen, 3000)) {
            screen = next;
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + AppHost.texts(root));
        // Uses the decor view's laid-out size; createBitmap rejects a zero width or height, so the
        // view must have been laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream fails if the target
        // directory does not exist.
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}
