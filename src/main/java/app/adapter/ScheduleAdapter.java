/*
 * Reuses ResultAdapter's rows and tap handling for ScheduleItem lists, copied into a new list of
 * the parent type; only the show_participants_name extra differs.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.MatchResultItem;
import app.model.ScheduleItem;

/**
 * Schedule rows look and open like result rows; groups expand as the row's show_participants_name
 * says.
 */
public class ScheduleAdapter extends ResultAdapter {

    public ScheduleAdapter(Context context, ArrayList<ScheduleItem> items) {
        super(context, new ArrayList<MatchResultItem>(items));
    }

    @Override
    String showParticipantsName(MatchResultItem item) {
        // The cast holds because the constructor accepts only ScheduleItem elements.
        return ((ScheduleItem) item).getShowParticipantsName();
    }
}
