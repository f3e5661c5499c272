package com.elnovik.eduol.adt;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter of the offline center: one page per fragment of the given list (finished
 * downloads, then downloads in progress).
 */
public class OfflieCenterPagerAdt extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public OfflieCenterPagerAdt(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
