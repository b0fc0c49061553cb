package com.app.choumei.hairstyle.view.mychoumei.hair;

import android.view.View;

import com.app.choumei.hairstyle.view.BaseActivity;

/**
 * 发型记录
 */
public class HairStyleRecordActivity extends BaseActivity {

	@Override
	protected View getTopView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		return null;
	}

	public void onDeteleItem(int position) {
	}

	public void onReUploadItem(int position) {
	}
}
