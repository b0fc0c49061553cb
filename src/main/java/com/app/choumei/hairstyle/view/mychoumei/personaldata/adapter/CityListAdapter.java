/*
 * Feeds a list from a JSONArray of objects, one row per element, each row showing the string
 * stored under nameKey. getCount treats a null array as empty. getView inflates item_city only
 * when no recycled row is offered, and it always rewrites the text, so a reused row does not keep
 * the previous item's name.
 */
package com.app.choumei.hairstyle.view.mychoumei.personaldata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;

import org.json.JSONArray;

/**
 * 地区列表：每行显示 data 中一项的 nameKey 字段
 */
public class CityListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private JSONArray data;
	private String nameKey;

	public CityListAdapter(Context context, JSONArray data, String nameKey) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.nameKey = nameKey;
	}

	@Override
	public int getCount() {
		// ZoneActivity may pass null when the zone has no towns
		return data == null ? 0 : data.length();
	}

	@Override
	public Object getItem(int position) {
		// optJSONObject gives null for an element that is not a JSON object, so such a position
		// yields null here instead of an exception.
		return data.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_city, parent, false);
		}
		TextView tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
		// optString gives an empty string when the object lacks nameKey, so that row shows blank;
		// with nameKey "name", {"name":"A"} shows A.
		tv_city_name.setText(data.optJSONObject(position).optString(nameKey));
		return convertView;
	}
}
