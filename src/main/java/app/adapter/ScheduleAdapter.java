package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.ResultItem2;
import app.model.ScheduleItem;

/**
 * Schedule rows look and open like result rows; groups expand as the row's show_participants_name
 * says.
 */
public class ScheduleAdapter extends ResultAdapter {

    public ScheduleAdapter(Context context, ArrayList<ScheduleItem> items) {
        super(context, new ArrayList<ResultItem2>(items));
    }

    @Override
    String showParticipantsName(ResultItem2 item) {
        return ((ScheduleItem) item).getShowParticipantsName();
    }
}
