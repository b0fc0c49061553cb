/*
 * Drives the quick-cut listing through its list view: one test waits for the first page, pages on,
 * then narrows by a district picked from the title bar; the other installs a location fix before
 * opening and expects the nearest salon first. rows and row both skip header views, so index 0 is
 * the first data row whatever headers the list adds.
 */
package com.app.choumei.hairstyle.view.home.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.app.choumei.hairstyle.R;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.json.JSONObject;
import org.junit.Test;

public class QuickCutActivityTest extends CatalogueTest {

	private static ListView list(QuickCutActivity a) {
		return (ListView) a.findViewById(R.id.lv_quickcut);
	}

	private static int rows(QuickCutActivity a) {
		ListView l = list(a);
		// A missing adapter counts as zero rows, so waitUntil can poll before the list is wired;
		// headers and footers are subtracted so only data rows count, 20 on the first page.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static JSONObject row(QuickCutActivity a, int i) {
		return (JSONObject) list(a).getAdapter().getItem(list(a).getHeaderViewsCount() + i);
	}

	/** Nothing in the app starts it: Android starts it with no extras. */
	@Test
	public void listsFastCutsPagesOnAndFiltersByDistrict() {
		QuickCutActivity a = open(QuickCutActivity.class, null);
		waitUntil("first page", () -> rows(a) == 20);
		settle();
		String t = texts(a);
		assertTrue(t, t.contains("15分钟快剪\n"));
		assertTrue(t, t.contains("悦美造型1店"));
		loadMore(a, list(a));
		// The second page adds 12 rows, taking the count from 20 to 32.
		waitUntil("second page", () -> rows(a) == 32);
		tap(a, R.id.layout_title_right);
		tap(a, "南山区");
		waitUntil("district rows", () -> rows(a) == 6);
		for (int i = 0; i < 6; i++)
			assertEquals("15分钟快剪", row(a, i).optString("itemName"));
		assertEquals("木子美发23店", row(a, 0).optString("salonName"));
	}

	@Test
	public void aFixSortsNearestFirst() {
		BDLocation fix = new BDLocation();
		fix.setLatitude(22.55);
		fix.setLongitude(114.045);
		fix.setDistrict("南山区");
		fix.setAddrStr("深圳市南山区科技园");
		// Set before open, so the fix is already in place when the activity starts.
		LocationClient.setTestLocation(fix);
		QuickCutActivity a = open(QuickCutActivity.class, null);
		// the list comes once the fix is in
		waitUntil("the nearest first", () -> rows(a) == 20 && "木子美发23店".equals(row(a, 0).optString("salonName")));
	}
}
