// Stand-in for the Alipay SDK's MD5 helper, which can't be had here. a() does the real work: the
// MD5 of the string's UTF-8 bytes as 32 lowercase hex characters, which signs every request.
package com.alipay.sdk.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	public static String a(String text) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder(32);
		for (byte b : hash) {
			hex.append(Character.forDigit((b >> 4) & 0xf, 16));
			hex.append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}
}
