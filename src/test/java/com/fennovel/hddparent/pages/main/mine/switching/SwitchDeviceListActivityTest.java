/*
 * Starts SwitchDeviceListActivity directly, after adding a refused application to the server
 * store. It then checks the refusal banner, the device rows and both click paths. The record is
 * added before login so the screen's first requests already see it. The looper is idled for a
 * second so the responses are handled before any view is read.
 */
package com.fennovel.hddparent.pages.main.mine.switching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.Store;

/** The (deprecated) device switch list, started directly, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SwitchDeviceListActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void tappingDeviceMakesItCurrentAndRefusedCountOpensTheirList() {
        synchronized (app.server.store()) {
            // This record is added under the store lock; the banner below is expected to count it
            // as 1.
            Store.Apply refused = new Store.Apply();
            refused.id = "9001";
            refused.userId = "10001";
            refused.imei = "865432100000029";
            refused.applicantName = "爸爸";
            refused.status = 0;
            refused.creationDate = Store.nowText();
            app.server.store().applications.add(refused);
        }
        app.login();
        SwitchDeviceListActivity activity = Robolectric.buildActivity(SwitchDeviceListActivity.class).setup().get();
        // idleFor one second lets the requests posted during setup finish and their results reach
        // the list and the banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, activity.tvSwitchDeviceListRefuseText.getVisibility());
        // The count of 1 fills the refuse-content format string, and the banner text must match
        // that result exactly.
        assertEquals(activity.getString(R.string.activity_device_list_refuse_content, 1), activity.tvSwitchDeviceListRefuseText.getText().toString());
        View current = activity.rvSwitchDeviceList.findViewHolderForAdapterPosition(0).itemView;
        View other = activity.rvSwitchDeviceList.findViewHolderForAdapterPosition(1).itemView;
        // Row 0 is the current device and shows the check mark; row 1 is the other device.
        assertEquals(View.VISIBLE, current.findViewById(R.id.iv_switch_device_check).getVisibility());
        assertEquals("航航", ((TextView) other.findViewById(R.id.tv_switch_device_name)).getText().toString());

        activity.tvSwitchDeviceListRefuseText.performClick();
        assertEquals("com.fennovel.hddparent.pages.device.refuse.RefuseApplyListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        other.performClick();
        // Tapping the other device stores its IMEI in Hawk, starts MainActivity and finishes this
        // list.
        assertEquals("865432100000037", Hawk.get("imei"));
        assertEquals("com.fennovel.hddparent.pages.main.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
