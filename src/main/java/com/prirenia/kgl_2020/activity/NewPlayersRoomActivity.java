/*
 * Shows a hole-by-hole score card for one match and game in a swipeable pager. onCreate binds the
 * views, takes the match and game ids from the intent or from the stored session, and starts
 * fetchPointsList. That method POSTs to the score service and hands the reply to parseScoreCard.
 * parseScoreCard fills four shared static hole lists in AppUtils plus two local lists, then builds
 * one ScoreCardRow fragment per hole and installs them in the ViewPager. The tab strips, the hole
 * picker and the prev/next arrows all move between holes through selectPage, and onPageSelected
 * saves the chosen page in the session. setupViews must run before setupClickListeners and before
 * any parse, because it creates the session, the lists and the view references those methods use.
 */
package com.prirenia.kgl_2020.activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.adapter.FragmentListPagerAdapter;
import app.adapter.SelectableListAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.prirenia.kgl_2020.R;

import app.common.ActionHandler;
import app.common.AppPreferences;
import app.common.AppUtils;

import app.fragments.ScoreCardRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.ScoreEntry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most view fields are bound in setupViews, except nextButton, which onCreate binds. hostActivity
 * is this activity itself, set at the start of onCreate.
 */
public class NewPlayersRoomActivity extends FragmentActivity {
    /**
     * Only the hole picker writes this label, as "Hole N" with N from 1 to 18; swiping between
     * pages does not update it.
     */
    TextView holeLabel;
    TextView statusLabel, resultTextView1, resultTextView2,resultTextView3;
    TextView nearestChipInLink, longestDriveLink;
    public TextView titleView;
    TextView game1Button,game2Button,game3Button,game4Button,game5Button,game6Button,game7Button;
    public  ImageView prevButton, nextButton;
    ImageView refreshButton,tab1Button, tab2Button;
    TextView pointsLabel, lastUpdateView;
    /**
     * Parsed from the stored device size strings in setupViews; a non-numeric value throws there,
     * and the catch in onCreate then skips the rest of its setup.
     */
    public  int screenHeight, screenWidth;
    /**
     * Raw lists of ScoreEntry objects, one entry per key of the hole-wise status and pace-of-play
     * objects. Page i of the pager reads entry i of each list.
     */
    public  ArrayList winningStatusList, paceOfPlayList;
    Typeface regularFont,boldFont;
    GridView gridView;
    private ViewPager viewPager;
    private ProgressDialog progressDialog;
    LinearLayoutManager layoutManager;
    LinearLayout tab1Layout, tab2Layout;
    /**
     * Set once in onCreate and read by the refresh button, the game buttons and both POST
     * requests.
     */
    String matchId, gameId;
    Activity hostActivity;
    String resultText2,resultText3;
    AppPreferences session;
    /**
     * Holds the last-update caption from the latest successful parse; it stays empty when the
     * reply has none.
     */
    String lastUpdateText = "";
    FragmentListPagerAdapter pagerAdapter;
    String pageType;
    String scoreCardMode = "ENABLED";
    /**
     * Starts empty, so tapping the last-update view before any log arrives opens a dialog with no
     * items. It is replaced only when the reply carries a non-empty last-update text.
     */
    JSONArray scoreLogArray = new JSONArray();
    /**
     * Fragments for the pager, one per hole, cleared and rebuilt by each parseScoreCard call.
     */
    private List cardRows = new ArrayList<>();


    /**
     * Adds the offset to the current page without bounds checks. The prev handler guards the lower
     * end itself, and ViewPager.setCurrentItem clamps any index past the last page to the last
     * one.
     */
    private int pageAtOffset(int offset) {
        int current = viewPager.getCurrentItem();
        return  current + offset;
    }

    /**
     * Clearing the field after dismissing means the next showProgress call creates a fresh dialog.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Lists each element of the score log as one row of a plain dialog. Tapping a row or Ok only
     * closes the dialog. Any exception while building it is printed and no dialog appears.
     */
    private void showScoreLogDialog(JSONArray data) {
        try {
            List<String> logTitles = new ArrayList<>();
            for(int i=0;i<data.length();i++ ){
                // String concatenation turns any JSON value into its text form, so a nested object
                // shows as raw JSON text and a number shows as digits.
                String title = ""+data.get(i);
                logTitles.add(title);
            }
            CharSequence[] logItems = logTitles.toArray(new CharSequence[logTitles.size()]);
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(logItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            });
            Dialog dialog = builder.create();
            // Cancelable, so the back key also closes the dialog.
            dialog.setCancelable(true);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message is applied only when a new dialog is created. If a dialog object is still held,
     * it is shown again with its old text; both callers pass the same text, so this does not show.
     */
    private void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
        }

