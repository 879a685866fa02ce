/*
 * Backs a fragment pager with two parallel lists, filled by addFragment, that getItem, getCount
 * and getPageTitle read by position.
 */
package com.vallevia.gardenphotoframes.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The text panel's pages and their tab titles, in the order they are added.
 */
public class TextPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TextPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Adding to both lists in one call keeps a fragment and its title at the same index; pages
     * added after the pager has the adapter need notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public int getCount() {
        return this.fragments.size();
    }

    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
