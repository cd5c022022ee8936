/*
 * Drives the player's path through the app by clicking real views under Robolectric: the login
 * screen, the OTP dialog, match info, match history and the hole-by-hole score card. The private
 * helpers at the bottom chain these steps, each one building on the one before: openLogin, then
 * sendLogin, loginAs, history and scoreCard. State that outlives a screen lives in AppPreferences,
 * such as the login flag, the OTP from the login reply and the zero-based selected hole. The tests
 * read that state back instead of assuming a fresh install, and openLogin logs out any saved
 * player first so one test can log in as several members in turn. Each test relies on the server
 * data for the three member numbers described at the constants.
 */
package com.prirenia.kgl_2020.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.Screen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.NetworkUtil;

import static com.prirenia.kgl_2020.Screen.find;
import static com.prirenia.kgl_2020.Screen.follow;
import static com.prirenia.kgl_2020.Screen.next;
import static com.prirenia.kgl_2020.Screen.offline;
import static com.prirenia.kgl_2020.Screen.shownPage;
import static com.prirenia.kgl_2020.Screen.tap;
import static com.prirenia.kgl_2020.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerScoreCardTest {

    // The stand-in's members: the Hawks play today with both pairs set, the Eagles' opponents have not
    // set a pair yet, the Ravens have no match today.
    static final String HARI = "9876500022", ASHA = "9876500012", KUNAL = "9876500093";

    @Test
    public void loginScreenFillsTeamsChecksTheNumberAndSendsTheLogin() {
        PlayerloginActivity login = openLogin();
        Spinner teams = login.findViewById(R.id.teamName);
        // The spinner is filled from a reply, so the test first needs an adapter holding at least
        // six team names, with "Eagles" first.
        Screen.until(() -> teams.getAdapter() != null && teams.getAdapter().getCount() >= 6);
        assertEquals("Eagles", teams.getAdapter().getItem(0));
        // Five digits fail the length check before any request goes out, so the toast is there at
        // once and no wait is needed.
        type(login, "98765");
        login.findViewById(R.id.button1).performClick();
        assertEquals("Please enter 10 digit mobile number.", ShadowToast.getTextOfLatestToast());
        // Ten digits pass the length check, but no member has this number, so the refusal only
        // comes after the server replies and the test has to wait for that toast.
        type(login, "9000000001");
        login.findViewById(R.id.button1).performClick();
        Screen.until(() -> "Wrong credential.".equals(ShadowToast.getTextOfLatestToast()));
        type(login, HARI);
        // Tapping textView2 sends the login again for HARI, which must bring up the OTP dialog.
        login.findViewById(R.id.textView2).performClick();   // "Send the OTP again"
        assertTrue(otpDialog().isShowing());
    }

    @Test
    public void otpDialogAsksAgainUntilTheRightOtpOpensMatchInfo() {
        PlayerloginActivity login = sendLogin(HARI);
        // The OTP is read back from AppPreferences, where the app saved it from the login reply.
        String otp = new AppPreferences(login).getOtp();
        // Two digits fail the four-digit check before the OTP is compared.
        enterOtp("12");
        assertEquals("Please enter 4 digit OTP", ShadowToast.getTextOfLatestToast());
        // Builds a wrong OTP of the right length by changing only the first digit. For example,
        // "1234" becomes "2234" and "5678" becomes "1678". It always differs from the real OTP, so
        // this tests the comparison, not the length check.
        enterOtp((otp.charAt(0) == '1' ? "2" : "1") + otp.substring(1));
        assertEquals("Please enter valid OTP", ShadowToast.getTextOfLatestToast());
        enterOtp(otp);
        // The login flag is kept as the string "true", not as a boolean.
        assertEquals("true", new AppPreferences(login).getLoginFlagPlayer());
        assertEquals(HARI, new AppPreferences(login).getPlayerPhoneno());
        Intent next = next(login);
        assertEquals(MatchInfoActivity.class.getName(), next.getComponent().getClassName());
        // HARI plays today with both pairs set, so both extras report a match that is ready.
        assertTrue(next.getBooleanExtra("today_match_status", false));
        assertEquals("YES", next.getStringExtra("both_team_participant_set"));
    }

    @Test
    public void savedLoginGoesStraightToMatchInfo() {
        // Logging in leaves the player flag set, so opening Player Room from home must skip the
        // login screen and land directly on match info.
        loginAs(ASHA);
        MatchInfoActivity info = Screen.open("Player Room", MatchInfoActivity.class);
        assertEquals("Hi Asha Rao,", text(info, R.id.greetingText));
        // ASHA's opponents have not set a pair, so her main button only offers the way back home.
        assertEquals("Return to Home Page", text(info, R.id.btnLyt));
    }

    @Test
    public void matchInfoShowsTheThreeStatesAndTeamInfo() {
        // Match info has three cases: ready (HARI), waiting for the opponent (ASHA) and no match
        // today (KUNAL).
        MatchInfoActivity ready = loginAs(HARI);
        assertEquals("Hi Hari Iyer,", text(ready, R.id.greetingText));
        ready.findViewById(R.id.btnLyt).performClick();
        assertEquals(WebViewActivity.class.getName(), next(ready).getComponent().getClassName());
        // The page title and URL reach WebViewActivity through static AppUtils fields, not intent
        // extras, so they are checked there.
        assertEquals("Update Score", AppUtils.webPageTitle);
        assertTrue(AppUtils.webPageUrl.endsWith("update_score.php?match_id=107&game_id=game1"));
        ready.findViewById(R.id.teamInfoLyt).performClick();
        assertEquals(MemberDetailsActivity.class.getName(), next(ready).getComponent().getClassName());

        MatchInfoActivity waiting = loginAs(ASHA);
        assertTrue(text(waiting, R.id.statusText).endsWith("the Opponent team's player details are not submitted yet"));
        waiting.findViewById(R.id.btnLyt).performClick();
        assertTrue(waiting.isFinishing());

        MatchInfoActivity free = loginAs(KUNAL);
        assertEquals("You do not have any match scheduled for today", text(free, R.id.statusText));
        // The network goes off only after match info has loaded. The team-info click must then
        // stop at the no-internet toast without starting any activity, which is why next(free) is
        // null.
        offline();
        free.findViewById(R.id.teamInfoLyt).performClick();
        assertEquals(AppUtils.NO_INTERNET_MESSAGE, ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(free));
        free.findViewById(R.id.btnLyt).performClick();
        assertTrue(free.isFinishing());
    }

    @Test
    public void memberDetailsListsThePlayersGamesAndOpensTheScoreCard() {
        MemberDetailsActivity history = history(HARI);
        ViewPager pager = history.findViewById(R.id.pager);
        // HARI has a single game, so the pager has one tab.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Game 1", pager.getAdapter().getPageTitle(0));
        // The rows sit inside the first child of listItem. There are three, and the last one is
        // today's game.
        ViewGroup rows = (ViewGroup) ((ViewGroup) history.findViewById(R.id.listItem)).getChildAt(0);
        assertEquals(3, rows.getChildCount());
        // The oldest row is dated fourteen days before today, formatted as "dd MMM yyyy" in the
        // default locale, so the expected text is computed at run time.
        Calendar twoWeeksAgo = Calendar.getInstance();
        twoWeeksAgo.add(Calendar.DAY_OF_MONTH, -14);
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(twoWeeksAgo.getTime()),
                text(rows.getChildAt(0), R.id.match_date));
        assertEquals("Eagles vs Hawks", text(rows.getChildAt(0), R.id.match_teams));
        // Row 2, the last row, is today's game. Opening it must pass page "Adapter", match 107 and
        // game1 to the score card.
        rows.getChildAt(2).performClick();
        Intent next = next(history);
        assertEquals(NewPlayersRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Adapter", next.getStringExtra("page"));
        assertEquals("107", next.getStringExtra("match_id"));
        assertEquals("game1", next.getStringExtra("game_id"));

        // an earlier game opened from the list: refresh reloads that game, not today's
        rows.getChildAt(0).performClick();
        NewPlayersRoomActivity earlier = follow(history, NewPlayersRoomActivity.class);
        Screen.until(() -> ((ViewPager) earlier.findViewById(R.id.pager)).getAdapter() != null);
        // The names and scores of away1 and home1 are joined into one string before the refresh.
        // If they are the same after refreshing to page 0, the earlier game's match and game were
        // kept, not swapped for today's.
        String players = player(earlier, R.id.away1) + player(earlier, R.id.home1);
        refresh(earlier, 0);
        assertEquals(players, player(earlier, R.id.away1) + player(earlier, R.id.home1));
    }

    @Test
    public void scoreCardShowsEachHoleAndItsButtonsWork() {
        NewPlayersRoomActivity card = scoreCard(HARI);
        ViewPager pager = card.findViewById(R.id.pager);
        // Each of the 18 holes is one page of the pager.
        assertEquals(18, pager.getAdapter().getCount());
        assertEquals("Hole 1", text(page(card), R.id.card_hole));
        // Par and stroke are separated by three spaces. The team line uses the same spacing.
        assertEquals("Par 4   Stroke 7", text(page(card), R.id.card_par_stroke));
        assertEquals("Hawks   Halved", text(page(card), R.id.card_team1));
        // Rows are read through player(): name, net, points and stroke joined with single spaces.
        assertEquals("Ben Carter 3 3 1", player(card, R.id.away1));
        assertEquals("Rahul Gupta 5 1 1", player(card, R.id.home2));
        assertTrue(text(card, R.id.result1).startsWith("Hawks "));
        // The second tab jumps to page 9, which is hole 10.
        card.findViewById(R.id.tab2_layout).performClick();
        Screen.until(() -> pager.getCurrentItem() == 9);
        assertEquals("Hole 10", text(page(card), R.id.card_hole));
        // Position 3 in the first tab's grid is page 3 (hole 4). Next then goes to page 4 and prev
        // goes back to 3.
        pickHole(card, R.id.tab1_icon, 3);
        card.findViewById(R.id.next_btn).performClick();
        Screen.until(() -> pager.getCurrentItem() == 4);
        card.findViewById(R.id.prev_btn).performClick();
        Screen.until(() -> pager.getCurrentItem() == 3);

        // The report is for the current page, page 3, which shows as hole 4. The toast uses only
        // the first name.
        tap(card, "I am waiting");
        Screen.until(() -> "Thanks Hari, the marshals know you are waiting on hole 4.".equals(ShadowToast.getTextOfLatestToast()));
        // The refresh has to come back to page 3 before that page's pace line shows the report.
        refresh(card, 3);
        assertEquals("Hari Iyer (Hawks) is waiting on hole 4", text(page(card), R.id.card_pace));
        card.findViewById(R.id.last_update).performClick();
        // The log dialog's ListView is found by type under the dialog's decor view. Its first item
        // ends with the latest report.
        ListView log = (ListView) find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        assertTrue(log.getAdapter().getItem(0).toString().endsWith("Hari Iyer (Hawks) is waiting on hole 4"));

        // White text on game1 marks the game being shown. Tapping game2 opens the chart for the
        // same match 107 with game2 in the URL.
        assertEquals(Color.WHITE, ((TextView) card.findViewById(R.id.game1)).getCurrentTextColor());
        card.findViewById(R.id.game2).performClick();
        ShowChartActivity chart = follow(card, ShowChartActivity.class);
        assertEquals("http://scores.example/TRGL2024/scorecard/score_card.php?match_id=107&game_id=game2",
                shadowOf((WebView) chart.findViewById(R.id.web_view)).getLastLoadedUrl());
        tap(card, "Pin position");
        follow(card, PinPositionActivity.class);
    }

    @Test
    public void playerKeysAreSortedAsNumbers() throws Exception {
        NewPlayersRoomActivity card = scoreCard(HARI);
        // Fetches the raw points reply for match 107 and team 2 directly, so its player keys can
        // be rewritten before parsing.
        JSONObject reply = new JSONObject(NetworkUtil.request(card, "http://scores.example/TRGL2024/"
                + "ws_get_points_list_against_hole_for_non_score.php?match_id=107&game_id=game1&my_team_id=2"));
        for (String team : new String[]{"my_team_points_data", "oponent_team_points_data"}) {
            JSONObject players = reply.getJSONObject(team);
            // As text "10" comes before "9"; as numbers the second player comes first
            reply.put(team, new JSONObject().put("10", players.get("1")).put("9", players.get("2")));
        }
        // After the rewrite the keys are "10" (formerly player 1) and "9" (formerly player 2). In
        // numeric order 9 comes before 10, so the former second players, Hari Iyer and Rahul
        // Gupta, must fill the first rows and Ben Carter moves to the second. Sorting as text
        // would have kept the original order.
        card.parseScoreCard(reply.toString());
        Screen.settle(100);
        assertTrue(player(card, R.id.away1).startsWith("Hari Iyer "));
        assertTrue(player(card, R.id.away2).startsWith("Ben Carter "));
        assertTrue(player(card, R.id.home1).startsWith("Rahul Gupta "));
    }

    @Test
    public void holesOneToNineAreTheFirstTabTenToEighteenTheSecondAndTheStoredHoleIsZeroBased() {
        NewPlayersRoomActivity card = scoreCard(HARI);
        AppPreferences session = new AppPreferences(card);
        // Position 0 of the second tab is page 9. The header shows "Hole 10", but the stored hole
        // is 9 because it is zero-based.
        pickHole(card, R.id.tab2_icon, 0);
        assertEquals("Hole 10", text(card, R.id.hole_no));
        assertEquals(9, session.getSelectedHoleNo());
        assertTrue(selected(card, R.id.tab2_layout) && !selected(card, R.id.tab1_layout));
        // Going back from hole 10 crosses into the first tab, so the stored hole becomes 8 and the
        // highlight moves to tab 1.
        card.findViewById(R.id.prev_btn).performClick();
        Screen.until(() -> session.getSelectedHoleNo() == 8);
        assertEquals("Hole 9", text(page(card), R.id.card_hole));
        assertTrue(selected(card, R.id.tab1_layout) && !selected(card, R.id.tab2_layout));
        // Position 8 of the second tab is page 17, the last hole.
        pickHole(card, R.id.tab2_icon, 8);
        assertEquals("Hole 18", text(page(card), R.id.card_hole));
        assertEquals("Hole 18", text(card, R.id.hole_no));
        // The refresh has to come back on page 17, the stored hole.
        refresh(card, 17);
        loginAs(HARI);   // match info starts the player on the first hole again
        assertEquals(0, session.getSelectedHoleNo());
    }

    // ---------------------------------------------------------------- the user's steps

    private static PlayerloginActivity openLogin() {
        // Each call builds a new home screen. AppPreferences outlives it, which is why an earlier
        // login in the same test can still be saved.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        if ("true".equals(new AppPreferences(home).getLoginFlagPlayer())) {   // another player: log out first
            tap(home, "Logout");
            // Confirming the logout dialog clears the saved player, so the next tap on Player Room
            // shows the login screen.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Screen.settle(50);
        }
        tap(home, "Player Room");
        return follow(home, PlayerloginActivity.class);
    }

    private static PlayerloginActivity sendLogin(String mobile) {
        // Returns once the OTP dialog is up, so callers can go on to enter an OTP.
        PlayerloginActivity login = openLogin();
        type(login, mobile);
        login.findViewById(R.id.button1).performClick();
        otpDialog();
        return login;
    }

    /** Logs in with the OTP of the login reply (the stand-in's SMS), as the app received it, and opens match info. */
    private static MatchInfoActivity loginAs(String mobile) {
        PlayerloginActivity login = sendLogin(mobile);
        enterOtp(new AppPreferences(login).getOtp());
        return follow(login, MatchInfoActivity.class);
    }

    private static MemberDetailsActivity history(String mobile) {
        MatchInfoActivity info = loginAs(mobile);
        // Team info loads the history from the server, so the caller waits until the pager has an
        // adapter before any rows are read.
        info.findViewById(R.id.teamInfoLyt).performClick();
        MemberDetailsActivity history = follow(info, MemberDetailsActivity.class);
        Screen.until(() -> ((ViewPager) history.findViewById(R.id.pager)).getAdapter() != null);
        return history;
    }

    /** Today's game, opened from the player's match history. */
    private static NewPlayersRoomActivity scoreCard(String mobile) {
        MemberDetailsActivity history = history(mobile);
        ViewGroup rows = (ViewGroup) ((ViewGroup) history.findViewById(R.id.listItem)).getChildAt(0);
        // The last row is today's game, as the history test shows for match 107, game1.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        NewPlayersRoomActivity card = follow(history, NewPlayersRoomActivity.class);
        Screen.until(() -> ((ViewPager) card.findViewById(R.id.pager)).getAdapter() != null);
        return card;
    }

    private static void pickHole(NewPlayersRoomActivity card, int tabIcon, int position) {
        card.findViewById(tabIcon).performClick();
        // The tab icon opens a popup window holding a grid of holes. The item view for the click
        // is built from the grid's adapter.
        GridView grid = shadowOf(card.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // The first tab holds pages 0 to 8 and the second holds 9 to 17. For example, second tab,
        // position 8 gives page 8 + 9 = 17, which is hole 18.
        int page = position + (tabIcon == R.id.tab1_icon ? 0 : 9);
        Screen.until(() -> ((ViewPager) card.findViewById(R.id.pager)).getCurrentItem() == page);
    }

    private static void refresh(NewPlayersRoomActivity card, int page) {
        ViewPager pager = card.findViewById(R.id.pager);
        // The old adapter is kept so the wait can compare by identity. A refresh installs a new
        // adapter, so waiting on the page alone could pass before the reload has happened.
        Object before = pager.getAdapter();
        card.findViewById(R.id.refresh_btn).performClick();
        Screen.until(() -> pager.getAdapter() != before && pager.getCurrentItem() == page);
    }

    private static AlertDialog otpDialog() {   // not the progress dialog shown until the reply
        // Requiring the R.id.otp field and isShowing skips the progress dialog and any dismissed
        // earlier dialog.
        Screen.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.otp) != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void enterOtp(String otp) {
        AlertDialog dialog = otpDialog();
        ((EditText) dialog.findViewById(R.id.otp)).setText(otp);
        // The positive button submits the OTP. A wrong or short OTP leaves the dialog up, so
        // enterOtp can be called again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.settle(50);
    }

    private static void type(PlayerloginActivity login, String mobile) {
        ((EditText) login.findViewById(R.id.phoneNoInput)).setText(mobile);
    }

    /** The score card's shown page. */
    private static View page(NewPlayersRoomActivity card) {
        return shownPage(card.findViewById(R.id.pager));
    }

    /** A player's row on the shown page: name, net score, points, stroke hole. */
    private static String player(NewPlayersRoomActivity card, int row) {
        View view = page(card).findViewById(row);
        // The four fields are joined with single spaces, so "Ben Carter 3 3 1" means name Ben
        // Carter, net 3, points 3 and stroke 1.
        return text(view, R.id.player_name) + " " + text(view, R.id.player_net) + " " + text(view, R.id.player_points)
                + " " + text(view, R.id.player_stroke);
    }

    private static boolean selected(Activity activity, int tab) {
        // A tab counts as selected when its background is a ColorDrawable in
        // AppUtils.PRIMARY_COLOR. Any other kind of background would make the cast throw.
        return ((ColorDrawable) activity.findViewById(tab).getBackground()).getColor() == Color.parseColor(AppUtils.PRIMARY_COLOR);
    }
}
