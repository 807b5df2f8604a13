/*
 * Builds SplashActivity again and again while changing what Hawk stores and the login state, and
 * checks which screen it opens once a second has passed. The order of the changes matters, because
 * each step keeps the ones before it. A first start goes to the guide, a false "first" flag goes
 * to login, a login with no stored imei goes to the device list, and a stored imei goes to the
 * main screen.
 */
package com.fennovel.hddparent.pages.start.splash;

import static com.fennovel.hddparent.Ui.idle;
import static com.fennovel.hddparent.Ui.startedName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.start.guide.GuidePageActivity;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening the app: the splash routes by what the app has stored. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /** The screen the splash opens, a second after it shows; it is gone by then. */
    private String route() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the one-second delay pass before the splash is checked and the started screen is
        // read.
        idle(1000);
        assertTrue(splash.isFinishing());
        return startedName();
    }

    @Test
    public void routesFirstStartToTheGuideThenByTokenAndDevice() {
        assertEquals(GuidePageActivity.class.getName(), route());

        Hawk.put("first", false);
        assertEquals(LoginActivity.class.getName(), route());

        app.login();
        Hawk.delete("imei");
        assertEquals(DeviceListActivity.class.getName(), route());

        Hawk.put("imei", AppRule.IMEI);
        assertEquals(MainActivity.class.getName(), route());
        // Nothing was started after the last route call.
        assertNull(startedName());
    }
}
