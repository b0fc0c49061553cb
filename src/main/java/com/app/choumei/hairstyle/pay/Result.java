package com.app.choumei.hairstyle.pay;

/**
 * Alipay's pay() answer, "resultStatus={9000};memo={...};result={...}". Only resultStatus is read:
 * 9000 paid, 6001 cancelled, 8000 waiting for confirmation; null when the answer has none.
 */
public class Result {

	public String resultStatus;

	public Result(String rawResult) {
		resultStatus = getValue(rawResult, "resultStatus");
	}

	/** The text between "key={" and the next "}" that ends the part ("};" or the last "}"). */
	private static String getValue(String raw, String key) {
		// A null answer, or one without the key, gives a null resultStatus.
		if (raw == null) {
			return null;
		}
		String prefix = key + "={";
		int start = raw.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		// For example, "resultStatus={9000};memo={}" gives "9000"; a last part has no "};", so it
		// ends at the final '}'.
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		// A key with no closing '}' after it gives null.
		return end < start ? null : raw.substring(start, end);
	}
}
