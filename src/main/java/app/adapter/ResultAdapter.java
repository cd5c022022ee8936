/*
 * Fills a ListView with MatchResultItem rows using the shared schedule row layout, reusing
 * recycled views. A tap copies the fields of the row's item into intent extras and opens
 * ResultDetailsFromSchedule. The show_participants_name extra comes from showParticipantsName, a
 * package-private hook that ScheduleAdapter overrides, so both lists share this getView.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.activity.ResultDetailsFromSchedule;

import java.util.ArrayList;

import app.model.MatchResultItem;

/**
 * One row per match: date, both teams with their images, and the result line. A tap opens the
 * match in ResultDetailsFromSchedule.
 */
public class ResultAdapter extends BaseAdapter {
    Context context;
    /**
     * Typed list; ScheduleAdapter passes a new list holding its ScheduleItem elements, so elements
     * may be of that subtype.
     */
    ArrayList<MatchResultItem> items;

    public ResultAdapter(Context context, ArrayList<MatchResultItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MatchResultItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Results list the players of every game; ScheduleAdapter passes the row's own flag.
     */
    String showParticipantsName(MatchResultItem item) {
        // The same value for every row here; the subclass returns a value for each item.
        return "Yes";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is named for schedules but serves result rows too; a recycled row is
            // fully refilled below.
            convertView = LayoutInflater.from(context).inflate(R.layout.scheduleadapter_row, parent, false);
        }
        final MatchResultItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.match_date)).setText(item.getDate() + "  " + item.getTime() + "  " + item.getGroup());
        ((TextView) convertView.findViewById(R.id.team1_name)).setText(item.getTeam1());
        ((TextView) convertView.findViewById(R.id.team2_name)).setText(item.getTeam2());
        ((TextView) convertView.findViewById(R.id.match_result)).setText(item.getResult());
        ((TextView) convertView.findViewById(R.id.match_status)).setText(item.getText1());
        Glide.with(context).load(item.getTeam1ImageUrl()).placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo).into((ImageView) convertView.findViewById(R.id.team1_img));
        Glide.with(context).load(item.getTeam2ImageUrl()).placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo).into((ImageView) convertView.findViewById(R.id.team2_img));
        // A new listener is set on every call, so a recycled row opens the item now at its
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ResultDetailsFromSchedule.class);
                // Each field goes in as an extra under a fixed key. The image URLs use
                // team1_image_url and team2_image_url, not the team1_image and team2_image keys
                // that ScorePagerAdapter uses.
                i.putExtra("show_participants_name", showParticipantsName(item));
                i.putExtra("image", item.getImageName());
                i.putExtra("time", item.getTime());
                i.putExtra("date", item.getDate());
                i.putExtra("result", item.getResult());
                i.putExtra("team1", item.getTeam1());
                i.putExtra("team2", item.getTeam2());
                i.putExtra("text1", item.getText1());
                i.putExtra("text2", item.getText2());
                i.putExtra("winner_name", item.getWinnerName());
                i.putExtra("ID", item.getId());
                i.putExtra("group", item.getGroup());
                i.putExtra("result_data", item.getResultData());
                i.putExtra("team1_image_url", item.getTeam1ImageUrl());
                i.putExtra("team2_image_url", item.getTeam2ImageUrl());
                context.startActivity(i);
            }
        });
        return convertView;
    }
}
