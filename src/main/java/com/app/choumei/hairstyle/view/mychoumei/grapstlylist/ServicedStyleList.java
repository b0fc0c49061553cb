/*
 * Shows the user's serviced stylists as a paged pull-to-refresh list, seeded from a JSON string
 * passed in the jsonStr extra and refreshed through serviceStylistList requests. getTopView parses
 * that string into ItemListData and array, and getCenterView builds the adapter on array. Later
 * replies replace both through onSucceed and setData. setCurrentPos records a selection, and the
 * title back button or the hardware back key hands it to the caller as result 201 before the
 * activity finishes.
 */
package com.app.choumei.hairstyle.view.mychoumei.grapstlylist;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.grapstly.adapter.ServiceStylistAdapter;
import com.donson.refresh_list.RefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicedStyleList extends BaseActivity{
	
	private RefreshListView lv_grapsty_list;
	private ServiceStylistAdapter serviceStylistAdapter;
	private int pageCount = 10;
	private int page = 1;
	private int pageSize = 10;
	private JSONArray array;
	private JSONObject ItemListData;
	/**
	 * A value of -1 means nothing is chosen, and returnBack then sends no data.
	 */
	private int currentPos = -1;

	@Override
	protected View getTopView() {
		View topView = inflater.inflate(R.layout.view_title, null);
		View backBtn = topView.findViewById(R.id.layout_title_back);
		backBtn.setOnClickListener(this);
		((TextView) topView.findViewById(R.id.tv_title)).setText(getString(R.string.ss_title));
		
		try {
			if (getIntent().hasExtra("jsonStr")) {
				// The intent's JSON seeds the list, so the adapter built in getCenterView starts
				// from data.main without a request; a parse failure leaves array null.
				ItemListData = new JSONObject(getIntent().getStringExtra("jsonStr"));
				array = ItemListData.optJSONObject("data").optJSONArray("main");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topView;
	}

	@Override
	protected View getCenterView() {
		View center = inflater.inflate(R.layout.activity_service_stylist,null);
		lv_grapsty_list = (RefreshListView)center.findViewById(R.id.lv_service_stylist);
		
		// pageCount tells the list its page size, and pageSize, also 10, is the size sent to the
		// server.
		lv_grapsty_list.setPageCount(pageCount);
		lv_grapsty_list.setonRefreshListener(refresh);
		lv_grapsty_list.setonLoadListener(load);
		
		serviceStylistAdapter = new ServiceStylistAdapter(this, array);
		lv_grapsty_list.setAdapter(serviceStylistAdapter);
		
		// Refresh and load are marked complete at page 1 straight away, because no request is made
		// at startup.
		ColseRefreshAndOnLoad();
		return center;
	}
	
	RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			page = 1;
			requestStyleList(false);
		}
	};
	RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {
		@Override
		public void onLoad() {
			// Each load asks for the next page with no check against a total row count.
			page++;
			requestStyleList(false);
		}
	};
	
	private void setData(JSONObject response) {
		if (ItemListData != null) {
			// The adapter is handed the new array too, so the list shows the rows a tap returns.
			array = ItemListData.optJSONObject("data").optJSONArray("main");
			serviceStylistAdapter.setArray(array);
		}
	}
	
	private void requestStyleList(boolean isShowLoading) {
		RequestEntity request = new RequestEntity(EBusinessType.Index, this,
                page == 1 ? null : new FRequestEntity.ListRequestParams(ItemListData, "main"));
		request.setHost(UrlConst.ORDER);
        JSONObject param = new JSONObject();
        try {
            param.put("userId", UserPreference.getUserId(this));
            param.put("page", page);
            param.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyBean requestParam = request.getRequestParam();
        requestParam.put("_@isShowLoading", isShowLoading);
        request.setRequest("serviceStylistList", "BountyTask", param);
        PortBusiness.getInstance().startBusiness(request, "serviceStylistList");
	}
	
	@Override
    public void onSucceed(EBusinessType businessType, boolean isCache,
            JSONObject response, Object session) {
        super.onSucceed(businessType, isCache, response, session);
        if ("serviceStylistList".equals(session)) {
            // Only this session is handled here, and the reply replaces ItemListData before
            // setData reads it.
            ItemListData = response;
            setData(response);
            ColseRefreshAndOnLoad();
        }
    }
	@Override
    public void onErrorResult(EBusinessType businessType, String errorCode,
            String errorInfo, Object session) {
        super.onErrorResult(businessType, errorCode, errorInfo, session);
        // Every failure, whatever its session, closes the list's refresh and load states and goes
        // through the shared error-code filter.
        ColseRefreshAndOnLoad();
        LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
    }
	
	/**
	 * Records the index of the chosen row, which returnBack reads against the current array.
	 */
	public void setCurrentPos(int pos) {
		this.currentPos = pos;
	}
	
	@Override
	public void onClick(View v) {
		// The back button is handled before super.onClick runs, and returnBack finishes the
		// activity.
		switch (v.getId()) {
		case R.id.layout_title_back:
			returnBack();
			break;

		default:
			break;
		}
		super.onClick(v);
	}
	
	/**
	 * With a selection still inside array, name and id are read from it; a selection past the end
	 * of a shorter refreshed list counts as none. With no selection, 201 is returned with no data.
	 */
	private void returnBack() {
		if (currentPos >= 0 && currentPos < array.length()) {
			Intent data = new Intent();
			data.putExtra("stylistName", array.optJSONObject(currentPos).optString("stylistName"));
			data.putExtra("hairstylistId", array.optJSONObject(currentPos).optString("hairstylistId"));
			setResult(201, data);
		}else {
			setResult(201, null);
		}
		finish();
	}

    private void ColseRefreshAndOnLoad() {
        lv_grapsty_list.onRefreshComplete(page);
        lv_grapsty_list.onLoadComplete(page);
    }
    
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Only the key-down event triggers returnBack, and returning false keeps that event
			// from reaching super; the key-up still goes to super after finish has been called.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				returnBack();
				return false;
			}
			break;
		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}
}
