/*
 * Tests the city good-salon list, opened with no extras: ids joins the salonId of each JSONObject
 * row with commas, so header rows are skipped. One test pages from five salons to ten, picks a
 * district button and opens a salon; the other checks that the district-button header row opens
 * nothing.
 */
package com.app.choumei.hairstyle.view.home.shop.citygoodshops;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.com.cylevel.manage.DataManage;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.home.shop.ScreeningShopActivityTest;

import org.json.JSONObject;
import org.junit.Test;

public class GoodShopPushActivityTest extends AppTest {

	private static String ids(ListView l) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < l.getCount(); i++)
			if (l.getItemAtPosition(i) instanceof JSONObject)
				sb.append(((JSONObject) l.getItemAtPosition(i)).optString("salonId")).append(',');
		return sb.toString();
	}

	/** No page opens it: Android starts it with no extras. */
	@Test
	public void pagesThroughADistrictsSalonsAndOpensOne() {
		Activity a = open(GoodShopPushActivity.class, null);
		ListView l = (ListView) a.findViewById(R.id.lv_shoppush_list);
		// Waiting on the district text as well makes sure the button header is filled before its
		// buttons are searched below.
		waitUntil("salons and districts", () -> ids(l).equals("1,2,3,4,5,") && texts(a).contains("南山区"));
		ScreeningShopActivityTest.loadMore(l);
		waitUntil("page 2", () -> ids(l).endsWith(",6,7,8,9,10,"));
		for (View v : a.findViewById(R.id.rl_contain).getTouchables())
			if ("南山区".equals(((Button) v).getText().toString()))
				v.performClick();
		// Picking a district replaces the list rather than appending, so the string is exactly
		// that district's five salons.
		waitUntil("Nanshan", () -> ids(l).equals("23,24,25,26,27,"));
		// With two header rows ahead, position 3 is the second salon, 24, whose id goes into the
		// shop page data.
		l.performItemClick(null, 3, 0);
		assertEquals(PageDataKey.shop, nextStarted().getComponent().getClassName());
		assertEquals("24", DataManage.LookupPageData(PageDataKey.shop).getString("shopId"));
	}

	@Test
	public void tappingTheZoneHeaderOpensNothing() {
		Activity a = open(GoodShopPushActivity.class, null);
		ListView l = (ListView) a.findViewById(R.id.lv_shoppush_list);
		waitUntil("salons and districts", () -> ids(l).equals("1,2,3,4,5,") && l.getHeaderViewsCount() == 2);
		// row 0 is the list's pull header, row 1 the district buttons
		l.performItemClick(null, 1, 0);
		assertEquals(null, nextStarted());
	}
}
