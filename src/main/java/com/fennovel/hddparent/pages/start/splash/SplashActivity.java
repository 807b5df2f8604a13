/*
 * Launch screen that decides where the app starts. On a first run (no "first" flag, or the flag
 * still true) it opens the guide and closes. Otherwise it closes at once if it was brought to the
 * front or is not the task's root. In every other case it schedules a one-second delayed jump
 * based on the stored login state. That jump reads token, userId and imei from Hawk and picks the
 * login, device list or main screen.
 */
package com.fennovel.hddparent.pages.start.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsetsController;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.start.guide.GuidePageActivity;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

public class SplashActivity extends BaseActivity {


    @Override
    public void initView(Bundle savedInstanceState) {
        // The second lookup defaults to true, so a missing flag and a stored true both send the
        // user to the guide.
        if (!Hawk.contains("first") || Hawk.get("first", true)) {
            ActivityUtils.startActivity(GuidePageActivity.class);
            finish();
            return;
        }
        
        hideSystemBars();
        
        // These two checks stop a relaunch of the splash from stacking a second start flow on an
        // existing task.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        
        if (!isTaskRoot()) {
            finish();
            return;
        }
        
        postDelayedNavigation();
    }

    public final void hideSystemBars() {
        // On API 30 and above this only clears the light status and navigation bar appearance
        // flags; below that it sets the fullscreen and hide-navigation flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        } else {
            try {
                getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN 
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception ignored) {}
        }
    }

    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Missing keys become empty strings, so TextUtils.isEmpty treats absent and blank
            // values alike.
            String token = Hawk.contains("token") ? Hawk.get("token") : "";
            String userId = Hawk.contains("userId") ? Hawk.get("userId") : "";
            String imei = Hawk.contains("imei") ? Hawk.get("imei") : "";
            // The token is checked first: with token "abc", a stored userId and an empty imei, the
            // user lands on DeviceListActivity; with an empty token they always go to
            // LoginActivity.
            if (TextUtils.isEmpty(token)) {
                ActivityUtils.startActivity(LoginActivity.class);
            } else if (TextUtils.isEmpty(imei) || TextUtils.isEmpty(userId)) {
                ActivityUtils.startActivity(DeviceListActivity.class);
            } else {
                ActivityUtils.startActivity(MainActivity.class);
            }
            finish();
        }
    }

    public final void postDelayedNavigation() {
        // The handler uses the main looper, so the runnable starts the next activity and finishes
        // this one on the UI thread after 1000 ms.
        new Handler(getMainLooper()).postDelayed(new MyRunnable(), 1000);
    }

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public StatusBarMode showBarStatus() {
        return StatusBarMode.Screen;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_splash;
    }

    @Override
    public void setListener() {
    }


    @Override
    public void processLogic(Bundle savedInstanceState) {

    }
}
