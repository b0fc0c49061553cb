/*
 * Shows a list of salons filtered by district and business zone, with two tabs: a paged nearby or
 * keyword list (type 1) and an unpaged recommended list (type 2). Setup inflates the title and
 * body, asks for zone data and starts location; the location callback matches the located region
 * to a district and sends the first shop request. Every shop request reads the shared fields
 * district, zone, page and type, and both tabs' responses go through onSucceed into setShopData.
 * The zone picker is a pair of animated lists driven by isChoice, the staged index
 * tempBusZoneChoice and AnimationOverIsRequest.
 */
package com.app.choumei.hairstyle.view.home.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.app.choumei.hairstyle.map.MyLocationListenner;
import com.app.choumei.hairstyle.util.AnimationUtils;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.home.shop.adapter.ShopZoneAdapter;
import com.app.choumei.hairstyle.view.home.shop.citygoodshops.GoodShopPushAdapter;
import com.baidu.location.BDLocation;
import com.donson.refresh_list.RefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for taps on shop rows; the two zone lists use the inner ShopZone and ShopBusZone
 * listeners instead.
 */
public class ScreeningShopActivity extends BaseActivity implements
		OnItemClickListener {

	private RefreshListView refreshListView;

	/** head view */
	private View topView, HeadView;
	/** 地区动画 是否打开 */
	private boolean isChoice, isTwoShow, AnimationOverIsRequest;

	private TextView tv_title_right;

	/** ll_show_list 商圈列表展示 ： show 附近门店列表得展示的部分 */
	private LinearLayout ll_show_zone_list;

	/** 我的发型  */
	private Button btn_leave_me_lately;
	/** 作品发型  */
	private Button btn_goodshoppush;
	/** 我的发型展示 ： 作品发型展示  */
	private int LEAVE_GOODPUSH_SHOP = LEAVE_LATELY;
	/**
	 * These are the two tab values held in LEAVE_GOODPUSH_SHOP; ChangeTopButton turns them into
	 * type 1 and type 2.
	 */
	private static final int LEAVE_LATELY = 1;
	private static final int GOODSHOP_PUSH = 2;

	// 最近发型、附近门店动画	布局、作品发型展示布局
	private RelativeLayout title_bg, layout_title_back;
	private RelativeLayout layout_title_right, rl_no_anything_show,rl_search;
	private ListView lv_shop_zone, lv_shop_buszone;
	private Button btn_title_right;
	private EditText et_title_search;

	/**
	 * shopZoneAdapter backs the district list and shopBusZoneAdapter the business-zone list;
	 * setTopViewData gives both empty instances so they are non-null when ChoiceShopZone touches
	 * them before zone data arrives.
	 */
	private ShopZoneAdapter shopZoneAdapter, shopBusZoneAdapter;
	/** 最近发型  */
	private GoodShopPushAdapter goodShopPushAdapter;

	/** 门店列表数据  */
	private JSONArray shoplistData;

	/**
	 * Holds the whole last shop response; setShopData reads response.salons from it, and nearby
	 * requests after page 1 pass it on in ListRequestParams.
	 */
	private JSONObject shopListData;

	// 上一次城商圈城市区域、商圈区域选中的对象
	private int busZoneChoice, tempBusZoneChoice, ZoneChoice;

	private ImageView iv_zone_xuanzhe;

	private String districtName, ttid,keyword;
	/**  当前所在区域id 地址信息 json 数据 */
	private JSONArray ZoneArray, BusZoneArray;
	/** 查询行政区域 相关id */
	private String district="0";
	/**
	 * zone is the chosen business zone's areaId sent with each shop request, PageCount is handed
	 * to the refresh list, and type selects the request in requestShop.
	 */
	private int zone,PageCount = 20,type=1;
	/**
	 * page counts from 1; onRefresh resets it, onLoad increments it and onErrorResult steps a
	 * failed increment back.
	 */
	private int page = 1, pageSize = 20, totalNum = 20;
	/** 商圈区域选择 */
	{
		busZoneChoice = 0;
		tempBusZoneChoice = 0;
		ZoneChoice = 0;
		// isChoice true means the picker is closed, so the first tap on the title area opens it.
		isChoice = true;
	}
	@Override
	protected View getTopView() {
		topView = getLayoutInflater().inflate(R.layout.screening_view_title,
				null);
		IniteLocalAddr();
		IniteTopView(topView);
		return topView;
	}
	/**
	 * Sends the zone request and the region-zone lookup, then starts locating with
	 * addAddressListener, whose callback sends the first shop request.
	 */
	private void IniteLocalAddr(){
		requestZone();
		// 获取用户所在城市
		LocalBusiness.getInstance().GetRequestZone(false,this,
				this, 0);		
		LocalBusiness.getInstance().IniteLocalAddr(this,
				addAddressListener);// 获取用户当前所在城市区域
	}
	@Override
	protected View getCenterView() {
		View CenterView = getLayoutInflater().inflate(R.layout.activity_screening,null);
		InitCenterView(CenterView);
		return CenterView;
	}

	private void IniteTopView(View topView) {
		// 标题布局、地区动画布局
		title_bg = (RelativeLayout) topView.findViewById(R.id.title_bg);

		iv_zone_xuanzhe = (ImageView) topView
				.findViewById(R.id.iv_zone_xuanzhe);
		// 定位地区、我的发型、作品发型
		tv_title_right = (TextView) topView.findViewById(R.id.tv_title_right);

		btn_leave_me_lately = (Button) topView
				.findViewById(R.id.btn_leave_me_lately);
		btn_goodshoppush = (Button) topView
				.findViewById(R.id.btn_goodshoppush);

		//返回按钮、地区动画布局
		layout_title_right = (RelativeLayout) topView
				.findViewById(R.id.layout_title_right);
		layout_title_back = (RelativeLayout) topView
				.findViewById(R.id.layout_title_back);

		setTopViewData();
	}

	/**
	 * The title shows the stored region only when an address has been located; otherwise it shows
	 * the all-areas string.
	 */
	private void setTopViewData() {

		shopBusZoneAdapter = new ShopZoneAdapter(this, null, "");
		shopZoneAdapter = new ShopZoneAdapter(this, null, "");

		// 门店布局、最近发型、作品发型、返回门店查询页、返回首页对应点击事件
		btn_leave_me_lately.setOnClickListener(this);
		btn_goodshoppush.setOnClickListener(this);

		layout_title_back.setOnClickListener(this);
		layout_title_right.setOnClickListener(this);
		// 当前所在城市不为空 赋值到显示城市
		if(!TextUtils.isEmpty(LocalBusiness.getInstance().MyLocation))
			tv_title_right.setText(LocalBusiness.getInstance().region);
		else	tv_title_right.setText(getResources().getString(R.string.alladdr));
	}

	private void InitCenterView(View centerView) {
		// 展示所有地头列表 、商圈列表、无数据、未搜索到门店
		ll_show_zone_list = (LinearLayout) centerView
				.findViewById(R.id.ll_show_zone_list);
		rl_no_anything_show = (RelativeLayout) centerView
				.findViewById(R.id.rl_no_anything_show);
		lv_shop_zone = (ListView) centerView.findViewById(R.id.lv_shop_zone);
		lv_shop_buszone = (ListView) centerView
				.findViewById(R.id.lv_shop_buszone);
		// The picker overlay stays hidden until ChoiceShopZone opens it.
		ll_show_zone_list.setVisibility(View.GONE);

		refreshListView = (RefreshListView) centerView
				.findViewById(R.id.lv_shop_screening);
		setCenterViewData();
	}

	private void setCenterViewData() {
		refreshListView.setPageCount(PageCount);
		refreshListView.setonRefreshListener(refresh);
		refreshListView.setonLoadListener(load);
		refreshListView.setOnItemClickListener(this);

		lv_shop_zone.setOnItemClickListener(new ShopZone());
		lv_shop_buszone.setOnItemClickListener(new ShopBusZone());
		// A tap on the overlay itself reaches onClick and closes the picker.
		ll_show_zone_list.setOnClickListener(this);
		setRefreshHead();
	}

	private void setRefreshHead() {
		HeadView = getLayoutInflater().inflate(R.layout.head_search_title, null);
		btn_title_right = (Button) HeadView.findViewById(R.id.btn_title_right);
		rl_search = (RelativeLayout) HeadView.findViewById(R.id.rl_head_search);
		rl_search.setOnClickListener(this);
		refreshListView.addHeaderView(HeadView);
	}

	/**
	 * On page 1 a new adapter is built over salons; on later pages the page-1 adapter is kept and
	 * only notified, so that adapter must exist. A missing response or an empty salons array, on
	 * any page, goes to setShopNoData instead.
	 */
	private void setShopData() {
		JSONObject response = shopListData.optJSONObject("response");
		if (response != null) {
			shoplistData = response.optJSONArray("salons");
			if (shoplistData != null && shoplistData.length() > 0) {
				rl_no_anything_show.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
				if (page == 1) {
					goodShopPushAdapter = new GoodShopPushAdapter(this,
							shoplistData);
					refreshListView.setAdapter(goodShopPushAdapter);
				} else {
					goodShopPushAdapter.notifyDataSetChanged();
				}
			} else {
				setShopNoData();
			}

		} else {
			setShopNoData();
		}
	}

	/**
	 * Replaces the adapter with one over the current shoplistData and shows the empty-state view
	 * while the list stays visible.
	 */
	private void setShopNoData() {
		goodShopPushAdapter = new GoodShopPushAdapter(this, shoplistData);
		refreshListView.setAdapter(goodShopPushAdapter);
		rl_no_anything_show.setVisibility(View.VISIBLE);

	}

	/**
	 * Zone data is taken from LocalBusiness.ZoneArray, and getShopDistrict runs first so district
	 * and ZoneChoice match the located region before the district list is filled.
	 */
	private void setZoneListData(JSONObject response) {
		ZoneArray = LocalBusiness.getInstance().ZoneArray;
		getShopDistrict();
		if (ZoneArray != null) {
			shopZoneAdapter = new ShopZoneAdapter(this, ZoneArray, "tName");
			lv_shop_zone.setAdapter(shopZoneAdapter);
		}
	}

	/**
	 * Scans for the district whose tName equals the located region and keeps its tId and index.
	 * Example: a match at index 3 sets district to that entry's tId and ZoneChoice to 3; with no
	 * match both keep their old values, at first "0" and 0.
	 */
	private void getShopDistrict() {
		if(ZoneArray!=null){
		for (int i = 0; i < ZoneArray.length(); i++) {
			JSONObject zone = ZoneArray.optJSONObject(i);
			if (TextUtils.equals(LocalBusiness.getInstance().region,
					zone.optString("tName"))) {
					district = zone.optString("tId");
					ZoneChoice=i;
					break;
				}
			}
		}

	}
	/**
	 * 启动商圈区域数据的请求
	 */
	private void requestZone() {
		// Its result type is Index, which onSucceed leaves to the base class.
		RequestEntity requestEntity = new RequestEntity(
				EBusinessType.Index, this);
		requestEntity.setHost(UrlConst.SHOP);
		JSONObject data = new JSONObject();
		try {
			data.put("ttid", ttid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		requestEntity.setRequest("getZone", "Salon", data);
		PortBusiness.getInstance().startBusiness(requestEntity, "getZoneSalon");
	}

	private void requestShop(boolean isShowLoading) {
		switch (type) {
		case 1:
			requestNearbyOrSearch(isShowLoading);
			break;
		case 2:
			requestPerfectShop(isShowLoading);
			break;
		}
	}

	/**
	 * Unlike requestNearbyOrSearch, this sends no page number, page size or keyword.
	 */
	private void requestPerfectShop(boolean isShowLoading) {
		RequestEntity requestEntity = new RequestEntity(EBusinessType.praise,
				this);
		requestEntity.setHost(UrlConst.CMWEB);
		requestEntity.setUrlCut("salon/");
		MyBean request = requestEntity.getRequestParam();
		// 定位 经纬度 地区id 商圈区域id 数量pagecount
		request.put("district", district);
		request.put("zone", zone);
		if (!TextUtils.isEmpty(LocalBusiness.getInstance().MyLocation)) {
			request.put("lati", LocalBusiness.getInstance().latitude);
			request.put("long", LocalBusiness.getInstance().longitude);
		}
			request.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(requestEntity, null);
	}

	private void requestNearbyOrSearch(boolean isShowLoading) {
		// Page 1 passes no list parameters, so a refresh starts without the previous response;
		// later pages pass that response with its salons key.
		RequestEntity requestEntity = new RequestEntity(EBusinessType.nearby,
				this, page == 1 ? null : new FRequestEntity.ListRequestParams(shopListData,
						"salons"));
		requestEntity.setHost(UrlConst.CMWEB);
		requestEntity.setUrlCut("salon/");
		MyBean request = requestEntity.getRequestParam();
		// 定位 经纬度 地区id 商圈区域id 数量pagecount
		request.put("district", district);
		request.put("zone", zone);
		request.put("pageNum", page);
		request.put("pageSize", pageSize);
		// Coordinates are sent only after the location callback has stored an address in
		// MyLocation.
		if (!TextUtils.isEmpty(LocalBusiness.getInstance().MyLocation)) {
			request.put("lati", LocalBusiness.getInstance().latitude);
			request.put("long", LocalBusiness.getInstance().longitude);
		}
		if(!TextUtils.isEmpty(keyword))	request.put("keyword", keyword);
		request.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(requestEntity, null);
	}

	/**
	 * Both shop tabs share setShopData and then end the refresh or load state; allArea fills the
	 * zone lists.
	 */
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		switch (businessType) {
		case nearby:
		case praise:
			shopListData = response;
			setShopData();
			CloseRefreshAndLoad();
			break;
		case allArea:
			setZoneListData(response);
			break;
		default:
			break;
		}
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		switch (businessType) {
		case nearby:
		case praise:
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
					errorInfo);
			// A failed load-more gives back its increment so the next scroll asks for the same
			// page again; token errors keep it. Example: page 3 fails, page becomes 2, and the
			// next onLoad requests 3 again.
			if (page > 1 && !LocalBusiness.getInstance().isTokenError(errorCode))
				page = page - 1;
			CloseRefreshAndLoad();
			break;
		case allArea:
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
					errorInfo);
			break;
		default:
			break;
		}
	}

	/** 城市 商圈选择 列表动画 */
	private void ChoiceShopZone() {
		// When closing, the business list closes first if it was shown, then the district list,
		// and the district highlight returns to ZoneChoice, the committed index. When opening,
		// ZoneChoice is reselected to fill the business list before both lists animate in.
		if (isChoice == false) {
			iv_zone_xuanzhe
					.setBackgroundResource(R.drawable.xianmuliebiao_diquxuanzhejiantou_normal);
			if (isTwoShow) {
				AnimationUtils.ColseTranslateCityZone(lv_shop_buszone,
						ll_show_zone_list, 0, 0, 0, -1);
				isTwoShow = false;
			}
			AnimationUtils.ColseTranslateCityZone(lv_shop_zone,
					ll_show_zone_list, 0, 0, 0, -1);
			lv_shop_buszone.setVisibility(View.INVISIBLE);
			shopZoneAdapter.setSelectedPosition(ZoneChoice);
			shopZoneAdapter.notifyDataSetChanged();
		} else {
			if(district!=null)
				ShopZoneItemClick(ZoneChoice);

			iv_zone_xuanzhe
					.setBackgroundResource(R.drawable.xianmuliebiao_diquxuanzhejiantou_pressed_black);
			AnimationUtils
					.TranslateCityZone(lv_shop_zone, ll_show_zone_list, true,
							0, 0, -1, 0);
			AnimationUtils.TranslateCityZone(lv_shop_buszone,
					ll_show_zone_list, true, 0, 0, -1, 0);
		}
		// Flipped after either branch, so each call toggles; callers that must close set isChoice
		// to false first.
		isChoice = !isChoice;
		// The reload callback is handed over with AnimationOverIsRequest, which only
		// ShopBusZoneItemclick sets true; the title tap and tab switch clear it.
		AnimationUtils.AnimationOver(new AnimationUtils.AnimationStop() {

			@Override
			public void AnimationIsOver() {
				requestShop(false);
			}
		}, AnimationOverIsRequest);
	}

	/** 附近门店、我的发型、作品发型 进行切换 */
	private void ChangeTopButton() {
		// An open picker is closed first with the flag cleared, since this method sends its own
		// shop request below.
		if (isChoice == false) {
			AnimationOverIsRequest = false;
			ChoiceShopZone();
		}
		switch (LEAVE_GOODPUSH_SHOP) {
		case LEAVE_LATELY:
			type=1;
			btn_leave_me_lately
					.setBackgroundResource(R.drawable.wodefaxing_pressed);
			btn_leave_me_lately.setTextColor(getResources().getColor(
					R.color.white));
			btn_goodshoppush
					.setBackgroundResource(R.drawable.faxingtuijian_normal);
			btn_goodshoppush.setTextColor(getResources().getColor(
					R.color.pink));
			requestShop(true);
			break;

		case GOODSHOP_PUSH:
			type=2;
			btn_leave_me_lately
					.setBackgroundResource(R.drawable.wodefaxing_normal);
			btn_leave_me_lately.setTextColor(getResources().getColor(
					R.color.pink));
			btn_goodshoppush
					.setBackgroundResource(R.drawable.faxingtuijian_pressed);
			btn_goodshoppush.setTextColor(getResources().getColor(
					R.color.white));
			requestShop(true);
			break;

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_show_zone_list:
			// Setting isChoice to false first makes the call close the picker and never open it.
			isChoice = false;
			ChoiceShopZone();
			break;
		case R.id.layout_title_back:// 返回门店查询页面
			PageManage.goBack();
			break;
		case R.id.layout_title_right: // 区域选择 第一次打开，当前所在区域记录（记录两项数据）
			UmengCountUtils.onEvent(ScreeningShopActivity.this, "5-3_DP-3");
			AnimationOverIsRequest = false;
			ChoiceShopZone();
			break;
		case R.id.rl_head_search:
			UmengCountUtils.onEvent(ScreeningShopActivity.this, "5-3_DP-2");
			PageManage.toPageKeepOldPageState(PageDataKey.search);
			break;
		case R.id.btn_leave_me_lately: // 我的发型
			UmengCountUtils.onEvent(ScreeningShopActivity.this, "5-3_DP");
			 // The new tab starts from its first page, so setShopData builds a fresh adapter.
			 page=1;
			 LEAVE_GOODPUSH_SHOP = LEAVE_LATELY;
			 ChangeTopButton();
			break;
		case R.id.btn_goodshoppush: // 作品发型
			UmengCountUtils.onEvent(ScreeningShopActivity.this, "5-3_DP-1");
			page=1;
			 LEAVE_GOODPUSH_SHOP = GOODSHOP_PUSH;
			 ChangeTopButton();
			break;
		default:
			break;
		}
	}

	/** 加载下来数据执行完毕结束加载 */
	public void CloseRefreshAndLoad() {
		// Ends both the pull-down and the load-more indicator, whichever one started the request.
		refreshListView.onRefreshComplete(page);
		refreshListView.onLoadComplete(page);

	}

	/** 下拉刷新 */
	private RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Reloads the current tab from page 1 with no loading indicator.
			page=1;
			requestShop(false);
		}

	};
	/** 加载更多 */
	private RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {

		@Override
		public void onLoad() {
			page=page+1;
			requestShop(false);
		}

	};
	/** 城市，所有地区选中 */
	class ShopZone implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				final int position, long arg3) {
			ShopZoneItemClick(position);
		}

	}
	/**
	 * Shows the areaInfo zones of the tapped district and highlights it, but only stages it in
	 * tempBusZoneChoice; district and zone change only when a business zone is picked. The
	 * business highlight returns to busZoneChoice for the committed district, otherwise row 0.
	 * Example: committed district 2 with zone row 4; tapping district 5 highlights row 0, tapping
	 * 2 again highlights row 4.
	 */
	private void ShopZoneItemClick(int position){	
		
		if (ZoneArray != null && ZoneArray.length() > 0) {
			BusZoneArray = ZoneArray.optJSONObject(position).optJSONArray(
					"areaInfo");
		}
		shopBusZoneAdapter = new ShopZoneAdapter(this, BusZoneArray, "areaName");
		lv_shop_buszone.setAdapter(shopBusZoneAdapter);

		shopZoneAdapter.setSelectedPosition(position);
		if (ZoneChoice == position) {
			shopBusZoneAdapter.setSelectedPosition(busZoneChoice);
		} else {
			shopBusZoneAdapter.setSelectedPosition(0);
		}
		shopZoneAdapter.notifyDataSetChanged();
		tempBusZoneChoice = position;
		// Marks the business list as shown so closing also animates it away.
		isTwoShow = true;
	}
	
	/** 城市、商圈 选择 */
	class ShopBusZone implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				final int position, long arg3) {
			ShopBusZoneItemclick(position);
		}

	}
	/**
	 * Commits the choice: zone comes from the tapped row's areaId, district and the title from the
	 * staged district, page goes back to 1, and ZoneChoice takes the staged index. The picker then
	 * closes with AnimationOverIsRequest set true.
	 */
	private void ShopBusZoneItemclick(int position){
		busZoneChoice = position;// 记录商圈选中的对象	
		shopBusZoneAdapter.setSelectedPosition(position);
		shopBusZoneAdapter.notifyDataSetChanged();

		zone = BusZoneArray.optJSONObject(position).optInt("areaId");
		district = ZoneArray.optJSONObject(tempBusZoneChoice).optString(
				"tId");		
		districtName = ZoneArray.optJSONObject(tempBusZoneChoice).optString(
				"tName");
		tv_title_right.setText(districtName);
		page = 1;
		isChoice = false;
		ZoneChoice = tempBusZoneChoice;
		AnimationOverIsRequest = true;
		ChoiceShopZone();		
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		UmengCountUtils.onEvent(ScreeningShopActivity.this, "5-3_DP-1-1");
		// Row positions are offset by 2 because the list has a refresh header plus the search
		// header added in setRefreshHead, so the first shop row arrives as position 2. A tap on a
		// header gives no shop and is ignored.
		JSONObject shop = shoplistData == null ? null : shoplistData.optJSONObject(position-2);
		if (shop == null) {
			return;
		}
		String salonid = shop.optString("salonId");
		toShopHome(salonid);
	}
	/**
	 * 进入门店详情页
	 * 
	 * @param shopId
	 */
	private void toShopHome(String shopId) {
		// The id is stored both in LocalBusiness and in the shop page's data before navigating,
		// and this page's state is kept for going back.
		LocalBusiness.getInstance().shopIdInView = shopId;
		DataManage.LookupPageData(PageDataKey.shop)
				.putString("shopId", shopId);// 门店id
		PageManage.toPageKeepOldPageState(PageDataKey.shop);
	}

	/**
	 * 获取地区的回调
	 */
	private MyLocationListenner.addAddressResultListener addAddressListener = new MyLocationListenner.addAddressResultListener() {
		@Override
		public void getAddress(BDLocation bdLocation) {
			
			// An empty address clears MyLocation, so later requests leave out coordinates and the
			// title shows all areas. Either way district is matched again and the first shop list
			// is requested.
			if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
				LocalBusiness.getInstance().MyLocation = bdLocation
						.getAddrStr();
				LocalBusiness.getInstance().region = bdLocation
						.getDistrict();
				tv_title_right.setText(LocalBusiness.getInstance().region);
				LocalBusiness.getInstance().latitude=bdLocation.getLatitude();
				LocalBusiness.getInstance().longitude=bdLocation.getLongitude();
				getShopDistrict();
				requestShop(false);
			} else {
				LocalBusiness.getInstance().MyLocation=null;
				tv_title_right.setText(getResources().getString(R.string.alladdr));
				getShopDistrict();
				requestShop(false);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBusiness.getInstance().ClearGPS();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
