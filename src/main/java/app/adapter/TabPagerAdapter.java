package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages and tab titles come from two lists matched by position. titles needs an entry for every
 * fragment position.
 */
public class TabPagerAdapter extends androidx.fragment.app.B_2 {

    private List fragments;
    ArrayList titles;

    public TabPagerAdapter(FragmentManager fm, List fragments, ArrayList titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment s(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int d() {
        return this.fragments.size();
    }

    @Override
    public CharSequence f(int position) {
        // Each title must be a CharSequence.
        return (CharSequence) titles.get(position);
    }
}
