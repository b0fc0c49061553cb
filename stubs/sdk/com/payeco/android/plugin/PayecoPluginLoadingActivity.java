// Stand-in for the PayEco (UnionPay) plugin's PayecoPluginLoadingActivity, which can't be had
// here. Bank pay can't be done on these machines: it broadcasts, on the action given in the
// "Broadcast" extra, an "upPay.Rsp" with no Status "02" (unpaid), then finishes. Only a test's own
// setTestResponse may give another answer.
package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class PayecoPluginLoadingActivity extends Activity {

	private static final String UNPAID = "{\"respDesc\":\"支付未完成\"}";

	private static String testResponse;

	/** Test hook, not in the SDK: the "upPay.Rsp" JSON of the next answers; null for unpaid. */
	public static void setTestResponse(String response) {
		testResponse = response;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String action = getIntent().getStringExtra("Broadcast");
		if (!TextUtils.isEmpty(action)) {
			Intent result = new Intent(action);
			result.setPackage(getPackageName());
			result.putExtra("upPay.Rsp", testResponse != null ? testResponse : UNPAID);
			sendBroadcast(result);
		}
		finish();
	}
}
