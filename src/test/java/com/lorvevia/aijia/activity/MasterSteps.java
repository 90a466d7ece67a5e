package com.lorvevia.aijia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.stub.OrderStore;
import com.lorvevia.aijia.stub.StubStore;
import com.lorvevia.aijia.util.SPUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Steps a master takes through the app's screens, shared by the master's job tests.
 */
class MasterSteps {

    /** From the app's start: role "master", the My tab, then log in by phone and SMS code. Returns the new main screen. */
    static Activity loginMaster(AppRunner app, String phone) throws Exception {
        // isFirst false skips the first-run path, so the app goes straight to role selection.
        SPUtil.put("isFirst", false);
        // Reset before launch, so every login here starts from an empty server.
        app.server.reset();
        Activity roles = app.launch("home");
        AppRunner.tap(roles.findViewById(R.id.tv_master));
        // The role choice asks for confirmation; yes opens the master's main screen.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        Activity main = app.settle();
        AppRunner.tap(main.findViewById(R.id.tv_my));
        app.settle();
        // The guest entry on My leads to LoginDefault, whose btn_login opens the phone login.
        AppRunner.tap(main.findViewById(R.id.layout_tourist));
        AppRunner.tap(app.settle().findViewById(R.id.btn_login));
        Activity login = app.settle();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        AppRunner.tap(login.findViewById(R.id.btn_query_code));
        app.settle();
        ((EditText) login.findViewById(R.id.et_code)).setText(app.server.smsCode(phone));
        AppRunner.tap(login.findViewById(R.id.btn_confirm));
        return app.settle();
    }

    /** Taps a bottom tab (or any view) and lets the screen load. */
    static Activity tap(AppRunner app, Activity activity, int id) throws Exception {
        AppRunner.tap(activity.findViewById(id));
        return app.settle();
    }

    /** A photo in the phone's Pictures folder, which the gallery lists. */
    static File photo(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        // A 300x200 JPEG; only its path matters to pick(), which matches gallery items by absolute
        // path.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** In the gallery screen on top: ticks the given photos, confirms, and returns the screen that asked. */
    static Activity pick(AppRunner app, File... files) throws Exception {
        Activity gallery = app.top();
        GridView grid = gallery.findViewById(R.id.gallery_grid);
        for (File file : files) {
            // Every grid item is compared with each file; a file the gallery doesn't list is
            // silently skipped.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (grid.getAdapter().getItem(i).equals(file.getAbsolutePath())) {
                    AppRunner.tapItem(grid, i);
                }
            }
        }
        // Confirms even when nothing was ticked; backgroundAndSettings relies on that to test an
        // empty pick.
        AppRunner.tap(gallery.findViewById(R.id.gallery_confirm));
        return app.settle();
    }

    /** Taps a grid or list item. */
    static Activity item(AppRunner app, AdapterView<?> list, int position) throws Exception {
        AppRunner.tapItem(list, position);
        return app.settle();
    }

    /** A row of a list as it is shown, scrolled into sight; its buttons can be tapped. */
    static View row(AbsListView list, int position) {
        return AppRunner.row(list, position);
    }

    /** A row of a recycler list (position counting its header) as it is shown, scrolled into sight. */
    static View recyclerRow(RecyclerView list, int position) {
        // Scrolls, then idles 50 ms so the row is laid out and bound; without that,
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A colleague master (registered elsewhere) with one post near the default position; returns the colleague. */
    static StubStore.User colleagueWithPost(AppRunner app, String phone, String nickname, String word) {
        // Added straight to the store, so the colleague never logs in through the app.
        StubStore.User colleague = app.server.store().addUser(phone);
        colleague.masterNickname = nickname;
        OrderStore.Post post = new OrderStore.Post();
        post.id = app.server.orders().nextId();
        post.user_id = colleague.id;
        post.word = word;
        // An empty url_set means a post without pictures.
        post.url_set = "";
        post.latitude = "31.2304";
        post.longitude = "121.4737";
        post.create_time = OrderStore.now();
        app.server.orders().posts.put(post.id, post);
        return colleague;
    }

    /** Taps the title-bar menu item with the given title. */
    static Activity menu(AppRunner app, Activity activity, String title) throws Exception {
        // Searches the whole decor view, since the menu item lives in the title bar and not in the
        // content view.
        AppRunner.tap(find(activity.getWindow().getDecorView(), title));
        return app.settle();
    }

    /**
     * Depth-first in child order; returns the first TextView whose whole text equals the title, or
     * null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the latest dialog's edit box and taps its button. */
    static Activity dialog(AppRunner app, int edit, String text, int button) throws Exception {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // An edit id of 0 means the dialog has no edit box to fill, so only the button is tapped.
        if (edit != 0) {
            ((EditText) dialog.findViewById(edit)).setText(text);
        }
        AppRunner.tap(dialog.findViewById(button));
        return app.settle();
    }

    /** The pop-up window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
