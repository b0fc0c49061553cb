/*
 * Exercises PageManage's page stack on Robolectric activities: opening a page, leaving the caller,
 * going back with a result, per-page data beans and popping down to a page key. open drives an
 * activity through its full start and keeps its controller so that tearDown destroys it.
 * openStarted takes the intent PageManage last started and opens it.
 */
package cn.com.cylevel.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.view.BasePage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageManageTest {

	public static class PageA extends BasePage {
	}

	public static class PageB extends BasePage {
		MyBean data() {
			// Exposes selfData so tests can compare it with the bean DataManage holds.
			return selfData;
		}
	}

	private static final String keyA = PageA.class.getName();
	private static final String keyB = PageB.class.getName();

	private final List<ActivityController<? extends BasePage>> controllers = new ArrayList<ActivityController<? extends BasePage>>();

	@After
	public void tearDown() {
		for (ActivityController<? extends BasePage> c : controllers)
			c.destroy();
	}

	private <T extends BasePage> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		controllers.add(c);
		return c.get();
	}

	/** Opens the page PageManage last started, as the system would. */
	private <T extends BasePage> T openStarted(Class<T> cls) {
		Intent started = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity();
		// Fails at once if PageManage started a page other than the expected one.
		assertEquals(cls.getName(), started.getComponent().getClassName());
		return open(cls, started);
	}

	@Test
	public void toPageThenPopTobPageRemovesTheCaller() {
		PageA a = open(PageA.class, null);
		PageManage.toPage(keyB, new Intent());
		// popTobPage finishes A, the page that asked for B, so B opens with nothing behind it and
		// getBackPageKey is null.
		PageManage.popTobPage();
		assertTrue(a.isFinishing());
		PageB b = openStarted(PageB.class);
		assertSame(b, PageManage.getCurrentPage());
		assertNull(PageManage.getBackPageKey());
	}

	@Test
	public void goBackWithIntentKeepsTheResultCode() {
		PageA a = open(PageA.class, null);
		Intent data = new Intent().putExtra("code", "x");
		// The result is set on the page first; goBack must keep that code and pass on the same
		// Intent instance.
		a.setResult(1, data);
		PageManage.goBack(data);
		assertTrue(a.isFinishing());
		assertEquals(1, shadowOf(a).getResultCode());
		assertSame(data, shadowOf(a).getResultIntent());
	}

	@Test
	public void lookupPageDataIsThePagesSelfData() {
		open(PageA.class, null);
		// Data put under B's key before B exists is the bean B later holds as selfData.
		DataManage.LookupPageData(keyB).put("itemId", "7");
		PageManage.toPageKeepOldPageState(keyB);
		PageB b1 = openStarted(PageB.class);
		assertSame(b1.data(), DataManage.LookupPageData(keyB));
		assertEquals("7", b1.data().getString("itemId"));

		// A repeat page gets its own bean; the older page keeps its.
		MyBean next = DataManage.advanceCreatAndPushData(keyB);
		PageManage.toPageAllowRepeat(keyB);
		PageB b2 = openStarted(PageB.class);
		assertSame(next, b2.data());
		assertEquals("7", b1.data().getString("itemId"));
		assertEquals(keyB, PageManage.getBackPageKey());
	}

	@Test
	public void popTobPageListStopsAtTheTopmostPageOfItsKey() {
		PageA a1 = open(PageA.class, null);
		open(PageB.class, null);
		PageA a2 = open(PageA.class, null);
		PageB b2 = open(PageB.class, null);
		// With A, B, A, B open, only the pages above the topmost A finish; the lower A and B stay,
		// and the B below becomes the back page.
		PageManage.popTobPageList(keyA);
		assertTrue(b2.isFinishing());
		assertFalse(a2.isFinishing());
		assertFalse(a1.isFinishing());
		assertSame(a2, PageManage.getCurrentPage());
		assertEquals(keyB, PageManage.getBackPageKey());
	}
}
