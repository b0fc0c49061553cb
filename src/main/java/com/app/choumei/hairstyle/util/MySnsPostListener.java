/*
 * Reports the start and result of a Umeng social share with toasts, and closes an optional dialog
 * once the share finishes.
 */
package com.app.choumei.hairstyle.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class MySnsPostListener implements SocializeListeners.SnsPostListener {

	Context mContext;
	AlertDialog dialog;

	public MySnsPostListener(Context context) {
		mContext = context;
	}

	public MySnsPostListener(Context context, AlertDialog dialog) {
		mContext = context;
		this.dialog = dialog;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		// Code 200 counts as success and -101 as missing authorization; any other code is reported
		// as a failure.
		if (eCode == 200) {
		    Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
		} else if (eCode == -101) {
		    Toast.makeText(mContext, "没有授权", Toast.LENGTH_SHORT).show();
		} else {
		    Toast.makeText(mContext,"分享失败",Toast.LENGTH_SHORT).show();
		}
		// Only the two-argument constructor sets the dialog, so after the one-argument constructor
		// nothing is dismissed.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onStart() {
		Toast.makeText(mContext, "分享开始", Toast.LENGTH_SHORT).show();
	}

}
