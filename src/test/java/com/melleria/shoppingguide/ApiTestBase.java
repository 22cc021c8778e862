/*
 * Starts a test server before each test and points the API client at it through a system property.
 * Both the server and the property are cleared after the test. waitFor drives the main looper, so
 * work posted back to it, such as request results, runs while a test polls.
 */
package com.melleria.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.stub.ApiStubServer;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh API stand-in on 127.0.0.1.
 */
public abstract class ApiTestBase {
    protected ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiStubServer.start();
        System.setProperty(ApiClient.URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ApiClient.URL_PROPERTY);
    }

    /** Points the app at a port where nothing listens, so its requests fail. */
    protected void breakServer() {
        // Nothing listens on port 1, so requests fail fast. Tests restore the working URL by
        // setting the property to server.url() again.
        System.setProperty(ApiClient.URL_PROPERTY, "http://127.0.0.1:1/");
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs everything queued on the main looper before the condition is checked, so
            // waitFor(() -> true) just drains the looper once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
