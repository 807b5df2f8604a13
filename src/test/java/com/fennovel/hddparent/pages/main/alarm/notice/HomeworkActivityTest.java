/*
 * Tests the homework list: its date tabs, a row opening the detail, paging, the empty view, and an
 * error followed by a retry. Homework is added to a device in the server's store before the
 * activity opens, and selecting a tab reloads the list for the range held in dateType. Times are
 * built from LocalDate.now, so every check is relative to the day the test runs.
 */
package com.fennovel.hddparent.pages.main.alarm.notice;

import static com.fennovel.hddparent.pages.main.alarm.AlarmTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.pages.main.alarm.notice.detail.NoticeDetailActivity;
import com.fennovel.hddparent.tools.utils.DateUtil;
import com.kingja.loadsir.callback.SuccessCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;

@RunWith(RobolectricTestRunner.class)
public class HomeworkActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private HomeworkActivity open() {
        HomeworkActivity activity = Robolectric.setupActivity(HomeworkActivity.class);
        idle();
        return activity;
    }

    @Test
    public void tabsChooseTodayTheWeekOrAllAndARowOpensItsDetail() {
        app.login();
        synchronized (app.server.store()) {
            // Removes the device's existing homework so that only the two added below are counted.
            app.server.store().devices.get(AppRule.IMEI).notices.removeIf(n -> n.type.equals("homework"));
        }
        // Adds one entry from today and one from eight days ago. The first falls in the today and
        // week tabs; the second falls only in all.
        addNotice(app.server, AppRule.IMEI, "homework", "今天的作业", LocalDate.now().atTime(0, 0, 30));
        addNotice(app.server, AppRule.IMEI, "homework", "上周的作业", LocalDate.now().minusDays(8).atTime(16, 0));
        HomeworkActivity activity = open();
        RecyclerView list = activity.rvHomeworkList;
        // The first tab, today, is selected on open, so only today's entry is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("语文|今天的作业|王老师（语文）|今天的作业的内容|接收班级：三年级2班|", texts(row(list, 0)));
        // The decoration draws the header as today plus the time without seconds, so 00:00:30
        // shows as 00:00.
        assertTrue(drawn(list).contains("今天00:00"));

        activity.tlHomeworkLayout.getTabAt(2).select();
        idle();
        assertEquals("all", activity.dateType);
        assertEquals(2, list.getAdapter().getItemCount());

        activity.tlHomeworkLayout.getTabAt(1).select();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // The week tab labels today's entry by weekday. getValue gives 1 for Monday through 7 for
        // Sunday, and % 7 turns Sunday into 0, so on a Wednesday the index is 3.
        assertTrue(drawn(list).contains(DateUtil.weekdayNamesShort[LocalDate.now().getDayOfWeek().getValue() % 7] + "00:00"));

        tap(row(list, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        // This extra tells the detail screen that it shows homework.
        assertTrue(next.getBooleanExtra("com.fennovel.hddparent.isHomework", false));
    }

    @Test
    public void listPagesEndsAndFails() {
        // none today on page 1: the empty view
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000037");
        HomeworkActivity activity = open();
        // The empty text is read from the adapter's empty layout, not from the list.
        assertEquals("暂无家庭作业|", texts(activity.adapter.getEmptyLayout()));

        // pages of 15; none on page 3: no more data, the list stays
        for (int i = 0; i < 12; i++) {
            // Twelve entries from 20 to 31 days back fall outside today and the week, so only the
            // all tab lists them.
            addNotice(app.server, AppRule.IMEI, "homework", "作业" + i, LocalDateTime.now().minusDays(20 + i));
        }
        app.login();
        activity = open();
        // On the all tab, 6 existing entries plus 12 make 18. Page 1 brings 15, page 2 brings 3,
        // and page 3 brings none, leaving pageNum at 2.
        activity.tlHomeworkLayout.getTabAt(2).select();
        idle();
        scrollToEnd(activity.rvHomeworkList);
        assertEquals(18, activity.adapter.getItemCount());
        scrollToEnd(activity.rvHomeworkList);
        assertEquals(2, activity.pageNum);
        assertEquals(18, activity.adapter.getItemCount());
        assertEquals(SuccessCallback.class, activity.mBaseLoadService.getCurrentCallback());

        // another error: its message, the error layout, and a retry loads again
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000029");
        activity = open();
        assertEquals("您未绑定该设备", ShadowToast.getTextOfLatestToast());
        assertEquals(ErrorCallback.class, activity.mBaseLoadService.getCurrentCallback());
        bind(app.server, "865432100000029");
        retry(activity.getWindow().getDecorView());
        assertEquals(SuccessCallback.class, activity.mBaseLoadService.getCurrentCallback());
        // After the retry, the newly bound device has nothing for today, the default tab, so the
        // empty view shows again.
        assertEquals("暂无家庭作业|", texts(activity.adapter.getEmptyLayout()));
    }
}
