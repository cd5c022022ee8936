/*
 * Packs one hole's score data into fragment arguments, formatting the header lines in advance and
 * grouping each player's four values into a string array, then builds the page from those
 * arguments when its view is created. withScoreData must run before the fragment is shown, because
 * onCreateView reads every value back from the arguments and showPlayer indexes each array by
 * position.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prirenia.kgl_2020.R;

/**
 * The score-card page of one hole: par, stroke index and pace of play, then each team with its
 * hole status and both players' net score, points and stroke-hole mark, then the game's result.
 */
public class ScoreCardRow extends Fragment {

    /**
     * Keeps what the page shows in its arguments and returns this page. Player ids, team ids and
     * the game and match ids are not shown.
     */
    public ScoreCardRow withScoreData(String myTeamName, String opponentTeamName,
            String away1Id, String away1Name, String away1Points,
            String away2Id, String away2Name, String away2Points,
            String home1Id, String home1Name, String home1Points,
            String home2Id, String home2Name, String home2Points,
            int hole, String myTeamStatus, String opponentTeamStatus,
            String opponentTeamId, String myTeamId, String gameId, String matchId,
            String resultText, String paceOfPlay, String par, String stroke,
            String away1Net, String away2Net, String home1Net, String home2Net,
            String away1StrokeHole, String away2StrokeHole, String home1StrokeHole, String home2StrokeHole) {
        final Bundle bundle = new Bundle();
        // Texts are formatted here so the view only copies them; hole 5 with par 4 and stroke 11
        // gives Hole 5 and Par 4   Stroke 11.
        bundle.putString("HOLE", "Hole " + hole);
        bundle.putString("PAR", "Par " + par + "   Stroke " + stroke);
        bundle.putString("PACE", paceOfPlay);
        // Each team line joins the name and its status with three spaces.
        bundle.putString("TEAM1", myTeamName + "   " + myTeamStatus);
        bundle.putString("TEAM2", opponentTeamName + "   " + opponentTeamStatus);
        bundle.putString("RESULT", resultText);
        // The slot order of each array is what showPlayer reads by index, so reordering it here
        // without changing showPlayer swaps the columns on screen.
        bundle.putStringArray("away1", new String[]{away1Name, away1Net, away1Points, away1StrokeHole});
        bundle.putStringArray("away2", new String[]{away2Name, away2Net, away2Points, away2StrokeHole});
        bundle.putStringArray("home1", new String[]{home1Name, home1Net, home1Points, home1StrokeHole});
        bundle.putStringArray("home2", new String[]{home2Name, home2Net, home2Points, home2StrokeHole});
        this.setArguments(bundle);
        // Returns this so the call can be chained on a new instance.
        return this;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.score_card_row, container, false);
        final Bundle args = this.getArguments();
        ((TextView) rootView.findViewById(R.id.card_hole)).setText(args.getString("HOLE"));
        ((TextView) rootView.findViewById(R.id.card_par_stroke)).setText(args.getString("PAR"));
        ((TextView) rootView.findViewById(R.id.card_pace)).setText(args.getString("PACE"));
        ((TextView) rootView.findViewById(R.id.card_team1)).setText(args.getString("TEAM1"));
        ((TextView) rootView.findViewById(R.id.card_team2)).setText(args.getString("TEAM2"));
        ((TextView) rootView.findViewById(R.id.card_result)).setText(args.getString("RESULT"));
        // The header row reuses the player row layout and showPlayer, filled with column titles
        // instead of values.
        showPlayer(rootView.findViewById(R.id.card_header), new String[]{"Player", "Net", "Points", "Stroke"});
        // Away players come first, then home players, each into its own included row that carries
        // the four player ids.
        showPlayer(rootView.findViewById(R.id.away1), args.getStringArray("away1"));
        showPlayer(rootView.findViewById(R.id.away2), args.getStringArray("away2"));
        showPlayer(rootView.findViewById(R.id.home1), args.getStringArray("home1"));
        showPlayer(rootView.findViewById(R.id.home2), args.getStringArray("home2"));
        return rootView;
    }

    /** values: name, net score, points, stroke-hole mark. */
    private static void showPlayer(final View row, final String[] values) {
        ((TextView) row.findViewById(R.id.player_name)).setText(values[0]);
        ((TextView) row.findViewById(R.id.player_net)).setText(values[1]);
        ((TextView) row.findViewById(R.id.player_points)).setText(values[2]);
        ((TextView) row.findViewById(R.id.player_stroke)).setText(values[3]);
    }
}
