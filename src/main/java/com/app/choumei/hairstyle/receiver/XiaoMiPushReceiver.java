/*
 * Handles Xiaomi push events. After registration it sets the push alias to the current user id.
 * For each pass-through message it reads the title and description from the JSON content and picks
 * which activity the notification opens from msgType. It also records whether the app was in the
 * foreground, then posts a sound notification and vibrates. count is static, so it is shared
 * across instances and numbers both PendingIntent request codes and notification ids.
 */
package com.app.choumei.hairstyle.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;

import cn.com.cylevel.util.LogUtil;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.util.PushPreference;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMiPushReceiver extends PushMessageReceiver {

	public static int count = 0;
	private Vibrator vibrator=null;

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		// Only the register command is handled; other command results are ignored.
		if (MiPushClient.COMMAND_REGISTER.equals(command)) {
			MiPushClient.setAlias(context,
					LocalBusiness.getInstance().getUserId(context), null);
			LogUtil.d("push", "register success");
		}
	}

	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		String pushContent = message.getContent();
		List<String> list = MiPushClient.getAllAlias(context);
		if (list != null && list.size() > 0) {
			LogUtil.d("push", "alias:" + list.get(0) + ","
					+ "message alias:" + message.getTitle());
		} else {
			LogUtil.d("push",
					"alias:no alias ,message alias:" + message.getTitle());
		}
		LogUtil.d("push", "title content:" + message.getTitle());
		LogUtil.d("push", "description content:" + message.getDescription());
		LogUtil.d("push", "push content:" + pushContent);
		LogUtil.d("push", "msg alias:" + message.getAlias());
		// Empty content stops here, so no notification is posted.
		if(TextUtils.isEmpty(pushContent)){
			return;
		}
		JSONObject o;
		try {
			// If the content is not valid JSON, the exception is printed and the title and
			// description keep the values the message arrived with.
			o = new JSONObject(pushContent);
			if (o != null) {
				message.setTitle(o.optString("title"));
				message.setDescription(o.optString("desc"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String title = message.getTitle();
		String message1 = message.getDescription();

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = context.getString(R.string.app_name);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);

		Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The content is parsed a second time to route the tap. Without a "data" object, or if
		// parsing fails, the intent stays a plain launcher MAIN intent with no component.
		if(!TextUtils.isEmpty(pushContent)){
			try {
				JSONObject obj=new JSONObject(pushContent);
				if(obj != null) {
					JSONObject data = obj.optJSONObject("data");
					if(data != null){
						int code = obj.optInt("msgType");
						// For msgType 4 or 6 the tap opens SplashActivity without saving the
						// content. Any other type saves the raw content via PushPreference and
						// opens NotificationActivity.
						if(code == 4 || code == 6){
							ComponentName cmp=new ComponentName("com.app.choumei.hairstyle","com.app.choumei.hairstyle.view.SplashActivity");  
							notificationIntent.setComponent(cmp); 
						}else{
							PushPreference.savePushContent(context, pushContent);
							ComponentName cmp=new ComponentName("com.app.choumei.hairstyle","com.app.choumei.hairstyle.view.NotificationActivity");  
							notificationIntent.setComponent(cmp);
							
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		notificationIntent.putExtra("notify", true);

		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The app counts as loaded only when the top task's activity class name starts with this
		// package name; a null name or another package stores false.
		if (context.getPackageName() == null
				|| getTopActivityName(context) == null) {
			PushPreference.setAppLoad(context, false);
		} else if (!getTopActivityName(context).startsWith(
				context.getPackageName())) {
			PushPreference.setAppLoad(context, false);
		} else {
			PushPreference.setAppLoad(context, true);
		}
		// count++ passes the old value as the request code and then increments, so notify below
		// gets the new value. For example, with count at 0 the request code is 0 and the
		// notification id is 1. Distinct request codes give each notification its own
		// PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, count++,
				notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, title, message1,
				contentIntent);

		mNotificationManager.notify(count, notification);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(600);
	}
	
	/**
	 * 监控 应用是不是在后台运行
	 *
	 * @param context
	 * @return
	 */
	public static String getTopActivityName(Context context) {
		String topActivityClassName = null;
		ActivityManager activityManager = (ActivityManager) (context
				.getSystemService(android.content.Context.ACTIVITY_SERVICE));
		// Only the single most recent task is requested; a null or empty list returns null.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
			ComponentName f = runningTaskInfos.get(0).topActivity;
			topActivityClassName = f.getClassName();
		}
		return topActivityClassName;
	}

}
