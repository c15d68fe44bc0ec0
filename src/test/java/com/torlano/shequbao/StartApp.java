package com.torlano.shequbao;

import android.view.View;

import com.torlano.shequbao.activity.AidMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The community app's start, as its users start it (README): AidApplication and AidMainActivity in
 * Robolectric against the replacement server; prints the texts the first screen shows and writes
 * target/start-app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Screens.server();
        AidMainActivity main = Robolectric.buildActivity(AidMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        Screens.waitUntil(() -> String.join(" ", Screens.texts(root)).contains("¥"));
        System.out.println("== The first screen shows:");
        for (String t : Screens.texts(root)) {
            System.out.println(t);
        }
        Screens.shot(root, "target/start-app.png");
        System.out.println("== Picture: target/start-app.png");
    }
}
