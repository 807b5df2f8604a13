/*
 * Pages through GuidePageActivity's three pages, checking each title and that the start button
 * shows only on the last page, then taps start. Hawk's "first" key, read with a default of true,
 * turns false after the tap. The guide then finishes with LoginActivity started.
 */
package com.fennovel.hddparent.pages.start.guide;

import static com.fennovel.hddparent.Ui.idle;
import static com.fennovel.hddparent.Ui.startedName;
import static com.fennovel.hddparent.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.Ui;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide: three pages, the start button on the last one only, which ends the first start. */
@RunWith(RobolectricTestRunner.class)
public class GuidePageActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void threePagesThenStartRecordsTheGuideSeenAndRoutesToLogin() {
        Ui.reset();
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        assertEquals(3, guide.adapter.getCount());
        String[] titles = {Ui.text(R.string.guide_first_title), Ui.text(R.string.guide_second_title),
                Ui.text(R.string.guide_third_title)};
        for (int page = 0; page < 3; page++) {
            guide.vpGuidePageView.setCurrentItem(page);
            // idle(500) runs the posted page-change work before the title and the button
            // visibility are read.
            idle(500);
            assertEquals(titles[page], guide.adapter.views.get(page).titleText.getText().toString());
            assertEquals(page == 2 ? View.VISIBLE : View.INVISIBLE, guide.btnGuidePageStart.getVisibility());
        }
        // Going back from page 2 to page 1 hides the button again, so its visibility follows the
        // page in both directions.
        guide.vpGuidePageView.setCurrentItem(1);
        assertEquals(View.INVISIBLE, guide.btnGuidePageStart.getVisibility());
        guide.vpGuidePageView.setCurrentItem(2);

        // The key is read with a default of true, so before the tap it is either missing or true.
        assertTrue(Hawk.get("first", true));
        tap(guide.btnGuidePageStart);
        assertFalse(Hawk.get("first", true));
        assertEquals(LoginActivity.class.getName(), startedName());
        assertTrue(guide.isFinishing());
    }
}
