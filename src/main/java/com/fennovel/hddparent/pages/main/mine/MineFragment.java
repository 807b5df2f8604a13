/*
 * Shows the parent's bound devices as horizontally snapping cards above a set of feature buttons,
 * and keeps the selected device in step with the "imei" entry in Hawk and with Information.
 * initView builds the list and registers with the info and badge observables. processLogic then
 * asks MinePresenter for devices, and showDevices swaps in the result, picks the saved device and
 * scrolls to it. When a different real card settles, its imei is stored, the love-code button is
 * updated and SwitchDevice is notified. An empty device list or an unbind clears the shared state
 * and switches to DeviceListActivity, while permission subscriptions live in disposables until the
 * view is destroyed.
 */
package com.fennovel.hddparent.pages.main.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.adapter.MineCardRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.device.bind.ScanCodeAddDeviceActivity;
import com.fennovel.hddparent.pages.dialog.PermissionDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.dialog.WarningDialog;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.main.mine.administrator.BoundMemberActivity;
import com.fennovel.hddparent.pages.main.mine.card.StudentCardSettingActivity;
import com.fennovel.hddparent.pages.main.mine.card.family.FamilyNumberActivity;
import com.fennovel.hddparent.pages.main.mine.card.phone.PhoneBookActivity;
import com.fennovel.hddparent.pages.main.mine.card.sos.SosSettingActivity;
import com.fennovel.hddparent.pages.main.mine.disturb.mobile.MobileDoNotDisturbActivity;
import com.fennovel.hddparent.pages.main.mine.health.HealthActivity;
import com.fennovel.hddparent.pages.main.mine.info.BabyInformationActivity;
import com.fennovel.hddparent.pages.main.mine.schedule.ClassScheduleActivity;
import com.fennovel.hddparent.pages.main.mine.security.SecurityGuardActivity;
import com.fennovel.hddparent.pages.main.mine.setting.SettingActivity;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.observer.badge.BadgeObservable;
import com.fennovel.hddparent.tools.observer.badge.BadgeObserver;
import com.fennovel.hddparent.tools.observer.change.SwitchDevice;
import com.fennovel.hddparent.tools.observer.info.InfoObservable;
import com.fennovel.hddparent.tools.observer.info.InfoObserver;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.tools.utils.ViewUtil;
import com.fennovel.hddparent.view.BarButtonView;
import com.fennovel.hddparent.view.CustomerPagerSnapHelper;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment<MinePresenter> implements IMineView, InfoObserver, BadgeObserver, MineCardRecyclerAdapter.IOnCardClickListener {

    @BindView(R.id.rv_mine_device_list)
    public RecyclerView rvMineDeviceList;

    /**
     * Starts with one placeholder DeviceBean so the adapter has something to show before the first
     * query; showDevices replaces it with the presenter's list, and onCardClick's size check reads
     * whichever list is current.
     */
    public List<DeviceBean> devices = new ArrayList<DeviceBean>() {
        {
            add(new DeviceBean());
        }
    };

    @BindView(R.id.ll_mine_top)
    public LinearLayout llMineTop;
    @BindView(R.id.bbv_mine_phone_book)
    public BarButtonView bbvMinePhoneBook;
    @BindView(R.id.bbv_mine_family_number)
    public BarButtonView bbvMineFamilyNumber;
    @BindView(R.id.bbv_mine_sos)
    public BarButtonView bbvMineSOS;
    @BindView(R.id.bbv_mine_health)
    public BarButtonView bbvMineHealth;
    @BindView(R.id.bbv_mine_sd_love_code)
    public BarButtonView bbvMineSDLoveCode;
    @BindView(R.id.bbv_mine_guardian_security)
    public BarButtonView bbvMineGuardianSecurity;
    @BindView(R.id.bbv_mine_do_not_disturb)
    public BarButtonView bbvMineDoNotDisturb;
    @BindView(R.id.bbv_mine_class_schedule)
    public BarButtonView bbvMineClassSchedule;
    @BindView(R.id.ll_mine_center)
    public LinearLayout llMineCenter;
    @BindView(R.id.ll_mine_more)
    public LinearLayout llMineMore;
    @BindView(R.id.bbv_mine_more_setting)
    public BarButtonView bbvMineMoreSetting;
    @BindView(R.id.bbv_mine_bound_member)
    public BarButtonView bbvMineBoundMember;
    @BindView(R.id.bbv_mine_student_card_unbinding)
    public BarButtonView bbvMineStudentCardUnbinding;
    @BindView(R.id.bbv_mine_setting)
    public BarButtonView bbvMineSetting;
    @BindView(R.id.ll_mine_bottom)
    public LinearLayout llMineBottom;
    @BindView(R.id.srf_mine_device_refresh)
    public SmartRefreshLayout srfMineDeviceRefresh;

    /**
     * Built in initView as a CustomerPagerSnapHelper; the scroll listener asks it which card is
     * centred.
     */
    public PagerSnapHelper snapHelper;
    public LinearLayoutManager manager;
    public MineCardRecyclerAdapter adapter;
    /**
     * Read from Hawk only once, in initView, and sent with every presenter request from this
     * fragment.
     */
    public String token;

    /**
     * Adapter position of the selected card; only the scroll listener changes it, and it skips
     * settling on the same position or on the add card.
     */
    public int currentPage;

    /**
     * Kept so onDestroy can dismiss the bottom sheet if it is still open; each showLoveCodeDialog
     * call overwrites it with a new dialog.
     */
    public BaseDialog loveCodeDialog;

    /**
     * Captured in onAttach and used for the adapter, dialogs and intents; some other paths use
     * requireContext() instead.
     */
    public Context mContext;

    /**
     * Holds the RxPermissions subscriptions from the camera and storage requests; onDestroyView
     * clears it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Non-null exactly while the NEW badge is shown; showBadge and hideBadge use null as the
     * hidden state.
     */
    public Badge badge;

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and removed in onDestroy; these drive onInfoUpdated, onInfoCleared and
        // onBadgeChanged.
        InfoObservable.get().addObserver(this);
        BadgeObservable.get().addObserver(this);
        srfMineDeviceRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        // Must be read before any presenter call; processLogic, the refresh listener and the
        // dialogs all pass this value.
        token = Hawk.get("token");
        adapter = new MineCardRecyclerAdapter(mContext);
        // Shows the one-item placeholder list until the first query answers.
        adapter.setDevicesWithAddCard(devices);
        snapHelper = new CustomerPagerSnapHelper(mContext);
        snapHelper.attachToRecyclerView(rvMineDeviceList);
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutDecoration decoration = new LinearLayoutDecoration(mContext, LinearLayoutManager.HORIZONTAL);
        decoration.setFirst(16);
        decoration.setLastMargin(-4);
        rvMineDeviceList.setLayoutManager(manager);
        rvMineDeviceList.addItemDecoration(decoration);
        rvMineDeviceList.setHasFixedSize(true);
        rvMineDeviceList.setAdapter(adapter);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // Sets the badge from the current unaudited count at startup; later changes arrive through
        // onBadgeChanged.
        if (Information.getInfo().getUnauditedCount() > 0){
            showBadge();
        } else {
            hideBadge();
        }
        // The waiting dialog is closed again by showDevices, onRefreshFailed or showError,
        // whichever the presenter calls.
        WaitingDialog.getInstance().show(mContext, "");
        mPresenter.queryBoundDevices(token);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Hands the fragment's rxlifecycle binding to the presenter so its streams end with this
        // fragment's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void setListener() {
        adapter.setOnCardClickListener(this);
        // Pull-to-refresh re-queries without the waiting dialog; showDevices or onRefreshFailed
        // stops the refresh animation.
        srfMineDeviceRefresh.setOnRefreshListener(refreshLayout -> mPresenter.queryBoundDevices(token));
        rvMineDeviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Switch the current device once a different card has snapped into place
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Null when no card is laid out, in which case nothing changes.
                    View centerView = snapHelper.findSnapView(manager);
                    if (centerView != null) {
                        int position = manager.getPosition(centerView);
                        if (currentPage != position) {
                            DeviceBean item = adapter.getItem(position);
                            // Settling on the add card keeps the previous device and currentPage,
                            // so the selection never points at the add card.
                            if (item.isAdd) {
                                return;
                            }
                            currentPage = position;
                            // The imei is stored and Information updated before
                            // notifySwitchDevice, so both already name the new device when
                            // observers are told.
                            Hawk.put("imei", item.getImei());
                            updateDeviceView(item);
                            SwitchDevice.get().notifySwitchDevice();
                        }
                    }
                }
            }
        });
        setOnClick(bbvMinePhoneBook, o -> ActivityUtils.startActivity(PhoneBookActivity.class));
        setOnClick(bbvMineFamilyNumber, o -> ActivityUtils.startActivity(FamilyNumberActivity.class));
        setOnClick(bbvMineSOS, o -> ActivityUtils.startActivity(SosSettingActivity.class));
        setOnClick(bbvMineHealth, o -> ActivityUtils.startActivity(HealthActivity.class));
        // This button is only visible for SD devices; updateDeviceView sets its visibility.
        setOnClick(bbvMineSDLoveCode, o -> showLoveCodeDialog());
        setOnClick(bbvMineMoreSetting, o -> ActivityUtils.startActivity(StudentCardSettingActivity.class));
        setOnClick(bbvMineGuardianSecurity, o -> ActivityUtils.startActivity(SecurityGuardActivity.class));
        setOnClick(bbvMineDoNotDisturb, o -> ActivityUtils.startActivity(MobileDoNotDisturbActivity.class));
        setOnClick(bbvMineClassSchedule, o -> ActivityUtils.startActivity(ClassScheduleActivity.class));
        setOnClick(bbvMineBoundMember, o -> ActivityUtils.startActivity(BoundMemberActivity.class));
        // Unbinding goes through a confirmation dialog before anything is sent.
        setOnClick(bbvMineStudentCardUnbinding, o -> requestUnbind());
        setOnClick(bbvMineSetting, o -> ActivityUtils.startActivity(SettingActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in initView; the dialogs come from getInstance() and are
        // dismissed here so none stays open after the fragment.
        InfoObservable.get().removeObserver(this);
        BadgeObservable.get().removeObserver(this);
        WaitingDialog.getInstance().dismiss();
        PermissionDialog.getInstance().dismiss();
        if (loveCodeDialog != null) {
            loveCodeDialog.dismiss();
            loveCodeDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the permission subscriptions but leaves the container usable for the
        // next view.
        disposables.clear();
    }

    @Override
    public void showDevices(List<DeviceBean> beans) {
        // Serves both the first load and pull-to-refresh, so it closes the waiting dialog and ends
        // the refresh animation.
        WaitingDialog.getInstance().dismiss();
        srfMineDeviceRefresh.finishRefresh();
        // Null or empty means nothing to show: shared admin and device are cleared and the app
        // switches to DeviceListActivity, asking ActivityUtils to finish the other activities.
        if (beans == null || beans.size() == 0) {
            Information.getInfo().setAdmin(null);
            Information.getInfo().setDevice(null);
            ActivityUtils.startActivity(DeviceListActivity.class);
            ActivityUtils.finishOtherActivities(DeviceListActivity.class);
            return;
        }
        // Replaces the placeholder, so onCardClick and updateCurrentDevice now see the presenter's
        // list.
        this.devices = beans;
        adapter.setDevicesWithAddCard(devices);
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        // updateCurrentDevice also updates Information and the love-code button as a side effect,
        // before the scroll starts.
        smoothScroller.setTargetPosition(updateCurrentDevice());
        manager.startSmoothScroll(smoothScroller);
    }

    @Override
    public void onRefreshFailed(int code, String msg) {
        srfMineDeviceRefresh.finishRefresh();
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(msg);
    }

    @Override
    public void showMessage(int code, String msg) {
        // Unlike showError, leaves the waiting dialog open.
        ToastUtil.showLong(msg);
    }

    @Override
    public void showError(int code, String msg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(msg);
    }

    @Override
    public void onUnbound() {
        // Unlike the empty-list path in showDevices, also deletes the saved imei before switching
        // to DeviceListActivity.
        Hawk.delete("imei");
        Information.getInfo().setAdmin(null);
        Information.getInfo().setDevice(null);
        ActivityUtils.startActivity(DeviceListActivity.class);
        ActivityUtils.finishOtherActivities(DeviceListActivity.class);
    }

    @Override
    public void onLoveCodeUploaded() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getString(R.string.mine_love_code_upload_success));
    }

    @Override
    public void bindLoveCode(String loveCode) {
        // Null or empty text is reported as a love-code error and nothing is uploaded; otherwise
        // the code is sent for the device whose imei is saved in Hawk, and onLoveCodeUploaded
        // closes the waiting dialog.
        if (!TextUtils.isEmpty(loveCode)) {
            String imei = Hawk.get("imei");
            WaitingDialog.getInstance().show(requireContext(), getString(R.string.dialog_waiting_refresh_data));
            mPresenter.uploadHealthyCodeRecord(token, imei, loveCode);
        } else {
            ToastUtil.showShort(getString(R.string.mine_love_code_error));
        }
    }

    @Override
    public void showLoveCodeError(int code, String msg) {
        // Code and message from the presenter are ignored; the fixed love-code error text is
        // shown.
        ToastUtil.showShort(getString(R.string.mine_love_code_error));
    }

    @Override
    public void onCardClick(int position, boolean isAddCard) {
        if (isAddCard) {
            // Adding is refused when the current list holds six or more entries; otherwise the
            // camera permission flow opens the scanner.
            if (devices.size() > 5) {
                ToastUtil.showShort(getResources().getString(R.string.activity_device_list_up_to_5_device));
            } else {
                requestCameraPermission();
            }
        } else {
            // Any real device card opens the same info page; position is not used.
            ActivityUtils.startActivity(BabyInformationActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored without a message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 4001 is the request code requestAlbumPermission uses for the gallery pick; the
            // picked image's Uri goes to the presenter for QR decoding.
            case 4001:
                if (data == null) {
                    ToastUtil.showShort(getString(R.string.storage_error_cant_choose_picture));
                    return;
                }
                Uri chosenImageUri = data.getData();
                mPresenter.decodeQrCode(chosenImageUri);
                break;
        }
    }


    public final void requestCameraPermission() {
        // requestEach emits one result per requested permission, here only CAMERA, so the
        // subscriber runs once per call.
        Disposable subscribe = new RxPermissions(this).requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        Intent intent = new Intent(mContext,ScanCodeAddDeviceActivity.class);
                        intent.putExtra("com.fennovel.hddparent.fromMain",true);
                        ActivityUtils.startActivity(intent);
                    } else if (permission.shouldShowRequestPermissionRationale){
                        // Denied but still askable: explain and offer a retry; denied with no
                        // rationale allowed: only a warning is shown.
                        showCameraPermissionDialog();
                    } else {
                        WarningDialog.getInstance()
                                .showWarning(mContext, getResources().getString(R.string.dialog_permission_warning_scan_code_by_use_camera));
                    }
                });
        disposables.add(subscribe);
    }

    public final void showCameraPermissionDialog() {
        PermissionDialog.getInstance()
                .showPermission(mContext,
                        getResources().getString(R.string.dialog_permission_add_device_by_use_camera),
                        (dialog, which) ->
                                dialog.cancel(),
                        (dialog, which) -> {
                            // Retrying calls requestCameraPermission again, adding one more
                            // subscription to disposables.
                            requestCameraPermission();
                            dialog.dismiss();
                        });

    }

    public final void requestUnbind() {
        TipsDialog.getInstance()
                .showTipsWithIcon(mContext,
                        R.drawable.img_dialog_unbind,
                        getResources().getString(R.string.dialog_unbind_title),
                        getResources().getString(R.string.dialog_unbind_content),
                        (dialog, which) -> {
                            dialog.cancel();
                        },
                        (dialog, which) -> {
                            // The imei is read at confirmation time, so the device current when
                            // the user confirms is the one unbound.
                            String imei = Hawk.get("imei");
                            mPresenter.untieDevice(token, imei);
                            dialog.dismiss();
                        });
    }

    public final void requestAlbumPermission() {
        Disposable subscribe = new RxPermissions(this)
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // The pick returns to onActivityResult under request code 4001.
                        startActivityForResult(intent, 4001);
                    } else if (permission.shouldShowRequestPermissionRationale){
                        showAlbumPermissionDialog();
                    } else {
                        WarningDialog.getInstance()
                                .showWarning(requireContext(), getResources().getString(R.string.dialog_permission_warning_read_and_write_album));
                    }
                });
        disposables.add(subscribe);
    }

    public final void showAlbumPermissionDialog() {
        PermissionDialog.getInstance()
                .showPermission(requireContext(),
                        getResources().getString(R.string.dialog_permission_upload_profile_picture_by_use_album),
                        (dialog, which) ->
                                dialog.cancel(),
                        (dialog, which) -> {
                            requestAlbumPermission();
                            dialog.dismiss();
                        });
    }

    public final void showLoveCodeDialog() {
        // Bottom sheet whose album option starts the storage permission flow and closes itself;
        // the cancel option only closes it.
        loveCodeDialog = new BaseDialog.Builder(requireContext())
                .setContentView(R.layout.dialog_choose_love_code)
                .setFullWidth()
                .fromBottom(true)
                .setOnClickListener(R.id.tv_love_code_form_album, (dialog, view) -> {
                    requestAlbumPermission();
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_love_code_cancel, (dialog, view) -> dialog.dismiss())
                .show();
    }

    /**
     * Returns the adapter index of the saved device and makes it current. Example: with three
     * devices (the add card follows them as index 3) and no match, index 2 is used.
     */
    public final int updateCurrentDevice() {
        // Matching uses TextUtils.equals, so a null saved imei matches only a device whose imei is
        // also null.
        String currentDeviceImei = Hawk.get("imei");
        for (int i = 0; i < devices.size(); i++) {
            DeviceBean deviceBean = devices.get(i);
            if (TextUtils.equals(deviceBean.getImei(), currentDeviceImei)) {
                updateDeviceView(deviceBean);
                return i;
            }
        }
        // Saved device not in the list: fall back to the last real one (the add card comes after it)
        updateDeviceView(devices.get(devices.size() - 2));
        return devices.size() - 2;
    }

    public final void updateDeviceView(DeviceBean device) {
        // Besides the love-code button, replaces Information's current device with this one.
        if (device.isSDDevice()) {
            bbvMineSDLoveCode.setVisibility(View.VISIBLE);
        } else {
            bbvMineSDLoveCode.setVisibility(View.GONE);
        }
        Information.getInfo().setDevice(device);
    }

    @Override
    public void onInfoUpdated() {
        // Shows the waiting dialog and re-queries; onInfoCleared re-queries without the dialog.
        WaitingDialog.getInstance().show(mContext, "");
        mPresenter.queryBoundDevices(token);
    }

    @Override
    public void onInfoCleared() {
        mPresenter.queryBoundDevices(token);
    }

    @Override
    public void onBadgeChanged() {
        // Same rule as processLogic: any unaudited count above zero shows the NEW badge.
        if (Information.getInfo().getUnauditedCount() > 0){
            showBadge();
        } else {
            hideBadge();
        }
    }

    public final void hideBadge() {
        if (badge != null) {
            // Dropping the reference lets the next showBadge create a fresh badge.
            badge.hide(false);
            badge = null;
        }
    }

    public final void showBadge() {
        // Offset is the arrow drawable's width plus 16, passed with the dp flag set so QBadgeView
        // treats the sum as dp.
        int rightDrawableWidth = ViewUtil.getDrawableWidth(getResources(), R.drawable.icon_go_right);
        // Creating only when absent means repeated calls never stack a second badge on the button.
        if (badge == null) {
            badge = new QBadgeView(mContext)
                    .bindTarget(bbvMineBoundMember)
                    .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                    .setGravityOffset(rightDrawableWidth + 16, 0, true)
                    .setBadgeText("NEW");
        }
    }

    @Override
    public Context getViewContext() {
        // requireContext() throws if the fragment is not attached, so the presenter may only call
        // this while it is.
        return requireContext();
    }
}
