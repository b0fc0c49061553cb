/*
 * A simpler variant of BaseDialog. The center_dialog layout is shown with an optional window
 * animation and outside-touch setting; cancel dismisses, and confirm dismisses and then calls the
 * optional ConfirmListener. Texts are not stored for later but written straight into the views.
 */
package com.app.choumei.hairstyle.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;

public class CenterBaseDialog {
	private TextView tv_title, tv_cancel, tv_confirm;
	private int mLayoutId;
	private AlertDialog dialog;
	private final int LAYOUT_RESID = R.layout.center_dialog;
	private final int ANIMATION_STYLEID = R.style.NormalDialogAnimationStyle;
	private ConfirmListener mListener;
	private int mAnimateInAndOut = R.style.NormalDialogAnimationStyle;
	private Window mWindow;
	private boolean isCanceledOnTouchOutside = true;

	public CenterBaseDialog(Context context) {
		dialog = new AlertDialog.Builder(context).create();
		mLayoutId = LAYOUT_RESID;
	}

	public void show() {
		dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		dialog.show();
		mWindow = getLayoutViewGroup(mLayoutId);
		// The TextViews and click listeners exist only after this lookup, which always runs
		// because mLayoutId never changes from LAYOUT_RESID.
		if (LAYOUT_RESID == mLayoutId) {
			initView(mWindow);
		}
		// Any positive style id replaces the default animation; 0 or less keeps the window's own.
		if (mAnimateInAndOut > 0) {
			mWindow.setWindowAnimations(mAnimateInAndOut);
		}
	}

	private void initView(Window v) {
		tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
		tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		setListener();
	}

	private void setListener() {
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissal comes before the callback; without a listener, confirm acts like
				// cancel.
				dialog.dismiss();
				if (mListener != null) {
					mListener.confirmListener();
				}
			}
		});
	}

	/**
	 * Must be called after show(), because the TextViews are null until initView runs. A later
	 * show() sets the layout again, inflating fresh views that carry the layout's own texts.
	 */
	public void setText(String titele, String cancle, String confirm) {
		tv_title.setText(titele);
		tv_cancel.setText(cancle);
		tv_confirm.setText(confirm);
	}

	@SuppressWarnings("deprecation")
	private Window getLayoutViewGroup(int layoutId) {
		mLayoutId = layoutId;
		Window window = dialog.getWindow();
		// 先初始化，否则报错
		window.setContentView(layoutId);
		// 将window的view层次加入到dialog中
		return window;
	}

	public void setmAnimateInAndOut(int mAnimateInAndOut) {
		this.mAnimateInAndOut = mAnimateInAndOut;
	}

	public boolean isCanceledOnTouchOutside() {
		return isCanceledOnTouchOutside;
	}

	public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
		this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
	}

	public ConfirmListener getConfirmListener() {
		return mListener;
	}

	public void setConfirmListener(ConfirmListener mListener) {
		this.mListener = mListener;
	}

	public static interface ConfirmListener {
		void confirmListener();
	}

}
