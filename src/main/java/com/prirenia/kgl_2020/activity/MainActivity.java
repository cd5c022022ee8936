/*
 * Drives the home screen: on creation it checks the server's app version, builds the live-score
 * pager, loads the embedded live-score web page and fills an icon menu grid. refresh_live_score
 * chains two calls: loadLiveScoreStatus, which posts the stored phone number and rebuilds the
 * pager, dots, local match table and header images from the reply, and sendTrackingLog, which
 * registers the device and loads the banner. The room buttons call checkSavedLogin, which re-posts
 * saved credentials, copies the reply into AppPreferences and routes to the owners room, match
 * info or login screen. Most other handlers open a screen, some only when a network is active, and
 * several hand a page address and title over through static AppUtils fields. The shared
 * progressDialog, preferences and view fields must be set in onCreate before any of these run.
 */
package com.prirenia.kgl_2020.activity;

import app.adapter.ScorePagerAdapter;
import app.adapter.IconTextAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.common.AppPreferences;
import app.common.ActionHandler;
import app.common.NetworkUtil;
import app.common.AppUtils;
import app.common.MenuItem;

import model.MatchResult;
import helper.DatabaseHelper;
import playalong.PlayAlongActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirenia.kgl_2020.GridViewScrollable;
import com.prirenia.kgl_2020.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one ProgressDialog field that each request replaces and dismisses, and one matchResults
 * list that the pager adapter and loadLiveScoreStatus both work on. Volley delivers its responses
 * on the main thread, so its callbacks touch these fields from the same thread as the click
 * handlers.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Set to this at the start of onCreate and used as the Context everywhere; initPreferences
     * reads it, so it must be assigned before that call.
     */
    Activity activity;

    /**
     * Created empty in onCreate so that isShowing() can be called on it. loadLiveScoreStatus and
     * checkSavedLogin replace it with a new, shown dialog when the current one is not showing, and
     * their callbacks dismiss whichever dialog the field holds at that moment.
     */
    ProgressDialog progressDialog;
    /**
     * Built in initPreferences and null until then; every request, login check and logout reads
     * and writes through it.
     */
    AppPreferences preferences;

    private ScorePagerAdapter scorePagerAdapter;
    private ViewPager viewPager;
    private LinearLayout pagerLayout;

    LinearLayout dotsLayout;
    ImageView bannerImage;
    TextView usernameStatusText;
    LinearLayout footerLayout;
    TextView noLiveScoreText;
    /**
     * Display size in pixels, set by initPreferences after a round trip through preferences as
     * strings.
     */
    public int screenHeight;
    public int screenWidth;
    Typeface regularFont;
    /**
     * Written by checkSavedLogin from the todays_match and playing_today reply fields, then
     * compared with YES to choose the MatchInfoActivity extras.
     */
    String todaysMatch = "";
    String playingToday = "";
    /**
     * Filled by checkSavedLogin; loadLiveScoreStatus declares its own local processStatus and
     * leaves this field alone.
     */
    String processStatus, processMessage;
    private WebView liveScoreWebView;
    /**
     * Shared with the pager adapter when the adapter is built. loadLiveScoreStatus clears and
     * refills it from each reply, and updateDots sizes the dot row from it.
     */
    private ArrayList matchResults = new ArrayList();
    /**
     * Replaced in onCreate with the grid's menu entries.
     */
    private ArrayList menuItems = new ArrayList();

    /**
     * Needs dotsLayout from initPreferences, because updateDots(0) runs here before any data
     * arrives; with the fresh empty list it only clears the dot row.
     */
    private void setupViews() {
        this.viewPager = (ViewPager) findViewById(R.id.myviewpager);
        this.pagerLayout = (LinearLayout) findViewById(R.id.pager_layout);
        // A new list replaces the field, so the adapter and this field start out sharing the same
        // instance.
        this.matchResults = new ArrayList();
        this.scorePagerAdapter = new ScorePagerAdapter(this.activity, this.matchResults);
        this.viewPager.setAdapter(this.scorePagerAdapter);
        updateDots(0);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot in step with the page the user swiped to.
                updateDots(position);
            }
        });
    }

    /**
     * Rebuilds the whole dot row on every call rather than restyling existing dots. Example: three
     * results and currentPage 1 give three 16x16 dots with 2px side margins; the second is then
     * redrawn at 20x20 with 4px margins, a primary-colour fill and a 2px white ring.
     */
    private void updateDots(int currentPage) {
        try {
            this.dotsLayout.removeAllViews();
            // With no results the row is left empty.
            if (this.matchResults.size() > 0) {
                TextView[] Dots = new TextView[this.matchResults.size()];
                for (int i = 0; i < Dots.length; i++) {
                    Dots[i] = new TextView(this.activity);
                    Dots[i].setGravity(Gravity.CENTER);
                    // non_solid gives a stroke width of zero, so the black stroke colour has no
                    // visible effect and the dot is plain black.
                    styleDot(Dots[i], Color.BLACK, Color.BLACK, "non_solid");
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
                    params.setMargins(2, 0, 2, 0);
                    Dots[i].setLayoutParams(params);
                    this.dotsLayout.addView(Dots[i]);
                }
                // A currentPage at or past the dot count throws here. The catch below only prints
                // it, which leaves every dot in the unselected style.
                if (Dots.length > 0) {
                    styleDot(Dots[currentPage], getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.color_FFFFFF), "solid");
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                    params.setMargins(4, 0, 4, 0);
                    Dots[currentPage].setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, which are
     * the ones startActivity can resolve for an implicit intent. A true result therefore means
     * starting the intent should find a target.
     */
    private boolean hasActivityFor(Activity context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * True whenever any active network is reported, even one without working internet access.
     */
    private boolean isNetworkAvailable() {
        return ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Dispatches on the text shown in a tapped grid cell, compared case-insensitively with fixed
     * names; text that matches none of them does nothing. Each target is called with a null View,
     * so those handlers must not use their argument.
     */
    private void handleMenuAction(String menuText) {
        try {
            if (menuText.equalsIgnoreCase("About")) {
                openAbout(null);
            } else if (menuText.equalsIgnoreCase("Copd")) {
                openCOPD(null);
            } else if (menuText.equalsIgnoreCase("Committee")) {
                openCommittee(null);
            } else if (menuText.equalsIgnoreCase("Sponsors")) {
                openSponsors(null);
            } else if (menuText.equalsIgnoreCase("OwnersAndTeams")) {
                openTeam(null);
            } else if (menuText.equalsIgnoreCase("LeaderBoard")) {
                openLeaderBoard(null);
            } else if (menuText.equalsIgnoreCase("Statistics")) {
                openAnalytics(null);
            } else if (menuText.equalsIgnoreCase("Notifications")) {
                openNotification(null);
            } else if (menuText.equalsIgnoreCase("Helpdesk")) {
                marshal_and_referee(null);
            } else if (menuText.equalsIgnoreCase("PlayAlong")) {
                play_along(null);
            } else if (menuText.equalsIgnoreCase("AppVersion")) {
                openPlayStore(null);
            } else if (menuText.equalsIgnoreCase("Social")) {
                // Social has no action from the menu
            } else if (menuText.equalsIgnoreCase("ReservePlayers")) {
                openReservePlayers();
            }
        } catch (Exception e) {
            // Any exception from starting a screen is printed and swallowed, so a failed tap
            // leaves the home screen as it was.
            e.printStackTrace();
        }
    }

    /**
     * Reached from onBackPressed, so Back never leaves the app directly. Yes calls finishAffinity,
     * which closes this activity and those below it in the task that share its affinity; No, Back
     * and outside taps just close the dialog.
     */
    public void showExitDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to exit?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finishAffinity();
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });

            Dialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints dotView with a single-colour oval: two equal gradient stops make the fill flat. Only
     * the type solid, ignoring case, gets a 2px ring in dotStroke; any other value, including
     * non_solid, gets width 0.
     */
    public void styleDot(TextView dotView, int dotColor, int dotStroke, String typeOfDot) {
        try {
            int strokeWidth;
            if (typeOfDot.equalsIgnoreCase("solid")) {
                strokeWidth = 2;
            } else {
                strokeWidth = 0;
            }
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{dotColor, dotColor});
            gd.setShape(GradientDrawable.OVAL);
            gd.setStroke(strokeWidth, dotStroke);
            dotView.setBackground(gd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires progressDialog, viewPager, noLiveScoreText and preferences to be set. The pager is
     * hidden and the no-score text shown before the request, so a failure or a non-YES reply
     * leaves that state in place. Tapping the no-score text calls this method again.
     */
    public void loadLiveScoreStatus() {
        if (isNetworkAvailable()) {
            viewPager.setVisibility(View.GONE);
            noLiveScoreText.setVisibility(View.VISIBLE);
            // A new Updating dialog replaces the field only when the current one is not visible,
            // so repeated taps do not stack dialogs.
            if (!progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Updating....");
                progressDialog.show();
            }
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "http://scores.example/season2024/ws_live_score_status.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        AppUtils.logEvent("get_live_score_status ", response);
                        JSONObject jsonObject = new JSONObject(response);
                        // Local variable; the processStatus field is left unchanged.
                        String processStatus = jsonObject.optString("process_status");
                        // Cleared before any check, so a reply whose process_status is not YES
                        // still empties the list, but the pager is not rebuilt.
                        matchResults.clear();
                        // Only a YES status updates the username text, pager, database and images;
                        // anything else falls through to the finally that dismisses the dialog.
                        if (processStatus.equalsIgnoreCase("YES")) {
                            String username_exist_status = jsonObject.optString("username_exist_status");
                            String liveScoreStatus = jsonObject.optString("live_score_status");
                            // The server's username_exist_status text goes straight into the
                            // header, and becomes an empty string when the key is absent.
                            usernameStatusText.setText(username_exist_status);
                            // Only the word NO, ignoring case, hides the pager. Any other value,
                            // including an empty one, takes the else branch and expects the match
                            // array.
                            if (liveScoreStatus.equalsIgnoreCase("NO")) {
                                viewPager.setVisibility(View.GONE);
                                noLiveScoreText.setVisibility(View.VISIBLE);
                            } else {
                                viewPager.setVisibility(View.VISIBLE);
                                noLiveScoreText.setVisibility(View.GONE);
                                // getJSONArray throws when the key is missing or is not an array.
                                // The outer catch then skips the image loading below, and the
                                // dialog is still dismissed.
                                JSONArray jsonArray = jsonObject.getJSONArray("show_current_match_details");
                                DatabaseHelper db = new DatabaseHelper(activity);
                                // The local table is emptied before it is refilled. After this
                                // reply it holds only the entries parsed below, or, if parsing
                                // stops early, only the ones before the bad entry.
                                db.deleteAll();
                                // A malformed entry stops the loop; the pager is rebuilt either way
                                try {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // optJSONObject returns null for an element that is not an
                                        // object, and the next call on that null throws.
                                        JSONObject expandableDataObject = jsonArray.optJSONObject(i);
                                        // Every field is read with optString, so a missing key
                                        // becomes an empty string instead of an error.
                                        String matchID = expandableDataObject.optString("id");
                                        String teams = expandableDataObject.optString("teams");
                                        String date = expandableDataObject.optString("date");
                                        String matchTime = expandableDataObject.optString("time");
                                        String scoreBoardText = expandableDataObject.optString("score_board");
                                        String winnerPlayerName = expandableDataObject.optString("winner_name");
                                        String results = expandableDataObject.optString("results");
                                        String imageName = expandableDataObject.optString("image_name");
                                        String teamOneImagePath = expandableDataObject.optString("team1_image_url");
                                        String teamTwoImagePath = expandableDataObject.optString("team2_image_url");
                                        String teamOneName = expandableDataObject.optString("team1");
                                        String teamTwoName = expandableDataObject.optString("team2");
                                        String text1 = expandableDataObject.optString("text1");
                                        String text2 = expandableDataObject.optString("text2");
                                        String liveScoreText = expandableDataObject.optString("live_score_text");
                                        String resultData = expandableDataObject.optString("result_data");
                                        String matchStatusText = expandableDataObject.optString("match_status_text");

                                        MatchResult matchResult = new MatchResult();
                                        matchResult.setId(matchID);
                                        matchResult.setTeams(teams);
                                        matchResult.setDate(date);
                                        matchResult.setTime(matchTime);
                                        matchResult.setScoreBoard(scoreBoardText);
                                        matchResult.setWinnerName(winnerPlayerName);
                                        matchResult.setResults(results);
                                        matchResult.setImageName(imageName);
                                        matchResult.setTeam1(teamOneName);
                                        matchResult.setTeam2(teamTwoName);
                                        matchResult.setTeam1ImageUrl(teamOneImagePath);
                                        matchResult.setTeam2ImageUrl(teamTwoImagePath);
                                        matchResult.setText1(text1);
                                        matchResult.setText2(text2);
                                        matchResult.setLiveScoreText(liveScoreText);
                                        matchResult.setResultData(resultData);
                                        matchResult.setMatchStatusText(matchStatusText);
                                        // Each entry goes both into the in-memory list used by the
                                        // pager and into the DatabaseHelper table.
                                        matchResults.add(matchResult);
                                        db.addMatchResult(matchResult);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // A fresh adapter is built over the same list, so the pager
                                    // shows every entry added before any failure. The dots reset
                                    // to the first page, matching the first page that setAdapter
                                    // shows.
                                    scorePagerAdapter = new ScorePagerAdapter(activity, matchResults);
                                    viewPager.setAdapter(scorePagerAdapter);
                                    updateDots(0);
                                }
                            }
                            // Runs whenever the status is YES, whether or not live scores are on,
                            // so the background and ad images refresh even when there are no
                            // matches.
                            ImageView backgroundImage = (ImageView) findViewById(R.id.background_image);
                            ImageView refreshImage = (ImageView) findViewById(R.id.refresh_image);
                            // DiskCacheStrategy.NONE makes Glide skip its disk cache, so each
                            // reply's image is fetched again. The logo shows while the image loads
                            // and when loading fails.
                            Glide.with(activity).load(
                                    jsonObject.optString("leaderboard_image")).diskCacheStrategy(DiskCacheStrategy.NONE).
                                    placeholder(R.drawable.img_logo).error(R.drawable.img_logo).
                                    centerCrop().
                                    into(backgroundImage);
                            // The refresh icon reruns refresh_live_score, which calls this method
                            // again along with the tracking log and the web view reload.
                            refreshImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    refresh_live_score(view);
                                }
                            });
                            ImageView banner_image = (ImageView) findViewById(R.id.img_top_left_ad);
                            AppUtils.logEvent("leaderboard_image_555 ",
                                    jsonObject.optString("leaderboard_image") + " ");

                            Glide.with(activity).load(jsonObject.optString("home_screen_top_left_ad_image_link")).diskCacheStrategy(DiskCacheStrategy.NONE).
                                    placeholder(R.drawable.img_logo).error(R.drawable.img_logo).
                                    into(banner_image);
                            // The ad view is hidden only when the link is empty. This also covers
                            // a missing key, because optString returns an empty string.
                            if (jsonObject.optString("home_screen_top_left_ad_image_link").isEmpty()) {
                                banner_image.setVisibility(View.GONE);
                            } else {
                                banner_image.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        // Any JSON or view error is printed, and the finally still dismisses the
                        // dialog so it cannot stay up after a bad reply.
                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors only dismiss the dialog. The pager stays hidden and
                    // the no-score text stays visible, giving the user something to tap to retry.
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map getParams() {
                    Map params = new HashMap();
                    params.put("username", preferences.getPlayerPhoneno());
                    System.out.println("Result >>>" + params);
                    return params;
                }
            };
            // Each call creates a new Volley request queue for this one request.
            Volley.newRequestQueue(activity).add(stringRequest);
            // Responses arrive later on the main thread, so at this point the dialog opened above
            // is still showing and this block does not open another.
            if (!progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait....");
                progressDialog.show();
            }
        } else {
            // Without an active network nothing is requested and the current pager state is kept.
            Toast.makeText(activity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the saved phone number with the device and registration ids, then routes by the reply.
     * A playerType of captain leads to the owners room or a toast; anything else leads to match
     * info. The reply's fields are stored in preferences before routing, and every path ends by
     * dismissing progressDialog. With no active network the method does nothing at all.
     */
    public void checkSavedLogin(String mobileno, String otp, final String playerType) {
        if (isNetworkAvailable()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "http://scores.example/season2024/ws_main_login_v2.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        jsonObject.optString("process_status");
                        jsonObject.optString("process_message");
                        String searchMember = jsonObject.optString("member_type");
                        String adminStatus = jsonObject.optString("admin_status");
                        // Stored in the field so that it is also visible outside this callback.
                        playingToday = jsonObject.optString("playing_today");
                        String accessibleMessage = jsonObject.optString("accessible_message");
                        // member_type and admin_status are saved even when process_status is not
                        // YES.
                        preferences.setFlag(jsonObject.optString("member_type"));
                        preferences.setIsAdmin(jsonObject.optString("admin_status"));
                        String scoreboardLink = jsonObject.optString("score_update_weblink");
                        AppUtils.logEvent("score_update_weblink ", scoreboardLink);
                        processStatus = jsonObject.optString("process_status");
                        processMessage = jsonObject.optString("process_message");
                        preferences.setAccessableMsg(accessibleMessage);
                        Intent n;
                        String bothTeamParticipantSet = jsonObject.optString("both_team_participant_set");
                        if (processStatus.equalsIgnoreCase("YES")) {
                            // Admins read the captain data, everyone else the participant data
                            String dataKey = (searchMember.equalsIgnoreCase("O") && adminStatus.equalsIgnoreCase(
                                    "Y")) || (searchMember.equalsIgnoreCase("M") && adminStatus.equalsIgnoreCase
                                    ("Y")) ? "captain_data" : "participant_data";
                            // Example: member_type O with admin_status Y reads captain_data, while
                            // O with N reads participant_data but is still sent to the owners room
                            // by the captain branch below. If the chosen key is missing, optString
                            // gives an empty string, new JSONObject of that string throws, and the
                            // catch ends the callback with no screen opened.
                            JSONObject dataObject = new JSONObject(jsonObject.optString(dataKey));
                            todaysMatch = dataObject.optString("todays_match");
                            preferences.setPlayerMemberName(dataObject.optString("member_name"));
                            preferences.setPlayerMemberId(dataObject.optString("member_id"));
                            preferences.setGameId(dataObject.optString("game_id"));
                            preferences.setMatchId(dataObject.optString("match_id"));
                            preferences.setPlayerTeamId(dataObject.optString("team_id"));
                            preferences.setTeamImage(dataObject.optString("team_image"));
                            // The same team_id and team_name are stored under both the captain
                            // keys and the player keys.
                            preferences.setCaptainTeamId(dataObject.optString("team_id"));
                            preferences.setCaptainTeamName(dataObject.optString("team_name"));
                            preferences.setPlayerTeamName(dataObject.optString("team_name"));
                            // A captain request lets member type O in regardless of admin_status,
                            // and type M only with admin_status Y. Any other member gets the
                            // server's accessible_message as a toast and stays on this screen.
                            if (playerType.equalsIgnoreCase("captain")) {
                                if (searchMember.equalsIgnoreCase("O")) {
                                    preferences.setLoginFlag("true");
                                    n = new Intent(activity, OwnersRoomActivity.class);
                                    startActivity(n);
                                    return;
                                }
                                if (searchMember.equalsIgnoreCase("M") && adminStatus.equalsIgnoreCase(
                                        "Y")) {
                                    preferences.setLoginFlag("true");
                                    n = new Intent(activity, OwnersRoomActivity.class);
                                    startActivity(n);
                                    return;
                                }
                                Toast.makeText(activity, accessibleMessage, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // On the player route, only playing_today and todays_match both set to
                            // YES do four things: set the player login flag, disable user
                            // selection, raise AppUtils.isRefreshing and pass the score update
                            // link. Every other combination opens MatchInfoActivity with
                            // today_match_status false and no link.
                            if (playingToday.equalsIgnoreCase("YES")) {
                                if (todaysMatch.equalsIgnoreCase("YES")) {
                                    preferences.setLoginFlagPlayer("true");
                                    preferences.setUserSelectMode("DISABLED");
                                    AppUtils.isRefreshing = true;
                                    n = new Intent(activity, MatchInfoActivity.class);
                                    n.putExtra("today_match_status", true);
                                    n.putExtra("both_team_participant_set", bothTeamParticipantSet);
                                    n.putExtra("score_update_weblink", scoreboardLink);
                                    startActivity(n);
                                    return;
                                } else {
                                    n = new Intent(activity, MatchInfoActivity.class);
                                    n.putExtra("today_match_status", false);
                                    n.putExtra("both_team_participant_set", bothTeamParticipantSet);
                                    startActivity(n);
                                    return;
                                }
                            }
                            n = new Intent(activity, MatchInfoActivity.class);
                            n.putExtra("today_match_status", false);
                            n.putExtra("both_team_participant_set", bothTeamParticipantSet);
                            startActivity(n);
                            return;
                        } else {
                            // A non-YES status sends both captains and players to
                            // PlayerloginActivity; the two branches differ only in returning
                            // early.
                            if (playerType.equalsIgnoreCase("captain")) {
                                n = new Intent(activity, PlayerloginActivity.class);
                                startActivity(n);
                                return;
                            }
                            n = new Intent(activity, PlayerloginActivity.class);
                            startActivity(n);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Each return above still runs this finally, so the dialog is dismissed
                        // after routing too.
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map getParams() {
                    Map params = new HashMap();
                    params.put("username", mobileno);
                    // first_time_login is always sent as NO from this path.
                    params.put("first_time_login", "NO");
                    params.put("device_id", preferences.getDeviceId());
                    params.put("reg_id", preferences.getRegistrationId());
                    params.put("device_type", "ANDROID");
                    return params;
                }
            };
            Volley.newRequestQueue(activity).add(stringRequest);
            // Unlike loadLiveScoreStatus, no dialog is shown before queueing, so this is the
            // dialog that appears while the login check runs.
            if (!progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait....");
                progressDialog.show();
            }
        }
    }

    /**
     * Must run after setContentView and after activity is set, because it reads the layout's views
     * and reads the assets through activity. An exception at any step is printed and stops the
     * rest, leaving later view fields null.
     */
    public void initPreferences() {
        try {
            new ActionHandler().handleAction(this.activity, "#135841");
            preferences = new AppPreferences(getApplicationContext());
            // The display size is stored as strings and parsed back, so the int fields always
            // match what preferences hold. Example: a height of 2340 is saved as "2340" and read
            // back as 2340.
            preferences.setDeviceHeight("" + getResources().getDisplayMetrics().heightPixels);
            preferences.setDeviceWidth("" + getResources().getDisplayMetrics().widthPixels);
            screenHeight = Integer.parseInt(preferences.getDeviceHeight());
            screenWidth = Integer.parseInt(preferences.getDeviceWidth());
            // The font is loaded from the assets folder; a missing file throws and skips the view
            // lookups that follow.
            regularFont = Typeface.createFromAsset(this.activity.getAssets(), "fonts/regular.ttf");
            dotsLayout = (LinearLayout) findViewById(R.id.dotLayout);
            bannerImage = (ImageView) findViewById(R.id.banner_image);
            usernameStatusText = (TextView) findViewById(R.id.username_text);
            footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
            noLiveScoreText = (TextView) findViewById(R.id.txt_no_livescore);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The address and title go into static AppUtils fields rather than intent extras, so they must
     * be set before startActivity. openAbout, openCOPD and the web view's link handler use the
     * same pattern.
     */
    public void openReservePlayers() {
        if (isNetworkAvailable()) {
            AppUtils.webPageUrl = "http://scores.example/season2024/about_details/available_pool_players.php";
            AppUtils.webPageTitle = "Reserve Players";
            startActivity(new Intent(activity, WebViewKgplActivity.class));
        } else {
            Toast.makeText(activity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a fire-and-forget POST with loopj's AsyncHttpClient. The device key is fetched or
     * created first and then stored, so the deviceid fields below read the new value. The
     * registration id and device id are each sent under two parameter names.
     */
    public void sendTrackingLog() {
        this.preferences.setDeviceId(AppUtils.getOrCreateDeviceKey(this.activity));
        RequestParams params = new RequestParams();
        params.put("devicetype", "ANDROID");
        params.put("registrationid", this.preferences.getRegistrationId());
        params.put("deviceid", this.preferences.getDeviceId());
        params.put("reg_id", this.preferences.getRegistrationId());
        params.put("device_id", this.preferences.getDeviceId());
        new AsyncHttpClient().post("http://scores.example/season2024/sql_tracking_log.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String message = new String(response);
                try {
                    // Only banner_image is read. A body that is not JSON is printed and leaves the
                    // banner unchanged.
                    String imagePath = new JSONObject(message).optString("banner_image");
                    AppUtils.logEvent("banner_image", imagePath);
                    Glide.with(activity).load(imagePath).placeholder(R.drawable.img_logo).error(R.drawable.img_logo).diskCacheStrategy(DiskCacheStrategy.NONE).into(bannerImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void marshal_and_referee(View v) {
        startActivity(new Intent(this.activity, MarshalAndRefreeActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back always asks first through showExitDialog.
        showExitDialog();
    }

    /**
     * Order matters here. setContentView must come before any view lookup, activity and
     * progressDialog before initPreferences and the request callbacks, and initPreferences before
     * setupViews so that dotsLayout exists. If anything in the try throws, the rest of the try is
     * skipped, but the finally still builds the menu grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            this.activity = this;
            this.progressDialog = new ProgressDialog(this);
            initPreferences();
            // Compares the app's own version with the server's current_app_version to offer or
            // force an update.
            StringRequest versionRequest = new StringRequest(Request.Method.POST,
                    "http://scores.example/season2024/show_app_version.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    AppUtils.logEvent("App_version>>> ", "" + response);
                    AppUtils.logEvent(" app_live_score_view_type >>> ", "" + response);
                    try {
                        JSONObject jsonstatusresponse = new JSONObject(response);
                        String processStatus = jsonstatusresponse.optString("process_status");
                        String processMessage = jsonstatusresponse.optString("process_message");
                        String currentAppVersion = jsonstatusresponse.optString("current_app_version");
                        String isMandatory = jsonstatusresponse.optString("mandatory");
                        // Versions are compared as floats. Example: 1.10 parses as 1.1, which is
                        // greater than 1.08, so the dialog shows; 1.08 is equal and shows nothing.
                        // A non-numeric value throws and is printed, and no dialog appears.
                        float currentVersion = Float.parseFloat(currentAppVersion);
                        // This literal and the Version menu title further down carry the same
                        // number and must change together.
                        float appVersion = Float.parseFloat("1.08");
                        if (currentVersion > appVersion) {
                            Dialog updateDialog;
                            // Only a mandatory value of No, ignoring case, gives an optional
                            // update. Any other value, including a missing key, takes the forced
                            // path.
                            if (isMandatory.equalsIgnoreCase("No")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage("Update is available. Do you want to update?");
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                                    "https://play.google.com/store/apps/details?id=" +
                                                            getPackageName())));
                                            // finishAffinity follows startActivity inside the try,
                                            // so if opening the store throws, the app stays open.
                                            finishAffinity();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }
                                );
                                updateDialog = builder.create();
                                updateDialog.setCancelable(true);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage("Update is available. Please update the app.");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                                    "https://play.google.com/store/apps/details?id=" +
                                                            getPackageName())));
                                            finishAffinity();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                updateDialog = builder.create();
                                // Neither Back nor an outside tap closes the forced dialog. Ok is
                                // the only way out, and it also closes the app.
                                updateDialog.setCancelable(false);
                                updateDialog.setCanceledOnTouchOutside(false);
                            }

                            updateDialog.show();
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any version-check error, including a server error, is shown as the
                    // no-internet message.
                    Toast.makeText(activity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map getParams() {
                    Map hashMap = new HashMap();
                    hashMap.put("device_type", "ANDROID");
                    return hashMap;
                }
            };
            Volley.newRequestQueue(this.activity).add(versionRequest);


            setupViews();
            LinearLayout linearGotoAppScoreCard = (LinearLayout) this.findViewById(R.id.layout_goto_appscorecard);
            linearGotoAppScoreCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Connectivity is checked on each tap, not at setup, because it can change
                    // while the screen is open.
                    if (isNetworkAvailable()) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("http://scores.example/season2024/"));
                        startActivity(browserIntent);
                    } else {
                        Toast.makeText(activity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Looked up again here so that the field is set even if initPreferences stopped before
            // reaching it.
            noLiveScoreText = (TextView) this.findViewById(R.id.txt_no_livescore);
            noLiveScoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadLiveScoreStatus();
                }
            });
            liveScoreWebView = (WebView) this.findViewById(R.id.web_view);
            liveScoreWebView.getSettings().setBuiltInZoomControls(true);
            // JavaScript is enabled for the embedded live-score page.
            liveScoreWebView.getSettings().setJavaScriptEnabled(true);
            // The first load of live status, tracking log and web page happens during onCreate, so
            // progressDialog and preferences must already exist.
            refresh_live_score(null);
            TextView refreshButton = (TextView) this.findViewById(R.id.btn_refresh_live_score);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refresh_live_score(null);
                }
            });

            // Request POST_NOTIFICATIONS permission on Android 13+ (API level 33)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions
                // skip the request; 1100 is the request code that comes back with the result.
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1100);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Built in finally so the menu exists even when the setup above fails. Only eight
            // entries are listed, while handleMenuAction also recognises names not added here.
            menuItems = new ArrayList<MenuItem>();
            MenuItem menuItem = new MenuItem();
            menuItem.setName("About");
            menuItem.setIconResId(R.drawable.aboutus);
            menuItem.setTitle("About");
            menuItems.add(menuItem);
            menuItem = new MenuItem();
            menuItem.setName("Copd");
            menuItem.setIconResId(R.drawable.coda);
            menuItem.setTitle("Copd");
            menuItems.add(menuItem);
            menuItem = new MenuItem();
            menuItem.setName("Committee");
            menuItem.setIconResId(R.drawable.committee);
            menuItem.setTitle("Committee");
            menuItems.add(menuItem);
            menuItem = new MenuItem();
            menuItem.setName("Sponsors");
            menuItem.setIconResId(R.drawable.sponsors);
            menuItem.setTitle("Sponsors");
            menuItems.add(menuItem);
            menuItem = new MenuItem();
            menuItem.setName("OwnersAndTeams");
            menuItem.setIconResId(R.drawable.owners_and_teams);
            menuItem.setTitle("Owners &\nTeams");
            menuItems.add(menuItem);
            menuItem = new MenuItem();
            menuItem.setName("Notifications");
            menuItem.setIconResId(R.drawable.notifications);
            menuItem.setTitle("Notifications");
            menuItems.add(menuItem);
            menuItem = new MenuItem();
            menuItem.setName("Helpdesk");
            menuItem.setIconResId(R.drawable.g_r_d);
            menuItem.setTitle("Helpdesk");
            menuItems.add(menuItem);
            menuItem = new MenuItem();
            menuItem.setName("AppVersion");
            menuItem.setIconResId(R.drawable.app_version);
            // Shows the same version as the literal compared in the update check.
            menuItem.setTitle("Version:\n1.08");
            menuItems.add(menuItem);
            GridViewScrollable gridviewForMenu = (GridViewScrollable) findViewById(R.id.gridview_for_menu);
            IconTextAdapter adapter = new IconTextAdapter(MainActivity.this, menuItems);
            gridviewForMenu.setAdapter(adapter);
            gridviewForMenu.setExpanded(true);
            // handleMenuAction receives the trimmed text of the cell's list_item_content view, not
            // the MenuItem object, so routing depends on what the adapter puts in that view.
            gridviewForMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    TextView menuNameText = (TextView) view.findViewById(R.id.list_item_content);
                    handleMenuAction("" + menuNameText.getText().toString().trim());
                }
            });
        }
    }

    /**
     * Needs an active network; the page address and title reach WebViewActivity through AppUtils.
     */
    public void openAbout(View view) {
        if (isNetworkAvailable()) {
            AppUtils.webPageUrl = "http://scores.example/season2024/about_details/about.html";
            AppUtils.webPageTitle = "About";
            startActivity(new Intent(activity, WebViewActivity.class));
        } else {
            Toast.makeText(activity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    public void openAnalytics(View v) {
        startActivity(new Intent(this.activity, AnalyticsActivity.class));
    }

    /**
     * Opens without a network check and adds a pdf extra to the intent.
     */
    public void openCOPD(View v) {
        AppUtils.webPageTitle = "Conditions of Play";
        AppUtils.webPageUrl = "http://scores.example/season2024/copd/copd_new.php";
        Intent i = new Intent(activity, WebViewActivity.class);
        i.putExtra("pdf", "pdf");
        startActivity(i);
    }

    /**
     * Either the player login flag or the owner login flag being true counts as logged in. The
     * saved phone number and otp are then rechecked with the server as captain.
     */
    public void openCaptainRoom(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            if (preferences.getLoginFlagPlayer().equalsIgnoreCase("true") || preferences.getLoginFlag().equalsIgnoreCase("true")) {
                checkSavedLogin( preferences.getPlayerPhoneno(),
                        preferences.getPlayerOtp(),
                        "captain");
            } else {
                startActivity(new Intent(this.activity, PlayerloginActivity.class));
            }
        } else {
            showToast(AppUtils.NO_INTERNET_MESSAGE);
        }
    }

    public void openCommittee(View v) {
        startActivity(new Intent(activity, CommitteeActivityNew.class));
    }

    public void openCurrentGame(View view) {
    }

    public void openLeaderBoard(View v) {
        if (isNetworkAvailable()) {
            startActivity(new Intent(activity, LeaderBoardActivityNew.class));
        } else {
            Toast.makeText(activity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Yes clears the stored identity and team values and both login flags. Online, it then reloads
     * live status, which now posts an empty username; offline, it only shows the not-logged-in
     * text.
     */
    public void openLogout(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage("Do you want to logout?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast.makeText(activity, "Logout successfully", Toast.LENGTH_SHORT).show();
                preferences.setPlayerPhoneno("");
                preferences.setPlayerOtp("");
                preferences.setPlayerTeamId("");
                preferences.setPlayerTeamName("");
                preferences.setOtp("");
                preferences.setCaptainTeamId("");
                preferences.setCaptainTeamName("");
                preferences.setTeamImage("");
                preferences.setPlayerTeamImage("");
                preferences.setPlayerMemberName("");
                preferences.setPlayerMemberId("");
                preferences.setLoginFlag("false");
                preferences.setLoginFlagPlayer("false");
                preferences.setPlayerTeamId("");
                if (isNetworkAvailable()) {
                    loadLiveScoreStatus();
                } else {
                    usernameStatusText.setText(getResources().getString(R.string.not_logged_in));
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }
        );
        Dialog logoutDialog = builder.create();
        logoutDialog.setCancelable(true);
        logoutDialog.show();
    }

    public void openNotification(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            startActivity(new Intent(activity, NotificationList.class));
        } else {
            showToast(AppUtils.NO_INTERNET_MESSAGE);
        }
    }

    /**
     * Opens the Google Play listing for this package. If no activity handles the intent, the
     * exception is printed and nothing happens.
     */
    public void openPlayStore(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same logged-in test as openCaptainRoom, but passes player so that checkSavedLogin
     * takes the match info path.
     */
    public void openPlayerRoom(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            if (preferences.getLoginFlagPlayer().equalsIgnoreCase("true") || preferences.getLoginFlag().equalsIgnoreCase("true")) {
                checkSavedLogin( preferences.getPlayerPhoneno(),
                        preferences.getPlayerOtp(),
                        "player"
                );
            } else {
                startActivity(new Intent(this.activity, PlayerloginActivity.class));
            }
        } else {
            showToast(AppUtils.NO_INTERNET_MESSAGE);
        }
    }

    public void openResult(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            startActivity(new Intent(activity, ResultActivityNew.class));
        } else {
            showToast(AppUtils.NO_INTERNET_MESSAGE);
        }
    }

    public void openSchedule(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            startActivity(new Intent(activity, ScheduleActivityNew.class));
        } else {
            showToast(AppUtils.NO_INTERNET_MESSAGE);
        }
    }

    public void openSponsors(View v) {
        startActivity(new Intent(activity, SponsorsActivity.class));
    }

    public void openTeam(View v) {
        startActivity(new Intent(activity, TeamActivityNew.class));
    }

    public void play_along(View v) {
        if (isNetworkAvailable()) {
            startActivity(new Intent(activity, PlayAlongActivity.class));
        } else {
            Toast.makeText(activity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts three independent loads: live status through Volley, the tracking log, and the
     * live-score page in the web view. Offline, the web view is hidden but keeps its space,
     * because INVISIBLE is used rather than GONE.
     */
    public void refresh_live_score(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            loadLiveScoreStatus();
            sendTrackingLog();
            liveScoreWebView.setVisibility(View.VISIBLE);
            liveScoreWebView.loadUrl("http://scores.example/season2024/scorecard/live_score_web.php");
            // A new client is set on every refresh and replaces the previous one. loadUrl returns
            // before loading starts, so the client set right after it still handles this page.
            liveScoreWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link followed inside the embedded page opens in WebViewActivity
                    // instead, titled Live Score. Returning true stops the embedded view from
                    // navigating away from the score page.
                    AppUtils.webPageTitle = "Live Score";
                    AppUtils.webPageUrl = url;
                    Intent i = new Intent(activity, WebViewActivity.class);
                    i.putExtra("", "");
                    startActivity(i);
                    return true;
                }
            });
        } else {
            liveScoreWebView.setVisibility(View.INVISIBLE);
            Toast.makeText(activity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a list dialog with a custom coloured title. setCancelable(false) means only choosing
     * an item or Cancel closes it.
     */
    public void social_dialog(View v) {
        final CharSequence[] items = {"Facebook", "Instagram"};
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
        TextView titleTextview = new TextView(this);
        titleTextview.setText("Social");
        titleTextview.setGravity(Gravity.CENTER);
        titleTextview.setTextColor(getResources().getColor(R.color.color_000000));
        titleTextview.setTextSize(14);
        titleTextview.setBackgroundColor(getResources().getColor(R.color.color_D7E48D));
        titleTextview.setPadding(0, 30, 0, 30);
        alertDialogBuilder.setCustomTitle(titleTextview);
        alertDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Matching ignores case, so the FaceBook spelling still matches the Facebook item.
                if (items[item].toString().equalsIgnoreCase("FaceBook")) {
                    Uri uri = Uri.parse("https://www.facebook.com/profile.php?id=100000000000001&mibextid=LQQJ4d");
                    // getPackageInfo throws when the Facebook app is not installed, and
                    // startActivity throws when no handler takes the fb link. Either case falls
                    // back to the web profile.
                    try {
                        getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001"));
                        startActivity(intent);
                    } catch (Exception e) {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/100000000000001"));
                        startActivity(webIntent);
                    }

                } else if (items[item].toString().equalsIgnoreCase("Instagram")) {
                    Uri uri = Uri.parse("https://instagram.com/club.profile?igshid=MzRlODBiNWFlZA==");
                    Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // Restricting the intent to the Instagram app and checking hasActivityFor
                    // first avoids an ActivityNotFoundException when the app is absent. The
                    // fallback sends the same link to any handler that accepts it.
                    instagramIntent.setPackage("com.instagram.android");
                    if (hasActivityFor(activity, instagramIntent)) {
                        startActivity(instagramIntent);
                        return;
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/club.profile?igshid=MzRlODBiNWFlZA==")));
                        return;
                    }
                }
            }
        });
        alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }
        );

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }
}
