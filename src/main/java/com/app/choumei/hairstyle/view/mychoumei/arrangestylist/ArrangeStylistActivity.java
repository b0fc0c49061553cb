/*
 * Shows a paged, pull-to-refresh list of hairstylists to book, with three drop-down filter panels
 * for district and business zone, sort order and stylist grade. getTopView reads the intent extras
 * and starts location lookup and the zone-list request. getCenterView then binds the views, wires
 * the click listeners and builds the adapters. Picking a filter row stores its value in a field,
 * resets pageNum to 1 and closes the panel, and the end of the close animation triggers
 * request(true). onSucceed sends list responses to setStylistData and zone responses to
 * setZoneListData, and the filter ints, pageNum and the three panel flags are state shared by all
 * of these paths.
 */
package com.app.choumei.hairstyle.view.mychoumei.arrangestylist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.DialogUtils;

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
import com.app.choumei.hairstyle.view.mychoumei.arrangestylist.adapter.ArrangeStylistAdapter;
import com.app.choumei.hairstyle.view.mychoumei.arrangestylist.adapter.TopListAdapter;
import com.baidu.location.BDLocation;
import com.donson.refresh_list.RefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：预约发型师
 * 
 *
 */
public class ArrangeStylistActivity extends BaseActivity {
	
	/**
	 * Filter tab bar and its underline row; isGetParameter hides both when the screen is opened
	 * for one shop.
	 */
	private LinearLayout ll_screen_top_button;
	private LinearLayout ll_xia_heng_xian;
	
	private RelativeLayout rl_nearby; //附近
	private RelativeLayout rl_sort; //智能排序
	private RelativeLayout rl_grade; //发型师等级
	private RelativeLayout rl_screen_title; //最上层，控制弹也直层的显示与隐藏
	private RelativeLayout no_anything_show; //搜索没结果时的显示界面
	private ListView lv_show_quyu; //城市区域的列表空间
	private ListView lv_show_shangquan; //商圈的列表空间
	private ListView lv_show_grade; //等级列表控件
	private ListView lv_show_sort; //排序的列表控件

	private RefreshListView refreshListView;//列表控件
	
	private TextView tv_title;
	private TextView tv_nearby_title; //附近的标题
	private TextView tv_smart_title; //智能排序的标题
	private TextView tv_grade_title; //发型师等级的标题
	private ImageView iv_nearby; //附近的向下尖角
	private ImageView iv_smart; //智能排序的向下尖角
	private ImageView iv_grade; //发型师等级的向下尖角
	
	private TextView tv_nearby_xian; //附近下面的红线
	private TextView tv_smartsort_xian; //智能排序下面的红线
	private TextView tv_gradesort_xian; //发型师等级下面的红线
	
	private LinearLayout ll_show_grade; //等级弹也框
	private LinearLayout ll_show_sort; //排序弹也框
	private LinearLayout ll_show_zone; //城市区域弹也框
	
	private RelativeLayout layout_back;
	
	private TopListAdapter GradeAdapter;
	private TopListAdapter SmartAdapter;
	private ShopZoneAdapter QuYuAdapter;
	private ShopZoneAdapter ShangQuanAdapter;
	
	/**
	 * Last list response; for pages after the first it is passed back into the request as list
	 * parameters.
	 */
	private JSONObject StylistResponse; //发型师列表
	private JSONArray ZoneArray; //全部区域列表
	/**
	 * Business zones of the district row last tapped in the left list; its rows supply areaId and
	 * areaName.
	 */
	private JSONArray ShangeQuanArray;
	
	private String salonId;  //美店Id
	private String districtName;  //所在城区名称
	
	private ArrangeStylistAdapter arrangeStylistAdapter;
	
	/**
	 * Committed filter values sent by request(); 0 in district, area and grade means no
	 * restriction, and sort starts at 1 to match smart-sort row 0.
	 */
	private int district = 0; //大区
	private int zone;  //商圈
	private int area;
	private int grade = 0; //美发师等级
	private int sort = 1; //智能排序
	private int pageNum = 1;
	private int pageCount;
	private int pageSize = 20;

	/**
	 * Set true by a row selection and consumed by the next ShowScreenTitle call, so one selection
	 * triggers at most one request when its panel finishes closing.
	 */
	private boolean AnimationOverIsRequest; //动画结束是否自动刷新
	private int SmartSortNum;  //智能排序标识
	private int StylistSortNum; //发型师等级标识
	private int ZoneChoice; //商圈标识
	
