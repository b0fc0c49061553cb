/*
 * Opens the rule page and checks that it shows the 规则说明 title and that its WebView last loaded
 * exactly UrlConst.getUrlRule().
 */
package com.app.choumei.hairstyle.view.mychoumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;

import org.junit.Test;

public class ExceptionalRuleActivityTest extends AppTest {

	@Test
	public void loadsTheRulePage() {
		ExceptionalRuleActivity a = open(ExceptionalRuleActivity.class, null);
		assertTrue(texts(a).contains("规则说明"));
		WebView wv = a.findViewById(R.id.wv);
		// shadowOf gives the URL last passed to the WebView, which must equal the rule URL.
		assertEquals(UrlConst.getUrlRule(), shadowOf(wv).getLastLoadedUrl());
		assertTrue(UrlConst.getUrlRule().endsWith("/reward/reward.html"));
	}
}
