/*
 * Prepares each request just before it is sent, in onStartBusiness. For non-Index types,
 * parameters go under "request", with userId added when logged in. The URL uses "v1/" and carries
 * a query with device data and an MD5 sign. For Index, a non-GET request gets an envelope under
 * "code" and a URL without "v1/". The entity shows a loading dialog once. Except for Index and
 * getAccessTokenByRefreshToken, it registers itself with LocalBusiness. setHost, setUrlCut and
 * setRequest only take effect if called before onStartBusiness.
 */
package com.app.choumei.hairstyle.inject;

import android.text.TextUtils;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.PageManage;

import com.alipay.sdk.encrypt.MD5;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.util.DeviceUtils;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.app.choumei.hairstyle.util.NetworkUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.util.Util;

import org.json.JSONObject;

public class RequestEntity extends FRequestEntity<EBusinessType> {

	/** 该参数表示请求参数的json对象的key */
	public static final String jsonParamKey = "code";
	/**
	 * Also read back in getRequestParam, where its value is appended to the signed string.
	 */
	public static final String jsonParamKeyV1 = "request";

	/**
	 * Passed to UrlConst.getPortUrl to choose the base URL.
	 */
	private int host = 0;
	/**
	 * Placed between the base URL (and "v1/") and the type name.
	 */
	private String cutPath = "";

	/**
	 * to, type and body are only used for non-GET Index requests.
	 */
	private String to = "";
	private String type = "";
	private JSONObject body = null;

	public RequestEntity(EBusinessType businessType, IBusinessHandle handle) {
		super(businessType, handle);
	}

	public RequestEntity(EBusinessType businessType, IBusinessHandle handle,
			ListRequestParams listRequestParams) {
		super(businessType, handle, listRequestParams);
	}

	public void setHost(int host) {
		this.host = host;
	}

	public void setUrlCut(String cutPath) {
		this.cutPath = cutPath;
	}

	/**
	 * 
	 * 设置非v1/接口的头部参数
	 * 
	 * @param to
	 *            请求处理对象终端识别字符串
	 * @param type
	 *            请求唯一识别码
	 * @param body
	 *            请求体 接口构建好的请求json对象
	 */
	public void setRequest(String to, String type, JSONObject body) {
		this.to = to;
		this.type = type;
		this.body = body;
	}

	/**
	 * Sets only body; to and type keep their earlier values.
	 */
	public void setRequest(JSONObject request) {
		this.body = request;
	}

	@Override
	public void onStartBusiness() {

		// Once a list request has a previous response, the cache-type marker is removed.
		if (listRequestParams != null) {
			if (listRequestParams.lastRsponse != null) {
				requestParam.remove("_@cacheType");
			}
		}

		// One timestamp feeds the envelope's time and seq and the query's timestamp, so these
		// values match.
		String time = System.currentTimeMillis() + "";
		if (businessType != EBusinessType.Index) {
			// Builds "request" only when it is empty, so a second start keeps the existing value
			// and does not add userId again.
			if (TextUtils.isEmpty(requestParam.getString(jsonParamKeyV1))) {
				if (LocalBusiness.getInstance().isLogin(getContext())) {
					String  userId = LocalBusiness.getInstance().getUserId(getContext());
					requestParam.put("userId", userId);
				}
				buildRequest(requestParam, jsonParamKeyV1);
			}
			requestParam.put("_@data_key", jsonParamKeyV1);
		} else {
			// GET Index requests get no envelope and no data key.
			if (!requestParam.getString("_@method").equals("GET")) {
				requestParam.put("ver", "1.0");
				requestParam.put("time", time);
				requestParam.put("from", DeviceUtils.getDeviceInfo(getContext()));
				requestParam.put("to", to);
				requestParam.put("type", type);
				requestParam.put("seq", MD5.a(time));

				// A null body is sent as an empty string.
				if (body != null) {
					requestParam.put("body", body);
				} else {
					requestParam.put("body", "");
				}

				buildRequest(requestParam, jsonParamKey);
				requestParam.put("_@data_key", jsonParamKey);
			}
		}

		// Defaults to true and is set to false after showing, so a later start on this entity
		// shows no dialog.
		boolean isShowLoading = requestParam.getBoolean(
				"_@isShowLoading", true);
		if (isShowLoading) {
			requestParam.put("_@isShowLoading", false);
			DialogUtils.getInstance().showLoading(PageManage.getCurrentPage());
		}

		if (businessType != EBusinessType.Index) {
			// For base "H", empty cutPath and type X, the URL is "Hv1/X.html?sign=...", using
			// businessType's string form.
			requestParam.put("_@url", UrlConst.getPortUrl(host) + "v1/"
					+ cutPath + businessType + ".html"+this.getRequestParam(time));
		} else {// Index 走非v1/接口
			requestParam.put("_@url", UrlConst.getPortUrl(host) + cutPath + businessType);
		}
		if (businessType != EBusinessType.Index && businessType!=EBusinessType.getAccessTokenByRefreshToken) {
			LocalBusiness.getInstance().setRequestAgain((RequestEntity) this);
		}
	}

