/*
 * Runs one start of the app for a person to look at, with no assertions. It starts the stub
 * server, places the device beside a community and builds the main activity. It then waits for the
 * locate dialog and the product grid to fill, prints any dialog, and accepts the offered
 * community. Finally it prints the screen's texts and saves a picture.
 */
package com.torlano.shequbao;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.torlano.shequbao.activity.AidMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
        // The device (Robolectric plays it) knows where it is: beside the seed's first community.
        AppStartTest.position(40.0050, 116.4160);
        AidMainActivity main = Robolectric.buildActivity(AidMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // A first start: the mall home loads, and with no community saved the mall locates one and asks.
        Screens.waitUntil(() -> locate() != null
                && ((ViewGroup) main.findViewById(R.id.gv_product_qianggou)).getChildCount() > 0);
        // The result of the wait is ignored, so a slow or failed start still prints whatever is
        // showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                System.out.println("== A dialog asks:");
                for (String t : Screens.texts(d.getWindow().getDecorView())) {
                    System.out.println(t);
                }
            }
        }
        // The ok button is pressed only when it is clickable. locate() is called again each time
        // because it reads the dialogs shown at that moment.
        if (locate() != null && locate().findViewById(R.id.ok).isClickable()) {
            locate().findViewById(R.id.ok).performClick(); // the user takes the community found
            // Waiting for a saved community id lets the screen update with that community before
            // its texts are read.
            Screens.waitUntil(() -> !main.getSharedPreferences("shequ", 0).getString("xiaoqu_id", "").isEmpty());
        }
        System.out.println("== The first screen shows:");
        for (String t : Screens.texts(root)) {
            System.out.println(t);
        }
        // The class's native graphics mode is what makes draw produce real pixels in this picture.
        Screens.shot(root, "target/start-app.png");
        System.out.println("== Picture: target/start-app.png");
    }

    /** The mall's "选择您的小区" dialog while it shows. */
    private static Dialog locate() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_message) != null) {
                return d;
            }
        }
        return null;
    }
}
