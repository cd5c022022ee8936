/*
 * Shows results as tabs, one per round. initViews calls game_Refresh, which shows the empty view
 * when offline or calls loadResults to fetch rounds through RequestTask. Each key of
 * schedule_and_results_details becomes a tab title, and its array becomes that tab's data. After
 * "Round 3" an extra "Round 4" entry holding only that string is added. createFragments turns that
 * marker into a web-page ResultFragment and every other round into a ResultListFragment.
 * updateEmptyView runs after every load.
 */
package com.prirenia.kgl_2020.activity;

import app.adapter.TabPagerAdapter;

import app.common.ActionHandler;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.NetworkUtil;
import app.common.RequestTask;

import app.fragments.ResultFragment;
import app.fragments.ResultListFragment;

import helper.DatabaseHelper;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.prirenia.kgl_2020.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultActivityNew extends FragmentActivity {

	AppPreferences sessionPrefs;
	public int screenHeight, screenWidth;
	Typeface boldFont, regularFont;
	int tabIndex =0;
	/**
	 * Parallel lists: the name at position i is the title of the tab built from roundData at i.
	 * Both are cleared at the start of every successful response.
	 */
	ArrayList roundNames = new ArrayList();
	ArrayList roundData = new ArrayList();
	/**
	 * Holds only the array of the round parsed last.
	 */
	JSONArray currentRoundResults;
	TabPagerAdapter pagerAdapter;

	private void updateEmptyView() {
		try {
			View emptyview = findViewById(R.id.emptyView);

			// With no rounds, shows the empty view with a message and a link that finishes the
			// activity; otherwise hides it.
			if (roundNames.isEmpty()) {
				emptyview.setVisibility(View.VISIBLE);
				ImageView emptyImage = (ImageView) emptyview.findViewById(R.id.emptyImage);
				emptyImage.setImageResource(R.drawable.ic_results_dark);
				TextView textHdr = (TextView) emptyview.findViewById(R.id.emptyMsgHdr);
				textHdr.setText("Results yet to posted !!");
				TextView textDesc = (TextView) emptyview.findViewById(R.id.emptyMsgDesc);
				textDesc.setText("Lookout for this space for result details");
				TextView backto = (TextView) emptyview.findViewById(R.id.backTo);
				backto.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
			} else emptyview.setVisibility(View.GONE);

		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static helpers let the anonymous callbacks reach the private methods.
	 */
	static void refreshEmptyView(ResultActivityNew resultActivityNew) {resultActivityNew.updateEmptyView();}

	static List buildFragments(ResultActivityNew resultActivityNew, ArrayList roundData) {
		return resultActivityNew.createFragments(roundData);
	}

	private List createFragments(ArrayList roundData) {

		List fragments = new ArrayList();
		try {

			for (int i = 0; i < roundData.size(); i++) {

				AppUtils.logEvent("Round_4 ", ((JSONArray) roundData.get(i)).toString()+" ");
				AppUtils.logEvent("Round_4333 ", ((JSONArray) roundData.get(i)).optString(0)+" ");


				// Only the marker array added after Round 3 normally starts with "Round 4". For
				// example, ["Round 4"] yields a ResultFragment titled "Result".
				if(((JSONArray) roundData.get(i)).optString(0).equalsIgnoreCase("Round 4"))
				{
					fragments.add(ResultFragment.newInstance(
							"Fragment " + i,
							"http://golf.example/TRGL2024/scorecard/indylist_result.php",
							"Result"));
				}
				else
				{
					fragments.add(ResultListFragment.newInstance(
							"Fragment " + i, (JSONArray) roundData.get(i)));

				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();

		}
		// If an element is not a JSONArray, the cast throws and the fragments built so far are
		// returned.
		return fragments;
	}

	public void initViews() {

		new ActionHandler().handleAction(this, "#135841");
		new DatabaseHelper(this).setupActionBar();
		sessionPrefs = new AppPreferences(getApplicationContext());
		screenHeight = Integer.parseInt(sessionPrefs.getDeviceHeight());
		screenWidth = Integer.parseInt(sessionPrefs.getDeviceWidth());

		regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
		boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");

		TextView whiteTitle = (TextView) findViewById(R.id.whiteTitle);
		whiteTitle.setText(getResources().getText(R.string.title_results));
		whiteTitle.setTypeface(regularFont);

		ImageView backimg = (ImageView) findViewById(R.id.backimg);
		backimg.setPadding(screenWidth * 3 / 100, 0, 0, 0);
		backimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Passes null because game_Refresh does not read its argument.
		game_Refresh(null);

	}

	public void loadResults() {
		final ProgressDialog progressDialog = new ProgressDialog(ResultActivityNew.this);
		progressDialog.setCancelable(false);
		// Not cancelable; only the callbacks dismiss it.
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setMessage("Loading...");
		progressDialog.show();

		RequestTask requestTask = new RequestTask(this, "http://golf.example/TRGL2024/show_results_details_new.php");
		requestTask.setResultListener(new RequestTask.ResultCallback() {

			@Override
			public void onSuccess(String result) {
				AppUtils.logEvent("show_results_details_new_166 ", " >>> "+result);

				try {
					JSONObject jobjroot = new JSONObject(result);
					String processsts = jobjroot.optString("process_sts");
					String processmsg = jobjroot.optString("process_msg");
					// Cleared before the status check, so a "no" reply leaves both lists empty and
					// shows the empty view.
					roundNames.clear();
					roundData.clear();

					if (processsts.equalsIgnoreCase("yes")) {
						JSONObject jobjresultjson = jobjroot.optJSONObject("schedule_and_results_details");

						if (jobjresultjson != null) {

							Iterator rounditer = jobjresultjson.keys();
							while (rounditer.hasNext()) {
								String roundName = (String) rounditer.next();
								roundNames.add(roundName);
								currentRoundResults = jobjresultjson.getJSONArray(roundName);
								roundData.add(currentRoundResults);
								// Tab order follows the order keys() returns, with Round 4 placed
								// directly after Round 3.
								if (roundName.equalsIgnoreCase("Round 3")) {

									JSONArray moreRound = new JSONArray();
									moreRound.put("Round 4");
									roundData.add(moreRound);
									roundNames.add("Round 4");
								}

							}
						}
					}

					// Rebuilt on every load, even when the lists are empty.
					pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), buildFragments(ResultActivityNew.this, roundData),roundNames);
					ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
					viewPager.setAdapter(pagerAdapter);

					TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
					tabLayout.setupWithViewPager(viewPager);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block dismisses the dialog and refreshes the empty view even
					// when parsing throws.
					progressDialog.dismiss();
					refreshEmptyView(ResultActivityNew.this);
				}
			}

			@Override
			public void onFailure(String failureStatus) {
				// The failure path shows no toast; only the empty view reflects it.
				progressDialog.dismiss();
				refreshEmptyView(ResultActivityNew.this);
			}
		});
		requestTask.execute(new String[0]);
	}

	public void showToast(String message) {
		Toast.makeText(ResultActivityNew.this, message, Toast.LENGTH_SHORT).show();
	}

	public void game_Refresh(View view) {

		if (!NetworkUtil.isNetworkAvailable(this)) {

			// Offline, the current roundNames decide the empty view, then a toast is shown.
			updateEmptyView();
			showToast("No Internet Connection");

		} else {
			loadResults();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resultnew1);

		initViews();

	}

}