	/**
	 * Open-state flags of the three panels; each choice*Change method clears the other two, so at
	 * most one panel is open at a time.
	 */
	private boolean SmartSort = false; //智能筛选
	private boolean StylistSort = false; //发型师等级筛选
	private boolean ChoiceZoneTitle = false; //大区筛选
	
	/**
	 * Type codes handed to TopListAdapter so the same adapter class shows either the sort rows or
	 * the grade rows.
	 */
	private int SMART_SORT = 1; //智能筛选类型标识
	private int STYLIST_SORT = 2; //发型师等级筛选类型标识
	
	private int SmartSortTag = 0; //修改标题的变量，智能排序
	private int GradeSort = 0; //修改标题的变量，美发师等级
	/**
	 * busZoneChoice is the committed zone row and tempBusZoneChoice is the district row tapped but
	 * not yet confirmed; the pending district is only copied to ZoneChoice when a zone row is
	 * picked.
	 */
	private int busZoneChoice = 0; //修改标题的变量, 商圈区域   商圈选择中记录用户点击的某个位置
	private int tempBusZoneChoice = 0; // 修改标题的变量  用户在商圈选择时，先点击市级列表中某项,临时记录
	public boolean fromShop = false;
	 //智能排序数据列表
	private int[] smartSort = {R.string.smart_sort,R.string.morepeople_like,R.string.apparis_more};
	//发型师等级
	private int[] gradeSort = {R.string.all_grade,R.string.senior_stylist,R.string.majordomo_stylist,R.string.master_stylist};
	
	@Override
	protected View getTopView() {
		View TopView = this.getLayoutInflater().inflate(
				R.layout.view_title_arrangstylist, null);
		// getParameter must run before the center view is built: setAdapter reads pageCount, and
		// isGetParameter reads salonId and the tv_title bound here.
		getParameter();
		initTopView(TopView);
		return TopView;
	}

	/**
	 * 初始化顶部组件
	 */
	private void initTopView(View view) 
	{
		//获取定位城市
		LocalBusiness.getInstance().IniteLocalAddr(this, addAddressListener);
		// Zone data comes back through onSucceed as allArea and is read from
		// LocalBusiness.ZoneArray by setZoneListData.
		LocalBusiness.getInstance().GetRequestZone(false, this, this, 1);
		layout_back = (RelativeLayout)view.findViewById(R.id.layout_title_back);
		
		tv_title = (TextView)view.findViewById(R.id.tv_title);
		layout_back.setOnClickListener(this);
	}
	
	private void getParameter(){
		Bundle bundle = this.getIntent().getExtras();
		// With a shopId the list is limited to that salon and given Integer.MAX_VALUE as its page
		// count; otherwise the page count is 10.
		if (bundle != null && bundle.containsKey("shopId")) {
			salonId = bundle.getString("shopId");
			pageCount = Integer.MAX_VALUE;
		}else{
			pageCount = 10;
		}
	}
	
