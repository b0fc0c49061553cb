/*
 * Builds a bank payment-info JSON string from an order JSON object and picks a pay-mode code from
 * the stored network status.
 */
package com.app.choumei.hairstyle.util;

import android.content.Context;

import cn.com.cylevel.util.LogUtil;

import org.json.JSONObject;

public class BankUtil {
	public static String getBankPayInfo(JSONObject o) {
		// Keys are renamed to capitalised names and each value is written as a quoted string;
		// optString yields an empty string for a missing key.
		String payInfo = "";
		payInfo += "{";
		payInfo += "\"Version\":\"" + o.optString("version") + "\",";
		payInfo += "\"MerchOrderId\":\"" + o.optString("merchOrderId") + "\",";
		payInfo += "\"MerchantId\":\"" + o.optString("merchantId") + "\",";
		payInfo += "\"Amount\":\"" + o.optString("amount") + "\",";
		payInfo += "\"TradeTime\":\"" + o.optString("tradeTime") + "\",";
		payInfo += "\"OrderId\":\"" + o.optString("orderId") + "\",";
		payInfo += "\"Sign\":\"" + o.optString("sign") + "\"";
		payInfo += "}";
		LogUtil.i("bank", payInfo); 
		return payInfo;
	}

	private static final String TEST_PAY = "00";
	private static final String FORMAL_PAY = "01";

	/**
	 * 根据网络状态返回支付类型：状态为 3 或 4 时返回 FORMAL_PAY，否则返回 TEST_PAY
	 */
	public static String getPayType(Context context) {
		int status = NetPreference.getNetStatus(context);
		if (status == 3
				|| status == 4) {
			return FORMAL_PAY;
		}
		return TEST_PAY;
	}
}
