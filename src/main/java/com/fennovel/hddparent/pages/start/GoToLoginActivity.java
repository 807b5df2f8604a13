/*
 * Full-screen result page shown after a registration or retrieval flow, with no top bar and no
 * presenter. processLogic reads the isRegister intent flag to choose between register and retrieve
 * texts. The button leads back to the login screen.
 */
package com.fennovel.hddparent.pages.start;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class GoToLoginActivity extends BaseActivity {

    @BindView(R.id.tv_go_to_login_tips)
    public AppCompatTextView tvGoToLoginTips;
    @BindView(R.id.iv_go_to_login_img)
    public AppCompatImageView ivGoToLoginImg;
    @BindView(R.id.tv_go_to_login_text)
    public AppCompatTextView tvGoToLoginText;
    @BindView(R.id.btn_go_to_login_button)
    public AppCompatButton btnGoToLoginButton;

    @Override
    public BasePresenter createPresenter() {
        // This page loads no data, so no presenter is created.
        return null;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_go_to_login;
    }

    @Override
    public StatusBarMode showBarStatus() {
        return StatusBarMode.Screen;
    }

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // Defaults to true, so an intent without this extra shows the register texts.
        boolean isRegister = getIntent().getBooleanExtra("com.fennovel.hddparent.isRegister", true);
        // Both texts switch on the same flag, so the tip and the success message always describe
        // the same flow.
        tvGoToLoginTips.setText(isRegister ? R.string.start_go_to_login_register_operation : R.string.start_go_to_login_retrieve_operation);
        tvGoToLoginText.setText(isRegister ? R.string.start_go_to_login_register_operation_successful : R.string.start_go_to_login_retrieve_operation_successful);
    }

    @Override
    public void setListener() {
        btnGoToLoginButton.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                // finishToActivity runs before startActivity, both with LoginActivity, on each
                // accepted tap.
                ActivityUtils.finishToActivity(LoginActivity.class);
                ActivityUtils.startActivity(LoginActivity.class);
            }
        });
    }

}
