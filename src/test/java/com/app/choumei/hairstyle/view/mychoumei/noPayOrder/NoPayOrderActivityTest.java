/*
 * Tests the unpaid-order list and its details page. Orders are put directly into state().orders in
 * the shape the server's submit produces, then the list is loaded, a long press deletes one, a tap
 * opens the other's details, and its commit starts the pay page. A second test empties the
 * server's orders and pulls down to refresh, expecting the empty layout and no leftover rows or
 * refresh text.
 */
package com.app.choumei.hairstyle.view.mychoumei.noPayOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.home.item.ItemListActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Server;
import standin.State;

public class NoPayOrderActivityTest extends AppTest {

	/** An unpaid order as Order/submitOrder makes it. */
	private String unpaid(State.User u, int itemId, String normsId) {
		// Order numbers are 12 digits: with nextId() at 7 the number is "100000000007", and it is
		// also used as orderId.
		String sn = String.valueOf(100000000000L + state().nextId());
		state().orders.put(sn, Server.obj("orderSn", sn, "orderId", sn, "userId", u.userId, "status", "unpaid",
				"itemId", itemId, "normsId", normsId, "quantity", 1, "addTime", System.currentTimeMillis() / 1000));
		return sn;
	}

	@Test
	public void unpaidOrdersListDeleteDetailAndPay() {
		State.User u = login("13800000071");
		String dye = unpaid(u, 3, "32");
		String cut = unpaid(u, 1, "");
		Activity a = open(NoPayOrderActivity.class, new Intent());
		waitUntil("the unpaid orders", () -> texts(a).contains("时尚染发"));
		ListView lv = (ListView) a.findViewById(R.id.rlv_choumei_ticket);

		// newest first: the cut, then the dye; a long press deletes the cut
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		// The delete counts as done only when the server has dropped the order and the row is gone
		// from the screen.
		waitUntil("the delete", () -> !state().orders.containsKey(cut) && !texts(a).contains("洗剪吹"));

		// With the cut gone, position 1 now holds the dye order.
		lv.performItemClick(null, 1, 1);
		Intent details = nextStarted();
		assertEquals(dye, details.getStringExtra("orderId"));
		Activity d = open(NoPayOrderDetailsActivity.class, details);
		waitUntil("the details", () -> texts(d).contains("长发"));
		assertTrue(texts(d).contains("268"));
		d.findViewById(R.id.tv_commit).performClick();
		Intent pay = nextStarted();
		assertEquals(PageDataKey.orderPay, pay.getComponent().getClassName());
		assertEquals(dye, pay.getStringExtra("ordersn"));
		// Opening the pay page does not pay: the order still has no payTime.
		assertFalse(state().orders.get(dye).has("payTime"));
	}

	@Test
	public void anEmptyRefreshClearsTheOrdersAndEnds() {
		State.User u = login("13800000072");
		unpaid(u, 3, "32");
		Activity a = open(NoPayOrderActivity.class, new Intent());
		waitUntil("the unpaid order", () -> texts(a).contains("时尚染发"));

		// the order is gone meanwhile (paid or closed elsewhere)
		state().orders.clear();
		ItemListActivityTest.pullDown((ListView) a.findViewById(R.id.rlv_choumei_ticket));
		waitUntil("the empty layout", () -> a.findViewById(R.id.layout_oreder_empty).isShown());
		assertFalse(texts(a), texts(a).contains("时尚染发"));
		// The refresh header's text must be gone too, so the refresh has ended rather than
		// hanging.
		assertFalse(texts(a), texts(a).contains("正在刷新"));
	}
}
