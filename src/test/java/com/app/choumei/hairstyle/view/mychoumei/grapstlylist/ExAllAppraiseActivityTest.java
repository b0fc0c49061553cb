/*
 * Opens ExAllAppraiseActivity for stylist 1 as BountyApi.OWNER, waits for 13 appraisal rows and
 * then checks the first row. The rows are read through GrapStylistActivityTest.rows, which looks
 * past the header wrapper. In the first row the second image is gone and the first opens the big
 * image page with a list of one image.
 */
package com.app.choumei.hairstyle.view.mychoumei.grapstlylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;

import org.junit.Test;

import standin.BountyApi;

public class ExAllAppraiseActivityTest extends AppTest {

	@Test
	public void listsTheStylistsAppraisalsAndOpensTheirPhotos() {
		login(BountyApi.OWNER);
		ExAllAppraiseActivity a = open(ExAllAppraiseActivity.class, new Intent().putExtra("stylistId", "1"));
		final ListView lv = a.findViewById(R.id.lv_exappraise_list);
		// The adapter is null until the appraisals load, so it is checked before unwrapping and
		// counting.
		waitUntil("appraisals", () -> lv.getAdapter() != null && GrapStylistActivityTest.rows(lv).getCount() == 13);
		View row = GrapStylistActivityTest.rows(lv).getView(0, null, lv);
		assertTrue(texts(a), texts(a).contains("效果一般，不太满意") && texts(a).contains("不满意"));
		assertEquals(View.GONE, row.findViewById(R.id.iv_image2).getVisibility());
		row.findViewById(R.id.iv_image1).performClick();
		Intent i = nextStarted();
		assertEquals(PageDataKey.bigImage, i.getComponent().getClassName());
		assertEquals(1, i.getParcelableArrayListExtra("userImg").size());
	}
}
