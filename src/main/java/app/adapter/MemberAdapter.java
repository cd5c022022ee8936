/*
 * Shows helpdesk people as RecyclerView tiles, with photo and text from MemberItem. Each bind
 * attaches a tap listener that passes the person's phone number to AppUtils.showCallDialog. That
 * listener casts the adapter's context to Activity, so the adapter has to be created with an
 * Activity as its context.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirenia.kgl_2020.R;

import java.util.ArrayList;

import app.common.AppUtils;
import app.model.MemberItem;

/**
 * One tile per helpdesk person: photo, name, role and bottom text. A tap offers to call the
 * person's phone number.
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.Holder> {
    Context context;
    ArrayList<MemberItem> members;

    public MemberAdapter(Context context, ArrayList<MemberItem> members) {
        this.context = context;
        this.members = members;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, role, bottomText;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.member_image);
            name = (TextView) view.findViewById(R.id.member_name);
            role = (TextView) view.findViewById(R.id.member_role);
            bottomText = (TextView) view.findViewById(R.id.member_bottom_text);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.memberadapter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the listener below captures this position's member; rebinding a recycled holder
        // replaces the listener.
        final MemberItem member = members.get(position);
        holder.name.setText(member.getName());
        holder.role.setText(member.getRole());
        holder.bottomText.setText(member.getBottomText());
        // Glide shows the empty photo while the image loads and when loading fails.
        Glide.with(context).load(member.getImage()).placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the captured member at tap time, so it belongs to the
                // person shown on the tile.
                AppUtils.showCallDialog((Activity) context, member.getPhone());
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}
