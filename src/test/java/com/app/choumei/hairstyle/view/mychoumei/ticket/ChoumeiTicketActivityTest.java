/*
 * Checks the ticket pages against the backend: the ticket list, the details page with its map
 * link, the refund page and its request, and the list's cached answer. Each test logs in its own
 * phone number and seeds a paid ticket with bought, so the pages have data without going through
 * the pay flow. Pages are opened from the intents the page before them started, as the system
 * would.
 */
package com.app.choumei.hairstyle.view.mychoumei.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Server;
import standin.State;

public class ChoumeiTicketActivityTest extends AppTest {

	/** A ticket as balance pay makes it, for a paid single order of item 3 (short hair, 208). */
	static JsonObject bought(State s, State.User u) {
		// A 12-digit order number from the state's next id, e.g. next id 7 gives "100000000007".
		String sn = String.valueOf(100000000000L + s.nextId());
		// Stored as already paid, with payTime in epoch seconds, so the details page has a pay
		// time to show.
		s.orders.put(sn, Server.obj("orderSn", sn, "userId", u.userId, "status", "paid", "itemId", 3, "normsId", "31",
				"payTime", System.currentTimeMillis() / 1000, "voucherMoney", "0", "growth", 208));
		return s.addTicket(u, sn, 3, "短发", 208);
	}

	@Test
	public void aBoughtTicketShowsAndItsRefundGoesIntoTheBalance() {
		State.User u = login("13800000031");
		JsonObject t = bought(state(), u);
		Activity list = open(ChoumeiTicketActivity.class, new Intent());
		waitUntil("the tickets", () -> texts(list).contains("时尚染发"));
		assertTrue(texts(list).contains("悦美造型1店"));

		ListView lv = (ListView) list.findViewById(R.id.rlv_choumei_ticket);
		lv.performItemClick(null, 1, 1);
		// The click only records the intent; its ticketNo is checked before the test opens the
		// details page with it.
		Intent details = nextStarted();
		assertEquals(t.get("ticketNo").getAsString(), details.getStringExtra("ticketNo"));
		Activity d = open(ChoumeiTicketDetailsActivity.class, details);
		waitUntil("the details", () -> texts(d).contains("短发"));
		// the map marks the salon, not the user
		JsonObject salon = state().salon(t.get("salonId").getAsString());
		d.findViewById(R.id.layout_address).performClick();
		// The map intent carries the salon's latitude and longitude and its name as the title.
		assertTrue(nextStarted().getDataString().contains("location=" + salon.get("lati").getAsString() + ","
				+ salon.get("lng").getAsString() + "&title=悦美造型1店"));

		d.findViewById(R.id.tv_apply_refund).performClick();
		Intent apply = nextStarted();
		assertEquals(PageDataKey.applyRefund, apply.getComponent().getClassName());
		// 208 is the ticket's full amount, as no voucher was used.
		assertEquals("208", apply.getStringExtra("priceAll"));
		Activity a = open(ApplyRefundActivity.class, apply);
		// the reasons in the order of the codes "0".."5" the page sends
		assertTrue(texts(a).contains("不想要了\n不能按时参加\n点错购买美发卡\n给的优惠价格不合适\n服务没有提供\n服务不合心意\n"));
		// Refund way 2 is sent as reType 2, which the backend pays into the balance at once,
		// setting status 7.
		a.findViewById(R.id.iv_refund_way2).performClick();
		// Only the third reason is clicked, yet "0,2" is sent, so the first reason is already
		// chosen when the page opens.
		a.findViewById(R.id.iv_case3).performClick();
		a.findViewById(R.id.btn_refund_commit).performClick();
		waitUntil("the refund", () -> a.getString(R.string.refund_scu_msg).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(7, t.get("status").getAsInt());
		assertEquals("0,2", t.get("reReason").getAsString());
		// The new user's balance was 0, so it now holds exactly the refunded 208.
		assertEquals(208, u.balance, 0.001);
		// a second later the page leaves for a fresh ticket list
		assertEquals(PageDataKey.choumeiTicket, waitStarted("the ticket list again").getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void theListShowsItsCacheFirst() {
		State.User u = login("13800000032");
		bought(state(), u);
		Activity first = open(ChoumeiTicketActivity.class, new Intent());
		waitUntil("the tickets", () -> texts(first).contains("时尚染发"));
		first.finish();
		// with the backend gone, the last answer still shows
		server.stop();
		// A running server is put back in the field for the @After step, which stops it.
		server = Server.start();
		Activity again = open(ChoumeiTicketActivity.class, new Intent());
		// No wait: the text must be there right after the page's start, so it can only come from
		// the cache.
		assertTrue(texts(again).contains("时尚染发"));
	}

	@Test
	public void aUsedTicketCannotBeRefunded() {
		State.User u = login("13800000033");
		JsonObject t = bought(state(), u);
		// A used ticket no longer has status 2, which the refund request requires.
		state().useTicket(t.get("ticketNo").getAsString());
		// Opened directly with the two extras the details page passes.
		Activity a = open(ApplyRefundActivity.class, new Intent().putExtra("ticketNo", t.get("ticketNo").getAsString())
				.putExtra("priceAll", "208"));
		a.findViewById(R.id.btn_refund_commit).performClick();
		waitUntil("the refusal", () -> "该消费券已使用或已退款".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal leaves the used status 4 and the balance untouched.
		assertEquals(4, t.get("status").getAsInt());
		assertEquals(0, u.balance, 0.001);
		// a second later it goes back to my page
		assertEquals(PageDataKey.myChoumei, waitStarted("my page").getComponent().getClassName());
	}
}
