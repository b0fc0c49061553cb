/*
 * Runs a check for a new version when the user asks for one. It first turns off the SDK's own
 * popup, then registers a listener that shows the update dialog or a toast, and only then starts
 * the check.
 */
package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * Manual update check ("检查更新" in the settings page) through the Umeng update SDK.
 */
public class UpdateUtil {

	/**
	 * 检查新版本：有则弹出更新对话框，没有或超时则提示
	 */
	public static void initUpdate(final Context context) {
		// With the automatic popup off, the update dialog appears only through the listener's Yes
		// branch.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case UpdateStatus.Yes:
					UmengUpdateAgent.showUpdateDialog(context, updateInfo);
					break;
				case UpdateStatus.No:
					Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
					break;
				case UpdateStatus.Timeout:
					Toast.makeText(context, "网络超时，请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		});
		// The listener is registered before this call so that the result of this check reaches it.
		UmengUpdateAgent.forceUpdate(context);
	}
}
