/*
 * Shows bound members in two tabs, management and applications, over a ViewPager. The applications
 * tab shows a badge while the unaudited count is above zero. Each onStart asks the presenter for
 * unread applications, using the token and imei read from Hawk. onAdminReceived stores the result
 * in Information and notifies the admin and badge observers. Because the activity registered
 * itself as a badge observer, that notification comes back as onBadgeChanged and refreshes the
 * badge. onDestroy unregisters the activity and resets the fragment factory.
 */
package com.fennovel.hddparent.pages.main.mine.administrator;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.BoundMemberPagerAdapter;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.factory.BoundMemberFragmentFactory;
import com.fennovel.hddparent.tools.observer.admin.AdminObservable;
import com.fennovel.hddparent.tools.observer.badge.BadgeObservable;
import com.fennovel.hddparent.tools.observer.badge.BadgeObserver;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 已绑定成员
 */
public class BoundMemberActivity extends BaseActivity<BoundMemberPresenter> implements IBoundMemberView, BadgeObserver {
    @BindView(R.id.tl_bound_member_tab)
    public TabLayout tlBoundMemberTab;

    @BindView(R.id.vp_bound_member_layout)
    public ViewPager vpBoundMemberLayout;

    public BoundMemberPagerAdapter pagerAdapter;
    /**
     * Read once in initView and passed to the unread query on every onStart, so onStart relies on
     * initView having set them.
     */
    public String token, imei;
    /**
     * Found in the applications tab's custom view, so it stays null until initView builds that
     * tab; updateBadgeVisibility must not run before then.
     */
    public AppCompatImageView badgeImage;

    public final void updateBadgeVisibility() {
        // A count of 3 shows the badge; a count of 0 sets it to GONE, which also frees its space
        // in the tab.
        if (Information.getInfo().getUnauditedCount() > 0) {
            badgeImage.setVisibility(View.VISIBLE);
        } else {
            badgeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBadgeChanged() {
        updateBadgeVisibility();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onAdminReceived(AdminBean adminBean) {
        // A null result changes nothing; otherwise the badge notification comes back here through
        // onBadgeChanged and redraws the badge from the new count.
        if (adminBean != null) {
            Information.getInfo().setAdmin(adminBean);
            AdminObservable.get().notifyAdminChanged();
            BadgeObservable.get().notifyBadgeChanged();
        }
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_bound_member_title));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Removed again in onDestroy, so the activity no longer gets badge notifications once it
        // is destroyed.
        BadgeObservable.get().addObserver(this);
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        String[] titles = new String[]{getResources().getString(R.string.activity_bound_member_management), getResources().getString(R.string.activity_bound_member_application)};
        /* 设置管理与申请的适配器 */
        pagerAdapter = new BoundMemberPagerAdapter(getSupportFragmentManager());
        /* 设置tab */
        TabLayout.Tab tabAdmin = tlBoundMemberTab.newTab().setText(titles[0]);
        tlBoundMemberTab.addTab(tabAdmin);
        //申请View
        TabLayout.Tab tabApply = tlBoundMemberTab.newTab();
        // A custom view lets this tab hold both its title and the badge image.
        tabApply.setCustomView(R.layout.view_tab_custom);
        AppCompatTextView nameText = tabApply.getCustomView().findViewById(R.id.tv_tab_custom_text);
        badgeImage = tabApply.getCustomView().findViewById(R.id.iv_tab_custom_badge);
        nameText.setText(titles[1]);
        // Sets the initial badge state from the current count before the tab is shown.
        updateBadgeVisibility();
        tlBoundMemberTab.addTab(tabApply);
        // This listener and the one added to the pager below keep the two in step: choosing a tab
        // moves the pager, and swiping the pager selects the tab.
        tlBoundMemberTab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpBoundMemberLayout));
        vpBoundMemberLayout.setAdapter(pagerAdapter);
        vpBoundMemberLayout.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlBoundMemberTab));
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_bound_member;
    }

    @Override
    public BoundMemberPresenter createPresenter() {
        return new BoundMemberPresenter();
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void showError(int errCode, String errMsg) {

    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared BoundMemberFragmentFactory singleton together with the screen.
        BoundMemberFragmentFactory.getInstance().reset();
        BadgeObservable.get().removeObserver(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen refreshes the unread count and badge.
        mPresenter.queryUnreadApplies(token, imei);
    }
}
