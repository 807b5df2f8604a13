/*
 * Offers two ways to verify the account: one bar button opens PasswordVerificationActivity and the
 * other opens MessageVerificationActivity, and neither passes extras. The screen sets its title
 * and requests dark bar font. It has no view setup or logic of its own.
 */
package com.fennovel.hddparent.pages.main.mine.setting.account.verification;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.main.mine.setting.account.verification.message.MessageVerificationActivity;
import com.fennovel.hddparent.pages.main.mine.setting.account.verification.password.PasswordVerificationActivity;
import com.fennovel.hddparent.view.BarButtonView;

public class VerificationActivity extends BaseActivity<VerificationPresenter> implements IVerificationView {

    @BindView(R.id.bbv_verification_password)
    public BarButtonView bbvVerificationPassword;
    @BindView(R.id.bbv_verification_message)
    public BarButtonView bbvVerificationMessage;
    @BindView(R.id.ll_verification_layout)
    public LinearLayout llVerificationLayout;

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        // Each button starts its screen through ActivityUtils by class alone, so the target
        // screens receive no data from here.
        setOnClick(bbvVerificationPassword, aVoid -> ActivityUtils.startActivity(PasswordVerificationActivity.class));
        setOnClick(bbvVerificationMessage, aVoid -> ActivityUtils.startActivity(MessageVerificationActivity.class));
    }

    @Override
    public VerificationPresenter createPresenter() {
        return new VerificationPresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_verification;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_verification_title));
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
