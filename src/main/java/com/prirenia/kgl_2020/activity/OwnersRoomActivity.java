/*
 * Shows a grid of menu tiles chosen from the member's role stored in AppPreferences, and sends
 * each tap either to another screen or to a network call. The two pairing entries and the session
 * refresh each POST the stored phone number and device ids to the same login web service with
 * Volley, then parse the JSON reply with org.json. Each then copies values into this activity's
 * fields through the static accessors, and opens a pairing screen with them as Intent extras or
 * shows a dialog or toast. All three calls share one ProgressDialog field, which every reply or
 * error dismisses.
 */
package com.prirenia.kgl_2020.activity;

import app.adapter.LabeledIconAdapter;

import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.MenuItem;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirenia.kgl_2020.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The static get and set methods below each take the instance as an argument and read or write
 * exactly one field. The anonymous Volley listeners call them with OwnersRoomActivity.this. The
 * fields they touch hold values from the most recent reply, so they only mean something after a
 * reply has been parsed.
 */
public class OwnersRoomActivity extends FragmentActivity {
    /**
     * Holds this activity itself and is assigned first thing in onCreate's try block. Dialogs,
     * toasts, intents, Glide and the request queues all use it as their Context, so any use before
     * that assignment would get null.
     */
    Activity activity;
    /**
     * These are only defaults. onCreate replaces both with the device size stored in the session,
     * and screenWidth then sets the left padding of the back button.
     */
    public int screenHeight = 500, screenWidth = 200;
    /**
     * Shared by all three network methods. Each request shows a dialog held in this field;
     * refreshSessionInfo creates a new one only when none is showing. Both the success and error
     * callbacks dismiss whichever dialog the field points to at the moment they run.
     */
    ProgressDialog progressDialog;
    /**
     * Raw list of MenuItem tiles. buildGrid clears and refills this same list object on every
     * rebuild and hands it to a new adapter.
     */
    private ArrayList items = new ArrayList();
    LabeledIconAdapter adapter;
    GridView gridView;
    AppPreferences session;
    String playingToday = "";
    String scoreUpdateWeblink = "";

    private String time;
    private String teamName;
    private String date;
    private String todaysMatch;
    /**
     * Selection strings for games 1 to 7, copied from selected_participants_data. After
     * loadCaptainRoom parses a reply, each of the seven is non-empty, because empty or unreadable
     * values are replaced with ";" before being passed on as extras.
     */
    private String game1Participants;
    private String game2Participants;
    private String game3Participants;
    private String game4Participants;
    private String game5Participants;
    private String game6Participants;
    private String game7Participants;
    private String scheduleId;
    /**
     * Keeps the raw selection block as received. loadTieBreakerRoom overwrites it with the tie
     * breaker block, so its content depends on which pairing entry ran last.
     */
    private String selectedParticipantsData;
    private String teamId = "";
    private String participantsList;
    /**
     * When this equals Disable, ignoring case, loadCaptainRoom shows editableFieldStatusMsg in a
     * dialog instead of opening the pairing screen.
     */
    private String editableFieldStatus;
    private String editableFieldStatusMsg;
    private String secondDate;
    private String isMatchTie;
    /**
     * Set only by loadTieBreakerRoom. An empty match_id there means no tie breaker screen can
     * open.
     */
    private String matchId;
    /**
     * Labels are compared ignoring case in buildGrid, to pick icons, and in the click listener, to
     * pick actions, so each string here must match a branch in both places. An owner with admin
     * rights gets all six, an owner without them gets four with no pairing entries, and everyone
     * else gets five without Assign admin.
     */
    String[] ownerMenu =  {"My team", "Schedule", "Results", "Make my pair", "Assign admin", "Play Off pair"};
    String[] captainMenu =  {"My team", "Schedule", "Results", "Assign admin"};
    String[] participantMenu =  {"My team", "Schedule", "Results", "Make my pair", "Play Off pair"};

    /**
     * Copied from edit_tie_breaker_participent_status and passed unchanged to the tie breaker
     * screen as a string extra.
     */
    private String tieBreakerStatus;
    private String teams;
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Assigns the field with no checks, so a null or empty value passes straight through to later
     * getters and extras.
     */
    static void setEditableFieldStatus(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.editableFieldStatus = value;
    }

    static void setEditableFieldStatusMsg(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.editableFieldStatusMsg = value;
    }

    static void setGame1Participants(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.game1Participants = value;
    }

    static void setGame2Participants(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.game2Participants = value;
    }

