/*
 * Drives the voucher list page and the code-redeem page against the backend state that AppTest's
 * state() exposes. VouchersActivity is opened either from the user's own page (isFromMyChoumei) or
 * as a voucher picker for an unpaid order (orderSn). Its title-right button starts
 * ExchangeActivity for a result. A code is redeemed there, and the exchange page's result intent
 * is handed back with receiveResult between pause and resume, so the list reloads and shows the
 * new voucher. The helpers run in order: exchange or open, then redeem to type and submit, then
 * redeemed to wait for the reply.
 */
package com.app.choumei.hairstyle.view.mychoumei.vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.home.item.ItemListActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.OrderApi;
import standin.Server;
import standin.State;

public class VouchersActivityTest extends AppTest {

	/**
	 * Opens a fresh exchange page with an empty intent rather than the one the list page sent, for
	 * tests that only need the redeem reply.
	 */
	private Activity exchange(String code) {
		return redeem(open(ExchangeActivity.class, new Intent()), code);
	}

	private static Activity redeem(Activity e, String code) {
		((EditText) e.findViewById(R.id.et_voucher_password)).setText(" " + code + " ");
		e.findViewById(R.id.tv_btn_commit).performClick();
		return e;
	}

	/** Waits for the redeem's own reply; the page's first history request may already list the code. */
	private static void redeemed(Activity e, String code) {
		waitUntil("the redeemed list", () -> texts(e).contains(code)
				&& "现金券添加成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void myVouchersAndARedeemedCode() {
		State.User u = login("13800000051");
		// A 10 voucher with no minimum spend, so the list has one entry before any code is
		// redeemed.
		OrderApi.addVoucher(state(), u, "小额券", 10, 0, 30);
		// opened from my page
		ActivityController<VouchersActivity> c = Robolectric.buildActivity(VouchersActivity.class,
				new Intent().putExtra("isFromMyChoumei", true)).setup();
		// The controller is kept rather than just the activity, so that the test can later pause,
		// resume and destroy the page by hand.
		VouchersActivity v = c.get();
		waitUntil("my vouchers", () -> texts(v).contains("小额券"));

		v.findViewById(R.id.layout_title_right).performClick();
		// The intent the list page sent is captured here and reused as the request key when its
		// result is delivered.
		Intent toExchange = shadowOf(v).getNextStartedActivityForResult().intent;
		Activity e = open(ExchangeActivity.class, toExchange);
		// no code redeemed yet: the empty history hides its header, not the field and 兑换
		waitUntil("the empty history", () -> !e.findViewById(R.id.ll_title).isShown());
		assertTrue(e.findViewById(R.id.et_voucher_password).isShown() && texts(e).contains("兑换\n"));
		redeem(e, "cm10b6");
		redeemed(e, "CM10B6");
		e.findViewById(R.id.layout_title_back).performClick();

		// Pausing before receiveResult and resuming after mirrors how a result reaches a caller
		// that was in the background; the reload is expected after the resume.
		c.pause();
		shadowOf(v).receiveResult(toExchange, 1, shadowOf(e).getResultIntent());
		c.resume();
		waitUntil("the new voucher", () -> texts(v).contains("洗剪吹立减券"));
		// Two vouchers: the 10 one added at the start plus the one the code CM10B6 gave.
		assertEquals(2, state().vouchers.size());
		c.pause().stop().destroy();
	}

	@Test
	public void aVoucherRedeemedFromThePickerCanBePicked() throws Exception {
		State.User u = login("13800000053");
		OrderApi.addVoucher(state(), u, "小额券", 10, 0, 30);
		String sn = "100000000098";
		// An unpaid order owned by this user, so the list opened with its orderSn acts as a picker
		// of usable vouchers.
		state().orders.put(sn, Server.obj("orderSn", sn, "userId", u.userId, "status", "unpaid", "itemId", 1,
				"normsId", "", "quantity", 1));
		// opened from the order to pick a voucher
		ActivityController<VouchersActivity> c = Robolectric.buildActivity(VouchersActivity.class,
				new Intent().putExtra("orderSn", sn)).setup();
		VouchersActivity v = c.get();
		waitUntil("the usable vouchers", () -> texts(v).contains("小额券"));

		v.findViewById(R.id.layout_title_right).performClick();
		Intent toExchange = shadowOf(v).getNextStartedActivityForResult().intent;
		// The exchange page is opened on its own, but its result is still delivered under the
		// picker's captured request intent.
		Activity e = exchange("CM20A8");
		redeemed(e, "CM20A8");
		e.findViewById(R.id.layout_title_back).performClick();
		c.pause();
		shadowOf(v).receiveResult(toExchange, 1, shadowOf(e).getResultIntent());
		c.resume();
		waitUntil("the redeemed voucher", () -> texts(v).contains("新客立减券"));

		ListView list = v.findViewById(R.id.rlv_vouchers);
		// Rows are found by scanning the adapter's items for the voucher name, because header
		// positions come before the rows.
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item != null && item.toString().contains("新客立减券"))
				row = i;
		}
		list.performItemClick(null, row, row);
		// A tap in picker mode sets a result whose itemData extra carries the chosen voucher, here
		// checked by its name.
		assertTrue(shadowOf(v).getResultIntent().getStringExtra("itemData").contains("新客立减券"));
		c.pause().stop().destroy();
	}

	@Test
	public void thePickersPullShowsAVoucherAddedMeanwhile() {
		State.User u = login("13800000054");
		OrderApi.addVoucher(state(), u, "小额券", 10, 0, 30);
		String sn = "100000000097";
		state().orders.put(sn, Server.obj("orderSn", sn, "userId", u.userId, "status", "unpaid", "itemId", 1,
				"normsId", "", "quantity", 1));
		VouchersActivity v = open(VouchersActivity.class, new Intent().putExtra("orderSn", sn));
		waitUntil("the usable vouchers", () -> texts(v).contains("小额券"));

		// The voucher is added to state only after the first load, so only the pull-down refresh
		// can bring it onto the page.
		OrderApi.addVoucher(state(), u, "新券", 5, 0, 30);
		ItemListActivityTest.pullDown((ListView) v.findViewById(R.id.rlv_vouchers));
		waitUntil("the new voucher", () -> texts(v).contains("新券"));
		// After the refresh the earlier voucher must still be listed; the page text is the failure
		// message.
		assertTrue(texts(v), texts(v).contains("小额券"));
	}

	@Test
	public void usedAndUnknownCodesShowTheMessage() {
		login("13800000052");
		// CM30C2 is a code the backend state holds as already used, and NOSUCH is one it does not
		// hold at all.
		exchange("CM30C2");
		waitUntil("the used message", () -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
		exchange("NOSUCH");
		waitUntil("the unknown message", () -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()));
		// Neither failed redeem may add a voucher to state.
		assertTrue(state().vouchers.isEmpty());
	}
}
