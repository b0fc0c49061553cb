package com.app.choumei.hairstyle.view.mychoumei.hair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.HairStyleList;
import com.app.choumei.hairstyle.util.ImageLoderUtils;

import java.util.List;

/**
 * Thumbnails of one hair style record's photos, in its image grid.
 */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private List<HairStyleList.ImagesEntity> photos;

	public ImageAdapter(Context context, List<HairStyleList.ImagesEntity> photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		// A null list shows no thumbnails.
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image, null);
		}
		// Looked up on every bind since no holder is kept, and a recycled view gets the new URL
		// each time.
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_image);
		ImageLoderUtils.dispalyImage(photos.get(position).getThumb().getUrl(), iv);
		return convertView;
	}
}
