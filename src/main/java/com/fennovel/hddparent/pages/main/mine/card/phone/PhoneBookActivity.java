/*
 * Shows the device's phone book in a list, opens an add or edit page for a contact, and deletes
 * contacts after a confirmation dialog. Whenever the screen starts, after a reload, and after a
 * successful delete, it shows the loading layout and asks PhoneBookPresenter to query. The
 * presenter answers through onPhoneBookLoaded or onLoadError. onPhoneBookLoaded stores the
 * instruction id, the capacity and the contacts, which the add button, the edit page and the
 * delete request all reuse. A delete shows a waiting dialog that onSaveSuccess or onSaveError
 * dismisses.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone;

import android.content.Intent;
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
import com.fennovel.hddparent.pages.adapter.PhoneNumberRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnPhoneNumberItemClickListener;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.PhoneBean;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * des:电话簿
 */
public class PhoneBookActivity extends BaseActivity<PhoneBookPresenter> implements IPhoneBookView, IOnPhoneNumberItemClickListener {
    @BindView(R.id.rv_phone_number_list)
    public RecyclerView rvPhoneNumberList;
    @BindView(R.id.btn_phone_number_add)
    public AppCompatButton btnPhoneNumberAdd;
    public PhoneNumberRecyclerAdapter adapter;
    /**
     * Number of contacts the device can hold, set to half the presenter's slot count in
     * onPhoneBookLoaded. It stays 0 until the first load, which keeps the add button inert.
     */
    public int phoneSize = 0;
    /**
     * 指令ID
     */
    public String instructionId;
    /**
     * 保存的电话簿列表
     */
    public List<PhoneBean> phoneList = new ArrayList<>();
    public String token;
    public String imei;

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.activity_phone_book_title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Token and imei come from Hawk. They are read once here and reused for every query and
        // update on this page.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        adapter = new PhoneNumberRecyclerAdapter();

        rvPhoneNumberList.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutDecoration decoration = new LinearLayoutDecoration(this, 0x10, 0, 0x10, 0xc, 0);
        decoration.setFirst(8);
        rvPhoneNumberList.addItemDecoration(decoration);
        rvPhoneNumberList.setAdapter(adapter);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        //条目的回调
        adapter.setOnPhoneNumberItemClickListener(this);
        //添加联系人点击,电话簿数量是0时，不响应
        setOnClick(btnPhoneNumberAdd, view -> {
            if (phoneSize == 0)
                return;
            // Adding is allowed only while a place is free. With phoneSize 5 and 3 contacts the
            // add page opens; with 5 contacts a toast shows the limit instead. The page receives a
            // new list holding the current contacts.
            if (phoneSize > phoneList.size()) {
                Intent intent = new Intent(PhoneBookActivity.this, AddOrEditPhoneNumberActivity.class);
                intent.putExtra("com.fennovel.hddparent.instructionId", instructionId);
                intent.putExtra("com.fennovel.hddparent.isAdd", true);
                intent.putExtra("com.fennovel.hddparent.phoneSize", phoneSize);
                intent.putParcelableArrayListExtra("com.fennovel.hddparent.phoneBeanList", new ArrayList<>(phoneList));
                ActivityUtils.startActivity(intent);
            } else {
                ToastUtil.showShort(getString(R.string.activity_phone_book_phone_size, phoneSize));
            }
        });
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        //请求查询电话簿
        mPresenter.queryPhoneBook(token, imei);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Querying here rather than in processLogic refreshes the list each time the screen
        // becomes visible again, such as after returning from the add or edit page.
        showLayout(LoadingCallback.class);
        //请求查询电话簿
        mPresenter.queryPhoneBook(token, imei);
    }

    //编辑
    @Override
    public void onItemClick(int index, List<PhoneBean> contactsList) {
        startEditPage(index, contactsList);
    }

    //删除
    @Override
    public void onItemDelete(int index, List<PhoneBean> contactsList) {
        // Nothing is sent until the confirm button is pressed; cancel only closes the dialog. On
        // confirm the presenter sends the whole list without the entry at index. The waiting
        // dialog stays up until onSaveSuccess or onSaveError.
        TipsDialog.getInstance().showTipsWithIcon(this,
                R.drawable.img_dialog_deleted,
                getResources().getString(R.string.dialog_deleted_phone_number_title),
                getResources().getString(R.string.dialog_deleted_phone_number_content),
                (dialog, which) -> dialog.cancel(),
                (dialog, which) -> {
                    //请求删除电话簿
                    WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_deleted_deleting));
                    mPresenter.updatePhoneBook(token, imei, index, contactsList, instructionId);
                    dialog.dismiss();
                });
    }

    /**
     * Opens the same add/edit page as the add button, but with isAdd false and the index of the
     * contact being edited, plus the capacity and a copy of the whole list.
     */
    public void startEditPage(int index, List<PhoneBean> contactsList) {
        Intent intent = new Intent(PhoneBookActivity.this, AddOrEditPhoneNumberActivity.class);
        intent.putExtra("com.fennovel.hddparent.isAdd", false);
        intent.putExtra("com.fennovel.hddparent.position", index);
        intent.putExtra("com.fennovel.hddparent.instructionId", instructionId);
        intent.putExtra("com.fennovel.hddparent.phoneSize", phoneSize);
        ArrayList<PhoneBean> ptList = new ArrayList<>(contactsList);
        intent.putParcelableArrayListExtra("com.fennovel.hddparent.phoneBeanList", ptList);
        startActivity(intent);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onPhoneBookLoaded(int instructionId, int phoneSize, List<PhoneBean> phoneList) {
        // Kept as a string because it goes into intent extras and into the update request's
        // params.
        this.instructionId = String.valueOf(instructionId);
        // The presenter's value counts one name slot and one phone slot per contact, so 10 slots
        // become 5 contacts.
        this.phoneSize = phoneSize / 2;
        this.phoneList = phoneList;

        adapter.setList(phoneList);
        //显示空界面
        if (this.phoneList == null || this.phoneList.size() == 0)
            adapter.setEmptyView(R.layout.view_phone_number_adapter_empty);
        else {
            if (adapter.hasEmptyView())
                adapter.removeEmptyView();
        }

        showSuccess();
    }

    @Override
    public void onLoadError(int code, String msg) {
        ToastUtil.showShort(msg);
        // Switches to the error layout. onNetReload is the method that shows loading again and
        // repeats the query.
        showLayout(ErrorCallback.class);
    }

    @Override
    public void onSaveError(int code, String msg) {
        // Only closes the waiting dialog. The list is not reloaded, so it still shows the contacts
        // as they were before the failed delete.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(msg);
    }

    @Override
    public void onSaveSuccess() {
        WaitingDialog.getInstance().dismiss();
        // Reloading from the server picks up the device's list after the delete, instead of
        // removing the item from the adapter locally.
        ToastUtil.showShort(getResources().getString(R.string.activity_phone_book_deleted_success));
        //刷新界面操作
        showLayout(LoadingCallback.class);
        //请求查询电话簿
        mPresenter.queryPhoneBook(token, imei);
    }

    @Override
    public PhoneBookPresenter createPresenter() {
        return new PhoneBookPresenter();
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_phone_number;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the shared dialog instances here keeps them from being left on screen once
        // this activity is gone.
        WaitingDialog.getInstance().dismiss();
        TipsDialog.getInstance().dismiss();
    }
}
