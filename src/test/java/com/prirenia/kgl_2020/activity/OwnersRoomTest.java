/*
 * Checks the owners' room reached from the home screen's Captain Room tile: who may enter, which
 * tiles each role gets, where tiles lead, texting team members, adding and assigning admins,
 * pair-making rules and login failures. captainRoom saves a login, opens home, and waits for
 * either a started screen or the access toast. room() then builds OwnersRoomActivity from that
 * intent. Tiles are looked up by their label through the grid adapter, so tests do not depend on
 * grid positions. dialogMessage() and toast() wait for the answers to requests that finish later.
 */
package com.prirenia.kgl_2020.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.AppPreferences;

import static com.prirenia.kgl_2020.Screen.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owners' room, reached from the home screen's Captain Room tile with a saved login (stand-in data). */
@RunWith(RobolectricTestRunner.class)
public class OwnersRoomTest {
    /**
     * Saved phone numbers, one per team and role named here. The data served for each number
     * decides the role and the team.
     */
    static final String EAGLES_OWNER = "9876500011", EAGLES_MEMBER = "9876500012", HAWKS_OWNER = "9876500021",
            LIONS_OWNER = "9876500041", OWLS_OWNER = "9876500071", KITES_OWNER = "9876500081", RAVENS_ADMIN = "9876500092";
    /**
     * Toast shown instead of opening the room when the saved player is neither an owner nor an
     * admin.
     */
    static final String ACCESS = "Only team owners and admins can enter the owners' room.";

    /** Saves the login as the login screen does (null: logged out), taps Captain Room and returns what opens. */
    private Intent captainRoom(String mobile) {
        // With null nothing is saved, so the test's fresh preferences leave the user logged out.
        if (mobile != null) {
            AppPreferences saved = new AppPreferences(RuntimeEnvironment.getApplication());
            saved.setLoginFlagPlayer("true");
            saved.setPlayerPhoneno(mobile);
        }
        // Without this reset, an access toast from an earlier call could end the wait below too
        // early.
        ShadowToast.reset();
        MainActivity home = Screen.home("Captain Room");
        // peek does not consume the intent, so the line below can still return it. When only the
        // toast appeared, the result is null.
        Screen.until(() -> shadowOf(home).peekNextStartedActivity() != null || ShadowToast.showedToast(ACCESS));
        return shadowOf(home).getNextStartedActivity();
    }

    private ActivityController<OwnersRoomActivity> room(String mobile) {
        Intent intent = captainRoom(mobile);
        assertEquals(OwnersRoomActivity.class.getName(), intent.getComponent().getClassName());
        // Returns the controller rather than the activity, so a test can later pause and resume
        // the room to make it reload.
        return Robolectric.buildActivity(OwnersRoomActivity.class, intent).setup();
    }

    /** A row as its adapter builds it (the whole list, however much of it the screen shows). */
    private static View row(AdapterView<?> list, int i) {
        // Building the row through the adapter counts rows that are off screen or not yet laid
        // out. A null adapter gives null, so a polling wait simply tries again.
        return list.getAdapter() == null ? null : list.getAdapter().getView(i, null, list);
    }

