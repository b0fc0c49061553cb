/*
 * Runs requests one at a time, in the order they are pushed, on a single worker thread, and hands
 * each result to its listener on the main thread. A single shared instance is created on first
 * use. The connector is looked up inside each task, so the fake-data switch applies to each
 * request as it runs.
 */
package cn.com.cylevel.model.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.cylevel.control.IResponseListener;
import cn.com.cylevel.inject.SuperInjectFactory;
import cn.com.cylevel.model.bean.MyBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs requests in order on a worker thread and answers on the main thread.
 */
public class NetQueueManage {

	private static NetQueueManage instance;

	/**
	 * The thread is a daemon, so it does not keep the process alive; with one thread, a slow
	 * request delays every request behind it.
	 */
	private final ExecutorService queue = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "NetQueueManage");
			thread.setDaemon(true);
			return thread;
		}
	});

	private NetQueueManage() {
	}

	public static synchronized NetQueueManage getInstance() {
		if (instance == null)
			instance = new NetQueueManage();
		return instance;
	}

	/**
	 * The listener gets the body, or null and the exception's class name.
	 */
	public void pushRequest(final MyBean requestParam, final Context context,
			final IResponseListener listener) {
		queue.execute(new Runnable() {
			@Override
			public void run() {
				String response = null;
				String exceptionClassName = null;
				try {
					response = SuperInjectFactory.lookupNetConnector().openUrl(requestParam, context);
				} catch (Exception e) {
					e.printStackTrace();
					exceptionClassName = e.getClass().getName();
				}
				final String body = response;
				final String error = exceptionClassName;
				// The answer is posted to the main looper even when the listener could run on the
				// worker, so callbacks can touch views.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onResponse(body, error);
					}
				});
			}
		});
	}
}
