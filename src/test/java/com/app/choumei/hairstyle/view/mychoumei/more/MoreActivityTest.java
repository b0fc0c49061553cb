/*
 * Tests the "more" settings screen reached from the my page: cache size and clearing, the update
 * check, the service call dialog, feedback, the agreement page, and the switch of network
 * environment. Each test opens the screen by clicking the my page's entry and takes the started
 * activity, then drives views and checks toasts, started intents or the server's feedback list.
 * Some effects outlive a test, such as the cache folder on disk and the saved network status, so
 * those tests reset them before or after.
 */
package com.app.choumei.hairstyle.view.mychoumei.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.util.NetPreference;
import com.app.choumei.hairstyle.view.mychoumei.AccountTest;
import com.app.choumei.hairstyle.view.mychoumei.MyChoumeiActivity;
import com.app.choumei.hairstyle.view.mychoumei.TestChangeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreActivityTest extends AccountTest {

	private Activity fromMyPage() {
		open(MyChoumeiActivity.class, null).findViewById(R.id.layout_more).performClick();
		return openStarted();
	}

	@Test
	public void cacheIsMeasuredAndCleared() throws IOException {
		// the folder outlives a test (UrlConst keeps its path): start it empty
		delete(new File(UrlConst.PARENT_DIR));
		// One 2048-byte file under PARENT_DIR/cache is the only content, so the screen should
		// report exactly 2.0KB.
		File dir = new File(UrlConst.PARENT_DIR, "cache");
		dir.mkdirs();
		File f = new File(dir, "a.jpg");
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[2048]);
		out.close();
		Activity more = fromMyPage();
		TextView size = (TextView) more.findViewById(R.id.tv_cache_size);
		waitUntil("the size", () -> "2.0KB".equals(size.getText().toString()));
		more.findViewById(R.id.rl_clear).performClick();
		// Once cleared the size reads "0B" and the file itself is gone.
		waitUntil("cleared", () -> "0B".equals(size.getText().toString()));
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(f.exists());
	}

	/**
	 * Children are deleted first because File.delete does not remove a directory that still has
	 * entries; listFiles returns null for a plain or missing file, which ends the recursion.
	 */
	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	@Test
	public void updateCheckAndServiceCall() {
		Activity more = fromMyPage();
		more.findViewById(R.id.rl_update).performClick();
		// The update check answers with a toast saying the version is current.
		waitUntil("the answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		more.findViewById(R.id.tv_call_server).performClick();
		// The dialog's first button places the call, which shows up as a started ACTION_CALL
		// intent.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_first).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number dialed is the service_num string resource.
		assertEquals("tel:" + more.getString(R.string.service_num), call.getDataString());
	}

	@Test
	public void feedbackIsSentAndAgreementShown() {
		login("13800007777");
		Activity more = fromMyPage();
		more.findViewById(R.id.rl_feedback).performClick();
		Activity feedback = openStarted();
		assertEquals(FeedBackActivity.class, feedback.getClass());
		((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("预约时间能再多些");
		feedback.findViewById(R.id.layout_title_right).performClick();
		// The feedback page finishes after the send succeeds.
		waitUntil("sent", () -> feedback.isFinishing());
		assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, state().feedback.size());
		assertEquals("预约时间能再多些", state().feedback.get(0).get("content").getAsString());
		// no contact typed: the stored mobile goes
		assertEquals("13800007777", state().feedback.get(0).get("contact").getAsString());
		more.findViewById(R.id.rl_aggrement).performClick();
		Activity agreement = openStarted();
		assertEquals(AppAgreementActivity.class, agreement.getClass());
		// More than 20 characters of text means the agreement content loaded, not just the title.
		assertTrue(texts(agreement).length() > 20);
	}

	@Test
	public void switchingEnvironmentSavesItAndLogsOut() {
		login("13800007777");
		open(MyChoumeiActivity.class, null).findViewById(R.id.layout_url).performClick();
		Activity change = openStarted();
		assertEquals(TestChangeActivity.class, change.getClass());
		// The finally block restores net status 4 even if an assertion fails, since the saved
		// status persists into later tests.
		try {
			change.findViewById(R.id.layout_url_test).performClick();
			// Choosing the test URL saves status 1 and logs the user out.
			assertEquals(1, NetPreference.getNetStatus(change));
			assertFalse(LocalBusiness.getInstance().isLogin(change));
		} finally {
			NetPreference.saveNetStatus(change, 4);
		}
	}
}
