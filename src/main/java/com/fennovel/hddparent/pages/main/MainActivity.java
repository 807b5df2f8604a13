package com.fennovel.hddparent.pages.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.interfaces.IOnUpdatingListener;
import com.fennovel.hddparent.pages.dialog.PermissionDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.UpdateProgressDialog;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.fennovel.hddparent.pages.main.alarm.AlarmFragment;
import com.fennovel.hddparent.pages.main.location.LocationFragment;
import com.fennovel.hddparent.pages.main.mine.MineFragment;
import com.fennovel.hddparent.pages.main.mine.setting.modify.ModifyPasswordActivity;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.helper.AppUpdateHelper;
import com.fennovel.hddparent.tools.helper.NetHelper;
import com.fennovel.hddparent.tools.observer.admin.AdminObservable;
import com.fennovel.hddparent.tools.observer.admin.AdminObserver;
import com.fennovel.hddparent.tools.observer.badge.BadgeObservable;
import com.fennovel.hddparent.tools.observer.change.ISwitchDeviceObserver;
import com.fennovel.hddparent.tools.observer.change.SwitchDevice;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseActivity<MainPresenter> implements
        IMainView,
        BottomNavigationView.OnNavigationItemSelectedListener, IOnUpdatingListener, AdminObserver, NetHelper.IOnNetworkChangeListener, ISwitchDeviceObserver {
    /**
     * Index of the visible fragment; it starts at 0, matching the LocationFragment that
     * initFragments adds first.
     */
    public int mIndex;
    @BindView(R.id.bnv_main_navigation_bar)
    public BottomNavigationView bnvMainNavigationBar;
    public Fragment[] fragments;
    /**
     * Time of the last back press in milliseconds; a second press within 2000 ms exits the app.
     */
    public long lastBackPressTime = 0;
    public BaseDialog updateTipsDialog;
    public UpdateProgressDialog updateProgressDialog;
    /**
     * Set from the version check; when true, cancelling the failed-update dialog finishes the
     * activity.
     */
    public boolean forcedUpdate = false;
    public static final String TAG = MainActivity.class.getSimpleName();
    public AppUpdateHelper appUpdateHelper;
    public Badge mineBadge;
    public Badge messageBadge;

    public NetHelper helper;

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Read from Hawk in onStart, onNewIntent and onSwitchDevice; they may still be null when the
     * network callback fires first.
     */
    public String imei, token;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration here is paired with removal in onDestroy; skipping either side would leave
        // this activity reachable from the singletons.
        AdminObservable.get().addObserver(this);
        SwitchDevice.get().addObserver(this);
        bnvMainNavigationBar.setItemIconTintList(null);

        helper = new NetHelper(this);
        helper.setOnNetworkChangeListener(this);
        helper.startListening();

        // The fragments must exist before switchFragment and before any badge or navigation
        // callback indexes into them.
        initFragments();
        // Does nothing at this point because mIndex is already 0; the first fragment is added by
        // initFragments itself.
        switchFragment(0);
        requestPermission();
    }

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }

    public final void showPermissionDialog() {
        PermissionDialog.getInstance().showPermission(this, getResources().getString(R.string.dialog_permission_app_running_by_has_read_and_write_and_phone_state),
                (dialog, which) -> dialog.cancel(),
                (dialog, which) -> {
                    requestPermission();
                    dialog.dismiss();
                });
    }

    @Override
    public void onNetworkChanged(boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            Log.d(MainActivity.class.getSimpleName(), "NetworkIsAvailable");
            // Reloads unread counts only while no admin data is cached, so a reconnect after a
            // successful load sends no request.
            if (Information.getInfo().getAdmin() == null) mPresenter.loadUnreadApplies(token, imei);
        } else Log.d(MainActivity.class.getSimpleName(), "NetworkIsLost");
    }

    @Override
    public void onError(String error) {
        // Discards the stalled progress dialog so that a retry always shows a fresh one.
        if (updateProgressDialog != null) {
            updateProgressDialog.cancel();
            updateProgressDialog = null;
        }

        TipsDialog.getInstance().showTips(this, getResources().getString(R.string.dialog_update_failed_title), getResources().getString(R.string.dialog_update_failed_content),
                (dialog, which) -> {
                    dialog.cancel();
                    if (forcedUpdate) finish();
                },
                (dialog, which) -> {
                    dialog.dismiss();
                    updateProgressDialog = new UpdateProgressDialog(MainActivity.this);
                    updateProgressDialog.setMax(100);
                    updateProgressDialog.setProgress(0);
                    updateProgressDialog.show();
                    // The retry reuses the task set up earlier by initTask, so it only works
                    // after showUpdateTips has started a download.
                    appUpdateHelper.startDownload();
                });
    }

    /**
     * Hides the current fragment and adds the target on first use or shows it afterwards, keeping
     * each fragment's state across switches. Index must be 0..2.
     */
    public final void switchFragment(int index) {
        if (mIndex != index) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments[mIndex]);
            if (!fragments[index].isAdded()) transaction.add(R.id.fl_main_fragment, fragments[index]);
            else transaction.show(fragments[index]);
            transaction.commit();
            mIndex = index;
        }
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void showAdminInfo(AdminBean bean) {
        // The bean is stored even when it is null, which makes onNetworkChanged request the counts
        // again.
        Information.getInfo().setAdmin(bean);

        if (bean != null) {
            int unauditedTotal, unreadNoticeCount;
            String unauditedText = bean.getUnauditedTotal(), unreadNoticeText = bean.getUnreadNoticeCount();
            // An empty or null count is treated as 0; a non-numeric string throws
            // NumberFormatException.
            unauditedTotal = TextUtils.isEmpty(unauditedText) ? 0 : Integer.parseInt(unauditedText);
            unreadNoticeCount = TextUtils.isEmpty(unreadNoticeText) ? 0 : Integer.parseInt(unreadNoticeText);

            if (unauditedTotal > 0) addMineBadge();
            else removeMineBadge();

            if (unreadNoticeCount > 0) addMessageBadge(); else removeMessageBadge();
        }

        // Observers are notified even when the bean is null, so they must handle a null admin.
        BadgeObservable.get().notifyBadgeChanged();
    }

    @Override
    public void setListener() {
        bnvMainNavigationBar.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        appUpdateHelper = new AppUpdateHelper(MainActivity.this, this);
        mPresenter.checkVersion(); // 使用presenter方式请求接口接口
    }

    @Override
    public void showUpdateTips(final String url, boolean hasUpdate, boolean forced, String newVersion, String content) {
        String version = getResources().getString(R.string.activity_main_new_version, newVersion);
        if (hasUpdate) {
            // Only recorded when an update exists, so forcedUpdate stays false when there is no
            // update.
            forcedUpdate = forced;
            // The dialog is not cancelable, and the "later" button is hidden for forced updates,
            // so the user cannot dismiss a forced update.
            updateTipsDialog = new BaseDialog.Builder(MainActivity.this)
                    .setContentView(R.layout.dialog_version_update_tips)
                    .setCancelable(false)
                    .setText(R.id.tv_app_update_info, version)
                    .setText(R.id.tv_app_update_message, content)
                    .setVisibility(R.id.tv_app_update_later, forced ? View.GONE : View.VISIBLE)
                    .setOnClickListener(R.id.tv_app_update_later, (dialog, which) -> dialog.cancel())
                    .setOnClickListener(R.id.tv_app_update_immediately, (dialog, which) -> {
                        dialog.dismiss();
                        updateProgressDialog = new UpdateProgressDialog(MainActivity.this);
                        updateProgressDialog.setMax(100);
                        updateProgressDialog.setProgress(0);
                        updateProgressDialog.show();

                        appUpdateHelper.initTask(url);
                        appUpdateHelper.startDownload();
                    })
                    .show();
        }
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, int progress) {
        // Assumes a download started through one of the dialogs, which create updateProgressDialog
        // first.
        updateProgressDialog.setProgress(progress);
        updateProgressDialog.setPercent(progress);
    }

    @Override
    public void onUpdateFailed(int errorCode, String errorMsg) {
        Log.e(TAG, "onUpdateResultFailed: " + errorMsg);
    }

    @Override
    public void onLoadUnreadFailed(int errorCode, String errorMsg) {
        Log.d(MainActivity.class.getSimpleName(), errorMsg);
    }

    @Override
    public void onComplete(File file) {
        updateProgressDialog.dismiss();
        appUpdateHelper.installApk(file);
    }

    @Override
    public void onAdminChanged() {
        mPresenter.loadUnreadApplies(token, imei); // 查询管理员是否有未读的申请
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the permission subscription so its callback cannot show a dialog on a destroyed
        // activity.
        disposables.clear();
        helper.stopListening();
        AdminObservable.get().removeObserver(this);
        SwitchDevice.get().removeObserver(this);
        if (appUpdateHelper != null) {
            appUpdateHelper.cancel();
            appUpdateHelper = null;
        }
        if (updateProgressDialog != null) {
            updateProgressDialog.cancel();
            updateProgressDialog = null;
        }
        if (updateTipsDialog != null) {
            updateTipsDialog.dismiss();
            updateTipsDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at t=0 and t=1500 exit, while presses at t=0 and t=2500 only show
            // the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, R.string.all_click_again_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                MobclickAgent.onKillProcess(this);
                ActivityUtils.finishAllActivities();
            }
            // Back is always consumed, so super never finishes the activity directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public StatusBarMode showBarStatus() {
        return StatusBarMode.Screen;
    }

    /**
     * Returning true marks every item as selected, even an unknown id, which causes no fragment
     * switch.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_main_navigation_location:
                switchFragment(0);
                break;
            case R.id.menu_main_navigation_message:
                switchFragment(1);
                break;
            case R.id.menu_main_navigation_mine:
                switchFragment(2);
                break;
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent() so later reads see this intent rather than the launching one; the
        // default position is tab 0.
        setIntent(intent);
        int index = intent.getIntExtra("com.fennovel.hddparent.position", 0);
        imei = Hawk.get("imei");
        token = Hawk.get("token");
        switchFragment(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean needUpdatePW = Hawk.get("isNeedUpdatePW", false);
        if (needUpdatePW) {
            String packageName = MyApplication.getInstance().getPackageName();
            // The password prompt is shown only under this exact package name; it repeats on every
            // resume until the Hawk flag clears.
            if (!packageName.equalsIgnoreCase("com.fennovel.hddparent")) return;
            TipsDialog.getInstance().showSingleButtonTips(
                    MainActivity.this,
                    R.drawable.img_dialog_update_pw,
                    getResources().getString(R.string.dialog_update_pw_title),
                    getResources().getString(R.string.dialog_update_pw_content),
                    getResources().getString(R.string.ok_updatePw),
                    (dialog, which) -> {
                        dialog.dismiss();
                        ActivityUtils.startActivity(ModifyPasswordActivity.class);
                    });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        imei = Hawk.get("imei");
        token = Hawk.get("token");
        // Reloads the counts each time the activity becomes visible, using the current stored
        // session.
        mPresenter.loadUnreadApplies(token, imei); // 查询管理员是否有未读的申请
    }

    public final void initFragments() {
        LocationFragment fragment = new LocationFragment();
        fragments = new Fragment[]{fragment, new AlarmFragment(), new MineFragment()};
        // Only the first fragment is added now; the others are added lazily by switchFragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main_fragment, fragment).commit();
    }

    @Override
    public void onAdminReset() {
        // Rebuilds badges from the cached admin without a network request; it does nothing when no
        // admin is cached.
        AdminBean bean = Information.getInfo().getAdmin();
        if (bean != null){
            int unauditedTotal, unreadNoticeCount;
            String unauditedText = bean.getUnauditedTotal();
            unauditedTotal = TextUtils.isEmpty(unauditedText) ?  0 :Integer.parseInt(unauditedText);
            String unreadNoticeText = bean.getUnreadNoticeCount();
            unreadNoticeCount = TextUtils.isEmpty(unreadNoticeText) ?  0 :Integer.parseInt(unreadNoticeText);
            if(unauditedTotal > 0){
                addMineBadge();
            }else {
                removeMineBadge();
            }
            if(unreadNoticeCount>0){
                addMessageBadge();
            }else {
                removeMessageBadge();
            }
        }

    }

    @Override
    public void onSwitchDevice() {
        // Only the imei is refreshed; the token is kept from the last onStart or onNewIntent.
        imei = Hawk.get("imei");
        mPresenter.loadUnreadApplies(token, imei); // 查询管理员是否有未读的申请
    }

    public final void addMineBadge(){
        // The menu item view is looked up by menu id, which the bottom navigation uses as the item
        // view id.
        BottomNavigationItemView nearbyStoreMenuItem = (BottomNavigationItemView) bnvMainNavigationBar.findViewById(R.id.menu_main_navigation_mine);
        ImageView iconView = nearbyStoreMenuItem.findViewById(R.id.icon);
        int width = iconView.getDrawable().getIntrinsicWidth();
        // The badge is created once and reused; later calls only update it.
        if (mineBadge == null){
            mineBadge = new QBadgeView(this)
                    .setShowShadow(false)
                    .bindTarget(nearbyStoreMenuItem);
            // Offset is the icon's intrinsic width plus 75, e.g. 48 + 75 = 123.
            mineBadge.setGravityOffset(width + 75, 15f, false)
                    .setBadgeNumber(-1);
        }else{
            mineBadge.setBadgeNumber(-1);
        }

    }

    public final void addMessageBadge(){
        BottomNavigationItemView nearbyStoreMenuItem = (BottomNavigationItemView) bnvMainNavigationBar.findViewById(R.id.menu_main_navigation_message);
        ImageView iconView = nearbyStoreMenuItem.findViewById(R.id.icon);
        int width = iconView.getDrawable().getIntrinsicWidth();
        if (messageBadge == null){
            messageBadge = new QBadgeView(this)
                    .setShowShadow(false)
                    .bindTarget(nearbyStoreMenuItem);
            messageBadge.setGravityOffset(width + 75, 15f, false)
                    .setBadgeNumber(-1);
        }else{
            messageBadge.setBadgeNumber(-1);
        }
    }

    public final void removeMineBadge() {
        // Clearing the reference lets the next add create a new badge.
        if (mineBadge != null) {
            mineBadge.hide(false);
            mineBadge = null;
        }
    }

    public final void removeMessageBadge() {
        if(messageBadge!=null){
            messageBadge.hide(false);
            messageBadge = null;
        }
    }

    public final void requestPermission() {
        Disposable disposable = new RxPermissions(this)
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(permission -> {
                    // Shown only when a permission is denied without "never ask again"; in that
                    // state asking again can still succeed.
                    if (!permission.granted && permission.shouldShowRequestPermissionRationale) { // denied, but may still be asked again
                        showPermissionDialog();
                    }
                });
        disposables.add(disposable);
    }
}
