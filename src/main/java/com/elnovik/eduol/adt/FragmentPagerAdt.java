package com.elnovik.eduol.adt;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Pager adapter over a fixed list of fragments. The constructor sets it as the pager's adapter.
 * Each fragment instance gets its own item id, so a new adapter over the same FragmentManager
 * shows its new fragments instead of the ones cached under the old position tags, and removing a
 * fragment from the list (then notifyDataSetChanged) drops just that page.
 */
public class FragmentPagerAdt extends FragmentPagerAdapter {
    /** Item ids per fragment instance, shared by all adapters so an instance keeps its tag. */
    private static final Map<Fragment, Long> ITEM_IDS = new WeakHashMap<Fragment, Long>();
    private static long nextId = 0;

    private final List<Fragment> fragments;

    public FragmentPagerAdt(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        removeStaleFragments(fm, viewPager.getId());
        viewPager.setAdapter(this);
    }

    /** Removes restored fragments in the pager's container that are not in this adapter's list. */
    private void removeStaleFragments(FragmentManager fm, int containerId) {
        List<Fragment> existing = fm.getFragments();
        if (existing == null) {
            return;
        }
        FragmentTransaction transaction = null;
        for (Fragment fragment : existing) {
            if (fragment != null && fragment.getId() == containerId
                    && (fragments == null || !fragments.contains(fragment))) {
                if (transaction == null) {
                    transaction = fm.beginTransaction();
                }
                transaction.remove(fragment);
            }
        }
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        Fragment fragment = fragments.get(position);
        synchronized (ITEM_IDS) {
            Long id = ITEM_IDS.get(fragment);
            if (id == null) {
                id = nextId++;
                ITEM_IDS.put(fragment, id);
            }
            return id;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }
}
