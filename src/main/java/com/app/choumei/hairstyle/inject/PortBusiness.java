/*
 * Lazily created singleton that parses the server's reply into a ResponseEntity: the JSON object,
 * success flag, error code and message. It handles two reply shapes, one keyed by "result" and one
 * keyed by "code". It also replaces long exception class names with a fixed hint.
 */
package com.app.choumei.hairstyle.inject;

import cn.com.cylevel.inject.FPortBusiness;
import cn.com.cylevel.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PortBusiness extends FPortBusiness {
	private static PortBusiness instance;

	private PortBusiness() {

	}

	/**
	 * Lazy creation without synchronization.
	 */
	public static PortBusiness getInstance() {
		if (instance == null) {
			instance = new PortBusiness();
		}
		return instance;
	}

	@Override
	protected void buildResponseEntity(ResponseEntity responseEntity,
			String response) throws JSONException {
		try {
			responseEntity.response = new JSONObject(response);

		} catch (JSONException e) {
			// Retries from the first "{", so "xx{...}" parses "{...}". With no "{", indexOf gives
			// -1 and substring throws.
			String str =response.substring(response.indexOf("{"));
			responseEntity.response = new JSONObject(str);
		}
		
		// With "result", success means result 1, and on failure the code comes from "errcode".
		// Otherwise success means "code" 0, so {"code":0} succeeds.
		if (responseEntity.response.has("result")) {
			responseEntity.errorCode = responseEntity.response.optInt("result")
					+ "";
			responseEntity.isSucceed = responseEntity.errorCode.equals("1");
			if (!responseEntity.isSucceed) {
				responseEntity.errorInfo = responseEntity.response
						.optString("msg");
				responseEntity.errorCode = responseEntity.response
						.optInt("errcode") + "";
			}
		} else {
			responseEntity.errorCode = responseEntity.response.optInt("code")
					+ "";
			responseEntity.isSucceed = responseEntity.errorCode.equals("0");
			responseEntity.errorInfo = responseEntity.response
					.optString("message");
		}
		// Forces logging on globally, so the check below always passes.
		LogUtil.isShowLog=true;
		if (LogUtil.isShowLog) {
			LogUtil.i("net", "responseEntity.errorCode="
					+ responseEntity.errorCode + "  responseEntity.isSucceed="
					+ responseEntity.isSucceed);
		}
	}

	@Override
	protected String getErrorInfo(String exceptionClassName) {
		// Names longer than 15 characters become the fixed connection hint; shorter names are
		// returned unchanged.
		return exceptionClassName.length() > 15 ? "无法连接服务器！"
				: exceptionClassName;
	}
}
