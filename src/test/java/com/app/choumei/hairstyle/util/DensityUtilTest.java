package com.app.choumei.hairstyle.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * dp to px as the pull-to-zoom lists use it: a header height in dp, and -1 as the
 * MATCH_PARENT width.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
public class DensityUtilTest {

	@Test
	public void scalesDpAndKeepsMatchParent() {
		Application app = RuntimeEnvironment.getApplication();
		// density 3
		assertEquals(600, DensityUtil.dip2px(app, 200));
		// -1 must come back unchanged as MATCH_PARENT, not scaled to -3.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(app, -1));
	}
}
