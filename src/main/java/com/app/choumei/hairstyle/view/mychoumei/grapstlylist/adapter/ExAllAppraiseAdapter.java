/*
 * Binds each comment object in the JSONArray to a cached row: avatar, name, time, level, text and
 * up to five thumbnails. While binding, it rebuilds the activity's commentPhotoList entry for that
 * row. Each entry gets ImageBean objects holding the full and thumbnail URLs. Each thumbnail is
 * tagged with its image index and its row index. onClick reads those tags back and hands the row's
 * list and the tapped index to the big image page. commentPhotoList must already hold one list per
 * row before that row is drawn.
 */
package com.app.choumei.hairstyle.view.mychoumei.grapstlylist.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.Bean;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.view.mychoumei.grapstlylist.ExAllAppraiseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手艺人的全部评价：用户、日期、满意度、内容、最多五张图（点图看大图）
 */
public class ExAllAppraiseAdapter extends BaseAdapter implements View.OnClickListener {

	private ExAllAppraiseActivity activity;
	private JSONArray array;

	public ExAllAppraiseAdapter(ExAllAppraiseActivity activity, JSONArray array) {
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
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(activity, R.layout.item_all_appraise, null);
			holder.iv_user_head = (ImageView) convertView.findViewById(R.id.iv_user_head);
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
			holder.tv_appraise = (TextView) convertView.findViewById(R.id.tv_appraise);
			holder.tv_appraise_info = (TextView) convertView.findViewById(R.id.tv_appraise_info);
			// Five slots in a fixed order; the array's length is the cap on images shown per
			// comment.
			holder.images = new ImageView[] { (ImageView) convertView.findViewById(R.id.iv_image1),
					(ImageView) convertView.findViewById(R.id.iv_image2),
					(ImageView) convertView.findViewById(R.id.iv_image3),
					(ImageView) convertView.findViewById(R.id.iv_image4),
					(ImageView) convertView.findViewById(R.id.iv_image5) };
			holder.iv_show_image = convertView.findViewById(R.id.iv_show_image);
			// The reply area is hidden once, when the row is created, and recycled rows keep it
			// hidden.
			convertView.findViewById(R.id.rl_huifu).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		JSONObject data = array.optJSONObject(position);
		ImageLoderUtils.displayOptImage(data.optString(Bean.stylistCommentMain.userImg_s), holder.iv_user_head,
				activity.getResources().getDrawable(R.drawable.gerenziliao_touxiang));
		holder.tv_user_name.setText(data.optString(Bean.stylistCommentMain.userName_s));
		holder.tv_data.setText(data.optString(Bean.stylistCommentMain.addTime_s));
		holder.tv_appraise.setText(data.optString(Bean.stylistCommentMain.level_s));
		String content = data.optString(Bean.stylistCommentMain.content_s);
		holder.tv_appraise_info.setText(content);
		// Empty content hides the text line instead of leaving a blank gap.
		holder.tv_appraise_info.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
		// 每条评价的图片放进 commentPhotoList，供看大图
		JSONArray imgs = data.optJSONArray(Bean.stylistCommentMain.img_s);
		// The row's photo list is cleared before it is refilled, so binding the same row again,
		// for example after scrolling back, does not add its images twice.
		activity.commentPhotoList.get(position).clear();
		// Example: a comment with 7 images shows 5. With no image array, n is 0, and all five
		// slots plus the show-image view are hidden.
		int n = imgs == null ? 0 : Math.min(imgs.length(), holder.images.length);
		holder.iv_show_image.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
		for (int i = 0; i < holder.images.length; i++) {
			ImageView iv = holder.images[i];
			if (i < n) {
				// Each image entry must be a JSON object: imgSrc_s supplies the big image and
				// thumbimg_s the cell.
				JSONObject json = imgs.optJSONObject(i);
				ImageBean image = new ImageBean();
				image.setImg(json.optString(Bean.stylistCommentMain.imgSrc_s));
				image.setThumbimg(json.optString(Bean.stylistCommentMain.thumbimg_s));
				activity.commentPhotoList.get(position).add(image);
				iv.setVisibility(View.VISIBLE);
				// Cells load the thumbnail; the full image URL goes only to the big image page.
				ImageLoderUtils.displayOptImage(image.getThumbimg(), iv,
						activity.getResources().getDrawable(R.drawable.wodeshoucang_image));
				// The image index and row index are stored in the view's tags, because one
				// listener, this adapter, serves every thumbnail.
				iv.setTag(R.id.position, i);
				iv.setTag(R.id.parent_pos, position);
				iv.setOnClickListener(this);
			} else {
				// Unused slots are cleared and hidden, so a recycled row shows no images left from
				// its earlier comment.
				iv.setImageBitmap(null);
				iv.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent();
		Bundle bundle = new Bundle();
		// Passes the whole list filled by the row's last bind, so the big image page can move
		// through all of the row's images starting at imgIndex.
		bundle.putParcelableArrayList("userImg", activity.commentPhotoList.get((Integer) v.getTag(R.id.parent_pos)));
		bundle.putInt("imgIndex", (Integer) v.getTag(R.id.position));
		mIntent.putExtras(bundle);
		PageManage.toPageKeepOldPageState(PageDataKey.bigImage, mIntent);
	}

	class Holder {
		ImageView iv_user_head;
		TextView tv_user_name;
		TextView tv_data;
		TextView tv_appraise;
		TextView tv_appraise_info;
		ImageView[] images;
		View iv_show_image;
	}
}
