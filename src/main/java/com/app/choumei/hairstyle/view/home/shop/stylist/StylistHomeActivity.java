/*
 * Shows one stylist's home page: a header with photo, name, signature, job and like count, above a
 * paged list of the stylist's works taken from teamList. getCenterView builds the list and header,
 * reads stylistId, fills listKey and sends the teamDetailStylist request. onSucceed passes that
 * response through setData to the header and adapter. It passes the appraisalStylist like response
 * to the like icon and count. The refresh and load listeners, the request builder and the error
 * handler all share page, stylistData and commoditiesListLen.
 */
package com.app.choumei.hairstyle.view.home.shop.stylist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.DataManage;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.DialogUtils;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.home.shop.stylist.adapter.StylistCommoditiesListAdapter;
import com.app.choumei.hairstyle.widget.CircleImageView;
import com.donson.refresh_list.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：发型师主页
 */
public class StylistHomeActivity extends BaseActivity {

	private RelativeLayout layout_title_back;
	private TextView tv_title;

	private RefreshListView list_stylist;

	private CircleImageView civ_stylist_profile;// 头像
	private TextView tv_stylist_home_name;// 姓名
	private TextView tv_stylist_home_summary;// 个性签名
	private TextView tv_stylist_home_number;
	private TextView tv_stylist_likenum;
	private ImageView iv_stylist_home_like;
	// 获取图片集合
	private ArrayList<ImageBean> photoList;
	private ArrayList<ImageBean> photoList1;

	private StylistCommoditiesListAdapter adapter;
	private JSONObject stylistData;
	/**
	 * Keys handed to the request entity together with the previous response for pages after the
	 * first. setRequestListKey fills it before the first request.
	 */
	private List<String> listKey;
	private JSONArray commoditiesData;
	private int page = 1;
	/**
	 * Total count taken from data.other.totalNum and echoed as totalNum in the next request.
	 */
	private int commoditiesListLen = 0;
	private String stylistId = "";
	/**
	 * Holds the server's isCollect value. STYLIST_COLLECTED (2) shows the pressed like icon, and
	 * any other value shows the normal icon.
	 */
	private int isCollected = 1;
	/**
	 * Like count shown in the header. It is reset by each teamDetail response and moved by one
	 * after each like response.
	 */
	private int likeNumber = 0;
	private static final int STYLIST_NOT_COLLECT = 1;
	private static final int STYLIST_COLLECTED = 2;

	/**
	 * 方法功能：设置自定义标题的布局 参数：@return 返回：View
	 */
	@Override
	protected View getTopView() {
		View topView = getLayoutInflater().inflate(R.layout.view_title, null);
		initTop(topView);
		return topView;
	}

