/*
 * Supplies the two pages of a fragment pager: position 0 is a SecurityFragment and any other
 * position a SchoolGuardFragment, with page titles read from the title array. getItem creates each
 * fragment on first request and keeps it in fragments, which getSecurityState reads to query the
 * first page.
 */
package com.fennovel.hddparent.pages.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennovel.common.base.BaseFragment;
import com.fennovel.hddparent.pages.main.mine.security.custom.SecurityFragment;
import com.fennovel.hddparent.pages.main.mine.security.school.SchoolGuardFragment;

public class SecurityGuardPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by page position; only getItem fills it, so a page has no entry until the pager first
     * asks for it.
     */
    public SparseArray<BaseFragment> fragments = new SparseArray<>();
    public String[] title;


    public SecurityGuardPagerAdapter(@NonNull FragmentManager fm, String[] title) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the setUserVisibleHint callbacks for page changes
        // instead of capping the lifecycle of off-screen pages.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.title = title;
    }

    public int getSecurityState(){
        SecurityFragment fragment = (SecurityFragment) fragments.get(0);
        // Returns -1 until page 0 has been created, otherwise that fragment's list size, e.g. 0
        // when its list is empty.
        return  fragment == null?-1:fragment.getListSize();

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = fragments.get(position);
        if (fragment != null) {
            return fragment;
        } else {
            if (position == 0) {
                fragment = new SecurityFragment();
            } else {
                fragment = new SchoolGuardFragment();
            }
        }
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // getPageTitle indexes title directly, so the array passed to the constructor needs at
        // least two entries.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
