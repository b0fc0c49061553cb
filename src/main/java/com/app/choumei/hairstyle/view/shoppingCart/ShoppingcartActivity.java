/*
 * Shows the logged-in user's shopping cart, lets them tick salons or single items, totals the
 * ticked items and starts checkout. On resume a list request is sent; its success response is
 * cached as raw JSON in ShoppingcartPreference, and setData, setTotalMoney and getSelectScIds each
 * re-parse that cache rather than keeping a parsed copy. Selection lives in two parallel
 * structures, salon (one flag per salon) and itemList (one flag array per salon), indexed in the
 * same order as the cached salons and items arrays. The adapter and its listener work on the same
 * activity, which exposes these structures through public getters and setters. Each successful
 * list load rebuilds both structures, so selection always starts cleared.
 */
package com.app.choumei.hairstyle.view.shoppingCart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.app.choumei.hairstyle.util.ShoppingcartPreference;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.shoppingCart.adapter.ShoppingCartAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShoppingcartActivity extends BaseActivity {

	private TextView tv_title;// 标题

	private LinearLayout layout_ll;// 上方线

	private RelativeLayout layout_empty;// "购物车为空"

	private ListView lv_shopping_cart;// 列表

	private RelativeLayout layout_select_all;// "全选按钮"

	private ImageView iv_select_all;// "全选按钮"

	private TextView tv_total_money;// 总金额

	private TextView tv_settlement;// "结算"按钮

	private RelativeLayout layout_settlement;// "结算"按钮布局

	private TextView tv_shopcart_empter_login;// "请登录"

	private TextView tv_shopcart_empter_watch;// 有优惠等着你

	private boolean isEditor = false;// 是不是"编辑按钮"

	private boolean isSelectAll = false;// 是不是全选

	/**
	 * One flag per salon, in the cached salons order; sized by creatArray and read by the
	 * select-all listener to decide whether every salon is ticked.
	 */
	private boolean[] salon;

	/**
	 * One flag array per salon: entry i matches salons[i] and its length equals that salon's items
	 * count, so bs[j] marks items[j] as selected.
	 */
	private List<boolean[]> itemList;

	/**
	 * Created once on the first non-empty list load; later loads reuse it and only call getData
	 * and notifyDataSetChanged.
	 */
	private ShoppingCartAdapter adpter;

	private LinearLayout layout_back;

	public boolean[] getSalon() {
		return salon;
	}

	public void setSalon(boolean[] salon) {
		this.salon = salon;
	}

	public List<boolean[]> getItemList() {
		return itemList;
	}

	public void setItemList(List<boolean[]> itemList) {
		this.itemList = itemList;
	}

	/**
	 * Back button clicks go to this activity's onClick, which handles layout_title_back.
	 */
	@Override
	protected View getTopView() {
		View titleView = getLayoutInflater().inflate(R.layout.view_title, null);
		initTitleView(titleView);
		return titleView;
	}

	private void initTitleView(View titleView) {
		RelativeLayout layout_title_back = (RelativeLayout) titleView
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		tv_title = (TextView) titleView.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.shopping_cart_title));
	}

	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(
				R.layout.activity_shopping_cart, null);
		initCenterView(centerView);
		return centerView;
	}

	/**
	 * Runs on every return to the page, so the list is reloaded each time; the select-all icon is
	 * reset here because the reload replaces the selection arrays with all-false ones.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Logged-out users get the empty layout with only the login prompt; no request is sent.
		if (!LocalBusiness.getInstance().isLogin(ShoppingcartActivity.this)) {
			lv_shopping_cart.setVisibility(View.GONE);
			layout_empty.setVisibility(View.VISIBLE);
			tv_shopcart_empter_login.setVisibility(View.VISIBLE);
			tv_shopcart_empter_watch.setVisibility(View.GONE);
		} else {
			requestShopcatList(true);
			isSelectAll = false;
			iv_select_all.setImageResource(R.drawable.gouwuche_xuankuang_normal);
		}
	}

	/**
	 * Every clickable view registers this activity as listener, so all taps are routed through
	 * onClick below.
	 */
	private void initCenterView(View centerView) {
		layout_ll = (LinearLayout) centerView.findViewById(R.id.layout_ll);
		layout_empty = (RelativeLayout) centerView
				.findViewById(R.id.layout_empty);
		lv_shopping_cart = (ListView) centerView
				.findViewById(R.id.lv_shopping_cart);
		layout_select_all = (RelativeLayout) centerView
				.findViewById(R.id.layout_select_all);
		layout_select_all.setOnClickListener(this);
		iv_select_all = (ImageView) centerView
				.findViewById(R.id.iv_select_all);
		tv_total_money = (TextView) centerView
				.findViewById(R.id.tv_total_money);
		tv_settlement = (TextView) centerView.findViewById(R.id.tv_settlement);
		tv_settlement.setOnClickListener(this);
		layout_settlement = (RelativeLayout) centerView
				.findViewById(R.id.layout_settlement);
		tv_shopcart_empter_login = (TextView) centerView
				.findViewById(R.id.tv_shopcart_empter_login);
		tv_shopcart_empter_login.setOnClickListener(this);
		tv_shopcart_empter_watch = (TextView) centerView
				.findViewById(R.id.tv_shopcart_empter_watch);
		tv_shopcart_empter_watch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_shopcart_empter_watch:
			// 去首页
			PageManage.goBack2PageDataKey(PageDataKey.myHome);
			break;
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		case R.id.tv_shopcart_empter_login:
			PageManage.toPageKeepOldPageState(PageDataKey.login);
			break;
		// The anti-fraud order request is fired and the pay page is opened straight away, without
		// waiting for that request's reply; the pay page gets the selected ids as a JSON array
		// string.
		case R.id.tv_settlement:
			UmengCountUtils.onEvent(ShoppingcartActivity.this, "5-3_GWC-1");
			Bundle bundle =getSelectScIds();
			requestAntiSubmitOrder(bundle.getString("cartItemId_s"));
			Intent intent = new Intent();
			Bundle bundle2 = new Bundle();
			bundle2.putString("cartItemId",bundle.getString("cartItemId_ja"));
			bundle2.putBoolean("isSingleItem", false);
			intent.putExtras(bundle2);
			PageManage.toPage(PageDataKey.orderPay, intent);
			break;
		// Flips the flag, pushes the new value into every salon and item flag, then recomputes the
		// total from those flags.
		case R.id.layout_select_all:// 全选、全不选
			isSelectAll = !isSelectAll;
			if (isSelectAll) {
				iv_select_all
						.setImageResource(R.drawable.gouwuche_xuankuang_pressed);
				setSelectAll(true);
			} else {
				iv_select_all
						.setImageResource(R.drawable.gouwuche_xuankuang_normal);
				setSelectAll(false);
			}
			setTotalMoney();
			break;

		default:
			break;
		}
	}

	/**
	 * Returns early when no list has loaded yet, because both arrays are still null until
	 * creatArray runs.
	 */
	private void setSelectAll(boolean isSelectAll) {
		if (null == salon || null == itemList) {
			return;
		}
		for (int i = 0; i < salon.length; i++) {
			salon[i] = isSelectAll;
		}
		for (boolean[] item : itemList) {
			for (int i = 0; i < item.length; i++) {
				item[i] = isSelectAll;
			}
		}
		if (adpter != null) {
			adpter.getData();
			adpter.notifyDataSetChanged();
		}
	}

	/**
	 * Walks the cached cart and collects the cartItemId of each ticked item in two forms: for
	 * ticked ids 12 and 15 the comma string is "12,15," with a trailing comma, and the JSON array
	 * is ["12","15"]. It relies on itemList having been built by creatArray from this same cached
	 * list so the indices line up.
	 */
	private  Bundle getSelectScIds() {
		StringBuffer sb = new StringBuffer();
		JSONArray ja = new JSONArray();
		String shopcatList = ShoppingcartPreference
				.getShopcatList(ShoppingcartActivity.this);
		JSONObject shopcatListJO = null;
		JSONArray salons = null;
		if (!TextUtils.isEmpty(shopcatList)) {
			try {
				shopcatListJO = new JSONObject(shopcatList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (shopcatListJO != null) {
			JSONObject response = shopcatListJO.optJSONObject("response");
			if (response != null) {
				salons = response.optJSONArray("salons");
			}
			// The salons != null test sits in the loop condition, so a missing response or salons
			// array skips the loop and yields empty results.
			for (int i = 0; salons != null && i < salons.length(); i++) {
				JSONObject salons_jo = (JSONObject) salons.opt(i);
				JSONArray items = salons_jo.optJSONArray("items");
				boolean[] bs = itemList.get(i);
				for (int j = 0; j < items.length(); j++) {
					if (bs[j]) {
						JSONObject item = (JSONObject) items.opt(j);
						String cartItemId = item.optString("cartItemId");
						sb.append(cartItemId + ",");
						ja.put(cartItemId);
					}

				}
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("cartItemId_s", sb.toString());
		bundle.putString("cartItemId_ja", ja.toString());
		
		return bundle;
	}

	/**
	 * The reply comes back through onSucceed or onErrorResult with type list; the user id comes
	 * from LocalBusiness.
	 */
	private void requestShopcatList(boolean isShowLoading) {
		// 请求购物车列表
		RequestEntity request = new RequestEntity(EBusinessType.list,
				ShoppingcartActivity.this);
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("cart/");
		MyBean param = request.getRequestParam();
		param.put("userId",
				LocalBusiness.getInstance().getUserId(ShoppingcartActivity.this));
		param.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(request, null);
	}

	/**
	 * A null scIds sends nothing. On success onSucceed reloads the list and refreshes the cart
	 * count.
	 */
	public void requestDeleteCart(boolean isShowLoading, JSONArray scIds) {
		// 删除购物车中的商品
		if (scIds != null) {
			RequestEntity request = new RequestEntity(EBusinessType.delete,
					ShoppingcartActivity.this);
			request.setHost(UrlConst.CMWEB);
			request.setUrlCut("cart/");
			MyBean param = request.getRequestParam();
			param.put("userId", LocalBusiness.getInstance().getUserId(
					ShoppingcartActivity.this));
			param.put("cartItemIds", scIds);// 购物车中商品id数组
			param.put("_@isShowLoading", isShowLoading);
			PortBusiness.getInstance().startBusiness(request, null);
		}
	}
	/**
	 * Sends the comma-joined ids together with the phone number, user id and a token from
	 * FMAgent.onEvent(), with the loading dialog off. The reply is only logged in onSucceed or
	 * onErrorResult.
	 */
	private void requestAntiSubmitOrder(String scIds) {
		// 提交购物车中的商品，形成订单
		RequestEntity request = new RequestEntity(EBusinessType.submit,
				ShoppingcartActivity.this);
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("anti/order/shopcart/");
		MyBean param = request.getRequestParam();
		param.put("mobilePhone", UserPreference.getMobilePhone(ShoppingcartActivity.this));
		param.put("scIds", scIds);// string 是 购物车中商品id，多个以“,”隔开
		param.put("userId", LocalBusiness.getInstance().getUserId(
				ShoppingcartActivity.this));
		param.put("token", FMAgent.onEvent());
		param.put("_@isShowLoading", false);
		PortBusiness.getInstance().startBusiness(request, null);
	}
	private void requestSubmitOrder(boolean isShowLoading, JSONArray scIds) {
		// 提交购物车中的商品，形成订单
		if (scIds == null) {
			DialogUtils.showToast(ShoppingcartActivity.this,
					getString(R.string.no_choose_item));
		} else {
			RequestEntity request = new RequestEntity(EBusinessType.place,
					ShoppingcartActivity.this);
			request.setHost(UrlConst.CMWEB);
			request.setUrlCut("cart/");
			MyBean param = request.getRequestParam();
			param.put("userId", LocalBusiness.getInstance().getUserId(
					ShoppingcartActivity.this));
			param.put("cartItemIds", scIds);// 购物车中商品id数组 格式：[1,2,3,4]
			param.put("_@isShowLoading", isShowLoading);
			PortBusiness.getInstance().startBusiness(request, null);
		}
	}

	/**
	 * The loading dialog is closed first, whatever the request type.
	 */
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		com.app.choumei.hairstyle.util.DialogUtils.getInstance().closeLoading();
		switch (businessType) {
		case submit:// 提交购物车中的商品，形成订单
			LogUtil.e("tongdun",  response.toString());
			break;
		// The response is cached before setData because setData reads only the cache; with a null
		// response the previous cache stays and is shown again.
		case list:
			// 获取购物车列表
			if (response != null) {
				ShoppingcartPreference.putShopcatList(
						ShoppingcartActivity.this, response.toString());
			}
			setData();
			break;
		// After a delete the list is fetched again and the global cart count is re-requested so
		// both reflect the removal.
		case delete:
			// 删除购物车中的商品
			requestShopcatList(true);
			LocalBusiness.getInstance().requestShoppingcartNums(
					ShoppingcartActivity.this, null, false);
			break;
		default:
			break;
		}

	}

	private void setSubmitOrderData(JSONObject response) {
		// 去支付页面
		if (response != null) {
			JSONObject data = response.optJSONObject("data");
			if (data != null) {
				JSONObject main = data.optJSONObject("main");
				if (main != null) {
					String shopcartsn = main.optString("shopcartsn");
					if (!TextUtils.isEmpty(shopcartsn)) {
						// 去支付页面
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("ordersn", shopcartsn);
						bundle.putBoolean("isSingleItem", false);
						intent.putExtras(bundle);
						PageManage.toPage(PageDataKey.orderPay, intent);
					}
				}
			}
		}
	}

	/**
	 * Reads the cached list, stores totalQuantity in LocalBusiness.shopcartNums (0 when the field
	 * is missing), and picks the list view or the empty view from the salons array.
	 */
	private void setData() {
		JSONObject response = null;
		String shopcatList = ShoppingcartPreference
				.getShopcatList(ShoppingcartActivity.this);
		if (!TextUtils.isEmpty(shopcatList)) {
			try {
				response = new JSONObject(shopcatList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (response != null) {
				response = response.optJSONObject("response");
				if (response != null) {
					LocalBusiness.shopcartNums = response.optInt("totalQuantity");
					JSONArray salons = response.optJSONArray("salons");
					// creatArray must run before setTotalMoney and the adapter refresh, since both
					// index into the new arrays; the total here always comes out 0 because every
					// flag starts false.
					if (salons != null && salons.length() > 0) {
						creatArray(salons);
						setTotalMoney();
						if (adpter == null) {
							adpter = new ShoppingCartAdapter(ShoppingcartActivity.this);
							lv_shopping_cart.setAdapter(adpter);
						} else {
							adpter.getData();
							adpter.notifyDataSetChanged();
						}

						// The listener is set again on every load, replacing the previous one on
						// the same adapter.
						adpter.SetOnSelectSalonListener(new ShoppingCartAdapter.SelectSalonListener() {

							@Override
							public void selectItem() {
								boolean is = true;
								for (int i = 0; i < salon.length; i++) {
									if (is == true && salon[i] == true) {
										is = true;
									} else {
										is = false;
									}
								}
								if (is == false) {
									isSelectAll = false;
									iv_select_all
											.setImageResource(R.drawable.gouwuche_xuankuang_normal);
								} else {
									isSelectAll = true;
									iv_select_all
											.setImageResource(R.drawable.gouwuche_xuankuang_pressed);
								}
							}
						});
						lv_shopping_cart.setVisibility(View.VISIBLE);
						layout_empty.setVisibility(View.GONE);
					} else {
						lv_shopping_cart.setVisibility(View.GONE);
						layout_empty.setVisibility(View.VISIBLE);
						tv_shopcart_empter_login.setVisibility(View.GONE);
						tv_shopcart_empter_watch.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Java boolean arrays default to false, so each salon and item starts unselected; the item
	 * array sizes copy each salon's items length.
	 */
	private void creatArray(JSONArray salons) {
		salon = new boolean[salons.length()];
		itemList = new ArrayList<boolean[]>();
		for (int i = 0; i < salons.length(); i++) {
			JSONObject salons_jo = (JSONObject) salons.opt(i);
			JSONArray items = salons_jo.optJSONArray("items");
			boolean[] item = new boolean[items.length()];
			itemList.add(item);
		}
	}

	/**
	 * Adds discountPrice times quantity for each ticked item, using whole numbers from optInt (a
	 * missing field counts as 0). For ticked items priced 30 with quantity 2 and 50 with quantity
	 * 1 the total is 110.
	 */
	public void setTotalMoney() {
		int totalMoney = 0;
		int selectCount = 0;
		String shopcatList = ShoppingcartPreference
				.getShopcatList(ShoppingcartActivity.this);
		JSONObject shopcatListJO = null;
		JSONArray salons = null;
		if (!TextUtils.isEmpty(shopcatList)) {
			try {
				shopcatListJO = new JSONObject(shopcatList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (shopcatListJO != null) {
			JSONObject response = shopcatListJO.optJSONObject("response");
			if (response != null) {
				salons = response.optJSONArray("salons");
			}
			// Uses the same loop shape as getSelectScIds, so it depends on the same index match
			// between the cache and itemList.
			for (int i = 0; salons != null && i < salons.length(); i++) {
				JSONObject salons_jo = (JSONObject) salons.opt(i);
				JSONArray items = salons_jo.optJSONArray("items");
				boolean[] bs = itemList.get(i);
				for (int j = 0; j < items.length(); j++) {
					if (bs[j]) {
						JSONObject item = (JSONObject) items.opt(j);
						int nums = item.optInt("quantity");
						totalMoney += item.optInt("discountPrice") * nums;
						selectCount += nums;
					}

				}
			}
		}
		tv_total_money.setText("\uffe5" + totalMoney);
	}

	/**
	 * Every handled type passes its error to setErrorCodeFilter after its own handling.
	 */
	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		com.app.choumei.hairstyle.util.DialogUtils.getInstance().closeLoading();
		switch (businessType) {
		case list:
			// 获取购物车列表
			ShoppingcartPreference.clearShopcart(ShoppingcartActivity.this);
			// An error text containing the no_data string means an empty cart: the count is reset
			// to 0 and the browse prompt is shown; any other error keeps the list visible and
			// shows the text as a toast.
			if (errorInfo
					.contains(getString(R.string.no_data))) {
				LocalBusiness.shopcartNums = 0;
				lv_shopping_cart.setVisibility(View.GONE);
				layout_empty.setVisibility(View.VISIBLE);
				tv_shopcart_empter_login.setVisibility(View.GONE);
				tv_shopcart_empter_watch.setVisibility(View.VISIBLE);
			} else {
				lv_shopping_cart.setVisibility(View.VISIBLE);
				layout_empty.setVisibility(View.GONE);
				DialogUtils.showToast(ShoppingcartActivity.this, errorInfo);
			}
			LocalBusiness.getInstance().setErrorCodeFilter(
					ShoppingcartActivity.this, errorCode, errorInfo);
			break;
		case delete:
			// 删除购物车中的商品
			DialogUtils.showToast(ShoppingcartActivity.this, errorInfo);
			LocalBusiness.getInstance().setErrorCodeFilter(
					ShoppingcartActivity.this, errorCode, errorInfo);
			break;
		// Submit errors are only logged, so checkout has already moved on to the pay page.
		case submit:// 提交购物车中的商品，形成订单
			LogUtil.e("tongdun", "errorCode = " + errorCode +",errorInfo = " + errorInfo);
			LocalBusiness.getInstance().setErrorCodeFilter(
					ShoppingcartActivity.this, errorCode, errorInfo);
			break;
		default:
			break;
		}

	}

}
