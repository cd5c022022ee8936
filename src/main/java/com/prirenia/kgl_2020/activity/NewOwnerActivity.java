/*
 * Lets the user add team members by name and mobile number and mark existing members as admins,
 * with the team's members shown in a list. onCreate reads the session and screen width, wires the
 * back control and starts loadOwnerMembers. That load posts the player team id and rebuilds the
 * owners list and its adapter from the response. submitNewOwner and assignAsAdmin each post one
 * change and, on a yes status, reload the list the same way. All three requests share one lazily
 * created progress dialog: a successful change closes it, the reload reopens it, and the reload's
 * response closes it.
 */
package com.prirenia.kgl_2020.activity;

import app.adapter.OwnerAssignAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.prirenia.kgl_2020.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewOwnerActivity extends FragmentActivity {
    /**
     * Holds this activity as the Context for toasts, network checks, keyboard hiding and request
     * queues.
     */
    Activity hostActivity;
    AppPreferences userSession;
    /**
     * Defaults used only if the stored sizes can't be parsed; a parse failure in onCreate also
     * skips the rest of setup.
     */
    public int screenHeight = 500;
    public int screenWidth = 200;

    EditText nameInput;
    EditText mobileInput;

    ProgressDialog loadingDialog;

    /**
     * Rows shown by ownerAdapter; each successful load clears and refills it.
     */
    ArrayList<MenuItem> owners = new ArrayList<MenuItem>();
    OwnerAssignAdapter ownerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_owner);
        // apply user session
        try {
            // Any exception in this block, such as an unparsable stored size or a missing view, is
            // only printed, and later steps, including the first load, are left undone.
            hostActivity = this;
            userSession = new AppPreferences(this.getApplicationContext());
            screenHeight = Integer.parseInt(userSession.getDeviceHeight());
            screenWidth = Integer.parseInt(userSession.getDeviceWidth());

            // init data
            nameInput = (EditText) findViewById(R.id.txtName);
            mobileInput = (EditText) findViewById(R.id.txtMobile);

            TextView tv_title = (TextView) findViewById(R.id.tv);
            tv_title.setText("Assign Admin");

            ImageView img_back = (ImageView) findViewById(R.id.iv_back);
            // Three percent of the width with integer division: the 200 px default gives 6 px, and
            // 1080 gives 32.
            img_back.setPadding(3 * screenWidth / 100, 0, 0, 0);

            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            ownerList = (ListView) findViewById(R.id.listRequestList);
            // The first load runs only after ownerList is assigned, because the response handler
            // sets its adapter.
            loadOwnerMembers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void add_new_owner(View v) {

        // matches("") is true only for an empty string; any other text, even spaces, passes to the
        // next check.
        if (nameInput.getText().toString().matches("")) {
            Toast.makeText(hostActivity, "Please enter a name", Toast.LENGTH_SHORT).show();
        } else if (mobileInput.getText().toString().matches("")) {

            // The mobile field is likewise rejected only when empty; length and digits are not
            // checked here.
            Toast.makeText(hostActivity, "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();
        } else {

            submitNewOwner();
        }

    }

    private void showLoading(String message) {
        // Created once with the first message; later calls reuse the same dialog for every request
        // in this activity.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(message);
            loadingDialog.setIndeterminate(true);
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // Null and isShowing checks let every callback call this whether or not the dialog is
        // open.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void submitNewOwner() {

        // Without a network only a toast is shown and nothing is sent.
        if (AppUtils.isNetworkAvailable(hostActivity)) {
            // show loading
            showLoading("Loading...");
            Request stringRequest = new StringRequest(Request.Method.POST, "http://league.example/TRGL2024/ws_add_new_owner.php", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    try {
                        AppUtils.logEvent("ws_add_new_owner ", "" + response);

                        JSONObject jsonObject = new JSONObject(response);

                        // optString gives an empty string when process_status is missing, which
                        // counts as failure and shows process_message.
                        if (jsonObject.optString("process_status").equalsIgnoreCase("yes")) {

                            // Returning early after the reload keeps the trailing dismiss from
                            // closing the dialog that loadOwnerMembers has just reopened.
                            dismissLoadingDialog();
                            loadOwnerMembers();
                            // Inputs are cleared only after a confirmed add, so a failed add keeps
                            // what the user typed.
                            mobileInput.setText("");

                            nameInput.setText("");

                            AppUtils.hideKeyboard(hostActivity);
                            // the reload shows the shared dialog again and closes it
                            return;
                        } else {

                            Toast.makeText(hostActivity, jsonObject.optString("process_message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exc) {
                        // A malformed response only prints the trace, then falls through to close
                        // the dialog.
                        exc.printStackTrace();
                    }

                    // close dialog
                    dismissLoadingDialog();
                }
            }, new Response.ErrorListener() {

                // handle errors, if any
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley error, including server-side failures, shows the no-internet
                    // message.
                    Toast.makeText(hostActivity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();

                    // close dialog
                    dismissLoadingDialog();
                }
            }) {

                @Override
                protected Map getParams() {

                    Map params = new HashMap();
                    params.put("member_name", nameInput.getText().toString());
                    params.put("mobile_number", mobileInput.getText().toString());
                    params.put("my_team_id", userSession.getPlayerTeamId());
                    return params;
                }
            };
            // A new request queue is built for each request.
            Volley.newRequestQueue(hostActivity).add(stringRequest);
            // Replaces the retry policy with one that has a zero initial timeout and keeps
            // Volley's default retry count and backoff multiplier.
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
        } else {
            Toast.makeText(hostActivity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();

        }
    }

    ListView ownerList;

    /**
     * Posts only the member id, taken as a final parameter so the anonymous getParams can read it.
     */
    public void assignAsAdmin(final String memberId) {
        if (AppUtils.isNetworkAvailable(hostActivity)) {
            // show loading
            showLoading("Loading...");
            Request stringRequest = new StringRequest(Request.Method.POST, "http://league.example/TRGL2024/ws_assign_as_admin_by_owner.php", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        AppUtils.logEvent("ws_assign_as_admin_by_owner ", "" + response);

                        JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.optString("process_status").equalsIgnoreCase("yes")) {
                            dismissLoadingDialog();
                            loadOwnerMembers();
                            // Sets the shared AppUtils.ownersChanged flag only after the server
                            // confirms the change.
                            AppUtils.ownersChanged = true;
                            // the reload shows the shared dialog again and closes it
                            return;
                        } else {
                            // On any other status the server's process_message is shown and the
                            // list is left as it was.
                            Toast.makeText(hostActivity, jsonObject.optString("process_message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }

                    // close dialog
                    dismissLoadingDialog();
                }
            }, new Response.ErrorListener() {

                // handle errors, if any
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(hostActivity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();

                    // close dialog
                    dismissLoadingDialog();
                }
            }) {

                @Override
                protected Map getParams() {

                    Map params = new HashMap();
                    params.put("the_member_id",memberId);
                    return params;
                }
            };
            Volley.newRequestQueue(hostActivity).add(stringRequest);
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
        } else {
            Toast.makeText(hostActivity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Posts the player team id and, on success, replaces both the owners list and the ListView's
     * adapter.
     */
    public void loadOwnerMembers() {
        if (AppUtils.isNetworkAvailable(hostActivity)) {
            // show loading
            showLoading("Loading...");
            Request stringRequest = new StringRequest(Request.Method.POST, "http://league.example/TRGL2024/sql_show_my_team_members_for_owner.php", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        AppUtils.logEvent("sql_show_my_team_members_for_owner ", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // This endpoint reports status under process_sts, not process_status as
                        // the other two do; any other value leaves the list unchanged.
                        if (jsonObject.optString("process_sts").equalsIgnoreCase("yes")) {
                            // optString returns the text of member_data whether it arrives as an
                            // array or as a string holding one, and new JSONArray parses either
                            // form; a missing key gives an empty string, which throws and skips
                            // the rebuild.
                            String memberDataJson = jsonObject.optString("member_data");
                            JSONArray memberJsonArray = new JSONArray(memberDataJson);
                            // Cleared only after the array parses, so a bad payload keeps the
                            // previous rows; an exception midway leaves a partial list and no new
                            // adapter.
                            owners.clear();
                            for (int i = 0; i < memberJsonArray.length(); i++) {
                                JSONObject memberJsonObject = memberJsonArray.getJSONObject(i);
                                MenuItem ownerItem = new MenuItem();
                                ownerItem.setMemberName(memberJsonObject.optString("member_name"));
                                ownerItem.setColourCode(memberJsonObject.optString("colour_code"));
                                ownerItem.setAdminStatus(memberJsonObject.optString("admin_status"));
                                ownerItem.setMemberId(memberJsonObject.optString("member_id"));
                                ownerItem.setDisplayMobile(memberJsonObject.optString("display_participant_mobile"));
                                owners.add(ownerItem);
                            }
                            // A new adapter is built on each load rather than notifying the
                            // existing one.
                            ownerAdapter = new OwnerAssignAdapter(NewOwnerActivity.this.hostActivity, owners);
                            ownerList.setAdapter(ownerAdapter);
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                    // close dialog
                    dismissLoadingDialog();
                }
            }, new Response.ErrorListener() {

                // handle errors, if any
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any failure shows the no-internet message and closes the shared dialog,
                    // including one reopened by a change's success path.
                    Toast.makeText(hostActivity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();

                    // close dialog
                    dismissLoadingDialog();
                }
            }) {

                @Override
                protected Map getParams() {

                    Map params = new HashMap();
                    params.put("team_id", userSession.getPlayerTeamId());
                    return params;
                }
            };
            Volley.newRequestQueue(hostActivity).add(stringRequest);
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
        } else {
            Toast.makeText(hostActivity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();

        }
    }
}
