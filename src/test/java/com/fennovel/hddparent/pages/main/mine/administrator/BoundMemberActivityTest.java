/*
 * Drives the bound members screen through its two pager tabs, the member list and the applications
 * list, with each request answered by the test server. Each test first seeds the server's store
 * with bindings or applications, then logs in, builds the activity and idles the main looper so
 * the replies are bound into the lists before any row is looked up. Afterwards the test reads the
 * store back, always inside a synchronized block on the store object, which is the same lock apply
 * takes.
 */
package com.fennovel.hddparent.pages.main.mine.administrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.MemberBean;
import com.fennovel.hddparent.pages.main.mine.administrator.application.BindApplicationFragment;
import com.fennovel.hddparent.pages.main.mine.administrator.management.MemberManagementFragment;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.factory.BoundMemberFragmentFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.Store;

/** The bound members screen: its two tabs against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BoundMemberActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void setUp() {
        // The static instance fields are cleared so that none of them carries an object from an
        // earlier test into this one.
        Information.instance = null;
        BoundMemberFragmentFactory.instance = null;
        TipsDialog.instance = null;
        WaitingDialog.instance = null;
    }

    /** An application by userId to imei with the given status (0 refused, 2 waiting). */
    static Store.Apply apply(AppRule app, String userId, String imei, int status) {
        Store store = app.server.store();
        // The new id and the added application are made while holding the store's lock, so any
        // code locking the same object sees both or neither.
        synchronized (store) {
            Store.Apply a = new Store.Apply();
            a.id = store.newId();
            a.userId = userId;
            a.imei = imei;
            a.applicantName = "妈妈";
            a.status = status;
            a.creationDate = Store.nowText();
            store.applications.add(a);
            return a;
        }
    }

    static void idle() {
        // Runs queued main-looper work and moves the clock one second ahead, so tasks posted with
        // a delay of up to that long also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void waitingApplicationShowsBadgeOnApplicationsTab() {
        // A waiting application (status 2) from user 10002 for the logged-in device is what makes
        // the badge visible.
        apply(app, "10002", AppRule.IMEI, 2);
        app.login();
        BoundMemberActivity activity = Robolectric.buildActivity(BoundMemberActivity.class).setup().get();
        idle();

        TextView applications = activity.tlBoundMemberTab.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_custom_text);
        assertEquals("绑定申请", applications.getText().toString());
        assertEquals(View.VISIBLE, activity.badgeImage.getVisibility());
    }

    /** The row of the member list showing name, laid out. */
    static View memberRow(MemberManagementFragment fragment, String name) {
        // The name is looked up in the adapter data to get a position, and then the view holder at
        // that position is taken. A holder exists only for rows the list has bound. The method
        // returns null only when no member has the name.
        for (int i = 0; i < fragment.adapter.getData().size(); i++) {
            MemberBean bean = fragment.adapter.getData().get(i);
            if (name.equals(bean.getMemberName())) {
                return fragment.rvMemberManagementList.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    @Test
    public void administratorRemovesMember() {
        synchronized (app.server.store()) {
            // Binds user 10002 to the device with the flag false, so the list holds the logged-in
            // administrator and one plain member.
            app.server.store().bind("10002", AppRule.IMEI, false, "妈妈");
        }
        app.login();
        BoundMemberActivity activity = Robolectric.buildActivity(BoundMemberActivity.class).setup().get();
        idle();
        MemberManagementFragment fragment = (MemberManagementFragment) activity.pagerAdapter.getItem(0);

        View admin = memberRow(fragment, "爸爸");
        View member = memberRow(fragment, "妈妈");
        // The test expects the logged-in user, 爸爸, to show the "（我）" suffix and the administrator
        // label but no delete icon. The other member gets the delete icon and no label.
        assertEquals("爸爸（我）", ((TextView) admin.findViewById(R.id.tv_member_management_name)).getText().toString());
        assertEquals(View.VISIBLE, admin.findViewById(R.id.tv_member_management_administrator).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.iv_member_management_delete).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.tv_member_management_administrator).getVisibility());
        assertEquals(View.VISIBLE, member.findViewById(R.id.iv_member_management_delete).getVisibility());
        assertEquals(View.VISIBLE, fragment.llMemberManagementLayout.getVisibility());

        // The delete icon only opens the confirm dialog. The removal reaches the server after its
        // confirm button is clicked and the looper idles.
        member.findViewById(R.id.iv_member_management_delete).performClick();
        TipsDialog.getInstance().dialog.getView(R.id.tv_dialog_general_confirm).performClick();
        idle();

        synchronized (app.server.store()) {
            assertNull(app.server.store().relation("10002", AppRule.IMEI));
        }
        // Two members minus the removed one leaves only the administrator's own row.
        assertEquals(1, fragment.adapter.getData().size());
        assertNull(memberRow(fragment, "妈妈"));
    }

    /** Opens the screen on the applications tab. */
    static BindApplicationFragment applicationsTab(BoundMemberActivity activity) {
        activity.vpBoundMemberLayout.setCurrentItem(1);
        idle();
        return (BindApplicationFragment) activity.pagerAdapter.getItem(1);
    }

    static View applicationRow(BindApplicationFragment fragment, int position) {
        return fragment.rvBindApplicationList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void administratorApprovesWaitingApplication() {
        apply(app, "10002", AppRule.IMEI, 2);
        app.login();
        BoundMemberActivity activity = Robolectric.buildActivity(BoundMemberActivity.class).setup().get();
        idle();
        BindApplicationFragment applications = applicationsTab(activity);

        View row = applicationRow(applications, 0);
        assertEquals("妈妈", ((TextView) row.findViewById(R.id.tv_bind_application_title)).getText().toString());
        // The applicant's phone, 13900000001, is shown with its middle four digits hidden: 139,
        // then ****, then 0001.
        assertEquals("139****0001", ((TextView) row.findViewById(R.id.tv_bind_application_phone)).getText().toString());
        row.findViewById(R.id.tv_bind_application_right).performClick();
        idle();

        // After approval the application leaves the list, the adapter falls back to its empty
        // layout, and the member tab now lists the applicant.
        assertEquals(0, applications.adapter.getData().size());
        assertNotNull(applications.adapter.getEmptyLayout());
        activity.vpBoundMemberLayout.setCurrentItem(0);
        idle();
        assertNotNull(memberRow((MemberManagementFragment) activity.pagerAdapter.getItem(0), "妈妈"));
    }

    @Test
    public void applicantReappliesAndCancelsRefusedApplications() {
        synchronized (app.server.store()) {
            // User 10002 is bound as administrator (flag true) of a second device and has two
            // refused applications (status 0), one for each other device. Logging in as that user
            // on the second device lists both applications.
            app.server.store().bind("10002", "865432100000029", true, "妈妈");
        }
        Store.Apply first = apply(app, "10002", AppRule.IMEI, 0);
        Store.Apply second = apply(app, "10002", "865432100000037", 0);
        app.loginAs("13900000001", AppRule.PASSWORD, "865432100000029");
        BindApplicationFragment applications = applicationsTab(Robolectric.buildActivity(BoundMemberActivity.class).setup().get());
        assertEquals(2, applications.adapter.getData().size());

        View row = applicationRow(applications, 0);
        assertEquals("您的绑定申请已被拒绝", ((TextView) row.findViewById(R.id.tv_bind_application_title)).getText().toString());
        assertEquals("重新申请", ((TextView) row.findViewById(R.id.tv_bind_application_right)).getText().toString());
        // The id is read before the click because the row at position 0 changes once the reapplied
        // entry leaves the list.
        String reapplied = applications.adapter.getData().get(0).getId();
        row.findViewById(R.id.tv_bind_application_right).performClick();
        idle();
        // The row now at position 0 is the other refused application, and its left action cancels
        // it.
        applicationRow(applications, 0).findViewById(R.id.tv_bind_application_left).performClick();
        idle();

        assertEquals(0, applications.adapter.getData().size());
        synchronized (app.server.store()) {
            // Which application was reapplied depends on list order, so the kept one is picked by
            // the recorded id. The store must then hold just that one, moved back to waiting
            // (status 2).
            Store.Apply kept = reapplied.equals(first.id) ? first : second;
            assertEquals(1, app.server.store().applications.size());
            assertEquals(kept, app.server.store().applications.get(0));
            assertEquals(2, kept.status);
        }
    }

    @Test
    public void memberSeesNoDeleteIconsNorActions() {
        synchronized (app.server.store()) {
            app.server.store().bind("10002", AppRule.IMEI, false, "妈妈");
        }
        app.loginAs("13900000001", AppRule.PASSWORD, AppRule.IMEI);
        BoundMemberActivity activity = Robolectric.buildActivity(BoundMemberActivity.class).setup().get();
        idle();
        MemberManagementFragment fragment = (MemberManagementFragment) activity.pagerAdapter.getItem(0);

        // A non-administrator sees neither the management button area nor a delete icon on any
        // row, the administrator's row included.
        assertEquals(View.GONE, fragment.llMemberManagementLayout.getVisibility());
        assertEquals("妈妈（我）", ((TextView) memberRow(fragment, "妈妈").findViewById(R.id.tv_member_management_name)).getText().toString());
        assertEquals(View.GONE, memberRow(fragment, "妈妈").findViewById(R.id.iv_member_management_delete).getVisibility());
        assertEquals(View.GONE, memberRow(fragment, "爸爸").findViewById(R.id.iv_member_management_delete).getVisibility());
    }
}