        progressDialog.show();
    }



    /**
     * Binds the layout's views and loads the fonts, session and screen size. It also creates both
     * status lists and wires the page-change listener. It needs setContentView first, and the
     * hostActivity field must already be set.
     */
    public void setupViews() {
        new ActionHandler().handleAction(hostActivity, "#135841");
        session = new AppPreferences(getApplicationContext());
        screenHeight = Integer.parseInt(session.getDeviceHeight());
        screenWidth = Integer.parseInt(session.getDeviceWidth());

        regularFont = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/regular.ttf");
        boldFont = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/bold.ttf");
        this.holeLabel = (TextView) findViewById(R.id.hole_no);

        this.statusLabel = (TextView) findViewById(R.id.status_label);
        this.resultTextView1 = (TextView) findViewById(R.id.result1);
        this.resultTextView2 = (TextView) findViewById(R.id.result2);
        this.resultTextView3 = (TextView) findViewById(R.id.result3);

        this.pointsLabel = (TextView) findViewById(R.id.points_label);
        // The listener reads scoreLogArray when it is tapped, not when it is attached, so it
        // always shows the log from the latest parse.
        lastUpdateView = findViewById(R.id.last_update);
        lastUpdateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScoreLogDialog(scoreLogArray);
            }
        });
        this.refreshButton = (ImageView) findViewById(R.id.refresh_btn);


        refreshButton.setImageResource(R.drawable.refresh1);
        refreshButton.setVisibility(View.VISIBLE);


        // The lists are created here; parseScoreCard calls clear() on them, so a parse before
        // setupViews would fail.
        winningStatusList = new ArrayList<>();
        paceOfPlayList = new ArrayList<>();
        this.prevButton = (ImageView) findViewById(R.id.prev_btn);

        this.nearestChipInLink = (TextView) findViewById(R.id.nearest_chip_in);
        // Adds the underline flag to the existing paint flags and keeps the others, so the text
        // looks like a link.
        this.nearestChipInLink.setPaintFlags(nearestChipInLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        this.titleView = (TextView) findViewById(R.id.header_title);

        this.longestDriveLink = (TextView) findViewById(R.id.longest_drive);
        this.longestDriveLink.setPaintFlags(longestDriveLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        viewPager = (ViewPager) findViewById(R.id.pager);


        this.tab1Button = (ImageView) findViewById(R.id.tab1_icon);
        this.tab2Button = (ImageView) findViewById(R.id.tab2_icon);

        tab1Layout = (LinearLayout) findViewById(R.id.tab1_layout);
        tab2Layout = (LinearLayout) findViewById(R.id.tab2_layout);

        game1Button =  (TextView) findViewById(R.id.game1);
        game2Button =  (TextView) findViewById(R.id.game2);
        game3Button =  (TextView) findViewById(R.id.game3);
        game4Button =  (TextView) findViewById(R.id.game4);
        game5Button =  (TextView) findViewById(R.id.game5);
        game6Button =  (TextView) findViewById(R.id.game6);
        game7Button =  (TextView) findViewById(R.id.game7);



        layoutManager = new LinearLayoutManager(hostActivity,LinearLayoutManager.HORIZONTAL, false);
        // Each settled page, whether reached by swipe, arrow, tab or picker, is stored and the tab
        // strips are recoloured to match.
        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                    @Override
                    public void onPageSelected(int position) {

                        // Stores the 0-based page index. parseScoreCard reads it back to reopen
                        // the same hole after a reload, and iam_waiting sends it plus one as the
                        // hole number.
                        session.setSelectedHoleNo(position);

                        // Holes 1-9 belong to the first tab, the rest to the second
                        if (position < 9) {
                            tab1Layout.setBackgroundColor(Color.parseColor(AppUtils.PRIMARY_COLOR));
                            tab2Layout.setBackgroundColor(Color.parseColor("#808080"));
                        } else {
                            tab2Layout.setBackgroundColor(Color.parseColor(AppUtils.PRIMARY_COLOR));
                            tab1Layout.setBackgroundColor(Color.parseColor("#808080"));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });


        // The mode comparison ignores case, so "disabled" in any case gives "Status" and every
        // other value gives "Score".
        if (session.getUserSelectMode().equalsIgnoreCase("DISABLED")) {
            this.statusLabel.setText("Status");
        } else {
            this.statusLabel.setText("Score");
        }
    }

    /**
     * Attaches the click handlers for navigation, refresh and the game buttons, and sets the
     * header label. It depends on setupViews having bound the tab layouts and the session, and on
     * nextButton being bound before it runs.
     */
    public void setupClickListeners() {


        regularFont = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/regular.ttf");
        boldFont = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/bold.ttf");
        TextView titlelabel = (TextView) findViewById(R.id.update_score_label);
        titlelabel.setTypeface(regularFont);
        // The mode check ignores case: "Disabled" shows "Update Score", and every other value
        // shows "Score card".
        titlelabel.setText(session.getUserSelectMode().equalsIgnoreCase("Disabled") ? "Update Score" : "Score card");

        ImageView backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The first tab jumps to page 0, which is hole 1. The highlight is set at once, and
        // onPageSelected sets the same colours again when the page settles.
        tab1Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tab1Layout.setBackgroundColor(Color.parseColor(AppUtils.PRIMARY_COLOR));
                tab2Layout.setBackgroundColor(Color.parseColor("#808080"));
                selectPage(0);
            }

        });

        // The second tab jumps to page 9, which is hole 10, the first hole of the back half.
        tab2Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectPage(9);
                tab2Layout.setBackgroundColor(Color.parseColor(AppUtils.PRIMARY_COLOR));
                tab1Layout.setBackgroundColor(Color.parseColor("#808080"));
            }

        });


        // Opens the hole picker for holes 1 to 9 and at once moves to hole 1. A later pick in the
        // popup then moves on to the chosen hole.
        tab1Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHolePicker(v, "tab1");
                tab1Layout.setBackgroundColor(Color.parseColor(AppUtils.PRIMARY_COLOR));
                tab2Layout.setBackgroundColor(Color.parseColor("#808080"));
                selectPage(0);
            }

        });

        // Same as the first tab icon, but for holes 10 to 18, moving first to page 9.
        tab2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHolePicker(v, "tab2");
                selectPage(9);
                tab2Layout.setBackgroundColor(Color.parseColor(AppUtils.PRIMARY_COLOR));
                tab1Layout.setBackgroundColor(Color.parseColor("#808080"));
            }

        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the match and game shown, which a screen opened with page "Adapter" takes
                // from its intent.
                fetchPointsList(matchId, gameId);
            }
        });


        // On page 0 this selects page 0 again; otherwise it goes back one page. Example: page 5
        // becomes page 4.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pagePosition = 0;
                if (viewPager.getCurrentItem() > 0) {
                    pagePosition = NewPlayersRoomActivity.this.pageAtOffset(-1);
                }
                selectPage(pagePosition);
            }
        });

        // No upper guard here; on the last page the request for current plus one is clamped by
        // ViewPager, so the page does not change.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pagePosition = NewPlayersRoomActivity.this.pageAtOffset(1);
                selectPage(pagePosition);
            }
        });


        // Each game button opens the chart screen for its own fixed game number with the current
        // match id, whichever game this screen is showing. A null matchId is inserted into the
        // link as the text "null".
        game1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity,ShowChartActivity.class);
                intent.putExtra("Web_link","http://scores.example/TRGL2024/scorecard/score_card.php?match_id="+matchId+"&game_id=game1");
                startActivity(intent);
            }
        });

        game2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity,ShowChartActivity.class);
                intent.putExtra("Web_link","http://scores.example/TRGL2024/scorecard/score_card.php?match_id="+matchId+"&game_id=game2");
                startActivity(intent);
            }
        });

        game3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity,ShowChartActivity.class);
                intent.putExtra("Web_link","http://scores.example/TRGL2024/scorecard/score_card.php?match_id="+matchId+"&game_id=game3");
                startActivity(intent);
            }
        });
        game4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity,ShowChartActivity.class);
                intent.putExtra("Web_link","http://scores.example/TRGL2024/scorecard/score_card.php?match_id="+matchId+"&game_id=game4");
                startActivity(intent);
            }
        });
        game5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity,ShowChartActivity.class);
                intent.putExtra("Web_link","http://scores.example/TRGL2024/scorecard/score_card.php?match_id="+matchId+"&game_id=game5");
                startActivity(intent);
            }
        });
        game6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity,ShowChartActivity.class);
                intent.putExtra("Web_link","http://scores.example/TRGL2024/scorecard/score_card.php?match_id="+matchId+"&game_id=game6");
                startActivity(intent);
            }
        });
        game7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity,ShowChartActivity.class);
                intent.putExtra("Web_link","http://scores.example/TRGL2024/scorecard/score_card.php?match_id="+matchId+"&game_id=game7");
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the change to the pager's message queue so it runs after pending layout work, such as
     * a setAdapter call made just before it. The move uses a smooth scroll. The catch covers only
     * the post call; an exception thrown inside run is not handled here.
     */
    public void selectPage(final int page) {
        try {

            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(page, true);
                }
            });


        } catch (Exception e) {
            // Fallback to the first page when posting itself throws.
            viewPager.setCurrentItem(0 , true);
            e.printStackTrace();
        }
    }

    /**
     * Turns a score-service reply into pager pages. All six lists and the fragment list are
     * cleared first. When process_status is "yes", each player's hole entries are split into
     * first-player and other-player lists per team, and one status and one pace entry is built per
     * hole key. Page i then combines entry i of all six lists. Any exception from a missing key or
     * a bad number is caught by the outer catch, and in that case the pager keeps its previous
     * adapter.
     */
    public void parseScoreCard(String response) {
        try {
            AppUtils.myFirstPlayerHoles.clear();
            AppUtils.myOtherPlayerHoles.clear();
            AppUtils.opponentFirstPlayerHoles.clear();
            AppUtils.opponentOtherPlayerHoles.clear();
            winningStatusList.clear();
            paceOfPlayList.clear();
            cardRows.clear();

            JSONObject root = new JSONObject(response);
            String statusString = root.optString("process_status");
            String msgString = root.optString("process_msg");
            int last_scored_hole_num = root.optInt("last_scored_hole_number");
            String my_team_name = root.optString("my_team_name");
            String final_game_result_text1 = root.optString("final_game_result_text1");
            String oponent_team_name = root.optString("oponent_team_name");
            String oponent_team_id = root.optString("oponent_team_id");
            String my_team_id = root.optString("my_team_id");
            String my_current_hole_no = root.optString("my_current_hole_no");
            String my_team_winning_status = root.optString("my_team_winning_status");
            String oponent_team_winning_status = root.optString("opponent_team_winning_status");
            String resultText1 = root.optString("final_game_result_text1");
            this.resultText2 = root.optString("final_game_result_text2");
            this.resultText3 = root.optString("final_game_result_text3");
            // The three result texts are shown before the status check, so they update even when
            // the reply is not "yes"; optString gives an empty string for a missing key.
            resultTextView1.setText(resultText1);
            resultTextView2.setText(resultText2);
            resultTextView3.setText(resultText3);

            // The status check ignores case. For any other value every list stays empty, the page
            // loop below runs zero times, and the pager gets an adapter with no pages.
            if (statusString.equalsIgnoreCase("yes")) {
                // getJSONObject throws when a key is missing or is not an object, which ends the
                // parse at once through the outer catch.
                JSONObject opponentTeamPointsData = root.getJSONObject("oponent_team_points_data");
                JSONObject myTeamPointsData = root.getJSONObject("my_team_points_data");
                JSONObject holewisewinningstatus_objects = root.getJSONObject("hole_wise_winning_status");
                JSONObject pace_of_play_objects = root.getJSONObject("pace_of_play_data_arr");

                lastUpdateText = "" + root.optString("last_update_final_text");

                // matches("") is true only for an empty string, and the concatenation above never
                // yields null, so the view is hidden exactly when the caption is empty.
                if (!lastUpdateText.matches("")) {
                    lastUpdateView.setVisibility(View.VISIBLE);
                    lastUpdateView.setText(lastUpdateText);
                    // When the caption is present, the log array is required; if it is missing,
                    // getJSONArray throws and the parse stops here.
                    scoreLogArray = root.getJSONArray("score_update_final_log");
                } else {
                    lastUpdateView.setVisibility(View.INVISIBLE);
                }

                // Player keys are parsed as integers and sorted, so players are taken in numeric
                // order, with key "10" after "2". Empty keys are skipped, and a non-numeric key
                // throws NumberFormatException, which ends the parse.
                Iterator<String> myTeamPointsKeys = myTeamPointsData.keys();
                ArrayList<Integer> myTeamPointsKeysArray = new ArrayList<Integer>();
                while (myTeamPointsKeys.hasNext()) {
                    String key = myTeamPointsKeys.next();
                    if (!key.isEmpty()) {
                        myTeamPointsKeysArray.add(Integer.parseInt(key));
                    }
                }
                Collections.sort(myTeamPointsKeysArray);

                Iterator<String> opponentTeamPointsKeys = opponentTeamPointsData.keys();
                ArrayList<Integer> opponentTeamPointsKeysArray = new ArrayList<Integer>();
                while (opponentTeamPointsKeys.hasNext()) {
                    String key = opponentTeamPointsKeys.next();
                    if (!key.isEmpty()) {
                        opponentTeamPointsKeysArray.add(Integer.parseInt(key));
                    }
                }

                Collections.sort(opponentTeamPointsKeysArray);

                // These two iterators are not sorted. Their entries are added in the order
                // JSONObject.keys() returns them, and that order sets which page each status and
                // pace entry lands on.
                Iterator<String> holewisewinningstatus_keys = holewisewinningstatus_objects.keys();

                Iterator<String> pace_of_play_keys = pace_of_play_objects.keys();

                // The first player of each team goes to one list, every other player to the second
                int count = 0;
                int pending_count = 0;
                for (int i = 0; i < myTeamPointsKeysArray.size(); i++) {
                    JSONObject resultEntity = myTeamPointsData.getJSONObject(myTeamPointsKeysArray.get(i).toString());
                    String participant_id = resultEntity.optString("participant_id");
                    String participant_name = resultEntity.optString("participant_name");
                    JSONObject my_points_against_holeobject = resultEntity.getJSONObject("my_points_against_hole");
                    // Hole keys inside a player are also taken in keys() order, not sorted. The
                    // page index pairs entries only by their position in the list, not by the
                    // "hole" field.
                    Iterator<String> my_points_keys = my_points_against_holeobject.keys();
                    while(my_points_keys.hasNext()){
                        JSONObject resultEntity2 = my_points_against_holeobject.getJSONObject(my_points_keys.next());
                        String hole = resultEntity2.optString("hole");
                        String points = resultEntity2.optString("points");
                        String net_score = resultEntity2.optString("net_score");
                        String stroke_hole = resultEntity2.optString("stroke_hole");
                        // count counts players, not holes. Every hole of the lowest-keyed player
                        // goes to myFirstPlayerHoles, and every hole of all later players goes to
                        // myOtherPlayerHoles. Two players with 18 holes each give 18 entries in each
                        // list; a third player would append 18 more to myOtherPlayerHoles.
                        if (count == 0) {
                            ScoreEntry myEntity = new ScoreEntry();

                            myEntity.setMyTeamName(my_team_name);
                            myEntity.setFinalGameResultText(final_game_result_text1);
                            myEntity.setOpponentTeamName(oponent_team_name);
                            myEntity.setParticipantId(participant_id);
                            myEntity.setParticipantName(participant_name);
                            myEntity.setPoints(points);
                            myEntity.setNetScore(net_score);
                            myEntity.setStrokeHole(stroke_hole);
                            myEntity.setOpponentTeamId(oponent_team_id);
                            myEntity.setMyTeamId(my_team_id);
                            AppUtils.myFirstPlayerHoles.add(myEntity);

                        } else {
                            ScoreEntry myEntity = new ScoreEntry();

                            myEntity.setMyTeamName(my_team_name);
                            myEntity.setFinalGameResultText(final_game_result_text1);
                            myEntity.setOpponentTeamName(oponent_team_name);
                            myEntity.setParticipantId(participant_id);
                            myEntity.setParticipantName(participant_name);
                            myEntity.setPoints(points);
                            myEntity.setNetScore(net_score);
                            myEntity.setStrokeHole(stroke_hole);
                            myEntity.setOpponentTeamId(oponent_team_id);
                            myEntity.setMyTeamId(my_team_id);

                            AppUtils.myOtherPlayerHoles.add(myEntity);
                        }
                    }

                    count++;
                }

                // Reset so the lowest-keyed opponent goes to opponentFirstPlayerHoles, using the
                // same first/other split as the home team.
                count = 0;
                for (int i = 0; i < opponentTeamPointsKeysArray.size(); i++) {
                    JSONObject opponentPlayer = opponentTeamPointsData.getJSONObject(opponentTeamPointsKeysArray.get(i).toString());
                    String participant_id2 = opponentPlayer.optString("participant_id");
                    String participant_name2 = opponentPlayer.optString("participant_name");
                    JSONObject oponent_points_against_hole_object = opponentPlayer.getJSONObject("oponent_points_against_hole");
                    Iterator<String> opponent_points_keys = oponent_points_against_hole_object.keys();
                    while(opponent_points_keys.hasNext()){
                        JSONObject resultEntity = oponent_points_against_hole_object.getJSONObject(opponent_points_keys.next());
                        String points = resultEntity.optString("points");
                        String net_score = resultEntity.optString("net_score");
                        String stroke_hole = resultEntity.optString("stroke_hole");
                        if (count == 0) {
                            ScoreEntry myEntity = new ScoreEntry();

                            myEntity.setMyTeamName(my_team_name);
                            myEntity.setFinalGameResultText(final_game_result_text1);
                            myEntity.setOpponentTeamName(oponent_team_name);
                            myEntity.setParticipantId(participant_id2);
                            myEntity.setParticipantName(participant_name2);
                            myEntity.setPoints(points);
                            myEntity.setNetScore(net_score);
                            myEntity.setStrokeHole(stroke_hole);
                            myEntity.setOpponentTeamId(oponent_team_id);
                            myEntity.setMyTeamId(my_team_id);
                            AppUtils.opponentFirstPlayerHoles.add(myEntity);
                        } else {
                            ScoreEntry myEntity = new ScoreEntry();

                            myEntity.setMyTeamName(my_team_name);
                            myEntity.setFinalGameResultText(final_game_result_text1);
                            myEntity.setOpponentTeamName(oponent_team_name);
                            myEntity.setParticipantId(participant_id2);
                            myEntity.setParticipantName(participant_name2);
                            myEntity.setPoints(points);
                            myEntity.setNetScore(net_score);
                            myEntity.setStrokeHole(stroke_hole);
                            myEntity.setOpponentTeamId(oponent_team_id);
                            myEntity.setMyTeamId(my_team_id);

                            AppUtils.opponentOtherPlayerHoles.add(myEntity);
                        }
                    }

                    count++;
                }

                // One ScoreEntry per hole key, carrying only the two teams' winning-status texts.
                while (holewisewinningstatus_keys.hasNext()) {
                    JSONObject holeStatus = holewisewinningstatus_objects.getJSONObject(holewisewinningstatus_keys.next());
                    String my_team_wining_status_result = holeStatus.optString("my_team_wining_status_result");
                    String opponent_team_wining_status_result = holeStatus.optString("opponent_team_wining_status_result");

                    ScoreEntry mhole_wise_winning_status = new ScoreEntry();
                    mhole_wise_winning_status.setMyTeamWinningStatus(my_team_wining_status_result);

                    mhole_wise_winning_status.setOpponentTeamWinningStatus(opponent_team_wining_status_result);
                    winningStatusList.add(mhole_wise_winning_status);

                }

                // One ScoreEntry per key, carrying the pace-of-play text, par and stroke for that
                // hole.
                while (pace_of_play_keys.hasNext()) {
                    JSONObject holePace = pace_of_play_objects.getJSONObject(pace_of_play_keys.next());

                    ScoreEntry mpace_of_play = new ScoreEntry();
                    mpace_of_play.setPaceOfPlayText(holePace.optString("pace_of_play_text"));
                    mpace_of_play.setPar(holePace.optString("par"));
                    mpace_of_play.setStroke(holePace.optString("stroke"));

                    paceOfPlayList.add(mpace_of_play);

                }
            }
            // One pager page per hole, built from both players of each team
            for (int i = 0; i < AppUtils.myFirstPlayerHoles.size(); i++) {

                ScoreCardRow fragment = new ScoreCardRow();
                // myFirstPlayerHoles sets the page count, and the same index i is read from the other
                // five lists, so each of them must hold at least as many entries. A shorter list
                // throws here, the outer catch swallows it, and no new adapter is set.
                ScoreEntry awayEntity1 = (ScoreEntry) AppUtils.myFirstPlayerHoles.get(i);
                ScoreEntry awayEntity2 = (ScoreEntry) AppUtils.myOtherPlayerHoles.get(i);
                ScoreEntry homeEntity1 = (ScoreEntry) AppUtils.opponentFirstPlayerHoles.get(i);
                ScoreEntry homeEntity2 = (ScoreEntry) AppUtils.opponentOtherPlayerHoles.get(i);

                ScoreEntry winningEntity1 = (ScoreEntry) winningStatusList.get(i);
                ScoreEntry paceOfPlayEntity1 = (ScoreEntry) paceOfPlayList.get(i);
                // Hole numbers passed to the fragment are 1-based: page 0 is hole 1 and page 17 is
                // hole 18.
                cardRows.add(fragment.withScoreData(awayEntity1.getMyTeamName(),
                        awayEntity1.getOpponentTeamName(), awayEntity1.getParticipantId(), awayEntity1.getParticipantName(),
                        awayEntity1.getPoints(),
                        awayEntity2.getParticipantId(), awayEntity2.getParticipantName(), awayEntity2.getPoints(),
                        homeEntity1.getParticipantId(), homeEntity1.getParticipantName(), homeEntity1.getPoints(),
                        homeEntity2.getParticipantId(), homeEntity2.getParticipantName(), homeEntity2.getPoints(),
                        i + 1,
                        winningEntity1.getMyTeamWinningStatus(),
                        winningEntity1.getOpponentTeamWinningStatus(),
                        awayEntity1.getOpponentTeamId(),
                        awayEntity1.getMyTeamId(),gameId,matchId,
                        awayEntity1.getFinalGameResultText(),paceOfPlayEntity1.getPaceOfPlayText(),paceOfPlayEntity1.getPar(),
                        paceOfPlayEntity1.getStroke(),awayEntity1.getNetScore(),awayEntity2.getNetScore(),
                        homeEntity1.getNetScore(),homeEntity2.getNetScore(),
                        awayEntity1.getStrokeHole(),awayEntity2.getStrokeHole(),
                        homeEntity1.getStrokeHole(), homeEntity2.getStrokeHole()));
            }


            // A new adapter is built on every successful parse, so refresh replaces all pages at
            // once.
            pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), this.cardRows);
            viewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the page count, so with 18 holes all 18 fragments stay
            // alive instead of being rebuilt while swiping.
            viewPager.setOffscreenPageLimit(cardRows.size());
            try {
                // Returns to the page saved by onPageSelected. selectPage posts the move, so it
                // runs after the new adapter has been installed.
                int selectedHoleNo = session.getSelectedHoleNo();
                selectPage(selectedHoleNo);
            } catch (Exception e) {
                // If reading the saved hole throws, the pager falls back to the first hole and the
                // error text is sent to the app's event log.
                selectPage(0);
                AppUtils.logEvent("tester01_crash", "" + e.toString());
                e.printStackTrace();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Shows a grid of nine hole numbers in a popup just below the tapped icon: 1 to 9 for "tab1"
     * and 10 to 18 for any other tab value. A pick closes the popup, sets the hole label and moves
     * the pager.
     */
    public void showHolePicker(View view, final String tab) {

        // getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels, for the
        // view's top-left corner.
        int[] khole = new int[2];
        view.getLocationOnScreen(khole);
        LayoutInflater popupInflater = LayoutInflater.from(this);
        View popupView = popupInflater.inflate(R.layout.list_layout, null, false);
        // Full width, height wrapped to the grid. Focusable together with outside-touchable lets a
        // tap outside the popup close it.
        final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        final String[] values;
        // matches takes a regular expression, but "tab1" has no special characters, so this is a
        // plain whole-string equality test.
        if (tab.matches("tab1")) {
            values = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
        } else {
            values = new String[]{"10", "11", "12", "13", "14", "15", "16", "17", "18"};
        }


        gridView = (GridView) popupView.findViewById(R.id.grid);

        SelectableListAdapter selectableListAdapter = new SelectableListAdapter(this, values);
        gridView.setAdapter(selectableListAdapter);

        // With NO_GRAVITY the coordinates are absolute screen positions: the popup's left edge is
        // at the icon's x, and its top is 60 pixels below the icon's top.
        popup.showAtLocation(popupView, Gravity.NO_GRAVITY, khole[0], khole[1] + 60);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                popup.dismiss();
                // Grid positions are 0-based and map straight to page indexes. Tab1 position 3
                // selects page 3 (grid value "4"), and tab2 position 3 selects page 12 (grid value
                // "13"); the label shows the grid value.
                int index = position;

                if (tab.matches("tab1")) {
                    holeLabel.setText("Hole " + (index + 1));
                } else {
                    holeLabel.setText("Hole " + (index + 10));
                    index = index + 9;
                }

                int click_position = index;
                selectPage(click_position);


            }
        });
    }


    /**
     * Only runs when AppUtils reports a network; otherwise it shows the no-internet toast and
     * sends nothing. The progress dialog closes in both the success and the error path. Volley
     * runs the listeners on the main thread, so parseScoreCard may update views directly.
     */
    public void fetchPointsList(final String matchId, final String gameId) {

        if (AppUtils.isNetworkAvailable(hostActivity)) {
            showProgress("Loading...");
            String url = "http://scores.example/TRGL2024/ws_get_points_list_against_hole_for_non_score.php";
            Request request = new StringRequest(
                    Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            handleResponse(response);
                        }

                        // The finally block closes the progress dialog even if parseScoreCard
                        // throws.
                        public void handleResponse(String response) {
                            try {
                                parseScoreCard(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                dismissProgressDialog();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissProgressDialog();
                            // Every request failure shows the same no-internet message, whether it
                            // came from a timeout, a server error or a lost connection.
                            Toast.makeText(hostActivity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();
                        }
                    }) {
                @Override
                protected Map getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("match_id", matchId);
                    params.put("game_id", gameId);
                    params.put("my_team_id", session.getPlayerTeamId());
                    params.put("score_card_mode", "ENABLED");
                    return params;
                }
            };
            // Volley.newRequestQueue creates and starts a new queue on every call rather than
            // reusing one.
            Volley.newRequestQueue(hostActivity).add(request);
        } else {
            Toast.makeText(hostActivity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Posts a waiting notice for the match, game and the hole shown on the current page. A toast
     * with the server message appears only when process_status is "yes"; any other reply, or a
     * reply that is not JSON, closes the dialog silently.
     */
    public void iam_waiting(View view) {
        if (AppUtils.isNetworkAvailable(hostActivity)) {
            showProgress("Loading...");
            String url = "http://scores.example/TRGL2024/ws_i_am_waiting_api.php";
            Request request = new StringRequest(
                    Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                AppUtils.logEvent("ws_i_am_waiting_api ",""+response);
                                JSONObject jsonResponse = new JSONObject(response);

                                String processStatus = jsonResponse.optString("process_status");

                                if(processStatus.equalsIgnoreCase("yes"))
                                {

                                    String processMsg = jsonResponse.optString("process_msg");
                                    Toast.makeText(hostActivity,processMsg,Toast.LENGTH_SHORT).show();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Placed after the try block so the dialog also closes when the reply
                            // is not valid JSON.
                            dismissProgressDialog();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissProgressDialog();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("match_id", NewPlayersRoomActivity.this.matchId);
                    params.put("game", NewPlayersRoomActivity.this.gameId);
                    params.put("logged_in_participant_id", NewPlayersRoomActivity.this.session.getPlayerMemberId());
                    // The stored 0-based page is turned into a 1-based hole number: page 9 is sent
                    // as "10".
                    params.put("hole", "" + (session.getSelectedHoleNo() + 1));
                    params.put("team_id", NewPlayersRoomActivity.this.session.getPlayerTeamId());
                    return params;
                }
            };
            // Sets an initial timeout of 0 ms and keeps Volley's default retry count and backoff
            // multiplier.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            Volley.newRequestQueue(hostActivity).add(request);


        } else {
            Toast.makeText(hostActivity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly instead of running the default back handling.
        finish();
    }

    /**
     * The order of steps matters. hostActivity must be set before setupViews, which reads it, and
     * nextButton must be bound before setupClickListeners attaches its listener. The fetch starts
     * before the listeners are attached, but its reply arrives later on the main thread, so they
     * are in place by then. Any exception in these steps is printed and the remaining steps are
     * skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players_room);
        try {
            hostActivity = this;
            setupViews();
            this.nextButton = (ImageView) findViewById(R.id.next_btn);
            Intent intent = getIntent();
            // With page "Adapter" the ids come from the intent extras; with any other page value
            // they come from the stored session. When the intent has no extras, both ids stay
            // null.
            if (intent.getExtras() != null) {
                this.pageType = intent.getStringExtra("page");
                if (pageType.equalsIgnoreCase("Adapter")) {
                    gameId = intent.getStringExtra("game_id");
                    matchId = intent.getStringExtra("match_id");
                } else {
                    gameId = session.getGameId();
                    matchId = session.getMatchId();
                }

            }
            AppUtils.logEvent("Tester01_GAME_ID", "" + gameId);
            AppUtils.logEvent("Tester01_MATCH_ID", "" + matchId);
            fetchPointsList(matchId, gameId);
            setupClickListeners();
            // Highlights the button for the current game with a bordered background and white
            // text. The comparison ignores case, and an id outside game1 to game7 highlights no
            // button.
            if(gameId.equalsIgnoreCase("game1")){
                this.game1Button.setBackgroundResource(R.drawable.rect_border);
                this.game1Button.setTextColor(Color.WHITE);
            }else if(gameId.equalsIgnoreCase("game2")){
                this.game2Button.setBackgroundResource(R.drawable.rect_border);
                this.game2Button.setTextColor(Color.WHITE);
            }else if(gameId.equalsIgnoreCase("game3")){
                this.game3Button.setBackgroundResource(R.drawable.rect_border);
                this.game3Button.setTextColor(Color.WHITE);
            }else if(gameId.equalsIgnoreCase("game4")){
                this.game4Button.setBackgroundResource(R.drawable.rect_border);
                this.game4Button.setTextColor(Color.WHITE);
            }else if(gameId.equalsIgnoreCase("game5")){
                this.game5Button.setBackgroundResource(R.drawable.rect_border);
                this.game5Button.setTextColor(Color.WHITE);
            }else if(gameId.equalsIgnoreCase("game6")){
                this.game6Button.setBackgroundResource(R.drawable.rect_border);
                this.game6Button.setTextColor(Color.WHITE);
            }else if(gameId.equalsIgnoreCase("game7")){
                this.game7Button.setBackgroundResource(R.drawable.rect_border);
                this.game7Button.setTextColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the pin position screen without extras.
     */
    public void pin_position(View view) {
        Intent intent = new Intent(hostActivity, PinPositionActivity.class);
        startActivity(intent);
    }
}
