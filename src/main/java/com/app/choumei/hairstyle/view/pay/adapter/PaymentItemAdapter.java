/*
 * Fills a list of payment results, one row per JSON object in data. The row layout is chosen when
 * a row is first inflated, by asking the host PaymentSuccessActivity whether this is a single
 * order. Only the layout for several orders has an added-services block that can expand. Each
 * row's expanded state is kept in a boolean array indexed by position, and addedServiceClick flips
 * it and redraws the list. The outside serviceView is shown or hidden by whichever several-order
 * row was bound last.
 */
package com.app.choumei.hairstyle.view.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.MyStringUtils;
import com.app.choumei.hairstyle.view.pay.PaymentSuccessActivity;
import com.app.choumei.hairstyle.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentItemAdapter extends BaseAdapter {
	
	private Context context;
	
	private JSONArray data;
	
	/**
	 * It must be set through setServiceView before any several-order row is bound, because getView
	 * uses it there with no null check.
	 */
	private View serviceView;
	
	/**每一项的增值服务列表是否展开（true为显示，false为隐藏）*/
	private boolean[] isShowAddedServiceView;
	
	public PaymentItemAdapter(JSONArray data, Context context){
		this.context=context;
		this.data=data;
		// One flag per row, all false at first, so every added-services list starts collapsed; the
		// size is fixed here, so the flags line up with data only while data keeps this length.
		isShowAddedServiceView = new boolean[data.length()];
	}
	
	public void setServiceView(View serviceView) {
		this.serviceView = serviceView;
	}



	@Override
	public int getCount() {
		return data.length();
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
		Holder holder;
		// New row: the layout and holder fields are chosen once here; a recycled row keeps the
		// layout it was inflated with.
		if(convertView==null)
		{
			holder=new Holder();
			// The context must be a PaymentSuccessActivity, or this cast throws
			// ClassCastException.
			if(!((PaymentSuccessActivity)context).isSingleOrder())
			{
				// Only this layout fills the four added-service holder fields; in the single-order
				// layout they stay null, and the null check further down depends on that.
				convertView=LayoutInflater.from(context).inflate(R.layout.item_payment_result_mutiple, null);
				holder.layout_payment_addedservice = (RelativeLayout)convertView.findViewById(R.id.layout_payment_addedservice);
				holder.iv_payment_addedservice_arrow = (ImageView)convertView.findViewById(R.id.iv_payment_addedservice_arrow);
				holder.tv_payment_addedservice_title = (TextView)convertView.findViewById(R.id.tv_payment_addedservice_title);
				holder.layout_payment_addedservice_item = (LinearLayout)convertView.findViewById(R.id.layout_payment_addedservice_item);
			}
			else
				convertView=LayoutInflater.from(context).inflate(R.layout.item_payment_result, null);
			holder.tv_choumei_ticket_num=(TextView)convertView.findViewById(R.id.tv_choumei_ticket_num);//臭美券号
			holder.tv_goods_name=(TextView)convertView.findViewById(R.id.tv_goods_name);//服务名称
			holder.tv_standard=(TextView)convertView.findViewById(R.id.tv_standard);//规格名称
			holder.tv_shop_name=(TextView)convertView.findViewById(R.id.tv_shop_name);//商家名称
			holder.tv_sale_tip=(TextView)convertView.findViewById(R.id.tv_sale_tip);//适用规则
			holder.ll_available_name=(LinearLayout)convertView.findViewById(R.id.ll_available_name);//适用规则
			holder.ll_choumei_ticket=(LinearLayout)convertView.findViewById(R.id.ll_choumei_ticket);
			holder.iv_special_hint_line = (ImageView)convertView.findViewById(R.id.iv_special_hint_line);
			convertView.setTag(holder);
		}
		else
		{
			holder=(Holder)convertView.getTag();
		}
		
		final JSONObject item=data.optJSONObject(position);
		// A non-empty ticketNo is shown in the format made by MyStringUtils; otherwise the view is
		// hidden, so a recycled row shows no stale number.
		if(!TextUtils.isEmpty(item.optString("ticketNo")))
		{
			holder.tv_choumei_ticket_num.setVisibility(View.VISIBLE);
			holder.tv_choumei_ticket_num.setText(MyStringUtils.getChoumeiTicketPwdStyle(item.optString("ticketNo")));
		}
		else
		{
			holder.tv_choumei_ticket_num.setVisibility(View.GONE);
		}
		holder.tv_goods_name.setText(item.optString("itemName"));
		holder.tv_shop_name.setText(item.optString("salonName"));
		// The style line is hidden when normsStr is empty and also when it equals the
		// payment_no_standard text, so that text is never shown with the style label in front of
		// it.
		if(TextUtils.isEmpty(item.optString("normsStr")) || 
						TextUtils.equals(context.getResources().getString(R.string.payment_no_standard), item.optString("normsStr")))
		{
			holder.tv_standard.setVisibility(View.GONE);
		}
		else
		{
			holder.tv_standard.setVisibility(View.VISIBLE);
			holder.tv_standard.setText(context.getResources().getString(R.string.payment_item_good_guige_name) 
					+ item.optString("normsStr"));
		}
		if(TextUtils.isEmpty(item.optString("useLimit")))
		{
			holder.ll_available_name.setVisibility(View.GONE);
			holder.iv_special_hint_line.setVisibility(View.GONE);
		}
		else
		{
			holder.ll_available_name.setVisibility(View.VISIBLE);
			holder.iv_special_hint_line.setVisibility(View.VISIBLE);
			holder.tv_sale_tip.setText(item.optString("useLimit"));
		}
		
		JSONArray addedServiceData = item.optJSONArray("addedService");
		// This is non-null only for rows inflated with the several-order layout, so single-order
		// rows skip the whole added-services block.
		if(holder.layout_payment_addedservice!=null)
		{
			if (addedServiceData!= null && addedServiceData.length() > 0) {
				holder.iv_special_hint_line.setVisibility(View.VISIBLE);
				holder.layout_payment_addedservice.setVisibility(View.VISIBLE);
				// The row position is stored on the clickable header so addedServiceClick knows
				// which flag to flip.
				holder.layout_payment_addedservice.setTag(R.id.position, position);
				holder.layout_payment_addedservice.setOnClickListener(addedServiceClick);
				holder.iv_payment_addedservice_arrow.setVisibility(View.VISIBLE);
				holder.tv_payment_addedservice_title.setVisibility(View.VISIBLE);
				if (isShowAddedServiceView[position]) {
					holder.layout_payment_addedservice_item.setVisibility(View.VISIBLE);
					// Old children are removed before the list is built again, because a recycled
					// or redrawn row would otherwise keep the services added the last time.
					holder.layout_payment_addedservice_item.removeAllViews();
					for (int i = 0; i < addedServiceData.length(); i++) {
						JSONObject service = addedServiceData.optJSONObject(i);
						View addedServiceView = LayoutInflater.from(context).inflate(
								R.layout.view_item_detail_increase_item, null);
						ImageView iv_item_detail_increase_top_line = (ImageView) addedServiceView
								.findViewById(R.id.iv_item_detail_increase_top_line);
						iv_item_detail_increase_top_line.setVisibility(View.VISIBLE);
						CircleImageView civ_item_detail_increase_img = (CircleImageView) addedServiceView
								.findViewById(R.id.civ_item_detail_increase_img);
						TextView tv_item_detail_increase_title = (TextView) addedServiceView
								.findViewById(R.id.tv_item_detail_increase_title);
						TextView tv_item_detail_increase_summary = (TextView) addedServiceView
								.findViewById(R.id.tv_item_detail_increase_summary);
						ImageView iv_item_detail_increase_bottom_line = (ImageView) addedServiceView
								.findViewById(R.id.iv_item_detail_increase_bottom_line);
						// Each child shows its top line and hides its bottom line, so stacked
						// children are separated by a single line.
						iv_item_detail_increase_bottom_line.setVisibility(View.GONE);

						ImageLoader.getInstance().displayImage(service.optString("sLogo"),
								civ_item_detail_increase_img);
						tv_item_detail_increase_title.setText(service.optString("sName"));
						tv_item_detail_increase_summary.setText(service.optString("sDetail"));

						holder.layout_payment_addedservice_item.addView(addedServiceView);
					}
				} else {
					holder.layout_payment_addedservice_item.setVisibility(View.GONE);
				}
				// serviceView follows the row just bound, so with mixed rows its state depends on
				// binding order.
				serviceView.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.iv_special_hint_line.setVisibility(View.GONE);
				holder.layout_payment_addedservice.setVisibility(View.GONE);
				holder.iv_payment_addedservice_arrow.setVisibility(View.GONE);
				holder.tv_payment_addedservice_title.setVisibility(View.GONE);
				holder.layout_payment_addedservice_item.setVisibility(View.GONE);
				
				serviceView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	   
	class Holder{
		TextView tv_choumei_ticket_num, //臭美券号
						tv_goods_name, //商品名称
						tv_standard,  //规格
						tv_shop_name, //商家名字
						tv_sale_tip; //适用规则
		LinearLayout ll_available_name;
		LinearLayout ll_choumei_ticket;
		ImageView iv_special_hint_line;
		
		RelativeLayout layout_payment_addedservice;
		ImageView iv_payment_addedservice_arrow;
		TextView tv_payment_addedservice_title;
		LinearLayout layout_payment_addedservice_item;
		View view2, view1;
	}

	private View.OnClickListener addedServiceClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicking flips the flag for this position, and notifyDataSetChanged makes getView
			// rebuild or hide that row's service list.
			int pos = (Integer) v.getTag(R.id.position);
			if (isShowAddedServiceView[pos])
				isShowAddedServiceView[pos] = false;
			else
				isShowAddedServiceView[pos] = true;
			notifyDataSetChanged();
		}
	};
}
