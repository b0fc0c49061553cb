/*
 * Queues the runnable on the view's message queue through View.post.
 */
package com.app.choumei.hairstyle.imagehandle;

import android.view.View;

public class SDK16 {
	public static void postOnAnimation(View view, Runnable r) {
		view.post(r);
	}
}
