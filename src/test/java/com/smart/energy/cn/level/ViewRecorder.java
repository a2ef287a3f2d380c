package com.smart.energy.cn.level;

import android.os.Looper;

import com.smart.energy.cn.entity.LoginBean;
import com.smart.energy.cn.http.RxHelper;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * A contract view that records what the presenter calls on it, and the lifecycle a screen hands
 * the presenter, for presenter tests against the API stand-in.
 */
public final class ViewRecorder<V> implements InvocationHandler {

    public static final LifecycleProvider<ActivityEvent> LIFE = new LifecycleProvider<ActivityEvent>() {
        private final BehaviorSubject<ActivityEvent> events = BehaviorSubject.createDefault(ActivityEvent.RESUME);

        @Override
        public Observable<ActivityEvent> lifecycle() {
            return events;
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
            return RxLifecycle.bindUntilEvent(events, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return RxLifecycleAndroid.bindActivity(events);
        }
    };

    public final V view;
    private final List<String> names = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public ViewRecorder(Class<V> type) {
        view = (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] a) {
        names.add(method.getName());
        args.add(a);
        return null;
    }

    /** The arguments of the next call of that name, running the main looper until it comes (5 s at most). */
    public Object[] await(String name) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (this) {
                int at = names.indexOf(name);
                if (at >= 0) {
                    names.remove(at);
                    return args.remove(at);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no call of " + name);
    }

    /** The names of the calls received so far, after letting pending answers arrive. */
    public List<String> settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return names;
    }

    /** Logs the account in on the stand-in and returns its token. */
    public static String token(String account) {
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("password", "123456");
        LoginBean bean = RxHelper.init().getLogin(map).blockingFirst();
        return bean.getData().get(0).getToken();
    }
}
