/*
 * Backs a tabbed pager with fragments and matching titles, taken from two lists at the same
 * position. Unlike MultiLineTabPagerAdapter, it returns titles unchanged.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List fragments;
    ArrayList titles;

    public TabPagerAdapter(FragmentManager fm, List fragments, ArrayList titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles list shorter than the fragments list throws IndexOutOfBoundsException for the
        // later tabs.
        return (CharSequence) titles.get(position);
    }
}
