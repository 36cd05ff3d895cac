/*
 * Checks the currency category 8 against an HTTP server that RatesServer starts in-process on a
 * free port, serving a JSON file, with the app's rates base URL pointed at it through a system
 * property. setUp resets the static nextUpdateTime and the SettingsHandler instance, so each test
 * starts with a fetch due and a client built for the current port; tearDown stops whatever server
 * is left. The request completes off the main thread, so the tests poll with short sleeps and
 * main-looper idles instead of a single idle.
 */
package com.ralteza.unitconverter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.ui.SettingsHandler;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ratesserver.RatesServer;

/** Rates from the local stand-in server, cached rates after a restart, the failure message. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyRatesTest {
    SharedPreferences prefs;
    /**
     * Set to null once a test stops it, so tearDown does not stop it twice.
     */
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("is_first_run", false).putBoolean("is_updated", false)
                .putBoolean("premium_removeads_purchased", true).commit();
        // A static field keeps its value between tests in the same JVM. Zeroing it lets the next
        // activity show the update card, as the first test expects.
        ConverterActivity.nextUpdateTime = 0;
        // Port 0 lets the system choose a free port, which is read back on the next line.
        server = RatesServer.start(0, Paths.get("stubs/ratesserver/latest.json"));
        useServer(server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    /** Points the app's rates base URL at this machine (the setting), and drops the built client. */
    static void useServer(int port) {
        System.setProperty("rates.base.url", "http://127.0.0.1:" + port + "/v6/");
        // Clearing the instance makes the next use build it anew, after the property change,
        // instead of keeping one built for an earlier port.
        SettingsHandler.Companion.setInstance(null);
    }

    /** Runs main-looper tasks until the request's callback has hidden the update card. */
    static void awaitUpdate(ConverterActivity a) throws InterruptedException {
        // The loop allows up to 200 rounds of 50 ms, about 10 s, before the assertion below fails
        // the test.
        for (int i = 0; i < 200 && a.updateCard.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, a.updateCard.getVisibility());
    }

    static String hundred(ConverterActivity a) {
        // Types 100: the keys for 10 from ConverterTest, plus one more key_09.
        ConverterTest.press(a, R.id.key_10, R.id.key_09, R.id.key_09);
        return ((TextView) a.findViewById(R.id.textViewLowerValue)).getText().toString();
    }

    @Test
    public void downloadsConvertsAndConvertsAgainAfterRestart() throws Exception {
        // Only create() runs first, so the update card can be seen before start and resume.
        ActivityController<ConverterActivity> c = Robolectric.buildActivity(ConverterActivity.class, ConverterTest.converter(8)).create();
        assertEquals(View.VISIBLE, c.get().updateCard.getVisibility());
        ConverterActivity a = c.start().postCreate(null).resume().visible().get();
        awaitUpdate(a);
        // USD to EUR (the category's first two units) with the served rate 0.92.
        assertEquals("92", hundred(a));
        // NextUpdateTime is stored in seconds and must lie in the future after a successful fetch.
        assertTrue(prefs.getLong("NextUpdateTime", 0) > System.currentTimeMillis() / 1000);
        assertTrue(prefs.getString("CurrencyRatesMap", "").contains("0.92"));

        // Started again with the server gone: the stored rates still convert, and no fetch is due.
        server.stop(0);
        server = null;
        // With the static zeroed again, only the stored NextUpdateTime can keep this second start
        // from fetching.
        ConverterActivity.nextUpdateTime = 0;
        ConverterActivity b = ConverterTest.open(8);
        assertEquals(View.GONE, b.updateCard.getVisibility());
        assertEquals("92", hundred(b));
    }

    @Test
    public void refreshWithoutServerShowsCheckConnection() throws Exception {
        int closedPort;
        // Binding to port 0 and closing the socket at once gives a port with nothing listening on
        // it.
        try (ServerSocket s = new ServerSocket(0)) { closedPort = s.getLocalPort(); }
        server.stop(0);
        server = null;
        useServer(closedPort);
        // One hour ahead, in seconds, so opening the screen does not fetch by itself.
        prefs.edit().putLong("NextUpdateTime", System.currentTimeMillis() / 1000 + 3600).commit();
        ConverterActivity a = ConverterTest.open(8);
        assertEquals(View.GONE, a.updateCard.getVisibility());
        // The refresh item asks first; its positive button fetches again.
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to about 10 s for the toast from the failed request.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(a.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast());
    }
}
