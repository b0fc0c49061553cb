/*
 * Shows salons that match a search keyword, taken from this page's data, in a pull-to-refresh list
 * headed by a grid of area buttons. getCenterView sends two requests: the area list, tagged with
 * the session "getAreaitem", and the first page of salons. onSucceed routes the salon response to
 * setData and the area response to getButton, which builds the header. Tapping an area button sets
 * district from that area's tid, goes back to page 1 and reloads. Refresh and load-more change
 * page before requesting, and every success or error ends the list's refresh and load states
 * through reSetRefreshState.
 */
package com.app.choumei.hairstyle.view.home.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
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
import com.app.choumei.hairstyle.util.Util;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.home.shop.citygoodshops.GoodShopPushAdapter;
import com.donson.refresh_list.RefreshListView;
import com.donson.refresh_list.RefreshListView.OnLoadListener;
import com.donson.refresh_list.RefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商圈界面controller
 * 
 */
public class SearchResultActivity extends BaseActivity implements
		OnItemClickListener {

	/**
	 * 標頭列表
	 */
	private TextView tv_title;

	/**
	 * 返回标头列表
	 */
	private RelativeLayout layout_title_back;

	/**
	 * 当前选中的区域按钮
	 */
	private Button bnt_goodshop_temp;

	/**
	 * Area filter sent with every salon request; it is "0" until an area button is tapped, then
	 * that area's tid.
	 */
	private String district = "0";
	private int ttid;

	private String addrLati, addrLong;

	/**
	 * 商圈推薦adapter
	 */
	private GoodShopPushAdapter goodShopPushAdapter;

	/**
	 * Parallel to cityZone: position i holds the id of the button built from area i, which onClick
	 * uses to find that area's tid, while ButtonMap finds the Button for an id.
	 */
	private ArrayList<Integer> buttonIdArr;
	private HashMap<Integer, Button> ButtonMap;

	/**
	 * 接口返回数据
	 */
	private JSONObject ItemListData, cityZoneData;
	private JSONArray itemListData, cityZone;
	/**
	 * 列表pageCount page totalNum
	 */
	private int page = 1;
	private int pageSize = 5;
	private int totalNum = 20;

	/**
	 * 列表
	 */
	private RefreshListView refreshListView;
	private RelativeLayout rl_no_anything_show;
	private TextView tv_no_search_hint;
	private TextView tv_no_info;

	/**
	 * 初始值为100000
	 */
	private int ButtonId = 100000;

	/**
	 * 搜索内容
	 */
	private String keyword;

	@Override
	protected View getTopView() {
		View topView = getLayoutInflater().inflate(R.layout.view_title, null);
		IniteTopView(topView);
		return topView;
	}

	// 搜索结果adapter
	private SearchResultAdapter searchResultAdapter = null;

	/**
	 * 标头列表初始化
	 * 
	 * @param topView
	 */
	private void IniteTopView(View topView) {
		tv_title = (TextView) topView.findViewById(R.id.tv_title);
		layout_title_back = (RelativeLayout) topView
				.findViewById(R.id.layout_title_back);
		setOnTopClick();
		tv_title.setText(keyword);

	}

	private void setOnTopClick() {
		// 获取搜索内容
		keyword= selfData.getString("keyword");
		layout_title_back.setOnClickListener(this);

	}

	@Override
	protected View getCenterView() {

		View centerView = getLayoutInflater().inflate(
				R.layout.activity_goodshoppush_main, null);

		InitCenterView(centerView);

		// The area list loads without a loading indicator, and the first salon page loads with
		// one.
		requestCityZone(false);
		requestNearbyOrSearch(true);

		setOnCenterClick();
		return centerView;
	}

	private void InitCenterView(View view) {
		// The coordinates are captured once, as strings, when the view is built, and later salon
		// requests reuse these values.
		addrLati = LocalBusiness.getInstance().latitude + "";
		addrLong = LocalBusiness.getInstance().longitude + "";

		refreshListView = (RefreshListView) view
				.findViewById(R.id.lv_shoppush_list);

		rl_no_anything_show = (RelativeLayout) view
				.findViewById(R.id.rl_no_anything_show);
		tv_no_search_hint = (TextView) view
				.findViewById(R.id.tv_no_search_hint);
		tv_no_info = (TextView) view.findViewById(R.id.tv_no_info);

	}

	private void setData() {
		itemListData = ItemListData.optJSONObject("response")
				.optJSONArray("salons");
		if (itemListData != null && itemListData.length() > 0) {
			rl_no_anything_show.setVisibility(View.GONE);
			// Page 1 builds a fresh adapter over the new array; later pages keep the existing
			// adapter and only notify it.
			if (page == 1) {
				goodShopPushAdapter = new GoodShopPushAdapter(
						SearchResultActivity.this, itemListData);
				refreshListView.setAdapter(goodShopPushAdapter);
			} else {
				goodShopPushAdapter.notifyDataSetChanged();
			}
		} else {
			// With no salons the adapter is still replaced, so rows from an earlier area filter
			// disappear, and the no-results panel is shown.
			goodShopPushAdapter = new GoodShopPushAdapter(
					SearchResultActivity.this, itemListData);
			refreshListView.setAdapter(goodShopPushAdapter);
			rl_no_anything_show.setVisibility(View.VISIBLE);
			tv_no_info.setText(R.string.no_resarch_info);
		}

	}

	private void setOnCenterClick() {
		refreshListView.setPageCount(5);
		refreshListView.setonRefreshListener(refresh);
		refreshListView.setonLoadListener(load);
		refreshListView.setOnItemClickListener(this);
		buttonIdArr = new ArrayList<Integer>();
		ButtonMap = new HashMap<Integer, Button>();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 返回键
		if (v.getId() == R.id.layout_title_back) {
			PageManage.goBack();
		}

		// Matches the clicked view against the generated ids; the match's position i picks the
		// same-position area in cityZone, so the tid comes from the area that labelled the button.
		for (int i = 0; i < buttonIdArr.size(); i++) {
			if (buttonIdArr.get(i) == v.getId()) {
				district = cityZone.optJSONObject(i).optString("tid");
				page = 1;
				requestNearbyOrSearch(false);
				changeButton(ButtonMap.get(v.getId()));
			}
		}
	}

	private void requestCityZone(boolean isShowLoading) {
		RequestEntity request = new RequestEntity(EBusinessType.Index, this);
		request.setHost(UrlConst.SHOP);
		JSONObject param = new JSONObject();
		try {
			param.put("ttid", ttid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyBean requestParam = request.getRequestParam();
		requestParam.put("_@isShowLoading", isShowLoading);
		request.setRequest("getArea", "item", param);
		PortBusiness.getInstance().startBusiness(request, "getAreaitem");
	}

	private void requestNearbyOrSearch(boolean isShowLoading) {
		// Page 1 passes no list parameters; later pages pass the previous response and its
		// "salons" key to the request entity.
		RequestEntity request = new RequestEntity(EBusinessType.nearby, this,
				page == 1 ? null : new FRequestEntity.ListRequestParams(ItemListData,
						"salons"));
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("salon/");
		MyBean param = request.getRequestParam();
		param.put("district", district);
		param.put("zone", 0);
		param.put("pageNum", page);
		// Latitude and longitude go out only when MyLocation is non-empty; otherwise the search is
		// sent without a position.
		if (!TextUtils.isEmpty(LocalBusiness.getInstance().MyLocation)) {
			param.put("lati", addrLati);
			param.put("long", addrLong);
		}
		if (!TextUtils.isEmpty(keyword))
			param.put("keyword", keyword);
		param.put("_@isShowLoading", isShowLoading);
		// No session tag is needed here because onSucceed and onErrorResult recognise the salon
		// response by its nearby business type.
		PortBusiness.getInstance().startBusiness(request, null);
	}


	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		switch (businessType) {
		case nearby:
			ItemListData = response;
			setData();
			break;
		default:
			if (session.equals("getAreaitem")) {
				cityZoneData = response;
				getButton();
			}
			break;
		}
		reSetRefreshState();
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		// A failed load-more keeps the page it asked for, so step back to the last loaded page.
		if (businessType == EBusinessType.nearby && page > 1 && !LocalBusiness.getInstance().isTokenError(errorCode))
			page--;
		reSetRefreshState();
		switch (businessType) {
		case nearby:
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
					errorInfo);
			break;
		default:
			if (session.equals("getAreaitem")) {
				LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
						errorInfo);
			}
			break;
		}

	}

	private void reSetRefreshState() {
		// Both load and refresh are marked complete with the current page, whichever gesture
		// started the request.
		refreshListView.onLoadComplete(page);
		refreshListView.onRefreshComplete(page);
	}

	private RefreshListView.OnRefreshListener refresh = new OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Pull-to-refresh restarts at page 1, so setData rebuilds the adapter.
			page = 1;
			requestNearbyOrSearch(false);

		}
	};

	private RefreshListView.OnLoadListener load = new OnLoadListener() {

		@Override
		public void onLoad() {
			// Page moves forward before the request, and onErrorResult moves it back if the
			// request fails.
			page++;
			requestNearbyOrSearch(false);
		}
	};

	private void getButton() {
		View topButtonView = View.inflate(this, R.layout.view_top_button_contain,
				null);
		RelativeLayout rl_contain = (RelativeLayout) topButtonView
				.findViewById(R.id.rl_contain);
		buttonIdArr = new ArrayList<Integer>();
		ButtonMap = new HashMap<Integer, Button>();

		if (cityZoneData != null) {
			cityZone = cityZoneData.optJSONObject("data").optJSONArray("main");

			int id = ButtonId;
			for (int i = 0; i < cityZone.length(); i++) {
				LayoutParams layoutParams = new LayoutParams(
						(int) (Util.getWindowWidth(this) * 0.21),
						(int) (Util.getWindowHeight(this) * 0.057));
				Button button = (Button) getLayoutInflater().inflate(
						R.layout.itme_view_button, null);
				button.setText(cityZone.optJSONObject(i).optString("tname"));
				buttonIdArr.add(id + i + 1);
				ButtonMap.put(id + i + 1, button);
				button.setId(id + i + 1);
				button.setOnClickListener(this);

				// The first button starts highlighted and becomes the current selection that
				// changeButton later resets.
				if (i == 0) {
					button.setBackgroundResource(R.drawable.btn_goodshop_bg);
					button.setTextColor(getResources().getColor(
							R.color.bnt_goodshoppush_press_text));
					bnt_goodshop_temp = button;
				}
				// Lays the buttons out four per row. With id = 100000, i = 4 starts a row below
				// 100001 (i = 0), and i = 5 sits right of 100005 (i = 4) and below 100002 (i = 1).
				// The rules for i below 3 name ids such as 99997 and 100000 that no button here
				// has.
				if (i % 4 == 0 && i != 0)
					layoutParams.addRule(RelativeLayout.BELOW, id + i - 3);
				else {
					layoutParams.addRule(RelativeLayout.RIGHT_OF, id + i);
					layoutParams.addRule(RelativeLayout.BELOW, id + i - 3);
				}
				layoutParams.addRule(layoutParams.leftMargin);
				// Each button is 21% of screen width with a 3% left margin, so a row of four takes
				// 96% of the width; its height is 5.7% of screen height, with a 1.9% top margin.
				layoutParams.leftMargin = ((int) (Util.getWindowWidth(this) * 0.03));
				layoutParams.topMargin = ((int) (Util.getWindowHeight(this) * 0.019));
				rl_contain.addView(button, layoutParams);
			}
		}

		// Added as a list header, which shifts item positions, and that is why onItemClick
		// subtracts the header count.
		refreshListView.addHeaderView(topButtonView);
	}

	/**
	 * @功能:点击button改变UI样式
	 * 
	 * @param bnt_goodshop_all2
	 */
	private void changeButton(Button bnt_goodshop_all2) {

		// Highlights the tapped button, resets the previous one to the unselected style unless it
		// is the same button, then remembers the tapped one.
		bnt_goodshop_all2.setBackgroundResource(R.drawable.btn_goodshop_bg);
		bnt_goodshop_all2.setTextColor(getResources().getColor(
				R.color.bnt_goodshoppush_press_text));
		if (bnt_goodshop_temp != null
				&& !bnt_goodshop_temp.equals(bnt_goodshop_all2)) {
			bnt_goodshop_temp
					.setBackgroundResource(R.drawable.bnt_press_change_state);
			bnt_goodshop_temp.setTextColor(getResources().getColor(
					R.color.bnt_goodshoppush_press_bg));
		}
		bnt_goodshop_temp = bnt_goodshop_all2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		UmengCountUtils.onEvent(this, "click111");

		// Subtracts the list's header rows, including the area button header added in
		// getButton(); header and footer rows open nothing.
		int index = position - refreshListView.getHeaderViewsCount();
		if (itemListData == null || index < 0 || index >= itemListData.length())
			return;
		String shopId = itemListData.optJSONObject(index).optString(
				"salonId");
		toShopHome(shopId);
	}

	private void toShopHome(String shopId) {
		// The salon id goes both to LocalBusiness and to the shop page's data before navigating
		// with toPageKeepOldPageState.
		LocalBusiness.getInstance().shopIdInView = shopId;
		DataManage.LookupPageData(PageDataKey.shop).putString("shopId", shopId);
		PageManage.toPageKeepOldPageState(PageDataKey.shop);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		buttonIdArr.clear();
		buttonIdArr = null;
		ButtonMap.clear();
		ButtonMap = null;
	}

}
