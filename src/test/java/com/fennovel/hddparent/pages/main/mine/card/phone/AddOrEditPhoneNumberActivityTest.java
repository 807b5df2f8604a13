/*
 * Tests the add/edit phone-number screen: picking a number from the phone's contacts, choosing a
 * custom relationship, and the checks run before saving. A fake contacts provider, registered
 * under the contacts authority, answers the screen's queries with one contact and whatever numbers
 * a test sets. The contact pick is completed by handing a result back to the screen. Screens are
 * opened through PhoneBookActivityTest's open and idle helpers, so each one gets a second of
 * main-looper time after setup.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone;

import static com.fennovel.hddparent.pages.main.mine.card.phone.PhoneBookActivityTest.idle;
import static com.fennovel.hddparent.pages.main.mine.card.phone.PhoneBookActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.main.mine.card.phone.relationship.RelationshipChooseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddOrEditPhoneNumberActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /** The phone's contacts: one contact with the numbers given. */
    public static class Contacts extends ContentProvider {
        static String[] numbers;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                contact.addRow(new Object[]{"7", "1"});
                return contact;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE});
            for (String number : numbers) phones.addRow(new Object[]{number, 2});
            return phones;
        }

        /**
         * The write methods do nothing and return null or 0, since the screen is only expected to
         * read contacts here.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Reaches the add screen the way a user does. It logs in, opens the phone book, taps add, and
     * builds the activity from the intent the book started.
     */
    private AddOrEditPhoneNumberActivity addScreen() {
        app.login();
        PhoneBookActivity book = open(PhoneBookActivity.class, null);
        book.btnPhoneNumberAdd.performClick();
        return open(AddOrEditPhoneNumberActivity.class, shadowOf(book).getNextStartedActivity());
    }

    /**
     * Sets the numbers the provider will return and taps the contact icon. It checks that a pick
     * intent was started for a result, then delivers RESULT_OK with a contact uri ending in "7",
     * which makes the screen query that contact's numbers.
     */
    private void pick(AddOrEditPhoneNumberActivity add, String... numbers) {
        Contacts.numbers = numbers;
        add.ivAddPhoneNumberContact.performClick();
        idle();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        idle();
    }

    @Test
    public void picksTheNumberFromThePhonesContacts() {
        // The permission is granted and the provider registered before the screen opens, so the
        // pick needs no prompt and the queries reach the fake provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AddOrEditPhoneNumberActivity add = addScreen();
        pick(add, "+86 137-0000-0005");
        // With a single number the field is filled directly, with the "+86" prefix, spaces and
        // dashes removed: "+86 137-0000-0005" becomes "13700000005".
        assertEquals("13700000005", add.edtAddPhoneNumberNumber.getText().toString());

        // With two numbers a chooser dialog appears instead. Tapping its second row fills
        // "0755-8888 6666" as "075588886666" and dismisses the dialog.
        pick(add, "13600000001", "0755-8888 6666");
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView numbers = chooser.findViewById(R.id.rv_phone_list_view);
        numbers.getChildAt(1).performClick();
        assertEquals("075588886666", add.edtAddPhoneNumberNumber.getText().toString());
        assertTrue(!chooser.isShowing());
    }

    @Test
    public void customRelationshipNeedsAName() {
        // Opens the relationship chooser with a name extra. Tapping row 9 shows the custom
        // relationship dialog.
        RelationshipChooseActivity choose = open(RelationshipChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RelationshipChooseActivity.class).putExtra("com.fennovel.hddparent.name", "舅舅"));
        choose.rvRelationshipList.getChildAt(9).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_custom_relationship_save).performClick();
        // Saving with an empty name shows a toast and leaves the dialog open. After a name is
        // typed, saving finishes the chooser and returns the name under the relationship extra.
        assertEquals(choose.getString(R.string.dialog_custom_relationship_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edt_dialog_custom_relationship_name)).setText("舅舅");
        idle();
        dialog.findViewById(R.id.tv_dialog_custom_relationship_save).performClick();
        assertTrue(choose.isFinishing());
        assertEquals("舅舅", shadowOf(choose).getResultIntent().getStringExtra("com.fennovel.hddparent.relationship"));
    }

    @Test
    public void savingNeedsAValidNameAndNumber() {
        AddOrEditPhoneNumberActivity add = addScreen();
        // Each case holds a name, a number and the expected toast. The cases cover an empty name,
        // a name with a space, an empty number, and a twelve-digit number. The loop reuses one
        // screen, so each case overwrites the previous fields.
        String[][] cases = {
                {"", "13700000005", add.getString(R.string.all_no_null_name)},
                {"舅 舅", "13700000005", add.getString(R.string.all_invalid_name)},
                {"舅舅", "", add.getString(R.string.all_no_null_phone)},
                {"舅舅", "137000000050", add.getString(R.string.all_invalid_phone_number)}};
        for (String[] c : cases) {
            add.tvAddPhoneNumberName.setText(c[0]);
            add.edtAddPhoneNumberNumber.setText(c[1]);
            add.btnAddPhoneNumberSave.performClick();
            idle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused saves added a command to the device in the store.
        synchronized (app.server.store()) {
            assertTrue(app.server.store().devices.get(AppRule.IMEI).commands.isEmpty());
        }
    }
}
