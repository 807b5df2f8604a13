/*
 * Shows a confirmation screen with no top bar and dark status-bar text, and its single button
 * closes the activity. It needs no presenter, so createPresenter returns null, and initView and
 * processLogic have nothing to set up; the only behavior is wired in setListener.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management.add.exit;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.NonFastClickListener;

/**
 * 退出成功页面
 *
 */
public class SuccessActivity extends BaseActivity {

    /**
     * Assigned by SuccessActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.btn_success_knew)
    public AppCompatButton btnSuccessKnew;

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public StatusBarMode showBarStatus() { return StatusBarMode.Screen; }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        // The tap is handled through NonFastClickListener's onSafeClick rather than onClick, and
        // all it does is finish this activity.
        btnSuccessKnew.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
