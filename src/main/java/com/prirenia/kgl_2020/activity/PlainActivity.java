/*
 * Subclass constructors set title, then onCreate inflates the plain layout and fills the header.
 * Other activities also call showHeader, and their layouts carry the same title and back button
 * ids.
 */
package com.prirenia.kgl_2020.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.kgl_2020.R;

/**
 * A screen of the shared header (the title its subclass sets; back closes it) over a text body.
 */
public abstract class PlainActivity extends FragmentActivity {
    protected int title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        // This must follow setContentView, because findViewById finds nothing before a layout is
        // set.
        showHeader(this, title);
    }

    /** Sets the header's title and makes its back button close the screen. */
    static void showHeader(final Activity activity, int title) {
        ((TextView) activity.findViewById(R.id.titleTxt)).setText(title);
        activity.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
