/*
 * Shows the stored phone number with its middle digits masked, and opens VerificationActivity when
 * the button is tapped. The number is read from Hawk storage in initView. It is kept in the phone
 * field only in its masked form.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.main.mine.setting.account.verification.VerificationActivity;
import com.orhanobut.hawk.Hawk;

public class ChangeAccountActivity extends BaseActivity<ChangeAccountPresenter> implements IChangeAccountView {

    @BindView(R.id.tv_change_account_phone)
    public AppCompatTextView tvChangeAccountPhone;
    @BindView(R.id.ll_change_account_layout)
    public LinearLayout llChangeAccountLayout;
    @BindView(R.id.btn_change_account_button)
    public AppCompatButton btnChangeAccountButton;

    /**
     * Holds the masked number once initView has run; the unmasked value read from storage is
     * overwritten in place.
     */
    public String phone;

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        // Opens the verification choice screen by class alone, passing no data.
        setOnClick(btnChangeAccountButton, aVoid -> ActivityUtils.startActivity(VerificationActivity.class));
    }

    @Override
    public ChangeAccountPresenter createPresenter() {
        return new ChangeAccountPresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_change_account;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_change_account_title));
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    /**
     * Reads the value stored under the key phone. The regex replaces each run of eleven digits,
     * keeping the first three and last four, so 13812345678 becomes 138****5678. A value with
     * fewer than eleven digits in a row is shown unchanged.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 获取用户手机号
        phone = Hawk.get("phone");
        // 手机号脱敏
        phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tvChangeAccountPhone.setText(phone);
    }

}
