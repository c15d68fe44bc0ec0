package cn.milalia.gui;

import android.app.Activity;
import com.torlano.shequbao.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreTest {
    @Test @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void port() throws Exception {
        Activity gui = GuiSteps.start(true);
        Screens.waitUntil(() -> GuiSteps.text(gui).contains(":"));
        Screens.waitUntil(() -> false);
        System.out.println("PORT: " + GuiSteps.text(gui));
        Screens.shot(GuiSteps.root(gui), "target/x-port.png");
    }
    @Test @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void land() throws Exception {
        Activity gui = GuiSteps.start(true);
        Screens.waitUntil(() -> false);
        System.out.println("LAND: " + GuiSteps.text(gui));
        Screens.shot(GuiSteps.root(gui), "target/x-land.png");
    }
}
