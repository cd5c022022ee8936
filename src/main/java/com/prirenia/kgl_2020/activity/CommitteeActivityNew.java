/*
 * Committee screen: the shared header and body, with the committee title.
 */
package com.prirenia.kgl_2020.activity;

import com.prirenia.kgl_2020.R;

public class CommitteeActivityNew extends PlainActivity {

    public CommitteeActivityNew() {
        title = R.string.title_committee;
    }
}
