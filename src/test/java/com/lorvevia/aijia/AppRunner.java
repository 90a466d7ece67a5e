package com.lorvevia.aijia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lorvevia.aijia.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a program under Robolectric as a phone would: the stand-in server, the launcher activity
 * from the manifest, then every activity the screens start, until nothing more happens.
 */
public class AppRunner {

    public final StubServer server = StubServer.start();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /**
     * Starts the launcher activity of a program: "home" (the home-repair app) or "market" (ui/).
     */
    public Activity launch(String program) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0)) {
            boolean market = info.activityInfo.name.contains(".ui.");
            if (market == "market".equals(program)) {
                return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name), 4000);
            }
        }
        throw new IllegalStateException("no launcher for " + program);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent, long quietMillis) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(controller);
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
        for (long quiet = 0; quiet < quietMillis; quiet += 150) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = null;
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                next = shadowOf(c.get()).getNextStartedActivity();
                if (next != null) {
                    break;
                }
            }
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            stack.removeIf(c -> c.get().isFinishing() && destroy(c));
            if (next != null && next.getComponent() != null) {
                return start(next, quietMillis);
            } else if (next != null) {
                System.out.println("(outside the app: " + next + ")");
            }
        }
        return top();
    }

    private static boolean destroy(ActivityController<? extends Activity> c) {
        c.pause().stop().destroy();
        return true;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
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
