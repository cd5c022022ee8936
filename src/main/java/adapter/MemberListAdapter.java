/*
 * Shows team members in a RecyclerView and keeps a list of the mobile numbers whose rows are
 * checked. The constructor seeds that list from AppPreferences. Each bind sets a row's check box
 * from the list, and each toggle updates the list and writes all of it back through
 * savePhoneNumbers, so marks last across screens and reopenings. Rows are recycled, so a row's
 * check state always comes from the list and never from the view.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirenia.kgl_2020.R;

import java.util.ArrayList;
import java.util.Set;

import app.common.AppPreferences;
import model.MemberData;

/**
 * One row per team member. Its check box marks the member's number for the "send SMS" link: the
 * marked numbers are stored with savePhoneNumbers, which the link reads back with getPhoneNumbers.
 */
public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.Holder> {
    Context context;
    /**
     * Raw list of MemberData; onBindViewHolder casts each element, so an element of any other type
     * fails when its row is bound.
     */
    ArrayList members;
    /**
     * Mobile numbers now marked; the check boxes read it and their listeners change it. Two
     * members with the same number share one mark.
     */
    ArrayList checkedNumbers = new ArrayList();

    public MemberListAdapter(Context context, ArrayList members) {
        this.context = context;
        this.members = members;
        // Loading the saved numbers here makes rows that were checked in an earlier session show
        // as checked again.
        Set stored = new AppPreferences(context).getPhoneNumbers();
        if (stored != null) {
            checkedNumbers.addAll(stored);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        CheckBox check;
        ImageView image;
        TextView name, team, played, rank;

        Holder(View view) {
            super(view);
            check = (CheckBox) view.findViewById(R.id.member_check);
            image = (ImageView) view.findViewById(R.id.member_image);
            name = (TextView) view.findViewById(R.id.member_name);
            team = (TextView) view.findViewById(R.id.member_role);
            played = (TextView) view.findViewById(R.id.member_bottom_text);
            rank = (TextView) view.findViewById(R.id.member_rank);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.memberlistadapter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MemberData member = (MemberData) members.get(position);
        holder.name.setText(member.getMemberName());
        holder.team.setText(member.getTeamName() + "  Handicap: " + member.getHandicap());
        holder.played.setText(member.getTotalPlayedText() + " " + member.getTotalPlayed());
        holder.rank.setText(member.getMemberRank());
        try {
            // Any exception from parsing, including one from a missing or malformed code, falls
            // back to black text.
            holder.rank.setTextColor(Color.parseColor(member.getColourCode()));
        } catch (Exception e) {
            holder.rank.setTextColor(Color.BLACK);
        }
        Glide.with(context).load(member.getImageLink()).placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo).into(holder.image);
        // The holder may have been showing another member. Clearing its old listener first stops
        // setChecked below from firing it and marking or unmarking that other member's number.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(checkedNumbers.contains(member.getMobileNo()));
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Removing before adding keeps at most one copy of each number: checking twice
                // still leaves one entry, and unchecking takes it out.
                checkedNumbers.remove(member.getMobileNo());
                if (isChecked) {
                    checkedNumbers.add(member.getMobileNo());
                }
                // A fresh AppPreferences starts with no numbers, so the stored set becomes
                // exactly the marked ones.
                new AppPreferences(context).savePhoneNumbers(checkedNumbers);
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}
