/*
 * Checks FeedbackActivity's submit path and its input filters. setUp logs in and builds a fresh
 * activity for each test. Submitting is done through the title bar's right item, and the server
 * store's feedback list shows what arrived. The second test shows that blank text is refused
 * before any request, and that the field drops emoji and stops at 100 characters while its counter
 * follows.
 */
package com.fennovel.hddparent.pages.main.mine.setting.feedback;

import static com.fennovel.hddparent.Ui.tap;
import static com.fennovel.hddparent.Ui.text;
import static com.fennovel.hddparent.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** Feedback: the typed text and its type reach the server; empty text, emoji and the length cap. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private FeedbackActivity activity;

    @Before
    public void setUp() {
        Ui.reset();
        app.login();
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @Test
    public void submitsTheTypedSuggestion() {
        tap(activity.rbtnFeedbackSuggestions);
        activity.edtFeedbackContent.setText("定位很准");
        // Submit is the title bar's right item, not a button inside the form.
        tap(activity.mTitleBar.getRightCtv());
        synchronized (app.server.store()) {
            Store.Feedback feedback = app.server.store().feedback.get(0);
            assertEquals("定位很准", feedback.opinionContent);
            // Picking the suggestions radio button sends the type product_suggestion along with
            // the text.
            assertEquals("product_suggestion", feedback.type);
        }
        assertEquals(text(R.string.activity_feedback_submit_successful), toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankTextIsRefusedEmojiDroppedAndTextCappedAt100() {
        activity.edtFeedbackContent.setText("   ");
        tap(activity.mTitleBar.getRightCtv());
        // Whitespace alone counts as empty. The toast reuses the field's hint text, the store
        // stays empty and the screen stays open.
        assertEquals(text(R.string.main_feedback_edt_content_hint_text), toast());
        synchronized (app.server.store()) {
            assertTrue(app.server.store().feedback.isEmpty());
        }
        assertFalse(activity.isFinishing());

        activity.edtFeedbackContent.setText("好\uD83D\uDE00用\u2764\uFE0F");
        // Both the surrogate-pair emoji and the symbol with a variation selector are removed as
        // they are typed, leaving the two Chinese characters.
        assertEquals("好用", activity.edtFeedbackContent.getText().toString());
        activity.edtFeedbackContent.setText(new String(new char[120]).replace('\0', '字'));
        // 120 identical characters are cut to 100, and the counter shows 100 of 100.
        assertEquals(100, activity.edtFeedbackContent.length());
        assertEquals("100/100字", activity.tvFeedbackCount.getText().toString());
    }
}
