/*
 * Shows a tips message and a button that counts down from three seconds, then logs the user out
 * through the application object. Logout happens when the count runs out or when the button is
 * tapped. A boolean intent extra picks which tips text is shown. A Handler subclass holds a weak
 * reference to the activity and re-posts itself every second, lowering the shared duration field
 * and refreshing the button label. onDestroy and the button click both clear its queue so no later
 * tick fires.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;

import java.lang.ref.WeakReference;

public class ExitActivity extends BaseActivity {
    @BindView(R.id.tv_exit_tips)
    public AppCompatTextView tvExitTips;
    @BindView(R.id.btn_exit_exit_login)
    public AppCompatButton btnExitExitLogin;

    /**
     * Seconds left before automatic logout, also formatted into the button label.
     */
    public int duration = 3;
    public MyHandler handler;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_exit;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        boolean fromPassword = getIntent().getBooleanExtra("com.fennovel.hddparent.fromPassword", false);
        if (fromPassword) {
            tvExitTips.setText(R.string.dialog_change_account_tv_pwd_tips_text);
        }else {
            tvExitTips.setText(R.string.dialog_change_account_tv_tips_text);
        }
        // Trace: the label starts at 3, the first tick shows 2 and the second shows 1, and the
        // third tick takes the logout branch, so logout comes about three seconds after start.
        btnExitExitLogin.setText(getResources().getString(R.string.main_logout_to_login_btn_return_text, duration));
        handler = new MyHandler(ExitActivity.this);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        setOnClick(btnExitExitLogin, o -> {
            // Clears pending ticks so the countdown cannot start a second logout after this one.
            handler.removeCallbacksAndMessages(null);
            MyApplication.getInstance().logout();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    static class MyHandler extends Handler {
        /**
         * Weak so a pending delayed message does not keep a finished activity reachable.
         */
        public WeakReference<ExitActivity> activityRef;

        public MyHandler(ExitActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ExitActivity activity = activityRef.get();
            if (activity.duration > 1) {
                activity.duration--;
                activity.btnExitExitLogin.setText(activity.getResources().getString(R.string.main_logout_to_login_btn_return_text, activity.duration));
                sendEmptyMessageDelayed(0, 1000);
            } else {
                MyApplication.getInstance().logout();
            }
        }
    }
}
