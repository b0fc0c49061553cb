/*
 * Static helpers for the current display and window. Display size and density are read straight
 * from the context's resources. Other helpers hide the soft keyboard of the focused view and scale
 * a view's height to the screen width. The last one shows a custom-layout dialog whose confirm
 * button opens the login page.
 */
package com.app.choumei.hairstyle.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;

/**
 * Screen size, keyboard and login-prompt helpers.
 */
public class Util {

	/**
	 * 设计稿宽度(px)，setScaleView 按此比例换算高度
	 */
	private final static int DESIGN_WIDTH = 720;

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Gives the width in pixels of the current display metrics, which follows the current
	 * orientation.
	 */
	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 收起软键盘(提交前调用)
	 */
	public static void keyboardToggle(Context context) {
		// Only an Activity has a focused view whose window token can be used; any other context is
		// ignored silently.
		if (!(context instanceof Activity)) {
			return;
		}
		View focus = ((Activity) context).getCurrentFocus();
		// With nothing focused there is no window token, so the keyboard is left as it is.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 按屏幕宽度缩放控件高度：designHeight 是 720px 宽设计稿上的高度
	 */
	public static void setScaleView(View view, int designHeight) {
		// The view must already carry layout params, which it gets when it is added to a parent or
		// inflated against one.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The multiplication comes before the division to keep precision. Example: on a
		// 1080px-wide screen, a design height of 300 becomes 1080*300/720 = 450px. Any remainder
		// is truncated.
		lp.height = getWindowWidth(view.getContext()) * designHeight / DESIGN_WIDTH;
		view.setLayoutParams(lp);
	}

	/**
	 * 提示登录，确定后进入登录页。from 是调用处的编号，代码里看不出它的用处，这里不用
	 */
	public static void showLoginDialog(Context context, int from) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.setCanceledOnTouchOutside(false);
		// show() runs before the window's content is replaced, because the AlertDialog installs
		// its own content while it is being shown.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.login_alert_dialog);
		TextView ok = (TextView) window.findViewById(R.id.confirm);
		ok.setText("登录");
		((TextView) window.findViewById(R.id.dlg_title)).setText("您还没有登录，请先登录");
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				PageManage.toPageKeepOldPageState(PageDataKey.login);
			}
		});
		window.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
}
