/*
 * Shows a JSONArray of stylists two per list row, one on the left and one on the right. getCount
 * returns the number of rows rounded up, and getView maps row r to array items 2r and 2r+1. It
 * fills each half from that item's fields and tags the half with the item and its array position.
 * ItemOnClick reads those tags, logs an analytics event chosen by the host activity's fromShop
 * flag, and opens the stylist home page with the stylist id while keeping the current page's
 * state. The activity passed in must be an ArrangeStylistActivity, because the click handler casts
 * to it.
 */
package com.app.choumei.hairstyle.view.mychoumei.arrangestylist.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.mychoumei.arrangestylist.ArrangeStylistActivity;
import com.app.choumei.hairstyle.widget.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrangeStylistAdapter extends BaseAdapter {

	private Activity activity;
	private JSONArray array;
	/**
	 * This value is sent under the isChoiceStylist extra key, and nothing in this adapter changes
	 * it from 0.
	 */
	private int ChoiceStylist = 0;
	private String isChoiceStylist = "isChoiceStylist";
	public ArrangeStylistAdapter(Activity activity, JSONArray array) {
		super();
		this.activity = activity;
		this.array = array;
	}

	@Override
	public int getCount() {
		if (array == null) {
			return 0;
		} else {
			// Two stylists fill each row, and an odd leftover gets its own row: 5 items give 5/2 =
			// 2, the remainder 1 adds one, so 3 rows; 4 items give 2 rows; an empty array gives 0.
			int count = array.length() / 2;
			if (array.length() % 2 > 0) {
				count = count + 1;
			}
			return count;
		}
	}

	@Override
	public Object getItem(int index) {
		// Looks up the array by the given index directly, and optJSONObject returns null when that
		// index is out of range.
		return array.optJSONObject(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a row is first inflated.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_arrangstylist, null);
			viewHolder.circleImageView_1 = (CircleImageView) convertView
					.findViewById(R.id.ci_srceen_stylist_head_1);
			viewHolder.tv_srceen_stylist_name_1 = (TextView) convertView
					.findViewById(R.id.tv_recommend_stylist_name_1);
			viewHolder.tv_srceen_stylist_title_1 = (TextView) convertView
					.findViewById(R.id.tv_recommend_stylist_title_1);
			viewHolder.tv_salon_addr_1 = (TextView) convertView
					.findViewById(R.id.tv_salon_addr_1);
			viewHolder.tv_salon_zone_1 = (TextView) convertView
					.findViewById(R.id.tv_salon_zone_1);
			viewHolder.tv_far_me_1 = (TextView) convertView
					.findViewById(R.id.tv_far_me_1);
			viewHolder.circleImageView_2 = (CircleImageView) convertView
					.findViewById(R.id.ci_srceen_stylist_head_2);
			viewHolder.tv_srceen_stylist_name_2 = (TextView) convertView
					.findViewById(R.id.tv_recommend_stylist_name_2);
			viewHolder.tv_srceen_stylist_title_2 = (TextView) convertView
					.findViewById(R.id.tv_recommend_stylist_title_2);
			viewHolder.tv_salon_addr_2 = (TextView) convertView
					.findViewById(R.id.tv_salon_addr_2);
			viewHolder.tv_salon_zone_2 = (TextView) convertView
					.findViewById(R.id.tv_salon_zone_2);
			viewHolder.tv_far_me_2 = (TextView) convertView
					.findViewById(R.id.tv_far_me_2);
			viewHolder.rl_right_info = (RelativeLayout) convertView
					.findViewById(R.id.rl_right_info);
			viewHolder.rl_left_info = (RelativeLayout) convertView
					.findViewById(R.id.rl_left_info);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The left half of row r shows array item 2r, so row 1 shows item 2.
		JSONObject jsonObject1 = array.optJSONObject(index * 2);
		if (jsonObject1 != null) {
			ImageLoderUtils.dispalyImage(jsonObject1
					.optString("img"), viewHolder.circleImageView_1);
			viewHolder.tv_srceen_stylist_name_1.setText(jsonObject1
					.optString("name"));
			viewHolder.tv_srceen_stylist_title_1.setText(jsonObject1
					.optString("grade"));
			viewHolder.tv_salon_addr_1.setText(jsonObject1
					.optString("salonname"));
			viewHolder.tv_salon_zone_1.setText(jsonObject1
					.optString("areaName"));
			viewHolder.tv_far_me_1.setText(jsonObject1
					.optString("distance"));
			// Both halves use the stylist_left tag keys: one holds the JSON item and one its array
			// position, and ItemOnClick reads them back.
			viewHolder.rl_left_info
					.setTag(R.id.stylist_left_data, jsonObject1);
			viewHolder.rl_left_info.setTag(R.id.stylist_left, index * 2);
			// A new listener is attached on every bind and replaces the one set for the view's
			// earlier data.
			viewHolder.rl_left_info.setOnClickListener(new ItemOnClick());
		}

		// This is true only on the last row when the count is odd. With 5 items, row 2 gives 2*2+1
		// = 5, which equals the length, so the right half is hidden. INVISIBLE keeps its space, so
		// the left half keeps its width.
		if (index * 2 + 1 == array.length()) {
			viewHolder.rl_right_info.setVisibility(View.INVISIBLE);
		} else {
			// A recycled row may have been hidden as a last odd row, so visibility is set back
			// explicitly.
			viewHolder.rl_right_info.setVisibility(View.VISIBLE);
			JSONObject jsonObject2 = array.optJSONObject(index * 2 + 1);
			if (jsonObject2 != null) {
				ImageLoderUtils.dispalyImage(jsonObject2
						.optString("img"), viewHolder.circleImageView_2);
				viewHolder.tv_srceen_stylist_name_2.setText(jsonObject2
						.optString("name"));
				viewHolder.tv_srceen_stylist_title_2.setText(jsonObject2
						.optString("grade"));
				viewHolder.tv_salon_addr_2.setText(jsonObject2
						.optString("salonname"));
				viewHolder.tv_salon_zone_2.setText(jsonObject2
						.optString("areaName"));
				viewHolder.tv_far_me_2.setText(jsonObject2
						.optString("distance"));
				viewHolder.rl_right_info
						.setTag(R.id.stylist_left_data, jsonObject2);
				viewHolder.rl_right_info
						.setTag(R.id.stylist_left, index * 2 + 1);
				viewHolder.rl_right_info.setOnClickListener(new ItemOnClick());
			}
		}
		return convertView;
	}

	class ItemOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The cast fails unless the adapter was built with an ArrangeStylistActivity.
			if (((ArrangeStylistActivity) activity).fromShop) {
				UmengCountUtils.onEvent(activity, "YFXS-5-1");
			}else {
				 UmengCountUtils.onEvent(activity, "YFXS-1");
			}
			JSONObject jsonObject = (JSONObject) v.getTag(R.id.stylist_left_data);
			int position = (Integer) v.getTag(R.id.stylist_left);
			// optString returns an empty string when the item has no stylistId, and that empty
			// string is still sent on.
			String stylistid = jsonObject.optString("stylistId");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("stylistId", stylistid);
			bundle.putInt(isChoiceStylist, ChoiceStylist);
			intent.putExtras(bundle);
			PageManage.toPageKeepOldPageState(PageDataKey.stylistHomeV1, intent);
		}
	}

	/**
	 * Holds the view lookups for both halves of a row so recycled rows skip findViewById.
	 */
	class ViewHolder {
		CircleImageView circleImageView_1;
		TextView tv_srceen_stylist_name_1;
		TextView tv_srceen_stylist_title_1;
		TextView tv_salon_addr_1;
		TextView tv_salon_zone_1;
		TextView tv_far_me_1;
		CircleImageView circleImageView_2;
		TextView tv_srceen_stylist_name_2;
		TextView tv_srceen_stylist_title_2;
		TextView tv_salon_addr_2;
		TextView tv_salon_zone_2;
		TextView tv_far_me_2;
		RelativeLayout rl_right_info;
		RelativeLayout rl_left_info;
	}
}
