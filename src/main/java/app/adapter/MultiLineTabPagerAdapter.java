/*
 * Backs a tabbed pager with a list of fragments and a parallel list of tab titles read at the same
 * position. The titles list needs at least as many entries as the fragments list, or getPageTitle
 * throws.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiLineTabPagerAdapter extends FragmentPagerAdapter {

    private List fragments;
    ArrayList titles;

    public MultiLineTabPagerAdapter(FragmentManager fm, List fragments, ArrayList titles) {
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

    /**
     * For example, with two tabs "Match Results" becomes "Match\nResults", while a lone tab keeps
     * its title on one line.
     */
    @Override
    public CharSequence getPageTitle(int position) {

        // With several tabs, each word of a title goes on its own line
        if (titles.size() > 1)
            return ((String) titles.get(position)).replace(" ", "\n");
        else
            return (CharSequence) titles.get(position);
    }
}
