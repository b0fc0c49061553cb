/*
 * A list adapter over a JSONArray that inflates one row layout per item and keeps each row's child
 * views in a Holder stored as the row's tag. Recycled rows are reused instead of being inflated
 * again.
 */
package com.app.choumei.hairstyle.view.mychoumei.grapstly.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.widget.CircleImageView;

import org.json.JSONArray;

public class GrapStlyAdapter extends BaseAdapter {

	Context context;
	JSONArray array; 
	
	
	public GrapStlyAdapter(Context context, JSONArray array) {
		super();
		this.context = context;
		this.array = array;
	}


	@Override
	public int getCount() {
		// A null array yields an empty list rather than throwing.
		return array == null ? 0 : array.length();
	}

	@Override
	public Object getItem(int position) {
		// optJSONArray returns null when the entry at this position is missing or is not itself a
		// JSON array.
		return array.optJSONArray(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the array's contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder = null;
		// Only a fresh row is inflated and searched with findViewById; a recycled row gets its
		// Holder back from the tag set below.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_grapsinglesty_list, null);
			holder.iv_grapsty_head_list = (CircleImageView) convertView.findViewById(R.id.iv_grapsty_head_list);
			holder.sty_name = (TextView)convertView.findViewById(R.id.sty_name);
			holder.goodscale = (TextView)convertView.findViewById(R.id.goodscale);
			holder.sty_salon_addr = (TextView)convertView.findViewById(R.id.sty_salon_district);
			holder.sty_salon_name= (TextView)convertView.findViewById(R.id.leave_msg);
			holder.leave_msg = (TextView)convertView.findViewById(R.id.leave_msg);
			holder.choice_sty = (Button)convertView.findViewById(R.id.choice_sty);
			convertView.setTag(holder);
		}else {
			holder = (Holder)convertView.getTag();
		}
		
		return convertView;
	}
	
	/**
	 * Per-row cache of child views, attached to the row with setTag and read back with getTag.
	 */
	class  Holder{
		CircleImageView iv_grapsty_head_list;
		TextView sty_name;
		TextView goodscale;
		TextView sty_salon_addr;
		TextView sty_salon_name;
		TextView leave_msg;
		Button choice_sty;
	}

}
