package com.lorvevia.aijia;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
        String program = System.getProperty("program", "home");
        AppRunner runner = new AppRunner();
        Activity screen = runner.launch(program);
        assertNotNull(screen);
        System.out.println("== " + program + ": " + screen.getClass().getName());
        for (String text : AppRunner.texts(screen)) {
            System.out.println(text);
        }
        File png = new File("target/start-" + program + ".png");
        AppRunner.screenshot(screen, png);
        System.out.println("== screen saved to " + png.getAbsolutePath());
    }
}
