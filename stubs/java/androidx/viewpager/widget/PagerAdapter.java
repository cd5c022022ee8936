// Stand-in for androidx.viewpager.widget.PagerAdapter (library not served as a jar): only the members this app uses.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    /** getCount */
    public abstract int d();

    /** getItemPosition: -1 = POSITION_UNCHANGED, -2 = POSITION_NONE. */
    public int e(Object object) {
        return -1;
    }

    /** getPageTitle */
    public CharSequence f(int position) {
        return null;
    }

    /** Adds the page's view to the container and returns the object that stands for the page. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);
}
