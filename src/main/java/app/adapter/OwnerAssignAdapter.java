/*
 * Binds owner entries, held as MenuItem objects, to admin rows and turns a tap on a row's assign
 * label into an admin assignment for that owner's id. The assignment runs only when a network is
 * available. The hosting activity must be a NewOwnerActivity, since the click handler casts to it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.activity.NewOwnerActivity;

import java.util.ArrayList;

import app.common.AppUtils;
import app.common.MenuItem;

/**
 * Lists owners with their mobile number and admin state. Tapping the assign label calls back into
 * NewOwnerActivity.
 */
public class OwnerAssignAdapter extends BaseAdapter {

	private Activity activity;
	ArrayList items = new ArrayList();

	public OwnerAssignAdapter(Activity c, ArrayList items) {

		activity = c;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.admin_list_item, null);
			}

			TextView name = (TextView) convertView.findViewById(R.id.admin_name);
			name.setText(((MenuItem) items.get(position)).getName());
			
			TextView mobile = (TextView)convertView.findViewById(R.id.unit);
			// The view with id unit holds the owner's display mobile number.
			mobile.setText(((MenuItem) items.get(position)).getDisplayMobile());
			
			final TextView assign = (TextView) convertView
					.findViewById(R.id.admin_assign);
			
			// "Y" marks an owner that is already assigned as admin
			if(((MenuItem) items.get(position)).getAssigned().equalsIgnoreCase("Y")) {
				// Both label text and colour are set on every bind, so a recycled row never keeps
				// the state of the owner it showed before.
				assign.setText("Assigned");
				assign.setTextColor(activity.getResources().getColor(R.color.green));
			}
			else {
				assign.setText("Assign");
				assign.setTextColor(activity.getResources().getColor(R.color.owner_add_color));
			}
			
			// A new listener replaces the old one on each bind and captures this call's position,
			// so a tap acts on the owner now shown, read again from items at click time.
			assign.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no network, nothing is sent and a short toast shows the no-internet
					// message instead.
					if(AppUtils.isNetworkAvailable(activity)) {
						((NewOwnerActivity)activity).assignAsAdmin(((MenuItem) items.get(position)).getId());
					}
					else
						Toast.makeText(activity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
				}
			});
			

		} catch (Exception e) {
			// Any failure while binding, such as a null assigned flag, is only logged, and the
			// view is returned as is.
			e.printStackTrace();
		}
		return convertView;

	}

}
