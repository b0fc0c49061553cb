/*
 * Shows a paged list of comments for one item, salon or stylist, with filter buttons for
 * satisfaction level and a toggle for comments with text only. getCenterView reads the target id
 * and filters from the launching intent, wires the refresh and load-more listeners and sends the
 * first request. Every request goes through requestData, which builds the query from the shared
 * fields page, satisfyType and contentNotBlank. onSucceed stores the JSON in ItemlistData and
 * calls setData to bind it to AllAppraiseAdapter, and after the first response getButton builds
 * the filter header once from its stats. Filter clicks reset page to 1 and request again, and a
 * failed load-more rolls page back.
 */
package com.app.choumei.hairstyle.view.home.appraise;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.Util;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.donson.refresh_list.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 所有评价
 *
 */
public class AllAppraiseActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	// 调取接口的时候的一个标识
	public static final int COMMENT_ITEM = 1;// Item评价列表
	public static final int COMMENT_SALON = 2;// Salon评价列表；
	public static final int COMMENT_STYLIST = 3;// Stylist评价列表
	/**
	 * Passed to the list's setPageCount, while pageSize is the value sent to the server as the
	 * page size; both are 10.
	 */
	private int PageCount = 10;
	private RefreshListView lv_appraise_list;
	/**
	 * 1-based page number sent as pageNum; refresh and filter changes reset it to 1, load-more
	 * increments it and a failed load-more decrements it back.
	 */
	private int page = 1;
	private int pageSize = 10;
	private TextView tv_title;
	private Button bnt_goodshop_temp;// 临时存放button

	// 用来控制显示什么界面
	// Item评价列表 条件包括（ItemId——约）
	// Salon评价列表；条件包括（salonId——店铺）
	// Stylist评价列表 条件包括（stylistId——美型师）

	private int appraisalType;// 值：1，2，3
	// 用来控制是不是只显示有内容的评论
	private boolean contentNotBlank = true;// true 只显示有内容的评论

	/**
	 * Id of the item, salon or stylist whose comments are shown; requestData sends it under
	 * itemId, salonId or stylistId depending on appraisalType.
	 */
	private int shopOritemId;
	// 评论类型
	// 0-全部，1-很满意
	// 2-满意
	// 3-不满意
	private int satisfyType;

	private int totalNum;
	private RelativeLayout layout_title_back;
	/**
	 * Last response received; setData reads it for the rows, getButton reads its stats, and
	 * later-page requests pass it to the list params.
	 */
	private JSONObject ItemlistData;
	private LinearLayout ll_no_appraise;// 没有评价时的显示
	/**
	 * setData rebuilds this with one empty list per row of the current response; the adapter fills
	 * each row's slot with that comment's images and hands it to the big-image page.
	 */
	public List<ArrayList<ImageBean>> commentPhotoList; // 评论图片
															// parent是评论条目position，里面放置用户评论时附带图片的地址
	// 用来进行按钮操作
	private ArrayList<Integer> buttonIdArr = null;
	@SuppressLint("UseSparseArrays")
	private  HashMap<Integer, Button> ButtonMap = null;
	/**
	 * Base for the filter buttons' view ids, so the buttons get 1001 to 1004, and a button's index
	 * in buttonIdArr equals the satisfyType it selects.
	 */
	private int ButtonId = 1000;
	/**
	 * setData builds the header only while this is 0 and then increments it, so the header is
	 * added to the list once.
	 */
	private int ButtonState = 0;

	private RelativeLayout rl_contain;// ListView头部
	private AllAppraiseAdapter allAppraiseAdapter = null;// 适配器
	private ImageView iv_useful_evaluate_selector;// 只看有效评论点击按钮

	@Override
	protected View getTopView() {
		View view = getLayoutInflater().inflate(R.layout.view_title, null);
		IniteTopVie(view);
		return view;
	}

	private void IniteTopVie(View view) {
		layout_title_back = (RelativeLayout) view
				.findViewById(R.id.layout_title_back);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.allappraise));
		layout_title_back.setOnClickListener(this);
	}

	@Override
	protected View getCenterView() {
		View view = getLayoutInflater().inflate(R.layout.activity_apparise_all,
				null);
		// InitData must run before requestData so the id, type and filter are set; true shows the
		// loading indicator for the first load.
		InitData();
		IniteCenterView(view);
		requestData(true);

		return view;
	}

	private void InitData() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle == null
				|| TextUtils.isEmpty(mBundle.getInt("itemId") + "")) {
		} else {
			// The itemId extra is the id for all three comment types; commentType chooses which
			// one, and satisfyType preselects a filter.
			shopOritemId = mBundle.getInt("itemId");
			appraisalType = mBundle.getInt("commentType");
			satisfyType = mBundle.getInt("satisfyType");
		}

	}

	private void IniteCenterView(View view) {
		ll_no_appraise = (LinearLayout) view.findViewById(R.id.ll_no_appraise);
		lv_appraise_list = (RefreshListView) view
				.findViewById(R.id.lv_appraise_list);
		setOnClick();
	}

	// 设置监听器
	private void setOnClick() {
		lv_appraise_list.setPageCount(PageCount);
		lv_appraise_list.setonRefreshListener(refresh);
		lv_appraise_list.setonLoadListener(load);
		lv_appraise_list.setOnItemClickListener(this);
	}

	private RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {

		public void onRefresh() {

			// Pull-to-refresh starts again from page 1 without the loading indicator.
			page = 1;
			requestData(false);

		}
	};

	private RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {

		@Override
		public void onLoad() {
			// Load-more asks for the next page; onErrorResult decrements it again if that request
			// fails.
			page = page + 1;
			requestData(false);
		}
	};

	// 设置数据
	private void setData() {
		if (ItemlistData != null) {
			JSONArray AppraiseList = ItemlistData.optJSONObject(
					"response").optJSONArray("data");
			// An empty or absent data array still gets an adapter, whose getCount returns 0 for
			// null, so the list clears while the empty-state view is shown.
			if (null == AppraiseList || AppraiseList.length() <= 0) {
				allAppraiseAdapter = new AllAppraiseAdapter(this,
						AppraiseList);
				lv_appraise_list.setAdapter(allAppraiseAdapter);
				ll_no_appraise.setVisibility(View.VISIBLE);
			} else {
				ll_no_appraise.setVisibility(View.GONE);
				initCommentPhotoList(AppraiseList.length());
				// The first page replaces the adapter; later pages only notify the existing one.
				if (page == 1) {
					allAppraiseAdapter = new AllAppraiseAdapter(this,
							AppraiseList);
					lv_appraise_list.setAdapter(allAppraiseAdapter);
				} else {
					allAppraiseAdapter.notifyDataSetChanged();
				}
			}
			if (ButtonState == 0) {
				getButton();
				ButtonState++;
			}

		}
		// Runs even when ItemlistData is null, so the list always leaves its refreshing or loading
		// state.
		resetRefreshState();
	}

	private void initCommentPhotoList(int length) {
		if(commentPhotoList != null)
		{
			commentPhotoList.clear();
			commentPhotoList = null;
		}
		
		// Makes one empty slot per comment so slot indexes match row positions in the new array;
		// for example 3 comments give three empty lists.
		commentPhotoList = new ArrayList<ArrayList<ImageBean>>();
		// 创建集合
		for (int i = 0; i < length; i++) {
			ArrayList<ImageBean> photoList = new ArrayList<ImageBean>();
			commentPhotoList.add(photoList);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_title_back:
			PageManage.goBack();
			break;

		default:
			// Buttons are matched by id, and the index i becomes the new satisfyType (0 all, 1
			// very satisfied, 2 satisfied, 3 dissatisfied), in the order getButton built them.
			for (int i = 0; i < buttonIdArr.size(); i++) {
				if (buttonIdArr.get(i) == v.getId()) {
					changeButton(ButtonMap.get(v.getId()));

					// The stored response is replaced before reloading from page 1 with the new
					// filter.
					ItemlistData = new JSONObject();
					satisfyType = i;

					page = 1;
					requestData(false);
				}

			}
			// 只看有效评论
			if (R.id.ll_useful_evaluate == v.getId()) {
				// Flips the text-only filter and mirrors it on the selector image, then reloads
				// page 1 with the loading indicator.
				contentNotBlank = (contentNotBlank == true ? false : true);
				if (contentNotBlank == true) {
					iv_useful_evaluate_selector.setSelected(true);
				} else {
					iv_useful_evaluate_selector.setSelected(false);
				}

				ItemlistData = new JSONObject();

				page = 1;
				requestData(true);
			}

			break;
		}
	}

	// 网络请求
	private void requestData(boolean isShowLoading) {
		// Logs two analytics events per request for the current satisfaction filter; values
		// outside 0 to 3 log nothing.
		switch (satisfyType) {
		case 0:
			UmengCountUtils.onEvent(this, "click40");
			UmengCountUtils.onEvent(this, "click57");
			break;
		case 1:
			UmengCountUtils.onEvent(this, "click41");
			UmengCountUtils.onEvent(this, "click58");
			break;
		case 2:
			UmengCountUtils.onEvent(this, "click42");
			UmengCountUtils.onEvent(this, "click59");
			break;
		case 3:
			UmengCountUtils.onEvent(this, "click43");
			UmengCountUtils.onEvent(this, "click60");
			break;
		}

		RequestEntity mRequestEntity = null;
		// 选择请求
		switch (appraisalType) {
		// Page 1 passes no list params; later pages pass the previous response with its "data" key
		// to ListRequestParams.
		case COMMENT_ITEM:
			mRequestEntity = new RequestEntity(EBusinessType.item, this,
					page == 1 ? null
							: new FRequestEntity.ListRequestParams(ItemlistData,
									"data"));
			break;
		case COMMENT_SALON:
			mRequestEntity = new RequestEntity(EBusinessType.salon, this,
					page == 1 ? null
							: new FRequestEntity.ListRequestParams(ItemlistData,
									"data"));
			break;
		case COMMENT_STYLIST:
			mRequestEntity = new RequestEntity(EBusinessType.stylist, this,
					page == 1 ? null
							: new FRequestEntity.ListRequestParams(ItemlistData,
									"data"));
			break;

		}
		mRequestEntity.setHost(UrlConst.CMWEB);
		mRequestEntity.setUrlCut("comment/");
		MyBean busi = mRequestEntity.getRequestParam();
		// 选择请求
		switch (appraisalType) {
		case COMMENT_ITEM:
			busi.put("itemId",  shopOritemId );
			break;
		case COMMENT_SALON:
			busi.put("salonId",  shopOritemId );
			break;
		case COMMENT_STYLIST:
			busi.put("stylistId",  shopOritemId );
			break;
		}
		busi.put( "satisfyType",  satisfyType );
		// Sent as the string "true" or "false", unlike the other values, which are put as numbers
		// or booleans.
		busi.put( "contentNotBlank", String.valueOf( contentNotBlank ) );
		busi.put( "pageSize",  pageSize );
		busi.put( "pageNum",  page );
		busi.put( "_@isShowLoading", isShowLoading );
		// The session tag is the same for all three comment types; onSucceed and onErrorResult
		// compare against it to pick out these responses.
		PortBusiness.getInstance().startBusiness(mRequestEntity,
				EBusinessType.item + "comment/");
	}

	@Override
	public void onSucceed(EBusinessType eventType, boolean isLocal,
			JSONObject result, Object session) {
		super.onSucceed(eventType, isLocal, result, session);
		if ((EBusinessType.item + "comment/").equals(session)) {
			ItemlistData = result;
			setData();
		}
	}

	@Override
	public void onErrorResult(EBusinessType eventType, String errorCode,
			String errorDesc, Object session) {
		super.onErrorResult(eventType, errorCode, errorDesc, session);
		// A failed load-more steps page back so the next load asks for the same page again; token
		// errors leave page as it is.
		if ((EBusinessType.item + "comment/").equals(session) && page > 1 && !LocalBusiness.getInstance().isTokenError(errorCode)) {
			page--;
		}
		resetRefreshState();
		if ((EBusinessType.item + "comment/").equals(session)) {
			LocalBusiness.getInstance()
					.setErrorCodeFilter(this, errorCode, errorDesc);
		}
	}

	// 重置刷新状态
	private void resetRefreshState() {
		// Both completions get the current page, so whichever of pull-to-refresh or load-more was
		// running leaves its busy state.
		lv_appraise_list.onRefreshComplete(page);
		lv_appraise_list.onLoadComplete(page);
	}

	@SuppressLint("UseSparseArrays")
	private void getButton() {

		// Header with the satisfaction summary, the text-only toggle and four filter buttons,
		// added to the list as a header view.
		View TopButtonView = View.inflate(this,
				R.layout.view_all_appraise_top_contain, null);
		rl_contain = (RelativeLayout) TopButtonView
				.findViewById(R.id.rl_contain);
		// 只看有效评论
		TopButtonView.findViewById(R.id.ll_useful_evaluate)
				.setOnClickListener(this);
		TextView tv_satisfaction = (TextView) TopButtonView
				.findViewById(R.id.tv_satisfaction);
		iv_useful_evaluate_selector = (ImageView) TopButtonView
				.findViewById(R.id.iv_useful_evaluate_selector);
		// Starts selected because contentNotBlank starts true.
		iv_useful_evaluate_selector.setSelected(true);
		TextView tv_tip = (TextView) TopButtonView.findViewById(R.id.tv_tip);
		// 选择提示文字
		switch (appraisalType) {
		case COMMENT_ITEM:
		case COMMENT_SALON:
			tv_tip.setText(getString(R.string.shop_satisfaction));
			break;
		case COMMENT_STYLIST:
			tv_tip.setText(getString(R.string.stylist_satisfaction));
			break;
		}
		buttonIdArr = new ArrayList<Integer>();
		ButtonMap = new HashMap<Integer, Button>();
		RelativeLayout.LayoutParams layoutParams = null;
		int[] tempValues = new int[] { R.string.allappraise_btn,
				R.string.verySatisfied_btn, R.string.satisfied_btn,
				R.string.dissatisfied_btn };
		Button GoodshopBnt = null;
		String sAgeFormat = null;
		String sFinalAge = null;
		int id;
		id = ButtonId;
		String allAppraise = null;
		String verySatisfied = null;
		String satisfied = null;
		String dissatisfied = null;
		// The satisfaction text and the four counts come from response.stats; when stats is
		// missing or empty, no filter buttons are added.
		JSONObject jsObj = ItemlistData.optJSONObject("response")
				.optJSONObject("stats");
		if (jsObj != null) {
			tv_satisfaction.setText(jsObj.optString("satisfaction"));
		}
		if (jsObj != null && jsObj.length() > 0) {
			for (int i = 0; i < tempValues.length; i++) {

				// Button height is 5.6% of the window height, for example 107 px on a 1920 px tall
				// window.
				layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						(int) ((Util.getWindowHeight(this)) * 0.056));
				GoodshopBnt = (Button) getLayoutInflater().inflate(
						R.layout.btn_comment, null);
				// Each label is a format string with one argument, filled with the matching count,
				// for example commentNum for the first button.
				sAgeFormat = getResources().getString(tempValues[i]);
				if (i == 0) {
					allAppraise = jsObj.optString("commentNum");
					sFinalAge = String.format(sAgeFormat, allAppraise);
				} else if (i == 1) {
					verySatisfied = jsObj.optString("verySatisfiedNum");
					sFinalAge = String.format(sAgeFormat, verySatisfied);
				} else if (i == 2) {
					satisfied = jsObj.optString("satisfiedNum");
					sFinalAge = String.format(sAgeFormat, satisfied);
				} else if (i == 3) {
					dissatisfied = jsObj.optString("unsatisfiedNum");
					sFinalAge = String.format(sAgeFormat, dissatisfied);
				}
				if (sFinalAge != null && !"".equals(sFinalAge)) {
					GoodshopBnt.setText(sFinalAge);
				}
				// Button i gets id 1000 + i + 1 and is registered in buttonIdArr and ButtonMap so
				// onClick can find it.
				buttonIdArr.add(id + i + 1);
				ButtonMap.put(id + i + 1, GoodshopBnt);
				GoodshopBnt.setId(id + i + 1);
				GoodshopBnt.setOnClickListener(this);
				// The button matching the incoming satisfyType starts selected and is remembered
				// as the one changeButton will deselect.
				if (i == satisfyType) {
					GoodshopBnt.setSelected(true);
					bnt_goodshop_temp = GoodshopBnt;
				}
				if (i % 4 == 0 && i != 0) {
					layoutParams.addRule(RelativeLayout.BELOW, id + i - 3);
				} else {
					// Each button is placed right of the id before it, so i = 2 (id 1003) sits
					// right of 1002 and the buttons form one row.
					layoutParams.addRule(RelativeLayout.RIGHT_OF, id + i);
					layoutParams.addRule(RelativeLayout.BELOW, id + i - 3);
				}

				layoutParams.addRule(layoutParams.leftMargin);
				// Left margin is 4.1% of the width and top margin 2.5% of the height, for example
				// 44 px and 48 px on a 1080 by 1920 window.
				layoutParams.leftMargin = (int) ((Util.getWindowWidth(this)) * 0.041);
				layoutParams.topMargin = (int) ((Util.getWindowHeight(this)) * 0.025);
				rl_contain.addView(GoodshopBnt, layoutParams);
			}
		}
		lv_appraise_list.addHeaderView(TopButtonView);

	}

	/**
	 * Keeps a single button selected: selects the clicked one, clears the previous one if it
	 * differs, then remembers the new one.
	 */
	private void changeButton(Button bnt_goodshop_all2) {
		bnt_goodshop_all2.setSelected(true);
		if (bnt_goodshop_temp != null
				&& !bnt_goodshop_temp.equals(bnt_goodshop_all2)) {
			bnt_goodshop_temp.setSelected(false);
		}
		bnt_goodshop_temp = bnt_goodshop_all2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