    private static View row(AdapterView<?> list, String text) {
        // The loop stops at once while the adapter is null, giving null.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (find(row(list, i), text) != null) return row(list, i);
        }
        return null;
    }

    private static List<String> tiles(OwnersRoomActivity room) {
        GridView grid = room.findViewById(R.id.gridView1);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(((TextView) row(grid, i).findViewById(R.id.title)).getText().toString());
        }
        return labels;
    }

    /** Taps a tile and returns the screen it starts (null when it starts none). */
    private static Intent tap(OwnersRoomActivity room, String label) {
        GridView grid = room.findViewById(R.id.gridView1);
        int i = tiles(room).indexOf(label);
        grid.performItemClick(row(grid, i), i, i);
        // "Make my pair" returns null here because its screen starts only after a request answers;
        // Screen.follow picks that screen up later.
        return shadowOf(room).getNextStartedActivity();
    }

    /** The message of the dialog a request's answer shows (not the wait dialog). */
    private static String dialogMessage() {
        // A ProgressDialog is also an AlertDialog, so the wait continues until the latest alert is
        // the answer's dialog rather than the wait dialog.
        Screen.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    private static void toast(String text) {
        Screen.until(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void captainRoomOpensLoginWhenLoggedOutAndTheRoomForAnOwner() {
        assertEquals(PlayerloginActivity.class.getName(), captainRoom(null).getComponent().getClassName());
        OwnersRoomActivity room = room(EAGLES_OWNER).get();
        assertEquals("Eagles", ((TextView) room.findViewById(R.id.page_title)).getText().toString());
        ImageView logo = room.findViewById(R.id.logo);   // the team's 96 px image from the stand-in
        Screen.until(() -> logo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 96);
    }

    @Test
    public void onlyOwnersAndAdminsEnterAndEachRoleGetsItsMenu() {
        // A plain member is refused with the access toast. Owners and admins get tiles in a fixed
        // order: this owner gets six, the second owner four without the pair tiles, and the admin
        // five without "Assign admin".
        assertNull(captainRoom(EAGLES_MEMBER));
        toast(ACCESS);
        assertEquals(Arrays.asList("My team", "Schedule", "Results", "Make my pair", "Assign admin", "Play Off pair"),
                tiles(room(EAGLES_OWNER).get()));
        assertEquals(Arrays.asList("My team", "Schedule", "Results", "Assign admin"), tiles(room(HAWKS_OWNER).get()));
        assertEquals(Arrays.asList("My team", "Schedule", "Results", "Make my pair", "Play Off pair"),
                tiles(room(RAVENS_ADMIN).get()));
    }

    @Test
    public void tilesOpenTheirScreens() {
        // These four tiles start their screens at once, with no request first.
        OwnersRoomActivity room = room(EAGLES_OWNER).get();
        assertEquals(MyTeamActivity.class.getName(), tap(room, "My team").getComponent().getClassName());
        assertEquals(ScheduleActivityNew.class.getName(), tap(room, "Schedule").getComponent().getClassName());
        assertEquals(ResultActivityNew.class.getName(), tap(room, "Results").getComponent().getClassName());
        assertEquals(NewOwnerActivity.class.getName(), tap(room, "Assign admin").getComponent().getClassName());
    }

    @Test
    public void myTeamListsMembersAndTextsOnlyTheMarkedOnes() {
        Intent open = tap(room(EAGLES_OWNER).get(), "My team");
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class, open).setup().get();
        // The recycler's first child is the group holding the member rows, and the wait lasts
        // until all four rows are present.
        ViewGroup list = (ViewGroup) ((RecyclerView) team.findViewById(R.id.rvMemberList)).getChildAt(0);
        Screen.until(() -> list.getChildCount() == 4);
        assertEquals("Arjun Mehta", ((TextView) list.getChildAt(0).findViewById(R.id.member_name)).getText().toString());
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.member_role)).getText().toString().contains("Handicap: 14"));
        ((CheckBox) list.getChildAt(1).findViewById(R.id.member_check)).performClick();
        team.findViewById(R.id.send_sms).performClick();
        Intent sms = shadowOf(team).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + EAGLES_MEMBER, sms.getData().toString());
        // unmarked again, nobody is left to text
        ((CheckBox) list.getChildAt(1).findViewById(R.id.member_check)).performClick();
        team.findViewById(R.id.send_sms).performClick();
        assertNull(shadowOf(team).getNextStartedActivity());
        assertEquals("Please check anyone to send sms.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assignAdminAddsOwnersAndAssigningRebuildsTheRoomMenu() {
        ActivityController<OwnersRoomActivity> roomScreen = room(KITES_OWNER);
        NewOwnerActivity admin = Robolectric.buildActivity(NewOwnerActivity.class,
                tap(roomScreen.get(), "Assign admin")).setup().get();
        ListView list = admin.findViewById(R.id.listRequestList);
        Screen.until(() -> row(list, "Ehsan Qureshi") != null);
        EditText name = admin.findViewById(R.id.txtName), mobile = admin.findViewById(R.id.txtMobile);
        View add = find(admin.getWindow().getDecorView(), "Add");
        add.performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        name.setText("Lata Kapur");
        add.performClick();
        assertEquals("Please enter 10 digit mobile number", ShadowToast.getTextOfLatestToast());
        mobile.setText("9876500089");
        add.performClick();
        Screen.until(() -> name.getText().length() + mobile.getText().length() == 0);
        Screen.until(() -> row(list, "Lata Kapur") != null);

        // Assigning toggles on the stand-in: whichever state Ehsan is in, the room follows it on return.
        TextView assign = row(list, "Ehsan Qureshi").findViewById(R.id.admin_assign);
        // The current state is read before tapping, because each assignment flips it.
        boolean becomesAdmin = assign.getText().toString().equals("Assign");
        assign.performClick();
        String now = becomesAdmin ? "Assigned" : "Assign";
        Screen.until(() -> now.equals(((TextView) row(list, "Ehsan Qureshi").findViewById(R.id.admin_assign)).getText().toString()));
        // Pausing and resuming makes the room reload its tiles. For this team that gives six tiles
        // with an assigned admin and four without.
        roomScreen.pause().resume();
        Screen.until(() -> tiles(roomScreen.get()).size() == (becomesAdmin ? 6 : 4));
    }

    @Test
    public void makeMyPairOpensTheEditablePairs() {
        OwnersRoomActivity room = room(EAGLES_OWNER).get();
        assertNull(tap(room, "Make my pair"));
        String body = Screen.text(Screen.follow(room, CaptainRoomActivityNew.class), R.id.body);
        assertTrue(body, body.contains("Eagles vs Falcons") && body.contains("Game 1: Arjun Mehta & Asha Rao"));
    }

    @Test
    public void makeMyPairExplainsLockedPairsAndDaysWithoutMatch() {
        tap(room(LIONS_OWNER).get(), "Make my pair");
        assertEquals("Pairs are locked: the match has started.", dialogMessage());
        tap(room(RAVENS_ADMIN).get(), "Make my pair");
        assertEquals("Your team does not have any match for today!", dialogMessage());
    }

    @Test
    public void playOffPairOpensTheTieRoomOnlyForATiedMatch() {
        // Only a tied match opens CaptainRoomTieActivity, listing the match and its tie game. A
        // match that is not tied answers with a toast instead.
        OwnersRoomActivity owls = room(OWLS_OWNER).get();
        tap(owls, "Play Off pair");
        String body = Screen.text(Screen.follow(owls, CaptainRoomTieActivity.class), R.id.body);
        assertTrue(body, body.contains("Owls vs Kites") && body.contains("Game 8"));

        tap(room(EAGLES_OWNER).get(), "Play Off pair");
        toast("The match is not in tie breaking situation.");
    }

    @Test
    public void failedLoginBehindTheRoomIsReported() {
        OwnersRoomActivity room = room(EAGLES_OWNER).get();
        AppPreferences saved = new AppPreferences(room);
        saved.setPlayerPhoneno("9999999999");
        tap(room, "Make my pair");
        toast("Wrong credential.");
        saved.setPlayerPhoneno("");
        tap(room, "Make my pair");
        toast("Login failed.");
    }
}
