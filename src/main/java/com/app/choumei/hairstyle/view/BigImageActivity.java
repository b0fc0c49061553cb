/*
 * Shows a set of images full screen in a swipeable pager, with an "n/total" page counter. It uses
 * no top view, so the base top slot collapses. getCenterView inflates the layout, binds the views,
 * reads the image list and start index from the intent extras, builds the pager and sets the first
 * counter text. Binding and loading must come first, because the pager and the counter read those
 * fields.
 */
package com.app.choumei.hairstyle.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.widget.ImageHandleView;

import java.util.ArrayList;

public class BigImageActivity extends BaseActivity {

	private ArrayList<ImageBean> detailImageLists;
	private int oldPosition = 0;
	private TextView titlePage;
	private LinearLayout ll_imagehandle;
	private ImageHandleView imageHandleView;
	private RelativeLayout topRl;

	@Override
	protected View getTopView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(R.layout.activity_big_image, null);
		setInitUp(centerView);
		loadData();
		addImageView();
		// Shows a 1-based position. For example, imgIndex 2 in a list of 5 gives "3/5".
		titlePage.setText(oldPosition+1+"/"+detailImageLists.size());
		return centerView;
	}

	private void loadData() {
		Bundle bundle = getIntent().getExtras();
		oldPosition = bundle.getInt("imgIndex");
		if(bundle.getParcelableArrayList("userImg")!=null){
			detailImageLists = bundle.getParcelableArrayList("userImg");
		}
		// If both lists are present, "hairImg" replaces "userImg".
		if(bundle.getParcelableArrayList("hairImg")!=null){
			detailImageLists = bundle.getParcelableArrayList("hairImg");
		}
		
	}

	private void addImageView() {
		ll_imagehandle.removeAllViews();
		imageHandleView = new ImageHandleView(BigImageActivity.this,
				detailImageLists, null);
		imageHandleView.setCurrentPage(oldPosition);
		imageHandleView.setPageFlipListener(new ImageHandleView.PageFlipListener() {

			@Override
			public void pageflip(int page) {
				// Keeps the counter in step with swipes. Page 0 of 4 shows "1/4".
				titlePage.setText(page + 1 + "/" + detailImageLists.size());
			}
		});
		ll_imagehandle.addView(imageHandleView.showImagePagerView());
	}

	private void setInitUp(View centerView) {
		ll_imagehandle = (LinearLayout) centerView
				.findViewById(R.id.ll_imagehandle);
		titlePage = (TextView) centerView.findViewById(R.id.title_PosterPage);
		topRl = (RelativeLayout) centerView
				.findViewById(R.id.poster_showTopRL);
		// Drawable alpha runs from 0 to 255, so 70 leaves the top bar background mostly
		// see-through over the image.
		topRl.getBackground().setAlpha(70);

	}

}
