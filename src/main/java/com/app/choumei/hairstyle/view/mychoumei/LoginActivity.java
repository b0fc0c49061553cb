/*
 * Runs a phone-number login screen: the user types a number, requests a code by SMS or voice, then
 * submits the code. A text watcher reformats the number into 3-4-4 groups and enables the get-code
 * link at 11 digits. Each code request and each login is sent through PortBusiness, paired with a
 * fraud-check request carrying an FMAgent token whose replies are only logged. Success callbacks
 * start countdowns on one lazily created Handler, or save the user and company data and navigate.
 * The session tag "indexLogin" marks the login reply, so the default branches can re-enable the
 * login button.
 */
package com.app.choumei.hairstyle.view.mychoumei;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.DialogUtils;
import cn.com.cylevel.util.LogUtil;
import cn.fraudmetrix.android.FMAgent;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.AndroidUtils;
import com.app.choumei.hairstyle.util.DeviceUtils;
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	private EditText et_login_input_valid;
	private Button btn_login_faster;
	private TextView tv_login_get_valid;
	private TextView voice_auth_code;
	private RelativeLayout rl_voice_auth_code;
	private TextView tv_phone_number;
	private Handler handler;
	/**
	 * Seconds left before another SMS code may be requested; each countdown tick lowers it and it
	 * resets to 60 at zero.
	 */
	private int canGetAuthCodeTime = 60;
	private int voiceAuthCodeTime = 30; // 语音验证码倒计时
	/**
	 * Gates the SMS-code click; the phone watcher sets it from the digit count and the countdown
	 * clears it on each tick.
	 */
	private boolean canGetAuthCode = false;
	private boolean canGetVoiceAuthCode = false;
	private RelativeLayout layout_title_back;
	/**
	 * Read from the intent; after a login it sends a user with no company to the group activation
	 * page instead of going back.
	 */
	private boolean isFromGroup = false;

	@Override
	protected View getTopView() {
		View v_topTitle = getLayoutInflater().inflate(R.layout.view_title, null);
		initTitleView(v_topTitle);
		// Reads the intent extras here, so isFromGroup is set when the base class builds the top
		// view.
		getData();
		return v_topTitle;
	}

	private void getData() {
		Intent it = getIntent();
		if (it != null) {
			isFromGroup = it.getBooleanExtra("isFromGroup", false);
		}

	}

	private void initTitleView(View v_topTitle) {
		layout_title_back = (RelativeLayout) v_topTitle.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		TextView tv_title = (TextView) v_topTitle.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.login_title));
	}

	@Override
	protected View getCenterView() {
		View contentView = getLayoutInflater().inflate(R.layout.activity_login, null);

		initCenterView(contentView);
		return contentView;
	}

	private void initCenterView(View contentView) {
		tv_phone_number = (TextView) contentView.findViewById(R.id.tv_phone_number);
		rl_voice_auth_code = (RelativeLayout) contentView.findViewById(R.id.rl_voice_auth_code);
		voice_auth_code = (TextView) contentView.findViewById(R.id.voice_auth_code);
		voice_auth_code.setOnClickListener(this);
		// Starting states: the voice link is enabled, the SMS link stays disabled until 11 digits
		// are typed, and the login button stays disabled until both fields are non-empty.
		voice_auth_code.setEnabled(true);
		tv_login_get_valid = (TextView) contentView.findViewById(R.id.tv_login_get_valid);
		tv_login_get_valid.setOnClickListener(this);
		tv_login_get_valid.setEnabled(false);
		btn_login_faster = (Button) contentView.findViewById(R.id.btn_login_faster);
		btn_login_faster.setOnClickListener(this);
		btn_login_faster.setEnabled(false);
		et_login_phone = (EditText) contentView.findViewById(R.id.et_login_phone);
		et_login_input_valid = (EditText) contentView.findViewById(R.id.et_login_input_valid);
		et_login_phone.addTextChangedListener(phoneWatcher);
		et_login_input_valid.addTextChangedListener(validWatcher);
	}

	private EditText et_login_phone;

	private TextWatcher phoneWatcher = new TextWatcher() {
		int location = 0;

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// location becomes the cursor position the text will have after reformatting.
			location = et_login_phone.getSelectionEnd();
			// When the text before the cursor reaches 4 or 9 characters, a space will be inserted
			// before the typed digit. Example: typing the fourth digit of "1381" puts the cursor
			// at 4, so location becomes 5, which matches "138 1".
			if (s.toString().substring(0, location).length() == 4 || s.toString().substring(0, location).length() == 9) {
				location++;
			}
			// Spaces are stripped before counting, so only exactly 11 remaining characters enable
			// the link.
			if (TextUtils.isEmpty(s) || s.toString().replace(" ", "").length() != 11) {
				if (TextUtils.isEmpty(s))
					tv_login_get_valid.setText(R.string.get_valid);
				canGetAuthCode = false;
				canGetVoiceAuthCode = false;
				tv_login_get_valid.setEnabled(false);
				tv_login_get_valid.setTextColor(getResources().getColor(R.color.disable_text_color));
			} else {
				canGetAuthCode = true;
				canGetVoiceAuthCode = true;
				tv_login_get_valid.setEnabled(true);
				tv_login_get_valid.setTextColor(getResources().getColor(R.color.nickname));
			}
			setFinshBtnState(s.toString(), et_login_input_valid.getText().toString());
			// Only a single inserted character is reformatted. Deletions and multi-character
			// pastes keep the text as typed and just record the cursor.
			if (count == 1) {
				// The listener is detached while setText runs so that the reformatting does not
				// re-enter this callback.
				et_login_phone.removeTextChangedListener(phoneWatcher);
				String temp = s.toString().replace(" ", "");
				et_login_phone.setText(setPhoneNum(temp));

				// If the formatted text is shorter than the computed cursor, the cursor is placed
				// at the digit count instead.
				if (et_login_phone.getText().toString().length() >= location) {
					et_login_phone.setSelection(location);// 设置当前光标所在的位置
				} else if (!TextUtils.isEmpty(temp) && temp.length() >= 1) {
					et_login_phone.setSelection(temp.length());
				}
				et_login_phone.addTextChangedListener(phoneWatcher);
			} else {
				location = et_login_phone.getSelectionEnd();
			}
		}

		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Splits a run of digits into groups. With 4 to 7 characters it gives "3 rest", and with 8 to
	 * 11 characters it gives "3 4 rest", so "13812345678" becomes "138 1234 5678". Shorter or
	 * longer input is returned unchanged.
	 */
	private String setPhoneNum(String strSrc) {
		// 按3-4-4分割手机号，最后一段没有尾空格
		String strResult = "";
		int nSrcLen = strSrc.length();
		int nHeadLen = 0;
		int i = 0;
		if (nSrcLen >= 4 && nSrcLen <= 7) {
			nHeadLen = 3;
			i = 0;

			strResult += strSrc.substring(i, nHeadLen);
			strResult += " ";
			strResult += strSrc.substring((3 + i));
		} else if (nSrcLen >= 8 && nSrcLen <= 11) {
			nHeadLen = 3;
			i = 0;

			strResult += strSrc.substring(i, nHeadLen);
			strResult += " ";
			strResult += strSrc.substring((3 + i), (3 + i + 4));
			strResult += " ";
			strResult += strSrc.substring((3 + i + 4));
		} else {
			strResult = strSrc;
		}

		return strResult;
	}

	private TextWatcher validWatcher = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			setFinshBtnState(et_login_phone.getText().toString(), s.toString());
		}

		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Checks only that both fields are non-empty; the phone string here may still hold spaces and
	 * is not length-checked.
	 */
	protected void setFinshBtnState(String phone, String valid) {

		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(valid)) {
			btn_login_faster.setEnabled(true);
		} else {
			btn_login_faster.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		String phoneNum = et_login_phone.getText().toString();
		// Requests always carry the number without the display spaces.
		phoneNum = phoneNum.toString().replace(" ", "");

		switch (v.getId()) {
		case R.id.tv_login_get_valid:
			if (canGetAuthCode) {
				UmengCountUtils.onEvent(this, "click74");
				// The fraud check and the SMS request are sent together; only the SMS reply starts
				// the countdown.
				requestAntiAuthCode(phoneNum);
				requestGetAuthCode(true, phoneNum);
			}
			break;
		case R.id.btn_login_faster:
			// Made unclickable to block repeated submits. It is made clickable again only when a
			// reply tagged "indexLogin" arrives, either as success or as an error.
			btn_login_faster.setClickable(false);
			UmengCountUtils.onEvent(this, "click75");
			String authcode = et_login_input_valid.getText().toString().trim();
			requestLogin(true, phoneNum, authcode);
			requestAntiLogin(phoneNum, authcode);
			break;
		case R.id.voice_auth_code:
			if (canGetVoiceAuthCode) {
				requestVoiceAuthCode(true, phoneNum);
			} else {
				DialogUtils.showToast(this, getString(R.string.login_input_phone));
			}
			break;
		case R.id.layout_title_back:
			PageManage.goBack();
			break;

		default:
			break;
		}
	}

	/**
	 * Same path and parameter as the SMS request. Only the business type differs, and that type
	 * routes the reply to the voice handler in onSucceed.
	 */
	private void requestVoiceAuthCode(boolean isShowLoading, String phoneNum) {
		RequestEntity request = new RequestEntity(EBusinessType.voice, this);
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("captcha/");
		MyBean myBean = request.getRequestParam();
		myBean.put("mobilephone", phoneNum);
		myBean.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(request, null);
	}

	/**
	 * Uses the login business type, so onSucceed and onErrorResult only log its reply. Its phone
	 * key is spelled "mobilePhone", unlike the captcha requests.
	 */
	private void requestAntiAuthCode(String phoneNum) {
		RequestEntity request = new RequestEntity(EBusinessType.login, this);
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("anti/sms/auth-code/");
		MyBean myBean = request.getRequestParam();
		myBean.put("mobilePhone", phoneNum);
		// 同盾SDK风控token
		myBean.put("token", FMAgent.onEvent());
		myBean.put("_@isShowLoading", false);
		PortBusiness.getInstance().startBusiness(request, null);
	}

	private void requestGetAuthCode(boolean isShowLoading, String phoneNum) {
		RequestEntity request = new RequestEntity(EBusinessType.sms, this);
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("captcha/");
		MyBean myBean = request.getRequestParam();
		myBean.put("mobilephone", phoneNum);
		myBean.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(request, null);
	}

	private void requestAntiLogin(String mobilephone, String authcode) {
		RequestEntity request = new RequestEntity(EBusinessType.login, this);
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("anti/user/");
		MyBean myBean = request.getRequestParam();
		myBean.put("mobilePhone", mobilephone);
		myBean.put("authCode", authcode);
		// 同盾SDK风控token
		myBean.put("token", FMAgent.onEvent());
		myBean.put("_@isShowLoading", false);
		PortBusiness.getInstance().startBusiness(request, null);
	}

	/**
	 * Sends the credentials as a JSON struct to the USER host. The "indexLogin" session tag is how
	 * the callbacks recognise this reply among the default-branch types.
	 */
	private void requestLogin(boolean isShowLoading, String mobilephone, String authcode) {
		RequestEntity request = new RequestEntity(EBusinessType.Index, this);
		request.setHost(UrlConst.USER);
		JSONObject struct = new JSONObject();
		try {
			struct.put("mobilephone", mobilephone);
			struct.put("authcode", authcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.setRequest("index", "Login", struct);
		MyBean myBean = request.getRequestParam();
		myBean.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(request, "indexLogin");

	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache, JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		switch (businessType) {
		// Replies to both fraud-check requests arrive here and are only logged.
		case login:
			LogUtil.e("tongdun", response.toString());
			break;
		case sms:
			setGetAuthCodeData(response.optJSONObject("response"));
			break;
		case voice:
			setGetVoiceAuthCodeData(response.optJSONObject("response"));
			break;
		default:
			// The login reply is handled first, and device registration runs afterwards even if
			// setLoginData has already navigated away.
			if (session.equals("indexLogin")) {
				btn_login_faster.setClickable(true);
				setLoginData(response);
				LocalBusiness.getInstance().requestDeviceReg(this);
			}
			break;
		}
	}

	/**
	 * A missing response or "data" object returns without saving or navigating. Missing string
	 * fields in "main" are stored as whatever optString returns.
	 */
	private void setLoginData(JSONObject response) {
		if (null == response) {
			return;
		}
		JSONObject data = response.optJSONObject("data");
		if (null == data) {
			return;
		}
		JSONObject main = data.optJSONObject("main");
		if (null != main) {
			UserPreference.saveUser(this, main.optString("userId"), main.optString("nickname"), main.optString("img"),
					main.optString("grade"), main.optString("mobilephone"), main.optString("username"),
					main.optInt("sex"), main.optInt("hairType"), main.optString("area"), main.optString("birthday"),
					main.optString("money"), main.optString("growth"), main.optString("uatoken"),
					main.optString("accessToken"), main.optString("refreshToken"));

			GroupPreference.setCompanyIcon(this, main.optString("companyIcon"));
			GroupPreference.setCompanyId(this, main.optString("companyId"));
			GroupPreference.setCompanyName(this, main.optString("companyName"));

			// companyUrl is overwritten only when the key is present, while the other company
			// fields are always written.
			if (main.has("companyUrl")) {
				GroupPreference.setCompanyUrl(this, main.optString("companyUrl"));
			}

			// 更新小米推送别名
			MiPushClient.unsetAlias(this, DeviceUtils.getUUID(this), null);
			MiPushClient.setAlias(this, LocalBusiness.getInstance().getUserId(this), null);
			// Each navigating branch returns early, so the "other" block below runs only after a
			// plain goBack or when "main" is absent.
			if (main.optInt("newUser") == 1) {
				PageManage.toPage(PageDataKey.activeInviteCode);// 新用户进入邀请码页面
				PageManage.popTobPage();
				return;
			} else {
				// Reads back the company id saved just above, so an empty companyId in this reply
				// sends a group user to activation.
				if (TextUtils.isEmpty(GroupPreference.getCompanyId(this)) && isFromGroup) {
					PageManage.toPage(PageDataKey.activationGroup);
					PageManage.popTobPage();
					return;
				} else {
					PageManage.goBack();
				}

			}
		}
		JSONObject other = data.optJSONObject("other");
		if (null != other) {
			GroupPreference.setCompanyUrl(this, other.optString("companyUrl"));
		}
	}

	private void setGetAuthCodeData(JSONObject response) {

		// Focus moves to the code field so the user can type the code straight away.
		et_login_input_valid.setFocusable(true);
		et_login_input_valid.setFocusableInTouchMode(true);
		et_login_input_valid.requestFocus();
		// One Handler is shared by both countdowns, created on the first successful code request.
		if (handler == null)
			handler = new Handler();
		DialogUtils.showToast(this, R.string.msg_athout_code_send);
		// This starts the 60-second resend countdown. A second success while the countdown is
		// running restarts it from 60 instead of adding a second chain.
		handler.removeCallbacks(runnable);
		canGetAuthCodeTime = 60;
		handler.postDelayed(runnable, 1000); // 一秒递减
	}

	private void setGetVoiceAuthCodeData(JSONObject response) {
		et_login_input_valid.setFocusable(true);
		et_login_input_valid.setFocusableInTouchMode(true);
		et_login_input_valid.requestFocus();
		if (handler == null)
			handler = new Handler();
		// Shows the calling number from the reply in the voice panel, which stays hidden until
		// now.
		tv_phone_number.setText(AndroidUtils.formatPhoneNumber(String.valueOf(response.optString("displayNum"))));
		rl_voice_auth_code.setVisibility(View.VISIBLE);
		voice_auth_code.setEnabled(false);
		// Restarts a running 30-second voice countdown rather than chaining a second one.
		handler.removeCallbacks(voiceCodeTimeDown);
		voiceAuthCodeTime = 30;
		handler.postDelayed(voiceCodeTimeDown, 1000);
	}

	private Runnable runnable = new Runnable() {

		// The null check stops the chain once onDestroy has cleared the handler, even if a tick is
		// still queued.
		public void run() {
			if (handler != null) {
				canGetAuthCodeTime--;

				// The first tick, one second after the request, shows 59. The sixtieth tick
				// reaches 0 and replaces this text with the plain label.
				tv_login_get_valid.setText(new StringBuilder(getString(R.string.get_auth_code_again)).append("(").append(canGetAuthCodeTime).append(")").toString());
				if (canGetAuthCodeTime == 0) {
					canGetAuthCode = true;
					canGetAuthCodeTime = 60;
					tv_login_get_valid.setText(R.string.get_auth_code_again);
					tv_login_get_valid.setEnabled(true);
					tv_login_get_valid.setTextColor(getResources().getColor(R.color.nickname));

				} else {
					// Each tick disables the link again, so a phone edit that re-enables it lasts
					// only until the next tick.
					canGetAuthCode = false;
					tv_login_get_valid.setEnabled(false);
					tv_login_get_valid.setTextColor(getResources().getColor(R.color.disable_text_color));
					handler.postDelayed(this, 1000);
				}
			}
		}
	};

	private Runnable voiceCodeTimeDown = new Runnable() {

		public void run() {
			if (handler != null) {
				voiceAuthCodeTime--;

				if (voiceAuthCodeTime == 0) {
					// At zero no tick is reposted; the voice link is re-enabled and the number
					// panel is hidden.
					handler.removeCallbacks(voiceCodeTimeDown);
					canGetVoiceAuthCode = true;
					voiceAuthCodeTime = 30;
					voice_auth_code.setEnabled(true);
					rl_voice_auth_code.setVisibility(View.GONE);
				} else {
					canGetVoiceAuthCode = false;
					handler.postDelayed(this, 1000);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the handler makes any queued tick of either countdown do nothing when it runs.
		runnable = null;
		handler = null;
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode, String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);

		switch (businessType) {
		case login:
			LogUtil.e("tongdun", "errorCode = " + errorCode + ",errorInfo = " + errorInfo);
			break;
		// A failed code request starts no countdown, so the links keep their current state.
		case sms:
		case voice:
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
			break;
		default:
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
			if (session.equals("indexLogin")) {
				btn_login_faster.setClickable(true);
			}
			break;
		}
	}
}
