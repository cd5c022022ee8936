/*
 * Opens the live match details screen the way a user does, by tapping the first page of the home
 * pager. The tests check its image slider, the expandable score list built from the stored match,
 * refresh, and the fallbacks for empty values. openFromHome keeps the opening intent in the field
 * tap, so tests compare the screen with the extras home put there. The screen reads the match
 * stored under the "ID" extra, so home() first waits until the pager has pages.
 */
package com.prirenia.kgl_2020.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.Screen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

import app.common.AppUtils;
import helper.DatabaseHelper;
import model.MatchResult;

import static com.prirenia.kgl_2020.Screen.offline;
import static com.prirenia.kgl_2020.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveScoreDetailsTest {

    /**
     * The intent that opened the details screen. It is set only by openFromHome and stays null in
     * tests that build the screen themselves.
     */
    private Intent tap;

    /** The home screen's first live match page, tapped; the screen it opens. */
    private LiveScoreDetails openFromHome() {
        MainActivity home = home();
        ((ViewPager) home.findViewById(R.id.myviewpager)).getChildAt(0).performClick();
        LiveScoreDetails screen = Screen.follow(home, LiveScoreDetails.class);
        tap = screen.getIntent();
        return screen;
    }

    /** The launcher, once its live matches are shown (and stored). */
    private static MainActivity home() {
        // Built without the launcher intent, since only the stored matches and the pager are
        // needed.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager pager = home.findViewById(R.id.myviewpager);
        // The adapter is null until match data arrives, so it is checked before its count.
        Screen.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return home;
    }

    /**
     * Counts an image as loaded only when it is a bitmap 640 pixels wide, so a placeholder
     * drawable of another kind or size does not pass.
     */
    private static boolean loaded(View v) {
        return ((ImageView) v).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth() == 640;
    }

    @Test
    public void sliderShowsOnePageLoadingEachImage() {
        LiveScoreDetails screen = openFromHome();
        final ViewPager slider = screen.findViewById(R.id.promoPager);
        // The "image" extra is a ';'-separated list, so "a;b" splits into two addresses and two
        // slider pages.
        String[] images = tap.getStringExtra("image").split(";");
        assertEquals(2, images.length);
        assertEquals(images.length, slider.getAdapter().getCount());
        // Without smooth scrolling the move is immediate. The pager then holds both pages as
        // children, so both images can be waited on.
        slider.setCurrentItem(1, false);
        assertEquals(2, slider.getChildCount());
        Screen.until(() -> loaded(slider.getChildAt(0)) && loaded(slider.getChildAt(1)));
    }

    @Test
    public void scoreListShowsEachGameOfTheStoredMatchExpanded() throws Exception {
        LiveScoreDetails screen = openFromHome();
        final ExpandableListView list = screen.findViewById(R.id.listview);
        Screen.until(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        JSONObject games = new JSONObject(new DatabaseHelper(screen)
                .getMatchScores(Integer.parseInt(tap.getStringExtra("ID"))));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(games.length(), adapter.getGroupCount());
        Iterator<String> keys = games.keys();
        for (int g = 0; keys.hasNext(); g++) {
            JSONObject game = games.getJSONObject(keys.next());
            assertTrue(list.isGroupExpanded(g));
            assertEquals(game.getString("title"), adapter.getGroup(g));
            View row = adapter.getChildView(g, 0, true, null, list);
            assertEquals(game.getString("team_1_participent_1") + " (" + game.getString("team_1_participent_1_rank") + ")\n"
                    + game.getString("team_1_participent_2") + " (" + game.getString("team_1_participent_2_rank") + ")",
                    text(row, R.id.team1_players));
            assertTrue(text(row, R.id.team2_players).startsWith(game.getString("team_2_participent_1") + " ("));
            assertEquals(game.getString("team_1_score"), text(row, R.id.team1_score));
            assertEquals(game.getString("team_2_score"), text(row, R.id.team2_score));
            assertEquals(tap.getStringExtra("team1"), text(row, R.id.team1_name));
            assertEquals(tap.getStringExtra("team2"), text(row, R.id.team2_name));
            // The history link sets AppUtils.webPageUrl to the game's link before starting
            // WebViewActivity.
            row.findViewById(R.id.history_link).performClick();
            assertEquals(WebViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertEquals(game.getString("history_web_link"), AppUtils.webPageUrl);
            final View img = row.findViewById(R.id.team2_img);
            Screen.until(() -> ((ImageView) img).getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) ((ImageView) img).getDrawable()).getBitmap().getWidth() == 96);
        }
    }

    @Test
    public void refreshReplacesTheStoredMatchAndRebuildsTheScreen() {
        LiveScoreDetails screen = openFromHome();
        final ViewPager slider = screen.findViewById(R.id.promoPager);
        final ExpandableListView list = screen.findViewById(R.id.listview);
        Screen.until(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        final Object oldSlider = slider.getAdapter();
        final Object oldList = list.getExpandableListAdapter();
        ((ViewGroup) screen.findViewById(R.id.headerLyt)).getChildAt(1).performClick();
        Screen.until(() -> slider.getAdapter() != oldSlider && list.getExpandableListAdapter() != oldList
                && list.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(2, slider.getAdapter().getCount());
        // only the refreshed match stays stored, with each team's own image
        Cursor c = new DatabaseHelper(screen).getReadableDatabase()
                .rawQuery("SELECT id, team1_image_url, team2_image_url FROM matches", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The single remaining row has the ID and the two image addresses that came in the intent
        // extras.
        assertEquals(tap.getStringExtra("ID"), c.getString(0));
        assertEquals(tap.getStringExtra("team1_image"), c.getString(1));
        assertEquals(tap.getStringExtra("team2_image"), c.getString(2));
        c.close();
    }

    @Test
    public void refreshOfflineSaysSo() {
        LiveScoreDetails screen = openFromHome();
        offline();
        ((ViewGroup) screen.findViewById(R.id.headerLyt)).getChildAt(1).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyScoresAndRanksShowAsZeroAndNoRank() throws Exception {
        MatchResult stored = new MatchResult();
        stored.setId("900");
        stored.setResultData(new JSONObject().put("game1", new JSONObject().put("title", "Game 1")
                .put("team_1_score", "").put("team_2_score", "null")
                .put("team_1_participent_1", "A1").put("team_1_participent_2", "A2")
                .put("team_2_participent_1", "B1").put("team_2_participent_2", "B2")
                .put("team_1_participent_1_rank", "")).toString());
        new DatabaseHelper(home()).addMatchDetail(stored);
        // Built directly with a single image and the extras the screen reads. The "ID" extra
        // points at the stored match.
        LiveScoreDetails screen = Robolectric.buildActivity(LiveScoreDetails.class, new Intent()
                .putExtra("image", "x").putExtra("ID", "900").putExtra("team1", "T1").putExtra("team2", "T2")).setup().get();
        final ExpandableListView list = screen.findViewById(R.id.listview);
        Screen.until(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("0", text(row, R.id.team1_score));
        assertEquals("0", text(row, R.id.team2_score));
        assertEquals("A1\nA2", text(row, R.id.team1_players));
    }
}