	private void isGetParameter(){
		// Empty salonId means the general booking screen with the filter bar; a salonId means a
		// single shop's stylist team, so the title changes and the filters are hidden.
		if(TextUtils.isEmpty(salonId)){
			fromShop = false;
			UmengCountUtils.onEvent(this, "YFXS");
			tv_title.setText(getString(R.string.arrangstylist));
			ll_screen_top_button.setVisibility(View.VISIBLE);
			ll_xia_heng_xian.setVisibility(View.VISIBLE);
		}else{
			fromShop = true;
			UmengCountUtils.onEvent(this, "YFXS-5");
			tv_title.setText(getString(R.string.stylist_team_1));
			ll_screen_top_button.setVisibility(View.GONE);
			ll_xia_heng_xian.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 中间组件
	 */
	@Override
	protected View getCenterView() {
		View CenterView = this.getLayoutInflater().inflate(
				R.layout.activity_arrangestylist, null);
		initeCenterView(CenterView);
		return CenterView;
	}

	/**
	 * 中间容器初始化
	 */
	private void initeCenterView(View view) 
	{
		ll_screen_top_button = (LinearLayout)view.findViewById(R.id.ll_screen_top_button);
		ll_xia_heng_xian = (LinearLayout)view.findViewById(R.id.ll_xia_heng_xian);
		rl_nearby = (RelativeLayout)view.findViewById(R.id.rl_nearby);
		rl_sort = (RelativeLayout)view.findViewById(R.id.rl_sort);
		rl_grade = (RelativeLayout)view.findViewById(R.id.rl_grade);
		no_anything_show = (RelativeLayout)view.findViewById(R.id.rl_arrangstylist_no_anything_show);
		iv_nearby = (ImageView)view.findViewById(R.id.iv_nearby);
		iv_smart = (ImageView)view.findViewById(R.id.iv_sort);
		iv_grade = (ImageView)view.findViewById(R.id.iv_grade);
		tv_smart_title = (TextView)view.findViewById(R.id.tv_sort_title);
		tv_nearby_title = (TextView)view.findViewById(R.id.tv_nearby_title);
		tv_grade_title = (TextView)view.findViewById(R.id.tv_grade_title);
		tv_nearby_xian = (TextView)view.findViewById(R.id.tv_nearby_xian);
		tv_smartsort_xian = (TextView)view.findViewById(R.id.tv_smartsort_xian);
		tv_gradesort_xian = (TextView)view.findViewById(R.id.tv_gradesort_xian);
		lv_show_quyu = (ListView)view.findViewById(R.id.lv_show_quyu);
		lv_show_shangquan = (ListView)view.findViewById(R.id.lv_show_shangquan);
		lv_show_grade = (ListView)view.findViewById(R.id.lv_show_grade);
		lv_show_sort = (ListView)view.findViewById(R.id.lv_show_sort);
		rl_screen_title = (RelativeLayout)view.findViewById(R.id.rl_screen_title);
		refreshListView = (RefreshListView)view.findViewById(R.id.lv_arrangstylist);
		ll_show_grade = (LinearLayout)view.findViewById(R.id.ll_show_grade);
		ll_show_sort = (LinearLayout)view.findViewById(R.id.ll_show_sort);
		ll_show_zone = (LinearLayout)view.findViewById(R.id.ll_show_zone);
		// Highlights the nearby tab as the default without toggling ChoiceZoneTitle, so every
		// panel starts closed.
		choiceZoneChange();
		isGetParameter();
		setOnClick();
		setAdapter();
		
	}
	
	private void setOnClick()
	{
		rl_nearby.setOnClickListener(this);
		rl_sort.setOnClickListener(this);
		rl_grade.setOnClickListener(this);
		rl_screen_title.setOnClickListener(this);
		lv_show_quyu.setOnItemClickListener(new QuyuOnItemClick());
		lv_show_shangquan.setOnItemClickListener(new ShangquanOnItemClick());
		lv_show_sort.setOnItemClickListener(new SmartOnItemClick());
		lv_show_grade.setOnItemClickListener(new GradeOnItemClick());
	}
	
	/**设置adapter  */
	private void setAdapter() {
		SmartAdapter = new TopListAdapter(this,SMART_SORT);
		GradeAdapter = new TopListAdapter(this,STYLIST_SORT);
		QuYuAdapter = new ShopZoneAdapter(this,null,"");
		ShangQuanAdapter = new ShopZoneAdapter(this,null,"");
		// Row 0 is preselected in both lists, matching the initial sort = 1 and grade = 0.
		SmartAdapter.setSelector(0);
		SmartAdapter.notifyDataSetChanged();
		GradeAdapter.setSelector(0);
		GradeAdapter.notifyDataSetChanged();
		lv_show_sort.setAdapter(SmartAdapter);
		lv_show_grade.setAdapter(GradeAdapter);
		//初始化下拉刷新
		refreshListView.setPageCount(pageCount);
		refreshListView.setonRefreshListener(fresh);
		refreshListView.setonLoadListener(load);
		
	}
	
	class QuyuOnItemClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			quYuItemClick(position);
		}
	}
	
