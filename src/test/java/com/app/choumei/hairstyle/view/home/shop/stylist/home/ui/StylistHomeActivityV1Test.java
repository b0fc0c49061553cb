/*
 * Tests the stylist home page and the booking it leads to. openStylist starts the page with a
 * stylistId and isChoiceStylist 0 and waits until the works list holds three rows more than the
 * stylist's works in state(). The tests cover details and links, a like that needs a login and
 * toggles the count, a booking stored as an appointment for tomorrow in GMT+8 and shown on the
 * detail page, and a booking detail's call button that dials nothing before its data arrives. Each
 * test starts with no location and no stored user.
 */
package com.app.choumei.hairstyle.view.home.shop.stylist.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.home.shop.stylist.bookingdetail.ui.BookingDetailActivity;

import java.util.Calendar;
import java.util.TimeZone;

import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.State;

public class StylistHomeActivityV1Test extends AppTest {

	@Before
	public void noFix() {
		LocalBusiness.getInstance().MyLocation = null;
		UserPreference.clearUser(RuntimeEnvironment.getApplication());
	}

	/** Opens the page as a stylist row of the stylist list does. */
	private StylistHomeActivityV1 openStylist(String id) {
		Intent i = new Intent();
		i.putExtra("stylistId", id);
		i.putExtra("isChoiceStylist", 0);
		StylistHomeActivityV1 a = open(StylistHomeActivityV1.class, i);
		ListView works = (ListView) a.findViewById(R.id.lv_works);
		int n = state().stylist(id).getAsJsonArray("works").size();
		// With n works the list must hold 3 + n rows, e.g. 5 works give 8.
		waitUntil("stylist", () -> texts(a).contains("悦美造型1店") && works.getCount() == 3 + n);
		return a;
	}

	/**
	 * Gathers text from one view: each TextView gives its text plus a newline, groups join their
	 * children depth-first, other views give nothing; activities still go through the inherited
	 * texts.
	 */
	private static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText() + "\n";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	private static String target(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void showsTheStylistAndLinksToCommentsAndSalon() {
		StylistHomeActivityV1 a = openStylist("1");
		String t = texts(a);
		assertTrue(t, t.contains("阿杰 总监") && t.contains("从业4年，擅长日韩发型") && t.contains("深圳市福田区滨河路11号"));
		ListView works = (ListView) a.findViewById(R.id.lv_works);
		assertTrue(texts(works.getAdapter().getView(2, null, works)).contains("清爽短发"));
		a.findViewById(R.id.rl_evaluate).performClick();
		Intent i = nextStarted();
		assertEquals(PageDataKey.allappraise, target(i));
		assertEquals(1, i.getIntExtra("itemId", 0));
		// Stylist comments use commentType 3, where the salon page passes 2.
		assertEquals(3, i.getIntExtra("commentType", 0));
		a.findViewById(R.id.rl_salon).performClick();
		i = nextStarted();
		assertEquals(PageDataKey.shop, target(i));
		assertEquals("1", i.getStringExtra("shopId"));
	}

	@Test
	public void likingNeedsLoginAndToggles() {
		StylistHomeActivityV1 a = openStylist("2");
		a.findViewById(R.id.iv_like).performClick();
		assertEquals(PageDataKey.login, target(nextStarted()));
		State.User u = login("13800000002");
		a.findViewById(R.id.iv_like).performClick();
		waitUntil("liked", () -> a.findViewById(R.id.iv_like).isSelected());
		assertTrue(u.likeStylists.contains("2"));
		// Liking raises the count by one, 14 to 15, and unliking brings it back to 14.
		assertEquals("15", ((android.widget.TextView) a.findViewById(R.id.tv_likenum)).getText().toString());
		a.findViewById(R.id.iv_like).performClick();
		waitUntil("unliked", () -> !a.findViewById(R.id.iv_like).isSelected());
		assertEquals("14", ((android.widget.TextView) a.findViewById(R.id.tv_likenum)).getText().toString());
	}

	@Test
	public void bookingKeepsTheAppointmentAndShowsIt() {
		StylistHomeActivityV1 a = openStylist("3");
		// The count starts at 19 and must read 20 on a reopened page after this booking.
		assertEquals("19", booked(a));
		// 预约发型师 on the page opens the picker, which holds the booking button
		assertTrue(a.findViewById(R.id.btn_choose).isShown() && !a.findViewById(R.id.rl_choose_view).isShown());
		a.findViewById(R.id.btn_choose).performClick();
		assertTrue(a.findViewById(R.id.btn_booking).isShown());
		// Booking before a service and the view with id 20002 are chosen starts nothing.
		a.findViewById(R.id.btn_booking).performClick();
		assertEquals(null, nextStarted());
		a.findViewById(R.id.btn_tangfa).performClick();
		// Together with btn_tangfa, clicking the view with id 20002 is what lets the next booking
		// tap reach the login check.
		a.findViewById(20002).performClick();
		a.findViewById(R.id.btn_booking).performClick();
		assertEquals(PageDataKey.login, target(nextStarted()));
		State.User u = login("13800000003");
		a.findViewById(R.id.btn_booking).performClick();
		waitUntil("booked", () -> state().appointments.size() == 1);
		JsonObject booked = state().appointments.values().iterator().next();
		// Tomorrow in GMT+8 as year-month-day with no zero padding, so month 3 day 5 ends in
		// "-3-5".
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
		c.add(Calendar.DATE, 1);
		String day = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);
		assertEquals(u.userId, booked.get("userId").getAsString());
		assertEquals(3, booked.get("stylistId").getAsInt());
		assertEquals(1, booked.get("salonId").getAsInt());
		assertEquals(day, booked.get("date").getAsString());
		// The booking detail page started after the appointment was stored.
		Activity d = openStarted();
		waitUntil("detail", () -> texts(d).contains("深圳市福田区滨河路11号"));
		String t = texts(d);
		// The chosen service's label is read from its button, so the check does not hard-code it.
		String item = ((android.widget.Button) a.findViewById(R.id.btn_tangfa)).getText().toString();
		assertTrue(t, t.contains(item) && t.contains(day) && t.contains("Tony") && t.contains("悦美造型1店"));
		// the booking counts on the stylist's page
		assertEquals("20", booked(openStylist("3")));
	}

	@Test
	public void callingBeforeTheBookingCameDialsNothing() {
		login("13800000003");
		Intent i = new Intent();
		i.putExtra("appointment", 5);
		Activity d = open(BookingDetailActivity.class, i);
		// confirmed at once, before the booking's reply is handled
		d.findViewById(R.id.iv_call_salon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		// Confirming the call before the booking's data arrives must start no dial intent.
		assertEquals(null, nextStarted());
	}

	private static String booked(Activity a) {
		// Reads the appointment count shown on a stylist page.
		return ((TextView) a.findViewById(R.id.tv_appointmentNum)).getText().toString();
	}
}
