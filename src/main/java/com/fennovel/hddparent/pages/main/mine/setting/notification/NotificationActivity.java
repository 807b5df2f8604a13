package com.fennovel.hddparent.pages.main.mine.setting.notification;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.PermissionUtil;
import com.fennovel.hddparent.view.BarButtonView;

/**
 * Notification settings: shows whether the app may post notifications and opens the system's
 * notification settings of the app, where the user turns them on or off.
 */
public class NotificationActivity extends BaseActivity<NotificationPresenter> implements INotificationView {

    @BindView(R.id.bbv_notification_bar)
    public BarButtonView bbvNotificationBar;
    @BindView(R.id.fl_notification_layout)
    public FrameLayout flNotificationLayout;

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_notification;
    }

    @Override
    public NotificationPresenter createPresenter() {
        return new NotificationPresenter();
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.setting_notification));
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        // EXTRA_APP_PACKAGE opens this app's own notification page rather than the general
        // settings list.
        setOnClick(bbvNotificationBar, v -> {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        });
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        // The text is set here and not in initView, so that on returning from the system page the
        // bar shows the state the user just chose there.
        super.onStart();
        // Read again on each start, so the state is current when the user comes back from the
        // system settings.
        bbvNotificationBar.setEndText(PermissionUtil.areNotificationsEnabled(this)
                ? getResources().getString(R.string.activity_notification_open)
                : getResources().getString(R.string.activity_notification_close));
    }
}
