/*
 * Keeps the main pager's pages in three parallel lists that addFragment fills together, so one
 * position selects a fragment, its tab title and its tab icon. The pager reads getItem and
 * getCount, and tab-building code reads getPageTitle and getImageDrawable with the same position.
 */
package com.galrera.zoodenzali.Adapters;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages, titles and icons in addFragment order. Only the current page is resumed, so a page's
 * onResume runs each time it is shown.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Drawable> icons = new ArrayList<>();

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title, Drawable icon) {
        fragments.add(fragment);
        titles.add(title);
        icons.add(icon);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than building a new one. A position outside
        // 0..getCount()-1 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public Drawable getImageDrawable(int position) {
        return icons.get(position);
    }
}
