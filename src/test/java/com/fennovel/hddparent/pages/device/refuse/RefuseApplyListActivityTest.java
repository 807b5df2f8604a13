/*
 * Puts two applications for user 10002 into the server's store, one dated now and one a day
 * earlier, each with status 0. It then follows the device list's banner into
 * RefuseApplyListActivity, built from the started intent. The test checks the rows' texts, deletes
 * the first row and sends the remaining one again, reading the store under its lock after each
 * step. Each action idles one second of main-looper time, so the request and the list update have
 * finished.
 */
package com.fennovel.hddparent.pages.device.refuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.device.DeviceListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

/** Refused applications: the device list's banner opens them; each is deleted or sent again. */
@RunWith(RobolectricTestRunner.class)
public class RefuseApplyListActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerOpensTheRefusedListWhereEachIsDeletedOrSentAgain() {
        app.loginAs("13900000001", AppRule.PASSWORD, null);
        Store store = app.server.store();
        synchronized (store) {
            String[] imeis = {"865432100000011", "865432100000037"};
            for (int i = 0; i < 2; i++) {
                Store.Apply apply = new Store.Apply();
                // Each application gets its own id, so deleting one leaves the other in the store.
                apply.id = store.newId();
                apply.userId = "10002";
                apply.imei = imeis[i];
                apply.applicantName = "妈妈";
                // i = 0 dates the first application now and i = 1 a day back, giving the "今天 " and
                // "昨天 " prefixes checked below.
                apply.creationDate = Store.now().minusDays(i).format(Store.TIME);
                apply.status = 0;
                store.applications.add(apply);
            }
        }
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The banner counts both seeded applications.
        assertEquals("您有2条绑定申请被拒绝，点击查看", list.tvDeviceListRefuseText.getText().toString());
        click(list.tvDeviceListRefuseText);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RefuseApplyListActivity.class.getName(), next.getComponent().getClassName());

        RefuseApplyListActivity activity = Robolectric.buildActivity(RefuseApplyListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View first = activity.rvRefuseApplyList.getChildAt(0);
        assertEquals(2, activity.rvRefuseApplyList.getChildCount());
        // The first row is the application dated today.
        assertTrue(text(first, R.id.tv_refuse_apply_date).startsWith("今天 "));
        assertEquals("绑定宝贝：涵涵", text(first, R.id.tv_refuse_apply_bind_child));
        assertEquals("设备IMEI：865432100000011", text(first, R.id.tv_refuse_apply_bind_device));
        assertEquals("审批人：138****0000", text(first, R.id.tv_refuse_apply_approver));
        assertTrue(text(activity.rvRefuseApplyList.getChildAt(1), R.id.tv_refuse_apply_date).startsWith("昨天 "));

        // Deleting removes the application from the store and its row from the list: 2 becomes 1.
        click(first.findViewById(R.id.tv_refuse_apply_cancel));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            assertEquals(1, store.applications.size());
        }
        assertEquals(1, activity.rvRefuseApplyList.getChildCount());

        // Sending the remaining application again sets its status to 2 in the store. That removes
        // it from this list, which then shows the empty view.
        click(activity.rvRefuseApplyList.getChildAt(0).findViewById(R.id.tv_refuse_apply_retry));
        assertEquals("已重新提交申请", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            assertEquals(2, store.applications.get(0).status);
        }
        assertTrue(activity.adapter.hasEmptyView());
    }
}
