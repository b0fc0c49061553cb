/*
 * ZoneActivity takes towns as a townInfo JSON array in the "zone" extra. Tapping a town that has
 * areas shows the area list, and tapping an area finishes with result code 20 and the town and
 * area ids and names. A town with no areas returns at once with only its id and name. Back from
 * the area list shows the towns again, and only a second back finishes.
 */
package com.app.choumei.hairstyle.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;

import org.junit.Test;

public class ZoneActivityTest extends AppTest {

	private ZoneActivity openZones() {
		// The first two areas from state are wrapped in townInfo, giving the towns in that order.
		String zone = "{\"townInfo\":[" + state().areas.get(0) + "," + state().areas.get(1) + "]}";
		return open(ZoneActivity.class, new Intent().putExtra("zone", zone));
	}

	private static void tap(ListView lv, int position) {
		// The click gets a row view built by the adapter for that position rather than null.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	@Test
	public void aTownThenAnAreaIsReturned() {
		ZoneActivity a = openZones();
		assertTrue(texts(a), texts(a).contains("福田区\n南山区"));
		tap((ListView) a.findViewById(R.id.list_city), 1);
		ListView areas = a.findViewById(R.id.list_city2);
		assertEquals(View.VISIBLE, areas.getVisibility());
		// The second town has four areas in state.
		assertEquals(4, areas.getAdapter().getCount());
		tap((ListView) a.findViewById(R.id.list_city2), 1);
		assertEquals(20, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		// The four result extras are joined into one string so one assertion checks them all.
		assertEquals("2 南山区 201 科技园", r.getStringExtra("tId") + " " + r.getStringExtra("tName") + " "
				+ r.getStringExtra("areaId") + " " + r.getStringExtra("areaName"));
	}

	@Test
	public void aTownWithoutAreasIsReturned() {
		ZoneActivity a = open(ZoneActivity.class, new Intent().putExtra("zone", "{\"townInfo\":[{\"tId\":\"9\",\"tName\":\"盐田区\"}]}"));
		tap((ListView) a.findViewById(R.id.list_city), 0);
		assertEquals(20, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		assertEquals("9 盐田区", r.getStringExtra("tId") + " " + r.getStringExtra("tName"));
	}

	@Test
	public void backFromTheAreasShowsTheTownsAgain() {
		ZoneActivity a = openZones();
		tap((ListView) a.findViewById(R.id.list_city), 0);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back only leaves the area list; the page stays open.
		assertFalse(a.isFinishing());
		assertEquals(View.VISIBLE, a.findViewById(R.id.list_city).getVisibility());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
