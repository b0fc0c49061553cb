/*
 * Checks GrapStylistActivity, which lists the stylists who grabbed bounty SN. For the owner's task
 * it covers choosing one of them and opening a grabber's home in choosing mode; another user's
 * view of the same task shows no grabbers. rows is shared with the two other tests in this package
 * to read past the refresh list's header and footer.
 */
package com.app.choumei.hairstyle.view.mychoumei.grapstlylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.BountyApi;

public class GrapStylistActivityTest extends AppTest {

	private static final String SN = "1612010001";

	/** The list's own adapter, under the refresh list's header and footer. */
	static ListAdapter rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		// A HeaderViewListAdapter is unwrapped so index 0 is the first data row; any other adapter
		// is returned as it is.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private GrapStylistActivity openList() {
		login(BountyApi.OWNER);
		GrapStylistActivity a = open(GrapStylistActivity.class, new Intent().putExtra("bountySn", SN));
		final ListView lv = a.findViewById(R.id.lv_grapsty_list);
		// The owner's bounty has 3 grabbers; the null check lets the wait poll before the list is
		// set.
		waitUntil("grabbers", () -> lv.getAdapter() != null && rows(lv).getCount() == 3);
		return a;
	}

	@Test
	public void choosingAGrabberClosesTheGrabList() {
		GrapStylistActivity a = openList();
		assertTrue(texts(a), texts(a).contains("已有3位造型师抢单"));
		ListView lv = a.findViewById(R.id.lv_grapsty_list);
		// Row 1 is the second grabber. After the choice, chosenStylistId must equal grabs[1] and
		// the status must become "serving".
		View row = rows(lv).getView(1, null, lv);
		assertTrue(texts(a), texts(a).contains("可以到店详谈"));
		row.findViewById(R.id.choice_sty).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.choice_confirm).performClick();
		waitUntil("list closed", () -> a.isFinishing());
		String second = state().bounties.get(SN).getAsJsonArray("grabs").get(1).getAsJsonObject().get("stylistId").getAsString();
		assertEquals(second, state().bounties.get(SN).get("chosenStylistId").getAsString());
		assertEquals("serving", state().bounties.get(SN).get("status").getAsString());
	}

	@Test
	public void aGrabberOpensTheirHomeInChoosingMode() {
		GrapStylistActivity a = openList();
		ListView lv = a.findViewById(R.id.lv_grapsty_list);
		rows(lv).getView(0, null, lv).performClick();
		Intent i = nextStarted();
		assertEquals(ExStylistHomeActivity.class.getName(), i.getComponent().getClassName());
		// The grabber's home gets isChoiceStylist 1 and the bounty serial, the same extras
		// openHome sets in ExStylistHomeActivityTest.
		assertEquals(1, i.getIntExtra("isChoiceStylist", 0));
		assertEquals(SN, i.getStringExtra("bountySn"));
		assertEquals(state().bounties.get(SN).getAsJsonArray("grabs").get(0).getAsJsonObject().get("stylistId").getAsString(),
				i.getStringExtra("stylistId"));
	}

	@Test
	public void anotherUsersTaskShowsNoGrabbers() {
		// A different user opening the same serial sees the empty view and a count of 0.
		login("13900000009");
		final GrapStylistActivity a = open(GrapStylistActivity.class, new Intent().putExtra("bountySn", SN));
		waitUntil("empty", () -> a.findViewById(R.id.no_grapstylsit).getVisibility() == View.VISIBLE);
		assertTrue(texts(a).contains("已有0位造型师抢单"));
	}
}