	class ShangquanOnItemClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A new zone means the list restarts at page 1; shangQuanItemClick sets this again
			// before requesting.
			pageNum = 1;
			shangQuanItemClick(position);
		}
	}
	
	
	class SmartOnItemClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			smartUmengCount(position);
			// pageNum is reset before ChoiceSmartInitData raises the request flag, so the request
			// fired after the animation loads page 1.
			pageNum = 1;
			ChoiceSmartInitData(position);
			choiceSmart();
		}
	}
	class GradeOnItemClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			gradUmengCount(position);
			pageNum = 1;
			ChoiceGradeInitData(position);
			choiceGrade();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_nearby://大区
			choiceZone();
			break;
		case R.id.rl_sort://智能排序
			choiceSmart();
			break;
		case R.id.rl_grade: //发型师等级
			choiceGrade();
			break;
		case R.id.rl_screen_title:
			// Tapping the dim overlay closes whichever panel is open; the flag is cleared first so
			// closing this way sends no request.
			closeList();
			break;
		case R.id.layout_title_back:
			PageManage.goBack();
		}
	}
	
	/**关闭列表 */
	private void closeList() {
		AnimationOverIsRequest = false;
		if(SmartSort){
			// Calling the open panel's choice method toggles its flag back to false, and that
			// closes it.
			choiceSmart();
		}else if(StylistSort){
			choiceGrade();
		}else if(ChoiceZoneTitle){
			choiceZone();
		}
	}
	
	/**美发师等级筛选 */
	private void choiceGrade() {
		// The flag is toggled inside choiceGradeChange, so the branch below sees the new state:
		// true opens the panel, false closes it.
		choiceGradeChange();
		if(StylistSort){
			UmengCountUtils.onEvent(this, "YFXS-4");
			iv_grade.setBackgroundResource(R.drawable.tongyong_sanjiao_pressd);
			ShowScreenTitle(ll_show_grade,true);
		}else{
			ShowScreenTitle(ll_show_grade,false);
			iv_grade.setBackgroundResource(R.drawable.tongyong_sanjiao_seleted);
		}
	}
	
	private void choiceGradeChange() {
		StylistSort = !StylistSort;
		SmartSort = false;
		ChoiceZoneTitle = false;
		ll_show_sort.setVisibility(View.GONE);
		ll_show_zone.setVisibility(View.GONE);
		tv_nearby_xian.setVisibility(View.INVISIBLE);
		tv_smartsort_xian.setVisibility(View.INVISIBLE);
		tv_gradesort_xian.setVisibility(View.VISIBLE);
		tv_grade_title.setTextColor(getResources().getColor(R.color.pink));
		iv_nearby.setBackgroundResource(R.drawable.tongyong_sanjiao_normal);
		tv_nearby_title.setTextColor(getResources().getColor(R.color.deep_color));
		iv_smart.setBackgroundResource(R.drawable.tongyong_sanjiao_normal);
		tv_smart_title.setTextColor(getResources().getColor(R.color.deep_color));
	}

	/**智能排序 */
	private void choiceSmart() {
		choiceSmartChange();
		if(SmartSort){
			UmengCountUtils.onEvent(this, "YFXS-3");
			iv_smart.setBackgroundResource(R.drawable.tongyong_sanjiao_pressd);
			ShowScreenTitle(ll_show_sort,true);
		}else{
			iv_smart.setBackgroundResource(R.drawable.tongyong_sanjiao_seleted);
			ShowScreenTitle(ll_show_sort,false);
		}
	}
	
	private void choiceSmartChange() {
		SmartSort = !SmartSort;
		ll_show_grade.setVisibility(View.GONE);
		ll_show_zone.setVisibility(View.GONE);
		tv_gradesort_xian.setVisibility(View.INVISIBLE);
		tv_nearby_xian.setVisibility(View.INVISIBLE);
		tv_smartsort_xian.setVisibility(View.VISIBLE);
		StylistSort = false;
		ChoiceZoneTitle = false;
		tv_smart_title.setTextColor(getResources().getColor(R.color.pink));
		iv_nearby.setBackgroundResource(R.drawable.tongyong_sanjiao_normal);
		tv_nearby_title.setTextColor(getResources().getColor(R.color.deep_color));
		iv_grade.setBackgroundResource(R.drawable.tongyong_sanjiao_normal);
		tv_grade_title.setTextColor(getResources().getColor(R.color.deep_color));
	}

	/**大区筛选 */
	private void choiceZone() {
		// Unlike the other two panels, this flag is toggled here because choiceZoneChange also
		// runs once at startup and must leave the flag unchanged.
		ChoiceZoneTitle = !ChoiceZoneTitle;
		choiceZoneChange();
		if(ChoiceZoneTitle){
			UmengCountUtils.onEvent(this, "YFXS-2");
			iv_nearby.setBackgroundResource(R.drawable.tongyong_sanjiao_pressd);
			ShowScreenTitle(ll_show_zone,true);
			// On opening, the committed district row is selected again, and quYuItemClick rebuilds
			// its zone list with the saved zone row; this is skipped until zone data has arrived.
			QuYuAdapter.setSelectedPosition(ZoneChoice);
			QuYuAdapter.notifyDataSetChanged();
			if(ZoneArray!=null){//全部区域数据
				quYuItemClick(ZoneChoice);
			}
		}else{
			iv_nearby.setBackgroundResource(R.drawable.tongyong_sanjiao_seleted);
			ShowScreenTitle(ll_show_zone,false);
		}
	}
	
	private void choiceZoneChange() {
		ll_show_grade.setVisibility(View.GONE);
		ll_show_sort.setVisibility(View.GONE);
		tv_gradesort_xian.setVisibility(View.INVISIBLE);
		tv_smartsort_xian.setVisibility(View.INVISIBLE);
		tv_nearby_xian.setVisibility(View.VISIBLE);
		
		SmartSort = false;
		StylistSort = false;
		
		tv_nearby_title.setTextColor(getResources().getColor(R.color.pink));
		iv_grade.setBackgroundResource(R.drawable.tongyong_sanjiao_normal);
		tv_grade_title.setTextColor(getResources().getColor(R.color.deep_color));
		iv_smart.setBackgroundResource(R.drawable.tongyong_sanjiao_normal);
		tv_smart_title.setTextColor(getResources().getColor(R.color.deep_color));
		
	}

	/**显示隐慈筛选界面 */
	private void ShowScreenTitle(View view,boolean flag) {
		if(flag)
		{
			// Opening slides the panel down from -1.0 of its height to 0, and closing slides it
			// from 0 to -1.0; rl_screen_title is the overlay behind it.
			AnimationUtils.TranslateCityZone(view, rl_screen_title, true, 0.0f, 0.0f, -1.0f, 0.0f);
		}else{
			AnimationUtils.ColseTranslateCityZone(view, rl_screen_title, 0.0f, 0.0f, 0.0f, -1.0f);
		}
		
		// AnimationOver receives the current request flag, which decides whether request(true)
		// runs at the end; the flag is cleared right after so the next open or close does not
		// reuse it.
		AnimationUtils.AnimationOver(new AnimationUtils.AnimationStop(){
			@Override
			public void AnimationIsOver() {
				request(true);
			}}, AnimationOverIsRequest);
		AnimationOverIsRequest = false;
	}
	
	/** 更新区域列表数据 */
	private void setZoneListData() {
		ZoneArray = LocalBusiness.getInstance().ZoneArray;
		// Loading zone data resets the committed district to 0 and selects row 0 again.
		getShopDistrict();
		
		if(ZoneArray!=null)
		{
			QuYuAdapter = new ShopZoneAdapter(this, ZoneArray, "tName");
			lv_show_quyu.setAdapter(QuYuAdapter);
			// Builds the zone adapter for district row 0; quYuItemClick attaches a zone adapter to
			// lv_show_shangquan when the panel opens.
			ShangeQuanArray =  ZoneArray.optJSONObject(ZoneChoice).optJSONArray("areaInfo");
			if(ShangeQuanArray!=null)
			{
				ShangQuanAdapter = new ShopZoneAdapter(this, ShangeQuanArray, "areaName");
			}
		}
	}
	
	private void getShopDistrict() {
		district = 0;
		ZoneChoice = 0;
	}
	/** 智能排序友盟打点 */
	private void smartUmengCount(int position) {
		switch (position) {
		case 1:
			UmengCountUtils.onEvent(this, "YFXS-3-1");
			break;
		case 2:
			UmengCountUtils.onEvent(this, "YFXS-3-2");
			break;
		}
	}
	/** 智能排序方法 */
	private void ChoiceSmartInitData(int position) {
		// Rows map to sort = position + 1, so row 0 sends 1, row 1 sends 2 and row 2 sends 3.
		SmartSortNum = position+1;
		tv_smart_title.setText(getString(smartSort[position]));
		sort = position + 1;
		SmartAdapter.setSelector(position);
		SmartAdapter.notifyDataSetChanged();
		
		AnimationOverIsRequest = true;
	}
	
	/** 发型师等级友盟打点 */
	private void gradUmengCount(int position) {
		switch (position) {
		case 1:
			UmengCountUtils.onEvent(this, "YFXS-4-1");
			break;
		case 2:
			UmengCountUtils.onEvent(this, "YFXS-4-2");
			break;
		case 3:
			UmengCountUtils.onEvent(this, "YFXS-4-3");
			break;
		}
	}
	
	private void ChoiceGradeInitData(int position) {
		StylistSortNum = position + 1;
		tv_grade_title.setText(gradeSort[position]);
		GradeAdapter.setSelector(position);
		GradeAdapter.notifyDataSetChanged();
		AnimationOverIsRequest = true;
		// Grade skips value 1: row 0 sends 0, row 1 sends 2, row 2 sends 3 and row 3 sends 4.
		if(position>0)
		{
			grade = position+1;
		}else{
			grade = position;
		}
	}
	
	private void quYuItemClick(int position) {
		//市级
		ShangeQuanArray = ZoneArray.optJSONObject(position).optJSONArray("areaInfo");
		if(ShangeQuanArray!=null&&ShangeQuanArray.length()>0)
		{
			ShangQuanAdapter = new ShopZoneAdapter(this, ShangeQuanArray,"areaName");
			lv_show_shangquan.setAdapter(ShangQuanAdapter);
		}else{
			ShangeQuanArray = new JSONArray();
			ShangQuanAdapter = new ShopZoneAdapter(this, ShangeQuanArray,"areaName");
			lv_show_shangquan.setAdapter(ShangQuanAdapter);
		}
		QuYuAdapter.setSelectedPosition(position);
		// The saved zone row is shown again only for the district already committed; any other
		// district shows row 0 selected.
		if(ZoneChoice==position)
		{
			// If the region's areaInfo is empty or missing, ShangQuanAdapter holds an empty
			// list.
			ShangQuanAdapter.setSelectedPosition(busZoneChoice);
		}else{
			ShangQuanAdapter.setSelectedPosition(0);
		}
		QuYuAdapter.notifyDataSetChanged();
		// Only recorded here; the district is committed when a zone row is picked.
		tempBusZoneChoice = position;
	}
	
	private void shangQuanItemClick(int position) {
		busZoneChoice = position;
		ShangQuanAdapter.setSelectedPosition(position);
		ShangQuanAdapter.notifyDataSetChanged();
		// District data is taken from the pending row, tempBusZoneChoice, not from ZoneChoice,
		// because the user may have moved to another district before picking a zone.
		district = ZoneArray.optJSONObject(tempBusZoneChoice).optInt("tId");
		districtName = ZoneArray.optJSONObject(tempBusZoneChoice).optString("tName");
		zone = ShangeQuanArray.optJSONObject(position).optInt("areaId");
		String ShangQuan = ShangeQuanArray.optJSONObject(position).optString("areaName");
		area = ShangeQuanArray.optJSONObject(position).optInt("areaId");
		// Row 0 puts the district name in the tab title; any other row shows the zone's areaName.
		if(position==0)
		{
			tv_nearby_title.setText(districtName);
		}else{
			tv_nearby_title.setText(ShangQuan);
		}
		pageNum=1;
		ZoneChoice = tempBusZoneChoice;
		AnimationOverIsRequest = true;
		// The panel is open at this point, so choiceZone closes it, and the flag set just above
		// makes the end of the animation load page 1.
		choiceZone();
	}
	
