/*
 * Shows a shop's stylists in a pull-to-refresh list that loads more items in pages. getCenterView
 * inflates the list, reads shopId from the intent extras and sends the first request. onSucceed
 * stores the response, and setData builds or refreshes the adapter from it. The refresh and load
 * listeners reset or advance the shared page counter before requesting again. onResume copies a
 * like count from selfData into the row at toDetailPos, which setToDetailPos records.
 */
package com.app.choumei.hairstyle.view.home.shop.stylist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.home.shop.stylist.adapter.StylistAdapter;
import com.donson.refresh_list.RefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：门店进入发型列表页面
 */
public class StylistActivity extends BaseActivity {

	private TextView tv_title;
	private RelativeLayout layout_title_back;

	private RefreshListView list_shop_branch;

	/**
	 * Last indexStylist response, read by setData and handed back to the request entity for pages
	 * after the first.
	 */
	private JSONObject stylistData;
	private JSONArray stylistMain;
	private String shopId;
	private int page = 1;
	private StylistAdapter adapter;
	/**
	 * Total item count taken from data.other.totalNum and sent back as totalNum in every later
	 * request.
	 */
	private int stylistDataLen = 0;
	/**
	 * Position of the row last opened. At -1, optJSONObject(-1) returns null, so onResume changes
	 * nothing.
	 */
	private int toDetailPos = -1;

	/**
	 * 方法功能：设置自定义标题的布局 参数：@return 返回：View
	 */
	@Override
	protected View getTopView() {
		View topView = getLayoutInflater().inflate(R.layout.view_title, null);
		initTop(topView);
		return topView;
	}

