/*
 * Pages through a caller-supplied list of fragments in list order, one fragment per page. Because
 * every page reports itself as changed, all pages are rebuilt whenever the data set is refreshed.
 */
package app.adapter;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

	private List fragments;

	public FragmentListPagerAdapter(
			FragmentManager fm,
			List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	// POSITION_NONE marks every page as changed so pages are rebuilt on refresh
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	@Override
	public Fragment getItem(int position) {
		// Each element is cast to Fragment, so any other type throws ClassCastException.
		return (Fragment) this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}
}
