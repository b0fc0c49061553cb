/*
 * Shows the user's collected service items in a pull-to-refresh list that loads 20 rows per page.
 * The constructor inflates the layout and wires the list's refresh, load-more and click listeners.
 * IniteRequest, pull-to-refresh and load-more each set the shared page counter and then call
 * request, which sends page, size, total and user id, plus coordinates when a location is known.
 * SetData reads the "data" object of a response and uses page to choose between building a new
 * adapter and refreshing the existing one. resetAfterError rolls page back after a failed load.
 */
package com.app.choumei.hairstyle.view.mychoumei.collect;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.app.choumei.hairstyle.util.UserPreference;
import com.donson.refresh_list.RefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectItemView  implements AdapterView.OnItemClickListener{
	/**
	 * Page 1 means a fresh list: request then passes no list params, and SetData builds a new
	 * adapter.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Never assigned in this class, so every request sends totalNum as 0.
	 */
	private int totalNum;
	private RefreshListView refreshListView;
	private JSONObject ItemListData;
	private JSONArray itemArray;
	private JSONObject OtherObj;
	private MyCollectItemAdapter itemListAdapter;
	private View footView;
	private Context context;
	private LinearLayout no_collect;
	private TextView no_salon_or_item;
	private String addrLong;
	private String addrLati;

	public MyCollectItemView(Context context) {
		this.context = context;
		// The layout is inflated and wired here at construction, and its root is kept in footView.
		footView=getFillView();
	}

	public View getFillView() {
		View finalView = View.inflate(context, R.layout.item_viewpager_mycollect_salon, null);
		refreshListView = (RefreshListView) finalView.findViewById(R.id.lv_mycollect);
		no_collect=(LinearLayout) finalView.findViewById(R.id.no_collect);
		no_salon_or_item = (TextView) finalView.findViewById(R.id.no_salon_or_item);
		// Matches pageSize, so the list and the request agree on 20 rows per page.
		refreshListView.setPageCount(20);
		refreshListView.setonRefreshListener(refresh);
		refreshListView.setonLoadListener(load);
		refreshListView.setOnItemClickListener(this);
		return finalView;
	}

	/**
	 * 首次进入请求第一页
	 */
	public void IniteRequest() {
		page = 1;
		// The earlier response is dropped, so a later page request cannot reuse rows from a
		// previous session.
		ItemListData = new JSONObject();
		request(true);
	}

	/**
	 * 设置Data
	 */
	public void SetData(JSONObject ItemList) {
		this.ItemListData = ItemList;
		JSONObject json = ItemListData.optJSONObject("data");
		if (json != null) {
			itemArray = json.optJSONArray("main");
			OtherObj = json.optJSONObject("other");
			if (itemArray != null && itemArray.length() > 0) {
				no_collect.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
				// A page above 1 only notifies the adapter, so it relies on an adapter already
				// built by an earlier page-1 response.
				if (page == 1) {
					itemListAdapter = new MyCollectItemAdapter(context, itemArray, OtherObj);
					refreshListView.setAdapter(itemListAdapter);
				} else {
					itemListAdapter.notifyDataSetChanged();
				}
			} else {
				no_collect.setVisibility(View.VISIBLE);
				refreshListView.setVisibility(View.GONE);
				no_salon_or_item.setText(R.string.mycollect_no_item);
			}
		}
		// Both spinners stop even when the response has no "data" object.
		resetRefreshState();
	}

	public void resetRefreshState() {
		refreshListView.onRefreshComplete(page);
		refreshListView.onLoadComplete(page);
	}

	/** A failed load steps back to the page shown, unless a token error sends it again. */
	public void resetAfterError(String errorCode) {
		// For example, if loading page 3 fails with an ordinary error, page drops back to 2 so the
		// next load-more asks for 3 again. A token error keeps 3, and page 1 is never decremented.
		if (page > 1 && !LocalBusiness.getInstance().isTokenError(errorCode)) {
			page--;
		}
		resetRefreshState();
	}

	/**
	 * 向服务器请求数据
	 */
	public void request(boolean isShowLoading) {
		// Concatenating with "" turns the coordinates into strings; they are sent only when
		// MyLocation is non-empty.
		addrLong = LocalBusiness.getInstance().longitude + "";
		addrLati = LocalBusiness.getInstance().latitude + "";

		// Context must be a MyCollectActivity or this cast throws. For pages after the first, the
		// previous data and its "main" key are passed along with the request.
		RequestEntity requestEntity = new RequestEntity(EBusinessType.Index,
				(MyCollectActivity) context, page == 1 ? null : new FRequestEntity.ListRequestParams(ItemListData,
						"main"));
		requestEntity.setHost(UrlConst.USER);
		JSONObject json = new JSONObject();
		try {
			if (!TextUtils.isEmpty(LocalBusiness.getInstance().MyLocation)) {
				json.put("addrlati", addrLati);
				json.put("addrlong", addrLong);
			}
			json.put("page", page);
			json.put("pageSize",pageSize);
			json.put("totalNum", totalNum);
			json.put("userId", UserPreference.getUserId(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyBean mybean = requestEntity.getRequestParam();
		// IniteRequest passes true here, while refresh and load-more pass false, so only the first
		// load shows the loading indicator.
		mybean.put("_@isShowLoading", isShowLoading);
		requestEntity.setRequest("favoritesItem", "User", json);
		PortBusiness.getInstance().startBusiness(requestEntity, "favoritesItemUser");
	}

	private RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			page = 1;
			request(false);
		}
	};

	private RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {

		@Override
		public void onLoad() {
			// The counter is raised before the request; resetAfterError lowers it again if the
			// request fails.
			page = page + 1;
			request(false);
		}
	};

	private void reSetListView() {
		refreshListView.onRefreshComplete(page);
		refreshListView.onLoadComplete(page);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UmengCountUtils.onEvent(context, "click91");
		// Position 1 maps to itemArray index 0. The id is stored in both LocalBusiness and the
		// detail page's data before navigating.
		String itemid = itemArray.optJSONObject(position - 1).optString("itemId");
		MyBean data = DataManage.LookupPageData(PageDataKey.itemDetail);
		LocalBusiness.getInstance().itemIdInView = itemid;
		data.put("itemId", itemid);
		PageManage.toPageKeepOldPageState(PageDataKey.itemDetail);
	}
}
