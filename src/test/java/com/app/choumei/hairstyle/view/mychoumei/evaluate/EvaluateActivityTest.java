/*
 * Checks the evaluation flow for a ticket the salon has used. It covers the list of tickets to
 * evaluate, rating and writing in EvaluateActivity, reading the result in EvaluateDetails,
 * changing an unsatisfied rating in ChangeEvaluateActivity, and the red packet. usedTicket and
 * evaluateIntent build the data and the intent. Posting a comment adds commentId to the ticket
 * JsonObject, which the tests wait on. Stored comments are read back as the last entry of
 * state().comments.
 */
package com.app.choumei.hairstyle.view.mychoumei.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.mychoumei.MyChoumeiActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Server;
import standin.State;

public class EvaluateActivityTest extends AppTest {

	/** A ticket of item 1 the salon has taken. */
	private JsonObject usedTicket(State.User u) {
		// Ticket number "o" + userId for item 1. useTicket then marks it as used, which is what
		// makes it eligible for evaluation.
		JsonObject t = state().addTicket(u, "o" + u.userId, 1, "", 58);
		state().useTicket(t.get("ticketNo").getAsString());
		return t;
	}

	/**
	 * Copies the four extras EvaluateActivity reads from the ticket; each must exist on the ticket
	 * or get(...) returns null and getAsString throws.
	 */
	private static Intent evaluateIntent(JsonObject t) {
		Intent i = new Intent();
		i.putExtra("itemId", t.get("itemId").getAsString());
		i.putExtra("salonId", t.get("salonId").getAsString());
		i.putExtra("itemName", t.get("itemName").getAsString());
		i.putExtra("orderTicketId", t.get("orderTicketId").getAsString());
		return i;
	}

