/*
 * A form for adding a member by name and phone number and linking that member to one or more
 * devices, with remote work delegated to AddMemberPresenter and results returned through the
 * IAddMemberView callbacks. The token and imei read once in initView are reused by every presenter
 * request. The phone-book icon loads a contact list that can fill both fields. The device row
 * first checks the phone on the server and then opens SelectDeviceActivity, whose result fills
 * selectedDevices. Save checks every field and sends the devices' imeis as one comma-joined
 * string, and on success it opens SuccessActivity and closes this screen.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.PhoneNumberDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.BindDeviceBean;
import com.fennovel.hddparent.pages.entity.PhoneBean;
import com.fennovel.hddparent.pages.main.mine.administrator.management.add.device.SelectDeviceActivity;
import com.fennovel.hddparent.pages.main.mine.administrator.management.add.exit.SuccessActivity;
import com.fennovel.hddparent.pages.main.mine.card.phone.PhoneBookActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class AddMemberActivity extends BaseActivity<AddMemberPresenter> implements IAddMemberView {
    @BindView(R.id.edt_add_member_name)
    public AppCompatEditText edtAddMemberName;

    @BindView(R.id.edt_add_member_phone)
    public AppCompatEditText edtAddMemberPhone;

    @BindView(R.id.iv_add_member_phone_book)
    public AppCompatImageView ivAddMemberPhoneBook;

    @BindView(R.id.ll_add_member_name)
    public LinearLayout llAddMemberName;

    @BindView(R.id.tv_add_member_device)
    public AppCompatTextView tvAddMemberDevice;

    @BindView(R.id.fl_add_member_select_device)
    public FrameLayout flAddMemberSelectDevice;

    @BindView(R.id.btn_add_member_save)
    public AppCompatButton btnAddMemberSave;

    /**
     * Contacts from the latest queryWhiteList response; null until the first one arrives and
     * replaced on each later one.
     */
    public List<PhoneBean> phoneList;

    /**
     * Devices chosen in SelectDeviceActivity, starting empty. It is replaced by the returned list,
     * which may be null, and emptied whenever the phone text changes.
     */
    public ArrayList<BindDeviceBean> selectedDevices = new ArrayList<>();

    /**
     * Created on first use in showPhoneBookDialog and reused after that; onDestroy dismisses and
     * drops it.
     */
    public PhoneNumberDialog phoneNumberDialog;

    /**
     * Both values come from Hawk storage in initView and are passed unchanged to the presenter
     * calls.
     */
    public String token;
    public String imei;
    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_add_member;
    }

    @Override
    public void initTitleBar(TitleBar mTitleBar) {
        mTitleBar.setTitle(this.getResources().getString(R.string.activity_add_member_title));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // These are read before setListener needs them, because every click handler passes them to
        // the server.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        edtAddMemberPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the phone, including setText from the phone-book dialog, drops the
                // chosen devices, so devices picked for one number are never saved under another.
                selectedDevices.clear();
                tvAddMemberDevice.setText("");
            }
        });
        this.ivAddMemberPhoneBook.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View view) {
                mPresenter.queryWhiteList(token, imei);
            }
        });

        this.flAddMemberSelectDevice.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View view) {

                Editable editable = edtAddMemberPhone.getText();
                // The number is trimmed here, but the save handler below sends it untrimmed.
                String phone = editable == null ? "" : editable.toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(getResources().getString(R.string.all_no_null_phone_number));
                    return;
                }
                // This waiting dialog stays up until openSelectDevice or showPhoneValidationError
                // dismisses it.
                WaitingDialog.getInstance().show(AddMemberActivity.this, "正在校验手机号....");
                mPresenter.validatePhoneIsParent(token, phone);
            }
        });

        this.btnAddMemberSave.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View view) {

                Editable editableName = edtAddMemberName.getText();
                Editable editablePhone = edtAddMemberPhone.getText();

                // An empty string stands in for a null Editable, so the isEmpty checks below cover
                // both cases.
                String name = editableName == null ? "" : editableName.toString();
                String phoneNum = editablePhone == null ? "" : editablePhone.toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShort(getResources().getString(R.string.all_no_null_name));
                    return;
                }
                if (!RegexUtil.isValidName(name)) {
                    ToastUtil.showShort(getResources().getString(R.string.all_invalid_name));
                    return;
                }
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showShort(getResources().getString(R.string.all_no_null_phone_number));
                    return;
                }
                if (!RegexUtil.isPhoneNumber(phoneNum)) {
                    ToastUtil.showShort(getResources().getString(R.string.all_invalid_phone));
                    return;
                }
                // A null list is possible after onActivityResult returns no extra, so it gets the
                // same message as an empty one.
                if (selectedDevices == null || selectedDevices.size() == 0) {
                    ToastUtil.showShort(getResources().getString(R.string.main_add_member_edt_select_device_hint));
                    return;
                }
                // Each imei is followed by a comma, and the last comma is then removed. For
                // example, devices with imeis A and B build "A,B," and then "A,B". The list is
                // non-empty here, so lastIndexOf never returns -1.
                StringBuilder builder = new StringBuilder();
                for (BindDeviceBean bean : selectedDevices) {
                    builder.append(bean.getImei()).append(",");
                }
                builder.deleteCharAt(builder.lastIndexOf(","));
                WaitingDialog.getInstance().show(AddMemberActivity.this, getResources().getString(R.string.dialog_waiting_add_member));
                mPresenter.batchAddUserDeviceRelation(token, name, phoneNum, builder.toString());
            }
        });

    }

    @Override
    public AddMemberPresenter createPresenter() {
        return new AddMemberPresenter();
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets the presenter tie its requests to this activity's lifecycle through RxLifecycle's
        // bindToLifecycle.
        return this.bindToLifecycle();
    }


    @Override
    public void showWhiteListError(int errorCode, String msg) {
        // No waiting dialog is shown for the contact query, so this handler only shows the toast.
        ToastUtil.showShort(msg);
    }

    @Override
    public void showPhoneValidationError(int errorCode, String msg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(msg);
    }

    @Override
    public void showAddMemberError(int errorCode, String msg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(msg);
    }

    @Override
    public void onPhoneListLoaded(List<PhoneBean> phoneBeanList) {
        // The list is stored before the dialog is shown because showPhoneBookDialog reads the
        // field rather than taking a parameter.
        this.phoneList = phoneBeanList;
        showPhoneBookDialog();
    }

    public final void showPhoneBookDialog() {

        // A null or empty list shows a tips dialog instead. Its negative button cancels, and its
        // positive button opens PhoneBookActivity.
        if (this.phoneList == null || this.phoneList.size() <= 0) {

            TipsDialog.getInstance().showTips(this, getResources().getString(R.string.dialog_add_contact_title),
                    getResources().getString(R.string.dialog_add_contact_content),
                    (dialog, which) -> dialog.cancel(), (dialog, which) -> {
                        ActivityUtils.startActivity(PhoneBookActivity.class);
                        dialog.dismiss();
                    });

            return;
        }
        if (this.phoneNumberDialog == null) {
            this.phoneNumberDialog = new PhoneNumberDialog(this, getResources().getString(R.string.dialog_phone_book));
        }

        this.phoneNumberDialog.setList(this.phoneList);

        // The listener is set again on each call. A contact whose phone is null or shorter than 11
        // characters is rejected. Otherwise both fields are filled, and the phone text watcher
        // then clears any chosen devices.
        this.phoneNumberDialog.setOnPhoneItemClickListener((position, bean) -> {

            if(bean.getPhone()==null||bean.getPhone().length()<11){
                ToastUtil.showShort(getResources().getString(R.string.all_invalid_phone));
                return;
            }
            edtAddMemberName.setText(bean.getName());
            edtAddMemberPhone.setText(bean.getPhone());
        });

        this.phoneNumberDialog.show();

    }


    @Override
    public void openSelectDevice(String phone) {

        // Dismisses the waiting dialog shown by the device-row click now that validation has
        // succeeded.
        WaitingDialog.getInstance().dismiss();
        Intent intent = new Intent(this, SelectDeviceActivity.class);
        intent.putExtra("com.fennovel.hddparent.phone", phone);
        // Sends the current selection along with the phone to the selection screen. Request code 1
        // must match the check in onActivityResult.
        intent.putParcelableArrayListExtra("com.fennovel.hddparent.selectDevice", selectedDevices);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onAddMemberSuccess() {
        WaitingDialog.getInstance().dismiss();
        ActivityUtils.startActivity(SuccessActivity.class);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current selection and label as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {

            if (data != null) {
                // The returned list replaces the old one whole, and unbindSize defaults to 0 when
                // absent. For example, 3 devices with an unbindSize of 1 become the format
                // arguments (3, 1).
                selectedDevices = data.getParcelableArrayListExtra("com.fennovel.hddparent.selectDevice");
                int unbindSize = data.getIntExtra("com.fennovel.hddparent.unbindSize", 0);
                if (selectedDevices != null && !selectedDevices.isEmpty()) {

                    this.tvAddMemberDevice.setText(this.getResources().getString(R.string.activity_add_member_choose_device, selectedDevices.size(), unbindSize));
                } else {
                    tvAddMemberDevice.setText("");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the contact dialog from outliving the activity. The shared
        // WaitingDialog is also dismissed because a request may still be pending.
        if (this.phoneNumberDialog != null) {
            this.phoneNumberDialog.dismiss();
            this.phoneNumberDialog = null;
        }
        WaitingDialog.getInstance().dismiss();
    }
}
