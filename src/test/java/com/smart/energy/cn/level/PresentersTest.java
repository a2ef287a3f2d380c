package com.smart.energy.cn.level;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.smart.energy.cn.entity.DeviceMultipleItem;
import com.smart.energy.cn.entity.KTimeList;
import com.smart.energy.cn.entity.PartMentBean;
import com.smart.energy.cn.level.basis.charts.ManChartContract;
import com.smart.energy.cn.level.basis.charts.ManChartPresenter;
import com.smart.energy.cn.level.common.PersonContract;
import com.smart.energy.cn.level.common.PersonPresenter;
import com.smart.energy.cn.level.devopera.OperaContract;
import com.smart.energy.cn.level.devopera.OperaPresenter;
import com.smart.energy.cn.level.vip.home.HomeContract;
import com.smart.energy.cn.level.vip.home.HomePresenter;
import com.smart.energy.cn.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.smart.energy.cn.level.ViewRecorder.LIFE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The presenters and models of the chart and device screens against the API stand-in (seed.json). */
@RunWith(RobolectricTestRunner.class)
public class PresentersTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeShowsDepartmentsAndADepartmentsMonths() throws Exception {
        ViewRecorder<HomeContract.View> rec = new ViewRecorder<>(HomeContract.View.class);
        HomePresenter presenter = new HomePresenter();
        presenter.attachView(rec.view);
        String token = ViewRecorder.token("13800000001");

        presenter.getPartData(context, map("token", token), LIFE);
        Object[] part = rec.await("upDataPartMent");
        List<PartMentBean.DataBean> list = (List<PartMentBean.DataBean>) part[1];
        assertEquals("全部部门", part[0]);
        assertEquals(4, list.size());
        assertEquals("生产部", list.get(0).getName());
        assertEquals(1, list.get(0).getType());

