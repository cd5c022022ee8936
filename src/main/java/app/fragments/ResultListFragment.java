/*
 * Shows a list of match results passed in as JSON. newInstance turns the array into a string in
 * the arguments and also records it in static fields. onCreateView parses that string, builds a
 * MatchResultItem from each object, stores each one through DatabaseHelper.addResult and hands the
 * collected list to a ResultAdapter. When the loop collects nothing, the finally block shows and
 * fills the empty-state panel instead.
 */
package app.fragments;

import app.adapter.ResultAdapter;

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

import app.model.MatchResultItem;
import helper.DatabaseHelper;

/**
 * Lists match results from the JSON array string under "RESULT", with an empty-state panel when no
 * row was collected.
 */
public class ResultListFragment extends Fragment {
    /**
     * Static, so shared by every instance: each newInstance call overwrites lastResult and appends
     * to resultHistory.
     */
    static JSONArray lastResult;
    static ArrayList resultHistory;

    static {
        resultHistory = new ArrayList();
    }

    DatabaseHelper localStore;
    /**
     * Rows built by the latest onCreateView; the finally block checks its size.
     */
    ArrayList<MatchResultItem> results;

    public ResultListFragment() {
        this.results = new ArrayList();
    }

    public static final ResultListFragment newInstance(
            final String message, final JSONArray result) {
        ResultListFragment.lastResult = result;
        ResultListFragment.resultHistory.add(result);
        final ResultListFragment f = new ResultListFragment();
        final Bundle bundle = new Bundle(1);
        bundle.putString("EXTRA_MESSAGE", message);
        // result must be non-null, since toString is called on it. It travels as text in the
        // arguments, which are kept when the fragment is re-created.
        bundle.putString("RESULT", result.toString());
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.results_layout, container, false);
        // A new helper is made each time the view is created, and every row below is written to
        // it, so building the view again calls addResult again for the same rows.
        this.localStore = new DatabaseHelper(this.getActivity());
        // A missing key yields "", which fails to parse, and the finally block then shows the
        // empty-state panel.
        final String message = this.getArguments().getString("RESULT", "");
        final ListView results = (ListView) rootView.findViewById(R.id.ListView01);
        try {
            // The field is cleared inside the try so that the size check in finally sees only this
            // run's rows.
            this.results.clear();
            final JSONArray resultArray = new JSONArray(message);
            // An element that is not an object makes getJSONObject throw, and control jumps to the
            // catch.
            for (int i = 0; i < resultArray.length(); ++i) {
                final JSONObject obj = resultArray.getJSONObject(i);
                // optString returns an empty string for a missing key instead of throwing, so an
                // object with missing keys still makes a row.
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
                final String team1_image_url = obj.optString("team1_image_url");
                final String team2_image_url = obj.optString("team2_image_url");
                final String text1 = obj.optString("text1");
                final String text2 = obj.optString("text2");
                final String group = obj.optString("group");
                final String result_data = obj.optString("result_data");
                // The image URLs are passed last, after result_data, not in the order they are
                // read.
                final MatchResultItem resultItem = new MatchResultItem(id, teams, date, time, score_board, winner_name, result, image_name, team1, team2, text1, text2, group, result_data, team1_image_url, team2_image_url);
                this.results.add(resultItem);
                this.localStore.addResult(resultItem);
            }
            // Reached only when every element parsed. The adapter is given this.results itself, so
            // the list it shows is that field.
            results.setAdapter(new ResultAdapter(this.getActivity(), this.results));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Show the empty-state view when nothing could be listed
            if (this.results.size() == 0) {
                // finally also runs after an exception. A failure on the first row shows this
                // panel. A failure after some rows leaves the panel hidden and the list without an
                // adapter.
                final View emptyView = rootView.findViewById(R.id.not_ordered);
                // The panel is made visible only here; when rows exist it keeps the visibility set
                // in the layout.
                emptyView.setVisibility(View.VISIBLE);
                ((ImageView) emptyView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.results_one);
                ((TextView) emptyView.findViewById(R.id.tv_title)).setText("Results yet to posted !!");
                ((TextView) emptyView.findViewById(R.id.tv_text)).setText("Lookout for this space for result details");
                ((TextView) emptyView.findViewById(R.id.tv_browse)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The button calls finish() on l() rather than changing anything inside
                        // this fragment.
                        ResultListFragment.this.getActivity().finish();
                    }
                });
            }
        }
        return rootView;
    }
}
