package com.prirenia.kgl_2020.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.kgl_2020.R;

/**
 * Shows the match, the team, each game's pair and the status message OwnersRoomActivity hands over.
 * A pair is two participant entries joined by ";" (";" alone when none is chosen).
 */
public class CaptainRoomActivityNew extends FragmentActivity {
    int title = R.string.title_make_pair;
    int firstGame = 1, lastGame = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.titleTxt)).setText(title);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent in = getIntent();
        String text = in.getStringExtra("teams") + "\n" + in.getStringExtra("date") + " " + in.getStringExtra("time")
                + "\n" + in.getStringExtra("team") + "\n";
        for (int game = firstGame; game <= lastGame; game++) {
            String pair = "" + in.getStringExtra("game_" + game + "_participents");
            text += "\nGame " + game + ": " + (pair.equals(";") ? "-" : pair.replace(";", " & "));
        }
        ((TextView) findViewById(R.id.body)).setText(text + "\n\n" + in.getStringExtra("editableFieldStatusMsg"));
    }
}
