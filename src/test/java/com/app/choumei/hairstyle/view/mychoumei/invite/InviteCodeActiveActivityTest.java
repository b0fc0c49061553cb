/*
 * Drives the invite-code page as a logged-in user reaches it: a code is typed and submitted, the
 * dialog the check opens is confirmed, and then both the page's views and the backend's record of
 * that user are checked. Replies come back through worker threads, so each step that depends on
 * one waits on the main looper with waitUntil. Three codes are tried: a salon's invite code, an
 * unknown code and a company privilege code.
 */
package com.app.choumei.hairstyle.view.mychoumei.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.mychoumei.AccountTest;
import com.app.choumei.hairstyle.view.mychoumei.MyChoumeiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.State;

public class InviteCodeActiveActivityTest extends AccountTest {

	/**
	 * Set by login at the start of each test; after the page's requests, its fields show what the
	 * backend recorded for that user.
	 */
	private State.User user;

	/** The invite page as the my page opens it. */
	private Activity fromMyPage() {
		user = login("13800005555");
		Activity my = open(MyChoumeiActivity.class, null);
		// The my page loads the user on a worker thread; the wait ends once that reply has stored
		// the growth value, before the invite row is clicked.
		waitUntil("my page", () -> "0".equals(UserPreference.getGrowth(my)));
		my.findViewById(R.id.layout_invite_code).performClick();
		// The click only records an intent; openStarted waits for it and builds the invite page
		// from it, extras included.
		return openStarted();
	}

	private void submit(Activity page, String code) {
		((EditText) page.findViewById(R.id.et_invite_code)).setText(code);
		// Sends the check; its reply is handled later on the main looper, so callers wait after
		// this.
		page.findViewById(R.id.tv_active_invite_code).performClick();
	}

	/** Waits for the confirm dialog a check opens and confirms it. */
	private String confirm() {
		// the loading dialog may still be the latest one
		waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_title) != null);
		// Taken after the wait, so it is the dialog with a title view and not an earlier loading
		// dialog.
		Dialog d = ShadowDialog.getLatestDialog();
		String text = ((TextView) d.getWindow().findViewById(R.id.tv_title)).getText().toString();
		d.getWindow().findViewById(R.id.tv_confirm).performClick();
		return text;
	}

	@Test
	public void inviteCodeFromMyPageBindsTheSalon() {
		Activity page = fromMyPage();
		submit(page, "8003");
		// "8003" must name the salon at index 3 of the backend's salon list, whose name the dialog
		// title contains.
		assertTrue(confirm().contains(state().salons.get(3).get("name").getAsString()));
		TextView shop = (TextView) page.findViewById(R.id.tv_invite_shop);
		// The shop view appears only after the request sent by the confirm has come back.
		waitUntil("bound", () -> shop.isShown());
		assertTrue(shop.getText().toString().contains(state().salons.get(3).get("name").getAsString()));
		assertEquals(1, user.isActivated);
		assertEquals("8003", user.activatedCode);
	}

	@Test
	public void unknownInviteCodeShowsTheTip() {
		Activity page = fromMyPage();
		// "1234" matches no code, so the page shows its tip instead of a dialog.
		submit(page, "1234");
		TextView tip = (TextView) page.findViewById(R.id.tv_invite_code_tip);
		waitUntil("the tip", () -> tip.getVisibility() == View.VISIBLE);
		assertEquals("邀请码不存在", tip.getText().toString());
		// The failed check leaves the user not activated.
		assertEquals(0, user.isActivated);
	}

	@Test
	public void companyPrivilegeCodeAfterLoginJoinsTheCompany() {
		user = login("13800005555");
		// a new user lands here from login, with no extras
		Activity page = open(InviteCodeActiveActivity.class, null);
		submit(page, "TQ1001");
		assertTrue(confirm().contains("悦美科技"));
		// The company id is stored in the preferences only once the join reply is handled.
		waitUntil("company saved", () -> "1".equals(GroupPreference.getCompanyId(page)));
		assertEquals("悦美科技", user.companyInfo.get("companyName").getAsString());
		// from now on every v1 reply carries the company
		Activity my = open(MyChoumeiActivity.class, null);
		TextView group = (TextView) my.findViewById(R.id.tv_group_name);
		waitUntil("group shown", () -> group.isShown() && "悦美科技".equals(group.getText().toString()));
		assertEquals("1", GroupPreference.getStatus(my));
	}
}
