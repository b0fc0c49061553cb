/*
 * Pays what the balance leaves of a cart order through WeChat, Alipay or PayEco, whose test hooks
 * are static setters on the SDK classes. Each test builds its order with orderPage: item 1 at 68
 * with 20 in the balance, so 48 is owed to the chosen method. The after-test hook puts every hook
 * back, so the next test starts with WeChat support at 0 and no canned replies. The WeChat tests
 * follow the request into WXPayEntryActivity, the page the reply comes to, which must still find
 * the order's sn.
 */
package com.app.choumei.hairstyle.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.wxapi.WXPayEntryActivity;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Server;
import standin.State;

/** Paying what the balance doesn't cover through WeChat, Alipay or PayEco: their stand-ins answer unpaid. */
public class OtherPayTest extends AppTest {

	/**
	 * Set by orderPage, so tests can read the user's balance after paying.
	 */
	private State.User u;

	@After
	public void resetPayHooks() {
		// With support at 0, as the first test relies on, WeChat counts as not installed.
		WXAPIFactory.setTestSupportAPI(0);
		WXAPIFactory.setTestResp(null);
		PayTask.setTestResult(null);
		PayecoPluginLoadingActivity.setTestResponse(null);
	}

	/** A cart order of item 1 (68), with 20 in the balance, opened as the cart's settle opens it. */
	private Activity orderPage() {
		u = login("13800000021");
		u.balance = 20;
		// One cart line with a fixed id, which the intent below sends as a one-element JSON array.
		u.cart.add(Server.obj("cartItemId", "7001", "salonId", "1", "itemId", "1", "normsId", "", "quantity", 1));
		Intent i = new Intent().putExtra("cartItemId", new JSONArray().put("7001").toString()).putExtra("isSingleItem", false);
		Activity a = open(ConfirmOrderActivity.class, i);
		waitUntil("the order", () -> texts(a).contains("\u00a548.00"));
		assertTrue(texts(a).contains(a.getString(R.string.choose_pay_method)));
		return a;
	}

	private String status() {
		return state().orders.values().iterator().next().get("status").getAsString();
	}

	@Test
	public void weChatNotInstalledLeavesTheOrderUnpaid() {
		Activity a = orderPage();
		a.findViewById(R.id.btn_confirm_order_pay).performClick();
		// No method icon is tapped, so the default method is WeChat; with WeChat unsupported, the
		// page only shows the install hint.
		waitUntil("the install hint", () -> a.getString(R.string.please_install_wechat).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("unpaid", status());
		// A failed third-party attempt leaves the balance at 20. The log still records the attempt
		// with payType "1".
		assertEquals(20, u.balance, 0.001);
		assertEquals("1", state().antiLogs.get(0).get("payType").getAsString());
	}

	@Test
	public void alipayAnswersCancelled() {
		Activity a = orderPage();
		a.findViewById(R.id.iv_confirm_order_alipay_icon).performClick();
		a.findViewById(R.id.btn_confirm_order_pay).performClick();
		waitUntil("the cancel toast", () -> "支付已取消！".equals(ShadowToast.getTextOfLatestToast()));
		// Only the 48.00 not covered by the balance is sent to Alipay.
		assertTrue(PayTask.getLastOrderInfo().contains("total_fee=\"48.00\""));
		assertEquals("unpaid", status());
	}

	@Test
	public void payecoAnswersNotPaid() {
		Activity a = orderPage();
		a.findViewById(R.id.iv_confirm_order_uppay_icon).performClick();
		a.findViewById(R.id.btn_confirm_order_pay).performClick();
		// A one-element array lets the wait lambda hand the started intent out.
		Intent[] plugin = new Intent[1];
		waitUntil("the PayEco plugin", () -> (plugin[0] = nextStarted()) != null);
		assertEquals(PayecoPluginLoadingActivity.class.getName(), plugin[0].getComponent().getClassName());
		assertTrue(plugin[0].getStringExtra("upPay.Req").contains("\"Amount\":\"48.00\""));
		// Opening the plugin page and idling starts no further page, so nothing is paid.
		open(PayecoPluginLoadingActivity.class, plugin[0]);
		idle();
		assertNull(nextStarted());
		assertEquals("unpaid", status());
	}

	@Test
	public void aWeChatReplyGivenByTheTestReachesTheSuccessPage() {
		// A nonzero support level makes WeChat count as installed, so paying sends a request
		// instead of the hint.
		WXAPIFactory.setTestSupportAPI(570425345);
		Activity a = orderPage();
		a.findViewById(R.id.btn_confirm_order_pay).performClick();
		waitUntil("the WeChat request", () -> WXAPIFactory.getLastReq() != null);
		String sn = state().orders.keySet().iterator().next();
		// The prepay id starts with "wx" plus the order sn, tying the request to this order.
		assertTrue(((PayReq) WXAPIFactory.getLastReq()).prepayId.startsWith("wx" + sn));

		// A reply whose getType returns 5. Given to the entry page, it makes that page start the
		// success page.
		BaseResp paid = new BaseResp() {
			@Override
			public int getType() {
				return 5;
			}
		};
		WXAPIFactory.setTestResp(paid);
		open(WXPayEntryActivity.class, new Intent());
		Intent next = nextStarted();
		assertEquals(PageDataKey.paymentSuccessActivity, next.getComponent().getClassName());
		// The entry page gets no extras, yet passes on the sn of the order the request was made
		// for.
		assertEquals(sn, next.getStringExtra("orderSn"));
		// the backend has not been told by the pay service: nothing is paid
		assertEquals("unpaid", status());
	}

	@Test
	public void aWeChatReplyAfterThePageWasRecreatedKeepsTheOrder() {
		WXAPIFactory.setTestSupportAPI(570425345);
		Activity a = orderPage();
		a.findViewById(R.id.btn_confirm_order_pay).performClick();
		waitUntil("the WeChat request", () -> WXAPIFactory.getLastReq() != null);
		String sn = state().orders.keySet().iterator().next();

		// the result page comes up with no reply yet, is saved and recreated by the system
		ActivityController<WXPayEntryActivity> c = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup();
		Bundle b = new Bundle();
		// The state is saved before the first page is destroyed, and the second page is built from
		// that saved bundle.
		c.saveInstanceState(b).pause().stop().destroy();
		ActivityController<WXPayEntryActivity> again = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup(b);
		WXAPIFactory.setTestResp(new BaseResp() {
			@Override
			public int getType() {
				return 5;
			}
		});
		// singleTop: the reply comes to the recreated page as a new intent
		again.newIntent(new Intent());
		Intent next = nextStarted();
		assertEquals(PageDataKey.paymentSuccessActivity, next.getComponent().getClassName());
		// The sn must survive the save and recreation for the success page to name the right
		// order.
		assertEquals(sn, next.getStringExtra("orderSn"));
	}
}
