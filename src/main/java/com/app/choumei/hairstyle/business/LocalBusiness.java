/*
 * Acts as the app's shared business helper: one lazily created instance plus static fields hold
 * session-wide state such as the cart count, zone list and location client. Each request method
 * builds a RequestEntity with host, path suffix and parameters, wraps the caller's IBusinessHandle
 * in its own callback, and sends it through PortBusiness. Payment first asks the server for
 * payment data, then starts the WeChat or Alipay SDK; the Alipay result returns from a worker
 * thread through AlipayHandler. Token errors lead to a refresh-token request that stores the new
 * access token and replays the request saved by setRequestAgain; when refreshing cannot continue,
 * the user data is cleared and the login page opens.
 */
package com.app.choumei.hairstyle.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.cylevel.manage.DataManage;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.DialogUtils;

import com.alipay.sdk.app.PayTask;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.inject.IBusinessHandle;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.map.MyLocationListenner;
import com.app.choumei.hairstyle.pay.Result;
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.util.UserPreference;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callers reach it through getInstance(); the static fields outlive exit(), but instance fields do
 * not.
 */
public class LocalBusiness {
	private static final String TAG = "LoginBusiness";
	private IWXAPI wechatApi;
	
	public static final int WECHAT_PAY = 0;
	public static final int ALIPAY_PAY = 1;
	public static final int BANK_PAY = 2;
	public static String CurrentUserProtraitUrl = "";
	/**
	 * Filled by GetRequestZone from the "response" array; stays null until that request succeeds.
	 */
	public static JSONArray ZoneArray;
	public static String MyLocation ="";
	public static String city = "";
	public static String region = "";
	public static String shopIdInView = "";
	public static String itemIdInView = "";
	public static String bountySn = "";
	public static String startTime = "";
	
	public static int requestNum = 0;
	
	/**
	 * Set from "totalQuantity" by requestShoppingcartNums and reset to 0 on every forced logout
	 * path.
	 */
	public static int shopCartNum = 0;
	public static int shopcartNums = 0;
	public double latitude;
	public double longitude;
	public static int ttid;
	public static JSONObject cityData;
	
	private static LocalBusiness localBusiness;
	
	private static LocationClient mLocClient;
	public static MyLocationListenner myListener = null;
	
	/**
	 * The request replayed after a successful token refresh; requestRefreshToken reads it back
	 * through getRequestAgainEntity().
	 */
	private RequestEntity requestAgainEntity; 
	
	/**
	 * Replaced on each Alipay request, so it carries the order data of the most recent Alipay
	 * payment.
	 */
	private AlipayHandler alipayReturn = null;
	
	/**
	 * The first call creates the instance. After exit() the next call builds a fresh one, which
	 * resets accessTokenRefreshNum to 1 and drops requestAgainEntity and alipayReturn, while
	 * static state keeps its values.
	 */
	public static LocalBusiness getInstance() {

		if (localBusiness == null) {
			localBusiness = new LocalBusiness();
		}
		return localBusiness;
	}
	
	public void exit() {

		localBusiness = null;
	}
	
	/**
	 * 网络异常处理
	 */
	public void setNoConnection(Context context, String errorOn, String errorInfo) {
		// Only the codes "500" and "304" suppress the toast; any other code, including null, shows
		// errorInfo.
		if (!"500".equals(errorOn) && !"304".equals(errorOn)) {
			DialogUtils.showToast(context, errorInfo);
		}
	}
	
	public String getUserId(Context context) {
		return UserPreference.getUserId(context);
	}
	
	public String getAgent(Context context) {
		return "";
	}
	
	public boolean isLogin(Context context) {
		// Both the user id and the access token must be non-empty; a stored id without a token
		// counts as logged out.
		return !TextUtils.isEmpty(getUserId(context)) && !TextUtils.isEmpty(UserPreference.getAccesstoken(context));
	}
	
	public boolean isGroupUser(Context context) {
		// TextUtils.equals accepts null, so a missing status simply yields false.
		return TextUtils.equals("1", GroupPreference.getStatus(context));
	}
	
