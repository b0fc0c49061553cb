/*
 * Tests the hair-style record list and its upload screen against the test server's album store.
 * Records are seeded straight into state().albums, the list is opened from the my page, and
 * assertions read both the screen and the server state. Uploads go through UploadHairStyleActivty
 * with a small JPEG written to the cache directory. Two tests stop the server mid-request and
 * start a new one with Server.startAsProxy, then log in again, to check that a failed upload is
 * kept locally with its comment and resent, and that a failed "more" load can be retried. Paging
 * assumes 20 records per page, newest first.
 */
package com.app.choumei.hairstyle.view.mychoumei.hair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.HairStyleList;
import com.app.choumei.hairstyle.db.dao.MyHairStyleDao;
import com.app.choumei.hairstyle.view.home.shop.ScreeningShopActivityTest;
import com.app.choumei.hairstyle.view.mychoumei.MyChoumeiActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Server;
import standin.State;

public class HairStyleRecordActivityTest extends AppTest {

	/**
	 * The record list is reached only through the my page's hair entry, and openStarted picks up
	 * whatever activity that click started.
	 */
	private Activity openRecords() {
		open(MyChoumeiActivity.class, null).findViewById(R.id.layout_hair).performClick();
		Activity a = openStarted();
		assertTrue(a instanceof HairStyleRecordActivity);
		return a;
	}

	/**
	 * Writes a real 40x30 JPEG at quality 90 so the upload has a decodable file; the absolute path
	 * is what updateGridView takes.
	 */
	private static String photo(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f.getAbsolutePath();
	}

	/**
	 * Albums are added with an empty images array, enough for them to be listed and deleted.
	 */
	private void addAlbum(State.User u, String id, String comment) {
		state().albums.add(Server.obj("albumId", id, "userId", u.userId, "comment", comment,
				"createTime", "2026-03-05", "isUpload", true, "images", Collections.emptyList()));
	}

	/**
	 * Ids run "1" to "n" and comments "记录1" to "记录n", so with newest first the top row is "记录n".
	 */
	private void addAlbums(State.User u, int n) {
		for (int i = 1; i <= n; i++)
			addAlbum(u, String.valueOf(i), "记录" + i);
	}

