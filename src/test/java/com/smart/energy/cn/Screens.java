package com.smart.energy.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.smart.energy.cn.entity.LoginBean;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.stub.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        ApiServer.stop();
        ApiServer.start();
    }

    /** The extras LoginActivity hands on after this seeded account (password 123456) logs in. */
    public static Intent loggedIn(Class<?> screen, String phone) {
        Map<String, Object> form = new HashMap<>();
        form.put("account", phone);
        form.put("password", "123456");
        LoginBean.DataBean user = RxHelper.init().getLogin(form).blockingFirst().getData().get(0);
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("token", user.getToken()).putExtra("cid", user.getCid())
                .putExtra("department_id", user.getDepartment_id()).putExtra("position_id", user.getPosition_id())
                .putExtra("manage_department_id", user.getRole_id()).putExtra("userid", user.getId())
                .putExtra("wifissid", user.getWifissid()).putExtra("wifipwd", user.getWifipwd());
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("condition not met in 10 s", done.call());
    }

    /** The next activity the app started, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
