/*
 * Shows one stylist's home page: a profile header, a paged list of the stylist's works, and a like
 * toggle that updates a like count. It can also choose this stylist for a bounty, call the
 * stylist, or navigate to the salon. getCenterView reads the intent extras and builds the body and
 * list header, then calls request. onSucceed and onErrorResult route each reply by its session tag
 * string ("stylistHomepageStylist", "appraisalStylist", "chooseStylistBounty") to the matching
 * handler. These handlers share several fields: ItemListData, page, isCollect, likeNumber, and the
 * address and phone fields that the click handlers read later.
 */
package com.app.choumei.hairstyle.view.mychoumei.grapstlylist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.app.choumei.hairstyle.imageheadrefresh.PinnedSectionListView;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.CallUpUtils;
import com.app.choumei.hairstyle.util.ConfirmDialog;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.Installation;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.grapstlylist.adapter.StylistHomeAdapter;
import com.app.choumei.hairstyle.widget.CircleImageView;
import com.donson.refresh_list.RefreshListView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View clicks arrive through onClick, which overrides the base activity's handler, and footer
 * paging of the pinned list arrives through onFootLoad.
 */
public class ExStylistHomeActivity extends BaseActivity implements AdapterView.OnItemClickListener,PinnedSectionListView.OnLoadListener {

	private TextView tv_title; // 顶部标题
	private RelativeLayout layout_title_back;

	private RelativeLayout layout_mission;
	/**
	 * Holds the whole latest homepage response. setData reads data.main from it. For pages after
	 * the first, request hands it to ListRequestParams together with listKey.
	 */
	private JSONObject ItemListData;
	private PinnedSectionListView lv_stylist_list_home;// 手艺人主页
	private StylistHomeAdapter stylistHomeAdapter;
	/**
	 * Rebuilt on every request call, always with the two keys "main" and "teamList".
	 */
	private List<String> listKey;
	private int pageCount = 20;
	/**
	 * Sent to the server as pageSize. totalNum is sent as totalNum_i.
	 */
	private int pageSize = 20;
	/**
	 * Page 1 means a fresh adapter in setData. Footer loads raise it before requesting, and
	 * onErrorResult lowers it again when a later page fails.
	 */
	private int page = 1;
	private int totalNum = 20;
	private RelativeLayout rl_head_change;
	private RelativeLayout styhome_sty_appraise;//评价模块
	private LinearLayout sty_home_worke; //作品模块
	private RelativeLayout rl_discript;//描述背景
	private ImageView iv_sty_discript_top_bg;//描述顶部背景
	
	/** 成功点亮的数字 **/
	private int likeNumber;
	private TextView like_sty_num;
	
	private CircleImageView styhome_sty_head;// 发型头像
	private ImageView iv_stylist_profile_bg;//发型背景
	private ImageView iv_user_like;// 点亮斗篷
	private TextView styhome_sty_name;// 手艺人名字
	private TextView styhome_sty_gradeValue;// 手艺人等级
	private TextView styhome_sty_signature;// 签名
	private TextView styhome_sty_discript;//描述
	private TextView styhome_sty_bountyall;// 赏金总额
	private TextView styhome_sty_goodscale;// 好评率
	private TextView styhome_sty_orderalltimes;// 成功接单数量
	private TextView styhome_sty_orderallmoneytimes;// 成功接单累计金额
	private TextView styhome_sty_addr;// 地址

	/**
	 * Rebuilt from teamList by setPhoto on each homepage reply. toBigImg passes it to the
	 * big-image page.
	 */
	private ArrayList<ImageBean> photoList;
	private ArrayList<ImageBean> salonImageList;
	
	private LinearLayout ll_call;
	private LinearLayout ll_daoahang;
	
	// 点亮状态
	private static final int STYLIST_NOT_COLLECT = 1;
	/**
	 * Compared with the server's isCollect. Any other value, including 1 or a missing key (optInt
	 * gives 0), shows the unlit icon and counts as an unlike in setStylistCollectionNumber.
	 */
	private static final int STYLIST_COLLECTED = 2;
	
