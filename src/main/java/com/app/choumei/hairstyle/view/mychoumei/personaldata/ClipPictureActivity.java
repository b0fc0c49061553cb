/*
 * Launches the camera or the gallery at creation, decodes the returned picture and shows it behind
 * a fixed frame view. fitFrame sets a matrix so the picture covers the frame, and drags shift that
 * matrix, clamped so the frame stays on the picture. On OK, clip maps the frame back through the
 * inverse matrix to bitmap pixels, crops, scales and returns JPEG bytes. A missing picture or
 * cancel ends with RESULT_CANCELED. The matrix is the state that display, dragging and cropping
 * share.
 */
package com.app.choumei.hairstyle.view.mychoumei.personaldata;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.com.cylevel.util.DialogUtils;

import com.app.choumei.hairstyle.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 头像裁剪：按 state 拍照（take_photo）或从相册选图（get_photo），在方框内拖动选取，
 * 返回裁剪后的 JPEG 字节（extra "bitmap"）
 */
public class ClipPictureActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

	private static final int REQUEST_PICTURE = 1;
	/** 返回图片的边长 */
	private static final int OUT_SIZE = 300;

	private ImageView src_pic;
	private View v_clip_frame;
	private Bitmap bitmap;
	/**
	 * Maps bitmap pixels to src_pic coordinates: fitFrame resets it, move adds translations and
	 * clip inverts it.
	 */
	private Matrix matrix = new Matrix();
	/**
	 * Touch position of the last DOWN or MOVE, used to turn each MOVE into a delta.
	 */
	private float lastX;
	private float lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clippicture);
		src_pic = (ImageView) findViewById(R.id.src_pic);
		v_clip_frame = findViewById(R.id.v_clip_frame);
		src_pic.setOnTouchListener(this);
		findViewById(R.id.tv_clip_ok).setOnClickListener(this);
		findViewById(R.id.tv_clip_cancel).setOnClickListener(this);
		// Runs only on first creation, so a recreated activity does not launch the picker again.
		if (savedInstanceState == null) {
			Intent intent;
			if ("take_photo".equals(getIntent().getStringExtra("state"))) {
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			} else {
				intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
			}
			startActivityForResult(intent, REQUEST_PICTURE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICTURE) {
			return;
		}
		// A cancelled picker, a null Intent or an undecodable picture all finish with
		// RESULT_CANCELED.
		bitmap = resultCode == RESULT_OK && data != null ? readPicture(data) : null;
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		src_pic.setImageBitmap(bitmap);
		// Deferred with post so that fitFrame runs after layout, when frame() reads the frame's
		// real bounds.
		src_pic.post(new Runnable() {
			@Override
			public void run() {
				fitFrame();
			}
		});
	}

	/** 相机在 extra "data" 中给缩略图，相册给图片的 Uri */
	private Bitmap readPicture(Intent data) {
		Bundle extras = data.getExtras();
		// Camera result: the Bitmap in the extras is used as is, with no downsampling.
		if (extras != null && extras.get("data") instanceof Bitmap) {
			return (Bitmap) extras.get("data");
		}
		Uri uri = data.getData();
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only width and height and decodes no pixels. The stream is then
			// closed and reopened because that decode consumed it.
			opts.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			// 大图按 2 的倍数缩小到边长不超过 1024
			int sample = 1;
			// For 4000x3000: 4000 > 1024 gives 2, 2000 > 1024 gives 4, and 1000 ≤ 1024 stops at
			// sample 4, decoding about 1000x750. If the bounds fail to decode, outWidth and
			// outHeight are -1 and sample stays 1.
			while (Math.max(opts.outWidth, opts.outHeight) / sample > 1024) {
				sample *= 2;
			}
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			Bitmap b = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			return b;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 图片短边撑满方框，居中 */
	private void fitFrame() {
		RectF frame = frame();
		// The larger ratio makes the picture cover the frame. For a frame from (0,0) to (600,600)
		// and a 1000x500 bitmap, the ratios are 0.6 and 1.2, so scale is 1.2 and the picture
		// becomes 1200x600. The translation is then (300 − 600, 300 − 300) = (−300, 0), leaving
		// 300 px beyond each side horizontally.
		float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
		src_pic.setImageMatrix(matrix);
	}

	private RectF frame() {
		return new RectF(v_clip_frame.getLeft(), v_clip_frame.getTop(), v_clip_frame.getRight(), v_clip_frame.getBottom());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are not consumed until a picture is loaded.
		if (bitmap == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			move(event.getX() - lastX, event.getY() - lastY);
			lastX = event.getX();
			lastY = event.getY();
			break;
		default:
			break;
		}
		// Returning true for DOWN keeps the following MOVE events coming to this listener.
		return true;
	}

	/** 拖动图片，方框始终落在图片内 */
	private void move(float dx, float dy) {
		// The picture's current rectangle in view coordinates.
		RectF pic = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(pic);
		RectF frame = frame();
		// dx is clamped to [frame.right − pic.right, frame.left − pic.left], a range that includes
		// 0 while the picture covers the frame. With pic.left −100 and frame.left 50, at most 150
		// is allowed to the right, which brings the picture's left edge to the frame's.
		dx = Math.max(frame.right - pic.right, Math.min(frame.left - pic.left, dx));
		dy = Math.max(frame.bottom - pic.bottom, Math.min(frame.top - pic.top, dy));
		matrix.postTranslate(dx, dy);
		src_pic.setImageMatrix(matrix);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_clip_ok:
			// OK does nothing before a picture is loaded.
			if (bitmap == null) {
				return;
			}
			byte[] bytes = clip();
			if (bytes == null) {
				DialogUtils.showToast(this, getString(R.string.clip_picture_fail));
				return;
			}
			Intent data = new Intent();
			data.putExtra("bitmap", bytes);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.tv_clip_cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	/** 方框内的部分，缩放到 OUT_SIZE 见方，JPEG 字节 */
	private byte[] clip() {
		Matrix inverse = new Matrix();
		// A singular matrix cannot be inverted; null then leads to the fail toast.
		if (!matrix.invert(inverse)) {
			return null;
		}
		RectF r = frame();
		// r now holds the frame in bitmap pixels. With scale 1.2 and translation (−300, 0), frame
		// x 0..600 maps to 250..750 and y 0..600 to 0..500.
		inverse.mapRect(r);
		// Rounded and clamped into the bitmap so createBitmap stays in range; a frame partly off
		// the picture gives a smaller crop.
		int left = Math.max(0, Math.round(r.left));
		int top = Math.max(0, Math.round(r.top));
		int width = Math.min(bitmap.getWidth() - left, Math.round(r.width()));
		int height = Math.min(bitmap.getHeight() - top, Math.round(r.height()));
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap part = Bitmap.createBitmap(bitmap, left, top, width, height);
		// Always OUT_SIZE square, so a non-square crop is stretched.
		Bitmap out = Bitmap.createScaledBitmap(part, OUT_SIZE, OUT_SIZE, true);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// JPEG at quality 90; the bytes go to the caller as the extra "bitmap".
		out.compress(Bitmap.CompressFormat.JPEG, 90, bos);
		return bos.toByteArray();
	}
}
