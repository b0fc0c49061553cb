/*
 * Lets the user pick a location by drilling through up to three nested lists built from the
 * bundled city.json asset. The JSON is parsed once into LocalBusiness.cityData and reused while
 * that field stays set; the top list comes from its citylist array. Each item click stores the
 * chosen name, fills the next ListView from the child array and switches showType, so showList
 * shows only that level. When a level has no children the choice ends at once. finishChooose
 * returns the comma-joined names as city_info with result code 20, and the back button steps up
 * one level before it closes the page.
 */
package com.app.choumei.hairstyle.view.mychoumei.personaldata;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.personaldata.adapter.CityListAdapter;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市列表页
 * */
public class CityActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Values of showType; showList and goBack switch on them to decide which of the three
	 * ListViews is visible and where back leads.
	 */
	private static final int SHOW_PROVINCE_LIST = 0;
	private static final int SHOW_CITY_LIST = 1;
	private static final int SHOW_REGION_LIST = 2;
	private RelativeLayout layout_title_back;
	private TextView tv_title;

	private ListView list_city;
	private ListView list_city2;
	private ListView list_region;

	/**
	 * Each array holds the data currently shown in the matching list; the click handlers index
	 * into it with the clicked position.
	 */
	private JSONArray currentProvinceData;
	private JSONArray currentCityData;
	private JSONArray currentRegionData;

	/**
	 * These start empty so finishChooose can tell how deep the choice went.
	 */
	private String chooseProvince = "";
	private String chooseCity = "";
	private String chooseRegion = "";

	private int showType = SHOW_PROVINCE_LIST;

	// 点击省
	private AdapterView.OnItemClickListener proviceItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The name is read from key p and the next level from key c. When c is absent or
			// empty, the page finishes right away.
			JSONObject provinceData = currentProvinceData.optJSONObject(position);
			chooseProvince = provinceData.optString("p");
			currentCityData = provinceData.optJSONArray("c");
			if (currentCityData != null && currentCityData.length() > 0) {
				CityListAdapter adapter = new CityListAdapter(CityActivity.this,
						currentCityData, "n");
				list_city2.setAdapter(adapter);
				showType = SHOW_CITY_LIST;
				showList();
			} else {
				finishChooose();
			}

		}
	};

	// 点击城市
	private AdapterView.OnItemClickListener cityItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The city name is read from key n and the next level from key a. Without that array
			// the page finishes right away.
			JSONObject cityData = currentCityData.optJSONObject(position);
			chooseCity = cityData.optString("n");
			currentRegionData = cityData.optJSONArray("a");
			if (currentRegionData != null && currentRegionData.length() > 0) {
				CityListAdapter adapter = new CityListAdapter(CityActivity.this,
						currentRegionData, "s");
				list_region.setAdapter(adapter);
				showType = SHOW_REGION_LIST;
				showList();
			} else {
				finishChooose();
			}

		}
	};

	// 点击区域
	private AdapterView.OnItemClickListener regionItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			JSONObject regionData = currentRegionData.optJSONObject(position);
			// The name is read from key s. Choosing an item at this level always ends the page.
			chooseRegion = regionData.optString("s");

			finishChooose();
		}
	};

	@Override
	protected View getTopView() {
		View topRoot = inflater.inflate(R.layout.view_title, null);
		initTopView(topRoot);
		return topRoot;
	}

	@Override
	protected View getCenterView() {
		View centerRoot = inflater.inflate(R.layout.activity_city, null);
		initCenterView(centerRoot);
		return centerRoot;
	}

	private void initTopView(View topRoot) {
		tv_title = (TextView) topRoot.findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(
				R.string.personal_data_choose_city));
		layout_title_back = (RelativeLayout) topRoot
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
	}

	private void initCenterView(View centerRoot) {
		list_city = (ListView) centerRoot.findViewById(R.id.list_city);
		list_city.setOnItemClickListener(proviceItemClick);

		list_city2 = (ListView) centerRoot.findViewById(R.id.list_city2);
		list_city2.setOnItemClickListener(cityItemClick);

		list_region = (ListView) centerRoot.findViewById(R.id.list_region);
		list_region.setOnItemClickListener(regionItemClick);

		// Order matters: the JSON must be loaded before initDatas reads citylist from it.
		initJsonData();
		initDatas();
	}

	/***
	 * 
	 * @Description 初始化json格式的城市数据
	 */
	private void initJsonData() {
		// The asset is read and parsed only while the shared cached object is null; later openings
		// reuse it.
		if (LocalBusiness.cityData == null) {
			try {
				// 读取assets中的city.json
				InputStream is = getAssets().open("city.json");
				// The buffer is sized from available(), filled by a single read and decoded as
				// UTF-8.
				int length = is.available();
				byte[] buffer = new byte[length];
				is.read(buffer);
				String text = new String(buffer, "utf-8");
				is.close();
				LocalBusiness.cityData = new JSONObject(text);
			} catch (IOException e) {
				// On a read or parse error, cityData stays null.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void initDatas() {
		// The top level is the citylist array, and CityListAdapter labels its items with key p.
		currentProvinceData = LocalBusiness.cityData
				.optJSONArray("citylist");
		CityListAdapter adapter = new CityListAdapter(this,
				currentProvinceData, "p");
		list_city.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			goBack();
			break;

		default:
			break;
		}
	}

	private void goBack() {
		// Back steps up one level. Only from the province list does it close the page, and then no
		// result is set.
		switch (showType) {
		case SHOW_PROVINCE_LIST:
			finish();
			break;
		case SHOW_CITY_LIST:
			showType = SHOW_PROVINCE_LIST;
			showList();
			break;
		case SHOW_REGION_LIST:
			showType = SHOW_CITY_LIST;
			showList();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取选择的城市名并结束该页面
	 * */
	private void finishChooose() {
		Intent intent = new Intent();
		// Example: province A, city B and region C give "A,B,C". With no region the value is
		// "A,B". With no city, no extra is added.
		if (!TextUtils.isEmpty(chooseRegion)) {
			intent.putExtra("city_info", chooseProvince + "," + chooseCity
					+ "," + chooseRegion);
		} else if (TextUtils.isEmpty(chooseRegion)
				&& !TextUtils.isEmpty(chooseCity)) {
			intent.putExtra("city_info", chooseProvince + "," + chooseCity);
		}
		// The result is set even when the intent carries no city_info.
		setResult(20, intent);
		finish();
	}

	/**
	 * For each of the three known showType values, exactly one list is visible and the other two
	 * are GONE.
	 */
	private void showList() {
		switch (showType) {
		case SHOW_PROVINCE_LIST:
			list_city.setVisibility(View.VISIBLE);
			list_city2.setVisibility(View.GONE);
			list_region.setVisibility(View.GONE);
			break;
		case SHOW_CITY_LIST:
			list_city.setVisibility(View.GONE);
			list_city2.setVisibility(View.VISIBLE);
			list_region.setVisibility(View.GONE);
			break;
		case SHOW_REGION_LIST:
			list_city.setVisibility(View.GONE);
			list_city2.setVisibility(View.GONE);
			list_region.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

}
