/*
 * Pages two fragments, positions 0 and 1, each taken by position from the shared
 * BoundMemberFragmentFactory instance.
 */
package com.fennovel.hddparent.pages.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennovel.hddparent.tools.factory.BoundMemberFragmentFactory;

public class BoundMemberPagerAdapter extends FragmentPagerAdapter {

    public BoundMemberPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        return BoundMemberFragmentFactory.getInstance().getFragment(position);
    }

    @Override
    public int getCount() {
        // The count is fixed at two, so the factory must serve positions 0 and 1.
        return 2;
    }

}
