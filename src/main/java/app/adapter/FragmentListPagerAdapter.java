package app.adapter;

import androidx.fragment.app.E_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages come from the given list by position. The page count follows the list's current size.
 */
public class FragmentListPagerAdapter extends E_2 {

	private List fragments;

	public FragmentListPagerAdapter(
			FragmentManager fm,
			List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	// -2 marks every page as changed so pages are rebuilt on refresh
	@Override
	public int e(Object object) {
		return -2;
	}
	
	@Override
	public Fragment s(int position) {
		// The list must hold Fragment instances.
		return (Fragment) this.fragments.get(position);
	}

	@Override
	public int d() {
		return this.fragments.size();
	}
}
