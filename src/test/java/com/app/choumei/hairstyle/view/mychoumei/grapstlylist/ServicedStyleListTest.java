/*
 * Tests the screen that lists stylists the logged-in owner has been served by, started with the
 * list as a "jsonStr" extra. Each test opens it, taps a row or none, then leaves through the back
 * key or the title's back button, and reads the result Robolectric recorded. The result code is
 * 201 in every exit checked, and an intent carries "hairstylistId" and "stylistName" only while
 * the chosen row still exists in the list being shown. Two tests pull down to refresh, which
 * replaces the extra's rows with the server's answer for the owner.
 */
package com.app.choumei.hairstyle.view.mychoumei.grapstlylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.home.item.ItemListActivityTest;

import org.junit.Test;

import standin.BountyApi;

public class ServicedStyleListTest extends AppTest {

	/**
	 * Two stylists, so row position 1 is the one with id "23", which the first test expects back.
	 */
	private static final String JSON = "{\"data\":{\"main\":[{\"hairstylistId\":\"1\",\"stylistName\":\"阿杰\",\"salonName\":\"店1\"},"
			+ "{\"hairstylistId\":\"23\",\"stylistName\":\"小美\",\"salonName\":\"店2\"}]}}";

	/**
	 * Login must come before open so the screen and any refresh run as the owner account.
	 */
	private ServicedStyleList openList() {
		login(BountyApi.OWNER);
		return open(ServicedStyleList.class, new Intent().putExtra("jsonStr", JSON));
	}

	@Test
	public void returnsTheChosenStylist() {
		ServicedStyleList a = openList();
		ListView lv = a.findViewById(R.id.lv_service_stylist);
		// Position 1 is the second entry of JSON, "小美".
		GrapStylistActivityTest.rows(lv).getView(1, null, lv).performClick();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Leaving by the back key after a tap still gives code 201, now with the chosen stylist in
		// the intent.
		assertEquals(201, shadowOf(a).getResultCode());
		assertEquals("23", shadowOf(a).getResultIntent().getStringExtra("hairstylistId"));
		assertEquals("小美", shadowOf(a).getResultIntent().getStringExtra("stylistName"));
	}

	@Test
	public void backWithoutAChoiceReturnsNoStylist() {
		ServicedStyleList a = openList();
		a.findViewById(R.id.layout_title_back).performClick();
		assertEquals(201, shadowOf(a).getResultCode());
		// With no row tapped there is no result intent at all, not an intent with empty extras.
		assertNull(shadowOf(a).getResultIntent());
	}

	@Test
	public void aRefreshShowsTheStylistsATapReturns() {
		login(BountyApi.OWNER);
		ServicedStyleList a = open(ServicedStyleList.class, new Intent().putExtra("jsonStr",
				"{\"data\":{\"main\":[{\"hairstylistId\":\"1\",\"stylistName\":\"旧数据\"}]}}"));
		ListView lv = a.findViewById(R.id.lv_service_stylist);
		ItemListActivityTest.pullDown(lv);
		waitUntil("the refreshed list", () -> !texts(a).contains("旧数据"));
		View row = GrapStylistActivityTest.rows(lv).getView(0, null, lv);
		// The name is read from the refreshed row rather than hard-coded, so the test checks that
		// a tap returns what is displayed, not the stale seed.
		String shown = ((TextView) row.findViewById(R.id.tv_service_stylist_name)).getText().toString();
		row.performClick();
		a.findViewById(R.id.layout_title_back).performClick();
		assertEquals(shown, shadowOf(a).getResultIntent().getStringExtra("stylistName"));
	}

	@Test
	public void aChoicePastTheEndOfAShorterRefreshedListReturnsNoStylist() {
		login(BountyApi.OWNER);
		ServicedStyleList a = open(ServicedStyleList.class, new Intent().putExtra("jsonStr",
				"{\"data\":{\"main\":[{\"hairstylistId\":\"1\"},{\"hairstylistId\":\"23\"},{\"hairstylistId\":\"9\"}]}}"));
		ListView lv = a.findViewById(R.id.lv_service_stylist);
		// Position 2 is the third of three seeded rows, id "9".
		GrapStylistActivityTest.rows(lv).getView(2, null, lv).performClick();
		// the owner has served with two stylists
		ItemListActivityTest.pullDown(lv);
		// After the refresh only positions 0 and 1 exist, so the earlier choice at position 2 lies
		// past the end.
		waitUntil("the shorter list", () -> GrapStylistActivityTest.rows(lv).getCount() == 2);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(201, shadowOf(a).getResultCode());
		// A choice whose index no longer fits the list yields no result intent.
		assertNull(shadowOf(a).getResultIntent());
	}
}
