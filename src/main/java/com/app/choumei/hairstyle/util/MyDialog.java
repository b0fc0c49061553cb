/*
 * Presents a bottom sheet of up to eight text buttons plus a cancel button. The constructor
 * already shows the dialog, anchored to the bottom at full width with the DialogAnimationStyle
 * window animation. The setters only store each button's text and listener, and showMyDialog then
 * binds them to the layout's buttons. A button with null or empty text is hidden, and every tap
 * dismisses the dialog before calling that button's MyButtonListener.
 */
package com.app.choumei.hairstyle.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.mychoumei.hair.HairStyleRecordActivity;

public class MyDialog {

	private String mFirstButtonText;
	private MyButtonListener mFistButtonListener;

	private String mSecondButtonText;
	private MyButtonListener mSecondButtonListener;

	private String mThirdButtonText;
	private MyButtonListener mThirdButtonListener;

	private String mFourthButtonText;
	private MyButtonListener mFourthButtonListener;
	
	private String mButtonText5;
	private MyButtonListener mButtonListener5;
	
	private String mButtonText6;
	private MyButtonListener mButtonListener6;
	
	private String mButtonText7;
	private MyButtonListener mButtonListener7;
	
	private String mButtonText8;
	private MyButtonListener mButtonListener8;
	
	private Context context;
	private AlertDialog dialog;
	private Window window;
	
	/**
	 * True when a layout other than my_dialog is used. Such a layout is bound only for the first
	 * four buttons and cancel.
	 */
	private boolean isNewLayout = false;

	public static final int HAIR_LONG = 1;
	public static final int HAIR_MIDDLE = 2;
	public static final int HAIR_SHOT = 3;

	/**
	 * Uses my_dialog, the only layout for which buttons five to eight are bound.
	 */
	public MyDialog(Context context) {
		this(context,R.layout.my_dialog);
	}
	
	/**
	 * Any other layout must contain btn_first to btn_fourth and btn_cancel, since showMyDialog
	 * looks them up and uses them without a null check.
	 */
	public MyDialog(Context context,int resLayoutId) {
		this.context = context;
		if(R.layout.my_dialog != resLayoutId){
			isNewLayout = true;
		}
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		// The dialog is shown before its content is set. The window settings below act on the
		// visible dialog, and the buttons keep the layout's own state until showMyDialog runs.
		dialog.show();
		window = dialog.getWindow();
		window.setContentView(resLayoutId);
		// 在window对象中设置DialogAnimationStyle属性
		window.setWindowAnimations(R.style.DialogAnimationStyle);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		
	}
	
	/**
	 * 添加第一个Button
	 * 
	 * @param text
	 *            第一个Button要显示的内容，如果设置为""，该Button不显示
	 * @param listener
	 */
	public void setFirstButton(String text, MyButtonListener listener) {
		// Stored only; it takes effect when showMyDialog runs, so a call made after that leaves
		// the visible button unchanged.
		mFirstButtonText = text;
		mFistButtonListener = listener;
	}

	/**
	 * 添加第二个Button
	 * 
	 * @param text
	 *            第二个Button要显示的内容，如果设置为""，该Button不显示
	 * @param listener
	 */
	public void setSecondButton(String text, MyButtonListener listener) {
		mSecondButtonText = text;
		mSecondButtonListener = listener;
	}

	/**
	 *
	 * 添加第三个Button
	 *
	 * @param text 第三个Button要显示的内容，如果设置为""，该Button不显示
	 * @param listener
	 */
	public void setThirdButton(String text, MyButtonListener listener) {
		mThirdButtonText = text;
		mThirdButtonListener = listener;
	}

	/**
	 *
	 * 添加第四个Button
	 *
	 * @param text 第四个Button要显示的内容，如果设置为""，该Button不显示
	 * @param listener
	 */
	public void setFourthButton(String text, MyButtonListener listener) {
		mFourthButtonText = text;
		mFourthButtonListener = listener;
	}
	
	/**
	 *
	 * 添加第五个Button
	 *
	 * @param text 第五个Button要显示的内容，如果设置为""，该Button不显示
	 * @param listener
	 */
	public void setButton5(String text, MyButtonListener listener) {
		mButtonText5 = text;
		mButtonListener5 = listener;
	}
	
