// Stand-in for the Xiaomi push SDK's PushMessageReceiver, which can't be had here: no push comes,
// so onReceive passes nothing on; subclasses override the two callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}

	public void onReceiveMessage(Context context, MiPushMessage message) {
	}
}
