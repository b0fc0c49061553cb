/*
 * Exercises ImageLoderUtils over universal-image-loader with the URI forms the screens use. Each
 * test initialises the loader with 720, 1280 and 262144, and the After method destroys the
 * singleton so the next test's init starts from an uninitialised loader. Loads finish
 * asynchronously; awaitBitmap pumps the main looper until the ImageView holds a BitmapDrawable,
 * and the tests read its size or identity.
 */
package com.app.choumei.hairstyle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The URI forms the screens pass: file:/// paths (the album), drawable://<id> (the home and
 * quick-cut banners), and empty URIs with and without a placeholder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoderUtilsTest {

	private Application app;

	@Before
	public void init() {
		app = RuntimeEnvironment.getApplication();
		ImageLoderUtils.initImageLoader(app, 720, 1280, 262144);
	}

	@After
	public void destroy() {
		ImageLoader.getInstance().destroy();
	}

	/** Runs the main looper until the view shows a loaded bitmap, for at most 5 s. */
	private Bitmap awaitBitmap(ImageView iv) throws InterruptedException {
		// 250 rounds of 20 ms give the 5 s limit; the sleep gives the loader's worker threads
		// time, and idle runs the display step they post back to the main thread.
		for (int i = 0; i < 250 && !(iv.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After a timeout the drawable is null or not a BitmapDrawable, so the cast or getBitmap
		// throws and the test fails there.
		return ((BitmapDrawable) iv.getDrawable()).getBitmap();
	}

	@Test
	public void loadsFileAndDrawableUris() throws Exception {
		File file = new File(app.getCacheDir(), "photo.png");
		// An 8x6 picture is written as PNG, so its size can be checked after loading.
		Bitmap src = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(file);
		src.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ImageView album = new ImageView(app);
		// the album prefixes an absolute path, so the URI has four slashes
		ImageLoderUtils.displayOptImage("file:///" + file.getAbsolutePath(), album, null);
		Bitmap loaded = awaitBitmap(album);
		// The loaded bitmap keeps its 8x6 size rather than being scaled to the 720x1280 given at
		// init.
		assertEquals(8, loaded.getWidth());
		assertEquals(6, loaded.getHeight());

		ImageView banner = new ImageView(app);
		ImageLoderUtils.dispalyImage("drawable://" + android.R.drawable.ic_delete, banner);
		assertTrue(awaitBitmap(banner).getWidth() > 0);
	}

	@Test
	public void emptyUriShowsPlaceholderAndNullPlaceholderIsAccepted() throws Exception {
		Drawable placeholder = new ColorDrawable(0xffcccccc);
		ImageView empty = new ImageView(app);
		ImageLoderUtils.displayOptImage("", empty, placeholder);
		// An empty URI sets the given placeholder instance itself.
		assertSame(placeholder, empty.getDrawable());

		ImageView none = new ImageView(app);
		ImageLoderUtils.displayOptImage(null, none, null);
		// A null URI with a null placeholder leaves the view empty without throwing.
		assertNull(none.getDrawable());
	}
}
