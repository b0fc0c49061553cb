/*
 * Opens the photo pager with a JSON array that mixes a plain address and an {img} object, then
 * checks the hint toast, that both forms make a page, and that tapping a page finishes the
 * activity.
 */
package com.app.choumei.hairstyle.imagehandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.app.choumei.hairstyle.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ViewPagerActivityTest extends AppTest {

	/** Nothing starts it: started with the big_image extra it reads, addresses or {img} objects. */
	@Test
	public void pagesThePhotosAndATapCloses() {
		Intent i = new Intent();
		i.putExtra("big_image", "[\"http://img.salonapp.example/a.jpg\",{\"img\":\"http://img.salonapp.example/b.jpg\"}]");
		ViewPagerActivity a = open(ViewPagerActivity.class, i);
		assertEquals("点击图片即可返回", ShadowToast.getTextOfLatestToast());
		// The pager has no id; it is the first child of the content view.
		ViewPager pager = (ViewPager) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		// Lets the pager lay out its pages after the switch so there is a child to tap.
		idle();
		assertTrue(pager.getChildCount() > 0);
		pager.getChildAt(0).performClick();
		assertTrue(a.isFinishing());
	}
}
