/*
 * Opens the order preview with shop, item and style ids, submits it, and checks that an unpaid
 * order is created and the pay page is started with its sn. It then opens ConfirmOrderActivity
 * with that intent to see the same order priced.
 */
package com.app.choumei.hairstyle.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.google.gson.JsonObject;

import org.junit.Test;

public class SubmitOrderActivityTest extends AppTest {

	@Test
	public void submittingMakesAnUnpaidOrderAndGoesToPay() {
		login("13800000061");
		// no page starts it: Android starts it with the extras it reads
		Activity a = open(SubmitOrderActivity.class, new Intent().putExtra("shopId", "1").putExtra("itemId", "3")
				.putExtra("styleId", "31"));
		waitUntil("the preview", () -> texts(a).contains("时尚染发"));
		String shown = texts(a);
		// Item 3 with style 31 is the dye item with the short-hair style at 208, and the logged-in
		// phone number is shown as the contact.
		assertTrue(shown, shown.contains("悦美造型1店") && shown.contains("短发") && shown.contains("208")
				&& shown.contains("13800000061"));

		a.findViewById(R.id.btn_submit_order).performClick();
		waitUntil("the order", () -> state().orders.size() == 1);
		JsonObject o = state().orders.values().iterator().next();
		assertEquals("unpaid", o.get("status").getAsString());
		Intent[] pay = new Intent[1];
		// The pay page is started only after the submit reply, so the test waits for it and passes
		// the intent out through an array.
		waitUntil("the pay page", () -> (pay[0] = nextStarted()) != null);
		assertEquals(PageDataKey.orderPay, pay[0].getComponent().getClassName());
		// The sn goes out under the lower-case extra name ordersn.
		assertEquals(o.get("orderSn").getAsString(), pay[0].getStringExtra("ordersn"));
		// the order page prices that order
		Activity order = open(ConfirmOrderActivity.class, pay[0]);
		waitUntil("the order page", () -> texts(order).contains("时尚染发"));
		assertTrue(texts(order).contains("208"));
	}
}
