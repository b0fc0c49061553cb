/*
 * Shows one refund's details: the ticket, its refund status, route and amount, and up to three
 * refund progress steps. getTopView reads ticketNo and type from the starting Intent.
 * getCenterView binds the views and sends a single refundInfoFundflow request for that ticketNo.
 * onSucceed passes the response to setrefundDetailData, which reads data.main and fills each part
 * of the screen through small setters. The ticket area opens the ticket details page with the same
 * ticketNo.
 */
package com.app.choumei.hairstyle.view.mychoumei.refund;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.MyUtils;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款详情
 * 
 */
public class RefundDetailsActivity extends BaseActivity {
	private TextView tv_salon_name, tv_item_name, tv_use_time,
			tv_ticket_expired, tv_choumei_pwd, tv_refund_way, tv_refund_money,
			tv_refund_no1_msg, tv_refund_no1_remak, tv_refund_no2,
			tv_refund_no2_msg, tv_refund_no3_msg, tv_refund_no3,
			tv_refund_reminder;
	private ImageView iv_choumei_titcket, iv_special_price, iv_refund_no3,
			iv_vertical_line, iv_refund_no2, iv_vertical_line2;
	//退款详情标识type  1为正常单不是来源于特价单  2为特价单
	private int type;
	// 在外部调用此界面的时候传递过来的参数
	private String ticketNo;

	@Override
	protected View getTopView() {
		View v = getLayoutInflater().inflate(R.layout.view_title, null);
		initTitleView(v);
		// ticketNo is set here, and requestRefundDetail in getCenterView reads it, so the request
		// carries it only if this hook has already run.
		getData();
		return v;
	}

	/**
	 * 接受跳转传递过来的值
	 * 
	 */
	private void getData() {
		Intent intent = getIntent();
		if (intent != null) {
			ticketNo = intent.getStringExtra("ticketNo");
			// A missing type extra defaults to 1, which keeps the special price mark hidden.
			type = intent.getIntExtra("type",1);
		}

	}

