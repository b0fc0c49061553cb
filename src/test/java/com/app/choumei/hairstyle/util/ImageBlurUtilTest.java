package com.app.choumei.hairstyle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The blurred header background of the pull-to-zoom lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageBlurUtilTest {

	@Test
	public void spreadsAnEdgeAndLeavesTheSourceAlone() {
		// left half black, right half white
		Bitmap b = Bitmap.createBitmap(200, 10, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 10; y++)
				b.setPixel(x, y, x < 100 ? Color.BLACK : Color.WHITE);
		// The result is a Drawable; its bitmap is compared here.
		Bitmap out = ((BitmapDrawable) ImageBlurUtil.BoxBlurFilter(b)).getBitmap();
		// The output keeps the source size of 200 x 10.
		assertEquals(200, out.getWidth());
		assertEquals(10, out.getHeight());
		// far from the edge the colour stays, at the edge it turns grey
		assertEquals(Color.BLACK, out.getPixel(0, 5));
		assertEquals(Color.WHITE, out.getPixel(199, 5));
		// The red channel at the edge lies strictly between black and white.
		int mid = Color.red(out.getPixel(100, 5));
		assertTrue(String.valueOf(mid), mid > 60 && mid < 200);
		// The source bitmap is not changed by the blur.
		assertEquals(Color.BLACK, b.getPixel(99, 5));
	}
}
