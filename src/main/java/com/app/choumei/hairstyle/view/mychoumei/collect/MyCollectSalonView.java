/*
 * Shows the user's collected salons in a pull-to-refresh list with paged loading. InitView
 * inflates the layout once and wires the refresh, load-more and click listeners; getFillView
 * returns that same view. IniteRequest, pull-to-refresh and load-more set the shared page counter
 * and call request, which puts pageNum and optional coordinates into the request bean. setData
 * reads response.salons and, on every response, builds a new adapter; when there are no salons it
 * shows the empty panel instead. A click opens the shop page for the chosen salon.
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
import com.app.choumei.hairstyle.view.home.shop.citygoodshops.GoodShopPushAdapter;
import com.donson.refresh_list.RefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCollectSalonView implements AdapterView.OnItemClickListener {

	private int page = 1;
	private int pageSize = 20;
	private int totalNum = 20;
	private RefreshListView refreshListView;
	private JSONObject salonListData;
	private JSONArray CollectSalon;
	private Context context;
	private GoodShopPushAdapter myAdapter;
	private View footView;
	private LinearLayout no_collect;
	private TextView no_salon_or_item;
	private String addrLong;
	private String addrLati;

	public MyCollectSalonView(Context contxet) {
		context = contxet;
		// The view is built once here, so every getFillView call returns the same inflated layout.
		this.footView = InitView();
	}

	public View getFillView() {
		return footView;
	}

	/**
	 * 初始化视图
	 */
	private View InitView() {
		View finalView = View.inflate(context, R.layout.item_viewpager_mycollect_salon, null);
		refreshListView = (RefreshListView) finalView.findViewById(R.id.lv_mycollect);
		no_collect = (LinearLayout) finalView.findViewById(R.id.no_collect);
		no_salon_or_item = (TextView) finalView.findViewById(R.id.no_salon_or_item);
		setOnClick();
		return finalView;
	}

	/**
	 * 首次进入请求第一页
	 */
	public void IniteRequest() {
		page = 1;
		salonListData = new JSONObject();
		// The first page is requested without a loading indicator, unlike the item view's first
		// request.
		request(false);
	}

	/**
	 * 设置监听
	 */
	private void setOnClick() {
		refreshListView.setPageCount(20);
		refreshListView.setonRefreshListener(refresh);
		refreshListView.setonLoadListener(load);
		refreshListView.setOnItemClickListener(this);
	}

	/**
	 * 设置Data
	 */
	public void setData(JSONObject data) {
		// Spinners are stopped before the response is parsed, so they end even when the response
		// has no salons.
		resetRefreshState();
		this.salonListData = data;
		// Salons are read from the "salons" array inside "response"; if either is missing, the
		// empty-collection panel is shown.
		JSONObject json = salonListData.optJSONObject("response");
		if (json != null) {
			CollectSalon = json.optJSONArray("salons");
			if (CollectSalon != null && CollectSalon.length() > 0) {
				// Every response builds a fresh adapter; from page 2 the request layer has already
				// appended the new salons to the earlier ones.
				myAdapter = new GoodShopPushAdapter(context, CollectSalon);
				// Replacing the adapter on every response means page 1 and later pages are handled
				// the same way here.
				refreshListView.setAdapter(myAdapter);
				no_collect.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
			} else {
				setNoneData();
			}
		}else {
			setNoneData();
		}
	}
	private void setNoneData() {
		no_collect.setVisibility(View.VISIBLE);
		refreshListView.setVisibility(View.GONE);
		no_salon_or_item.setText(R.string.mycollect_no_salon);
	}

	public void resetRefreshState() {
		refreshListView.onLoadComplete(page);
		refreshListView.onRefreshComplete(page);
	}

	/** A failed load steps back to the page shown, unless a token error sends it again. */
	public void resetAfterError(String errorCode) {
		// For example, a failed load of page 2 returns page to 1 unless the error code is a token
		// error; page 1 is never lowered.
		if (page > 1 && !LocalBusiness.getInstance().isTokenError(errorCode)) {
			page--;
		}
		resetRefreshState();
	}

	/**
	 * 网络请求
	 */
	private void request(boolean isShowLoading) {
		addrLati = LocalBusiness.getInstance().latitude + "";
		addrLong = LocalBusiness.getInstance().longitude + "";
		RequestEntity requestEntity = new RequestEntity(EBusinessType.collection,
				(MyCollectActivity) context, page == 1 ? null : new FRequestEntity.ListRequestParams(salonListData,
						"salons"));
		requestEntity.setHost(UrlConst.CMWEB);
		// The endpoint is chosen by host CMWEB together with this URL fragment, rather than by a
		// named request method.
		requestEntity.setUrlCut("user/salon-");
		MyBean bean = requestEntity.getRequestParam();
		// Parameters go straight into the request bean here, not into a JSON body as in the item
		// list.
		bean.put("pageNum", page);
		if (!TextUtils.isEmpty(LocalBusiness.getInstance().MyLocation)) {
			bean.put("lati", addrLati);
			bean.put("long", addrLong);
		}
		bean.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(requestEntity, "favoritesSalonUser");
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
			// The counter is raised before the request; a failed load lowers it again through
			// resetAfterError.
			page = page + 1;
			request(false);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UmengCountUtils.onEvent(context, "click90");
		// Position 1 maps to CollectSalon index 0; the salon's "salonId" becomes the shop id.
		String salonid = CollectSalon.optJSONObject(position - 1).optString("salonId");
		toShopHome(salonid);
	}

	private void toShopHome(String shopId) {
		MyBean data = DataManage.LookupPageData(PageDataKey.shop);
		// The id must be in the shop page's data before navigating, because that data is how the
		// shop page receives which shop to open.
		data.putString("shopId", shopId);
		PageManage.toPageKeepOldPageState(PageDataKey.shop);

	}
}
