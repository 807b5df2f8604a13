/*
 * Exercises BabyInformationActivity under Robolectric and checks both the screen and the server's
 * Store after each change. open() logs in, clears FileProvider's cached roots, builds the activity
 * and runs the Screens helpers so the profile load completes. device() reads the logged-in
 * device's record under the store's lock, and each test compares that record with what the rows
 * show. The nickname and card-number edits run on their own screens: each is built from the intent
 * the profile screen started, and its result intent is handed back through receiveResult. Dialogs
 * are reached through their shared instances or as the latest dialog shown.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;
import static com.fennovel.hddparent.pages.main.mine.Screens.idle;
import static com.fennovel.hddparent.pages.main.mine.Screens.later;
import static com.fennovel.hddparent.pages.main.mine.Screens.shows;
import static com.fennovel.hddparent.pages.main.mine.Screens.turn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Checkable;

import androidx.core.content.FileProvider;

import com.bumptech.glide.request.Request;
import com.contrarywind.view.WheelView;
import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.dialog.ClassChangeDialog;
import com.fennovel.hddparent.pages.dialog.GenderChooseDialog;
import com.fennovel.hddparent.pages.dialog.PermissionDialog;
import com.fennovel.hddparent.pages.dialog.WarningDialog;
import com.fennovel.hddparent.view.BarButtonView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Store;

/** The child's profile: what it shows, and each change made from it. */
@RunWith(RobolectricTestRunner.class)
public class BabyInformationTest {

    /**
     * Supplies login(), loginAs() and the server whose store the assertions read and seed.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * Stays null in a test that never calls open(), such as editScreensRefuseBadInput, which
     * builds only the edit screens.
     */
    private ActivityController<BabyInformationActivity> screen;

    /** The screen's own clean-up: it closes the shared dialogs it opened. */
    @After
    public void close() {
        // Skips the destroy when open() was never called.
        if (screen != null) {
            screen.destroy();
        }
    }

    private BabyInformationActivity open() throws Exception {
        // The login comes first so that the profile request the activity sends during setup is
        // made for the logged-in account's device.
        app.login();
        // FileProvider keeps each authority's roots for the process; every test has a new data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // setup() takes the activity through create, start and resume, and the two calls after it
        // let the profile request and its callbacks finish.
        screen = Robolectric.buildActivity(BabyInformationActivity.class).setup();
        idle();
        later();
        return screen.get();
    }

    private Store.Device device() {
        // Reads under the same monitor the tests use when they seed or inspect the store.
        synchronized (app.server.store()) {
            return app.server.store().devices.get(AppRule.IMEI);
        }
    }

    private static String shown(BarButtonView row) {
        // Returns the text on the right-hand side of a profile row.
        return row.getEndTextView().getText().toString();
    }

