/*
 * Shows an array of strings as a single-choice list in which at most one row is highlighted. The
 * caller picks the row through setSelectedIndex, which stores the index and redraws the list.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirenia.kgl_2020.R;

public class SelectableListAdapter extends BaseAdapter {

	private Context context;

	private String[] labels;
	/**
	 * The value -1 means no row is selected, because no position can match it.
	 */
	int selectedIndex = -1;

	public SelectableListAdapter(Context c, String[] labels) {

		context = c;
		this.labels = labels;
	}

	@Override
	public int getCount() {

		return labels.length;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	public void setSelectedIndex(int pos) {
		selectedIndex = pos;
		// notifyDataSetChanged makes the list rebind its visible rows, so the old highlight is
		// cleared and the new one drawn.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.selectable_list_item,
						null);
			}

			TextView listItem = (TextView) convertView
					.findViewById(R.id.list_item);
			listItem.setText(labels[position]);

			// Highlight the selected row
			if (position == selectedIndex) {
				listItem.setBackgroundResource(R.drawable.layout_blue_bg);
				listItem.setTextColor(Color.WHITE);

			} else {
				// Both branches set the background and the text colour, so a recycled highlighted
				// row is reset when it is reused for an unselected position.
				listItem.setBackgroundResource(R.drawable.layout_gray_bg);
				listItem.setTextColor(context.getResources().getColor(
						R.color.gray_light));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

}
