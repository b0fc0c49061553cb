/*
 * Sends the my page's request with an expired access token and checks LocalBusiness's two
 * outcomes: a refresh that stores a new access token, keeps the refresh token and replays the
 * request, or, when the refresh token has expired too, a logout that clears the user id and starts
 * the login page.
 */
package com.app.choumei.hairstyle.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.mychoumei.AccountTest;
import com.app.choumei.hairstyle.view.mychoumei.MyChoumeiActivity;

import org.junit.Test;

import standin.State;

/** LocalBusiness's answer to token errors, met on the my page's request. */
public class TokenRefreshTest extends AccountTest {

	@Test
	public void expiredTokenIsRefreshedAndTheRequestReplayed() {
		State.User u = login("13800003333");
		u.nickname = "阿青";
		String old = u.accessToken;
		state().expireToken(old);
		Activity my = open(MyChoumeiActivity.class, null);
		TextView nickname = (TextView) my.findViewById(R.id.tv_nickname);
		// The nickname appears only once the replayed request succeeds, since the first reply was
		// the token error.
		waitUntil("the replayed reply", () -> "阿青".equals(nickname.getText().toString()));
		assertNotEquals(old, u.accessToken);
		assertEquals(u.accessToken, UserPreference.getAccesstoken(my));
		// the refresh token is kept
		assertEquals(u.refreshToken, UserPreference.getRefreshtoken(my));
	}

	@Test
	public void failedRefreshLogsOut() {
		State.User u = login("13800003333");
		state().expireToken(u.accessToken);
		state().expireRefreshToken(u.refreshToken);
		Activity my = open(MyChoumeiActivity.class, null);
		waitUntil("logout", () -> !LocalBusiness.getInstance().isLogin(my));
		Intent next = nextStarted();
		assertEquals(PageDataKey.login, next.getComponent().getClassName());
		// The local user id is cleared to an empty string, while the user's server-side access
		// token is left as it was.
		assertEquals("", UserPreference.getUserId(my));
		assertFalse(u.accessToken.isEmpty());
	}
}
