/*
 * Tests the message box opened from the my page's title button: opening a message goes to its
 * target and marks it read, edit mode selects and deletes or marks messages, and a system message
 * opens its web page. Messages are seeded with state().addMsg and the checks read the user's msgs
 * or readMsgs on the server. Rows are found by searching the whole view tree for a ListView whose
 * adapter holds a JSONObject with the wanted title, because the box can hold more than one list.
 * click waits for such a row, then clicks it by adapter position.
 */
package com.app.choumei.hairstyle.view.mychoumei.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.mychoumei.AccountTest;
import com.app.choumei.hairstyle.view.mychoumei.MyChoumeiActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Server;
import standin.State;

public class MessageBoxActicityTest extends AccountTest {

	/**
	 * Kept as a field so lambdas inside the tests can read the logged-in user's server state.
	 */
	private State.User user;

	/** The message box as the my page's title button opens it. */
	private Activity openBox() {
		open(MyChoumeiActivity.class, null).findViewById(R.id.layout_title_right).performClick();
		Activity box = openStarted();
		assertEquals(MessageBoxActicity.class, box.getClass());
		return box;
	}

	/** The list showing a row titled title, and the row's position in it (after the header). */
	private static Object[] row(View v, String title) {
		// Only ListViews with an adapter are scanned; items that are not JSONObjects are skipped.
		if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
			ListAdapter a = ((ListView) v).getAdapter();
			for (int i = 0; i < a.getCount(); i++) {
				if (a.getItem(i) instanceof JSONObject && title.equals(((JSONObject) a.getItem(i)).optString("title"))) {
					return new Object[] {v, i};
				}
			}
		}
		// A depth-first search that returns the first match, so with two lists holding the same
		// title the earlier child wins.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Object[] r = row(((ViewGroup) v).getChildAt(i), title);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	private void click(Activity box, String title) {
		// waitUntil gives back nothing, so the row is looked up again after the wait succeeds.
		waitUntil(title, () -> row(box.getWindow().getDecorView(), title) != null);
		Object[] r = row(box.getWindow().getDecorView(), title);
		((ListView) r[0]).performItemClick(null, (Integer) r[1], (Integer) r[1]);
	}

	@Test
	public void myMessageOpensItsTicketAndIsRead() {
		user = login("13800008888");
		// A type 2 message carrying a ticketNo, which opening should pass to the ticket details
		// page.
		com.google.gson.JsonObject m = state().addMsg(user, 2, "购买成功", "您的美发券已到账", Server.obj("ticketNo", "10001234"));
		Activity box = openBox();
		click(box, "购买成功");
		Intent next = nextStarted();
		// The started component is compared by class name with the PageDataKey entry.
		assertEquals(PageDataKey.choumeiTicketDetails, next.getComponent().getClassName());
		assertEquals("10001234", next.getStringExtra("ticketNo"));
		// m is the server's own object, so its isRead field changes once the read request arrives.
		waitUntil("read", () -> m.get("isRead").getAsInt() == 1);
	}

	@Test
	public void editModeDeletesTheSelectedMessages() {
		user = login("13800008888");
		state().addMsg(user, 3, "代金券到账", "10元代金券", Server.obj());
		state().addMsg(user, 2, "购买成功", "您的美发券已到账", Server.obj("ticketNo", "10001234"));
		Activity box = openBox();
		waitUntil("the list", () -> row(box.getWindow().getDecorView(), "代金券到账") != null);
		// The title's right button turns on edit mode, which shows the bottom edit bar.
		box.findViewById(R.id.layout_title_right).performClick();
		assertTrue(box.findViewById(R.id.lauout_edit_bottom).isShown());
		// in edit mode the back button selects all
		box.findViewById(R.id.layout_title_back).performClick();
		box.findViewById(R.id.tv_delete).performClick();
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_confirm).performClick();
		// The server's message list empties only after the confirm in the delete dialog.
		waitUntil("deleted", () -> user.msgs.isEmpty());
		waitUntil("empty text", () -> texts(box).contains(box.getString(R.string.empty_no_msg)));
	}

	/** A read message opened again sends nothing, and a delete after that still reloads the list. */
	@Test
	public void deleteAfterReopeningAReadMessageReloadsTheList() {
		user = login("13800008888");
		state().addMsg(user, 1, "系统通知", "欢迎使用", null);
		Activity box = openBox();
		View edit = box.findViewById(R.id.layout_title_right);
		// The first click opens the message before edit mode is on.
		click(box, "系统通知");
		edit.performClick();
		// In edit mode the click selects the row instead of opening it.
		click(box, "系统通知");
		box.findViewById(R.id.tv_mark_is_read).performClick();
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_confirm).performClick();
		// The list counts as reloaded once the row's JSONObject reports isRead 1.
		waitUntil("reloaded as read", () -> {
			Object[] r = row(box.getWindow().getDecorView(), "系统通知");
			return r != null && ((JSONObject) ((ListView) r[0]).getItemAtPosition((Integer) r[1])).optInt("isRead") == 1;
		});
		// Edit mode off, the row is opened again as an already read message.
		edit.performClick();
		click(box, "系统通知");
		// Edit mode back on, the row is selected for the delete.
		edit.performClick();
		click(box, "系统通知");
		box.findViewById(R.id.tv_delete).performClick();
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_confirm).performClick();
		waitUntil("deleted", () -> user.msgs.isEmpty());
		waitUntil("empty text", () -> texts(box).contains(box.getString(R.string.empty_no_msg)));
	}

	@Test
	public void systemMessageOpensItsLinkAndIsRead() throws Exception {
		user = login("13800008888");
		Activity box = openBox();
		// The system tab shows a message with title "欢迎使用" that the test never adds.
		box.findViewById(R.id.layout_system_msg).performClick();
		click(box, "欢迎使用");
		Activity web = openStarted();
		assertEquals(PageDataKey.webview, web.getClass().getName());
		String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
		assertEquals("http://m.salonapp.example/message/1.html", url);
		// the page loads from the stand-in, through the proxy as the WebView's requests go
		try (java.io.InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("新用户专享优惠已到账"));
		}
		// Reading a system message records its id "1" in readMsgs.
		waitUntil("read", () -> user.readMsgs.contains("1"));
	}
}
