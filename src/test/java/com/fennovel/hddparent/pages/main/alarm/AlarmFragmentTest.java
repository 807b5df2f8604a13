/*
 * Tests the message tab on its own, against the server AppRule keeps. show adds the tab with
 * commitNow so it is attached before idle lets its first load finish. Rows are read with
 * AlarmTestSupport.texts, which gives the unread count, time, category and latest message, joined
 * by bars, with an empty field wherever one is missing. The second test makes the tab load again
 * by hiding and showing the fragment, and then by pull-to-refresh.
 */
package com.fennovel.hddparent.pages.main.alarm;

import static com.fennovel.hddparent.pages.main.alarm.AlarmTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.fennovel.hddparent.tools.Information;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tab hosted in a plain activity, added and shown, as the main screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    private AppCompatActivity host;

    private AlarmFragment show() {
        host = Robolectric.setupActivity(AppCompatActivity.class);
        AlarmFragment fragment = new AlarmFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    @Test
    public void categoriesShowTheirLatestAndUnreadAndOpenTheirScreens() {
        app.login();
        // A blank AdminBean is set so the tab has one to write the unread total into, which the
        // next lines read back.
        Information.getInfo().setAdmin(new AdminBean());
        AlarmFragment fragment = show();
        // The same total appears both in the tip and in the admin's unread count.
        assertEquals("您有28条未读消息", fragment.tvAlarmUnreadTips.getText().toString());
        assertEquals("28", Information.getInfo().getAdmin().getUnreadNoticeCount());
        RecyclerView list = fragment.rvAlarmList;
        // The pattern accepts either today or yesterday before the HH:mm time, so the check holds
        // whatever the clock reads.
        assertTrue(texts(row(list, 0)).matches("5\\|(今天|昨天) \\d\\d:\\d\\d\\|班级通知\\|关于本周五开展消防演练的通知\\|"));
        assertTrue(texts(row(list, 3)).matches("4\\|(今天|昨天) \\d\\d:\\d\\d\\|安全提醒\\|SOS求救：广东省深圳市南山区南山大道荔香公园\\|"));

        // These are the screens expected for rows 0 to 4, in order, matched by the end of the
        // class name.
        String[] screens = {"notice.NoticeActivity", "notice.HomeworkActivity", "mine.school.EnteringOrLeavingSchoolAlarmActivity",
                "safety.SafetyReminderActivity", "device.DeviceReminderActivity"};
        for (int i = 0; i < screens.length; i++) {
            tap(row(list, i));
            String started = shadowOf(host).getNextStartedActivity().getComponent().getClassName();
            assertTrue(started, started.endsWith(screens[i]));
        }
        // opened categories read as read
        assertTrue(texts(row(list, 0)).startsWith("|"));
    }

    @Test
    public void noMessagesShowTheCategoriesAndErrorsTheirMessage() {
        // none (400): the five categories with their empty texts, no total and no toast
        app.loginAs(AppRule.PHONE, AppRule.PASSWORD, "865432100000037");
        AlarmFragment fragment = show();
        // An empty answer leaves the tip blank and shows each category's empty text: row 0 for
        // class notices and row 4 for device messages.
        assertEquals("", fragment.tvAlarmUnreadTips.getText().toString());
        assertEquals("||班级通知|暂无通知消息|", texts(row(fragment.rvAlarmList, 0)));
        assertEquals("||设备消息|暂无设备消息|", texts(row(fragment.rvAlarmList, 4)));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // another error: its message in the tip and a toast
        FragmentManager fm = host.getSupportFragmentManager();
        // Hiding and then showing the fragment makes it load again with the IMEI now in Hawk. That
        // device is not yet bound to the account, so the server's error message goes to both the
        // tip and a toast.
        fm.beginTransaction().hide(fragment).commitNow();
        Hawk.put("imei", "865432100000029");
        fm.beginTransaction().show(fragment).commitNow();
        idle();
        assertEquals("您未绑定该设备", fragment.tvAlarmUnreadTips.getText().toString());
        assertEquals("您未绑定该设备", ShadowToast.getTextOfLatestToast());

        // a pull to refresh loads again
        bind(app.server, "865432100000029");
        // Once the binding exists, autoRefresh runs the pull-to-refresh load, and the tip then
        // counts 4 unread.
        fragment.srlAlarmLoad.autoRefresh();
        idle();
        assertEquals("您有4条未读消息", fragment.tvAlarmUnreadTips.getText().toString());
    }
}
