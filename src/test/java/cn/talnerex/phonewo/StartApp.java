package cn.talnerex.phonewo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app the way Android would, under Robolectric, then writes
 * a PNG of the screen that shows and prints its visible text. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = AppHost.start();
        host.run(Integer.getInteger("phonewo.wait", 3000));
        File png = new File(System.getProperty("phonewo.screenshot", "target/start.png")).getAbsoluteFile();
        host.screenshot(png);
        System.out.println("Screen: " + host.top().getClass().getName());
        System.out.println(host.visibleText());
        System.out.println("Screenshot: " + png);
    }
}
