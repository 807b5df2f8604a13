/*
 * Loads EnteringOrLeavingSchoolAlarmActivity against the server's alarms and checks paging, the
 * relative day labels and the tag colour for each alarm type. It reuses idle() and shown() from
 * SecurityGuardActivityTest. row() binds one adapter position into a freshly created holder, so it
 * can read rows the RecyclerView has not laid out.
 */
package com.fennovel.hddparent.pages.main.mine.school;

import static com.fennovel.hddparent.pages.main.mine.security.SecurityGuardActivityTest.idle;
import static com.fennovel.hddparent.pages.main.mine.security.SecurityGuardActivityTest.shown;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.util.List;

import stubserver.Store;

/** School entry/exit alarms: pages of 15, day headers, tag colours by type, and the 400 / error paths. */
@RunWith(RobolectricTestRunner.class)
public class EnteringOrLeavingSchoolAlarmActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private EnteringOrLeavingSchoolAlarmActivity open() {
        EnteringOrLeavingSchoolAlarmActivity screen = Robolectric.buildActivity(EnteringOrLeavingSchoolAlarmActivity.class).setup().get();
        idle();
        return screen;
    }

    /** The row's title, tag and tag colour, as the adapter binds it. */
    private String row(EnteringOrLeavingSchoolAlarmActivity screen, int position) {
        // Creating and binding the holder directly means any loaded position can be read, whether
        // or not it is on screen.
        BaseViewHolder holder = screen.adapter.createViewHolder(screen.rvEnteringOrLeavingSchoolAlarmList, 0);
        screen.adapter.onBindViewHolder(holder, position);
        TextView tag = holder.getView(R.id.tv_school_alarm_tag);
        return holder.<TextView>getView(R.id.tv_school_alarm_title).getText() + " " + tag.getText() + " "
                + Integer.toHexString(((GradientDrawable) tag.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void alarmsPagedWithDayHeadersAndTagColours() {
        app.login();
        synchronized (app.server.store()) {
            List<Store.Alarm> alarms = app.server.store().devices.get(AppRule.IMEI).alarms;
            // Ten absences are added, 10 to 19 days old. Together with the store's existing alarms
            // this makes 19, which is more than one page.
            for (int i = 0; i < 10; i++) {
                Store.Alarm absent = new Store.Alarm();
                absent.id = "absent" + i;
                absent.kind = "attendance";
                absent.alarmTypeName = "下午缺勤";
                absent.alarmType = "缺勤";
                absent.time = LocalDateTime.now().minusDays(10 + i).format(Store.TIME);
                alarms.add(absent);
            }
        }
        EnteringOrLeavingSchoolAlarmActivity screen = open();
        assertEquals(15, screen.adapter.getData().size());
        // The existing alarms come first, and row 9 is the first added absence, so rows 0, 6 and 9
        // cover the normal, late and absent tag colours.
        assertEquals("早上进校 正常 ff22b573", row(screen, 0));
        assertEquals("上午迟到 迟到 ffff8a00", row(screen, 6));
        assertEquals("下午缺勤 缺勤 fff5483b", row(screen, 9));
        // getTime labels positions 1 and 5 as yesterday and the day before, each with its clock
        // time.
        assertEquals("昨天16:40", screen.getTime(1));
        assertEquals("前天16:41", screen.getTime(5));

        // Scrolling far past the end triggers the load of the next page: 15 plus 4 gives 19.
        screen.rvEnteringOrLeavingSchoolAlarmList.scrollBy(0, 100000);
        idle();
        assertEquals(19, screen.adapter.getData().size());
        // A further scroll leaves 19 items and pageNum at 2, because no third page is loaded.
        screen.rvEnteringOrLeavingSchoolAlarmList.scrollBy(0, 100000);
        idle();
        assertEquals(19, screen.adapter.getData().size());
        assertEquals(2, screen.pageNum);
    }

    @Test
    public void noAlarmsShowTheEmptyViewOtherErrorsTheErrorPage() {
        // This device has no alarms, so the list shows only the empty-view text.
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000037");
        assertEquals("暂无出入校提醒|", shown(open().rvEnteringOrLeavingSchoolAlarmList));

        // The unbound account gets the error page instead.
        app.loginAs("13900000001", AppRule.PASSWORD, AppRule.IMEI);
        assertEquals(ErrorCallback.class, open().mBaseLoadService.getCurrentCallback());
    }
}
