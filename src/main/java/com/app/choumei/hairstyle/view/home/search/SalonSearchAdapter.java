/*
 * Adapts a list of keyword strings to item_search rows, each showing one keyword. The list is held
 * by reference, so changes made to it appear after notifyDataSetChanged.
 */
package com.app.choumei.hairstyle.view.home.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;

import java.util.List;

/**
 * 搜索历史列表: one keyword a row, newest first, as SearchActivity fills the list.
 */
public class SalonSearchAdapter extends BaseAdapter {

	private Context context;
	private List<String> data;

	public SalonSearchAdapter(Context context, List<String> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list; getItem and getView are then never reached through a
		// count of zero.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when there is no recycled view; a recycled row only gets its
			// text replaced.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_search_history)).setText(data.get(position));
		return convertView;
	}
}
