/*
 * Checks the tap on a system-message push. A push payload is saved and the app is marked loaded,
 * and then the notification page is opened with the notify extra. It must finish at once, start
 * the web page for the payload's link, clear the saved push content and have the server mark
 * message 1 read for the logged-in user.
 */
package com.app.choumei.hairstyle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.util.PushPreference;
import com.app.choumei.hairstyle.view.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;

import standin.State;

public class NotificationActivityTest extends AppTest {

	@Before
	public void newProcess() throws Exception {
		SplashActivityTest.forgetLastRun();
	}

	@Test
	public void systemMessageTapMarksItReadAndOpensItsPage() {
		State.User u = login("13800000004");
		HomeActivity home = open(HomeActivity.class, new Intent().putExtra("isWomen", true));
		// as the push receiver leaves it while the app runs
		PushPreference.savePushContent(home, "{\"msgType\":10,\"data\":{\"type\":\"SYS\",\"msgId\":\"1\",\"link\":\"http://www.salonapp.example/msg/1\"}}");
		PushPreference.setAppLoad(home, true);
		// Drains the activities that home started, so the next intent read belongs to the
		// notification page.
		while (nextStarted() != null)
			;

		NotificationActivity n = open(NotificationActivity.class, new Intent(home, NotificationActivity.class).putExtra("notify", true));
		assertTrue(n.isFinishing());
		// Runs queued main-thread work before the started intent is read.
		idle();
		Intent web = nextStarted();
		assertEquals(PageDataKey.webview, web.getComponent().getClassName());
		assertEquals("http://www.salonapp.example/msg/1", web.getStringExtra("url"));
		assertEquals("", PushPreference.getPushContent(home));
		// The read mark is polled with waitUntil rather than asserted at once, since it reaches
		// the server's user state later.
		waitUntil("the message read", () -> u.readMsgs.contains("1"));
	}
}
