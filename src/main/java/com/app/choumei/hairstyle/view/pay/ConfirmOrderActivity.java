/*
 * Drives the order-confirmation screen for either a single service item or a shopping-cart order,
 * then starts payment. A non-empty "pay_data" extra renders a single-item order at once; otherwise
 * a cart request is sent and the screen fills when its reply arrives. Shared fields (ordersn,
 * couponId, userToPay, payType, isSingleItem) carry state between rendering, the voucher picker
 * result and the pay button. Paying sends an anti-fraud record, then either hands off to a
 * third-party channel or requests a balance payment. Server replies are routed by type and session
 * tag through onSucceed and onErrorResult, and UnionPay completion arrives as a broadcast caught
 * by a receiver that lives from view creation to onDestroy.
 */
package com.app.choumei.hairstyle.view.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.DialogUtils;
import cn.com.cylevel.util.LogUtil;
import cn.fraudmetrix.android.FMAgent;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.BankUtil;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.vouchers.VouchersActivity;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity {
	private TextView tv_title;
	private RelativeLayout layout_title_back;
	/******************* Data *************************/
	private boolean isSingleItem;// 是否是单个服项订单
	/**
	 * Parsed from the "pay_data" extra and later replaced by the "response" of each "order/"
	 * reply; null when parsing fails or the reply has no response. setCouponInfo and the
	 * single-item builders read it directly, so they must only be reached after it is set.
	 */
	private JSONObject singleItemPayData;// 单个商品生成的订单否 - 已生成数据
	/**
	 * These three values are screen-local choices; toPay maps them to anti-fraud codes and
	 * payWithOther to request codes, so none of them is sent to the server as is.
	 */
	private static final int PAY_UUPAY = 0;// 银联支付
	private static final int PAY_ALIPAY = 1;// 支付宝支付
	private static final int PAY_WECHAT = 2;// 微信支付
	/**
	 * Only used as arguments of setToCouponView, which tests for HAVE_COUPON, so any other value
	 * shows the no-coupon state.
	 */
	private static final int NO_COUPON = 0;// 没有优惠券的情况
	private static final int HAVE_COUPON = 1;// 有优惠券的情况
	/**
	 * Handed to the Payeco plugin as its "Broadcast" extra in toBankPay and matched by the
	 * receiver's filter and onReceive, so all three uses must keep the same value.
	 */
	private static final String BROADCAST_PAY_END = "com.app.choumei.hairstyle.view.pay.broadcast";// 银联支付广播接收器监听
	/**
	 * Sent as "cartItemIds" only while ordersn is empty; once a cart reply supplies "shopcartSn",
	 * later requests send that number instead.
	 */
	private JSONArray cartItemId;// 购物车中的商品 - id -- 未生成订单情况下进行请求参数设置
	private TextView tv_confirm_order_sum;// 支付合计
	private TextView tv_confirm_order_choumei_surplus;// 美美余额
	private TextView tv_coupon_status;// 优惠券使用的状态

	/**
	 * For single items this comes from "orderSn" in the pay data; for carts it starts as the
	 * "ordersn" extra and is replaced by "shopcartSn" on every cart reply. It is the key for the
	 * anti-fraud, voucher, balance-pay and success-page calls.
	 */
	private String ordersn = "";// 订单号
	private String itemId = "";// 服务项目id
	private String normsId = "";// 规格id
	private String itemName = "";// 服务项目的名字
	private String shopName = "";// 商铺的名字
	/**
	 * Kept as the server's string ("thirdpayAmount") so it can be shown unchanged;
	 * hasThirdPayAmount parses it to choose between third-party and balance payment.
	 */
	private String userToPay = "";// 最后支付的金额

	private LinearLayout layout_confirm_order_item;// 项目列表
	private LinearLayout layout_coupon_info;// 优惠券的信息
	private TextView tv_coupon_name;// 优惠券名称
	private TextView tv_coupon_price;// 优惠券的价格
	private LinearLayout layout_pay_method;// 有支付的情况下 -显示的支付方式
	private TextView tv_confirm_order_method;// 选择支付的方式 - 文本
	private TextView tv_confirm_order_pay;// 选择支付的钱数
	private ImageView iv_confirm_order_alipay_icon;// 支付宝支付方式选择
	private ImageView iv_confirm_order_wechat_icon;// 微信的支付方式选择
	private ImageView iv_confirm_order_uppay_icon;// 银联的支付方式选择
	private TextView tv_coupon_item;// 优惠券的服务项目适用
	private ImageView iv_coupon_status;// 显示优惠券的图标
	private RelativeLayout layout_confirm_order_to_coupon;// 选择优惠券的布局
	private RelativeLayout layout_coupon_info_to_coupon;// 有优惠券的情况下 - 修改选择

	private Button btn_confirm_order_pay;// 支付按钮

	/**
	 * init calls changePayMethod, so the highlighted icon matches this default from the start.
	 */
	private int payType = PAY_WECHAT;// 选择的支付方式

	private BroadcastReceiver payecoPayBroadcastReceiver;

	@Override
	protected View getTopView() {
		View top = getLayoutInflater().inflate(R.layout.view_title, null);
		// Wires the back button; tv_title found here is later rewritten by setPayMethodData.
		initTop(top);
		return top;
	}

	@Override
	protected View getCenterView() {
		View center = getLayoutInflater().inflate(
				R.layout.activity_confirm_order, null);
		// Order matters: init must find the views before initData, which either renders at once or
		// sends a request whose reply writes to them. The receiver object is created before
		// registration because registerReceiver is handed the field.
		init(center);
		initData();
		// 加载银联支付广播的接收器
		initPayecoPayBroadcastReceiver();
		// 开启银联支付广播的监听
		registerPayecoPayBroadcastReceiver();
		return center;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The unregister helper nulls the field, so a repeated call does nothing.
		unRegisterPayecoPayBroadcastReceiver();
	}

	@Override
	public void onClick(View v) {
		// Base handling runs first; the view id then picks the action.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm_order_pay:// 支付
			pay();
			break;
		case R.id.layout_confirm_order_to_coupon:// 选择优惠券界面
		case R.id.layout_coupon_info_to_coupon:// 修改选择的优惠券
			toChooseCoupon();
			break;

		case R.id.iv_confirm_order_wechat_icon:// 微信的支付方式
			// Tapping the already selected method is ignored, so icons are only repainted on a
			// real change.
			if (payType != PAY_WECHAT) {
				payType = PAY_WECHAT;
				changePayMethod();
			}
			break;
		case R.id.iv_confirm_order_alipay_icon:// 支付宝的支付方式
			if (payType != PAY_ALIPAY) {
				payType = PAY_ALIPAY;
				changePayMethod();
			}
			break;
		case R.id.iv_confirm_order_uppay_icon:// 银联的支付方式
			if (payType != PAY_UUPAY) {
				payType = PAY_UUPAY;
				changePayMethod();
			}
			break;
		case R.id.layout_title_back:// 返回
			// 处理销售时间到了的情况
			if (PageManage.getBackPageKey() == PageDataKey.submitOrder) {
				DialogUtils.showToast(this, R.string.order_build);
			}
			// Back always navigates; the toast before it appears only when the page being returned
			// to is the submit-order page.
			PageManage.goBack();
			break;
		default:
			break;
		}
	}

	/** 选择优惠券 */
	private void toChooseCoupon() {
		// 设置可以有选择的情况
		boolean haveCanUsedVoucher = (!TextUtils.isEmpty(couponId)||!TextUtils
				.equals(tv_coupon_status.getText().toString(),
						getString(R.string.none_coupon)));
		// The picker opens when a voucher is already chosen or when the status label is anything
		// but the "none" string written by setToCouponView. Example: couponId "" and label set to
		// none_coupon gives false, so the tap does nothing.
		if (haveCanUsedVoucher) {
			Intent intent = new Intent(this, VouchersActivity.class);
			// The same ordersn goes out as "orderSn" for a single order and "shopcartSn" for a
			// cart; request code 500 is what onActivityResult matches.
			if (isSingleItem) {// 单品
				intent.putExtra("orderSn", ordersn);// 订单号
			} else {// 购物车
				intent.putExtra("shopcartSn", ordersn);// 订单号
			}
			intent.putExtra("vId", couponId);
			startActivityForResult(intent, 500);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == 500) {
				// Only request 500 with returned data is handled; resultCode is not checked. An
				// "itemData" of "-1" clears the voucher, otherwise its JSON "vId" becomes
				// couponId, and the order is re-requested so the server recomputes amounts with
				// that voucher.
				if (data != null) {
					if (TextUtils.equals("-1",
							data.getStringExtra("itemData"))) {// 选择的优惠券失效了
						couponId = "";
					} else {
						JSONObject selectedVouchers = new JSONObject(
								data.getStringExtra("itemData"));
						couponId = selectedVouchers.optString("vId");
					}
					if (isSingleItem) {// 单品的付款方式
						requestPay();
					} else {// 购物车的付款方式
						// Clearing the flag keeps setOtherData from rewriting the coupon status
						// label, so the label from the first cart reply stays.
						isShoppingcartFirstRequest = false;
						requestShoppingcartPay();
					}
				}
			}
		} catch (JSONException e) {
			// A malformed "itemData" lands here before couponId changes, so the voucher stays as
			// it was and no request is sent.
			e.printStackTrace();
		}
	}

	/** 更改支付方式 */
	private void changePayMethod() {
		// Exactly one icon gets the pressed background; a payType outside the three constants
		// leaves all icons as they are.
		switch (payType) {
		case PAY_UUPAY:// 银联
			iv_confirm_order_uppay_icon
					.setBackgroundResource(R.drawable.xzzffs_xuankuang_pressed);
			iv_confirm_order_alipay_icon
					.setBackgroundResource(R.drawable.xzzffs_xuankuang_normal);
			iv_confirm_order_wechat_icon
					.setBackgroundResource(R.drawable.xzzffs_xuankuang_normal);
			break;
		case PAY_ALIPAY:// 支付宝
			iv_confirm_order_uppay_icon
					.setBackgroundResource(R.drawable.xzzffs_xuankuang_normal);
			iv_confirm_order_alipay_icon
					.setBackgroundResource(R.drawable.xzzffs_xuankuang_pressed);
			iv_confirm_order_wechat_icon
					.setBackgroundResource(R.drawable.xzzffs_xuankuang_normal);
			break;
		case PAY_WECHAT:// 微信
			iv_confirm_order_uppay_icon
					.setBackgroundResource(R.drawable.xzzffs_xuankuang_normal);
			iv_confirm_order_alipay_icon
					.setBackgroundResource(R.drawable.xzzffs_xuankuang_normal);
			iv_confirm_order_wechat_icon
					.setBackgroundResource(R.drawable.xzzffs_xuankuang_pressed);
			break;
		default:
			break;
		}
	}

	/** 防欺诈记录订单 -- 单品 */
	private void requestAntiPay(int payType) {
		// Anti-fraud record for a single order: phone, the code chosen in toPay, ordersn and the
		// FMAgent.onEvent() token, without a loading indicator. The reply comes back as type pay
		// with a null session and is only logged, or on error passed to the error filter.
		RequestEntity entity = new RequestEntity(EBusinessType.pay, this);
		entity.setHost(UrlConst.CMWEB);
		entity.setUrlCut("anti/trade/instant/");
		MyBean nBeans = entity.getRequestParam();
		nBeans.put("mobilePhone", UserPreference.getMobilePhone(this));
		nBeans.put("payType", payType);
		nBeans.put("orderSN", ordersn);
		nBeans.put("token", FMAgent.onEvent());
		nBeans.put("_@isShowLoading", false);
		PortBusiness.getInstance().startBusiness(entity, null);
	}

	/** 防欺诈记录订单 -- 购物车 */
	private void requestAntiShoppingcartPay(int payType) {
		// Same record as requestAntiPay but on the cart path; the "orderSN" key carries the cart
		// number here.
		RequestEntity entity = new RequestEntity(EBusinessType.pay, this);
		entity.setHost(UrlConst.CMWEB);
		entity.setUrlCut("anti/trade/shopcart/");
		MyBean nBeans = entity.getRequestParam();
		nBeans.put("mobilePhone", UserPreference.getMobilePhone(this));
		nBeans.put("payType", payType);
		nBeans.put("orderSN", ordersn);
		nBeans.put("token", FMAgent.onEvent());
		nBeans.put("_@isShowLoading", false);
		PortBusiness.getInstance().startBusiness(entity, null);
	}

	/** 支付 */
	private void pay() {
		// A different analytics event id is recorded for single and cart orders before paying.
		if (isSingleItem) {
			UmengCountUtils.onEvent(this, "5-3_XM-2-1-1");
		} else {
			UmengCountUtils.onEvent(this, "click46");
		}
		// 获取支付金额
		toPay();
	}

	/** 其他支付 */
	private void payWithOther() {
		// Passes 2, 1 or 0 to requestOtherPay for UnionPay, Alipay and WeChat together with the
		// order number and third-party amount; results return through this activity's callbacks.
		// The default toast only shows if payType holds some other value.
		switch (payType) {
		case PAY_UUPAY:// 银联
			LocalBusiness.getInstance().requestOtherPay(this,
					2, false, isSingleItem, ordersn,
					userToPay, this);
			// 支付银联
			break;
		case PAY_ALIPAY:// 支付宝
			LocalBusiness.getInstance().requestOtherPay(this,
					1, false, isSingleItem, ordersn,
					userToPay, this);
			// 支付支付宝
			break;
		case PAY_WECHAT:// 微信
			LocalBusiness.getInstance().requestOtherPay(this,
					0, false, isSingleItem, ordersn,
					userToPay, this);
			// 支付微信
			break;
		default:
			DialogUtils.showToast(this, R.string.msg_pay_method_choose);
			break;
		}
	}

	/** 第三方支付的金额是否大于0 */
	private boolean hasThirdPayAmount() {
		// An empty amount means no third-party payment. A parseable value must be above zero:
		// "0.00" gives false, "12.50" true. If parsing fails, the text counts as positive unless
		// it starts with "0", so "1,200" gives true and "0,50" false.
		if (TextUtils.isEmpty(userToPay)) {
			return false;
		}
		try {
			return Double.parseDouble(userToPay) > 0;
		} catch (NumberFormatException e) {
			return !userToPay.startsWith("0");
		}
	}

	/** 确认支付 -- 询问第三方支付的金额 */
	private void toPay() {
		// With a third-party amount the anti-fraud record goes out first and the channel payment
		// right after, without waiting for the record's reply; otherwise the same record with code
		// 4 precedes a balance payment.
		if (hasThirdPayAmount()) {// 金额大于0,第三方支付非0时,如0.00/0.0
			// 展示 支付银联,微信,支付宝界面
			int payType = 4;// 防欺诈记录的支付类型,4为余额
			// The local payType shadows the field and holds the anti-fraud code: WeChat 1, Alipay
			// 2, UnionPay 3, staying 4 if the field held anything else.
			switch (this.payType) {
			case PAY_WECHAT:// 微信
				payType = 1;
				// 支付微信
				break;
			case PAY_ALIPAY:// 支付宝
				payType = 2;
				// 支付支付宝
				break;
			case PAY_UUPAY:// 银联
				payType = 3;
				// 支付银联
				break;
			}
			if (isSingleItem) {// 单个服务项目的订单
				requestAntiPay(payType);
			} else {// 购物车的
				requestAntiShoppingcartPay(payType);
			}
			payWithOther();
		} else {// 没有选择第三方支付的金额,调用余额支付
			// Both balance branches end in the success page through onSucceed, matched by the
			// session tag each request sets.
			if (isSingleItem) {// 单个服务项目的订单
				requestAntiPay(4);
				requestBalancePay();
			} else {// 购物车的
				requestAntiShoppingcartPay(4);
				requestShoppingcartBalancePay();
			}
		}
	}

	private void initTop(View view) {
		layout_title_back = (RelativeLayout) view
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
	}

	/**
	 * Finds views and registers this activity as click listener, then shows the choose-voucher
	 * row, hides voucher details and paints the default method. Order data later overwrites these
	 * visibilities.
	 */
	private void init(View view) {
		layout_confirm_order_item = (LinearLayout) view
				.findViewById(R.id.layout_confirm_order_item);
		tv_confirm_order_sum = (TextView) view
				.findViewById(R.id.tv_confirm_order_sum);
		tv_confirm_order_choumei_surplus = (TextView) view
				.findViewById(R.id.tv_confirm_order_choumei_surplus);
		layout_confirm_order_to_coupon = (RelativeLayout) view
				.findViewById(R.id.layout_confirm_order_to_coupon);
		layout_confirm_order_to_coupon.setOnClickListener(this);
		tv_coupon_status = (TextView) view.findViewById(R.id.tv_coupon_status);
		iv_coupon_status = (ImageView) view.findViewById(R.id.iv_coupon_status);

		layout_coupon_info = (LinearLayout) view
				.findViewById(R.id.layout_coupon_info);
		layout_coupon_info_to_coupon = (RelativeLayout) view
				.findViewById(R.id.layout_coupon_info_to_coupon);
		layout_coupon_info_to_coupon.setOnClickListener(this);
		tv_coupon_name = (TextView) view.findViewById(R.id.tv_coupon_name);
		tv_coupon_item = (TextView) view.findViewById(R.id.tv_coupon_item);
		tv_coupon_price = (TextView) view.findViewById(R.id.tv_coupon_price);

		tv_confirm_order_method = (TextView) view
				.findViewById(R.id.tv_confirm_order_method);
		layout_pay_method = (LinearLayout) view
				.findViewById(R.id.layout_pay_method);
		iv_confirm_order_alipay_icon = (ImageView) view
				.findViewById(R.id.iv_confirm_order_alipay_icon);
		iv_confirm_order_alipay_icon.setOnClickListener(this);
		iv_confirm_order_wechat_icon = (ImageView) view
				.findViewById(R.id.iv_confirm_order_wechat_icon);
		iv_confirm_order_wechat_icon.setOnClickListener(this);
		iv_confirm_order_uppay_icon = (ImageView) view
				.findViewById(R.id.iv_confirm_order_uppay_icon);
		iv_confirm_order_uppay_icon.setOnClickListener(this);
		tv_confirm_order_pay = (TextView) view
				.findViewById(R.id.tv_confirm_order_pay);
		btn_confirm_order_pay = (Button) view
				.findViewById(R.id.btn_confirm_order_pay);
		btn_confirm_order_pay.setOnClickListener(this);

		hideOrShowToCoupon(true);
		hideOrShowCouponInfo(false);
		changePayMethod();
	}

	/** 加载数据 */
	private void initData() {
		// Without extras nothing is loaded and the screen keeps its initial state.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (!TextUtils
					.isEmpty(bundle.getString("pay_data"))) {// 单项目的付款
				// isSingleItem is set only here; it later picks the order or cart path for
				// requests, picker extras, balance payment and the success page.
				isSingleItem = true;
				String payData = bundle.getString("pay_data");
				try {
					singleItemPayData = new JSONObject(payData);
				} catch (JSONException e) {
					e.printStackTrace();
					singleItemPayData = null;
				}
				if (singleItemPayData != null) {
					JSONObject couponInfo = singleItemPayData
							.optJSONObject("voucher");
					// For a single item the label depends only on whether a "voucher" object
					// exists, even if its vId is empty.
					if (couponInfo != null) {// 有优惠券
						setToCouponView(HAVE_COUPON);
					} else {// 没有优惠券
						setToCouponView(NO_COUPON);
					}
					setRequestPayData();
				}
			} else {// 购物车付款
				isSingleItem = false;
				String cartItem = bundle.getString("cartItemId");
				// An order already placed comes by its number (ordersn), without item ids.
				ordersn = bundle.getString("ordersn", "");
				try {
					// A missing extra becomes an empty array; text that is not valid JSON leaves
					// cartItemId as it was.
					cartItemId = new JSONArray(cartItem == null ? "[]" : cartItem);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Marks the next cart reply as the first, so setOtherData sets the coupon status
				// label from it.
				isShoppingcartFirstRequest = true;
				requestShoppingcartPay();// 进行购物车的生成订单
			}
		}
	}

	/** 选择优惠券的控制 */
	private void hideOrShowToCoupon(boolean toShow) {
		// The choose row and the detail row are toggled as a pair by callers: the choose row when
		// no voucher applies, the details when one does.
		if (toShow) {
			layout_confirm_order_to_coupon.setVisibility(View.VISIBLE);
		} else {
			layout_confirm_order_to_coupon.setVisibility(View.GONE);
		}
	}

	/** 使用优惠券 */
	private void hideOrShowCouponInfo(boolean toShow) {
		if (toShow) {
			layout_coupon_info.setVisibility(View.VISIBLE);
		} else {
			layout_coupon_info.setVisibility(View.GONE);
		}
	}

	/** 购物车请求 -确认订单 */
	private void requestShoppingcartPay() {
		// Sends the cart number when known, otherwise the raw item ids, plus couponId as
		// "voucherId" when not empty. The "cart/" session tag sends the reply to setData and
		// errors to the error filter.
		RequestEntity entity = new RequestEntity(EBusinessType.place, this);
		entity.setHost(UrlConst.CMWEB);
		entity.setUrlCut("cart/");
		MyBean nBeans = entity.getRequestParam();
		if (!TextUtils.isEmpty(ordersn)) {
			nBeans.put("shopcartSn", ordersn);
		} else {
			nBeans.put("cartItemIds", cartItemId);
		}
		if (!TextUtils.isEmpty(couponId)) {
			nBeans.put("voucherId", couponId);
		}
		PortBusiness.getInstance().startBusiness(entity, "cart/");
	}

	/** 处理请求回来的数据 - 购物车的数据 */
	private void setData(JSONObject data) {
		// A reply without "response" changes nothing. ordersn takes the server's cart number, so
		// later voucher, anti-fraud and payment calls use it even when the screen started with
		// item ids only.
		JSONObject response = data.optJSONObject("response");
		if (response != null) {
			ordersn = response.optString("shopcartSn");
			JSONArray items = response.optJSONArray("salons");
			// An empty or missing salon list leaves the previous salon views in place; the totals
			// below are still refreshed.
			if (items != null && items.length() > 0) {
				setItemData(items);
			}
			setOtherData(response);
		}
	}

	/** 订单中项目数据 */
	private void setItemData(JSONArray items) {
		// Rebuilds all salon blocks; shopName keeps the first salon's name.
		layout_confirm_order_item.removeAllViews();
		for (int index = 0; index < items.length(); index++) {
			JSONObject data = items.optJSONObject(index);
			if (index == 0) {// 第一个门店的名字
				shopName = data.optString("salonName");
			}
			layout_confirm_order_item.addView(setShopData(data));
		}
	}

	/** 设置每个店铺的数据 */
	private View setShopData(JSONObject shopData) {
		// The block has its own item container sharing the field's id name; this local lookup
		// targets the block's container, not the screen list.
		View shopView = getLayoutInflater().inflate(
				R.layout.item_confirm_order_shop, null);
		// 商铺的名称
		TextView tv_confirm_order_shop_name = (TextView) shopView
				.findViewById(R.id.tv_confirm_order_shop_name);
		// 所有的项目
		LinearLayout layout_confirm_order_item = (LinearLayout) shopView
				.findViewById(R.id.layout_confirm_order_item);
		// 项目数量
		TextView tv_confirm_order_item_num = (TextView) shopView
				.findViewById(R.id.tv_confirm_order_item_num);
		// 项目总计
		TextView tv_confirm_order_shop_total = (TextView) shopView
				.findViewById(R.id.tv_confirm_order_shop_total);

		/********** 设置上面的数据 **************/
		tv_confirm_order_shop_name.setText(shopData.optString("salonName"));
		// optString yields "" for a missing key, so an absent count shows as empty text.
		tv_confirm_order_item_num.setText(""
				+ shopData.optString("totalQuantity"));
		tv_confirm_order_shop_total.setText(getString(R.string.money)
				+ shopData.optString("totalAmount"));

		/********** item **************/
		JSONArray data = shopData.optJSONArray("items");
		if (data != null && data.length() > 0) {
			setItem(layout_confirm_order_item, data);
		}
		return shopView;
	}

	/** item */
	private void setItem(LinearLayout view, JSONArray data) {
		// itemName is reset on the first item of every salon block, so after setItemData it holds
		// the first item of the last salon.
		view.removeAllViews();
		for (int index = 0; index < data.length(); index++) {
			JSONObject item = data.optJSONObject(index);
			if (index == 0) {// 第一个服务项目
				itemName = item.optString("itemName");
			}
			view.addView(setItemView(item));
		}
	}

	/**
	 * 项目数据设置
	 * */
	private View setItemView(JSONObject item) {
		// Builds one item row: name, discounted price after the currency prefix, spec text and "X"
		// plus quantity, where optInt gives 0 if the key is missing.
		View itemView = getLayoutInflater().inflate(R.layout.item_confirm_order,
				null);
		// 服务项目的名字
		TextView tv_confirm_order_item_name = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_item_name);
		// 服务项目的价格
		TextView tv_confirm_order_item_price = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_item_price);
		// 服务项目的规格
		TextView tv_confirm_order_item_style = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_item_style);
		// 服务项目的数目
		TextView tv_confirm_order_item_num = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_item_num);
		// 合计下面的虚线
		ImageView iv_confirm_order_price_line = (ImageView) itemView
				.findViewById(R.id.iv_confirm_order_price_line);
		final LinearLayout layout_confirm_order_special_rule1 = (LinearLayout) itemView
				.findViewById(R.id.layout_confirm_order_special_rule1);
		TextView tv_confirm_order_special_rule1 = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_special_rule1);

		final LinearLayout layout_confirm_order_special2 = (LinearLayout) itemView
				.findViewById(R.id.layout_confirm_order_special2);
		TextView tv_confirm_order_special_rule2 = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_special_rule2);
		final LinearLayout layout_confirm_order_special_rule2 = (LinearLayout) itemView
				.findViewById(R.id.layout_confirm_order_special_rule2);
		TextView tv_confirm_order_special_rule3 = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_special_rule3);
		LinearLayout layout_confirm_order_special_rule4 = (LinearLayout) itemView
				.findViewById(R.id.layout_confirm_order_special_rule4);
		TextView tv_confirm_order_special_rule4 = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_special_rule4);
		// 有效期上面的虚线
		ImageView iv_confirm_order_special_line = (ImageView) itemView
				.findViewById(R.id.iv_confirm_order_special_line);
		final LinearLayout layout_confirm_order_time_special = (LinearLayout) itemView
				.findViewById(R.id.layout_confirm_order_time_special);
		// 有效期的信息
		TextView tv_confirm_order_time_special = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_time_special);

		tv_confirm_order_item_name.setText(item.optString("itemName"));
		tv_confirm_order_item_price.setText(getString(R.string.money)
				+ item.optString("discountPrice"));
		tv_confirm_order_item_style.setText(item.optString("normsDescription"));
		tv_confirm_order_item_num.setText("X" + item.optInt("quantity"));

		// Up to four purchase limits show. The price divider and two rule rows are hidden first,
		// then the count picks the groups: 1 shows rule1; 2 adds special2; 3 adds rule2; 4 or more
		// also shows rule4. Example: 3 limits give rule1, special2 and rule2, with rule4 gone.
		// Limits past the fourth are skipped by the switch.
		JSONArray ruleData = item.optJSONArray("buyLimits");
		if (ruleData != null && ruleData.length() > 0) {
			iv_confirm_order_price_line.setVisibility(View.GONE);
			layout_confirm_order_special_rule1.setVisibility(View.GONE);
			layout_confirm_order_special_rule2.setVisibility(View.GONE);

			if (ruleData.length() >= 4) {// 4条限制
				iv_confirm_order_price_line.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule1.setVisibility(View.VISIBLE);
				layout_confirm_order_special2.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule2.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule4.setVisibility(View.VISIBLE);
			} else if (ruleData.length() >= 3) {
				iv_confirm_order_price_line.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule1.setVisibility(View.VISIBLE);
				layout_confirm_order_special2.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule2.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule4.setVisibility(View.GONE);
			} else if (ruleData.length() >= 2) {
				iv_confirm_order_price_line.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule1.setVisibility(View.VISIBLE);
				layout_confirm_order_special2.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule2.setVisibility(View.GONE);
			} else if (ruleData.length() >= 1) {
				iv_confirm_order_price_line.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule1.setVisibility(View.VISIBLE);
				layout_confirm_order_special2.setVisibility(View.GONE);
				layout_confirm_order_special_rule2.setVisibility(View.GONE);
			}

			for (int index = 0; index < ruleData.length(); index++) {
				switch (index) {
				case 0:
					tv_confirm_order_special_rule1.setText(ruleData
							.optString(index));
					break;
				case 1:
					tv_confirm_order_special_rule2.setText(ruleData
							.optString(index));
					break;
				case 2:
					tv_confirm_order_special_rule3.setText(ruleData
							.optString(index));
					break;
				case 3:
					tv_confirm_order_special_rule4.setText(ruleData
							.optString(index));
					break;
				default:
					break;
				}
			}
		}
		// 有效期
		String useLimit = item.optString("useLimit");
		// A validity text shows its own divider and row and hides the price divider; without one
		// the price divider is shown, overriding the hide done in the limits block.
		if (TextUtils.isEmpty(useLimit)) {
			iv_confirm_order_special_line.setVisibility(View.GONE);
			layout_confirm_order_time_special.setVisibility(View.GONE);
			iv_confirm_order_price_line.setVisibility(View.VISIBLE);
		} else {
			iv_confirm_order_special_line.setVisibility(View.VISIBLE);
			layout_confirm_order_time_special.setVisibility(View.VISIBLE);
			iv_confirm_order_price_line.setVisibility(View.GONE);
			tv_confirm_order_time_special.setText(useLimit);
		}
		return itemView;
	}

	/** 其他信息 */
	private void setOtherData(JSONObject response) {
		// 支付合计
		tv_confirm_order_sum.setText(getString(R.string.money)
				+ response.optString("payableAmount"));
		// 美美余额
		tv_confirm_order_choumei_surplus.setText(getString(R.string.money)
				+ response.optString("userBalance"));// 余额
		// 付款金额
		userToPay = response.optString("thirdpayAmount");// 付款金额
		// userToPay, just stored above, is shown raw after the currency prefix and then read by
		// setPayMethodData and toPay.
		tv_confirm_order_pay.setText(getString(R.string.money) + userToPay);
		// 优惠券的问题
		JSONObject coupon = response.optJSONObject("voucher");
		// couponId is overwritten from the reply's "voucher", so the server's choice replaces the
		// picker's; without a voucher object couponId keeps its previous value. The status label
		// is only touched on the first cart reply, while the two rows are set on every reply.
		if (coupon != null) {
			couponId = coupon.optString("vId");
			// An empty vId counts as no usable voucher: choose row shown, details hidden.
			if (TextUtils.isEmpty(couponId)) {// 没有适用的优惠券
				if (isShoppingcartFirstRequest) {
					setToCouponView(NO_COUPON);
				}
				hideOrShowToCoupon(true);
				hideOrShowCouponInfo(false);
			} else {// 有适用的优惠券
				if (isShoppingcartFirstRequest) {
					setToCouponView(HAVE_COUPON);
				}
				hideOrShowToCoupon(false);
				hideOrShowCouponInfo(true);
				setCouponInfo(coupon);
			}
		} else {// 没有优惠券的处理
			if (isShoppingcartFirstRequest) {
				setToCouponView(NO_COUPON);
			}
			hideOrShowToCoupon(true);
			hideOrShowCouponInfo(false);
		}
		setPayMethodData();
	}

	/** 未使用优惠券的显示问题 */
	private void setToCouponView(int status) {
		// toChooseCoupon compares against the none_coupon text set here, so these strings also
		// decide whether the picker may open.
		if (status == HAVE_COUPON) {// 有可用的优惠券
			tv_coupon_status.setText(R.string.title_choose_vouchers);
			iv_coupon_status.setVisibility(View.VISIBLE);
		} else {// 没有优惠券的情况
			tv_coupon_status.setText(R.string.none_coupon);
			iv_coupon_status.setVisibility(View.GONE);
		}
	}

	/** 优惠券的信息 */
	private void setCouponInfo(JSONObject coupon) {
		// Single orders show the item name from singleItemPayData, carts the voucher's
		// "appliedItemName".
		tv_coupon_price.setText(getString(R.string.money)
				+ coupon.optString("usableAmount"));
		// 优惠券适用的服务项目
		if (isSingleItem) {
			tv_coupon_item.setText(getString(R.string.mycollect_item)
					+ ":" + singleItemPayData.optString("itemName"));
		} else {
			tv_coupon_item.setText(getString(R.string.mycollect_item)
					+ ":" + coupon.optString("appliedItemName"));
		}
		tv_coupon_name.setText(coupon.optString("name"));
	}

	/** 支付方式的数据设置 */
	private void setPayMethodData() {
		// A positive third-party amount shows the method list with a choose-method title;
		// otherwise the list hides and the title announces balance payment.
		if (hasThirdPayAmount()) {
			tv_title.setText(R.string.choose_pay_method);
			tv_confirm_order_method.setVisibility(View.VISIBLE);
			layout_pay_method.setVisibility(View.VISIBLE);
		} else {
			tv_title.setText(R.string.balance_pay);
			tv_confirm_order_method.setVisibility(View.GONE);
			layout_pay_method.setVisibility(View.GONE);
		}
	}

	/** 单个商品订单 */
	private void requestPay() {
		// Re-prices the existing single order with item, spec, order number and voucher; the
		// "order/" reply replaces singleItemPayData and re-renders the screen.
		RequestEntity entity = new RequestEntity(EBusinessType.place, this);
		entity.setHost(UrlConst.CMWEB);
		entity.setUrlCut("order/");
		MyBean nBeans = entity.getRequestParam();
		nBeans.put("itemId", itemId);
		nBeans.put("normsId", normsId);
		nBeans.put("orderSn", ordersn);// 产生订单返回的订单号
		if (!TextUtils.isEmpty(couponId)) {
			nBeans.put("voucherId", couponId);
		}
		PortBusiness.getInstance().startBusiness(entity, "order/");
	}

	/** 设置单个商品订单的数据 */
	private void setRequestPayData() {
		// Unlike the cart path, couponId is only overwritten when a "voucher" object exists, so a
		// reply without one keeps the earlier id. The sum text is the same in both branches; only
		// the voucher rows differ.
		if (singleItemPayData != null) {
			ordersn = singleItemPayData.optString("orderSn");
			itemId = singleItemPayData.optString("itemId");
			normsId = singleItemPayData.optString("normsId");
			setRequestPayShopData();
			tv_confirm_order_choumei_surplus.setText(getString(R.string.money)
					+ singleItemPayData.optString("userBalance"));// 余额
			userToPay = singleItemPayData.optString("thirdpayAmount");// 付款金额
			tv_confirm_order_pay.setText(getString(R.string.money) + userToPay);
			JSONObject coupon = singleItemPayData.optJSONObject("voucher");
			if (coupon != null) {
				couponId = coupon.optString("vId");
			}
			if (TextUtils.isEmpty(couponId)) {
				hideOrShowToCoupon(true);
				hideOrShowCouponInfo(false);
				tv_confirm_order_sum.setText(getString(R.string.money)
						+ singleItemPayData.optString("payableAmount"));
			} else {
				hideOrShowToCoupon(false);
				hideOrShowCouponInfo(true);
				setCouponInfo(coupon);
				tv_confirm_order_sum.setText(getString(R.string.money)
						+ singleItemPayData.optString("payableAmount"));
			}
			setPayMethodData();
		}
	}

	/** 单独商品店铺 */
	private void setRequestPayShopData() {
		// The header count comes from "quantity" while the single item row is always "X1".
		layout_confirm_order_item.removeAllViews();
		View shopView = getLayoutInflater().inflate(
				R.layout.item_confirm_order_shop, null);
		// 商铺的名称
		TextView tv_confirm_order_shop_name = (TextView) shopView
				.findViewById(R.id.tv_confirm_order_shop_name);
		// 所有的项目
		LinearLayout layout_confirm_order_item_child = (LinearLayout) shopView
				.findViewById(R.id.layout_confirm_order_item);
		// 项目数量
		TextView tv_confirm_order_item_num = (TextView) shopView
				.findViewById(R.id.tv_confirm_order_item_num);
		// 项目总计
		TextView tv_confirm_order_shop_total = (TextView) shopView
				.findViewById(R.id.tv_confirm_order_shop_total);
		shopName = singleItemPayData.optString("salonName");
		tv_confirm_order_shop_name.setText(shopName);
		tv_confirm_order_item_num.setText(""
				+ singleItemPayData.optString("quantity"));
		tv_confirm_order_shop_total.setText(getString(R.string.money)
				+ singleItemPayData.optString("totalAmount"));
		layout_confirm_order_item_child.addView(setRequestPayItemData());
		layout_confirm_order_item.addView(shopView);
	}

	/** 商品数据 */
	private View setRequestPayItemData() {
		// Mirrors setItemView but reads singleItemPayData, shows "totalAmount" as the price and
		// uses a fixed string when there is no spec text.
		View itemView = getLayoutInflater().inflate(R.layout.item_confirm_order,
				null);
		// 服务项目的名字
		TextView tv_confirm_order_item_name = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_item_name);
		// 服务项目的价格
		TextView tv_confirm_order_item_price = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_item_price);
		// 服务项目的规格
		TextView tv_confirm_order_item_style = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_item_style);
		// 服务项目的数目 - 单品是1
		TextView tv_confirm_order_item_num = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_item_num);
		// 合计下面的虚线
		ImageView iv_confirm_order_price_line = (ImageView) itemView
				.findViewById(R.id.iv_confirm_order_price_line);
		final LinearLayout layout_confirm_order_special_rule1 = (LinearLayout) itemView
				.findViewById(R.id.layout_confirm_order_special_rule1);
		TextView tv_confirm_order_special_rule1 = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_special_rule1);

		final LinearLayout layout_confirm_order_special2 = (LinearLayout) itemView
				.findViewById(R.id.layout_confirm_order_special2);
		TextView tv_confirm_order_special_rule2 = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_special_rule2);
		final LinearLayout layout_confirm_order_special_rule2 = (LinearLayout) itemView
				.findViewById(R.id.layout_confirm_order_special_rule2);
		TextView tv_confirm_order_special_rule3 = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_special_rule3);
		LinearLayout layout_confirm_order_special_rule4 = (LinearLayout) itemView
				.findViewById(R.id.layout_confirm_order_special_rule4);
		TextView tv_confirm_order_special_rule4 = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_special_rule4);
		// 有效期上面的虚线
		ImageView iv_confirm_order_special_line = (ImageView) itemView
				.findViewById(R.id.iv_confirm_order_special_line);
		final LinearLayout layout_confirm_order_time_special = (LinearLayout) itemView
				.findViewById(R.id.layout_confirm_order_time_special);
		// 有效期的信息
		TextView tv_confirm_order_time_special = (TextView) itemView
				.findViewById(R.id.tv_confirm_order_time_special);

		// itemName is refreshed from the single-item data on every render.
		itemName = singleItemPayData.optString("itemName");
		tv_confirm_order_item_name.setText(itemName);
		tv_confirm_order_item_price.setText(getString(R.string.money)
				+ singleItemPayData.optString("totalAmount"));
		String ruleContent = singleItemPayData.optString("normsDescription");
		if (TextUtils.isEmpty(ruleContent)) {
			tv_confirm_order_item_style.setText(R.string.payment_no_standard);
		} else {
			tv_confirm_order_item_style.setText(ruleContent);
		}
		tv_confirm_order_item_num.setText("X1");
		// Same limit layout rules as setItemView: hide first, then reveal groups by count, filling
		// at most four texts.
		JSONArray ruleData = singleItemPayData.optJSONArray("buyLimits");
		if (ruleData != null && ruleData.length() > 0) {
			iv_confirm_order_price_line.setVisibility(View.GONE);
			layout_confirm_order_special_rule1.setVisibility(View.GONE);
			layout_confirm_order_special_rule2.setVisibility(View.GONE);

			if (ruleData.length() >= 4) {// 4条限制
				iv_confirm_order_price_line.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule1.setVisibility(View.VISIBLE);
				layout_confirm_order_special2.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule2.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule4.setVisibility(View.VISIBLE);
			} else if (ruleData.length() >= 3) {
				iv_confirm_order_price_line.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule1.setVisibility(View.VISIBLE);
				layout_confirm_order_special2.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule2.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule4.setVisibility(View.GONE);
			} else if (ruleData.length() >= 2) {
				iv_confirm_order_price_line.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule1.setVisibility(View.VISIBLE);
				layout_confirm_order_special2.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule2.setVisibility(View.GONE);
			} else if (ruleData.length() >= 1) {
				iv_confirm_order_price_line.setVisibility(View.VISIBLE);
				layout_confirm_order_special_rule1.setVisibility(View.VISIBLE);
				layout_confirm_order_special2.setVisibility(View.GONE);
				layout_confirm_order_special_rule2.setVisibility(View.GONE);
			}

			for (int index = 0; index < ruleData.length(); index++) {
				switch (index) {
				case 0:
					tv_confirm_order_special_rule1.setText(ruleData
							.optString(index));
					break;
				case 1:
					tv_confirm_order_special_rule2.setText(ruleData
							.optString(index));
					break;
				case 2:
					tv_confirm_order_special_rule3.setText(ruleData
							.optString(index));
					break;
				case 3:
					tv_confirm_order_special_rule4.setText(ruleData
							.optString(index));
					break;
				default:
					break;
				}
			}
		}
		// 有效期
		String useLimit = singleItemPayData.optString("useLimit");
		if (TextUtils.isEmpty(useLimit)) {
			iv_confirm_order_special_line.setVisibility(View.GONE);
			layout_confirm_order_time_special.setVisibility(View.GONE);
			iv_confirm_order_price_line.setVisibility(View.VISIBLE);
		} else {
			iv_confirm_order_special_line.setVisibility(View.VISIBLE);
			tv_confirm_order_time_special.setVisibility(View.VISIBLE);
			iv_confirm_order_price_line.setVisibility(View.GONE);
			tv_confirm_order_time_special.setText(useLimit);
		}
		return itemView;
	}

	/** 余额支付请求 */
	private void requestBalancePay() {
		// Sends user id, order number and voucher id to the "confirmPay" action of "Order"; the
		// session "confirmPayOrder" sends success to setBalancePayData. If put throws, fields
		// after it are missing but the request is still sent.
		RequestEntity entity = new RequestEntity(EBusinessType.Index, this);
		entity.setHost(UrlConst.ORDER);
		JSONObject data = new JSONObject();
		try {
			data.put("userId", LocalBusiness.getInstance().getUserId(this));
			data.put("orderSn", ordersn);
			if (!TextUtils.isEmpty(couponId)) {
				data.put("vId", couponId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		entity.setRequest("confirmPay", "Order", data);
		PortBusiness.getInstance().startBusiness(entity, "confirmPayOrder");
	}

	/** 跳转到支付成功页面 */
	private void setBalancePayData() {
		// Opens the success page with the order kind and number; both balance replies come here,
		// and the UnionPay receiver builds the same extras.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isSingleOrder", isSingleItem);// 是否是单独
		bundle.putString("orderSn", ordersn);
		intent.putExtras(bundle);
		PageManage.toPage(PageDataKey.paymentSuccessActivity, intent);
	}

	/** 余额支付 -- 购物车的数据 */
	private void requestShoppingcartBalancePay() {
		// Cart counterpart of requestBalancePay: the number goes under lowercase "shopcartsn" to
		// "moneyPay" of "Shopcart", tagged "moneyPayShopcart".
		RequestEntity entity = new RequestEntity(EBusinessType.Index, this);
		entity.setHost(UrlConst.ORDER);
		JSONObject data = new JSONObject();
		try {
			data.put("userId", LocalBusiness.getInstance().getUserId(this));
			data.put("shopcartsn", ordersn);
			if (!TextUtils.isEmpty(couponId)) {
				data.put("vId", couponId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		entity.setRequest("moneyPay", "Shopcart", data);
		PortBusiness.getInstance().startBusiness(entity, "moneyPayShopcart");
	}

	/**
	 * 银联支付
	 * */
	private void toBankPay(JSONObject data) {
		// Turns the reply's "response" into the plugin request string with BankUtil and starts the
		// Payeco activity with it, the broadcast action to report on and the environment from
		// BankUtil. Null data or a missing response starts nothing.
		if (data != null) {
			JSONObject payData = data.optJSONObject("response");
			if (payData != null) {
				String upPayInfo = BankUtil.getBankPayInfo(payData);
				// 调起银联支付
				Intent intent = new Intent(this, PayecoPluginLoadingActivity.class);
				intent.putExtra("upPay.Req", upPayInfo);
				intent.putExtra("Broadcast", BROADCAST_PAY_END);
				intent.putExtra("Environment", BankUtil.getPayType(this));
				startActivity(intent);
			}
		}
	}

	// 处理回来的数据
	@Override
	public void onSucceed(EBusinessType type, boolean isCache, JSONObject data,
			Object session) {
		// Replies are split by business type and then by the session tag set at request time. A
		// place reply with any other tag is treated as payment data and used only when UnionPay is
		// selected; other channels get no handling here.
		super.onSucceed(type, isCache, data, session);
		switch (type) {
		case place:// 下单的数据
			if (TextUtils.equals((CharSequence) session, "order/")) {
				if (data != null) {
					// A reply without "response" sets singleItemPayData to null, and
					// setRequestPayData then renders nothing.
					singleItemPayData = data.optJSONObject("response");
					setRequestPayData();
				}
			} else if (TextUtils.equals((CharSequence) session, "cart/")) {
				setData(data);
			} else {
				if (payType == PAY_UUPAY) {// 处理银联的支付
					toBankPay(data);
				}
			}
			break;
		case pay:// 防欺诈的反馈
			LogUtil.e("tongdun", data.toString());
			break;
		default:
			if (TextUtils.equals((CharSequence) session, "confirmPayOrder")) {// 确认余额支付
				setBalancePayData();
			} else if (TextUtils.equals((CharSequence) session, "moneyPayShopcart")) {// 余额支付的问题
				setBalancePayData();
			}
			break;
		}
	}

	// 错误处理
	@Override
	public void onErrorResult(EBusinessType type, String errorCode,
			String errorInfo, Object session) {
		// Each tagged failure goes to the shared error filter; place failures with other tags are
		// not reported here, and anti-fraud failures are logged and filtered.
		super.onErrorResult(type, errorCode, errorInfo, session);
		switch (type) {
		case place:
			if (TextUtils.equals((CharSequence) session, "order/")) {// 下单错误的情况
				LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
						errorInfo);
			} else if (TextUtils.equals((CharSequence) session, "cart/")) {
				LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
						errorInfo);
			}
			break;
		case pay:// 防欺诈的反馈
			LogUtil.e("tongdun", "errorCode = " + errorCode
					+ ",errorInfo = " + errorInfo);
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
					errorInfo);
			break;
		default:
			if (TextUtils.equals((CharSequence) session, "confirmOrderOrder")) {
				LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
						errorInfo);
			} else if (TextUtils.equals((CharSequence) session, "confirmPayOrder")) {
				LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
						errorInfo);
			} else if (TextUtils.equals((CharSequence) session, "moneyPayShopcart")) {
				LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
						errorInfo);
			}
			break;
		}
	}

	// /////////////////////////////////////////////////////////
	// 接收广播-银联支付的问题
	// /////////////////////////////////////////////////////////
	/** 注册银联支付的广播接收器 */
	private void registerPayecoPayBroadcastReceiver() {
		// The same receiver object must be the one unregistered in onDestroy, which is why the
		// field is kept.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BROADCAST_PAY_END);
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(payecoPayBroadcastReceiver, intentFilter);
	}

	/** 取消注册银联支付的广播接收器 */
	private void unRegisterPayecoPayBroadcastReceiver() {
		if (payecoPayBroadcastReceiver != null) {
			unregisterReceiver(payecoPayBroadcastReceiver);
			payecoPayBroadcastReceiver = null;
		}
	}

	/** 初始化广播支付的问题 */
	private void initPayecoPayBroadcastReceiver() {
		// Reads the "upPay.Rsp" extra as JSON. Status "02" opens the success page and then pops a
		// page; any other status, or text that is not JSON, leaves the screen as it is. ordersn
		// and isSingleItem are read when the broadcast arrives, not when the payment starts.
		payecoPayBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (BROADCAST_PAY_END.equals(action)) {
					Bundle bundle = intent.getExtras();
					String payResult = bundle.getString("upPay.Rsp");
					Log.i("bank", "接收到广播内容：" + payResult);
					JSONObject json = null;
					try {
						json = new JSONObject(payResult);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (json != null) {
						String status = json.optString("Status");
						if (TextUtils.equals("02", status)) {// 支付成功
							Intent intentNew = new Intent();
							Bundle bundleNew = new Bundle();
							bundleNew.putBoolean("isSingleOrder",
									isSingleItem);// 是否是单独
							bundleNew.putString("orderSn", ordersn);
							intentNew.putExtras(bundleNew);
							PageManage.toPage(
									PageDataKey.paymentSuccessActivity,
									intentNew);
							PageManage.popTobPage();
						}
					}
				}
			}
		};
	}

	/** 购物车是否为首次请求 */
	private boolean isShoppingcartFirstRequest = true;

	// 选择的优惠券id
	private String couponId = "";

}
