package com.app.choumei.hairstyle.view.mychoumei.grapstlylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.BountyApi;

/**
 * Checks ExStylistHomeActivity opened in choosing mode for the bounty SN. It covers the profile
 * and like toggle, opening a work's images, the appraisal entry, and choosing or being refused as
 * the bounty's stylist. openHome logs in as BountyApi.OWNER and waits until the title is filled.
 * The choosing tests read the result back from state().bounties.
 */
public class ExStylistHomeActivityTest extends AppTest {

	/**
	 * Bounty serial shared with GrapStylistActivityTest; its grabs list decides which stylists may
	 * be chosen.
	 */
	private static final String SN = "1612010001";

	private ExStylistHomeActivity openHome(String stylistId) {
		login(BountyApi.OWNER);
		Intent i = new Intent().putExtra("stylistId", stylistId).putExtra("isChoiceStylist", 1).putExtra("bountySn", SN);
		final ExStylistHomeActivity a = open(ExStylistHomeActivity.class, i);
		// Waits until the "的主页" title is filled in, with no "%s" left, meaning the stylist's name
		// has arrived.
		waitUntil("home", () -> texts(a).contains("的主页") && !texts(a).contains("%s"));
		return a;
	}

	private static String likes(ExStylistHomeActivity a) {
		return ((android.widget.TextView) a.findViewById(R.id.like_sty_num)).getText().toString();
	}

	@Test
	public void showsTheStylistAndTogglesTheLike() {
		final ExStylistHomeActivity a = openHome("1");
		assertTrue(texts(a), texts(a).contains("阿杰的主页") && texts(a).contains("用心剪好每一个发型"));
		// Reads the like count by stripping the "人喜欢" suffix. A like then adds one, and a second
		// tap brings it back to n.
		int n = Integer.parseInt(likes(a).replace("人喜欢", ""));
		a.findViewById(R.id.rl_like_stylist).performClick();
		waitUntil("liked", () -> likes(a).equals((n + 1) + "人喜欢"));
		assertTrue(state().userByPhone(BountyApi.OWNER).likeStylists.contains("1"));
		a.findViewById(R.id.rl_like_stylist).performClick();
		waitUntil("unliked", () -> likes(a).equals(n + "人喜欢"));
	}

	@Test
	public void aWorkOpensTheBigImages() {
		ExStylistHomeActivity a = openHome("1");
		ListView lv = a.findViewById(R.id.lv_stylist_list_home);
		// Tapping the second image of data row 1 is expected to open the big image page at index 1
		// with both of that work's images.
		GrapStylistActivityTest.rows(lv).getView(1, null, lv).findViewById(R.id.iv_item_stylist_commodities_img_2).performClick();
		Intent i = nextStarted();
		assertEquals(PageDataKey.bigImage, i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("imgIndex", -1));
		assertEquals(2, i.getParcelableArrayListExtra("userImg").size());
	}

	@Test
	public void appraisalsOpenOnlyForAStylistWithSome() {
		ExStylistHomeActivity a = openHome("1");
		a.findViewById(R.id.styhome_sty_appraise).performClick();
		Intent i = nextStarted();
		assertEquals(PageDataKey.exAllappaise, i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("stylistId"));
		// Stylist 2 has no appraisals, so the appraisal entry is gone.
		assertEquals(View.GONE, openHome("2").findViewById(R.id.styhome_sty_appraise).getVisibility());
	}

	@Test
	public void choosingAfterConfirmPicksTheStylistAndLeaves() {
		// The third grabber (index 2) in the bounty's grabs, so a stylist who did grab is chosen.
		String id = state().bounties.get(SN).getAsJsonArray("grabs").get(2).getAsJsonObject().get("stylistId").getAsString();
		final ExStylistHomeActivity a = openHome(id);
		a.findViewById(R.id.choice_this_stylist).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.choice_confirm).performClick();
		waitUntil("left", () -> a.isFinishing());
		assertEquals(id, state().bounties.get(SN).get("chosenStylistId").getAsString());
	}

	@Test
	public void aStylistWhoDidNotGrabCannotBeChosen() {
		final ExStylistHomeActivity a = openHome("2");
		a.findViewById(R.id.choice_this_stylist).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.choice_confirm).performClick();
		waitUntil("refused", () -> "该造型师没有抢单".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		// After the refusal the bounty stays in status "wait" with no one chosen.
		assertEquals("wait", state().bounties.get(SN).get("status").getAsString());
	}
}
