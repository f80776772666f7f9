package com.galbeto.sdk.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.galbeto.sdk.ui.fragment.SearchFragment;

/**
 * The pages of the search screen (list and grid of results), one per tab of the fragment.
 */
public class MatchesAdapter extends FragmentPagerAdapter {

    protected final SearchFragment owner;

    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public MatchesAdapter(SearchFragment owner) {
        super(owner.getChildFragmentManager());
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) owner.getPageFragment(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return owner.getString(owner.getTabTitles()[position]).toUpperCase();
    }

    @Override
    public int getCount() {
        return owner.getTabTitles().length;
    }
}
