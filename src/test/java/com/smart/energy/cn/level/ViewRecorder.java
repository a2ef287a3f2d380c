/*
 * A dynamic proxy implements the given contract interface, and every call on it lands in invoke,
 * which records the method name. settle then idles the main looper for about half a second, so
 * answers posted from request threads are recorded before the list is read. LIFE is a lifecycle
 * provider that stays resumed, so presenters can bind their requests to it without the streams
 * ever being cut.
 */
package com.smart.energy.cn.level;

import android.os.Looper;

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
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A contract view that records what the presenter calls on it, and the lifecycle a screen hands
 * the presenter, for presenter tests against the API stand-in.
 */
public final class ViewRecorder<V> implements InvocationHandler {

    public static final LifecycleProvider<ActivityEvent> LIFE = new LifecycleProvider<ActivityEvent>() {
        // A BehaviorSubject replays RESUME to each new subscriber, and no other event is ever
        // sent.
        private final BehaviorSubject<ActivityEvent> events = BehaviorSubject.createDefault(ActivityEvent.RESUME);

        @Override
        public Observable<ActivityEvent> lifecycle() {
            return events;
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
            // Completes the stream only when the given event is emitted, which never happens here.
            return RxLifecycle.bindUntilEvent(events, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            // The activity binding ends streams started in RESUME on PAUSE, which never comes, so
            // requests run to their end.
            return RxLifecycleAndroid.bindActivity(events);
        }
    };

    public final V view;
    private final List<String> names = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public ViewRecorder(Class<V> type) {
        // The proxy implements only the given interface, so type must be an interface or the proxy
        // cannot be created.
        view = (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
    }

    /**
     * Synchronized because presenter answers may call in from threads other than the test thread.
     * Every call, including toString or equals on the proxy, is recorded by name.
     */
    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] a) {
        names.add(method.getName());
        // Each call returns null, so the view answers nothing back to the presenter.
        return null;
    }

    /** The names of the calls received so far, after letting pending answers arrive. */
    public List<String> settle() throws InterruptedException {
        // 25 rounds of 20 ms, idling the main looper each time, wait about 500 ms without checking
        // for any particular call.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The returned list is the recorder's own, so calls that arrive later still show up in it.
        return names;
    }
}
