/*
 * Shows a confirm dialog from the view_choice_stylist_dialog layout with a title, a cancel button
 * that only dismisses, and a confirm button that dismisses and then calls the registered
 * ConfirmListener. Texts and the cancel-on-outside flag are stored first and read when show()
 * runs. show() sets the content, binds the views and applies the texts.
 */
package com.app.choumei.hairstyle.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;

public class ConfirmDialog {

	/**
	 * 正式布局
	 */
	private final int LAYOUT_RESID = R.layout.view_choice_stylist_dialog;

	private AlertDialog dialog;

	private Window mWindow;

	private TextView tv_title;
	private TextView tv_cancel;

	private TextView tv_confirm;

	/**
	 * 确定按钮处理
	 */
	public interface ConfirmListener {
		void confirmListener();
	}

	/**
	 * Read only when confirm is tapped, so it may be set or replaced after show().
	 */
	private ConfirmListener mListener;

	/**
	 * 是否修改了text
	 */
	private boolean isNewText = false;
	private String mTitle;
	private String mCancel;
	private String mComfirm;

	private int mLayoutId = LAYOUT_RESID;
	/**
	 * 是否能被取消 默认可以 false 禁止点击外部关闭
	 */
	private boolean isCanceledOnTouchOutside = true;

	public ConfirmDialog(Context context) {
		dialog = new AlertDialog.Builder(context).create();
	}

	public void show() {
		dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		dialog.show();
		// getLayoutViewGroup records the layout id it installs, so the comparison below holds and
		// the views are bound again on each show().
		mWindow = getLayoutViewGroup(LAYOUT_RESID);
		if (LAYOUT_RESID == mLayoutId) {
			initView(mWindow);
		}
		// Without setText the layout's own texts stay; with it, all three are replaced together.
		if (isNewText) {
			tv_title.setText(mTitle);
			tv_cancel.setText(mCancel);
			tv_confirm.setText(mComfirm);
		}
	}

	private void initView(Window window) {
		tv_cancel = (TextView) window.findViewById(R.id.cancel);
		tv_confirm = (TextView) window.findViewById(R.id.choice_confirm);
		tv_title = (TextView) window.findViewById(R.id.tv_window_title);

		setListener();
	}

	private void setListener() {

		// 取消点击
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// 确认点击
		tv_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs, so the listener never sees it
				// still open.
				dialog.dismiss();
				if (mListener != null) {
					mListener.confirmListener();
				}
			}
		});
	}

	public void setText(String title, String cancle, String confirm) {
		mTitle = title;
		mCancel = cancle;
		mComfirm = confirm;
		isNewText = true;
	}

	private Window getLayoutViewGroup(int layoutId) {
		mLayoutId = layoutId;
		Window window = dialog.getWindow();
		window.setContentView(layoutId);
		return window;
	}

	/**
	 * @param isCanceledOnTouchOutside
	 *            the isCanceledOnTouchOutside to set
	 */
	public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
		this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
	}

	/**
	 * @return the mListener
	 */
	public ConfirmListener getConfirmListener() {
		return mListener;
	}

	/**
	 * @param mListener
	 *            the mListener to set
	 */
	public void setConfirmListener(ConfirmListener mListener) {
		this.mListener = mListener;
	}

}
