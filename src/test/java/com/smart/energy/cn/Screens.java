/*
 * Shared helpers for Robolectric screen tests. freshServer resets ApiServer, loggedIn signs the
 * seeded account in through RxHelper and builds the extras a screen expects, and open builds that
 * screen with them. apiDown, serverTable and serverDevice let a test break or inspect the server,
 * while until and next let it wait on the main looper and read the activities the app starts.
 */
package com.smart.energy.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.energy.cn.entity.LoginBean;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.stub.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the screen tests: a fresh API stand-in, a signed-in user's extras, waiting. */
public final class Screens {
    private Screens() {
    }

    /** Starts the API stand-in afresh from its seed. */
    public static void freshServer() throws Exception {
        // Stopping first discards the running instance, so start builds a new one from the seed
        // and any changes an earlier test made are gone.
        ApiServer.stop();
        ApiServer.start();
    }

    /** The extras LoginActivity hands on after this seeded account (password 123456) logs in. */
    public static Intent loggedIn(Class<?> screen, String phone) {
        Map<String, Object> form = new HashMap<>();
        form.put("account", phone);
        form.put("password", "123456");
        // A blocking call, so ApiServer must be running; the first user of the answer's data list
        // is taken, and an account it refuses fails here.
        LoginBean.DataBean user = RxHelper.init().getLogin(form).blockingFirst().getData().get(0);
        // The key "manage_department_id" carries the role id, matching what LoginActivity hands
        // on.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("token", user.getToken()).putExtra("cid", user.getCid())
                .putExtra("department_id", user.getDepartment_id()).putExtra("position_id", user.getPosition_id())
                .putExtra("manage_department_id", user.getRole_id()).putExtra("userid", user.getId())
                .putExtra("wifissid", user.getWifissid()).putExtra("wifipwd", user.getWifipwd());
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume before the activity is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Points the app at a loopback port where nothing listens, so that its requests fail; ApiServer.start() points it back. */
    public static void apiDown() {
        // Port 1 on loopback has nothing listening, so connections are refused at once rather than
        // timing out.
        System.setProperty("api.base", "http://127.0.0.1:1/api/");
    }

    /** One of the API stand-in's tables in memory ("devices", "groups", ...), to look at or change. */
    public static JsonArray serverTable(String name) throws Exception {
        // The static field "running" holds the live server instance, and the named table is one of
        // its instance fields, so name must match a field name exactly.
        Field running = ApiServer.class.getDeclaredField("running");
        Field table = ApiServer.class.getDeclaredField(name);
        running.setAccessible(true);
        table.setAccessible(true);
        // The array is the server's own, not a copy, so changes made by a test change what later
        // requests see.
        return (JsonArray) table.get(running.get(null));
    }

    /** The API stand-in's device with this MAC, or null. */
    public static JsonObject serverDevice(String mac) throws Exception {
        for (JsonElement e : serverTable("devices")) {
            // A linear scan comparing each entry's "device_mac" as text: mac must not be null, and
            // the match is exact and case-sensitive.
            if (mac.equals(e.getAsJsonObject().get("device_mac").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void until(Callable<Boolean> done) throws Exception {
        // 200 rounds of 50 ms give the 10 s limit; each round idles the main looper so that
        // callbacks posted by request threads run before the check.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // The condition is checked once more before failing, so a result that arrived during the
        // last sleep still passes.
        assertTrue("condition not met in 10 s", done.call());
    }

    /** The next activity the app started, or null. */
    public static Intent next() {
        // Each call takes the intent off Robolectric's queue, so calling it twice returns the next
        // started activity or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
