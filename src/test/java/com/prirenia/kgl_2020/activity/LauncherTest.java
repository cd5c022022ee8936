package com.prirenia.kgl_2020.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.prirenia.kgl_2020.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsItsMenuAndOpensSponsors() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView menu = home.findViewById(R.id.gridview_for_menu);
        assertEquals(8, menu.getAdapter().getCount());
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView name = menu.getChildAt(i).findViewById(R.id.list_item_content);
            if (name.getText().toString().equals("Sponsors")) {
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SponsorsActivity.class.getName(), next.getComponent().getClassName());
    }
}
