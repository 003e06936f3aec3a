/*
 * Base class of the Robolectric tests. Before each test it clears static state left by earlier
 * tests and builds MainActivity through its whole start-up lifecycle. After each test it stops
 * whatever PhotoServer the test put in server. Subclasses reach the server through api(), which
 * goes through ApiClient as the app does, pump the main looper with waitFor until answers show in
 * the views, and make test photos with jpeg.
 */
package com.example.mydouble;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.PhotoServer;

/** The app started anew for each test, as MainActivity; a test that needs the server starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<MainActivity> app;
    protected MainActivity activity;
    protected PhotoServer server;

    @Before
    public void startApp() {
        // Runs before the activity is built, so nothing the app creates during start-up sees the
        // previous test's fields.
        newProcess();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
    }

    @After
    public void stopServer() {
        // Tests that never start a server leave the field null.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Each test is a new start of the app, as a new process is on a phone: the static state that
     * would outlive Robolectric's per-test application (and its files folder) is dropped.
     */
    private static void newProcess() {
        for (String field : new String[] {"httpClient", "retrofit", "imageLoader"}) {
            ReflectionHelpers.setStaticField(ApiClient.class, field, null);
        }
        // FileProvider caches its path setup statically per authority. Emptying the cache makes
        // content Uris resolve against this test's files folder instead of an earlier test's.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** The app's own client, so every call carries this install's token. */
    ApiService api() {
        return ApiClient.getClient(activity).create(ApiService.class);
    }

    /** Runs the main looper until the condition holds: network answers arrive there, as on a phone. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds in all. Each round sleeps 20 ms so that background network
        // threads can finish, then runs what they posted to the main looper.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A small real JPEG, one colour. */
    static byte[] jpeg(int rgb) throws IOException {
        // At 200 by 150 pixels, the photo is wider than the 48-pixel placeholder that the
        // dashboard test compares against.
        BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
