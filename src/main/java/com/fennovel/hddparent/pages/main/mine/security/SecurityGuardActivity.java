/*
 * Hosts two tabbed pages of safety fences in a ViewPager and turns the title bar's right text into
 * an add-fence button. initView builds the pager adapter and links the tabs to it. setListener
 * shows the button only on the first tab. onClickRightCtv checks the adapter's getSecurityState
 * value before it opens the add screen. The presenter adds no logic of its own.
 */
package com.fennovel.hddparent.pages.main.mine.security;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.SecurityGuardPagerAdapter;
import com.fennovel.hddparent.pages.main.mine.security.custom.add.AddOrEditDangerZoneActivity;
import com.fennovel.hddparent.tools.utils.ToastUtil;

public class SecurityGuardActivity extends BaseActivity<SecurityGuardPresenter> implements ISecurityGuardView {
    @BindView(R.id.tl_security_guard_tab)
    public TabLayout tlSecurityGuardTab;
    @BindView(R.id.vp_security_guard_pager)
    public ViewPager vpSecurityGuardPager;
    /**
     * Set in initView and read by onClickRightCtv, so a click is only handled correctly after
     * initView has run.
     */
    public SecurityGuardPagerAdapter pagerAdapter;

    @Override
    public SecurityGuardPresenter createPresenter() {
        return new SecurityGuardPresenter();
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_security_title));
        // Shown at start; setListener then toggles it as tabs are selected.
        titleBar.getRightCtv().setVisibility(View.VISIBLE);
        titleBar.setRightText(getString(R.string.main_security_tv_add_fence_text));
        titleBar.setRightWidth(TitleBar.dp2px(this, 100));
        titleBar.getRightCtv().setTextColor(ContextCompat.getColor(this, R.color.text_general_link_color));
        titleBar.getRightCtv().setTextSize(14);
    }

    @Override
    public void onClickRightCtv() {
        super.onClickRightCtv();
        // The -1 case has to be checked first because -1 is also below 20. Without this order, a
        // loading state would open the add screen.
        if (pagerAdapter.getSecurityState() == -1) {
            ToastUtil.showShort(getResources().getString(R.string.all_loading_data_wait));
            return;
        }
        // For example, a value of 19 opens the add screen, while 20 or more only shows the limit
        // toast.
        if (pagerAdapter.getSecurityState() < 20) {
            ActivityUtils.startActivity(AddOrEditDangerZoneActivity.class);
        } else {
            ToastUtil.showShort(getResources().getString(R.string.activity_security_up_to_20));
        }
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_security_guard;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Title order fixes tab order: index 0 is the custom tab and index 1 the school tab, which
        // the positions in setListener rely on.
        String[] titles = new String[]{getResources().getString(R.string.activity_security_guard_custom_title),
                getResources().getString(R.string.activity_security_guard_school_title)};
        pagerAdapter = new SecurityGuardPagerAdapter(getSupportFragmentManager(), titles);
        vpSecurityGuardPager.setAdapter(pagerAdapter);
        // A limit of 2 with only two pages keeps both fragments alive while switching tabs.
        vpSecurityGuardPager.setOffscreenPageLimit(2);
        // Called after setAdapter so the tabs are created from the adapter's page titles.
        tlSecurityGuardTab.setupWithViewPager(vpSecurityGuardPager);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        tlSecurityGuardTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    // Position 0 keeps the add action available; position 1 hides it.
                    switch (tab.getPosition()) {
                        case 0:
                            mTitleBar.getRightCtv().setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            // INVISIBLE rather than GONE hides the add action without changing the
                            // title bar's layout.
                            mTitleBar.getRightCtv().setVisibility(View.INVISIBLE);
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