	/**
	 * Taken from the intent in getCenterView and sent only by Chooserequest.
	 */
	private String bountySn;
	
	/**
	 * Inflates the title bar. Its back button is handled in onClick, which saves the like count
	 * before leaving.
	 */
	protected View getTopView() {
		LayoutInflater mInflater = getLayoutInflater();
		View TopView = mInflater.inflate(R.layout.view_title, null);
		InitTopView(TopView);
		return TopView;
	}

	private void InitTopView(View v) {
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		layout_title_back=(RelativeLayout) v.findViewById(R.id.layout_title_back);
		tv_title.setText(getString(R.string.stylist_list));
		layout_title_back.setOnClickListener(this);
	}

	/**
	 * Extras are read before InitCenterView because that method decides the choose button's
	 * visibility from isChoiceStylist. When the extra is absent, the default of 1 shows the
	 * button.
	 */
	protected View getCenterView() {
		stylistId=getIntent().getStringExtra("stylistId");
		isChoiceStylist=getIntent().getIntExtra("isChoiceStylist", 1);
		bountySn=getIntent().getStringExtra("bountySn");
		LayoutInflater mInflater = getLayoutInflater();
		View CenterView = mInflater.inflate(
				R.layout.activity_exstylist_home, null);
		InitCenterView(CenterView);
		request(true);
		setHeadView();
		return CenterView;

	}

	/**
	 * Must run before setHeadView, which attaches its header to the list found here.
	 */
	private void InitCenterView(View v) {
		lv_stylist_list_home = (PinnedSectionListView) v.findViewById(R.id.lv_stylist_list_home);
		choice_this_stylist=(LinearLayout) v.findViewById(R.id.choice_this_stylist);
		if (isChoiceStylist == 1) {//判断是否是选定模式，选定显示，不选定不显示
			choice_this_stylist.setVisibility(View.VISIBLE);
		}else {
			choice_this_stylist.setVisibility(View.GONE);
		}
		choice_this_stylist.setOnClickListener(this);
		lv_stylist_list_home.setOnItemClickListener(this);
	}

