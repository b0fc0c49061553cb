/*
 * Checks the order confirmation page's pricing, its automatic and manual voucher choice, and its
 * payment paths against backend state. A cart order is built by settle, which adds cart lines and
 * opens the page as the cart's settle button does. A buy-now order is opened with a pay_data
 * reply, as item detail hands it on. After a balance payment the tests follow the started intent
 * into PaymentSuccessActivity. The after-test hook clears the Alipay test result held statically
 * on PayTask, so no test sees another's reply.
 */
package com.app.choumei.hairstyle.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.mychoumei.vouchers.VouchersActivity;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.OrderApi;
import standin.Server;
import standin.State;

public class ConfirmOrderActivityTest extends AppTest {

	/** Puts items in the user's cart and opens the order page as the cart's settle button does. */
	private Activity settle(State.User u, int... itemIds) {
		// Each item gets a fresh cart line id from nextId. Its salonId is looked up from the item,
		// so that lines group by the item's real salon.
		JSONArray ids = new JSONArray();
		for (int itemId : itemIds) {
			String id = String.valueOf(state().nextId());
			u.cart.add(Server.obj("cartItemId", id, "salonId", state().item(String.valueOf(itemId)).get("salonId").getAsString(),
					"itemId", String.valueOf(itemId), "normsId", "", "quantity", 1));
			ids.put(id);
		}
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// The ids go in as a JSON array string, with isSingleItem false marking a cart order
		// rather than a single item.
		b.putString("cartItemId", ids.toString());
		b.putBoolean("isSingleItem", false);
		intent.putExtras(b);
		Activity a = open(ConfirmOrderActivity.class, intent);
		// The priced order arrives by request, so the test waits until the item name is on screen
		// before returning.
		waitUntil("the cart order", () -> texts(a).contains("洗剪吹"));
		return a;
	}

	@After
	public void resetAlipay() {
		PayTask.setTestResult(null);
	}

	private JsonObject order() {
		// The first order in state; each test here makes at most one, so it is that test's order.
		return state().orders.values().iterator().next();
	}

	@Test
	public void cartOrderTakesTheBestVoucherAndBalancePayMakesTickets() {
		State.User u = login("13800000011");
		u.balance = 500;
		OrderApi.addVoucher(state(), u, "新客立减券", 20, 50, 30);
		OrderApi.addVoucher(state(), u, "大额券", 100, 1000, 30);
		// The second id is 1 plus the number of items per salon. With items numbered salon by
		// salon, that is the first item of the second salon, priced 78.
		Activity a = settle(u, 1, 1 + state().items.size() / state().salons.size());
		// 68 + 78 less the 20 voucher; the 100 one needs 1000
		String shown = texts(a);
		assertTrue(shown, shown.contains("新客立减券") && shown.contains("\u00a5126.00") && shown.contains("\u00a5500.00"));
		assertTrue(shown.contains(a.getString(R.string.balance_pay)));

		a.findViewById(R.id.btn_confirm_order_pay).performClick();
		// Both the paid status in state and a started page are needed, since the success page is
		// started only after the pay reply.
		waitUntil("the success page", () -> "paid".equals(order().get("status").getAsString()) && shadowOf(a).peekNextStartedActivity() != null);
		Intent next = nextStarted();
		assertEquals(PageDataKey.paymentSuccessActivity, next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("isSingleOrder", true));
		// 500 - 126 = 374 is left.
		assertEquals(374, u.balance, 0.001);
		// One ticket is made per paid item, so two for two cart lines, and the paid lines leave
		// the cart.
		assertEquals(2, state().tickets.size());
		assertTrue(u.cart.isEmpty());
		// The anti-fraud log records payType "4" for a balance payment; the Alipay test below
		// expects "2".
		assertEquals("4", state().antiLogs.get(0).get("payType").getAsString());

		Activity done = open(PaymentSuccessActivity.class, next);
		// The success page's text is the payment_got_request_point string formatted with the 126
		// that was paid.
		waitUntil("the tickets", () -> texts(done).contains(a.getString(R.string.payment_got_request_point, 126)));
		assertTrue(texts(done).contains("悦美造型1店"));
	}