	public String getGroupName(Context context) {
		return GroupPreference.getCompanyName(context);
	}
	
	public boolean isFirstJoinGroup(Context context) {
		return GroupPreference.isFirstJoin(context);
	}
	
	public void requestShoppingcartNums(final Context context, final IBusinessHandle handle, boolean isShowLoading) {
		// When logged out, nothing is sent and the handle is never called.
		if (isLogin(context)) {
		RequestEntity request = new RequestEntity(EBusinessType.quantity, new IBusinessHandle() {
			
			@Override
			public Context getContext() {
				return context;
			}
			
			@Override
			public void onSucceed(EBusinessType businessType, boolean isCache, JSONObject response, Object session) {
				// Every callback closes the loading dialog, but only success and error are
				// forwarded to the caller; a cancel is not.
				com.app.choumei.hairstyle.util.DialogUtils.getInstance().closeLoading();
				if (response != null) {
					JSONObject resp = response.optJSONObject("response");
					if (resp != null) {
						// optInt gives 0 when "totalQuantity" is missing, so a response without it
						// resets the count.
						shopCartNum = resp.optInt("totalQuantity");
					}
				}
				if (handle != null) {
					handle.onSucceed(businessType, isCache, response, session);
				}
			}
			
			@Override
			public void onCancel(EBusinessType businessType, Object session) {
				com.app.choumei.hairstyle.util.DialogUtils.getInstance().closeLoading();
			}

			@Override
			public void onErrorResult(EBusinessType businessType,
					String errorCode, String errorInfo, Object session) {
				com.app.choumei.hairstyle.util.DialogUtils.getInstance().closeLoading();
				if(handle!=null){
					handle.onErrorResult(businessType, errorCode, errorInfo, session);
				}
			}
		});
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("cart/");
		MyBean param = request.getRequestParam();
		param.put("userId", getUserId(context));
		// The loading flag travels as an ordinary request parameter under this key.
		param.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(request, null);
		}
	}
	
	/**
	 * payType chooses the endpoint and the SDK. ordersn is sent as "bountysn" for missions,
	 * otherwise as "ordersn" or "shopcartsn"; for example isMission=false and isSingleItem=false
	 * sends it as "shopcartsn". handle is called in every callback, so it must not be null.
	 */
	public void requestOtherPay(final Activity activity, final int payType, final boolean isMission, final boolean isSingleItem, 
			final String ordersn, final String useToPay, final IBusinessHandle handle) {
		RequestEntity request = new RequestEntity(EBusinessType.place, new IBusinessHandle() {
			
			@Override
			public void onSucceed(EBusinessType businessType, boolean isCache, JSONObject response, Object session) {
				// The caller is notified before the SDK starts. For BANK_PAY nothing else happens
				// here.
				handle.onSucceed(businessType, isCache, response, session);
				JSONObject data = response.optJSONObject("response");
				if (data != null) {
					if (payType == WECHAT_PAY) {
						toWechatPay(activity, data);
						// Stores the order under the wechatPayResult page-data key, so code that
						// later reads that key finds which order was paid.
						setWechatResultInfo(ordersn, isSingleItem);
					} else if (payType == ALIPAY_PAY) {
						String payInfo = data.optString("package");
						toAlipay(activity, payInfo);
					}
				}
			}
			
			@Override
			public void onErrorResult(EBusinessType businessType,
					String errorCode, String errorInfo, Object session) {
				handle.onErrorResult(businessType, errorCode, errorInfo, session);
				// Token errors start a refresh; any other error is shown as a toast.
				setErrorCodeFilter(activity, errorCode, errorInfo);
			}
			
			@Override
			public void onCancel(EBusinessType businessType, Object session) {
				handle.onCancel(businessType, session);
			}
			
			@Override
			public Context getContext() {
				return activity;
			}
		});
		if (payType == WECHAT_PAY) {
			request.setHost(UrlConst.CMWEB);
			request.setUrlCut("wechat/");
		} else if (payType == ALIPAY_PAY) {
			request.setHost(UrlConst.CMWEB);
			request.setUrlCut("alipay/");
			// A Handler binds to the Looper of the thread calling requestOtherPay, so the Alipay
			// result posted from the worker thread in toAlipay is handled on that thread.
			alipayReturn = new AlipayHandler(activity);
			alipayReturn.setSuccessInfo(ordersn, useToPay, isSingleItem);
		} else if (payType == BANK_PAY) {
			request.setHost(UrlConst.CMWEB);
			request.setUrlCut("payeco/");
		}
		MyBean param = request.getRequestParam();
		if (isMission) {
			param.put("bountysn", ordersn);
		} else {
			if (isSingleItem) {
				param.put("ordersn", ordersn);
			} else {
				param.put("shopcartsn", ordersn);
			}
		}
		param.put("amount", useToPay);
		param.put("userId", LocalBusiness.getInstance().getUserId(activity));
		PortBusiness.getInstance().startBusiness(request, null);
	}
	
