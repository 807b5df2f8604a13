package com.fennovel.hddparent.pages.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.KeyEvent;

import com.fennovel.hddparent.AppRule;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.main.alarm.AlarmFragment;
import com.fennovel.hddparent.pages.main.mine.MineFragment;
import com.fennovel.hddparent.pages.main.mine.setting.modify.ModifyPasswordActivity;
import com.fennovel.hddparent.tools.Information;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.Store;

/** The main screen against the server stand-in; the location tab's poll runs on a TestScheduler. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private final TestScheduler scheduler = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        Information.getInfo().setAdmin(null);
        app.login();
    }

    private void settle() {
        for (int i = 0; i < 4; i++) {
            scheduler.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void tabsBadgesPasswordPromptPermissionsAndBackTwice() {
        synchronized (app.server.store()) {
            Store.Apply apply = new Store.Apply();
            apply.id = "a1"; apply.userId = "10002"; apply.imei = AppRule.IMEI; apply.applicantName = "李娜";
            app.server.store().applications.add(apply);
        }
        Hawk.put("isNeedUpdatePW", true);
        MainActivity activity = open();

        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        assertNotNull(activity.mineBadge);
        assertNotNull(activity.messageBadge);

        activity.bnvMainNavigationBar.setSelectedItemId(R.id.menu_main_navigation_mine);
        settle();
        assertTrue(activity.fragments[2] instanceof MineFragment && activity.fragments[2].isVisible());
        activity.bnvMainNavigationBar.setSelectedItemId(R.id.menu_main_navigation_message);
        settle();
        assertTrue(activity.fragments[1] instanceof AlarmFragment && activity.fragments[1].isVisible());
        assertTrue(!activity.fragments[2].isVisible());

        TipsDialog.getInstance().dialog.findViewById(R.id.tv_single_btn).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
