package jp.co.zenrerix.hunter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the game activity under Robolectric and runs it through its lifecycle, with its log on stdout. */
@RunWith(RobolectricTestRunner.class)
public class StarsLauncher {

    @Test
    public void launch() {
        // Sends android.util.Log output to stdout so the game's log shows in the test output.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(StarsMainActivity.class).setup().pause().stop().destroy();
    }
}
