/*
 * Tests the bounty details page: it opens with its title, and its pagers load finished tasks split
 * by appraisal. For the owner account, a BasePage with status 1 and one with status 2 both fill
 * rewardRecord, and the tests check each one's first bountySn and the count of tasks not yet
 * appraised.
 */
package com.app.choumei.hairstyle.view.mychoumei.rewardtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.choumei.hairstyle.AppTest;

import org.json.JSONObject;
import org.junit.Test;

import standin.BountyApi;

public class RewardTaskInfoActivityTest extends AppTest {

	@Test
	public void opensWithItsTitle() {
		assertTrue(texts(open(RewardTaskInfoActivity.class, null)).contains("悬赏详情"));
	}

	/** A pager of finished tasks: status 1 holds those not yet appraised, any other the appraised. */
	@Test
	public void pagersSplitFinishedTasksByAppraisal() {
		login(BountyApi.OWNER);
		RewardTaskInfoActivity a = open(RewardTaskInfoActivity.class, null);
		final BasePage notYet = new BasePage(a, 1);
		final BasePage done = new BasePage(a, 2);
		// Both pages load on their own, so the wait holds until both records are set.
		waitUntil("records", () -> notYet.rewardRecord != null && done.rewardRecord != null);
		assertEquals("1611200002", first(notYet).optString("bountySn"));
		assertEquals("1611100003", first(done).optString("bountySn"));
		// The count of not-yet-appraised tasks is read from data.other.
		assertEquals(1, notYet.rewardRecord.optJSONObject("data").optJSONObject("other").optInt("noAppraisalNum"));
	}

	/**
	 * Returns data.main[0] of the page's record.
	 */
	private static JSONObject first(BasePage p) {
		return p.rewardRecord.optJSONObject("data").optJSONArray("main").optJSONObject(0);
	}
}
