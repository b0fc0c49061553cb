/*
 * Binds the rows of a JSON array into list items through a view holder. Each item shows the item
 * name, salon, price, distance, area and logo image. The original price is hidden when district is
 * "2". When a company name is stored in GroupPreference and the row has a non-zero priceGroup, the
 * row shows the group price, a company label and the company icon instead of the normal price
 * label.
 */
package com.app.choumei.hairstyle.view.home.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.util.ImageLoderUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemListAdapter extends BaseAdapter {

	/**
	 * May be null, in which case getCount returns 0.
	 */
	private JSONArray array;


	private Context context;

	/**
	 * The value "2" hides the original-price views for every row.
	 */
	private String district;

	/**
	 * 合购名称
	 */
	private String GroupName = "";

	public ItemListAdapter(Context context, JSONArray array, String district) {
		super();
		this.context = context;
		this.array = array;
		this.district = district;

	}


	@Override
	public int getCount() {
		return array == null ? 0 : array.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the position has no JSON object.
		return array.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		// A holder is built once per inflated view and kept in its tag, so recycled views skip the
		// findViewById calls.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_viewpager_mycollect_item, null);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.iv_salon_logo = (ImageView) convertView.findViewById(R.id.iv_salon_image);
			holder.tv_minPrice = (TextView) convertView.findViewById(R.id.tv_price_favorable);
			holder.tv_minPriceOri = (TextView) convertView.findViewById(R.id.tv_orig);
			holder.tv_salon_name = (TextView) convertView.findViewById(R.id.item_tv_salon_name);
			holder.tv_dist = (TextView) convertView.findViewById(R.id.tv_far);
			holder.tv_orig_title = (TextView) convertView.findViewById(R.id.orig_title);
			holder.tv_areaName = (TextView) convertView.findViewById(R.id.tv_location);
			holder.iv_clique = (ImageView) convertView.findViewById(R.id.iv_clique);
			holder.tv_price_name = (TextView) convertView.findViewById(R.id.tv_price_name);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		JSONObject object = array.optJSONObject(position);
		// A row that is not a JSON object leaves the view untouched, so a recycled view keeps its
		// earlier content.
		if (null != object) {
			holder.item_name.setText(object.optString("itemName"));
			holder.tv_salon_name.setText(object.optString("salonName"));
			// Normal price with a currency prefix. The group branch below may overwrite it.
			holder.tv_minPrice.setText("\u00a5" + object.optString("price"));
			// 如果是2是不走原价 只走套餐价
			if ("2".equals(district)) {
				holder.tv_minPriceOri.setVisibility(View.GONE);
				holder.tv_orig_title.setVisibility(View.GONE);
			} else {
				holder.tv_minPriceOri.setVisibility(View.VISIBLE);
				holder.tv_orig_title.setVisibility(View.VISIBLE);
				holder.tv_minPriceOri.setText("\u00a5" + object.optString("priceOri"));
			}
			holder.tv_dist.setText(object.optString("dist"));
			holder.tv_areaName.setText(object.optString("area"));
			// A row with no "itemLogo" object gets an empty image address, since optJSONObject may return null.
			JSONObject itemLogo = object.optJSONObject("itemLogo");
			ImageLoderUtils.displayOptImage(itemLogo == null ? "" : itemLogo.optString("img"), holder.iv_salon_logo,context.getResources().getDrawable(R.drawable.wodeshoucang_image));

			// Label text: the default price-name string when no company name is stored, otherwise
			// the company name followed by "价", e.g. "X" becomes "X价".
			String companyName = GroupPreference.getCompanyName(context);
			if (TextUtils.isEmpty(companyName)) {
				companyName = context.getString(R.string.mycollect_item_name_price);
			} else {
				companyName = companyName + "价";
			}
			// Group price applies only when a company name is stored and priceGroup is non-zero; a
			// missing priceGroup counts as zero.
			if (!TextUtils.isEmpty(GroupPreference.getCompanyName(context))&&object.optDouble("priceGroup", 0)!=0) {


				holder.iv_clique.setVisibility(View.VISIBLE);
				// Replaces the price set above with the money string plus the raw priceGroup text.
				holder.tv_minPrice.setText(context.getString(R.string.money)
						+ object.optString("priceGroup"));
				holder.tv_price_name.setText(companyName);
				holder.iv_clique.setVisibility(View.VISIBLE);
				ImageLoderUtils.dispalyImage(GroupPreference
						.getCompanyIcon(context), holder.iv_clique);
			} else {
				// Both branches set the icon and the label explicitly because a recycled view may
				// still show a previous row's group price. The else branch uses the default string
				// resource rather than companyName.
				holder.iv_clique.setVisibility(View.GONE);
				holder.iv_clique.setVisibility(View.GONE);
				holder.tv_price_name.setText(context.getResources().getString(R.string.mycollect_item_name_price));
			}
		}
		return convertView;
	}

	/**
	 * Cached child views of one list item, stored in the item view's tag.
	 */
	class Holder {
		ImageView iv_salon_logo;
		TextView item_name;
		TextView tv_salon_name;
		TextView tv_dist;
		TextView tv_minPrice;
		TextView tv_areaName;
		TextView tv_orig_title;
		TextView tv_minPriceOri;
		TextView tv_price_name;
		ImageView iv_clique;// 合购标志
	}
}
