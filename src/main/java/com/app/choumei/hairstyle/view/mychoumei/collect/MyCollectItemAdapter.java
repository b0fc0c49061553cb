/*
 * Binds each saved item in a JSON array to a list row showing item and salon names, an image, a
 * price line, distance and area. The array drives the row count, and the extra JSON object given
 * to the constructor only supplies the company icon shown when an item has a group price. Rows are
 * recycled through a Holder kept in each view's tag.
 */
package com.app.choumei.hairstyle.view.mychoumei.collect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.ImageLoderUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCollectItemAdapter extends BaseAdapter {
	private Context context;
	private JSONArray array;
	private JSONObject OtherObj;
	public MyCollectItemAdapter(Context context, JSONArray array,  JSONObject OtherObj) {
		this.context = context;
		this.array = array;
		this.OtherObj = OtherObj;
	}

	@Override
	public int getCount() {
		// A null array gives an empty list instead of failing.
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

	class Holder {
		TextView item_name;   //项目名称
		ImageView iv_salon_logo;
		TextView tv_minPrice;// 最小价格
		TextView tv_minPriceOri;// 原价
		TextView tv_salon_name;   //店名称
		TextView tv_dist;
		TextView tv_orig_title;
		TextView tv_areaName;
		TextView tv_price_name;
		ImageView iv_clique;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are looked up once per inflated row and cached in the tag, and recycled rows reuse
		// that Holder.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_viewpager_mycollect_item, null);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.iv_salon_logo = (ImageView) convertView.findViewById(R.id.iv_salon_image);
			holder.tv_minPrice = (TextView) convertView.findViewById(R.id.tv_price_favorable);
			holder.tv_minPriceOri = (TextView) convertView.findViewById(R.id.tv_orig);
			holder.tv_salon_name =  (TextView) convertView.findViewById(R.id.item_tv_salon_name);
			holder.tv_dist =  (TextView) convertView.findViewById(R.id.tv_far);
			holder.tv_orig_title = (TextView) convertView.findViewById(R.id.orig_title);
			holder.tv_price_name = (TextView) convertView.findViewById(R.id.tv_price_name);
			holder.tv_areaName = (TextView) convertView.findViewById(R.id.tv_location);
			holder.iv_clique = (ImageView) convertView.findViewById(R.id.iv_clique);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A position without a JSON object leaves the recycled row showing its previous contents.
		JSONObject item = array.optJSONObject(position);
		if (item != null) {
			holder.item_name.setText(item.optString("itemName"));
			holder.tv_salon_name.setText(item.optString("salonName"));
			int itemShowType = item.optInt("itemShowType");
			// itemType "2" hides the original price and its label. Any other value shows them
			// again, which a recycled row needs after it has shown a type-2 item.
			if("2".equals(item.optString("itemType"))){
				holder.tv_minPriceOri.setVisibility(View.GONE);
				holder.tv_orig_title.setVisibility(View.GONE);				
			}else{
				holder.tv_minPriceOri.setVisibility(View.VISIBLE);
				holder.tv_orig_title.setVisibility(View.VISIBLE);
				holder.tv_minPriceOri.setText(context.getResources().getString(R.string.money) + item.optString("minPriceOri"));
			}
			// itemShowType 3 shows the stylist image and all other values show the item image.
			// Both fall back to the same placeholder.
			if (itemShowType == 3) {
				ImageLoderUtils.displayOptImage(item.optString("stylistImg"),
						holder.iv_salon_logo,
						context.getResources().getDrawable(
								R.drawable.wodeshoucang_image));
			} else {
				ImageLoderUtils.displayOptImage(item.optString("img"),
						holder.iv_salon_logo,
						context.getResources().getDrawable(
								R.drawable.wodeshoucang_image));
			}			
			// A non-zero minPriceGroup switches the row to the group price, labelled with
			// companyName and marked with the company icon. A value of 0 or a missing value shows
			// minPrice with the normal label and hides the icon.
			if(item.optInt("minPriceGroup") != 0){
				 GroupName = context.getString(R.string.group_price, item.optString("companyName")); 
				holder.tv_price_name.setText(GroupName);
				holder.tv_minPrice.setText(context.getResources().getString(R.string.money) + item.optString("minPriceGroup"));
				holder.iv_clique.setVisibility(View.VISIBLE);
				ImageLoderUtils.dispalyImage(OtherObj.optString("companyIcon"), holder.iv_clique);
			}else{
				holder.tv_price_name.setText(context.getResources().getString(R.string.mycollect_item_name_price));
				holder.tv_minPrice.setText(context.getResources().getString(R.string.money) + item.optString("minPrice"));
				holder.iv_clique.setVisibility(View.GONE);
			}
			holder.tv_dist.setText(item.optString("dist"));
			holder.tv_areaName.setText(item.optString("areaName"));
			
		}
		return convertView;
	}
	private String district = "";
	/**
	 * Holds the last group price label built in getView. It is rewritten for every row that has a
	 * group price.
	 */
	private String GroupName = "";
}
