/*
 * Shared helpers for the Robolectric tests. start copies stubs/backend.json, adds extra
 * notifications, and serves the copy through BackendStub. resetSingletons drops the static
 * ProductsDatabase and MySingleton instances. signIn stores a session that the server accepts only
 * if it matches a customer in the data. waitFor, awaitOffMain and offMain poll or run work off the
 * main thread while pumping the main looper so that posted callbacks run. Tests call start or
 * resetSingletons before building any activity, and they stop the returned server themselves.
 */
package com.jalrabex.store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrabex.store.stubs.BackendStub;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in on stubs/backend.json plus 51 older notifications of customer 1. */
public class TestBackend {
    static HttpServer start() throws Exception {
        // This runs first so that an activity built later gets a new database and a new
        // MySingleton for this test's application.
        resetSingletons();
        // The path is read relative to the working directory.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/backend.json"))).getAsJsonObject();
        JsonArray notifications = data.getAsJsonArray("notifications");
        // This adds 51 notifications for customer 1, ids 10 to 60, all with one timestamp; the
        // server's stable sort keeps them in this order among themselves.
        for (int i = 10; i < 61; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("cn_id", String.valueOf(i));
            n.addProperty("cn_c_id", "1");
            n.addProperty("cn_data_type", "9");
            n.addProperty("cn_title", "Notice " + i);
            n.addProperty("cn_body", "Old notice " + i);
            n.addProperty("cn_created", "2025-06-01 10:00:00");
            notifications.add(n);
        }
        // BackendStub.start reads from a file path, so the merged data goes to a temporary file
        // and the data file itself is left unchanged.
        Path file = Files.createTempFile("backend", ".json");
        Files.writeString(file, data.toString());
        return BackendStub.start(file, BackendStub.PORT);
    }

    /** The app's singletons outlive Robolectric's per-test application; each test starts them anew. */
    public static void resetSingletons() throws IllegalAccessException {
        for (Class<?> holder : new Class<?>[]{ProductsDatabase.class, MySingleton.class}) {
            for (Field field : holder.getDeclaredFields()) {
                // This matches the fields that hold each class's own instance; set(null, null)
                // clears them, which relies on those fields being static.
                if (field.getType() == holder) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    static void signIn(String csId, String name, String key, String token) {
        // commit is synchronous, so an activity built next reads this session.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putBoolean("is_login", true).putString("name", name).putString("cs_id", csId)
                .putString("api_cust_key", key).putString("api_token", token).commit();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // The condition is checked once more so that a timeout fails here rather than in a later
        // step.
        assertTrue(condition.getAsBoolean());
    }

    /** Reads off the main thread until the read gives the text: the app writes its cache on background tasks. */
    public static void awaitOffMain(String expected, Callable<String> read) throws Exception {
        String found = null;
        // Each read runs on a new thread, for up to 500 tries (about five seconds); found keeps
        // the last read for the failure message.
        for (int i = 0; i < 500 && !expected.equals(found = offMain(read)); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(expected, found);
    }

    /** Room refuses the main thread, which runs the tests. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        // get blocks until the work ends and rethrows any exception from it wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }
}
