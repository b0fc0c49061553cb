/*
 * Clicks home's bet tile and checks three things: the started page is a BetActivity, it shows its
 * title text, and its web view last loaded the URL that UrlConst gives for the bet page.
 */
package com.app.choumei.hairstyle.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;

import org.junit.Test;

public class BetActivityTest extends AppTest {

	@Test
	public void homeBetTileShowsTheBetPage() {
		open(HomeActivity.class, null).findViewById(R.id.rl_duyue).performClick();
		Activity bet = openStarted();
		assertTrue(bet instanceof BetActivity);
		assertTrue(texts(bet).contains("活动详情"));
		WebView wv = (WebView) bet.findViewById(R.id.wv);
		assertEquals(UrlConst.getUrlBet(), shadowOf(wv).getLastLoadedUrl());
	}
}
