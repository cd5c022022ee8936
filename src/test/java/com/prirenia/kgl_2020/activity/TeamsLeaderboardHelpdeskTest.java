/*
 * Robolectric tests that open the teams, leaderboard and helpdesk screens through the Screen
 * helpers and check what they show against the JSON replies fetched directly from the same site
 * with get. Each test opens an activity by its menu title, waits with Screen.until until the tab
 * titles equal the reply's group keys, then reads the first row or tile of the page now shown.
 * AppPreferences state carries from one open to the next within a test, so a reply or version
 * saved by one open decides what a later open shows. Dialogs are found through ShadowDialog and
 * clicked with press, which idles the main looper before the caller asserts.
 */
package com.prirenia.kgl_2020.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.Screen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import app.adapter.TabPagerAdapter;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.fragments.StandingsFragment;

import static com.prirenia.kgl_2020.Screen.find;
import static com.prirenia.kgl_2020.Screen.follow;
import static com.prirenia.kgl_2020.Screen.loaded;
import static com.prirenia.kgl_2020.Screen.offline;
import static com.prirenia.kgl_2020.Screen.open;
import static com.prirenia.kgl_2020.Screen.shownPage;
import static com.prirenia.kgl_2020.Screen.tabs;
import static com.prirenia.kgl_2020.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamsLeaderboardHelpdeskTest {

    /**
     * Every expected value is read from this base plus a script name, so the assertions follow
     * whatever the server returns at run time rather than fixed data.
     */
    private static final String SITE = "http://golf.example/TRGL2024/";

    /**
     * Reads the whole body as UTF-8: the "\\A" delimiter matches only at the start of input, so
     * next() returns everything as one token; an empty body makes next() throw
     * NoSuchElementException.
     */
    private static String get(String path) throws Exception {
        try (InputStream in = new URL(SITE + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Keys come back in the iterator's order, and the tests compare this list with tab titles
     * using List.equals, so a test passes only if the app builds its tabs in that same order.
     */
    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) keys.add(it.next());
        return keys;
    }

    /** The rating dialog, if one was shown. */
    private static AlertDialog rating() {
        // Several dialogs can be on record, so the rating dialog is picked by the opening words of
        // its message; String.valueOf turns a missing message into "null", which fails the prefix
        // check instead of throwing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith("We would love to know")) return (AlertDialog) d;
        }
        return null;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Running the queued main-thread work lets the click's effects, such as a dismissal or a
        // started activity, land before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void teamsAreFetchedStoredAndListedOneTabPerGroup() throws Exception {
        Activity teams = open("OwnersAndTeams", TeamActivityNew.class);
        AlertDialog rating = rating();
        // A first open is expected to show the rating dialog; if it did not, rating() returns null
        // and press fails with a NullPointerException.
        press(rating, DialogInterface.BUTTON_NEGATIVE);   // Later
        assertFalse(rating.isShowing());
        JSONObject reply = new JSONObject(get("show_team_and_participants_details.php"));
        JSONObject groups = reply.getJSONObject("team_and_participants_details");
        Screen.until(() -> tabs(teams, R.id.sliding_tabs).equals(keys(groups)));
        JSONObject first = groups.getJSONArray(keys(groups).get(0)).getJSONObject(0);
        // shownPage returns the view of the current page, which right after opening is the first
        // group's page, matching the first key read above.
        ListView list = shownPage(teams.findViewById(R.id.view_pager)).findViewById(R.id.ListView01);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(first.getString("team"), text(row, R.id.team_name));
        assertEquals(first.getString("handicap"), text(row, R.id.team_handicap));
        assertEquals(first.getString("owners"), text(row, R.id.team_owners));
        // Unlike the other fields, which show the reply's value as it is, the played count gets a
        // "Played: " prefix.
        assertEquals("Played: " + first.getString("total_played_by_the_team"), text(row, R.id.team_played));
        // The logo loads in the background, so the test waits for it instead of checking at once.
        Screen.until(() -> loaded(row.findViewById(R.id.team_logo)));
        // The saved teams value must parse to the same JSON as the live reply; comparing the
        // toString of both parsed objects ignores spacing differences in the raw text.
        assertEquals(reply.toString(), new JSONObject(new AppPreferences(teams).getValueTeam()).toString());

        // With fetches failing, the second open can only build its tabs from the copy saved by the
        // first open, so matching tabs prove it was used.
        offline();   // the stored copy is shown
        Activity again = open("OwnersAndTeams", TeamActivityNew.class);
        assertEquals(keys(groups), tabs(again, R.id.sliding_tabs));
    }

    @Test
    public void theTeamsVersionDecidesBetweenTheStoredCopyAndAFetch() throws Exception {
        AppPreferences prefs = new AppPreferences(app());
        // The teams version is the fourth comma-separated field of the versions reply, so a reply
        // of "a,b,c,7" stores "7"; matching versions make the app show the saved copy without
        // fetching.
        prefs.setTeamOldVersion(get("sql_data_version_update.php").split(",")[3]);
        // A saved copy with a single group named "Stored" is easy to tell apart from fetched data,
        // whose groups include "Group A".
        prefs.setValueTeam("{\"process_sts\":\"yes\",\"team_and_participants_details\":{\"Stored\":[]}}");
        Activity same = open("OwnersAndTeams", TeamActivityNew.class);
        Screen.until(() -> tabs(same, R.id.sliding_tabs).equals(Arrays.asList("Stored")));

        // "0" differs from the server's version, so this open must fetch; afterwards the app
        // records the new version as the old one, which the next assertion checks.
        prefs.setTeamOldVersion("0");
        Activity changed = open("OwnersAndTeams", TeamActivityNew.class);
        Screen.until(() -> tabs(changed, R.id.sliding_tabs).contains("Group A"));
        assertEquals(prefs.getTeamNewVersion(), prefs.getTeamOldVersion());

        // no version from the server: the stored copy is shown
        prefs.setValueTeam("{\"process_sts\":\"yes\",\"team_and_participants_details\":{\"Stored\":[]}}");
        // The versions answer becomes an empty array, leaving no version to compare; the finally
        // block runs the second standIn call even when the wait fails.
        Screen.standIn("field=versions&value=%5B%5D");
        try {
            Activity failed = open("OwnersAndTeams", TeamActivityNew.class);
            Screen.until(() -> tabs(failed, R.id.sliding_tabs).equals(Arrays.asList("Stored")));
        } finally {
            Screen.standIn("field=versions");
        }

        // A saved reply whose process_sts is "no", with no network, leaves nothing to list, so the
        // screen shows a toast instead of tabs.
        prefs.setValueTeam("{\"process_sts\":\"no\"}");
        offline();
        open("OwnersAndTeams", TeamActivityNew.class);
        assertEquals("There is no result", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstRunAsksForARatingAndFirstVisitShowsTheShowcaseOnce() {
        Activity teams = open("OwnersAndTeams", TeamActivityNew.class);
        // The positive button starts an activity whose data is the store's details address built
        // from this app's package name.
        press(rating(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=" + app().getPackageName(),
                shadowOf(teams).getNextStartedActivity().getData().toString());
        View decor = teams.getWindow().getDecorView();
        // The showcase has two steps, each closed with "GOT IT"; find looks through the window's
        // views by their text.
        Screen.until(() -> find(decor, "Search for players") != null);
        find(decor, "GOT IT").performClick();
        Screen.until(() -> find(decor, "List of all teams and players") != null);
        find(decor, "GOT IT").performClick();
        assertNull(find(decor, "List of all teams and players"));

        // Clearing the record of shown dialogs means rating() on the next open can only see
        // dialogs that this open shows.
        ShadowDialog.reset();
        Activity again = open("OwnersAndTeams", TeamActivityNew.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the showcase's delay
        // The second open shows neither the rating prompt nor the showcase, so the first open must
        // have saved both first-run flags.
        assertNull(rating());
        assertNull(find(again.getWindow().getDecorView(), "Search for players"));
    }

    @Test
    public void searchListsTheStoredTeamsAndOwnersContainingTheText() {
        Activity teams = open("OwnersAndTeams", TeamActivityNew.class);
        // Waiting until a fetched group appears ensures the teams reply has been saved before the
        // search screen reads it.
        Screen.until(() -> tabs(teams, R.id.sliding_tabs).contains("Group A"));
        teams.findViewById(R.id.searchTextField).performClick();
        // follow picks up the activity that the click started and opens it.
        Activity search = follow(teams, SearchMemberActivity.class);
        ((EditText) search.findViewById(R.id.search_text)).setText("arjun");
        ListView list = search.findViewById(R.id.search_list);
        assertEquals(1, list.getAdapter().getCount());
        // Each item reads as the team name, a dash, then the owner.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Eagles - Arjun Mehta"));
    }

    @Test
    public void leaderboardShowsEachGroupsStandingsAndItsImageOpensTheWebBoard() throws Exception {
        Activity board = open("Leader Board", LeaderBoardActivityNew.class);
        JSONObject reply = new JSONObject(get("show_leaderboard_details.php"));
        JSONObject groups = reply.getJSONObject("leaderboard_details");
        Screen.until(() -> tabs(board, R.id.tabBar).equals(keys(groups)));
        JSONObject top = groups.getJSONArray(keys(groups).get(0)).getJSONObject(0);
        View page = shownPage(board.findViewById(R.id.pager));
        ListView list = page.findViewById(R.id.ListView01);
        assertEquals(1, list.getFooterViewsCount());
        View row = list.getAdapter().getView(0, null, list);
        // Columns in row order: team, played, won, lost, net difference and points; net difference
        // is shown with one decimal, so a value of 2 shows as "2.0".
        assertEquals(Arrays.asList(top.getString("team"), top.getString("played"), top.getString("won"), top.getString("lost"),
                        String.format("%.1f", top.getDouble("net_difference")), top.getString("points")),
                Arrays.asList(text(row, R.id.type_name), text(row, R.id.dia_name), text(row, R.id.cons_name),
                        text(row, R.id.construct_name), text(row, R.id.perimeter_name), text(row, R.id.unit_val_name)));
        Screen.until(() -> loaded(row.findViewById(R.id.floor_img)));

        // The click starts WebViewActivity, and the link reaches it through the static
        // AppUtils.webPageUrl, which the test reads directly.
        page.findViewById(R.id.image).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        assertEquals(reply.getString("leaderboard_weblink"), AppUtils.webPageUrl);
    }

    @Test
    public void missingStandingsValuesShowAsZeroAndAnEmptyLinkDoesNothing() throws Exception {
        LeaderBoardActivityNew board = open("Leader Board", LeaderBoardActivityNew.class);
        // Waiting for the first tabs ensures the activity has set its own adapter before the test
        // replaces it.
        Screen.until(() -> !tabs(board, R.id.tabBar).isEmpty());
        // The only row holds just a team name, so played, won, lost and points must show "0" and
        // net difference "0.0".
        List<Fragment> pages = Arrays.asList((Fragment) StandingsFragment.newInstance("Group Z", new JSONArray("[{\"team\":\"Owls\"}]"), "", ""));
        ViewPager pager = board.findViewById(R.id.pager);
        // Setting a new adapter shows its first and only page at once, so shownPage returns the
        // page built from this fragment.
        pager.setAdapter(new TabPagerAdapter(board.getSupportFragmentManager(), pages, new ArrayList<>(Arrays.asList("Group Z"))));
        View page = shownPage(pager);
        ListView list = page.findViewById(R.id.ListView01);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(Arrays.asList("Owls", "0", "0", "0", String.format("%.1f", 0.0), "0"),
                Arrays.asList(text(row, R.id.type_name), text(row, R.id.dia_name), text(row, R.id.cons_name),
                        text(row, R.id.construct_name), text(row, R.id.perimeter_name), text(row, R.id.unit_val_name)));
        page.findViewById(R.id.image).performClick();
        // With the link empty, clicking the image starts no activity.
        assertNull(shadowOf(board).getNextStartedActivity());
    }

    @Test
    public void helpdeskShowsPeoplePerGroupInThreeColumnsAndOffersToCallThem() throws Exception {
        Activity desk = open("Helpdesk", MarshalAndRefreeActivity.class);
        JSONObject groups = new JSONObject(get("show_marshal_details.php")).getJSONObject("marshal_details");
        Screen.until(() -> tabs(desk, R.id.tabBar).equals(keys(groups)));
        JSONObject first = groups.getJSONArray(keys(groups).get(0)).getJSONObject(0);
        ViewGroup grid = shownPage(desk.findViewById(R.id.pager)).findViewById(R.id.gridItem);
        // The grid's first child holds the rows, and each row is a LinearLayout; a weight sum of 3
        // means three tiles share a row equally.
        LinearLayout firstRow = (LinearLayout) ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
        assertEquals(3f, firstRow.getWeightSum(), 0f);
        View tile = firstRow.getChildAt(0);
        assertEquals(Arrays.asList(first.getString("name"), first.getString("role"), first.getString("bottom_text")),
                Arrays.asList(text(tile, R.id.member_name), text(tile, R.id.member_role), text(tile, R.id.member_bottom_text)));
        Screen.until(() -> loaded(tile.findViewById(R.id.member_image)));

        // Tapping a tile asks for confirmation first, and the message ends with the person's phone
        // number.
        tile.performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to call " + first.getString("phone"), shadowOf(call).getMessage().toString());
        // In this dialog the negative button is the one that starts the dial intent checked below.
        press(call, DialogInterface.BUTTON_NEGATIVE);
        Intent dial = shadowOf(desk).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:" + first.getString("phone"), dial.getData().toString());
    }

    @Test
    public void aBadHelpdeskReplySaysThereIsNoMarshalResult() throws Exception {
        Screen.standIn("field=helpdesk&value=null");   // the stand-in then cannot answer
        try {
            open("Helpdesk", MarshalAndRefreeActivity.class);
            // The toast appears after the failed reply is handled, so the test waits for its text
            // rather than checking once.
            Screen.until(() -> "There is no marshal result".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Screen.standIn("field=helpdesk");
        }
    }
}
