/*
 * Screen where the user enters a code and activates it, in one of two modes chosen by the
 * "isFromMyChoumei" intent extra: invite-code mode (5-character field, back button) or
 * privilege-code mode (6-character field, ignore button). getTopView runs getData before anything
 * else, so the mode fields are already set when getCenterView builds the body. Tapping the
 * activate button sends an anti-fraud request plus either an invite-code check or a privilege-code
 * query. Success callbacks, told apart by their session string, open a confirm dialog whose
 * confirm sends the activation request. That reply either switches the layout to the activated
 * state or stores company data and goes back.
 */
package com.app.choumei.hairstyle.view.mychoumei.invite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.LogUtil;
import cn.fraudmetrix.android.FMAgent;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.BaseDialog;
import com.app.choumei.hairstyle.util.BaseDialog.ConfirmListener;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述： 邀请码激活界面
 */
@SuppressLint("InflateParams") public class InviteCodeActiveActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_invite_code;
	private TextView tv_invite_code_tip,tv_invite_code_actived,tv_invite_shop,tv_actived_activity_code,tv_activity_title;
	private ImageView iv_delete;
	private Button tv_active_invite_code,tv_ignore;
	private LinearLayout layout_actived_activity,ll_invite_code_actived,ll_invite_understand,ll_invite_info;
	private RelativeLayout rl_invite_code_acitve_info;
	/**
	 * Activity kind: read from the intent, then overwritten by showInviteDialog from the server
	 * reply; setData treats 1 as the transaction-code activity and 2 as the invite-code activity.
	 */
	private int activity;
	/**
	 * goToSolonId is the shop id opened by the activate button once isClickGoToShop is true; it is
	 * only assigned in setData(JSONObject).
	 */
	private String goToSolonId,salonName,code;
	/**
	 * Defaults to 2 when the extra is absent; only the value 1, together with isFromMyChoumei,
	 * makes getCenterView show the activated layout.
	 */
	private int isActivated;
	/**
	 * Once true, the activate button navigates to the shop instead of sending requests.
	 */
	private boolean isClickGoToShop = false;
	/**
	 * Set from the queryPrivilegeCode reply before the confirm dialog is shown; the
	 * useInviteCodeUser success branch reads it, where 3 means a company code.
	 */
	private int codeType;
	private TextView tv_title;
	private RelativeLayout layout_title_back;
	/**
	 * 是否为从我的抽美进入的激活码使用
	 */
	private boolean isFromMyChoumei;
	/**
	 * getData must run first because initTopView and the later getCenterView branch on
	 * isFromMyChoumei.
	 */
	@Override
	protected View getTopView() {
		getData();
		View newtopView = inflater.inflate(R.layout.view_title, null);
		initTopView(newtopView);
		return newtopView;
	}
	/**
	 * 获取传过来的数据
	 */
	private void getData(){
		// Without extras the fields keep their defaults: both flags false, isActivated 2, activity
		// 0.
		Intent intent = getIntent();
		if (intent != null) {
			isFromMyChoumei = intent.getBooleanExtra("isFromMyChoumei", false);
			isActivated = intent.getIntExtra("isActivated", 2);
			activity = intent.getIntExtra("activity", 0);
			salonName = intent.getStringExtra("salonName");
			code = intent.getStringExtra("code");
		}
	}

	@Override
	protected View getCenterView() {
		View view = inflater.inflate(R.layout.activity_invite_code_active, null);
		initCenterView(view);
		// Must follow initCenterView, because setDifferentView configures et_invite_code, which is
		// only found there.
		setDifferentView();
		//如果是有活动参加的话，则显示开着的活动界面
		if (isActivated == 1 && isFromMyChoumei) {
			// With activity 0, the default, neither branch of setData matches, so the input layout
			// stays visible.
			setData(activity,salonName,code);
		}
		return view;
	}

	/**
	 * 设置不同呈现界面
	 */
	private void setDifferentView(){
		// The filter caps input at 5 characters in invite mode and 6 in privilege mode; onClick
		// separately rejects trimmed lengths outside 4 to 6.
		if (isFromMyChoumei) {
			et_invite_code.setHint(R.string.invite_code_hint);
			et_invite_code.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
		} else {
			et_invite_code.setHint(R.string.invite_group_code_hint);
			et_invite_code.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
		}
	}

	private void initTopView(View oldtopView){
		tv_title = (TextView) oldtopView.findViewById(R.id.tv_title);
		layout_title_back = (RelativeLayout) oldtopView.findViewById(R.id.layout_title_back);
		// The back button appears only in My Choumei mode; otherwise leaving goes through the
		// ignore button.
		if (isFromMyChoumei) {
			layout_title_back.setVisibility(View.VISIBLE);
			layout_title_back.setOnClickListener(this);
			tv_title.setText(getResources().getString(R.string.invite_code_active));
		} else {
			layout_title_back.setVisibility(View.GONE);
			tv_title.setText(getResources().getString(R.string.privilege_code_active));
		}
	}
	
	private void initCenterView(View centerview){
		layout_actived_activity = (LinearLayout) centerview.findViewById(R.id.layout_actived_activity);
		tv_actived_activity_code = (TextView) centerview.findViewById(R.id.tv_actived_activity_code);
		iv_delete = (ImageView) centerview.findViewById(R.id.iv_delete);
		rl_invite_code_acitve_info = (RelativeLayout) centerview.findViewById(R.id.rl_invite_code_acitve_info);
		iv_delete.setOnClickListener(this);
		et_invite_code = (EditText) centerview.findViewById(R.id.et_invite_code);
		// Keeps the delete icon in step with the field: it is visible only while the text is
		// non-empty, including after iv_delete clears it.
		et_invite_code.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = et_invite_code.getText().toString();
				if (!TextUtils.isEmpty(text)) {
					iv_delete.setVisibility(View.VISIBLE);
				} else {
					iv_delete.setVisibility(View.GONE);
				}
				
			}
		});
		tv_invite_code_tip = (TextView) centerview.findViewById(R.id.tv_invite_code_tip);
		tv_invite_code_actived = (TextView) centerview.findViewById(R.id.tv_invite_code_actived);
		tv_invite_shop = (TextView) centerview.findViewById(R.id.tv_invite_shop);
		ll_invite_code_actived = (LinearLayout) centerview.findViewById(R.id.ll_invite_code_actived);
		tv_active_invite_code = (Button) centerview.findViewById(R.id.tv_active_invite_code);
		tv_active_invite_code.setOnClickListener(this);
		ll_invite_understand = (LinearLayout) centerview.findViewById(R.id.ll_invite_understand);
		ll_invite_understand.setOnClickListener(this);
		ll_invite_info = (LinearLayout) centerview.findViewById(R.id.ll_invite_info);
		tv_activity_title = (TextView) centerview.findViewById(R.id.tv_activity_title);
		tv_ignore = (Button) centerview.findViewById(R.id.tv_ignore);
		tv_ignore.setOnClickListener(this);
		// In My Choumei mode the ignore button and activity title are hidden, so back is the only
		// exit.
		if (isFromMyChoumei) {
			tv_ignore.setVisibility(View.GONE);
			tv_activity_title.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 向反作弊接口提交用户输入的邀请码
	 */
	private void requestAntiInviteCode(){
		// The consume business type routes this reply to the consume case of both callbacks, and
		// the null session means no string matching is needed there.
		RequestEntity requestEntity = new RequestEntity(EBusinessType.consume, this);
		requestEntity.setHost(UrlConst.CMWEB);
		requestEntity.setUrlCut("anti/user/invite-code/");
		MyBean mb = requestEntity.getRequestParam();
		mb.put("mobilePhone", UserPreference.getMobilePhone(this));
		mb.put("code",et_invite_code.getText());
		// FMAgent.onEvent() supplies the device fingerprint token sent with the code;
		// "_@isShowLoading" false asks for no loading indicator.
		mb.put("token", FMAgent.onEvent());
		mb.put("_@isShowLoading", false);
		PortBusiness.getInstance().startBusiness(requestEntity, null);
	}
	
	/**
	 * 校验用户输入的邀请码
	 */
	private void requestCheckInviteCode(){
		// The session "valiInviteCode" is the key that onSucceed and onErrorResult compare against
		// to route this reply.
		RequestEntity requestEntity = new RequestEntity(EBusinessType.Index, this);
		requestEntity.setHost(UrlConst.USER);
		JSONObject contentJson = new JSONObject();
		try {
			contentJson.put("userId", UserPreference.getUserId(this));
			contentJson.put("code", et_invite_code.getText());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestEntity.setRequest("valiInviteCode", "User", contentJson);
		PortBusiness.getInstance().startBusiness(requestEntity, "valiInviteCode");
	}
	
	/**
	 * 查询优惠码的类型
	 */
	private void requestqueryPrivilegeCode(){
		// The session key is "queryPrivilegeCodeUser", not the server method name, and the
		// callbacks match that exact string.
		RequestEntity requestEntity = new RequestEntity(EBusinessType.Index, this);
		requestEntity.setHost(UrlConst.USER);
		JSONObject contentJson = new JSONObject();
		try {
			contentJson.put("userId", UserPreference.getUserId(this));
			contentJson.put("code", et_invite_code.getText());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestEntity.setRequest("queryPrivilegeCode", "User", contentJson);
		PortBusiness.getInstance().startBusiness(requestEntity, "queryPrivilegeCodeUser");
	}
	
	/**
	 * 激活邀请码
	 */
	private void requestActivieInviteCode(){
		// On success, onSucceed calls setData with the activity value that showInviteDialog stored
		// from the validation reply.
		RequestEntity requestEntity = new RequestEntity(EBusinessType.Index, this);
		requestEntity.setHost(UrlConst.USER);
		JSONObject contentJson = new JSONObject();
		try {
			contentJson.put("userId", UserPreference.getUserId(this));
			contentJson.put("code", et_invite_code.getText());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestEntity.setRequest("useInviteCode", "User", contentJson);
		PortBusiness.getInstance().startBusiness(requestEntity, "useInviteCode");
	}
	
	/**
	 * 激活优惠码
	 */
	private void requestPrivilegeCode(int codeType){
		// The parameter carries the codeType field captured when the dialog was confirmed; the
		// session "useInviteCodeUser" differs from the method name "privilegeCode".
		RequestEntity requestEntity = new RequestEntity(EBusinessType.Index, this);
		requestEntity.setHost(UrlConst.USER);
		JSONObject contentJson = new JSONObject();
		try {
			contentJson.put("userId", UserPreference.getUserId(this));
			contentJson.put("code", et_invite_code.getText());
			contentJson.put("codeType", codeType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestEntity.setRequest("privilegeCode", "User", contentJson);
		PortBusiness.getInstance().startBusiness(requestEntity, "useInviteCodeUser");
	}

	/**
	 * 显示弹框
	 */
	private void showInviteDialog(JSONObject main){
		// Overwrites the activity field; a missing key gives 0, which takes the shop-name message
		// below and later leaves setData(int, String, String) with nothing to change.
		activity = main.optInt("activity");
		String shopName = main.optString("salonName");
		BaseDialog dg = new BaseDialog(this);
		dg.setCanceledOnTouchOutside(false);
		if (activity == 1) {
			dg.setText(getResources().getString(R.string.invite_code_activty_msg), getResources().getString(R.string.cancel), 
					getResources().getString(R.string.invite_code_dialog_confirm));
		} else {
			dg.setText(getResources().getString(R.string.invite_code_dialog_tip,shopName), getResources().getString(R.string.cancel), 
					getResources().getString(R.string.invite_code_dialog_confirm));
		}
		// Only confirm sends the activation request; cancel just closes the dialog, and the
		// activate button is already clickable again.
		dg.setConfirmListener(new ConfirmListener() {
			
			@Override
			public void confirmListener() {
				requestActivieInviteCode();
			}
		});
		dg.show();
	}
	/**
	 * 显示已经绑定过邀请码的店铺
	 * @param data
	 */
	private void setData(JSONObject data){
		// Swaps the input panel for the activated panel, showing the current field text as the
		// code and enabling go-to-shop mode with the returned salonId.
		rl_invite_code_acitve_info.setVisibility(View.GONE);
		ll_invite_code_actived.setVisibility(View.VISIBLE);
		tv_invite_code_actived.setText(et_invite_code.getText().toString());
		tv_invite_shop.setText(String.format(getResources().getString(R.string.invite_code_activied_shop_name),data.optString("salonName")));
		tv_active_invite_code.setVisibility(View.GONE);
		goToSolonId = data.optString("salonId");
		isClickGoToShop = true;
		tv_ignore.setVisibility(View.GONE);
	}
	
	/**
	 * 显示已激活的旧活动界面
	 */
	private void setData(int activity,String slonName,String code){
		// An activity other than 1 or 2 matches neither branch, so the layout and isClickGoToShop
		// stay unchanged.
		if (activity == 1) {//交易码活动
			rl_invite_code_acitve_info.setVisibility(View.GONE);
			ll_invite_code_actived.setVisibility(View.GONE);
			layout_actived_activity.setVisibility(View.VISIBLE);
			tv_actived_activity_code.setText(code);
			tv_active_invite_code.setVisibility(View.GONE);
			tv_ignore.setVisibility(View.GONE);
			isClickGoToShop = true;
		} else if (activity == 2) {//邀请码活动
			rl_invite_code_acitve_info.setVisibility(View.GONE);
			layout_actived_activity.setVisibility(View.GONE);
			ll_invite_code_actived.setVisibility(View.VISIBLE);
			tv_active_invite_code.setVisibility(View.GONE);
			tv_ignore.setVisibility(View.GONE);
			isClickGoToShop = true;
			tv_invite_code_actived.setText(code);
			tv_invite_shop.setText(String.format(getResources().getString(R.string.invite_code_activied_shop_name),slonName));
		}
	}
	@Override
	public void onSucceed(EBusinessType type, boolean isCache,
			JSONObject content, Object session) {
		// Any success hides the previous error tip and closes the loading dialog before routing by
		// type and session.
		tv_invite_code_tip.setVisibility(View.GONE);
		DialogUtils.getInstance().closeLoading();
		switch (type) {
		// The anti-fraud reply is only logged and re-enables the button; it does not affect
		// activation.
		case consume:
			tv_active_invite_code.setClickable(true);
			LogUtil.e("tongdun", content.toString());
			break;
		default:
			//校验邀请码返回
			if ("valiInviteCode".equals(session)) {
				JSONObject main = content.optJSONObject("data").optJSONObject("main");
				showInviteDialog(main);
				// The button was disabled in onClick; it is re-enabled here so the user can retry
				// if they cancel the dialog.
				tv_active_invite_code.setClickable(true);
			} else if ("useInviteCode".equals(session)) {
				JSONObject main = content.optJSONObject("data").optJSONObject("main");
				// The code shown is re-read from the text field, not taken from the reply.
				setData(activity, main.optString("salonName"),et_invite_code.getText().toString());
			} else if (TextUtils.equals("queryPrivilegeCodeUser", (String) session)) {
				showPrivilegeDialog(content);
				tv_active_invite_code.setClickable(true);
			} else if (TextUtils.equals("useInviteCodeUser", (String)session)) {
				// A company code (type 3) stores the company details; other types simply close the
				// page.
				if (codeType == 3) {//激活码类型为公司激活码
					setActivationGroupData(content);
				} else{
					PageManage.goBack();
				}
			}
			break;
		}
	}
	
	private void setActivationGroupData(JSONObject content){
		// Saves companyUrl, companyId and companyName to GroupPreference when the reply has
		// data.other; goes back only when other is missing, and does nothing when content or data
		// is null.
		if (content != null) {
			JSONObject data = content.optJSONObject("data");
			if (data != null) {
				JSONObject other = data.optJSONObject("other");
				if (other != null) {
					String companyUrl = other.optString("companyUrl");
					GroupPreference.setCompanyUrl(this, companyUrl);
					GroupPreference.setCompanyId(this, other.optString("companyId"));
					GroupPreference.setCompanyName(this, other.optString("companyName"));
				} else {
					PageManage.goBack();
				}
			}
		}
	}

	@Override
	public void onErrorResult(EBusinessType type, String errorCode,
			String errorInfo, Object object) {
		// The base handler runs first, then loading is closed, whatever the request type.
		super.onErrorResult(type, errorCode, errorInfo, object);
		DialogUtils.getInstance().closeLoading();
		switch (type) {
		// Anti-fraud errors re-enable the button and are passed to the shared error-code filter,
		// but show no tip.
		case consume:
			tv_active_invite_code.setClickable(true);
			LogUtil.e("tongdun", "errorCode = "+errorCode+",errorInfo = "+errorInfo);
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
			break;
		default:
			//校验邀请码返回错误
			if ("valiInviteCode".equals(object)) {
				tv_invite_code_tip.setText(errorInfo);
				tv_invite_code_tip.setVisibility(View.VISIBLE);
				tv_active_invite_code.setClickable(true);
				LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
			} else if ("useInviteCode".equals(object)) {
				cn.com.cylevel.util.DialogUtils.showToast(this, errorInfo);
				tv_invite_code_tip.setText(errorInfo);
				tv_invite_code_tip.setVisibility(View.VISIBLE);
				LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
			} else if (TextUtils.equals("queryPrivilegeCodeUser", (String) object)) {
				tv_invite_code_tip.setText(errorInfo);
				tv_invite_code_tip.setVisibility(View.VISIBLE);
				tv_active_invite_code.setClickable(true);
				LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
			} else if(TextUtils.equals("useInviteCodeUser",(String)object)){
				cn.com.cylevel.util.DialogUtils.showToast(this, errorInfo);
				tv_invite_code_tip.setText(errorInfo);
				tv_invite_code_tip.setVisibility(View.VISIBLE);
				LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ignore:
			PageManage.goBack();
			break;
		case R.id.iv_delete:
			et_invite_code.setText("");
			break;
		case R.id.tv_active_invite_code:
			// Disabled at once to block repeated taps; each callback path that allows a retry, and
			// the length check below, turn it back on.
			tv_active_invite_code.setClickable(false);
			// Length is measured after trimming, so " abc " counts as 3 and is rejected with a
			// toast; in invite mode the filter means 6 cannot be reached.
			int len = et_invite_code.getText().toString().trim().length();
			if (len<4||len>6) {
				cn.com.cylevel.util.DialogUtils.showToast(this, this.getString(R.string.input_err));
				tv_active_invite_code.setClickable(true);
				break;
			}
				
			// Set only by the setData methods, so after activation the same button opens the shop
			// page, passing goToSolonId as "shopId".
			if (isClickGoToShop) {//点击进入店铺
				UmengCountUtils.onEvent(this, "click93");
				Intent intent = new Intent();
				intent.putExtra("shopId", goToSolonId);
				PageManage.toPageKeepOldPageState(PageDataKey.shop, intent);
			}else{//点击激活按钮的时，进行请求
				UmengCountUtils.onEvent(this, "click92");
				// The anti-fraud request goes out alongside the check or query request, and either
				// reply can re-enable the button.
				requestAntiInviteCode();
				if (isFromMyChoumei) {
					requestCheckInviteCode();
				} else {
					requestqueryPrivilegeCode();
				}
			}
			break;
		case R.id.ll_invite_understand:
			// Toggles the explanation panel and hides the keyboard only when opening it, so the
			// panel is not covered.
			if (ll_invite_info.getVisibility() == View.GONE) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_invite_code.getWindowToken(), 0);
				ll_invite_info.setVisibility(View.VISIBLE);
			} else {
				ll_invite_info.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		default:
			break;
		}
		// The base class click handling runs after this screen's own cases, for every view.
		super.onClick(v);
	}
	/**
	 * 显示优惠码的对话框
	 * @param content
	 */
	private void showPrivilegeDialog(JSONObject content){
		// If data or main is missing, no dialog is shown and codeType keeps its previous value,
		// though onSucceed still re-enables the button.
		if (content!=null) {
			JSONObject data = content.optJSONObject("data");
			if (data!=null) {
				JSONObject main = data.optJSONObject("main");
				if (main!=null) {
					// Stored in the field so the later useInviteCodeUser success branch can decide
					// between saving company data and going back.
					codeType = main.optInt("codeType");
					String codeInfo = main.optString("codeInfo");
					BaseDialog dg = new BaseDialog(this);
					dg.setCanceledOnTouchOutside(false);
					dg.setText(codeInfo, getString(R.string.cancel), getString(R.string.invite_code_dialog_confirm));
					dg.setConfirmListener(new ConfirmListener() {
						@Override
						public void confirmListener() {
							requestPrivilegeCode(codeType);
						}
					});
					dg.show();
				}
			}
		}
	}
	/**
	 * 显示是否确定忽略的弹窗
	 */
	private void showIgnoreDialog(){
		// Asks for confirmation before leaving; confirming goes back, cancel keeps the user on the
		// page.
		BaseDialog dg = new BaseDialog(this);
		dg.setCanceledOnTouchOutside(false);
		dg.setText(getResources().getString(R.string.ignore_text), getResources().getString(R.string.cancel), 
				getResources().getString(R.string.ignore_confirm));
		dg.setConfirmListener(new ConfirmListener() {
			
			@Override
			public void confirmListener() {
				PageManage.goBack();
			}
		});
		dg.show();
	}
}
