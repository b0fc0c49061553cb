/*
 * Drives the account page: a title bar with a message button and a body that shows a profile panel
 * or a login prompt, a set of entry rows and a group row. Each onResume re-reads the login state
 * and swaps the panels. When the user is logged in, it starts an async user request under the
 * session key "indexUser". The result arrives in onSucceed, and setUserData stores the profile in
 * UserPreference and the group data in GroupPreference, keeps the counts in fields, then redraws
 * through setChoumeiData. Row clicks are dispatched by view id, and most of them open the login
 * page instead of their target when the cached isLogin flag is false.
 */
package com.app.choumei.hairstyle.view.mychoumei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.DialogUtils;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.MyUtils;
import com.app.choumei.hairstyle.util.NetPreference;
import com.app.choumei.hairstyle.util.T;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.widget.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyChoumeiActivity extends BaseActivity{
	private RelativeLayout layout_title_right;
	private RelativeLayout layout_title_back;
	private RelativeLayout layout_login_info;
	private TextView tv_url;
	private RelativeLayout layout_choumei_ticket;
	private RelativeLayout layout_no_evaluate;
	private RelativeLayout layout_my_refund;
	private RelativeLayout layout_my_collect;
	private RelativeLayout layout_invite_code;
	private RelativeLayout layout_no_login_info;
	private TextView tv_login;
	private TextView tv_nickname;
	private TextView tv_account_balance;
	private TextView tv_ticket;
	private TextView tv_evaluate;
	private TextView tv_refund;
	private TextView tv_collect;
	private RelativeLayout layout_hair;
	private TextView tv_invite_code;
	private TextView tv_ticket_count;
	private TextView tv_evaluate_count;
	private ImageView iv_my_msg_circle;
	private ImageView iv_ticket_icon;
	private ImageView iv_evaluate_icon;
	private ImageView iv_refund_icon;
	private ImageView iv_collect_icon;
	private ImageView iv_invite_code_icon;
	private RelativeLayout layout_more;
	private RelativeLayout layout_url;
	private RelativeLayout layout_head_icon;
	private CircleImageView civ_head_img;
	private TextView tv_refund_count;
	private ImageView iv_vip_1;
	private ImageView iv_vip_2;
	private ImageView iv_vip_3;
	private ImageView iv_vip_4;
	private ImageView iv_vip_5;
	private RelativeLayout layout_vouchers;
	private TextView  tv_vouchers;
	private ImageView iv_vouchers_icon;
	private RelativeLayout layout_my_hairstyles;
	private ImageView iv_hairstyles_icon;
	private TextView tv_my_hairstyles;
	/**
	 * Both start empty so setChoumeiData shows "0" until a response fills them; org.json optString
	 * also yields an empty string for a missing key, which shows as "0" too.
	 */
	private String ticketnum = "";
	private String notcommentnum = "";
	/**
	 * Set only in onResume and read by onClick to decide between a row's target page and the login
	 * page, so it reflects the state at the last resume.
	 */
	private boolean isLogin;
	private RelativeLayout layout_group;
	private TextView tv_group_name;
	private TextView tv_first_group;
	/**
	 * These four fields are filled from the last user response and are only passed on as extras to
	 * the invite-code page; before any response they hold 0, 0, null and null.
	 */
	private int isActivated;
	private String salonName;
	private String code;
	private int activity;
	private ScrollView mSv_popparent;
	private int mRelative_left;
	private ImageView mIv_gif;// 表情控件
	/**
	 * A count above zero shows a label built as the count plus "张可用", e.g. 3 gives "3张可用"; zero or
	 * less hides the label.
	 */
	private int mVoucherNum; //可用代金券个数
	private TextView tv_canuser_vouchers;
	/**
	 * A value of exactly 1 shows mIv_gif; optInt gives 0 for a missing key, which hides it.
	 */
	private int mEvaluateGift;//赠送的评价礼物
	private String mActivityTime;//活动时间
	private String notpaynum = "";
	private String refundnum = "";
	private PopupWindow mPw;// 泡泡
	@Override
	protected View getTopView() {
		// Inflated with no parent; BaseActivity decides where the returned view is placed.
		View topView = getLayoutInflater().inflate(R.layout.view_title_my_choumei, null);
		initTitleView(topView);
		return topView;
	}

	private void initTitleView(View topView) {
		layout_title_back = (RelativeLayout) topView.findViewById(R.id.layout_title_back);
		// The back area and the right title area both route their clicks to this activity's
		// onClick.
		layout_title_back.setOnClickListener(this);
		TextView tv_title = (TextView) topView.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.my_choumei_title));
		ImageView iv_my_message = (ImageView) topView.findViewById(R.id.iv_my_message);
		iv_my_msg_circle = (ImageView) topView.findViewById(R.id.iv_my_msg_circle);
		iv_my_message.setVisibility(View.VISIBLE);
		// The message dot starts visible here, and onResume then shows or hides it from the stored
		// read flag.
		iv_my_msg_circle.setVisibility(View.VISIBLE);
		layout_title_right = (RelativeLayout) topView.findViewById(R.id.layout_title_right);
		layout_title_right.setOnClickListener(this);
	}

	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(R.layout.activity_my, null);
		initCenterView(centerView);
		return centerView;
	}

	private void initCenterView(View centerView) {
		mSv_popparent = (ScrollView) centerView.findViewById(R.id.sv_popparent);
		mIv_gif = (ImageView) centerView.findViewById(R.id.iv_gif);
		layout_login_info = (RelativeLayout) centerView.findViewById(R.id.layout_login_info);
		layout_head_icon = (RelativeLayout) centerView.findViewById(R.id.layout_head_icon);
		layout_login_info.setOnClickListener(this);
		tv_nickname = (TextView) centerView.findViewById(R.id.tv_nickname);
		iv_vip_1 = (ImageView) centerView.findViewById(R.id.iv_vip_1);
		iv_vip_2 = (ImageView) centerView.findViewById(R.id.iv_vip_2);
		iv_vip_3 = (ImageView) centerView.findViewById(R.id.iv_vip_3);
		iv_vip_4 = (ImageView) centerView.findViewById(R.id.iv_vip_4);
		iv_vip_5 = (ImageView) centerView.findViewById(R.id.iv_vip_5);
		tv_account_balance = (TextView) centerView.findViewById(R.id.tv_account_balance);
		
		layout_no_login_info = (RelativeLayout) centerView.findViewById(R.id.layout_no_login_info);
		tv_login = (TextView) centerView.findViewById(R.id.tv_login);
		tv_login.setOnClickListener(this);
		
		layout_choumei_ticket = (RelativeLayout) centerView.findViewById(R.id.layout_choumei_ticket);
		layout_choumei_ticket.setOnClickListener(this);
		iv_ticket_icon = (ImageView) centerView.findViewById(R.id.iv_ticket_icon);
		tv_ticket = (TextView) centerView.findViewById(R.id.tv_ticket);
		tv_ticket_count= (TextView) centerView.findViewById(R.id.tv_ticket_count);

		layout_no_evaluate = (RelativeLayout) centerView.findViewById(R.id.layout_no_evaluate);
		layout_no_evaluate.setOnClickListener(this);
		iv_evaluate_icon = (ImageView) centerView.findViewById(R.id.iv_evaluate_icon);
		tv_evaluate = (TextView) centerView.findViewById(R.id.tv_evaluate);
		tv_evaluate_count= (TextView) centerView.findViewById(R.id.tv_evaluate_count);

		layout_my_refund = (RelativeLayout) centerView.findViewById(R.id.layout_my_refund);
		layout_my_refund.setOnClickListener(this);
		iv_refund_icon = (ImageView) centerView.findViewById(R.id.iv_refund_icon);
		tv_refund = (TextView) centerView.findViewById(R.id.tv_refund);
		
		layout_my_collect = (RelativeLayout) centerView.findViewById(R.id.layout_my_collect);
		layout_my_collect.setOnClickListener(this);
		iv_collect_icon = (ImageView) centerView.findViewById(R.id.iv_collect_icon);
		tv_collect = (TextView) centerView.findViewById(R.id.tv_collect);
		layout_invite_code = (RelativeLayout) centerView.findViewById(R.id.layout_invite_code);
		layout_invite_code.setOnClickListener(this);
		iv_invite_code_icon = (ImageView) centerView.findViewById(R.id.iv_invite_code_icon);
		tv_invite_code = (TextView) centerView.findViewById(R.id.tv_invite_code);
		layout_hair = (RelativeLayout) centerView.findViewById(R.id.layout_hair);
		layout_hair.setOnClickListener(this);
		layout_more = (RelativeLayout) centerView.findViewById(R.id.layout_more);
		layout_more.setOnClickListener(this);
		civ_head_img = (CircleImageView) centerView.findViewById(R.id.civ_head_img);
		tv_refund_count = (TextView) centerView.findViewById(R.id.tv_refund_count);
		
		layout_vouchers = (RelativeLayout) centerView.findViewById(R.id.layout_vouchers);
		layout_vouchers.setOnClickListener(this);
		iv_vouchers_icon = (ImageView) centerView.findViewById(R.id.iv_vouchers_icon);
		tv_vouchers = (TextView) centerView.findViewById(R.id.tv_vouchers);
		
		layout_my_hairstyles = (RelativeLayout) centerView.findViewById(R.id.layout_my_hairstyles);
		layout_my_hairstyles.setOnClickListener(this);
		iv_hairstyles_icon = (ImageView) centerView.findViewById(R.id.iv_hairstyles_icon);
		tv_my_hairstyles = (TextView) centerView.findViewById(R.id.tv_my_hairstyles);
		tv_canuser_vouchers = (TextView) centerView.findViewById(R.id.tv_canuser_vouchers);
		
		layout_my_hairstyles = (RelativeLayout) centerView.findViewById(R.id.layout_my_hairstyles);
		layout_my_hairstyles.setOnClickListener(this);
		iv_hairstyles_icon = (ImageView) centerView.findViewById(R.id.iv_hairstyles_icon);
		tv_my_hairstyles = (TextView) centerView.findViewById(R.id.tv_my_hairstyles);
		tv_canuser_vouchers = (TextView) centerView.findViewById(R.id.tv_canuser_vouchers);
		
		layout_group = (RelativeLayout) centerView.findViewById(R.id.layout_group);
		layout_group.setOnClickListener(this);
		tv_first_group = (TextView) centerView.findViewById(R.id.tv_first_group);
		tv_group_name = (TextView) centerView.findViewById(R.id.tv_group_name);
		
		layout_url = (RelativeLayout) centerView.findViewById(R.id.layout_url);
		layout_url.setOnClickListener(this);
		tv_url = (TextView) centerView.findViewById(R.id.tv_url);
		// Must run after tv_url is looked up above, since it writes that view's label.
		setUrlName();
	}

	/**
	 * 根据环境设置名字
	 */
	private void setUrlName() {
		// Maps the stored environment status 0 to 4 to a label; any other value leaves the label
		// from the layout unchanged.
		int status = NetPreference.getNetStatus(this);
		switch (status) {
		case 0:
			tv_url.setText("开发环境");
			break;
		case 1:
			tv_url.setText("测试环境");
			break;
		case 2:
			tv_url.setText("测试2环境");
			break;
		case 3:
			tv_url.setText("模拟环境");
			break;
		case 4:
			tv_url.setText("正式环境");
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the switch below picks the page for the
		// clicked id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_login_info:
			UmengCountUtils.onEvent(MyChoumeiActivity.this, "click65");
			PageManage.toPageKeepOldPageState(PageDataKey.personalData);
			break;
		case R.id.tv_login:
			UmengCountUtils.onEvent(MyChoumeiActivity.this, "click64");
			PageManage.toPageKeepOldPageState(PageDataKey.login);
			break;
			
		case R.id.layout_choumei_ticket:
			UmengCountUtils.onEvent(MyChoumeiActivity.this, "click66");
			// Each guarded row follows this pattern: it logs a click event, then opens its page
			// when isLogin is true and the login page otherwise.
			if(isLogin){
				PageManage.toPageKeepOldPageState(PageDataKey.choumeiTicket);
			}else{
				PageManage.toPageKeepOldPageState(PageDataKey.login);
			}
			break;
		case R.id.layout_no_evaluate:
			UmengCountUtils.onEvent(MyChoumeiActivity.this, "click67");
			if(isLogin){
				Intent intent = new Intent();
				// The gift flag and activity time come from the last user response, so before any
				// response they are 0 and null.
				intent.putExtra("mEvaluateGift", mEvaluateGift);
				intent.putExtra("mActivityTime", mActivityTime);
				PageManage.toPageKeepOldPageState(PageDataKey.evaluateList,intent);
			}else{
				PageManage.toPageKeepOldPageState(PageDataKey.login);
			}
			break;
		
		case R.id.layout_my_refund:
			UmengCountUtils.onEvent(MyChoumeiActivity.this, "click69");
			if(isLogin){
				PageManage.toPageKeepOldPageState(PageDataKey.myRefund);
			}else{
				PageManage.toPageKeepOldPageState(PageDataKey.login);
			}
			break;
		case R.id.layout_my_collect:
			UmengCountUtils.onEvent(MyChoumeiActivity.this, "click70");
			if(isLogin){
				PageManage.toPageKeepOldPageState(PageDataKey.mycollect);
			}else{
				PageManage.toPageKeepOldPageState(PageDataKey.login);
			}
			break;
		
		case R.id.layout_vouchers:
			if(isLogin){
				Intent intent = new Intent();
				// Tells the voucher page it was opened from this page.
				intent.putExtra("isFromMyChoumei", true);
				PageManage.toPageKeepOldPageState(PageDataKey.vouchers,intent);
			}else{
				PageManage.toPageKeepOldPageState(PageDataKey.login);
			}
			
			
			break;
		case R.id.layout_my_hairstyles:
			if(isLogin){
				PageManage.toPageKeepOldPageState(PageDataKey.myHairdresser);
			}else{
				PageManage.toPageKeepOldPageState(PageDataKey.login);
			}
			
			
			break;
		case R.id.layout_hair:
			UmengCountUtils.onEvent(MyChoumeiActivity.this, "click72");
			if(isLogin){
				PageManage.toPageKeepOldPageState(PageDataKey.hairStyleRecord);
			}else{
				PageManage.toPageKeepOldPageState(PageDataKey.login);
			}
			
			break;
		case R.id.layout_invite_code:
			UmengCountUtils.onEvent(MyChoumeiActivity.this, "click71");
			if(isLogin){
				// All values here come from the last user response stored by setUserData.
				Intent intent = new Intent();
				intent.putExtra("isFromMyChoumei", true);
				intent.putExtra("isActivated", isActivated);
				intent.putExtra("activity", activity);
				intent.putExtra("salonName", salonName);
				intent.putExtra("code", code);
				PageManage.toPageKeepOldPageState(PageDataKey.activeInviteCode,intent);
			}else{
				PageManage.toPageKeepOldPageState(PageDataKey.login);
			}
			break;
		case R.id.layout_group:
			// Unlike the other rows, this one checks the stored user id directly instead of
			// isLogin, and it sends an isFromGroup extra with the login page.
			if(TextUtils.isEmpty(LocalBusiness.getInstance().getUserId(this))){
				Intent intent = new Intent();
				intent.putExtra("isFromGroup", true);
				PageManage.toPageKeepOldPageState(PageDataKey.login,intent);
			}else{
				// 判断是否加入了集团,已经加入了给出提示,未加入则是通过第一次加入的方式
				if (TextUtils.isEmpty(GroupPreference.getCompanyId(this))) {// 未进入集团
					// Marks the group-entry state before opening the activation page; setGroupInfo
					// reads this flag later to hide tv_first_group.
					UserPreference.setIsEnterGroupState(this, true);
					PageManage.toPageKeepOldPageState(PageDataKey.activationGroup);
				} else {
					// A user who already belongs to a group only gets a toast with the stored
					// company name filled into the is_group string.
					DialogUtils.showToast(this, getString(R.string.is_group, GroupPreference.getCompanyName(this)));
				}
			}
			break;
		case R.id.layout_more:
			UmengCountUtils.onEvent(MyChoumeiActivity.this, "click73");
			PageManage.toPageKeepOldPageState(PageDataKey.more);
			break;
		// Opens the environment switch page; its current label is set by setUrlName.
		case R.id.layout_url:
			PageManage.toPageKeepOldPageState(PageDataKey.testChange);
			break;
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		case R.id.layout_title_right:
			PageManage.toPageKeepOldPageState(PageDataKey.messageBox);
			break;
		default:
			break;
		}
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so a login or logout done on another page shows here on return.
		isLogin = LocalBusiness.getInstance().isLogin(this);
		if (isLogin) {
			layout_login_info.setVisibility(View.VISIBLE);
			layout_no_login_info.setVisibility(View.GONE);
			// Passes false so no loading indicator appears; the panel is filled later, when
			// onSucceed receives the response.
			requestUser(false);
		} else {
			layout_login_info.setVisibility(View.GONE);
			layout_no_login_info.setVisibility(View.VISIBLE);
			// Logged-out state: both counts reset to "0" in light gray, and the voucher label and
			// gift image are hidden.
			tv_ticket_count.setText("0");
			tv_evaluate_count.setText("0");
			tv_ticket_count.setTextColor(getResources().getColor(R.color.light_gray));
			tv_evaluate_count.setTextColor(getResources().getColor(R.color.light_gray));
			tv_canuser_vouchers.setVisibility(View.INVISIBLE);
			mIv_gif.setVisibility(View.GONE);
		}
		// Group info is redrawn from the stored preferences on every resume, whether or not the
		// user is logged in.
		setGroupInfo();
		// A read flag of exactly 1 shows the message dot; any other value hides it.
		if(UserPreference.getSysIsRead(this) == 1){
			iv_my_msg_circle.setVisibility(View.VISIBLE);
		}else{
			iv_my_msg_circle.setVisibility(View.GONE);
		}
		// Closes any loading dialog that is still open when the page resumes.
		DialogUtils.closeLoading();
	
	}


	private void setGroupInfo() {
		// An empty company name hides the label. A stored name shows it and also sets the
		// group-entry flag, so a user with a company keeps that flag even after the preference is
		// cleared elsewhere.
		if (TextUtils.isEmpty(GroupPreference.getCompanyName(this))) {
			tv_group_name.setVisibility(View.INVISIBLE);
		} else {
			tv_group_name.setText(GroupPreference.getCompanyName(this));
			tv_group_name.setVisibility(View.VISIBLE);
			UserPreference.setIsEnterGroupState(this, true);
		}
		// tv_first_group is hidden only when both conditions hold; for example, a set group-entry
		// flag with a logged-out user still shows it.
		if(UserPreference.getIsEnterGroupState(this) && LocalBusiness.getInstance().isLogin(this)){
			tv_first_group.setVisibility(View.INVISIBLE);
		}else{
			tv_first_group.setVisibility(View.VISIBLE);
		}
	}

	private void setChoumeiData() {
		// The profile values come from UserPreference, written by setUserData just before this
		// call; the counts and flags come from the fields set there.
		tv_nickname.setText(UserPreference.getNickname(this));
		setVipViable();
		tv_account_balance.setText(getString(R.string.account_balance, UserPreference.getMoney(this)));
		// Empty counts show as "0"; otherwise the server string is shown as is, with no number
		// parsing.
		tv_ticket_count.setText(TextUtils.isEmpty(ticketnum)?"0":ticketnum);
		tv_evaluate_count.setText(TextUtils.isEmpty(notcommentnum)?"0":notcommentnum);
		// Pink marks the logged-in counts, in contrast to the light gray used in onResume's
		// logged-out branch.
		tv_ticket_count.setTextColor(getResources().getColor(R.color.pink));
		tv_evaluate_count.setTextColor(getResources().getColor(R.color.pink));
		// The avatar is loaded from the stored image URL into the circular head view, with null
		// passed as the third argument.
		ImageLoderUtils.displayOptImage(UserPreference.getImg(this), civ_head_img, null);
		
		if(mVoucherNum > 0){
			tv_canuser_vouchers.setVisibility(View.VISIBLE);
			tv_canuser_vouchers.setText(mVoucherNum + "张可用");
		}else{
			tv_canuser_vouchers.setVisibility(View.INVISIBLE);
		}
		
		if(mEvaluateGift == 1){
			mIv_gif.setVisibility(View.VISIBLE);
		}else{
			mIv_gif.setVisibility(View.GONE);
		}
	}

	private void setVipViable() {
		// Growth falls back to 0 when the stored string is not an integer, for example when it is
		// empty, and that 0 is passed on.
		int growth = 0;
		try {
			growth = Integer.parseInt(UserPreference.getGrowth(this));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// MyUtils picks among the three star drawables for the five star views based on growth.
		MyUtils.setVipViable(R.drawable.tongyong_xingji_xin,
				R.drawable.tongyong_xingji_zuan,
				R.drawable.tongyong_xingji_guang,
				growth,
				iv_vip_1, iv_vip_2, iv_vip_3, iv_vip_4, iv_vip_5);
	}

	private void logoutVisiable() {
		iv_ticket_icon.setBackgroundResource(R.drawable.wode_choumeiquan_disabled);
		tv_ticket.setTextColor(getResources().getColor(R.color.disable_text_color));
		iv_evaluate_icon.setBackgroundResource(R.drawable.wode_pingjia_disabled);
		tv_evaluate.setTextColor(getResources().getColor(R.color.disable_text_color));
		iv_refund_icon.setBackgroundResource(R.drawable.wode_wodetuikuan_disabled);
		tv_refund.setTextColor(getResources().getColor(R.color.disable_text_color));
		iv_collect_icon.setBackgroundResource(R.drawable.wode_wodeshoucang_disabled);
		tv_collect.setTextColor(getResources().getColor(R.color.disable_text_color));
		iv_invite_code_icon.setBackgroundResource(R.drawable.wode_wodeyaoqingma_disabled);
		tv_invite_code.setTextColor(getResources().getColor(R.color.disable_text_color));
		tv_vouchers.setTextColor(getResources().getColor(R.color.disable_text_color));
		layout_choumei_ticket.setClickable(false);
		layout_no_evaluate.setClickable(false);
		layout_my_refund.setClickable(false);
		layout_my_collect.setClickable(false);
		layout_invite_code.setClickable(false);
		layout_vouchers.setClickable(false);
		layout_my_hairstyles.setClickable(false);
	}

	private void loginVisiable() {
		iv_ticket_icon.setBackgroundResource(R.drawable.wode_choumeiquan_normal);
		tv_ticket.setTextColor(getResources().getColor(R.color.normal_text_color));
		iv_evaluate_icon.setBackgroundResource(R.drawable.wode_pingjia_normal);
		tv_evaluate.setTextColor(getResources().getColor(R.color.normal_text_color));
		iv_refund_icon.setBackgroundResource(R.drawable.wode_wodetuikuan_normal);
		tv_refund.setTextColor(getResources().getColor(R.color.normal_text_color));
		iv_collect_icon.setBackgroundResource(R.drawable.wode_wodeshoucang_normal);
		tv_collect.setTextColor(getResources().getColor(R.color.normal_text_color));
		iv_invite_code_icon.setBackgroundResource(R.drawable.wode_wodeyaoqingma_normal);
		tv_invite_code.setTextColor(getResources().getColor(R.color.normal_text_color));
		tv_vouchers.setTextColor(getResources().getColor(R.color.normal_text_color));
		layout_choumei_ticket.setClickable(true);
		layout_no_evaluate.setClickable(true);
		layout_my_refund.setClickable(true);
		layout_my_collect.setClickable(true);
		layout_invite_code.setClickable(true);
		layout_vouchers.setClickable(true);
		layout_my_hairstyles.setClickable(true);
	}
	
	private void requestUser(boolean isShowLoading) {
		// The activity itself is handed to the request, and results come back through onSucceed or
		// onErrorResult.
		RequestEntity request = new RequestEntity(EBusinessType.choumei, MyChoumeiActivity.this);
		request.setHost(UrlConst.CMWEB);
		// The URL cut "user/my-" is combined with the host set above and the request fields set
		// below.
		request.setUrlCut("user/my-");
		JSONObject data = new JSONObject();
		try {
			data.put("userId", LocalBusiness.getInstance().getUserId(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The userId JSON is sent as the payload of the "index" and "User" request.
		request.setRequest("index", "User", data);
		MyBean params = request.getRequestParam();
		// The loading flag travels to the business layer as the "_@isShowLoading" request
		// parameter.
		params.put("_@isShowLoading", isShowLoading);
		// The session key "indexUser" must match the checks in onSucceed and onErrorResult;
		// otherwise the response is never applied here.
		PortBusiness.getInstance().startBusiness(request, "indexUser");
	}

	@Override
	public void onSucceed(EBusinessType eBusinessType, boolean cache, JSONObject response, Object session) {
		super.onSucceed(eBusinessType, cache, response, session);
		// Only the "indexUser" session is handled here; other sessions are left to the base class.
		if (session.equals("indexUser")) {
			T.i("response_new = "+response);
			setUserData(response);
		}
		
	}

	private void setUserData(JSONObject response) {
		if (response != null) {
			// Profile and counts sit in the nested "response" object, while companyInfo is read
			// from the top level of the same reply.
			JSONObject resposneJSON = response.optJSONObject("response");
			// Profile fields are stored in preferences, not fields, so setChoumeiData and
			// setVipViable read them back from there.
			UserPreference.setGrowth(this, resposneJSON.optString("growth"));
			UserPreference.setMoney(this, resposneJSON.optString("money"));
			UserPreference.setImg(this, resposneJSON.optString("img"));
			UserPreference.setNickname(this, resposneJSON.optString("nickname"));
			UserPreference.setMobilePhone(this, resposneJSON.optString("mobilephone"));
			ticketnum = resposneJSON.optString("ticketnum");
			notcommentnum = resposneJSON.optString("notcommentnum");
			notpaynum = resposneJSON.optString("notpaynum");
			refundnum = resposneJSON.optString("refundnum");
			// optInt yields 0 when a key is missing or not numeric, so absent flags count as off.
			isActivated = resposneJSON.optInt("isActivated");
			activity = resposneJSON.optInt("activity");
			salonName = resposneJSON.optString("salonName");
			code = resposneJSON.optString("code");
			mVoucherNum = resposneJSON.optInt("voucherNum");
			mEvaluateGift = resposneJSON.optInt("evaluateGift");
			mActivityTime = resposneJSON.optString("activityTime");
			T.i("mEvaluateGift = "+mEvaluateGift);
			JSONObject companyInfo = response.optJSONObject("companyInfo");
			// Group preferences are overwritten only when companyInfo is present; otherwise the
			// earlier stored values stay and the group row keeps its old text.
			if(companyInfo != null){
				GroupPreference.setStatus(this, companyInfo.optString("companyStatus"));// 集团状态
				GroupPreference.setCompanyId(this, companyInfo.optString("companyId"));// 集团Id
				GroupPreference.setCompanyName(this, companyInfo.optString("companyName"));// 集团名字
				GroupPreference.setCompanyUrl(this, companyInfo.optString("companyUrl"));// 集团链接
				setGroupInfo();
			}
		}
		// Runs even when response is null, and then redraws from the stored preferences and the
		// field values of the last successful response.
		setChoumeiData();
	}

	@Override
	public void onErrorResult(EBusinessType eBusinessType, String code, String message, Object session) {
		super.onErrorResult(eBusinessType, code, message, session);
		if (session.equals("indexUser")) {
			// For the user request, the error code and message go to the LocalBusiness filter,
			// which decides how they are handled.
			LocalBusiness.getInstance().setErrorCodeFilter(MyChoumeiActivity.this, code, message);
		}
	}
}
