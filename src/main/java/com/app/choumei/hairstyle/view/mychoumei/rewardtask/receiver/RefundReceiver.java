/*
 * Forwards every broadcast it receives to one registered callback and ignores the intent's
 * contents; broadcasts that arrive before a callback is set are dropped.
 */
package com.app.choumei.hairstyle.view.mychoumei.rewardtask.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefundReceiver extends BroadcastReceiver {
	
	private OnFundRceiver onFundRceiver;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (onFundRceiver != null) {
			onFundRceiver.onFundReciver();
		}
		
	}
	
	/**
	 * Replaces any earlier callback; passing null stops forwarding.
	 */
	public void setOnFundRceiver(OnFundRceiver onFundRceiver) {
		this.onFundRceiver = onFundRceiver;
	}

	public static interface OnFundRceiver {
		public void onFundReciver();
	}
	
}
