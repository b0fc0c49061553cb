/*
 * Shows a grid or list of stylists from a JSONArray, with photo, name, number and job. It marks at
 * most one of them as chosen. A caller picks a row with chooseHairStyle, which stores the index
 * and redraws, and getView highlights only the avatar frame whose position matches that index.
 */
package com.app.choumei.hairstyle.view.mychoumei.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.widget.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *<p>
 *点评发型师适配器
 *
 */
public class HairStyleAdapter extends BaseAdapter{
	private Context context;
	private JSONArray data;
	/**
	 * Index of the chosen stylist; -1 matches no position, so nothing is highlighted until
	 * chooseHairStyle is called.
	 */
	private int pos = -1;
	

	public HairStyleAdapter(Context context, JSONArray data) {
		super();
		this.context = context;
		this.data = data;
	}
	
	
	/**
	 * No bounds check: an index outside the data simply highlights no row.
	 */
	public void chooseHairStyle(int pos){
		this.pos = pos;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return data==null ? 0 : data.length();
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
		ViewHodler hodler = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hair_style, null);
			hodler = new ViewHodler();
			hodler.layout_head_icon = (RelativeLayout) convertView.findViewById(R.id.layout_head_icon);
			hodler.iv_head_icon = (CircleImageView) convertView.findViewById(R.id.iv_head_icon);
			hodler.tv_hair_style_name = (TextView) convertView.findViewById(R.id.tv_hair_style_name);
			hodler.tv_hair_style_no = (TextView) convertView.findViewById(R.id.tv_hair_style_no);
			hodler.tv_hair_style_work = (TextView) convertView.findViewById(R.id.tv_hair_style_work);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}
		
		/*
		 * 改变头像背景
		 */
		if(position == pos){
			hodler.layout_head_icon.setBackgroundResource(R.drawable.pingjia_yuan_pressed);
		}else{
			// Resetting is required because a recycled view may come from the row that was
			// highlighted before.
			hodler.layout_head_icon.setBackgroundResource(android.R.color.transparent);
		}
		
		// Fields are read with optString, so an absent key shows empty text rather than failing.
		JSONObject item = data.optJSONObject(position);
		setHeadIcon(hodler.iv_head_icon,item.optString("stylistImg"));
		setStyleName(hodler.tv_hair_style_name,item.optString("stylistName"));
		setStyleNo(hodler.tv_hair_style_no,item.optString("sNumber"));
		setStyleWork(hodler.tv_hair_style_work,item.optString("job"));
		return convertView;
	}

	private void setStyleWork(TextView tv, String job) {
		tv.setText(job);
	}

	private void setStyleNo(TextView tv, String listExtra) {
		tv.setText(context.getString(R.string.hair_style_no,listExtra));
	}

	private void setStyleName(TextView tv, String name) {
		tv.setText(name);
	}

	private void setHeadIcon(CircleImageView iv,String imageUrl) {
		// The default stylist drawable is passed to the loader as the fallback image for this
		// view.
		ImageLoderUtils.displayOptImage(imageUrl, iv, context.getResources().getDrawable(R.drawable.pingjia_zhaoxingshi_moren));
	}



	static class ViewHodler{
		RelativeLayout layout_head_icon;
		CircleImageView iv_head_icon;
		TextView tv_hair_style_name;
		TextView tv_hair_style_no;
		TextView tv_hair_style_work;
	}
}
