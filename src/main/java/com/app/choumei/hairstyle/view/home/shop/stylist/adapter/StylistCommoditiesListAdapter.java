/*
 * Lists stylist commodity entries one per row, alternating between two card layouts by row parity.
 * Divider images above and below each row are hidden on the first and last rows. Each card's image
 * carries its row index as a tag. A shared click listener records a click event and passes that
 * index to the activity's toBigImg.
 */
package com.app.choumei.hairstyle.view.home.shop.stylist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.home.shop.stylist.StylistHomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class StylistCommoditiesListAdapter extends BaseAdapter {

	private JSONArray data;
	private StylistHomeActivity activity;

	public StylistCommoditiesListAdapter(StylistHomeActivity activity,
			JSONArray data) {
		super();
		this.activity = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Unlike the paired stylist grid, each entry gets its own row.
		return data == null ? 0 : data.length();
	}

	@Override
	public Object getItem(int position) {
		return data.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		// Views are looked up once per inflated row and reused through the holder tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_stylist_commodities, null);
			holder.iv_item_stylist_top_line = (ImageView) convertView
					.findViewById(R.id.iv_item_stylist_top_line);
			holder.iv_item_stylist_bottom_line = (ImageView) convertView
					.findViewById(R.id.iv_item_stylist_bottom_line);
			holder.layout_item_stylist_commodities = (RelativeLayout) convertView
					.findViewById(R.id.layout_item_stylist_commodities);
			holder.iv_item_stylist_commodities_img = (ImageView) convertView
					.findViewById(R.id.iv_item_stylist_commodities_img);
			holder.tv_item_stylist_commodities = (TextView) convertView
					.findViewById(R.id.tv_item_stylist_commodities);
			holder.layout_item_stylist_commodities_2 = (RelativeLayout) convertView
					.findViewById(R.id.layout_item_stylist_commodities_2);
			holder.iv_item_stylist_commodities_img_2 = (ImageView) convertView
					.findViewById(R.id.iv_item_stylist_commodities_img_2);
			holder.tv_item_stylist_commodities_2 = (TextView) convertView
					.findViewById(R.id.tv_item_stylist_commodities_2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The top divider is hidden only on the first row; it is set visible otherwise because a
		// recycled row may carry the hidden state.
		if (position == 0) {
			holder.iv_item_stylist_top_line.setVisibility(View.INVISIBLE);
		} else {
			holder.iv_item_stylist_top_line.setVisibility(View.VISIBLE);
		}

		// The bottom divider is hidden on the last row: with 4 entries that is position 3; with a
		// single entry both dividers are hidden.
		if (position == data.length() - 1) {
			holder.iv_item_stylist_bottom_line.setVisibility(View.INVISIBLE);
		} else {
			holder.iv_item_stylist_bottom_line.setVisibility(View.VISIBLE);
		}

		JSONObject item = data.optJSONObject(position);

		// Even positions fill the first card and odd positions the second. The unused card is
		// GONE, so it takes no space; position 3, for example, uses the second card.
		if (position % 2 == 0) {
			holder.layout_item_stylist_commodities.setVisibility(View.VISIBLE);
			holder.layout_item_stylist_commodities_2.setVisibility(View.GONE);
			ImageLoderUtils.dispalyImage(item.optString("commoditiesImg"),
					holder.iv_item_stylist_commodities_img);
			// The row index rides on the image view so the shared listener knows which entry was
			// tapped.
			holder.iv_item_stylist_commodities_img.setTag(R.id.position,
					position);
			holder.iv_item_stylist_commodities_img
					.setOnClickListener(imgClick);
			holder.tv_item_stylist_commodities.setText(item.optString("desc"));
		} else {
			holder.layout_item_stylist_commodities.setVisibility(View.GONE);
			holder.layout_item_stylist_commodities_2.setVisibility(View.VISIBLE);
			ImageLoderUtils.dispalyImage(item.optString("commoditiesImg"),
					holder.iv_item_stylist_commodities_img_2);
			holder.iv_item_stylist_commodities_img_2.setTag(R.id.position,
					position);
			holder.iv_item_stylist_commodities_img_2
					.setOnClickListener(imgClick);
			holder.tv_item_stylist_commodities_2.setText(item
					.optString("desc"));
		}

		return convertView;
	}

	class Holder {
		ImageView iv_item_stylist_top_line;
		ImageView iv_item_stylist_bottom_line;
		RelativeLayout layout_item_stylist_commodities;
		ImageView iv_item_stylist_commodities_img;
		TextView tv_item_stylist_commodities;

		RelativeLayout layout_item_stylist_commodities_2;
		ImageView iv_item_stylist_commodities_img_2;
		TextView tv_item_stylist_commodities_2;
	}

	/**
	 * A single listener is attached to both card images; it reads only the position tag.
	 */
	private View.OnClickListener imgClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			UmengCountUtils.onEvent(activity, "click63");
			Integer position = (Integer) v.getTag(R.id.position);
			activity.toBigImg(position);
		}
	};
}
