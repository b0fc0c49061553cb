/*
 * Tests the home page's two layouts and its cart badge. The switcher test starts in the women's
 * layout and flips to the men's one, where the saved sex choice becomes 2. From there it opens a
 * category list from a men's tile, then flips back and the choice becomes 1. The badge test gives
 * a logged-in user one cart entry of quantity 3 and waits for the badge to show it.
 */
package com.app.choumei.hairstyle.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.SplashActivityTest;

import org.junit.Before;
import org.junit.Test;

public class HomeActivityTest extends AppTest {

	@Before
	public void newProcess() throws Exception {
		SplashActivityTest.forgetLastRun();
	}

	@Test
	public void sexSwitcherSwapsViewsAndTileOpensItsList() {
		HomeActivity home = open(HomeActivity.class, new Intent().putExtra("isWomen", true));
		assertNotNull("women's carousel", home.findViewById(R.id.sv_hairstyle_type));
		// findViewById returning null means the men's tile is not in the hierarchy at all, not
		// just hidden.
		assertNull(home.findViewById(R.id.iv_shouye_nan_permcolor));
		// the first tag starts in the selected look
		assertEquals(home.getResources().getColor(R.color.shouye_nvsheng_zise_wenzi),
				((TextView) home.findViewById(R.id.tv_tag_wash)).getCurrentTextColor());

		// Each switcher click rebuilds the layout for the other sex, so views of the old layout
		// vanish from findViewById.
		home.findViewById(R.id.iv_sex_switcher).performClick();
		assertNull(home.findViewById(R.id.sv_hairstyle_type));
		assertEquals(2, UserPreference.getChooseSex(home));

		home.findViewById(R.id.iv_shouye_nan_permcolor).performClick();
		Intent i = nextStarted();
		assertEquals(PageDataKey.itemlist, i.getComponent().getClassName());
		// That tile passes categories 2 and 3, joined by a comma, in the itemId extra.
		assertEquals("2,3", i.getStringExtra("itemId"));

		home.findViewById(R.id.iv_sex_switcher).performClick();
		assertNotNull(home.findViewById(R.id.sv_hairstyle_type));
		assertEquals(1, UserPreference.getChooseSex(home));
	}

	@Test
	public void cartBadgeShowsTheStandInCount() {
		// login returns the server-side user, whose cart is filled before home opens and asks for
		// the count.
		login("13800000002").cart.add(standin.Server.obj("quantity", 3));
		HomeActivity home = open(HomeActivity.class, new Intent().putExtra("isWomen", false));
		TextView badge = (TextView) home.findViewById(R.id.tv_shoppingcart_num);
		// The count arrives from the server after the page opens, so the badge is polled until it
		// is visible.
		waitUntil("the cart count", () -> badge.getVisibility() == View.VISIBLE);
		assertEquals("3", badge.getText().toString());
	}
}