	private void toWechatPay(Context context, JSONObject data) {
		// Every PayReq field is copied from the server's response; a missing key becomes an empty
		// string through optString.
		PayReq req = new PayReq();
		req.appId = data.optString("appid");
		req.partnerId = data.optString("partnerid");
		req.prepayId = data.optString("prepayid");
		req.nonceStr = data.optString("nonce");
		req.timeStamp = data.optString("timestamp");
		req.packageValue = data.optString("package");
		req.sign = data.optString("sign");
		// The API object is created with the app id that the server returned, not a local
		// constant.
		wechatApi = WXAPIFactory.createWXAPI(context, req.appId);
		// 微信客户端支持支付所需的最低 API 版本
		boolean isPaySupported = wechatApi.getWXAppSupportAPI() >= 570425345;
		if (isPaySupported) {
			wechatApi.unregisterApp();
			wechatApi.sendReq(req);
		} else {
			DialogUtils.showToast(context, R.string.please_install_wechat);
		}
	}
	
	private void setWechatResultInfo(String ordersn, boolean isSingleItem) {
		MyBean resultData = DataManage.LookupPageData(PageDataKey.wechatPayResult);
		resultData.put("ordersn", ordersn);
		resultData.put("isSingleItem", isSingleItem);
	}
	
	
	/**
	 * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its result
	 * string is posted to alipayReturn.
	 */
	private void toAlipay(final Activity activity, final String payInfo) {
		Runnable payRunnable = new Runnable() {

			public void run() {
				PayTask alipay = new PayTask(activity);
				String result = alipay.pay(payInfo);
				// If no handler exists, the result is dropped without a message.
				if (alipayReturn != null) {
					Message msg = new Message();
					msg.what = AlipayHandler.SDK_PAY_FLAG;
					msg.obj = result;
					alipayReturn.sendMessage(msg);
				}
			}
		};
		
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * Turns the raw Alipay result string into a toast and, on success, into navigation to the
	 * payment success page.
	 */
	private class AlipayHandler extends Handler {
		
		public static final int SDK_PAY_FLAG = 1;
		public static final int SDK_CHECK_FLAG = 2;
		private String ordersn;
		private String payAmount;
		private boolean isSingleItem;
		private Context context;
		
		public AlipayHandler(Context context) {
			this.context = context;
		}
		
		public void setSuccessInfo(String ordersn, String payAmount, boolean isSingleItem) {
			this.ordersn = ordersn;
			this.payAmount = payAmount;
			this.isSingleItem = isSingleItem;
		}
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Result parses the SDK string, and only its resultStatus decides the branch.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;

				if (TextUtils.equals(resultStatus, "9000")) {
					DialogUtils.showToast(context, R.string.msg_pay_success);
					// The success page is opened before popTobPage is called.
					paySuccess();
					PageManage.popTobPage();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "6001")) {
						DialogUtils.showToast(context, "支付已取消！");
					}
					else if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						DialogUtils.showToast(context, R.string.msg_pay_faild);
					}
				}

				break;
			}
			case SDK_CHECK_FLAG: {
				DialogUtils.showToast(context, "检查结果为：" + msg.obj);
				break;
			}
			default:
				break;
			}
		}
		
		/**
		 * The success page receives the order number and whether it was a single order.
		 */
		private void paySuccess() {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isSingleOrder", isSingleItem);
			bundle.putString("orderSn", ordersn);
			intent.putExtras(bundle);
			PageManage.toPage(PageDataKey.paymentSuccessActivity, intent);
		}
	}
	
	public void setRequestAgain(RequestEntity request) {
		requestAgainEntity = request;
	}
	
	public RequestEntity getRequestAgainEntity() {
		return requestAgainEntity;
	}
	
	/**
	 * With no stored refresh token, no request is sent and the logout branch runs at once.
	 */
	public void requestRefreshToken(final Context context) {
		String refreshToken = UserPreference.getRefreshtoken(context);
		if (!TextUtils.isEmpty(refreshToken)) {
			RequestEntity request = new RequestEntity(EBusinessType.getAccessTokenByRefreshToken, new IBusinessHandle() {
				
				@Override
				public void onSucceed(EBusinessType businessType, boolean isCache, JSONObject response, Object session) {
					// Any reply resets the counter, so the refresh limit only counts refreshes
					// still waiting for an answer.
					accessTokenRefreshNum = 1;
					if (response != null) {
						JSONObject res = response.optJSONObject("response");
						if (res != null) {
							String accessToken = res.optString("accessToken");
							UserPreference.setAccessToken(context, accessToken);
							// The saved request is sent again with its own session, so its
							// original handler gets the result.
							PortBusiness.getInstance().startBusiness(getRequestAgainEntity(), getRequestAgainEntity().session);
						}
					}
				}
				
				@Override
				public void onErrorResult(EBusinessType businessType,
						String errorCode, String errorInfo, Object session) {
					accessTokenRefreshNum = 1;
					// Only this code logs the user out; other refresh errors leave the session as
					// it is and nothing is replayed.
					if (TextUtils.equals(errorCode, "10614")) {//loginExpired
						UserPreference.clearUser(context);
						UserPreference.setIsFristOpenFastCut(context, false);
						GroupPreference.clearGroup(context);
						shopCartNum = 0;
						shopcartNums = 0;
						PageManage.toPageKeepOldPageState(PageDataKey.login);
					}
				}
				
				@Override
				public void onCancel(EBusinessType businessType, Object session) {
				}
				
				@Override
				public Context getContext() {
					return context;
				}
			});
			request.setHost(UrlConst.CMWEB);
			MyBean param = request.getRequestParam();
			param.put("userId", getUserId(context));
			param.put("refreshToken", refreshToken);
			param.put("_@isShowLoading", false);
			PortBusiness.getInstance().startBusiness(request, null);
		} else {
			accessTokenRefreshNum = 1;
			UserPreference.clearUser(context);
			UserPreference.setIsFristOpenFastCut(context, false);
			GroupPreference.clearGroup(context);
			shopCartNum = 0;
			shopcartNums = 0;
			PageManage.toPageKeepOldPageState(PageDataKey.login);
		}
	}
	
	public final String ACCESS_TOKEN_ERROR = "10689";
	public final String ACCESS_TOKEN_OVER_TIME = "10609";
	/**
	 * Starts at 1; setErrorCodeFilter increments it and each refresh reply resets it.
	 */
	private int accessTokenRefreshNum = 1;

	/** A token error is answered by sending the same request again once the token is refreshed. */
	public boolean isTokenError(String errorCode) {
		return TextUtils.equals(errorCode, ACCESS_TOKEN_ERROR) || TextUtils.equals(errorCode, ACCESS_TOKEN_OVER_TIME);
	}
	/**
	 * Example: the counter starts at 1 and five token errors arrive before any refresh replies,
	 * raising it to 6; the sixth token error then fails the `<= 5` check and forces logout. This
	 * happens only when no refresh reply has reset the counter in between.
	 */
	public void setErrorCodeFilter(Context context, String errorCode, String errorInfo) {
		if (TextUtils.equals(errorCode, ACCESS_TOKEN_ERROR) || TextUtils.equals(errorCode, ACCESS_TOKEN_OVER_TIME)) {
			if (accessTokenRefreshNum <= 5) {
				requestRefreshToken(context);
				accessTokenRefreshNum++;
			} else {
				accessTokenRefreshNum = 1;
				UserPreference.clearUser(context);
				UserPreference.setIsFristOpenFastCut(context, false);
				GroupPreference.clearGroup(context);
				shopCartNum = 0;
				shopcartNums = 0;
				PageManage.toPageKeepOldPageState(PageDataKey.login);
			}
		} else {
			DialogUtils.showToast(context, errorInfo);
		}
	}
	
	/**
	 * Registers the device without a loading indicator; every callback ignores the result.
	 */
	public void requestDeviceReg(final Context context) {
		RequestEntity request = new RequestEntity(EBusinessType.reg, new IBusinessHandle() {
			
			@Override
			public void onSucceed(EBusinessType businessType, boolean isCache, JSONObject response, Object session) {
			}
			
			@Override
			public void onErrorResult(EBusinessType businessType,
					String errorCode, String errorInfo, Object session) {
			}
			
			@Override
			public void onCancel(EBusinessType businessType, Object session) {
			}
			
			@Override
			public Context getContext() {
				return context;
			}
		});
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("account/device-");
		MyBean param = request.getRequestParam();
		param.put("_@isShowLoading", false);
		PortBusiness.getInstance().startBusiness(request, null);
	}
	
	/**
	 * Static, so it can run without the instance; type is sent unchanged as the "type" parameter.
	 */
	public static void GetRequestZone(boolean isShowLoading,final IBusinessHandle handle,final Activity activity,int type)
	{
		RequestEntity request = new RequestEntity(EBusinessType.allArea, new IBusinessHandle() {
			 
			@Override
			public void onSucceed (EBusinessType businessType, boolean isCache, JSONObject response, Object session) {
				// Overwrites ZoneArray even when the response has no such array, leaving it null.
				ZoneArray = response.optJSONArray("response");
				if(handle!=null)
				{
					handle.onSucceed(businessType, isCache, response, session);
				}
			}
			
			@Override
			public void onErrorResult(EBusinessType businessType,
					String errorCode, String errorInfo, Object session) {
			    if(handle!=null){
			    	handle.onErrorResult(businessType, errorCode, errorInfo, session);
			    }
			}

			@Override
			public void onCancel(EBusinessType businessType, Object session) {
			}

			@Override
			public Context getContext() {

				return  activity;
			}
		});
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("location/");
		MyBean param = request.getRequestParam();
		param.put("type", type);
		param.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(request, null);
	
	}
	
	
	/**
	 * Each call creates a new client and listener and starts locating; ClearGPS stops only the
	 * most recent one.
	 */
	public static void IniteLocalAddr(Activity activity,MyLocationListenner.addAddressResultListener addAddressListener)
	{
		mLocClient = new LocationClient(activity); // 声明LocationClient类
		myListener = new MyLocationListenner(addAddressListener);
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度定位模式
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	/**
	 * The client is stopped but kept, so calling this again calls stop() a second time; the
	 * listener is unregistered only once.
	 */
	public static void ClearGPS()
	{
		if (mLocClient != null) {
			if (myListener != null) {
				mLocClient.unRegisterLocationListener(myListener);
				myListener = null;
			}
			mLocClient.stop();
		}
	}
	
	/**
	 * A missing "companyInfo" key, or a value that is not an object, clears the stored group data;
	 * otherwise the four company fields are stored, with missing ones as empty strings.
	 */
	public void setCompanyUser(Context context, JSONObject data) {
		if (data != null && data.has("companyInfo")) {
			JSONObject company = data.optJSONObject("companyInfo");
			if (company != null) {
				GroupPreference.setCompanyId(context, company.optString("companyId"));
				GroupPreference.setCompanyName(context, company.optString("companyName"));
				GroupPreference.setCompanyUrl(context, company.optString("companyUrl"));
				GroupPreference.setCompanyIcon(context, company.optString("companyLogo"));
			} else {
				GroupPreference.clearGroup(context);
			}
		} else {
			GroupPreference.clearGroup(context);
		}
	}
	
}
