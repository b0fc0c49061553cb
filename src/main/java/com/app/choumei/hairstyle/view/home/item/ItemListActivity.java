/*
 * Shows a pull-to-refresh, paged list of salon service items for one category, read from the
 * "itemId" intent extra, with filters for price range and district. The title bar shows the
 * category and the current district. Tapping the right side of the title bar slides in a two-level
 * picker: districts first, then the areas of the chosen district. Picking an area sets district
 * and zone and reloads from page 1. A price-range response builds a grid of buttons that becomes a
 * list header, and tapping one sets priceTag and reloads. Every list request reads the shared
 * fields page, district, zone, priceTag and itemType, and the results return through onSucceed or
 * onErrorResult keyed by EBusinessType.
 */
package com.app.choumei.hairstyle.view.home.item;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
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
import com.app.choumei.hairstyle.map.MyLocationListenner.addAddressResultListener;
import com.app.choumei.hairstyle.util.AnimationUtils;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.Util;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.home.shop.adapter.ShopZoneAdapter;
import com.baidu.location.BDLocation;
import com.donson.refresh_list.RefreshListView;
import com.donson.refresh_list.RefreshListView.OnLoadListener;
import com.donson.refresh_list.RefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListActivity extends BaseActivity implements
		OnItemClickListener {
	private View TopButtonView;
	private LinearLayout rl_showitem;
	/**
	 * Used both as the page size sent to the server and as the value given to
	 * RefreshListView.setPageCount, so the two stay equal.
	 */
	private static int PageCount = 20;

	private RefreshListView lv_mycollect;
	private ItemListAdapter itemListAdapter;
	private LinearLayout ll_selector_zone;
	private RelativeLayout rl_contain_zone;
	private RelativeLayout rl_contain;
	private RelativeLayout rl_selector_zone;
	/**
	 * 1 means the selector panel is closed and the next changeZoneImage call opens it; 0 means it
	 * is open and the next call closes it.
	 */
	private int changeSate = 1;
	private TextView my_local;
	/**
	 * Ids and buttons of the price grid and the zone grid are kept in creation order, so an index
	 * into buttonIdArrPrice is also an index into pricZone.
	 */
	private ArrayList<Integer> buttonIdArrPrice = null;
	private HashMap<Integer, Button> ButtonMapPrice = null;
	private ArrayList<Integer> buttonIdArrZone = null;
	private HashMap<Integer, Button> ButtonMapZone = null;
	private RelativeLayout rl_no_anything_show;
	/**
	 * Price buttons get ids 1001, 1002, … and zone buttons get 100001, 100002, …, so the two
	 * ranges never overlap.
	 */
	private int PirceButtonId = (1 * 1000);
	private int ZoneButtonId = (1 * 10000 * 10);
	private JSONObject PriceZone, CityZone;

	private Button bnt_goodshop_zone_temp, bnt_goodshop_price_temp;

	/**
	 * ZoneChoice is the committed district row, tempBusZoneChoice is the district row currently
	 * shown in the picker, and busZoneChoice is the chosen area row within the committed district.
	 */
	private int busZoneChoice = 0, tempBusZoneChoice = 0, ZoneChoice = 0;
	private LinearLayout ll_item_show_zone_list;// 赛选背景界面的
	private ListView lv_item_shop_buszone;// 第二集菜单
	private ListView lv_item_shop_zone;// 第一集列表
	private ShopZoneAdapter shopZoneAdapter;
	private ShopZoneAdapter shopBusZoneAdapter;// 第二级
	private JSONArray ZoneArray, BusZoneArray;// 区域信息
	/**
	 * True while the district picker is closed, so the next ChoiceShopZone call opens it.
	 */
	private boolean isChoice = true;
	private JSONArray pricZone = null;
	private JSONArray cityZone = null;
	private String type;

	/**
	 * page, district, zone, priceTag and itemType are the list request parameters; district stays
	 * null until a location or zone match sets it.
	 */
	private int page = 1;
	private int pageSize = PageCount;
	private JSONObject ItemlistData;
	private JSONArray array;
	private int itemType = 1;
	private int timeSale = 3;
	private String district;
	private int zone;
	private int priceTag;
	private String districtName = "";

	private TextView tv_title;
	private RelativeLayout layout_title_right;
	private TextView tv_title_right;
	private ImageView iv_zone_xuanzhe;
	private RelativeLayout layout_title_back;
	private RelativeLayout layout_title_center;
	private RelativeLayout rl_show_zone;
	private ImageView iv_title_image;

	/**
	 * Builds the title bar, then starts the zone and location requests; the location callback
	 * issues the first list request.
	 */
	@Override
	protected View getTopView() {
		View view = getLayoutInflater().inflate(R.layout.activity_view_title,
				null);
		IniteTopView(view);
		IniteRequest();
		return view;
	}

	/**
	 * setTopData must run after the views are found, because it writes into tv_title,
	 * iv_title_image and tv_title_right.
	 */
	private void IniteTopView(View view) {
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		iv_title_image = (ImageView) view.findViewById(R.id.iv_title_image);
		layout_title_right = (RelativeLayout) view
				.findViewById(R.id.layout_title_right);
		tv_title_right = (TextView) view.findViewById(R.id.tv_title_right);
		iv_zone_xuanzhe = (ImageView) view.findViewById(R.id.iv_zone_xuanzhe);
		layout_title_back = (RelativeLayout) view
				.findViewById(R.id.layout_title_back);
		layout_title_center = (RelativeLayout) view
				.findViewById(R.id.layout_title_center);
		rl_show_zone = (RelativeLayout) view.findViewById(R.id.rl_show_zone);
		layout_title_right.setVisibility(View.VISIBLE);
		setTopData();
		setTopOnClick();
	}

	/**
	 * Category codes "1" to "5" and "7" each select a title and icon, and any type ending in "2,3"
	 * gets the combined title. Any other value leaves the layout defaults. getExtras() must not be
	 * null, and type is later sent in both requests.
	 */
	private void setTopData() {
		type = getIntent().getExtras().getString("itemId");
		if (!TextUtils.isEmpty(LocalBusiness.getInstance().MyLocation)) {
			tv_title_right.setText(LocalBusiness.getInstance().region);
		} else {
			tv_title_right.setText(getResources().getString(R.string.alladdr));
		}
		iv_zone_xuanzhe
				.setBackgroundResource(R.drawable.xianmuliebiao_diquxuanzhejiantou_normal);
		if (TextUtils.equals(type, "1")) {
			tv_title.setText(getString(R.string.homepagetypecut));
			iv_title_image
					.setBackgroundResource(R.drawable.xianmuliebiao_xijiaochui_icon);
		} else if (TextUtils.equals(type, "2")) {
			tv_title.setText(getString(R.string.homepagetypeperm));
			iv_title_image
					.setBackgroundResource(R.drawable.xianmuliebiao_tangfa_icon);
		} else if (TextUtils.equals(type, "3")) {
			tv_title.setText(getString(R.string.homepagetypehaircolor));
			iv_title_image
					.setBackgroundResource(R.drawable.xianmuliebiao_ranfa_icon);
		} else if (TextUtils.equals(type, "4")) {
			tv_title.setText(getString(R.string.homepagetypehaircare));
			iv_title_image
					.setBackgroundResource(R.drawable.xianmuliebiao_hufa_icon);
		} else if (TextUtils.equals(type, "5")) {
			tv_title.setText(getString(R.string.homepagetypecombo));
			iv_title_image
					.setBackgroundResource(R.drawable.xianmuliebiao_taocan_icon);
		} else if (TextUtils.equals(type, "7")) {
			tv_title.setText(getString(R.string.homepagetypewash));
			iv_title_image
					.setBackgroundResource(R.drawable.xianmuliebiao_xichui_icon);
		}  else if (!TextUtils.isEmpty(type)&&type.endsWith("2,3")) {
			tv_title.setText(getString(R.string.homepagetypetangran));
			iv_title_image
					.setBackgroundResource(R.drawable.xianmuliebiao_taocan_icon);
		}
	}

	private void setTopOnClick() {
		layout_title_right.setOnClickListener(this);
		layout_title_back.setOnClickListener(this);
	}

	/**
	 * The order matters: IniteCenterView finds lv_mycollect and rl_selector_zone, which
	 * setClickListen in IniteRefreshHeader uses. InitData writes into my_local, which
	 * IniteRefreshHeader inflates, and it creates the lists and maps that getButton fills when the
	 * price response arrives.
	 */
	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(R.layout.activity_item_list,
				null);
		IniteCenterView(centerView);
		IniteRefreshHeader();
		requestPricZone(false);
		InitData();
		return centerView;
	}

	/**
	 * Passes this activity as the request callback, and addAddressListener to receive the located
	 * address.
	 */
	private void IniteRequest() {
		LocalBusiness.getInstance().GetRequestZone(false, this, this, 0);
		LocalBusiness.getInstance().IniteLocalAddr(this, addAddressListener);
	}

	/**
	 * Shows the located address, or a "no location" text when LocalBusiness has no MyLocation yet.
	 */
	private void InitData() {
		buttonIdArrPrice = new ArrayList<Integer>();
		buttonIdArrZone = new ArrayList<Integer>();
		ButtonMapPrice = new HashMap<Integer, Button>();
		ButtonMapZone = new HashMap<Integer, Button>();
		if (!TextUtils.isEmpty(LocalBusiness.getInstance().MyLocation)) {
			my_local.setText(String.format(getResources().getString(
					R.string.mylocal),
					LocalBusiness.getInstance().MyLocation));
		} else {
			my_local.setText(String.format(getResources()
					.getString(R.string.mylocal), getString(R.string.nolocal)));
		}
	}

	/**
	 * Each of the two picker lists gets its own listener: the first level opens areas, and the
	 * second level commits the choice.
	 */
	private void IniteCenterView(View view) {
		rl_selector_zone = (RelativeLayout) view
				.findViewById(R.id.rl_selector_zone);
		rl_showitem = (LinearLayout) view.findViewById(R.id.rl_showitem);
		lv_mycollect = (RefreshListView) view.findViewById(R.id.lv_mycollect);
		ll_selector_zone = (LinearLayout) view
				.findViewById(R.id.ll_selector_zone);
		rl_contain_zone = (RelativeLayout) view
				.findViewById(R.id.rl_contain_zone);
		rl_no_anything_show = (RelativeLayout) view
				.findViewById(R.id.rl_no_anything_show);
		ll_item_show_zone_list = (LinearLayout) view
				.findViewById(R.id.ll_item_show_zone_list);
		lv_item_shop_zone = (ListView) view
				.findViewById(R.id.lv_item_shop_zone);
		lv_item_shop_buszone = (ListView) view
				.findViewById(R.id.lv_item_shop_buszone);
		lv_item_shop_buszone.setOnItemClickListener(new BusZoneOnItem());
		lv_item_shop_zone.setOnItemClickListener(new ZoneOnItem());
		ll_item_show_zone_list.setOnClickListener(this);
	}

	/**
	 * TopButtonView is only inflated here; getButton adds it to the list as a header after the
	 * price buttons are laid out.
	 */
	private void IniteRefreshHeader() {
		TopButtonView = View.inflate(this, R.layout.top_price_button_zone, null);
		rl_contain = (RelativeLayout) TopButtonView
				.findViewById(R.id.rl_contain);
		my_local = (TextView) TopButtonView.findViewById(R.id.my_local);
		setClickListen();
	}

	/**
	 * Clicks on rl_selector_zone go to onClick, which closes the selector panel.
	 */
	private void setClickListen() {
		lv_mycollect.setPageCount(PageCount);
		lv_mycollect.setonRefreshListener(refresh);
		lv_mycollect.setonLoadListener(load);
		lv_mycollect.setOnItemClickListener(this);
		rl_selector_zone.setOnClickListener(this);
	}

	/**
	 * Pull-to-refresh restarts at page 1, so setCenterData replaces the adapter instead of
	 * appending.
	 */
	private OnRefreshListener refresh = new OnRefreshListener() {

		@Override
		public void onRefresh() {
			page = 1;
			requestListData(false);
		}
	};

	/**
	 * Load-more moves to the next page before requesting; onErrorResult steps page back if that
	 * request fails.
	 */
	private OnLoadListener load = new OnLoadListener() {
		@Override
		public void onLoad() {
			page++;
			requestListData(false);
		}
	};
	/**
	 * 百度地图的回掉方法获取当前地理位置
	 */
	private addAddressResultListener addAddressListener = new addAddressResultListener() {
		// On a non-empty address, stores the address, district and coordinates in LocalBusiness,
		// shows the district and matches it against ZoneArray. On an empty address, clears
		// MyLocation, so requestListData leaves out coordinates. Either way the list is then
		// loaded with the loading indicator shown.
		@Override
		public void getAddress(BDLocation location) {
			if (!TextUtils.isEmpty(location.getAddrStr())) {
				LocalBusiness.getInstance().MyLocation = location.getAddrStr();
				LocalBusiness.getInstance().region = location.getDistrict();
				tv_title_right.setText(LocalBusiness.getInstance().region);
				LocalBusiness.getInstance().latitude = location.getLatitude();
				LocalBusiness.getInstance().longitude = location.getLongitude();
				getShopDistrict();
			} else {
				LocalBusiness.getInstance().MyLocation = null;
				tv_title_right.setText(getResources().getString(
						R.string.alladdr));
				getShopDistrict();
			}
			requestListData(true);
		}

	};

	/**
	 * 根据当前定位获取区域
	 */
	private void getShopDistrict() {
		// Does nothing until the zone list has arrived. Otherwise the first row whose tName equals
		// the located region sets district to its tId and ZoneChoice to its index. With no match,
		// both keep their old values.
		if (ZoneArray != null) {
			for (int i = 0; i < ZoneArray.length(); i++) {
				JSONObject tiem = ZoneArray.optJSONObject(i);
				if (TextUtils.equals(LocalBusiness.getInstance().region,
						tiem.optString("tName"))) {
					district = tiem.optString("tId");
					ZoneChoice = i;
					break;
				}
			}
		}
	}

	/**
	 * On page 1 a new adapter is always built, even for a null or empty response, and the empty
	 * placeholder is shown or hidden. Later pages only notify the existing adapter, which must
	 * therefore come from an earlier page-1 result.
	 */
	private void setCenterData() {
		array = ItemlistData.optJSONArray("response");
		if (page == 1) {
			if (array != null && array.length() > 0) {
				itemListAdapter = new ItemListAdapter(this, array, itemType + "");
				lv_mycollect.setAdapter(itemListAdapter);
				rl_no_anything_show.setVisibility(View.GONE);
			} else {
				itemListAdapter = new ItemListAdapter(this, array, itemType + "");
				lv_mycollect.setAdapter(itemListAdapter);
				rl_no_anything_show.setVisibility(View.VISIBLE);
			}
		} else {
			itemListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// The id checks are separate ifs rather than else-ifs; the ids are distinct, so at most
		// one branch of the fixed views runs.
		super.onClick(v);
		if (v.getId() == R.id.ll_item_show_zone_list) {
			// Opening or closing the picker from the title or its backdrop sets
			// AnimationOverIsRequest false, so it does not reload; only an area choice does.
			AnimationOverIsRequest = false;
			ChoiceShopZone();
		}
		// 切换区域的
		if (v.getId() == R.id.layout_title_right) {
			UmengCountUtils.onEvent(this, "5-3_XM-4");
			AnimationOverIsRequest = false;
			ChoiceShopZone();
		}
		// 返回
		if (v.getId() == R.id.layout_title_back) {
			PageManage.goBack();
		}
		if (v.getId() == R.id.rl_selector_zone) {
			changeSate = 0;
			changeZoneImage(false);
		}
		// Price button ids are found by index. For example, a click on id 1003 matches index 2 and
		// sets priceTag from pricZone[2].rangeId, then reloads page 1. The about_me case sets
		// priceTag 0 and itemType 2 without reloading.
		for (int i = 0; i < buttonIdArrPrice.size(); i++) {
			if (buttonIdArrPrice.get(i) == v.getId()) {
				if (ButtonMapPrice.get(v.getId()).getId() != R.id.about_me) {
					UmengCountUtils.onEvent(this, "5-3_XM-2");
					changeButton(ButtonMapPrice.get(v.getId()));
					priceTag = pricZone.optJSONObject(i).optInt("rangeId");
					itemType = 1;
					page = 1;
					requestListData(false);
				} else {
					UmengCountUtils.onEvent(this, "5-3_XM-3");
					priceTag = 0;
					itemType = 2;
				}
				break;
			}
		}
	}

	/**
	 * measure(0, 0) measures the panel with unspecified size specs before animating. The
	 * changeSate branch either slides ll_selector_zone down from one own-height above and hides
	 * the back and center title, or slides it back up and restores them. It then flips changeSate.
	 */
	private void changeZoneImage(boolean isRequest) {
		rl_selector_zone.measure(0, 0);
		switch (changeSate) {
		case 1:
			TranslateCityZone(ll_selector_zone, 0, 0, -1, 0);
			iv_zone_xuanzhe
					.setBackgroundResource(R.drawable.xianmuliebiao_diquxuanzhejiantou_pressed);
			layout_title_back.setVisibility(View.INVISIBLE);
			layout_title_center.setVisibility(View.INVISIBLE);
			rl_show_zone.setVisibility(View.VISIBLE);
			changeSate = 0;
			break;
		case 0:
			ColseTranslateCityZone(isRequest, ll_selector_zone, 0, 0, 0, -1);
			iv_zone_xuanzhe
					.setBackgroundResource(R.drawable.xianmuliebiao_diquxuanzhejiantou_normal);
			tv_title_right.setTextColor(getResources().getColor(R.color.black));
			layout_title_back.setVisibility(View.VISIBLE);
			layout_title_center.setVisibility(View.VISIBLE);
			rl_show_zone.setVisibility(View.INVISIBLE);
			changeSate = 1;
			break;
		}
	}

	/*
	 * 关闭区域
	 */
	private void ColseTranslateCityZone(final boolean isRequest,
			View ly_chang_city, float xStar, float xEnd, float yStar, float yEnd) {
		// Positions are fractions of the view's own size, so yEnd -1 moves it up by its full
		// height.
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, xStar,
				TranslateAnimation.RELATIVE_TO_SELF, xEnd,
				TranslateAnimation.RELATIVE_TO_SELF, yStar,
				TranslateAnimation.RELATIVE_TO_SELF, yEnd);
		animation.setDuration(500);
		animation.setFillAfter(false);
		// The 600 ms fade of rl_selector_zone starts with the 500 ms slide. When the slide ends,
		// the panel is made INVISIBLE, because fillAfter false would otherwise snap it back into
		// view. The list reloads only if isRequest.
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// 开始一个渐变的动画设置
				AlphaAnimation animation2 = new AlphaAnimation(1F, 0F);
				animation2.setDuration(600);
				animation2.setFillAfter(false);
				rl_selector_zone.startAnimation(animation2);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rl_selector_zone.setVisibility(View.INVISIBLE);
				if (isRequest) {
					requestListData(false);
				}
			}
		});
		ly_chang_city.startAnimation(animation);
	}

	/**
	 * 开启区域
	 */
	private void TranslateCityZone(View ly_chang_city, float xStar, float xEnd,
			float yStar, float yEnd) {
		// The panel is made visible right after both animations start, so the 600 ms slide and
		// fade-in are seen rather than a sudden appearance.
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, xStar,
				TranslateAnimation.RELATIVE_TO_SELF, xEnd,
				TranslateAnimation.RELATIVE_TO_SELF, yStar,
				TranslateAnimation.RELATIVE_TO_SELF, yEnd);
		animation.setDuration(600);
		animation.setFillAfter(false);
		ly_chang_city.startAnimation(animation);
		// 开始一个渐变的动画设置
		AlphaAnimation animation2 = new AlphaAnimation(0F, 1F);
		animation2.setDuration(600);
		animation2.setFillAfter(false);
		rl_selector_zone.startAnimation(animation2);
		rl_selector_zone.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求价格区间
	 */
	private void requestPricZone(boolean isShow) {
		// The "priceRangeItem" tag comes back as arrayObject in onSucceed, which is how the price
		// response is told apart from other Index results.
		RequestEntity re = new RequestEntity(EBusinessType.Index, this);
		re.setHost(UrlConst.SHOP);
		JSONObject request = new JSONObject();
		try {
			request.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((MyBean) re.getRequestParam()).put("_@isShowLoading",
				isShow);
		re.setRequest("priceRange", "Item", request);
		PortBusiness.getInstance().startBusiness(re, "priceRangeItem");
	}

	/**
	 * 列表请求
	 */
	@SuppressWarnings("unchecked")
	private void requestListData(boolean isShow) {
		// Page 1 sends no ListRequestParams. Later pages wrap the previous response, ItemlistData,
		// under "no_key". Coordinates are added only when a location is known, and district may be
		// null.
		@SuppressWarnings("rawtypes")
		RequestEntity re = new RequestEntity(EBusinessType.list, this,
				page == 1 ? null : new FRequestEntity.ListRequestParams(ItemlistData,
						"no_key"));
		re.setHost(UrlConst.CMWEB);
		re.setUrlCut("salon/item-");
		MyBean request = (MyBean) re.getRequestParam();
		if (!TextUtils.isEmpty(LocalBusiness.getInstance().MyLocation)) {
			request.put("lati", LocalBusiness.getInstance().latitude);
			request.put("long", LocalBusiness.getInstance().longitude);
		}
		request.put("type", type);
		request.put("district", district);
		request.put("zone", zone);
		request.put("priceTag", priceTag);
		request.put("itemType", itemType);
		request.put("pageNum", page);
		request.put("pageSize", pageSize);
		request.put("_@isShowLoading", isShow);
		PortBusiness.getInstance().startBusiness(re, null);
	}

	@Override
	public void onSucceed(EBusinessType what, boolean isCache,
			JSONObject returnValue, Object arrayObject) {
		super.onSucceed(what, isCache, returnValue, arrayObject);
		// The price response is recognized by its tag before the switch, so a tagged Index result
		// reaches only the default case below.
		if ("priceRangeItem".equals(arrayObject)) {
			if (returnValue != null) {
				PriceZone = returnValue;
				getPriceOrCityZone();
			}
		}
		switch (what) {
		// Every list response, including an empty page, goes through setCenterData and then
		// reSetListView, so the refresh and load indicators always stop.
		case list:
			ItemlistData = returnValue;
			setCenterData();
			reSetListView();
			break;
		case allArea:
			if (returnValue != null)
				setZoneData(returnValue);
			break;
		default:
			break;
		}
	}
	@Override
	public void onErrorResult(EBusinessType what, String errorCode,
			String errorInfo, Object object) {
		super.onErrorResult(what, errorCode, errorInfo, object);
		// For a failed list load past page 1, page steps back so the next load-more asks for the
		// same page again; for example, a failed page 3 leaves page at 2. Token errors keep the
		// page, and both indicators are reset in every list error.
		LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
		if (what == EBusinessType.list) {
			if (page > 1 && !LocalBusiness.getInstance().isTokenError(errorCode)) {
				page--;
			}
			reSetListView();
		}
	}	
	/**
	 * Both the header and the footer are told the current page, whichever one started the request.
	 */
	private void reSetListView() {
		lv_mycollect.onRefreshComplete(page);
		lv_mycollect.onLoadComplete(page);
	}

	/**
	 * Expects PriceZone to contain data.main; if it is missing, optJSONObject returns null and the
	 * next lookup throws. The main.timeSale object is appended after the priceRange entries, so
	 * the price array has one extra last element.
	 */
	private void getPriceOrCityZone() {
		if (PriceZone != null) {
			JSONObject tem_pricZone = PriceZone.optJSONObject("data");
			tem_pricZone = tem_pricZone.optJSONObject("main");
			pricZone = tem_pricZone.optJSONArray("priceRange");
			pricZone.put(tem_pricZone.optJSONObject("timeSale"));
			getButton(pricZone, rl_contain);
		}
		if (CityZone != null) {
			cityZone = CityZone.optJSONObject("data").optJSONArray("main");
			getButton(cityZone, rl_contain_zone);
		}
	}

	/**
	 * Buttons are 21% of the window width by 5.7% of its height, in rows of four. Button i has id
	 * base+i+1; it is placed right of id base+i (button i-1) and below id base+i-3 (button i-4).
	 * For example, i=5 with id 1006 sits right of 1005 and below 1002. In the price grid, the last
	 * (timeSale) element gets an id and a map entry but is never added to the layout.
	 */
	private void getButton(JSONArray array, RelativeLayout rl_temp) {
		int PriceId = PirceButtonId;
		int ZoneId = ZoneButtonId;
		for (int i = 0; i < array.length(); i++) {
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
					(int) (Util.getWindowWidth(this) * 0.21),
					(int) (Util.getWindowHeight(this) * 0.057));
			Button button = (Button) getLayoutInflater().inflate(
					R.layout.itme_view_button, null);
			if (rl_temp.equals(rl_contain) && i != array.length()) {
				ZoneId = 0;
				buttonIdArrPrice.add(PriceId + ZoneId + i + 1);
				ButtonMapPrice.put(PriceId + ZoneId + i + 1, button);
				button.setText(array.optJSONObject(i).optString("rangeTitle"));
			} else {
				if (i != array.length()) {
					PriceId = 0;
					buttonIdArrZone.add(PriceId + ZoneId + i + 1);
					ButtonMapZone.put(PriceId + ZoneId + i + 1, button);
					button.setBackgroundResource(R.drawable.btn_goodshop_bg_zone);
					button.setText(array.optJSONObject(i).optString("tname"));
				}
			}
			button.setId(PriceId + ZoneId + i + 1);
			button.setOnClickListener(this);// 添加各个按键鉴听
			// Only once price buttons exist and a region is known: a button whose text equals the
			// region is selected, district is taken from cityZone row i, and page 1 is requested
			// with the indicator.
			if (!TextUtils.isEmpty(LocalBusiness.getInstance().region)
					&& ButtonMapPrice != null && ButtonMapPrice.size() > 0) {
				if (TextUtils.equals(button.getText(),
						LocalBusiness.getInstance().region)) {
					district = cityZone.optJSONObject(i).optString("tid");
					changeButton(button);
					itemType = 1;
					page = 1;
					requestListData(true);
				}
			}
			// The first button of each grid becomes the initially selected one that changeButton
			// later resets.
			if (i == 0 && i != array.length()) {
				if (rl_temp.equals(rl_contain)) {
					bnt_goodshop_price_temp = button;
				} else {
					bnt_goodshop_zone_temp = button;
				}
			}
			if (i % 4 == 0 && i != 0 && i != array.length()) {
				rllp.addRule(RelativeLayout.BELOW, PriceId + ZoneId + i - 3);
			} else if (i != array.length()) {
				rllp.addRule(RelativeLayout.RIGHT_OF, PriceId + ZoneId + i);
				rllp.addRule(RelativeLayout.BELOW, PriceId + ZoneId + i - 3);
			}
			if (rl_temp.equals(rl_contain) && i < array.length() - 1) {
				rllp.addRule(rllp.leftMargin);
				rllp.leftMargin = (int) (Util.getWindowWidth(this) * 0.03);
				rllp.topMargin = (int) (Util.getWindowHeight(this) * 0.019);
				rl_temp.addView(button, rllp);
			} else if (!rl_temp.equals(rl_contain)) {
				rllp.addRule(rllp.leftMargin);
				rllp.leftMargin = (int) (Util.getWindowWidth(this) * 0.03);
				rllp.topMargin = (int) (Util.getWindowHeight(this) * 0.019);
				rl_temp.addView(button, rllp);
			}
		}
		// Each pass over the price container adds TopButtonView as a list header, which shifts
		// list positions in onItemClick.
		if (rl_temp.equals(rl_contain)) {
			lv_mycollect.addHeaderView(TopButtonView);
		}
	}

	/**
	 * Highlights the given button. If it is a price button other than the previous selection, the
	 * previous one is drawn unselected and itemType resets to 1. Whatever button was given is then
	 * remembered as the current selection, but only after bnt_goodshop_price_temp has been set
	 * once.
	 */
	private void changeButton(Button bnt_goodshop_all2) {
		bnt_goodshop_all2.setBackgroundResource(R.drawable.btn_goodshop_bg);
		bnt_goodshop_all2.setTextColor(getResources().getColor(
				R.color.bnt_goodshoppush_press_text));
		if (bnt_goodshop_price_temp != null) {
			if (ButtonMapPrice.containsValue(bnt_goodshop_all2)
					&& !bnt_goodshop_price_temp.equals(bnt_goodshop_all2)) {
				bnt_goodshop_price_temp
						.setBackgroundResource(R.drawable.bnt_press_change_state);
				itemType = 1;
				bnt_goodshop_price_temp.setTextColor(getResources().getColor(
						R.color.bnt_goodshoppush_press_bg));
			}
			bnt_goodshop_price_temp = bnt_goodshop_all2;
		}
	}

	/**
	 * Hands the chosen itemId to the detail page through both LocalBusiness and the page data
	 * store, then navigates while keeping this page's state.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UmengCountUtils.onEvent(this, "5-3_XM-1");
		if (array != null && array.length() > 0) {
			// The offset skips the list's own refresh header plus TopButtonView once it is added as
			// a header; a click on a header gives a negative index and optJSONObject returns null,
			// so nothing opens.
			JSONObject item = array.optJSONObject(position - lv_mycollect.getHeaderViewsCount());
			if (item != null) {
				String itemid = item.optString("itemId");
				LocalBusiness.getInstance().itemIdInView = itemid;
				DataManage.LookupPageData(PageDataKey.itemDetail).put("itemId",
						itemid);
				PageManage.toPageKeepOldPageState(PageDataKey.itemDetail);
			}
		}
	}

	/**
	 * Ignores returnValue and reads the zone list from the LocalBusiness singleton. It matches the
	 * district again, because the location may have arrived before the zones did.
	 */
	private void setZoneData(JSONObject returnValue) {
		ZoneArray = LocalBusiness.getInstance().ZoneArray;
		getShopDistrict();
		if (ZoneArray != null) {
			shopZoneAdapter = new ShopZoneAdapter(this, ZoneArray, "tName");
			lv_item_shop_zone.setAdapter(shopZoneAdapter);
		}
	}

	/**
	 * Handles the first picker level: tapping a district shows its areas without committing
	 * anything.
	 */
	class ZoneOnItem implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ShopZoneItemClick(position);
		}

	}

	/**
	 * Missing or empty areaInfo gets an empty adapter, so old areas do not stay visible. The area
	 * selection is restored only when the district shown is the committed one: with ZoneChoice 2
	 * and busZoneChoice 3, tapping row 5 selects area 0, and tapping row 2 again selects area 3.
	 * isTwoShow tells ChoiceShopZone to slide the second list away too.
	 */
	private void ShopZoneItemClick(int position) {
		BusZoneArray = ZoneArray.optJSONObject(position).optJSONArray(
				"areaInfo");
		if (BusZoneArray != null && BusZoneArray.length() > 0) {
			shopBusZoneAdapter = new ShopZoneAdapter(this, BusZoneArray,
					"areaName");
			lv_item_shop_buszone.setAdapter(shopBusZoneAdapter);
		} else {
			BusZoneArray = new JSONArray();
			shopBusZoneAdapter = new ShopZoneAdapter(this, BusZoneArray, "areaName");
			lv_item_shop_buszone.setAdapter(shopBusZoneAdapter);
		}
		shopZoneAdapter.setSelectedPosition(position);
		if (ZoneChoice == position) {// 当前定位所对应的第一集列表
			shopBusZoneAdapter.setSelectedPosition(busZoneChoice);
		} else {
			shopBusZoneAdapter.setSelectedPosition(0);
		}
		shopZoneAdapter.notifyDataSetChanged();
		tempBusZoneChoice = position;
		isTwoShow = true;
	}

	/**
	 * Handles the second picker level: tapping an area commits district and zone and closes the
	 * picker.
	 */
	class BusZoneOnItem implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ShopBusZoneItemclick(position);
		}
	}

	/**
	 * Takes district and name from the row held in tempBusZoneChoice and zone from the tapped
	 * area, then commits that row as ZoneChoice. isChoice false forces ChoiceShopZone to close,
	 * and AnimationOverIsRequest true makes the close reload page 1.
	 */
	private void ShopBusZoneItemclick(int position) {
		busZoneChoice = position;
		shopBusZoneAdapter.setSelectedPosition(position);
		shopBusZoneAdapter.notifyDataSetChanged();
		district = (ZoneArray.optJSONObject(tempBusZoneChoice)
				.optString("tId"));
		districtName = (ZoneArray.optJSONObject(tempBusZoneChoice).optString(
				"tName"));
		zone = (BusZoneArray.optJSONObject(position).optInt("areaId"));
		tv_title_right.setText(districtName);
		page = 1;
		isChoice = false;
		ZoneChoice = tempBusZoneChoice;
		AnimationOverIsRequest = true;
		ChoiceShopZone();
	}

	private boolean isTwoShow;
	private boolean AnimationOverIsRequest;

	// 选择区域
	private void ChoiceShopZone() {
		// Opens when isChoice is true or no zone list exists, preselecting the committed district
		// when one is known. Otherwise it closes, which is reached only with ZoneArray set, and
		// setZoneData creates shopZoneAdapter together with it. It flips isChoice and passes
		// AnimationOverIsRequest to AnimationUtils with a callback that reloads the list.
		if (isChoice || ZoneArray == null) {
			if (district != null) {
				ShopZoneItemClick(ZoneChoice);
			}
			iv_zone_xuanzhe
					.setBackgroundResource(R.drawable.xianmuliebiao_diquxuanzhejiantou_pressed_black);
			AnimationUtils.TranslateCityZone(lv_item_shop_zone,
					ll_item_show_zone_list, true, 0f, 0f, -1f, 0f);
			AnimationUtils.TranslateCityZone(lv_item_shop_buszone,
					ll_item_show_zone_list, true, 0f, 0f, -1f, 0f);
		} else {// 动画关闭
			iv_zone_xuanzhe
					.setBackgroundResource(R.drawable.xianmuliebiao_diquxuanzhejiantou_normal);
			if (isTwoShow) {
				AnimationUtils.ColseTranslateCityZone(lv_item_shop_buszone,
						ll_item_show_zone_list, 0f, 0f, 0f, -1f);
				isTwoShow = false;
			}
			AnimationUtils.ColseTranslateCityZone(lv_item_shop_zone,
					ll_item_show_zone_list, 0f, 0f, 0f, -1f);
			lv_item_shop_buszone.setVisibility(View.INVISIBLE);
			shopZoneAdapter.setSelectedPosition(ZoneChoice);
			shopZoneAdapter.notifyDataSetChanged();
		}
		isChoice = !isChoice;
		AnimationUtils.AnimationOver(new AnimationUtils.AnimationStop() {
			@Override
			public void AnimationIsOver() {
				requestListData(false);
			}
		},AnimationOverIsRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ListClear();
		LocalBusiness.getInstance().ClearGPS();
	}

	private void ListClear() {
		buttonIdArrPrice.clear();
		ButtonMapPrice.clear();
		buttonIdArrZone.clear();
		ButtonMapZone.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen resets itemType to 1, whatever price option changed it.
		itemType = 1;
	}
}
