/*
 * Feeds a ViewPager with fragments and tab titles added in order through addFragment. The two
 * lists stay index-aligned because addFragment always appends to both together, so getItem(i) and
 * getPageTitle(i) describe the same page.
 */
package com.apps.tonysed.elasticity.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentsPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragmentLists = new ArrayList<>();
    private final List<String> fragmentTitleLists = new ArrayList<>();

    public FragmentsPagerAdapter(FragmentManager fm, int behavior) {
        // behavior is passed straight to FragmentStatePagerAdapter, which uses it to decide how
        // the lifecycles of off-screen fragments are handled.
        super(fm, behavior);
    }

    public void addFragment(Fragment fragment, String title) {
        fragmentLists.add(fragment);
        fragmentTitleLists.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentLists.get(position);
    }

    @Override
    public int getCount() {
        return fragmentLists.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitleLists.get(position);
    }
}
