// Stand-in for the Alipay SDK's PayTask, which can't be had here. Alipay can't be done on these
// machines, so pay() answers at once that the user cancelled (6001) and nothing is paid; only a
// test's own setTestResult may give another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

	private static volatile String testResult;
	private static volatile String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	/** Test hook, not in the SDK: the answer of the next pay() calls; null for "cancelled". */
	public static void setTestResult(String result) {
		testResult = result;
	}

	/** Test hook, not in the SDK: the order string the last pay() was given. */
	public static String getLastOrderInfo() {
		return lastOrderInfo;
	}

	public String pay(String orderInfo) {
		lastOrderInfo = orderInfo;
		String result = testResult;
		return result != null ? result : CANCELLED;
	}
}
