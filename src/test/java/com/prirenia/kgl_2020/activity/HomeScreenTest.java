/*
 * Drives the launcher screen, MainActivity, under Robolectric and checks what it shows and what it
 * starts. This covers the update prompts, the live match pages with their dots, the banner and
 * device key, web pages, menu tiles, the login greeting, the social chooser, the exit prompt and
 * offline behaviour. Each test changes server data through stand(), and restoreServer puts every
 * changed field back afterwards so that no test sees another test's data. launch() returns only
 * once the greeting is filled, so later checks see a loaded screen. alert(), message() and press()
 * read and answer whichever alert dialog is showing.
 */
package com.prirenia.kgl_2020.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import app.common.AppPreferences;
import app.common.AppUtils;
import helper.DatabaseHelper;
import playalong.PlayAlongActivity;

import static com.prirenia.kgl_2020.Screen.follow;
import static com.prirenia.kgl_2020.Screen.loaded;
import static com.prirenia.kgl_2020.Screen.offline;
import static com.prirenia.kgl_2020.Screen.tap;
import static com.prirenia.kgl_2020.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Base address that expected page addresses are built on by appending a path, for example SITE
     * + "about_details/about.html".
     */
    private static final String SITE = "http://scores.example/season2024/";

    /** Sets a data field of the stand-in; without a value it puts the first one back. */
    private static void stand(String field, String json) throws Exception {
        // The value is URL-encoded JSON, so stand("matches", "[]") sends
        // "field=matches&value=%5B%5D". A null json sends only the field name.
        Screen.standIn("field=" + field + (json == null ? "" : "&value=" + URLEncoder.encode(json, "UTF-8")));
    }

    /**
     * Runs after every test and resets the four fields the tests change. A test that stands any
     * other field must add that field to this list, or the next test will see the changed data.
     */
    @After
    public void restoreServer() throws Exception {
        for (String field : new String[]{"app_version", "mandatory", "matches", "sponsors"}) stand(field, null);
    }

    /**
     * Builds the activity with the same MAIN/LAUNCHER intent the home icon sends. setup() takes it
     * through create, start and resume before the wait.
     */
    private static MainActivity launch() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The greeting text stays empty until the screen has finished loading, so a non-empty
        // greeting marks the screen as ready.
        Screen.until(() -> text(home, R.id.username_text).length() > 0);
        // This start is consumed so that next() and nextPage() later see only the starts caused by
        // the test's own taps.
        shadowOf(home).getNextStartedActivity(); // the notification permission request
        return home;
    }

    /**
     * Builds the tile's view from the adapter and clicks at its index, using the index as both the
     * position and the id. The index follows adapter order: tiles 0 to 6 open screens and tile 7
     * opens the store.
     */
    private static void menu(MainActivity home, int tile) {
        GridView menu = home.findViewById(R.id.gridview_for_menu);
        menu.performItemClick(menu.getAdapter().getView(tile, null, menu), tile, tile);
    }

    /** The alert on screen, progress dialogs left out. */
    private static AlertDialog alert() {
        // Walks the shown dialogs from newest to oldest, so the latest alert that is still showing
        // wins. ProgressDialog is a subclass of AlertDialog and has to be excluded explicitly.
        // Returns null when no alert is showing, which tests assert to prove that an alert closed.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) return (AlertDialog) d;
        }
        return null;
    }

    private static String message() {
        return shadowOf(alert()).getMessage().toString();
    }

    /** Taps a button of the alert on screen; it closes once the looper runs. */
    private static void press(int button) {
        // Idling the main looper runs the posted dismiss, so alert() reports the dialog as closed
        // straight after the press.
        alert().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started intent and checks its target class by name. It fails if nothing was
     * started.
     */
    private static Intent next(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * For intents that open a page in another app, the page address is carried as the intent's
     * data URI.
     */
    private static String nextPage(Activity a) {
        return shadowOf(a).getNextStartedActivity().getData().toString();
    }

    /**
     * With the default data, no prompt appears even after waiting 500 ms. With app_version set, an
     * optional prompt appears and its negative button leaves the screen open. Also setting
     * mandatory hides the negative button, makes the prompt uncancelable, and sends the positive
     * button to the store while finishing the screen.
     */
    @Test
    public void startAsksOnlyForANewerVersion() throws Exception {
        launch();
        Screen.settle(500);
        assertNull(alert());

        stand("app_version", "\"1.09\"");
        MainActivity home = launch();
        Screen.until(() -> alert() != null);
        assertEquals("Update is available. Do you want to update?", message());
        press(AlertDialog.BUTTON_NEGATIVE);
        // assertFalse of an OR checks both parts together: the alert has closed and home is not
        // finishing.
        assertFalse(alert() != null || home.isFinishing());

        stand("mandatory", "\"Yes\"");
        MainActivity again = launch();
        Screen.until(() -> alert() != null);
        assertEquals("Update is available. Please update the app.", message());
        assertEquals(View.GONE, alert().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(alert()).isCancelable());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(nextPage(again).startsWith("https://play.google.com/store") && again.isFinishing());
    }

    /**
     * The default data has two live matches, giving one pager page and one dot each. The selected
     * dot is 20 wide and the others are 16 wide, so moving to page 1 swaps the two widths.
     */
    @Test
    public void liveStatusShowsAPagePerMatchWithDots() {
        MainActivity home = launch();
        assertEquals("Welcome, guest", text(home, R.id.username_text));
        ViewPager pager = home.findViewById(R.id.myviewpager);
        LinearLayout dots = home.findViewById(R.id.dotLayout);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.txt_no_livescore).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertEquals(20, dots.getChildAt(0).getLayoutParams().width);
        pager.setCurrentItem(1, true);
        assertEquals(16, dots.getChildAt(0).getLayoutParams().width);
        assertEquals(20, dots.getChildAt(1).getLayoutParams().width);
        Screen.until(() -> loaded(home.findViewById(R.id.background_image)) && loaded(home.findViewById(R.id.img_top_left_ad)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_top_left_ad).getVisibility());
        // each match is stored with both teams' texts as sent, empty while it is live
        Cursor c = new DatabaseHelper(home).getReadableDatabase().rawQuery("SELECT text1, text2 FROM matches", null);
        assertTrue(c.moveToFirst());
        // Joining the two columns with "|" gives "|" only when both are empty strings. A SQL NULL
        // would come back as null and give "null|null".
        assertEquals("|", c.getString(0) + "|" + c.getString(1));
        c.close();
    }

    /**
     * Empty match and sponsor lists hide the pager and the top-left ad and show the no-live-score
     * text. Restoring the data inside the test lets the tap on that text reload two pages.
     */
    @Test
    public void noLiveMatchShowsTheTextWhoseTapReloadsAndAnEmptyAdLinkHidesTheAd() throws Exception {
        stand("matches", "[]");
        stand("sponsors", "[]");
        MainActivity home = launch();
        Screen.until(() -> home.findViewById(R.id.img_top_left_ad).getVisibility() == View.GONE);
        assertEquals(View.GONE, home.findViewById(R.id.myviewpager).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_no_livescore).getVisibility());
        restoreServer();
        home.findViewById(R.id.txt_no_livescore).performClick();
        Screen.until(() -> home.findViewById(R.id.myviewpager).getVisibility() == View.VISIBLE);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.myviewpager)).getAdapter().getCount());
    }

    /**
     * The device key is 21 characters long and is kept in preferences. A second launch must reuse
     * it rather than make a new one.
     */
    @Test
    public void trackingLogShowsTheBannerAndKeepsTheDeviceKey() {
        MainActivity home = launch();
        Screen.until(() -> loaded(home.findViewById(R.id.banner_image)));
        String key = new AppPreferences(home).getDeviceId();
        assertEquals(21, key.length());
        launch();
        assertEquals(key, new AppPreferences(home).getDeviceId());
    }

    /**
     * The live score web view loads its fixed page. The client returns true for a score card link,
     * so the view does not load that link itself; instead the link opens WebViewActivity, which
     * shows the "Live Score" title and loads the link.
     */
    @Test
    public void liveScoreWebViewLoadsItsPageAndALinkOpensLiveScore() {
        MainActivity home = launch();
        WebView web = home.findViewById(R.id.web_view);
        assertEquals(SITE + "scorecard/live_score_web.php", shadowOf(web).getLastLoadedUrl());
        String card = "http://scores.example/TRGL2024/scorecard/score_card.php?match_id=106&game_id=game1";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, card));
        WebViewActivity page = follow(home, WebViewActivity.class);
        assertEquals("Live Score", text(page, R.id.page_title));
        assertEquals(card, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void menuTilesAndTheScoreCardLinkOpenTheirScreens() {
        MainActivity home = launch();
        Class<?>[] screens = {WebViewActivity.class, WebViewActivity.class, CommitteeActivityNew.class, SponsorsActivity.class,
                TeamActivityNew.class, NotificationList.class, MarshalAndRefreeActivity.class};
        for (int i = 0; i < screens.length; i++) {
            menu(home, i);
            Intent opened = next(home, screens[i]);
            if (i == 0) assertEquals(SITE + "about_details/about.html", AppUtils.webPageUrl);
            if (i == 1) assertTrue(opened.hasExtra("pdf"));
        }
        menu(home, 7);
        assertTrue(nextPage(home).startsWith("https://play.google.com/store"));
        home.findViewById(R.id.layout_goto_appscorecard).performClick();
        assertEquals(SITE, nextPage(home));
    }

    /**
     * A saved phone number plus login flag makes the greeting use the player's name. Answering no
     * keeps the number. Answering yes shows a toast, clears the number to "", sets the flag to
     * "false", and returns the greeting to guest.
     */
    @Test
    public void savedLoginGreetsThePlayerUntilLogout() {
        AppPreferences saved = new AppPreferences(RuntimeEnvironment.getApplication());
        saved.setPlayerPhoneno("9876500011");
        saved.setLoginFlag("true");
        MainActivity home = launch();
        assertEquals("Hi Arjun Mehta,", text(home, R.id.username_text));
        tap(home, "Logout");
        assertEquals("Do you want to logout?", message());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("9876500011", saved.getPlayerPhoneno());
        tap(home, "Logout");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Logout successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", saved.getPlayerPhoneno());
        assertEquals("false", saved.getLoginFlag());
        Screen.until(() -> text(home, R.id.username_text).equals("Welcome, guest"));
    }

    /**
     * The chooser lists Facebook at position 0 and Instagram at position 1, and a null view is
     * enough for the item click. Each pick opens its page and closes the chooser. The positive
     * button closes it without starting anything.
     */
    @Test
    public void socialOffersFacebookInstagramAndCancel() {
        MainActivity home = launch();
        String[] pages = {"https://www.facebook.com/100000000000001", "https://instagram.com/club.profile?igshid=MzRlODBiNWFlZA=="};
        for (int item = 0; item < 2; item++) {
            tap(home, "Social");
            ListView items = (ListView) shadowOf(alert()).getView();
            assertEquals(item == 0 ? "Facebook" : "Instagram", items.getAdapter().getItem(item));
            items.performItemClick(null, item, item);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[item], nextPage(home));
            assertNull(alert());
        }
        tap(home, "Social");
        press(AlertDialog.BUTTON_POSITIVE);
        assertNull(alert());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Back does not finish the screen directly. Only the positive answer to the exit prompt
     * finishes it.
     */
    @Test
    public void backAsksToExit() {
        MainActivity home = launch();
        home.onBackPressed();
        assertEquals("Do you want to exit?", message());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    /**
     * Tile 1's page is loaded through a document viewer, with its own address URL-encoded as a
     * query value, so ':' and '/' become %3A and %2F. A link loads in the same view, and icon1
     * reloads the first page.
     */
    @Test
    public void webPagesShowTitleLoadReloadAndGoBackThroughHistory() throws Exception {
        MainActivity home = launch();
        menu(home, 1);
        WebViewActivity copd = follow(home, WebViewActivity.class);
        WebView web = copd.findViewById(R.id.web_view);
        String doc = "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(SITE + "copd/copd_new.php", "UTF-8");
        String about = SITE + "about_details/about.html";
        assertEquals("Conditions of Play", text(copd, R.id.page_title));
        assertEquals(doc, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, about);
        assertEquals(about, shadowOf(web).getLastLoadedUrl());
        copd.findViewById(R.id.icon1).performClick();
        assertEquals(doc, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(doc); // the WebView shadow keeps no history of its own
        shadowOf(web).pushEntryToHistory(about);
        copd.findViewById(R.id.back).performClick();   // the arrow goes back a page, and the page stays usable
        // The back arrow calls goBack exactly once, while system back finishes the screen.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(copd.isFinishing() || shadowOf(web).wasDestroyCalled());
        copd.onBackPressed();
        assertTrue(copd.isFinishing());

        // The reserve players page opens each link in a new WebViewActivity, setting
        // AppUtils.webPageUrl and adding a "pdf" extra.
        home.openReservePlayers();
        WebViewKgplActivity pool = follow(home, WebViewKgplActivity.class);
        WebView poolWeb = pool.findViewById(R.id.web_view);
        assertEquals("Reserve Players", text(pool, R.id.page_title));
        assertEquals(SITE + "about_details/available_pool_players.php", shadowOf(poolWeb).getLastLoadedUrl());
        // a link opens in a new screen only; a redirect of the page loading stays here
        assertTrue(shadowOf(poolWeb).getWebViewClient().shouldOverrideUrlLoading(poolWeb, about));
        assertTrue(next(pool, WebViewActivity.class).hasExtra("pdf"));
        assertEquals(about, AppUtils.webPageUrl);
        shadowOf(poolWeb).getWebViewClient().onPageStarted(poolWeb, about, null);
        assertFalse(shadowOf(poolWeb).getWebViewClient().shouldOverrideUrlLoading(poolWeb, SITE + "copd/copd_new.php"));
        assertNull(shadowOf(pool).getNextStartedActivity());
        shadowOf(poolWeb).pushEntryToHistory(about);
        shadowOf(poolWeb).pushEntryToHistory(doc);
        pool.findViewById(R.id.back).performClick();
        assertFalse(pool.isFinishing() || shadowOf(poolWeb).wasDestroyCalled());
    }

    /**
     * Statistics and Play Along are opened by tapping their labels, and Committee through menu
     * tile 2. Each screen shows its title in titleTxt and finishes from back_btn.
     */
    @Test
    public void plainScreensShowTheirHeaderAndGoBack() {
        Class<?>[] screens = {AnalyticsActivity.class, PlayAlongActivity.class, CommitteeActivityNew.class};
        String[] titles = {"Statistics", "Play Along", "Committee"};
        MainActivity home = launch();
        for (int i = 0; i < 3; i++) {
            if (i < 2) tap(home, titles[i]);
            else menu(home, 2);
            Activity screen = follow(home, screens[i].asSubclass(Activity.class));
            assertEquals(titles[i], text(screen, R.id.titleTxt));
            screen.findViewById(R.id.back_btn).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void offlineActionsSayNoInternetAndSendNothing() {
        MainActivity home = launch();
        offline();
        Runnable[] actions = {() -> tap(home, "Player Room"), () -> tap(home, "Captain Room"), () -> tap(home, "Results"),
                () -> tap(home, "Schedule"), () -> tap(home, "Leader Board"), () -> tap(home, "Play Along"),
                () -> home.openAbout(null), () -> home.openNotification(null), () -> home.openReservePlayers(),
                () -> home.findViewById(R.id.layout_goto_appscorecard).performClick(),
                () -> home.findViewById(R.id.txt_no_livescore).performClick(),
                () -> home.findViewById(R.id.btn_refresh_live_score).performClick(),
                () -> Robolectric.buildActivity(WebViewActivity.class).setup()};
        for (Runnable action : actions) {
            // Reset before each action so that a toast left over from an earlier action cannot
            // satisfy the assert.
            ShadowToast.reset();
            action.run();
            // Every action, including building WebViewActivity directly, must show the same
            // no-internet toast and start nothing from home.
            assertEquals(AppUtils.NO_INTERNET_MESSAGE, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        assertEquals(View.INVISIBLE, home.findViewById(R.id.web_view).getVisibility());
        // Logging out while offline still clears the login, and the greeting then reads "Not
        // logged in" rather than the guest welcome.
        tap(home, "Logout");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Not logged in", text(home, R.id.username_text));
    }
}
