/*
 * Lists the stylists who served the user from a JSONArray and tracks a single selected row. A
 * click on any row stores its position in currentPos, reports it to
 * ServicedStyleList.setCurrentPos and redraws, so only the chosen row shows the pressed check box.
 * setArray swaps in fresh rows and redraws while keeping currentPos as it is.
 */
package com.app.choumei.hairstyle.view.mychoumei.grapstly.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.choumei.hairstyle.Bean;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.view.mychoumei.grapstlylist.ServicedStyleList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务过的造型师：点一行即选中（单选），返回时带回
 */
public class ServiceStylistAdapter extends BaseAdapter {

	private ServicedStyleList activity;
	private JSONArray array;
	/**
	 * -1 means nothing has been chosen yet, so no row starts checked.
	 */
	private int currentPos = -1;

	public ServiceStylistAdapter(ServicedStyleList activity, JSONArray array) {
		this.activity = activity;
		this.array = array;
	}

	/** The rows a refresh brought. */
	public void setArray(JSONArray array) {
		this.array = array;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null array shows as an empty list.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// The holder caches the row's four views in the view's tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(activity, R.layout.item_service_stylist, null);
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_service_stylist_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_service_stylist_name);
			holder.tv_salon = (TextView) convertView.findViewById(R.id.tv_service_stylist_salon);
			holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_service_stylist_check);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Each entry must be a JSON object; its image, name and salon come from the
		// serviceStylistList main keys.
		JSONObject item = array.optJSONObject(position);
		ImageLoderUtils.displayOptImage(item.optString(Bean.serviceStylistList.main.stylistImg_s), holder.iv_head, null);
		holder.tv_name.setText(item.optString(Bean.serviceStylistList.main.stylistName_s));
		holder.tv_salon.setText(item.optString(Bean.serviceStylistList.main.salonName_s));
		// The check box is drawn from currentPos on every bind, because a recycled row may show
		// the other state.
		holder.iv_check.setImageResource(position == currentPos ? R.drawable.gouwuche_xuankuang_pressed
				: R.drawable.gouwuche_xuankuang_normal);
		// A new listener is set on every bind so that the click captures this row's position, not
		// the one the recycled view showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentPos = position;
				activity.setCurrentPos(position);
				// Redrawing the whole list also clears the check on the previously chosen row.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class Holder {
		ImageView iv_head;
		TextView tv_name;
		TextView tv_salon;
		ImageView iv_check;
	}
}
