/*
 * Binds a JSONArray of ticket objects to list rows inflated from item_choumei_ticket, with a null
 * array giving no rows. Each row's views are looked up once and kept in a holder stored as the
 * row's tag. getView then reads salonName, itemName, limitTime, itemType, ticketNo and isInvalid
 * from the item and passes each to a small setter. The isInvalid flag sets both the ticket
 * background and the colour of the ticket code.
 */
package com.app.choumei.hairstyle.view.mychoumei.ticket.adapter;

import android.content.Context;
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

/**
 * 我的主美-C券适配器
 * @ClassName: ChoumeiTicketAdapter 
 */
public class ChoumeiTicketAdapter extends BaseAdapter {
	
	/**
	 * Used to inflate rows and to read colours and strings; set only in the constructor.
	 */
	private Context context;
	/**
	 * May be null, which getCount treats as an empty list; no method here replaces it.
	 */
	private JSONArray data;
	
	public ChoumeiTicketAdapter(Context context,JSONArray data) {
		super();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// With a null array the count is 0, so the list never asks getView for a row.
		return data != null ? data.length() : 0;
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
		ViewHodler hodler ;
		if(convertView == null){
			// Inflated with a null parent, and only when there is no recycled row to reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_choumei_ticket, null);
			hodler = new ViewHodler();
			hodler.iv_choumei_titcket = (ImageView) convertView.findViewById(R.id.iv_choumei_titcket);
			hodler.iv_special_price = (ImageView) convertView.findViewById(R.id.iv_special_price);
			hodler.tv_choumei_pwd = (TextView) convertView.findViewById(R.id.tv_choumei_pwd);
			hodler.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			hodler.tv_salon_name = (TextView) convertView.findViewById(R.id.tv_salon_name);
			hodler.tv_ticket_expired = (TextView) convertView.findViewById(R.id.tv_ticket_expired);
			hodler.tv_use_time = (TextView) convertView.findViewById(R.id.tv_use_time);
			convertView.setTag(hodler);
		}
		// Read back from the tag on both paths, so fresh and recycled rows are handled the same
		// way.
		hodler = (ViewHodler) convertView.getTag();
		// opt gives null for an index with no value, and then the row's views keep whatever they
		// showed before.
		JSONObject item = (JSONObject) data.opt(position);
		if(item!= null){
			setSalonName(hodler.tv_salon_name,item.optString("salonName"));
			setItemName(hodler.tv_item_name,item.optString("itemName"));
			setUseTime(hodler.tv_use_time,item.optString("limitTime"));
			setSpecialPriceIconVisiable(hodler.iv_special_price,item.optInt("itemType"));
			// optInt returns 0 when the key is missing, so a missing flag takes the same path as
			// any value other than 1.
			int isInvalid = item.optInt("isInvalid");
			setChoumeiPwd(hodler.tv_choumei_pwd,item.optString("ticketNo"),isInvalid);
			setInvalidVisiable(isInvalid, hodler.iv_choumei_titcket,hodler.tv_ticket_expired);
		}
		return convertView;
	}

	/**
	 * An isInvalid of 1 gets the normal ticket drawable and any other value gets the disabled one;
	 * the expired label is set INVISIBLE in both branches, so it keeps its space in the layout.
	 */
	private void setInvalidVisiable(int isInvalid, ImageView iv_choumei_titcket, TextView tv_ticket_expired) {
		if(isInvalid == 1){
			iv_choumei_titcket.setBackgroundResource(R.drawable.tongyong_choumeiquan_normal);
			tv_ticket_expired.setVisibility(View.INVISIBLE);
		}else{
			iv_choumei_titcket.setBackgroundResource(R.drawable.tongyong_choumeiquan_disabled);
			tv_ticket_expired.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * An itemType of 1 hides the icon with GONE so it takes no space; any other value, including a
	 * missing key read as 0, shows it.
	 */
	private void setSpecialPriceIconVisiable(ImageView iv_special_price, int type) {
		if(type == 1){
			iv_special_price.setVisibility(View.GONE);
		}else{
			iv_special_price.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The code is formatted by MyStringUtils before display; it is pink when isInvalid is 1 and
	 * light gray otherwise, matching the ticket background.
	 */
	private void setChoumeiPwd(TextView tv_choumei_pwd, String ticketNo, int isInvalid) {
		tv_choumei_pwd.setText(MyStringUtils.getChoumeiTicketPwdStyle(ticketNo));
		if(isInvalid == 1){
			tv_choumei_pwd.setTextColor(context.getResources().getColor(R.color.pink));
		}else{
			tv_choumei_pwd.setTextColor(context.getResources().getColor(R.color.light_gray));
		}
	}

	/**
	 * If limitTime contains the no_limit_time string it is shown as is; otherwise it becomes the
	 * argument of the chouemi_ticket_end_time format string.
	 */
	private void setUseTime(TextView tv_item_name, String useTime) {
		if(useTime.contains(context.getString(R.string.no_limit_time))){
			tv_item_name.setText(useTime);
		}else{
			tv_item_name.setText(context.getString(R.string.chouemi_ticket_end_time,useTime));
		}
	}
	
	private void setItemName(TextView tv_item_name, String itemName) {
		tv_item_name.setText(itemName);
	}

	private void setSalonName(TextView tv_salon_name, String salonName) {
		tv_salon_name.setText(salonName);
	}

	/**
	 * Caches the seven row views found in getView so a recycled row skips findViewById.
	 */
	static class ViewHodler{
		TextView tv_choumei_pwd,tv_salon_name,tv_item_name,tv_use_time,tv_ticket_expired;
		ImageView iv_special_price,iv_choumei_titcket;
	}
}
