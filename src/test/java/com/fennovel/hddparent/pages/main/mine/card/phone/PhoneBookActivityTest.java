/*
 * Tests the phone book list and its add, edit and delete paths against the stub server's
 * "whiteList" instruction, whose param holds name;number pairs in fixed slots. The static helpers
 * idle, open, rows and confirm are shared with AddOrEditPhoneNumberActivityTest. A screen started
 * by another is built from the intent its shadow recorded, and results are passed back by hand
 * through receiveResult.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.main.mine.card.phone.relationship.RelationshipChooseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Runs one second of main-looper time, so posted and delayed callbacks, including handling of
     * server replies, complete before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Builds the activity and takes it through create, start and resume, then idles so its first
     * load has landed.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The names and numbers the book shows, as "name number|...". */
    static String rows(PhoneBookActivity book) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < book.rvPhoneNumberList.getChildCount(); i++) {
            View row = book.rvPhoneNumberList.getChildAt(i);
            shown.append(((TextView) row.findViewById(R.id.tv_phone_number_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_phone_number_number)).getText()).append('|');
        }
        return shown.toString();
    }

    String whiteList() {
        synchronized (app.server.store()) {
            return app.server.store().devices.get(AppRule.IMEI).instructions.get("whiteList").param;
        }
    }

    /** Confirms the tips dialog shown last. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_general_confirm).performClick();
        idle();
    }

    @Test
    public void showsTheWatchPhoneBookAndRefusesMoreThanItHolds() {
        app.login();
        PhoneBookActivity book = open(PhoneBookActivity.class, null);
        // The three contacts come from the store's seeded whitelist, and row 1's photo is drawn
        // from the mother icon resource.
        assertEquals("爸爸 13800000000|妈妈 13900000001|爷爷 13600000003|", rows(book));
        ImageView icon = book.rvPhoneNumberList.getChildAt(1).findViewById(R.id.civ_phone_number_profile_photo);
        assertEquals(R.drawable.icon_mother, shadowOf(icon.getDrawable()).getCreatedFromResId());

        synchronized (app.server.store()) {
            // Ten pairs fill the book. A freshly opened book then refuses to add another and shows
            // a limit toast.
            app.server.store().devices.get(AppRule.IMEI).instructions.get("whiteList").param = "a;1;b;2;c;3;d;4;e;5;f;6;g;7;h;8;i;9;j;10";
        }
        book = open(PhoneBookActivity.class, null);
        book.btnPhoneNumberAdd.performClick();
        assertEquals("电话簿最多只能添加10个联系人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsAContactWithAPresetRelationship() {
        app.login();
        PhoneBookActivity book = open(PhoneBookActivity.class, null);
        book.btnPhoneNumberAdd.performClick();
        AddOrEditPhoneNumberActivity add = open(AddOrEditPhoneNumberActivity.class, shadowOf(book).getNextStartedActivity());
        add.llAddPhoneNumberName.performClick();
        // The name row starts the relationship chooser for a result. Tapping row 5 finishes the
        // chooser, and its result intent is handed back to the add screen by hand.
        Intent choose = shadowOf(add).getNextStartedActivityForResult().intent;
        RelationshipChooseActivity relationship = open(RelationshipChooseActivity.class, choose);
        relationship.rvRelationshipList.getChildAt(5).performClick();
        assertTrue(relationship.isFinishing());
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, shadowOf(relationship).getResultIntent());
        assertEquals("外婆", add.tvAddPhoneNumberName.getText().toString());

        add.edtAddPhoneNumberNumber.setText("13700000005");
        add.btnAddPhoneNumberSave.performClick();
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The new pair fills the first empty slot after the three existing pairs. The param keeps
        // all twenty fields, so the twelve fields after it stay empty.
        assertEquals("爸爸;13800000000;妈妈;13900000001;爷爷;13600000003;外婆;13700000005;;;;;;;;;;;;", whiteList());
        assertTrue(rows(open(PhoneBookActivity.class, null)).endsWith("|外婆 13700000005|"));
    }

    @Test
    public void editsAContactAndDeletesItFromTheEditScreen() {
        app.login();
        PhoneBookActivity book = open(PhoneBookActivity.class, null);
        // Tapping row 2 opens the edit screen prefilled with that contact and a "删除" action in the
        // title bar. Saving a new number writes it into the same slot.
        book.rvPhoneNumberList.getChildAt(2).performClick();
        Intent edit = shadowOf(book).getNextStartedActivity();
        AddOrEditPhoneNumberActivity screen = open(AddOrEditPhoneNumberActivity.class, edit);
        assertEquals("删除 爷爷 13600000003", screen.mTitleBar.getRightCtv().getText() + " "
                + screen.tvAddPhoneNumberName.getText() + " " + screen.edtAddPhoneNumberNumber.getText());
        screen.edtAddPhoneNumberNumber.setText("13600000009");
        screen.btnAddPhoneNumberSave.performClick();
        idle();
        assertTrue(whiteList().startsWith("爸爸;13800000000;妈妈;13900000001;爷爷;13600000009;;"));

        book = open(PhoneBookActivity.class, null);
        book.rvPhoneNumberList.getChildAt(2).performClick();
        screen = open(AddOrEditPhoneNumberActivity.class, shadowOf(book).getNextStartedActivity());
        // The title bar's delete asks through a tips dialog. Once it is confirmed, a reopened book
        // shows only the first two contacts.
        screen.mTitleBar.getRightCtv().performClick();
        confirm();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("爸爸 13800000000|妈妈 13900000001|", rows(open(PhoneBookActivity.class, null)));
    }

    @Test
    public void deletesAContactFromItsRowKeepingTheBookSize() {
        app.login();
        PhoneBookActivity book = open(PhoneBookActivity.class, null);
        // Deleting row 0 blanks its pair in place rather than moving the later pairs up. The same
        // screen's list drops the row without being reopened.
        book.rvPhoneNumberList.getChildAt(0).findViewById(R.id.iv_phone_number_delete).performClick();
        confirm();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // twenty slots: ten name, phone pairs
        assertEquals(";;妈妈;13900000001;爷爷;13600000003;;;;;;;;;;;;;;", whiteList());
        assertEquals("妈妈 13900000001|爷爷 13600000003|", rows(book));
    }
}
