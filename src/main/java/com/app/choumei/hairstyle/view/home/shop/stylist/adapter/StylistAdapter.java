/*
 * Shows a JSON array of stylists two per list row, so row p uses array entries 2p (left card) and
 * 2p+1 (right card). Both cards come from one inflated layout whose views are cached in a holder.
 * Each card's container carries its stylist object and flat array index as view tags. A single
 * click listener reads those tags back, records a click event, passes the index to the activity,
 * and opens the stylist home page for that stylist's id.
 */
package com.app.choumei.hairstyle.view.home.shop.stylist.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.home.shop.stylist.StylistActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class StylistAdapter extends BaseAdapter {

	/**
	 * Flat array of stylist objects; each list row uses two consecutive entries.
	 */
	private JSONArray data;
	private StylistActivity activity;

	public StylistAdapter(StylistActivity activity, JSONArray data) {
		super();
		this.activity = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (data == null) {
			count = 0;
		} else {
			// Row count is the entry count divided by two, rounded up: 5 stylists give 5/2 = 2,
			// plus 1 for the remainder, so 3 rows; null data gives 0 rows.
			count = data.length() / 2;
			if (data.length() % 2 > 0) {
				count++;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Looks up the flat array at the given index; optJSONObject yields null when the index is
		// out of range or the entry is not an object.
		return data.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		// Inflation and view lookups happen only for a new row; a recycled row gets its holder
		// back from the tag set below.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_stylist, null);
			holder.layout_item_stylist_1 = (LinearLayout) convertView
					.findViewById(R.id.layout_item_stylist_1);
			holder.iv_item_stylist_profile = (ImageView) convertView
					.findViewById(R.id.iv_item_stylist_profile);
			holder.tv_item_stylist_name = (TextView) convertView
					.findViewById(R.id.tv_item_stylist_name);
			holder.tv_item_stylist_fav = (TextView) convertView
					.findViewById(R.id.tv_item_stylist_fav);
			holder.tv_item_stylist_number = (TextView) convertView
					.findViewById(R.id.tv_item_stylist_number);
			holder.layout_item_stylist_2 = (LinearLayout) convertView
					.findViewById(R.id.layout_item_stylist_2);
			holder.iv_item_stylist_profile_2 = (ImageView) convertView
					.findViewById(R.id.iv_item_stylist_profile_2);
			holder.tv_item_stylist_name_2 = (TextView) convertView
					.findViewById(R.id.tv_item_stylist_name_2);
			holder.tv_item_stylist_fav_2 = (TextView) convertView
					.findViewById(R.id.tv_item_stylist_fav_2);
			holder.tv_item_stylist_number_2 = (TextView) convertView
					.findViewById(R.id.tv_item_stylist_number_2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The left card shows entry position*2, so row 2 shows entry 4; the card is left untouched
		// when that entry is not an object.
		JSONObject item = data.optJSONObject(position * 2);
		if (item != null) {
			ImageLoderUtils.displayOptImageRadian(item.optString("stylistImg"),
					holder.iv_item_stylist_profile, null, 6);
			holder.tv_item_stylist_name
					.setText(item.optString("stylistName"));
			// Appending "" turns the int into a string, so setText shows the number rather than
			// treating it as a resource id.
			holder.tv_item_stylist_fav.setText(item.optInt("likeNum") + "");
			holder.tv_item_stylist_number.setText(item.optString("job"));

			// These tags let the shared listener recover which stylist and which flat index was
			// clicked without knowing the row.
			holder.layout_item_stylist_1.setTag(R.id.stylist_data, item);
			holder.layout_item_stylist_1.setTag(R.id.position, position * 2);
			holder.layout_item_stylist_1.setOnClickListener(layoutClick);
		}

		// When the entry count is odd, the last row has only a left entry: with 5 stylists, row 2
		// gives positionSec 5, which equals the length, so the right card is made INVISIBLE and
		// keeps its space in the layout.
		int positionSec = position * 2 + 1;
		if (positionSec == data.length()) {
			holder.layout_item_stylist_2.setVisibility(View.INVISIBLE);
		} else {
			// Visibility is set back explicitly because a recycled row may have had its right card
			// hidden.
			holder.layout_item_stylist_2.setVisibility(View.VISIBLE);
			JSONObject itemSec = data.optJSONObject(positionSec);
			if (itemSec != null) {
				ImageLoderUtils.displayOptImageRadian(
						itemSec.optString("stylistImg"),
						holder.iv_item_stylist_profile_2, null, 6);
				holder.tv_item_stylist_name_2.setText(itemSec
						.optString("stylistName"));
				holder.tv_item_stylist_fav_2.setText(itemSec
						.optInt("likeNum") + "");
				holder.tv_item_stylist_number_2
						.setText(itemSec.optString("job"));

				holder.layout_item_stylist_2
						.setTag(R.id.stylist_data, itemSec);
				holder.layout_item_stylist_2
						.setTag(R.id.position, positionSec);
				holder.layout_item_stylist_2.setOnClickListener(layoutClick);
			}
		}

		return convertView;
	}

	class Holder {
		LinearLayout layout_item_stylist_1;
		ImageView iv_item_stylist_profile;
		TextView tv_item_stylist_name;
		TextView tv_item_stylist_fav;
		TextView tv_item_stylist_number;
		LinearLayout layout_item_stylist_2;
		ImageView iv_item_stylist_profile_2;
		TextView tv_item_stylist_name_2;
		TextView tv_item_stylist_fav_2;
		TextView tv_item_stylist_number_2;
	}

	/**
	 * One listener instance serves both cards of every row; all per-card data comes from the
	 * clicked view's tags.
	 */
	private View.OnClickListener layoutClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			UmengCountUtils.onEvent(activity, "click61");
			JSONObject item = (JSONObject) v.getTag(R.id.stylist_data);

			// The index tag was stored as an int and comes back as an Integer, which is unboxed
			// for setToDetailPos.
			activity.setToDetailPos((Integer) v.getTag(R.id.position));

			Intent intent = new Intent();
			// The page is opened through PageManage.toPageKeepOldPageState with the stylist id and
			// fixed isChoiceStylist and bountySn extras.
			intent.putExtra("stylistId", item.optString("stylistId"));
			intent.putExtra("isChoiceStylist", 0);
			intent.putExtra("bountySn", "");
			PageManage
					.toPageKeepOldPageState(PageDataKey.stylistHomeV1, intent);
		}
	};

}
