/*
 * Base screen for pages that collect photos from the camera or from an in-app album into an
 * ordered path list shown by a grid adapter. showChoosePicFromDialog offers both sources, and each
 * starts an activity for a result. onActivityResult appends the returned paths, in order, and
 * refreshes the adapter. The camera target path is kept in the saved state so it survives the
 * activity being recreated while the camera is open.
 */
package com.app.choumei.hairstyle.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.album.AlbumActivity;
import com.app.choumei.hairstyle.bean.ImageBucketBean;
import com.app.choumei.hairstyle.util.ImageUtils;
import com.app.choumei.hairstyle.util.MyDialog;
import com.app.choumei.hairstyle.util.SaveOrLoadImage;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.mychoumei.evaluate.adapter.PicGridviewAdapter2;
import com.app.choumei.hairstyle.view.mychoumei.hair.UploadHairStyleActivty;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class ChoosePicActivity extends BaseActivity {

	protected PicGridviewAdapter2 mPicGridviewAdapter2;
	
	private final int REQUEST_LOCAL = 1;
	private final int REQUEST_CAMERA = 2;
	private final int REQUEST_ALBUM = 3;
	private String imageFilePath = "";

	

	protected LinkedList<String> picPaths ;


	@Override
	protected View getTopView() {
		return null;
	}
	
	@Override
	protected View getCenterView() {
		// getCenterView runs during onCreate, so the list and adapter exist before any result
		// arrives. It returns null, which leaves the center slot unchanged.
		picPaths = new LinkedList<String>();
		mPicGridviewAdapter2 = new PicGridviewAdapter2(this,picPaths);
				
		return null;
	}

	
	
	public void showChoosePicFromDialog(){
		MyDialog dialog = new MyDialog(this);
		dialog.setFirstButton(getString(R.string.takephoto), new MyDialog.MyButtonListener() {
			
			@Override
			public void myButtonListener() {
				// The analytics events fire only when the running screen is
				// UploadHairStyleActivty. Other subclasses just open the picker.
				if (ChoosePicActivity.this instanceof UploadHairStyleActivty) {
					UmengCountUtils.onEvent(ChoosePicActivity.this, "FXDA-1-1");
				}
				takePicFromCarmen();
			}
		});
		
		dialog.setSecondButton(getString(R.string.getphoto), new MyDialog.MyButtonListener() {
			
			@Override
			public void myButtonListener() {
				if (ChoosePicActivity.this instanceof UploadHairStyleActivty) {
					UmengCountUtils.onEvent(ChoosePicActivity.this, "FXDA-1-2");
				}
				takePicFromGallery();
			}
		});
		
		dialog.showMyDialog();
	}
	
	protected void takePicFromGallery(){
		
		
		Intent intent = new Intent(this,AlbumActivity.class);
		// The album receives how many pictures are already chosen. For example, 2 paths in the
		// list send 2.
		intent.putExtra("curChooseImageCount", picPaths.size());
		startActivityForResult(intent, REQUEST_ALBUM);	
		
	}
	
	
	private void takePicFromCarmen(){

		File dir = SaveOrLoadImage.getCacheDirectory(this,"choumei");
		StringBuilder sb = new StringBuilder(dir.getAbsolutePath());
		// The camera writes to "<cache dir>/<current millis>_temp.jpg", so each capture gets a new
		// file name.
		sb.append("/").append(System.currentTimeMillis() + "").append("_temp.jpg");
		imageFilePath = sb.toString();// 照片全路径
		final File imageFile = new File(imageFilePath);
		final Uri mImageUri = Uri.fromFile(imageFile);
		final Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
		/*
		 * 1 竖屏
		 */
		i.putExtra("android.intent.extra.screenOrientation", 1);
		startActivityForResult(i, REQUEST_CAMERA);
	
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Cancelled or failed results change nothing, so the list and the grid stay as they were.
		if (resultCode != Activity.RESULT_OK) 
		{
			return; 
		}

		switch (requestCode) 
		
		{
			case  REQUEST_CAMERA:
				// Reads the photo's stored rotation from the saved file. A nonzero angle, such as
				// 90, rewrites the file upright before it is added to the grid.
				int angle = ImageUtils.readPictureDegree(imageFilePath);
                if (Math.abs(angle) > 0) {
                    ImageUtils.rotaingImageView(angle, imageFilePath);
                }
				updateGridView(imageFilePath);
				break;
			case REQUEST_ALBUM:
				// Each selected image's path is appended after the existing ones, in the order the
				// album returned them.
				List<ImageBucketBean> img = intent.getParcelableArrayListExtra("chooseImages");
				for(ImageBucketBean path:img ){
					picPaths.addLast(path.getImagePath());
				}
				mPicGridviewAdapter2.notifyDataSetChanged();
				break;
			default: 
				break; 
		}
	}

	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Persists the pending camera path. Without it, a recreated activity would receive the
		// camera result with an empty path.
		outState.putString("imageFilePath", imageFilePath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String saved = savedInstanceState.getString("imageFilePath");
		// A missing key keeps the current path instead of replacing it with null.
		if (saved != null) {
			imageFilePath = saved;
		}
	}

	public void updateGridView(String filePath) {
		picPaths.addLast(filePath);
		mPicGridviewAdapter2.notifyDataSetChanged();
	}

	public void clearUpdateGridView() {
		picPaths.clear();
		mPicGridviewAdapter2.notifyDataSetChanged();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null check because onDestroy can run more than once in the lifecycle chain of a
		// subclass. After this, picPaths is null, so later calls to the grid methods would fail.
		if (picPaths != null) {
			picPaths.clear();
			picPaths = null;
		}
	}
	

}
