/*
 * Lists team handicaps from a JSON array in a ListView. newInstance records the array in static
 * fields and passes its JSON text through the arguments. onCreateView parses each object into a
 * HandicapItem, saves it through DatabaseHelper, and shows the list with HandicapAdapter. A
 * parsing failure is swallowed without any output, leaving the rows read so far unshown because no
 * adapter is set.
 */
package app.fragments;

import app.adapter.HandicapAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prirenia.kgl_2020.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.widget.ListView;

import app.model.HandicapItem;
import helper.DatabaseHelper;

public class TeamHandicapFragment extends Fragment {
    /**
     * Holds the array from the latest newInstance call, shared across instances.
     */
    static JSONArray lastResult;
    /**
     * Appended to on every newInstance call and never cleared here.
     */
    static ArrayList resultHistory;

    static {
        resultHistory = new ArrayList();
    }

    DatabaseHelper localStore;
    ArrayList<HandicapItem> handicaps;

    public TeamHandicapFragment() {
        this.handicaps = new ArrayList();
    }

    public static final TeamHandicapFragment newInstance(
            final String message, final JSONArray result) {
        TeamHandicapFragment.lastResult = result;
        TeamHandicapFragment.resultHistory.add(result);
        final TeamHandicapFragment f = new TeamHandicapFragment();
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
        this.localStore = new DatabaseHelper(this.getActivity());
        final String message = this.getArguments().getString("RESULT");
        // The field persists across view recreation, so it is emptied before being refilled.
        this.handicaps.clear();
        final ListView resultList = (ListView) rootView.findViewById(R.id.ListView01);
        try {
            final JSONArray resultArray = new JSONArray(message);
            for (int i = 0; i < resultArray.length(); ++i) {
                final JSONObject obj = resultArray.getJSONObject(i);
                // jsonObject starts as obj and is read again from the same index; if the second
                // read throws, it keeps obj.
                JSONObject jsonObject = obj;
                try {
                    jsonObject = resultArray.getJSONObject(i);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                // A missing key reads as "", so an incomplete row is still listed.
                final String id = jsonObject.optString("id");
                final String team = jsonObject.optString("team");
                final String handicap = jsonObject.optString("handicap");
                final String the_image_link = jsonObject.optString("the_image_link");
                final String owners = jsonObject.optString("owners");
                final String total_played_by_the_team = jsonObject.optString("total_played_by_the_team");
                final String tpi_link = jsonObject.optString("the_team_popup_image_link");
                // Every item receives the constant "A" in the seventh constructor position, ahead
                // of the popup image link.
                final HandicapItem handicapItems = new HandicapItem(id, team, handicap, the_image_link, owners, total_played_by_the_team, "A", tpi_link);
                this.handicaps.add(handicapItems);
                // Each row is added to the displayed list and then written through the local
                // store.
                this.localStore.addHandicap(handicapItems);
            }
            final HandicapAdapter adapter = new HandicapAdapter(this.getActivity(), this.handicaps);
            resultList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
        return rootView;
    }
}
