/*
 * Pin position screen: the shared header and body, with its own title.
 */
package com.prirenia.kgl_2020.activity;

import com.prirenia.kgl_2020.R;

public class PinPositionActivity extends PlainActivity {

    public PinPositionActivity() {
        title = R.string.title_pin_position;
    }
}