private void setStylistData() {
		
		// A null response or an empty "response" array hides the list and shows the no-results
		// view, whatever the page number.
		if(StylistResponse!=null){
			JSONArray jsonArray = StylistResponse.optJSONArray("response");
			if(jsonArray!=null&&jsonArray.length()>0)
			{
				refreshListView.setVisibility(View.VISIBLE);
				no_anything_show.setVisibility(View.GONE);
				// Page 1 gets a new adapter around the new array; later pages keep the page-1
				// adapter and only notify it.
				if(pageNum==1)
				{
					arrangeStylistAdapter = new ArrangeStylistAdapter(this, jsonArray);
					refreshListView.setAdapter(arrangeStylistAdapter);
				}else{
					arrangeStylistAdapter.notifyDataSetChanged();
				}
			}else{
				refreshListView.setVisibility(View.GONE);
				no_anything_show.setVisibility(View.VISIBLE);
			}
		}else{
			refreshListView.setVisibility(View.GONE);
			no_anything_show.setVisibility(View.VISIBLE);
		}
	}
	
	//定位监听
	private MyLocationListenner.addAddressResultListener addAddressListener = new MyLocationListenner.addAddressResultListener() {
		
		@Override
		public void getAddress(BDLocation location) {
			// With an address, the address, district, latitude and longitude are stored on the
			// LocalBusiness singleton; without one, only MyLocation is cleared and the earlier
			// coordinates stay.
			if(!TextUtils.isEmpty(location.getAddrStr()))
			{
				LocalBusiness.getInstance().MyLocation = location.getAddrStr();
				LocalBusiness.getInstance().region = location.getDistrict();
				LocalBusiness.getInstance().latitude = location.getLatitude(); 
				LocalBusiness.getInstance().longitude = location.getLongitude();
			}else{
				LocalBusiness.getInstance().MyLocation = null;
			}
			// Each location result resets the district filter and reloads with the loading
			// indicator shown.
			getShopDistrict();
			request(true);
		}
	};
	
	RefreshListView.OnRefreshListener fresh = new RefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Pull-to-refresh restarts at page 1 without the loading indicator, because the list
			// shows its own refresh header.
			pageNum = 1;
			request(false);
		}
	};
	
	RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {
		@Override
		public void onLoad() {
			// pageNum is incremented before the request; onErrorResult takes it back if the load
			// fails.
			pageNum++;
			request(false);
		}
	};
	
	//发型师接口请求
	private void request(boolean isShowing) {
		// Page 1 sends no list parameters; later pages pass the previous StylistResponse under
		// "no_key".
		RequestEntity entity = new RequestEntity(EBusinessType.list,this,pageNum == 1 ? null : new FRequestEntity.ListRequestParams(StylistResponse,"no_key"));
		entity.setHost(UrlConst.CMWEB);
		entity.setUrlCut("stylist/");
		MyBean bean = entity.getRequestParam();
		// Coordinates are sent only when a located district name is set, so a failed location
		// sends none.
		if(!TextUtils.isEmpty(LocalBusiness.getInstance().region))
		{
			bean.put("lati", LocalBusiness.getInstance().latitude);
			bean.put("long", LocalBusiness.getInstance().longitude);
		}
		if(!TextUtils.isEmpty(salonId))
		{
			bean.put("salonId", salonId);
		}
		bean.put("district", district);
		bean.put("area", area);
		bean.put("grade", grade);
		bean.put("sort", sort);
		bean.put("pageNum", pageNum);
		bean.put("pageSize", pageSize);
		// Passes isShowing under this key: true for filter changes and location results, false for
		// pull-to-refresh and load-more.
		bean.put("_@isShowLoading", isShowing);
		PortBusiness.getInstance().startBusiness(entity, null);
	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		switch (businessType) {
		case list:
			StylistResponse = response;
			setStylistData();
			CloseRefreshOrOnLoad();
			break;
		case allArea: //区域
			// Zone data is read from LocalBusiness.ZoneArray rather than from this response
			// object.
			setZoneListData();
			break;
		}
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		//数据请求时，服务器不同的错误码
		switch (businessType) {
		case list:
			// A failed load of a later page moves pageNum back, so the next load retries it:
			// failing page 3 leaves pageNum at 2, and onLoad raises it to 3 again. Token errors
			// keep the higher number.
			if(pageNum>1 && !LocalBusiness.getInstance().isTokenError(errorCode))
			{
				pageNum--;
			}
			CloseRefreshOrOnLoad();
			DialogUtils.showToast(this, errorInfo);
			LocalBusiness.getInstance().setErrorCodeFilter(ArrangeStylistActivity.this, errorCode, errorInfo);
			break;
		default:
			LocalBusiness.getInstance().setErrorCodeFilter(ArrangeStylistActivity.this, errorCode, errorInfo);
			break;
		}
	}
	/**
	 * Both completions are called because either a refresh or a load-more may be running; the list
	 * gets the current pageNum.
	 */
	public void CloseRefreshOrOnLoad() {
		refreshListView.onLoadComplete(pageNum);
		refreshListView.onRefreshComplete(pageNum);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the GPS state started by IniteLocalAddr in initTopView.
		LocalBusiness.getInstance().ClearGPS();
	}
}
