/*
 * Feeds a ListView with NotificationItem rows. getView reuses a recycled row view when the list
 * offers one, and fills its title, message, time and image from the item at that position.
 */
package adapter;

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

import model.NotificationItem;

/**
 * One row per notification: image, title, message and when it was sent.
 */
public class NotificationAdapter extends BaseAdapter {
    Context context;
    /**
     * Raw list; getView casts each element to NotificationItem.
     */
    ArrayList notifications;

    public NotificationAdapter(Context context, ArrayList notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; a reused row has every field
        // overwritten below, so none of the previous item's text remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notificationadapter_row, parent, false);
        }
        NotificationItem item = (NotificationItem) notifications.get(position);
        ((TextView) convertView.findViewById(R.id.notification_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.notification_message)).setText(item.getMessage());
        ((TextView) convertView.findViewById(R.id.notification_time)).setText(item.getDateTimeText());
        // Glide shows the empty photo while the image loads and the same drawable when loading
        // fails.
        Glide.with(context).load(item.getImage()).placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo).into((ImageView) convertView.findViewById(R.id.notification_image));
        return convertView;
    }
}
