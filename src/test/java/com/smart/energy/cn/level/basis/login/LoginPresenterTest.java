package com.smart.energy.cn.level.basis.login;

import android.content.Context;

import com.smart.energy.cn.R;
import com.smart.energy.cn.entity.LoginBean;
import com.smart.energy.cn.level.ViewRecorder;
import com.smart.energy.cn.stub.ApiServer;
import com.smart.energy.cn.util.SpUtil;
import com.smart.energy.cn.view.NbButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.smart.energy.cn.level.ViewRecorder.LIFE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private final ViewRecorder<LoginContract.View> rec = new ViewRecorder<>(LoginContract.View.class);
    private final LoginPresenter presenter = new LoginPresenter();
    private Context context;
    private NbButton button;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        context = RuntimeEnvironment.getApplication();
        button = new NbButton(context);
        presenter.attachView(rec.view);
    }

    @After
    public void tearDown() {
        presenter.detachView();
        ApiServer.stop();
    }

    @Test
    public void loginPassesTheUserAndKeepsTheCredentials() throws Exception {
        presenter.login("13800000002", "123456", context, LIFE, button);
        assertFalse(button.isEnabled());
        LoginBean bean = (LoginBean) rec.await("showData")[0];
        assertEquals(1, bean.getCode());
        assertEquals(2, bean.getData().get(0).getRole_id());
        assertFalse(bean.getData().get(0).getToken().isEmpty());
        assertEquals("13800000002", SpUtil.getString(context, "username", ""));
    }

    @Test
    public void wrongPasswordComesBackWithTheServersMessage() throws Exception {
        presenter.login2("13800000002", "wrong", context, LIFE);
        LoginBean bean = (LoginBean) rec.await("showData")[0];
        assertEquals(0, bean.getCode());
        assertEquals("账号或密码错误", bean.getMsg());
    }

    @Test
    public void emptyFieldOrBadPhoneStopsBeforeAnyRequest() throws Exception {
        presenter.login("13800000002", "", context, LIFE, button);
        assertEquals(context.getString(R.string.tip_perfect), rec.await("showError")[0]);
        presenter.login("1380000", "123456", context, LIFE, button);
        assertEquals(context.getString(R.string.tip_phone), rec.await("showError")[0]);
        assertTrue(button.isEnabled());
        assertFalse(rec.settle().contains("showData"));
    }
}
