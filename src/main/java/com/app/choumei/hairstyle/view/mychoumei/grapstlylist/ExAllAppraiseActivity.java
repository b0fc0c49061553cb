/*
 * Shows a stylist's comments in a pull-to-refresh list that loads more pages. getCenterView reads
 * the stylist id from the intent, sends the first request and binds the list view; refresh sets
 * the page back to 1 and load moves it forward, and both then call request. onSucceed keeps the
 * response and SetData either builds a new adapter or notifies the current one. onErrorResult
 * undoes a page advance, and both callbacks end the list's refresh and load states with the
 * current page.
 */
package com.app.choumei.hairstyle.view.mychoumei.grapstlylist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.grapstlylist.adapter.ExAllAppraiseAdapter;
import com.donson.refresh_list.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExAllAppraiseActivity extends BaseActivity {

	private RelativeLayout layout_title_back;
	private TextView tv_title;
	private ExAllAppraiseAdapter exAllAppraiseAdapter;
	private RefreshListView refreshListView;
	private String stylistId;
	public List<ArrayList<ImageBean>> commentPhotoList;
	private int totalNum;
	/**
	 * Given to the list view through setPageCount, while pageSize below is the size sent to the
	 * server; both are 20.
	 */
	private int pageCount = 20;
	/**
	 * Starts at 1. While it is 1, a result replaces the adapter and the request carries no list
	 * parameters.
	 */
	private int page = 1;// 当前页
	private int pageSize = 20;
	/**
	 * The last successful response; request passes it back for pages after the first.
	 */
	private JSONObject ItemListData;

	@Override
	protected View getTopView() {
		View TopView = getLayoutInflater().inflate(R.layout.view_title, null);
		InitTopView(TopView);
		return TopView;
	}

	private void InitTopView(View topView) {
		layout_title_back = (RelativeLayout) topView
				.findViewById(R.id.layout_title_back);
		tv_title = (TextView) topView.findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.allappraise));
		layout_title_back.setOnClickListener(this);
	}

	@Override
	protected View getCenterView() {
		// This must be read before request(true) runs, because request puts stylistId into the
		// parameters.
		this.stylistId = this.getIntent().getStringExtra("stylistId");
		View CenterView = getLayoutInflater().inflate(
				R.layout.activity_exallappraise_list, null);
		request(true);
		InitCenterView(CenterView);
		return CenterView;
	}

	private void InitCenterView(View centerView) {
		refreshListView = (RefreshListView) centerView
				.findViewById(R.id.lv_exappraise_list);
		refreshListView.setPageCount(pageCount);
		refreshListView.setonRefreshListener(refresh);
		refreshListView.setonLoadListener(load);
	}

	private void SetData() {
		if (ItemListData != null) {
			// The rows are the "main" array inside the response's "data" object.
			JSONArray array = ItemListData.optJSONObject("data").optJSONArray(
					"main");
			if (array != null) {
				// The photo lists are rebuilt to one empty list per row of this result.
				this.initCommentPhotoList(array.length());
				// Page 1 builds a new adapter on the returned array; later pages only notify the
				// adapter built earlier.
				if (page == 1) {
					exAllAppraiseAdapter = new ExAllAppraiseAdapter(this, array);
					refreshListView.setAdapter(exAllAppraiseAdapter);
				} else {
					exAllAppraiseAdapter.notifyDataSetChanged();
				}
			}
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
	// 刷新
	RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Going back to page 1 makes request leave out the list parameters and makes SetData
			// replace the adapter.
			page = 1;
			request(false);
		}
	};
	// 加载
	RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {
		@Override
		public void onLoad() {
			// The page number is raised before the request is sent. If the request fails, it is
			// rolled back in onErrorResult.
			page = page + 1;
			request(false);
		}
	};

	private void request(boolean isShowLoading) {
		// Page 1 sends null list parameters; later pages pass the previous response together with
		// the key "main".
		RequestEntity request = new RequestEntity(EBusinessType.Index, this,
				page == 1 ? null : new FRequestEntity.ListRequestParams(
						ItemListData, "main"));
		request.setHost(UrlConst.ORDER);
		JSONObject param = new JSONObject();
		try {
			param.put("userId", UserPreference.getUserId(this));
			param.put("stylistId", stylistId);
			param.put("page", page);
			param.put("pageSize", pageSize);
			param.put("totalNum", totalNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyBean bean = request.getRequestParam();
		// Only the first load from getCenterView passes true; refresh and load pass false.
		bean.put("_@isShowLoading", isShowLoading);
		request.setRequest("stylistComment", "Bounty", param);
		// This session string is the one that onSucceed and onErrorResult compare against.
		PortBusiness.getInstance().startBusiness(request, "stylistCommentBounty");
	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		// Only this request's session updates the data, but the refresh and load states are closed
		// for every response.
		if ("stylistCommentBounty".equals(session)) {
			ItemListData = response;
			SetData();
		}
		CloseRefreshAndOnLoad();
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		if ("stylistCommentBounty".equals(session)) {
			// This undoes the advance made in onLoad: a failed load of page 3 goes back to 2, and
			// a failure on page 1 leaves it at 1.
			if (page > 1) {
				page = page - 1;
			}
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
					errorInfo);
		}
		CloseRefreshAndOnLoad();
	}

	private void CloseRefreshAndOnLoad() {
		// Both completion calls get the page as it stands after any rollback.
		refreshListView.onRefreshComplete(page);
		refreshListView.onLoadComplete(page);
	}

	// One empty photo list per comment in the current result
	private void initCommentPhotoList(int length) {
		// The old list is dropped rather than extended, so a result of 20 rows leaves exactly 20
		// empty lists.
		if (commentPhotoList != null) {
			commentPhotoList.clear();
			commentPhotoList = null;
		}
		commentPhotoList = new ArrayList<ArrayList<ImageBean>>();
		for (int i = 0; i < length; i++) {
			ArrayList<ImageBean> photoList = new ArrayList<ImageBean>();
			commentPhotoList.add(photoList);
		}
	}

}
