/*
 * Tests two stylist pages started directly with the extras they read: a salon's team list opened
 * by shopId, and a stylist's home opened by stylistId. Each test starts logged out; the home test
 * checks that liking first asks for a login and, once logged in, adds the stylist to the user's
 * likeStylists and raises the count from 35 to 36.
 */
package com.app.choumei.hairstyle.view.home.shop.stylist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.UserPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.State;

/** Two older stylist pages no page opens: Android starts them with the extras they read. */
public class StylistActivityTest extends AppTest {

	@Before
	public void loggedOut() {
		UserPreference.clearUser(RuntimeEnvironment.getApplication());
	}

	@Test
	public void salonTeamOpensAStylist() {
		Intent i = new Intent();
		i.putExtra("shopId", "2");
		Activity a = open(StylistActivity.class, i);
		ListView l = (ListView) a.findViewById(R.id.list_shop_branch);
		waitUntil("team", () -> texts(a).contains("Mike") && texts(a).contains("阿宝"));
		// getView builds row 1 straight from the adapter, so its child views can be read and
		// clicked without the list laying it out.
		View row = l.getAdapter().getView(1, null, l);
		assertEquals("阿宝", ((TextView) row.findViewById(R.id.tv_item_stylist_name_2)).getText().toString());
		row.findViewById(R.id.layout_item_stylist_2).performClick();
		Intent s = nextStarted();
		assertEquals(PageDataKey.stylistHomeV1, s.getComponent().getClassName());
		// The tapped slot passes its stylist's id, 24, as a string extra.
		assertEquals("24", s.getStringExtra("stylistId"));
	}

	@Test
	public void stylistHomeShowsWorksAndLikes() {
		Intent i = new Intent();
		i.putExtra("stylistId", "5");
		Activity a = open(StylistHomeActivity.class, i);
		waitUntil("stylist", () -> texts(a).contains("阿伦") && texts(a).contains("复古油头"));
		TextView likes = (TextView) a.findViewById(R.id.tv_stylist_likenum);
		assertEquals("35", likes.getText().toString());
		a.findViewById(R.id.iv_stylist_home_like).performClick();
		assertEquals(PageDataKey.login, nextStarted().getComponent().getClassName());
		State.User u = login("13800000005");
		a.findViewById(R.id.iv_stylist_home_like).performClick();
		// Both the stored like and the count on screen are checked, 35 plus one.
		waitUntil("liked", () -> u.likeStylists.contains("5") && "36".equals(likes.getText().toString()));
	}
}