    private static String toast() {
        // Only the most recent toast is visible, so each check must come right after the action
        // that raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps an entry of the picture sheet (album or camera). */
    private static void pictureFrom(BabyInformationActivity activity, int entry) {
        // The tap opens a sheet; getLatestDialog returns it so that one of its entries can be
        // clicked by id.
        activity.rlMineBabyInformationProfilePicture.performClick();
        ((BaseDialog) ShadowDialog.getLatestDialog()).getView(entry).performClick();
    }

    @Test
    public void showsTheProfile() throws Exception {
        BabyInformationActivity activity = open();

        assertEquals("张子涵", shown(activity.bbvMineBabyInformationName));
        assertEquals("涵涵", shown(activity.bbvMineBabyInformationNickname));
        assertEquals("女", shown(activity.bbvMineBabyInformationGender));
        assertEquals("14812345601", shown(activity.bbvMineBabyInformationPhoneNumber));
        assertEquals("深圳市南山区实验学校", shown(activity.bbvMineBabyInformationSchool));
        assertEquals("三年级2班", shown(activity.bbvMineBabyInformationClass));
    }

    @Test
    public void uploadsAPictureFromTheAlbum() throws Exception {
        BabyInformationActivity activity = open();
        // With both storage permissions already granted, the album entry goes straight to the pick
        // intent instead of asking for permission.
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);

        pictureFrom(activity, R.id.tv_profile_picture_form_album);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries a media content URI, and the screen answers it by starting a
        // crop intent.
        shadowOf(activity).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // What the crop writes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 30×20 PNG is written under the name the crop output uses. The upload is then compared
        // byte for byte, so it must reach the server with these exact bytes even though the name
        // ends in .jpg.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        Files.write(new File(activity.getCacheDir(), "profile_picture.jpg").toPath(), png.toByteArray());
        // The crop result intent is empty, so the screen has to read the picture from the cache
        // file written above.
        shadowOf(activity).receiveResult(crop, RESULT_OK, new Intent());
        idle();

        // The server sets photoAddr on upload, and the path of that address is the key of the
        // stored file.
        Uri address = Uri.parse(device().photoAddr);
        synchronized (app.server.store()) {
            assertArrayEquals(png.toByteArray(), app.server.store().files.get(address.getPath()).bytes);
        }
        // The reloaded profile shows the picture from its new address (Glide loads it on its own threads).
        Request shown = (Request) activity.civMineBabyInformationProfilePicture.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The loop polls up to 100 times at 20 ms each, about two seconds, and runs the looper
        // each time so that main-thread completion callbacks are delivered.
        for (int i = 0; i < 100 && !shown.isComplete(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(shown.isComplete());
        // The request's model field holds what it was asked to load, and that must equal the
        // uploaded address.
        Field model = shown.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(address, model.get(shown));
    }

    @Test
    public void refusedPermissionsAreExplained() throws Exception {
        BabyInformationActivity activity = open();
        // Because a rationale is due, the refusal below shows the explanatory dialog and not the
        // final warning.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);

        pictureFrom(activity, R.id.tv_profile_picture_form_album);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The result passes -1 (denied) for each permission that was asked.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        assertTrue(shows(PermissionDialog.getInstance().dialog.getWindow().getDecorView(),
                activity.getString(R.string.dialog_permission_upload_profile_picture_by_use_album)));

        // When no rationale is due, the refusal is treated as final and the warning dialog
        // appears.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, false);
        later();
        pictureFrom(activity, R.id.tv_profile_picture_take_photo);
        asked = shadowOf(activity).getLastRequestedPermission();
        // The camera entry asks for CAMERA first, followed by the storage permissions, so three
        // results are passed back.
        assertEquals(CAMERA, asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1});
        assertTrue(shows(WarningDialog.getInstance().dialog.getWindow().getDecorView(),
                activity.getString(R.string.dialog_permission_warning_read_and_write_and_camera)));
        // After both refusals, nothing has been uploaded.
        assertTrue(device().photoAddr.isEmpty());
    }

    @Test
    public void editsTheNickname() throws Exception {
        BabyInformationActivity activity = open();

        activity.bbvMineBabyInformationNickname.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // Building from the captured intent delivers its extras, and these prefill the field with
        // the current nickname.
        BabyNameActivity name = Robolectric.buildActivity(BabyNameActivity.class, edit).setup().get();
        assertEquals("涵涵", name.bbvBabyNameLayout.getEditText().getText().toString());
        name.bbvBabyNameLayout.setEditText("小涵");
        name.btnBabyNameSave.performClick();
        idle();

        // The server already holds the new nickname before the result reaches the profile screen.
        assertEquals("小涵", device().nickName);
        assertEquals("修改成功", toast());
        assertTrue(name.isFinishing());
        // The profile row changes only once the edit screen's result is delivered here.
        shadowOf(activity).receiveResult(edit, RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("小涵", shown(activity.bbvMineBabyInformationNickname));
    }

    @Test
    public void changesTheGender() throws Exception {
        BabyInformationActivity activity = open();

        activity.bbvMineBabyInformationGender.performClick();
        BaseDialog chooser = GenderChooseDialog.get().dialog;
        // The chooser opens with the current gender, girl, checked.
        assertTrue(((Checkable) chooser.getView(R.id.tv_gender_girl)).isChecked());
        chooser.getView(R.id.ll_gender_boy).performClick();
        idle();

        assertEquals("男", device().sex);
        assertEquals("男", shown(activity.bbvMineBabyInformationGender));
        // The row and the server both change after a single tap on the other option.
        assertEquals("修改成功", toast());
    }

    @Test
    public void editsTheCardNumber() throws Exception {
        BabyInformationActivity activity = open();

        activity.bbvMineBabyInformationPhoneNumber.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // As with the nickname, the intent's extras prefill the current card number.
        BabyPhoneNumberActivity phone = Robolectric.buildActivity(BabyPhoneNumberActivity.class, edit).setup().get();
        assertEquals("14812345601", phone.bbvBabyPhoneLayout.getEditText().getText().toString());
        phone.bbvBabyPhoneLayout.setEditText("13712345678");
        phone.btnBabyPhoneSave.performClick();
        idle();

        assertEquals("13712345678", device().sim);
        assertEquals("修改成功", toast());
        shadowOf(activity).receiveResult(edit, RESULT_OK, shadowOf(phone).getResultIntent());
        assertEquals("13712345678", shown(activity.bbvMineBabyInformationPhoneNumber));
    }

    @Test
    public void changesTheClass() throws Exception {
        BabyInformationActivity activity = open();

        activity.bbvMineBabyInformationClass.performClick();
        idle();
        BaseDialog wheels = ClassChangeDialog.get().dialog;
        // The grade is turned before the class because class ids belong to a grade: second grade
        // gives g2, and its class 3 gives g2-3.
        turn((WheelView) wheels.getView(R.id.wv_class_change_grade), "二年级");
        turn((WheelView) wheels.getView(R.id.wv_class_change_class), "3班");
        wheels.getView(R.id.btn_class_change_done).performClick();
        idle();

        assertEquals("g2", device().gradeId);
        assertEquals("g2-3", device().classId);
        assertEquals("3班", shown(activity.bbvMineBabyInformationClass));
        assertEquals("修改成功", toast());
    }

    @Test
    public void editScreensRefuseBadInput() {
        BabyNameActivity name = Robolectric.buildActivity(BabyNameActivity.class).setup().get();
        // A name containing "!" is refused as invalid.
        name.bbvBabyNameLayout.setEditText("涵涵!");
        name.btnBabyNameSave.performClick();
        assertEquals(name.getString(R.string.all_invalid_name), toast());
        later();
        // A seven-character nickname is refused as too long.
        name.bbvBabyNameLayout.setEditText("一二三四五六七");
        name.btnBabyNameSave.performClick();
        assertEquals("昵称过长！", toast());

        BabyPhoneNumberActivity phone = Robolectric.buildActivity(BabyPhoneNumberActivity.class).setup().get();
        // An empty field has its own message, separate from the malformed case.
        phone.btnBabyPhoneSave.performClick();
        assertEquals(phone.getString(R.string.all_no_null_phone_number), toast());
        later();
        // Ten digits are refused, one fewer than the stored number has.
        phone.bbvBabyPhoneLayout.setEditText("1481234560");
        phone.btnBabyPhoneSave.performClick();
        assertEquals(phone.getString(R.string.all_invalid_phone), toast());

        // Letting the looper run before checking proves that no change reached the store.
        idle();
        assertEquals("涵涵", device().nickName);
        assertEquals("14812345601", device().sim);
    }

    @Test
    public void missingProfileAndClasslessGradeAreTold() throws Exception {
        synchronized (app.server.store()) {
            Store.Device device = app.server.store().devices.get(AppRule.IMEI);
            // A missing student name makes the screen raise a toast and turn the nickname row off.
            device.studentName = null;
            // This adds a grade that has no classes, so choosing it leaves no class id to save.
            Store.Grade empty = new Store.Grade();
            empty.gradeId = "g7";
            empty.gradeName = "七年级";
            app.server.store().school(device).grades.add(empty);
        }
        BabyInformationActivity activity = open();
        assertEquals(activity.getString(R.string.activity_baby_information_null_information), toast());
        assertFalse(activity.bbvMineBabyInformationNickname.isClickable());

        activity.bbvMineBabyInformationClass.performClick();
        idle();
        BaseDialog wheels = ClassChangeDialog.get().dialog;
        turn((WheelView) wheels.getView(R.id.wv_class_change_grade), "七年级");
        wheels.getView(R.id.btn_class_change_done).performClick();
        idle();
        assertEquals(activity.getString(R.string.error_empty_grade_or_class_id), toast());
        // After the refused save, the class stays at its original g3-2.
        assertEquals("g3-2", device().classId);
    }
}
