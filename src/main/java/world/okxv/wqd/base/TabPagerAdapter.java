/*
 * Serves a fixed list of fragments to a ViewPager. The page count follows the fragment list, and
 * titles are optional.
 */
package world.okxv.wqd.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments, each titled by the title at the same index.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment instances held in the list are returned; none is created here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or shorter title list leaves pages untitled. For example, with 3 fragments and 2
        // titles, page 2 gets null.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
