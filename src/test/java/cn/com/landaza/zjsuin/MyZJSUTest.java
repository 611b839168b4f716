/*
 * Robolectric tests that drive MyZJSU end to end: tab page loads, the login fill script, update
 * checks against a local HTTP server, file uploads, cache clearing, code scanning and a location
 * fix that reaches the page. start seeds the settings with a username, a password containing a
 * quote and an update URL that no server answers. An update check made at start is therefore
 * expected to fail with the network error toast. await polls a condition while running queued
 * main-looper tasks, for work that finishes on other threads.
 */
package cn.com.landaza.zjsuin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.hms.hmsscankit.ScanActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import location.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyZJSUTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MyZJSU start() {
        app.getSharedPreferences("settings", 0).edit().putString("username", "20230001")
                .putString("password2", "pa'ss").putString("updateUrl", "http://localhost:1/").apply();
        return Robolectric.buildActivity(MyZJSU.class).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 seconds, each followed by running what the main
        // looper has queued; the final assert fails the test if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String url(MyZJSU activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void bottomNavigationLoadsItsPage() {
        MyZJSU activity = start();
        assertEquals("https://myapp.zjgsu.edu.cn/home/index", url(activity));
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_code);
        // Choosing the code tab must load that tab's page into the same web view.
        assertEquals("https://xym.zjgsu.edu.cn/yzy/index.html?yhlx=ef&version=2.0", url(activity));
    }

    @Test
    public void loginPageIsFilledAndSubmitted() {
        MyZJSU activity = start();
        // Simulates the login page finishing, then advances the clock 400 ms so that any delayed
        // fill task runs before the last script is read.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://uia.zjgsu.edu.cn/cas/login?service=x");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        // The single quote must survive inside a double-quoted literal.
        assertTrue(script, script.contains("u.value=\"20230001\"") && script.contains("p.value=\"pa'ss\"") && script.contains("submit()"));
    }

    @Test
    public void updateCheckAgainstLocalServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A one-element array lets the handler read a body that the test replaces later; the
        // body's first line is the offered version and its second line the download link.
        String[] body = {"43\nhttps://updates.example/app.apk"};
        server.createContext("/", exchange -> {
            byte[] bytes = body[0].getBytes();
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            MyZJSU activity = start();
            // Waits for the start-up check to fail before pointing the URL at the local server's
            // port.
            await(() -> activity.getString(R.string.networkError).equals(ShadowToast.getTextOfLatestToast()));
            app.getSharedPreferences("settings", 0).edit().putString("updateUrl", "http://localhost:" + server.getAddress().getPort() + "/").apply();
            activity.checkUpdate(false);
            NotificationManager notifications = app.getSystemService(NotificationManager.class);
            // Passing false is expected to post exactly one notification for the offered update.
            await(() -> shadowOf(notifications).size() == 1);
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.checkUpdate));
            // The menu item is expected to start an activity whose data is the body's link.
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(Uri.parse("https://updates.example/app.apk"), shadowOf(activity).getNextStartedActivity().getData());
            body[0] = "42\n";
            activity.checkUpdate(true);
            // With 42 and no link, an explicit check must show the up-to-date toast.
            await(() -> activity.getString(R.string.upToDate).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stopping with zero delay frees the port even if an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void chosenFileGoesToThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MyZJSU activity = start();
        Uri[][] got = {null};
        ValueCallback<Uri[]> callback = value -> got[0] = value;
        // Returning true means the app takes over the callback; the activity it starts for a
        // result is the chooser.
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, callback, null));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://media/1");
        // An OK result with a data URI must reach the callback as a one-element array and leave no
        // pending callback.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, got[0][0]);
        assertNull(activity.uploadCallback);
    }

    @Test
    public void clearCacheReturnsToSettings() throws InterruptedException {
        MyZJSU activity = start();
        // Waits out the start-up update toast so that the toast read later is the cache message.
        await(() -> activity.getString(R.string.networkError).equals(ShadowToast.getTextOfLatestToast()));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.clearCache));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the confirmed clear finish before the toast and the next activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.clearCacheSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void scan(MyZJSU activity, String content) throws Exception {
        // Reports the camera permission as granted for request 1, after which the activity must
        // have started the scanner for a result.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        Intent picked = null;
        if (content != null) {
            File picture = File.createTempFile("code", ".png");
            picture.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // Renders the content as a 300 by 300 QR code saved as a PNG, giving the scanner a
                // real picture to decode.
                ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked = new Intent().setData(Uri.fromFile(picture));
        }
        // Null content stands for a cancelled pick with no data.
        shadowOf(scanner).receiveResult(pick, content == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
        assertTrue(scanner.isFinishing());
        // Passes the scanner's result code and intent back to MyZJSU as its scan result.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scanOpensCampusUrlAndRejectsText() throws Exception {
        MyZJSU activity = start();
        // A campus link must load in the web view, plain text must give the wrong-code toast, and
        // a cancelled pick must give the scan error toast.
        scan(activity, "https://ticket.zjgsu.edu.cn/a");
        assertEquals("https://ticket.zjgsu.edu.cn/a", url(activity));
        scan(activity, "hello");
        assertEquals(activity.getString(R.string.scanWrong), ShadowToast.getTextOfLatestToast());
        scan(activity, null);
        assertEquals(activity.getString(R.string.scanError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationFixReachesThePage() throws Exception {
        // Grants the location permissions and simulates a GPS fix at latitude 30.31, longitude
        // 120.39, which the providers then report as their last known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.31);
        fix.setLongitude(120.39);
        shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        // Binding to LocationService then returns this service's binder directly.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), service.onBind(null));
        MyZJSU activity = start();
        activity.startLocation();
        // String.valueOf turns a not-yet-evaluated null into "null" so that startsWith cannot
        // throw.
        await(() -> String.valueOf(shadowOf(activity.webView).getLastEvaluatedJavascript()).startsWith("locationResult("));
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        // The script must contain the longitude, a comma and then the latitude.
        assertTrue(script, script.contains("120.39,30.31"));
    }
}
