/*
 * Edits the family-number list for the device named by the stored IMEI. On each start it shows a
 * loading layout and asks the presenter for the list, which arrives in onFamilyNumbers with an
 * instruction ID kept for saving. Tapping a row's phone-book button loads the device's white list
 * and opens a picker that writes the chosen name and number into that row. Save checks every row
 * and sends the adapter data with the stored ID, and a successful update reloads the list. Each
 * failure arrives in its own callback, which dismisses the waiting dialog and shows a toast.
 */
package com.fennovel.hddparent.pages.main.mine.card.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.FamilyNumberRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.dialog.PhoneNumberDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.PhoneBean;
import com.fennovel.hddparent.pages.main.mine.card.phone.PhoneBookActivity;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Collection;
import java.util.List;

public class FamilyNumberActivity extends BaseActivity<FamilyNumberPresenter> implements IFamilyNumberView {
    public FamilyNumberRecyclerAdapter adapter;

    /**
     * 白名单
     */
    public List<PhoneBean> phoneBeans;
    public String imei;
    public String token;
    /**
     * 指令ID
     */
    public int instructionId;

    @BindView(R.id.rv_family_phone_list)
    public RecyclerView rvFamilyPhoneList;
    @BindView(R.id.btn_family_number_save)
    public AppCompatButton btnFamilyNumberSave;

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_family_number;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.adapter_student_card_setting_family_number);
    }

    @Override
    public FamilyNumberPresenter createPresenter() {
        return new FamilyNumberPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        adapter = new FamilyNumberRecyclerAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        LinearLayoutDecoration itemDecoration = new LinearLayoutDecoration(this,
                16, 0, 16, 12);
        itemDecoration.setFirst(8);
        rvFamilyPhoneList.setLayoutManager(layoutManager);
        rvFamilyPhoneList.setAdapter(adapter);
        rvFamilyPhoneList.addItemDecoration(itemDecoration);
    }

    @Override
    public void setListener() {
        // position is the tapped row; the presenter carries it through to onWhiteListLoaded so the
        // picked contact lands in that row.
        adapter.setOnPhoneBookClickListener(position -> {
            WaitingDialog.getInstance().show(FamilyNumberActivity.this, getResources().getString(R.string.view_loading_callback_tv_message_text));
            mPresenter.loadWhiteList(token, imei, position);
        });

        setOnClick(btnFamilyNumberSave, v -> save());
    }

    //保存
    public final void save() {
        List<PhoneBean> data = adapter.getData();
        // An empty list is rejected before any row is checked.
        if (data.size() == 0) {
            ToastUtil.showShort(getResources().getString(R.string.activity_family_number_empty_list));
            return;
        }
        // Row rules: name and phone both empty is allowed; a phone without a name fails; a name
        // must pass isValidRelationship and then needs a phone. The first failing row stops the
        // save with a toast, e.g. rows ("", "") and ("Dad", "") fail on the second with the
        // empty-phone message.
        for (PhoneBean phoneBean : data) {
            if (TextUtils.isEmpty(phoneBean.getName())) {
                if (!TextUtils.isEmpty(phoneBean.getPhone())) {
                    ToastUtil.showShort(getResources().getString(R.string.all_no_null_relationship));
                    return;
                }
            } else {
                if (!RegexUtil.isValidRelationship(phoneBean.getName())) {
                    ToastUtil.showShort(getResources().getString(R.string.all_invalid_relationship));
                    return;
                }

                if (TextUtils.isEmpty(phoneBean.getPhone())) {
                    ToastUtil.showShort(getResources().getString(R.string.all_no_null_phone));
                    return;
                }
            }
        }

        WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_update_family_number_setting));
        // Every row is sent, blank ones included.
        mPresenter.updatePhoneBook(token, imei, data, String.valueOf(instructionId));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The waiting dialog is a shared instance, so it is dismissed here to avoid leaving it
        // showing after this screen ends.
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        showLayout(LoadingCallback.class);
        // Reloading on every start means that coming back from PhoneBookActivity or any other
        // screen refetches the list and replaces unsaved edits in the adapter.
        mPresenter.loadFamilyCard(token, imei);
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.loadFamilyCard(token, imei);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    //获取列表成功
    @Override
    public void onFamilyNumbers(int instructionId, List<PhoneBean> phoneBeans) {
        this.instructionId = instructionId;
        adapter.setList(phoneBeans);
        // A null or empty list shows the empty view; otherwise an earlier empty view is removed so
        // the rows are visible.
        if (phoneBeans == null || phoneBeans.size() == 0) {
            adapter.setEmptyView(R.layout.view_family_number_list_adapter_empty);
        } else {
            if (adapter.hasEmptyView()) {
                adapter.removeEmptyView();
            }
        }
        showSuccess();
    }

    //获取手表端的白名单成功
    @Override
    public void onWhiteListLoaded(List<PhoneBean> phoneBeans, int position) {
        //接受电话簿列表后开启对话框提示
        WaitingDialog.getInstance().dismiss();
        this.phoneBeans = phoneBeans;
        showPhoneSelectDialog(position);
    }

    //获取列表失败
    @Override
    public void onFamilyCardError(int code, String message) {
        // Rows are cleared, so a later save sees an empty list and refuses.
        adapter.setList((Collection) null);
        // Code -1 gets a fixed instruction-error text instead of the server message; the toast
        // adds the reading-error prefix either way.
        if (code == -1) {
            message = getResources().getString(R.string.activity_family_number_instruction_error);
        }
        showLayout(ErrorCallback.class);
        ToastUtil.showShort(getResources().getString(R.string.activity_family_number_reading_error) + message);
    }

    //获取白名单失败
    @Override
    public void onWhiteListError(int errorCode, String errorMsg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorMsg);
    }

    //同步白名单成功
    @Override
    public void onPhoneBookUpdated() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.dialog_waiting_setting_success_refresh));
        showLayout(LoadingCallback.class);
        // After a successful update the list is fetched again so the rows reflect what the server
        // stored.
        mPresenter.loadFamilyCard(token, imei);
    }

    //同步白名单失败
    @Override
    public void onPhoneBookUpdateError(int errorCode, String errorMsg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.dialog_waiting_setting_Failed,errorMsg));
    }

    /**
     * 弹出选择电话
     *
     * @param position 当前item
     */
    public final void showPhoneSelectDialog(int position) {
        // phoneBeans is set by onWhiteListLoaded just before this call. An empty list shows a tips
        // dialog instead, where one button cancels and the other opens PhoneBookActivity and
        // dismisses.
        if (phoneBeans.size() > 0) {
            PhoneNumberDialog phoneNumDialog = new PhoneNumberDialog(this,
                    getResources().getString(R.string.dialog_phone_book));
            phoneNumDialog.setList(phoneBeans);
            // Picking a contact only copies its name and phone into the row at position; nothing
            // is sent until the save button.
            phoneNumDialog.setOnPhoneItemClickListener((view, phone) -> adapter.updateItem(position, phone.getName(), phone.getPhone()));
            phoneNumDialog.show();
        } else {
            TipsDialog.getInstance().showTips(this, getResources().getString(R.string.dialog_add_contact_title),
                    getResources().getString(R.string.dialog_add_contact_content),
                    (dialog, which) -> dialog.cancel(), (dialog, which) -> {
                        ActivityUtils.startActivity(PhoneBookActivity.class);
                        dialog.dismiss();
                    });
        }
    }
}
