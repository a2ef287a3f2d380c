/*
 * Checks that presenters do not call success methods on their view when the API answers an unknown
 * token. Each presenter is attached to a ViewRecorder proxy and driven with the shared LIFE
 * lifecycle, and settle lets the answers arrive before the recorded call names are inspected.
 * ApiServer runs around each test.
 */
package com.smart.energy.cn.level;

import com.smart.energy.cn.entity.KTimeList;
import com.smart.energy.cn.level.common.PersonContract;
import com.smart.energy.cn.level.common.PersonPresenter;
import com.smart.energy.cn.level.devopera.OperaContract;
import com.smart.energy.cn.level.devopera.OperaPresenter;
import com.smart.energy.cn.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.smart.energy.cn.level.ViewRecorder.LIFE;
import static org.junit.Assert.assertFalse;

/** A refused call (here: an unknown token) leaves the presenter's view untouched. */
@RunWith(RobolectricTestRunner.class)
public class PresentersTest {
    @Before
    public void setUp() throws Exception {
        // Starting it also points the app's API base at it, so the presenters' requests reach it.
        ApiServer.start();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void aRefusedCallLeavesTheViewUntouched() throws Exception {
        Map<String, Object> map = new HashMap<>();
        // A token the seeded server does not know, so it refuses the call.
        map.put("token", "expired");
        ViewRecorder<PersonContract.View> person = new ViewRecorder<>(PersonContract.View.class);
        PersonPresenter personPresenter = new PersonPresenter();
        personPresenter.attachView(person.view);
        personPresenter.getPersonDevList(map, LIFE, true);

        // The same map, still holding the token, is reused with the device and timer ids added for
        // the second call.
        map.put("devid", 1);
        map.put("timerId", "1");
        ViewRecorder<OperaContract.View> opera = new ViewRecorder<>(OperaContract.View.class);
        OperaPresenter operaPresenter = new OperaPresenter();
        operaPresenter.attachView(opera.view);
        operaPresenter.setTimeCheck(map, LIFE, new KTimeList.DataBean());

        // Both presenters' requests are already under way, so one settle per recorder waits for
        // the answers; only the success callbacks are checked absent, and error callbacks may
        // still have been recorded.
        assertFalse(person.settle().contains("updataDevice"));
        assertFalse(opera.settle().contains("updateCheck"));
    }
}
