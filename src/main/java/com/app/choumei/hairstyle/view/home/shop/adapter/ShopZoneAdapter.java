/*
 * Shows a list of zone or category names from a JSON array, reading each row's text from the field
 * named by dataKey. One position can be marked as selected through setSelectedPosition, and that
 * row is drawn with pink text. When dataKey is "tName", the selected row also gets its own
 * background and hides its side image. Otherwise only the text colour changes.
 */
package com.app.choumei.hairstyle.view.home.shop.adapter;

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

public class ShopZoneAdapter extends BaseAdapter{
	private Context context;
	private JSONArray array;
	/**
	 * The value -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;
	private String dataKey;

	public ShopZoneAdapter(Context context,JSONArray array,String dataKey){
		this.context=context;
		this.array=array;
		this.dataKey = dataKey;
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
	/**
	 * Only stores the position; the caller must ask the list to redraw for the highlight to move.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder=null;
		if(convertView==null){
			holder=new HolderView();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_shopzone, null);
			holder.tv_shop_zone=(TextView) convertView.findViewById(R.id.tv_zone_name);
			holder.iv_shuxian=(ImageView) convertView.findViewById(R.id.item_iv_right);
			convertView.setTag(holder);
		}else{
			holder=(HolderView) convertView.getTag();
		}
		JSONObject json=array.optJSONObject(position);
		if(json != null){
			if(TextUtils.equals("tName", dataKey)){
				if(selectedPosition==position){
					holder.tv_shop_zone.setTextColor(context.getResources().getColor(R.color.pink));
					holder.tv_shop_zone.setBackgroundResource(R.color.shop_item_type_bg);
					holder.iv_shuxian.setVisibility(View.GONE);
				}else{
					// Unselected rows put back the normal colour, background and side image, since
					// a recycled view may still carry the selected look.
					holder.tv_shop_zone.setTextColor(context.getResources().getColor(R.drawable.text_color_normal_press));
					holder.tv_shop_zone.setBackgroundResource(R.drawable.bg_selector_normal_or_press);
					holder.iv_shuxian.setVisibility(View.VISIBLE);
				}
			}
			else{
				if(selectedPosition==position){
					holder.tv_shop_zone.setTextColor(context.getResources().getColor(R.color.pink));
				}else {
					holder.tv_shop_zone.setTextColor(context.getResources().getColor(R.drawable.text_color_normal_press));
				}
				// Here the background is the same for every row, so only the text colour marks the
				// selected one.
				holder.tv_shop_zone.setBackgroundResource(R.drawable.bg_selector_press_normal);
			}
			holder.tv_shop_zone.setText(json.optString(dataKey));
		}
		return convertView;
	}
	class HolderView{
		TextView tv_shop_zone;
		ImageView iv_shuxian;
	}

}
