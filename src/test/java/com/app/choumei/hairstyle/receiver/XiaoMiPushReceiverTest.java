/*
 * Feeds push messages straight to XiaoMiPushReceiver.onReceiveMessage and checks the notification
 * it posts. With a user logged in and the my page reported as the top of the running task, the
 * notification's tap intent opens NotificationActivity, which forwards to the ticket details page
 * with the ticketNo taken from the message's data. With no login and no task list a notification
 * is still posted.
 */
package com.app.choumei.hairstyle.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.view.NotificationActivity;
import com.app.choumei.hairstyle.view.mychoumei.AccountTest;
import com.app.choumei.hairstyle.view.mychoumei.MyChoumeiActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Collections;

import org.junit.Test;

public class XiaoMiPushReceiverTest extends AccountTest {

	@Test
	public void pushMakesANotificationWhoseTapOpensTheMessagePage() {
		login("13800009999");
		// the app is in front: the system reports its page as the top of the running task
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = open(MyChoumeiActivity.class, null).getComponentName();
		// Makes ActivityManager report this task list, so the receiver sees the my page as the top
		// of the running task.
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		MiPushMessage m = new MiPushMessage();
		// msgType 2 with data.ticketNo is the case the test expects to route to the ticket details
		// page.
		m.setContent("{\"title\":\"购买成功\",\"desc\":\"您的美发券已到账\",\"msgType\":2,\"data\":{\"ticketNo\":\"10005678\"}}");
		new XiaoMiPushReceiver().onReceiveMessage(app(), m);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// getSavedIntent reads the intent wrapped in the PendingIntent without sending it.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
		// Opening the tapped page must start the next page itself, which is then read as the
		// started intent.
		open(NotificationActivity.class, tap);
		Intent next = nextStarted();
		assertEquals(PageDataKey.choumeiTicketDetails, next.getComponent().getClassName());
		assertEquals("10005678", next.getStringExtra("ticketNo"));
	}

	@Test
	public void pushWithNoRunningTaskStillNotifies() {
		// No login and no setTasks call, so the task list is empty.
		MiPushMessage m = new MiPushMessage();
		m.setContent("{\"title\":\"购买成功\",\"desc\":\"您的美发券已到账\",\"msgType\":2,\"data\":{\"ticketNo\":\"10005678\"}}");
		new XiaoMiPushReceiver().onReceiveMessage(app(), m);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
	}
}
