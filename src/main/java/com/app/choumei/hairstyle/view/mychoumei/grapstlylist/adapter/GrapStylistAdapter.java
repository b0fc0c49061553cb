/*
 * Lists the stylists who took a bounty order, one JSON object per row, from the array that
 * GrapStylistActivity supplies. Tapping a row opens ExStylistHomeActivity through PageManage with
 * three extras: the stylist id, isChoiceStylist 1 and the bountySn. The row's button first shows a
 * ConfirmDialog. Only its confirm callback passes the stylist id to the activity's Chooserequest.
 */
package com.app.choumei.hairstyle.view.mychoumei.grapstlylist.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.Bean;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.ConfirmDialog;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.view.mychoumei.grapstlylist.ExStylistHomeActivity;
import com.app.choumei.hairstyle.view.mychoumei.grapstlylist.GrapStylistActivity;
import com.app.choumei.hairstyle.widget.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 抢单发型师列表：点行进入发型师主页（可选定），点"选TA"确认后选定
 */
public class GrapStylistAdapter extends BaseAdapter {

	private GrapStylistActivity activity;
	private JSONArray array;
	/**
	 * Order number passed unchanged to every stylist home page opened from a row.
	 */
	private String bountySn;

	public GrapStylistAdapter(GrapStylistActivity activity, JSONArray array, String bountySn) {
		this.activity = activity;
		this.array = array;
		this.bountySn = bountySn;
	}

	@Override
	public int getCount() {
		// A null array gives an empty list rather than an error.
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
		Holder holder;
		// Views are inflated and looked up once per new row view. The Holder kept in the tag saves
		// the findViewById calls on later binds.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(activity, R.layout.item_grapsinglesty_list, null);
			holder.iv_grapsty_head_list = (CircleImageView) convertView.findViewById(R.id.iv_grapsty_head_list);
			holder.sty_name = (TextView) convertView.findViewById(R.id.sty_name);
			holder.goodscale = (TextView) convertView.findViewById(R.id.goodscale);
			holder.sty_salon_district = (TextView) convertView.findViewById(R.id.sty_salon_district);
			holder.leave_msg = (TextView) convertView.findViewById(R.id.leave_msg);
			holder.choice_sty = (Button) convertView.findViewById(R.id.choice_sty);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		JSONObject item = array.optJSONObject(position);
		// Both listeners below capture this id, and they are replaced on every bind, so a recycled
		// view never keeps the previous row's id.
		final String stylistId = item.optString(Bean.stylistListMainlist.stylistId_i);
		ImageLoderUtils.displayOptImage(item.optString(Bean.stylistListMainlist.stylistImg_s),
				holder.iv_grapsty_head_list, null);
		// Name and grade are joined by one space. optString yields "" for a missing key, so a
		// missing grade leaves a trailing space.
		holder.sty_name.setText(item.optString(Bean.stylistListMainlist.stylistName_s) + " "
				+ item.optString(Bean.stylistListMainlist.stylistGrade_s));
		holder.goodscale.setText(activity.getString(R.string.grap_good_scale,
				item.optString(Bean.stylistListMainlist.goodScale_s)));
		// Salon name, a space, then district and zone with no separator between them.
		holder.sty_salon_district.setText(item.optString(Bean.stylistListMainlist.salonName_s) + " "
				+ item.optString(Bean.stylistListMainlist.district_s) + item.optString(Bean.stylistListMainlist.zone_s));
		holder.leave_msg.setText(item.optString(Bean.stylistListMainlist.remark_s));
		// Row click and button click are separate targets. The Button consumes its own taps, so
		// pressing it does not also open the home page.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("stylistId", stylistId);
				intent.putExtra("isChoiceStylist", 1);
				intent.putExtra("bountySn", bountySn);
				PageManage.toPageKeepOldPageState(ExStylistHomeActivity.class.getName(), intent);
			}
		});
		holder.choice_sty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConfirmDialog confirmDialog = new ConfirmDialog(activity);
				confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

					@Override
					public void confirmListener() {
						// Reached only from the confirm callback, so nothing goes to Chooserequest
						// until the dialog is confirmed.
						activity.Chooserequest(true, stylistId);
					}
				});
				confirmDialog.show();
			}
		});
		return convertView;
	}

	/**
	 * Per-row view cache stored as the row view's tag.
	 */
	class Holder {
		CircleImageView iv_grapsty_head_list;
		TextView sty_name;
		TextView goodscale;
		TextView sty_salon_district;
		TextView leave_msg;
		Button choice_sty;
	}
}
