package com.app.choumei.hairstyle.view.mychoumei.grapstlylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;

import org.junit.Test;

import standin.BountyApi;

public class ServicedStyleListTest extends AppTest {

	private static final String JSON = "{\"data\":{\"main\":[{\"hairstylistId\":\"1\",\"stylistName\":\"阿杰\",\"salonName\":\"店1\"},"
			+ "{\"hairstylistId\":\"23\",\"stylistName\":\"小美\",\"salonName\":\"店2\"}]}}";

	private ServicedStyleList openList() {
		login(BountyApi.OWNER);
		return open(ServicedStyleList.class, new Intent().putExtra("jsonStr", JSON));
	}

	@Test
	public void returnsTheChosenStylist() {
		ServicedStyleList a = openList();
		ListView lv = a.findViewById(R.id.lv_service_stylist);
		GrapStylistActivityTest.rows(lv).getView(1, null, lv).performClick();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(201, shadowOf(a).getResultCode());
		assertEquals("23", shadowOf(a).getResultIntent().getStringExtra("hairstylistId"));
		assertEquals("小美", shadowOf(a).getResultIntent().getStringExtra("stylistName"));
	}

	@Test
	public void backWithoutAChoiceReturnsNoStylist() {
		ServicedStyleList a = openList();
		a.findViewById(R.id.layout_title_back).performClick();
		assertEquals(201, shadowOf(a).getResultCode());
		assertNull(shadowOf(a).getResultIntent());
	}
}
