/*
 * Loads a paged reward list for one comment status and keeps the paging state that subclasses
 * render. The constructor inflates the list layout, wires the click, pull-to-refresh and load-more
 * listeners, and sends the first request. Every request goes through requestRewardList, which
 * clears canRequest so that later triggers are ignored until onSucceed, onErrorResult or onCancel
 * sets it again. A successful response is stored in rewardRecord, its total count is read from it,
 * and setRequestSuccData is then called so a subclass can display the data; row taps are passed on
 * to onItemClickListener in the same way.
 */
package com.app.choumei.hairstyle.view.mychoumei.rewardtask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.IBusinessHandle;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.donson.refresh_list.RefreshListView;
import com.donson.refresh_list.RefreshListView.OnLoadListener;
import com.donson.refresh_list.RefreshListView.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePage implements IBusinessHandle {
	protected Context context;
	protected int page = 1;
	protected View view;
	protected RelativeLayout layout_service_empty;
	protected RefreshListView rlv_not_service_list;
	protected JSONObject rewardRecord;
	private int commentStatus;// 有评论没有评论
	/**
	 * Total count from the last successful response for this status; it stays 0 until a response
	 * supplies it and is sent with requests only when nonzero.
	 */
	private int totalNum;
	public BasePage(Context context, int commentStatus) {
		this.context = context;
		this.commentStatus = commentStatus;
		// Field initializers, including canRequest and the three listener fields declared further
		// down, run before this body, so canRequest is true here and setListener receives non-null
		// listeners.
		init();
		setListener();
		if (canRequest) {
			// The first load shows the loading indicator only when commentStatus is 1.
			if (commentStatus == 1) {
				requestRewardList(true);
			} else {
				requestRewardList(false);
			}
		}
	}

	private void init() {
		view = LayoutInflater.from(context).inflate(
				R.layout.activity_not_service_list, null);
		layout_service_empty = (RelativeLayout) view
				.findViewById(R.id.layout_service_empty);
		rlv_not_service_list = (RefreshListView) view
				.findViewById(R.id.rlv_not_service_list);
		// The list's page size of 20 matches the pageSize sent with every request.
		rlv_not_service_list.setPageCount(20);
	}

	public View getView() {
		return view;
	}

	/**
	 * Blocks overlapping requests. It is cleared before each send and set again in onSucceed,
	 * onErrorResult or onCancel.
	 */
	private boolean canRequest = true;

	public void refreshData() {
		if (canRequest) {
			// Going back to page 1 also makes requestRewardList drop the previous response as list
			// parameters.
			page = 1;
			// The choice here is the reverse of the constructor's: status 1 refreshes without the
			// loading indicator, and other statuses refresh with it.
			if (commentStatus == 1) {
				requestRewardList(false);
			} else {
				requestRewardList(true);
			}
		}
	}

	private void setListener() {
		rlv_not_service_list.setOnItemClickListener(itemClick);
		rlv_not_service_list.setonRefreshListener(refresh);
		rlv_not_service_list.setonLoadListener(load);
	}

	private OnLoadListener load = new OnLoadListener() {

		@Override
		public void onLoad() {
			// The page is advanced only when a request is actually sent for it.
			if (canRequest) {
				page++;
				requestRewardList(false);
			}
		}
	};
	private OnRefreshListener refresh = new OnRefreshListener() {

		@Override
		public void onRefresh() {
			if (canRequest) {
				page = 1;
				requestRewardList(false);
			} else {
				// While a request is in flight, the refresh is completed at once with the current
				// page instead of starting a second request.
				rlv_not_service_list.onRefreshComplete(page);
			}
		}
	};

	private OnItemClickListener itemClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			onItemClickListener(parent, view, position, id);
		}
	};

	/**
	 * Empty by default; a subclass can override it to handle taps on list rows.
	 */
	protected void onItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {

	}

	private void requestRewardList(boolean isShowLoading) {
		// Cleared before anything else, so a refresh or load-more that arrives while this request
		// is in flight is skipped.
		canRequest = false;
		// Page 1 is sent without list parameters; later pages pass the previous response in
		// rewardRecord to FRequestEntity.ListRequestParams together with the key "main".
		RequestEntity request = new RequestEntity(EBusinessType.Index, this,
				page == 1 ? null : new FRequestEntity.ListRequestParams(rewardRecord,
						"main"));
		request.setHost(UrlConst.ORDER);
		JSONObject param = new JSONObject();
		try {
			param.put("userId", LocalBusiness.getInstance().getUserId(context));
			param.put("page", page);
			param.put("pageSize", 20);
			param.put("commentStatus", commentStatus);
			// totalNum is 0 until a response supplies it, so the first request leaves it out.
			if(totalNum != 0){
				param.put("totalNum", totalNum);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		MyBean params = request.getRequestParam();
		// Carries the caller's loading choice in the request's parameter bean under this key.
		params.put("_@isShowLoading", isShowLoading);
		request.setRequest("rewardList", "Bounty", param);
		// This session string is what the three callbacks compare against, so the two must stay
		// identical.
		PortBusiness.getInstance().startBusiness(request,
				"rewardListBounty");
	}

	@Override
	public Context getContext() {
		return this.context;
	}

	@Override
	public void onCancel(EBusinessType businessType, Object session) {
		// The loading dialog is closed for any session, before the session check.
		DialogUtils.getInstance().closeLoading();
		if ("rewardListBounty".equals(session)) {
			canRequest = true;
			rlv_not_service_list.onRefreshComplete(page);
			rlv_not_service_list.onLoadComplete(page);
		}
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		DialogUtils.getInstance().closeLoading();
		if (session.equals("rewardListBounty")) {
			canRequest = true;
			// A failed load-more leaves the page on the one before it, so it is asked for again.
			if (page > 1) {
				page--;
			}
			rlv_not_service_list.onRefreshComplete(page);
			rlv_not_service_list.onLoadComplete(page);
			cn.com.cylevel.util.DialogUtils.showToast(context, errorInfo);
		}

	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		DialogUtils.getInstance().closeLoading();
		if (session.equals("rewardListBounty")) {
			canRequest = true;
			// Replaces the previous response; the next load-more request sends this one as its
			// list parameters.
			rewardRecord = response;
			getTotalNum();
			setRequestSuccData();
		}
	}

	/**
	 * Walks data.other in the stored response. If any level is missing, totalNum keeps its last
	 * value, and if other exists without the key, totalNum becomes 0. Status 1 reads
	 * noAppraisalNum and any other status reads appraisalNum.
	 */
	private void getTotalNum() {
		if(rewardRecord != null){
			JSONObject data = rewardRecord.optJSONObject("data");
			if(data != null){
				JSONObject other = data.optJSONObject("other");
				if(other != null){
					if(commentStatus == 1){
						totalNum = other.optInt("noAppraisalNum");
					}else{
						totalNum = other.optInt("appraisalNum");
					}
				}
			}
		}
	}

	/**
	 * Empty by default; it is called after each successful list response so that a subclass can
	 * render rewardRecord.
	 */
	public void setRequestSuccData() {

	}

}
