/*
 * Opens, one by one, the market program's screens and fragments that no path through the app
 * reaches, once a user has logged in through the account-test helpers. Each activity is started
 * with an empty Intent, checked to be of its class and still running, then finished, and the main
 * screen must be back on top before the next one opens. The currency list is given its list as an
 * extra instead. Each fragment is added to the main screen's container and must end up visible
 * with its root view made.
 */
package com.lorvevia.aijia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.ui.activity.A_ModelActivity;
import com.lorvevia.aijia.ui.activity.ChooseLikeActivity;
import com.lorvevia.aijia.ui.activity.CurrencyListActivity;
import com.lorvevia.aijia.ui.activity.MainActivity;
import com.lorvevia.aijia.ui.activity.PersonalInformationActivity;
import com.lorvevia.aijia.ui.activity.PopularActivity;
import com.lorvevia.aijia.ui.activity.ReleaseDetailsActivity;
import com.lorvevia.aijia.ui.activity.ReleaseSuccessActivity;
import com.lorvevia.aijia.ui.activity.ScanCaptureActivity;
import com.lorvevia.aijia.ui.activity.SettingsCenterActivity;
import com.lorvevia.aijia.ui.fragment.A_ModelFragment;
import com.lorvevia.aijia.ui.fragment.HomeFragmentAssets;
import com.lorvevia.aijia.ui.fragment.HomeFragmentTrading;
import com.lorvevia.aijia.ui.fragment.LazyLoadBaseFragment;
import com.lorvevia.aijia.ui.fragment.RewardRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The market program's screens that nothing in it starts (README): each opens when started directly,
 * by a logged-in user (templates and stubs load the user's addresses).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketUnreachedScreensTest {

    @Test
    public void eachOpensWhenStartedDirectly() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = MarketAccountJobsTest.start(app);
        // Added on the server after the start and before MarketAccountJobsTest.login logs in on
        // the main screen.
        app.server.market().addUser("13800000001", "secret1");
        MarketAccountJobsTest.login(app, main);

        List<Class<? extends Activity>> screens = Arrays.asList(A_ModelActivity.class, ChooseLikeActivity.class,
                PersonalInformationActivity.class, PopularActivity.class, ReleaseDetailsActivity.class,
                ReleaseSuccessActivity.class, ScanCaptureActivity.class, SettingsCenterActivity.class);
        for (Class<? extends Activity> screen : screens) {
            Activity opened = app.open(screen, new Intent());
            // The simple name is the assertion message, so a failure names the screen that did not
            // open.
            assertTrue(screen.getSimpleName(), screen.isInstance(opened));
            assertFalse(screen.getSimpleName(), opened.isFinishing());
            opened.finish();
            // Each screen must close back to main, so every screen in the list is opened from the
            // same stack.
            assertEquals(main, app.settle());
        }
        ArrayList<String> currencies = new ArrayList<>(Arrays.asList("USDT", "CNY", "BTC"));
        // An ArrayList<String> resolves to the Serializable overload of putExtra; the screen lists
        // the currencies from it.
        Activity currencyList = app.open(CurrencyListActivity.class, new Intent().putExtra("currencyInfoList", currencies));
        assertTrue(AppRunner.texts(currencyList).contains("BTC"));
        currencyList.finish();
        app.settle();

        // the fragments nothing shows, in the main screen's container
        for (LazyLoadBaseFragment fragment : Arrays.asList(new A_ModelFragment(), HomeFragmentAssets.newInstance(),
                HomeFragmentTrading.newInstance(), new RewardRecordFragment())) {
            // commitNow runs the transaction at once, so the fragment is attached to fl_container
            // before the looper is settled.
            main.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitNow();
            app.settle();
            assertTrue(fragment.getClass().getSimpleName(), fragment.isVisible());
            assertNotNull(fragment.rootView);
        }
    }
}
