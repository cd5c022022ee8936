// Stand-in for androidx.fragment.app.FragmentPagerAdapter under its obfuscated name B_2 (library not served as a jar).
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class B_2 extends PagerAdapter {
    private final FragmentManager fragmentManager;

    public B_2(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /** getItem: the fragment shown on the page. */
    public abstract Fragment s(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = s(position);
        this.fragmentManager.attach(fragment, container);
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).view == view;
    }
}
