package com.lorvevia.aijia;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The start of a program (README): {@code mvn test -Dtest=StartApp -Dprogram=home|market}.
 * Prints the texts of the screen it settles on and saves it as target/start-PROGRAM.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without -Dprogram, the home program is started.
        String program = System.getProperty("program", "home");
        AppRunner runner = new AppRunner();
        Activity screen = runner.launch(program);
        // Only market goes through the privacy dialog and the guide.
        if ("market".equals(program)) {
            screen = firstRun(runner, screen);
        }
        assertNotNull(screen);
        System.out.println("== " + program + ": " + screen.getClass().getName());
        for (String text : AppRunner.texts(screen)) {
            System.out.println(text);
        }
        File png = new File("target/start-" + program + ".png");
        AppRunner.screenshot(screen, png);
        System.out.println("== screen saved to " + png.getAbsolutePath());
    }

    /**
     * What a first-time user of the market program does: accepts the privacy dialog, then swipes
     * through the guide and taps its last page.
     */
    public static Activity firstRun(AppRunner runner, Activity screen) throws Exception {
        // The dialog is accepted only if it is an AlertDialog that is still showing.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            screen = runner.settle();
        }
        View pager = screen.findViewById(R.id.guide_pager);
        if (pager instanceof ViewPager) {
            ViewPager guide = (ViewPager) pager;
            // Jumps to the last page without animation. ViewPager keeps neighbouring pages
            // attached as well, so every attached page with a click listener gets tapped.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            for (int i = 0; i < guide.getChildCount(); i++) {
                if (guide.getChildAt(i).hasOnClickListeners()) {
                    AppRunner.tap(guide.getChildAt(i));
                }
            }
            // Waits for as long as the launch did.
            screen = runner.settle(4000);
        }
        return screen;
    }
}
