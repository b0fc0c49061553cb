/*
 * Confirm dialog on the center_dialog layout. Its title, button texts, colours, sizes, window
 * animation and outside-touch behaviour are stored by setters and applied only when show() runs.
 * Cancel just dismisses, while confirm dismisses and then calls the optional ConfirmListener.
 * Setters must be called before show() to affect that showing.
 */
package com.app.choumei.hairstyle.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;

public class BaseDialog {
	private TextView tv_title, tv_cancel,tv_confirm;
	private int mLayoutId;
	private AlertDialog dialog;
	private final int LAYOUT_RESID = R.layout.center_dialog;
	private final int ANIMATION_STYLEID = R.style.NormalDialogAnimationStyle;
	/**
	 * isNewText is set only by setText; until then the layout's own texts are kept.
	 */
	private boolean isNewText = false;
	private ConfirmListener mListener;
	private int mAnimateInAndOut = R.style.NormalDialogAnimationStyle;
	private Window mWindow;
	private boolean isCanceledOnTouchOutside = true;
	private String mTitle,mCancel,mComfirm;
	/**
	 * Zero means unset for sizes and colours. show() applies a size only when it is positive and a
	 * colour only when it is nonzero, so a colour value of 0 cannot be applied.
	 */
	private float titleSize,cancelSize,comfirmSize;
	private int titleColor,cancelColor,comfirmColor;
	
	public BaseDialog(Context context) {
		dialog = new AlertDialog.Builder(context).create();
		mLayoutId = LAYOUT_RESID;
	}

	public void show() {
		// The TextViews are looked up only after the layout is set into the shown window, so every
		// text, colour and size below is applied after that lookup.
		dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		dialog.show();
		mWindow = getLayoutViewGroup(mLayoutId);
		// mLayoutId is only ever LAYOUT_RESID here: the constructor sets it and getLayoutViewGroup
		// rewrites it to itself, so initView always runs.
		if (LAYOUT_RESID == mLayoutId) {
			initView(mWindow);
		}
		if(isNewText){
			tv_title.setText(mTitle);
			tv_cancel.setText(mCancel);
			tv_confirm.setText(mComfirm);
		}
		if(titleColor != 0){
			tv_title.setTextColor(titleColor);
		}
		if(cancelColor != 0){
			tv_cancel.setTextColor(cancelColor);
		}
		if(comfirmColor != 0){
			tv_confirm.setTextColor(comfirmColor);
		}
		if(titleSize > 0){
			tv_title.setTextSize(titleSize);
		}
		if(cancelSize > 0){
			tv_cancel.setTextSize(cancelSize);
		}
		if(comfirmSize > 0){
			tv_confirm.setTextSize(comfirmSize);
		}

		// Any positive style id replaces the default NormalDialogAnimationStyle; 0 or less leaves
		// the window's own animation.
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
				// Dismissal comes before the callback; a null listener makes confirm behave like
				// cancel.
				dialog.dismiss();
				if(mListener != null){
					mListener.confirmListener();
				}
			}
		});
	}
	
	public void setText(String title,String cancle,String confirm){
		mTitle = title;
		mCancel = cancle;
		mComfirm = confirm;
		isNewText = true;
	}
	
	public void setTextColor(int titleColor,int cancelColor,int comfirmColor){
		this.titleColor = titleColor;
		this.cancelColor = cancelColor;
		this.comfirmColor = comfirmColor;
	}
	
	public void setTextSize(float titleSize,float cancelSize,float comfirmSize){
		this.titleSize = titleSize;
		this.cancelSize = cancelSize;
		this.comfirmSize = comfirmSize;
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
	
	public ConfirmListener getConfirmListener(){
		return mListener;
	}
	
	public void setConfirmListener(ConfirmListener listener){
		this.mListener = listener;
	}
	
	public static interface ConfirmListener{
		void confirmListener();
	}

}
