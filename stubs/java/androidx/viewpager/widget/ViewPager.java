// Stand-in for androidx.viewpager.widget.ViewPager (library not served as a jar): only the members this app calls.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Shows the current page; pages are created when first shown and kept. A horizontal fling turns the page. */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private int current;
    private final SparseArray<Object> pages = new SparseArray<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final GestureDetector swipes;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= 2 * Math.abs(velocityY)) {
                    return false;
                }
                setCurrentItem(current + (velocityX < 0 ? 1 : -1), true);
                return true;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        removeAllViews();
        this.pages.clear();
        this.adapter = adapter;
        this.current = 0;
        showCurrent();
    }

    public PagerAdapter getAdapter() {
        return this.adapter;
    }

    public int getCurrentItem() {
        return this.current;
    }

    /** Every page shown once stays attached, so there is no limit to apply. */
    public void setOffscreenPageLimit(int limit) {
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        this.listeners.add(listener);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // An out-of-range item is ignored here, while the library clamps it to the first or last
        // page; smoothScroll is ignored.
        if (this.adapter == null || item == this.current || item < 0 || item >= this.adapter.getCount()) {
            return;
        }
        this.current = item;
        showCurrent();
        for (OnPageChangeListener listener : new ArrayList<>(this.listeners)) {
            // Listeners only get onPageSelected; the library also reports scroll offsets and
            // scroll state changes.
            listener.onPageSelected(item);
        }
    }

    private void showCurrent() {
        if (this.adapter == null || this.current >= this.adapter.getCount()) {
            return;
        }
        Object page = this.pages.get(this.current);
        if (page == null) {
            page = this.adapter.instantiateItem(this, this.current);
            this.pages.put(this.current, page);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(this.adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        this.swipes.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return true;
    }
}
