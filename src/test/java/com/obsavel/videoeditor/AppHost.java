/*
 * Helpers shared by the Robolectric tests for driving the app as a user and its server would. A
 * test calls grantStorage and startServer before building any screen; start, follow and
 * awaitStart-style loops then move between activities by running the paused main looper and
 * reading the shadows' started intents. The static server is shared by every test in the same
 * class loader, so it is bound at most once. waitFor and settle drive the looper while background
 * request threads finish, and texts flattens a view tree into its visible strings for assertions.
 */
package com.obsavel.videoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xvideo.videoeditor.database.ConfigServer;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/**
 * The host's part of a run under Robolectric: grants the storage permission as a user would,
 * starts the server stand-in where the app's setting points, runs the main looper and starts the
 * activities that the app starts.
 */
public class AppHost {
    /**
     * Stays null when the port was already bound, and then later calls try to bind again.
     */
    private static AppServer server;

    public static void grantStorage() {
        // Grants both storage permissions through the application's shadow, so permission checks
        // pass without showing a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void startServer() throws Exception {
        // Returns at once once a server is held, so every test's setUp can call this.
        if (server != null) {
            return;
        }
        try {
            // The port comes from the app's own configured server URL, so the app's requests reach
            // this server without changing its setting.
            server = AppServer.start(Uri.parse(ConfigServer.SERVER_URL).getPort());
        } catch (BindException alreadyServed) {
            // another sandbox of this run serves the same files there
        }
    }

    /** Starts the activity of the intent and runs it to its resumed state. */
    public static Activity start(Intent intent) throws Exception {
        // Only explicit intents work: getComponent is null for an implicit intent and the call
        // would throw. asSubclass rejects a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // its views are laid out when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper for a while, then starts the activity that {@code from} started, if any. */
    public static Activity follow(Activity from, long millis) throws Exception {
        // Advances the main looper's clock by millis and runs every task that falls due, so posted
        // delays such as a splash timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            // Falls back to starts made through the application context, which the activity's
            // shadow does not record.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Returns null when nothing was started, which ends AppLauncher's follow loop.
        return next == null ? null : start(next);
    }

    /** Runs the main looper until {@code done} holds (the server's answers come from a thread), at most 10 s. */
    public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Each round sleeps 20 ms of real time so the background thread can progress, then runs 30
        // ms of looper time for its posted callbacks; 200 rounds of 20 + 30 ms make the 10 s.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        // Checks once more after the loop, so a condition that became true in the last round still
        // passes.
        org.junit.Assert.assertTrue("waited 10 s", done.call());
    }

    /** Waits for the server requests still in flight and runs their answers, so that none reaches the next test's start. */
    public static void settle() throws Exception {
        boolean waited = true;
        while (waited) {
            waited = false;
            // Scans every live thread on each pass and joins those with the request thread's name.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ("VSCommunityRequest".equals(thread.getName())) {
                    thread.join();
                    waited = true;
                }
            }
            // Running the looper after the joins can start new requests, so the loop repeats until
            // a pass joins nothing.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the visible text views under {@code view}. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // INVISIBLE and GONE both cut off the whole subtree, including children that are
        // themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped; the list is in depth-first order, a view's own text before its
        // children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
