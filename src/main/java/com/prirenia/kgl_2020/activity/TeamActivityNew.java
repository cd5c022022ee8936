/*
 * Shows owners and teams as swipeable tabs, one per key of the team_and_participants_details
 * object. Each tab is a TeamHandicapFragment built from that key's JSON array. setupTeams builds
 * the header, search field and tabs, then asks the version endpoint for field 3 of its reply. If
 * that differs from the stored team version, fetchTeams downloads the full JSON and caches it in
 * AppPreferences; otherwise, and when offline, the cached JSON is parsed. onCreate must call
 * setupTeams before the first-visit walkthrough, which uses the views set there.
 */
package com.prirenia.kgl_2020.activity;

import app.adapter.TabPagerAdapter;

import app.common.ActionHandler;
import app.common.AppPreferences;
import app.common.NetworkUtil;
import app.common.RequestTask;

import app.fragments.TeamHandicapFragment;

import helper.DatabaseHelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.prirenia.kgl_2020.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class TeamActivityNew extends AppCompatActivity {

	TabLayout tabLayout;

	ImageView searchButton;
	AppPreferences prefs;
	public int deviceWidth;
	public int deviceHeight;
	Typeface regularFont, boldFont;

	/**
	 * Goes up once per team key on every parse and is never reset, so it accumulates across parses
	 * in one instance.
	 */
	int teamCount = 0;

	TabPagerAdapter pagerAdapter;
	/**
	 * Kept in step with teamLists: entry i is the title for the JSONArray at index i of teamLists.
	 */
	ArrayList teamNames = new ArrayList();		//--Used in TabPagerAdapter
	ArrayList teamLists = new ArrayList();

	private DatabaseHelper database;

	/**
	 * Holds the array of the last key parsed.
	 */
	JSONArray currentTeam;

	/**
	 * Makes one TeamHandicapFragment per team array, in list order, so fragment i lines up with
	 * teamNames entry i. The label passed is "Fragment " plus the index.
	 */
	private List createFragments(ArrayList teamLists) {
		List fragments = new ArrayList();

		for(int counter = 0; counter < teamLists.size(); counter++){
			fragments.add(TeamHandicapFragment.newInstance("Fragment " + counter, (JSONArray) teamLists.get(counter)));
		}

		return fragments;
	}
	
	public void setupTeams(){

		new ActionHandler().handleAction(this, "#135841");

		database = new DatabaseHelper(this);

		prefs = new AppPreferences(getApplicationContext());

		deviceHeight = Integer.parseInt(prefs.getDeviceHeight());
		deviceWidth = Integer.parseInt(prefs.getDeviceWidth());

		regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
		boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");

		TextView textView = (TextView) findViewById(R.id.heading);
		textView.setText("Owners and Teams");
		textView.setTypeface(regularFont);

		ImageView back_button = (ImageView) findViewById(R.id.backbutton);
		back_button.setPadding(3 * deviceWidth/100, 0, 0, 0);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		searchButton = (ImageView) findViewById(R.id.searchbutton);
		searchButton.setVisibility(View.VISIBLE);

		tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);


		CardView cardView = (CardView) findViewById(R.id.cardview);
		cardView.setVisibility(View.VISIBLE);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.textInputContainer);

		EditText searchTextField = (EditText) findViewById(R.id.searchTextField);
		searchTextField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeamActivityNew.this, SearchMemberActivity.class);
				startActivity(intent);
			}
		});

		// An empty flag means the rating prompt has not run yet. Setting it to YES afterwards
		// limits the prompt to the first run.
		if (prefs.getAppRunFirstTime().equals("")) {
			showRatingDialog();
			prefs.setAppRunFirstTime("YES");
		}

		// Makes the stored version non-null, so the equals comparison below cannot throw
		// NullPointerException.
		if (prefs.getTeamOldVersion() == null) {
			prefs.setTeamOldVersion("");
		}

		if (NetworkUtil.isNetworkAvailable(this)) {
			RequestTask requestTask = new RequestTask(this, "http://golf.example/TRGL2024/sql_data_version_update.php");
			requestTask.setResultListener(new RequestTask.ResultCallback() {
				@Override
				public void onSuccess(String data) {
					try {
						// Field 3 of the comma-separated reply is the team version, e.g. "1,2,3,9"
						// gives "9". A shorter reply, such as the empty string passed from
						// onFailure, falls back to the stored version, so the cached JSON is
						// shown.
						String[] classificationDataArray = data.split(",");
						// Without a version the stored copy is shown
						String team_new_version = classificationDataArray.length > 3 ? classificationDataArray[3] : prefs.getTeamOldVersion();

						prefs.setTeamNewVersion(team_new_version);

						if (!prefs.getTeamOldVersion().equals(prefs.getTeamNewVersion())) {
							// The cached JSON is cleared before fetching. If that fetch fails, the
							// versions still differ on the next visit, so it fetches again.
							prefs.setValueTeam("");
							fetchTeams();
						} else {
							try {
								JSONObject json =  new JSONObject(prefs.getValueTeam());

								if (json.optString("process_sts").equalsIgnoreCase("yes")) {

									JSONObject teamListObject = json.getJSONObject("team_and_participants_details");

									// Tabs follow the order in which the object yields its keys.
									Iterator<String> iter = teamListObject.keys();

									teamNames.clear();
									teamLists.clear();

									while(iter.hasNext()) {
										teamCount = teamCount + 1;
										String key = iter.next();

										teamNames.add(key);

										currentTeam = teamListObject.getJSONArray(key);
										teamLists.add(currentTeam);
									}

									List fragments = createFragments(teamLists);

									pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, teamNames);

									ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
									viewPager.setAdapter(pagerAdapter);

									tabLayout.setupWithViewPager(viewPager);
								} else {
									Toast.makeText(TeamActivityNew.this, "There is no result", Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(TeamActivityNew.this, "There is no schedule result", Toast.LENGTH_LONG).show();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String error) {
					onSuccess("");
				}
			});
			requestTask.execute(new String[0]);
		} else {
			// Offline, only the JSON cached by the last fetch is shown. An empty or malformed
			// cache throws JSONException and ends in the no-schedule toast.
			try {
				JSONObject json =  new JSONObject(prefs.getValueTeam());

				if (json.optString("process_sts").equalsIgnoreCase("yes")) {

					JSONObject teamListObject = json.getJSONObject("team_and_participants_details");

					Iterator<String> iter = teamListObject.keys();

					teamNames.clear();
					teamLists.clear();

					while(iter.hasNext()) {
						teamCount = teamCount + 1;
						String key = iter.next();

						teamNames.add(key);

						currentTeam = teamListObject.getJSONArray(key);
						teamLists.add(currentTeam);
					}

					List fragments = createFragments(teamLists);

					pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, teamNames);

					ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
					viewPager.setAdapter(pagerAdapter);

					tabLayout.setupWithViewPager(viewPager);
				} else {
					Toast.makeText(TeamActivityNew.this, "There is no result", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(TeamActivityNew.this, "There is no schedule result", Toast.LENGTH_LONG).show();
			}
		}
	}

	public void fetchTeams() {
		final String url = "http://golf.example/TRGL2024/show_team_and_participants_details.php";

		final ProgressDialog pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);
		pDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		pDialog.setMessage("Loading...");
		pDialog.show();

		RequestTask requestTask = new RequestTask(this, url);
		requestTask.setResultListener(new RequestTask.ResultCallback() {
			@Override
			public void onSuccess(String data) {
				// The raw reply is cached before it is parsed, whatever its status.
				prefs.setValueTeam(data);

				try {
					JSONObject jsonObject = new JSONObject(data);
					String process_sts = jsonObject.optString("process_sts");

					if (process_sts.equalsIgnoreCase("yes")) {

						JSONObject teamListObject = jsonObject.getJSONObject("team_and_participants_details");

						Iterator<String> iter = teamListObject.keys();

						teamNames.clear();
						teamLists.clear();

						while(iter.hasNext()) {
							teamCount = teamCount + 1;
							String key = iter.next();

							teamNames.add(key);

							currentTeam = teamListObject.getJSONArray(key);
							teamLists.add(currentTeam);
						}

						List fragments = createFragments(teamLists);

						pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, teamNames);

						ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
						viewPager.setAdapter(pagerAdapter);

						tabLayout.setupWithViewPager(viewPager);

						// The version is marked current only after a yes reply has been shown. A
						// fetch that fails or is rejected is therefore retried on the next visit.
						prefs.setTeamOldVersion(prefs.getTeamNewVersion());
					} else {
						Toast.makeText(TeamActivityNew.this, "There is no result", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(TeamActivityNew.this, "There is no schedule result", Toast.LENGTH_LONG).show();
				} finally {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				}
			}

			@Override
			public void onFailure(String error) {
				// A failed request only closes the dialog; prefs keep the empty team JSON set
				// before the fetch.
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}
		});
		requestTask.execute(new String[0]);
	}

	public void showRatingDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("We would love to know what you think about the app. Do you want to rate and review us in Google Play store?");
		alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				try {
					// Opens the Play Store page for this package. If no app handles the intent,
					// the exception is caught and printed.
					startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		alertDialogBuilder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		// Tapping outside or pressing back cannot dismiss the prompt, so one of the two buttons
		// must be pressed.
		alertDialog.setCancelable(false);
		alertDialog.show();
    }

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_new);

		// Runs first because the walkthrough below uses prefs, searchButton and tabLayout, which
		// are set there.
		setupTeams();

		if (prefs.getFirstvisitTeamPage().equalsIgnoreCase("true")) {

			ShowcaseConfig config = new ShowcaseConfig();
			// Waits 500 ms before showing each walkthrough step.
			config.setDelay(500);

			MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this);

			sequence.setConfig(config);

			// Highlights the search button first, then the tab strip with a rectangular outline.
			sequence.addSequenceItem(searchButton, "Search for players", "GOT IT");
			sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
					.setTarget(tabLayout)
					.setDismissText("GOT IT")
					.withRectangleShape()
					.setContentText("List of all teams and players")
					.build());

			sequence.start();
			// Clearing the flag limits the walkthrough to the first visit.
			prefs.setFirstvisitTeamPage("false");
		}
	}
}
