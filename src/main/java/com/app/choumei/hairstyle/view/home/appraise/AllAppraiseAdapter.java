/*
 * Binds each comment object of a JSON array to a row showing avatar, phone, time, satisfaction,
 * text, up to five thumbnails and a reply. While binding, it fills the activity's commentPhotoList
 * slot for that row with every image of the comment, so the activity must size that list to the
 * array first. Tapping a thumbnail reads the row and image index stored in its tags and opens the
 * big-image page with that row's photo list.
 */
package com.app.choumei.hairstyle.view.home.appraise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.app.choumei.hairstyle.util.ImageLoderUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 所有评价的适配器
 * 
 * */
public class AllAppraiseAdapter extends BaseAdapter implements
		View.OnClickListener {
	String START = "start";
	String HEART = "heart";
	String CROWN = "crown";
	private AllAppraiseActivity activity;
	/**
	 * May be null, in which case getCount reports 0 rows.
	 */
	private JSONArray array;

	public AllAppraiseAdapter(AllAppraiseActivity activity, JSONArray array) {
		this.activity = activity;
		this.array = array;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		// Views are looked up once per inflated row and kept in the Holder stored as the row's
		// tag; recycled rows reuse it.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(activity, R.layout.item_all_appraise,
					null);
			holder.iv_user_head = (ImageView) convertView
					.findViewById(R.id.iv_user_head);
			holder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
			holder.tv_appraise = (TextView) convertView
					.findViewById(R.id.tv_appraise);
			holder.tv_appraise_info = (TextView) convertView
					.findViewById(R.id.tv_appraise_info);
			holder.image1 = (ImageView) convertView
					.findViewById(R.id.iv_image1);
			holder.image2 = (ImageView) convertView
					.findViewById(R.id.iv_image2);
			holder.image3 = (ImageView) convertView
					.findViewById(R.id.iv_image3);
			holder.image4 = (ImageView) convertView
					.findViewById(R.id.iv_image4);
			holder.image5 = (ImageView) convertView
					.findViewById(R.id.iv_image5);
			holder.tv_huifu = (TextView) convertView.findViewById(R.id.tv_huifu);
			holder.rl_huifu = (RelativeLayout) convertView
					.findViewById(R.id.rl_huifu);
			holder.iv_show_image = (RelativeLayout) convertView
					.findViewById(R.id.iv_show_image);
			

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// 给条目设置数据
		JSONObject data = array.optJSONObject(position);
		ImageLoderUtils.displayOptImage(data.optString("avatar"),
				holder.iv_user_head,
				activity.getResources().getDrawable(R.drawable.gerenziliao_touxiang));

		// The phone field is what appears in the user-name view.
		holder.tv_user_name.setText(data.optString("phone"));
		holder.tv_data.setText(data.optString("createTime"));

		// Shows the satisfyType value from the response as plain text.
		holder.tv_appraise.setText(data.optString("satisfyType"));
		String content = data.optString("content");
		if (!TextUtils.isEmpty(content)) {
			holder.tv_appraise_info.setText(content);
			holder.tv_appraise_info.setVisibility(View.VISIBLE);
		} else {
			holder.tv_appraise_info.setVisibility(View.GONE);
		}
		// 评论图片
		JSONArray imagelist = data.optJSONArray("images");

		// Recycled rows keep old bitmaps and visibility, so all five thumbnails are cleared and
		// hidden before this row is bound.
		holder.image1.setImageBitmap(null);
		holder.image1.setVisibility(View.GONE);
		holder.image2.setImageBitmap(null);
		holder.image2.setVisibility(View.GONE);
		holder.image3.setImageBitmap(null);
		holder.image3.setVisibility(View.GONE);
		holder.image4.setImageBitmap(null);
		holder.image4.setVisibility(View.GONE);
		holder.image5.setImageBitmap(null);
		holder.image5.setVisibility(View.GONE);
		if (imagelist != null && imagelist.length() > 0) {
			// Clears the slot so binding the same row again does not add its images twice.
			if ((activity.commentPhotoList.get(position) != null) && (activity.commentPhotoList.get(position).size()>0)) {
				activity.commentPhotoList.get(position).clear();
			}
			holder.iv_show_image.setVisibility(View.VISIBLE);
			// Every image is stored in the photo list, but only indexes 0 to 4 get a thumbnail
			// view; a comment with 7 images shows 5 and passes all 7 to the big-image page.
			for (int i = 0; i < imagelist.length(); i++) {
				JSONObject json = imagelist.optJSONObject(i);
				ImageBean image = new ImageBean();
				image.setImg(json.optJSONObject("image").optString("url"));
				image.setThumbimg(json.optJSONObject("thumb").optString("url"));
				activity.commentPhotoList.get(position).add(image);
				switch (i) {
				case 0:
					holder.image1.setVisibility(View.VISIBLE);
					ImageLoderUtils.displayOptImage(image.getThumbimg(),
							holder.image1,
							activity.getResources().getDrawable(R.drawable.wodeshoucang_image));
					// The image index and row position in these tags are what onClick reads to
					// open the right image.
					holder.image1.setTag(R.id.position, 0);
					holder.image1.setTag(R.id.parent_pos, position);
					holder.image1.setOnClickListener(this);
					break;
				case 1:
					holder.image2.setVisibility(View.VISIBLE);
					ImageLoderUtils.displayOptImage(image.getThumbimg(),
							holder.image2,
							activity.getResources().getDrawable(R.drawable.wodeshoucang_image));
					holder.image2.setTag(R.id.position, 1);
					holder.image2.setTag(R.id.parent_pos, position);
					holder.image2.setOnClickListener(this);
					break;
				case 2:
					holder.image3.setVisibility(View.VISIBLE);
					ImageLoderUtils.displayOptImage(image.getThumbimg(),
							holder.image3,
							activity.getResources().getDrawable(R.drawable.wodeshoucang_image));
					holder.image3.setTag(R.id.position, 2);
					holder.image3.setTag(R.id.parent_pos, position);
					holder.image3.setOnClickListener(this);
					break;
				case 3:
					holder.image4.setVisibility(View.VISIBLE);
					ImageLoderUtils.displayOptImage(image.getThumbimg(),
							holder.image4,
							activity.getResources().getDrawable(R.drawable.wodeshoucang_image));
					holder.image4.setTag(R.id.position, 3);
					holder.image4.setTag(R.id.parent_pos, position);
					holder.image4.setOnClickListener(this);
					break;
				case 4:
					holder.image5.setVisibility(View.VISIBLE);
					ImageLoderUtils.displayOptImage(image.getThumbimg(),
							holder.image5,
							activity.getResources().getDrawable(R.drawable.wodeshoucang_image));
					holder.image5.setTag(R.id.position, 4);
					holder.image5.setTag(R.id.parent_pos, position);
					holder.image5.setOnClickListener(this);
					break;
				}
			}
		}

		 String reply=data.optString("reply");
		// 回复
		if ("".equals(reply)) {
			holder.rl_huifu.setVisibility(View.GONE);
		}else{
			holder.tv_huifu.setText(reply);
			holder.rl_huifu.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Holds the row's child views so getView avoids findViewById calls on recycled rows.
	 */
	class Holder {
		ImageView iv_user_head;// 头像
		TextView tv_user_name;// 姓名
		TextView tv_data;// 日期
		TextView tv_appraise;// 哪个分类
		TextView tv_appraise_info;// 文字评价
		ImageView image1;
		ImageView image2;
		ImageView image3;
		ImageView image4;
		ImageView image5;
		RelativeLayout rl_huifu;// 回复rl
		RelativeLayout iv_show_image;// 图片区域
		TextView tv_huifu;// 回复内容
	}

	@Override
	public void onClick(View v) {
		// Only thumbnails get this listener, and getView sets both tags on each before it is
		// attached.
		toBigImage((Integer) v.getTag(R.id.parent_pos), (Integer) v.getTag(R.id.position));
	}

	//大图显示
	private void toBigImage(int parentPos, int position) {
		
		Intent mIntent = new Intent();
		Bundle bundle = new Bundle();
		// Passes the row's full image list and the tapped index, and opens the page while keeping
		// this page's state.
		bundle.putParcelableArrayList("userImg", activity.commentPhotoList.get(parentPos));
		bundle.putInt("imgIndex", position);
		mIntent.putExtras(bundle);
		PageManage.toPageKeepOldPageState(PageDataKey.bigImage, mIntent);
	}
}
