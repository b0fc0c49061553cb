/*
 * Backs a list of order tickets, each a JSONObject in a JSONArray, showing salon, item, ticket
 * code, use time, amount and item format. Each row is in one of two states chosen by isCommented:
 * open the evaluate page for the ticket, or open its evaluation details. Reviewed rows may also
 * show a red-packet button. Its click calls requestRedPacket with the adapter as the
 * IBusinessHandle, and onSucceed hands a laisee response to setData, which opens the share dialog.
 * The ticket id passes through mCrrentOrderTicketId, and a "-"-joined id string kept in
 * UserPreference records which tickets were already shared.
 */
package com.app.choumei.hairstyle.view.mychoumei.evaluate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.cylevel.manage.DataManage;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.IBusinessHandle;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.MyStringUtils;
import com.app.choumei.hairstyle.util.T;
import com.app.choumei.hairstyle.util.UMenuWeiXinAndCircleShareUtils;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.UserPreference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 待点评适配器
 * <p>
 * 
 */
public class EvaluateAdapter extends BaseAdapter implements IBusinessHandle{
	private Context context;
	private JSONArray data;
	/**
	 * Last joined id string written to preferences. Only setData assigns it, and it is not read
	 * back to decide anything.
	 */
	private String mNotFirstOrderTicketIdList;
	/**
	 * Ticket id of the most recent red-packet click. setData reads it to pick the dialog mode and
	 * to append to the stored list, so a response is matched to whichever ticket was clicked last.
	 */
	private String mCrrentOrderTicketId;
	public EvaluateAdapter(Context context, JSONArray data) {
		super();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null array is shown as an empty list rather than failing.
		return data == null ? 0 : data.length();
	}

