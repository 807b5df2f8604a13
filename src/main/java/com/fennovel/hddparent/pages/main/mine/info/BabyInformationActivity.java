/*
 * Shows a child's profile (photo, names, gender, phone, school, class) for the imei stored in Hawk
 * and lets the parent edit parts of it. initView reads token and imei and starts loading. The
 * presenter answers through the show and on callbacks, and most of them dismiss the shared
 * WaitingDialog. Nickname and phone are edited in separate screens that report back through
 * onActivityResult. Gender and class go through dialogs and presenter calls. The photo goes
 * through a permission check, album or camera, crop and upload, and ends in a reload.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.dialog.ClassChangeDialog;
import com.fennovel.hddparent.pages.dialog.GenderChooseDialog;
import com.fennovel.hddparent.pages.dialog.PermissionDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.dialog.WarningDialog;
import com.fennovel.hddparent.pages.entity.BabyInfoBean;
import com.fennovel.hddparent.pages.entity.GradeBean;
import com.fennovel.hddparent.tools.helper.ProfilePictureHelper;
import com.fennovel.hddparent.tools.observer.info.InfoObservable;
import com.fennovel.hddparent.tools.utils.FileUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.BarButtonView;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 宝贝信息界面
 */
public class BabyInformationActivity extends BaseActivity<BabyInformationPresenter> implements IBabyInformationView, GenderChooseDialog.IOnGenderItemClickListener {

    @BindView(R.id.civ_mine_baby_information_profile_picture)
    public CircleImageView civMineBabyInformationProfilePicture;

    @BindView(R.id.iv_mine_baby_information_next)
    public AppCompatImageView ivMineBabyInformationNext;

    @BindView(R.id.fl_mine_baby_information_profile_picture)
    public FrameLayout flMineBabyInformationProfilePicture;

    @BindView(R.id.rl_mine_baby_information_profile_picture)
    public RelativeLayout rlMineBabyInformationProfilePicture;

    @BindView(R.id.bbv_mine_baby_information_name)
    public BarButtonView bbvMineBabyInformationName;

    @BindView(R.id.bbv_mine_baby_information_nickname)
    public BarButtonView bbvMineBabyInformationNickname;

    @BindView(R.id.bbv_mine_baby_information_gender)
    public BarButtonView bbvMineBabyInformationGender;

    @BindView(R.id.bbv_mine_baby_information_phone_number)
    public BarButtonView bbvMineBabyInformationPhoneNumber;

    @BindView(R.id.bbv_mine_baby_information_school)
    public BarButtonView bbvMineBabyInformationSchool;

    @BindView(R.id.bbv_mine_baby_information_class)
    public BarButtonView bbvMineBabyInformationClass;

    @BindView(R.id.ll_mine_baby_information_msg)
    public LinearLayout llMineBabyInformationMsg;

    @BindView(R.id.fl_mine_baby_information_phone)
    public FrameLayout flMineBabyInformationPhone;

    @BindView(R.id.ll_mine_baby_information_school)
    public LinearLayout llMineBabyInformationSchool;

    /**
     * Read from Hawk in initView and sent with every presenter request.
     */
    public String token;
    public String imei;
    /**
     * Cached from the last loaded profile or edit result, and passed to the nickname, phone and
     * gender editors.
     */
    public String phoneNumber;
    public String nickName;
    public String sex;

    /**
     * Created in initView and used in onActivityResult for the source and crop uris and to start
     * cropping.
     */
    public ProfilePictureHelper profilePictureHelper;
    /**
     * The bottom photo-source sheet, kept so onDestroy can dismiss it.
     */
    public BaseDialog dialog;

    /**
     * Collects the permission-request subscriptions, which onDestroy clears.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_baby_information;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.activity_baby_information_title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        bbvMineBabyInformationNickname.getEndTextView().setMaxEms(10);
        profilePictureHelper = new ProfilePictureHelper(this);

        // Must come after the token and imei reads above, since the request sends them.
        loadBabyInformation();
    }

    /**
     * 加载宝贝信息
     */
    public final void loadBabyInformation() {
        // The dialog stays up until showBabyInfo or showBabyInfoError dismisses it.
        WaitingDialog.getInstance().show(this,getResources().getString(R.string.dialog_waiting_loading_baby_information));
        mPresenter.loadBabyInfo(token, imei);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // RxLifecycle's bindToLifecycle ends the presenter's streams at the lifecycle event
        // opposite to the one in which they were subscribed.
        return bindToLifecycle();
    }

