/*
 * Exercises the album picker against a fake media provider registered under MediaStore's "media"
 * authority. Media answers a thumbnail query with one row and any other query with two pictures;
 * SlowMedia holds the same answer on a latch so a test can destroy the page before it arrives. The
 * tests cover leaving early, choosing in the grid and handing the result back to the upload page,
 * and choosing in the full-size preview, which finishes the album as well.
 */
package com.app.choumei.hairstyle.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.ImageBucketBean;
import com.app.choumei.hairstyle.view.mychoumei.hair.UploadHairStyleActivty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AlbumActivityTest extends AppTest {

	/** The device's images: two pictures, the first with a thumbnail. */
	public static class Media extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cursor takes the caller's projection as its columns, and MatrixCursor.addRow
			// throws if a row's length differs from it, so these rows depend on the album asking
			// for exactly this many columns in this order.
			MatrixCursor c = new MatrixCursor(projection);
			if (uri.equals(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI)) {
				// The 11 here matches the id of the first picture below, which is what gives a.jpg
				// a thumbnail and leaves b.jpg without one.
				c.addRow(new Object[] {1, 11, "/sdcard/DCIM/.thumbnails/11.jpg", 96, 96});
			} else {
				c.addRow(new Object[] {11, "/sdcard/DCIM/a.jpg", 800, 600});
				c.addRow(new Object[] {12, "/sdcard/DCIM/b.jpg", 800, 600});
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The same images, given only once the test lets them go. */
	public static class SlowMedia extends Media {
		/**
		 * Static and never reset: after the first countDown every later query passes straight
		 * through.
		 */
		static final CountDownLatch let = new CountDownLatch(1);

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			try {
				// The test counts down on its own thread only after setup returns, so the album
				// must run this query off the main thread or setup would block for good.
				let.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			return super.query(uri, projection, selection, args, sort);
		}
	}

	@Test
	public void leavingTheAlbumBeforeItsPicturesCome() throws Exception {
		Robolectric.setupContentProvider(SlowMedia.class, "media");
		ActivityController<AlbumActivity> c = Robolectric.buildActivity(AlbumActivity.class, new Intent()).setup();
		// The page is torn down while its query is still held, so the pictures arrive after
		// destroy.
		c.pause().stop().destroy();
		SlowMedia.let.countDown();
		// Waits up to 10 s for the released load to post its work to the main looper; the loop
		// ends once the looper has a task queued, and idle() below then runs it.
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end)
			Thread.sleep(10);
		// the pictures reach the left page, which takes them without a crash
		idle();
	}

	@Test
	public void picturesChosenInTheAlbumReachThePhotoGrid() {
		Robolectric.setupContentProvider(Media.class, "media");
		login("13800000041");
		UploadHairStyleActivty upload = open(UploadHairStyleActivty.class, null);
		GridView grid = (GridView) upload.findViewById(R.id.gv_upload_pic);
		// the add tile, then "from the album" in the choice sheet
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.zone_publish_topic_iv).performClick();
		// The choice sheet is the latest dialog shown; btn_second is its "from the album" button.
		AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
		sheet.getWindow().findViewById(R.id.btn_second).performClick();

		// The started intent is captured rather than launched; it is reused to open the album and
		// again as the request when the result is delivered.
		Intent toAlbum = nextStarted();
		assertEquals(0, toAlbum.getIntExtra("curChooseImageCount", -1));
		final AlbumActivity album = (AlbumActivity) open(AlbumActivity.class, toAlbum);
		final GridView images = (GridView) album.findViewById(R.id.gv_iamges);
		// Pictures load asynchronously; two entries match the two picture rows.
		waitUntil("device images", () -> images.getAdapter().getCount() == 2);
		album.findViewById(R.id.layout_title_right).performClick();
		// Confirming with nothing chosen only shows this toast.
		assertEquals(album.getString(R.string.choose_image_empty), ShadowToast.getTextOfLatestToast());

		// getView builds a fresh view for position 1, the picture b.jpg, and its choose mark
		// toggles that entry.
		images.getAdapter().getView(1, null, images).findViewById(R.id.iv_choosed).performClick();
		album.findViewById(R.id.layout_title_right).performClick();
		assertTrue(album.isFinishing());
		// Results are not delivered on their own here, so the album's result intent is handed to
		// the upload page against the original request.
		shadowOf(upload).receiveResult(toAlbum, Activity.RESULT_OK, shadowOf(album).getResultIntent());
		// The chosen path now takes position 0 and the grid holds two entries, one besides the
		// picture.
		assertEquals("/sdcard/DCIM/b.jpg", grid.getAdapter().getItem(0));
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void aPictureChosenInThePreviewCompletesTheAlbum() {
		Robolectric.setupContentProvider(Media.class, "media");
		Intent toAlbum = new Intent();
		// Four pictures are counted as already chosen; with this count the preview below reads
		// 完成(1/1) after a single pick.
		toAlbum.putExtra("curChooseImageCount", 4);
		final AlbumActivity album = open(AlbumActivity.class, toAlbum);
		final GridView images = (GridView) album.findViewById(R.id.gv_iamges);
		waitUntil("device images", () -> images.getAdapter().getCount() == 2);
		// A null view is enough: the click opens the preview at position 0, the picture a.jpg,
		// shown as 1/2.
		images.performItemClick(null, 0, 0);

		Activity preview = openStarted();
		assertTrue(preview instanceof AlbumBigImageActivity);
		assertTrue(texts(preview).contains("1/2"));
		preview.findViewById(R.id.iv_choosed).performClick();
		assertTrue(texts(preview).contains("完成(1/1)"));
		// Lets posted work run before the complete tap, and again before checking that the album
		// finished.
		idle();
		preview.findViewById(R.id.tv_complete).performClick();
		idle();
		assertTrue(album.isFinishing());
		ArrayList<ImageBucketBean> chosen = shadowOf(album).getResultIntent().getParcelableArrayListExtra("chooseImages");
		assertEquals("/sdcard/DCIM/a.jpg", chosen.get(0).getImagePath());
	}
}
