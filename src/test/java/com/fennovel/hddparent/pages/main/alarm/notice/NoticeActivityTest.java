/*
 * Tests the class notice list: the date header its decoration draws, a row opening the detail with
 * the chosen notice, paging, the empty view, and an error followed by a retry. Each open starts a
 * fresh activity against the server's current store, so whatever was added or bound before it
 * decides what the list shows.
 */
package com.fennovel.hddparent.pages.main.alarm.notice;

import static com.fennovel.hddparent.pages.main.alarm.AlarmTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.pages.entity.NoticeBean;
import com.fennovel.hddparent.pages.main.alarm.notice.detail.NoticeDetailActivity;
import com.kingja.loadsir.callback.SuccessCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private NoticeActivity open() {
        NoticeActivity activity = Robolectric.setupActivity(NoticeActivity.class);
        idle();
        return activity;
    }

    @Test
    public void noticesShowUnderTheirDateAndOpenTheirDetail() {
        app.login();
        NoticeActivity activity = open();
        RecyclerView list = activity.rvNoticeList;
        // The default device has five notices. Date and time are drawn by the list's decoration
        // rather than shown as row text.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(drawn(list).contains("昨天15:20"));
        assertEquals("家长会通知|陈老师（班务）|下周三晚上7点在三年级2班教室召开家长会，请每位学生至少一名家长参加。|接收班级：三年级2班|",
                texts(row(list, 1)));

        tap(row(list, 1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default here is true, so the assertion passes only when the extra is explicitly
        // false.
        assertFalse(next.getBooleanExtra("com.fennovel.hddparent.isHomework", true));
        // The notice travels as a parcelable, and its title matches the tapped row.
        assertEquals("家长会通知", next.<NoticeBean>getParcelableExtra("com.fennovel.hddparent.noticeBean").getTitle());
    }

    @Test
    public void listPagesEndsAndFails() {
        // none on page 1: the empty view
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000037");
        NoticeActivity activity = open();
        assertEquals("暂无班级通知|", texts(activity.adapter.getEmptyLayout()));

        // pages of 15; none on page 3: no more data, the list stays
        for (int i = 0; i < 12; i++) {
            // Twelve more notices, 20 to 31 days back, join the default device's five.
            addNotice(app.server, AppRule.IMEI, "notice", "通知" + i, LocalDateTime.now().minusDays(20 + i));
        }
        app.login();
        activity = open();
        // 17 is 5 plus 12. Page 1 brings 15, the first scroll brings page 2 with 2, and the second
        // scroll finds page 3 empty, so pageNum stays 2 and the count stays 17.
        scrollToEnd(activity.rvNoticeList);
        assertEquals(17, activity.adapter.getItemCount());
        scrollToEnd(activity.rvNoticeList);
        assertEquals(2, activity.pageNum);
        assertEquals(17, activity.adapter.getItemCount());
        assertEquals(SuccessCallback.class, activity.mBaseLoadService.getCurrentCallback());

        // another error: its message, the error layout, and a retry loads again
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000029");
        activity = open();
        assertEquals("您未绑定该设备", ShadowToast.getTextOfLatestToast());
        assertEquals(ErrorCallback.class, activity.mBaseLoadService.getCurrentCallback());
        bind(app.server, "865432100000029");
        retry(activity.getWindow().getDecorView());
        assertEquals(SuccessCallback.class, activity.mBaseLoadService.getCurrentCallback());
        // Once bound, the device lists one notice.
        assertEquals(1, activity.adapter.getItemCount());
    }
}
