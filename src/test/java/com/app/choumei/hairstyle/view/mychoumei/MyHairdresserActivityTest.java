/*
 * Checks MyHairdresserActivity, reached by tapping the hairstyles row on MyChoumeiActivity. The
 * book helper writes appointments straight into state(), so the list has data without going
 * through a booking page. The tests then read the result through texts() and the ListView adapter.
 */
package com.app.choumei.hairstyle.view.mychoumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;

import org.junit.Test;

import standin.Server;
import standin.State;

public class MyHairdresserActivityTest extends AccountTest {

	/**
	 * Opens the account page, taps its hairstyles row and asserts that the started page really is
	 * MyHairdresserActivity before handing it back.
	 */
	private Activity fromMyPage() {
		open(MyChoumeiActivity.class, null).findViewById(R.id.layout_my_hairstyles).performClick();
		Activity page = openStarted();
		assertEquals(MyHairdresserActivity.class, page.getClass());
		return page;
	}

	/** A booking as v1/stylist/make-appointment keeps it. */
	private void book(State.User u, int stylistId, String item, String date) {
		// The id comes from nextId. The salonId is copied from the stylist's record, so stylistId
		// must already exist in state().stylists or the get chain fails.
		int id = state().nextId();
		state().appointments.put(id, Server.obj("appointmentId", id, "userId", u.userId, "stylistId", stylistId,
				"salonId", state().stylists.get(stylistId).get("salonId"), "serviceItem", item, "date", date));
	}

	@Test
	public void bookedStylistsAreListedAndOpenTheirHome() {
		State.User u = login("13800001212");
		book(u, 2, "洗剪吹", "2026-12-20 10:00");
		book(u, 5, "烫发", "2026-12-21 14:00");
		book(u, 2, "染发", "2026-12-22 15:00");
		// A booking by a second user, made so the test can show that other users' bookings stay
		// out of this user's list.
		book(state().addUser("13800001313"), 7, "洗剪吹", "2026-12-20 11:00");
		Activity page = fromMyPage();
		String name2 = state().stylists.get(2).get("name").getAsString();
		waitUntil("the list", () -> texts(page).contains(name2));
		String shown = texts(page);
		// one row a stylist, the last booking shown, other users' bookings left out
		assertTrue(shown.contains("染发") && !shown.contains("洗剪吹"));
		assertTrue(shown.contains(state().stylists.get(5).get("name").getAsString()));
		ListView lv = (ListView) page.findViewById(R.id.lv_myhairdresser);
		// Adapter count minus headers and footers gives the data rows: bookings with stylists 2, 5
		// and 2 collapse to 2 rows.
		assertEquals(2, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
		// Position header count + 1 is the second data row, which the assertions below expect to
		// be stylist 5.
		lv.performItemClick(null, lv.getHeaderViewsCount() + 1, 1);
		Intent next = nextStarted();
		assertEquals(PageDataKey.stylistHomeV1, next.getComponent().getClassName());
		assertEquals("5", next.getStringExtra("stylistId"));
	}

	@Test
	public void noBookingShowsTheEmptyText() {
		login("13800001212");
		Activity page = fromMyPage();
		waitUntil("empty", () -> texts(page).contains(page.getString(R.string.my_hairdresser_empty)));
	}
}
