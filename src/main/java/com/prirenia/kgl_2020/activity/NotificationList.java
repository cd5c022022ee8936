/*
 * Shows a list of notifications fetched from the server, or an empty-state panel when there are
 * none. onCreate sets the layout and calls setupViews, which styles the title and back control.
 * When connected, setupViews passes the ListView to loadNotifications; otherwise it goes straight
 * to the empty state. loadNotifications shows its own blocking progress dialog, runs a RequestTask
 * and, on success, fills the shared notifications list and sets a new adapter. Both the success
 * and failure paths end in showEmptyState, which acts only while the list is still empty.
 */
package com.prirenia.kgl_2020.activity;

import adapter.NotificationAdapter;

import com.prirenia.kgl_2020.R;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.common.ActionHandler;
import app.common.AppPreferences;
import app.common.NetworkUtil;
import app.common.RequestTask;

import model.NotificationItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationList extends FragmentActivity {
    /**
     * Shared between loadNotifications and showEmptyState; its size decides whether the empty
     * panel appears.
     */
    ArrayList notifications = new ArrayList();
    AppPreferences userSession;
    Typeface regularFont;
    public int screenHeight;
    public int screenWidth;

    public void setupViews() {

        new ActionHandler().handleAction(this, "#135841");
        userSession = new AppPreferences(getApplicationContext());
        screenHeight = Integer.parseInt(userSession.getDeviceHeight());
        screenWidth = Integer.parseInt(userSession.getDeviceWidth());
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
        TextView titleView = (TextView) findViewById(R.id.tv);
        titleView.setText(getResources().getText(R.string.notification));

        titleView.setTypeface(regularFont);
        ImageView backImage = (ImageView) findViewById(R.id.iv_back);
        // Integer division: a width of 720 gives 2160 / 100 = 21 px of left padding.
        backImage.setPadding(3 * screenWidth / 100, 0, 0, 0);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ListView listNotification = (ListView) findViewById(R.id.listNotification);

        // Loading happens once per creation; with no connection the list is still empty, so the
        // empty panel always shows.
        if (NetworkUtil.isConnected(this)) {
            loadNotifications(listNotification);
        } else {
            // show empty state
            showEmptyState();
        }

    }

    public void loadNotifications(final ListView listNotification) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user waits until a callback dismisses it; clearing the dim flag
        // keeps the screen behind undimmed.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // Replaces the calling thread's StrictMode policy with one that permits all operations.
        android.os.StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        RequestTask requestTask = new RequestTask(NotificationList.this, "http://league.example/TRGL2024/show_notification_details.php");
        requestTask.setResultListener(new RequestTask.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // getString throws when process_sts is missing, which skips the list; its
                    // value is otherwise never checked.
                    json.getString("process_sts");
                    JSONArray array = json.getJSONArray("notification_details");
                    // An empty array leaves the previous list and adapter untouched.
                    if (array.length() > 0) {
                        notifications.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            NotificationItem item = new NotificationItem();
                            item.setId(obj.optString("id"));
                            item.setDateTimeText(obj.optString("date_time_text"));
                            item.setDateTime(obj.optString("date_time"));
                            item.setMessage(obj.optString("message"));
                            item.setTitle(obj.optString("title"));
                            item.setImage(obj.optString("image"));
                            notifications.add(item);
                        }
                        NotificationAdapter adapter = new NotificationAdapter(NotificationList.this, notifications);
                        listNotification.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success or a parse error; showEmptyState then reveals the panel
                    // only if nothing has been loaded.
                    progressDialog.dismiss();
                    // show empty state
                    showEmptyState();
                }
            }

            @Override
            public void onFailure(String s)
            {
                // On failure the panel shows only if the list is still empty.
                showEmptyState();
                progressDialog.dismiss();
            }
        });
        // The URL was given to the constructor, so no arguments are passed here.
        requestTask.execute(new String[0]);
    }

    public void showEmptyState() {
        // Any exception, such as a missing view, is only printed.
        try {
            // With items present nothing is changed, so the panel keeps whatever visibility it
            // already had.
            if (notifications.size() == 0) {

                View rootView = findViewById(R.id.rlListViewNotifcation);
                rootView.setVisibility(View.VISIBLE);

                ImageView noFoundImageView = (ImageView) rootView.findViewById(R.id.imageViewNoNotification);
                noFoundImageView.setImageResource(R.drawable.nodatafound);

                TextView noNotificationTitleView = (TextView) rootView.findViewById(R.id.tvNoNotificationTitle);
                noNotificationTitleView.setText("No New Notifications !!");

                TextView noNotificationHintView = (TextView) rootView.findViewById(R.id.txtNoContent);
                noNotificationHintView.setText("We will let you know when there is something new for you");

                TextView noNotificationBackView = (TextView) rootView.findViewById(R.id.tvNoNotificationBack);
                noNotificationBackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The panel's back text closes the activity, the same as the back icon.
                        finish();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setupViews();
    }
}
