/*
 * Builds and shows a centered alert dialog with a title and a row of buttons. setTitle, setButton
 * and setCanceledOnTouchOutside only store values. show() then displays the dialog, installs the
 * center_dialog layout in its window and builds the views from those stored values, so setter
 * calls made later change nothing until show() runs again. Buttons are created in code as
 * equal-width TextViews split by thin image dividers, and one shared click listener tells them
 * apart by view id.
 */
package com.app.choumei.hairstyle.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;

/**
 * 居中提示框 可设置标题和按键的文字、大小、颜色
 * 
 */
public class CommonDialog {

	private Activity mContext;
	private Window mWindow;

	private TextView tv_title;

	private LinearLayout ll_btn_container; // 显示按键的容器

	private String[] text; // 按键上面的text
	private int[] textColor; // 按键中text 的颜色
	private float[] textSize; // 按键中text 的大小

	private float tSize; // 标题text大小
	private int tColor; // 标题text颜色
	private String tText; // 标题text字符串

	private View.OnClickListener listener; // 按键的点击监听事件

	private final int LAYOUT_RESID = R.layout.center_dialog;
	
	private final int ANIMATION_STYLEID = R.style.NormalDialogAnimationStyle;
	
	private int mAnimateInAndOut = ANIMATION_STYLEID;
	
	/**
	 * 是否能被取消 默认可以 false 禁止点击外部关闭
	 */
	private boolean isCanceledOnTouchOutside = true;
	
	private AlertDialog dialog;

	public CommonDialog(Activity context) {
		mContext = context;
		dialog = new AlertDialog.Builder(context).create();
	}

	public void show() {
		dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		dialog.show();
		mWindow = dialog.getWindow();
		// The views are looked up only after the content view is installed, so initView must stay
		// after setContentView.
		mWindow.setContentView(LAYOUT_RESID);
		initView();
		if (mAnimateInAndOut > 0) {
			mWindow.setWindowAnimations(mAnimateInAndOut);
		}
	}  
	
	public void closeDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	private void initView() {
		tv_title = (TextView) mWindow.findViewById(R.id.tv_title);
		ll_btn_container = (LinearLayout) mWindow.findViewById(R.id.ll_btn_container);
		initButton();
		initTitle();
	}

	@SuppressWarnings("deprecation")
	private void initButton() {
		if (text == null || text.length <= 0)
			return;

		// Height is 50 scaled by Util.getDensity, e.g. 100 for a factor of 2.0. Width 0 with
		// weight 1 gives every button an equal share of the row, and this one params object is
		// shared by all buttons.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) (50 * Util.getDensity(mContext)));		

		layoutParams.weight = 1.0f;
		LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(1, (int) (50 * Util.getDensity(mContext)));

		// Clearing first keeps a repeated show() from appending a second set of buttons.
		ll_btn_container.removeAllViews();

		for (int i = 0; i < text.length; i++) {
			TextView textView = new TextView(mContext);
			textView.setLayoutParams(layoutParams);
			textView.setBackgroundResource(R.drawable.poster_login_bg);
			textView.setGravity(Gravity.CENTER);
			textView.setText(text[i]);
			// When non-null, textSize and textColor must hold at least text.length entries. An
			// entry of 0 selects the default (17 sp or deep_color), so color 0 cannot be chosen
			// explicitly.
			if (textSize != null && textSize[i] != 0) {
				textView.setTextSize(textSize[i]);
			} else {
				textView.setTextSize(17);
			}

			if (textColor != null && textColor[i] != 0) {
				textView.setTextColor(textColor[i]);
			} else {
				textView.setTextColor(mContext.getResources().getColor(R.color.deep_color));
			}
			if (listener != null) {
				// The id is the button's index, so the listener can branch on v.getId(): 0 for the
				// first button, 1 for the second. Ids are set only when a listener exists.
				textView.setId(i);
				textView.setOnClickListener(listener);
			}
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(viewLayoutParams);
			imageView.setBackgroundResource(R.drawable.poster_time_linesplit);
			// Each pass adds a button and a divider, so 3 buttons yield 6 children and the
			// trailing divider at index 5 is removed after the loop.
			ll_btn_container.addView(textView);
			ll_btn_container.addView(imageView);
		}
		// 去掉最后一个分隔线
		ll_btn_container.removeViewAt(ll_btn_container.getChildCount() - 1);
	}

	/**
	 * 设置按键 先设置按键，然后再设置显示
	 * 
	 * @param text
	 *            按键的字符串
	 * @param textSize
	 *            按键字符串的大小
	 * @param textColor
	 *            按键字符串的颜色
	 * @param listener
	 *            按键侦听（用户可以根据按键的ID进行主体流程的分支）
	 */
	public void setButton(String[] text, float[] textSize, int[] textColor, View.OnClickListener listener) {
		this.text = text;
		this.textSize = textSize;
		this.textColor = textColor;
		this.listener = listener;
	}

	private void initTitle() {

		// Each title attribute overrides the layout only when set: non-empty text, a non-zero
		// color or a positive size. Otherwise the layout's own value stays.
		if (!TextUtils.isEmpty(tText)) {
			tv_title.setText(tText);
		}

		if (tColor != 0) {
			tv_title.setTextColor(tColor);
		}
		if (tSize > 0f) {
			tv_title.setTextSize(tSize);
		}
	}

	/**
	 * 设置标题内容
	 * 
	 * @param text
	 *            标题字符串
	 * @param textColor
	 *            标题字符串的颜色
	 * @param textSize
	 *            标题字符串的大小
	 */
	public void setTitle(String text, int textColor, float textSize) {
		tText = text;
		tColor = textColor;
		tSize = textSize;
	}

	class CommonBtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * @param isCanceledOnTouchOutside the isCanceledOnTouchOutside to set
	 */
	public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
		this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
	}

}
