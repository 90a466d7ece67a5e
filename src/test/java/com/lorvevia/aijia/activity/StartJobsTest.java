/*
 * Drives the app's start-up screens through Robolectric and checks which screen and which tab
 * fragment end up on top. Each test launches from "home" with AppRunner, taps views, and treats
 * the activity returned by settle() as the screen now in front. The two tests differ only in the
 * stored isFirst flag: the first run goes through the guide pager, a later run lands on role
 * selection directly. After a role is confirmed, the tab taps switch fragments, and the helpers
 * check the visible fragment by its tag.
 */
package com.lorvevia.aijia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.login.RoleSelectionActivity;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.fragment.HomeMasterFragment;
import com.lorvevia.aijia.fragment.HomeUserFragment;
import com.lorvevia.aijia.fragment.MyMasterFragment;
import com.lorvevia.aijia.fragment.MyUserFragment;
import com.lorvevia.aijia.fragment.OrderUserFragment;
import com.lorvevia.aijia.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The job "start and choose a role": guide pages or splash, role selection, each role's main screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void firstRunGuideThenCustomerTabs() throws Exception {
        AppRunner app = new AppRunner();
        // No isFirst flag is written here, so the launch runs with the app's default stored state,
        // which the test expects to show the guide pager.
        Activity welcome = app.launch("home");
        ((ViewPager) welcome.findViewById(R.id.vp_guide)).setCurrentItem(4);
        // The pager is moved to item 4 before iv_go_to is tapped, and the activity returned by
        // settle() must then be role selection.
        AppRunner.tap(welcome.findViewById(R.id.iv_go_to));
        Activity roles = app.settle();
        assertTrue(roles instanceof RoleSelectionActivity);

        AppRunner.tap(roles.findViewById(R.id.tv_user));
        // Choosing a role opens a confirmation dialog, and only its btn_yes leads on to the main
        // screen.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        Activity main = app.settle();
        assertTrue(main instanceof MainUserActivity);
        // The default "0" is never a valid role value here, so a role that was not stored makes
        // the assertion fail instead of passing by accident.
        assertEquals("1", SPUtil.get("user_type", "0"));
        assertTrue(shown(main, HomeUserFragment.class));
        tab(app, main, R.id.tv_order);
        assertTrue(shown(main, OrderUserFragment.class));
        tab(app, main, R.id.tv_my);
        assertTrue(shown(main, MyUserFragment.class));
    }

    @Test
    public void laterRunSplashThenMasterTabs() throws Exception {
        // Writing isFirst as false before the launch makes the same "home" launch skip the guide
        // and land straight on role selection.
        SPUtil.put("isFirst", false);
        AppRunner app = new AppRunner();
        Activity roles = app.launch("home");
        assertTrue(roles instanceof RoleSelectionActivity);

        AppRunner.tap(roles.findViewById(R.id.tv_master));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        Activity main = app.settle();
        assertTrue(main instanceof MainMasterActivity);
        assertTrue(shown(main, HomeMasterFragment.class));
        tab(app, main, R.id.tv_my);
        assertTrue(shown(main, MyMasterFragment.class));
    }

    /**
     * Settling after the tap lets the fragment switch finish before shown() inspects the fragment
     * manager.
     */
    private static void tab(AppRunner app, Activity main, int id) throws Exception {
        View tab = main.findViewById(id);
        AppRunner.tap(tab);
        app.settle();
    }

    private static boolean shown(Activity main, Class<? extends Fragment> cls) {
        // Fragments are looked up by a tag equal to the fragment's class name. A fragment that was
        // never added gives null and one that is hidden gives false, so a tab only counts as shown
        // when both checks pass.
        Fragment fragment = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(cls.getName());
        return fragment != null && fragment.isVisible();
    }
}
