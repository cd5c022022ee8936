/*
 * Shows the detail screen for one match: a self-scrolling image slider on top and an expandable
 * list of per-group scores below. setupViews reads the match data from the intent and builds the
 * slider, then setupScoreList resets the static lists on ScoreEntry and calls loadScores.
 * loadScores fills those lists from JSON stored in DatabaseHelper and installs a new
 * ScoreListAdapter over them. result_Refresh posts the match id to the server, replaces the stored
 * match details with the response, rebuilds the slider and then runs loadScores again. Both paths
 * rely on the ScoreEntry lists being reset before loadScores appends to them.
 */
package com.prirenia.kgl_2020.activity;

import app.adapter.FragmentListPagerAdapter;
import adapter.ScoreListAdapter;
import app.common.ActionHandler;
import app.common.AppPreferences;
import app.common.NetworkUtil;
import app.common.RequestTask;
import app.fragments.ResultsFragment;
import helper.DatabaseHelper;
import model.MatchResult;
import model.ScoreEntry;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.common.AutoScrollViewPager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveScoreDetails extends FragmentActivity {

    AutoScrollViewPager sliderPager;
    DatabaseHelper database;
    /**
     * All five values come from intent extras in setupViews; matchId must be numeric text because
     * it is parsed for every database lookup, and the team names and images are copied into every
     * score row and every refreshed MatchResult.
     */
    String matchId, team1Image, team2Image, team1Name, team2Name;
    public int screenHeight;
    public int screenWidth;
    Typeface regularFont, boldFont;
    FragmentListPagerAdapter sliderAdapter;
    AppPreferences prefs;
    /**
     * Keys of the stored score JSON in the order its iterator returned them; cleared at the start
     * of every loadScores call and then read back by index to fetch each group.
     */
    public ArrayList matchKeys = new ArrayList();
    /**
     * MatchResult objects built from the latest refresh response; emptied before each refresh
     * request is sent.
     */
    ArrayList matchDetails = new ArrayList();


    /**
     * Fragment pages for the slider, one per semicolon-separated image name; emptied before a
     * refresh refills it.
     */
    private List sliderItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_score_detail_view);
        setupViews();
    }

    public void setupViews() {

        new ActionHandler().handleAction(this, "#135841");

        database = new DatabaseHelper(this);
        prefs = new AppPreferences(getApplicationContext());

        // Stored device height and width drive every size below; both preferences must hold
        // integer text or parseInt throws and setup stops here.
        screenHeight = Integer.parseInt(prefs.getDeviceHeight());
        screenWidth = Integer.parseInt(prefs.getDeviceWidth());

        regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");

        RelativeLayout headerLyt = (RelativeLayout) findViewById(R.id.headerLyt);
        // Multiplying before dividing keeps integer precision: a height of 1920 gives a header of
        // 192 pixels.
        headerLyt.getLayoutParams().height = screenHeight * 1 / 10;

        TextView headerTxt = (TextView) findViewById(R.id.titleTxt);
        headerTxt.setText(getResources().getText(R.string.live_today_header));
        headerTxt.setTypeface(boldFont);

        TextView titleTxt = (TextView) findViewById(R.id.headerTxt2);
        titleTxt.setTypeface(boldFont);

        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        // Left padding is three percent of the width, so a width of 1080 gives 3240 / 100 = 32
        // pixels.
        backBtn.setPadding(screenWidth * 3 / 100, 0, 0, 0);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String image = getIntent().getStringExtra("image");
        matchId = getIntent().getStringExtra("ID");
        team1Name = getIntent().getStringExtra("team1");
        team2Name = getIntent().getStringExtra("team2");
        team1Image = getIntent().getStringExtra("team1_image");
        team2Image = getIntent().getStringExtra("team2_image");

        RelativeLayout headerLyt2 = (RelativeLayout) findViewById(R.id.headerLyt2);
        // The second header and the slider each take three tenths of the height, 576 pixels on a
        // 1920-pixel screen.
        headerLyt2.getLayoutParams().height = screenHeight * 3 / 10;

        sliderPager = (AutoScrollViewPager) findViewById(R.id.promoPager);
        sliderPager.getLayoutParams().height = screenHeight * 3 / 10;

        // The image extra is split on semicolons, so "a.png;b.png" yields two ResultsFragment
        // pages in that order.
        String[] split = image.split(";");
        for (int j = 0; j < split.length; j++) {

            sliderItems.add(ResultsFragment.newInstance(split[j]));
        }

        sliderAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), sliderItems);

        sliderPager.setAdapter(sliderAdapter);
        sliderPager.startAutoScroll();

        // The score list is built last, after matchId has been read from the intent, because its
        // database lookup needs that id.
        setupScoreList();
    }

    /**
     * Resets the static lists shared with ScoreListAdapter, attaches an adapter over them, then
     * hands the stored scores for this match to loadScores.
     */
    public void setupScoreList() {

        ExpandableListView listView = (ExpandableListView) findViewById(R.id.listview);
        // Passing null removes the default expand and collapse arrow from each group.
        listView.setGroupIndicator(null);

        // All three static collections are replaced with empty ones before every load, because
        // loadScores only appends to them; without the reset a second load would repeat every
        // group.
        ScoreEntry.groupTitles = new ArrayList();
        ScoreEntry.entries = new ArrayList<ScoreEntry>();
        ScoreEntry.childrenByGroup = new HashMap();
        ScoreListAdapter adapter = new ScoreListAdapter(this, this,
                ScoreEntry.groupTitles, ScoreEntry.childrenByGroup);
        listView.setAdapter(adapter);

        // The lists were just emptied, so this count is zero and the list stays empty until
        // loadScores attaches its own adapter.
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }

        String json = database.getMatchScores(Integer.parseInt(matchId));
        loadScores(listView, json);
    }

    /**
     * Parses the stored score JSON into one group per key, each with a single child row, and shows
     * it in listView. The parsing runs inside the RequestTask success callback, so the list fills
     * only after the task finishes; on failure the dialog is dismissed and the list is left as it
     * was. The caller must reset the ScoreEntry lists beforehand.
     */
    public void loadScores(final ExpandableListView listView, final String json) {

        ProgressDialog progressDialog = new ProgressDialog(this);
        // The non-cancelable dialog blocks input until a callback dismisses it; clearing the dim
        // flag keeps the screen behind it at full brightness.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // Only the key list is cleared here; resetting the ScoreEntry lists is left to the caller.
        matchKeys.clear();
        RequestTask requestTask = new RequestTask(this);
        requestTask.setResultListener(new RequestTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {

                // The scores are read from the locally stored JSON, not from the response
                try {
                    System.out.println("getJsonResponse" + json);
                    JSONObject jsonObject = new JSONObject(json);

                    // Key order follows the JSONObject iterator, and that order becomes the group
                    // order shown in the list.
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        matchKeys.add(key);
                    }

                    int groupCount = 0;
                    for (int i = 0; i < matchKeys.size(); i++) {
                        // Each key maps to an object holding the group title, both team scores,
                        // two participants per team and their ranks; any missing field reads as an
                        // empty string through optString.
                        JSONObject resultObject = jsonObject.getJSONObject((String) matchKeys.get(i));

                        String team_title = resultObject.optString("title");
                        String team_2_score = resultObject.optString("team_2_score");
                        String team_1_score = resultObject.optString("team_1_score");

                        String team_1_participent_1 = resultObject.optString("team_1_participent_1");
                        String team_1_participent_2 = resultObject.optString("team_1_participent_2");
                        String team_2_participent_1 = resultObject.optString("team_2_participent_1");
                        String team_2_participent_2 = resultObject.optString("team_2_participent_2");

                        String team_1_participent_1_rank = resultObject.optString("team_1_participent_1_rank");
                        String team_1_participent_2_rank = resultObject.optString("team_1_participent_2_rank");
                        String team_2_participent_1_rank = resultObject.optString("team_2_participent_1_rank");
                        String team_2_participent_2_rank = resultObject.optString("team_2_participent_2_rank");

                        // Participants are joined per team, so "A" and "B" give "A;B", and two
                        // missing names give ";".
                        String team_1_participent = team_1_participent_1 + ";" + team_1_participent_2;
                        String team_2_participent = team_2_participent_1 + ";" + team_2_participent_2;
                        String history_web_link = resultObject.optString("history_web_link");

                        // Missing ranks become "0" so every rank slot in the packed string holds a
                        // value.
                        if (team_1_participent_1_rank.isEmpty()) {
                            team_1_participent_1_rank = "0";
                        }
                        if (team_1_participent_2_rank.isEmpty()) {
                            team_1_participent_2_rank = "0";
                        }
                        if (team_2_participent_1_rank.isEmpty()) {
                            team_2_participent_1_rank = "0";
                        }
                        if (team_2_participent_2_rank.isEmpty()) {
                            team_2_participent_2_rank = "0";
                        }
                        // A score that is empty or the text null becomes "0".
                        if (team_1_score.isEmpty() || team_1_score.equalsIgnoreCase("null")) {
                            team_1_score = "0";
                        }
                        if (team_2_score.isEmpty() || team_2_score.equalsIgnoreCase("null")) {
                            team_2_score = "0";
                        }
                        if (team_1_participent.isEmpty()) {
                            team_1_participent = "0;0";
                        }
                        if (team_2_participent.isEmpty()) {
                            team_2_participent = "0;0";
                        }

                        // All child row values are packed into one semicolon-separated string
                        ArrayList initialEntries = new ArrayList();
                        // Fifteen fields in a fixed order, so position carries the meaning:
                        // participants "A;B" and "C;D", scores 3 and 1 and ranks 1, 2, 3, 4 give
                        // "A;B;C;D;3;1;" then both team names, "1;2;3;4;", the history link and
                        // both team images.
                        initialEntries.add(new ScoreEntry(team_1_participent + ";" + team_2_participent + ";" + team_1_score + ";" + team_2_score
                                + ";" + team1Name + ";" + team2Name + ";" + team_1_participent_1_rank + ";" + team_1_participent_2_rank + ";" + team_2_participent_1_rank + ";" + team_2_participent_2_rank + ";" + history_web_link + ";" + team1Image + ";" + team2Image));

                        // Each title is appended to groupTitles and then used as the map key for
                        // its one-entry child list; groupCount is the index of the title just
                        // added.
                        ScoreEntry.groupTitles.add(team_title);
                        ScoreEntry.childrenByGroup.put(ScoreEntry.groupTitles.get(groupCount), initialEntries);

                        groupCount++;
                    }

                    // A fresh adapter over the now-filled static lists replaces the empty one the
                    // caller attached.
                    ScoreListAdapter adapter = new ScoreListAdapter(LiveScoreDetails.this, LiveScoreDetails.this,
                            ScoreEntry.groupTitles, ScoreEntry.childrenByGroup);
                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);

                    progressDialog.dismiss();
                    // Every group is expanded once the adapter is attached, so all score rows show
                    // without tapping.
                    groupCount = adapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        listView.expandGroup(i);
                    }

                } catch (Exception e) {
                    // A parse error is only printed; the dismiss below still runs so the dialog
                    // never stays on screen.
                    e.printStackTrace();
                }
                // Runs on both the parsed and the failed path.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String error) {
                progressDialog.dismiss();
            }
        });
        // No arguments are passed; all the work is in the callbacks above.
        requestTask.execute(new String[0]);
    }

    /**
     * Refreshes this match from the server when a connection is available: posts the match id,
     * replaces the stored match details with the response, rebuilds the slider and reloads the
     * score list. Without a connection it only shows a toast.
     */
    public void result_Refresh(View view) {
        if (NetworkUtil.isConnected(LiveScoreDetails.this))
        {
            ExpandableListView listView = (ExpandableListView) findViewById(R.id.listview);
            listView.setGroupIndicator(null);

            // The static lists are reset before the request so the later loadScores starts from
            // empty groups.
            ScoreEntry.groupTitles = new ArrayList();
            ScoreEntry.entries = new ArrayList<ScoreEntry>();
            ScoreEntry.childrenByGroup = new HashMap();
            ScoreListAdapter adapter = new ScoreListAdapter(this, this,
                    ScoreEntry.groupTitles, ScoreEntry.childrenByGroup);

            // Both lists are emptied before the request so the response refills them from scratch.
            matchDetails.clear();
            sliderItems.clear();

            RequestParams params = new RequestParams();
            // The id read from the intent is sent under the_match_id.
            params.put("the_match_id", matchId);

            AsyncHttpClient client = new AsyncHttpClient();

            client.post("http://api.scores.example/league2024/sync_the_match2.php",params,new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String mainResponse = new String(responseBody);

                    try {
                        JSONObject mainObject = new JSONObject(mainResponse);
                        // A response without this array throws JSONException before anything is
                        // cleared, so the stored details stay as they were.
                        JSONArray jsonArray = mainObject.getJSONArray("show_current_match_details");
                        String image_name = "";

                        // Stored details are cleared only once the array has been read, and then
                        // each element is written back in array order.
                        database.clearMatchDetails();

                            for (int j = 0; j < jsonArray.length(); j++)
                            {
                                JSONObject jobject = jsonArray.getJSONObject(j);

                                try {

                                    jobject = jsonArray.getJSONObject(j);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                String id = jobject.optString("id");
                                String teams = jobject.optString("teams");
                                String date = jobject.optString("date");
                                String time = jobject.optString("time");
                                String scoreBoard = jobject.optString("score_board");
                                String winnerName = jobject.optString("winner_name");
                                String results = jobject.optString("results");
                                // image_name is overwritten on every element, so the slider is
                                // built from the last element's images; with an empty array it
                                // stays "".
                                image_name = jobject.optString("image_name");
                                String team_1 = jobject.optString("team1");
                                String team_2 = jobject.optString("team2");
                                // Team images come from the intent extras, not from the response.
                                String team_1_image = team1Image;
                                String team_2_image = team2Image;
                                String text1 = jobject.optString("text1");
                                String text2 = jobject.optString("text2");
                                String result_data = jobject.optString("result_data");
                                String live_score_text = jobject.optString("live_score_text");

                                MatchResult matchResult = new MatchResult(id, teams, date, time,
                                        scoreBoard, winnerName, results, image_name, team_1_image, team_2_image,
                                        team_1, team_2, text1, text2, result_data, live_score_text);
                                matchDetails.add(matchResult);

                                database.addMatchDetail(matchResult);

                            }

                        // Splitting "" gives one empty string, so an empty array still yields one
                        // slider page with an empty name.
                        String[] split = image_name.split(";");
                        for (int j = 0; j < split.length; j++) {

                            sliderItems.add(ResultsFragment.newInstance(split[j]));
                        }

                        sliderAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), sliderItems);

                        sliderPager.setAdapter(sliderAdapter);
                        sliderPager.startAutoScroll();


                            // The adapter built before the request, over the reset and still empty
                            // lists, is attached first; loadScores then replaces it with a filled
                            // one.
                            adapter.notifyDataSetChanged();
                            listView.setAdapter(adapter);
                            int groupCount = adapter.getGroupCount();
                            for (int i = 0; i < groupCount; i++) {
                                listView.expandGroup(i);
                            }


                            // Scores are read from the database again after the details were
                            // rewritten and passed to loadScores with the same list view.
                            String  json = database.getMatchScores(Integer.parseInt(matchId));
                            loadScores(listView, json);


                    } catch (JSONException e) {
                        // Parse errors are only printed; the toast below is shown only for failed
                        // requests.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error){
                    // Every failed request, whatever its status code, shows the same message.
                    Toast.makeText(LiveScoreDetails.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                }
            });

        }
        else
        {
            Toast.makeText(LiveScoreDetails.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
        }

    }

}