	/**
	 * 方法功能：设置内容的布局 参数：@return 返回：View
	 */
	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(
				R.layout.activity_shop_branch, null);
		init(centerView);
		initData();
		// Runs after initData so that shopId is already set when it is put into the request as
		// salonId.
		request(true);
		return centerView;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateToDetailStylistLikeNum();
	}

	/**
	 * 方法功能：setOnClickListener的监听 参数：@param v 返回：void
	 */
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
	
	private void updateToDetailStylistLikeNum() {
		// Reads the stylistLikeNum key, which StylistHomeActivity writes into the stylist page
		// data when its back button is pressed.
		int likeNum = selfData.getInt("stylistLikeNum");
		// Negative counts are skipped, and the length check guards only the upper bound. With
		// toDetailPos 3 and 10 rows, row 3 gets likeNum. With 2 rows the update is skipped.
		if(likeNum > -1 && stylistMain != null && stylistMain.length() > toDetailPos){
			JSONObject item = stylistMain.optJSONObject(toDetailPos);
			if(item != null){
				try {
					item.put("likeNum",likeNum);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The row's JSON object is changed in place, so the existing adapter only has to
				// redraw.
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 方法功能：初始化Top 参数：@param topView topView的布局 返回：void
	 */
	private void initTop(View topView) {
		layout_title_back = (RelativeLayout) topView
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		tv_title = (TextView) topView.findViewById(R.id.tv_title);
		tv_title.setText(R.string.stylist_team);
	}

	/**
	 * 方法功能：初始化数据 参数：@param centerView 参数的view是在getView中获得的 返回：void
	 */
	private void init(View centerView) {
		list_shop_branch = (RefreshListView) centerView
				.findViewById(R.id.list_shop_branch);

		list_shop_branch.setPageCount(10);
		list_shop_branch.setonRefreshListener(onRefresh);
		list_shop_branch.setonLoadListener(onLoad);

	}
	/**
	 * 方法功能：initData 返回：void
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (!TextUtils.isEmpty(bundle.getString("shopId"))) {
				shopId = bundle.getString("shopId");
			}
		}
	}
	/**
	 * 方法功能：request 参数：@param isShowLoading是否展示请求loading
	 * 返回：void
	 */
	private void request(boolean isShowLoading) {
		// Page 1 sends no list parameters. Later pages hand the previous response and its main key
		// to the request entity.
		RequestEntity request = new RequestEntity(EBusinessType.Index, this,
				(page == 1) ? null :  new FRequestEntity.ListRequestParams(
						stylistData, "main"));
		request.setHost(UrlConst.SHOP);
		JSONObject param = new JSONObject();
		try {
			param.put("page", page);
			param.put("pageSize", 20);
			param.put("totalNum", stylistDataLen);
			param.put("salonId", shopId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyBean requestParam = request.getRequestParam();
		// The first load passes true. Refresh and load-more pass false, so they run without the
		// loading indicator.
		requestParam.put("_@isShowLoading", isShowLoading);
		request.setRequest("index",
				"Stylist", param);
		// onSucceed and onErrorResult match on the session string indexStylist to tell this
		// request's replies apart.
		PortBusiness.getInstance().startBusiness(request,
				"indexStylist");
	}
	/**
	 * 方法功能：setData 返回：void
	 */
	private void setData() {
		if (stylistData != null) {
			JSONObject data = stylistData.optJSONObject("data");
			if (data != null) {
				setMain(data);
				JSONObject other = data.optJSONObject("other");
				if (other != null) {
					stylistDataLen = other
							.optInt("totalNum");
				}
			}
			reSetListView();
		}
	}
	/**
	 * 方法功能：setMain 返回：void
	 */
	private void setMain(JSONObject data) {
		// On page 1, a new adapter is set only when the array has items, so an empty first page
		// leaves the previous list on screen. On later pages, the existing adapter is told to
		// redraw.
		stylistMain = data.optJSONArray("main");
		if (page == 1) {
			if (stylistMain != null && stylistMain.length() > 0) {
				adapter = new StylistAdapter(this, stylistMain);
				list_shop_branch.setAdapter(adapter);
			}
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 方法功能：toRefresh 参数：刷新监听 返回：void
	 */
	private RefreshListView.OnRefreshListener onRefresh = new RefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			page = 1;
			request(false);
		}

	};

	/**
	 * 方法功能：toLoad 参数：加载监听 返回：void
	 */
	private RefreshListView.OnLoadListener onLoad = new RefreshListView.OnLoadListener() {
		@Override
		public void onLoad() {
			// Advances the page before requesting. onErrorResult steps it back if the request
			// fails.
			page++;
			request(false);
		}
	};

	public void setToDetailPos(int position) {
		toDetailPos = position;
	}

	/**
	 * 方法功能：返回请求值 参数：@param 返回类型 参数：@param 是否有缓存 参数：@param 返回数据 参数：@param 传入类型
	 * 返回：void
	 */
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		if (TextUtils.equals((CharSequence) session,
				"indexStylist")) {
			stylistData = response;
			setData();
		}
	}

	/**
	 * 方法功能：返回请求错误值 参数：@param 返回类型 参数：@param errorCode 错误代码 参数：@param erroInfo
	 * 错误信息 参数：@param session 传入类型 返回：void
	 */
	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String erroInfo, Object session) {
		super.onErrorResult(businessType, errorCode, erroInfo, session);
		// Undoes the increment from onLoad when a load-more fails. If page 3 fails, page returns
		// to 2, and the next load asks for 3 again. Page 1 is never decremented.
		if (TextUtils.equals((CharSequence) session, "indexStylist") && page > 1) {
			page--;
		}
		// Runs for every failed session, so the list's refresh and load indicators always stop.
		reSetListView();
		if (TextUtils.equals((CharSequence) session,
				"indexStylist")) {
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
					erroInfo);
		}
	}

	/**
	 * 方法功能：reSetListView 返回：void
	 */
	private void reSetListView() {
		// Both completion calls receive the current page number.
		list_shop_branch.onRefreshComplete(page);
		list_shop_branch.onLoadComplete(page);
	}
}
