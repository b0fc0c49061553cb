/*
 * Renders voucher JSON objects as list rows for VouchersActivity in one of two modes. The
 * plain-list mode colours and stamps each row by its vStatus, and the choose mode highlights the
 * row at choosePos. A null or empty array still reports one row, drawn from an empty-state layout.
 * The activity sets choosePos through chooseItem and disChooseItem, each of which redraws the
 * list, and reads it back to find the chosen item.
 */
package com.app.choumei.hairstyle.view.mychoumei.vouchers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class VouchersAdapter extends BaseAdapter {
	private Context context;
	private JSONArray data;
	private boolean isFromChoumei;
	/**
	 * Index into data of the highlighted row in choose mode, where -1 means none; it is public so
	 * the activity can read it.
	 */
	public int choosePos = -1;
	private String vId;

	public VouchersAdapter(Context context, JSONArray data, boolean isFromChoumei) {
		this.context = context;
		this.data = data;
		this.isFromChoumei = isFromChoumei;
	}
	
	public VouchersAdapter(Context context, JSONArray data, boolean isFromChoumei, String vId) {
		this.context = context;
		this.data = data;
		this.isFromChoumei = isFromChoumei;
		this.vId = vId;
	}
	
	public void disChooseItem(){
		choosePos = -1;
		notifyDataSetChanged();
	}
	
	public void chooseItem(int pos){
		this.choosePos = pos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports 1 for a null or empty array so that getView can show the empty-state row; e.g. 0
		// vouchers give 1 row, and 3 vouchers give 3 rows.
		return (data != null && data.length() != 0) ? data.length() : 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an index outside the array.
		return data.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Empty state: the empty layout is inflated only when no view is recycled.
		if (data == null || data.length() == 0) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.view_vouchers_empty, null);
			}
		} else {
			// Each row keeps its looked-up views in a ViewHodler stored as the view's tag, so
			// recycled rows skip findViewById.
			ViewHodler hodler = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_vochers, null);
				hodler = new ViewHodler();
				hodler.layout_vouchers = (RelativeLayout) convertView
						.findViewById(R.id.layout_vouchers);
				hodler.tv_vochers_money = (TextView) convertView
						.findViewById(R.id.tv_vochers_money);
				hodler.tv_vouchers_from = (TextView) convertView
						.findViewById(R.id.tv_vouchers_from);
				hodler.tv_use_limit = (TextView) convertView
						.findViewById(R.id.tv_use_limit);
				hodler.tv_use_time = (TextView) convertView
						.findViewById(R.id.tv_use_time);
				hodler.iv_use_state = (ImageView) convertView
						.findViewById(R.id.iv_use_state);
				hodler.tv_money_icon = (TextView) convertView
						.findViewById(R.id.tv_money_icon);
				hodler.tv_bottom_line = (TextView) convertView
						.findViewById(R.id.tv_bottom_line);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}
			JSONObject itemData = data.optJSONObject(position);
			// Plain-list mode styles rows by vStatus. Choose mode sets the background from
			// choosePos on every bind, since a recycled row may carry another row's highlight. A
			// row whose item is not an object gets no text set.
			if (isFromChoumei && itemData != null) {
				doVoucherList(hodler, itemData);
			} else if (itemData != null) {
				doChooseVoucher(hodler, itemData);
				//给点击item背景
				if(choosePos == position){
					hodler.layout_vouchers.setBackgroundResource(R.drawable.youhuiquan_quan_pressed);
				}else{
					hodler.layout_vouchers.setBackgroundResource(R.drawable.youhuiquan_quan_normal);
				}
			}
			//最后一个加底边线
			if(position == data.length()-1){
				hodler.tv_bottom_line.setVisibility(View.VISIBLE);
			}else{
				hodler.tv_bottom_line.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private void doChooseVoucher(ViewHodler hodler, JSONObject itemData) {
		setVovhersMoney(hodler.tv_vochers_money, itemData.optString("vUseMoney"));
		setVovhersFrom(hodler.tv_vouchers_from, itemData.optString("vcTitle"));
		setUseLimit(hodler.tv_use_limit, itemData.optString("limit"));
		setUseTime(hodler.tv_use_time, itemData.optString("vUseStart"), itemData.optString("vUseEnd"));
	}

	/**
	 * Fills the same fields as doChooseVoucher, plus the status styling.
	 */
	private void doVoucherList(ViewHodler hodler, JSONObject itemData) {
		setVovhersMoney(hodler.tv_vochers_money, itemData.optString("vUseMoney"));
		setVovhersFrom(hodler.tv_vouchers_from, itemData.optString("vcTitle"));
		setUseLimit(hodler.tv_use_limit, itemData.optString("limit"));
		setUseTime(hodler.tv_use_time, itemData.optString("vUseStart"), itemData.optString("vUseEnd"));
		setUseStatus(hodler.layout_vouchers, hodler.iv_use_state, hodler.tv_money_icon, hodler.tv_vochers_money, hodler.tv_vouchers_from, itemData.optInt("vStatus"));
	}

	private void setUseStatus(RelativeLayout layout_vouchers,
			ImageView iv_use_state, TextView tv_money_icon,
			TextView tv_vochers_money, TextView tv_vouchers_from, int vStatus) {
		// Status 1 gives the normal look with pink amounts and no stamp, while 2 and 5 give the
		// disabled look in light gray, each with its own stamp. Any other value changes nothing,
		// so the row keeps its previous styling.
		switch (vStatus) {
		case 1:
			layout_vouchers.setBackgroundResource(R.drawable.youhuiquan_quan_normal);
			iv_use_state.setVisibility(View.INVISIBLE);
			tv_money_icon.setTextColor(context.getResources().getColor(R.color.pink));
			tv_vochers_money.setTextColor(context.getResources().getColor(R.color.pink));
			tv_vouchers_from.setTextColor(context.getResources().getColor(R.color.deep_color));
			break;
		case 2:
			layout_vouchers.setBackgroundResource(R.drawable.youhuiquan_quan_disabled);
			iv_use_state.setBackgroundResource(R.drawable.youhuiquan_yishiyong);
			iv_use_state.setVisibility(View.VISIBLE);
			tv_money_icon.setTextColor(context.getResources().getColor(R.color.light_gray));
			tv_vochers_money.setTextColor(context.getResources().getColor(R.color.light_gray));
			tv_vouchers_from.setTextColor(context.getResources().getColor(R.color.light_gray));
			break;
		case 5:
			layout_vouchers.setBackgroundResource(R.drawable.youhuiquan_quan_disabled);
			iv_use_state.setBackgroundResource(R.drawable.youhuiquan_yishixiao);
			iv_use_state.setVisibility(View.VISIBLE);
			tv_money_icon.setTextColor(context.getResources().getColor(R.color.light_gray));
			tv_vochers_money.setTextColor(context.getResources().getColor(R.color.light_gray));
			tv_vouchers_from.setTextColor(context.getResources().getColor(R.color.light_gray));
			break;
		}
	}

	private void setUseTime(TextView tv_use_time, String vUseStart, String vUseEnd) {
		// Both dates must be present; otherwise the time text is cleared.
		if(!TextUtils.isEmpty(vUseStart) && !TextUtils.isEmpty(vUseEnd)){
			// The two dates fill the vochers_use_time format string in that order.
			tv_use_time.setText(context.getString(R.string.vochers_use_time, vUseStart, vUseEnd));
		} else {
			tv_use_time.setText("");
		}
	}

	private void setUseLimit(TextView tv_use_limit, String limit) {
		// optString gives "" for a missing key, so absent fields end up as empty text; the
		// explicit clear also wipes text left on a recycled row.
		if(!TextUtils.isEmpty(limit)){
			tv_use_limit.setText(limit);
		} else {
			tv_use_limit.setText("");
		}
	}

	private void setVovhersFrom(TextView tv_vouchers_from, String vcTitle) {
		if(!TextUtils.isEmpty(vcTitle)){
			tv_vouchers_from.setText(vcTitle);
		} else {
			tv_vouchers_from.setText("");
		}
	}

	private void setVovhersMoney(TextView tv_vochers_money, String vUseMoney) {
		if(!TextUtils.isEmpty(vUseMoney)){
			tv_vochers_money.setText(vUseMoney);
		} else {
			tv_vochers_money.setText("");
		}
	}

	/**
	 * Holds a row's views and is filled once, when the row is inflated.
	 */
	static class ViewHodler {
		//背景
		RelativeLayout layout_vouchers;
		//现金券面额
		TextView tv_vochers_money;
		//现金券来源
		TextView tv_vouchers_from;
		//限制使用
		TextView tv_use_limit;
		//使用时间
		TextView tv_use_time;
		//已失效，已使用
		ImageView iv_use_state;
		//"￥"符号的颜色
		TextView tv_money_icon;
		/**
		 * Divider that is visible only under the last row.
		 */
		TextView tv_bottom_line;
	}
}
