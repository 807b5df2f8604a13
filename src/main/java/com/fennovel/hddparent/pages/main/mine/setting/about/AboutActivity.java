/*
 * Shows a screen with a logo, a formatted text line and two bar buttons that both open
 * ClauseActivity. The two intents differ only in a boolean extra. The view fields are assigned by
 * AboutActivity_ViewBinding, and the presenter adds no behaviour of its own.
 */
package com.fennovel.hddparent.pages.main.mine.setting.about;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.start.clause.ClauseActivity;
import com.fennovel.hddparent.view.BarButtonView;

public class AboutActivity extends BaseActivity<AboutPresenter> implements IAboutView {

    /**
     * Each bound field is set by AboutActivity_ViewBinding and reset to null by its unbind, so it
     * holds a view only between those two calls.
     */
    @BindView(R.id.iv_about_logo)
    public AppCompatImageView ivAboutLogo;
    @BindView(R.id.tv_about_version_text)
    public AppCompatTextView tvAboutVersionText;
    @BindView(R.id.bbv_about_user_agreement)
    public BarButtonView bbvAboutUserAgreement;
    @BindView(R.id.bbv_about_privacy_policy)
    public BarButtonView bbvAboutPrivacyPolicy;
    @BindView(R.id.ll_about_layout)
    public LinearLayout llAboutLayout;

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        // The user agreement button puts true under the clause key and the privacy policy button
        // below puts false; that flag is the only difference between the two intents.
        setOnClick(bbvAboutUserAgreement, aVoid -> {
            Intent intent = new Intent(this, ClauseActivity.class);
            intent.putExtra("com.fennovel.hddparent.clause", true);
            startActivity(intent);
        });
        setOnClick(bbvAboutPrivacyPolicy, aVoid -> {
            Intent intent = new Intent(this, ClauseActivity.class);
            intent.putExtra("com.fennovel.hddparent.clause", false);
            startActivity(intent);
        });
    }

    @Override
    public AboutPresenter createPresenter() {
        return new AboutPresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_about;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_about_title));
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The literal string fills the format argument of the version text resource; it is fixed
        // in code, so the shown text changes only when this line is edited.
        tvAboutVersionText.setText(getResources().getString(R.string.main_about_tv_version_text, "1.3.2"));
    }

}
