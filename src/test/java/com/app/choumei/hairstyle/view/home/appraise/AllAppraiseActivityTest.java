/*
 * Tests the comment list page against seeded server comments. It opens the page with the three int
 * extras that item and salon pages send: the id, the comment type (1 for an item and 2 for a salon
 * in these tests) and a satisfaction filter. The helpers count and read rows from the list
 * adapter, skipping header and footer views. The tests cover the statistics header, paging, the
 * satisfaction filter and the text switch, and a photo tap that leads to the big-image page.
 */
package com.app.choumei.hairstyle.view.home.appraise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.home.item.CatalogueTest;

import org.json.JSONObject;
import org.junit.Test;

public class AllAppraiseActivityTest extends CatalogueTest {

	/** Opens the comments as item detail's and salon page's comment buttons do. */
	private AllAppraiseActivity openComments(int id, int commentType, int satisfyType) {
		Intent i = new Intent();
		i.putExtra("itemId", id);
		i.putExtra("commentType", commentType);
		i.putExtra("satisfyType", satisfyType);
		AllAppraiseActivity a = open(AllAppraiseActivity.class, i);
		// Waits for the first rows, then settles so the header stats and row views are laid out
		// before texts() reads them.
		waitUntil("comments", () -> rows(a) > 0);
		settle();
		return a;
	}

	private static ListView list(AllAppraiseActivity a) {
		return (ListView) a.findViewById(R.id.lv_appraise_list);
	}

	private static int rows(AllAppraiseActivity a) {
		ListView l = list(a);
		// A null adapter means nothing has loaded yet and counts as 0. For example, an adapter of
		// 1 header, 10 comments and 1 footer gives 10.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static JSONObject row(AllAppraiseActivity a, int i) {
		// Skips past the header views, so row 0 is the first comment.
		return (JSONObject) list(a).getAdapter().getItem(list(a).getHeaderViewsCount() + i);
	}

	@Test
	public void itemCommentsShowStatsAndPageOn() {
		AllAppraiseActivity a = openComments(1, 1, 0);
		String t = texts(a);
		assertTrue(t, t.contains("85%\n"));
		assertTrue(t, t.contains("全部(13)\n非常满意(8)\n满意(3)\n不满意(2)\n"));
		assertTrue(t, t.contains("2026-11-13\n138****0013\n非常满意\n效果一般，不太满意\n"));
		assertEquals(10, rows(a));
		// The first page holds 10 of the 13 comments; the remaining 3 lose one, which gives 12,
		// and row 11 is the last of them.
		loadMore(a, list(a));
		// the comment without text stays out
		waitUntil("second page", () -> rows(a) == 12);
		assertEquals("2026-11-01", row(a, 11).optString("createTime"));
	}

	@Test
	public void satisfactionFilterAndTextSwitch() {
		AllAppraiseActivity a = openComments(1, 1, 0);
		// Taps the shown tab text, so the filter comes from the same click a user makes.
		tap(a, "满意(3)");
		waitUntil("satisfied with text", () -> rows(a) == 2);
		assertEquals("满意", row(a, 0).optString("satisfyType"));
		// This view widens the list to comments without text, so all 3 satisfied comments show and
		// one has empty content.
		tap(a, R.id.ll_useful_evaluate);
		waitUntil("all satisfied", () -> rows(a) == 3);
		assertEquals("", row(a, 1).optString("content"));
	}

	@Test
	public void salonCommentsListThatSalon() {
		// Salon 2 has 3 comments, all on the first page.
		AllAppraiseActivity a = openComments(2, 2, 0);
		assertEquals(3, rows(a));
		assertTrue(texts(a).contains("全部(3)\n"));
	}

	@Test
	public void photoOpensTheBigImagePage() {
		AllAppraiseActivity a = openComments(1, 1, 0);
		ListView l = list(a);
		// Child indexes count from the first visible position, so this picks the first comment row
		// on screen.
		View first = l.getChildAt(l.getHeaderViewsCount() - l.getFirstVisiblePosition());
		first.findViewById(R.id.iv_image1).performClick();
		Intent i = nextStarted();
		assertEquals(PageDataKey.bigImage, i.getComponent().getClassName());
		assertEquals(0, i.getIntExtra("imgIndex", -1));
		assertEquals(1, i.getParcelableArrayListExtra("userImg").size());
		// The big-image page counts its one photo as 1 of 1.
		assertTrue(texts(openStarted(i)).contains("1/1"));
	}

	/**
	 * This overload builds BigImageActivity directly from the captured intent i.
	 */
	private android.app.Activity openStarted(Intent i) {
		return open(com.app.choumei.hairstyle.view.BigImageActivity.class, i);
	}
}
