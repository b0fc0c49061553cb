/*
 * Covers the gift-bag page reached from home. One test fetches the activities into the
 * process-wide ActivitiesProvider, then opens home and expects it to start GiftBagActivity with 3
 * pages. It clicks the first page through to its web page and shares that page through the Umeng
 * share sheet on the WEIXIN platform. It then checks the recorded platform, title, link and the
 * success toast. The other test opens the bag with nothing fetched and expects its empty-state
 * text. After each test the provider's static instance is nulled, so later tests fetch again.
 */
package com.app.choumei.hairstyle.view.home.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.ActivityGiftBean;
import com.app.choumei.hairstyle.view.home.HomeActivity;
import com.app.choumei.hairstyle.view.home.WebViewActivity;
import com.app.choumei.hairstyle.view.home.gift.provider.ActivitiesProvider;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GiftBagActivityTest extends AppTest {

	/** The provider is one a process; later tests start without its activities. */
	@After
	public void forgetActivities() throws Exception {
		// The same reflection as forgetLastRun, limited to the provider.
		Field f = ActivitiesProvider.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void unreadActivitiesOpenTheGiftBagAndAPageIsSharedOnWeChat() {
		// the splash fetches the activities, as the app does at start
		final boolean[] done = new boolean[1];
		// done is a one-element array because the anonymous callback can only write to an element
		// of an effectively final local. On error done stays false, and waitUntil fails the test.
		ActivitiesProvider.getInstance(RuntimeEnvironment.getApplication()).getActivities(
				new ActivitiesProvider.ActivitiesCallBack() {
					@Override
					public void onSuccess(List<ActivityGiftBean> data, int numOfUnreadBag) {
						done[0] = true;
					}

					@Override
					public void onError() {
					}
				});
		waitUntil("activities", () -> done[0]);

		open(HomeActivity.class, null);
		// Home starts the bag by itself because the provider now holds the fetched activities.
		Activity gift = openStarted();
		assertTrue(gift instanceof GiftBagActivity);
		ViewPager pager = (ViewPager) gift.findViewById(R.id.viewpager);
		// All 3 seeded activities become pages, newest first.
		assertEquals(3, pager.getAdapter().getCount());
		// newest first: the page of the third activity
		pager.getChildAt(0).performClick();

		WebViewActivity web = (WebViewActivity) openStarted();
		WebView wv = (WebView) web.findViewById(R.id.web_view);
		assertEquals("http://m.salonapp.example/activity/3.html", shadowOf(wv).getLastLoadedUrl());
		// The more button opens the share sheet as an AlertDialog; it is looked up through
		// ShadowDialog because nothing here holds a reference to it.
		web.findViewById(R.id.more).performClick();
		AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
		sheet.getWindow().findViewById(R.id.share_wxchatRl).performClick();
		// Runs the queued share work so the platform, the media and the toast are recorded before
		// the checks.
		idle();
		// UMSocialService here keeps the last share's platform and media in static fields.
		assertEquals(SHARE_MEDIA.WEIXIN, UMSocialService.lastPlatform);
		BaseShareContent shared = (BaseShareContent) UMSocialService.lastMedia;
		assertEquals("邀请有礼", shared.title);
		assertEquals("http://m.salonapp.example/activity/3.html", shared.targetUrl);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutActivitiesTheBagSaysSo() {
		// Because the provider is reset after each test, it has fetched nothing here, whatever the
		// test order.
		Activity gift = open(GiftBagActivity.class, null);
		assertTrue(texts(gift).contains("暂无活动"));
	}
}
