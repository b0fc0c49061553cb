/*
 * Shows the user's refund records in a pull-to-refresh list, 20 per page. initCenterView starts
 * the first request. After that, the refresh listener calls requestFundflow with page reset to 1,
 * and the load listener calls it with page advanced by one. The canRequest flag is cleared when a
 * request starts and set again in onSucceed or onErrorResult, so a second request cannot start
 * while one is pending. Each successful response is kept in ticketData, and setTicketFlowData
 * either rebuilds the adapter for page 1 or refreshes the existing one for later pages. Tapping a
 * row opens the refund details page with that row's ticketNo and itemType.
 */
package com.app.choumei.hairstyle.view.mychoumei.refund;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.refund.adapter.MyRefundAdapter;
import com.donson.refresh_list.RefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款界面
 * 
 */
public class MyRefundActivity extends BaseActivity {
	private RelativeLayout layout_title_back, layout_refund_empty;
	private RefreshListView rlv_choumei_ticket;
	/**
	 * Page number sent with the next request; starts at 1, is raised by the load listener and
	 * rolled back by onErrorResult when a later page fails.
	 */
	private int page = 1;
	/**
	 * Record count taken from other.totalNum of the last response; while it is 0 no totalNum is
	 * sent.
	 */
	private int totalNum = 0;
	/**
	 * False while a ticketFlowFundflow request is pending; refresh and load check it before
	 * sending another.
	 */
	private boolean canRequest = true;
	/**
	 * Last successful response, also handed to ListRequestParams when a page after the first is
	 * requested.
	 */
	private JSONObject ticketData;
	private MyRefundAdapter adapter;

	@Override
	protected View getTopView() {
		View v = getLayoutInflater().inflate(R.layout.view_title, null);
		initTitleView(v);

		return v;
	}

