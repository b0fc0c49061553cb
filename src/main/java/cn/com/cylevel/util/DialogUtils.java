package cn.com.cylevel.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts and a simple two-button dialog.
 */
public final class DialogUtils {

	/** Shows a short toast; from another thread it is posted to the main thread. */
	public static void showToast(final Context context, final String msg) {
		// A toast needs a Looper thread, so from any other thread it is posted to the main thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showToast(Context context, int resId) {
		// resId is resolved on the calling thread, before any post.
		showToast(context, context.getString(resId));
	}

	/**
	 * The framework shows no loading dialog of its own, so there is nothing to close; the app's
	 * loading dialog is closed through the app's own DialogUtils.
	 */
	public static void closeLoading() {
	}

	/** 两个按钮的对话框，取消按钮只关闭对话框 */
	public static AlertDialog showMyDialog(Context context, String title, String msg,
			String positive, String negative, DialogInterface.OnClickListener onPositive) {
		// The dialog comes back already showing. The cancel button's null listener means it only
		// dismisses.
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(positive, onPositive).setNegativeButton(negative, null).show();
	}
}
