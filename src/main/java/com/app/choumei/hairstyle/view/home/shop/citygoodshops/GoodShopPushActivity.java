/*
 * Shows a city's featured salons as a paged, pull-to-refresh list with a grid of district buttons
 * above it. Building the centre view sends two requests, one for the districts and one for the
 * first page of shops. Each request is tagged with a session string that onSucceed and
 * onErrorResult use to tell the answers apart. The district answer builds the button grid as a
 * list header. A button click stores that district's tid, goes back to page 1 and asks again. The
 * page counter is shared by refresh, load more, district clicks and the request itself.
 */
package com.app.choumei.hairstyle.view.home.shop.citygoodshops;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.DataManage;
import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.Util;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.donson.refresh_list.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 同城好店精选
 * 
 *
 */
public class GoodShopPushActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private TextView tv_title;
	private ImageView  imageView;
	private Button bnt_goodshop_all;
	private Button bnt_goodshop_temp;
	private RelativeLayout layout_title_back;
	/**
	 * Base for district button ids: button i gets ButtonId+i+1, so the ids start at 1001.
	 */
	int ButtonId=1000;
	/**
	 * Holds the button ids in the same order as cityZone, so index i in one matches index i in the
	 * other.
	 */
	private ArrayList<Integer> buttonIdArr=null;
	private HashMap<Integer, Button> ButtonMap=null;
	private RelativeLayout rl_no_anything_show;
	private JSONObject cityZoneData;
	private JSONObject shopListData;
	private JSONArray shoplistData;
	private GoodShopPushAdapter goodShopPushAdapter;
	private LinearLayout ll_contain;
	private RefreshListView  refreshListView;
	private String district;
	private String keyword;
	/**
	 * Page to fetch next. It is set to 1 on refresh or a district change, raised on load more, and
	 * lowered again if that request fails.
	 */
	private int page=1;
	/**
	 * Five shops per page, the same count the list is given in setAdapterAndOnClik.
	 */
	private int pageSize=5;
	private int totalNum=20;
	private JSONArray cityZone=null;
	private int ttid;
	
	@Override
	protected View getTopView() {
		View topView=getLayoutInflater().inflate(R.layout.view_title, null);
		InitTopView(topView);
		return topView;
	}

	private void InitTopView(View topView) {
		tv_title=(TextView) topView.findViewById(R.id.tv_title);
		imageView=(ImageView) topView.findViewById(R.id.iv_title_image);
		layout_title_back=(RelativeLayout) topView.findViewById(R.id.layout_title_back);
		tv_title.setText(R.string.goodshoppush_title);
		imageView.setVisibility(View.VISIBLE);
		layout_title_back.setOnClickListener(this);
	}
	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(R.layout.activity_goodshoppush_main,
				null);
		InitCenterView(centerView);
		// setAdapterAndOnClik inside uses refreshListView, so the views must be found first.
		InitData();
		return centerView;
	}

	private void InitData() {
		buttonIdArr=new ArrayList<Integer>();
		ButtonMap= new HashMap<Integer, Button>();
		// The district list loads without the loading indicator, and the first shop page loads
		// with it.
		requestCityZone(false);
		requestShop(true);
		setAdapterAndOnClik();
		
		
	}

	private void InitCenterView(View centerView) {
		refreshListView=(RefreshListView) centerView.findViewById(R.id.lv_shoppush_list);
		rl_no_anything_show=(RelativeLayout) centerView.findViewById(R.id.rl_no_anything_show);
	}
	
	private void setAdapterAndOnClik(){
		refreshListView.setPageCount(5);
		refreshListView.setonRefreshListener(refresh);
		refreshListView.setonLoadListener(load);
		refreshListView.setOnItemClickListener(this);
	}
	
	private RefreshListView.OnRefreshListener refresh=new RefreshListView.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			page = 1;
			requestShop(false);
		}
	};
	private RefreshListView.OnLoadListener load=new RefreshListView.OnLoadListener() {
		
		@Override
		public void onLoad() {
			page += 1;
			requestShop(false);
		}
	};
	private void SetData() {
		shoplistData = shopListData.optJSONObject("data").optJSONArray("main");
		if (shoplistData != null && shoplistData.length() > 0) {
			// Page 1 gets a new adapter so the list starts over; later pages reuse the page 1
			// adapter and only ask it to redraw.
			if (page == 1) {
				goodShopPushAdapter = new GoodShopPushAdapter(this, shoplistData);
				refreshListView.setAdapter(goodShopPushAdapter);
			} else {
				goodShopPushAdapter.notifyDataSetChanged();
			}
		} else {
			// With no shops, a fresh adapter over the empty or missing array clears the list,
			// since a null array counts as zero rows.
			goodShopPushAdapter = new GoodShopPushAdapter(this, shoplistData);
			refreshListView.setAdapter(goodShopPushAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.layout_title_back){
			PageManage.goBack();
		}
		// Finds which district button was tapped by its id, and the matching index i picks the
		// same entry in cityZone. Example: the third button has id 1003, so i is 2 and cityZone
		// entry 2 gives the tid.
		for (int i=0;i<buttonIdArr.size();i++) {
			if(buttonIdArr.get(i)==v.getId()){
				district=cityZone.optJSONObject(i).optString("tid");
				page=1;
				requestShop(false);
				changeButton(ButtonMap.get(v.getId()));
			}
		}
	}
	private void changeButton(Button button){
		button.setBackgroundResource(R.drawable.btn_goodshop_bg);
		button.setTextColor(getResources().getColor(R.color.bnt_goodshoppush_press_text));
		// Resets the previously highlighted button unless it is the one just tapped, then
		// remembers the new one, so one button is highlighted at a time.
		if (bnt_goodshop_temp!=null&&!bnt_goodshop_temp.equals(button)) {
			bnt_goodshop_temp.setBackgroundResource(R.drawable.bnt_press_change_state);
			bnt_goodshop_temp.setTextColor(getResources().getColor(R.color.bnt_goodshoppush_press_bg));
		}
		bnt_goodshop_temp=button;
	} 
	/****
	 * 获取行政圈数据
	 */
	private void requestCityZone(boolean isShowLoading){
		RequestEntity requestEntity = new RequestEntity(
				EBusinessType.Index, this);
		requestEntity.setHost(UrlConst.SHOP);
		JSONObject requestData = new JSONObject();
		try {
			requestData.put("ttid", ttid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestEntity.getRequestParam().put("_@isShowLoading", isShowLoading);
		requestEntity.setRequest("getArea", "item",
				requestData);
		PortBusiness.getInstance().startBusiness(requestEntity,
				"getAreaitem");
	}
	
	/****
	 * 获取精品门店
	 */
	private void requestShop(boolean isShowLoading){
		// Page 1 passes no list parameters; later pages hand the previous shop response and its
		// "main" key to the request entity.
		RequestEntity requestEntity = new RequestEntity(
				EBusinessType.Index, this,
				page == 1 ? null
						: new FRequestEntity.ListRequestParams(shopListData, "main"));
		requestEntity.setHost(UrlConst.SHOP);
		JSONObject requestData=new JSONObject();
		try {
			// district and keyword start out null, and JSONObject.put with a null value removes
			// the key, so they are left out of the request until set.
			requestData.put("district", district);
			requestData.put("keyword", keyword);
			requestData.put("page", page);
			requestData.put("pageSize", pageSize);
			requestData.put("totalNum", totalNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestEntity.getRequestParam().put("_@isShowLoading", isShowLoading);
		requestEntity.setRequest("index", "Salon",
				requestData);
		PortBusiness.getInstance().startBusiness(requestEntity,
				"indexSalon");
	}
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		// Dispatches on the session string given to startBusiness. reSetListView then runs after
		// either answer, so the refresh and load indicators stop.
		if ("indexSalon".equals(session)){
			shopListData = response;
			SetData();
		} 
		if ("getAreaitem".equals(session)) {
			cityZoneData= response;
			getButton();
		}
		reSetListView();
	}
	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		// A failed load-more puts the page back so the next attempt asks for the same page. For
		// example, a failure while loading page 3 leaves page at 2.
		if (TextUtils.equals((CharSequence) session, "indexSalon") && page > 1) {
			page -= 1;
		}
		reSetListView();
		if (TextUtils.equals((CharSequence) session,
				"indexSalon")) {
			// Only shop request errors are passed to setErrorCodeFilter here.
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
					errorInfo);
		}
		if (TextUtils.equals((CharSequence) session,
				"indexSalon")) {
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
					errorInfo);
		}
	}
	
	private void reSetListView() {
		refreshListView.onRefreshComplete(page);
		refreshListView.onLoadComplete(page);
	}
	// 行政圈
	private void getButton() {
		
		cityZone = cityZoneData.optJSONObject("data").optJSONArray("main");
		int id=ButtonId;
		View TopButtonView=View.inflate(this, R.layout.view_top_button_contain, null);
		RelativeLayout rl_contain=(RelativeLayout) TopButtonView.findViewById(R.id.rl_contain);
		// Each district becomes a button 21% of the window width by 5.7% of its height, with
		// margins of 3% of the width and 1.9% of the height.
		for (int i = 0; i <cityZone.length(); i++) {
			RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams((int)(Util.getWindowWidth(this)*0.21), 
																					 (int)(Util.getWindowHeight(this)*0.057));
			Button button= (Button) getLayoutInflater().inflate(R.layout.itme_view_button, null);
			button.setText(cityZone.optJSONObject(i).optString("tname"));
			buttonIdArr.add(id+i+1);
			ButtonMap.put(id+i+1, button);
			button.setId(id+i+1);
			button.setOnClickListener(this);
			// The first button starts highlighted and is remembered as the current one for
			// changeButton.
			if (i==0) {
				button.setBackgroundResource(R.drawable.btn_goodshop_bg);
				button.setTextColor(getResources().getColor(R.color.bnt_goodshoppush_press_text));
				bnt_goodshop_temp=button;
			}
			// Lays the buttons out in rows of four: button i sits right of button i-1 and below
			// button i-4, and every fourth one starts a new row under the button four back.
			// Example: i=5 gets id 1006, right of id 1005 (i=4) and below id 1002 (i=1).
			if (i%4==0&&i!=0) {
				layoutParams.addRule(RelativeLayout.BELOW,id+i-3);
			} else {
				layoutParams.addRule(RelativeLayout.RIGHT_OF,id+i);
				layoutParams.addRule(RelativeLayout.BELOW, id+i-3);
			}
			layoutParams.addRule(layoutParams.leftMargin);
			layoutParams.leftMargin=(int) (Util.getWindowWidth(this)*0.03);
			layoutParams.topMargin=(int) (Util.getWindowHeight(this)*0.019);
			rl_contain.addView(button,layoutParams);
		}
		// The list gets extra items above the shop rows, which is why onItemClick subtracts the header count.
		refreshListView.addHeaderView(TopButtonView);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UmengCountUtils.onEvent(this, "click47");// Umeng统计【同城好店】精选点击企业数
		// Takes off the header views before the shop rows; a tap on a header gives no shop and
		// is ignored.
		JSONObject shop = shoplistData == null ? null
				: shoplistData.optJSONObject(position - refreshListView.getHeaderViewsCount());
		if (shop == null) {
			return;
		}
		String salonid = shop.optString("salonId");
		toShopHome(salonid);
	}
	
	private void toShopHome(String shopId) {
		LocalBusiness.getInstance();
		// The shop id is stored both in LocalBusiness and in the shop page's data before that page
		// opens with the current page's state kept.
		LocalBusiness.shopIdInView = shopId;
		DataManage.LookupPageData(PageDataKey.shop).putString("shopId", shopId);
		PageManage.toPageKeepOldPageState(PageDataKey.shop);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		buttonIdArr.clear();
		buttonIdArr=null;
		ButtonMap.clear();
		ButtonMap=null;
	}
	
}
