/*
 * Keeps one shared list of RxJava subscriptions, guarded by the instance lock. cancelAll disposes
 * each live entry but leaves the list intact, and clear empties it separately, so call clear after
 * cancelAll to drop the disposed entries.
 */
package com.lorvevia.aijia.net;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 记录进行中的请求，退出时统一取消
 */
public class DisposeManager {

    private static final DisposeManager instance = new DisposeManager();

    private final List<Disposable> disposables = new ArrayList<>();

    public static DisposeManager getInstance() {
        return instance;
    }

    public synchronized void add(String key, Disposable disposable) {
        disposables.add(disposable);
    }

    public synchronized void cancelAll() {
        for (Disposable disposable : disposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public synchronized void clear() {
        disposables.clear();
    }
}
