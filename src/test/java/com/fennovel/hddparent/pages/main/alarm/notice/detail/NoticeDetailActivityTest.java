/*
 * Follows a notice with photos from the list into its detail screen and then the full-screen
 * preview. photo writes fixed bytes into a temporary file and returns its file URI. Two such URIs,
 * joined by a comma, become the first notice's photoAddr before the list opens. The intent each
 * screen starts is passed to Robolectric.buildActivity to open the next one, so the test follows
 * exactly what the app passes on.
 */
package com.fennovel.hddparent.pages.main.alarm.notice.detail;

import static com.fennovel.hddparent.pages.main.alarm.AlarmTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.pages.main.alarm.notice.NoticeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class NoticeDetailActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Holds the photo files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String photo(String name) throws Exception {
        File file = dir.newFile(name);
        Files.write(file.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR4nGPQq/0GRww4OQB0ABONtTt9nwAAAABJRU5ErkJggg=="));
        return Uri.fromFile(file).toString();
    }

    @Test
    public void detailShowsTheNoticeAndATapOnAPhotoShowsItFullScreenUntilTapped() throws Exception {
        app.login();
        String photos = photo("a.png") + "," + photo("b.png");
        synchronized (app.server.store()) {
            app.server.store().devices.get(AppRule.IMEI).notices.get(0).photoAddr = photos;
        }
        NoticeActivity notices = Robolectric.setupActivity(NoticeActivity.class);
        idle();
        tap(row(notices.rvNoticeList, 0));
        Intent open = shadowOf(notices).getNextStartedActivity();
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
        idle();
        // The expected time is taken from the list's own data, so the check matches whatever time
        // the server set.
        String time = notices.noticeList.get(0).getCreateTime();
        assertEquals("关于本周五开展消防演练的通知|陈老师（班务）|" + time
                        + "|本周五上午第三节课全校开展消防疏散演练，请家长提醒孩子听从老师指挥，有序撤离。|接收班级：三年级2班|",
                texts((View) detail.tvNoticeDetailTitle.getParent()));
        // The detail shows one child view per comma-separated address.
        assertEquals(2, detail.illNoticeList.getChildCount());

        // Tapping the second photo opens the preview at index 1, with both addresses in order.
        tap(detail.illNoticeList.getChildAt(1));
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotosPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(photos.split(",")), preview.getStringArrayListExtra("com.fennovel.hddparent.preview"));
        PhotosPreviewActivity photosActivity = Robolectric.buildActivity(PhotosPreviewActivity.class, preview).setup().get();
        assertEquals(1, photosActivity.vpPreviewImage.getCurrentItem());
        assertEquals(2, photosActivity.ciPreviewIndicator.itemCount);

        // Images load off the main thread, so the test waits up to 100 rounds of 50 ms for the
        // first page the pager holds to get its drawable.
        ImageView page = (ImageView) photosActivity.vpPreviewImage.getChildAt(0);
        for (int i = 0; i < 100 && page.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, which closes the preview.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        idle();
        assertTrue(photosActivity.isFinishing());
    }
}