	/**
	 * Counts data rows only: an adapter count of 22 with one header and one footer gives 20.
	 */
	private static int rows(ListView l) {
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/**
	 * The row index is shifted past the header views before asking the adapter for its
	 * HairStyleList.
	 */
	private static String comment(ListView l, int row) {
		return ((HairStyleList) l.getAdapter().getItem(l.getHeaderViewsCount() + row)).getComment();
	}

	/** The list's "more" footer, found while it reads "加载更多". */
	private static TextView more(ListView l) {
		// Position getCount() - 1 is the last one, the footer view, searched for its "加载更多" text.
		return (TextView) ScreeningShopActivityTest.findText(l.getAdapter().getView(l.getCount() - 1, null, l), "加载更多");
	}

	@Test
	public void uploadsARecordWithPhotosAndComment() throws Exception {
		login("13800000011");
		final Activity records = openRecords();
		// A new user's list starts empty, shown by the empty-state text.
		waitUntil("empty list", () -> texts(records).contains("还没有发型记录"));

		records.findViewById(R.id.layout_title_right).performClick();
		final UploadHairStyleActivty upload = (UploadHairStyleActivty) openStarted();
		// The photo is added by path, bypassing any picker.
		upload.updateGridView(photo("a.jpg"));
		((EditText) upload.findViewById(R.id.et_upload_comment)).setText("新剪的短发");
		upload.findViewById(R.id.layout_title_right).performClick();
		// The upload page finishes once the post completes.
		waitUntil("posted", upload::isFinishing);

		State.User u = state().userByPhone("13800000011");
		assertEquals(1, state().albums.size());
		assertEquals(u.userId, state().albums.get(0).get("userId").getAsString());
		// The stored image URL is read from images[0].image.url of the single album.
		String url = state().albums.get(0).getAsJsonArray("images").get(0).getAsJsonObject()
				.getAsJsonObject("image").get("url").getAsString();
		assertTrue(url.startsWith("http://img.salonapp.example/u/"));
		// The record page is opened again through PageManage so it reloads and shows the new
		// record.
		PageManage.toPageKeepOldPageState(PageDataKey.hairStyleRecord);
		final Activity again = openStarted();
		waitUntil("new record", () -> texts(again).contains("新剪的短发"));
	}

	@Test
	public void sendWithoutPhotosIsRefused() {
		login("13800000012");
		openRecords().findViewById(R.id.layout_title_right).performClick();
		UploadHairStyleActivty upload = (UploadHairStyleActivty) openStarted();
		upload.findViewById(R.id.layout_title_right).performClick();
		assertFalse(upload.isFinishing());
		assertEquals("请先添加照片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDeletedRecordIsGoneFromTheList() {
		State.User u = login("13800000013");
		addAlbum(u, "1", "第一次烫发");
		addAlbum(u, "2", "第二次染发");
		final Activity records = openRecords();
		waitUntil("list", () -> texts(records).contains("第二次染发"));
		// newest first: row 0 is the second record
		ListView list = (ListView) records.findViewById(R.id.rlv_hair_style_record);
		// Position getHeaderViewsCount() is the first data row, which newest-first order makes the
		// second album.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.tv_detele).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The delete only goes ahead once the dialog's confirm is tapped.
		dialog.getWindow().findViewById(R.id.tv_confirm).performClick();
		waitUntil("deleted", () -> !texts(records).contains("第二次染发"));
		assertTrue(texts(records).contains("第一次烫发"));
		assertEquals(1, state().albums.size());
	}

	@Test
	public void aFailedUploadWaitsWithItsCommentAndIsSentAgain() throws Exception {
		login("13800000014");
		openRecords().findViewById(R.id.layout_title_right).performClick();
		UploadHairStyleActivty upload = (UploadHairStyleActivty) openStarted();
		upload.updateGridView(photo("b.jpg"));
		((EditText) upload.findViewById(R.id.et_upload_comment)).setText("没发出去的短发");
		// the backend is gone while it sends
		server.stop();
		upload.findViewById(R.id.layout_title_right).performClick();
		// The upload page finishes even though the send failed.
		waitUntil("the failed send", upload::isFinishing);
		server = Server.startAsProxy();
		// The login is repeated on the new server, as the load-more test also does before seeding
		// its albums again.
		login("13800000014");

		final Activity records = openRecords();
		// The pending row shows the resend control beside the kept comment while the server still
		// has no album.
		waitUntil("pending row", () -> texts(records).contains("重新发送") && texts(records).contains("没发出去的短发"));
		ListView list = (ListView) records.findViewById(R.id.rlv_hair_style_record);
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.resend).performClick();
		waitUntil("sent", () -> state().albums.size() == 1 && !texts(records).contains("重新发送"));
		assertEquals("没发出去的短发", state().albums.get(0).get("comment").getAsString());
		// After a successful resend the local pending store is empty.
		assertTrue(new MyHairStyleDao(records).find().isEmpty());
	}

	@Test
	public void aFailedLoadMoreOffersMoreAgainAndTheNextLoadBringsPageTwo() {
		addAlbums(login("13800000015"), 45);
		final Activity records = openRecords();
		final ListView list = (ListView) records.findViewById(R.id.rlv_hair_style_record);
		// 45 albums give a first page of 20 rows.
		waitUntil("the first page", () -> rows(list) == 20);
		final TextView more = more(list);

		// the backend is gone while page 2 loads
		server.stop();
		more.performClick();
		// The wait ends once the footer no longer reads "正在加载…", whatever it shows after the
		// failure.
		waitUntil("the failed load", () -> !"正在加载…".equals(more.getText().toString()));
		server = Server.startAsProxy();
		addAlbums(login("13800000015"), 45);

		// After the failed load the footer must still be visible so the user can ask again.
		assertEquals("the footer", View.VISIBLE, more.getVisibility());
		more.performClick();
		// Page two adds 20 rows: newest first, row 20 is "记录25" and row 39 is "记录6", matching 25 -
		// i for i from 0 to 19.
		waitUntil("the second page", () -> rows(list) == 40);
		for (int i = 0; i < 20; i++)
			assertEquals("记录" + (25 - i), comment(list, 20 + i));
	}

	@Test
	public void aLoadMoreWithAnExpiredTokenStillBringsPageTwo() {
		State.User u = login("13800000016");
		addAlbums(u, 25);
		final Activity records = openRecords();
		final ListView list = (ListView) records.findViewById(R.id.rlv_hair_style_record);
		waitUntil("the first page", () -> rows(list) == 20);

		// the token is refreshed and page 2 is asked for again
		state().expireToken(u.accessToken);
		more(list).performClick();
		// Waiting for any change from 20 avoids passing before the replayed page arrives.
		waitUntil("the replayed page", () -> rows(list) != 20);
		// 25 albums give 20 rows plus 5 on page two, so the list spans "记录25" at row 0 to "记录1" at
		// row 24.
		assertEquals(25, rows(list));
		assertEquals("记录25", comment(list, 0));
		assertEquals("记录1", comment(list, 24));
	}
}
