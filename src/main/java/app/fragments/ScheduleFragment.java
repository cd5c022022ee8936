/*
 * Lists schedule entries from a JSON array in a ListView and falls back to an empty-state message.
 * newInstance records the array in a static history and stores its JSON text in the arguments.
 * onCreateView parses that text into ScheduleItem objects of twenty string fields each, then sets
 * a ScheduleAdapter. Whether parsing succeeds or throws, the finally block checks the collected
 * items and, if there are none, reveals the not_ordered view, whose button closes the hosting
 * activity.
 */
package app.fragments;

import app.adapter.ScheduleAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prirenia.kgl_2020.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.ScheduleItem;

public class ScheduleFragment extends Fragment {
    /**
     * Shared by every instance; each newInstance call appends its array and nothing here removes
     * entries.
     */
    static ArrayList resultHistory;

    static {
        resultHistory = new ArrayList();
    }

    /**
     * Created once per fragment and reused, so onCreateView clears it before refilling it each
     * time the view is recreated.
     */
    private ArrayList<ScheduleItem> results;

    public ScheduleFragment() {
        this.results = new ArrayList();
    }

    public static ScheduleFragment newInstance(final String message, final JSONArray result) {
        ScheduleFragment.resultHistory.add(result);
        final ScheduleFragment f = new ScheduleFragment();
        final Bundle bundle = new Bundle(1);
        bundle.putString("EXTRA_MESSAGE", message);
        bundle.putString("RESULT", result.toString());
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.results_layout, container, false);
        try {
            // A missing RESULT gives "", and new JSONArray("") throws, so control reaches the
            // catch with no items and the empty state is shown. A missing arguments bundle also
            // throws inside this try, with the same outcome.
            final String message = this.getArguments().getString("RESULT", "");
            this.results.clear();
            // This local ListView shadows the field of the same name; this.results still refers to
            // the item list.
            final ListView results = (ListView) rootView.findViewById(R.id.ListView01);
            final JSONArray resultArray = new JSONArray(message);
            for (int i = 0; i < resultArray.length(); ++i) {
                final JSONObject obj = resultArray.getJSONObject(i);
                final String id = obj.optString("id");
                final String teams = obj.optString("teams");
                final String date = obj.optString("date");
                final String time = obj.optString("time");
                final String score_board = obj.optString("score_board");
                final String winner_name = obj.optString("winner_name");
                final String result = obj.optString("results");
                final String image_name = obj.optString("image_name");
                final String team1 = obj.optString("team1");
                final String team2 = obj.optString("team2");
                final String team1_id = obj.optString("team1_id");
                final String team2_id = obj.optString("team2_id");
                final String text1 = obj.optString("text1");
                final String team1_image_url = obj.optString("team1_image_url");
                final String team2_image_url = obj.optString("team2_image_url");
                final String group = obj.optString("group");
                final String text2 = obj.optString("text2");
                final String button_status = obj.optString("button_status");
                final String show_participants_name = obj.optString("show_participants_name");
                // The result_data object is kept as its JSON text; a row without one keeps "".
                final String result_data = obj.optString("result_data");
                // The arguments are passed in a different order from the reads above (text1,
                // text2, group, button_status, result_data, then the ids, image URLs and
                // show_participants_name), so any change must follow the ScheduleItem
                // constructor's order.
                final ScheduleItem resultItem = new ScheduleItem(id, teams, date, time, score_board, winner_name, result, image_name, team1, team2, text1, text2, group, button_status, result_data, team1_id, team2_id, team1_image_url, team2_image_url, show_participants_name);
                this.results.add(resultItem);
            }
            // The adapter is only attached after every row has parsed.
            results.setAdapter(new ScheduleAdapter(this.getActivity(), this.results));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Show the empty-state view when nothing could be listed
            if (this.results.size() == 0) {
                // The same view is used whether the array was empty, absent or unparsable.
                rootView.findViewById(R.id.not_ordered).setVisibility(View.VISIBLE);
                ((ImageView) rootView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.schedule_one);
                ((TextView) rootView.findViewById(R.id.tv_title)).setText("Schedule to be updated !!");
                ((TextView) rootView.findViewById(R.id.tv_text)).setText("Lookout for this space for upcoming matches");
                ((TextView) rootView.findViewById(R.id.tv_browse)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // finish closes the whole hosting activity, not just this fragment.
                        ScheduleFragment.this.getActivity().finish();
                    }
                });
            }
        }
        return rootView;
    }
}
