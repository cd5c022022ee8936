/*
 * Lists sponsors in a grid and refreshes a local database from the server only when the server
 * reports a new sponsor data version. onCreate calls setupViews, which builds the views and
 * DatabaseHelper and then calls loadListData. loadListData asks the version endpoint, compares
 * field 4 of its reply with the version in AppPreferences, and either reads the database or calls
 * fetchSponsors. fetchSponsors downloads every sponsor, inserts each one with its decoded image
 * and fills the grid. The sponsors list, database and prefs are shared by these steps, so
 * setupViews must run before either loader.
 */
package com.prirenia.kgl_2020.activity;

import app.adapter.SponsorListAdapter;

import app.common.ActionHandler;
import app.common.AppPreferences;
import app.common.NetworkUtil;
import app.common.RequestTask;

import helper.DatabaseHelper;

import model.Sponsor;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.kgl_2020.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorsActivity extends FragmentActivity {

    AppPreferences prefs;
    public int deviceWidth;
    public int deviceHeight;
    Typeface regularFont, boldFont;

    DatabaseHelper database;
    GridView gridView;
    // ArrayList Objects
    @SuppressWarnings("rawtypes")
    ArrayList sponsors = new ArrayList();

    public void fetchSponsors(){
        if (NetworkUtil.isNetworkAvailable(this)) {
            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setCancelable(false);
            pDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            pDialog.setMessage("Loading...");
            pDialog.show();

            // Lifts the StrictMode limits for this thread, so network or disk work on the main
            // thread is not flagged.
            android.os.StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            database.open();
            // This runs before the request is sent, so it takes effect even if the download then
            // fails.
            database.clearSponsors();

            sponsors.clear();

            RequestTask requestTask = new RequestTask(this, "http://golf.example/TRGL2024/show_sponsors_details.php");
            requestTask.setResultListener(new RequestTask.ResultCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        // The new version is recorded before the reply is parsed. A reply that
                        // fails to parse, or whose status is not YES, still counts as current, so
                        // the next visit takes the database path.
                        prefs.setSponsorOldVersion(prefs.getSponsorNewVersion());

                        JSONObject jsonObject = new JSONObject(data);
                        String process_sts = jsonObject.optString("process_sts");

                        if (process_sts.equals("YES")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("sponsors_details");

                            for (int m = 0; m < jsonArray.length(); m++) {
                                try {
                                    JSONObject sponsorJson = jsonArray.getJSONObject(m);

                                    // optString gives an empty string for a missing key, and
                                    // parseInt rejects an empty id with NumberFormatException.
                                    // Neither catch handles that exception, but the finally block
                                    // still closes the dialog. The keys contact_no, description
                                    // and company_profile each feed two constructor slots.
                                    Sponsor object = new Sponsor(Integer.parseInt(sponsorJson.optString("id")), sponsorJson.optString("ordering"), sponsorJson.optString("sponsor"), sponsorJson.optString("image"), sponsorJson.optString("thumbnail"), sponsorJson.optString("website"), sponsorJson.optString("contact_no"),
                                            sponsorJson.optString("description"), sponsorJson.optString("contact_name"), sponsorJson.optString("contact_no"), sponsorJson.optString("description"), sponsorJson.optString("company_profile"),
                                            sponsorJson.optString("phone"), sponsorJson.optString("company_profile"), sponsorJson.optString("designation"));

                                    sponsors.add(object);
                                    database.insertSponsor(object);

                                    String encoded_image_data = sponsorJson.optString("encoded_image_data");
                                    // The image arrives as Base64 text and is decoded to raw bytes
                                    // before being stored under the same id.
                                    byte[] decoded_image_data = Base64.decode(encoded_image_data, Base64.DEFAULT);

                                    database.insertImage(new Sponsor(Integer.parseInt(sponsorJson.optString("id")), decoded_image_data));

                                    database.close();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The grid is filled once, after every array entry has been processed.
                            SponsorListAdapter adapter = new SponsorListAdapter(SponsorsActivity.this, sponsors);
                            gridView.setAdapter(adapter);

                        } else {

                            // Any status other than YES shows the server's process_msg as a toast.
                            showMessage(jsonObject.optString("process_msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            });
            requestTask.execute(new String[0]);
        } else {
            showMessage("No Internet Connection");
        }
    }

    /**
     * Must run first: it creates prefs, gridView and database, which both loaders use, and it ends
     * by starting loadListData.
     */
    public void setupViews(){

        new ActionHandler().handleAction(this, "#135841");

        prefs = new AppPreferences(getApplicationContext());

        deviceHeight = Integer.parseInt(prefs.getDeviceHeight());
        deviceWidth = Integer.parseInt(prefs.getDeviceWidth());

        gridView = (GridView) findViewById(R.id.gridview);
        // While the adapter has no items, the grid shows emptyElement instead.
        gridView.setEmptyView(findViewById(R.id.emptyElement ));

        database = new DatabaseHelper(this);

        regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");

        TextView textView = (TextView) findViewById(R.id.heading);
        textView.setText("Sponsors & Partners");
        textView.setTypeface(regularFont);

        ImageView back_button = (ImageView) findViewById(R.id.backbutton);
        back_button.setPadding(3 * deviceWidth/100, 0, 0, 0);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // loadListData never reads its View argument, so null is passed.
        loadListData(null);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void loadListData(View view){
        if (NetworkUtil.isNetworkAvailable(this)) {

            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setCancelable(false);
            pDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            pDialog.setMessage("Please Wait...");
            pDialog.show();

            RequestTask requestTask = new RequestTask(this, "http://golf.example/TRGL2024/sql_data_version_update.php");
            requestTask.setResultListener(new RequestTask.ResultCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        // The reply is comma-separated, and field 4 is taken as the sponsor
                        // version, e.g. "a,b,c,d,7" gives "7". A reply with fewer than five fields
                        // falls back to the stored old version. This includes the empty string
                        // sent from onFailure. The comparison below then matches and the database
                        // is used.
                        String[] classificationDataArray = data.split(",");
                        // Without a version the stored copy is shown
                        String sponsor_new_version = classificationDataArray.length > 4 ? classificationDataArray[4] : prefs.getSponsorOldVersion();

                        prefs.setSponsorNewVersion(sponsor_new_version);

                        // A different version triggers a full download. fetchSponsors shows its
                        // own dialog, and this one is closed in finally.
                        if (!prefs.getSponsorOldVersion().equals(prefs.getSponsorNewVersion())) {
                            fetchSponsors();
                        } else {
                            // The database is reused only when it holds more than one row; with
                            // zero or one row the list is fetched again.
                            if (database.getCount() > 1){
                                for (Sponsor sponsor : (List<Sponsor>) database.getSponsors()){
                                    // Each stored Sponsor is copied field by field into a new
                                    // object before being added.
                                    sponsors.add(new Sponsor(sponsor.getId(), sponsor.getOrdering(), sponsor.getSponsor(), sponsor.getImage(), sponsor.getThumbnail(), sponsor.getWebsite(), sponsor.getContactNo(),
                                            sponsor.getDescription(), sponsor.getContactName(), sponsor.getContactNumber(), sponsor.getDescriptionText(), sponsor.getCompanyProfile(), sponsor.getPhone(),
                                            sponsor.getCompanyProfileText(), sponsor.getDesignation()));
                                }
                                SponsorListAdapter adapter = new SponsorListAdapter(SponsorsActivity.this, sponsors);
                                gridView.setAdapter(adapter);

                                database.close();
                            } else {
                                fetchSponsors();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, including a failed cast or parse, is printed, and the
                        // dialog is still closed.
                        e.printStackTrace();
                    } finally {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    // onSuccess closes the dialog
                    onSuccess("");
                }
            });
            requestTask.execute(new String[0]);
        } else {
            // Offline, the grid shows whatever getSponsors returns. Nothing clears the list on
            // this path, so these rows are appended to anything sponsors already holds.
            sponsors.addAll(database.getSponsors());
            gridView.setAdapter(new SponsorListAdapter(this, sponsors));
            showMessage("No Internet Connection");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsors);

        setupViews();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so both the on-screen back button and the system back key close this
        // screen.
        finish();
    }

}
