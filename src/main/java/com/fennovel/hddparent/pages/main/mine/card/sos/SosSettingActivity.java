/*
 * Edits a device's SOS number list. onStart, a network reload and a successful save each show the
 * loading layout and ask the presenter to query the settings; showInstruction then fills the list,
 * remembers the instruction id and the list, and reveals the content. Tapping a row's phone-book
 * action fetches the device's contacts and shows them in a picker, and the picked number is
 * written into that row by position. The save button sends the adapter's current values under the
 * remembered instruction id, while a shared WaitingDialog singleton covers the phone-book and save
 * requests.
 */
package com.fennovel.hddparent.pages.main.mine.card.sos;

import android.os.Bundle;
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
import com.fennovel.hddparent.pages.adapter.SosSettingRecyclerAdapter;
import com.fennovel.hddparent.pages.dialog.PhoneNumberDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.InstructionBean;
import com.fennovel.hddparent.pages.entity.PhoneBean;
import com.fennovel.hddparent.pages.main.mine.card.phone.PhoneBookActivity;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class SosSettingActivity extends BaseActivity<SosSettingPresenter> implements ISosSettingView {

    @BindView(R.id.rv_sos_setting_list)
    public RecyclerView rvSosSettingList;
    @BindView(R.id.btn_family_number_save)
    public AppCompatButton btnFamilyNumberSave;

    public SosSettingRecyclerAdapter adapter;

    /**
     * Both are read from Hawk storage in initView and passed unchanged to every presenter request.
     */
    public String imei;
    public String token;
    /**
     * Set by showInstruction and sent back on save, so the update targets the instruction id that
     * the last query returned.
     */
    public int instructionId;
    /**
     * The last queried list. The save button checks this field, not the adapter, before it allows
     * a save.
     */
    public List<InstructionBean.ParamListBean> paramList;
    /**
     * Contacts from the most recent phone-book fetch; showPhoneDialog reads only this field.
     */
    public List<PhoneBean> phoneBeans;


    @Override
    public void onSettingSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.dialog_waiting_setting_success_refresh));
        showLayout(LoadingCallback.class);
        // After saving, the screen re-queries the device so the list shows what the device now
        // reports.
        mPresenter.querySosSettings(token, imei);
    }

    @Override
    public void onRequestFailed(int code, String errorMsg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorMsg);
    }

    public final void showPhoneDialog(int position) {
        // A non-empty contact list opens a picker. An empty list instead offers to open
        // PhoneBookActivity so contacts can be added. The field is non-null here because
        // parseContacts always passes a newly built list.
        if (phoneBeans.size() > 0) {
            PhoneNumberDialog phoneNumberDialog = new PhoneNumberDialog(this, getResources().getString(R.string.dialog_phone_book));
            phoneNumberDialog.setList(phoneBeans);
            // position is the row that triggered the fetch, so the picked number is written into
            // that row.
            phoneNumberDialog.setOnPhoneItemClickListener((index, phoneBean) ->
                    adapter.setText(position, phoneBean.getPhone()));
            phoneNumberDialog.show();
        } else {
            TipsDialog.getInstance().showTips(
                    this
                    , getResources().getString(R.string.dialog_add_contact_title)
                    , getResources().getString(R.string.dialog_add_contact_content)
                    , (dialog, id) -> dialog.cancel()
                    , (dialog, id) -> {
                        ActivityUtils.startActivity(PhoneBookActivity.class);
                        dialog.dismiss();
                    });
        }
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_sos_setting_title));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        imei = Hawk.get("imei");
        token = Hawk.get("token");
        adapter = new SosSettingRecyclerAdapter(this);
        rvSosSettingList.setLayoutManager(new LinearLayoutManager(this));
        rvSosSettingList.setAdapter(adapter);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void showInstruction(int instructionId, List<InstructionBean.ParamListBean> paramListBeans) {
        this.instructionId = instructionId;
        this.paramList = paramListBeans;
        adapter.setList(paramListBeans);
        // A null or empty list shows a placeholder layout. Otherwise any placeholder left from an
        // earlier empty query is removed before the content is shown.
        if (null == paramList || paramList.size() == 0) {
            adapter.setEmptyView(R.layout.view_sos_setting_list_adapter_empty);
        } else {
            if (adapter.hasEmptyView()) {
                adapter.removeEmptyView();
            }
        }
        showSuccess();
    }

    @Override
    public void onQueryFailed(int code, String errorMsg) {
        // -1 is the code the presenter uses for a null response, which carries no server message,
        // so a local string is shown in its place.
        String msg = code == -1 ? getResources().getString(R.string.activity_sos_setting_can_not_get_sos_setting_information) : errorMsg;
        showLayout(ErrorCallback.class);
        ToastUtil.showShort(msg);
    }

    @Override
    public void onSaveFailed(int code, String errorMsg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.dialog_waiting_setting_Failed, errorMsg));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is a singleton, so it is dismissed here so that it does not outlive this
        // screen.
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.querySosSettings(token, imei);
    }

    @Override
    public void onStart() {
        super.onStart();
        showLayout(LoadingCallback.class);
        // Because the query runs in onStart, the list reloads each time the screen becomes
        // visible, including on return from PhoneBookActivity.
        mPresenter.querySosSettings(token, imei);
    }

    /**
     * Sends the edited SOS number list to the device.
     */
    public final void save() {
        // The data comes from the adapter, not from paramList, so it holds whatever the rows
        // currently contain.
        List<InstructionBean.ParamListBean> data = adapter.getData();
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_update_sos_number_setting));
        mPresenter.updatePhoneBookList(token, imei, data, String.valueOf(instructionId));
    }


    @Override
    public void setListener() {
        // The tapped row's position is passed through queryWhiteList and comes back in
        // showPhoneBook, so the activity stores no state for each request.
        adapter.setOnPhoneBookClickListener(position -> {
            WaitingDialog.getInstance().show(this,
                    getResources().getString(R.string.view_loading_callback_tv_message_text));
            mPresenter.queryWhiteList(token, imei, position);
        });
        setOnClick(btnFamilyNumberSave, v -> {
            // Refuses to save with no rows; updatePhoneBookList needs at least one entry to strip
            // its trailing separator.
            if (null == paramList || paramList.size() == 0) {
                ToastUtil.showShort(getResources().getString(R.string.activity_sos_setting_empty_list));
                return;
            }
            save();
        });
    }

    @Override
    public SosSettingPresenter createPresenter() {
        return new SosSettingPresenter();
    }

    @Override
    public void showPhoneBook(List<PhoneBean> phoneBeans, int position) {
        WaitingDialog.getInstance().dismiss();
        this.phoneBeans = phoneBeans;
        showPhoneDialog(position);
    }


    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_sos_setting;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }
}
