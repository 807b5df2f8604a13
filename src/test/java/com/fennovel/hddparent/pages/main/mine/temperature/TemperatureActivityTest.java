/*
 * Checks TemperatureActivity's paged list against 25 readings that the test writes into the
 * device's store. The readings are ten minutes apart, newest first. open keeps the
 * ActivityController so the same screen can later be stopped and restarted; it idles and lays out
 * the RecyclerView so its rows exist. scrollToEnd scrolls far past the end to ask for the next
 * page. The counts show a page size of 20: 20 rows, then 25, then no change when a third page is
 * asked for.
 */
package com.fennovel.hddparent.pages.main.mine.temperature;

import static com.fennovel.hddparent.pages.main.mine.Screens.idle;
import static com.fennovel.hddparent.pages.main.mine.Screens.layout;
import static com.fennovel.hddparent.pages.main.mine.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennovel.hddparent.AppRule;
import com.kingja.loadsir.callback.SuccessCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.Store;

/** The paged list of temperature readings. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private ActivityController<TemperatureActivity> screen;

    /**
     * layout() is run after idling so the list has child views that getChildAt can return.
     */
    private TemperatureActivity open() {
        screen = Robolectric.buildActivity(TemperatureActivity.class).setup();
        TemperatureActivity activity = screen.get();
        idle();
        layout(activity.rvTemperatureList);
        return activity;
    }

    /** Scrolls the list to its end, which asks for the next page. */
    private static void scrollToEnd(TemperatureActivity activity) {
        // The scroll distance of 100000 is far beyond any row height, so one call always reaches
        // the end.
        activity.rvTemperatureList.scrollBy(0, 100000);
        idle();
        layout(activity.rvTemperatureList);
    }

    @Test
    public void listsTheReadingsPageByPage() {
        app.login();
        String newest = Store.nowText();
        synchronized (app.server.store()) {
            List<Store.Temperature> readings = app.server.store().devices.get(AppRule.IMEI).temperatures;
            readings.clear();
            // Reading 0 is the newest at 37.6 and flagged as high; the others are 36.5, each ten
            // minutes older. Page 1 thus holds readings 0 to 19 and page 2 the last five.
            for (int i = 0; i < 25; i++) {
                Store.Temperature t = new Store.Temperature();
                t.time = Store.parse(newest).minusMinutes(10 * i).format(Store.TIME);
                t.temperature = i == 0 ? 37.6f : 36.5f;
                t.content = "校门口测温";
                readings.add(t);
            }
        }
        TemperatureActivity activity = open();
        assertEquals(20, activity.adapter.getItemCount());
        assertTrue(shows(activity.rvTemperatureList.getChildAt(0), "37.6℃（体温偏高）"));
        // Characters 11 to 16 of the newest time text are what the first row is expected to show
        // next to the value.
        assertTrue(shows(activity.rvTemperatureList.getChildAt(0), newest.substring(11, 16)));

        scrollToEnd(activity);
        assertEquals(25, activity.adapter.getItemCount());
        assertEquals(2, activity.pageNum);

        // Page 3 does not exist: the list stays as it is.
        scrollToEnd(activity);
        assertEquals(25, activity.adapter.getItemCount());
        assertEquals(2, activity.pageNum);
        // A missing page 3 leaves the load service on SuccessCallback, so the rows already loaded
        // stay visible.
        assertEquals(SuccessCallback.class, activity.mBaseLoadService.getCurrentCallback());

        // Coming back to the screen starts again from page 1.
        screen.stop().restart().start().resume();
        idle();
        assertEquals(20, activity.adapter.getItemCount());
        // The reload on return resets pageNum to 1 and replaces the 25 rows with the first 20.
        assertEquals(1, activity.pageNum);
    }

    @Test
    public void noReadingsShowTheEmptyView() {
        // The other device has no readings in the store, so logging in to it gives the empty text
        // inside the list.
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000037");
        TemperatureActivity activity = open();

        assertTrue(shows(activity.rvTemperatureList, "暂无测温记录"));
    }
}
