/*
 * Binds a JSONArray of ticket records to list rows, one JSON object per row. getView inflates the
 * ticket row layout only for a new row, caches its child views in a ViewHodler stored as the
 * view's tag, and then each private setter copies one field of the row's object into one child
 * view. The adapter keeps no state of its own beyond the context and the array given to the
 * constructor.
 */
package com.app.choumei.hairstyle.view.mychoumei.refund.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.MyStringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyRefundAdapter extends BaseAdapter {
	private Context context;
	private JSONArray data;

	public MyRefundAdapter(Context context, JSONArray data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null array yields zero rows, so the list renders empty instead of failing.
		return data != null ? data.length() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.opt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's place in the array rather
		// than the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		// Inflation and the findViewById lookups happen only for a new row; a recycled row reuses
		// the holder saved in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_choumei_ticket, null);
			hodler = new ViewHodler();
			hodler.iv_choumei_titcket = (ImageView) convertView
					.findViewById(R.id.iv_choumei_titcket);
			hodler.iv_special_price = (ImageView) convertView
					.findViewById(R.id.iv_special_price);
			hodler.tv_choumei_pwd = (TextView) convertView
					.findViewById(R.id.tv_choumei_pwd);
			hodler.tv_item_name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			hodler.tv_salon_name = (TextView) convertView
					.findViewById(R.id.tv_salon_name);
			hodler.tv_ticket_expired = (TextView) convertView
					.findViewById(R.id.tv_ticket_expired);
			hodler.tv_use_time = (TextView) convertView
					.findViewById(R.id.tv_use_time);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// opt returns null for an index outside the array or a null entry, and the row is then
		// returned without being rebound.
		JSONObject item = (JSONObject) data.opt(position);
		if (item != null) {
			setSalonName(hodler.tv_salon_name, item.optString("salonName"));
			setItemName(hodler.tv_item_name, item.optString("itemName"));
			setUseTime(hodler.tv_use_time, item.optString("limitTime"));
			setSpecialPriceIconVisiable(hodler.iv_special_price,
					item.optInt("itemType"));
			// Read once because it is passed to both the ticket-number setter and the background
			// setter; a missing key reads as 0.
			int isInvalid = item.optInt("isInvalid");
			setChoumeiPwd(hodler.tv_choumei_pwd, item.optString("ticketNo"),
					isInvalid);
			setInvalidVisiable(isInvalid, hodler.iv_choumei_titcket);
			setTicketStatus(hodler.tv_ticket_expired, item.optInt("status"));
		}

		return convertView;
	}
	/**
	 * Only status 6 (refunding text in pink) and status 7 (refunded text in the deep colour)
	 * change the view; any other value leaves its text and colour as they were.
	 */
	private void setTicketStatus(TextView tv_ticket_expired, int status) {
		if(status == 6){
			tv_ticket_expired.setText(context.getString(R.string.refunding));
			tv_ticket_expired.setTextColor(context.getResources().getColor(R.color.pink));
		}else if(status == 7){
			tv_ticket_expired.setText(context.getString(R.string.has_refund));
			tv_ticket_expired.setTextColor(context.getResources().getColor(R.color.deep_color));
		}
	}
	private void setInvalidVisiable(int isInvalid,
			ImageView iv_choumei_titcket) {
		// A value of 1 selects the normal ticket background; 0, a missing key or any other value
		// selects the disabled one.
		if (isInvalid == 1) {
			iv_choumei_titcket
					.setBackgroundResource(R.drawable.tongyong_choumeiquan_normal);
		} else {
			iv_choumei_titcket
					.setBackgroundResource(R.drawable.tongyong_choumeiquan_disabled);
		}
	}

	private void setSpecialPriceIconVisiable(ImageView iv_special_price,
			int type) {
		// Item type 1 hides the special-price badge; any other type, including a missing key read
		// as 0, shows it.
		if (type == 1) {
			iv_special_price.setVisibility(View.GONE);
		} else {
			iv_special_price.setVisibility(View.VISIBLE);
		}
	}

	private void setChoumeiPwd(TextView tv_choumei_pwd, String ticketNo,
			int isInvalid) {
			// The raw ticket number is reformatted by MyStringUtils.getChoumeiTicketPwdStyle
			// before it is displayed.
			tv_choumei_pwd.setText(MyStringUtils.getChoumeiTicketPwdStyle(ticketNo));
	}

	private void setUseTime(TextView tv_item_name, String useTime) {
		// An empty or missing limitTime fills the same end-time format string with the no-limit
		// text, so the row always shows an end-time line.
		if (TextUtils.isEmpty(useTime)) {
			tv_item_name.setText(context.getString(
					R.string.chouemi_ticket_end_time,
					context.getString(R.string.no_limit_time)));
		} else {
			tv_item_name.setText(context.getString(
					R.string.chouemi_ticket_end_time, useTime));
		}
	}

	private void setItemName(TextView tv_item_name, String itemName) {
		tv_item_name.setText(itemName);
	}

	private void setSalonName(TextView tv_salon_name, String salonName) {
		tv_salon_name.setText(salonName);
	}

	/**
	 * Static, so it holds no reference to the adapter; one instance is made per inflated row and
	 * kept in that row's tag.
	 */
	static class ViewHodler {
		ImageView iv_choumei_titcket;
		ImageView iv_special_price;
		TextView tv_choumei_pwd;
		TextView tv_item_name;
		TextView tv_salon_name;
		TextView tv_ticket_expired;
		TextView tv_use_time;
	}
}
