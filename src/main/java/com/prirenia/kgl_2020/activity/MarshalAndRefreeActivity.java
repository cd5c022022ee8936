/*
 * Fetches the helpdesk marshal groups from the server and shows each one as a tab. When online,
 * loadMarshalDetails runs a RequestTask, and on a response whose process_sts is "yes" every key
 * under marshal_details becomes a tab title while its JSONArray goes to one TeamMembersFragment at
 * the same index. The pager and TabLayout are then wired together and the stored schedule version
 * is updated. Any other response, a JSON error or a failed request leaves the pager empty and
 * shows a toast.
 */
package com.prirenia.kgl_2020.activity;

import app.adapter.TabPagerAdapter;
import app.common.ActionHandler;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.NetworkUtil;
import app.common.RequestTask;
import app.fragments.TeamMembersFragment;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.prirenia.kgl_2020.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarshalAndRefreeActivity extends AppCompatActivity
{
    public int screenHeight;
    public int screenWidth;

    Typeface regularFont, boldFont;

    TabPagerAdapter pagerAdapter;

    AppPreferences prefs;

    /**
     * Incremented once per key read; clearing the lists does not reset it.
     */
    int marshalCount = 0;

    /**
     * Tab titles; entry i names the tab built from marshalArrays entry i.
     */
    ArrayList marshalNames = new ArrayList();

    /**
     * One JSONArray per group in the same order as marshalNames, which buildFragments relies on.
     */
    ArrayList marshalArrays = new ArrayList();

    /**
     * Holds the array read last in the loop.
     */
    JSONArray currentArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marshal_refree_activity);

        setupViews();
    }

    public void setupViews() {

        new ActionHandler().handleAction(this, "#135841");

        prefs = new AppPreferences(getApplicationContext());

        screenHeight = Integer.parseInt(prefs.getDeviceHeight());
        screenWidth = Integer.parseInt(prefs.getDeviceWidth());

        regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");

        TextView headerTxt = (TextView) findViewById(R.id.titleTxt);
        headerTxt.setText("Helpdesk");
        headerTxt.setTypeface(regularFont);

        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        // Left padding is three percent of the width, so a width of 1080 gives 32 pixels.
        backBtn.setPadding(screenWidth * 3 / 100, 0, 0, 0);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both calls close this activity.
                onBackPressed();
                finish();
            }
        });

        // Connectivity is checked once on creation; when offline no request is made and no tabs
        // appear.
        boolean isOnline = NetworkUtil.isConnected(this);
        if (isOnline)
        {
            loadMarshalDetails();
        }
        else
        {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    public void loadMarshalDetails()
    {
        // The dialog cannot be cancelled by the user and is dismissed only by the callbacks below.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        final String server_api_url = "http://api.scores.example/league2024/show_marshal_details.php";
        RequestTask task = new RequestTask(this,server_api_url);
        task.setResultListener(new RequestTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {

                AppUtils.logEvent("show_schedule", "show_marshal_details_new_api >>> " + server_api_url);
                AppUtils.logEvent("show_schedule","show_marshal_details_new >>> "+response);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Only the text yes, in any case, counts as success; a missing flag reads as
                    // empty and falls through to the no-result toast.
                    if(jsonObject.optString("process_sts").equalsIgnoreCase("yes"))
                    {
                        JSONObject marshalsDetailsObj = jsonObject.getJSONObject("marshal_details");
                        Iterator<String> iterator = marshalsDetailsObj.keys();
                        // Both lists are cleared before filling so that they, and the tabs built
                        // from them, hold only this response's groups.
                        marshalNames.clear();
                        marshalArrays.clear();
                        while (iterator.hasNext())
                        {
                            marshalCount++;
                            String key = iterator.next();
                            marshalNames.add(key);
                            // getJSONArray throws if a value is not an array, which lands in the
                            // catch below and shows the marshal error toast.
                            currentArray = marshalsDetailsObj.getJSONArray(key);
                            marshalArrays.add(currentArray);
                        }

                        List<androidx.fragment.app.Fragment> fragments =
                                buildFragments(marshalArrays);

                        // Initialise ViewPager
                        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, marshalNames);

                        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
                        pager.setAdapter(pagerAdapter);

                        TabLayout tabBar = (TabLayout) findViewById(R.id.tabBar);
                        // setupWithViewPager creates one tab per pager page, titled from the names
                        // given to the pager adapter.
                        tabBar.setupWithViewPager(pager);

                        // Copied only on the success path, after the tabs are built.
                        prefs.setScheduleOldVersion(prefs.getScheduleNewVersion());

                    }
                    else
                    {
                        Toast.makeText(MarshalAndRefreeActivity.this, "There is no result", Toast.LENGTH_LONG).show();
                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MarshalAndRefreeActivity.this, "There is no marshal result",Toast.LENGTH_LONG).show();
                } finally
                {
                    // The finally block dismisses the dialog on the success, no-result and
                    // parse-error paths alike.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(String error) {
                progressDialog.dismiss();
                Toast.makeText(MarshalAndRefreeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        task.execute(new String[0]);
    }


    /**
     * Builds one TeamMembersFragment per JSONArray, labelled "Fragment 0", "Fragment 1" and so on
     * by index; every element must be a JSONArray or the cast throws.
     */
    private List buildFragments(ArrayList list) {
        // Create ArrayList to contain all the fragments
        List fragments = new ArrayList<>();

        // One fragment per marshal group
        for (int i = 0; i < list.size(); i++) {
            fragments.add(TeamMembersFragment.newInstance("Fragment " + i, (JSONArray) list.get(i)));
        }

        return fragments;
    }
}
