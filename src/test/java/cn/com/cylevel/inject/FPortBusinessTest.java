/*
 * Sends requests through the app's PortBusiness to an HttpServer on a free local port and records
 * what the business handle receives. Entity packs its params under "request" and points them at
 * that server. The server's handler decodes the posted form, records its Content-Type and picks a
 * reply from the page and phone fields. send runs one request and returns its single result, and
 * the tests check success, error mapping and the merging of a second page into the first reply's
 * list.
 */
package cn.com.cylevel.inject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.app.choumei.hairstyle.inject.PortBusiness;
import com.sun.net.httpserver.HttpServer;

import cn.com.cylevel.model.net.NetUtil;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A request through the app's PortBusiness to a local HTTP server and back to its handle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FPortBusinessTest {

	enum Type { list }

	private HttpServer server;
	private String url;
	/** What the handle got: "ok:<json>" or "error:<code>:<info>". */
	private final List<String> results = new ArrayList<String>();
	/**
	 * Content-Type header of each request the server received, in arrival order.
	 */
	private final List<String> contentTypes = new ArrayList<String>();

	/** Packs its params under "request", as the app's v1 requests do. */
	class Entity extends FRequestEntity<Type> {
		Entity(ListRequestParams listRequestParams) {
			super(Type.list, new FIBusinessHandle<Type>() {
				public void onSucceed(Type type, boolean isFromCache, JSONObject response, Object session) {
					results.add("ok:" + response);
				}

				public void onErrorResult(Type type, String errorCode, String errorInfo, Object session) {
					results.add("error:" + errorCode + ":" + errorInfo);
				}

				public void onCancel(Type type, Object session) {
				}

				public Context getContext() {
					return RuntimeEnvironment.getApplication();
				}
			}, listRequestParams);
		}

		@Override
		public void onStartBusiness() {
			buildRequest(requestParam, "request");
			requestParam.put("_@data_key", "request");
			requestParam.put("_@url", url);
		}
	}

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and url is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Page 1 gives [1,2], page 2 gives [3]; a phone of "bad" gives an error reply.
		server.createContext("/v1/list.html", exchange -> {
			contentTypes.add(exchange.getRequestHeaders().getFirst("Content-Type"));
			String form = NetUtil.read(exchange.getRequestBody());
			JSONObject request;
			try {
				// The body is expected as the single form field request=<URL-encoded JSON>;
				// substring drops the field name before decoding.
				request = new JSONObject(URLDecoder.decode(form.substring("request=".length()), "UTF-8"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			String reply;
			if ("bad".equals(request.optString("phone")))
				reply = "{\"result\":0,\"errcode\":5,\"msg\":\"手机号错误\"}";
			else if (request.optInt("page") == 2)
				reply = "{\"result\":1,\"response\":{\"list\":[3]}}";
			else
				reply = "{\"result\":1,\"response\":{\"list\":[1,2]}}";
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/list.html";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String send(Entity entity) throws InterruptedException {
		results.clear();
		PortBusiness.getInstance().startBusiness(entity, null);
		// Callbacks reach the handle through the main looper, which Robolectric does not run by
		// itself, so each pass idles it. 250 passes of 20 ms give up after about 5 s.
		for (int i = 0; i < 250 && results.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly one callback is expected per request; none or more than one fails the test.
		assertEquals(1, results.size());
		return results.get(0);
	}

	@Test
	public void replyReachesOnSucceedAndNextPageMergesIntoTheFirst() throws Exception {
		Entity first = new Entity(null);
		first.getRequestParam().put("page", 1);
		String page1 = send(first);
		assertEquals("ok:{\"result\":1,\"response\":{\"list\":[1,2]}}", page1);
		assertEquals("application/x-www-form-urlencoded; charset=UTF-8", contentTypes.get(0));

		// substring(3) drops the "ok:" prefix to recover the first reply.
		JSONObject last = new JSONObject(page1.substring(3));
		// ListRequestParams ties the second request to the first reply's "list" array, and the
		// next assertions show that array receives the new items.
		Entity second = new Entity(new FRequestEntity.ListRequestParams(last, "list"));
		second.getRequestParam().put("page", 2);
		assertEquals("ok:{\"result\":1,\"response\":{\"list\":[1,2,3]}}", send(second));
		// The merge changes the first reply's object itself: its list grows from 2 items to 3.
		assertEquals(3, last.getJSONObject("response").getJSONArray("list").length());
	}

	@Test
	public void errorReplyReachesOnErrorResultWithItsMessage() throws Exception {
		Entity entity = new Entity(null);
		entity.getRequestParam().put("phone", "bad");
		// The reply's errcode and msg arrive as errorCode and errorInfo.
		assertEquals("error:5:手机号错误", send(entity));
	}
}
