/*
 * Pager adapter that builds one full-page ImageView per activity in the list it is given, loading
 * the activity's img address into it. Tapping a page sends an analytics event and opens the
 * webview page, passing that activity's share fields and url as intent extras. Until setData is
 * called the count is 0, so no page is built.
 */
package com.app.choumei.hairstyle.view.home.gift.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.bean.ActivityGiftBean;
import com.app.choumei.hairstyle.db.service.ActivityGiftService;
import com.app.choumei.hairstyle.util.AndroidUtils;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.UmengCountUtils;

import java.util.ArrayList;

public class GiftBagPagerAdapter extends PagerAdapter {

	private Context mContext;
	/**
	 * Set only through setData, which stores the caller's reference.
	 */
	private ArrayList<ActivityGiftBean> activityList;
	private ActivityGiftService service;


	public GiftBagPagerAdapter(Context context) {
		this.mContext = context;
		service = new ActivityGiftService(context);
	}

	@Override
	public int getCount() {
		return activityList == null ? 0 : activityList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the ImageView itself, so identity comparison is enough to match a
		// view to its page.
		return view == object;
	}

	/**
	 * Removes exactly the view that instantiateItem added for this position.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView image = new ImageView(mContext);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// 26 dp converted to pixels for the left and right padding, so the image does not touch
		// the screen edges.
		int padding = AndroidUtils.dipTopx(26, mContext);
		image.setPadding(padding, 0, padding, 0);
		ImageLoderUtils.displayOptImage(activityList.get(position).getImg(),
				image, null);
		image.setOnClickListener(new View.OnClickListener() {

			// The bean is looked up by position at click time, not when the page was built.
			@Override
			public void onClick(View v) {
				// 友盟自定义点击事件
				UmengCountUtils.onEvent(mContext,"click112");
				Intent intent = new Intent();
				intent.putExtra("img",
						activityList.get(position).getShareImage());
				intent.putExtra("name", activityList.get(position).getName());
				intent.putExtra("sharecontent",
						activityList.get(position).getContent());
				intent.putExtra("share_url",
						activityList.get(position).getShareUrl());
				intent.putExtra("url",
						activityList.get(position).getUrl());
				// Opens the webview page while keeping this page's state, so going back returns to
				// the pager.
				PageManage.toPageKeepOldPageState(PageDataKey.webview, intent);
			}
		});
		container.addView(image);
		return image;
	}

	/**
	 * The caller must call notifyDataSetChanged afterwards, as GiftBagActivity does.
	 */
	public void setData(ArrayList<ActivityGiftBean> activityList) {
		this.activityList = activityList;
	}

}
