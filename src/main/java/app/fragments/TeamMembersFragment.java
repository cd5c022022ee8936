/*
 * Shows team members from a JSON array in a three-column RecyclerView grid. newInstance records
 * the array in static fields and stores its JSON text in the arguments. onCreateView first
 * attaches an adapter over the still-empty member list. It then fills MemberItem objects through
 * their setters from each JSON object and attaches a fresh MemberAdapter over the filled list.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.kgl_2020.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.MemberAdapter;
import app.model.MemberItem;
import helper.DatabaseHelper;

public class TeamMembersFragment extends Fragment {
    /**
     * Holds the array from the latest newInstance call, shared across instances.
     */
    static JSONArray lastResult;
    /**
     * Gains one entry per newInstance call; nothing in this class removes entries.
     */
    static ArrayList resultHistory;

    static {
        resultHistory = new ArrayList();
    }

    DatabaseHelper localStore;
    ArrayList<MemberItem> members;
    RecyclerView recyclerView;

    public TeamMembersFragment() {
        this.members = new ArrayList();
    }

    public static final TeamMembersFragment newInstance(
            final String message, final JSONArray result) {
        TeamMembersFragment.lastResult = result;
        TeamMembersFragment.resultHistory.add(result);
        final TeamMembersFragment f = new TeamMembersFragment();
        final Bundle bundle = new Bundle(1);
        bundle.putString("EXTRA_MESSAGE", message);
        bundle.putString("RESULT", result.toString());
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.member_grid, container, false);
        this.localStore = new DatabaseHelper(this.getActivity());
        final String message = this.getArguments().getString("RESULT");
        // The list outlives the view, so it is cleared to avoid duplicate members when the view is
        // recreated.
        this.members.clear();
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.gridItem);
        // Attaching an adapter before parsing means the grid has one, showing nothing, even if
        // parsing fails at once.
        final MemberAdapter adapter = new MemberAdapter(this.getActivity(), this.members);
        // The second argument sets three columns per row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 3));
        this.recyclerView.setAdapter(adapter);
        try {
            final JSONArray resultArray = new JSONArray(message);
            for (int i = 0; i < resultArray.length(); ++i) {
                final JSONObject obj = resultArray.getJSONObject(i);
                final String id = obj.optString("id");
                // The JSON "name" value is what setName receives below.
                final String teams = obj.optString("name");
                final String phone = obj.optString("phone");
                final String email = obj.optString("email");
                final String role = obj.optString("role");
                final String team_image = obj.optString("image");
                final String bottom_text = obj.optString("bottom_text");
                final MemberItem resultItem = new MemberItem();
                resultItem.setId(id);
                resultItem.setName(teams);
                resultItem.setPhone(phone);
                resultItem.setEmail(email);
                resultItem.setRole(role);
                resultItem.setImage(team_image);
                resultItem.setBottomText(bottom_text);
                this.members.add(resultItem);
            }
            // A new adapter over the filled list replaces the first one, so the grid shows the
            // parsed members without a change notification.
            this.recyclerView.setAdapter(new MemberAdapter(this.getActivity(), this.members));
        } catch (Exception ex) {
            // On failure, the adapter attached earlier stays in place, showing no members.
            ex.printStackTrace();
        }
        return rootView;
    }
}