	/**
	 * Looks up every header view that setListHeadData and setData later write into, then attaches
	 * the header to the list. rl_head_change is registered as the header part that can scroll.
	 */
	private void setHeadView() {
		View ListHeadView = getLayoutInflater().inflate(R.layout.view_stylist_home_head, null);
		rl_like_stylist = (LinearLayout) ListHeadView.findViewById(R.id.rl_like_stylist);
		layout_stylist_shop_photo=(LinearLayout) ListHeadView.findViewById(R.id.layout_stylist_shop_photo);
		layout_stylist_shop_photo.setOnClickListener(this);
		iv_user_like = (ImageView) ListHeadView.findViewById(R.id.iv_user_like);
		rl_head_change = (RelativeLayout) ListHeadView.findViewById(R.id.rl_head_change);
		like_sty_num = (TextView) ListHeadView.findViewById(R.id.like_sty_num);
		styhome_sty_head = (CircleImageView) ListHeadView.findViewById(R.id.styhome_sty_head);
		iv_stylist_profile_bg=(ImageView) ListHeadView.findViewById(R.id.iv_stylist_profile_bg);
		styhome_sty_name = (TextView) ListHeadView.findViewById(R.id.styhome_sty_name);
		styhome_sty_gradeValue = (TextView) ListHeadView.findViewById(R.id.styhome_sty_gradeValue);
		styhome_sty_signature = (TextView) ListHeadView.findViewById(R.id.styhome_sty_signature);
		styhome_sty_discript=(TextView) ListHeadView.findViewById(R.id.styhome_sty_discript);
		styhome_sty_bountyall = (TextView) ListHeadView.findViewById(R.id.styhome_sty_bountyall);
		styhome_sty_goodscale = (TextView) ListHeadView.findViewById(R.id.styhome_sty_goodscale);
		styhome_sty_orderalltimes = (TextView) ListHeadView.findViewById(R.id.styhome_sty_orderalltimes);
		iv_sty_discript_top_bg = (ImageView) ListHeadView.findViewById(R.id.iv_sty_discript_top_bg);
		rl_discript = (RelativeLayout) ListHeadView.findViewById(R.id.rl2);	
		styhome_sty_orderallmoneytimes = (TextView) ListHeadView.findViewById(R.id.styhome_sty_orderallmoneytimes);
		styhome_sty_addr = (TextView) ListHeadView.findViewById(R.id.styhome_sty_addr);
		styhome_sty_appraise = (RelativeLayout) ListHeadView.findViewById(R.id.styhome_sty_appraise);
		sty_home_worke=(LinearLayout) ListHeadView.findViewById(R.id.sty_home_worke);
		layout_mission=(RelativeLayout) ListHeadView.findViewById(R.id.layout_mission);
		ll_call=(LinearLayout)ListHeadView.findViewById(R.id.ll_call);
		ll_daoahang=(LinearLayout)ListHeadView.findViewById(R.id.ll_daohang);
		
		ll_call.setOnClickListener(this);
		rl_like_stylist.setOnClickListener(this);
		ll_daoahang.setOnClickListener(this);
		styhome_sty_appraise.setOnClickListener(this);
		lv_stylist_list_home.setHeadView(ListHeadView);
		lv_stylist_list_home.setCanScrollHeadLayout(R.id.rl_head_change);
		lv_stylist_list_home.setOnLoadListener(this);
		// The mission row is hidden when the page to go back to is the stylist page.
		if (TextUtils.equals(PageManage.getBackPageKey(),PageDataKey.stylist)) {//是从手艺人界面进入
			layout_mission.setVisibility(View.GONE);
		}else {
			layout_mission.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads data.main from ItemListData and fills the header from its stylist object. On page 1 it
	 * builds a new adapter over teamList. On later pages the existing adapter is only notified;
	 * the new teamList array is not passed to it here.
	 */
	private void setData() {
		if (ItemListData != null) {
			JSONObject response=ItemListData.optJSONObject("data");
			JSONObject data=response.optJSONObject("main");
			if (data != null) {
				JSONObject stylist=data.optJSONObject("stylist");
				setListHeadData(stylist);
				JSONArray teamlist=data.optJSONArray("teamList");
				if (teamlist!=null && teamlist.length()>0) {
					sty_home_worke.setVisibility(View.VISIBLE);
				}else {
					sty_home_worke.setVisibility(View.GONE);
				}
				if (page == 1) {
					stylistHomeAdapter = new StylistHomeAdapter(this, teamlist);
					lv_stylist_list_home.setAdapter(stylistHomeAdapter);
				} else {
					stylistHomeAdapter.notifyDataSetChanged();
				}
				//设置大图
				if(teamlist != null && teamlist.length()>0){
					setPhoto(teamlist);
				}
				
				//店面展示
				JSONArray salonImgs=data.optJSONArray("salonImg");
				// With salon images present, the shop-photo row is shown and filled only when the
				// back page is not the stylist page; otherwise its visibility is left as it was.
				// With no images, the row is hidden.
				if (salonImgs != null && salonImgs.length()>0) {
					if (!TextUtils.equals(PageManage.getBackPageKey(),PageDataKey.stylist)) {//不是从手艺人界面进入
						layout_stylist_shop_photo.setVisibility(View.VISIBLE);
						setSalonImg(salonImgs);
					}
				}else {
					layout_stylist_shop_photo.setVisibility(View.GONE);
				}
				
			}
		}
	}
	
	/**
	 * Replaces photoList on each call. Each element's commoditiesImg becomes img and its thumbImg
	 * becomes thumbimg, in array order, so index i here matches index i in toBigImg.
	 */
	private void setPhoto(JSONArray photoData) {
		photoList=new ArrayList<ImageBean>();
		if(photoList!=null && photoData.length()>0){
			for (int i = 0; i < photoData.length(); i++) {
				JSONObject jsonObject=photoData.optJSONObject(i);
				ImageBean imageBean=new ImageBean();
				imageBean.setImg(jsonObject.optString("commoditiesImg"));
				imageBean.setThumbimg(jsonObject.optString("thumbImg"));
				photoList.add(imageBean);
			}
		}	
	}
	
	/**
	 * Same mapping as setPhoto, but the source keys are img and thumbimg. The result replaces
	 * salonImageList on each call.
	 */
	private void setSalonImg(JSONArray salonImg) {
		salonImageList=new ArrayList<ImageBean>();
		if(salonImageList!=null && salonImg.length()>0){
			for (int i = 0; i < salonImg.length(); i++) {
				JSONObject jsonObject=salonImg.optJSONObject(i);
				ImageBean imageBean=new ImageBean();
				imageBean.setImg(jsonObject.optString("img"));
				imageBean.setThumbimg(jsonObject.optString("thumbimg"));
				salonImageList.add(imageBean);
			}
		}
		
	}
	
	/**
	 * Opens the big-image page over photoList at the given index. The current page's state is
	 * kept, so going back returns here.
	 */
	public void toBigImg(int index) {
		Intent mIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("userImg", photoList);
		bundle.putInt("imgIndex", index);
		mIntent.putExtras(bundle);
		PageManage.toPageKeepOldPageState(PageDataKey.bigImage, mIntent);
	}
	
	/**
	 * Always starts the salon gallery at the first image. salonImageList stays unset until a reply
	 * has salon images and the page was not entered from the stylist page.
	 */
	public void toSalonBigImg() {
		Intent mIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("userImg", salonImageList);
		bundle.putInt("imgIndex", 0);
		mIntent.putExtras(bundle);
		PageManage.toPageKeepOldPageState(PageDataKey.bigImage, mIntent);
	}

	/**
	 * Filled by setListHeadData. toMap reads the three address fields and the call button reads
	 * stylistCall; all of them stay empty until the first homepage reply arrives.
	 */
	private String salonAdrr = "";
	private String salonAddrlati = "";
	private String salonAddrlong = "";
	private String stylistCall="";

	/**
	 * Fills the header from the stylist object. Several counters replace the literal text null
	 * with 0; for example, a null bountyAll shows 0. isCollect from this reply sets the icon
	 * without changing likeNumber, which is taken straight from likeNum.
	 */
	private void setListHeadData(JSONObject stylist) {

		likeNumber = stylist.optInt("likeNum");
		like_sty_num.setText(String.format(getResources().getString(R.string.like_sty_num), likeNumber + ""));
		styhome_sty_name.setText(stylist.optString("stylistName"));
		styhome_sty_gradeValue.setText(stylist.optString("gradeName").equals("null") ? "" : stylist.optString("gradeName"));
		styhome_sty_signature.setText(stylist.optString("signature"));
		styhome_sty_orderallmoneytimes.setText(stylist.optString("orderAllMoneyTimes") == null ? "0": stylist.optString("orderAllMoneyTimes"));
		styhome_sty_bountyall.setText(stylist.optString("bountyAll").equals("null") ? "0" : stylist.optString("bountyAll"));
		styhome_sty_goodscale.setText(stylist.optString("goodScale").equals("null") ? "0" : stylist.optString("goodScale"));
		styhome_sty_orderalltimes.setText(stylist.optString("orderAllTimes").equals("null") ? "0" : stylist.optString("orderAllTimes"));
		salonAdrr = stylist.optString("addr");
		styhome_sty_addr.setText(salonAdrr);
		stylistCall=stylist.optString("mobilePhone");
		salonAddrlati = stylist.optString("addrlati");
		salonAddrlong = stylist.optString("addrlong");
		isCollect=stylist.optInt("isCollect");
		setStylistCollectionStatus();
		// A non-empty stylistName is formatted into the title; otherwise the generic stylist
		// string is used.
		if (stylist.optString("stylistName") != null && !stylist.optString("stylistName").equals("")) {
			tv_title.setText(String.format(getResources().getString(R.string.stylist_list), stylist.optString("stylistName")));
		}else {
			tv_title.setText(String.format(getResources().getString(R.string.stylist_list), getResources().getString(R.string.stylist)));
		}
		
		// An isComment of 0 hides the review entry, so onClick can only open the review list when
		// isComment is nonzero.
		if (stylist.optInt("isComment")== 0) {//没有点评，就不能进入点评界面
			styhome_sty_appraise.setVisibility(View.GONE);
		}else {
			styhome_sty_appraise.setVisibility(View.VISIBLE);
		}
		// An empty description hides both its background and the top image.
		if (stylist.optString("stylistDescription") != null && !stylist.optString("stylistDescription").equals("")) {//描述为空,描述背景不会显示
			rl_discript.setVisibility(View.VISIBLE);
			iv_sty_discript_top_bg.setVisibility(View.VISIBLE);
			styhome_sty_discript.setText(stylist.optString("stylistDescription"));
		}else{
			rl_discript.setVisibility(View.GONE);
			iv_sty_discript_top_bg.setVisibility(View.GONE);
		}
		// The stylistImg is loaded into the profile background view, not into the round head view.
		ImageLoderUtils.dispalyImage(stylist.optString("stylistImg"), iv_stylist_profile_bg);
	}
	
	/**
	 * Does nothing unless the reply has both data and data.main.
	 */
	private void setLikeStylistData(JSONObject response){
		JSONObject data = response.optJSONObject("data");
		if (data != null) {
			JSONObject main = data.optJSONObject("main");
			if (main != null) {
				     setLikeStylistMain(main);	
			}
		}
	}
	
	/**
	 * isCollect must be stored first, because both the icon and the count update read it.
	 */
	private void setLikeStylistMain(JSONObject main){
		 isCollect=main.optInt("isCollect");
		 setStylistCollectionStatus();
		 setStylistCollectionNumber();
		 DialogUtils.showToast(this, main.optString("info"));
	}
	
	private void setStylistCollectionStatus(){
		if (isCollect == STYLIST_COLLECTED) {
			iv_user_like.setBackgroundResource(R.drawable.xuanshang_zaoxingshizhuye_xindianji);
		} else{
			iv_user_like.setBackgroundResource(R.drawable.xuanshang_zaoxingshizhuye_xin);
		} 
	}
	
	/**
	 * Assumes each like reply reflects a toggle. For example, with likeNumber 12, a reply with
	 * isCollect 2 gives 13 and any other value gives 11.
	 */
	private void setStylistCollectionNumber(){
		if (isCollect == STYLIST_COLLECTED) {//并且收藏成功，收藏人数加一
			likeNumber = likeNumber + 1;
		} else{
			likeNumber = likeNumber - 1;
		}
		like_sty_num.setText(String.format(getResources().getString(R.string.like_sty_num), likeNumber + ""));
	}

	/**
	 * Takes the user id from LocalBusiness rather than UserPreference. The reply comes back tagged
	 * "appraisalStylist".
	 */
	private void requestLikeStylist(boolean isShowLoading) {// 添加点亮
		RequestEntity entity = new RequestEntity(EBusinessType.Index, this);
		entity.setHost(UrlConst.SHOP);
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("stylistId", stylistId);
			jsonData.put("userId", LocalBusiness.getInstance().getUserId(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		entity.setRequest("appraisal", "Stylist", jsonData);
		PortBusiness.getInstance().startBusiness(entity, "appraisalStylist");
	}

	/**
	 * Page 1 sends no list parameters. Later pages pass the previous response and listKey to
	 * ListRequestParams. The _@isShowLoading entry in the request params carries the loading flag,
	 * and the reply is tagged "stylistHomepageStylist".
	 */
	protected void request(boolean isShowLoading) {
		listKey = new ArrayList<String>();
		listKey.add("main");
		listKey.add("teamList");

		RequestEntity entity = new RequestEntity(EBusinessType.Index, this,page == 1 ? null : new FRequestEntity.ListRequestParams(ItemListData, listKey));

		entity.setHost(UrlConst.SHOP);
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("userId", UserPreference.getUserId(this));
			jsonData.put("stylistId",stylistId);// 手艺人id
			jsonData.put("page", page);
			jsonData.put("pageSize", pageSize);
			jsonData.put("totalNum_i", totalNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyBean session = entity.getRequestParam();
		session.put("_@isShowLoading", isShowLoading);
		
		entity.setRequest("stylistHomepage", "Stylist", jsonData);
		PortBusiness.getInstance().startBusiness(entity, "stylistHomepageStylist");
	}
	
	/**
	 * Goes to the order host rather than the shop host, with the bounty number and stylist id,
	 * tagged "chooseStylistBounty". It is sent only from the confirm dialog in onClick.
	 */
	private void Chooserequest(boolean isShowLoading) {//选定此手艺人的接口
		RequestEntity entity = new RequestEntity(EBusinessType.Index, this);
		entity.setHost(UrlConst.ORDER);
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("userId", UserPreference.getUserId(this));
			jsonData.put("bountySn", bountySn);
			jsonData.put("stylistId",stylistId);//手艺人id  
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyBean session = entity.getRequestParam();
		session.put("_@isShowLoading", isShowLoading);
		entity.setRequest("chooseStylist", "Bounty", jsonData);
		PortBusiness.getInstance().startBusiness(entity,"chooseStylistBounty");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	/**
	 * Each tag is checked on its own, so only the matching branch runs. The footer-loading state
	 * is closed after every success, whatever the tag.
	 */
	@Override
	public void onSucceed(EBusinessType type, boolean isCacheData, JSONObject response, Object session) {
		super.onSucceed(type, isCacheData, response, session);
		if ("stylistHomepageStylist".equals(session)) {
            ItemListData = response;
			setData();
		}
		if("chooseStylistBounty".equals(session)) {
			// After a successful choice, goes back with the BACKHOME extra so the previous page
			// can tell this outcome apart.
			DialogUtils.showToast(this, R.string.chosesu);
			Intent intent=new Intent();
			intent.putExtra(BACKHOME, BACKHOME);
			PageManage.goBack(intent);
		}
		
		if ("appraisalStylist".equals(session)) {
			setLikeStylistData(response);
		}
		CloseRefreshAndOnload();
	}
	
	
	/**
	 * A failed homepage request past page 1 steps page back. For example, if page 3 fails, page
	 * returns to 2, so the next footer load asks for 3 again. Errors for all three tags go through
	 * the shared error filter.
	 */
	@Override
	public void onErrorResult(EBusinessType type, String errorCode, String errorData, Object session) {
		super.onErrorResult(type, errorCode, errorData, session);
		if("stylistHomepageStylist".equals(session) && page > 1){
			page--;
		}
		CloseRefreshAndOnload();		
		if("stylistHomepageStylist".equals(session)){
			LocalBusiness.getInstance().setErrorCodeFilter(ExStylistHomeActivity.this , errorCode , errorData);
		}
		if("chooseStylistBounty".equals(session)){
			LocalBusiness.getInstance().setErrorCodeFilter(ExStylistHomeActivity.this , errorCode , errorData);
		}
		if ("appraisalStylist".equals(session)) {
			LocalBusiness.getInstance().setErrorCodeFilter(ExStylistHomeActivity.this , errorCode , errorData);
		}
	}
	
	/**
	 * Ends the list's footer-loading state. It is called after every success or failure.
	 */
	private void CloseRefreshAndOnload() {
		lv_stylist_list_home.CloseLoadMore();
	}

	/**
	 * The hardware back key saves the like count before the base activity handles it, the same as
	 * the title back button does.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			setLikeNum();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Writes likeNumber into the stylist page's data under stylistLikeNum, so that page can show
	 * the updated count on return.
	 */
	private void setLikeNum(){
		MyBean pageData = DataManage.LookupPageData(PageDataKey.stylist);
		pageData.put("stylistLikeNum",likeNumber);
	}
	
	/**
	 * The same text serves as both the extra's key and its value.
	 */
	private String BACKHOME="backhome";
	/**
	 * Starts at 1, the unliked value, until a reply sets it.
	 */
	private int isCollect = 1;
	private String stylistId;
	private String userId;
	private LinearLayout layout_stylist_shop_photo;
	private LinearLayout rl_like_stylist;
	private LinearLayout choice_this_stylist;
	private int isChoiceStylist;

	/**
	 * Resets to page 1 so setData builds a fresh adapter.
	 */
	RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			page = 1;
			request(false);
		}
	};

	/**
	 * Advances the page like onFootLoad does; a failure is stepped back in onErrorResult.
	 */
	RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {

		@Override
		public void onLoad() {
			page++;
			request(false);
		}
	};
	
	/**
	 * The base activity's click handling runs first, then this switch on the view id.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.rl_like_stylist:
			requestLikeStylist(false);
			break;
		case R.id.layout_title_back:
			setLikeNum();
			PageManage.goBack();
			break;
		case R.id.choice_this_stylist:
			// The choose request is sent only when the user confirms the dialog.
			ConfirmDialog confirmDialog=new ConfirmDialog(this);
			confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
				
				@Override
				public void confirmListener() {
					Chooserequest(false);					
				}
			});
			confirmDialog.show();
			break;
		case R.id.layout_stylist_shop_photo:
			toSalonBigImg();
			break;
			
		case R.id.styhome_sty_appraise:
			Intent intent=new Intent();
			intent.putExtra("stylistId", stylistId);
			PageManage.toPageKeepOldPageState(PageDataKey.exAllappaise, intent);
			break;
			
		case R.id.ll_call:
			// Nothing happens when the reply gave no phone number.
			if (!TextUtils.isEmpty(stylistCall)) {
				UmengCountUtils.onEvent(this, "click51");
				CallUpUtils.callUpBySystem(this,stylistCall);
			}
			break;
			
		case R.id.ll_daohang:
			toMap();
			break;
		}
	}

	/**
	 * Footer paging advances the page before requesting. If the request fails, onErrorResult
	 * steps it back.
	 */
	@Override
	public void onFootLoad() {
		page++;
		request(false);
	}
	
	/**
	 * Builds a driving-directions intent URI with a destination of latitude,longitude|address, all
	 * taken from the last homepage reply. If parsing throws, intent stays the blank one created
	 * above.
	 */
	private void toMap(){
		Intent intent=new Intent();
		try {
			intent= Intent.getIntent("intent://map/direction?" +
			"name=我的位置" +
			"&destination=latlng:"+salonAddrlati+","+salonAddrlong+"|" +
			salonAdrr+
			"&mode=driving" +
			"&region=深圳" +
			"&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		// Starts the map app when its package is installed. Otherwise, opens the web direction
		// page with the same destination through ACTION_VIEW.
		if (Installation.isInstallByread("com.baidu.BaiduMap")) {
			startActivity(intent);
		} else {
			Intent i = new Intent(
					"android.intent.action.VIEW",
					Uri.parse("http://api.map.baidu.com/direction?origin=我的位置" +
							"&destination=latlng:"+salonAddrlati+","+salonAddrlong+"|" +
							salonAdrr +
							"&mode=navigation&region=深圳&output=html" +
							"&src=com.app.choumei.hairstyle"));					
			startActivity(i);
		}
	}
	
}
