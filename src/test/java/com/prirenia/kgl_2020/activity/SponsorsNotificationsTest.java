/*
 * Tests the sponsors grid, sponsor details and website, and the notifications list, each reached
 * from the home screen. Sponsors are fetched into the DatabaseHelper store, and they are fetched
 * again only when the server's sponsor version differs from the one saved in AppPreferences.
 * Otherwise, or when offline, the grid is filled from the store, which is why editing the store
 * directly changes what is shown. Offline, notifications show an empty state whose link closes the
 * screen.
 */
package com.prirenia.kgl_2020.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.common.AppPreferences;
import helper.DatabaseHelper;

import static com.prirenia.kgl_2020.Screen.follow;
import static com.prirenia.kgl_2020.Screen.next;
import static com.prirenia.kgl_2020.Screen.offline;
import static com.prirenia.kgl_2020.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SponsorsNotificationsTest {

    private static GridView sponsors() {
        final GridView grid = Screen.open("Sponsors", SponsorsActivity.class).findViewById(R.id.gridview);
        // The grid counts as ready only when there is one child view for every adapter item.
        Screen.until(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
        return grid;
    }

    private static void untilLoaded(final ImageView v) {
        // The served images are 96 pixels wide, so that width shows the fetched bitmap is in place
        // rather than a placeholder.
        Screen.until(() -> v.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 96);
    }

    @Test
    public void sponsorsAreFetchedIntoTheStoreAndShown() throws Exception {
        GridView grid = sponsors();
        assertEquals(3, grid.getAdapter().getCount());
        View first = grid.getChildAt(0);
        assertEquals("Acme Motors", text(first, R.id.sponsor_name));
        assertEquals("Title sponsor of the league.", text(first, R.id.sponsor_desc));
        untilLoaded((ImageView) first.findViewById(R.id.sponsor_img));
        DatabaseHelper store = new DatabaseHelper(grid.getContext());
        // One row is stored per sponsor, and the third sponsor's image bytes are saved with it.
        assertEquals(3, store.getCount());
        assertTrue(store.getImageBytes(3).length > 0);

        // An empty versions list gives no version to compare, so the three stored sponsors are
        // shown.
        Screen.standIn("field=versions&value=%5B%5D");   // no version: the stored sponsors are shown
        try {
            assertEquals(3, sponsors().getAdapter().getCount());
        } finally {
            Screen.standIn("field=versions");
        }
        // The intent is taken from home while still online. After going offline, the screen shows
        // the stored sponsors along with the toast.
        Intent again = next(Screen.home("Sponsors"));
        offline();   // the stored sponsors are shown
        GridView stored = Robolectric.buildActivity(SponsorsActivity.class, again).setup().get().findViewById(R.id.gridview);
        assertEquals(3, stored.getAdapter().getCount());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSponsorOpensItsDetailsAndItsWebsite() {
        GridView grid = sponsors();
        grid.getChildAt(1).performClick();
        // The second cell is Bluewater Bank. Its website page is opened with id=2.
        SponsorDetails details = follow((Activity) grid.getContext(), SponsorDetails.class);
        assertEquals("Bluewater Bank", text(details, R.id.sponsor_name));
        assertEquals("Sponsor of the live score board.", text(details, R.id.sponsor_desc));
        assertTrue(text(details, R.id.company_profile).startsWith("Bluewater Bank offers"));
        assertEquals(96, ((BitmapDrawable) ((ImageView) details.findViewById(R.id.sponsor_img)).getDrawable()).getBitmap().getWidth());
        details.findViewById(R.id.website).performClick();
        SponsorWebsite site = follow(details, SponsorWebsite.class);
        assertEquals("Bluewater Bank", text(site, R.id.heading));
        assertEquals("http://scores.example/TRGL2024/sponsor.php?id=2",
                shadowOf((WebView) site.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void notificationsAreListed() {
        NotificationList screen = Screen.open("Notifications", NotificationList.class);
        final ListView list = screen.findViewById(R.id.listNotification);
        Screen.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertTrue(list.getAdapter().getCount() >= 2);
        // the oldest comes last
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("Season opener", text(row, R.id.notification_title));
        assertTrue(text(row, R.id.notification_message).startsWith("Round 1 tees off tomorrow"));
        // The time must read as two digits, a three-letter month, four digits, then the fixed time
        // 06:00 PM.
        assertTrue(text(row, R.id.notification_time).matches("\\d\\d \\w{3} \\d{4}, 06:00 PM"));
        untilLoaded((ImageView) row.findViewById(R.id.notification_image));
        // With notifications listed, the empty-state layout is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rlListViewNotifcation).getVisibility());
    }

    @Test
    public void theSponsorStoreIsKeptWhileTheVersionIsUnchanged() {
        GridView grid = sponsors();
        DatabaseHelper store = new DatabaseHelper(grid.getContext());
        ContentValues nullText = new ContentValues();
        nullText.put("description", "null");
        // Sponsor 2's description is set to the string "null" and sponsor 3 is deleted. The grid
        // now shows two sponsors and a blank description, which proves it is read from the store.
        store.getWritableDatabase().update("sponsors", nullText, "id = ?", new String[]{"2"});
        store.getWritableDatabase().delete("sponsors", "id = ?", new String[]{"3"});
        grid = sponsors();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Bluewater Bank", text(grid.getChildAt(1), R.id.sponsor_name));
        assertEquals("", text(grid.getChildAt(1), R.id.sponsor_desc));
        // a new sponsor version fetches them again
        new AppPreferences(grid.getContext()).setSponsorOldVersion("1");
        grid = sponsors();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Sponsor of the live score board.", text(grid.getChildAt(1), R.id.sponsor_desc));
    }

    @Test
    public void sponsorsSayWhenTheNetworkIsGoneBeforeTheFetch() {
        ActivityController<SponsorsActivity> screen = Robolectric.buildActivity(SponsorsActivity.class,
                next(Screen.home("Sponsors"))).create();
        offline();
        Screen.until(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, screen.get().<GridView>findViewById(R.id.gridview).getCount());
    }

    @Test
    public void notificationsOfflineShowTheEmptyStateWhoseLinkCloses() {
        Intent next = next(Screen.home("Notifications"));
        offline();
        NotificationList screen = Robolectric.buildActivity(NotificationList.class, next).setup().get();
        View empty = screen.findViewById(R.id.rlListViewNotifcation);
        // Offline, the empty state is visible, and its back link closes the screen.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No New Notifications !!", text(empty, R.id.tvNoNotificationTitle));
        empty.findViewById(R.id.tvNoNotificationBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
