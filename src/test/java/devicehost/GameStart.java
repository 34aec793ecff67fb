/*
 * Starts the game under Robolectric and plays a touch file through DeviceHost.run. The test has no
 * asserts, so it fails only if run throws.
 */
package devicehost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/** The start command's entry: plays the touch file named by -Dtouches on the game. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void play() throws Exception {
        new DeviceHost().run(Paths.get(System.getProperty("touches", "example/touches.txt")), System.out);
    }
}
