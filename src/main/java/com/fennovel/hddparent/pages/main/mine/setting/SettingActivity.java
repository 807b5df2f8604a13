/*
 * Settings screen that shows the cache size, app version and notification state, opens the
 * sub-settings screens, and runs the two account exits. The phone number and tokens are read from
 * Hawk storage once in initView and handed to SettingPresenter when the user confirms a dialog.
 * Each confirm shows the shared WaitingDialog, and the presenter then calls back one of the four
 * result methods below, each of which dismisses it. bindLifecycle ties those requests to this
 * activity. A completed account logout wipes all Hawk data and moves on to the login screen.
 */
package com.fennovel.hddparent.pages.main.mine.setting;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.main.mine.setting.about.AboutActivity;
import com.fennovel.hddparent.pages.main.mine.setting.account.ChangeAccountActivity;
import com.fennovel.hddparent.pages.main.mine.setting.feedback.FeedbackActivity;
import com.fennovel.hddparent.pages.main.mine.setting.modify.ModifyPasswordActivity;
import com.fennovel.hddparent.pages.main.mine.setting.notification.NotificationActivity;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.fennovel.hddparent.tools.PermissionUtil;
import com.fennovel.hddparent.tools.utils.FileUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.BarButtonView;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SettingActivity extends BaseActivity<SettingPresenter> implements ISettingView {

    @BindView(R.id.bbv_setting_notification)
    public BarButtonView bbvSettingNotification;
    @BindView(R.id.bbv_setting_change_number)
    public BarButtonView bbvSettingChangeNumber;
    @BindView(R.id.bbv_setting_change_password)
    public BarButtonView bbvSettingChangePassword;
    @BindView(R.id.ll_setting_top)
    public LinearLayout llSettingTop;
    @BindView(R.id.bbv_setting_clear_cache)
    public BarButtonView bbvSettingClearCache;
    @BindView(R.id.bbv_setting_feedback)
    public BarButtonView bbvSettingFeedback;
    @BindView(R.id.bbv_setting_version)
    public BarButtonView bbvSettingVersion;
    @BindView(R.id.bbv_setting_about)
    public BarButtonView bbvSettingAbout;
    @BindView(R.id.btn_setting_sign_out)
    public AppCompatButton btnSettingSignOut;
    @BindView(R.id.tv_setting_logout)
    public AppCompatTextView tvSettingLogout;
    @BindView(R.id.ll_setting_center)
    public LinearLayout llSettingCenter;
    @BindView(R.id.fl_setting_about)
    public FrameLayout flSettingAbout;
    /**
     * These three values are snapshots taken in initView and never reloaded, so values changed in
     * storage after the screen opens are not seen by the dialogs.
     */
    public String phone;
    public String token;
    public String refreshToken;

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_setting_title));

    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Hawk.get returns null for a key that was never stored, and such a null is passed on to
        // the presenter unchanged.
        phone = Hawk.get("phone");
        token = Hawk.get("token");
        refreshToken = Hawk.get("refreshToken");
        // The cache size is computed only here; after a successful clear, the confirm handler
        // overwrites the text directly instead of recomputing it.
        bbvSettingClearCache.setEndText(FileUtil.getCacheSizeText(this));
        // A fixed English locale and a V prefix make the row read V1.3.2 whatever the device
        // language.
        bbvSettingVersion.setEndText(String.format(Locale.ENGLISH, "V%s", "1.3.2"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are shared instances shown with this activity as their context, so they are
        // dismissed here rather than left attached to a finished screen.
        WaitingDialog.getInstance().dismiss();
        TipsDialog.getInstance().dismiss();
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void setListener() {
        // Four rows open their own screens directly; clear cache, sign out and logout go through a
        // confirmation dialog first.
        setOnClick(bbvSettingNotification, v -> ActivityUtils.startActivity(NotificationActivity.class));
        setOnClick(bbvSettingChangeNumber, v -> ActivityUtils.startActivity(ChangeAccountActivity.class));
        setOnClick(bbvSettingChangePassword, v -> ActivityUtils.startActivity(ModifyPasswordActivity.class));
        setOnClick(bbvSettingClearCache, v -> showClearCacheDialog());
        setOnClick(bbvSettingFeedback, v -> ActivityUtils.startActivity(FeedbackActivity.class));
        setOnClick(bbvSettingAbout, v -> ActivityUtils.startActivity(AboutActivity.class));
        setOnClick(btnSettingSignOut, v -> {
            showSignOutDialog();
        });

        setOnClick(tvSettingLogout, v -> {
            showLogoutDialog();
        });
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Requests composed with this transformer end with the activity lifecycle, so presenter
        // callbacks do not reach a destroyed screen.
        return this.bindToLifecycle();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, not only at creation, so the label updates when the user
        // returns from the notification screen or the system settings.
        String notificationText = PermissionUtil.areNotificationsEnabled(this) ? getResources().getString(R.string.activity_notification_open) : getResources().getString(R.string.activity_notification_close);
        bbvSettingNotification.setEndText(notificationText);
    }


    @Override
    public void onLogoutError(int code, String error) {
        // Only the waiting dialog closes on failure; stored data stays, so the user can retry from
        // this screen.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showLong(error);
    }

    @Override
    public void onLogoutSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_setting_logout_account_success));
        // Every stored key is removed, including the phone and both tokens read in initView.
        Hawk.deleteAll();
        Map<String, Object> data = new HashMap<>();
        data.put("logout", "logout");
        MobclickAgent.onEventObject(this, "logout",data);
        // LoginActivity is started before finishOtherActivities is called with that same class, so
        // the login screen is already open when the other activities are finished.
        ActivityUtils.startActivity(LoginActivity.class);
        ActivityUtils.finishOtherActivities(LoginActivity.class);
    }

    /**
     * 登出账号失败
     */
    @Override
    public void onSignOutError(int code, String error) {
        // On failure nothing is cleared, and the screen stays open with its current values.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(error);
    }

    @Override
    public void onSignOutSuccess() {
        WaitingDialog.getInstance().dismiss();
        // No storage cleanup or navigation happens in this method itself; what follows a
        // successful sign-out is left to logoutAndClearImei.
        MyApplication.getInstance().logoutAndClearImei();
    }

    /**
     * The confirm button clears the cache and updates the row only when clearCache reports
     * success; on failure the old size stays shown. The dialog is dismissed in both cases, after
     * the toast.
     */
    public void showClearCacheDialog() {
        TipsDialog.getInstance().showTipsWithIconAndButtons(this,
                R.drawable.img_dialog_deleted,
                getResources().getString(R.string.dialog_clear_cache_title),
                getResources().getString(R.string.dialog_clear_cache_content),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                (dialog, which) -> dialog.cancel(),
                (dialog, which) -> {
                    if (FileUtil.clearCache(this)) {
                        ToastUtil.showShort(getResources().getString(R.string.activity_setting_clear_cache_success));
                        bbvSettingClearCache.setEndText(String.format(Locale.ENGLISH, "%s0B", 0D));
                    } else {
                        ToastUtil.showShort(getResources().getString(R.string.activity_setting_clear_cache_failed));
                    }
                    dialog.dismiss();
                });
    }

    public void showSignOutDialog() {
        TipsDialog.getInstance().showTipsWithIconAndButtons(this,
                R.drawable.img_dialog_exit,
                getResources().getString(R.string.dialog_exit_title),
                getResources().getString(R.string.dialog_exit_message),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                (dialog, which) -> dialog.cancel(),
                (dialog, which) -> {
                    // The waiting dialog opens before the request, and only onSignOutSuccess or
                    // onSignOutError closes it, so both callbacks must keep dismissing it.
                    WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_sig_out));
                    mPresenter.signOut(token, refreshToken);
                    dialog.dismiss();
                });
    }

    /**
     * 退出账号
     */
    public void showLogoutDialog() {
        // This follows the same flow as showSignOutDialog, but calls logoutAccount with the phone
        // and token. Its success path clears storage and returns to login.
        TipsDialog.getInstance().showTipsWithIconAndButtons(this,
                R.drawable.img_dialog_deleted,
                getResources().getString(R.string.dialog_log_out_title),
                getResources().getString(R.string.dialog_logout_content),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                (dialog, which) -> dialog.cancel(),
                (dialog, which) -> {
                    WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_logout));
                    mPresenter.logoutAccount(phone, token);
                    dialog.dismiss();
                });
    }
}
