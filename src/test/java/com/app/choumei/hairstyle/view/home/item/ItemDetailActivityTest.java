/*
 * Tests the item detail page against the server's seeded catalogue and per-user state. Each test
 * puts the item id into DataManage's page data, as the list does, then opens the page. The tests
 * check prices and comments, the links to shop, comments, service and photos, and buying a chosen
 * style through to the pay page. They also check collecting, the cart badge and an unknown id.
 * login returns the server-side user, whose balance, cart and collections the tests set and read
 * back.
 */
package com.app.choumei.hairstyle.view.home.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.cylevel.manage.DataManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.State;

public class ItemDetailActivityTest extends CatalogueTest {

	/** Opens the detail as the item list does: the item id in the page's data. */
	private ItemDetailActivity openDetail(String itemId) {
		// The page reads its id from this shared page data rather than the intent, so it must be
		// put there before open.
		DataManage.LookupPageData(PageDataKey.itemDetail).put("itemId", itemId);
		ItemDetailActivity a = open(ItemDetailActivity.class, new Intent());
		// The sold-count text shows up once the detail has loaded; settling then lets the rest lay
		// out.
		waitUntil("detail", () -> texts(a).contains("已售"));
		settle();
		return a;
	}

	@Test
	public void showsPricesSoldShopAndFirstComment() {
		String t = texts(openDetail("1"));
		assertTrue(t, t.contains("洗剪吹\n¥68\n原价  ¥98\n已售120\n"));
		assertTrue(t, t.contains("悦美造型1店\n1\n13\n85%\n"));
		assertTrue(t, t.contains("评价(13)\n非常满意(8)\n满意(3)\n不满意(2)\n2026-11-13\n138****0013\n"));
	}

	@Test
	public void shopCardAndCommentButtonsOpenTheirPages() {
		ItemDetailActivity a = openDetail("1");
		tap(a, "进店");
		assertEquals(PageDataKey.shop, nextStarted().getComponent().getClassName());
		// The shop page also takes its id from page data, which the detail writes on the tap.
		assertEquals("1", DataManage.LookupPageData(PageDataKey.shop).getString("shopId"));
		tap(a, "不满意(2)");
		Intent i = nextStarted();
		assertEquals(PageDataKey.allappraise, i.getComponent().getClassName());
		// Joined into one string so a mismatch shows all three values: item 1, comment type 1 and
		// satisfaction filter 3 for the unsatisfied tab.
		assertEquals("1 1 3", i.getIntExtra("itemId", 0) + " " + i.getIntExtra("commentType", 0) + " " + i.getIntExtra("satisfyType", 0));
	}

	@Test
	public void normsChooserPricesTheChosenStyleAndBuysIt() throws Exception {
		State.User u = login("13800000001");
		// A balance of 100 and a voucher set up the payment split checked below.
		u.balance = 100;
		standin.OrderApi.addVoucher(state(), u, "小额券", 10, 0, 30);
		ItemDetailActivity a = openDetail("2");
		String t = texts(a);
		// Item 2 has styles, so both the price and the original price show as ranges.
		assertTrue(t, t.contains("¥298~408\n原价  ¥408~518\n"));
		tap(a, "立即购买");
		tap(a, "中长发");
		tap(a, "韩国药水");
		// Choosing both style options settles a single price.
		assertEquals("¥408", ((TextView) a.findViewById(R.id.tv_item_detail_choumei_price)).getText().toString());
		tap(a, R.id.btn_item_style_ok);
		// Polls the server's order map, which should hold exactly one order after confirming.
		waitUntil("order page", () -> state().orders.size() == 1);
		JsonObject o = state().orders.values().iterator().next();
		// The server records the user, an unpaid status, the chosen price 408 and norms id 24 for
		// this pair.
		assertEquals(u.userId + " unpaid 408 24", o.get("userId").getAsString() + " " + o.get("status").getAsString()
				+ " " + o.get("priceAll").getAsString() + " " + o.get("normsId").getAsString());
		// Other pages may start first, so the helper scans the started queue for the pay page.
		Intent i = waitStartedPage(PageDataKey.orderPay);
		assertTrue(i.getBooleanExtra("isSingleItem", false));
		JSONObject pay = new JSONObject(i.getStringExtra("pay_data"));
		// In the figures below, 408 less the 10-off voucher is 398 payable, and the 100 balance
		// leaves 298 for third-party pay.
		assertEquals(o.get("orderSn").getAsString(), pay.optString("orderSn"));
		// the best voucher is applied; the balance pays part
		assertEquals("中长发 韩国药水 408 398.00 298.00 小额券", pay.optString("normsDescription") + " "
				+ pay.optString("totalAmount") + " " + pay.optString("payableAmount") + " " + pay.optString("thirdpayAmount")
				+ " " + pay.optJSONObject("voucher").optString("name"));
		assertEquals("instant/submit", state().antiLogs.get(0).get("kind").getAsString());
	}

