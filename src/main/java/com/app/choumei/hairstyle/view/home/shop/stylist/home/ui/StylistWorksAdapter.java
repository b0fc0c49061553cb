/*
 * An adapter that turns a list of works into list rows, each showing a description, a time and the
 * work's thumbnails. Tapping a thumbnail opens the big-image page with all of that work's images.
 * getView rebuilds the thumbnail views on every bind and tags each one with its row position and
 * image index. onClick reads that tag back and rebuilds the image list from the same works list.
 * The constructor keeps the caller's list reference, so getCount and getItem follow whatever that
 * list holds.
 */
package com.app.choumei.hairstyle.view.home.shop.stylist.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.business.model.WorkListModel;
import com.app.choumei.hairstyle.util.AndroidUtils;
import com.app.choumei.hairstyle.util.ImageLoderUtils;

import java.util.ArrayList;
import java.util.List;

public class StylistWorksAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context mContext;
	/**
	 * Id counter for grid thumbnails. It starts at 10000, is pre-incremented once per image in the
	 * multi-image branch and is never reset, so ids keep rising across binds. Within one row the
	 * ids are consecutive, which the layout rules rely on: id - 1 is the left neighbour and id - 3
	 * is the image above.
	 */
	private int ImageId = 10000;
	private List<WorkListModel.WorksModel> works;

	@SuppressLint("UseSparseArrays")
	public StylistWorksAdapter(Context mContext,
			final List<WorkListModel.WorksModel> works) {
		super();
		this.mContext = mContext;
		this.works = works;
	}

	@Override
	public int getCount() {
		return works.size();
	}

	@Override
	public Object getItem(int position) {
		return works.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate and look up the child views only when no recycled row is offered; later binds
		// fetch the cached views from the row's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_stylist_works, null);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.rl_imgs_container = (RelativeLayout) convertView
					.findViewById(R.id.rl_imgs_container);
			holder.blank = convertView.findViewById(R.id.blank);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final WorkListModel.WorksModel model = works.get(position);
		holder.tv_desc.setText(model.desc);
		holder.tv_time.setText(model.time);
		// A recycled row may still hold the thumbnails of another work, so they are cleared before
		// the new ones are added.
		holder.rl_imgs_container.removeAllViews();
		List<WorkListModel.WorksModel.Images> imgs = model.images;
		// With a single image, its longer side is set to 140dp and the other side is scaled to
		// keep the aspect ratio. For an 800x400 image the ratio is 2, so the width is 140dp and
		// the height is width*400/800, half of that. A square image (ratio exactly 1) takes the
		// else branch.
		if (imgs.size() == 1) {
			int imageW = 0;
			int imageH = 0;
			if ((float) imgs.get(0).image.width / imgs.get(0).image.height > 1) {
				imageW = AndroidUtils.dipTopx(140, mContext);
				imageH = imageW * imgs.get(0).image.height / imgs.get(0).image.width;
			} else {
				imageH = AndroidUtils.dipTopx(140, mContext);
				imageW = imageH * imgs.get(0).image.width / imgs.get(0).image.height;
			}
			RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
					imageW, imageH);
			ImageView iv = new ImageView(mContext);
			// tag[1] stays 0, so the big-image page opens at the first image.
			int[] tag = new int[2];
			tag[0] = position;
			iv.setTag(tag);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

			iv.setOnClickListener(this);
			iv.setLayoutParams(layoutParam);
			ImageLoderUtils.displayOptImage(imgs.get(0).thumb.url, iv,
					mContext.getResources().getDrawable(R.drawable.zaoxingshiliebiao));
			holder.rl_imgs_container.addView(iv);
		} else {
			// Several images are laid out as 90dp squares, three per row, with 10dp gaps. Indexes
			// 1-2 sit right of the previous image, 3 and 6 start a new row below the image three
			// back, and 4-5 and 7-8 sit both right of and below. Index 0, and any index from 9 on,
			// gets no relative rule.
			for (int i = 0; i < imgs.size(); i++) {
				int id = ++ImageId;
				int imgWidth = AndroidUtils.dipTopx(90, mContext);
				int margin = AndroidUtils.dipTopx(10, mContext);
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						imgWidth, imgWidth);
				ImageView iv = new ImageView(mContext);
				int[] tag = new int[2];
				tag[0] = position;
				tag[1] = i;
				iv.setTag(tag);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setId(id);
				iv.setOnClickListener(this);
				if (i > 0 && i < 3) {
					layoutParam.addRule(RelativeLayout.RIGHT_OF, id - 1);
					layoutParam.addRule(layoutParam.topMargin);
					layoutParam.addRule(layoutParam.leftMargin);
					layoutParam.leftMargin = margin;
					layoutParam.topMargin = 0;
				} else if (i == 3 || i == 6) {
					layoutParam.addRule(RelativeLayout.BELOW, id - 3);
					layoutParam.addRule(layoutParam.topMargin);
					layoutParam.addRule(layoutParam.leftMargin);
					layoutParam.leftMargin = 0;
					layoutParam.topMargin = margin;
				} else if ((i > 3 && i < 6) || (i > 6 && i < 9)) {
					layoutParam.addRule(RelativeLayout.RIGHT_OF, id - 1);
					layoutParam.addRule(RelativeLayout.BELOW, id - 3);
					layoutParam.addRule(layoutParam.topMargin);
					layoutParam.addRule(layoutParam.leftMargin);
					layoutParam.leftMargin = margin;
					layoutParam.topMargin = margin;
				} else {
					layoutParam.addRule(layoutParam.topMargin);
					layoutParam.addRule(layoutParam.leftMargin);
					layoutParam.leftMargin = 0;
					layoutParam.topMargin = 0;
				}

				iv.setLayoutParams(layoutParam);
				ImageLoderUtils.displayOptImage(imgs.get(i).thumb.url, iv,
						mContext.getResources().getDrawable(R.drawable.zaoxingshiliebiao));
				holder.rl_imgs_container.addView(iv);
			}
		}
		// The blank view is shown only under the last row, so it appears once at the end of the
		// list.
		if (position == works.size() - 1) {
			holder.blank.setVisibility(View.VISIBLE);
		} else {
			holder.blank.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is [row position, image index]. Every image of that work becomes an ImageBean
		// holding its full-size URL and thumbnail URL. The list goes under "userImg" and the
		// tapped index under "imgIndex", and the current page's state is kept when the big-image
		// page opens.
		int[] tag = (int[]) v.getTag();
		ArrayList<ImageBean> beans = new ArrayList<ImageBean>();
		for (int i = 0; i < works.get(tag[0]).images.size(); i++) {
			ImageBean bean = new ImageBean();
			bean.setImg(works.get(tag[0]).images.get(i).image.url);
			bean.setThumbimg(works.get(tag[0]).images.get(i).thumb.url);
			beans.add(bean);
		}
		Intent mIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("userImg", beans);
		bundle.putInt("imgIndex", tag[1]);
		mIntent.putExtras(bundle);
		PageManage.toPageKeepOldPageState(PageDataKey.bigImage, mIntent);
	}

	/**
	 * Cached child views of one row, stored in the row's tag.
	 */
	static class ViewHolder {
		public TextView tv_desc;
		public TextView tv_time;
		public RelativeLayout rl_imgs_container;
		public View blank;
	}
}
