/*
 * Lists the item-type names from a JSONArray, one row for each object's type field. It keeps one
 * selected position: getView draws that row in pink on white, and every other row in dark grey on
 * the type background. setSelectPos moves the selection and redraws the list.
 */
package com.app.choumei.hairstyle.view.home.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 项目分类: the salon's item types ({type, list}), the selected one highlighted.
 */
public class ShopTypeListAdapter extends BaseAdapter {

	private Context context;
	private JSONArray array;
	/**
	 * Starts at 0, so the first type is highlighted before the user picks any.
	 */
	private int selectPos = 0;

	public ShopTypeListAdapter(Context context, JSONArray array) {
		this.context = context;
		this.array = array;
	}

	public void setSelectPos(int pos) {
		// Selecting the position that is already selected causes no redraw.
		if (selectPos != pos) {
			selectPos = pos;
			notifyDataSetChanged();
		}
	}

	public int getSelectPos() {
		return selectPos;
	}

	@Override
	public int getCount() {
		return array == null ? 0 : array.length();
	}

	@Override
	public Object getItem(int position) {
		return array.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_type, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_shop_type);
		JSONObject type = array.optJSONObject(position);
		// An entry that is not an object shows an empty label.
		tv.setText(type == null ? "" : type.optString("type"));
		// Both branches set the text colour and the background, because a recycled row may still
		// carry the other state.
		if (position == selectPos) {
			tv.setTextColor(context.getResources().getColor(R.color.pink));
			tv.setBackgroundColor(0xFFFFFFFF);
		} else {
			tv.setTextColor(0xFF333333);
			tv.setBackgroundResource(R.color.shop_item_type_bg);
		}
		return convertView;
	}
}
