/*
 * Screen for editing the child's nickname. It pre-fills the name passed in by the caller,
 * validates the edit on save, and hands it to BabyNamePresenter, which answers through onNameSaved
 * or showNameSaveError. Token and imei are read from Hawk storage in initView, before the save
 * listener can use them. On success it notifies InfoObservable, returns the new name as an
 * activity result under the same extra key it was started with, and closes.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.observer.info.InfoObservable;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.BarInputButtonView;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 修改孩子昵称页
 */
public class BabyNameActivity extends BaseActivity<BabyNamePresenter> implements IBabyNameView {
    public String token;
    public String imei;
    @BindView(R.id.bbv_baby_name_layout)
    public BarInputButtonView bbvBabyNameLayout;
    @BindView(R.id.btn_baby_name_save)
    public AppCompatButton btnBabyNameSave;
    @BindView(R.id.fl_baby_name_layout)
    public FrameLayout flBabyNameLayout;

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_baby_name;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.main_baby_tv_nickname_text);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.token = Hawk.get("token");
        this.imei = Hawk.get("imei");
        bbvBabyNameLayout.setEditText(getIntent().getStringExtra("com.fennovel.hddparent.name"));
        // setMaxEms limits the field's width in ems, not the number of characters; the length
        // limit is enforced in the save listener.
        bbvBabyNameLayout.getEditText().setMaxEms(10);
        // Places the cursor after the pre-filled text. This runs after setEditText so that
        // length() counts the new content.
        bbvBabyNameLayout.getEditText().setSelection(bbvBabyNameLayout.getEditText().length());
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
        setOnClick(btnBabyNameSave, view -> {
            Editable text = bbvBabyNameLayout.getEditText().getText();
            String nikeName = text != null ? text.toString() : "";
            // An empty name is not rejected: it skips both checks and is sent as "". A non-empty
            // name must first pass RegexUtil.isValidName and then be at most 6 characters. For
            // example, a valid 7-character name gets past the regex check but stops at the length
            // check, while a 3-character one is sent.
            if (TextUtils.isEmpty(nikeName)) {
                nikeName = "";
            } else if (!RegexUtil.isValidName(nikeName)) {
                ToastUtil.showShort(getResources().getString(R.string.all_invalid_name));
                return;
            } else if (nikeName.length() > 6) {
                ToastUtil.showShort("昵称过长！");
                return;
            }
            mPresenter.updateName(this.token, this.imei, nikeName);
        });
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public BabyNamePresenter createPresenter() {
        return new BabyNamePresenter();
    }

    @Override
    public void showNameSaveError(int errorCode, String error) {
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_info_modify_failed) + error);
    }

    @Override
    public void onNameSaved(String nikeName) {
        // Observers registered with InfoObservable are notified before the result is set and the
        // screen finishes.
        InfoObservable.get().notifyInfoCleared();
        Intent intent = new Intent();
        intent.putExtra("com.fennovel.hddparent.name", nikeName);
        setResult(RESULT_OK, intent);
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_info_modify_success));
        finish();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Gives presenters the RxLifecycle transformer they compose into every request from this
        // screen.
        return bindToLifecycle();
    }
}