	/**
	 * 方法功能：设置内容的布局 参数：@return 返回：View
	 */
	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(
				R.layout.activity_stylist_home, null);
		init(centerView);
		initData();
		// Must run before request, because later-page requests build their list parameters from
		// listKey.
		setRequestListKey();
		request(true);
		return centerView;
	}

	/**
	 * 方法功能：setOnClickListener的监听 参数：@param v 返回：void
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_title_back:
			// Stores the current like count under stylistLikeNum in the stylist page data before
			// going back. StylistActivity reads the same key from its selfData in onResume.
			MyBean stylistData = DataManage.LookupPageData(PageDataKey.stylist);
			stylistData.put("stylistLikeNum", likeNumber);
			PageManage.goBack();
			break;
		case R.id.iv_stylist_home_like:// 点赞
			// Without a login, the login page opens over this one. Otherwise the like request is
			// sent.
			if (!LocalBusiness.getInstance().isLogin(this)) {
				PageManage
						.toPageKeepOldPageState(PageDataKey.login);
			} else {
				requestLikeStylist();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 方法功能：初始化Top 参数：@param topView topView的布局 返回：void
	 */
	private void initTop(View topView) {
		layout_title_back = (RelativeLayout) topView
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		tv_title = (TextView) topView.findViewById(R.id.tv_title);
	}

	/**
	 * 方法功能：初始化 参数：@param centerView 返回：void
	 */
	private void init(View centerView) {
		list_stylist = (RefreshListView) centerView
				.findViewById(R.id.list_stylist);
		// Matches the pageSize of 20 sent with each request.
		list_stylist.setPageCount(20);
		list_stylist.setonRefreshListener(onRefresh);
		list_stylist.setonLoadListener(onLoad);
		// Adds the header to the list, so list_stylist must already be found at this point.
		initHead();
		// Attaches an adapter before any data arrives. setCommoditiesData replaces it on every
		// first-page response.
		adapter = new StylistCommoditiesListAdapter(this, commoditiesData);
		list_stylist.setAdapter(adapter);
	}

	/**
	 * 方法功能：获取上个页面携带的数据 返回：void
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (!TextUtils.isEmpty(bundle.getString("stylistId"))) {
				// 判断有无跳转参数携带stylistId
				stylistId = bundle.getString("stylistId");
			}
		}
	}

	private void initHead() {
		View headView = getLayoutInflater().inflate(R.layout.head_stylist_home,
				null);
		civ_stylist_profile = (CircleImageView) headView
				.findViewById(R.id.civ_stylist_profile);
		tv_stylist_home_name = (TextView) headView
				.findViewById(R.id.tv_stylist_home_name);
		tv_stylist_home_summary = (TextView) headView
				.findViewById(R.id.tv_stylist_home_summary);
		tv_stylist_home_number = (TextView) headView
				.findViewById(R.id.tv_stylist_home_number);
		tv_stylist_likenum = (TextView) headView
				.findViewById(R.id.tv_stylist_likenum);
		iv_stylist_home_like = (ImageView) headView
				.findViewById(R.id.iv_stylist_home_like);
		iv_stylist_home_like.setOnClickListener(this);
		list_stylist.addHeaderView(headView);
	}

	/**
	 * 方法功能：设置关联的key 返回：void
	 */
	private void setRequestListKey() {
		listKey = new ArrayList<String>();
		listKey.add("main");
		listKey.add("teamList");
	}

	/**
	 * 方法功能：request 参数：@param isShowLoading是否展示请求loading 返回：void
	 */
	private void request(boolean isShowLoading) {
		// Page 1 sends no list parameters. Later pages pass the previous response with the main
		// and teamList keys.
		RequestEntity request = new RequestEntity(EBusinessType.Index, this,
				(page == 1) ? null
						: new FRequestEntity.ListRequestParams(stylistData, listKey));
		request.setHost(UrlConst.SHOP);
		JSONObject param = new JSONObject();
		try {
			param.put("page", page);
			param.put("pageSize", 20);
			param.put("totalNum", commoditiesListLen);
			param.put("stylistId", stylistId);
			// userId is added only for a logged-in user.
			if (LocalBusiness.getInstance().isLogin(this)) {
				param.put("userId", LocalBusiness
						.getInstance().getUserId(this));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		MyBean requestParam = request.getRequestParam();
		requestParam.put("_@isShowLoading", isShowLoading);
		request.setRequest("teamDetail",
				"Stylist", param);
		// onSucceed and onErrorResult branch on the session string teamDetailStylist.
		PortBusiness.getInstance().startBusiness(request,
				"teamDetailStylist");

	}

	/**
	 * 方法功能：setData 返回：void
	 */
	private void setData() {
		if (stylistData != null) {
			JSONObject data = stylistData.optJSONObject("data");
			if (data != null) {
				// The header and works list change only when data.main exists, while totalNum is
				// read from data.other on its own.
				JSONObject main = data.optJSONObject("main");
				if (main != null) {
					setMainData(main);
				}
				JSONObject other = data.optJSONObject("other");
				if (other != null) {
					commoditiesListLen = other.optInt("totalNum");
				}
			}
			// Called whenever a response object arrived, even one without data, so the list
			// indicators stop.
			reSetListView();
		}
	}

	/**
	 * 方法功能：设置主数据 参数：@param main 返回：void
	 */
	private void setMainData(JSONObject main) {
		JSONObject stylistData = main.optJSONObject("stylist");
		if (stylistData != null) {
			setStylistData(stylistData);
		}
		setCommoditiesData(main);
	}

	/**
	 * 方法功能：设置发型师信息 参数：@param stylistData 返回：void
	 */
	private void setStylistData(JSONObject stylistData) {
		ImageLoderUtils.dispalyImage(
				stylistData.optString("stylistImg"), civ_stylist_profile);
		String name = stylistData.optString("stylistName");
		// The page title is filled from a string resource formatted with the stylist's name.
		tv_title.setText(getString(R.string.stylist_team_title, name));

		tv_stylist_home_name.setText(name);
		tv_stylist_home_summary.setText(stylistData.optString("signature"));
		tv_stylist_home_number.setText(stylistData.optString("job"));
		// Each teamDetail response, including a pull-to-refresh, resets likeNumber and isCollected
		// from the server.
		likeNumber = stylistData.optInt("likeNum");
		tv_stylist_likenum.setText(likeNumber+"");
		isCollected = stylistData.optInt("isCollect");
		setStylistCollectionStatus();
	}

	/**
	 * 方法功能：setStylistCollectionStatus 返回：void
	 */
	private void setStylistCollectionStatus() {
		if (isCollected == STYLIST_COLLECTED) {
			iv_stylist_home_like
					.setImageResource(R.drawable.zaoxingshizhuye_xihuan_pressed);
		} else {
			iv_stylist_home_like
					.setImageResource(R.drawable.zaoxingshizhuye_xihuan_normal);
		}
	}

	/**
	 * 方法功能：设置发型师模块数据 参数：@param main 返回：void
	 */
	private void setCommoditiesData(JSONObject main) {
		// On page 1, a new adapter always replaces the old one, even when teamList is missing.
		// Later pages keep the adapter and only redraw it.
		commoditiesData = main.optJSONArray("teamList");
		if (page == 1) {
			adapter = new StylistCommoditiesListAdapter(this, commoditiesData);
			list_stylist.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// photoList is rebuilt only when the array has items. Otherwise the previous photo list is
		// kept.
		if (commoditiesData != null && commoditiesData.length() > 0) {
			setPhoto(commoditiesData);
		}
	}

	/**
	 * 方法功能：生成点击图片展示大图所用的图片集合 返回：void
	 */
	private void setPhoto(JSONArray photoData) {
		photoList = new ArrayList<ImageBean>();
		if (photoList != null && photoData.length() > 0) {
			// Each item becomes one ImageBean in array order, with commoditiesImg as the full
			// image and thumbImg as the thumbnail. A position in teamList therefore maps to the
			// same index in photoList.
			for (int i = 0; i < photoData.length(); i++) {
				JSONObject item = photoData.optJSONObject(i);
				ImageBean image = new ImageBean();
				image.setImg(item.optString("commoditiesImg"));
				image.setThumbimg(item.optString("thumbImg"));
				photoList.add(image);
			}

		}
	}

	/**
	 * 方法功能：toBigImg 参数：@param position 返回：void
	 */
	public void toBigImg(int position) {
		// Opens the big-image page over this one, with the photo list under userImg and the tapped
		// position under imgIndex.
		Intent mIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("userImg",
				( photoList));
		bundle.putInt("imgIndex", position);
		mIntent.putExtras(bundle);
		PageManage.toPageKeepOldPageState(PageDataKey.bigImage, mIntent);
	}

	/**
	 * 方法功能：点赞 返回：void
	 */
	private void requestLikeStylist() {
		// Built without list parameters, because the like call is not paged.
		RequestEntity request = new RequestEntity(EBusinessType.Index, this);
		request.setHost(UrlConst.SHOP);
		JSONObject param = new JSONObject();
		try {
			param.put("stylistId", stylistId);
			// userId is sent without a login check here, because onClick only calls this method
			// after isLogin succeeds.
			param.put("userId", LocalBusiness.getInstance()
					.getUserId(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.setRequest("appraisal",
				"Stylist", param);
		PortBusiness.getInstance().startBusiness(request,
				"appraisalStylist");
	}

	/**
	 * 方法功能：setLikeStylistData 参数：@param response 返回：void
	 */
	private void setLikeStylistData(JSONObject response) {
		JSONObject data = response.optJSONObject("data");
		if (data != null) {
			JSONObject main = data.optJSONObject("main");
			if (main != null) {
				setLikeStylistMain(main);
			}
		}
	}

	/**
	 * 方法功能：setLikeStylistMain 参数：@param main 返回：void
	 */
	private void setLikeStylistMain(JSONObject main) {
		// The returned isCollect drives both the icon and the direction of the count change.
		isCollected = main.optInt("isCollect");
		setStylistCollectionStatus();
		setStylistCollectionNumber();
		DialogUtils
				.showToast(this, main.optString("info"));
	}

	/**
	 * 方法功能：setStylistCollectionNumber 返回：void
	 */
	private void setStylistCollectionNumber() {
		// The count moves by one according to the new state. A likeNumber of 5 with isCollect 2
		// becomes 6. With isCollect 1 it becomes 4.
		if (isCollected == STYLIST_COLLECTED) {
			likeNumber++;
		} else {
			likeNumber--;
		}
		tv_stylist_likenum.setText(likeNumber+"");
	}

	/**
	 * 方法功能：返回请求值 参数：@param 返回类型 参数：@param 是否有缓存 参数：@param 返回数据 参数：@param 传入类型
	 * 返回：void
	 */
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		if (TextUtils.equals((CharSequence) session,
				"teamDetailStylist")) {
			stylistData = response;
			setData();
		} else if (TextUtils.equals((CharSequence) session,
				"appraisalStylist")) {
			setLikeStylistData(response);
		}

	}

	/**
	 * 方法功能：返回请求错误值 参数：@param 返回类型 参数：@param errorCode 错误代码 参数：@param erroInfo
	 * 错误信息 参数：@param session 传入类型 返回：void
	 */
	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String erroInfo, Object session) {
		super.onErrorResult(businessType, errorCode, erroInfo, session);
		// Only a failed teamDetail page request steps page back, undoing onLoad's increment. A
		// failed like leaves paging alone.
		if (TextUtils.equals((CharSequence) session, "teamDetailStylist")
				&& page > 1) {
			page--;
		}
		// Runs for both sessions, so the list's refresh and load indicators always stop.
		reSetListView();
		if (TextUtils.equals((CharSequence) session,
				"teamDetailStylist")) {
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
					erroInfo);
		} else if (TextUtils.equals((CharSequence) session,
				"appraisalStylist")) {
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
					erroInfo);
		}

	}

	// ***************************************ListView************************************
	/**
	 * 方法功能：toRefresh 参数：刷新监听 返回：void
	 */
	private RefreshListView.OnRefreshListener onRefresh = new RefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			page = 1;
			request(false);
		}
	};

	/**
	 * 方法功能：toLoad 参数：加载监听 返回：void
	 */
	private RefreshListView.OnLoadListener onLoad = new RefreshListView.OnLoadListener() {
		@Override
		public void onLoad() {
			// Advances the page before requesting. onErrorResult reverts it if the request fails.
			page++;
			request(false);
		}
	};

	/**
	 * 方法功能：reSetListView 返回：void
	 */
	private void reSetListView() {
		// Both completion calls receive the current page number.
		list_stylist.onRefreshComplete(page);
		list_stylist.onLoadComplete(page);
	}
}
