/*
 * Feeds a Gallery from a JSONArray of image objects. Each position becomes a full-size,
 * center-cropped ImageView. Its picture is loaded through ImageLoderUtils from the object's img
 * field.
 */
package com.app.choumei.hairstyle.view.home.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.app.choumei.hairstyle.util.ImageLoderUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺图片: one salon photo ({img, thumbimg}) a page of the gallery.
 */
public class ShopImgListAdapter extends BaseAdapter {

	private Context context;
	private JSONArray array;

	public ShopImgListAdapter(Context context, JSONArray array) {
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		// A null array counts as having no pages.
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
		// A recycled view is reused as it is. Only a newly created ImageView gets the crop mode
		// and the Gallery layout params.
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
		}
		JSONObject img = array.optJSONObject(position);
		// An entry that is not a JSON object starts no image load.
		if (img != null) {
			// Loads the full-size img URL, not the thumbimg one.
			ImageLoderUtils.dispalyImage(img.optString("img"), iv);
		}
		return iv;
	}
}
