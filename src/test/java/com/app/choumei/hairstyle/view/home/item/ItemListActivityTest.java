package com.app.choumei.hairstyle.view.home.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.baidu.location.LocationClient;

import org.junit.Before;
import org.junit.Test;

public class ItemListActivityTest extends AppTest {

	@Before
	public void noFix() {
		LocationClient.setTestLocation(null);
		LocalBusiness.getInstance().MyLocation = null;
		LocalBusiness.getInstance().region = null;
	}

	/** Opens the list as home's wash-cut-blow tile does. */
	private ItemListActivity openList(String type) {
		Intent i = new Intent();
		i.putExtra("itemId", type);
		return open(ItemListActivity.class, i);
	}

	private static ListView list(ItemListActivity a) {
		return (ListView) a.findViewById(R.id.lv_mycollect);
	}

	@Test
	public void listsItemsOfTheTileCategory() {
		ItemListActivity a = openList("1");
		waitUntil("rows", () -> list(a).getAdapter() != null && list(a).getAdapter().getCount() > 2);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		for (android.view.View v = list(a); v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) System.out.println(v + " " + v.getWidth() + "x" + v.getHeight()+" lr="+v.isLayoutRequested());
		String t = texts(a);
		ListView l = list(a);
		System.out.println(t + " count=" + l.getAdapter().getCount() + " children=" + l.getChildCount() + " vis=" + l.isShown() + " h=" + l.getHeight()+" w="+a.getWindow().getDecorView().getWidth());
	}
}
