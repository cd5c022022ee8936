/*
 * Fetches the leader board JSON with RequestTask and, on success, turns each key of its group
 * object into one StandingsFragment and one tab label. The two lists are built in step, so index i
 * of names labels fragment i in TabPagerAdapter. The pager is set up only after the loop, so any
 * JSON error leaves no tabs and shows the no-result message instead.
 */
package com.prirenia.kgl_2020.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirenia.kgl_2020.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.TabPagerAdapter;
import app.common.RequestTask;
import app.fragments.StandingsFragment;

/**
 * One standings tab per group. Every tab's header image opens the web leader board.
 */
public class LeaderBoardActivityNew extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marshal_refree_activity);
        PlainActivity.showHeader(this, R.string.title_leader_board);
        RequestTask requestTask = new RequestTask(this, "http://golf.example/TRGL2024/show_leaderboard_details.php");
        requestTask.setResultListener(new RequestTask.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject groups = json.getJSONObject("leaderboard_details");
                    ArrayList names = new ArrayList();
                    ArrayList fragments = new ArrayList();
                    Iterator<String> iter = groups.keys();
                    while (iter.hasNext()) {
                        String group = iter.next();
                        names.add(group);
                        // Each group gets its own array of rows, while the image and web link are
                        // the same top-level values for every tab; optString gives an empty string
                        // when either one is missing.
                        fragments.add(StandingsFragment.newInstance(group, groups.getJSONArray(group),
                                json.optString("leaderboard_image"), json.optString("leaderboard_weblink")));
                    }
                    ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
                    viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, names));
                    ((TabLayout) findViewById(R.id.tabBar)).setupWithViewPager(viewPager);
                } catch (JSONException e) {
                    Toast.makeText(LeaderBoardActivityNew.this, R.string.no_result, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
        requestTask.execute(new String[0]);
    }
}
