/*
 * Feeds a grid of square thumbnails for photos picked for a review. The list holds file paths plus
 * an empty-string entry that draws an "add" tile. At most six entries are allowed, so up to five
 * photos. Tapping the add tile hides the keyboard and shows the caller's picker popup. Tapping a
 * photo asks to confirm, then recycles the thumbnail bitmaps, removes the path and redraws. The
 * add tile is dropped when a sixth entry appears and restored when a full set loses one photo.
 */
package com.app.choumei.hairstyle.view.mychoumei.evaluate.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cylevel.util.DialogUtils;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.ImageUtils;
import com.app.choumei.hairstyle.widget.SquareImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PicGradviewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Entries are image file paths. The empty string marks the add tile, and getView and the
	 * delete handler both keep it to at most six entries in total.
	 */
	public LinkedList<String> list;
	private LayoutInflater mInflater;
	/** 正方形图片的边长 */
	private int reqWid;
	PopupWindow menuView;
	private LinearLayout menuParentLl;
	public HashMap<String, Bitmap> imgsBmpHashMap = new HashMap<String, Bitmap>();
	/**
	 * Every inflated SquareImageView is added here and never removed; recycleBmp walks this list.
	 */
	public ArrayList<SquareImageView> imgsList = new ArrayList<SquareImageView>();
	
	/**
	 * The list is cast to LinkedList, so passing any other List type throws ClassCastException;
	 * the same holds for setData.
	 */
	public PicGradviewAdapter(Context context, List<String> list, int width, PopupWindow menuView, LinearLayout parentLl) {
		this.mContext = context;
		this.list = (LinkedList<String>) list;
		mInflater = LayoutInflater.from(context);
		reqWid = width;
		this.menuView = menuView;
		this.menuParentLl = parentLl;
	}

	public void setData(List<String> list) {
		this.list = (LinkedList<String>) list;
		this.notifyDataSetChanged();
	}

	/**
	 * Frees the bitmaps of every thumbnail view created so far. The delete handler calls it just
	 * before setData, which redraws and decodes the remaining images again.
	 */
	public void recycleBmp() {
		for (int i = 0; i < imgsList.size(); i++) {
			SquareImageView sIv = imgsList.get(i);
			sIv.recycleBitmap();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the path string, so two identical paths share an id.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.evaluate_img_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (SquareImageView) convertView
					.findViewById(R.id.zone_publish_topic_iv);
			convertView.setTag(viewHolder);
			imgsList.add(viewHolder.img);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Add tile: pressed or selected states show the pressed image. StateListDrawable takes the
		// first matching state set, so the specific sets come first and the empty set is the
		// catch-all.
		if ("".equals(list.get(position))) {
			Resources res = mContext.getResources();
			StateListDrawable sld = new StateListDrawable();
			Drawable press = res.getDrawable(R.drawable.pingjia_tianjia_pressed);
			Drawable normal = res.getDrawable(R.drawable.pingjia_tianjia_normal);

			sld.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, press);
			sld.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, press);
			sld.addState(new int[] { android.R.attr.state_enabled }, normal);
			sld.addState(new int[] {}, normal);

			viewHolder.img.setImageDrawable(sld);

			viewHolder.img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((InputMethodManager) mContext.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
					// Six entries means five photos plus the add tile, so the popup is refused.
					if (list.size() >= 6) {
						Toast.makeText(mContext, "最多上传五张~", Toast.LENGTH_SHORT)
								.show();
					} else {
						menuView.showAtLocation(menuParentLl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
			});
		} else {
			final String imgPath = list.get(position);
			// A null decode means the path could not be read as an image; that entry is removed by
			// position and the grid redraws.
			Bitmap bitmap = ImageUtils.getImage(imgPath, 100);
			if (null != bitmap) {
				viewHolder.img.setMyBitmap(bitmap);
				// Reaching six entries, for example four photos, the add tile and one new photo,
				// removes the add tile so only five photos show.
				if (list.size() == 6) {
					DialogUtils.showToast(mContext, "最多上传五张~");
					list.remove("");
					notifyDataSetChanged();
				}
			} else {
				Toast.makeText(mContext, "无效图片!", Toast.LENGTH_SHORT).show();
				list.remove(position);
				notifyDataSetChanged();
			}

			viewHolder.img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
					dlg.setCanceledOnTouchOutside(false);
					dlg.show();
					Window window = dlg.getWindow();
			    	window.setContentView(R.layout.login_alert_dialog);
			        final TextView ok = (TextView)window.findViewById(R.id.confirm);
			        ok.setText("确定");
			        ((TextView)window.findViewById(R.id.dlg_title)).setText("确认删除？");
			        TextView cancle = (TextView)window.findViewById(R.id.cancle);
			        ok.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dlg.dismiss();
							recycleBmp();
							// Example: five photos and no add tile means the set was full;
							// removing one leaves four, so the add tile is put back at index 0.
							// Otherwise the path alone is removed, the first equal entry if
							// duplicates exist.
							if (!(list.size() == 5 && !list.contains(""))) {
								list.remove(imgPath);
							} else {
								list.remove(imgPath);
								list.add(0, "");
							}
							setData(list);
						}
					});
			        cancle.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dlg.dismiss();
						}
					});
				}
			});

		}
		return convertView;
	}

	class ViewHolder {
		SquareImageView img;
	}
}