	@Override
	public Object getItem(int position) {
		// JSONArray.opt returns null for an out-of-range index instead of throwing.
		return data.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		// The findViewById lookups run once per inflated row and are cached in the holder set as
		// the tag; a recycled convertView reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate, null);
			hodler = new ViewHodler();
			hodler.tv_btn_evaluate=(TextView) convertView.findViewById(R.id.tv_btn_evaluate);
			hodler.tv_red_packet=(TextView) convertView.findViewById(R.id.tv_red_packet);
			hodler.tv_evaluate_choumei_ticket_pwd=(TextView) convertView.findViewById(R.id.tv_evaluate_choumei_ticket_pwd);
			hodler.tv_evaluate_money=(TextView) convertView.findViewById(R.id.tv_evaluate_money);
			hodler.tv_evaluate_use_time=(TextView) convertView.findViewById(R.id.tv_evaluate_use_time);
			hodler.tv_evalue_item_name=(TextView) convertView.findViewById(R.id.tv_evalue_item_name);
			hodler.tv_evalue_salon_name=(TextView) convertView.findViewById(R.id.tv_evalue_salon_name);
			hodler.tv_standard=(TextView) convertView.findViewById(R.id.tv_standard);
			hodler.tv_satisfyType=(TextView) convertView.findViewById(R.id.tv_satisfyType);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		final JSONObject item = (JSONObject) data.opt(position);
		// A missing or non-object entry leaves a recycled row showing whatever it held before.
		if(item != null){
			final String itemName=item.optString("itemName");
			final String shopId=item.optString("salonId");
			setSalonName(hodler.tv_evalue_salon_name,item.optString("salonName"));
			setItemName(hodler.tv_evalue_item_name,itemName);
			setChoumeiTicketPwd(hodler.tv_evaluate_choumei_ticket_pwd,item.optString("ticketNO"));
			setUseTime(hodler.tv_evaluate_use_time,item.optString("useTime"));
			setMoney(hodler.tv_evaluate_money,item.optString("amount"));
			setEvalueVisable(hodler.tv_red_packet,hodler.tv_btn_evaluate,item.optBoolean("isCommented"),0,item.optString("orderTicketId"),item.optString("itemId"),shopId,itemName,item.optString("canLaisee"),item.optString("satisfyType"),hodler.tv_satisfyType,item.optString("isValidLaisee"));
			setStandard(hodler.tv_standard,item.optString("itemFormat"));
			// shopId is captured per row. The click stores it in the shared page data for the shop
			// page before navigating, so that page reads the id when it opens.
			hodler.tv_evalue_salon_name.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MyBean data = DataManage.LookupPageData(PageDataKey.shop);
					data.putString("shopId",  shopId);
					PageManage.toPageKeepOldPageState(PageDataKey.shop);
				}
			});
		}
		return convertView;
	}

	private void setStandard(TextView tv_standard, String listExtra) {
		// optString gives an empty string for an absent key, so a missing itemFormat also shows
		// the no-specifications text.
		if (TextUtils.isEmpty(listExtra)) {
			tv_standard.setText(context.getString(R.string.no_specifications));
		} else {
			tv_standard.setText(listExtra);
		}
	}

	private void setEvalueVisable(TextView tv_red_packet,TextView tv, boolean isComment, final int pos,final String orderTicketId,final String itemId, final String salonId,final String itemName,final String canLaisee_s,String satisfyType_s,TextView tv_satisfyType, final String isValidLaisee_s) {
		// Not yet reviewed: evaluate label, pink status text and a hidden red-packet button. The
		// click passes itemId, salonId, itemName and orderTicketId to the evaluate page.
		if(!isComment){
			tv.setText(context.getText(R.string.evaluate));
			tv_satisfyType.setTextColor(Color.parseColor("#e83260"));
			tv_satisfyType.setText("待点评");
			tv_red_packet.setVisibility(View.INVISIBLE);
			tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UmengCountUtils.onEvent(context,"click83");
					UmengCountUtils.onEvent(context, "PJ");
					Intent intent = new Intent();
					intent.putExtra("itemId", itemId);
					intent.putExtra("salonId", salonId);
					intent.putExtra("itemName", itemName);
					intent.putExtra("orderTicketId", orderTicketId);
					
					PageManage.toPageKeepOldPageState(PageDataKey.evaluate,intent);

				}
			});
		}else{
			// Reviewed: the status text shows satisfyType in grey, and the button opens the
			// details page with only orderTicketId.
			tv.setText(context.getText(R.string.check_evaluate));
			tv_satisfyType.setVisibility(View.VISIBLE);
			tv_satisfyType.setText(satisfyType_s);
			tv_satisfyType.setTextColor(Color.parseColor("#aaaaaa"));
			// Only the exact value "Y" shows the red-packet button; any other value, including an
			// empty one, hides it.
			if("Y".equals(canLaisee_s)){
				tv_red_packet.setVisibility(View.VISIBLE);
				
				// If isValidLaisee is neither "Y" nor "N", the text is not set, so a reused row
				// keeps its previous label.
				if("Y".equals(isValidLaisee_s)){
					tv_red_packet.setText(context.getResources().getString(R.string.look_red_packet));
				}else if("N".equals(isValidLaisee_s)){
					tv_red_packet.setText(context.getResources().getString(R.string.share_red_packet));
				}
				tv_red_packet.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The request starts before mCrrentOrderTicketId is assigned. setData
						// reads the field when the response is handled, not the value at the time
						// of the click.
						requestRedPacket(orderTicketId);
						mCrrentOrderTicketId = orderTicketId;
						UmengCountUtils.onEvent(context, "PJ-2");
					}
				});
				
			}else{
				tv_red_packet.setVisibility(View.INVISIBLE);
			}
			tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UmengCountUtils.onEvent(context,"click84");
					
					Intent intent = new Intent();
					intent.putExtra("orderTicketId",orderTicketId);
					PageManage.toPageKeepOldPageState(PageDataKey.evaluateDetails,intent);
				}
			});
		}
	}

	/**
	 * 点击分享红包
	 * @param orderTicketId
	 */
	private void requestRedPacket(String orderTicketId) {
		T.i("orderTicketId = "+orderTicketId);
		// Sends a laisee request to the CMWEB host at path "laisee/creat-", with the ticket id and
		// false under the _@isShowLoading key. The result comes back through onSucceed or
		// onErrorResult of this adapter.
		RequestEntity request = new RequestEntity(EBusinessType.laisee, this);
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("laisee/creat-");
		MyBean param = request.getRequestParam();
		param.put("orderTicketId", orderTicketId);
		param.put("_@isShowLoading", false);
		PortBusiness.getInstance().startBusiness(request, null);
	}

	private void setMoney(TextView tv, String money) {
		tv.setText(context.getString(R.string.choumei_price, money));
	}

	private void setUseTime(TextView tv, String time) {
		tv.setText(context.getString(R.string.evaluate_use_time,time));
	}

	private void setChoumeiTicketPwd(TextView tv, String listExtra) {
		listExtra = MyStringUtils.getChoumeiTicketPwdStyle(listExtra);
		tv.setText(context.getString(R.string.evaluate_choumei_ticket_pwd,listExtra));
	}

	private void setItemName(TextView tv, String itemName) {
		tv.setText(itemName);
	}

	private void setSalonName(TextView tv, String salonName) {
		tv.setText(salonName);
	}

	static class ViewHodler {
		TextView tv_evaluate_money;
		TextView tv_evaluate_choumei_ticket_pwd;
		TextView tv_evaluate_use_time;
		TextView tv_evalue_item_name;
		TextView tv_evalue_salon_name;
		TextView tv_btn_evaluate;
		TextView tv_standard;
		TextView tv_satisfyType;
		TextView tv_red_packet;
	}

	@Override
	public Context getContext() {
		return context;
	}

	/**
	 * Acts only when the response code is 0; any other code, or a null response, does nothing. It
	 * builds the share helper from the h5URL, imgURL, wechatContent and wechatTitle fields of the
	 * nested response object.
	 */
	private void setData(JSONObject response) {
		if(response!=null){
			T.i("response = "+response);
			int code = response.optInt("code");
			if(code==0){
				JSONObject responseDatas=response.optJSONObject("response");
				String H5url_s=responseDatas.optString("h5URL");
				String ImgURL_s=responseDatas.optString("imgURL");
				String linkContent=responseDatas.optString("linkContent");
				String WechatContent_s=responseDatas.optString("wechatContent");
				String wechatTitle= responseDatas.optString("wechatTitle");
				T.i("mNotFirstOrderTicketIdList = "+mNotFirstOrderTicketIdList);
				String isNotFirstSendRedParket=UserPreference.getSendRedParket(context);
				UMenuWeiXinAndCircleShareUtils share=new UMenuWeiXinAndCircleShareUtils(getContext(), WechatContent_s, ImgURL_s, H5url_s, wechatTitle);
				// This is a substring test on the joined string. For example, a stored "-101" with
				// current id "205" is not found, so the dialog opens with true and the stored
				// value becomes "-101-205"; a second click on 205 then opens it with false.
				if(!isNotFirstSendRedParket.contains(mCrrentOrderTicketId)){
					share.showMyUMenuNewTextDialog(true);
					// The id is appended to the stored list, as EvaluateDetails does.
					mNotFirstOrderTicketIdList = isNotFirstSendRedParket+"-"+mCrrentOrderTicketId;
					UserPreference.setSendRedParket(context,mNotFirstOrderTicketIdList);
				}else{
					share.showMyUMenuNewTextDialog(false);
				}	
			}	
		}
	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache, JSONObject response, Object session) {
		// Only laisee results are handled; other business types are ignored.
		if(EBusinessType.laisee.equals(businessType)){
				setData(response);
		}
	}

	@Override
	public void onCancel(EBusinessType businessType, Object session) {
		
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode, String errorInfo, Object session) {
		// Errors are passed to LocalBusiness together with the code and message; a cancel does
		// nothing.
		LocalBusiness.getInstance().setErrorCodeFilter(getContext(), errorCode, errorInfo);
	}
}
