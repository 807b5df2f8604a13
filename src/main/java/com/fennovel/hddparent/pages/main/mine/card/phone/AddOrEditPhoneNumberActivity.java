/*
 * Screen for adding one family phone entry (a relationship label plus a number), or for editing or
 * deleting an existing entry, and then sending the whole list to the server through
 * AddOrEditPhoneNumberPresenter. processLogic reads the mode, slot count, list and index from the
 * launching Intent. The label comes from RelationshipChooseActivity under request code 1. The
 * number is typed, or picked from contacts under request code 2 once READ_CONTACTS is granted.
 * Both save and the title bar's right button show a waiting dialog and call the presenter; its
 * success or error callback closes that dialog, and success finishes the screen.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.PermissionDialog;
import com.fennovel.hddparent.pages.dialog.PhoneChooseDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.dialog.WarningDialog;
import com.fennovel.hddparent.pages.entity.PhoneBean;
import com.fennovel.hddparent.pages.main.mine.card.phone.relationship.RelationshipChooseActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 添加或编辑亲情电话页
 */
public class AddOrEditPhoneNumberActivity extends BaseActivity<AddOrEditPhoneNumberPresenter> implements IAddOrEditPhoneNumberView {

    @BindView(R.id.tv_add_phone_number_name)
    public AppCompatTextView tvAddPhoneNumberName;
    @BindView(R.id.ll_add_phone_number_name)
    public LinearLayout llAddPhoneNumberName;
    @BindView(R.id.edt_add_phone_number_number)
    public AppCompatEditText edtAddPhoneNumberNumber;
    @BindView(R.id.iv_add_phone_number_contact)
    public AppCompatImageView ivAddPhoneNumberContact;
    @BindView(R.id.ll_add_phone_number_layout)
    public LinearLayout llAddPhoneNumberLayout;
    @BindView(R.id.btn_add_phone_number_save)
    public AppCompatButton btnAddPhoneNumberSave;

    /**
     * 是否为添加电话号码,如果是的话,顶部只显示"添加电话号码",而不显示"编辑电话号码"
     * 如果是编辑,则获取页面所需要展现的数据及对应的在亲情号码集合中的Index
     */
    public boolean isAdd = true;

    /**
     * 亲情号码集合
     */
    public List<PhoneBean> phoneBeans;

    /**
     * Index of the edited entry in phoneBeans, read from the Intent only in edit mode and
     * otherwise left at 0. Both save and delete check it against the list size before using it.
     */
    public int position = 0;

    /**
     * Current relationship label, set from the edited entry or from the picker result and passed
     * back to the picker. save reads the label from the text view, not from this field.
     */
    public String name;

