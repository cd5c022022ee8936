/*
 * Shows a standings table from a JSON array, with a banner image that can open a web page.
 * newInstance records the array in static fields and puts its JSON text, an image URL and a web
 * link into the arguments. onCreateView loads the image with Glide and wires a tap on it to
 * WebViewActivity through shared AppUtils fields. It then parses each row into a DetailItem, saves
 * it through DatabaseHelper and adds it to the list shown by TypefaceListAdapter, with a footer
 * appended.
 */
package app.fragments;

import app.adapter.TypefaceListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.activity.WebViewActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.AppUtils;
import app.model.DetailItem;
import helper.DatabaseHelper;

public class StandingsFragment extends Fragment {
    /**
     * Holds the array from the latest newInstance call, shared across instances.
     */
    static JSONArray lastResult;
    /**
     * One entry is appended per newInstance call; this class never removes any.
     */
    static ArrayList resultHistory;

    static {
        resultHistory = new ArrayList();
    }

    /**
     * A new helper is created on each onCreateView, and every parsed row is written through it.
     */
    DatabaseHelper localStore;
    ArrayList<DetailItem> standings;

    public StandingsFragment() {
        this.standings = new ArrayList();
    }

    public static final StandingsFragment newInstance(
            final String message,
            final JSONArray result,
            final String imageLink,
            final String webLink) {
        StandingsFragment.lastResult = result;
        StandingsFragment.resultHistory.add(result);
        final StandingsFragment f = new StandingsFragment();
        final Bundle bundle = new Bundle(1);
        bundle.putString("EXTRA_MESSAGE", message);
        bundle.putString("RESULT", result.toString());
        bundle.putString("IMAGE", imageLink);
        bundle.putString("WEBLINK", webLink);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.standings_layout, container, false);
        this.localStore = new DatabaseHelper(this.getActivity());
        // Not final because the loop below reuses it to hold each row's group; the JSON text has
        // already been consumed by new JSONArray before the first overwrite.
        String message = this.getArguments().getString("RESULT", "");
        final String imageLink = this.getArguments().getString("IMAGE", "");
        final String webLink = this.getArguments().getString("WEBLINK", "");
        this.standings.clear();
        final ListView standingList = (ListView) rootView.findViewById(R.id.ListView01);
        final ImageView image = (ImageView) rootView.findViewById(R.id.image);
        // With DiskCacheStrategy.NONE, Glide keeps no disk copy of this image, so only its memory
        // cache can spare a network fetch.
        Glide.with(this.getActivity()).load(imageLink).diskCacheStrategy(DiskCacheStrategy.NONE).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // matches("") is true only for the empty string, so with an empty WEBLINK a
                    // tap does nothing.
                    if (!webLink.matches("")) {
                        if (AppUtils.isNetworkAvailable(StandingsFragment.this.getActivity())) {
                            // WebViewActivity reads its URL and title from these static fields, so
                            // both must be set before the activity starts.
                            AppUtils.webPageUrl = webLink;
                            AppUtils.webPageTitle = "Leader Board";
                            final Intent webViewActivity = new Intent(StandingsFragment.this.getActivity(), WebViewActivity.class);
                            StandingsFragment.this.getActivity().startActivity(webViewActivity);
                        } else {
                            // Without a network connection, the page is not opened and only a
                            // short toast is shown.
                            Toast.makeText(StandingsFragment.this.getActivity(), AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
        });
        try {
            final JSONArray resultArray = new JSONArray(message);
            for (int i = 0; i < resultArray.length(); ++i) {
                final JSONObject obj = resultArray.getJSONObject(i);
                final String points = obj.optString("points");
                final String teams = obj.optString("team");
                String wins = obj.optString("won");
                String loss = obj.optString("lost");
                String noresult = obj.optString("noresult");
                final String played = obj.optString("played");
                String net_difference = obj.optString("net_difference");

                // From here on, message holds this row's group, and that value is passed to
                // DetailItem.
                message = obj.optString("group");
                final String teamImageLink = obj.optString("team_image");
                // Missing numeric values are shown as "0"
                String points2 = points;
                if (points.isEmpty()) {
                    points2 = "0";
                }
                String played2 = played;
                if (played.isEmpty()) {
                    played2 = "0";
                }
                String wins2 = wins;
                if (wins.isEmpty()) {
                    wins2 = "0";
                }
                String loss2 = loss;
                if (loss.isEmpty()) {
                    loss2 = "0";
                }
                String noresult2 = noresult;
                if (noresult.isEmpty()) {
                    noresult2 = "0";
                }
                String net_difference2 = net_difference;
                if (net_difference.isEmpty()) {
                    net_difference2 = "0";
                }
                // For example, the row {"team":"X","won":"3"} gives points "0", played "0", wins
                // "3", loss "0", noresult "0" and net difference "0".
                final DetailItem resultItem = new DetailItem(points2, teams, played2, wins2, loss2, noresult2, net_difference2, message, teamImageLink);
                // Each row is stored before it is listed, and this repeats every time the view is
                // created.
                this.localStore.addStanding(resultItem);
                this.standings.add(resultItem);
            }
            standingList.setAdapter(new TypefaceListAdapter(this.getActivity(), this.standings));
            // The footer is inflated without a parent and appears after the last standing row; it
            // is skipped if parsing threw.
            standingList.addFooterView(inflater.inflate(R.layout.custom_footer, null));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }
}
