/*
 * Tests the schedule and results screens, which show one tab per round with Round 4 as a WebView
 * of a server page, and the match details screen opened from a schedule row. The helpers find
 * pages by tapping tabs, read team pairs through the list adapters and click the toolbar's
 * refresh. Offline runs and empty match lists must show each screen's empty state, whose link
 * closes the screen. The match screen's refresh compares the results version saved in
 * AppPreferences with the server's, reloading when they differ and showing a toast when they
 * match. Tests that change server data through standIn restore it in a finally block so later
 * tests see the usual data.
 */
package com.prirenia.kgl_2020.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.common.AppPreferences;
import app.common.AppUtils;

import static com.prirenia.kgl_2020.Screen.follow;
import static com.prirenia.kgl_2020.Screen.loaded;
import static com.prirenia.kgl_2020.Screen.offline;
import static com.prirenia.kgl_2020.Screen.open;
import static com.prirenia.kgl_2020.Screen.shownPage;
import static com.prirenia.kgl_2020.Screen.standIn;
import static com.prirenia.kgl_2020.Screen.tabs;
import static com.prirenia.kgl_2020.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleResultsTest {

    /** Taps the tab and returns the page the pager then shows. */
    private static View page(Activity screen, int tabLayout, int pager, int tab) {
        ((ViewGroup) ((ViewGroup) screen.findViewById(tabLayout)).getChildAt(0)).getChildAt(tab).performClick();
        // The tab strip is the first child of the tab layout, and tab is the index of the tab
        // within that strip.
        return shownPage(screen.findViewById(pager));
    }

    private static List<String> teamsOf(View page) {
        ListView list = page.findViewById(R.id.ListView01);
        List<String> teams = new ArrayList<>();
        // Each row is built through the adapter, so rows that are off screen are read too. The
        // entries look like "Eagles-Hawks".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            teams.add(text(row, R.id.team1_name) + "-" + text(row, R.id.team2_name));
        }
        return teams;
    }

    /** Opens the match of these teams from the schedule's Round 3 tab, as the user would. */
    private static ResultDetailsFromSchedule details(String teams) {
        // Round 3 is tab index 2. If the teams are not listed, indexOf gives -1 and getView fails.
        Activity schedule = open("Schedule", ScheduleActivityNew.class);
        Screen.until(() -> tabs(schedule, R.id.tabLayout).size() == 4);
        View round3 = page(schedule, R.id.tabLayout, R.id.pager, 2);
        ListView list = round3.findViewById(R.id.ListView01);
        list.getAdapter().getView(teamsOf(round3).indexOf(teams), null, list).performClick();
        return follow(schedule, ResultDetailsFromSchedule.class);
    }

    /** The header's refresh icon (the toolbar's last view). */
    private static void refresh(Activity screen) {
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar's last child is taken as the refresh icon, so adding a view after it would
        // change what this clicks.
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
    }

    @Test
    public void scheduleShowsOneTabPerRoundRound4AsItsServerPageAndRefreshReloads() throws Exception {
        Activity schedule = open("Schedule", ScheduleActivityNew.class);
        Screen.until(() -> tabs(schedule, R.id.tabLayout).size() == 4);
        assertEquals(Arrays.asList("Round 1", "Round 2", "Round 3", "Round 4"), tabs(schedule, R.id.tabLayout));
        // Round 1's first match is Eagles against Hawks.
        assertEquals("Eagles-Hawks", teamsOf(page(schedule, R.id.tabLayout, R.id.pager, 0)).get(0));
        assertTrue(teamsOf(page(schedule, R.id.tabLayout, R.id.pager, 2)).contains("Eagles-Falcons"));
        // Round 4 follows Round 3 and shows its server page
        WebView round4 = (WebView) page(schedule, R.id.tabLayout, R.id.pager, 3);
        assertEquals("http://api.example/league/scorecard/indylist_schedule.php", shadowOf(round4).getLastLoadedUrl());
        // With rounds present, the empty state stays hidden.
        assertEquals(View.GONE, schedule.findViewById(R.id.empty_state_layout).getVisibility());

        ViewPager pager = schedule.findViewById(R.id.pager);
        // Keeping the old adapter lets the wait confirm a reload by identity. The same four tabs
        // must be rebuilt afterwards.
        Object before = pager.getAdapter();
        schedule.findViewById(R.id.action_refresh).performClick();
        Screen.until(() -> pager.getAdapter() != before);
        assertEquals(Arrays.asList("Round 1", "Round 2", "Round 3", "Round 4"), tabs(schedule, R.id.tabLayout));
    }

    @Test
    public void offlineTheScreensShowTheEmptyStateWhoseLinkCloses() throws Exception {
        // The home screen is built while the network is still on. Only the schedule and results
        // screens start offline.
        Robolectric.buildActivity(MainActivity.class).setup();   // the home screen, online
        Context app = RuntimeEnvironment.getApplication();
        offline();
        Activity schedule = Robolectric.buildActivity(ScheduleActivityNew.class, new Intent(app, ScheduleActivityNew.class)).setup().get();
        // The schedule shows the no-internet message in a dialog and again as a toast on refresh.
        // The results screen shows its own toast text.
        assertEquals(AppUtils.NO_INTERNET_MESSAGE, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.empty_state_layout).getVisibility());
        assertEquals("Schedule to be updated !!", text(schedule, R.id.notice_title_txt));
        schedule.findViewById(R.id.action_refresh).performClick();
        assertEquals(AppUtils.NO_INTERNET_MESSAGE, ShadowToast.getTextOfLatestToast());
        // The empty state's link closes the schedule.
        schedule.findViewById(R.id.view_pdf_txt).performClick();
        assertTrue(schedule.isFinishing());
        Activity results = Robolectric.buildActivity(ResultActivityNew.class, new Intent(app, ResultActivityNew.class)).setup().get();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Results yet to posted !!", text(results, R.id.emptyMsgHdr));
    }

    @Test
    public void resultsShowPlayedRoundsRound4AsItsServerPageAndRefreshReloads() throws Exception {
        Activity results = open("Results", ResultActivityNew.class);
        Screen.until(() -> tabs(results, R.id.tab_layout).size() == 4);
        assertEquals(Arrays.asList("Round 1", "Round 2", "Round 3", "Round 4"), tabs(results, R.id.tab_layout));
        // Round 3 lists the matches under way, not the one yet to start
        View round3 = page(results, R.id.tab_layout, R.id.viewpager, 2);
        assertTrue(teamsOf(round3).contains("Lions-Panthers"));
        assertFalse(teamsOf(round3).contains("Eagles-Falcons"));
        ListView list = round3.findViewById(R.id.ListView01);
        View row = list.getAdapter().getView(teamsOf(round3).indexOf("Lions-Panthers"), null, list);
        // A match under way reads "Live" in place of a result.
        assertEquals("Live", text(row, R.id.match_result));
        assertEquals(View.GONE, results.findViewById(R.id.emptyView).getVisibility());
        WebView result4 = (WebView) page(results, R.id.tab_layout, R.id.viewpager, 3);
        assertEquals("http://golf.example/TRGL2024/scorecard/indylist_result.php", shadowOf(result4).getLastLoadedUrl());

        ViewPager pager = results.findViewById(R.id.viewpager);
        Object before = pager.getAdapter();
        // The refresh icon is the last child of the header that holds whiteTitle.
        ViewGroup header = (ViewGroup) results.findViewById(R.id.whiteTitle).getParent();
        header.getChildAt(header.getChildCount() - 1).performClick();   // refresh
        Screen.until(() -> pager.getAdapter() != before);
        assertEquals(4, tabs(results, R.id.tab_layout).size());
    }

    @Test
    public void noRoundsShowTheEmptyStates() throws Exception {
        // Sets the matches field to an empty list ("[]" URL-encoded). The finally block calls
        // standIn with the field alone to put it back.
        standIn("field=matches&value=%5B%5D");
        try {
            Activity schedule = open("Schedule", ScheduleActivityNew.class);
            Screen.until(() -> schedule.findViewById(R.id.empty_state_layout).getVisibility() == View.VISIBLE);
            assertEquals("Schedule to be updated !!", text(schedule, R.id.notice_title_txt));
            Activity results = open("Results", ResultActivityNew.class);
            Screen.until(() -> results.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
            assertEquals("Results yet to posted !!", text(results, R.id.emptyMsgHdr));
            // backTo closes the results screen from its empty state.
            results.findViewById(R.id.backTo).performClick();
            assertTrue(results.isFinishing());
        } finally {
            standIn("field=matches");
        }
    }

    @Test
    public void aRowOpensItsMatchWithDateResultSliderAndScoreSheetAndANullResultKeepsTheDefault() throws Exception {
        ResultDetailsFromSchedule match = details("Eagles-Falcons");   // today 10:30 AM, pairs not all set
        // The pairs are not all set, so the screen is started with show_participants_name "No".
        assertEquals("No", match.getIntent().getStringExtra("show_participants_name"));
        // The date uses English month abbreviations in capitals, followed by " - " and the match
        // time.
        assertEquals(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH).format(LocalDate.now()).toUpperCase() + " - 10:30 AM",
                text(match, R.id.date_time));
        assertEquals("Upcoming Match", text(match, R.id.team2Card_details));
        assertEquals("VS", text(match, R.id.vs));
        ViewPager slider = match.findViewById(R.id.autoScrollPager);
        // The slider has two pages, and the first image must finish loading.
        assertEquals(2, slider.getAdapter().getCount());
        ImageView first = (ImageView) slider.getChildAt(0);
        Screen.until(() -> loaded(first));
        ExpandableListView sheet = match.findViewById(R.id.exp_list);
        Screen.until(() -> sheet.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("Game 1", sheet.getExpandableListAdapter().getGroup(0));
        // no scores yet: an empty score or rank becomes a blank
        View child = sheet.getExpandableListAdapter().getChildView(0, 0, true, null, sheet);
        assertEquals(" ", text(child, R.id.team1_score));
        assertEquals(" ", text(child, R.id.team2_score));
        // The players of a team are joined with a newline.
        assertEquals("Arjun Mehta\nAsha Rao", text(child, R.id.team1_players));
        // Unlike the Lions-Panthers match, whose pairs are set, a click on the header here leaves
        // Game 1 collapsed.
        sheet.performItemClick(sheet.getExpandableListAdapter().getGroupView(0, false, null, sheet), 0, 0);
        assertFalse(sheet.isGroupExpanded(0));

        // A result equal to the string "null" keeps the default "Result to be posted" and hides
        // "VS".
        Intent noResult = new Intent(match.getIntent()).putExtra("result", "null");
        ResultDetailsFromSchedule same = Robolectric.buildActivity(ResultDetailsFromSchedule.class, noResult).setup().get();
        assertEquals("Result to be posted", text(same, R.id.team2Card_details));
        assertEquals(View.GONE, same.findViewById(R.id.vs).getVisibility());
    }

    @Test
    public void refreshSaysLatestWhenTheResultsVersionIsUnchangedAndReloadsWhenChanged() throws Exception {
        ResultDetailsFromSchedule match = details("Lions-Panthers");   // under way, pairs set
        ExpandableListView sheet = match.findViewById(R.id.exp_list);
        Screen.until(() -> sheet.getExpandableListAdapter().getGroupCount() == 2);
        // A match under way hides "VS", and its Game 1 expands on click.
        assertEquals(View.GONE, match.findViewById(R.id.vs).getVisibility());
        sheet.performItemClick(sheet.getExpandableListAdapter().getGroupView(0, false, null, sheet), 0, 0);
        assertTrue(sheet.isGroupExpanded(0));
        // nothing loaded yet on this install: the stand-in's version differs, so the match is reloaded
        refresh(match);
        // The reload rebuilds the sheet, so Game 1 comes back collapsed.
        Screen.until(() -> loaded(match.findViewById(R.id.item_image)));
        Screen.until(() -> sheet.getExpandableListAdapter().getGroupCount() == 2 && !sheet.isGroupExpanded(0));
        assertEquals("Live", text(match, R.id.team2Card_details));
        // the version now is the one loaded
        refresh(match);
        Screen.until(() -> "Showing Latest Result".equals(ShadowToast.getTextOfLatestToast()));
        // Versions is set to [1], a list without a results version, and the refresh then shows "No
        // Internet Connection".
        standIn("field=versions&value=%5B1%5D");   // a reply without the results version
        try {
            refresh(match);
            Screen.until(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            standIn("field=versions");
        }

        // a reload of a match the server no longer lists finds no row and keeps the screen as it is
        new AppPreferences(match).setResultOldVersion("0");
        ResultDetailsFromSchedule gone = Robolectric.buildActivity(ResultDetailsFromSchedule.class,
                new Intent(match.getIntent()).putExtra("ID", "999")).setup().get();
        String date = text(gone, R.id.date_time);
        refresh(gone);
        Screen.settle(1500);
        assertEquals(date, text(gone, R.id.date_time));
    }

    @Test
    public void monthNamesAreTheThreeLetterCapitals() {
        StringBuilder names = new StringBuilder();
        // Months 0 and 13 are out of range and give empty text, which explains the leading space
        // and the double space at the end. Months 1 to 12 give JAN to DEC.
        for (int m = 0; m <= 13; m++) names.append(AppUtils.getMonthAbbreviation(m)).append(' ');
        assertEquals(" JAN FEB MAR APR MAY JUN JUL AUG SEP OCT NOV DEC  ", names.toString());
    }
}
