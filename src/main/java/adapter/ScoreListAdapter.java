/*
 * Backs an ExpandableListView: group titles come from a list, and each title maps in a HashMap to
 * the list of its children. getChildView gets a child's packed text through rowData, which
 * subclasses override to read other item types, then fills both team halves of the row from it.
 * The history link hands its URL to WebViewActivity through the static AppUtils.webPageUrl and
 * webPageTitle fields, which are set before startActivity.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.common.AppUtils;
import model.ScoreEntry;

/**
 * One group per game title; its child row shows both teams (image, name, players with rank,
 * score) from the 15 ';'-separated fields the caller packs, and a link to the game's history page.
 */
public class ScoreListAdapter extends BaseExpandableListAdapter {
    Context context;
    Activity activity;
    ArrayList groupTitles;
    /**
     * Keyed by the title objects in groupTitles; each value is an ArrayList of that group's
     * children.
     */
    HashMap children;

    public ScoreListAdapter(Context context, Activity activity, ArrayList groupTitles, HashMap children) {
        this.context = context;
        this.activity = activity;
        this.groupTitles = groupTitles;
        this.children = children;
    }

    /** The packed 15-field text of a child. */
    protected String rowData(Object child) {
        // Overridable hook; this default expects ScoreEntry children.
        return ((ScoreEntry) child).getData();
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no entry in the map counts as an empty group instead of failing.
        ArrayList list = (ArrayList) children.get(groupTitles.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((ArrayList) children.get(groupTitles.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scorelistadapter_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.group_title)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The row view is reused when offered. The packed text is split with limit -1 so trailing
        // empty fields still count, then padded or cut to exactly 15 slots: a text with three
        // fields leaves slots 3 to 14 null, and fields past the fifteenth are dropped.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scorelistadapter_row, parent, false);
        }
        // t1p1, t1p2, t2p1, t2p2, score1, score2, team1, team2, four ranks, history link, two images
        final String[] f = Arrays.copyOf(rowData(getChild(groupPosition, childPosition)).split(";", -1), 15);
        ((TextView) convertView.findViewById(R.id.team1_players)).setText(player(f[0], f[8]) + "\n" + player(f[1], f[9]));
        ((TextView) convertView.findViewById(R.id.team2_players)).setText(player(f[2], f[10]) + "\n" + player(f[3], f[11]));
        ((TextView) convertView.findViewById(R.id.team1_score)).setText(f[4]);
        ((TextView) convertView.findViewById(R.id.team2_score)).setText(f[5]);
        ((TextView) convertView.findViewById(R.id.team1_name)).setText(f[6]);
        ((TextView) convertView.findViewById(R.id.team2_name)).setText(f[7]);
        Glide.with(context).load(f[13]).placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo).into((ImageView) convertView.findViewById(R.id.team1_img));
        Glide.with(context).load(f[14]).placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo).into((ImageView) convertView.findViewById(R.id.team2_img));
        TextView history = (TextView) convertView.findViewById(R.id.history_link);
        // The link is hidden when its slot is null after padding or blank, so a short packed text
        // shows no history link.
        history.setVisibility(f[12] == null || f[12].trim().isEmpty() ? View.GONE : View.VISIBLE);
        // f is final, so the listener reads this row's link; every bind of a recycled view
        // replaces the listener.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL and title go through static AppUtils fields, not intent extras, and are
                // set just before the activity starts.
                AppUtils.webPageUrl = f[12];
                AppUtils.webPageTitle = "History";
                activity.startActivity(new Intent(activity, WebViewActivity.class));
            }
        });
        return convertView;
    }

    /** A blank or "0" rank is left out. */
    static String player(String name, String rank) {
        // The rank is trimmed before the tests: player("Ann", " 0 ") gives "Ann", and
        // player("Ann", " 3") gives "Ann (3)".
        if (rank == null || rank.trim().isEmpty() || rank.trim().equals("0")) {
            return name;
        }
        return name + " (" + rank.trim() + ")";
    }
}