    @Override
    public void showBabyInfo(BabyInfoBean babyInfoBean) {
        WaitingDialog.getInstance().dismiss();

        // A null profile disables the photo, nickname and gender rows and leaves the old texts. A
        // loaded one re-enables them, fills every row and notifies InfoObservable.
        if (babyInfoBean == null) {
            ToastUtil.showShort(getResources().getString(R.string.activity_baby_information_null_information));
            setItemsClickable(false);
        } else {
            setItemsClickable(true);
            fillBabyInfo(babyInfoBean);
            InfoObservable.get().notifyInfoCleared();
        }
    }

    @Override
    public void showBabyInfoError(int code, String msg) {
        // Clickability is left as it was.
        ToastUtil.showShort(msg);
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public void showGradeList(List<GradeBean> gradeBeans) {
        WaitingDialog.getInstance().dismiss();

        showClassChangeDialog(gradeBeans);
    }

    @Override
    public void showGradeListError(int code, String msg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(msg);
    }

    @Override
    public void onClassUpdated(String className) {
        WaitingDialog.getInstance().dismiss();
        bbvMineBabyInformationClass.setEndText(className);
        // Only the class row is updated locally; no full reload follows.
        InfoObservable.get().notifyInfoCleared();
        ToastUtil.showShort(getString(R.string.activity_baby_info_modify_success));
    }

    @Override
    public void showClassUpdateError(int code, String msg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(msg);
    }

    @Override
    public void showGenderUpdateError(int code, String msg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_information_modify_failed) + msg);
    }

    @Override
    public void onGenderUpdated(String sex) {
        // Stored so the next gender chooser receives the value just saved.
        this.sex = sex;

        bbvMineBabyInformationGender.setEndText(sex);

        WaitingDialog.getInstance().dismiss();

        ToastUtil.showShort(getResources().getString(R.string.activity_baby_information_modify_success));
    }

    @Override
    public void showPhotoUploadError(int code, String msg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_information_upload_failed) + msg);
    }

    @Override
    public void onPhotoUploaded() {
        // The waiting dialog is not dismissed here. It changes its text and stays up through the
        // reload, which showBabyInfo or showBabyInfoError then closes.
        WaitingDialog.getInstance().setMessage(getResources().getString(R.string.dialog_waiting_upload_success));
        mPresenter.loadBabyInfo(token, imei);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        setOnClick(rlMineBabyInformationProfilePicture, view -> showProfilePictureDialog());
        // Request codes 1 and 2 tag the nickname and phone editors and are matched in
        // onActivityResult. For example, a saved nickname returns RESULT_OK with the name extra,
        // and case 1 updates the row.
        setOnClick(bbvMineBabyInformationNickname, view -> {
            Intent intent = new Intent(this, BabyNameActivity.class);
            intent.putExtra("com.fennovel.hddparent.name", nickName);
            startActivityForResult(intent, 1);
        });
        setOnClick(bbvMineBabyInformationGender, view -> showGenderDialog());
        setOnClick(bbvMineBabyInformationPhoneNumber, view -> {
            Intent intent = new Intent(this, BabyPhoneNumberActivity.class);
            intent.putExtra("com.fennovel.hddparent.phone", phoneNumber);
            startActivityForResult(intent, 2);
        });

        // A class change first fetches the grade list; showGradeList then opens the chooser with
        // it.
        setOnClick(bbvMineBabyInformationClass, view -> {
            WaitingDialog.getInstance().show(this, getString(R.string.all_loading_data_wait));

            mPresenter.loadGradeList(token, imei);
        });
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public BabyInformationPresenter createPresenter() {
        return new BabyInformationPresenter();
    }

    public final void showGenderDialog() {
        // Passes the cached sex, and this activity as the listener, so onGenderClick receives the
        // choice.
        GenderChooseDialog.get().showGenderChooser(BabyInformationActivity.this, sex, this);
    }

    /**
     * Also refreshes the cached nickName, sex and phoneNumber that the editors start from.
     */
    public void fillBabyInfo(BabyInfoBean infoBean) {
        nickName = infoBean.getNickName();
        sex = infoBean.getSex();
        phoneNumber = infoBean.getSim();
        String photoAddr = infoBean.getPhotoAddr();
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.icon_profile_picture_list);

        // An empty photo address loads the default picture directly. Otherwise the parsed uri is
        // loaded, with the placeholder shown meanwhile and the default picture on failure.
        Glide.with(this)
                .asBitmap()
                .apply(requestOptions)
                .load(TextUtils.isEmpty(photoAddr) ? R.drawable.icon_profile_picture_list : Uri.parse(photoAddr))
                .into(civMineBabyInformationProfilePicture);

        //显示个人信息
        bbvMineBabyInformationName.setEndText(infoBean.getStudentName());
        // An empty nickname or phone shows the unset hint instead; the other rows show the bean's
        // values as received.
        bbvMineBabyInformationNickname.setEndText(TextUtils.isEmpty(nickName) ? getResources().getString(R.string.all_unset_hint_text) : nickName);
        bbvMineBabyInformationGender.setEndText(infoBean.getSex());
        bbvMineBabyInformationPhoneNumber.setEndText(TextUtils.isEmpty(phoneNumber) ? getResources().getString(R.string.all_unset_hint_text) : phoneNumber);
        bbvMineBabyInformationSchool.setEndText(infoBean.getSchoolName());
        bbvMineBabyInformationClass.setEndText(infoBean.getClassName());
    }

    public void showClassChangeDialog(List<GradeBean> gradeBeans){
        ClassChangeDialog.get().show(this, gradeBeans, (gradeId, classId, selectedClass) -> {
            // Both ids must be non-empty before the update is sent. For example, a grade picked
            // with an empty class id gives a toast and no request.
            if (!TextUtils.isEmpty(gradeId) && !TextUtils.isEmpty(classId)) {
                WaitingDialog.getInstance().show(this, getString(R.string.activity_baby_information_change_ing));

                mPresenter.updateClass(token, imei, gradeId, classId, selectedClass);
            } else {
                ToastUtil.showShort(getString(R.string.error_empty_grade_or_class_id));
            }
        });

    }

    @Override
    public void onGenderClick(BaseDialog dialog, String selectedGender) {
        // The chooser closes right after the request starts; the outcome arrives in
        // onGenderUpdated or showGenderUpdateError.
        WaitingDialog.getInstance().show(BabyInformationActivity.this,getResources().getString(R.string.dialog_waiting_refresh_data));
        mPresenter.updateGender(token, imei, selectedGender);

        dialog.dismiss();
    }

    /**
     * 显示头像对话框
     */
    public final void showProfilePictureDialog() {
        // The album and camera choices each start their permission request and close the sheet.
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_profile_picture)
                .setFullWidth()
                .fromBottom(true)
                .setOnClickListener(R.id.tv_profile_picture_form_album, (dialog, which) -> {
                    requestAlbumPermission();
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_profile_picture_take_photo, (dialog, which) -> {
                    requestCameraPermission();
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_profile_picture_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * 显示相机使用权限申请对话框
     */
    public final void showCameraPermissionDialog() {
        // The negative button cancels the dialog and ends the flow; the positive one requests the
        // permissions again.
        PermissionDialog.getInstance().showPermission(this, getResources().getString(R.string.dialog_permission_upload_profile_picture_by_use_camera_and_read_and_write), (dialog, which) -> dialog.cancel(), (dialog, which) -> {
            requestCameraPermission();
            dialog.dismiss();
        });
    }

    /**
     * 显示相册使用权限申请对话框
     */
    public final void showAlbumPermissionDialog() {
        PermissionDialog.getInstance().showPermission(this, getResources().getString(R.string.dialog_permission_upload_profile_picture_by_use_album), (dialog, which) -> dialog.cancel(), (dialog, which) -> {
            requestAlbumPermission();
            dialog.dismiss();
        });
    }

    /**
     * 请求相册权限
     */
    public final void requestAlbumPermission() {
        RxPermissions rxPermissions = new RxPermissions(BabyInformationActivity.this);
        // requestEachCombined emits one combined result, granted only when both permissions are.
        // Otherwise the rationale flag chooses between explaining and asking again, or a warning
        // when the system will no longer show the prompt.
        Disposable disposable = rxPermissions
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        profilePictureHelper.openAlbum();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        showAlbumPermissionDialog();
                    } else {
                        WarningDialog.getInstance().showWarning(BabyInformationActivity.this, getResources().getString(R.string.dialog_permission_warning_read_and_write_album));
                    }
                });

        disposables.add(disposable);
    }

    /**
     * 请求相机权限
     */
    public final void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(BabyInformationActivity.this);
        // The same flow with the camera added; all three permissions must be granted before the
        // camera opens.
        Disposable disposable = rxPermissions
                .requestEachCombined(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        profilePictureHelper.openCamera();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        showCameraPermissionDialog();
                    } else {
                        WarningDialog.getInstance().showWarning(BabyInformationActivity.this, getResources().getString(R.string.dialog_permission_warning_read_and_write_and_camera));
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                if (data != null) {
                    // Each editor returns the new value under the same extra key it was given.
                    nickName = data.getStringExtra("com.fennovel.hddparent.name");
                    bbvMineBabyInformationNickname.setEndText(nickName);
                }
                break;

            case 2:
                if (data != null) {
                    phoneNumber = data.getStringExtra("com.fennovel.hddparent.phone");
                    bbvMineBabyInformationPhoneNumber.setEndText(phoneNumber);
                }
                break;

            // 启动系统相机成功之后
            case 4002:
                // Crops the helper's stored source uri; the camera result's intent is not read.
                Uri uri = profilePictureHelper.getSourceUri();
                profilePictureHelper.startCrop(uri);
                break;

            // 获取处理后的图片并上传
            case 4003:
                // Reuses the uri variable declared in case 4002, which is in scope for the whole
                // switch block.
                uri = profilePictureHelper.getCropUri();

                String fileName = FileUtil.getFileName(BabyInformationActivity.this, uri);
                byte[] imageBytes = FileUtil.readUriBytes(BabyInformationActivity.this, uri);

                // A missing name falls back to a fixed file name, but unreadable bytes stop the
                // upload with a toast. The upload result arrives in onPhotoUploaded or
                // showPhotoUploadError.
                if(TextUtils.isEmpty(fileName)) fileName = "profile_picture.jpg";
                if (imageBytes == null) {
                    ToastUtil.showShort(getString(R.string.activity_baby_information_not_pic));
                } else {
                    WaitingDialog.getInstance().show(BabyInformationActivity.this,getResources().getString(R.string.dialog_waiting_update_profile_picture));
                    mPresenter.uploadPhoto(token, imei, fileName, imageBytes);
                }

                break;

            // 相册选取成功之后
            case 4001:
                // Without an intent there is no picked image uri, so nothing is cropped.
                if (data == null) {
                    return;
                }

                profilePictureHelper.startCrop(data.getData());
                break;

            default:
                break;
        }
    }

    /**
     * Only the photo, nickname and gender rows are toggled; the phone and class rows keep their
     * click state.
     */
    public final void setItemsClickable(boolean clickable) {
        rlMineBabyInformationProfilePicture.setClickable(clickable);
        bbvMineBabyInformationNickname.setClickable(clickable);
        bbvMineBabyInformationGender.setClickable(clickable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // clear disposes the pending permission subscriptions and leaves the container usable.
        disposables.clear();

        // Dismisses the shared dialog instances this screen may have opened.
        PermissionDialog.getInstance().dismiss();
        WarningDialog.getInstance().dismiss();
        GenderChooseDialog.get().dismiss();

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
