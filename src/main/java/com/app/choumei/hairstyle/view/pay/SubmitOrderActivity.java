/*
 * Shows an order confirmation screen for one salon item and then places the order. getCenterView
 * binds the views, copies shopId, itemId and styleId from the intent extras, and sends a
 * "beforeSubmitOrder" request whose reply fills in the name, style, price, sale rules, usage limit
 * and phone number. The submit button sends a "submitOrder" request with the same three ids, and
 * its reply leads to the payment page. Both requests go through PortBusiness with a tag string,
 * and onSucceed uses that tag, handed back as attr, to tell the two replies apart.
 */
package com.app.choumei.hairstyle.view.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class SubmitOrderActivity extends BaseActivity {
	private RelativeLayout layout_title_back;
	private TextView tv_title;
	private TextView tv_submit_order_shop_name, tv_submit_order_item_name,
			tv_submit_order_item_style, tv_submit_order_price;
	private ImageView iv_submit_order_price_line;
	private LinearLayout layout_submit_order_special_rule1,
			layout_submit_order_special2, layout_submit_order_special_rule2,
			layout_submit_order_special_rule4;
	private TextView tv_submit_order_special_rule1,
			tv_submit_order_special_rule2, tv_submit_order_special_rule3,
			tv_submit_order_special_rule4;
	private ImageView iv_submit_order_special_line;
	private LinearLayout layout_submit_order_time_special;
	private TextView tv_item_detail_time_special;
	private LinearLayout layout_submit_order_phone;
	private TextView tv_submit_order_phone;
	private Button btn_submit_order;
	/**
	 * These start empty and change only when the extras carry a non-empty shopId; in that case all
	 * three are copied, so itemId and styleId may be null if the extras lack them.
	 */
	private String shopId = "", itemId = "", styleId = "";

	@Override
	protected View getTopView() {
		View view = getLayoutInflater().inflate(R.layout.view_title, null);
		initTop(view);
		return view;
	}

	@Override
	protected View getCenterView() {
		View view = getLayoutInflater().inflate(
				R.layout.activity_submit_order, null);
		init(view);
		// initData must run before request, because request reads shopId, itemId and styleId when
		// it builds the body.
		initData();
		request();
		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		case R.id.btn_submit_order:
			// A guest is sent to the login page, which keeps this page's state, and no order
			// request is made.
			if(!LocalBusiness.getInstance().isLogin(this))
			{
				PageManage.toPageKeepOldPageState(PageDataKey.login);
			}
			else
			{
				UmengCountUtils.onEvent(SubmitOrderActivity.this, "click34");
				requestSubmitOrder();
			}
			break;
		default:
			break;
		}
	}

	private void initTop(View view) {
		layout_title_back = (RelativeLayout) view
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(R.string.order_confirm);
	}

	private void init(View view) {
		tv_submit_order_shop_name = (TextView) view
				.findViewById(R.id.tv_submit_order_shop_name);
		tv_submit_order_item_name = (TextView) view
				.findViewById(R.id.tv_submit_order_item_name);
		tv_submit_order_item_style = (TextView) view
				.findViewById(R.id.tv_submit_order_item_style);
		tv_submit_order_price = (TextView) view
				.findViewById(R.id.tv_submit_order_price);
		iv_submit_order_price_line = (ImageView) view
				.findViewById(R.id.iv_submit_order_price_line);
		layout_submit_order_special_rule1 = (LinearLayout) view
				.findViewById(R.id.layout_submit_order_special_rule1);
		tv_submit_order_special_rule1 = (TextView) view
				.findViewById(R.id.tv_submit_order_special_rule1);
		layout_submit_order_special2 = (LinearLayout) view
				.findViewById(R.id.layout_submit_order_special2);
		tv_submit_order_special_rule2 = (TextView) view
				.findViewById(R.id.tv_submit_order_special_rule2);
		layout_submit_order_special_rule2 = (LinearLayout) view
				.findViewById(R.id.layout_submit_order_special_rule2);
		tv_submit_order_special_rule3 = (TextView) view
				.findViewById(R.id.tv_submit_order_special_rule3);
		layout_submit_order_special_rule4 = (LinearLayout) view
				.findViewById(R.id.layout_submit_order_special_rule4);
		tv_submit_order_special_rule4 = (TextView) view
				.findViewById(R.id.tv_submit_order_special_rule4);
		iv_submit_order_special_line = (ImageView) view
				.findViewById(R.id.iv_submit_order_special_line);
		layout_submit_order_time_special = (LinearLayout) view
				.findViewById(R.id.layout_submit_order_time_special);
		tv_item_detail_time_special = (TextView) view
				.findViewById(R.id.tv_item_detail_time_special);
		layout_submit_order_phone = (LinearLayout) view
				.findViewById(R.id.layout_submit_order_phone);
		tv_submit_order_phone = (TextView) view
				.findViewById(R.id.tv_submit_order_phone);
		btn_submit_order = (Button) view.findViewById(R.id.btn_submit_order);
		btn_submit_order.setOnClickListener(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// Only shopId is checked, so it decides whether any of the three ids are taken from
			// the extras.
			if(!TextUtils.isEmpty(bundle.getString("shopId")))
			{
				shopId = bundle.getString("shopId");
				itemId = bundle.getString("itemId");
				styleId = bundle.getString("styleId");
			}
		}
	}

	private void request() {
		RequestEntity requestEntity = new RequestEntity(EBusinessType.Index,
				SubmitOrderActivity.this);
		requestEntity.setHost(UrlConst.ORDER);
		JSONObject body = new JSONObject();
		try {
			// userId is added only for a logged-in user, so a guest can still load the preview;
			// requestSubmitOrder adds it with no check because onClick calls it only after isLogin
			// passes.
			if(LocalBusiness.getInstance().isLogin(this))
				body.put("userId", LocalBusiness.getInstance().getUserId(this));
			body.put("salonId", shopId);
			body.put("itemId", itemId);
			body.put("salonNormsId", styleId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		requestEntity.setRequest("beforeSubmitOrder", "Order", body);
		// The tag string is returned as attr in onSucceed and must match the string tested there,
		// or the reply is ignored.
		PortBusiness.getInstance().startBusiness(requestEntity,
				"beforeSubmitOrderOrder");
	}

	private void setData(JSONObject response) {
		// The reply is read as {data:{main:{...}}}; if either level is missing, nothing on screen
		// changes.
		JSONObject data = response.optJSONObject("data");
		if (data != null) {
			JSONObject main = data.optJSONObject("main");
			if (main != null) {
				setMainData(main);
			}
		}
	}

	/**
	 * 设置主要数据
	 * 
	 * @param main
	 */
	private void setMainData(JSONObject main) {
		tv_submit_order_shop_name.setText(main.optString("salonName"));
		tv_submit_order_item_name.setText(main.optString("itemName"));
		String normsStr = main.optString("normsStr");
		if (TextUtils.isEmpty(normsStr))
			tv_submit_order_item_style.setText(R.string.payment_no_standard);
		else
			tv_submit_order_item_style.setText(normsStr);
		// The price is the money resource text with totalMoney added as plain text and no number
		// formatting; a missing totalMoney leaves only the prefix, because optString returns ""
		// for an absent key.
		tv_submit_order_price.setText(getString(R.string.money)
				+ main.optString("totalMoney"));

		JSONArray saleRuleArray = main.optJSONArray("saleRule");
		// A missing saleRule array becomes an empty one, so showRuleView and setRuleData need no
		// null checks.
		if (saleRuleArray == null)
			saleRuleArray = new JSONArray();
		showRuleView(saleRuleArray);
		setRuleData(saleRuleArray);
		setTimeRuleData(main);
		setPhoneData(main);
	}

	/**
	 * 按适用规则的条数显示规则框，最多四条
	 * 
	 * @param saleRuleArray
	 *            适用规则
	 */
	private void showRuleView(JSONArray saleRuleArray) {
		// The branches go by the highest count the array reaches: for example, three rules show
		// three layouts and hide rule4, and five or more rules still show only four. With zero
		// rules no branch matches, so only the two layouts reset here are hidden.
		layout_submit_order_special_rule1.setVisibility(View.GONE);
		layout_submit_order_special_rule2.setVisibility(View.GONE);
		if (saleRuleArray.length() >= 4) {
			layout_submit_order_special_rule1.setVisibility(View.VISIBLE);
			layout_submit_order_special2.setVisibility(View.VISIBLE);
			layout_submit_order_special_rule2.setVisibility(View.VISIBLE);
			layout_submit_order_special_rule4.setVisibility(View.VISIBLE);
		} else if (saleRuleArray.length() >= 3) {
			layout_submit_order_special_rule1.setVisibility(View.VISIBLE);
			layout_submit_order_special2.setVisibility(View.VISIBLE);
			layout_submit_order_special_rule2.setVisibility(View.VISIBLE);
			layout_submit_order_special_rule4.setVisibility(View.GONE);
		} else if (saleRuleArray.length() >= 2) {
			layout_submit_order_special_rule1.setVisibility(View.VISIBLE);
			layout_submit_order_special2.setVisibility(View.VISIBLE);
			layout_submit_order_special_rule2.setVisibility(View.GONE);
		} else if (saleRuleArray.length() >= 1) {
			layout_submit_order_special_rule1.setVisibility(View.VISIBLE);
			layout_submit_order_special2.setVisibility(View.GONE);
			layout_submit_order_special_rule2.setVisibility(View.GONE);
		}
	}

	private void setRuleData(JSONArray saleRuleArray) {
		// Only indexes 0 to 3 have a text view, so entries after the fourth fall to default and
		// are dropped; optString turns entries that are not strings into text.
		for (int i = 0; i < saleRuleArray.length(); i++) {
			switch (i) {
			case 0:
				tv_submit_order_special_rule1.setText(saleRuleArray
						.optString(i));
				break;
			case 1:
				tv_submit_order_special_rule2.setText(saleRuleArray
						.optString(i));
				break;
			case 2:
				tv_submit_order_special_rule3.setText(saleRuleArray
						.optString(i));
				break;
			case 3:
				tv_submit_order_special_rule4.setText(saleRuleArray
						.optString(i));
				break;

			default:
				break;
			}
		}
	}

	private void setTimeRuleData(JSONObject main) {
		// An empty or missing useLimit hides both the divider line and the time section together,
		// so no divider is left standing with nothing under it.
		String useLimitStr = main.optString("useLimit");
		if (TextUtils.isEmpty(useLimitStr)) {
			iv_submit_order_special_line.setVisibility(View.GONE);
			layout_submit_order_time_special.setVisibility(View.GONE);
		} else {
			iv_submit_order_special_line.setVisibility(View.VISIBLE);
			layout_submit_order_time_special.setVisibility(View.VISIBLE);
			tv_item_detail_time_special.setText(useLimitStr);
		}
	}

	private void setPhoneData(JSONObject main) {
		// Login state is read when the reply arrives, not when the request was sent, and that
		// decides whether the phone row is shown.
		if (LocalBusiness.getInstance().isLogin(SubmitOrderActivity.this)) {
			layout_submit_order_phone.setVisibility(View.VISIBLE);
			tv_submit_order_phone.setText(main.optString("mobilePhone"));
		} else {
			layout_submit_order_phone.setVisibility(View.GONE);
		}
	}

	private void requestSubmitOrder() {
		RequestEntity requestEntity = new RequestEntity(EBusinessType.Index,
				SubmitOrderActivity.this);
		requestEntity.setHost(UrlConst.ORDER);
		JSONObject body = new JSONObject();
		try {
			// No login check is needed here because the only caller, onClick, runs this after
			// isLogin returns true.
			body.put("userId", LocalBusiness.getInstance().getUserId(SubmitOrderActivity.this));
			body.put("salonId", shopId);
			body.put("itemId", itemId);
			body.put("salonNormsId", styleId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		requestEntity.setRequest("submitOrder", "Order", body);
		PortBusiness.getInstance().startBusiness(requestEntity,
				"submitOrderOrder");
	}

	private void setSubmitOrderData(JSONObject response) {
		JSONObject data = response.optJSONObject("data");
		if (data != null) {
			JSONObject main = data.optJSONObject("main");
			if (main != null) {
				// A missing orderSn gives "", and the payment page is still opened with that
				// value.
				String orderSn = main.optString("orderSn");
				toOrderPay(orderSn);
			}
		}
	}

	/**
	 * 跳转至支付方式 页面
	 * 
	 * @param ordersn
	 */
	private void toOrderPay(String ordersn) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("ordersn", ordersn);
		// The payment page receives the order number and a flag marking this as a single-item
		// order.
		bundle.putBoolean("isSingleItem", true);
		intent.putExtras(bundle);
		PageManage.toPageKeepOldPageState(PageDataKey.orderPay, intent);
	}

	@Override
	public void onSucceed(EBusinessType eBusinessType, boolean resultFromCache,
			JSONObject response, Object attr) {
		super.onSucceed(eBusinessType, resultFromCache, response, attr);
		// attr is the tag given to startBusiness; any reply with another tag falls through and is
		// ignored.
		if (TextUtils.equals((CharSequence)attr, "beforeSubmitOrderOrder")) {
			setData(response);
		} else if (TextUtils.equals((CharSequence)attr, "submitOrderOrder")) {
			setSubmitOrderData(response);
		}
	}

	@Override
	public void onErrorResult(EBusinessType eBusinessType, String code,
			String errorInfo, Object attr) {
		super.onErrorResult(eBusinessType, code, errorInfo, attr);

		// Error display is left to LocalBusiness with the server code and message; the screen
		// keeps what it already shows.
		LocalBusiness.getInstance().setErrorCodeFilter(this, code, errorInfo);
	}
}