	/**
	 * 初始化title view
	 * 
	 * @param v
	 */
	private void initTitleView(View v) {
		RelativeLayout layout_title_back = (RelativeLayout) v
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);

		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.refund_details_teitle));
	}

	@Override
	protected View getCenterView() {
		View v = getLayoutInflater().inflate(R.layout.activity_refund_details,
				null);
		initCenterView(v);
		// The request is sent once, each time the center view is built; no paging or retry state
		// is kept.
		requestRefundDetail(true);
		return v;
	}

	/**
	 * 初始化主页面
	 * 
	 * @param v
	 */
	private void initCenterView(View v) {
		tv_salon_name = (TextView) v.findViewById(R.id.tv_salon_name);
		tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
		tv_use_time = (TextView) v.findViewById(R.id.tv_use_time);
		tv_ticket_expired = (TextView) v.findViewById(R.id.tv_ticket_expired);
		tv_choumei_pwd = (TextView) v.findViewById(R.id.tv_choumei_pwd);
		tv_refund_way = (TextView) v.findViewById(R.id.tv_refund_way);
		tv_refund_money = (TextView) v.findViewById(R.id.tv_refund_money);
		tv_refund_no1_msg = (TextView) v.findViewById(R.id.tv_refund_no1_msg);
		tv_refund_no1_remak = (TextView) v
				.findViewById(R.id.tv_refund_no1_remak);
		iv_vertical_line = (ImageView) v.findViewById(R.id.iv_vertical_line);
		iv_refund_no3 = (ImageView) v.findViewById(R.id.iv_refund_no3);
		tv_refund_no3 = (TextView) v.findViewById(R.id.tv_refund_no3);
		tv_refund_no3_msg = (TextView) v.findViewById(R.id.tv_refund_no3_msg);
		tv_refund_reminder = (TextView) v.findViewById(R.id.tv_refund_reminder);
		iv_choumei_titcket = (ImageView) v.findViewById(R.id.iv_choumei_titcket);
		iv_special_price = (ImageView) v.findViewById(R.id.iv_special_price);
		iv_refund_no2 = (ImageView) v.findViewById(R.id.iv_refund_no2);
		iv_vertical_line2 = (ImageView) v.findViewById(R.id.iv_vertical_line2);
		tv_refund_no2 = (TextView) v.findViewById(R.id.tv_refund_no2);
		tv_refund_no2_msg = (TextView) v.findViewById(R.id.tv_refund_no2_msg);
		
		RelativeLayout layout_choumei_ticket_details = (RelativeLayout) v
				.findViewById(R.id.layout_choumei_ticket_details);
		// Only this layout and the title back button are handled in onClick.
		layout_choumei_ticket_details.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_choumei_ticket_details:
			UmengCountUtils.onEvent(this, "click89");
			Intent intent = new Intent();
			// Forwards the same ticketNo this page was opened with.
			intent.putExtra("ticketNo", ticketNo);
			PageManage.toPageKeepOldPageState(PageDataKey.choumeiTicketDetails,
					intent);
			break;

		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求退款详情数据
	 * 
	 * @param isShowLoading
	 */
	private void requestRefundDetail(boolean isShowLoading) {
		// Unlike the list page, no list params are passed, because a single detail object is
		// fetched.
		RequestEntity mEntity = new RequestEntity(EBusinessType.Index, this);
		mEntity.setHost(UrlConst.ORDER);
		JSONObject subData = new JSONObject();
		try {
			subData.put("userId", LocalBusiness.getInstance()
					.getUserId(RefundDetailsActivity.this));
			subData.put("ticketNo", ticketNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mEntity.setRequest("refundInfo", "Fundflow", subData);
		MyBean mb = mEntity.getRequestParam();
		mb.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(mEntity, "refundInfoFundflow");
	}

	@Override
	public void onSucceed(EBusinessType eType, boolean isHitCache,
			JSONObject jo, Object session) {
		super.onSucceed(eType, isHitCache, jo, session);
		// Only replies tagged with the session name given to startBusiness are applied.
		if (session.equals("refundInfoFundflow")) {
			setrefundDetailData(jo);
		}
	}

	/**
	 * 设置refund数据
	 * 
	 * @param jo
	 */
	private void setrefundDetailData(JSONObject jo) {
		// A missing response, data or data.main leaves every view unchanged.
		if (jo != null) {
			JSONObject dataObj = jo.optJSONObject("data");
			if (dataObj != null) {
				JSONObject mainObj = dataObj.optJSONObject("main");
				if (mainObj != null) {
					String salonName = mainObj.optString("salonName");
					String itemName = mainObj.optString("itemName");
					String endTime = mainObj.optString("endTime");
					// A missing status reads as 0, which matches none of the values
					// setStatusVisable checks, so the ticket state views stay as in the layout.
					int status = mainObj.optInt("status");
					String route = mainObj.optString("route");
					String priceAll = mainObj.optString("priceAll");
					// message is read as an object with keys one, two and three and goes to the
					// JSONObject form of setRefundFlow.
					JSONObject messageObj = mainObj.optJSONObject("message");
					// Each setter writes its own set of views, so their order does not change the
					// result.
					setSalonName(salonName);
					setItemName(itemName);
					setUseTime(endTime);
					// The ticket password comes from the Intent's ticketNo, not from the response.
					setChoumeiTicketNo();
					setStatusVisable(status);
					setRefundTypeAndMoney(route, priceAll);
					setRefundFlow(messageObj);
					setSpecialPriceVisable();
					
				}

			}
		}
	}
	
	/**
	 * 设置特价单视图是否现实
	 */
	private void setSpecialPriceVisable() {
		// Any type other than 1 shows the mark; INVISIBLE hides it but keeps its space in the
		// layout.
		if(type==1){
			iv_special_price.setVisibility(View.INVISIBLE);
		}else{
			iv_special_price.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置退款流程
	 * 
	 * @param messageArray
	 */
	private void setRefundFlow(JSONArray messageArray) {
		if (messageArray == null || messageArray.length() == 0) {
			return;
		}

		int len = messageArray.length();
		for (int i = 0; i < len; i++) {
			JSONObject itemObj = (JSONObject) messageArray.opt(i);
			if (itemObj != null) {
				String title = itemObj.optString("title");
				String desc = itemObj.optString("desc");
				int tag = itemObj.optInt("tag");
				if (title.contains(getString(R.string.refund_no1_title))) {
					tv_refund_no1_msg.setText(desc);
				} else if (title.contains(getString(R.string.refund_no2_title))
						&& tag == 1) {
					tv_refund_no3.setTextColor(getResources().getColor(
							R.color.deep_color));
					tv_refund_no3_msg.setText(itemObj.optString("desc"));
					tv_refund_no3_msg.setVisibility(View.VISIBLE);
					tv_refund_reminder.setText(itemObj.optString("tips"));
					tv_refund_reminder.setVisibility(View.VISIBLE);
					iv_vertical_line
							.setBackgroundResource(R.drawable.tuikuanliucheng_xian_normal);
					iv_refund_no3
							.setBackgroundResource(R.drawable.tuikuanliucheng_er_normal);
				}
			}
		}

	}

	/** 退款流程 */
	private void setRefundFlow(JSONObject messageObj) {
		// An empty or missing message leaves all three steps as the layout defines them.
		if (messageObj == null || messageObj.length() == 0) {
			return;
		}
		// Each step is applied only when its object exists and has at least one key. The steps are
		// independent, so a later step can be shown while an earlier one is absent.
		JSONObject no1Obj = messageObj.optJSONObject("one");
		if (no1Obj != null && no1Obj.length() != 0) {
			String desc = no1Obj.optString("desc");
			String remark = no1Obj.optString("remark");
			tv_refund_no1_msg.setText(desc);
			tv_refund_no1_remak.setText(remark);
			// Step one sets its text and switches the first connecting line to the normal
			// drawable.
			iv_vertical_line
					.setBackgroundResource(R.drawable.tuikuanliucheng_xian_normal);

		}

		JSONObject no2Obj = messageObj.optJSONObject("two");
		if (no2Obj != null && no2Obj.length() != 0) {
			String desc = no2Obj.optString("desc");
			// Step two switches the second line and its icon to the normal drawables and colors
			// its title deep_color.
			iv_vertical_line2
					.setBackgroundResource(R.drawable.tuikuanliucheng_xian_normal);
			iv_refund_no2
					.setBackgroundResource(R.drawable.tuikuanliucheng_er_normal);
			tv_refund_no2.setTextColor(getResources()
					.getColor(R.color.deep_color));
			tv_refund_no2_msg.setText(desc);

		}

		JSONObject no3Obj = messageObj.optJSONObject("three");
		if (no3Obj != null && no3Obj.length() != 0) {
			String desc = no3Obj.optString("desc");
			String tips = no3Obj.optString("tips");
			// Step three is the only step that makes its message and reminder views visible.
			iv_refund_no3
					.setBackgroundResource(R.drawable.tuikuanliucheng_san_normal);
			tv_refund_no3
					.setTextColor(getResources().getColor(R.color.deep_color));
			tv_refund_no3_msg.setText(desc);
			tv_refund_reminder.setText(tips);
			tv_refund_no3_msg.setVisibility(View.VISIBLE);
			tv_refund_reminder.setVisibility(View.VISIBLE);
		}
	}

	private void setRefundTypeAndMoney(String route, String priceAll) {
		tv_refund_way.setText(route);
		// priceAll is inserted unchanged into the choumei_price format string.
		tv_refund_money.setText(getString(R.string.choumei_price, priceAll));
	}

	/**
	 * 设置状态
	 * 
	 * @param status
	 */
	private void setStatusVisable(int status) {
		// Status 7 uses the disabled ticket drawable, deep_color and has_refund text; 6 or 8 use
		// the normal drawable, pink and refunding text; any other value leaves these views
		// unchanged.
		if (status == 7) {// 已退款
			iv_choumei_titcket
					.setBackgroundResource(R.drawable.tongyong_choumeiquan_disabled);
			tv_ticket_expired.setTextColor(getResources().getColor(
					R.color.deep_color));
			tv_ticket_expired.setText(getString(R.string.has_refund));
		} else if (status == 6 || status == 8) {
			iv_choumei_titcket
					.setBackgroundResource(R.drawable.tongyong_choumeiquan_normal);
			tv_ticket_expired.setTextColor(getResources()
					.getColor(R.color.pink));
			tv_ticket_expired.setText(getString(R.string.refunding));
		}

	}

	// 设置抽美券密码
	private void setChoumeiTicketNo() {
		// The shown password is ticketNo formatted by MyUtils.getChoumeiTicketPwdStyle.
		tv_choumei_pwd.setText(MyUtils.getChoumeiTicketPwdStyle(ticketNo));
	}

	/**
	 * 设置使用时间
	 * 
	 * @param endTime
	 */
	private void setUseTime(String endTime) {
		// endTime is inserted unchanged into the chouemi_ticket_end_time format string.
		tv_use_time.setText(getString(R.string.chouemi_ticket_end_time, endTime));
	}

	/** 设置套餐名称 */
	private void setItemName(String itemName) {
		tv_item_name.setText(itemName);
	}

	/** 设置salon名称 */
	private void setSalonName(String salonName) {
		tv_salon_name.setText(salonName);
	}

	@Override
	public void onErrorResult(EBusinessType eType, String resultType,
			String result, Object session) {
		super.onErrorResult(eType, resultType, result, session);
		if (session.equals("refundInfoFundflow")) {
		}
	}

}
