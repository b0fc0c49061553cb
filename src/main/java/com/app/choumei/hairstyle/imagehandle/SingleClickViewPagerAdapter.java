/*
 * Builds one PhotoView page for each element of a JSONArray, loads each picture through the shared
 * ImageLoader, and finishes the hosting activity on a single tap. A page's view is removed when
 * the pager destroys it.
 */
package com.app.choumei.hairstyle.imagehandle;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 每张图一页PhotoView，单击图片关闭ViewPagerActivity。
 * 元素是图片地址，或带"img"地址的图片对象。
 */
public class SingleClickViewPagerAdapter extends PagerAdapter {

	private JSONArray images;

	public SingleClickViewPagerAdapter(JSONArray images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		// A null array gives an empty pager instead of failing.
		return images == null ? 0 : images.length();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		Object item = images.opt(position);
		// A JSONObject supplies its "img" field, which is an empty string when absent. Any other
		// element is read as a string and used as the URL itself.
		String uri = item instanceof JSONObject ? ((JSONObject) item).optString("img")
				: images.optString(position);
		ImageLoader.getInstance().displayImage(uri, photoView);
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pager, and so each page, is built with ViewPagerActivity as context.
				((Activity) v.getContext()).finish();
			}
		});
		container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The view itself is the page key, which isViewFromObject compares by identity.
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
