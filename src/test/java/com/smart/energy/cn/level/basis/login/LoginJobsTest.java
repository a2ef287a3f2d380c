/*
 * Exercises LoginActivity, auto log-in from saved credentials and SettingActivity against the stub
 * API server. Each test starts from a fresh server, an emptied SpUtil cache and the "flash"
 * preference set to false, then logs in through the real form with login. The test then waits for
 * the next started intent or toast with await, which advances the main looper's delayed posts
 * between polls. tearDown idles the looper and stops ApiServer, so the next test's server starts
 * clean.
 */
package com.smart.energy.cn.level.basis.login;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.smart.energy.cn.R;
import com.smart.energy.cn.Screens;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.level.basis.sett.SettingActivity;
import com.smart.energy.cn.level.basis.tips.LeadActivity;
import com.smart.energy.cn.level.common.PersonActivity;
import com.smart.energy.cn.level.vip.MainActivity;
import com.smart.energy.cn.stub.ApiServer;
import com.smart.energy.cn.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 3 and 23: log in, auto log-in, settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Screens.freshServer();
        app = RuntimeEnvironment.getApplication();
        // Cleared so SpUtil does not carry a preferences handle over from an earlier test's
        // application.
        SpUtil.mSp = null;
        SpUtil.putBoolean(app, "flash", false);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        ApiServer.stop();
    }

    /**
     * Builds a fresh activity, fills the form and clicks, without waiting for any answer.
     */
    private LoginActivity login(String phone, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.mEdituser.setText(phone);
        a.mEditpwd.setText(pwd);
        a.button.performClick();
        return a;
    }

    /** Screens.until, letting the main looper's delayed posts run too. */
    private static void await(Callable<Boolean> done) throws Exception {
        Screens.until(() -> {
            // Advances 500 ms on each poll, so that delayed main-thread posts come due while the
            // condition is still being polled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.call();
        });
    }

    private static Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the first intent that appears. Unlike started in
        // the device tests, it does not filter by class.
        await(() -> (next[0] = Screens.next()) != null);
        return next[0];
    }

    private static void toast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logInRoutesByRoleWithTheUsersExtras() throws Exception {
        LoginActivity a = login("13800000002", "123456");
        // Right after the click the button is disabled with empty text. It is enabled again once
        // the next screen has started.
        assertFalse(a.button.isEnabled());
        assertEquals("", a.button.getText().toString());
        Intent next = started();
        assertEquals(PersonActivity.class.getName(), next.getComponent().getClassName());
        Intent expected = Screens.loggedIn(PersonActivity.class, "13800000002");
        // The two defaults differ (-1 and -2), so a key missing from both intents still fails the
        // check.
        for (String key : new String[]{"cid", "department_id", "position_id", "userid", "manage_department_id"}) {
            assertEquals(key, expected.getIntExtra(key, -1), next.getIntExtra(key, -2));
        }
        assertEquals(expected.getStringExtra("wifissid"), next.getStringExtra("wifissid"));
        assertEquals(expected.getStringExtra("wifipwd"), next.getStringExtra("wifipwd"));
        assertEquals(32, next.getStringExtra("token").length());
        assertTrue(a.button.isEnabled());

        // Changing only the account to 13800000004 routes the login to MainActivity.
        a.mEdituser.setText("13800000004");
        a.button.performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void refusalsShowATipAndLeaveTheButtonUsable() throws Exception {
        LoginActivity a = login("13800000002", "");
        // An empty password is refused locally with tip_perfect, and the button stays usable.
        assertEquals(app.getString(R.string.tip_perfect), ShadowToast.getTextOfLatestToast());
        assertTrue(a.button.isEnabled());

        a.mEdituser.setText("1380000");
        a.mEditpwd.setText("123456");
        // As in tearDown, the looper must run before ButterKnife takes another click.
        shadowOf(Looper.getMainLooper()).idle();
        a.button.performClick();
        assertEquals(app.getString(R.string.tip_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(a.button.isEnabled());

        a.mEdituser.setText("13800000002");
        a.mEditpwd.setText("wrong");
        shadowOf(Looper.getMainLooper()).idle();
        a.button.performClick();
        toast("账号或密码错误");
        // After the wrong-password toast, 3 s of delayed posts restore the button's text and
        // enabled state; no screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(a.button.isEnabled());
        assertEquals("登录", a.button.getText().toString());
        assertNull(Screens.next());

        // no server answers: the error is shown and the button is usable again
        Screens.apiDown();
        a.mEditpwd.setText("123456");
        shadowOf(Looper.getMainLooper()).idle();
        a.button.performClick();
        // The error toast carries the connection failure message, and the button is restored all
        // the same.
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
        assertTrue(a.button.isEnabled());
        assertEquals("登录", a.button.getText().toString());
        assertNull(Screens.next());
    }

    @Test
    public void nextStartLogsInBySavedCredentials() throws Exception {
        // A successful login saves the credentials, so a newly built LoginActivity logs in without
        // input.
        login("13800000001", "123456");
        started();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());

        // Overwriting only the saved account changes the route, to PersonActivity for 13800000006.
        SpUtil.saveString(app, "username", "13800000006");
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(PersonActivity.class.getName(), started().getComponent().getClassName());

        // With a wrong saved password, the auto log-in shows the error toast and fills the field
        // with the saved value, and nothing is started.
        SpUtil.saveString(app, "password", "changed");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        toast("账号或密码错误");
        assertEquals("changed", a.mEditpwd.getText().toString());
        assertNull(Screens.next());
    }

    private SettingActivity settings() throws Exception {
        login("13800000005", "123456");
        // Logs in as 13800000005 and opens SettingActivity with the extras the login passed on.
        return Screens.open(SettingActivity.class, new Intent(app, SettingActivity.class).putExtras(started()));
    }

    @Test
    public void changePasswordQuitAndStoreEntry() throws Exception {
        SettingActivity s = settings();
        s.findViewById(R.id.rl_center).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pop)).setText("654321");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        toast("恭喜！重置密码成功");
        Map<String, Object> form = new HashMap<>();
        form.put("account", "13800000005");
        form.put("password", "654321");
        // Proves the reset reached the server by logging in with the new password through RxHelper
        // directly.
        assertEquals(1, RxHelper.init().getLogin(form).blockingFirst().getCode());

        shadowOf(Looper.getMainLooper()).idle();
        s.findViewById(R.id.rl_top).performClick();
        Intent lead = Screens.next();
        assertEquals(LeadActivity.class.getName(), lead.getComponent().getClassName());
        assertEquals("store", lead.getStringExtra("leadtype"));

        // Built before quitting, so the test can check that quitting finishes the settings screen
        // but not this LoginActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        s.findViewById(R.id.rl_bottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(s.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void failedResetIsToldAndTheDialogCloses() throws Exception {
        SettingActivity s = settings();
        Screens.apiDown();
        s.findViewById(R.id.rl_center).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pop)).setText("654321");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        toast("重置密码失败，请在尝试一次");
        // After a failed reset, the popup closes as well as showing the error toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyPasswordIsRefusedAndThePopupStays() throws Exception {
        SettingActivity s = settings();
        s.findViewById(R.id.rl_center).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入密码，谢谢配合", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
