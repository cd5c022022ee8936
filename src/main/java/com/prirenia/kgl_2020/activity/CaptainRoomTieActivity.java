/*
 * Sets the title and a one-game range in its constructor, before the parent's onCreate reads them,
 * so the loop there runs once.
 */
package com.prirenia.kgl_2020.activity;

import com.prirenia.kgl_2020.R;

/**
 * The play off room: the same screen with the single game 8 pair.
 */
public class CaptainRoomTieActivity extends CaptainRoomActivityNew {

    public CaptainRoomTieActivity() {
        title = R.string.title_play_off_pair;
        firstGame = 8;
        lastGame = 8;
    }
}
