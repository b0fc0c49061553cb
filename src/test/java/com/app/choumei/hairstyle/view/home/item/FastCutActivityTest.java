/*
 * Tests the fast-cut list. On a first visit the user passes through QuickCutSplashActivity. The
 * list shows 20 rows, then 12 more after scrolling to the end, and a row opens the item detail
 * with its id put in DataManage's page data. With a test location set on LocationClient, the list
 * shows only the fix's district, nearest salon first.
 */
package com.app.choumei.hairstyle.view.home.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.com.cylevel.manage.DataManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.imageheadrefresh.PullToImageZoomListView;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.Test;

public class FastCutActivityTest extends CatalogueTest {

	private static PullToImageZoomListView list(Activity a) {
		return (PullToImageZoomListView) a.findViewById(R.id.fast_list);
	}

	private static int rows(Activity a) {
		ListView l = list(a);
		// A null adapter counts as 0 rows; header and footer views are subtracted from the adapter
		// count.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	@Test
	public void firstVisitShowsTheSplashThenFastCutsPageByPage() {
		// home's 15-minute tile, first time: the splash, with no extras
		Activity splash = open(QuickCutSplashActivity.class, null);
		// The splash gets no extras, as on a first visit from home's tile.
		tap(splash, R.id.iv_splash);
		Activity a = openStarted();
		assertEquals(FastCutActivity.class, a.getClass());
		waitUntil("first page", () -> rows(a) == 20);
		settle();
		String t = texts(a);
		assertTrue(t, t.contains("15分钟快剪\n悦美造型1店\n"));
		// scrolled to the end, where the scroll stops
		PullToImageZoomListView l = list(a);
		// The next page loads when the scroll stops at the end, so each round selects near the
		// last row, settles and reports an idle state by hand. It repeats until there are 32 rows,
		// 20 plus 12.
		waitUntil("second page", () -> {
			l.setSelection(l.getCount() - 2);
			settle();
			l.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			return rows(a) == 32;
		});
		// Clicks position 1 with id 0; the check below expects the itemId of the first fast cut.
		l.performItemClick(null, 1, 0);
		assertEquals(PageDataKey.itemDetail, nextStarted().getComponent().getClassName());
		// the first fast cut is the first salon's seventh item
		assertEquals("7", DataManage.LookupPageData(PageDataKey.itemDetail).getString("itemId"));
	}

	@Test
	public void aFixListsItsDistrictNearestFirst() {
		BDLocation fix = new BDLocation();
		fix.setLatitude(22.55);
		fix.setLongitude(114.045);
		fix.setDistrict("南山区");
		fix.setAddrStr("深圳市南山区科技园");
		// Set before open, so the activity's first location request gets this fix.
		LocationClient.setTestLocation(fix);
		Activity a = open(FastCutActivity.class, null);
		// the list comes once the fix is in, after the district list: Nanshan's six, nearest first
		waitUntil("the nearest first", () -> rows(a) > 0 && texts(a).contains("15分钟快剪\n木子美发23店\n"));
		// The fix's district gives exactly six rows.
		assertEquals(6, rows(a));
		assertTrue(texts(a), texts(a).contains("南山区\n"));
	}
}
