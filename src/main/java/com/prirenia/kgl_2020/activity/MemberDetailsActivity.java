/*
 * Posts the stored captain team and member ids with Volley, then builds one MatchHistoryFragment
 * and one tab for each key of the reply's schedule_data object. Each fragment gets the team name,
 * its tab index and that game's array. A parse error is only logged and leaves the pager empty,
 * while any network error shows the no-internet toast.
 */
package com.prirenia.kgl_2020.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;
import com.prirenia.kgl_2020.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.TabPagerAdapter;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.fragments.MatchHistoryFragment;

/**
 * The logged-in player's match history, one tab per game, from the schedule part of the team
 * member and schedule reply.
 */
public class MemberDetailsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marshal_refree_activity);
        PlainActivity.showHeader(this, R.string.title_match_history);
        final AppPreferences prefs = new AppPreferences(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.POST, "http://league.example/TRGL2024/sql_team_member_and_schedule.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject games = new JSONObject(response).getJSONObject("schedule_data");
                    ArrayList names = new ArrayList();
                    ArrayList fragments = new ArrayList();
                    Iterator<String> iter = games.keys();
                    while (iter.hasNext()) {
                        String game = iter.next();
                        // names.size() is read before names.add, so it equals this tab's
                        // zero-based index: the first game gets 0 and the second gets 1.
                        fragments.add(MatchHistoryFragment.newInstance(prefs.getCaptainTeamName(), names.size(), games.getJSONArray(game)));
                        names.add(game);
                    }
                    ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
                    viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, names));
                    ((TabLayout) findViewById(R.id.tabBar)).setupWithViewPager(viewPager);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including server error responses, gets this same message.
                Toast.makeText(MemberDetailsActivity.this, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map getParams() {
                Map params = new HashMap();
                params.put("team_id", prefs.getCaptainTeamId());
                params.put("team_name", prefs.getCaptainTeamName());
                params.put("member_id", prefs.getPlayerMemberId());
                return params;
            }
        };
        // A new queue is made for this screen and the request is sent from it; Volley runs both
        // listeners on the main thread, so they can update views.
        Volley.newRequestQueue(this).add(request);
    }
}
