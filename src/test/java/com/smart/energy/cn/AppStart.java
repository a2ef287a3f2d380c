/*
 * Builds LoginActivity, follows each activity it starts while the current one is finishing, and
 * prints the final screen's visible text. ApiServer and DeviceStub must be running before the
 * activity is built, so that its first requests reach them. The loop stops at the first screen
 * that stays open or starts nothing, and the main looper is then idled so that posted work shows
 * before printing.
 */
package com.smart.energy.cn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.energy.cn.level.basis.login.LoginActivity;
import com.smart.energy.cn.stub.ApiServer;
import com.smart.energy.cn.stub.DeviceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start harness (README: "Start"), not a test: starts the API and device stand-ins, points the
 * app at them, launches the LAUNCHER activity, follows the screens it opens at once, and prints what
 * the last one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Starting ApiServer points the app's API base at it; its return value is printed as it
        // is.
        System.out.println("API stand-in at " + ApiServer.start());
        DeviceStub.start().useAsDevice();
        // setup() runs create, start and resume, so any redirect started during those steps is
        // already queued.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next;
        // Each redirect consumes one queued intent, and the class named by that intent's component
        // is built with the intent, so its extras arrive as the app sent them.
        while (activity.isFinishing()
                && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // Runs whatever the last screen posted to the main thread, such as answers to its
        // requests, before its views are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden branches
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their non-empty labels and contents are
        // printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
