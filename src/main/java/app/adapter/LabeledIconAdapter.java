/*
 * Renders MenuItem entries as rows holding a name and an icon, reusing a recycled row view when
 * one is offered. getItem and getItemId return placeholders, so selection handlers must read the
 * list directly by position.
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

public class LabeledIconAdapter extends BaseAdapter {

	private Context context;
	ArrayList items = new ArrayList();

	public LabeledIconAdapter(Context c, ArrayList items) {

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
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.labeled_icon_list_item,
						null);
			}

		
			
			TextView title = (TextView) convertView
					.findViewById(R.id.title);
			// The label here shows the item's name rather than its title.
			title.setText(((MenuItem) items.get(position)).getName());
			
			ImageView icon = (ImageView) convertView
					.findViewById(R.id.icon_img);
			
			icon.setImageResource(((MenuItem) items.get(position)).getIcon());

		} catch (Exception e) {
			// Any failure, such as a non-MenuItem element, is logged, and the row is returned as
			// far as it was filled.
			e.printStackTrace();
		}
		return convertView;

	}

}
