/*
 * Backs a FragmentPagerAdapter with a fragment list and a parallel title list matched by index;
 * setData swaps them in and calls notifyDataSetChanged so the pager rereads count, pages and
 * titles.
 */
package world.example.app.ui.homepage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.online.library.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 pagerAdapter
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();


    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A list that Util.isListEmpty reports empty keeps the current one, so an empty call cannot
     * clear the pager. Lists are stored by reference, and titles needs an entry for every fragment
     * position that getPageTitle is asked for.
     */
    public void setData(List<Fragment> fragments, List<String> titles) {
        if (!Util.isListEmpty(fragments)) {
            this.fragments = fragments;
        }
        if (!Util.isListEmpty(titles)) {
            this.titles = titles;
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return Util.isListEmpty(fragments) ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return Util.isListEmpty(fragments) ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Util.isListEmpty(titles) ? null : titles.get(position);
    }
}
