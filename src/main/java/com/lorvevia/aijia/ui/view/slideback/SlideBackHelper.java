/*
 * Installs swipe-back on an activity by moving the decor view's first child into a new
 * SlideBackLayout, which takes its place. A static list records every activity passed to attach,
 * in order. The last entry before the new one becomes the page drawn underneath while dragging.
 * One lifecycle callback, registered on the first call only, removes each activity from the list
 * when it is destroyed.
 */
package com.lorvevia.aijia.ui.view.slideback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorvevia.aijia.ui.view.slideback.widget.SlideBackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 给页面装上侧滑返回：把页面的内容放进 SlideBackLayout；
 * 记下装过的、还没销毁的页面，侧滑时在下面画出上一个页面
 */
public class SlideBackHelper {

    /**
     * Shared by all calls and shrunk only by onActivityDestroyed, so each attached activity stays
     * listed until it is destroyed.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private static boolean registered;

    /**
     * 在 Activity.onCreate 里调用
     *
     * @param listener 侧滑关闭页面前回调，可为 null
     */
    public static SlideBackLayout attach(Activity activity, Application application, SlideBackConfig config,
                                         SlideBackLayout.OnSlideFinishListener listener) {
        // The flag stops later calls from adding another lifecycle callback, so only the
        // application passed on the first call gets one.
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    activities.remove(a);
                }
            });
        }
        // Read before the new activity is added, so previous is the most recently attached
        // activity not yet destroyed, or null for the first one.
        Activity previous = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        activities.add(activity);

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The content must leave the decor view before it is added to the layout, because a View
        // can have only one parent.
        View content = decorView.getChildAt(0);
        decorView.removeView(content);
        SlideBackLayout layout = new SlideBackLayout(activity, previous, config, listener);
        layout.addView(content);
        // Index 0 puts the layout back where the content was, filling the window.
        decorView.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }
}
