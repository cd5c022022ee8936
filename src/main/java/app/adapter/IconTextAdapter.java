/*
 * Fills list rows from MenuItem objects, showing each item's icon, title and name in a row view
 * that is reused when one is offered. getItem and getItemId carry no data, so click handlers must
 * index the list themselves.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenia.kgl_2020.R;

import java.util.ArrayList;

import app.common.MenuItem;

public class IconTextAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items = new ArrayList();
	int selected = -1;

	public IconTextAdapter(Context c, ArrayList items) {

		context = c;

		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			// A row is inflated only when no recycled view is given; a recycled row keeps its
			// views and has only its contents overwritten below.
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.icon_text_list_item,
						null);
			}

			ImageView icon = (ImageView) convertView
					.findViewById(R.id.list_item_icon);
			// Each element is cast to MenuItem; any other type throws ClassCastException, which is
			// caught below and leaves the row partly filled.
			icon.setImageResource(((MenuItem) items.get(position)).getIcon());

			TextView title = (TextView) convertView
					.findViewById(R.id.list_item_title);
			title.setText(((MenuItem) items.get(position)).getTitle());

			TextView content = (TextView) convertView
					.findViewById(R.id.list_item_content);
			content.setText(((MenuItem) items.get(position)).getName());

		} catch (Exception e) {
			// Failures are only logged; the view is returned as far as it was filled.
			e.printStackTrace();
		}
		return convertView;

	}

}
