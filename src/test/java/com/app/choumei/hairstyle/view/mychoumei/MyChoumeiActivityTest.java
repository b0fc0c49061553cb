/*
 * Checks the account page, MyChoumeiActivity, once with a logged-in user and once with nobody
 * logged in. For the logged-in case, the user's nickname, balance and growth are set, and one
 * ticket and one voucher are added to state(), all before the page opens. Each test then taps rows
 * through clickOpens and compares the class name of the started page with a PageDataKey entry. The
 * profile loads after the page opens, so the nickname wait must come before the other text checks.
 */
package com.app.choumei.hairstyle.view.mychoumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;

import org.junit.Test;

import standin.Server;
import standin.State;

public class MyChoumeiActivityTest extends AccountTest {

	/**
	 * Taps the view with id row and reads the next started intent, so each call pairs one tap with
	 * the page it opened; the taps are checked one after another in this order.
	 */
	private String clickOpens(Activity my, int row) {
		my.findViewById(row).performClick();
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void loggedInShowsProfileAndEachRowOpensItsPage() {
		State.User u = login("13800002222");
		u.nickname = "小美";
		u.balance = 88.5;
		u.growth = 5;
		// One ticket is added here and one voucher below whose vUseEnd lies far ahead, which is
		// why the counts read "1" and "1张可用".
		state().addTicket(u, "S1", 1, "", 30);
		state().vouchers.put("1", Server.obj("vId", "1", "userId", u.userId, "vUseEnd", "2099-01-01", "used", false));
		Activity my = open(MyChoumeiActivity.class, null);
		TextView nickname = (TextView) my.findViewById(R.id.tv_nickname);
		waitUntil("the profile", () -> "小美".equals(nickname.getText().toString()));
		// The balance 88.5 is expected formatted to two decimals, "88.50", inside the
		// account_balance string resource.
		assertEquals(my.getString(R.string.account_balance, "88.50"), ((TextView) my.findViewById(R.id.tv_account_balance)).getText().toString());
		assertEquals("1", ((TextView) my.findViewById(R.id.tv_ticket_count)).getText().toString());
		assertEquals("1张可用", ((TextView) my.findViewById(R.id.tv_canuser_vouchers)).getText().toString());
		assertEquals(PageDataKey.personalData, clickOpens(my, R.id.layout_login_info));
		assertEquals(PageDataKey.choumeiTicket, clickOpens(my, R.id.layout_choumei_ticket));
		assertEquals(PageDataKey.evaluateList, clickOpens(my, R.id.layout_no_evaluate));
		assertEquals(PageDataKey.myRefund, clickOpens(my, R.id.layout_my_refund));
		assertEquals(PageDataKey.mycollect, clickOpens(my, R.id.layout_my_collect));
		assertEquals(PageDataKey.vouchers, clickOpens(my, R.id.layout_vouchers));
		assertEquals(PageDataKey.myHairdresser, clickOpens(my, R.id.layout_my_hairstyles));
		assertEquals(PageDataKey.hairStyleRecord, clickOpens(my, R.id.layout_hair));
		assertEquals(PageDataKey.activeInviteCode, clickOpens(my, R.id.layout_invite_code));
		assertEquals(PageDataKey.activationGroup, clickOpens(my, R.id.layout_group));
		assertEquals(PageDataKey.more, clickOpens(my, R.id.layout_more));
		assertEquals(PageDataKey.testChange, clickOpens(my, R.id.layout_url));
	}

	@Test
	public void loggedOutRowsOpenLogin() {
		Activity my = open(MyChoumeiActivity.class, null);
		assertTrue(texts(my).contains("登录 / 注册"));
		// With nobody logged in, these nine rows all open the login page; the login info, more and
		// url rows are not in this array and are not checked here.
		for (int row : new int[] {R.id.layout_choumei_ticket, R.id.layout_no_evaluate, R.id.layout_my_refund, R.id.layout_my_collect,
				R.id.layout_vouchers, R.id.layout_my_hairstyles, R.id.layout_hair, R.id.layout_invite_code, R.id.layout_group}) {
			assertEquals(PageDataKey.login, clickOpens(my, row));
		}
	}
}