    static void setGame3Participants(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.game3Participants = value;
    }

    static void setGame4Participants(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.game4Participants = value;
    }

    static void setGame5Participants(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.game5Participants = value;
    }

    static void setGame6Participants(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.game6Participants = value;
    }

    static void setGame7Participants(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.game7Participants = value;
    }

    static void setIsMatchTie(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.isMatchTie = value;
    }

    static void setMatchId(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.matchId = value;
    }
    static void setParticipantsList(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.participantsList = value;
    }

    static void setSelectedParticipantsData(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.selectedParticipantsData = value;
    }

    static void setScheduleId(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.scheduleId = value;
    }

    static void setTeamName(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.teamName = value;
    }

    static void setTeamId(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.teamId = value;
    }

    static void setTeams(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.teams = value;
    }

    static void setTime(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.time = value;
    }

    static void setTodaysMatch(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.todaysMatch = value;
    }

    /**
     * Picks a label set from the session's role flag and admin flag, then builds the grid from it.
     * If either session getter returns null, equalsIgnoreCase throws, and the catch leaves the
     * grid exactly as it was.
     */
    private void buildMenu(){
        try {

            // Owners see "Assign admin"; only owners with admin rights also get the pairing entries
            if (session.getFlag().equalsIgnoreCase("O")){


                    // Worked case: flag "o" with admin "N" matches the outer test ignoring case
                    // but fails this one, so the owner gets captainMenu: My team, Schedule,
                    // Results and Assign admin.
                    if (session.getIsAdmin().equalsIgnoreCase("Y")){
                        buildGrid(ownerMenu);

                    }else {
                        buildGrid(captainMenu);
                    }


            }
            else {

                // Any flag other than O, ignoring case, lands here and gets participantMenu,
                // whatever its admin status.
                buildGrid(participantMenu);

            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry to buildMenu used by the refreshSessionInfo callback. It must run after that
     * callback writes the new flag and admin status into the session, because buildMenu reads them
     * from there.
     */
    static void refreshMenu(OwnersRoomActivity ownersRoom) {
        ownersRoom.buildMenu();
    }

    /**
     * Turns each label into a MenuItem with a drawable chosen by the label text, then installs a
     * new LabeledIconAdapter and a new click listener on the grid. Tiles appear in the order of
     * the array.
     */
    private void buildGrid(String[] option) {

        try {
            // Clearing first means a rebuild from refreshSessionInfo replaces the tiles instead of
            // adding a second set after the first.
            items.clear();
            for (int i = 0; i < option.length; i++) {
                MenuItem menuItem = new MenuItem();

                if (option[i].equalsIgnoreCase("My team")) {
                    menuItem.setIcon(R.drawable.profile);
                } else if (option[i].equalsIgnoreCase("Schedule")) {
                    menuItem.setIcon(R.drawable.schedulenew);
                } else if (option[i].equalsIgnoreCase("Results")) {
                    menuItem.setIcon(R.drawable.result);
                } else if (option[i].equalsIgnoreCase("Make my pair")) {
                    menuItem.setIcon(R.drawable.games);
                }
                else if (option[i].equalsIgnoreCase("Assign admin")) {
                    menuItem.setIcon(R.drawable.important);
                }
                else if (option[i].equalsIgnoreCase("Play Off pair")) {
                    menuItem.setIcon(R.drawable.extra);
                }
                else {
                    // A label with no matching branch still becomes a tile, with icon resource 0.
                    menuItem.setIcon(0);
                }

                menuItem.setLabel(option[i]);
                items.add(menuItem);
            }

            // A fresh adapter is created on each rebuild over the same list. The listener set just
            // after it replaces any listener installed by an earlier rebuild.
            adapter = new LabeledIconAdapter(activity, items);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    // The click is dispatched on the text shown in the tile's title, not on
                    // position. Every label must therefore match a branch here and in buildGrid,
                    // ignoring case; a label with no branch does nothing when tapped.
                    String item = ((TextView) view.findViewById(R.id.title)).getText().toString();

                    // intent stays null for Make my pair, Assign admin and Play Off pair. Those
                    // either start their own screen or run a network call, so the null check at
                    // the end starts only the three plain screens.
                    Intent intent = null;
                    if (item.equalsIgnoreCase("My team")) {
                        intent = new Intent(activity, MyTeamActivity.class);

                    }
                    else if (item.equalsIgnoreCase("Schedule")) {
                        intent = new Intent(activity, ScheduleActivityNew.class);

                    }
                    else if (item.equalsIgnoreCase("Results")) {
                        intent = new Intent(activity, ResultActivityNew.class);

                    }
                    else if (item.equalsIgnoreCase("Make my pair")) {

                        // This only queues a request and returns at once. Whether a screen opens,
                        // a dialog appears or a toast shows is decided later by the reply.
                        loadCaptainRoom();

                    }
                    else if (item.equalsIgnoreCase("Assign admin")) {
                        // Opened at once with no extras and no network call.
                        startActivity(new Intent(activity, NewOwnerActivity.class));

                    }else if (item.equalsIgnoreCase("Play Off pair")){
                        // Also asynchronous: the tie breaker screen opens only if the reply
                        // reports a tie.
                        loadTieBreakerRoom();

                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These static getters mirror the setters. Each returns whatever the last reply stored; a
     * field no reply has set yet is null, except teamId, which starts empty.
     */
    static String getDate(OwnersRoomActivity ownersRoom) {
        return ownersRoom.date;
    }

    static String getTieBreakerStatus(OwnersRoomActivity ownersRoom) {
        return ownersRoom.tieBreakerStatus;
    }

    static String getEditableFieldStatus(OwnersRoomActivity ownersRoom) {
        return ownersRoom.editableFieldStatus;
    }

    static String getEditableFieldStatusMsg(OwnersRoomActivity ownersRoom) {
        return ownersRoom.editableFieldStatusMsg;
    }

    static String getGame1Participants(OwnersRoomActivity ownersRoom) {
        return ownersRoom.game1Participants;
    }

    static String getGame2Participants(OwnersRoomActivity ownersRoom) {
        return ownersRoom.game2Participants;
    }

    static String getGame3Participants(OwnersRoomActivity ownersRoom) {
        return ownersRoom.game3Participants;
    }

    static String getGame4Participants(OwnersRoomActivity ownersRoom) {
        return ownersRoom.game4Participants;
    }

    static String getGame5Participants(OwnersRoomActivity ownersRoom) {
        return ownersRoom.game5Participants;
    }

    static String getGame6Participants(OwnersRoomActivity ownersRoom) {
        return ownersRoom.game6Participants;
    }

    static String getGame7Participants(OwnersRoomActivity ownersRoom) {
        return ownersRoom.game7Participants;
    }

    static String getIsMatchTie(OwnersRoomActivity ownersRoom) {
        return ownersRoom.isMatchTie;
    }

    static String getMatchId(OwnersRoomActivity ownersRoom) {
        return ownersRoom.matchId;
    }

    static String getParticipantsList(OwnersRoomActivity ownersRoom) {
        return ownersRoom.participantsList;
    }

    static String getSelectedParticipantsData(OwnersRoomActivity ownersRoom) {
        return ownersRoom.selectedParticipantsData;
    }

    static String getScheduleId(OwnersRoomActivity ownersRoom) {
        return ownersRoom.scheduleId;
    }

    static String getTeamName(OwnersRoomActivity ownersRoom) {
        return ownersRoom.teamName;
    }

    static String getTeamId(OwnersRoomActivity ownersRoom) {
        return ownersRoom.teamId;
    }

    static String getTeams(OwnersRoomActivity ownersRoom) {
        return ownersRoom.teams;
    }

    static String getTime(OwnersRoomActivity ownersRoom) {
        return ownersRoom.time;
    }

    static String getTodaysMatch(OwnersRoomActivity ownersRoom) {
        return ownersRoom.todaysMatch;
    }

    static void setDate(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.date = value;
    }

    static void setSecondDate(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.secondDate = value;
    }

    static void setTieBreakerStatus(OwnersRoomActivity ownersRoom, String value) {
        ownersRoom.tieBreakerStatus = value;
    }

    /**
     * Fetches the member's current match data and then either opens CaptainRoomActivityNew to
     * choose players for games 1 to 7, or shows why that isn't possible. When AppUtils reports no
     * network, the method does nothing at all, not even show a message.
     */
    public void loadCaptainRoom(){
        if (AppUtils.isNetworkAvailable(activity)){
            // The POST body comes from getParams below. Volley delivers the reply on the main
            // thread, which is why this listener can create dialogs and start activities directly.
            StringRequest stringPostRequest = new StringRequest(Request.Method.POST, "https://golf.league.example/TRGL2024/ws_main_login_v2.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // If the body isn't valid JSON, the constructor throws and the catch logs
                        // it. The finally still closes the progress dialog, and the user sees
                        // nothing else.
                        JSONObject mainTempObject = new JSONObject(response);
                        String process_status = mainTempObject.optString("process_status");
                        String process_message = mainTempObject.optString("process_message");
                        String memberType = mainTempObject.optString("member_type");
                        String adminStatus = mainTempObject.optString("admin_status");
                        playingToday = mainTempObject.optString("playing_today");
                        scoreUpdateWeblink = mainTempObject.optString("score_update_weblink");
                        String accessible_message = mainTempObject.optString("accessible_message");
                        // Only a YES status, ignoring case, goes on. Any other value, including a
                        // missing key that optString reads as empty, falls to the toast branch at
                        // the end.
                        if (process_status.equalsIgnoreCase("YES")) {

                            // Admins receive captain data, everyone else participant data
                            String captainOrParticipantData = null;
                            // && binds tighter than ||, so this reads as (O and Y) or (M and Y):
                            // an admin of member type O or M gets captain_data. For example,
                            // member_type "m" with admin_status "Y" takes captain_data, while "O"
                            // with "N" takes participant_data.
                            if (memberType.equalsIgnoreCase("O") && adminStatus.equalsIgnoreCase("Y") || memberType.equalsIgnoreCase("M") && adminStatus.equalsIgnoreCase("Y")) {
                                captainOrParticipantData = mainTempObject.optString("captain_data");
                            } else {
                                captainOrParticipantData = mainTempObject.optString("participant_data");
                            }

                            // A data block that is absent or not a JSON object makes this
                            // constructor throw. The outer catch then ends the handling with no
                            // screen and no message.
                            JSONObject captainOrParticipantObject = new JSONObject(captainOrParticipantData);
                            setTeamId(OwnersRoomActivity.this, captainOrParticipantObject.optString("team_id"));
                            setTeamName(OwnersRoomActivity.this, captainOrParticipantObject.optString("team_name"));
                            setTodaysMatch(OwnersRoomActivity.this, captainOrParticipantObject.optString("todays_match"));
                            setTeams(OwnersRoomActivity.this, captainOrParticipantObject.optString("teams"));
                            setDate(OwnersRoomActivity.this, captainOrParticipantObject.optString("date"));
                            setTime(OwnersRoomActivity.this, captainOrParticipantObject.optString("time"));
                            setScheduleId(OwnersRoomActivity.this, captainOrParticipantObject.optString("schedule_id"));
                            setParticipantsList(OwnersRoomActivity.this, captainOrParticipantObject.optString("participants_list"));
                            setEditableFieldStatus(OwnersRoomActivity.this, captainOrParticipantObject.optString("editable_field_status"));
                            setEditableFieldStatusMsg(OwnersRoomActivity.this, captainOrParticipantObject.optString("editable_field_status_msg"));
                            setSecondDate(OwnersRoomActivity.this, captainOrParticipantObject.optString("date1"));
                            // Empty or unreadable game slots are passed on as ";"
                            try {
                                // The field is stored before parsing, so it keeps the raw string
                                // even when parsing below fails.
                                setSelectedParticipantsData(OwnersRoomActivity.this, captainOrParticipantObject.optString("selected_participants_data"));
                                JSONObject selectedParticipantsDataObject = new JSONObject(getSelectedParticipantsData(OwnersRoomActivity.this));

                                setGame1Participants(OwnersRoomActivity.this, selectedParticipantsDataObject.optString("game_1_participents"));
                                setGame2Participants(OwnersRoomActivity.this, selectedParticipantsDataObject.optString("game_2_participents"));
                                setGame3Participants(OwnersRoomActivity.this, selectedParticipantsDataObject.optString("game_3_participents"));
                                setGame4Participants(OwnersRoomActivity.this, selectedParticipantsDataObject.optString("game_4_participents"));
                                setGame5Participants(OwnersRoomActivity.this, selectedParticipantsDataObject.optString("game_5_participents"));
                                setGame6Participants(OwnersRoomActivity.this, selectedParticipantsDataObject.optString("game_6_participents"));
                                setGame7Participants(OwnersRoomActivity.this, selectedParticipantsDataObject.optString("game_7_participents"));
                                // A game key missing from the object also reads as empty through
                                // optString, so it is replaced here too. Worked case: game 1
                                // filled and no game 2 key leaves game 1 as sent and sets game 2
                                // to ";".
                                if(getGame1Participants(OwnersRoomActivity.this).equalsIgnoreCase("")) setGame1Participants(OwnersRoomActivity.this, ";");
                                if(getGame2Participants(OwnersRoomActivity.this).equalsIgnoreCase("")) setGame2Participants(OwnersRoomActivity.this, ";");
                                if(getGame3Participants(OwnersRoomActivity.this).equalsIgnoreCase("")) setGame3Participants(OwnersRoomActivity.this, ";");
                                if(getGame4Participants(OwnersRoomActivity.this).equalsIgnoreCase("")) setGame4Participants(OwnersRoomActivity.this, ";");
                                if(getGame5Participants(OwnersRoomActivity.this).equalsIgnoreCase("")) setGame5Participants(OwnersRoomActivity.this, ";");
                                if(getGame6Participants(OwnersRoomActivity.this).equalsIgnoreCase("")) setGame6Participants(OwnersRoomActivity.this, ";");
                                if(getGame7Participants(OwnersRoomActivity.this).equalsIgnoreCase("")) setGame7Participants(OwnersRoomActivity.this, ";");
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Parsing of the whole block failed, so all seven slots are reset,
                                // including any already set above from this same reply.
                                setGame1Participants(OwnersRoomActivity.this, ";");
                                setGame2Participants(OwnersRoomActivity.this, ";");
                                setGame3Participants(OwnersRoomActivity.this, ";");
                                setGame4Participants(OwnersRoomActivity.this, ";");
                                setGame5Participants(OwnersRoomActivity.this, ";");
                                setGame6Participants(OwnersRoomActivity.this, ";");
                                setGame7Participants(OwnersRoomActivity.this, ";");
                            }

                            if (process_status.equalsIgnoreCase("YES")) {
                                // todays_match must equal YES, ignoring case, to get any further.
                                // Any other value, including a missing one, shows the no-match
                                // alert below.
                                if (getTodaysMatch(OwnersRoomActivity.this).equalsIgnoreCase("YES")) {

                                    // Any status other than Disable, ignoring case, opens the
                                    // pairing screen, and that includes an empty status.
                                    if (!getEditableFieldStatus(OwnersRoomActivity.this).equalsIgnoreCase("Disable")){

                                        // The target screen receives this reply's values under
                                        // these keys. participentListItem carries the raw
                                        // participants_list string as received.
                                        Intent captainRoomIntent = new Intent(activity, CaptainRoomActivityNew.class);
                                        captainRoomIntent.putExtra("teams", getTeams(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("date", getDate(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("time", getTime(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("team", getTeamName(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("team_id", getTeamId(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("schedule_id", getScheduleId(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("game_1_participents", getGame1Participants(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("game_2_participents", getGame2Participants(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("game_3_participents", getGame3Participants(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("game_4_participents", getGame4Participants(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("game_5_participents", getGame5Participants(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("game_6_participents", getGame6Participants(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("game_7_participents", getGame7Participants(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("editableFieldStatus", getEditableFieldStatus(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("editableFieldStatusMsg", getEditableFieldStatusMsg(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("participentListItem", getParticipantsList(OwnersRoomActivity.this));
                                        startActivity(captainRoomIntent);
                                    }
                                    else {
                                        // The disabled case shows the server's own message with
                                        // one Ok button that only closes the dialog. The pairing
                                        // screen is not opened.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setMessage(getEditableFieldStatusMsg(OwnersRoomActivity.this));
                                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                            }
                                        });

                                        Dialog dialog = builder.create();
                                        dialog.show();
                                    }

                                } else {

                                    // The dialog below cannot be closed by back or by tapping
                                    // outside it, so the user has to press Ok. The session's login
                                    // flag is set to "true" on this path.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("Alert");
                                    builder.setMessage("Your team does not have any match for today!");
                                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            session.setLoginFlag("true");
                                        }
                                    });

                                    Dialog dialog = builder.create();
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    session.setLoginFlag("true");
                                }
                            }
                        } else {
                            Toast toast;
                            // Only a message equal to Wrong credential., ignoring case, is shown
                            // as it is. Any other failure text is replaced with the generic Login
                            // failed.
                            if (process_message.equalsIgnoreCase("Wrong credential.")) {
                                toast = Toast.makeText(activity, "Wrong credential.", Toast.LENGTH_LONG);
                            } else {
                                toast = Toast.makeText(activity, "Login failed.", Toast.LENGTH_LONG);
                            }
                            toast.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether the reply parsed or not, so the spinner never stays up once
                        // a response has arrived.
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors only close the spinner. No message is shown and no
                    // field or session value changes.
                    progressDialog.dismiss();

                }

            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username",  session.getPlayerPhoneno());
                    params.put("first_time_login","NO");
                    params.put("device_id", session.getDeviceId());
                    params.put("reg_id", session.getRegistrationId());
                    params.put("device_type", "ANDROID");

                    System.out.println("Result >>>" + params);
                    return params;
                }
            };

            // A new request queue is created for every call.
            Volley.newRequestQueue(activity).add(stringPostRequest);

            // The dialog is created and shown after the request is queued. This works because
            // Volley posts the reply to the main thread, which is busy running this method until
            // it returns, so the callbacks always find the new dialog already assigned.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait....");
            progressDialog.show();
        }
    }

    /**
     * Sends the same request as loadCaptainRoom, but also saves the role in the session and opens
     * CaptainRoomTieActivity for the single game 8 pairing when the reply reports a tie. Every
     * other parsed outcome ends in a toast. With no network it does nothing.
     */
    public void loadTieBreakerRoom(){

        if (AppUtils.isNetworkAvailable(activity)){
            StringRequest stringPostRequest = new StringRequest(Request.Method.POST, "https://golf.league.example/TRGL2024/ws_main_login_v2.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Assigned on every path that reaches the show call at the end of the try.
                        // The launch path returns before that call.
                        Toast toast1;
                        JSONObject mainTempObject = new JSONObject(response);
                        String process_status = mainTempObject.optString("process_status");
                        String process_message = mainTempObject.optString("process_message");
                        String memberType = mainTempObject.optString("member_type");
                        String adminStatus = mainTempObject.optString("admin_status");
                        playingToday = mainTempObject.optString("playing_today");
                        scoreUpdateWeblink = mainTempObject.optString("score_update_weblink");
                        String accessible_message = mainTempObject.optString("accessible_message");

                        if (process_status.equalsIgnoreCase("YES")) {
                            // The grid is not rebuilt here, so a changed role appears only on the
                            // next buildMenu.
                            session.setFlag(mainTempObject.optString("member_type"));
                            session.setIsAdmin(mainTempObject.optString("admin_status"));

                            String captainOrParticipantData = null;
                            if (memberType.equalsIgnoreCase("O") && adminStatus.equalsIgnoreCase("Y") || memberType.equalsIgnoreCase("M") && adminStatus.equalsIgnoreCase("Y")) {
                                captainOrParticipantData = mainTempObject.optString("captain_data");
                            } else {
                                captainOrParticipantData = mainTempObject.optString("participant_data");
                            }

                            JSONObject captainOrParticipantObject = new JSONObject(captainOrParticipantData);
                            setTeamName(OwnersRoomActivity.this, captainOrParticipantObject.optString("team_name"));
                            setTodaysMatch(OwnersRoomActivity.this, captainOrParticipantObject.optString("todays_match"));
                            setTeams(OwnersRoomActivity.this, captainOrParticipantObject.optString("teams"));
                            setDate(OwnersRoomActivity.this, captainOrParticipantObject.optString("date"));
                            setTime(OwnersRoomActivity.this, captainOrParticipantObject.optString("time"));
                            setScheduleId(OwnersRoomActivity.this, captainOrParticipantObject.optString("schedule_id"));
                            setTeamId(OwnersRoomActivity.this, captainOrParticipantObject.optString("team_id"));
                            setParticipantsList(OwnersRoomActivity.this, captainOrParticipantObject.optString("participants_list"));
                            setEditableFieldStatus(OwnersRoomActivity.this, captainOrParticipantObject.optString("editable_field_status"));
                            setEditableFieldStatusMsg(OwnersRoomActivity.this, captainOrParticipantObject.optString("editable_field_status_msg"));
                            // The tie breaker data adds match_id, is_match_tie and the tie breaker
                            // edit status; loadCaptainRoom reads none of these.
                            setTieBreakerStatus(OwnersRoomActivity.this, captainOrParticipantObject.optString("edit_tie_breaker_participent_status"));
                            setMatchId(OwnersRoomActivity.this, captainOrParticipantObject.optString("match_id"));
                            setSecondDate(OwnersRoomActivity.this, captainOrParticipantObject.optString("date1"));

                            setIsMatchTie(OwnersRoomActivity.this, captainOrParticipantObject.optString("is_match_tie"));

                            // Falls back to ";" when no tie breaker pair has been chosen yet
                            String game8_participents = ";";
                            try {
                                // Reads the tie breaker selection block, not
                                // selected_participants_data. If that block is not a JSON object,
                                // the error is logged and game8_participents stays ";".
                                setSelectedParticipantsData(OwnersRoomActivity.this, captainOrParticipantObject.optString("selected_tie_breaker_participants_data"));
                                JSONObject selectedParticipantsDataObject = new JSONObject(getSelectedParticipantsData(OwnersRoomActivity.this));
                                game8_participents = selectedParticipantsDataObject.optString("game_8_participents");
                                if(game8_participents.equalsIgnoreCase("")) game8_participents = ";";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Both a non-empty match_id and an is_match_tie of YES, ignoring case,
                            // are needed to open the tie screen. For example, match_id "12" with
                            // "yes" opens it, while "12" with "NO" shows the toast.
                            if (!getMatchId(OwnersRoomActivity.this).equalsIgnoreCase("")) {
                                if (getIsMatchTie(OwnersRoomActivity.this).equalsIgnoreCase("YES")) {
                                    if (getIsMatchTie(OwnersRoomActivity.this).equalsIgnoreCase("YES")) {
                                        Intent captainRoomIntent = new Intent(activity, CaptainRoomTieActivity.class);
                                        captainRoomIntent.putExtra("teams", getTeams(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("date", getDate(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("time", getTime(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("team", getTeamName(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("schedule_id", getScheduleId(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("team_id", getTeamId(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("game_8_participents", game8_participents);
                                        captainRoomIntent.putExtra("editableFieldStatus", getEditableFieldStatus(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("editableFieldStatusMsg", getEditableFieldStatusMsg(OwnersRoomActivity.this));
                                        captainRoomIntent.putExtra("edit_tie_breaker_participent_status", getTieBreakerStatus(OwnersRoomActivity.this) + "");
                                        captainRoomIntent.putExtra("participentListItem", getParticipantsList(OwnersRoomActivity.this));
                                        startActivity(captainRoomIntent);
                                        // The return skips the toast shown at the end of the try,
                                        // while the finally still closes the progress dialog.
                                        return;
                                    }
                                    toast1 = Toast.makeText(activity, "The match is not in tie breaking situation.", Toast.LENGTH_LONG);

                                }else {
                                    toast1 = Toast.makeText(activity, "The match is not in tie breaking situation.", Toast.LENGTH_LONG);
                                }
                            } else {
                                toast1 = Toast.makeText(activity, "The match is not in tie breaking situation.", Toast.LENGTH_LONG);
                            }
                        } else {
                            // A status of No, ignoring case, shows the server's process_message.
                            // Any other status that isn't YES shows accessible_message instead.
                            if (process_status.equalsIgnoreCase("No")) {
                                toast1 = Toast.makeText(activity, process_message, Toast.LENGTH_LONG);
                            } else {
                                toast1 = Toast.makeText(activity, accessible_message, Toast.LENGTH_LONG);
                            }
                        }
                        toast1.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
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
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username",  session.getPlayerPhoneno());
                    params.put("first_time_login","NO");
                    params.put("device_id", session.getDeviceId());
                    params.put("reg_id", session.getRegistrationId());
                    params.put("device_type", "ANDROID");

                    System.out.println("Result >>>" + params);
                    return params;
                }
            };

            Volley.newRequestQueue(activity).add(stringPostRequest);

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait....");
            progressDialog.show();
        }

    }

    /**
     * Re-reads the login data into the session and rebuilds the menu on a YES status. onResume
     * calls it when AppUtils.ownersChanged is set.
     */
    public void refreshSessionInfo(){

        // With no network nothing is sent. onResume clears the flag anyway, so the refresh does
        // not run again until the flag is set again.
        if (AppUtils.isNetworkAvailable(activity)){
            StringRequest stringPostRequest = new StringRequest(Request.Method.POST, "https://golf.league.example/TRGL2024/ws_main_login_v2.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject mainTempObject = new JSONObject(response);
                        String process_status = mainTempObject.optString("process_status");
                        String process_message = mainTempObject.optString("process_message");
                        String memberType = mainTempObject.optString("member_type");
                        String adminStatus = mainTempObject.optString("admin_status");
                        playingToday = mainTempObject.optString("playing_today");
                        scoreUpdateWeblink = mainTempObject.optString("score_update_weblink");
                        String accessible_message = mainTempObject.optString("accessible_message");

                        // Stored before the status check, so even a failed reply updates the
                        // session's accessible message.
                        session.setAccessableMsg(accessible_message);

                        if (process_status.equalsIgnoreCase("YES")) {
                            // The role is stored, and the menu rebuilt from it, only on a YES.
                            session.setFlag(mainTempObject.optString("member_type"));
                            session.setIsAdmin(mainTempObject.optString("admin_status"));

                            String captainOrParticipantData = null;

                            if (memberType.equalsIgnoreCase("O") && adminStatus.equalsIgnoreCase("Y") || memberType.equalsIgnoreCase("M") && adminStatus.equalsIgnoreCase("Y")) {
                                captainOrParticipantData = mainTempObject.optString("captain_data");
                            } else {
                                captainOrParticipantData = mainTempObject.optString("participant_data");
                            }

                            // team_id is written twice, as both the player's team and the
                            // captain's team. The page title and logo are set only in onCreate, so
                            // a new team name or image shows only when this activity is created
                            // again.
                            JSONObject captainOrParticipantObject = new JSONObject(captainOrParticipantData);
                            session.setPlayerMemberName(captainOrParticipantObject.optString("member_name"));
                            session.setPlayerMemberId(captainOrParticipantObject.optString("member_id"));
                            session.setGameId(captainOrParticipantObject.optString("game_id"));
                            session.setMatchId(captainOrParticipantObject.optString("match_id"));
                            session.setPlayerTeamId(captainOrParticipantObject.optString("team_id"));
                            session.setTeamImage(captainOrParticipantObject.optString("team_image"));
                            session.setCaptainTeamId(captainOrParticipantObject.optString("team_id"));
                            session.setCaptainTeamName(captainOrParticipantObject.optString("team_name"));
                            // Rebuilt last, after the flag and admin status above are stored,
                            // because buildMenu reads both from the session.
                            refreshMenu(OwnersRoomActivity.this);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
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
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username",  session.getPlayerPhoneno());
                    params.put("first_time_login","NO");
                    params.put("device_id", session.getDeviceId());
                    params.put("reg_id", session.getRegistrationId());
                    params.put("device_type", "ANDROID");

                    return params;
                }
            };

            Volley.newRequestQueue(activity).add(stringPostRequest);

            // If a dialog from an earlier request is still showing, it is kept rather than
            // replaced. Whichever callback runs first then dismisses that shared dialog.
            if (!progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait....");
                progressDialog.show();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.owner_room_activity);
        try {
            activity = this;

            // Created here but not shown, so refreshSessionInfo can call isShowing on it before
            // any request has run.
            progressDialog = new ProgressDialog(activity);

            session = new AppPreferences(getApplicationContext());

            // The stored sizes are strings. A value that is not a whole number makes parseInt
            // throw, and the catch then skips the rest of setup, leaving the title, logo and grid
            // unset.
            screenHeight = Integer.parseInt(session.getDeviceHeight());
            screenWidth = Integer.parseInt(session.getDeviceWidth());

            TextView titleView = (TextView) findViewById(R.id.page_title);
            titleView.setText(session.getCaptainTeamName());

            ImageView backButton = (ImageView) findViewById(R.id.back);
            // The left padding is 3% of the stored width, using integer division: a width of 1080
            // gives 3240 / 100 = 32 pixels.
            backButton.setPadding(screenWidth * 3 / 100, 0, 0, 0);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            final ImageView teamLogo = (ImageView) findViewById(R.id.logo);
            // The team image loads through Glide with disk caching off, so it is fetched again on
            // each creation. A half-size thumbnail request runs alongside the full load, the
            // spinner drawable shows while loading, and no_image shows on failure.
            Glide.with(activity).load(session.getTeamImage())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(0.5f)
                    .error(R.drawable.no_image)
                    .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(teamLogo);

            // Must be looked up before buildMenu, which installs the adapter and the click
            // listener on it.
            gridView = (GridView) findViewById(R.id.gridView1);

            buildMenu();

            // Cleared after the menu is built from current session data, so the onResume that
            // follows onCreate does not start a refresh that isn't needed.
            AppUtils.ownersChanged = false;
        } catch(Exception e) {
            e.printStackTrace();
        }
}

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh runs once each time AppUtils.ownersChanged is found true, and the flag is then
        // cleared.
        if (AppUtils.ownersChanged) {
            refreshSessionInfo();
            // Cleared right after the request is queued, not when it finishes, so a refresh whose
            // reply fails or is not YES is not retried on the next resume.
            AppUtils.ownersChanged = false;
        }
    }
}
