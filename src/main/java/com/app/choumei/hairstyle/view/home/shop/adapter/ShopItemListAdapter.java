/*
 * Builds the rows of a shop's service list from a JSON array in which each element is either a
 * category heading or a priced service. getView inflates a row once, keeps its views in a Holder
 * and, on every bind, shows the heading or the service layout and hides the other, so a recycled
 * row never shows both. Service rows show the regular and original price. They swap in a group
 * price and a company label when a company is set both in GroupPreference and through
 * setCompanyData.
 */
package com.app.choumei.hairstyle.view.home.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.GroupPreference;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopItemListAdapter extends BaseAdapter{
	
	private JSONArray data;
	private Context context;
	private JSONObject companyData;
	
	public ShopItemListAdapter(Context context,JSONArray data){
		this.context=context;
		this.data=data;
		
	}
	
	/**
	 * Only rows bound after this call see the company; the adapter does not redraw the list
	 * itself.
	 */
	public void setCompanyData(JSONObject data){
		companyData=data;
	}
	
	@Override
	public int getCount() {
		// A null array counts as an empty list rather than failing.
		return data == null ? 0 : data.length();
	}

	@Override
	public Object getItem(int position) {
		return data.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if(convertView==null){
			holder=new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shop_item, null);
			holder.tv_item_shop_type=(TextView) convertView.findViewById(R.id.tv_item_shop_type);
			holder.layout_item_shop_item=(LinearLayout)convertView.findViewById(R.id.layout_item_shop_item);
			holder.tv_item_shop_itemname=(TextView) convertView.findViewById(R.id.tv_item_shop_itemname);
			holder.tv_item_shop_itemchoumeiprice=(TextView)convertView.findViewById(R.id.tv_item_shop_itemchoumeiprice);
			// Keeps the label text from the layout so that a recycled row that once showed a group
			// label can get it back.
			holder.choumeiPriceLabel=holder.tv_item_shop_itemchoumeiprice.getText();
			holder.tv_item_shop_item_choumeiprice=(TextView)convertView.findViewById(R.id.tv_item_shop_item_choumeiprice);
			holder.tv_item_shop_oriprice=(TextView)convertView.findViewById(R.id.tv_item_shop_oriprice);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		JSONObject dataJsonObject=data.optJSONObject(position);
		// isNull is true both for a missing key and for a JSON null, so any element without a type
		// id is drawn as a service row.
		if (dataJsonObject.isNull("itemTypeId")) {
			holder.tv_item_shop_type.setVisibility(View.GONE);
			holder.layout_item_shop_item.setVisibility(View.VISIBLE);
			holder.tv_item_shop_itemname.setText(dataJsonObject.optString("name"));
			String price=dataJsonObject.optString("price");
			holder.tv_item_shop_item_choumeiprice.setText(context.getString(R.string.money)+price);
			holder.tv_item_shop_oriprice.setVisibility(View.VISIBLE);
			String oriPrice=dataJsonObject.optString("priceOri");
			holder.tv_item_shop_oriprice.setText(context.getString(R.string.shop_item_ori_price,context.getString(R.string.money)+oriPrice));
			//团购值
			String tuanPrice=dataJsonObject.optString("priceGroup");
			// All four must hold for the group price: a stored company id, company data given, a
			// companyId other than "0" and a priceGroup other than "0". Otherwise the plain price
			// set above stays.
			if(!TextUtils.isEmpty(GroupPreference.getCompanyId(context)) && companyData!=null && !TextUtils.equals("0", companyData.optString("companyId")) && !TextUtils.equals("0", tuanPrice)){
				String nameGroup=companyData.optString("companyName");
				String groupName=context.getString(R.string.group_price, nameGroup);
				holder.tv_item_shop_itemchoumeiprice.setText(groupName);
				holder.tv_item_shop_item_choumeiprice.setText(context.getString(R.string.money)+tuanPrice);
			} else {
				// Restoring the saved label is needed because this view may have come back from a
				// row that showed a group name.
				holder.tv_item_shop_itemchoumeiprice.setText(holder.choumeiPriceLabel);
			}
		} else {
			holder.tv_item_shop_type.setVisibility(View.VISIBLE);
			holder.layout_item_shop_item.setVisibility(View.GONE);
			// The heading text is the type name with the item count in brackets; for example "Cut"
			// and 3 give "Cut(3)".
			holder.tv_item_shop_type.setText(dataJsonObject.optString("itemTypeName")+"("+dataJsonObject.optInt("itemNum")+")");
		}
		return convertView;
	}
	class Holder{
		TextView tv_item_shop_type;
		LinearLayout layout_item_shop_item;
		TextView tv_item_shop_itemname;
		TextView tv_item_shop_oriprice;
		TextView tv_item_shop_itemchoumeiprice;
		TextView tv_item_shop_item_choumeiprice;
		CharSequence choumeiPriceLabel;
	}

}
