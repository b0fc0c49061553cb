/*
 * Binds each hair style record to a list row that shows its year, month-day date, comment,
 * pictures, a delete action and, for records not yet uploaded, a resend action. getView fills the
 * row through a ViewHolder kept in the row's tag, so recycled rows skip the findViewById calls.
 * Pictures go through the layout_pic tag: getView stores the record's image list there and
 * setPicVisable reads it back. setPicVisable shows one picture as a single sized image and several
 * as a grid. Tapping any picture calls toBigImg with an ImageBean list built by setPhoto, whose
 * order matches the grid positions. Delete and resend hand the row position back to the hosting
 * activity.
 */
package com.app.choumei.hairstyle.view.mychoumei.hair.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.HairStyleList;
import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.util.AndroidUtils;
import com.app.choumei.hairstyle.util.BaseDialog;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.MyStringUtils;
import com.app.choumei.hairstyle.view.mychoumei.hair.HairStyleRecordActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HairStyleListAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows and, cast to HairStyleRecordActivity, to report delete and resend
	 * clicks, so it must be that activity or the casts throw ClassCastException.
	 */
	private Context context;
	/**
	 * A null list is read as empty by getCount, but getItem and getView index into it directly.
	 */
	private ArrayList<HairStyleList> hairStyleList;
	public HairStyleListAdapter(Context context,
			ArrayList<HairStyleList> hairStyleList) {
		this.context = context;
		this.hairStyleList = hairStyleList;
	}

	@Override
	public int getCount() {
		return hairStyleList == null ? 0 : hairStyleList.size();
	}

	@Override
	public Object getItem(int position) {
		return hairStyleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hair_style_record, null);
			holder.layout_item = (RelativeLayout) convertView.findViewById(R.id.layout_item);
			holder.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.layout_pic = (RelativeLayout) convertView.findViewById(R.id.layout_pic);
			holder.gv_iamges = (GridView) convertView.findViewById(R.id.gv_iamges);
			holder.iv_one_pic = (ImageView) convertView.findViewById(R.id.iv_one_pic);
			holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.tv_detele = (TextView) convertView.findViewById(R.id.tv_detele);
			holder.resend = (TextView) convertView.findViewById(R.id.resend);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null entry keeps the recycled row's old text, pictures and listeners; only the
		// last-row padding below is still applied.
		HairStyleList item = hairStyleList.get(position);
		if(item != null){

			List<HairStyleList.ImagesEntity> iamges = item.getImages();
			//数据语句显示
			setComment(holder.tv_msg,item.getComment());
			//时间显示
			setDate(holder.tv_year,holder.tv_date,item.getCreateTime());
			//图片显示
			holder.layout_pic.setTag(iamges);
			// Must come after the setTag just above, because setPicVisable reads the image list
			// from layout_pic's tag.
			setPicVisable(holder.layout_pic,holder.gv_iamges,holder.iv_one_pic);
			
			//删除
			holder.tv_detele.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The delete only happens in confirmListener, after the user confirms in the
					// dialog.
					BaseDialog dialog = new BaseDialog(context);
					dialog.setText(context.getString(R.string.delete_msg), context.getString(R.string.cancel), context.getString(R.string.confirm));
					dialog.setConfirmListener(new BaseDialog.ConfirmListener() {
						
						@Override
						public void confirmListener() {
							((HairStyleRecordActivity)context).onDeteleItem(position);
						}
					});
					dialog.show();
				}
			});
			//重新上传
			boolean isUpload = item.getIsUpload();
			// Records not yet uploaded show the resend button; uploaded records hide it.
			if(!isUpload){
				holder.resend.setVisibility(View.VISIBLE);
				holder.resend.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((HairStyleRecordActivity)context).onReUploadItem(position);
					}
				});
			}else{
				holder.resend.setVisibility(View.GONE);
			}

		}
		// Only the last row gets 24dp of bottom padding, turned into pixels by dipTopx; with 5
		// records that is position 4.
		if(position==(hairStyleList.size()-1)){
			holder.layout_item.setPadding(0, 0, 0, AndroidUtils.dipTopx(24, context));
		}
		
		return convertView;
	}
	
	/**
	 * 图片显示：一张图片单独显示，多张图片用网格显示
	 * */
	private void setPicVisable(RelativeLayout layout_pic, GridView gv_iamges,ImageView iv_one_pic) {
		@SuppressWarnings("unchecked")
		List<HairStyleList.ImagesEntity> photos = (List<HairStyleList.ImagesEntity>) layout_pic.getTag();
		// Built before the branches so both click listeners share one list; for a null or empty
		// list it is empty and no listener is set.
		final ArrayList<ImageBean> imagesInfo = setPhoto(photos);
		if (photos == null||photos.isEmpty()) {
			layout_pic.setVisibility(View.GONE);
		}else if(photos.size()==1){
			layout_pic.setVisibility(View.VISIBLE);
			gv_iamges.setVisibility(View.GONE);
			iv_one_pic.setVisibility(View.VISIBLE);
			HairStyleList.ImagesEntity photosEntity = photos.get(0);
			HairStyleList.ImagesEntity.ImageEntity img = photosEntity.getImage();
			int w = img.getWidth();
			int h = img.getHeight();
			String url = img.getUrl();
			// LayoutParams take pixels, so the image view gets the exact width and height stored
			// in the image data.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w, h);
			iv_one_pic.setLayoutParams(param);
			ImageLoderUtils.dispalyImage(url,iv_one_pic);
			iv_one_pic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toBigImg(0,imagesInfo);
				}
			});
		}else{
			layout_pic.setVisibility(View.VISIBLE);
			gv_iamges.setVisibility(View.VISIBLE);
			iv_one_pic.setVisibility(View.GONE);
			// A new ImageAdapter is made on every bind, so the grid always shows this record's
			// photos and not those of the row it was recycled from.
			ImageAdapter adapter = new ImageAdapter(context, photos);
			gv_iamges.setAdapter(adapter);
			
			gv_iamges.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The grid position is the photo's index, and it matches the index in
					// imagesInfo because setPhoto keeps the input order.
					toBigImg(position,imagesInfo);
				}
			});
		}
	}

	/**
	 * 将ImagesEntity里面的image和thumb的地址添加到所需的list里面
	 */
	private ArrayList<ImageBean> setPhoto(
			List<HairStyleList.ImagesEntity> photos) {
		// Each entry gets the full image URL and the thumbnail URL of the photo at the same index,
		// so index i here is photo i.
		ArrayList<ImageBean> photoList = new ArrayList<ImageBean>();
		if(photos != null&& !photos.isEmpty()){
			for(int i = 0 ; i < photos.size();i++){
				HairStyleList.ImagesEntity photosEntity = photos.get(i);
				HairStyleList.ImagesEntity.ImageEntity img = photosEntity.getImage();
				HairStyleList.ImagesEntity.ThumbEntity thumb = photosEntity.getThumb();
				ImageBean image = new ImageBean();
				image.setImg(img.getUrl());
				image.setThumbimg(thumb.getUrl());
				photoList.add(image);
			}
			return photoList;
		}else{
			return photoList;
		}
	}

	/**
	 * 查看大图
	 */
	public void toBigImg(int position,ArrayList<ImageBean> photoList) {
		// The list goes under "userImg" and the starting index under "imgIndex", and the current
		// page stays on the page stack.
		Intent mIntent = new Intent();
		Bundle bundle = new Bundle();

		bundle.putParcelableArrayList("userImg", photoList);
		bundle.putInt("imgIndex", position);
		mIntent.putExtras(bundle);
		PageManage.toPageKeepOldPageState(PageDataKey.bigImage,mIntent);
	}

	/**
	 * 时间显示
	 */
	private void setDate(TextView tv_year,TextView tv_date,String createTime) {
		// Month and day are zero-padded to two digits and joined by a dash; for example March 7
		// gives "03-07", and the year goes to its own view as "2" digits-free text such as the
		// plain number.
		StringBuffer sb = new StringBuffer();
		long stampTime = MyStringUtils.getTime(createTime);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(stampTime);
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added; January comes out as 1 and then as "01".
		int month = (calendar.get(Calendar.MONTH)+1);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if(month<10){
			sb.append("0"+month);
		}else{
			sb.append(month+"");
		}
		sb.append("-");
		if(day<10){
			sb.append("0"+day);
		}else{
			sb.append(day+"");
		}
		

		
		tv_year.setText(year+"");
		tv_date.setText(sb.toString());
	}
	
	/**
	 * 评语显示
	 */
	private void setComment(TextView tv_msg, String comment) {
		if(!TextUtils.isEmpty(comment)){
			tv_msg.setText(comment);
			tv_msg.setVisibility(View.VISIBLE);
		}else{
			// The text is cleared as well as hidden so a recycled row never keeps an older
			// comment.
			tv_msg.setText("");
			tv_msg.setVisibility(View.GONE);
		}
	}
	
	static class ViewHolder{
		RelativeLayout layout_item;
		TextView resend;
		TextView tv_year;
		TextView tv_date;
		
		RelativeLayout layout_pic;
		GridView gv_iamges;
		ImageView iv_one_pic;
		
		TextView tv_msg;
		TextView tv_detele;
		
	}

}
