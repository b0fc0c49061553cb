/*
 * Opens the bounty task page as BountyApi.OWNER and waits for bounty 1612010001 to load. From
 * there it checks the task details, the grab list opened with its bountySn, and cancelling through
 * the confirm dialog, which sets the bounty's status to cancel, finishes the page and starts home.
 * A user with no task sees the empty layout instead of the content.
 */
package com.app.choumei.hairstyle.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.BountyApi;

public class RewardTaskUnderwhyActivityTest extends AppTest {

	private RewardTaskUnderwhyActivity openTask() {
		login(BountyApi.OWNER);
		final RewardTaskUnderwhyActivity a = open(RewardTaskUnderwhyActivity.class, null);
		// The task comes by request, so the test waits for its sn on screen.
		waitUntil("task", () -> texts(a).contains("1612010001"));
		return a;
	}

	@Test
	public void showsTheTaskBeingGrabbedAndOpensItsGrabList() {
		RewardTaskUnderwhyActivity a = openTask();
		String t = texts(a);
		assertTrue(t, t.contains("¥100") && t.contains("想剪短一点") && t.contains("洗剪吹\n"));
		a.findViewById(R.id.btn_choose_barber).performClick();
		Intent i = nextStarted();
		assertEquals(PageDataKey.grapstlylist, i.getComponent().getClassName());
		assertEquals("1612010001", i.getStringExtra("bountySn"));
	}

	@Test
	public void cancellingTheTaskGoesHome() {
		RewardTaskUnderwhyActivity a = openTask();
		a.findViewById(R.id.btn_task_cancel).performClick();
		// Cancelling only asks first; the tv_confirm button of the dialog it shows sends the
		// cancel.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		waitUntil("cancelled", () -> "cancel".equals(state().bounties.get("1612010001").get("status").getAsString()));
		waitUntil("home", () -> a.isFinishing());
		assertEquals(PageDataKey.myHome, nextStarted().getComponent().getClassName());
	}

	@Test
	public void aUserWithNoTaskSeesTheEmptyPage() {
		login("13900000009");
		final RewardTaskUnderwhyActivity a = open(RewardTaskUnderwhyActivity.class, null);
		waitUntil("empty page", () -> a.findViewById(R.id.rl_no_content).getVisibility() == View.VISIBLE);
		// With no task, the content scroll view is gone, not merely empty.
		assertEquals(View.GONE, a.findViewById(R.id.sv_have_content).getVisibility());
	}
}
