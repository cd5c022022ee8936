/*
 * Builds one text from the intent's extras: the teams, the date and time, the team, one line for
 * each game in the range, and the status message.
 */
package com.prirenia.kgl_2020.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.prirenia.kgl_2020.R;

/**
 * Shows the match, the team, each game's pair and the status message OwnersRoomActivity hands over.
 * A pair is two participant entries joined by ";" (";" alone when none is chosen).
 */
public class CaptainRoomActivityNew extends PlainActivity {
    /**
     * onCreate reads this game range; subclass constructors change it, and a constructor always
     * finishes before onCreate runs.
     */
    int firstGame = 1, lastGame = 7;

    public CaptainRoomActivityNew() {
        title = R.string.title_make_pair;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String text = in.getStringExtra("teams") + "\n" + in.getStringExtra("date") + " " + in.getStringExtra("time")
                + "\n" + in.getStringExtra("team") + "\n";
        for (int game = firstGame; game <= lastGame; game++) {
            // Concatenating with an empty string keeps pair non-null, so equals never throws when
            // an extra is missing; a pair of A;B is shown as A & B.
            String pair = "" + in.getStringExtra("game_" + game + "_participents");
            text += "\nGame " + game + ": " + (pair.equals(";") ? "-" : pair.replace(";", " & "));
        }
        ((TextView) findViewById(R.id.body)).setText(text + "\n\n" + in.getStringExtra("editableFieldStatusMsg"));
    }
}
