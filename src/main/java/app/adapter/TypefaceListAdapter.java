/*
 * Renders a standings table in which each DetailItem becomes a row of team, played, won, lost, net
 * difference and points, set in a font loaded from the app's assets, with the team image loaded by
 * Glide. Header and padding heights scale with the device height read from AppPreferences, and
 * only the first row shows the table header and footer. Every call inflates a fresh row and
 * ignores the recycled view.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirenia.kgl_2020.R;

import java.util.ArrayList;

import app.common.AppPreferences;
import app.common.AppUtils;
import app.model.DetailItem;

public class TypefaceListAdapter extends BaseAdapter {

	Context context;
	ArrayList items;
	Typeface regularTypeface, lightTypeface;
	public int screenHeight, screenWidth;
	/**
	 * The inflater is static, so each new adapter replaces the one that every instance uses.
	 */
	private static LayoutInflater inflater = null;
	AppPreferences preferences;

	public TypefaceListAdapter(Context context, ArrayList items) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		preferences = new AppPreferences(context);
		// The device height and width must be stored as
		// whole-number strings, or parseInt throws NumberFormatException.
		screenHeight = Integer.parseInt(preferences.getDeviceHeight());
		screenWidth = Integer.parseInt(preferences.getDeviceWidth());

		// Both fonts are read from assets once per adapter, not once per row.
		regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/regular.ttf");
		lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/light.ttf");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position itself, not the DetailItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {

		View item = inflater.inflate(R.layout.typeface_list_item, null);

		LinearLayout header, footer;

		// Header and padding rows take 6% of the device height
		header = (LinearLayout) item.findViewById(R.id.typeface_header);
		// For example, a 1920-pixel-high device gives (1920 * 6) / 100 = 115 pixels; multiplying
		// before dividing keeps integer division from discarding the fraction first.
		header.getLayoutParams().height = (screenHeight * 6) / 100;

		footer = (LinearLayout) item.findViewById(R.id.typeface_footer);

		LinearLayout leftPadding = (LinearLayout) item
				.findViewById(R.id.typeface_item_left_padding);
		// The left padding block gets the same height as the header.
		leftPadding.getLayoutParams().height = (screenHeight * 6) / 100;

		// Each element must be a DetailItem; this cast sits outside any try block, so a wrong type
		// throws ClassCastException to the caller.
		DetailItem standing = (DetailItem) items.get(i);

		// Only the first row shows the header and footer
		if (i == 0) {
			header.setVisibility(View.VISIBLE);
			footer.setVisibility(View.VISIBLE);
		} else {
			header.setVisibility(View.GONE);
			footer.setVisibility(View.GONE);
		}

		TextView team = (TextView) item.findViewById(R.id.type_name);
		team.setText(standing.getTeam());
		team.setTypeface(regularTypeface);

		TextView played = (TextView) item.findViewById(R.id.dia_name);
		played.setText(standing.getPlayed());
		played.setTypeface(regularTypeface);

		TextView won = (TextView) item.findViewById(R.id.cons_name);
		won.setText(standing.getWon());
		won.setTypeface(regularTypeface);

		TextView netDifference = (TextView) item.findViewById(R.id.perimeter_name);
		// Only the net difference is rounded, through AppUtils.roundToOneDecimal, before display;
		// the other numbers are shown as given.
		netDifference.setText(AppUtils.roundToOneDecimal(standing.getNetDifference()));
		netDifference.setTypeface(regularTypeface);

		TextView group = (TextView) item.findViewById(R.id.unit_name);
		group.setText(standing.getGroup());
		group.setTypeface(regularTypeface);
		// The group is filled but kept hidden.
		group.setVisibility(View.GONE);

		TextView lost = (TextView) item
				.findViewById(R.id.construct_name);
		lost.setText(standing.getLost());
		lost.setTypeface(regularTypeface);

		TextView points = (TextView) item.findViewById(R.id.unit_val_name);
		points.setText(standing.getPoints());
		points.setTypeface(regularTypeface);

		ImageView teamImage = (ImageView) item.findViewById(R.id.floor_img);
		
		// Disk caching is off, and the empty photo drawable shows while the image loads and again
		// if the load fails.
		Glide
         .with(context)
                 .load(standing.getTeamImage())
                 .diskCacheStrategy(DiskCacheStrategy.NONE)
                 .dontAnimate()
                 .placeholder(R.drawable.empty_photo)
                 .error(R.drawable.empty_photo).into(teamImage);

		return item;
	}

}
