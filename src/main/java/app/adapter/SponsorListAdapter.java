/*
 * Lists sponsors with a logo loaded by Glide, a name and a description, and opens a details screen
 * when a row is tapped. On a tap, the sponsor's text fields are written into AppPreferences and
 * its stored image bytes are read through DatabaseHelper and passed as an intent extra. The
 * details screen therefore reads its text from preferences and its image from the intent.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.activity.SponsorDetails;

import java.util.List;

import app.common.AppPreferences;
import app.common.AppUtils;
import helper.DatabaseHelper;
import model.Sponsor;

public class SponsorListAdapter extends BaseAdapter {
	Context context;

	private List<Sponsor> sponsors;
	DatabaseHelper helper;
	AppPreferences preferences;

	public SponsorListAdapter(Context context, List<Sponsor> items) {
		this.context = context;
		this.sponsors = items;
		helper = new DatabaseHelper(context);
		preferences = new AppPreferences(context);
	}

	@Override
	public Sponsor getItem(int position) {
		return sponsors.get(position);
	}

	@Override
	public int getCount() {
		return sponsors.size();
	}

	@Override
	public long getItemId(int id) {
		// The row id is simply the position.
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The row is inflated against the parent without being attached, so it keeps the
				// layout parameters from its XML.
				convertView = inflater.inflate(R.layout.sponsor_list_item, parent,
						false);
			}
			ImageView sponsorImg = (ImageView) convertView
					.findViewById(R.id.sponsor_img);
			
			AppUtils.logEvent("devlog_75 ", ""+ sponsors.get(position).getImage());

			// Disk caching is turned off, so the logo is not stored on disk, and a failed load
			// shows the empty photo drawable.
			Glide.with(context)
					.load(sponsors
							.get(position).getImage())
					.error(R.drawable.empty_photo)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.dontAnimate()
					.into(sponsorImg);

			TextView sponsorName = (TextView) convertView
					.findViewById(R.id.sponsor_name);
			sponsorName.setText(sponsors.get(position).getSponsor());

			TextView sponsorDesc = (TextView) convertView
					.findViewById(R.id.sponsor_desc);

			// The server sends the text "null" for a missing description
			String desc = sponsors.get(position).getDescription();
			// matches("null") requires the whole lowered string to equal "null", so "NULL" is
			// blanked but "null value" is kept. A null description throws here and is caught
			// below.
			if (desc.toLowerCase().matches("null"))
				desc = "";

			sponsorDesc.setText(desc);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The image is looked up by sponsor id before any preference is written,
						// so if that lookup fails, nothing is stored and the details screen does
						// not open.
						byte[] sponsorImage = helper.getImageBytes(sponsors
								.get(position).getId());
						// Store the selected sponsor for the details screen
						preferences.setSponsor(sponsors.get(position)
								.getSponsor());
						preferences.setWebsite(sponsors.get(position)
								.getWebsite());
						preferences.setContactNo(sponsors.get(position)
								.getContactNo());
						preferences.setDescription(sponsors.get(position)
								.getDescription());
						preferences.setContactName(sponsors.get(position)
								.getContactName());
						// The company name is stored from the sponsor name as well.
						preferences.setCompanyName(sponsors.get(position)
								.getSponsor());
						preferences.setPhone(sponsors.get(position)
								.getPhone());
						preferences.setCompanyProfile(sponsors.get(position)
								.getCompanyProfile());
						preferences.setSponsorDesignation(sponsors.get(position)
								.getDesignation());


						helper.close();
						Intent i = new Intent(context, SponsorDetails.class);
						i.putExtra("sponsor_image", sponsorImage);
						context.startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

}
