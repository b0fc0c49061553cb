/*
 * Pages through the hairdressers the user has booked. Once the location callback fires, request
 * asks the server for page 1. Pull-to-refresh reuses request with pageNum reset, and load-more
 * reuses it with pageNum advanced. onSucceed receives each page and either shows the list or the
 * empty text. It also builds or refreshes HairdresserAdapter, which reads the stylist, salon and
 * appointment objects out of each row. onErrorResult steps back a failed load-more. Tapping a row
 * opens that stylist's home page.
 */
package com.app.choumei.hairstyle.view.mychoumei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.Bean;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.Request;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.BusinessCut;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.map.MyLocationListenner;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.widget.CircleImageView;
import com.baidu.location.BDLocation;
import com.donson.refresh_list.RefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的发型师：预约过的发型师列表，点击进入发型师主页
 */
public class MyHairdresserActivity extends BaseActivity {

	private RefreshListView lv_myhairdresser;
	private TextView tv_myhairdresser_empty;
	private HairdresserAdapter adapter;
	/**
	 * Holds the last list answer. For every page after the first, request hands it to
	 * ListRequestParams.
	 */
	private JSONObject listResponse;
	/**
	 * The page being asked for, starting at 1. Refresh sets it back to 1, load-more adds one, and
	 * a failed load-more takes that one back.
	 */
	private int pageNum = 1;
	/**
	 * The number of rows asked for per page; the same number is set on the list view.
	 */
	private int pageSize = 20;

