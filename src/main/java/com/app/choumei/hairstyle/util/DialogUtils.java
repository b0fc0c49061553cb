/*
 * Shows a shared, non-cancelable loading dialog with an animated LoadingView in a small centered
 * box, and closes it again. One lazily created instance holds the current ProgressDialog.
 * showLoading and closeLoading therefore act on whichever dialog was opened last, across
 * activities.
 */
package com.app.choumei.hairstyle.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.widget.LoadingView;

/**
 * 加载框工具类
 *
 */
public class DialogUtils {
	private static DialogUtils dialogUtils;
	private ProgressDialog progress;

	public static DialogUtils getInstance() {
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils();
		}
		return dialogUtils;
	}

	public ProgressDialog showLoading(Activity activity) {

		// Each call replaces the stored reference, so a dialog shown earlier and still open is
		// closed first.
		closeLoading();
		// The content view is replaced after show(), and the progressDialog root is looked up only
		// after that.
		progress = new ProgressDialog(activity);
		progress.show();
		progress.setContentView(R.layout.loading);
		progress.setCanceledOnTouchOutside(false);

		LinearLayout root = (LinearLayout) progress
				.findViewById(R.id.progressDialog);
		root.setGravity(Gravity.CENTER);
		LoadingView mLoadView = new LoadingView(activity);
		mLoadView.setDrawableResId(R.drawable.loading1);
		mLoadView.startAnimation(AnimationUtils.loadAnimation(activity,
				R.anim.loading_image));
		root.addView(mLoadView);
		root.setBackgroundResource(R.drawable.loading_bj);
		// The box is 100 by 65 scaled by Util.getDensity, e.g. 200 by 130 for a factor of 2.0.
		FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(
				(int) (100.0f * Util.getDensity(activity)),
				(int) (65.0f * Util.getDensity(activity)));
		rootParam.gravity = Gravity.CENTER;
		root.setLayoutParams(rootParam);

		Window window = progress.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.00f; // 设置本身透明度
		// Dims the screen behind the box only slightly while leaving the box itself fully opaque.
		lp.dimAmount = 0.10f; // 设置黑暗度
		window.setAttributes(lp);
		return progress;
	}

	public void closeLoading() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}
}
