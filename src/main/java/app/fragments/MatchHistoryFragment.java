/*
 * Shows a list of matches, built from a JSON array, in a RecyclerView. newInstance records the
 * array in static fields and puts its JSON text into the fragment's arguments, together with the
 * team name and a position. onCreateView parses that text back and turns each object into a
 * MatchItem, with its date reformatted by formatDate. It then hands the list, the team name and
 * the position to MatchHistoryAdapter. A parse failure is printed and the list gets no adapter,
 * but the inflated view is still returned.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.kgl_2020.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.MatchHistoryAdapter;
import app.model.MatchItem;

public class MatchHistoryFragment extends Fragment {
    /**
     * Holds the array from the most recent newInstance call and is shared by every instance of the
     * class.
     */
    static JSONArray lastResult;
    /**
     * Gains one entry per newInstance call; nothing in this class removes entries, so it grows for
     * the life of the process.
     */
    static ArrayList resultHistory;

    static {
        resultHistory = new ArrayList();
    }

    MatchHistoryAdapter adapter;
    private List matches;

    public static final MatchHistoryFragment newInstance(
            final String teamName, final int position, final JSONArray result) {
        MatchHistoryFragment.lastResult = result;
        MatchHistoryFragment.resultHistory.add(result);
        final MatchHistoryFragment f = new MatchHistoryFragment();
        final Bundle bundle = new Bundle(1);
        bundle.putString("EXTRA_MESSAGE", teamName);
        // The array travels as JSON text so that onCreateView can rebuild it from the arguments;
        // result must be non-null, or toString throws here.
        bundle.putString("RESULT", result.toString());
        bundle.putInt("POSITION", position);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Reformats an ISO-style date for display: "2020-03-05" becomes "05 Mar 2020" under an English
     * default locale, with the month name following the default locale.
     */
    public String formatDate(final String date) {
        String conver_date = date;
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            final Date inp_date = sdf.parse(date);
            final SimpleDateFormat formater = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            conver_date = formater.format(inp_date);
        } catch (Exception ex) {

            ex.printStackTrace();
            // An empty or unparsable input makes parse throw, so the caller gets the input string
            // back unchanged.
            conver_date = date;
        }
        return conver_date;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.match_history_layout, container, false);
        // The arguments must have been set, as newInstance does; without them this call throws
        // outside any try block.
        final String message = this.getArguments().getString("RESULT");
        final String teamname = this.getArguments().getString("EXTRA_MESSAGE");
        // The POSITION value is passed on to the adapter as the game type.
        final int gameType = this.getArguments().getInt("POSITION");
        final RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.listItem);
        this.matches = new ArrayList();
        try {
            final JSONArray resultArray = new JSONArray(message);
            for (int i = 0; i < resultArray.length(); ++i) {
                final JSONObject obj = resultArray.getJSONObject(i);
                // A missing key reads as "", so an incomplete match is still listed.
                final String date = obj.optString("date");
                final String convert_date = this.formatDate(date);
                final String w_type = obj.optString("with");
                final String ao_type = obj.optString("against");
                final String gm_status = obj.optString("gm_status");
                final String game_id = obj.optString("game_id");
                final String match_id = obj.optString("match_id");
                final String team_two = obj.optString("teams");
                // The "teams" value is stored as the item's last field, after the match id.
                final MatchItem item = new MatchItem(convert_date, w_type, ao_type, gm_status, game_id, match_id, team_two);
                this.matches.add(item);
            }
            this.adapter = new MatchHistoryAdapter(this.getActivity(), this.matches, teamname, gameType);
            // The layout manager and the adapter are only set once every row has parsed; a failure
            // partway leaves the RecyclerView empty.
            rv.setLayoutManager(new LinearLayoutManager(this.getActivity()));
            rv.setAdapter(this.adapter);
            rv.setHasFixedSize(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }
}
