/*
 * Shows one match's result: onCreate reads the match fields from the launching Intent, sizes views
 * as integer percentages of the screen size kept in AppPreferences, fills an auto-scrolling header
 * pager with one page per image name, and passes the result_data JSON to populateResultList. That
 * method fills the static lists in ResultItem and attaches a new expandable-list adapter over
 * them. result_Refresh compares the server's result version with the stored one and, when they
 * differ, loadResultFromServer posts the result ID, updates the header image, date and result
 * line, and refills the list. Each path resets the ResultItem statics before filling them.
 */
package com.prirenia.kgl_2020.activity;

import app.adapter.FragmentListPagerAdapter;
import app.adapter.ResultExpandableAdapter;
import app.fragments.ResultsFragment;
import helper.DatabaseHelper;
import model.ResultItem;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.NetworkUtil;
import app.common.RequestTask;

import android.app.Activity;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

public class ResultDetailsFromSchedule extends FragmentActivity {
    String result;
    private Activity activity;
    ExpandableListView resultsList;
    Typeface regularFont,boldFont;
    ImageView headerImage;
    AutoScrollViewPager autoScrollPager;
    FragmentListPagerAdapter imageAdapter;
    /**
     * Fragments for the header pager, one per ';'-separated image name, built in onCreate and
     * handed to FragmentListPagerAdapter.
     */
    private List imageList = new ArrayList<>();
    String team1Name,team2Name;
    String resultData;
    DatabaseHelper helper;
    /**
     * Pixel sizes parsed from AppPreferences strings; every height and padding set on this screen
     * is an integer percentage of one of them.
     */
    public int screenHeight,screenWidth;
    String group;
    AppPreferences prefs;
    String team1ImageUrl = "",team2ImageUrl = "";
    /**
     * showParticipantsName "Yes" (any letter case) lets list groups expand on click, and any other
     * value blocks it; resultId is the value posted as the_result_id when reloading.
     */
    String showParticipantsName = "No",resultId;
    /**
     * Top-level keys of the result JSON, in the order JSONObject.keys() yields them; cleared
     * before each parse so that position i here is match i of that parse.
     */
    public ArrayList matchKeys = new ArrayList();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expandable_list_view_with_image);
        // Everything below runs in one try, so an exception at any step, such as a date without
        // three parts, skips the rest of the setup and is only printed.
        try {
        activity = this;
        helper = new DatabaseHelper(activity);
        prefs = new AppPreferences(getApplicationContext());
        // parseInt throws on a non-numeric stored value, which ends the setup through the outer
        // catch.
        screenHeight = Integer.parseInt(prefs.getDeviceHeight());
        screenWidth = Integer.parseInt(prefs.getDeviceWidth());
            showParticipantsName = getIntent().getStringExtra("show_participants_name");
        String imageName = getIntent().getStringExtra("image");
        String time = getIntent().getStringExtra("time");
        String date = getIntent().getStringExtra("date");
        result = getIntent().getStringExtra("result");
        team1Name = getIntent().getStringExtra("team1");
        team2Name = getIntent().getStringExtra("team2");
            resultId = getIntent().getStringExtra("ID");
            group = getIntent().getStringExtra("group");
            resultData = getIntent().getStringExtra("result_data");
            team1ImageUrl = getIntent().getStringExtra("team1_image_url");
            team2ImageUrl = getIntent().getStringExtra("team2_image_url");

        regularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/regular.ttf");
        boldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/bold.ttf");

        final RelativeLayout toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar);
        // Integer percentage of the screen height: a 1920 px screen gives a 192 px toolbar.
        toolbarLayout.getLayoutParams().height = (screenHeight*10)/100;
        final TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getText(R.string.title_result));
        title.setTypeface(regularFont);

        final ImageView backButton = (ImageView) findViewById(R.id.back_button);
        // Three percent of the width as left padding: 1080 px gives 3240 / 100 = 32 px.
        backButton.setPadding((screenWidth*3)/100,0,0,0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        TextView date_time = (TextView)findViewById(R.id.date_time);
        // The date is split as year-month-day on '-'; fewer than three parts throws
        // ArrayIndexOutOfBoundsException into the outer catch.
        String[] dateArr = date.split("-");
        String year = dateArr[0];
        String month = dateArr[1];
        String day = dateArr[2];

        // parseInt accepts a leading zero, so a month field "07" is passed as 7.
        String monthName = AppUtils.getMonthAbbreviation(Integer.parseInt(month));
            try {
                // The inner try keeps a null time from aborting the rest of onCreate; the date
                // text is then simply left unset.
                if (time.isEmpty()) {
                    date_time.setText(day + " " + monthName + " " + year + " - ");
                } else {
                    date_time.setText(day + " " + monthName + " " + year + " - " + time);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        date_time.setTypeface(boldFont);
            date_time.setPadding((screenWidth*2)/100,(screenWidth*2)/100,0,0);


            headerImage = findViewById(R.id.item_image);
            // One shared height for the image and its container, 30% of the screen height, for
            // example 576 px on a 1920 px screen.
            int conHeight = (screenHeight * 30) / 100;
            headerImage.getLayoutParams().height = conHeight;

            RelativeLayout imgLayout = (RelativeLayout) findViewById(R.id.headerImageLayout);
            imgLayout.getLayoutParams().height = conHeight;

            autoScrollPager = findViewById(R.id.autoScrollPager);
            // A name without ';' yields a one-element array, so the pager then has a single page.
            String[] images = imageName.split(";");

        for (int i = 0; i < images.length; i++) {
            imageList.add(ResultsFragment.newInstance(images[i]));

        }
        imageAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), imageList);
        autoScrollPager.setAdapter(imageAdapter);
        autoScrollPager.startAutoScroll();

        TextView scoreSheet = (TextView)findViewById(R.id.score_sheet);
        final TextView vs = (TextView) findViewById(R.id.vs);
        scoreSheet.setText("Score Sheet");
            scoreSheet.setTypeface(boldFont);
            scoreSheet.setPadding((screenWidth*2)/100,0,0,(screenWidth*1)/100);
            vs.setTypeface(boldFont);
            vs.setPadding((screenWidth*2)/100,0,0,(screenWidth*1)/100);


            final TextView text2 = (TextView) findViewById(R.id.team2Card_details);
        // The server may send the literal text "null"; in that case, in any letter case, the view
        // keeps the text it already has.
        if (!result.equalsIgnoreCase("null")){
            text2.setText(result);

        }
        text2.setTypeface(boldFont);
            text2.setPadding((screenWidth*2)/100,0,0,0);


        resultsList = findViewById(R.id.exp_list);

            // Exact, case-sensitive match: only an upcoming match shows "VS"; any other result
            // hides the label with GONE so it takes no space.
            if (result.equals("Upcoming Match")){
                vs.setText("VS");
            }
            else {
                vs.setVisibility(View.GONE);
            }


        setupExpandableList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads only when the server's result version changed. The old version is advanced only
     * after loadResultFromServer parses its reply, so a reload that fails before that point leaves
     * old and new different and the next refresh tries again. Offline, only a toast is shown; a
     * failed version request shows nothing.
     */
    public void result_Refresh(View view) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            RequestTask task = new RequestTask(activity, "http://api.example/league/sql_data_version_update.php");
            task.setResultListener(new RequestTask.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    // the seventh comma-separated value is the result data version
                    String[] versions = response.split(",");
                    // A response without it is a failed request. Data is reloaded only when the
                    // new version differs from the stored old version.
                    if (versions.length < 7) {
                        showToast("No Internet Connection");
                        return;
                    }
                    String resultVersion = versions[6];
                    prefs.setResultNewVersion(resultVersion);
                    if (!prefs.getResultOldVersion().equals(prefs.getResultNewVersion())) {
                        loadResultFromServer();

                    } else {
                        showToast("Showing Latest Result");
                    }
                }

                @Override
                public void onFailure(String response) {

                }
            });
            task.execute(new String[0]);
        }else {
            showToast("No Internet Connection");
        }
    }


    public void loadResultFromServer() {
        if (NetworkUtil.isNetworkAvailable(activity)) {

            // The shared statics are replaced before the request, so the later populateResultList
            // appends to new empty lists rather than to the lists of the groups shown now.
            matchKeys.clear();
            ResultItem.groupTitles = new ArrayList<>();
            ResultItem.items = new ArrayList<>();
            ResultItem.itemsByGroup = new HashMap<>();
            ResultExpandableAdapter adapter = new ResultExpandableAdapter(
                    activity, activity, ResultItem.groupTitles, ResultItem.itemsByGroup);
            RequestParams params = new RequestParams();
            params.put("the_result_id", resultId);
            AsyncHttpClient client = new AsyncHttpClient();
            client.post("http://api.example/league/sync_the_result2.php", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String res = new String(response);
                    String showTeam = "", time = "", date = "", results = "", imageUrl = "", resultData = "";
                    JSONObject jsonObject = null;
                    try {
                        JSONObject jo = new JSONObject(res);
                        // Each element overwrites the same locals, so only the last match's fields
                        // survive the loop; an empty array leaves them all as "".
                        JSONArray jsonArray = jo.getJSONArray("show_current_match_details");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            try {
                                jsonObject = jsonArray.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String id = jsonObject.optString("id");
                            showTeam = jsonObject.optString("teams");
                            date = jsonObject.optString("date");
                            time = jsonObject.optString("time");
                            results = jsonObject.optString("results");
                            imageUrl = jsonObject.optString("image_name");
                            resultData = jsonObject.optString("result_data");

                        }

                        // Loads the header image from the last element's image_name, caching on
                        // disk with DiskCacheStrategy.ALL and showing a half-size thumbnail first.
                        Glide.with(resolveActivity(ResultDetailsFromSchedule.this)).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.drawable.error_image_show_result_image).placeholder(android.R.drawable.progress_indeterminate_horizontal).into(headerImage);
                        final TextView date_time = (TextView) findViewById(R.id.date_time);

                        final TextView resultLine = (TextView) findViewById(R.id.team2Card_details);
                        resultLine.setText(results);
                        // With an empty date, split returns one empty element, so arr[1] throws;
                        // the RuntimeException catch then skips the list refill and the version
                        // update below.
                        String[] arr = date.split("-");
                        String year = arr[0];
                        String mon = arr[1];
                        String day = arr[2];

                        String monthName = AppUtils.getMonthAbbreviation(Integer.parseInt(mon));
                        try {
                            date_time.setText(day + " " + monthName + " " + year + " - " + time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                           int count = adapter.getGroupCount();
                            for (int j = 0; j < count; j++) {
                                resultsList.collapseGroup(j);

                            }
                            // Refills the list from the returned result_data and then records the
                            // new version as seen; both run only when every earlier step in this
                            // try succeeded.
                            populateResultList(resultData);
                            prefs.setResultOldVersion(prefs.getResultNewVersion());


                    } catch (JSONException | RuntimeException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {

                }
            });
        } else {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Returns the Activity stored in onCreate; the anonymous callbacks below use it as the context
     * for Glide and the adapter.
     */
    static Activity resolveActivity(ResultDetailsFromSchedule screen) {
        return screen.activity;
    }

    /**
     * Resets the ResultItem statics, attaches an adapter over the new lists and fills them from
     * the result_data extra, then collapses the groups.
     */
    public void setupExpandableList() {
        ResultItem.groupTitles = new ArrayList<>();
        ResultItem.items = new ArrayList<>();
        ResultItem.itemsByGroup = new HashMap<>();
        ResultExpandableAdapter adapter = new ResultExpandableAdapter(
                activity, activity, ResultItem.groupTitles, ResultItem.itemsByGroup);
        resultsList.setAdapter(adapter);
        resultsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets ExpandableListView expand or collapse the group as usual;
                // returning true marks the click as handled, so the group stays as it is.
                if (showParticipantsName.equalsIgnoreCase("Yes")) {
                    return false;
                }
                else {
                    return true;
                }
            }
        });
        populateResultList(resultData);
       int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            resultsList.collapseGroup(i);

        }
    }

    /**
     * Parses data, not the task's response: inside the RequestTask success callback, each
     * top-level key of data becomes one group titled by its title field, with a single ResultItem
     * child, and a new adapter is attached. The non-cancelable progress dialog stays up until the
     * task calls back, and it is dismissed on success, on failure and when parsing throws.
     */
    public void populateResultList(String data) {
        // Cleared so that matchKeys holds only this call's keys; getJSONObject below looks them up
        // by position.
        matchKeys.clear();
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        RequestTask task = new RequestTask(activity);
        task.setResultListener(new RequestTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String currentDynamicKey = keys.next();
                        matchKeys.add(currentDynamicKey);
                    }
                    int count = 0;
                    for (int i = 0; i < matchKeys.size(); i++) {
                        // getJSONObject throws if a key's value is not an object, which ends the
                        // loop; the groups added so far remain in the statics, but no new adapter
                        // is attached.
                        JSONObject object = jsonObject.getJSONObject((String) matchKeys.get(i));
                        String title = object.optString("title");
                        String team2Score = object.optString("team_2_score");
                        String team1Score = object.optString("team_1_score");
                        String team1p1 = object.optString("team_1_participent_1");
                        String team1p2 = object.optString("team_1_participent_2");
                        String team2p1 = object.optString("team_2_participent_1");
                        String team2p2 = object.optString("team_2_participent_2");
                        String team1p1Rank = object.optString("team_1_participent_1_rank");
                        String team1p2Rank = object.optString("team_1_participent_2_rank");
                        String team2p1Rank = object.optString("team_2_participent_1_rank");
                        String team2p2Rank = object.optString("team_2_participent_2_rank");
                        String historyLink = object.optString("history_web_link");
                        String team1P = team1p1 + ";" + team1p2;
                        String team2P = team2p1 + ";" + team2p2;

                        System.out.println("team_1_participent_1_rank" + team1p1Rank);

                        // Empty ranks and scores become a single space, so each of these slots in
                        // the joined string below has at least one character.
                        if (team1p1Rank.isEmpty())
                            team1p1Rank = " ";
                        if (team1p2Rank.isEmpty())
                            team1p2Rank = " ";
                        if (team2p1Rank.isEmpty())
                            team2p1Rank = " ";
                        if (team2p2Rank.isEmpty())
                            team2p2Rank = " ";
                        if (team1Score.isEmpty())
                            team1Score = " ";
                        if (team2Score.isEmpty())
                            team2Score = " ";
                        if (team1P.isEmpty())
                            team1P = " ;" + " ";
                        if (team2P.isEmpty())
                            team2P = " ;" + " ";

                        ArrayList<ResultItem> items = new ArrayList<>();
                        int semicolonCount = 0;
                        for (char c : team1P.toCharArray()) {
                            if (c == ';')
                                semicolonCount = semicolonCount + 1;
                        }
                        if (semicolonCount == 0)
                            team1P = team1P + ";" + "0";

                        int semicolonCount2 = 0;
                        for (char c2 : team2P.toCharArray()) {
                            if (c2 == ';')
                                semicolonCount2 = semicolonCount2 + 1;
                        }
                        if (semicolonCount2 == 0)
                            team2P = team2P + ";" + "0";

                        // Joins 15 ';'-separated fields in a fixed order: four participants, two
                        // scores, two team names, four ranks, the history link and two team image
                        // URLs. For example, participants A, B, C, D with scores 21 and 15 start
                        // the string as "A;B;C;D;21;15;", followed by the team names.
                        String list = team1P + ";" + team2P + ";" + team1Score + ";" + team2Score + ";" + team1Name + ";" + team2Name
                                + ";" + team1p1Rank + ";" + team1p2Rank + ";" + team2p1Rank + ";" + team2p2Rank + ";" + historyLink + ";" + team1ImageUrl + ";" + team2ImageUrl;
                        items.add(new ResultItem(list));

                        ResultItem.groupTitles.add(title);
                        // Keys the map by the title at index count; when two matches share a
                        // title, put replaces the earlier items while groupTitles keeps both
                        // titles.
                        ResultItem.itemsByGroup.put(ResultItem.groupTitles.get(count++), items);
                    }
                    ResultExpandableAdapter adapter = new ResultExpandableAdapter(
                            resolveActivity(ResultDetailsFromSchedule.this),
                            resolveActivity(ResultDetailsFromSchedule.this),
                            ResultItem.groupTitles, ResultItem.itemsByGroup);
                    // A fresh adapter over the filled statics, with every group then collapsed, so
                    // the list opens showing only the match titles.
                    resultsList.setAdapter(adapter);
                   int count2 = adapter.getGroupCount();
                    for (int j = 0; j < count2; j++) {
                        resultsList.collapseGroup(j);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                } finally {
                    // Runs whether parsing succeeds or throws, so the dialog is dismissed after
                    // every success callback.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(String response) {
                progressDialog.dismiss();
            }
        });
        task.execute(new String[0]);

    }

    public void showToast(final String s) {
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();

    }
}
