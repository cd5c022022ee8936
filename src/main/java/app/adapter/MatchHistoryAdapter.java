/*
 * Binds the MatchItem rows of a player's game history to a RecyclerView and makes each row a link.
 * A tap builds an intent for NewPlayersRoomActivity that carries the page marker "Adapter" and the
 * tapped row's match and game ids, and starts it from the adapter's context.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.activity.NewPlayersRoomActivity;

import java.util.List;

import app.model.MatchItem;

/**
 * One row per game of the player's history. A tap opens that game's score card in the players'
 * room, which takes match_id and game_id from the intent when page is "Adapter".
 */
public class MatchHistoryAdapter extends RecyclerView.Adapter<MatchHistoryAdapter.Holder> {
    Context context;
    /**
     * Raw list; each element is cast to MatchItem when its row is bound.
     */
    List matches;

    public MatchHistoryAdapter(Context context, List matches, String teamname, int gameType) {
        this.context = context;
        this.matches = matches;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView date, teams, players, status;

        Holder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.match_date);
            teams = (TextView) view.findViewById(R.id.match_teams);
            players = (TextView) view.findViewById(R.id.match_players);
            status = (TextView) view.findViewById(R.id.match_status);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, because RecyclerView
        // attaches rows itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.matchhistoryadapter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener captures this row's item. A recycled holder gets a new
        // listener on every bind, so a tap always opens the game the row now shows.
        final MatchItem item = (MatchItem) matches.get(position);
        holder.date.setText(item.getDate());
        holder.teams.setText(item.getTeams());
        // Joins the two player fields into one line, such as "With A against B".
        holder.players.setText("With " + item.getWith() + " against " + item.getAgainst());
        holder.status.setText(item.getGameStatus());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, NewPlayersRoomActivity.class);
                i.putExtra("page", "Adapter");
                i.putExtra("match_id", item.getMatchId());
                i.putExtra("game_id", item.getGameId());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }
}
