/*
 * Shows the branches of one salon in a list with pull-to-refresh and load-more, five per page. The
 * salon id comes from the intent extras or from the page's own data. request sends the id, page
 * number and size, plus location when known. onSucceed keeps the result and builds the adapter on
 * page 1 or notifies it on later pages. The shared page counter is set by refresh, raised by
 * load-more and lowered again when a later page fails. Every outcome ends by reporting the page to
 * the list.
 */
package com.app.choumei.hairstyle.view.home.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.DataManage;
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
import com.app.choumei.hairstyle.view.home.shop.citygoodshops.GoodShopPushAdapter;
import com.donson.refresh_list.RefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * @Description  商家分店
 *
 */
public class ShopBranchActivity extends BaseActivity{
	
	// 左上角的view层
	private RelativeLayout layout_title_back;
	private TextView tv_title;
	
	private RefreshListView list_shop_branch;
	
	private String shopId = "";
	private String addrLong;
	private String addrLati;
	/**
	 * Holds the last successful response, and on later pages it is passed back into the next
	 * request.
	 */
	private JSONObject branchData;
	/**
	 * The "salons" array of the latest response; item clicks index into it.
	 */
	private JSONArray main;
	
	/**
	 * A 1-based page number; the adapter is rebuilt only when it is 1.
	 */
	private int page = 1;
	private GoodShopPushAdapter adapter;
	@Override
	protected View getTopView() {
		View topView = getLayoutInflater().inflate(R.layout.view_title,
				null);
		initTop(topView);
		return topView;
	}

	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(
				R.layout.activity_shop_branch, null);
		init(centerView);
		// initData must run before request, because request sends shopId.
		initData();
		request(true);
		return centerView;
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_title_back: // back button at top left
			PageManage.goBack();
			break;
		}
	}

	private void initTop(View topView) {
		layout_title_back = (RelativeLayout) topView
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		tv_title = (TextView) topView.findViewById(R.id.tv_title);
		tv_title.setText(R.string.shop_branch_all);
	}

	private void init(View centerView) {
		addrLati = LocalBusiness.getInstance().latitude + "";
		addrLong = LocalBusiness.getInstance().longitude + "";
		list_shop_branch = (RefreshListView) centerView.findViewById(R.id.list_shop_branch);
    	list_shop_branch.setOnItemClickListener(branchItemClick);
    	// The value 5 matches the pageSize of 5 sent in request.
    	list_shop_branch.setPageCount(5);
		list_shop_branch.setonRefreshListener(onRefresh);
		list_shop_branch.setonLoadListener(onLoad);
	}

	
	private void initData() {
		Bundle bundle = this.getIntent().getExtras();
		// A non-empty shopId in the extras wins; otherwise the value from selfData is used.
		if (null != bundle && !TextUtils.isEmpty(bundle.getString("shopId"))) {
			shopId = bundle.getString("shopId");
		}else{
			shopId = selfData.getString("shopId");
		}
		
	}
	
	/**
	 * Gets a list of data
	 */
	private void request(boolean isShowLoading) {
		// Page 1 sends no list parameters; later pages pass the previous response and the "salons"
		// key to the request entity.
		RequestEntity request = new RequestEntity(EBusinessType.branch, this, page == 1 ? null :new FRequestEntity.ListRequestParams(branchData,"salons"));
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("salon/");
		MyBean bean = request.getRequestParam();
		
		bean.put("salonId", shopId);
		bean.put("pageNum", page);
		bean.put("pageSize", 5);
		
		// Coordinates are sent only when MyLocation is non-empty.
		if(!TextUtils.isEmpty(LocalBusiness.MyLocation)){
			bean.put("lati", LocalBusiness.getInstance().latitude);
			bean.put("long", LocalBusiness.getInstance().longitude);			
		}
		// This is true only for the first load from getCenterView; refresh and load-more pass
		// false.
		bean.put("_@isShowLoading",isShowLoading);
		PortBusiness.getInstance().startBusiness(request, null);
	}
	
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject result, Object session) {
		super.onSucceed(businessType, isCache, result, session);
		switch (businessType) {
		case branch:
			branchData = result;
			setData();
			break;
		}
	}
	
	private void setData(){
		// With no result or no "response" object nothing is updated, and reSetListView is not
		// reached.
		if(null != branchData){
			JSONObject response = branchData.optJSONObject("response");
			if(null != response){
				main = response.optJSONArray("salons");
				setMainData();
				reSetListView();
			}
		}
	}
	
	

	
	/**
	 * Set up the merchant Branchs
	 */
	private void setMainData(){
		// An empty or missing array on page 1 leaves any earlier adapter in place. Later pages
		// only notify the adapter built on page 1.
		if(page == 1){
			if(null != main && main.length() > 0){
				adapter = new GoodShopPushAdapter(this, main);
				list_shop_branch.setAdapter(adapter);
			}
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		switch (businessType) {
		case branch:
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
			// If load-more raised page from 2 to 3 and the call fails, page returns to 2, so the
			// next load asks for 3 again. A token error keeps the raised value.
			if(page > 1 && !LocalBusiness.getInstance().isTokenError(errorCode)){
				page--;
			}
			break;
		}
		// This runs for any business type, so the list's refresh and load indicators are always
		// told the current page.
		reSetListView();
	}
	
	/**
	 * Merchant details
	 */
	private AdapterView.OnItemClickListener branchItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 1 maps to main index 0, which implies row 0 is a header. optJSONObject
			// returns null for an index outside the array.
			JSONObject item = main.optJSONObject(position-1);
			// header/footer rows have no salon behind them
			if(null == item){
				return;
			}
			UmengCountUtils.onEvent(ShopBranchActivity.this,"click56");
			// The shop page's data bean is created and filled with the salonId before navigating,
			// so the next page can read shopId from it.
			MyBean bean =(MyBean)DataManage.advanceCreatAndPushData(PageDataKey.shop);
			bean.put("shopId", item.optString("salonId"));
			PageManage.toPageAllowRepeat(PageDataKey.shop);
		}
	};
	
	private void reSetListView(){
		list_shop_branch.onRefreshComplete(page);
		list_shop_branch.onLoadComplete(page);
	}
	
	/**
	 * 刷新
	 */
	private RefreshListView.OnRefreshListener onRefresh = new RefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Resetting to 1 makes the next success replace the adapter instead of notifying it.
			page = 1;
			request(false);
		}
	};
	
	/**
	 * load
	 */
	private RefreshListView.OnLoadListener onLoad = new RefreshListView.OnLoadListener() {
		@Override
		public void onLoad() {
			// The page number goes up before the request, and it is rolled back if the request
			// fails.
			page++;
			request(false);
		}
	};

}