	@Test
	public void buyWithoutStyleOrLoginOrdersNothing() {
		ItemDetailActivity a = openDetail("2");
		tap(a, "立即购买");
		// While logged out, confirming opens login before any style check.
		tap(a, R.id.btn_item_style_ok);
		assertEquals(PageDataKey.login, nextStarted().getComponent().getClassName());
		login("13800000001");
		// Once logged in, confirming with no style chosen shows the choose-style toast, and no
		// order exists in either case.
		tap(a, R.id.btn_item_style_ok);
		assertEquals(a.getString(R.string.item_choose_style), ShadowToast.getTextOfLatestToast());
		assertEquals(0, state().orders.size());
	}

	@Test
	public void collectTogglesAfterLogin() {
		ItemDetailActivity a = openDetail("1");
		// Collecting needs a login: this first tap only starts the login page.
		tap(a, R.id.layout_item_detail_fav);
		assertEquals(PageDataKey.login, nextStarted().getComponent().getClassName());
		State.User u = login("13800000001");
		tap(a, R.id.layout_item_detail_fav);
		waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(u.collectItems.contains("1"));
		// The same control toggles, so this third tap uncollects item 1 and leaves the set empty.
		tap(a, R.id.layout_item_detail_fav);
		waitUntil("uncollected", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(u.collectItems.isEmpty());
	}

	@Test
	public void addToCartRaisesTheBadge() {
		State.User u = login("13800000001");
		// One existing entry of quantity 2 for another item: the badge shows 2, then 3 after item
		// 1 is added with quantity 1.
		u.cart.add(standin.Server.obj("cartItemId", "9", "salonId", "1", "itemId", "4", "normsId", "", "quantity", 2));
		ItemDetailActivity a = openDetail("1");
		TextView badge = (TextView) a.findViewById(R.id.tv_item_detail_shoppingcart_num);
		waitUntil("badge", () -> "2".equals(badge.getText().toString()) && badge.isShown());
		tap(a, "加入购物车");
		waitUntil("badge 3", () -> "3".equals(badge.getText().toString()));
		assertEquals(2, u.cart.size());
		// The new entry is appended after the existing one.
		assertEquals("1", u.cart.get(1).get("itemId").getAsString());
	}

	@Test
	public void serviceLinkShowsThePromisePage() {
		ItemDetailActivity a = openDetail("1");
		tap(a, R.id.layout_item_detail_style_go);
		Intent i = nextStarted();
		assertEquals(PageDataKey.itemService, i.getComponent().getClassName());
		ItemServiceActivity s = open(ItemServiceActivity.class, i);
		android.webkit.WebView w = (android.webkit.WebView) s.findViewById(R.id.wv_item_service);
		assertEquals("http://m.salonapp.example/promise.html", org.robolectric.Shadows.shadowOf(w).getLastLoadedUrl());
		assertTrue(texts(s).contains("服务详情"));
	}

	@Test
	public void commentPhotoOpensTheBigImagePage() {
		ItemDetailActivity a = openDetail("1");
		// findViewById returns the first photo view found in the page, which is the first
		// comment's first photo.
		tap(a, R.id.iv_image1);
		Intent i = nextStarted();
		assertEquals(PageDataKey.bigImage, i.getComponent().getClassName());
		assertEquals(0, i.getIntExtra("imgIndex", -1));
		assertTrue(i.getParcelableArrayListExtra("userImg").size() > 0);
	}

	@Test
	public void unknownItemShowsTheStandInsMessage() {
		// An id missing from the seeded catalogue; the server's error message reaches the user as
		// a toast.
		DataManage.LookupPageData(PageDataKey.itemDetail).put("itemId", "999");
		open(ItemDetailActivity.class, new Intent());
		waitUntil("error", () -> "项目不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The page of that key started last, after any others; fails after 10 s. */
	private static Intent waitStartedPage(String key) {
		// A one-element array so the lambda can store the match.
		Intent[] found = new Intent[1];
		waitUntil(key, () -> {
			// Drains every started intent each round and keeps the last match, so a later start of
			// the same page wins.
			for (Intent i = nextStarted(); i != null; i = nextStarted())
				if (key.equals(i.getComponent().getClassName()))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}
}
