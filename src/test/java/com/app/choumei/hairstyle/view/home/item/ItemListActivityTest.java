/*
 * Tests the item list that home's category tiles open, against seeded salons. Rows are read from
 * the adapter past the header views. The tests cover paging with load-more and pull-to-refresh, a
 * retry after a failed page, and district filtering from a test location fix. They also cover the
 * price-range filter and the zone picker. One test replaces the server's item-list handler so that
 * it fails on purpose.
 */
package com.app.choumei.hairstyle.view.home.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import cn.com.cylevel.manage.DataManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ItemListActivityTest extends CatalogueTest {

	/** Opens the list as home's category tiles do: the category in the extra itemId. */
	private ItemListActivity openList(String type) {
		Intent i = new Intent();
		i.putExtra("itemId", type);
		ItemListActivity a = open(ItemListActivity.class, i);
		// Waits for any row, then settles so texts() sees the laid-out header and filters.
		waitUntil("first page", () -> rows(a) > 0);
		settle();
		return a;
	}

	private static ListView list(ItemListActivity a) {
		return (ListView) a.findViewById(R.id.lv_mycollect);
	}

	/** Item rows shown by the list (its adapter without the headers and footer). */
	private static int rows(ItemListActivity a) {
		ListView l = list(a);
		// A null adapter counts as 0. For example, an adapter count of 23 with 2 headers and 1
		// footer gives 20 rows.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static JSONObject row(ItemListActivity a, int i) {
		ListView l = list(a);
		return (JSONObject) l.getAdapter().getItem(l.getHeaderViewsCount() + i);
	}

	@Test
	public void listsTheCategoryPagesOnAndOpensARow() {
		ItemListActivity a = openList("1");
		String t = texts(a);
		assertTrue(t, t.startsWith("洗剪吹\n全部地区\n"));
		assertTrue(t, t.contains("当前位置：暂未定位\n100元以下\n100-300元\n300元以上\n洗剪吹\n悦美造型1店\n"));
		assertEquals(20, rows(a));
		loadMore(a, list(a));
		// The second page adds 12 to the first 20.
		waitUntil("second page", () -> rows(a) == 32);
		ListView l = list(a);
		l.setSelection(0);
		settle();
		// Pulling from the top reloads only the first page, so the count drops back to 20.
		pullDown(l);
		waitUntil("first page again", () -> rows(a) == 20);
		// Position 3 maps to data row 1, so the assertion needs two header views; the detail must
		// receive that row's id through page data.
		l.performItemClick(null, 3, 0);
		assertEquals(PageDataKey.itemDetail, nextStarted().getComponent().getClassName());
		assertEquals(row(a, 1).optString("itemId"), DataManage.LookupPageData(PageDataKey.itemDetail).getString("itemId"));
	}

	@Test
	public void aFailedLoadMoreCanBeTriedAgainForTheSamePage() {
		ItemListActivity a = openList("1");
		assertEquals(20, rows(a));
		// A CopyOnWriteArrayList, since the handler may add while the test thread reads.
		List<Integer> asked = new CopyOnWriteArrayList<Integer>();
		// The replacement handler records each asked page number and fails every call with an API
		// error carrying the toast text.
		server.v1("salon/item-list", (r, s) -> {
			asked.add(r.pageNum());
			throw new standin.Server.ApiError(1, "加载失败");
		});
		loadMore(a, list(a));
		waitUntil("the message", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		loadMore(a, list(a));
		waitUntil("the second ask", () -> asked.size() == 2);
		// Both asks were for page 2: the failure kept the page number and left the 20 rows as they
		// were.
		assertEquals(Arrays.asList(2, 2), asked);
		assertEquals(20, rows(a));
	}

	@Test
	public void aFixSortsNearestFirstAndNamesTheDistrict() {
		BDLocation fix = new BDLocation();
		fix.setLatitude(22.55);
		fix.setLongitude(114.045);
		fix.setCity("深圳市");
		fix.setDistrict("南山区");
		fix.setAddrStr("深圳市南山区科技园");
		LocationClient.setTestLocation(fix);
		ItemListActivity a = openList("1");
		// the list comes once the fix is in, after the district list: Nanshan's rows, nearest first
		assertEquals("木子美发23店 0m", row(a, 0).optString("salonName") + " " + row(a, 0).optString("dist"));
		assertEquals(6, rows(a));
		String t = texts(a);
		assertTrue(t, t.startsWith("洗剪吹\n南山区\n"));
	}

	@Test
	public void priceButtonKeepsItsRange() {
		// The category string 2,3, as home's tile sends it.
		ItemListActivity a = openList("2,3");
		assertEquals(20, rows(a));
		tap(a, "300元以上");
		// The filter has applied once fewer than the 20 unfiltered rows show; every row must then
		// cost 300 or more.
		waitUntil("dear rows", () -> rows(a) < 20);
		for (int i = 0; i < rows(a); i++)
			assertTrue(row(a, i).toString(), Integer.parseInt(row(a, i).optString("price")) >= 300);
	}

	@Test
	public void zonePickListsThatZoneOnly() {
		ItemListActivity a = openList("1");
		tap(a, R.id.layout_title_right);
		settle();
		ListView zones = (ListView) a.findViewById(R.id.lv_item_shop_zone);
		// Picks the second zone, which fills the area list below; area 2 is then checked by name
		// and picked.
		zones.performItemClick(zones.getChildAt(1), 1, 1);
		settle();
		ListView areas = (ListView) a.findViewById(R.id.lv_item_shop_buszone);
		assertEquals("海岸城", ((JSONObject) areas.getAdapter().getItem(2)).optString("areaName"));
		areas.performItemClick(areas.getChildAt(2), 2, 2);
		settle();
		// Only two salons are in that area.
		waitUntil("zone rows", () -> rows(a) == 2);
		assertEquals("悦美沙龙25店 发艺坊沙龙28店", row(a, 0).optString("salonName") + " " + row(a, 1).optString("salonName"));
		assertTrue(texts(a).startsWith("洗剪吹\n南山区\n"));
	}

	/** A finger pulls the list down from its top and lets go. */
	public static void pullDown(ListView l) {
		// A down at y 10, moves every 60 px from 40 to 400, then an up at 400; event times grow
		// with y, so the list sees one steady downward gesture.
		long t = android.os.SystemClock.uptimeMillis();
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 40; y <= 400; y += 60)
			l.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
	}
}
