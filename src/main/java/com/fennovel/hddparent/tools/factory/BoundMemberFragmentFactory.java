/*
 * Builds at most one Fragment per tab index and caches it in a process-wide singleton, so repeated
 * lookups of an index return the same Fragment until reset() drops both the cache and the
 * singleton.
 */
package com.fennovel.hddparent.tools.factory;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.fennovel.hddparent.pages.main.mine.administrator.application.BindApplicationFragment;
import com.fennovel.hddparent.pages.main.mine.administrator.management.MemberManagementFragment;

/**
 * <p>描述：成员管理Fragment工厂类
 */
public class BoundMemberFragmentFactory {

    public static BoundMemberFragmentFactory instance;

    public SparseArray<Fragment> fragments = new SparseArray<>();

    public static BoundMemberFragmentFactory getInstance() {

        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {

            synchronized (BoundMemberFragmentFactory.class) {

                if (instance == null) {

                    instance = new BoundMemberFragmentFactory();

                }

            }

        }

        return instance;
    }

    public void reset() {

        if (instance != null) {

            instance.fragments.clear();
            instance.fragments = null;
            instance = null;

        }

    }

    public Fragment getFragment(int index) {

        Fragment fragment = fragments.get(index);

        // Index 0 creates MemberManagementFragment and 1 creates BindApplicationFragment; other
        // indexes leave fragment null, and the result is stored under its index either way.
        if (fragment == null) {

            switch (index) {

                case 0:
                    fragment = new MemberManagementFragment();
                    break;

                case 1:
                    fragment = new BindApplicationFragment();
                    break;

                default:
                    break;

            }

            fragments.put(index, fragment);
        }

        return fragment;

    }
}
