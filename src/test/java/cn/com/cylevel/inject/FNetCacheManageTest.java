/*
 * Checks that the network cache finds a saved reply again for a later request that differs only in
 * the URL query, time, seq and packed code. It also checks that the cache returns null when the
 * body asks for another page.
 */
package cn.com.cylevel.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import cn.com.cylevel.model.bean.MyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FNetCacheManageTest {

	/** An Index request as sent: what changes per call is in time, seq, the packed code and the query. */
	private MyBean request(String time, int page) {
		MyBean bean = new MyBean();
		bean.put("_@url", "http://api.example/Index?t=" + time);
		bean.put("_@data_key", "code");
		bean.put("type", "ticketFlow");
		bean.put("time", time);
		bean.put("seq", "s" + time);
		bean.put("body", "{\"page\":" + page + "}");
		bean.put("code", "{\"time\":\"" + time + "\"}");
		return bean;
	}

	@Test
	public void cacheIsFoundAgainDespiteTimeAndSignButNotForAnotherPage() {
		Context context = RuntimeEnvironment.getApplication();
		INetCacheManage cache = SuperInjectFactory.lookupNetCacheManage();
		// The reply is saved under time "1" and looked up under time "2", so the changing fields
		// must not affect the match, while the page in body must.
		cache.save(context, request("1", 1), "{\"code\":0}");
		assertEquals("{\"code\":0}", cache.load(context, request("2", 1)));
		assertNull(cache.load(context, request("2", 2)));
	}
}
