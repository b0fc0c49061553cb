/*
 * Shows the LinkedList of image paths as grid cells, decoding each path with ImageUtils.getImage.
 * One add cell follows while the list holds fewer than MAX_PIC paths. A click on that cell casts
 * the context to ChoosePicActivity, so the adapter must be built with such an activity.
 */
package com.app.choumei.hairstyle.view.mychoumei.evaluate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.ImageUtils;
import com.app.choumei.hairstyle.view.ChoosePicActivity;
import com.app.choumei.hairstyle.widget.SquareImageView;

import java.util.LinkedList;

/**
 * Grid of the chosen photo paths, followed by an "add" tile while fewer than five are chosen; the
 * tile opens the camera or album choice of its ChoosePicActivity.
 */
public class PicGridviewAdapter2 extends BaseAdapter {

	/** 最多五张图片 */
	private static final int MAX_PIC = 5;
	private Context mContext;
	private LinkedList<String> list;

	public PicGridviewAdapter2(Context context, LinkedList<String> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		}
		// Example: 3 paths give 4 cells, the 3 photos plus the add cell. 5 paths give exactly 5
		// cells and no add cell.
		return list.size() < MAX_PIC ? list.size() + 1 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// The add cell's item is an empty string.
		return position < list.size() ? list.get(position) : "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.evaluate_img_item, null);
		}
		SquareImageView img = (SquareImageView) convertView.findViewById(R.id.zone_publish_topic_iv);
		if (position < list.size()) {
			// The bitmap is decoded again from its path on every bind; the adapter keeps no cache.
			Bitmap bitmap = ImageUtils.getImage(list.get(position), 100);
			img.setImageBitmap(bitmap);
			// Photo cells drop any click listener that a recycled add cell may still carry.
			img.setOnClickListener(null);
		} else {
			// 添加图片
			img.setImageResource(R.drawable.pingjia_tianjia_normal);
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((ChoosePicActivity) mContext).showChoosePicFromDialog();
				}
			});
		}
		return convertView;
	}
}
