/*
 * Binds a JSONArray of cancelled reward-task records to list rows. It inflates the row layout only
 * for a new row, caches the row's children in a ViewHodler tag, and fills in money, bounty number,
 * end time and stylist-choice state from each row's JSON object.
 */
package com.app.choumei.hairstyle.view.mychoumei.rewardtask.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelTaskAdapter extends BaseAdapter {
	private Context context;
	private JSONArray data;

	public CancelTaskAdapter(Context context, JSONArray data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null array gives an empty list.
		return data == null ? 0 : data.length();
	}

	@Override
	public Object getItem(int position) {
		return data.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_cancel_task, null);
			hodler = new ViewHodler();
			hodler.tv_reward_money = (TextView) convertView
					.findViewById(R.id.tv_reward_money);
			hodler.tv_reward_money_num = (TextView) convertView
					.findViewById(R.id.tv_reward_money_num);
			hodler.tv_cancel_task_time = (TextView) convertView
					.findViewById(R.id.tv_cancel_task_time);
			hodler.tv_choose_style_state = (TextView) convertView
					.findViewById(R.id.tv_choose_style_state);
			hodler.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// For a position outside the array or a null entry, the recycled row is returned
		// unchanged.
		JSONObject item = (JSONObject) data.opt(position);
		if (item != null) {
			setRewardMoney(hodler.tv_reward_money, item.optString("money"));
			setRewardNum(hodler.tv_reward_money_num, item.optString("bountySn"));
			// endTime and bountySn are shown as raw strings; a missing key shows as an empty
			// string, because optString defaults to "".
			setCancelTime(hodler.tv_cancel_task_time, item.optString("endTime"));
			setChooseStyleState(hodler.tv_choose_style_state,
					item.optString("hairstylistId"));
		}
		return convertView;
	}

	private void setChooseStyleState(TextView tv_choose_style_state,
			String hairstylistId) {
		// An empty id and the string "0" both count as no stylist chosen, shown in pink; any other
		// id, for example "12", shows the chosen text in the deep colour.
		if (TextUtils.isEmpty(hairstylistId) || "0".equals(hairstylistId)) {
			tv_choose_style_state.setText(context
					.getString(R.string.no_choose_style));
			tv_choose_style_state.setTextColor(context.getResources().getColor(
					R.color.pink));
		} else {
			tv_choose_style_state.setText(context
					.getString(R.string.has_choose_style));
			tv_choose_style_state.setTextColor(context.getResources().getColor(
					R.color.deep_color));
		}
	}

	private void setCancelTime(TextView tv_cancel_task_time, String endTime) {
		tv_cancel_task_time.setText(endTime);
	}

	private void setRewardNum(TextView tv_reward_money_num, String btSn) {
		tv_reward_money_num.setText(btSn);
	}

	private void setRewardMoney(TextView tv_reward_money, String money) {
		// The amount is inserted as a string into the choumei_price format resource, so a missing
		// money key yields the format with an empty amount.
		tv_reward_money.setText(context
				.getString(R.string.choumei_price, money));
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to the adapter; one is made per
	 * inflated row.
	 */
	class ViewHodler {
		ImageView iv_icon;
		TextView tv_reward_money;
		TextView tv_reward_money_num;
		TextView tv_cancel_task_time;
		TextView tv_choose_style_state;
	}
}
