/*
 * Checks the v1 request signature on a real request: a local HttpServer replaces the usual proxy
 * target, device registration is sent through it, and the test rebuilds the signed text from the
 * query and body and compares its MD5 with the sign parameter.
 */
package com.app.choumei.hairstyle.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.State;

public class RequestEntityTest extends AppTest {

	@Test
	public void v1SignIsTheMd5OfTheTextSent() throws Exception {
		State.User u = login("13800000003");
		// a tiny server in the stand-in's place keeps the request exactly as it came
		final String[] sent = new String[2];
		// Port 0 lets the system choose a free port.
		HttpServer tiny = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		tiny.createContext("/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] b = "{\"result\":1,\"response\":{}}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
			// The query is stored before the body, so once waitUntil sees the body the query is
			// already set.
			sent[0] = ex.getRequestURI().getRawQuery();
			sent[1] = body;
		});
		tiny.start();
		// Points the app's traffic at the tiny server; the finally block restores the usual
		// server's port for later tests.
		System.setProperty("http.proxyPort", String.valueOf(tiny.getAddress().getPort()));
		try {
			LocalBusiness.getInstance().requestDeviceReg(RuntimeEnvironment.getApplication());
			waitUntil("the request", () -> sent[1] != null);
		} finally {
			tiny.stop(0);
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}

		// sign=<md5>&<the signed params>, and the body request=<json>
		String query = sent[0];
		assertTrue(query, query.startsWith("sign="));
		String sign = query.substring(5, query.indexOf('&'));
		String json = URLDecoder.decode(sent[1].substring("request=".length()), "UTF-8");
		// Example: query "sign=ab&x=1" and body "request=%7B%7D" give the signed text
		// "x=1&request={}".
		String text = query.substring(query.indexOf('&') + 1) + "&request=" + json;
		assertTrue(text, text.contains("&access-token=" + u.accessToken + "&request={\"userId\":\"" + u.userId));
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// %032x pads to 32 lowercase hex digits, keeping the leading zeros BigInteger drops.
		assertEquals(String.format("%032x", new BigInteger(1, md5.digest(text.getBytes(StandardCharsets.UTF_8)))), sign);
	}
}
