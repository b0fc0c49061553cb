/*
 * Tests SMS login from the my page. openLogin and the group-row test reach the login page through
 * my page rows; askCode types a phone, taps get-code, waits both for a code under that phone in
 * state().smsCodes and for the sent toast, and returns the code; enterCode submits it. The tests
 * check that a new user's tokens are stored and the invite-code page follows, that a login from
 * the group row goes to company activation, that a wrong code leaves the page open with no user
 * made, and that the voice code needs a phone first.
 */
package com.app.choumei.hairstyle.view.mychoumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.mychoumei.invite.InviteCodeActiveActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.State;

public class LoginActivityTest extends AccountTest {

	private static final String PHONE = "13800001111";

	/** Opens the login page from the my page's login row. */
	private Activity openLogin() {
		open(MyChoumeiActivity.class, null).findViewById(R.id.tv_login).performClick();
		Activity login = openStarted();
		assertTrue(login instanceof LoginActivity);
		return login;
	}

	/** Types the phone, asks for a code and waits until the stand-in has sent it. */
	private String askCode(Activity login, String phone) {
		((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
		login.findViewById(R.id.tv_login_get_valid).performClick();
		waitUntil("the code", () -> state().smsCodes.containsKey(phone));
		waitUntil("the toast", () -> login.getString(R.string.msg_athout_code_send).equals(ShadowToast.getTextOfLatestToast()));
		return state().smsCodes.get(phone).get("code").getAsString();
	}

	private void enterCode(Activity login, String code) {
		((EditText) login.findViewById(R.id.et_login_input_valid)).setText(code);
		login.findViewById(R.id.btn_login_faster).performClick();
	}

	@Test
	public void newUserLogsInWithSmsCodeAndGoesToInviteCode() {
		Activity login = openLogin();
		String code = askCode(login, PHONE);
		// the resend countdown
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TextView again = (TextView) login.findViewById(R.id.tv_login_get_valid);
		assertEquals(login.getString(R.string.get_auth_code_again) + "(59)", again.getText().toString());
		assertFalse(again.isEnabled());
		enterCode(login, code);
		waitUntil("login", () -> LocalBusiness.getInstance().isLogin(login));
		State.User u = state().userByPhone(PHONE);
		// The stored id and both tokens must match the user created in state() for this phone.
		assertEquals(u.userId, UserPreference.getUserId(login));
		assertEquals(u.accessToken, UserPreference.getAccesstoken(login));
		assertEquals(u.refreshToken, UserPreference.getRefreshtoken(login));
		Intent next = nextStarted();
		assertEquals(InviteCodeActiveActivity.class.getName(), next.getComponent().getClassName());
		// the code was used up
		assertFalse(state().smsCodes.containsKey(PHONE));
	}

	@Test
	public void knownUserFromGroupRowGoesToActivationGroup() {
		// The phone is made a known user before login, so this login is not a new user's.
		state().addUser(PHONE);
		open(MyChoumeiActivity.class, null).findViewById(R.id.layout_group).performClick();
		Activity login = openStarted();
		String code = askCode(login, PHONE);
		enterCode(login, code);
		waitUntil("login", () -> LocalBusiness.getInstance().isLogin(login));
		assertEquals(ActivationGroupActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void wrongCodeIsRefusedAndPageStays() {
		Activity login = openLogin();
		String code = askCode(login, PHONE);
		// The wrong code always differs from the real one: 111111, or 222222 when the real code is
		// 111111.
		enterCode(login, code.equals("111111") ? "222222" : "111111");
		waitUntil("the error", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(LocalBusiness.getInstance().isLogin(login));
		assertFalse(login.isFinishing());
		assertTrue(login.findViewById(R.id.btn_login_faster).isClickable());
		// A refused code must create no user for the phone.
		assertNull(state().userByPhone(PHONE));
	}

	@Test
	public void voiceCodeNeedsThePhone() {
		Activity login = openLogin();
		login.findViewById(R.id.voice_auth_code).performClick();
		assertEquals(login.getString(R.string.login_input_phone), ShadowToast.getTextOfLatestToast());
		// With no phone the get-code button is disabled too and no code is sent.
		assertFalse(login.findViewById(R.id.tv_login_get_valid).isEnabled());
		assertTrue(state().smsCodes.isEmpty());
		// typed key by key, the field formats the number as it goes
		EditText phone = (EditText) login.findViewById(R.id.et_login_phone);
		phone.requestFocus();
		for (char c : PHONE.toCharArray())
			phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
		// The eleven digits show in 3-4-4 groups with spaces.
		assertEquals("138 0000 1111", phone.getText().toString());
		assertTrue(login.findViewById(R.id.tv_login_get_valid).isEnabled());
		login.findViewById(R.id.voice_auth_code).performClick();
		waitUntil("the calling number", () -> login.findViewById(R.id.rl_voice_auth_code).isShown());
		// The voice code also registers a code for the phone in smsCodes, as the next check shows.
		assertEquals("106 9012 3456", ((TextView) login.findViewById(R.id.tv_phone_number)).getText().toString());
		assertTrue(state().smsCodes.containsKey(PHONE));
	}
}
