/*
 * Tests the salon page, opened as a shops-list row does by putting the id both in
 * LocalBusiness.shopIdInView and in the shop page data before open, then waiting until the page
 * text contains 深圳市. The tests check the salon's details and item list, the intents its photo,
 * call, address, comment, stylist and branch links start, and that collecting needs a login and
 * then toggles the salon in the user's collectSalons. Each test first clears the location and the
 * stored user.
 */
package com.app.choumei.hairstyle.view.home.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.com.cylevel.manage.DataManage;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.util.UserPreference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.State;

public class ShopActivityTest extends AppTest {

	@Before
	public void noFix() {
		LocalBusiness.getInstance().MyLocation = null;
		// the app keeps its preferences in a static: no login from an earlier test
		UserPreference.clearUser(RuntimeEnvironment.getApplication());
	}

	/** Opens the salon page as a shops-list row does: the id in the page's data. */
	private ShopActivity openShop(String id) {
		LocalBusiness.getInstance().shopIdInView = id;
		DataManage.LookupPageData(PageDataKey.shop).putString("shopId", id);
		ShopActivity a = open(ShopActivity.class, null);
		waitUntil("salon", () -> texts(a).contains("深圳市"));
		return a;
	}

	private static String target(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void showsTheSalonAndOpensAnItem() {
		ShopActivity a = openShop("1");
		String t = texts(a);
		assertTrue(t, t.contains("悦美造型1店") && t.contains("深圳市福田区滨河路11号") && t.contains("洗剪吹")
				&& t.contains("韩式烫发") && t.contains("13"));
		ListView types = (ListView) a.findViewById(R.id.list_shop_item_type);
		// getCount includes one row besides the seven item types, so it is 1 + 7 = 8.
		assertEquals(1 + 7, types.getCount());
		ListView items = (ListView) a.findViewById(R.id.list_shop_item);
		// Position 0 is not an item, so tapping it starts nothing; position 3 opens the item
		// detail with itemId 2 put in that page's data.
		items.performItemClick(null, 0, 0);
		assertEquals(null, nextStarted());
		items.performItemClick(null, 3, 0);
		assertEquals(PageDataKey.itemDetail, target(nextStarted()));
		assertEquals("2", DataManage.LookupPageData(PageDataKey.itemDetail).getString("itemId"));
	}

	@Test
	public void linksToPhotosCommentsStylistsAndBranches() {
		ShopActivity a = openShop("1");
		((android.widget.AdapterView<?>) a.findViewById(R.id.ig_shop_img)).performItemClick(null, 1, 0);
		Intent i = nextStarted();
		assertEquals(PageDataKey.bigImage, target(i));
		// userImg carries three photos and imgIndex is the tapped position 1, so the viewer starts
		// on the second one.
		assertEquals(3, i.getExtras().getParcelableArrayList("userImg").size());
		assertEquals(1, i.getIntExtra("imgIndex", -1));
		a.findViewById(R.id.iv_shop_call).performClick();
		assertEquals("tel:0755-88000001", nextStarted().getDataString());
		a.findViewById(R.id.tv_shop_address).performClick();
		// String.valueOf keeps the check from throwing when the intent has no data string; it then
		// reads "null" and the check fails.
		assertTrue(String.valueOf(nextStarted().getDataString()).contains("22.558"));
		a.findViewById(R.id.layout_shop_comment).performClick();
		i = nextStarted();
		assertEquals(PageDataKey.allappraise, target(i));
		assertEquals(1, i.getIntExtra("itemId", 0));
		assertEquals(2, i.getIntExtra("commentType", 0));
		a.findViewById(R.id.layout_shop_stylist).performClick();
		i = nextStarted();
		assertEquals(PageDataKey.arrangeStylist, target(i));
		assertEquals("1", i.getStringExtra("shopId"));
		a.findViewById(R.id.layout_shop_branch).performClick();
		Activity b = openStarted();
		ListView l = (ListView) b.findViewById(R.id.list_shop_branch);
		waitUntil("branches", () -> texts(b).contains("青丝造型2店"));
		// The branch list holds two rows besides the branches, so 5 branches show on page one and
		// 7 after loading more.
		assertEquals(5, l.getCount() - 2);
		ScreeningShopActivityTest.loadMore(l);
		waitUntil("page 2", () -> l.getCount() - 2 == 7);
		assertEquals("8", ((JSONObject) l.getItemAtPosition(7)).optString("salonId"));
		// Tapping a branch writes its id into the shop page data before starting the shop page,
		// the same place openShop writes it.
		l.performItemClick(null, 7, 0);
		assertEquals("8", DataManage.LookupPageData(PageDataKey.shop).getString("shopId"));
		assertEquals(PageDataKey.shop, target(nextStarted()));
	}

	@Test
	public void collectingNeedsLoginAndToggles() {
		ShopActivity a = openShop("3");
		a.findViewById(R.id.iv_title_right).performClick();
		assertEquals(PageDataKey.login, target(nextStarted()));
		State.User u = login("13800000001");
		a.findViewById(R.id.iv_title_right).performClick();
		waitUntil("collected", () -> u.collectSalons.contains("3"));
		waitUntil("toast", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.iv_title_right).performClick();
		waitUntil("uncollected", () -> !u.collectSalons.contains("3"));
		// Reopening the salon must leave it uncollected: collectSalons still lacks 3 afterward.
		ShopActivity again = openShop("3");
		assertFalse(u.collectSalons.contains("3"));
	}
}
