/*
 * Loads the tournament schedule and shows one tab per round. loadSchedule posts showall=YES, reads
 * the rounds object when process_sts is "yes", and stores round names and JSON arrays in two
 * parallel lists; right after a key named "Round 3" it adds a "Round 4" entry whose data is only
 * its own name. buildFragments turns each data entry into a ScheduleFragment, or into a
 * server-backed ResultFragment for that added entry, and TabPagerAdapter pairs them with the
 * names. After every load attempt, showEmptyState shows a notice when no rounds were collected.
 */
package com.prirenia.kgl_2020.activity;

import app.adapter.TabPagerAdapter;
import app.fragments.ResultFragment;
import app.fragments.ScheduleFragment;
import app.common.AppUtils;
import app.common.NetworkUtil;
import app.common.RequestTask;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prirenia.kgl_2020.R;
import com.google.android.material.tabs.TabLayout;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleActivityNew extends AppCompatActivity {
    TabPagerAdapter pagerAdapter;
    Typeface font;
    /**
     * Parallel lists: roundNames at index i titles the tab built from roundData at index i, so
     * every add to one is matched by an add to the other.
     */
    ArrayList roundNames = new ArrayList(),roundData = new ArrayList();
    /**
     * Holds the array for the key read last; in the code here it is used only while roundData is
     * being filled.
     */
    JSONArray currentRound;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_tournament);
        try {
            final TextView title = (TextView) findViewById(R.id.title);
            title.setText(getResources().getText(R.string.tab_button_schedule));
            title.setTypeface(font);

            ImageView backButton = (ImageView) findViewById(R.id.back_button);
            backButton.setPadding(20,0,0,0);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Starting offline shows the alert and the empty notice together; roundNames is still
            // empty at that point, so the notice is visible.
            if (NetworkUtil.isNetworkAvailable(ScheduleActivityNew.this)) {
                loadSchedule();
            } else {
                AppUtils.showAlert(ScheduleActivityNew.this, AppUtils.NO_INTERNET_MESSAGE, false);
                showEmptyState();
            }


            final ImageView refresh = (ImageView) findViewById(R.id.action_refresh);
            refresh.setVisibility(View.INVISIBLE);
            refresh.setImageResource(R.drawable.ic_refresh_white_24px);
            refresh.setColorFilter(Color.WHITE);
            refresh.setVisibility(View.VISIBLE);
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // loadSchedule checks the network itself, so a tap while offline gives a toast
                    // and the notice instead of a request.
                    loadSchedule();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        }

    /**
     * Shows the notice while no round names are loaded and hides it otherwise; the notice's link
     * text closes the screen. An exception, such as a missing view, is printed and leaves the
     * visibility as it was.
     */
    private void showEmptyState() {
        try {
            View emptyView = findViewById(R.id.empty_state_layout);
            if (roundNames.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                ImageView img = (ImageView) emptyView.findViewById(R.id.alert_image);
                img.setImageResource(R.drawable.schedule_image2);

                TextView title = (TextView) emptyView.findViewById(R.id.notice_title_txt);
                title.setText("Schedule to be updated !!");

                TextView description = (TextView) emptyView.findViewById(R.id.notice_desc_txt);
                description.setText("Lookout for this space for upcoming matches");

                TextView urlLink = (TextView) emptyView.findViewById(R.id.view_pdf_txt);
                urlLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } else {
                emptyView.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static pass-through to showEmptyState, called from the request callbacks.
     */
    static void refreshEmptyState(ScheduleActivityNew screen) {
        screen.showEmptyState();
    }

    static List buildFragmentsFor(ScheduleActivityNew screen, ArrayList data) {
        return screen.buildFragments(data);
    }

    /**
     * Builds one fragment per data entry, in roundNames order. An entry whose first element reads
     * "Round 4" in any case is the added placeholder; optString turns a JSON object there into its
     * JSON text, which does not match. On any exception, such as an entry that is not a JSONArray,
     * the fragments built so far are returned.
     */
    private List buildFragments(ArrayList data) {
        List fragments = new ArrayList<Fragment>();
        try {
            for (int i = 0; i < data.size(); i++) {
                AppUtils.logEvent("Round_4 ",((JSONArray)data.get(i)).toString()+" ");
                AppUtils.logEvent("Round_4333 ",((JSONArray)data.get(i)).optString(0)+" ");
                if (!((JSONArray)data.get(i)).optString(0).equalsIgnoreCase("Round 4")){
                // The name carries the index i, which also counts the inserted "Round 4" entry.
                Fragment fragment = ScheduleFragment.newInstance("Fragment " + i, (JSONArray) data.get(i));
                fragments.add(fragment);
                }
                else {
                    // the "Round 4" placeholder tab loads its list from the server page
                    Fragment fragment = ResultFragment.newInstance("Fragment "+i,"http://api.example/league/scorecard/indylist_schedule.php","Schedule");
                    fragments.add(fragment);



                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragments;
    }
    public void loadSchedule() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            final ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("showall", "YES"));
            RequestTask task = new RequestTask(this, "http://api.example/league/show_schedule_and_results_details_new.php", params);
            task.setResultListener(new RequestTask.ResultCallback() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(String response) {
                    JSONObject jsonObject;
                    try {
                        AppUtils.logEvent("show_schedule_and_results_details_177 ", " >>> "+response);
                        jsonObject = new JSONObject(response);
                        String sts = jsonObject.optString("process_sts");
                        String msg = jsonObject.optString("process_msg");
                        // Cleared before the status check, so a reply whose process_sts is not
                        // "yes" leaves zero rounds, a pager with no pages and a visible notice.
                        roundNames.clear();
                        roundData.clear();

                        if (sts.equalsIgnoreCase("yes")) {
                            JSONObject output = jsonObject.optJSONObject("schedule_and_results_details");
                            if (output != null) {
                                Iterator<String> keys = output.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    roundNames.add(key);
                                    // getJSONArray throws if a round's value is not an array; the
                                    // catch then skips the pager setup, while the rounds added so
                                    // far stay in the lists and decide whether the notice shows.
                                    currentRound = output.getJSONArray(key);
                                    roundData.add(currentRound);
                                    // Example: keys "Round 1", "Round 2" and "Round 3" give the
                                    // names Round 1 to Round 4, and the last data entry is the
                                    // one-element array ["Round 4"]. If the reply also has its own
                                    // "Round 4" key, both tabs appear.
                                    if (key.equalsIgnoreCase("Round 3")){
                                        JSONArray obj = new JSONArray();
                                        obj.put("Round 4");
                                        roundData.add(obj);
                                        roundNames.add("Round 4");
                                    }

                                }
                            }
                        }
                        List fragments = buildFragmentsFor(ScheduleActivityNew.this, roundData);
                        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, roundNames);
                        ViewPager pager = (ViewPager) findViewById(R.id.pager);
                        pager.setAdapter(pagerAdapter);
                        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
                        tabLayout.setupWithViewPager(pager);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block runs after success or a JSON error, so the dialog
                        // closes and the notice reflects whatever rounds were collected.
                        progressDialog.dismiss();
                        refreshEmptyState(ScheduleActivityNew.this);
                    }
                }

                @Override
                public void onFailure(String response) {
                    // A failed request shows the no-internet message whatever the cause; the round
                    // lists are left unchanged, so the existing tabs and the notice still reflect
                    // the last successful load.
                    Toast.makeText(getApplicationContext(), AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    refreshEmptyState(ScheduleActivityNew.this);
                }
            });
            task.execute(new String[0]);
        } else {
            Toast.makeText(this, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
            showEmptyState();
        }
    }
}
