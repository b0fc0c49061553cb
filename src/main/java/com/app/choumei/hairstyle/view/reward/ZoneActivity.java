/*
 * Two-step picker: a town list, then that town's area list, both built from the JSON string in the
 * intent extra "zone". Choosing a town that has areas switches to its area list; choosing an area,
 * or a town without areas, ends the page with result code 20 carrying the chosen ids and names.
 * showType records which list is visible, and back from the title bar or hardware key steps from
 * the area list to the town list, or closes the page without a result. An intent extra
 * "chooseTown" index preselects a town on opening.
 */
package com.app.choumei.hairstyle.view.reward;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.personaldata.adapter.CityListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城区的页面
 * 
 */
@SuppressLint("InflateParams")
public class ZoneActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private RelativeLayout layout_title_back;
	private ListView list_town, list_area;
	// 默认显示去城区，1显示区域
	private static final int SHOW_TOWN_LIST = 0, SHOW_AREA_LIST = 1;

	/**
	 * zoneData is the parsed "zone" extra; townInfo is its "townInfo" array and areaInfo the
	 * "areaInfo" array of the town chosen last.
	 */
	private JSONObject zoneData;
	private JSONArray townInfo, areaInfo;

	// 选择城市的id
	private String chooseTownId = "", chooseTownName = "",chooseAreaId = "",chooseAreaName = "";
	// 选择城市的索引
	private int chooseAddressIndex = -1;
	@Override
	protected View getTopView() {
		View v = inflater.inflate(R.layout.view_title, null);
		initTopView(v);
		return v;
	}

	@Override
	protected View getCenterView() {
		View v = inflater.inflate(R.layout.activity_city, null);
		initCenterView(v);
		return v;
	}

	private void initTopView(View v) {
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.personal_data_choose_city));
		layout_title_back = (RelativeLayout) v.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
	}

	private void initCenterView(View v) {

		list_town = (ListView) v.findViewById(R.id.list_city);
		list_town.setOnItemClickListener(townItemClick);

		list_area = (ListView) v.findViewById(R.id.list_city2);
		list_area.setOnItemClickListener(areaItemClick);

		// The default -1 means no town is preselected.
		chooseAddressIndex = getIntent().getIntExtra("chooseTown", -1);
		disposeZone(getIntent().getStringExtra("zone"));

	}

	// 城区
	private void disposeZone(String zone){
		// A missing or empty extra leaves the town list without an adapter; a parse failure is
		// only printed.
		if (!TextUtils.isEmpty(zone)) {
			try {
				zoneData = new JSONObject(zone);
				townInfo = zoneData.optJSONArray("townInfo");
				CityListAdapter cityAdapter = new CityListAdapter(ZoneActivity.this, townInfo,
						"tName");
				list_town.setAdapter(cityAdapter);
				// The preselection takes the same path as a tap, so a preselected town without
				// areas closes the page at once.
				if (chooseAddressIndex >= 0) {
					setChoosedTown(chooseAddressIndex);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 选择乡镇返回的id
	private void setChoosedTown(int position) {
		JSONObject areaJson = townInfo.optJSONObject(position);
		// Example: town {"tId":"5","tName":"A","areaInfo":[]} has no areas, so the page finishes
		// with only tId "5" and tName "A" in the result.
		chooseTownId = areaJson.optString("tId");
		chooseTownName = areaJson.optString("tName");
		areaInfo = areaJson.optJSONArray("areaInfo");
		if(areaInfo!=null&&areaInfo.length()>0){
			CityListAdapter cityAdapter2 = new CityListAdapter(ZoneActivity.this, areaInfo,
					"areaName");
			list_area.setAdapter(cityAdapter2);
			//转换到显示区
			showType = SHOW_AREA_LIST;
			showList();
		}else{
			//选择完成，返回到之前页面
			finishChooose();
		}
	}

	// 城区点击事件
	private AdapterView.OnItemClickListener townItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			setChoosedTown(position);
		}
	};

	// 所属区点击选择
	private AdapterView.OnItemClickListener areaItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// areaInfo belongs to the town chosen last, since the area list is only filled and
			// shown by setChoosedTown.
			JSONObject chooseAreaJson= areaInfo.optJSONObject(position);
			chooseAreaId = chooseAreaJson.optString("areaId");
			chooseAreaName = chooseAreaJson.optString("areaName");
			//选择完成，返回到之前页面
			finishChooose();
		}
	};

	// 当前展示type
	private int showType = SHOW_TOWN_LIST;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			ZoneActivity.this.goBack();
			break;
		default:
			break;
		}
	}

	private void goBack() {
		switch (showType) {
		case SHOW_TOWN_LIST:

			// Closing from the town list calls no setResult here, so the caller gets the default
			// canceled result.
			finish();
			overridePendingTransition(R.anim.retain, R.anim.slide_down_out);
			break;
		case SHOW_AREA_LIST:
			// The town chosen before stays in chooseTownId and chooseTownName until another town
			// is picked.
			showType = SHOW_TOWN_LIST;
			showList();
			break;
		default:
			break;
		}
	}

	private void finishChooose() {
		Intent buyCouponConfirm = new Intent();
		// Each pair is added only when its name is non-empty, so a town-only choice sends no area
		// extras.
		if (!TextUtils.isEmpty(chooseTownName)) {
			buyCouponConfirm.putExtra("tId", chooseTownId);
			buyCouponConfirm.putExtra("tName", chooseTownName);
		}
		if (!TextUtils.isEmpty(chooseAreaName)) {
			buyCouponConfirm.putExtra("areaId", chooseAreaId);
			buyCouponConfirm.putExtra("areaName", chooseAreaName);
		}
		// The caller must check for result code 20.
		setResult(20, buyCouponConfirm);
		finish();
		overridePendingTransition(R.anim.retain, R.anim.slide_down_out);
	}

	private void showList() {
		switch (showType) {
		case SHOW_TOWN_LIST:
			list_town.setVisibility(View.VISIBLE);
			list_area.setVisibility(View.GONE);
			break;
		case SHOW_AREA_LIST:
			list_town.setVisibility(View.GONE);
			list_area.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 监控/拦截/屏蔽返回键
		boolean flag = true;
		// Only the back key's down event is caught: goBack decides the step and
		// super.dispatchKeyEvent is not called for it, so default back handling does not run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			ZoneActivity.this.goBack();
			flag = false;
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

}
