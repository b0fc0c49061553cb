package com.app.choumei.hairstyle.view.mychoumei.hair;

import android.view.View;

import com.app.choumei.hairstyle.view.ChoosePicActivity;

/**
 * 上传发型
 */
public class UploadHairStyleActivty extends ChoosePicActivity {

	@Override
	protected View getCenterView() {
		super.getCenterView();
		return null;
	}
}
