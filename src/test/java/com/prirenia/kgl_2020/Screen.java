/*
 * Drives Robolectric UI tests from the test thread. until and settle step the main looper in short
 * slices so that background threads can finish and post their results. home, open and follow start
 * the launcher and the screens it starts, while find, text, tabs and shownPage read the view tree.
 * Every method is static, and the private constructor stops the class from being instantiated.
 * standIn and offline change what requests made after the call see.
 */
package com.prirenia.kgl_2020;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenia.kgl_2020.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs the main looper while background requests to the league server's stand-in finish, and walks the screens. */
public final class Screen {

    private Screen() {
    }

    /** Runs the main looper until the condition holds, or fails after twenty seconds. */
    public static void until(BooleanSupplier condition) {
        // The condition is checked before each 50 ms settle, so a condition that already holds
        // returns at once; after twenty seconds the loop throws.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the screen never reached the expected state");
            settle(50);
        }
    }

    /** Runs the main looper for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // idleFor moves the paused looper's clock 20 ms ahead and runs what falls due, and the
            // real sleep gives background threads time; both are needed because those threads run
            // in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops settling early; until then checks its
                // condition and loops again.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Starts the launcher and taps its menu tile or button showing this text. */
    public static MainActivity home(String entry) {
        // setup runs create, start and resume, so the menu grid exists before it is searched.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) ;   // the notification permission request
        GridView menu = home.findViewById(R.id.gridview_for_menu);
        // Each tile is built fresh from the adapter so its text can be read, and a match clicks
        // the grid at that position. If no tile matches, the text is tapped as a button instead,
        // which throws NullPointerException when no view shows it.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View tile = menu.getAdapter().getView(i, null, menu);
            if (text(tile, R.id.list_item_content).equals(entry)) {
                menu.performItemClick(tile, i, i);
                return home;
            }
        }
        tap(home, entry);
        return home;
    }

    /** The launcher's entry tapped and the screen it starts opened. */
    public static <T extends Activity> T open(String entry, Class<T> type) {
        return follow(home(entry), type);
    }

    /** The latest screen started (null when none), past the launcher's permission requests. */
    public static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
        return next;
    }

    /** Waits for the next screen started, checks it is of this type and opens it as the user would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The one-slot array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = next(from)) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // The screen is built with the captured intent, so its extras reach onCreate.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The first view under root, depth first, that is wanted (null when none). */
    public static View find(View root, Predicate<View> wanted) {
        if (wanted.test(root)) return root;
        // The loop condition also checks for ViewGroup, so a leaf view ends its branch of the
        // search with no children to visit.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    /** The text view under root showing exactly this text (null when none). */
    public static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    public static void tap(Activity screen, String text) {
        find(screen.getWindow().getDecorView(), text).performClick();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The titles of a tab layout's tabs. */
    public static List<String> tabs(Activity screen, int tabLayout) {
        // The layout's first child is taken as the strip of tab views, and each child is cast to
        // TextView, so a tab with any other view type fails the cast.
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.findViewById(tabLayout)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        return titles;
    }

    /** The page a pager shows. */
    public static View shownPage(ViewGroup pager) {
        // Only direct children of the pager count, and the first visible one in child order is
        // returned.
        View page = find(pager, v -> v.getParent() == pager && v.getVisibility() == View.VISIBLE);
        if (page == null) throw new AssertionError("no page shown");
        return page;
    }

    /** The image shows a bitmap fetched from the stand-in, not a placeholder. */
    public static boolean loaded(View image) {
        // getCreatedFromResId is -1 for a drawable that was not made from a resource, which rules
        // out the bundled placeholder images.
        return ((ImageView) image).getDrawable() instanceof BitmapDrawable
                && shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId() == -1;
    }

    /** Sets a data field of the league server's stand-in ("field=F&value=JSON"); without a value it puts the first one back. */
    public static void standIn(String query) throws Exception {
        // Opening and closing the stream sends the request; the response body is never read.
        new URL("http://golf.example/TRGL2024/stand_in_set.php?" + query).openStream().close();
    }

    /** Takes the device's network away. */
    public static void offline() {
        // With no active network info, code that checks connectivity sees the device as offline
        // until this is set again.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }
}
