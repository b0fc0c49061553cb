// Stand-in for the WeChat SDK's WXAPIFactory, which can't be had here. WeChat pay can't be done on
// these machines, so WeChat is "not installed" (getWXAppSupportAPI 0) and nothing is paid. Only a
// test's own calls may change that: setTestSupportAPI, and setTestResp for the answer the next
// handleIntent delivers. Intent extras never give a result.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	private static int testSupportAPI;
	private static BaseResp testResp;
	private static BaseReq lastReq;

	/** Test hook, not in the SDK: the WeChat API level reported; 0 is "not installed". */
	public static void setTestSupportAPI(int level) {
		testSupportAPI = level;
	}

	/** Test hook, not in the SDK: the answer the next handleIntent hands to onResp. */
	public static void setTestResp(BaseResp resp) {
		testResp = resp;
	}

	/** Test hook, not in the SDK: the last request sent. */
	public static BaseReq getLastReq() {
		return lastReq;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {

			@Override
			public int getWXAppSupportAPI() {
				return testSupportAPI;
			}

			@Override
			public void unregisterApp() {
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp = testResp;
				if (resp == null || handler == null) {
					return false;
				}
				testResp = null;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
