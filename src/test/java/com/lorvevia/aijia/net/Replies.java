/*
 * Turns an RxJava Observable into a blocking result for tests, failing the test on an error or
 * when no reply comes.
 */
package com.lorvevia.aijia.net;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/**
 * Waits for a model's reply as the app receives it.
 */
public class Replies {

    /**
     * 订阅模型的 Observable：请求在 io 线程，结果投递到主线程（Robolectric 中暂停的 looper），
     * 所以边等边让主 looper 运行
     */
    public static <T> T await(Observable<T> observable) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        observable.subscribe(result::set, error::set);
        // Polls at most 1000 times at 10 ms, about 10 s, and stops once either a value or an error
        // is set.
        for (int i = 0; i < 1000 && result.get() == null && error.get() == null; i++) {
            Thread.sleep(10);
            // Runs the tasks queued on the main looper, where the reply is delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        assertNotNull("no reply in 10 s", result.get());
        return result.get();
    }
}
