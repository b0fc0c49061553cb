/*
 * Tests the salon keyword search: search puts a word in the title field and fires the editor's
 * search action, and the Activity returned by openStarted is then polled until its list has
 * results. The tests check result text, district narrowing, that the district-button header row
 * opens nothing, and that the search history holds five words newest first. noFix clears the
 * shared location before each test, so results do not depend on a fix left behind by another test.
 */
package com.app.choumei.hairstyle.view.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.db.dao.SalonSearchHistoryDao;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchActivityTest extends AppTest {

	@Before
	public void noFix() {
		LocalBusiness.getInstance().MyLocation = null;
	}

	private static void search(SearchActivity a, String word) {
		EditText et = (EditText) a.findViewById(R.id.et_title_search);
		et.setText(word);
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.lv_shoppush_list);
	}

	@Test
	public void keywordListsMatchingSalonsAndOpensOne() {
		SearchActivity a = open(SearchActivity.class, null);
		search(a, "沙龙");
		Activity r = openStarted();
		// The adapter's count includes the two header rows, so a count above 2 means at least one
		// salon; position 2 is the first salon.
		waitUntil("results", () -> list(r).getAdapter() != null && list(r).getAdapter().getCount() > 2);
		String t = texts(r);
		assertTrue(t, t.startsWith("沙龙") && t.contains("悦美沙龙25店") && !t.contains("造型"));
		assertTrue(t, t.contains("南山区"));
		list(r).performItemClick(null, 2, 0);
		Activity shop = openStarted();
		waitUntil("salon", () -> texts(shop).contains("悦美沙龙25店"));
	}

	@Test
	public void tappingTheButtonHeaderOpensNothing() {
		search(open(SearchActivity.class, null), "沙龙");
		Activity r = openStarted();
		waitUntil("results and buttons", () -> list(r).getHeaderViewsCount() == 2 && texts(r).contains("悦美沙龙25店"));
		// row 0 is the list's pull header, row 1 the district buttons
		list(r).performItemClick(null, 1, 0);
		assertEquals(null, nextStarted());
	}

	@Test
	public void districtButtonNarrowsTheResults() {
		search(open(SearchActivity.class, null), "沙龙");
		Activity r = openStarted();
		waitUntil("buttons", () -> texts(r).contains("罗湖区") && texts(r).contains("悦美沙龙25店"));
		// Each touchable in the district container is cast to Button, so every touchable there
		// must be one; only the button labelled with the district is clicked.
		for (android.view.View v : r.findViewById(R.id.rl_contain).getTouchables())
			if ("罗湖区".equals(((android.widget.Button) v).getText().toString()))
				v.performClick();
		waitUntil("Luohu salons", () -> !texts(r).contains("悦美沙龙25店"));
		String t = texts(r);
		assertTrue(t, t.contains("剪艺沙龙29店") && t.contains("东门"));
	}

	@Test
	public void historyKeepsTheLastFiveNewestFirst() {
		SearchActivity a = open(SearchActivity.class, null);
		// Eight searches with 二 searched twice; ordered by last use, the newest five are 七 六 五 四
		// 二, which is what the history must show.
		for (String w : new String[] {"一", "二", "三", "二", "四", "五", "六", "七"})
			search(a, w);
		SalonSearchHistoryDao dao = new SalonSearchHistoryDao(RuntimeEnvironment.getApplication());
		assertEquals(5, dao.getTotal());
		// A second SearchActivity is opened so its history list is built from the stored entries.
		ListView h = (ListView) open(SearchActivity.class, null).findViewById(R.id.lv_search_history);
		String[] shown = new String[h.getAdapter().getCount()];
		for (int i = 0; i < shown.length; i++)
			shown[i] = (String) h.getAdapter().getItem(i);
		assertEquals(Arrays.asList("七", "六", "五", "四", "二"), Arrays.asList(shown));
	}
}
