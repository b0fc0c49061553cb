/*
 * Shows a stylist's works on a vertical timeline, one work per row. The card sits in a left layout
 * on even positions and a right layout on odd ones. Each row takes thumbImg and desc from its JSON
 * object. A tap on the image calls ExStylistHomeActivity.toBigImg with the row's position.
 */
package com.app.choumei.hairstyle.view.mychoumei.grapstlylist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.view.mychoumei.grapstlylist.ExStylistHomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手艺人主页作品：一行一个作品，左右交替，点图看大图
 */
public class StylistHomeAdapter extends BaseAdapter {

	private ExStylistHomeActivity activity;
	private JSONArray data;

	public StylistHomeAdapter(ExStylistHomeActivity activity, JSONArray data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_stylist_commodities, null);
			holder.iv_top_line = (ImageView) convertView.findViewById(R.id.iv_item_stylist_top_line);
			holder.iv_bottom_line = (ImageView) convertView.findViewById(R.id.iv_item_stylist_bottom_line);
			holder.layout_1 = (RelativeLayout) convertView.findViewById(R.id.layout_item_stylist_commodities);
			holder.iv_img_1 = (ImageView) convertView.findViewById(R.id.iv_item_stylist_commodities_img);
			holder.tv_desc_1 = (TextView) convertView.findViewById(R.id.tv_item_stylist_commodities);
			holder.layout_2 = (RelativeLayout) convertView.findViewById(R.id.layout_item_stylist_commodities_2);
			holder.iv_img_2 = (ImageView) convertView.findViewById(R.id.iv_item_stylist_commodities_img_2);
			holder.tv_desc_2 = (TextView) convertView.findViewById(R.id.tv_item_stylist_commodities_2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 时间线首尾不出头
		holder.iv_top_line.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		// Only the first row hides its upper line and only the last hides its lower one. With 3
		// works, row 0 hides the top line, row 2 hides the bottom line and row 1 shows both; a
		// single work hides both.
		holder.iv_bottom_line.setVisibility(position == data.length() - 1 ? View.INVISIBLE : View.VISIBLE);
		JSONObject item = data.optJSONObject(position);
		// Even positions use layout_1 and odd positions use layout_2, and the other layout is set
		// GONE. A recycled view that last showed the other side is therefore switched over fully.
		boolean left = position % 2 == 0;
		holder.layout_1.setVisibility(left ? View.VISIBLE : View.GONE);
		holder.layout_2.setVisibility(left ? View.GONE : View.VISIBLE);
		ImageView img = left ? holder.iv_img_1 : holder.iv_img_2;
		// Only the visible side's image and text are set. The hidden side keeps whatever an
		// earlier bind put there, unseen while it is GONE.
		ImageLoderUtils.dispalyImage(item.optString("thumbImg"), img);
		(left ? holder.tv_desc_1 : holder.tv_desc_2).setText(item.optString("desc"));
		// Copy of position for the anonymous listener. The listener is reset on each bind, so it
		// always reports the row now shown.
		final int index = position;
		// The listener goes on the visible image only, not on the whole row.
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.toBigImg(index);
			}
		});
		return convertView;
	}

	class Holder {
		ImageView iv_top_line;
		ImageView iv_bottom_line;
		RelativeLayout layout_1;
		ImageView iv_img_1;
		TextView tv_desc_1;
		RelativeLayout layout_2;
		ImageView iv_img_2;
		TextView tv_desc_2;
	}
}
