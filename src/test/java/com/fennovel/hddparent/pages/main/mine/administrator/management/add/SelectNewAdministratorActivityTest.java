/*
 * Tests handing the administrator role over from the members tab. The transfer button opens the
 * candidate picker only when someone else is bound, and the picker needs a pick before it saves. A
 * successful handover changes the session's admin flag and the server's administrator, and it
 * changes the member list once the result is passed back. openMembers builds the members screen
 * and waits one second so the list is loaded before the fragment is taken from pager index 0.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.main.mine.administrator.BoundMemberActivity;
import com.fennovel.hddparent.pages.main.mine.administrator.management.MemberManagementFragment;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.factory.BoundMemberFragmentFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Handing the administrator role over, from the members tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SelectNewAdministratorActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private BoundMemberActivity members;
    private MemberManagementFragment fragment;

    @Before
    public void setUp() {
        // Static instances are cleared before login so that each test builds its own.
        Information.instance = null;
        BoundMemberFragmentFactory.instance = null;
        WaitingDialog.instance = null;
        app.login();
    }

    private void openMembers() {
        members = Robolectric.buildActivity(BoundMemberActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment = (MemberManagementFragment) members.pagerAdapter.getItem(0);
    }

    private void bindMother() {
        synchronized (app.server.store()) {
            // Binds 10002 to the logged-in device as a plain member (flag false), making them the
            // only possible candidate.
            app.server.store().bind("10002", AppRule.IMEI, false, "妈妈");
        }
    }

    @Test
    public void administratorHandsRoleToPickedMember() {
        bindMother();
        openMembers();
        fragment.btnMemberManagementTransferManager.performClick();
        Intent intent = shadowOf(members).getNextStartedActivity();
        SelectNewAdministratorActivity activity = Robolectric.buildActivity(SelectNewAdministratorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The picker lists only the members other than the administrator, so it holds one row
        // here.
        assertEquals(1, activity.adapter.getData().size());
        View row = activity.rvSelectNewAdministratorList.findViewHolderForAdapterPosition(0).itemView;
        // Clicking a row marks it as picked and shows its check icon, and the save button then
        // sends the handover.
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_candidate_check).getVisibility());
        activity.btnSelectNewButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.activity_new_admin_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The session info no longer marks the logged-in user as administrator, and the store
        // names 10002 as the device's administrator.
        assertFalse(Information.getInfo().isAdmin());
        synchronized (app.server.store()) {
            assertEquals("10002", app.server.store().admin(AppRule.IMEI).userId);
        }
        // Passing the result back by hand makes the members tab reload. The new administrator then
        // comes first in the list, with type "1".
        shadowOf(members).receiveResult(intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("妈妈", fragment.adapter.getData().get(0).getMemberName());
        assertEquals("1", fragment.adapter.getData().get(0).getType());
    }

    @Test
    public void handoverNeedsAnotherMemberAndAPick() {
        // With no other member bound, the transfer button shows a toast and starts nothing.
        openMembers();
        fragment.btnMemberManagementTransferManager.performClick();
        assertEquals(members.getString(R.string.activity_member_management_empty_member), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(members).getNextStartedActivity());

        bindMother();
        // The members are reloaded after binding so the fragment sees the new member before the
        // button is pressed again.
        fragment.reloadMembers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.btnMemberManagementTransferManager.performClick();
        Intent intent = shadowOf(members).getNextStartedActivity();
        SelectNewAdministratorActivity activity = Robolectric.buildActivity(SelectNewAdministratorActivity.class, intent).setup().get();
        // Saving with no row picked shows a toast and leaves the picker open.
        activity.btnSelectNewButton.performClick();
        assertEquals(activity.getString(R.string.activity_new_admin_empty_member), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
