/*
 * Shows a player's match-day status and offers the next step. onCreate reads three intent extras,
 * whether there is a match today, whether both teams' participants are set and a score-update
 * link, and picks an icon, message and button label from them. The button's click handler tests
 * the same two flags to either open WebViewActivity on the link or close the screen. A tap on the
 * team info area opens MemberDetailsActivity when the network is available.
 */
package com.prirenia.kgl_2020.activity;

import app.common.AppPreferences;
import app.common.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.kgl_2020.R;

public class MatchInfoActivity extends FragmentActivity {


    TextView statusText, actionButton, greetingText;
    /**
     * Placeholder sizes used until the stored sizes are parsed, and kept if that parse throws.
     */
    public int screenHeight = 500;
    public int screenWidth = 200;
    Activity activity;
    AppPreferences prefs;

    boolean hasMatchToday = false;
    /**
     * Defaults used when the extras are absent: teams not ready and an empty link.
     */
    String bothTeamsReady = "NO", scoreUpdateLink = "";

    ImageView statusIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_match_info);

        // All setup sits in one try block, so an exception such as non-numeric size text stops
        // setup at that point and leaves the later views unconfigured while the activity stays
        // open.
        try {

            activity = this;

            prefs = new AppPreferences(getApplicationContext());

            screenHeight = Integer.parseInt(prefs.getDeviceHeight());
            screenWidth = Integer.parseInt(prefs.getDeviceWidth());

            // The selected hole number is reset to 0 every time this screen is created.
            prefs.setSelectedHoleNo(0);

            TextView headerTxt = (TextView) findViewById(R.id.titleTxt);
            headerTxt.setText("Match Info");

            ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
            backBtn.setPadding(screenWidth * 3 / 100, 0, 0, 0);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the overridden onBackPressed, which finishes this activity.
                    MatchInfoActivity.this.onBackPressed();
                }
            });

            LinearLayout teamInfoLyt = (LinearLayout) findViewById(R.id.teamInfoLyt);
            teamInfoLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Connectivity is checked on every tap, not once at creation.
                    boolean isOnline = AppUtils.isNetworkAvailable(activity);
                    if (isOnline) {
                        Intent intent = new Intent(activity, MemberDetailsActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(activity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Each extra is read only when present, so the defaults above survive otherwise.
            if (getIntent().hasExtra("score_update_weblink"))
            {
                scoreUpdateLink = getIntent().getStringExtra("score_update_weblink");
            }

            if (getIntent().hasExtra("today_match_status"))
            {
                hasMatchToday = getIntent().getBooleanExtra("today_match_status", false);
            }

            if (getIntent().hasExtra("both_team_participant_set"))
            {
                bothTeamsReady = getIntent().getStringExtra("both_team_participant_set");
            }

            statusIcon = (ImageView) findViewById(R.id.statusIcon);
            greetingText = (TextView) findViewById(R.id.greetingText);
            statusText = (TextView) findViewById(R.id.statusText);
            actionButton = (TextView) findViewById(R.id.btnLyt);

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only a match today together with a flag of yes, in any case, opens the web
                    // page; every other combination closes this screen.
                    if (hasMatchToday)
                    {
                        if (bothTeamsReady.equalsIgnoreCase("yes"))
                        {
                            // The link and title are handed over through static fields on AppUtils
                            // instead of intent extras, so they are set before startActivity.
                            AppUtils.webPageUrl = scoreUpdateLink;
                            AppUtils.webPageTitle = "Update Score";
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            startActivity(intent);
                        }
                        else
                            finish();
                    }
                    else
                        finish();
                }
            });

            // The stored player name is wrapped as "Hi " + name + ",".
            greetingText.setText("Hi "+(prefs.getPlayerMemberName())+",");

            // The display follows the same three cases as the button: ready match shows the
            // correct icon and scorecard label, match without the opponent's details shows the
            // correct icon with a return label, and no match shows the info icon.
            if (hasMatchToday)
            {
                if (bothTeamsReady.equalsIgnoreCase("yes"))
                {
                    statusIcon.setImageResource(R.drawable.correct_icon);
                    actionButton.setText("Continue to Scorecard");
                    statusText.setText("All the Best for your Match!");
                }
                else
                {
                    statusIcon.setImageResource(R.drawable.correct_icon);
                    actionButton.setText("Return to Home Page");
                    statusText.setText("All the Best for your Match! You cannot proceed to the scorecard as the Opponent team's player details are not submitted yet");
                }

            }
            else
            {
                statusIcon.setImageResource(R.drawable.info_icon);
                actionButton.setText("Return to Home Page");
                statusText.setText("You do not have any match scheduled for today");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back finishes this activity directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
