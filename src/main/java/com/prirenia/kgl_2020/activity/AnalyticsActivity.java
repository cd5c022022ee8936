/*
 * Statistics screen: the shared header and body, with the statistics title.
 */
package com.prirenia.kgl_2020.activity;

import com.prirenia.kgl_2020.R;

public class AnalyticsActivity extends PlainActivity {

    public AnalyticsActivity() {
        title = R.string.title_statistics;
    }
}