	/**
	 * Builds the signed query string. Side effects: it increments LocalBusiness.requestNum and
	 * sets startTime on the first call.
	 */
	private String getRequestParam(String time) {
		String result = "";
		String bundle = "YOUR_BUNDLE_ID";
		String version = DeviceUtils.getAppVersionName(getContext());
		String devicetype ="Android";// 设备类型
		String devicedpi = Util.getWindowWidth(getContext()) + "*"
				+ Util.getWindowHeight(getContext());
		String devicemodel = android.os.Build.MODEL;
		String devicenetwork = NetworkUtils.getCurrentNetType(getContext());
		String deviceuuid = DeviceUtils.getUUID(getContext());
		String devicecpu = android.os.Build.CPU_ABI;
		String deviceos = android.os.Build.MANUFACTURER
				+ android.os.Build.VERSION.RELEASE;

		String timestamp = time;
		if (TextUtils.isEmpty(LocalBusiness.startTime)) {
			LocalBusiness.startTime = time;
		}
		// sequence joins the two as text, so startTime "1000" and count 12 give "100012".
		LocalBusiness.requestNum += 1;
		/**
		 * sequence 由 "程序启动的时间戳" + "request自增数"组成
		 */
		String sequence = LocalBusiness.startTime + LocalBusiness.requestNum;// 指令序列
		// 已登录时带上accesstoken
		String access_token = "";
		// Left empty when no access token is stored.
		if (!TextUtils.isEmpty(UserPreference.getAccesstoken(getContext()))) {
			access_token = UserPreference.getAccesstoken(getContext());
		}
		// The sign covers these pairs in this fixed order, followed by the raw "request" value.
		result = "bundle" + "=" + bundle + "&" + "version" + "=" + version + "&"
				+ "device-type" + "=" + devicetype + "&" + "device-dpi" + "="
				+ devicedpi + "&" + "device-model" + "=" + devicemodel + "&"
				+ "device-network" + "=" + devicenetwork + "&" + "device-uuid"
				+ "=" + deviceuuid + "&" + "device-cpu" + "=" + devicecpu + "&"
				+ "device-os" + "=" + deviceos + "&" + "timestamp" + "="
				+ timestamp + "&" + "sequence" + "=" + sequence + "&"
				+ "access-token" + "=" + access_token+"";
		// Removes spaces, so "A B" becomes "AB". The query below strips them too, so its values
		// match what was signed.
		result = result.replaceAll(" ", "");
		result = result + "&request=" + requestParam.getString("request");

		String parame = "";

		// The sign comes first. The same values follow, except "request", and none of them are
		// URL-encoded.
		parame = "?sign=" + MD5.a(result) + "&bundle=" + bundle
				+ "&version=" + version + "&device-type=" + devicetype
				+ "&device-dpi=" + devicedpi + "&device-model=" + devicemodel
				+ "&device-network=" + devicenetwork + "&device-uuid="
				+ deviceuuid + "&device-cpu=" + devicecpu + "&device-os="
				+ deviceos + "&timestamp=" + timestamp + "&sequence="
				+ sequence + "&access-token=" + access_token;
		parame = parame.replaceAll(" ", "");
		return parame;
	}

}
