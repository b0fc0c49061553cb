/*
 * Shows the user's vouchers as a paged pull-to-refresh list in one of two modes, chosen by the
 * isFromMyChoumei extra. One mode is a plain list fetched from the user host. The other is a
 * picker fetched from the order host for an order or cart, where tapping a row returns that
 * voucher as the activity result. Each request clears canRequest and each success or error
 * callback sets it again, so refresh and load-more are ignored while a call is in flight. page and
 * totalNum are shared by the request builders and the reply handlers: page 1 rebuilds the adapter,
 * and later pages reuse it.
 */
package com.app.choumei.hairstyle.view.mychoumei.vouchers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.app.choumei.hairstyle.util.T;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.vouchers.adapter.VouchersAdapter;
import com.donson.refresh_list.RefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VouchersActivity extends BaseActivity {

	private RefreshListView rlv_vouchers;
	/**
	 * Current page, starting at 1; reset to 1 by refresh and onResume, raised by load-more and
	 * lowered again on error.
	 */
	private int page = 1;
	private VouchersAdapter adapter;
	/**
	 * Last choose-mode reply; for pages after the first it is handed back in the request's list
	 * params together with the "main" key.
	 */
	private JSONObject chooseVoucherData;
	/**
	 * Id of the voucher to preselect; it starts from the intent, and each first-page reload in
	 * choose mode replaces it with the chosen row's id, or null if none is chosen.
	 */
	private String vId;
	// 默认能请求
	private boolean canRequest = true;
	private String orderSn;
	/**
	 * Set from the exchange screen's result and consumed once in onResume.
	 */
	private boolean mGoRefresh = false;
	/**
	 * Total count reported by the last reply under data.other; 0 means unknown, and the value is
	 * then left out of the request.
	 */
	private int totalNum;
	/**
	 * Whether a row is chosen in choose mode; flipped by each tap and set from the preselection on
	 * first-page loads.
	 */
	private boolean isChooseItem = false;

	@Override
	protected View getTopView() {
		// Reads the intent extras first, since the title text depends on isFromChoumei.
		getData();
		View topView = getLayoutInflater()
				.inflate(R.layout.view_title, null);
		initTitleView(topView);
		return topView;
	}

	private boolean isFromChoumei;
	private JSONObject voucherListData;
	private String shopcartSn;

	/**
	 * A missing intent or extra leaves isFromChoumei false, so the screen uses choose mode.
	 */
	private void getData() {
		Intent intent = getIntent();
		if (intent != null) {
			isFromChoumei = intent.getBooleanExtra("isFromMyChoumei", false);
			orderSn = intent.getStringExtra("orderSn");
			shopcartSn = intent.getStringExtra("shopcartSn");
			vId = intent.getStringExtra("vId");
		}
	}

	private void initTitleView(View topView) {
		RelativeLayout layout_title_back = (RelativeLayout) topView
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		TextView tv_title = (TextView) topView.findViewById(R.id.tv_title);
		RelativeLayout layout_title_right = (RelativeLayout) topView
				.findViewById(R.id.layout_title_right);
		TextView tv_title_right = (TextView) topView
				.findViewById(R.id.tv_title_right);
		layout_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText(getString(R.string.title_layout_right));
		layout_title_right.setClickable(true);
		layout_title_right.setOnClickListener(this);
		if (isFromChoumei) {
			tv_title.setText(getString(R.string.title_my_vouchers));
		} else {
			tv_title.setText(getString(R.string.title_choose_vouchers));
		}
	}

	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(
				R.layout.activity_vochers, null);
		initCenterView(centerView);
		return centerView;
	}

	private void initCenterView(View centerView) {
		rlv_vouchers = (RefreshListView) centerView
				.findViewById(R.id.rlv_vouchers);
		// Page size 20 is the same as the pageSize sent in both requests.
		rlv_vouchers.setPageCount(20);
		addHeadView();
		rlv_vouchers.setonRefreshListener(refresh);
		rlv_vouchers.setonLoadListener(load);
		// The first load shows the loading dialog; only choose mode gets the item click listener.
		if (isFromChoumei) {
			requestVoucherList(true);
		} else {
			rlv_vouchers.setOnItemClickListener(listener);
			requestChooseVoucher(true);
		}
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent();
			// The offset of 2 maps a list position to an adapter index, e.g. list position 2 is
			// voucher 0. If a different voucher is already chosen, the flag is reset so that this
			// tap selects the new one instead of clearing the old one.
			if (adapter.choosePos != -1 && adapter.choosePos != position - 2) {
				isChooseItem = false;
			}
			// Selecting returns the row's JSON as itemData, and tapping the chosen row again
			// clears it and returns "-1". On an empty array getItem yields null, so the result
			// carries no itemData.
			if (!isChooseItem) {
				adapter.chooseItem(position - 2);
				JSONObject itemData = (JSONObject) adapter
						.getItem(position - 2);
				if (itemData != null) {
					intent.putExtra("itemData", itemData.toString());
				}
				setBackData(intent);
			} else {
				adapter.disChooseItem();
				intent.putExtra("itemData", "-1");
				setBackData(intent);
			}
			isChooseItem = !isChooseItem;
		}

	};

	private void addHeadView() {
		View headView = getLayoutInflater().inflate(R.layout.view_vochers_head,
				null);
		rlv_vouchers.addHeaderView(headView);
	}

	/**
	 * Only sets the result; the screen stays open until the user goes back.
	 */
	private void setBackData(Intent intent) {
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_title_back:
			if (isFromChoumei) {
				PageManage.goBack();
			} else {
				PageManage.goBack();
			}
			break;
		// Opens the exchange screen with request code 1; its reply is read in onActivityResult.
		case R.id.layout_title_right:
			Intent intent = new Intent(VouchersActivity.this,
					ExchangeActivity.class);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Tests for result code 1, not RESULT_OK, before reading goRefresh. On return onResume
		// runs after this callback and performs the reload.
		if (resultCode == 1) {
			mGoRefresh = data.getBooleanExtra("goRefresh", false);
		}
	}

	private RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// While a request is in flight, the spinner is closed at once and nothing is sent.
			if (!canRequest) {
				rlv_vouchers.onRefreshComplete(page);
				return;
			}
			// Starts again from page 1 without the loading dialog; totalNum is cleared so that it
			// is left out of the request.
			page = 1;
			totalNum = 0;
			if (isFromChoumei && canRequest) {
				requestVoucherList(false);
			} else if (canRequest) {
				requestChooseVoucher(false);
			}
		}
	};

	private RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {

		@Override
		public void onLoad() {
			// Advanced only when a request is sent; a failed load steps it back in onErrorResult.
			if (canRequest) {
				page++;
			}
			if (isFromChoumei && canRequest) {
				requestVoucherList(false);
			} else if (canRequest) {
				requestChooseVoucher(false);
			}
		}
	};

	/**
	 * Page 1 sends no list params, and later pages pass the previous reply with its "main" key.
	 * The request carries userId, page, pageSize 20 and totalNum when known, and is tagged
	 * "voucherListUser" so that onSucceed can route the reply.
	 */
	private void requestVoucherList(boolean isShowLoading) {
		canRequest = false;
		RequestEntity requestEntity = new RequestEntity(
				EBusinessType.Index, VouchersActivity.this,
				page == 1 ? null : new FRequestEntity.ListRequestParams(
						voucherListData, "main"));
		requestEntity.setHost(UrlConst.USER);
		JSONObject object = new JSONObject();
		try {
			object.put("userId",
					LocalBusiness.getInstance().getUserId(
							VouchersActivity.this));
			object.put("page", page);
			object.put("pageSize", 20);
			if (totalNum != 0) {
				object.put("totalNum", totalNum);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyBean myBean = requestEntity.getRequestParam();
		// Whether the loading dialog is shown; this is true only for the first load from
		// initCenterView.
		myBean.put("_@isShowLoading", isShowLoading);
		requestEntity.setRequest("voucherList", "User", object);
		PortBusiness.getInstance().startBusiness(requestEntity,
				"voucherListUser");
	}

	/**
	 * Same steps as requestVoucherList, but for the order host and session "chooseVoucherVoucher";
	 * orderSn is sent when present, otherwise shopcartSn.
	 */
	private void requestChooseVoucher(boolean isShowLoading) {
		canRequest = false;
		RequestEntity requestEntity = new RequestEntity(
				EBusinessType.Index, VouchersActivity.this,
				page == 1 ? null : new FRequestEntity.ListRequestParams(chooseVoucherData,
						"main"));
		requestEntity.setHost(UrlConst.ORDER);
		JSONObject object = new JSONObject();
		try {
			object.put("userId",
					LocalBusiness.getInstance().getUserId(
							VouchersActivity.this));
			object.put("page", page);
			object.put("pageSize", 20);
			if (totalNum != 0) {
				object.put("totalNum", totalNum);
			}
			if (!TextUtils.isEmpty(orderSn)) {
				object.put("orderSn", orderSn);
			} else {
				object.put("shopcartSn", shopcartSn);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyBean myBean = requestEntity.getRequestParam();
		myBean.put("_@isShowLoading", isShowLoading);
		requestEntity.setRequest("chooseVoucher", "Voucher", object);
		PortBusiness.getInstance().startBusiness(requestEntity,
				"chooseVoucherVoucher");
	}

	@Override
	public void onSucceed(EBusinessType eBusinessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(eBusinessType, isCache, response, session);
		// Re-enables refresh and load-more before the reply is handled.
		canRequest = true;
		// The session string is the one passed to startBusiness, which tells the two request kinds
		// apart.
		if (session.equals("voucherListUser")) {
			voucherListData = response;
			setVoucherListData();
		} else if (session.equals("chooseVoucherVoucher")) {
			chooseVoucherData = response;
			setChooseVoucherData();
		}
	}

	private void setChooseVoucherData() {
		if (chooseVoucherData != null) {
			JSONObject data = chooseVoucherData.optJSONObject("data");
			if (data != null) {
				JSONArray main = data.optJSONArray("main");
				JSONObject opt = data.optJSONObject("other");
				if(opt != null){
					totalNum = opt.optInt("totalNum");
				}
				if (page == 1) {
					// The adapter is rebuilt on every first-page load; a refresh keeps the current
					// choice by its vId.
					if (adapter != null) {
						// E.g. with row 3 chosen, its vId is kept, and the reloaded list selects
						// wherever that id now sits. With nothing chosen, vId becomes null, so the
						// intent's id is no longer applied.
						JSONObject chosen = isChooseItem ? (JSONObject) adapter.getItem(adapter.choosePos) : null;
						vId = chosen != null ? chosen.optString("vId") : null;
					}
					adapter = new VouchersAdapter(VouchersActivity.this,
							main, isFromChoumei);
					rlv_vouchers.setAdapter(adapter);
					// Preselects the voucher whose vId is held; -1 leaves nothing
					// chosen and keeps isChooseItem false.
					int pos = getChoosePos(main);
					adapter.chooseItem(pos);
					if(pos == -1) {
						isChooseItem = false;
					} else {
						isChooseItem = true;
					}
					rlv_vouchers.onRefreshComplete(page);
				} else {
					// Later pages keep the same adapter and only redraw it, then end the load-more
					// footer.
					adapter.notifyDataSetChanged();
					rlv_vouchers.onLoadComplete(page);
				}
			}
		}
	}

	/**
	 * Returns the index of the first item whose vId equals the held vId, e.g. vId "a" in
	 * [{vId:"b"},{vId:"a"}] gives 1. An empty vId, a null or empty array, or no match gives -1.
	 */
	private int getChoosePos(JSONArray main) {
		if (!TextUtils.isEmpty(vId) && main != null && main.length() != 0) {
			for (int i = 0; i < main.length(); i++) {
				JSONObject object = main.optJSONObject(i);
				String itemVid = object.optString("vId");
				if (TextUtils.equals(vId, itemVid)) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	private void setVoucherListData() {
		if (voucherListData != null) {
			JSONObject data = voucherListData.optJSONObject("data");
			if (data != null) {
				JSONArray main = data.optJSONArray("main");
				JSONObject opt = data.optJSONObject("other");
				if(opt != null){
					totalNum = opt.optInt("totalNum");
				}
				if (page == 1) {
					// Every first-page load builds a new adapter, so refreshes replace the list.
					adapter = new VouchersAdapter(VouchersActivity.this, main,
							isFromChoumei);
					rlv_vouchers.setAdapter(adapter);
					rlv_vouchers.onRefreshComplete(page);
				} else {
					adapter.notifyDataSetChanged();
					rlv_vouchers.onLoadComplete(page);
				}
			}
		}
	}

	@Override
	public void onErrorResult(EBusinessType eBusinessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(eBusinessType, errorCode, errorInfo, session);
		canRequest = true;
		// Undoes the page advance from load-more. Both the refresh and the load indicators are
		// closed because either kind of request may have failed, and the error is then passed to
		// LocalBusiness's error filter.
		if (page > 1) {
			page--;
		}
		rlv_vouchers.onRefreshComplete(page);
		rlv_vouchers.onLoadComplete(page);
		LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
				errorInfo);
		if (session.equals("voucherListUser")) {

		} else if (session.equals("chooseVoucherVoucher")) {

		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		T.i("mGoRefresh = " + mGoRefresh);
		if(mGoRefresh){
			T.i("添加现金券后刷新");
			// Reloads the first page of the current list after a voucher was added.
			page = 1;
			totalNum = 0;
			if (isFromChoumei) {
				requestVoucherList(false);
			} else {
				requestChooseVoucher(false);
			}
			mGoRefresh = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the loading dialog that the first request may have left open.
		DialogUtils.getInstance().closeLoading();
	}
}
