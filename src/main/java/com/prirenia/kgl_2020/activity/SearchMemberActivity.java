/*
 * Reads the stored team JSON once, flattens every tab's rows into team - owners strings, and shows
 * them in a list that is rebuilt on each edit of the search box.
 */
package com.prirenia.kgl_2020.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.kgl_2020.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppPreferences;

/**
 * Lists the teams and owners of the team list TeamActivityNew stored, keeping those that contain
 * the typed text.
 */
public class SearchMemberActivity extends FragmentActivity {
    /**
     * The full unfiltered list; show only reads it, so filtering never drops entries.
     */
    ArrayList<String> entries = new ArrayList<String>();
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_member);
        PlainActivity.showHeader(this, R.string.title_search);
        try {
            JSONObject tabs = new JSONObject(new AppPreferences(this).getValueTeam()).getJSONObject("team_and_participants_details");
            Iterator<String> iter = tabs.keys();
            while (iter.hasNext()) {
                JSONArray rows = tabs.getJSONArray(iter.next());
                for (int i = 0; i < rows.length(); i++) {
                    // optString gives an empty string for a missing key, so a row that lacks one
                    // still adds an entry with that side blank.
                    entries.add(rows.getJSONObject(i).optString("team") + " - " + rows.getJSONObject(i).optString("owners"));
                }
            }
        } catch (JSONException e) {
            // On a parse error, entries keeps the rows added before it, and the screen still
            // opens.
            e.printStackTrace();
        }
        list = (ListView) findViewById(R.id.search_list);
        // Called once with empty text to list everything, since every string contains the empty
        // string; list must be assigned before this call.
        show("");
        ((EditText) findViewById(R.id.search_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(s.toString());
            }
        });
    }

    void show(String text) {
        ArrayList<String> found = new ArrayList<String>();
        for (String entry : entries) {
            // Both sides are lowercased, so typing team a keeps Team A - Owner B.
            if (entry.toLowerCase().contains(text.toLowerCase())) found.add(entry);
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, found));
    }
}