	/**
	 * 初始化title view
	 * 
	 * @param v
	 */
	private void initTitleView(View v) {
		layout_title_back = (RelativeLayout) v
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);

		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.my_refund_title));
	}

	@Override
	protected View getCenterView() {
		View v = getLayoutInflater().inflate(R.layout.activity_choumei_ticket,
				null);
		initCenterView(v);

		return v;
	}

	/**
	 * 初始化主页面
	 * 
	 * @param v
	 */
	private void initCenterView(View v) {
		layout_refund_empty = (RelativeLayout) v
				.findViewById(R.id.layout_refund_empty);
		rlv_choumei_ticket = (RefreshListView) v
				.findViewById(R.id.rlv_choumei_ticket);
		rlv_choumei_ticket.setPageCount(20);
		rlv_choumei_ticket.setonRefreshListener(refresh);
		rlv_choumei_ticket.setonLoadListener(load);
		rlv_choumei_ticket.setOnItemClickListener(listener);

		// canRequest starts true, so the first request is sent with the loading indicator shown.
		if (canRequest) {
			requestFundflow(true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_title_back:
			PageManage.goBack();
			break;

		default:
			break;
		}
	}

	/**
	 * 请求退款记录
	 * 
	 * @param isShowLoading
	 */
	private void requestFundflow(boolean isShowLoading) {
		// Cleared before sending; only onSucceed or onErrorResult set it back.
		canRequest = false;
		RequestEntity mEntity = new RequestEntity(EBusinessType.Index, this,
				page == 1 ? null : new FRequestEntity.ListRequestParams(ticketData, "main"));
		mEntity.setHost(UrlConst.ORDER);
		JSONObject subData = new JSONObject();
		try {
			subData.put("userId", LocalBusiness.getInstance()
					.getUserId(MyRefundActivity.this));
			subData.put("status", "refund");
			subData.put("page", page);
			subData.put("pageSize", 20);
			// totalNum is sent only after a response has reported a non-zero total.
			if (totalNum != 0) {
				subData.put("totalNum", totalNum);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mEntity.setRequest("ticketFlow", "Fundflow", subData);
		MyBean mb = mEntity.getRequestParam();
		// True only for the first load from initCenterView; refresh and load more pass false.
		mb.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(mEntity, "ticketFlowFundflow");
	}

	@Override
	public void onSucceed(EBusinessType eType, boolean isHitCache,
			JSONObject jo, Object session) {
		super.onSucceed(eType, isHitCache, jo, session);
		canRequest = true;
		// The session is the tag given to startBusiness, which separates this request's replies
		// from any others.
		if (session.equals("ticketFlowFundflow")) {
			ticketData = jo;
			setTicketFlowData();
		}
	}

	/**
	 * 设置退款记录的数据
	 * 
	 */
	private void setTicketFlowData() {
		if (ticketData != null) {
			JSONObject dataObj = ticketData.optJSONObject("data");
			if (dataObj != null) {
				JSONArray mainData = dataObj.optJSONArray("main");
				JSONObject otherData = dataObj.optJSONObject("other");
				if (otherData != null) {
					totalNum = otherData.optInt("totalNum");
				}
				// Page 1 always gets a new adapter; if main is missing or empty, the adapter is
				// empty and the empty layout is shown.
				if (page == 1) {
					if (mainData != null && mainData.length() > 0) {
						adapter = new MyRefundAdapter(this, mainData);
						rlv_choumei_ticket.setAdapter(adapter);
						rlv_choumei_ticket.onRefreshComplete(page);
						layout_refund_empty.setVisibility(View.GONE);
					} else {
						adapter = new MyRefundAdapter(this, new JSONArray());
						rlv_choumei_ticket.setAdapter(adapter);
						rlv_choumei_ticket.onRefreshComplete(page);
						layout_refund_empty.setVisibility(View.VISIBLE);
					}
				} else {
					// Later pages only notify the adapter built for page 1 and end the load state.
					adapter.notifyDataSetChanged();
					rlv_choumei_ticket.onLoadComplete(page);
				}
			}

		}

	}

	@Override
	public void onErrorResult(EBusinessType eType, String resultType,
			String result, Object session) {
		super.onErrorResult(eType, resultType, result, session);
		canRequest = true;
		if (session.equals("ticketFlowFundflow")) {
			// A failed load rolls back the page raised by onLoad, so the next load asks for the
			// same page: failing on page 3 leaves page at 2, and the next onLoad retries 3.
			if (page > 1) {
				page = page - 1;
			}
			// Both completion calls are made because the failed request may have been a refresh or
			// a load.
			rlv_choumei_ticket.onRefreshComplete(page);
			rlv_choumei_ticket.onLoadComplete(page);
			LocalBusiness.getInstance().setErrorCodeFilter(this, resultType,
					result);
		}
	}

	/** item点击事件，进入退款详情 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position >= 1) {//减去表头的位置，头部列表下标从1开始
				UmengCountUtils.onEvent(MyRefundActivity.this, "click88");
				// The adapter index is one less than the list position, so position 1 reads item
				// 0.
				JSONObject itemData = (JSONObject) adapter.getItem(position - 1);
				String ticketNo = itemData.optString("ticketNo");
				//退款订单类型
				int type = itemData.optInt("itemType");
				Intent intent = new Intent();
				intent.putExtra("ticketNo", ticketNo);
				intent.putExtra("type", type);
				PageManage.toPageKeepOldPageState(PageDataKey.refundDetails,
						intent);
			}
		}
	};

	/** 刷新 */
	private RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			if (canRequest) {
				page = 1;
				requestFundflow(false);
			} else {
				// With a request pending, the refresh state is ended at once and no new request is
				// sent.
				rlv_choumei_ticket.onRefreshComplete(page);
			}
		}
	};

	/** 加载更多 */
	private RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {

		@Override
		public void onLoad() {
			// Load more is ignored while a request is pending, so page is only raised when a
			// request will actually go out.
			if (canRequest) {
				page = page + 1;
				requestFundflow(false);
			}
		}

	};
}