	@Test
	public void buyNowPaysWithTheBalanceAndTheVoucher() {
		State.User u = login("13800000014");
		u.balance = 100;
		// The voucher object is kept, so that its used flag can be checked after paying.
		JsonObject v = OrderApi.addVoucher(state(), u, "小额券", 10, 0, 30);
		String sn = "100000000099";
		state().orders.put(sn, Server.obj("orderSn", sn, "userId", u.userId, "status", "unpaid", "itemId", 1,
				"normsId", "", "quantity", 1));
		// the reply of v1/order/place, handed on by item detail as pay_data
		JsonObject payData = Server.obj("orderSn", sn, "itemId", "1", "normsId", "", "salonName", "悦美造型1店",
				"itemName", "洗剪吹", "normsDescription", "", "quantity", 1, "totalAmount", "68", "useLimit", "限本店使用",
				"userBalance", "100.00", "payableAmount", "58.00", "thirdpayAmount", "0.00",
				"voucher", Server.obj("vId", v.get("vId"), "name", "小额券", "usableAmount", "10"));
		// payableAmount 58.00 is 68 less the 10 voucher, and thirdpayAmount 0.00 since the balance
		// of 100 covers it.
		Activity a = open(ConfirmOrderActivity.class, new Intent().putExtra("pay_data", payData.toString()));
		// This is asserted right after opening with no wait, so the price comes from pay_data
		// without a request.
		assertTrue(texts(a).contains("\u00a558.00"));
		a.findViewById(R.id.btn_confirm_order_pay).performClick();
		waitUntil("the payment", () -> shadowOf(a).peekNextStartedActivity() != null);
		// 100 - 58 = 42 is left, and the voucher is marked used.
		assertEquals(42, u.balance, 0.001);
		assertTrue(v.get("used").getAsBoolean());
		Intent next = nextStarted();
		assertTrue(next.getBooleanExtra("isSingleOrder", false));

		Activity done = open(PaymentSuccessActivity.class, next);
		waitUntil("the ticket", () -> texts(done).contains(a.getString(R.string.payment_got_request_point, 58)));
		waitUntil("the gift", () -> done.findViewById(R.id.iv_present).getVisibility() == android.view.View.VISIBLE);
		assertEquals(1, state().tickets.size());
		// The single ticket carries the 58 actually paid, not the item's 68.
		assertEquals(58, state().tickets.values().iterator().next().get("amount").getAsDouble(), 0.001);
	}

	@Test
	public void aChosenVoucherRepricesTheOrder() {
		State.User u = login("13800000012");
		u.balance = 500;
		OrderApi.addVoucher(state(), u, "小额券", 10, 0, 30);
		OrderApi.addVoucher(state(), u, "新客立减券", 20, 50, 30);
		ConfirmOrderActivity a = (ConfirmOrderActivity) settle(u, 1);
		// The 20 voucher's minimum of 50 is met by 68, so it is picked on its own, leaving 48.00.
		assertTrue(texts(a).contains("\u00a548.00"));

		a.findViewById(R.id.layout_coupon_info_to_coupon).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		// The picker gets the order's sn under the extra name shopcartSn.
		assertEquals(order().get("orderSn").getAsString(), pick.getStringExtra("shopcartSn"));
		VouchersActivity v = open(VouchersActivity.class, pick);
		waitUntil("the usable vouchers", () -> texts(v).contains("小额券"));
		android.widget.ListView list = (android.widget.ListView) v.findViewById(R.id.rlv_vouchers);
		// two headers come before the rows; the larger voucher is first
		list.performItemClick(null, 3, 3);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(v).getResultIntent());
		waitUntil("the new price", () -> texts(a).contains("\u00a558.00"));
		assertTrue(texts(a).contains("小额券"));

		// none chosen: the full price
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("itemData", "-1"));
		waitUntil("the full price", () -> texts(a).contains("\u00a568.00"));
	}

	@Test
	public void balancePayIsRefusedWhenTheBalanceIsShort() {
		State.User u = login("13800000013");
		u.balance = 100;
		Activity a = settle(u, 1);
		// The page loaded while the balance was 100, so it offers balance pay. The balance is cut
		// to 30 before paying, so the refusal must come from the check made at pay time.
		u.balance = 30;
		a.findViewById(R.id.btn_confirm_order_pay).performClick();
		waitUntil("the refusal", () -> "余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("unpaid", order().get("status").getAsString());
		assertTrue(state().tickets.isEmpty());
		// No page is started when the payment is refused.
		assertNull(nextStarted());
	}

	@Test
	public void lessThanOneYuanOwedIsPaidByTheChosenMethod() {
		State.User u = login("13800000015");
		// A balance of 67.5 leaves 68 - 67.5 = 0.50 owed, and even that small amount brings up the
		// pay method choice.
		u.balance = 67.5;
		Activity a = settle(u, 1);
		waitUntil("the amount owed", () -> texts(a).contains("\u00a50.50"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_pay_method).getVisibility());
		assertTrue(texts(a).contains(a.getString(R.string.choose_pay_method)));

		a.findViewById(R.id.iv_confirm_order_alipay_icon).performClick();
		a.findViewById(R.id.btn_confirm_order_pay).performClick();
		waitUntil("the cancel toast", () -> "支付已取消！".equals(ShadowToast.getTextOfLatestToast()));
		// Alipay is asked only for the 0.50 the balance does not cover.
		assertTrue(PayTask.getLastOrderInfo().contains("total_fee=\"0.50\""));
		assertEquals("2", state().antiLogs.get(0).get("payType").getAsString());
		assertEquals("unpaid", order().get("status").getAsString());
	}
}
