/*
 * Paged list of the user's tickets with status "notuse", 20 per page, with pull-to-refresh and
 * load-more. The canRequest flag allows one request at a time: requestFundflow clears it, and
 * either result callback sets it again. page holds the page being fetched; load raises it before
 * sending, and an error rolls it back. Each response is stored in ticketData and rendered by
 * setTicketFlowData, which builds a new adapter for page 1 and only notifies the existing one for
 * later pages. Tapping a row opens the details page with that row's ticketNo.
 */
package com.app.choumei.hairstyle.view.mychoumei.ticket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.control.FK;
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
import com.app.choumei.hairstyle.view.mychoumei.ticket.adapter.ChoumeiTicketAdapter;
import com.donson.refresh_list.RefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 凑美消费券 */
public class ChoumeiTicketActivity extends BaseActivity{
	
	/** title返回按钮 */
	private RelativeLayout layout_title_back;
	/** 滚动listview */
	private RefreshListView rlv_choumei_ticket;
	/** 凑美消费券数据源 */
	private JSONObject ticketData;
	/** 凑美消费券适配器 */
	private ChoumeiTicketAdapter adapter;
	/** 请求页数 */
	private int page = 1;
	/** 总消费券条数 */
	private int totalNum = 0;
	/** 凑美消费券空视图*/
	private RelativeLayout layout_choumei_ticket_empty;
	/** 是否可以请求 */
	private boolean canRequest = true;
	
	@Override
	protected View getTopView() {
		// Clears the image loader's memory cache and asks for a garbage collection before the
		// title view is built.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		View topView = getLayoutInflater().inflate(R.layout.view_title, null);
		initTitleView(topView);
		return topView;
	}

	private void initTitleView(View topView) {
		layout_title_back = (RelativeLayout) topView.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		TextView tv_title = (TextView) topView.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.choumei_ticket_title));
	}

	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(R.layout.activity_choumei_ticket, null);
		initCenterView(centerView);
		return centerView;
	}
	
	/** 初始化中心视图 */
	private void initCenterView(View centerView) {
		rlv_choumei_ticket = (RefreshListView) centerView.findViewById(R.id.rlv_choumei_ticket);
		// Matches the pageSize of 20 sent in requestFundflow.
		rlv_choumei_ticket.setPageCount(20);
		layout_choumei_ticket_empty = (RelativeLayout) centerView.findViewById(R.id.layout_choumei_ticket_empty);
		rlv_choumei_ticket.setonRefreshListener(refresh);// 设置刷新监听器
		rlv_choumei_ticket.setonLoadListener(load);// 设置加载监听器
		rlv_choumei_ticket.setOnItemClickListener(listener);
		// canRequest starts true, so the first build always sends a page-1 request with the
		// loading indicator shown.
		if (canRequest) {
			requestFundflow(true);
		}
	}
	
	/** listview item监听器 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// List positions are offset by one row from adapter items: position 1 maps to item 0,
			// and position 0 is ignored.
			if (position >= 1) {
				UmengCountUtils.onEvent(ChoumeiTicketActivity.this, "click77");
				JSONObject mainData = (JSONObject) adapter.getItem(position - 1);
				String ticketNo = mainData.optString("ticketNo");
				Intent intent = new Intent();
				intent.putExtra("ticketNo", ticketNo);
				PageManage.toPageKeepOldPageState(PageDataKey.choumeiTicketDetails,intent);
			}
		}
	};

	/** 刷新监听器 */
	private RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A refresh resets to page 1; while a request is in flight it only ends the refresh
			// indicator at the current page.
			if (canRequest) {
				page = 1;
				requestFundflow(false);
			} else {
				rlv_choumei_ticket.onRefreshComplete(page);
			}
		}
	};
	/** 加载监听器 */
	private RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {
		@Override
		public void onLoad() {
			// The page is raised only when the request is actually sent.
			if (canRequest) {
				page += 1;
				requestFundflow(false);
			}
		}
	};
	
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
	
	/** 请求凑美消费券列表 */
	private void requestFundflow(boolean isShowLoading) {
		canRequest = false;
		// Page 1 passes no list parameters. Later pages pass the previous response and its "main"
		// key through FRequestEntity.ListRequestParams.
		RequestEntity re = new RequestEntity(EBusinessType.Index, this,page == 1? null:new FRequestEntity.ListRequestParams(ticketData, "main"));
		re.setHost(UrlConst.ORDER);
		JSONObject body = new JSONObject();
		try {
			body.put("userId", LocalBusiness.getInstance().getUserId(this));
			body.put("status", "notuse");
			body.put("page", page);
			body.put("pageSize", 20);
			// totalNum is only sent once a response has supplied a non-zero value.
			if (totalNum != 0) {
				body.put("totalNum", totalNum);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyBean requestParam = re.getRequestParam();
		requestParam.put("_@isShowLoading", isShowLoading);
		// The cache type shows cached data along with the network result, and onSucceed does not
		// check isCache, so cached and fresh responses take the same path.
		requestParam.put("_@cacheType",FK.request.control.CacheType.ShowCacheAndNet);
		re.setRequest("ticketFlow", "Fundflow", body);
		PortBusiness.getInstance().startBusiness(re, "ticketFlowFundflow");
	}
	
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		// Reset before the session check, so any successful response re-enables requests.
		canRequest = true;
		if (session.equals("ticketFlowFundflow")) {//凑美消费券
			ticketData = response;
			setTicketFlowData();
		}
	}
	
	/** 设置凑美消费券数据 */
	private void setTicketFlowData() {
		if (ticketData != null) {
			JSONObject data = ticketData.optJSONObject("data");
			if (data != null) {
				JSONArray mainData = data.optJSONArray("main");
				JSONObject other = data.optJSONObject("other");
				if (other != null) {
					// optInt yields 0 when the field is missing, which stops totalNum from being
					// sent on the next request.
					totalNum = other.optInt("totalNum");
				}
				if (page == 1) {
					// An empty first page shows the empty view over an empty adapter.
					if (mainData != null && mainData.length() > 0) {
						adapter = new ChoumeiTicketAdapter(this, mainData);
						rlv_choumei_ticket.setAdapter(adapter);
						rlv_choumei_ticket.onRefreshComplete(page);
						layout_choumei_ticket_empty.setVisibility(View.GONE);
					}else{
						layout_choumei_ticket_empty.setVisibility(View.VISIBLE);
						adapter = new ChoumeiTicketAdapter(this, new JSONArray());
						rlv_choumei_ticket.setAdapter(adapter);
						rlv_choumei_ticket.onRefreshComplete(page);
					}
					
				}else {
					// Later pages hand no new array to the adapter here; they only notify it and
					// end the load indicator.
					adapter.notifyDataSetChanged();
					rlv_choumei_ticket.onLoadComplete(page);
				}
			}
		}
	}
	
	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		canRequest = true;
		if (session.equals("ticketFlowFundflow")) {//凑美消费券
			// Undoes the increment made by load, so a failed page 3 leaves page at 2; page 1 stays
			// at 1.
			if (page > 1) {
				page -= 1;
			}
			// Both indicators are ended because the code does not record whether a refresh or a
			// load was running.
			rlv_choumei_ticket.onRefreshComplete(page);
			rlv_choumei_ticket.onLoadComplete(page);
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
		}
	}
	
	
	
}
