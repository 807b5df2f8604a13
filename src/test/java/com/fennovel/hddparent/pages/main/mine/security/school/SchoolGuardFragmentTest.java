/*
 * Drives the school tab of the security-guard screen through Robolectric, with AppRule's server
 * answering the requests. open builds SecurityGuardActivity, moves its pager to index 1 and
 * returns the fragment the pager adapter holds there. openRow clicks one list row and builds
 * SchoolFenceActivity from the intent that click started. The first test reads the list and then
 * opens both a circle fence and a polygon fence. The second test empties the device's school to
 * get the empty view, then logs in as another account to get the error callback.
 */
package com.fennovel.hddparent.pages.main.mine.security.school;

import static com.fennovel.hddparent.pages.main.mine.security.SecurityGuardActivityTest.idle;
import static com.fennovel.hddparent.pages.main.mine.security.SecurityGuardActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.mapapi.map.MapStatus;
import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.pages.main.mine.security.SecurityGuardActivity;
import com.fennovel.hddparent.pages.main.mine.security.school.fence.SchoolFenceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The school tab: the school's fences, one of them on the map, and the 400 / error paths. */
@RunWith(RobolectricTestRunner.class)
public class SchoolGuardFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Switching to item 1 and idling before reading fragments.get(1) lets the posted page work run
     * first. The cast assumes the adapter's second fragment is the school tab.
     */
    private SchoolGuardFragment open() {
        SecurityGuardActivity guard = Robolectric.buildActivity(SecurityGuardActivity.class).setup().get();
        guard.vpSecurityGuardPager.setCurrentItem(1);
        idle();
        return (SchoolGuardFragment) guard.pagerAdapter.fragments.get(1);
    }

    /**
     * The started intent is handed to buildActivity so the fence screen gets the extras the row
     * click put on it. getNextStartedActivity consumes that intent, so each call reads the one its
     * own click started.
     */
    private SchoolFenceActivity openRow(SchoolGuardFragment list, int row) {
        idle();
        list.rvSecurityGuardList.getChildAt(row).performClick();
        return Robolectric.buildActivity(SchoolFenceActivity.class, shadowOf(list.getActivity()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void fencesListedAndOneDrawnOnTheMap() {
        app.login();
        SchoolGuardFragment list = open();
        // The expected text is the header, then the name and address of each of the two fences in
        // list order, each piece ending in a bar.
        assertEquals("学校已设置2个安全围栏|南山区实验学校|广东省深圳市南山区南光路88号|南山区实验学校操场|广东省深圳市南山区南光路88号|", shown(list.getView()));

        SchoolFenceActivity circle = openRow(list, 0);
        assertEquals("南山区实验学校 半径：200米 广东省深圳市南山区南光路88号",
                circle.tvSchoolFencesName.getText() + " " + circle.tvSchoolFencesRadius.getText() + " " + circle.tvSchoolFencesAddress.getText());
        assertNotNull(circle.circleOverlay);
        MapStatus status = circle.baiduMap.getMapStatus();
        // Row 0 is drawn as a circle overlay, and its centre and a zoom of 17.0 set the map
        // status; row 1 below yields a polygon overlay.
        assertEquals("22.5322 113.9354 17.0", status.target.latitude + " " + status.target.longitude + " " + status.zoom);

        SchoolFenceActivity polygon = openRow(list, 1);
        assertEquals("南山区实验学校操场", polygon.tvSchoolFencesName.getText().toString());
        assertNotNull(polygon.polygonOverlay);
        assertEquals(22.5318, polygon.baiduMap.getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void noFencesShowTheEmptyViewOtherErrorsTheErrorPage() {
        app.login();
        // The store is changed under its own lock. Clearing the device's schoolId gives a school
        // with no fences, which the fragment shows as the empty text rather than an error.
        synchronized (app.server.store()) {
            app.server.store().devices.get(AppRule.IMEI).schoolId = null;
        }
        assertEquals("学校暂未设置安全围栏|", shown(open().rvSecurityGuardList));

        // Logging in as a second phone with the same IMEI makes the school request fail, and the
        // fragment then sets ErrorCallback on its load service.
        app.loginAs("13900000001", AppRule.PASSWORD, AppRule.IMEI);
        assertEquals(ErrorCallback.class, open().mBaseLoadService.getCurrentCallback());
    }
}