        presenter.getChartData(context, map("token", token, "type", 1, "department_id", 2, "user_id", 0), LIFE, true, 1);
        Object[] chart = rec.await("updataChart");
        assertEquals(2, ((List<Entry>) chart[1]).size());
        assertEquals("04", ((List<Entry>) chart[1]).get(0).getData());
        assertEquals("05 月", chart[2]);
        assertEquals(84.8f, (float) chart[3], 0.01f);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void personListsRenamesSwitchesAndDeletesDevices() throws Exception {
        ViewRecorder<PersonContract.View> rec = new ViewRecorder<>(PersonContract.View.class);
        PersonPresenter presenter = new PersonPresenter();
        presenter.attachView(rec.view);
        String token = ViewRecorder.token("13800000002");

        presenter.getChartData(context, map("token", token, "department_id", 0, "user_id", 2, "type", 2), LIFE, true, 2);
        Object[] chart = rec.await("updataChart");
        assertEquals("02 日", chart[2]);
        assertEquals(42.7f, (float) chart[3], 0.01f);

        presenter.getPersonDevList(map("token", token), LIFE, true);
        List<DeviceMultipleItem> items = (List<DeviceMultipleItem>) rec.await("updataDevice")[1];
        assertEquals(3, items.size());
        assertEquals(DeviceMultipleItem.TYPE_SOCKETTYPE, items.get(0).getItemType());
        assertEquals(DeviceMultipleItem.TYPE_MANDUN, items.get(2).getItemType());

        DeviceMultipleItem first = items.get(0);
        presenter.getDevEdit(map("token", token, "id", 1, "device_type", "0", "device_group", first.getDevice_group(),
                "device_name", "前台空调", "device_mac", first.getDevice_mac()), LIFE, first, "前台空调");
        Object[] edit = rec.await("devEdit");
        assertEquals(1, edit[0]);
        assertEquals("前台空调", edit[2]);

        DeviceMultipleItem second = items.get(1);
        presenter.getDevControl(map("token", token, "is_status", 1, "devid", 2), LIFE, second, 1);
        Object[] control = rec.await("devControl");
        assertEquals(1, control[0]);
        assertEquals(second, control[1]);

        presenter.getDevDelete(map("token", token, "id", 2), LIFE, 1);
        assertEquals(1, rec.await("devDelete")[0]);

        presenter.getPersonDevList(map("token", token), LIFE, false);
        Object[] reload = rec.await("updataDevice");
        items = (List<DeviceMultipleItem>) reload[1];
        assertEquals(false, reload[0]);
        assertEquals(2, items.size());
        assertEquals("前台空调", items.get(0).getDevice_name());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deviceChartTimerListAndTimerDelete() throws Exception {
        ViewRecorder<OperaContract.View> rec = new ViewRecorder<>(OperaContract.View.class);
        OperaPresenter presenter = new OperaPresenter();
        presenter.attachView(rec.view);
        String token = ViewRecorder.token("13800000002");

        presenter.getChartData(map("token", token, "mac", "5CCF7F000001", "type", 2), LIFE, true, 2);
        Object[] chart = rec.await("updataChart");
        assertEquals("02 日", chart[2]);
        assertEquals(24.3f, (float) chart[3], 0.01f);

        presenter.getTimeList(map("token", token, "devid", 1), LIFE, true);
        KTimeList timers = (KTimeList) rec.await("updataTimeList")[1];
        assertEquals(1, timers.getData().size());
        assertEquals("2,3,4,5,6", timers.getData().get(0).getRepeat());

        presenter.setDeleteTime(map("token", token, "devid", 1, "timerId", timers.getData().get(0).getTimerId()), LIFE, 0);
        Object[] deleted = rec.await("deleteTime");
        assertEquals(1, deleted[0]);
        assertEquals(0, deleted[1]);

        presenter.getTimeList(map("token", token, "devid", 1), LIFE, false);
        assertTrue(((KTimeList) rec.await("updataTimeList")[1]).getData().isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void breakerHourDayAndMonthBars() throws Exception {
        ViewRecorder<ManChartContract.View> rec = new ViewRecorder<>(ManChartContract.View.class);
        ManChartPresenter presenter = new ManChartPresenter();
        presenter.attachView(rec.view);
        String token = ViewRecorder.token("13800000002");

        presenter.getHour(map("id", 4, "token", token, "year", "2024", "month", "05", "day", "02", "hour", "08"), LIFE, false);
        List<Entry> hour = (List<Entry>) rec.await("updataTimeChart")[1];
        assertEquals(4, hour.size());
        assertEquals("总路", hour.get(0).getData());
        assertEquals(1.7f, hour.get(0).getY(), 0.001f);
        assertEquals("2路", hour.get(2).getData());
        assertEquals(1.2f, hour.get(2).getY(), 0.001f);

        presenter.getDay(map("id", 4, "token", token, "year", "2024", "month", "05", "day", "02"), LIFE, false);
        assertEquals(16.0f, ((List<Entry>) rec.await("updataDayChart")[1]).get(0).getY(), 0.001f);

        presenter.getMouth(map("id", 4, "token", token, "year", "2024", "month", "05"), LIFE, false);
        assertEquals(32.5f, ((List<Entry>) rec.await("updataMonChart")[1]).get(0).getY(), 0.001f);
    }

    @Test
    public void aRefusedCallLeavesTheViewUntouched() throws Exception {
        ViewRecorder<PersonContract.View> person = new ViewRecorder<>(PersonContract.View.class);
        PersonPresenter personPresenter = new PersonPresenter();
        personPresenter.attachView(person.view);
        personPresenter.getPersonDevList(map("token", "expired"), LIFE, true);

        ViewRecorder<OperaContract.View> opera = new ViewRecorder<>(OperaContract.View.class);
        OperaPresenter operaPresenter = new OperaPresenter();
        operaPresenter.attachView(opera.view);
        operaPresenter.setTimeCheck(map("token", "expired", "devid", 1, "timerId", "1"), LIFE, new KTimeList.DataBean());

        assertFalse(person.settle().contains("updataDevice"));
        assertFalse(opera.settle().contains("updateCheck"));
    }
}
