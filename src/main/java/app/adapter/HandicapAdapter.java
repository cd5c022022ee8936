/*
 * Fills a ListView with HandicapItem rows, reusing recycled row views and loading each team logo
 * with Glide. The list is typed, so getItem returns a HandicapItem with no cast.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirenia.kgl_2020.R;

import java.util.ArrayList;

import app.model.HandicapItem;

/**
 * One row per team: logo, name, owners, matches played and handicap.
 */
public class HandicapAdapter extends BaseAdapter {
    Context context;
    ArrayList<HandicapItem> items;

    public HandicapAdapter(Context context, ArrayList<HandicapItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HandicapItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so a row's id changes when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is refilled in full below, so a slot is inflated only the first time it
        // is used.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.handicapadapter_row, parent, false);
        }
        HandicapItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.team_name)).setText(item.getTeam());
        ((TextView) convertView.findViewById(R.id.team_owners)).setText(item.getOwners());
        ((TextView) convertView.findViewById(R.id.team_played)).setText("Played: " + item.getTotalPlayed());
        ((TextView) convertView.findViewById(R.id.team_handicap)).setText(item.getHandicap());
        // The empty photo is shown while the logo loads and again if loading fails.
        Glide.with(context).load(item.getImageLink()).placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo).into((ImageView) convertView.findViewById(R.id.team_logo));
        return convertView;
    }
}
