/*
 * Tests the screen that lists the server's house apps, reached from the home tools tile or started
 * directly. The first test relies on AppHost's server and marks one package installed through the
 * package manager shadow, so that its row reads Open while the others read Install. It then cuts
 * the network and expects the same three rows again. The second test runs its own JDK HttpServer
 * on loopback, which answers with an empty list first and one app afterwards. It points
 * ConfigServer.SERVER_URL at that server and restores the URL in finally. The list and rows
 * helpers let both tests wait on row count and visibility.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.activity.MySelfAdsActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.video.convert.vidcompact.videocompressor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xvideo.videoeditor.database.ConfigServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Callable;

/** The "more apps" screen: the server's house apps, the cache offline, the empty view and retry. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    @After
    public void settle() throws Exception {
        AppHost.settle();
    }


    /**
     * The ListView is looked for among the direct children of superlistview, since that id names a
     * wrapper and not the list itself. Only one level is searched, and the helper throws
     * AssertionError when no direct child is a ListView.
     */
    private static ListView list(Activity screen) {
        android.view.ViewGroup refresh = (android.view.ViewGroup) screen.findViewById(R.id.superlistview);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ListView) {
                return (ListView) refresh.getChildAt(i);
            }
        }
        throw new AssertionError("no list view in superlistview");
    }

    /**
     * Polling condition for AppHost.waitFor. It is true only once the adapter holds exactly count
     * rows and the wrapper is shown, so a list that is filled but still hidden does not count.
     */
    private static Callable<Boolean> rows(final Activity screen, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(screen).getAdapter().getCount() == count && screen.findViewById(R.id.superlistview).isShown();
            }
        };
    }

    @Test
    public void homeOpensTheServersAppsWithInstallOrOpen_offlineTheCachedList() throws Exception {
        AppHost.grantStorage();
        AppHost.startServer();
        // Registering this package through the PackageManager shadow makes it count as installed.
        // Its row is expected to read Open, while the apps that are not installed read Install.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.obsavel.slideshow";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_home_tools).performClick();
        final Activity screen = AppHost.follow(home, 10);
        assertTrue(screen instanceof MySelfAdsActivity);
        AppHost.waitFor(rows(screen, 3));
        ListView list = list(screen);
        // The list is measured and laid out with a height large enough for it to create row views
        // for all three entries before their texts are collected. A ListView that was never laid
        // out has no row children to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "Video Compressor Pro", "Install", "Photo Slideshow Maker", "Open", "MP3 Cutter")));
        // The installed app's label sits two texts after its name in the collected order. This
        // ties Open to that app's row, rather than to any row at all.
        assertEquals("Open", texts.get(texts.indexOf("Photo Slideshow Maker") + 2));

        // Clearing the active network makes the device look offline. The second screen must still
        // reach three rows, so it has to use what the first load left behind.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = AppHost.start(new Intent(home, MySelfAdsActivity.class));
        AppHost.waitFor(rows(offline, 3));
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyView_retryAsksAgain() throws Exception {
        // asked is an array so the anonymous handler can change it. Because of asked[0]++ == 0,
        // the first request gets the empty list and every later request gets the one-app list.
        final int[] asked = {0};
        // Port 0 lets the system choose a free port, which is read back from getAddress when
        // SERVER_URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = (asked[0]++ == 0 ? "{\"homeAppList\":[]}"
                        : "{\"homeAppList\":[{\"name\":\"A\",\"package_name\":\"a.b\"}]}").getBytes("UTF-8");
                // The exact byte length is sent as the content length, so the client reads a
                // fixed-length body and then the stream is closed.
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // The static URL is saved before being pointed at this server. The finally block restores
        // it and stops the server, so other tests keep the default.
        String url = ConfigServer.SERVER_URL;
        try {
            // Clearing the app-wide list drops rows left by earlier tests, so this screen has to
            // ask the server and receive its empty answer.
            VideoEditorApplication.getInstance().mySelfAdList.clear();
            ConfigServer.SERVER_URL = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
            final Activity screen = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MySelfAdsActivity.class));
            final View empty = screen.findViewById(R.id.la_self_empty);
            AppHost.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return empty.getVisibility() == View.VISIBLE;
                }
            });
            screen.findViewById(R.id.tv_self_empty_retry).performClick();
            // Retry hides the empty view at once, inside the click itself, before the second
            // answer has arrived.
            assertEquals(View.GONE, empty.getVisibility());
            AppHost.waitFor(rows(screen, 1));
            // Exactly two requests: the first load and the retry.
            assertEquals(2, asked[0]);
        } finally {
            ConfigServer.SERVER_URL = url;
            server.stop(0);
        }
    }
}