	@Override
	protected View getTopView() {
		View topView = getLayoutInflater().inflate(R.layout.view_title, null);
		RelativeLayout layout_title_back = (RelativeLayout) topView.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		TextView tv_title = (TextView) topView.findViewById(R.id.tv_title);
		tv_title.setText(R.string.my_hairdresser);
		return topView;
	}

	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(R.layout.activity_mychoumei_myhairdresser, null);
		lv_myhairdresser = (RefreshListView) centerView.findViewById(R.id.lv_myhairdresser);
		tv_myhairdresser_empty = (TextView) centerView.findViewById(R.id.tv_myhairdresser_empty);
		lv_myhairdresser.setPageCount(pageSize);
		lv_myhairdresser.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh starts over at page 1 and sets the loading flag to false.
				pageNum = 1;
				request(false);
			}
		});
		lv_myhairdresser.setonLoadListener(new RefreshListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// Load-more asks for the next page; if that request fails, onErrorResult lowers
				// pageNum again.
				pageNum++;
				request(false);
			}
		});
		lv_myhairdresser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list has a refresh header, so the row comes through the wrapped adapter
				Object item = parent.getItemAtPosition(position);
				// Positions that do not hold a row object, such as the refresh header, are
				// ignored.
				if (item instanceof JSONObject) {
					JSONObject stylist = ((JSONObject) item).optJSONObject(Bean.myHairdresserUser.stylist_s);
					Intent intent = new Intent();
					// The stylist id is read as a string and passed to the stylistHomeV1 page in
					// the "stylistId" extra.
					intent.putExtra("stylistId", stylist.optString(Bean.myHairdresserUser.stylistId_i));
					PageManage.toPageKeepOldPageState(PageDataKey.stylistHomeV1, intent);
				}
			}
		});
		// the list is asked for once the location answers, so distances can be given
		LocalBusiness.IniteLocalAddr(this, new MyLocationListenner.addAddressResultListener() {
			@Override
			public void getAddress(BDLocation location) {
				// Every location answer restarts from page 1, this time with the loading flag set.
				pageNum = 1;
				request(true);
			}
		});
		return centerView;
	}

	private void request(boolean isShowLoading) {
		// Page 1 sends no list params. Later pages pass the previous answer, with the key
		// "no_key", to ListRequestParams.
		RequestEntity entity = new RequestEntity(EBusinessType.list, this,
				pageNum == 1 ? null : new FRequestEntity.ListRequestParams(listResponse, "no_key"));
		entity.setHost(UrlConst.CMWEB);
		entity.setUrlCut(BusinessCut.myhairdresser);
		MyBean bean = entity.getRequestParam();
		bean.put(Request.myHairdresserListUser.page_s, pageNum);
		bean.put(Request.myHairdresserListUser.size_s, pageSize);
		// Latitude and longitude are sent only when LocalBusiness.region is non-empty; otherwise
		// the request goes out without them.
		if (!TextUtils.isEmpty(LocalBusiness.region)) {
			bean.put(Request.myHairdresserLocationUser.addrLati_s, LocalBusiness.getInstance().latitude);
			bean.put(Request.myHairdresserLocationUser.addrLong_s, LocalBusiness.getInstance().longitude);
		}
		// The loading flag travels inside the request params. It is true only for the load
		// triggered by the location callback.
		bean.put("_@isShowLoading", isShowLoading);
		// The entity was built with this page, whose onSucceed and onErrorResult below handle the
		// answers.
		PortBusiness.getInstance().startBusiness(entity, null);
	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache, JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		if (businessType == EBusinessType.list) {
			// The answer is kept even when it is empty, so the next page's request builds on the
			// newest one.
			listResponse = response;
			JSONArray rows = response.optJSONArray("response");
			// Example: an answer with 20 rows shows the list, while an answer with no rows hides
			// the list and shows the empty text.
			if (rows != null && rows.length() > 0) {
				tv_myhairdresser_empty.setVisibility(View.GONE);
				lv_myhairdresser.setVisibility(View.VISIBLE);
				// Page 1, or the first answer to arrive, gets a new adapter over that answer's
				// rows. A later page only notifies the existing adapter.
				if (pageNum == 1 || adapter == null) {
					adapter = new HairdresserAdapter(rows);
					lv_myhairdresser.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				lv_myhairdresser.setVisibility(View.GONE);
				tv_myhairdresser_empty.setVisibility(View.VISIBLE);
			}
			// Both completion calls receive the current page number, which ends whichever of
			// load-more or refresh is running.
			lv_myhairdresser.onLoadComplete(pageNum);
			lv_myhairdresser.onRefreshComplete(pageNum);
		}
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode, String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		if (businessType == EBusinessType.list) {
			// A failed load-more goes back one page, so the next attempt asks for the same page
			// again; a token error leaves the page number as it is. Example: a load-more from page
			// 2 to page 3 that fails with another error code sets pageNum back to 2.
			if (pageNum > 1 && !LocalBusiness.getInstance().isTokenError(errorCode)) {
				pageNum--;
			}
			lv_myhairdresser.onLoadComplete(pageNum);
			lv_myhairdresser.onRefreshComplete(pageNum);
		}
		// Every error, whatever its business type, also passes through LocalBusiness's error-code
		// filter.
		LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.layout_title_back) {
			PageManage.goBack();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs LocalBusiness.ClearGPS when the page is destroyed, as the counterpart of the
		// IniteLocalAddr call in getCenterView.
		LocalBusiness.ClearGPS();
	}

	/**
	 * Adapter over one answer's rows array. Every row must hold stylist, salon and appointment
	 * objects, because getView reads from all three without null checks.
	 */
	private class HairdresserAdapter extends BaseAdapter {

		private JSONArray rows;

		HairdresserAdapter(JSONArray rows) {
			this.rows = rows;
		}

		@Override
		public int getCount() {
			// rows is non-null here, because onSucceed builds this adapter only from a non-empty
			// array.
			return rows.length();
		}

		@Override
		public Object getItem(int position) {
			return rows.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.item_mychoumei_myhairdresser, parent, false);
			}
			JSONObject row = rows.optJSONObject(position);
			JSONObject stylist = row.optJSONObject(Bean.myHairdresserUser.stylist_s);
			JSONObject salon = row.optJSONObject(Bean.myHairdresserUser.salon_s);
			JSONObject appointment = row.optJSONObject(Bean.myHairdresserUser.appointment_s);
			// The avatar is loaded into the CircleImageView with no placeholder drawable.
			ImageLoderUtils.displayOptImage(stylist.optString(Bean.myHairdresserUser.img_s),
					(CircleImageView) view.findViewById(R.id.civ_myhairdresser_img), null);
			((TextView) view.findViewById(R.id.tv_myhairdresser_name)).setText(stylist.optString(Bean.myHairdresserUser.name_s));
			((TextView) view.findViewById(R.id.tv_myhairdresser_job)).setText(stylist.optString(Bean.myHairdresserUser.job_s));
			((TextView) view.findViewById(R.id.tv_myhairdresser_distance)).setText(salon.optString(Bean.myHairdresserUser.distance_s));
			((TextView) view.findViewById(R.id.tv_myhairdresser_salon)).setText(salon.optString(Bean.myHairdresserUser.salonname_s)
					+ "  " + salon.optString(Bean.myHairdresserUser.area_s));
			((TextView) view.findViewById(R.id.tv_myhairdresser_appointment)).setText(getString(R.string.my_hairdresser_appointment,
					appointment.optString(Bean.myHairdresserUser.date_s), appointment.optString(Bean.myHairdresserUser.serviceItem_s)));
			return view;
		}
	}
}
