/*
 * Binds a JSON array of unpaid orders to list rows, one row per array element. getView inflates
 * item_no_pay_order for each new row, caches its child views in a ViewHodler kept as the view tag,
 * then fills the row from the element's fields through small setter helpers.
 * setPriceAndSpecialIcon uses itemType to choose between the special-price icon and the regular
 * price block, and it also sets the inventory label and whether the payment button is enabled.
 * Tapping the payment button opens the order payment page through PageManage, passing the row's
 * orderSn.
 */
package com.app.choumei.hairstyle.view.mychoumei.noPayOrder.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.app.choumei.hairstyle.util.ImageLoderUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoPayOrderAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, so changes to this array show up on the next redraw. getCount treats null
	 * as an empty list, so getItem and getView are only called for positions below that count.
	 */
	private JSONArray data;

	public NoPayOrderAdapter(Context context, JSONArray data) {
		super();
		this.context = context;
		this.data = data;
	}

	public int getCount() {
		return data != null ? data.length() : 0;
	}

	public Object getItem(int position) {
		return data.opt(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the array index and not the order.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		// Inflation and view lookup run only for a new row; a recycled row reuses the holder from
		// its tag. Because rows are recycled, every field below is rebound on each call, including
		// the click listener.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_no_pay_order, null);
			hodler = new ViewHodler();

			hodler.iv_item_icon = (ImageView) convertView
					.findViewById(R.id.iv_item_icon);
			hodler.tv_order_choumei_price = (TextView) convertView
					.findViewById(R.id.tv_order_choumei_price);
			hodler.tv_order_inventory = (TextView) convertView
					.findViewById(R.id.tv_order_inventory);
			hodler.tv_order_item_name = (TextView) convertView
					.findViewById(R.id.tv_order_item_name);
			hodler.tv_order_payment = (TextView) convertView
					.findViewById(R.id.tv_order_payment);
			hodler.tv_order_salon_name = (TextView) convertView
					.findViewById(R.id.tv_order_salon_name);
			hodler.tv_norms = (TextView) convertView
					.findViewById(R.id.tv_norms);
			hodler.layout_price = (RelativeLayout) convertView
					.findViewById(R.id.layout_price);
			hodler.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			hodler.iv_special_price = (ImageView) convertView
					.findViewById(R.id.iv_special_price);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}

		// optJSONObject gives null when the element is not an object, and then a recycled row
		// keeps whatever it showed before.
		JSONObject item = data.optJSONObject(position);
		if (item != null) {
			// Captured as final so this row's click listener posts the order number that was bound
			// last.
			final String ordersn = item.optString("orderSn");

			// A new listener is set on every bind, so a recycled row never pays for the order it
			// showed earlier.
			hodler.tv_order_payment.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("ordersn", ordersn);
					bundle.putBoolean("isSingleItem", true);
					intent.putExtras(bundle);
					PageManage.toPageKeepOldPageState(PageDataKey.orderPay,
							intent);
				}
			});

			setSalonName(hodler.tv_order_salon_name,
					item.optString("salonName"));// 店名
			setItemName(hodler.tv_order_item_name,
					item.optString("itemName"));
			setNorms(hodler.tv_norms, item.optString("itemName"));
			ImageLoderUtils.displayOptImage(item.optString("img"),
					hodler.iv_item_icon, null);
			setChoumeiPrice(hodler.tv_order_choumei_price,
					item.optString("priceAll"));
			// optInt returns 0 for a missing field, so a missing itemType takes the regular-price
			// branch and a missing isCanPay counts as payable.
			setPriceAndSpecialIcon(hodler.iv_special_price,hodler.layout_price,hodler.tv_price,hodler.tv_order_inventory,hodler.tv_order_payment,
					item.optString("priceOri"), item.optInt("itemType"),item.optInt("repertory"),item.optInt("isCanPay"));
		}

		return convertView;
	}

	/**
	 * Example: itemType 2, isCanPay 1, repertory 5 shows the special icon, hides the price block,
	 * shows pink inventory text with 5 and enables payment. itemType 2 with isCanPay 2 shows
	 * sold_out in light gray and disables payment.
	 */
	private void setPriceAndSpecialIcon(ImageView iv_special_price,
			RelativeLayout layout_price, TextView tv_price,TextView tv_order_inventory,TextView tv_order_payment, String priceOri,
			int itemType,int repertory,int isCanPay) {
		/*2为特价*/
		if (itemType == 2) {
			iv_special_price.setVisibility(View.VISIBLE);
			// INVISIBLE instead of GONE keeps the block's space, so the row layout does not shift
			// between the two price styles.
			layout_price.setVisibility(View.INVISIBLE);
			tv_order_inventory.setVisibility(View.VISIBLE);
			if(isCanPay == 2){//不能购买
				tv_order_inventory.setTextColor(context.getResources().getColor(R.color.light_gray));
				tv_order_inventory.setText(context.getString(R.string.sold_out));
				tv_order_payment.setEnabled(false);
			}else{//可以购买
				// With zero stock the inventory label is hidden, yet payment stays enabled.
				if(repertory == 0){//库存为0时隐藏库存
					tv_order_inventory.setVisibility(View.INVISIBLE);
					tv_order_payment.setEnabled(true);
				}else{
					tv_order_inventory.setTextColor(context.getResources().getColor(R.color.pink));
					tv_order_inventory.setText(context.getString(R.string.inventory, repertory+""));
					tv_order_payment.setEnabled(true);
				}
			}
		} else {
			// Regular items hide the special icon and the inventory label, and show priceOri
			// formatted with choumei_price. Payment is always enabled on this path.
			iv_special_price.setVisibility(View.INVISIBLE);
			layout_price.setVisibility(View.VISIBLE);
			tv_order_inventory.setVisibility(View.INVISIBLE);
			tv_price.setText(context.getString(R.string.choumei_price, priceOri));
			tv_order_payment.setEnabled(true);
		}
	}

	/**
	 * Formats priceAll with the choumei_price string resource.
	 */
	private void setChoumeiPrice(TextView tv_order_choumei_price, String price) {
		tv_order_choumei_price.setText(context.getString(
				R.string.choumei_price, price));// 价格
	}

	private void setNorms(TextView tv_norms, String norms) {
		// Empty or null text falls back to the no_specifications string.
		if (TextUtils.isEmpty(norms)) {
			tv_norms.setText(context.getString(R.string.no_specifications));
		} else {
			tv_norms.setText(norms);
		}
	}

	private void setItemName(TextView tv_order_item_name, String itemNam) {
		tv_order_item_name.setText(itemNam);// item名称
	}

	private void setSalonName(TextView tv_order_salon_name, String salonName) {
		tv_order_salon_name.setText(salonName);
	}

	/**
	 * Holds a row's child views so findViewById runs only once per inflated row.
	 */
	static class ViewHodler {
		ImageView iv_item_icon;//商品图标
		TextView tv_order_salon_name;//美容院名
		TextView tv_order_item_name;
		TextView tv_norms;
		RelativeLayout layout_price;
		TextView tv_price;
		ImageView iv_special_price;//这个是特价商品的图标类型是2，才显示
		TextView tv_order_inventory;
		TextView tv_order_choumei_price;
		TextView tv_order_payment;//支付按钮
	}

}
