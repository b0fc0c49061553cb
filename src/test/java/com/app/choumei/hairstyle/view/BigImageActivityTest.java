/*
 * Opens BigImageActivity with three photos under userImg and imgIndex 1, as item detail's stylist
 * team photos do, and checks the start page, the page count and the position label before and
 * after a flip.
 */
package com.app.choumei.hairstyle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.view.home.item.CatalogueTest;

import java.util.ArrayList;

import org.junit.Test;

public class BigImageActivityTest extends CatalogueTest {

	@Test
	public void showsTheTappedPhotoOfAllAndCountsFlips() {
		// as item detail's stylist team photos open it
		ArrayList<ImageBean> photos = new ArrayList<ImageBean>();
		for (int i = 1; i <= 3; i++) {
			ImageBean b = new ImageBean();
			b.setImg("http://img.salonapp.example/stylist/" + i + ".jpg");
			b.setThumbimg(b.getImg());
			photos.add(b);
		}
		Intent i = new Intent();
		i.putParcelableArrayListExtra("userImg", photos);
		i.putExtra("imgIndex", 1);
		BigImageActivity a = open(BigImageActivity.class, i);
		// imgIndex is zero-based: 1 is the second photo, so the label reads 2/3.
		assertTrue(texts(a).contains("2/3"));
		// The pager has no id of its own; it is the first child of ll_imagehandle.
		ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.ll_imagehandle)).getChildAt(0);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// The label is read right after setCurrentItem with no idle, so it must update within that
		// call.
		assertTrue(texts(a).contains("3/3"));
	}
}