    /**
     * Number of slots the list is sent as. The presenter pads the list to this many entries and
     * rejects a longer list with code -1.
     */
    public int phoneSize = 0;
    /**
     * Passed unchanged to the presenter as the request's instructionId.
     */
    public String instructionId;

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_add_phone_number;
    }

    /**
     * Session token and device imei, read from Hawk storage in initView and sent with every save
     * or delete request.
     */
    public String token;
    public String imei;

    /**
     * The right title text is made visible and styled in both modes, but processLogic sets its
     * text to delete only in edit mode. Tapping it reaches onClickRightCtv.
     */
    @Override
    public void initTitleBar(TitleBar mTitleBar) {
        mTitleBar.getRightCtv().setVisibility(View.VISIBLE);
        mTitleBar.getRightCtv().setTextSize(14);
        mTitleBar.getRightCtv().setTextColor(ContextCompat.getColor(this, R.color.text_general_dangerous_color));
    }

    @Override
    public AddOrEditPhoneNumberPresenter createPresenter() {
        return new AddOrEditPhoneNumberPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    /**
     * In edit mode the entry at position fills the name and number fields. An index past the list
     * end shows a toast and leaves both fields empty, and a null or empty list skips the filling
     * without a message.
     */
    @Override
    public void processLogic(Bundle savedInstanceState) {
        Intent intent = getIntent();
        isAdd = intent.getBooleanExtra("com.fennovel.hddparent.isAdd", true);
        instructionId = intent.getStringExtra("com.fennovel.hddparent.instructionId");
        phoneBeans = intent.getParcelableArrayListExtra("com.fennovel.hddparent.phoneBeanList");
        phoneSize = intent.getIntExtra("com.fennovel.hddparent.phoneSize", 0);
        if (!isAdd) {
            mTitleBar.setTitle(R.string.activity_edit_phone_title);
            mTitleBar.getRightCtv().setText(R.string.delete);
            position = intent.getIntExtra("com.fennovel.hddparent.position", 0);
            if (phoneBeans != null && phoneBeans.size() > 0) {
                if (position < phoneBeans.size()) {
                    name = phoneBeans.get(position).getName();
                    tvAddPhoneNumberName.setText(name);
                    edtAddPhoneNumberNumber.setText(phoneBeans.get(position).getPhone());
                    // Moves the cursor to the end of the filled number so that typing appends to
                    // it.
                    edtAddPhoneNumberNumber.setSelection(edtAddPhoneNumberNumber.length());
                } else {
                    ToastUtil.showShort(getResources().getString(R.string.activity_add_or_edit_phone_index_out_of_bounds));
                }
            }
        } else {
            mTitleBar.setTitle(R.string.activity_add_phone_title);
        }
    }

    @Override
    public void setListener() {
        // Opens the relationship picker with request code 1 and passes the current label, or an
        // empty string, in the name extra. The result comes back in onActivityResult.
        setOnClick(llAddPhoneNumberName, v -> {
            Intent chooseRelationshipIntent = new Intent(AddOrEditPhoneNumberActivity.this, RelationshipChooseActivity.class);
            chooseRelationshipIntent.putExtra("com.fennovel.hddparent.name", TextUtils.isEmpty(name) ? "" : name);
            startActivityForResult(chooseRelationshipIntent, 1);
        });

        // NonFastClickListener sends taps to onSafeClick. Tapping the contact icon starts the
        // permission check, and the contact picker opens only after a grant.
        ivAddPhoneNumberContact.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                requestPermission();
            }
        });

        btnAddPhoneNumberSave.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                save();
            }
        });
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    /**
     * Holds the permission subscriptions so that onDestroy can clear them when the activity goes
     * away.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * requestEach emits one result for READ_CONTACTS. A grant opens the contact picker. A denial
     * with rationale allowed shows the explaining dialog, whose confirm button calls this method
     * again. A denial without rationale shows a warning dialog instead.
     */
    public final void requestPermission() {
        Disposable disposable = new RxPermissions(this).requestEach(Manifest.permission.READ_CONTACTS).subscribe(permission -> {
            if (!permission.granted) {
                if (permission.shouldShowRequestPermissionRationale) {
                    showContactPermissionDialog();
                } else {
                    WarningDialog.getInstance().showWarning(AddOrEditPhoneNumberActivity.this, AddOrEditPhoneNumberActivity.this.getResources().getString(R.string.dialog_permission_warning_read_contact));
                }
            } else {
                pickContact();
            }
        });
        disposables.add(disposable);
    }

    /**
     * Cancel only closes the dialog; confirm requests the permission again and then dismisses the
     * dialog.
     */
    public final void showContactPermissionDialog() {
        PermissionDialog.getInstance().showPermission(this, AddOrEditPhoneNumberActivity.this.getResources().getString(R.string.dialog_permission_app_read_contacts), (dialog, which) -> dialog.cancel(), (dialog, which) -> {
            requestPermission();
            dialog.dismiss();
        });
    }


    /**
     * Request code 1 returns the chosen relationship in the relationship extra, and code 2 returns
     * the picked contact's URI. Results other than RESULT_OK, or results with null data, are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    name = data.getStringExtra("com.fennovel.hddparent.relationship");
                    tvAddPhoneNumberName.setText(name);
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    // A single number is cleaned and filled in at once. Several numbers go to
                    // PhoneChooseDialog, whose callback applies the same cleaning.
                    List<String> phoneNumbers = getPhoneNumbers(data.getData());
                    if (phoneNumbers.isEmpty()) {
                        ToastUtil.showShort("该联系人号码为空!");
                    } else if (phoneNumbers.size() == 1) {
                        String phoneNumber = phoneNumbers.get(0);
                        // Spaces and hyphens are removed. If a plus sign appears anywhere, the
                        // first three characters are dropped: "+86 138-0000-0000" becomes
                        // "+8613800000000" and then "13800000000".
                        phoneNumber = phoneNumber.replaceAll(" ", "").replaceAll("-", "");
                        if (phoneNumber.contains("+")) {
                            phoneNumber = phoneNumber.substring(3, phoneNumber.length());
                        }
                        // An empty result is still written to the field after the toast, which
                        // clears any number typed before.
                        if (TextUtils.isEmpty(phoneNumber)) {
                            ToastUtil.showShort("该联系人号码为空!");
                        }
                        edtAddPhoneNumberNumber.setText(phoneNumber);
                        edtAddPhoneNumberNumber.setSelection(edtAddPhoneNumberNumber.length());
                    } else {
                        PhoneChooseDialog.getInstance()
                                .showPhoneChooser(this, phoneNumbers, phoneNumber -> {
                                    String number = phoneNumber.replaceAll(" ", "").replaceAll("-", "");
                                    if (number.contains("+")) {
                                        number = number.substring(3, number.length());
                                    }
                                    edtAddPhoneNumberNumber.setText(number);
                                    edtAddPhoneNumberNumber.setSelection(edtAddPhoneNumberNumber.length());
                                });
                    }

                }
            }
        }
    }

    /**
     * Opens the system contact picker; the chosen contact's URI comes back under request code 2.
     */
    public final void pickContact() {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(pickContactIntent, 2);
    }

    /**
     * Reads _ID and HAS_PHONE_NUMBER from the first row of uri, then queries the phone rows whose
     * CONTACT_ID equals that id and collects each non-empty number once. Duplicates are matched on
     * the raw string, so "138 0000" and "1380000" are both kept. The break ends the loop after its
     * first pass. A null or empty cursor, or a contact with no numbers, gives an empty list.
     */
    public final List<String> getPhoneNumbers(Uri uri) {
        List<String> listNum = new ArrayList<>();
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToFirst()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                //是否包含有电话号码信息
                if (Integer.parseInt(hasPhone) > 0) {
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                    if (phones != null) {
                        while (phones.moveToNext()) {
                            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            int phoneType = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                            Log.d("TAG", "getPhoneContacts: " + phoneNumber + "type: " + phoneType);
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                if (!listNum.contains(phoneNumber)) {
                                    listNum.add(phoneNumber);
                                }
                            }
                        }
                        phones.close();
                    }

                }
                break;
            }
            cursor.close();
        }
        return listNum;
    }

    /**
     * Asks for confirmation first. On confirm, the entry at position is replaced inside phoneBeans
     * itself by an empty PhoneBean instead of being removed. The slot count stays the same and the
     * presenter sends that slot as an empty name and number. The activity's list keeps the blank
     * entry whatever the request result.
     */
    @Override
    public void onClickRightCtv() {
        super.onClickRightCtv();
        TipsDialog.getInstance().showTipsWithIcon(this, R.drawable.img_dialog_deleted, getResources().getString(R.string.dialog_deleted_phone_number_title), getResources().getString(R.string.dialog_deleted_phone_number_content), (dialog, which) -> dialog.cancel(), (dialog, which) -> {
            PhoneBean phoneBean = new PhoneBean();
            if (position < phoneBeans.size()) {
                phoneBeans.set(position, phoneBean);
                WaitingDialog.getInstance().show(AddOrEditPhoneNumberActivity.this, AddOrEditPhoneNumberActivity.this.getResources().getString(R.string.dialog_deleted_deleting));
                mPresenter.sendDeletePhoneList(token, imei, phoneSize, phoneBeans, instructionId);
                dialog.dismiss();
            } else {
                ToastUtil.showShort(getResources().getString(R.string.activity_add_or_edit_phone_index_out_of_bounds));
            }
        });
    }

    /**
     * Checks that the label is present and passes RegexUtil.isValidName. Checks that the number is
     * present and has at most 11 characters, so "138000000001" with 12 is rejected. Each failed
     * input check shows a toast and returns before the waiting dialog appears. The edit-mode index
     * check runs after the dialog is shown.
     */
    public final void save() {
        CharSequence name = tvAddPhoneNumberName.getText();
        CharSequence number = edtAddPhoneNumberNumber.getText();

        //判空
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this.getResources().getString(R.string.all_no_null_name));
            return;
        }
        if (!RegexUtil.isValidName(name)) {
            ToastUtil.showShort(this.getResources().getString(R.string.all_invalid_name));
            return;
        }
        if (number == null || TextUtils.isEmpty(number)) {
            ToastUtil.showShort(this.getResources().getString(R.string.all_no_null_phone));
            return;
        }

        //限制11位
        if (number.length() > 11) {
            ToastUtil.showShort(this.getString(R.string.all_invalid_phone_number));
            return;
        }

        WaitingDialog.getInstance().show(this, getResources().getString(R.string.activity_add_or_edit_phone_saving_phone));
        // Working on a copy leaves phoneBeans unchanged. In add mode the appended entry can make
        // the copy longer than phoneSize, and the presenter then rejects it with code -1.
        List<PhoneBean> newPhoneBeans = new ArrayList<>(phoneBeans);
        if (isAdd) {
            PhoneBean phoneBean = new PhoneBean();
            phoneBean.setName(name.toString());
            phoneBean.setPhone(number.toString());
            newPhoneBeans.add(phoneBean);
        } else {
            PhoneBean phoneBean = new PhoneBean();
            phoneBean.setName(name.toString());
            phoneBean.setPhone(number.toString());
            if (position < newPhoneBeans.size()) {
                newPhoneBeans.set(position, phoneBean);
            } else {
                ToastUtil.showShort(getResources().getString(R.string.activity_add_or_edit_phone_index_out_of_bounds));
                return;
            }
        }
        mPresenter.sendSavePhoneList(token, imei, phoneSize, newPhoneBeans, instructionId);

    }


    /**
     * Clears the permission subscriptions and dismisses each shared dialog helper this screen may
     * have opened, so none stays on screen after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        WaitingDialog.getInstance().dismiss();
        PermissionDialog.getInstance().dismiss();
        WarningDialog.getInstance().dismiss();
        TipsDialog.getInstance().dismiss();
    }

    /**
     * Code -1 comes from the presenter's own check that the list is longer than phoneSize. Its
     * empty message is replaced with a resource string before it is formatted into the failure
     * text.
     */
    @Override
    public void onSaveError(int code, String msg) {
        if (code == -1) {
            msg = getResources().getString(R.string.activity_add_or_edit_phone_list_size_was_zero);
        }
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getString(R.string.dialog_waiting_setting_Failed, msg));
    }

    @Override
    public void onSaveSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_add_or_edit_phone_setting_success));
        finish();
    }

    /**
     * Shows the message as given; for the presenter's code -1 this is an empty string.
     */
    @Override
    public void onDeleteError(int code, String msg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(msg);
    }

    @Override
    public void onDeleteSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_phone_book_deleted_success));
        finish();
    }

    /**
     * Lets the presenter compose its requests with RxLifecycle's bindToLifecycle, so they are
     * disposed together with this activity.
     */
    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

}
