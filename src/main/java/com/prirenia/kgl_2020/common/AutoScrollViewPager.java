/*
 * Extends ViewPager without changing its behaviour, since init, called from the layout
 * constructor, and startAutoScroll both do nothing.
 */
package com.prirenia.kgl_2020.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public void startAutoScroll() {
    }
}
