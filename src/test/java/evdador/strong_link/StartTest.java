/*
 * Launches the app through Launcher.startApp and checks that the first screen is the menu showing
 * the default profile's zero wins, and that base.ag exists on the device.
 */
package evdador.strong_link;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evdador.strong_link.host.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMenuWithDefaultProfile() throws Exception {
        Activity menu = Launcher.startApp();
        assertTrue(menu instanceof MenuActivity);
        assertEquals("0", ((TextView) menu.findViewById(R.id.my_win)).getText().toString());
        assertTrue(menu.getFileStreamPath("base.ag").exists());
    }
}
