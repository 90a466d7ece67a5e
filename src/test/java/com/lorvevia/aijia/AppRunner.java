package com.lorvevia.aijia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;

/**
 * Runs a program under Robolectric as a phone would: the stand-in server, the launcher activity
 * from the manifest, then every activity the screens start, until nothing more happens.
 */
public class AppRunner {

    public final StubServer server = StubServer.start();
    /**
     * Static, so the spacing between taps holds across all runners in one JVM.
     */
    private static long lastTap;
    /**
     * Robolectric records permission requests as started activities with this action. They are
     * answered, not printed as outside the app.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * The last element is the screen on top.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Compared by identity. The shadow keeps returning its last request, and each request must be
     * answered only once.
     */
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    /** An activity on the stack, and who started it for which request code (-1: no result wanted). */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        final int requestCode;
        /** paused while a screen started after it is on top */
        boolean paused;

        Screen(ActivityController<? extends Activity> controller, Activity caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    public AppRunner() {
        // Granted up front, so both permission checks and answered requests report these as
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE);
        bindServices();
    }

    /** The manifest's services answer bindService with their own binder, as on a phone. */
    @SuppressWarnings("unchecked")
    private void bindServices() {
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            ServiceInfo[] services = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_SERVICES).services;
            // A manifest with no services gives null here.
            for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                // Each service is created once, and binding returns the binder its onBind gave
                // then. Any failure to load one stops the run.
                Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(info.name)).create().get();
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                        new ComponentName(pkg, info.name), service.onBind(new Intent()));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the launcher activity of a program: "home" (the home-repair app) or "market" (ui/).
     */
    public Activity launch(String program) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0)) {
            // Launchers with ".ui." in the class name belong to market. The first match for the
            // program wins.
            boolean market = info.activityInfo.name.contains(".ui.");
            if (market == "market".equals(program)) {
                // There is no caller and no result wanted. Startup gets 4 seconds of quiet.
                return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name), null, -1, 4000);
            }
        }
        throw new IllegalStateException("no launcher for " + program);
    }

    /**
     * Opens a screen directly, as the screen before it would (the intent carries its extras).
     */
    public Activity open(Class<? extends Activity> cls, Intent intent) throws Exception {
        // The current top is recorded as the caller, but with request code -1 no result is handed
        // back.
        return start(intent.setClass(RuntimeEnvironment.getApplication(), cls), top(), -1, 1200);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent, Activity caller, int requestCode, long quietMillis) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Only a running top is paused. A finishing one is paused in finish instead, and a paused
        // one must not be paused twice.
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).paused && !top().isFinishing()) {
            stack.get(stack.size() - 1).controller.pause();
            stack.get(stack.size() - 1).paused = true;
        }
        // setup() runs the new activity up to resumed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(new Screen(controller, caller, intent, requestCode));
        // Settling can start further screens, which nests start and settle; the result is the
        // final top.
        return settle(quietMillis);
    }

    /**
     * Lets the main looper, timers and requests run, follows the activities started meanwhile,
     * and returns the activity on top.
     */
    public Activity settle() throws Exception {
        return settle(1200);
    }

    /**
     * As {@link #settle()}, waiting until nothing has happened for the given time.
     */
    public Activity settle(long quietMillis) throws Exception {
        // Each step sleeps real time, so network threads can run, and moves the main looper clock
        // by the same 150 ms. The counter goes back to 0 when a request is running or a screen
        // resumes.
        for (long quiet = 0; quiet < quietMillis; quiet += 150) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            Intent next = null;
            Activity caller = null;
            int requestCode = -1;
            // Robolectric keeps each start in two lists shared by all screens (with its request code, and the
            // application's): take it from both, so that it starts once; the screen that asked is the top one still open
            ShadowActivity.IntentForResult started = stack.isEmpty() ? null
                    : shadowOf(top()).getNextStartedActivityForResult();
            if (started != null) {
                next = started.intent;
                requestCode = started.requestCode;
                for (Screen screen : stack) {
                    // The caller is taken to be the last screen on the stack that is not
                    // finishing.
                    if (!screen.controller.get().isFinishing()) {
                        caller = screen.controller.get();
                    }
                }
            }
            Intent same = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = same;
            }
            answerPermissionRequests();
            if (HttpClient.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
                quiet = 0; // a request to the server is still on its way
            }
            // finish always returns true. It hands results over before the screen is destroyed.
            stack.removeIf(screen -> screen.controller.get().isFinishing() && finish(screen));
            if (next == null && !stack.isEmpty() && stack.get(stack.size() - 1).paused) {
                // back to the screen below, as a phone resumes it
                stack.get(stack.size() - 1).paused = false;
                stack.get(stack.size() - 1).controller.resume();
                quiet = 0;
            }
            // An intent with a component is one of the app's screens. Anything else is logged,
            // unless it is a permission request.
            if (next != null && next.getComponent() != null) {
                return start(next, caller, requestCode, quietMillis);
            } else if (next != null && !PERMISSIONS.equals(next.getAction())) {
                System.out.println("(outside the app: " + next + ")");
            }
        }
        return top();
    }

    /** Answers a screen's permission request as the system would: with what is granted. */
    private void answerPermissionRequests() {
        // Every screen on the stack is checked, not only the top one.
        for (Screen screen : new ArrayList<>(stack)) {
            Activity activity = screen.controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // add returns false for a request that was already answered.
            if (request != null && answered.add(request)) {
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
                }
                // Results come from checkSelfPermission, so a permission not granted in the
                // constructor is reported as denied.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        }
    }

    /** Takes a finished screen off the stack, handing its result to the screen that asked for it. */
    private boolean finish(Screen screen) {
        // A paused screen is not paused again. Every finished screen is then stopped and
        // destroyed, in that order.
        Activity activity = screen.controller.get();
        // A result goes back only when one was asked for and the caller is still open.
        if (screen.requestCode >= 0 && screen.caller != null && !screen.caller.isFinishing()) {
            shadowOf(screen.caller).receiveResult(screen.intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
        (screen.paused ? screen.controller : screen.controller.pause()).stop().destroy();
        return true;
    }

    /**
     * Taps a view as a finger does: scrolled into sight, it must be shown with a size a finger can hit,
     * and the touch goes to its window at the view's centre (so a view lying over it takes the tap).
     */
    public static void tap(View view) {
        // a finger's taps come some time apart (the market screens drop a second tap within 200 ms of the clock)
        LockSupport.parkNanos(Math.max(0, lastTap + 300 - System.currentTimeMillis()) * 1_000_000);
        lastTap = System.currentTimeMillis();
        // Scrolls the enclosing views at once so the whole view is in sight.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        float dp = view.getResources().getDisplayMetrics().density;
        assertTrue(view + " is not shown", view.isShown());
        // 16 dp on each side is the smallest size accepted as tappable.
        assertTrue(view + " is too small for a finger", view.getWidth() >= 16 * dp && view.getHeight() >= 16 * dp);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is in window coordinates, which is what the root view's touch events use.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " is off the screen", x >= 0 && y >= 0 && x < view.getRootView().getWidth() && y < view.getRootView().getHeight());
        long now = SystemClock.uptimeMillis();
        // Down and up at the same moment make a tap, not a long press. A view lying on top
        // receives it instead.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The click is posted when the finger lifts, so the looper must run for it to happen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item at a position of a list or grid, scrolled into sight. */
    public static void tapItem(AdapterView<?> list, int position) {
        tap(row(list, position));
        // the item's click comes after its pressed state
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** The item at a position of a list or grid as it is shown, scrolled into sight. */
    public static View row(AdapterView<?> list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Children exist only for the rows on screen, so the index is counted from the first
        // visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /**
     * The texts a person sees on the screen, one a line.
     */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden or gone views, and everything inside them, are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText shows its hint, so the hint is reported instead.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Draws the activity at a phone's size into a PNG file.
     */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is 360 by 640 dp at xhdpi density 2, the screen StartApp configures.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