	/**
	 * Writes a 40×30 JPEG to the cache directory and returns its path; every call overwrites the
	 * same e.jpg.
	 */
	private static String photo() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "e.jpg");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f.getAbsolutePath();
	}

	private static void write(Activity a, String text) {
		((EditText) a.findViewById(R.id.et_consumption_content)).setText(text);
	}

	@Test
	public void evaluatesAUsedTicketWithAPhoto() throws Exception {
		State.User u = login("13800000021");
		final JsonObject t = usedTicket(u);
		open(MyChoumeiActivity.class, null).findViewById(R.id.layout_no_evaluate).performClick();
		final Activity list = openStarted();
		waitUntil("ticket to evaluate", () -> texts(list).contains("待点评"));
		ListView lv = (ListView) list.findViewById(R.id.rlv_choumei_ticket);
		// Taps the evaluate button of the first data row, skipping the list header.
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.tv_btn_evaluate).performClick();

		final EvaluateActivity evaluate = (EvaluateActivity) openStarted();
		// until a rating is picked there is no photo grid, and the counts wait beside the words
		View grid = evaluate.findViewById(R.id.gv_evaluate);
		TextView count = (TextView) evaluate.findViewById(R.id.tv_very_satisfied_count);
		waitUntil("the counts", () -> count.length() > 0);
		// The counts have text but neither the grid nor the count is shown until a rating is
		// picked.
		assertFalse(grid.isShown() || count.isShown());
		evaluate.findViewById(R.id.layout_very_satisfied).performClick();
		waitUntil("the form", () -> grid.isShown());
		// Once a rating is picked, the count appears between "非常满意" and "满意" in text order.
		assertTrue(texts(evaluate).contains("非常满意\n" + count.getText() + "\n满意\n"));
		// the salon's stylists, each with its number
		ListView stylists = (ListView) evaluate.findViewById(R.id.lv_hairstyle);
		waitUntil("stylists", () -> stylists.getAdapter() != null);
		evaluate.findViewById(R.id.layout_choose_hairstyle).performClick();
		View first = stylists.getAdapter().getView(0, null, stylists);
		assertEquals("编号：001", ((TextView) first.findViewById(R.id.tv_hair_style_no)).getText().toString());
		// Picking the first stylist puts the number "001" into tv_no.
		stylists.performItemClick(first, 0, 0);
		assertEquals("001", ((TextView) evaluate.findViewById(R.id.tv_no)).getText().toString());
		write(evaluate, "剪得很精神");
		// Adds the photo by calling updateGridView with the file path directly rather than through
		// a picker.
		evaluate.updateGridView(photo());
		evaluate.findViewById(R.id.layout_title_right).performClick();
		// Waits for both the stored comment and the page finishing, since the details page is
		// started only after the post.
		waitUntil("comment posted", () -> t.has("commentId") && evaluate.isFinishing());

		final Activity details = openStarted();
		waitUntil("details", () -> texts(details).contains("剪得很精神"));
		assertTrue(texts(details).contains("很满意"));
		waitUntil("red packet", () -> t.has("isValidLaisee"));
		// The last stored comment is the one just posted; very satisfied is stored as satisfyType
		// 1.
		JsonObject c = state().comments.get(state().comments.size() - 1);
		assertEquals(1, c.getAsJsonArray("images").size());
		assertEquals(1, c.get("satisfyType").getAsInt());
		// 保存到我的发型 was ticked: the photo is a hair style record
		open(MyChoumeiActivity.class, null).findViewById(R.id.layout_hair).performClick();
		final Activity records = openStarted();
		waitUntil("the record", () -> texts(records).contains("剪得很精神"));
	}

	@Test
	public void withoutRatingOrTextTheEvaluationIsRefused() {
		State.User u = login("13800000022");
		final JsonObject t = usedTicket(u);
		EvaluateActivity evaluate = open(EvaluateActivity.class, evaluateIntent(t));
		View release = evaluate.findViewById(R.id.layout_title_right);
		// The release button starts disabled. The two taps below are refused first for the missing
		// rating and then for the empty text.
		assertFalse(release.isEnabled());
		write(evaluate, "还行");
		release.performClick();
		waitUntil("no rating refused", () -> "请选择满意度".equals(ShadowToast.getTextOfLatestToast()));

		evaluate.findViewById(R.id.layout_satisfied).performClick();
		assertTrue(release.isEnabled());
		write(evaluate, "");
		release.performClick();
		waitUntil("empty text refused", () -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
		// No commentId on the ticket means neither refusal posted anything.
		assertFalse(t.has("commentId"));
	}

	@Test
	public void anUnsatisfiedEvaluationIsChanged() {
		State.User u = login("13800000023");
		final JsonObject t = usedTicket(u);
		EvaluateActivity evaluate = open(EvaluateActivity.class, evaluateIntent(t));
		evaluate.findViewById(R.id.layout_dissatisfaction).performClick();
		write(evaluate, "等了很久");
		evaluate.findViewById(R.id.layout_title_right).performClick();
		waitUntil("comment posted", () -> t.has("commentId") && evaluate.isFinishing());

		final Activity details = openStarted();
		waitUntil("details", () -> texts(details).contains("不满意"));
		// On the details page of an unsatisfied rating, the title's right button opens
		// ChangeEvaluateActivity.
		details.findViewById(R.id.layout_title_right).performClick();
		Activity change = openStarted();
		assertTrue(change instanceof ChangeEvaluateActivity);
		TextView count = (TextView) change.findViewById(R.id.tv_satisfied_count);
		waitUntil("the counts", () -> count.length() > 0);
		assertTrue(texts(change).contains("\n满意\n" + count.getText() + "\n"));
		change.findViewById(R.id.layout_very_satisfied).performClick();
		write(change, "后来改好了");
		change.findViewById(R.id.layout_title_right).performClick();
		// c is fetched before the change is saved. The wait expects this same object's satisfyType
		// to become 1, so the change must update the stored comment in place.
		JsonObject c = state().comments.get(state().comments.size() - 1);
		waitUntil("change saved", () -> c.get("satisfyType").getAsInt() == 1 && change.isFinishing());
		final Activity again = openStarted();
		waitUntil("changed", () -> texts(again).contains("后来改好了"));
		assertTrue(texts(again).contains("很满意"));
	}

	@Test
	public void aSatisfiedRatingAfterAReasonIsStoredWithoutTheReason() {
		State.User u = login("13800000027");
		final JsonObject t = usedTicket(u);
		EvaluateActivity evaluate = open(EvaluateActivity.class, evaluateIntent(t));
		evaluate.findViewById(R.id.layout_dissatisfaction).performClick();
		// The dissatisfied rating opens a popup of reasons. The price reason is picked before
		// switching to very satisfied.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_dissatisfaction_price).performClick();
		evaluate.findViewById(R.id.layout_very_satisfied).performClick();
		write(evaluate, "很好");
		evaluate.findViewById(R.id.layout_title_right).performClick();
		waitUntil("comment posted", () -> t.has("commentId"));
		JsonObject c = state().comments.get(state().comments.size() - 1);
		assertEquals(1, c.get("satisfyType").getAsInt());
		// The reason must be gone: satisfyRemark is either absent or JSON null.
		assertTrue(c.toString(), !c.has("satisfyRemark") || c.get("satisfyRemark").isJsonNull());
	}

	@Test
	public void theGiftBannerShowsWhenTheGiftActivityRuns() {
		login("13800000024");
		Intent i = new Intent();
		// These two extras turn on the gift banner, which quotes the activity date.
		i.putExtra("mEvaluateGift", 1);
		i.putExtra("mActivityTime", "2026-12-01");
		final Activity list = open(EvaluateListActivity.class, i);
		waitUntil("empty list", () -> texts(list).contains("暂无待评价的订单"));
		assertTrue(texts(list).contains("（2026-12-01后购买的项目有效）"));
	}

	@Test
	public void theRedPacketButtonSharesAgainAfterComingBack() {
		State.User u = login("13800000025");
		JsonObject t = usedTicket(u);
		int id = state().nextId();
		// Stores an already posted comment and links it to the ticket, so the details page opens
		// without going through EvaluateActivity.
		state().comments.add(Server.obj("id", id, "orderTicketId", t.get("orderTicketId"), "userId", u.userId,
				"itemId", t.get("itemId"), "salonId", t.get("salonId"), "satisfyType", 1, "content", "手艺不错",
				"createTime", "2026-12-01", "images", new JsonArray(), "reply", ""));
		t.addProperty("commentId", id);
		ActivityController<EvaluateDetails> c = Robolectric.buildActivity(EvaluateDetails.class,
				new Intent().putExtra("orderTicketId", t.get("orderTicketId").getAsString())).setup();
		EvaluateDetails d = c.get();
		waitUntil("details", () -> texts(d).contains("手艺不错"));
		// no reply: its label is not on screen either
		ArrayList<View> label = new ArrayList<View>();
		d.getWindow().getDecorView().findViewsWithText(label, "商家回复", View.FIND_VIEWS_WITH_TEXT);
		// The "商家回复" label exists in the view tree, but getGlobalVisibleRect returns false, so
		// none of it is visible on screen.
		assertFalse(label.get(0).getGlobalVisibleRect(new Rect()));
		// Keeps the current dialog so the wait below can tell when a new share dialog appears.
		Dialog before = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_read_red_packet).performClick();
		waitUntil("share", () -> ShadowDialog.getLatestDialog() != before);
		Dialog first = ShadowDialog.getLatestDialog();
		first.dismiss();
		// back from another page, a tap fetches the red packet again and shows it
		c.pause().resume();
		d.findViewById(R.id.btn_read_red_packet).performClick();
		waitUntil("share again", () -> ShadowDialog.getLatestDialog() != first);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		c.pause().stop().destroy();
	}

	@Test
	public void theListKeepsTheTicketsWhoseRedPacketWasShown() {
		State.User u = login("13800000026");
		final JsonObject t = usedTicket(u);
		final String id = t.get("orderTicketId").getAsString();
		int c = state().nextId();
		state().comments.add(Server.obj("id", c, "orderTicketId", id, "userId", u.userId,
				"itemId", t.get("itemId"), "salonId", t.get("salonId"), "satisfyType", 1, "content", "不错",
				"createTime", "2026-12-01", "images", new JsonArray(), "reply", ""));
		t.addProperty("commentId", c);
		final Activity list = open(EvaluateListActivity.class, new Intent());
		// Seeds the stored ids with "-x9". After the tap, "-" and the ticket id are appended,
		// giving "-x9-" + id, which shows the earlier entry is kept.
		UserPreference.setSendRedParket(list, "-x9");
		waitUntil("evaluated ticket", () -> texts(list).contains("查看评价"));
		ListView lv = (ListView) list.findViewById(R.id.rlv_choumei_ticket);
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.tv_red_packet).performClick();
		waitUntil("red packet shown", () -> UserPreference.getSendRedParket(list).contains(id));
		assertEquals("-x9-" + id, UserPreference.getSendRedParket(list));
	}
}
