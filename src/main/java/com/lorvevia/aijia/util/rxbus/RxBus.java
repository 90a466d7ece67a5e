/*
 * A process-wide event bus built on a serialized PublishSubject. post pushes a code-tagged event,
 * and each subscription filters by code and payload type, casts, and delivers on the Android main
 * thread. Subscriptions are recorded per owner so that unRegister(owner) can dispose them
 * together. An owner that never unregisters keeps receiving events.
 */
package com.lorvevia.aijia.util.rxbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线（RxJava 2）：按事件码和类型订阅，在主线程接收；订阅者销毁时 unRegister
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized makes onNext safe to call from several threads. A PublishSubject keeps no
     * history, so subscribers only see events posted after they subscribe.
     */
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();

    /**
     * Keyed by owner through equals/hashCode, and guarded by synchronizing on the map itself.
     */
    private final Map<Object, List<Disposable>> subscriptions = new HashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    /**
     * 订阅事件码为 code、类型为 type 的事件
     *
     * @param owner 订阅者，unRegister(owner) 时取消
     */
    public <T> void tObservable(Object owner, int code, Class<T> type, Consumer<T> consumer) {
        // Events with another code, or whose payload is not a T (null included), are dropped. For
        // example, post(3, "hi") reaches a (3, String.class) subscriber but not a (3,
        // Integer.class) one.
        Disposable disposable = bus
                .filter(event -> event.code == code && type.isInstance(event.object))
                .map(event -> type.cast(event.object))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
        synchronized (subscriptions) {
            List<Disposable> list = subscriptions.get(owner);
            // An owner's first subscription creates its list; later ones append, so a single
            // unRegister covers all of them.
            if (list == null) {
                list = new ArrayList<>();
                subscriptions.put(owner, list);
            }
            list.add(disposable);
        }
    }

    /**
     * 发出事件码为 code 的事件（推送到达时）
     */
    public void post(int code, Object object) {
        // This returns without waiting; delivery happens later on the main thread.
        bus.onNext(new Event(code, object));
    }

    /**
     * 取消 owner 的全部订阅
     */
    public void unRegister(Object owner) {
        List<Disposable> list;
        synchronized (subscriptions) {
            // The list is removed under the lock and disposed outside it, so dispose never runs
            // while the map is locked.
            list = subscriptions.remove(owner);
        }
        if (list != null) {
            for (Disposable disposable : list) {
                disposable.dispose();
            }
        }
    }

    private static class Event {
        final int code;
        final Object object;

        Event(int code, Object object) {
            this.code = code;
            this.object = object;
        }
    }
}
