/*
 * Checks the stylist list, ArrangeStylistActivity, which shows two stylists per row. It also
 * checks the area, grade and sort pickers that filter and order that list, loading a second page,
 * and opening the list for one salon's team. The ids helper turns the visible rows into a
 * comma-separated id string, and the tests wait on it because every change reloads the list. The
 * pick helpers tap a tab, choose a row in its dropdown list and then advance the main looper.
 */
package com.app.choumei.hairstyle.view.mychoumei.arrangestylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.home.shop.ScreeningShopActivityTest;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;

public class ArrangeStylistActivityTest extends AppTest {

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.lv_arrangstylist);
	}

	/** The stylist ids the list shows, two a row. */
	private static String ids(Activity a) {
		StringBuilder sb = new StringBuilder();
		ListView l = list(a);
		ListAdapter ad = l.getAdapter();
		// Walks only the data rows, skipping headers and footers. A null adapter yields an empty
		// string, which openStylists waits past.
		for (int i = l.getHeaderViewsCount(); ad != null && i < ad.getCount() - l.getFooterViewsCount(); i++) {
			View row = ad.getView(i, null, l);
			for (int half : new int[] {R.id.rl_left_info, R.id.rl_right_info}) {
				// A half counts only when it carries a JSONObject tag under stylist_left_data and
				// is visible. A row with a single stylist therefore adds one id, not two.
				Object o = row.findViewById(half).getTag(R.id.stylist_left_data);
				if (o != null && row.findViewById(half).getVisibility() == View.VISIBLE)
					sb.append(((JSONObject) o).optString("stylistId")).append(',');
			}
		}
		return sb.toString();
	}

	private Activity openStylists(Intent i) {
		Activity a = open(ArrangeStylistActivity.class, i);
		// Waits until at least one stylist id is shown, so every test starts from a loaded first
		// page.
		waitUntil("stylists", () -> ids(a).length() > 0);
		return a;
	}

	private static void pick(Activity a, int tab, int listId, int pos) {
		a.findViewById(tab).performClick();
		((ListView) a.findViewById(listId)).performItemClick(null, pos, 0);
		// Advances the main looper by 700 ms so tasks posted with a delay after the pick run
		// before the caller checks the list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
	}

	@Test
	public void listsStylistsAndOpensOne() {
		Activity a = openStylists(null);
		assertTrue(ids(a), ids(a).startsWith("1,2,3,4,"));
		// The first page holds 20 stylists. split drops the trailing empty string after the last
		// comma, so "1,…,20," counts as 20.
		assertEquals(20, ids(a).split(",").length);
		// The row at adapter position 2, whose right half the test expects to be stylist 4.
		View row = list(a).getAdapter().getView(2, null, list(a));
		row.findViewById(R.id.rl_right_info).performClick();
		Intent i = nextStarted();
		assertEquals(PageDataKey.stylistHomeV1, i.getComponent().getClassName());
		assertEquals("4", i.getStringExtra("stylistId"));
	}

	/** Picks a district and then a row of its business areas (row 0 the whole district). */
	private static void pickArea(Activity a, int district, int row) {
		pick(a, R.id.rl_nearby, R.id.lv_show_quyu, district);
		((ListView) a.findViewById(R.id.lv_show_shangquan)).performItemClick(null, row, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
	}

	@Test
	public void areaSortAndGradeFilterTheList() {
		Activity a = openStylists(null);
		// District 1 with row 0 selects the whole district; its twelve stylists are 65 to 76.
		pickArea(a, 1, 0);
		waitUntil("all of Nanshan", () -> ids(a).equals("65,66,67,68,69,70,71,72,73,74,75,76,"));
		assertEquals("南山区", ((TextView) a.findViewById(R.id.tv_nearby_title)).getText().toString());
		// Row 3 of the same district's business areas narrows the list to four stylists.
		pickArea(a, 1, 3);
		waitUntil("Shekou", () -> ids(a).equals("65,66,71,72,"));
		assertTrue(texts(a).contains("蛇口"));
		pick(a, R.id.rl_grade, R.id.lv_show_grade, 1);
		// Grade row 1 keeps only 66 and 72 of those four.
		waitUntil("senior", () -> ids(a).equals("66,72,"));
		// Grade row 0 clears the grade filter again, so the sort below applies to all four Shekou
		// stylists.
		pick(a, R.id.rl_grade, R.id.lv_show_grade, 0);
		pick(a, R.id.rl_sort, R.id.lv_show_sort, 1);
		// Sort row 1 reorders the same four stylists as 72, 66, 71, 65.
		waitUntil("most liked", () -> ids(a).equals("72,66,71,65,"));
	}

	@Test
	public void openingAndClosingTheGradeTabAfterMoreLoadsNoPageAgain() {
		Activity a = openStylists(null);
		String unsorted = ids(a);
		pick(a, R.id.rl_sort, R.id.lv_show_sort, 1);
		// The sort reloads the first page, so the wait needs both a different id order and still
		// 20 ids.
		waitUntil("sorted first page", () -> !ids(a).equals(unsorted) && ids(a).split(",").length == 20);
		ScreeningShopActivityTest.loadMore(list(a));
		waitUntil("second page", () -> ids(a).split(",").length == 40);
		// Opens and closes the grade tab without picking a row, which must not fetch a page.
		for (int i = 0; i < 2; i++) {
			a.findViewById(R.id.rl_grade).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		}
		// a page asked for again would be back within a second
		long end = System.currentTimeMillis() + 1000;
		// Waits a full second so any page requested by the tab toggling would have arrived before
		// counting.
		waitUntil("a second", () -> System.currentTimeMillis() > end);
		String[] ids = ids(a).split(",");
		assertEquals(ids(a), 40, ids.length);
		// A set of the ids must still hold 40, so a page appended twice would fail here even if
		// the count were padded.
		assertEquals(ids(a), 40, new HashSet<String>(Arrays.asList(ids)).size());
	}

	@Test
	public void aSalonsTeamListsItsStylists() {
		Intent i = new Intent();
		// shopId "2" limits the list to that salon's team, stylists 23 and 24.
		i.putExtra("shopId", "2");
		Activity a = openStylists(i);
		assertEquals("23,24,", ids(a));
		assertTrue(texts(a).contains("青丝造型2店"));
	}
}
