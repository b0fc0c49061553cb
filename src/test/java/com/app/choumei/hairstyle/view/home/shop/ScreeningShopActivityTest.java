/*
 * Tests the salon screening list opened with no extras: ids turns the list into a comma-joined
 * string of salonId values, skipping rows that are not JSONObject, and each test waits on that
 * string. The tests page through results, switch to the recommended tab, and narrow by district
 * and then business zone. loadMore and findText are public static so other list tests reuse them
 * to tap a list's 加载更多 footer.
 */
package com.app.choumei.hairstyle.view.home.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.LocalBusiness;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;

public class ScreeningShopActivityTest extends AppTest {

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.lv_shop_screening);
	}

	/** The salon ids the list holds. */
	private static String ids(Activity a) {
		StringBuilder sb = new StringBuilder();
		ListView l = list(a);
		// Each id is followed by a comma, so three salons give "1,2,3," and endsWith(",20,")
		// matches id 20 exactly, not 120.
		for (int i = 0; i < l.getCount(); i++)
			if (l.getItemAtPosition(i) instanceof JSONObject)
				sb.append(((JSONObject) l.getItemAtPosition(i)).optString("salonId")).append(',');
		return sb.toString();
	}

	/** Opens the page as home's shop tile does (no extras) and waits for the first page. */
	private Activity openShops() {
		Activity a = open(ScreeningShopActivity.class, null);
		waitUntil("salons", () -> ids(a).length() > 0);
		return a;
	}

	@Test
	public void nearbyPagesThroughSalonsAndOpensOne() {
		Activity a = openShops();
		assertTrue(ids(a), ids(a).startsWith("1,2,3,") && ids(a).endsWith(",20,"));
		loadMore(list(a));
		waitUntil("page 2", () -> ids(a).endsWith(",32,"));
		// Position 3 holds salon 2, as the shopIdInView check shows, so one row comes before the
		// first salon.
		list(a).performItemClick(null, 3, 0);
		Intent i = nextStarted();
		assertEquals(ShopActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("2", LocalBusiness.getInstance().shopIdInView);
	}

	@Test
	public void recommendedTabListsStarredSalons() {
		Activity a = openShops();
		a.findViewById(R.id.btn_goodshoppush).performClick();
		waitUntil("starred", () -> !ids(a).contains(",3,"));
		assertTrue(ids(a), ids(a).startsWith("1,2,4,5,7,8,10,"));
	}

	@Test
	public void districtAndZoneNarrowTheList() {
		Activity a = openShops();
		a.findViewById(R.id.layout_title_right).performClick();
		ListView zones = (ListView) a.findViewById(R.id.lv_shop_zone);
		zones.performItemClick(null, 1, 0);
		ListView areas = (ListView) a.findViewById(R.id.lv_shop_buszone);
		areas.performItemClick(null, 3, 0);
		// Runs main-looper tasks due within the next 700 ms, so anything the zone pick schedules
		// with a delay gets to run before the wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		waitUntil("Shekou", () -> ids(a).equals("23,26,"));
		assertTrue(texts(a), texts(a).contains("南山区"));
	}

	/** Taps the list's "more" footer. */
	public static void loadMore(ListView l) {
		// The footer is taken as the adapter's last view, built fresh with getView; if it holds no
		// TextView reading 加载更多, findText returns null and performClick throws.
		findText(l.getAdapter().getView(l.getCount() - 1, null, l), "加载更多").performClick();
	}

	public static View findText(View v, String text) {
		// Depth-first: returns v itself when it is a TextView with exactly that text, otherwise
		// the first match among its children in order, or null.
		if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()))
			return v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View f = findText(((android.view.ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}
