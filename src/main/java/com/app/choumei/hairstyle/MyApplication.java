/*
 * Sets up process-wide services when the app process starts: the heap target, screen size, image
 * cache, framework, map SDK, push registration and the FMAgent library. The instance and the
 * screen width and height are published through static fields, which stay null or 0 until onCreate
 * has run. The network status stored by NetPreference chooses between test and production push
 * credentials and sets the FMAgent mode.
 */
package com.app.choumei.hairstyle;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.com.cylevel.control.ConfigKey;
import cn.com.cylevel.control.FrameWorkInit;
import cn.com.cylevel.util.LogUtil;
import cn.fraudmetrix.android.FMAgent;

import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.MyUtils;
import com.app.choumei.hairstyle.util.NetPreference;
import com.baidu.mapapi.SDKInitializer;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.Properties;

public class MyApplication extends Application {
	public static MyApplication instance;
	
	public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
	public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
	
	// 测试
	public static final String APP_ID_TEST = "YOUR_MIPUSH_TEST_APP_ID";
	public static final String APP_KEY_TEST = "YOUR_MIPUSH_TEST_APP_KEY";
	// 屏幕的宽高
	public static int width = 0;
	public static int height = 0;

	private final float TARGET_HEAP_UTILIZATION = 0.75f;
	/** 自定义堆大小 */
	@SuppressWarnings("unused")
	private final int CWJ_HEAP_SIZE = 32 * 1024 * 1024;

	public boolean isGetNotice = true;

	@Override
	public void onCreate() {
		super.onCreate();
		MyUtils.setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);
		instance = this;
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);
		width = outMetrics.widthPixels;
		height = outMetrics.heightPixels;
		// maxMemory is in bytes, so dividing by 1024 gives KB. A 256 MB limit yields 262144, which
		// is passed to the image loader.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024);// 获取系统分配的最大内存(KB)
		
		ImageLoderUtils.initImageLoader(getApplicationContext(),
				outMetrics.widthPixels, outMetrics.heightPixels,cacheSize);

		// cn.com.anaf初始化 ,开启log
		LogUtil.isShowLog = true;
		init();
		SDKInitializer.initialize(this);
		// onCreate runs in every process of the app, so push registration is limited to the main
		// process. Status 4 selects the production credentials, and any other value selects the
		// test ones.
		if (shouldInit()) {
			if(NetPreference.getNetStatus(getApplicationContext())!=4) {
				MiPushClient.registerPush(this, APP_ID_TEST, APP_KEY_TEST);
			}else {
				MiPushClient.registerPush(this, APP_ID, APP_KEY);
			}
		}
		UrlConst.setContext(getApplicationContext());
		initFMAgent();
	}

	public static MyApplication getInstance() {
		return instance;
	}

	private void init() {
		Properties config = new Properties();
		FrameWorkInit.init(config);
		// 关闭测试环境假设逻辑
		ConfigKey.setUseAnologData(false);
	}

	// 只在主进程中注册推送
	private boolean shouldInit() {
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = Process.myPid();
		for (RunningAppProcessInfo info : processInfos) {
			// A process matches only if it has this pid and is named exactly as the package. A
			// secondary process with a different name falls through to false.
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	public void initFMAgent() {
		int urlStatus = NetPreference.getNetStatus(getApplicationContext());
		// Statuses 3 and 4 pass true to FMAgent.init, and every other status passes false.
		if (urlStatus == 4 || urlStatus == 3) {
			FMAgent.init(getApplicationContext(), true);
		} else {
			FMAgent.init(getApplicationContext(), false);
		}
	}

}
