/*
 * Binds one salon per row from a JSON array: name, comment count, satisfaction figures, area,
 * distance, cover image and a star badge. Row views are inflated once and kept in a Holder on the
 * view's tag, so recycled rows are only rebound.
 */
package com.app.choumei.hairstyle.view.home.shop.citygoodshops;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.ImageLoderUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/****
 * 同城好店精选
 */
public class GoodShopPushAdapter extends BaseAdapter{
	private Context context;
	private JSONArray array;

	public GoodShopPushAdapter(Context context,JSONArray array){
		this.context=context;
		this.array=array;
	}
	
	@Override
	public int getCount() {
		// A null array gives an empty list rather than failing.
		return array == null ? 0 : array.length();
	}

	@Override
	public Object getItem(int position) {
		// optJSONObject gives null for an index out of range or for an entry that is not an
		// object.
		return array.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if(convertView==null){
			holder=new Holder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_goodshoppush_main, null);
			holder.iv_list_bigimage=(ImageView) convertView.findViewById(R.id.iv_list_bigimage);
			holder.tv_list_saloname=(TextView) convertView.findViewById(R.id.tv_list_salonname);
			holder.tv_list_saynum_num=(TextView) convertView.findViewById(R.id.tv_list_saynum_num);
			holder.tv_manyishu=(TextView) convertView.findViewById(R.id.tv_manyishu);
			holder.tv_manyidu=(TextView) convertView.findViewById(R.id.tv_manyidu);
			holder.tv_list_localname=(TextView) convertView.findViewById(R.id.tv_list_localname);
			holder.iv_locationmap=(ImageView) convertView.findViewById(R.id.iv_locationmap);
			holder.tv_list_leave_lately=(TextView) convertView.findViewById(R.id.tv_list_leave_lately);
			holder.layout_list_salon_star=(LinearLayout) convertView.findViewById(R.id.layout_list_salon_star);
			holder.tv_list_salon_star=(TextView) convertView.findViewById(R.id.tv_list_salon_star);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		JSONObject data = array.optJSONObject(position);
		if (data != null) {
			// optString yields an empty string for a missing key, so absent fields show as blank
			// text.
			holder.tv_list_saloname.setText(data.optString("name"));
			holder.tv_list_saynum_num.setText(data.optString("commentNum"));
			holder.tv_manyishu.setText(data.optString("satisfy"));
			holder.tv_manyidu.setText(data.optString("satisfaction"));
			holder.tv_list_localname.setText(data.optString("areaName"));
			holder.tv_list_leave_lately.setText(data.optString("dist"));
			// Hands the "img" value and the big image view to ImageLoderUtils to display.
			ImageLoderUtils.dispalyImage(data.optString("img"),holder.iv_list_bigimage);
			int star = data.optInt("stars");
			// optInt gives 0 for a missing or non-numeric "stars", which hides the badge. A
			// positive count is shown as text; for example, 4 becomes "4".
			if (star > 0) {
				holder.layout_list_salon_star.setVisibility(View.VISIBLE);
				holder.tv_list_salon_star.setText(star + "");
			} else {
				// The badge is hidden again here because a recycled row may still show the
				// previous shop's stars.
				holder.layout_list_salon_star.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class Holder{
		ImageView iv_list_bigimage;
		TextView tv_list_saloname;
		TextView tv_list_saynum_num;
		TextView tv_manyishu;
		TextView tv_manyidu;
		TextView tv_list_localname;
		ImageView iv_locationmap;
		TextView tv_list_leave_lately;
		LinearLayout layout_list_salon_star;
		TextView tv_list_salon_star;
	}
}
