/*
 * Checks MyCollectActivity, whose ViewPager holds a salon tab and an item tab, each with its own
 * list. Collected ids are put into the logged-in user's collectSalons and collectItems before the
 * page opens, and the tab titles show their counts. Other tests cover the empty texts, loading a
 * second page after the page is paused and resumed, and the toast shown when the salon request
 * fails.
 */
package com.app.choumei.hairstyle.view.mychoumei.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import cn.com.cylevel.manage.DataManage;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.home.shop.ScreeningShopActivityTest;
import com.app.choumei.hairstyle.view.mychoumei.MyChoumeiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.State;

public class MyCollectActivityTest extends AppTest {

	@Test
	public void listsCollectedSalonsAndItemsInTabs() {
		State.User u = login("13800000031");
		u.collectSalons.add("2");
		u.collectItems.add("3");
		u.collectItems.add("4");
		String salon = state().salons.get(2).get("name").getAsString();
		String item = state().items.get(3).get("name").getAsString();

		open(MyChoumeiActivity.class, null).findViewById(R.id.layout_my_collect).performClick();
		final Activity collect = openStarted();
		// texts() joins the tab labels with line breaks: 1 collected salon and 2 collected items.
		waitUntil("counts", () -> texts(collect).contains("沙龙\n(1)\n项目\n(2)\n"));
		waitUntil("salon row", () -> texts(collect).contains(salon));

		collect.findViewById(R.id.rl_selector_item).performClick();
		// Tapping the item tab moves the pager to page 1.
		assertEquals(1, ((ViewPager) collect.findViewById(R.id.vp_mycollect)).getCurrentItem());
		waitUntil("item row", () -> texts(collect).contains(item));

		// a salon row opens its shop page
		ListView salons = (ListView) ((ViewPager) collect.findViewById(R.id.vp_mycollect)).getChildAt(0)
				.findViewById(R.id.lv_mycollect);
		// Position 1 is the single collected salon's row.
		salons.performItemClick(null, 1, 0);
		Intent shop = nextStarted();
		assertEquals(PageDataKey.shop, shop.getComponent().getClassName());
		// The shop id travels through DataManage page data under PageDataKey.shop, not as an
		// intent extra.
		assertEquals("2", DataManage.LookupPageData(PageDataKey.shop).getString("shopId"));
	}

	@Test
	public void nothingCollectedShowsTheEmptyTexts() {
		login("13800000032");
		final Activity collect = open(MyCollectActivity.class, null);
		waitUntil("empty", () -> texts(collect).contains("暂无收藏的店铺"));
		collect.findViewById(R.id.rl_selector_item).performClick();
		waitUntil("empty items", () -> texts(collect).contains("暂无收藏的项目"));
		assertTrue(texts(collect).contains("沙龙\n(0)\n"));
	}

	@Test
	public void loadingMoreSalonsKeepsTheFirstPage() {
		State.User u = login("13800000033");
		// 21 salons, one more than the first page of 20, so exactly one salon is left for the
		// second page.
		for (int i = 1; i <= 21; i++)
			u.collectSalons.add(String.valueOf(i));
		ActivityController<MyCollectActivity> c = Robolectric.buildActivity(MyCollectActivity.class).setup();
		final ListView salons = (ListView) ((ViewPager) c.get().findViewById(R.id.vp_mycollect)).getChildAt(0)
				.findViewById(R.id.lv_mycollect);
		waitUntil("first page", () -> rows(salons) == 20);
		// back on the page, the list is loaded again and offers more
		c.pause().resume();
		waitUntil("more", () -> {
			// The last adapter position is where the "加载更多" view is looked for; it must be visible
			// before loadMore can be used.
			View more = ScreeningShopActivityTest.findText(salons.getAdapter().getView(salons.getCount() - 1, null, salons), "加载更多");
			return more != null && more.getVisibility() == View.VISIBLE;
		});
		ScreeningShopActivityTest.loadMore(salons);
		// Waits for any change from 20 and then asserts 21, so a reload that replaced the first
		// page instead of adding to it would fail.
		waitUntil("second page", () -> rows(salons) != 20);
		assertEquals(21, rows(salons));
		c.pause().stop().destroy();
	}

	private static int rows(ListView l) {
		// A null adapter counts as zero rows, so waitUntil can poll before the list is set up.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	@Test
	public void aFailedSalonListSaysWhy() {
		login("13800000034");
		// Every request to user/salon-collection now throws an ApiError with this message, and the
		// page is expected to show it as a toast.
		server.v1("user/salon-collection", (r, st) -> {
			throw new standin.Server.ApiError(standin.Server.ERR, "沙龙收藏加载失败");
		});
		open(MyCollectActivity.class, new Intent());
		waitUntil("the message", () -> "沙龙收藏加载失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
