/*
 * Shows the members of the captain's team in a vertical list and lets the user start SMS messages
 * to a stored set of phone numbers. onCreate builds the views and the preference-backed session
 * once. Every onResume then posts the captain's team id and name, rebuilds the shared members list
 * from the member_data array and installs a fresh adapter on the RecyclerView. One progress dialog
 * is created lazily and reused, so showLoading and dismissLoadingDialog bracket each request.
 * setupViews must run before the first load because the request parameters are read from the
 * session it creates.
 */
package com.prirenia.kgl_2020.activity;

import model.MemberData;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.prirenia.kgl_2020.R;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.MemberListAdapter;
import app.common.ActionHandler;
import app.common.AppPreferences;
import app.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamActivity extends AppCompatActivity {
    /**
     * Raw list shared by every load and by the adapter; each response clears it first, so repeated
     * resumes replace entries rather than append them.
     */
    ArrayList members = new ArrayList();
    ImageView backImage;
    ActionHandler statusBarHelper;
    AppPreferences userSession;
    Typeface regularFont;
    Typeface boldFont;
    /**
     * Screen sizes parsed from the session's stored strings; only the width is used here, to scale
     * the back icon's padding.
     */
    public int screenHeight;
    public int screenWidth;
    TextView sendSmsView;
    TextView titleView;
    android.app.ProgressDialog loadingDialog;
    /**
     * Checks both null and isShowing so either response callback can call it whether or not a
     * dialog was ever created or is still open.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private boolean isNetworkConnected() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // disconnected.
        android.net.NetworkInfo n = cm.getActiveNetworkInfo();
        return n != null && n.isConnected();
    }

    private void showLoading(String message) {
        // The dialog and its message are set only on the first call; later calls reuse it and
        // ignore a different message.
        if (loadingDialog == null) {
            loadingDialog = new android.app.ProgressDialog(this);
            loadingDialog.setMessage(message);
            loadingDialog.setIndeterminate(true);
        }
        loadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_members_list);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onCreate, so the list is
        // refetched each time the user comes back.
        loadTeamMembers();
    }


    public void loadTeamMembers() {

        // Without a connection no request is made, only a toast, and the list keeps whatever it
        // showed before.
        if (isNetworkConnected()) {
            showLoading("Loading");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://league.example/TRGL2024/sql_team_member_and_schedule.php", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // Cleared before parsing, so after a parse exception the list holds only the
                    // entries read from this response.
                    members.clear();
                    JSONObject jsonObject = null;
                    JSONArray jsonArray;
                    try {
                        jsonObject = new JSONObject(response);
                        // getJSONArray throws if member_data is missing or not an array; the catch
                        // below then skips installing a new adapter.
                        jsonArray = jsonObject.getJSONArray("member_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            try {
                                jsonObject = jsonArray.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // optString yields an empty string for a missing key, so an absent
                            // field never stops the loop.
                            String id = jsonObject.optString("member_id");
                            String team_name = jsonObject.optString("team_name");
                            String handicap = jsonObject.optString("handicap");
                            String total_hole_played = jsonObject.optString("total_played");
                            String image_link = jsonObject.optString("participant_image");
                            String mobileNo = jsonObject.optString("display_participant_mobile");
                            String member_name = jsonObject.optString("member_name");
                            String total_played_text = jsonObject.optString("total_played_text");
                            String member_rank = jsonObject.optString("member_rank");
                            String colour_code = jsonObject.optString("colour");

                            // Arguments are positional: the member id goes sixth, and the two
                            // empty strings fill positions this response has no value for.
                            MemberData memberData = new MemberData(team_name,
                                    handicap,
                                    total_hole_played,
                                    image_link,
                                    mobileNo,
                                    id,
                                    "",
                                    "",
                                    member_name,
                                    total_played_text,
                                    member_rank,
                                    colour_code);
                            members.add(memberData);
                        }
                        // A new adapter and layout manager are created on every successful load
                        // instead of updating the existing ones.
                        MemberListAdapter adapter = new MemberListAdapter(MyTeamActivity.this, members);
                        LinearLayoutManager llm = new LinearLayoutManager(MyTeamActivity.this);
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        memberList.setLayoutManager(llm);
                        memberList.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // close dialog
                    dismissLoadingDialog();
                }
            }, new Response.ErrorListener() {

                // handle errors, if any
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley error, not only a lost connection, shows the no-internet message.
                    Toast.makeText(MyTeamActivity.this, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();

                    // close dialog
                    dismissLoadingDialog();
                }
            }) {

                @Override
                protected Map getParams() {

                    Map params = new HashMap();
                    params.put("team_id", userSession.getCaptainTeamId());
                    params.put("team_name", userSession.getCaptainTeamName());
                    return params;
                }
            };
            // Each load creates a new request queue just for this request.
            Volley.newRequestQueue(this).add(stringRequest);
        } else {

            Toast.makeText(this, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();
        }
    }

    RecyclerView memberList;


    public void setupViews() {
        memberList = (RecyclerView) findViewById(R.id.rvMemberList);

        sendSmsView = (TextView) findViewById(R.id.send_sms);
        sendSmsView.setVisibility(View.VISIBLE);
        statusBarHelper = new ActionHandler();
        statusBarHelper.handleAction(this, "#135841");
        userSession = new AppPreferences(getApplicationContext());
        // Integer.parseInt throws if the stored size is missing or not numeric, which aborts the
        // rest of the setup.
        screenHeight = Integer.parseInt(userSession.getDeviceHeight());
        screenWidth = Integer.parseInt(userSession.getDeviceWidth());
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");
        titleView = (TextView) findViewById(R.id.tv);
        titleView.setText("My Team");

        titleView.setTypeface(regularFont);
        backImage = (ImageView) findViewById(R.id.iv_back);
        // Left padding is three percent of the screen width with integer division, e.g. 1080 px
        // gives 3240 / 100 = 32 px.
        backImage.setPadding(3 * screenWidth / 100, 0, 0, 0);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sendSmsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts one SMS compose intent per stored number, each prefilled with a
                    // greeting and the app name; toArray is rebuilt on every pass and indexed in
                    // the collection's iteration order.
                    for (int i = 0; i < userSession.getPhoneNumbers().size(); i++) {
                        //Creating an sms uri
                        Uri uri = Uri.parse("smsto:" + userSession.getPhoneNumbers().toArray()[i]);

                        //Creating intent with action send
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

                        //Setting sms body
                        intent.putExtra("sms_body", "Hi..\n" + getResources().getString(R.string.app_name));

                        //Starting intent
                        startActivity(intent);
                    }
                    // commitChanges runs only after every intent has been started; an exception
                    // earlier in the loop skips it.
                    userSession.commitChanges();
                } catch (Exception exc) {
                    // Any exception, for example from reading the numbers or starting an intent,
                    // lands here and shows the same prompt.
                    Toast.makeText(MyTeamActivity.this, "Please check anyone to send sms.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