	/**
	 *
	 * 添加第六个Button
	 *
	 * @param text 第六个Button要显示的内容，如果设置为""，该Button不显示
	 * @param listener
	 */
	public void setButton6(String text, MyButtonListener listener) {
		mButtonText6 = text;
		mButtonListener6 = listener;
	}
	
	/**
	 *
	 * 添加第七个Button
	 *
	 * @param text 第七个Button要显示的内容，如果设置为""，该Button不显示
	 * @param listener
	 */
	public void setButton7(String text, MyButtonListener listener) {
		mButtonText7 = text;
		mButtonListener7 = listener;
	}
	
	/**
	 *
	 * 添加第八个Button
	 *
	 * @param text 第八个Button要显示的内容，如果设置为""，该Button不显示
	 * @param listener
	 */
	public void setButton8(String text, MyButtonListener listener) {
		mButtonText8 = text;
		mButtonListener8 = listener;
	}

	/**
	 * 设置好各个Button后，调用此方法将它们显示到dialog里
	 */
	public void showMyDialog() {
		// 将mFirstButton显示到dialog里
		Button btn_first = (Button) window.findViewById(R.id.btn_first);
		setButtonTextAndOnClick(btn_first, mFirstButtonText, mFistButtonListener);

		// 将mSecondButton显示到dialog里
		Button btn_second = (Button) window.findViewById(R.id.btn_second);
		setButtonTextAndOnClick(btn_second, mSecondButtonText, mSecondButtonListener);

		// 将mThirdButton显示到dialog里
		Button btn_third = (Button) window.findViewById(R.id.btn_third);
		setButtonTextAndOnClick(btn_third, mThirdButtonText, mThirdButtonListener);

		// 将mFourthButton显示到dialog里
		Button btn_fourth = (Button) window.findViewById(R.id.btn_fourth);
		setButtonTextAndOnClick(btn_fourth, mFourthButtonText, mFourthButtonListener);
		
		//将button5显示到dialog里
		if(!isNewLayout){
			Button btn5 = (Button) window.findViewById(R.id.btn_five);
			setButtonTextAndOnClick(btn5, mButtonText5, mButtonListener5);
			
			//将button6显示到dialog里
			Button btn6 = (Button) window.findViewById(R.id.btn_six);
			setButtonTextAndOnClick(btn6, mButtonText6, mButtonListener6);
			
			//将button7显示到dialog里
			Button btn7 = (Button) window.findViewById(R.id.btn_seven);
			setButtonTextAndOnClick(btn7, mButtonText7, mButtonListener7);
			
			//将button8显示到dialog里
			Button btn8 = (Button) window.findViewById(R.id.btn_eight);
			setButtonTextAndOnClick(btn8, mButtonText8, mButtonListener8);
		}
		
		// 将cancel显示到dialog里
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		// 添加退出按钮监听
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel also records the FXDA-1-2-1 count event through UmengCountUtils, but only
				// when the dialog was created with a HairStyleRecordActivity context.
				if(context instanceof HairStyleRecordActivity){
					UmengCountUtils.onEvent(context, "FXDA-1-2-1");
				}
				dialog.dismiss();
			}
		});
	}

	private void setButtonTextAndOnClick(Button button, String text,
			final MyButtonListener mButtonListener) {
		// TextUtils.isEmpty treats null and "" alike, so an unset slot is hidden. For example,
		// setting only the first two buttons hides buttons three and four.
		if (!TextUtils.isEmpty(text)) {
			button.setVisibility(View.VISIBLE);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing first closes the sheet even if the listener throws or starts
					// another screen.
					dialog.dismiss();
					if (mButtonListener != null) {
						mButtonListener.myButtonListener();
					}
				}
			});
		} else {
			// Clearing the text and listener also resets a slot that was visible after an earlier
			// showMyDialog call.
			button.setVisibility(View.GONE);
			button.setText("");
			button.setOnClickListener(null);
		}
	}

	/**
	 * Callback for one button tap, invoked after the dialog has been dismissed.
	 */
	public interface MyButtonListener {
		void myButtonListener();
	}

}
