/*
 * Tests the refund list and its details page. One ticket is left as created and a second is given
 * the fields a refund back to the original account leaves, so the list must show only the refunded
 * ticket, marked as refunding. Tapping it starts the details page with its ticketNo, which must
 * show the submitted and in-progress steps but not the arrived one.
 */
package com.app.choumei.hairstyle.view.mychoumei.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import standin.State;

public class MyRefundActivityTest extends AppTest {

	@Test
	public void aRefundShowsInTheListWithItsSteps() {
		State.User u = login("13800000041");
		// This ticket is not refunded, so its "洗剪吹" must stay off the list.
		state().addTicket(u, "100000000001", 1, "", 68);
		JsonObject t = state().addTicket(u, "100000000002", 3, "短发", 208);
		// as Fundflow/ticketRefundDo leaves a refund back to where it was paid from
		t.addProperty("status", 6);
		t.addProperty("reType", 1);
		t.addProperty("reReason", "0");
		// refundTime is in seconds.
		t.addProperty("refundTime", System.currentTimeMillis() / 1000);

		Activity list = open(MyRefundActivity.class, new Intent());
		waitUntil("the refunds", () -> texts(list).contains("时尚染发"));
		assertFalse(texts(list).contains("洗剪吹"));
		assertTrue(texts(list).contains(list.getString(R.string.refunding)));

		((ListView) list.findViewById(R.id.rlv_choumei_ticket)).performItemClick(null, 1, 1);
		Intent i = nextStarted();
		assertEquals(t.get("ticketNo").getAsString(), i.getStringExtra("ticketNo"));
		Activity d = open(RefundDetailsActivity.class, i);
		waitUntil("the details", () -> texts(d).contains("退回原支付账户"));
		String shown = texts(d);
		assertTrue(shown, shown.contains("退款申请已提交") && shown.contains("退款处理中，款项将退回原支付账户"));
		// The refund is still in progress, so the arrived step must not appear.
		assertFalse(shown.contains("退款已到账"));
	}
}
