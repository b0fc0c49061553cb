/*
 * Runs HTTP requests on background threads and hands the response text to one DealJsonCallBack on
 * the thread that created the instance, through a Handler. postMessage2Host sends a multipart POST
 * with HttpURLConnection. getHostJSON starts a NetThread that calls get, which sends an HttpClient
 * GET. Any failure reaches the callback as the "failed" string. The static setDataLoad checks
 * connectivity first; with no network it only notifies a DataLoadListener and can show a toast.
 * The callback must be set before a request finishes to receive anything.
 */
package com.app.choumei.hairstyle.inject;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.com.cylevel.model.net.NetUtil;
import cn.com.cylevel.util.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetUtils {

	/**
	 * Static and mutable, so a change affects every instance; it decodes POST responses and is
	 * used by read.
	 */
	public static String charSet = "UTF-8";
	/**
	 * 15000 ms, applied in get to both the connect timeout and the wait for data.
	 */
	public static final int CONNECT_TIMEOUT = (15 * 1000);
	// 访问服务器是否失败的辨认字符串
	public static String NET_FAILED = "failed";
	/**
	 * Created with the instance, so it posts to the Looper of the constructing thread; building
	 * NetUtils on a thread without a Looper throws.
	 */
	private final Handler handler = new Handler();// 刷新主线程队列
	/**
	 * Holds the thread started by getHostJSON; get clears it when it ends.
	 */
	private Thread netThread;

	/**
	 * Read on the worker thread when a result is ready, then invoked through handler; null means
	 * results are dropped.
	 */
	DealJsonCallBack mCallBack;

	/**
	 * 
	 * 功能：获得数据之后的回调，也代表获取数据的方式，（异步调用）
	 * 
	 * */
	public interface DealJsonCallBack {

		public void onCallBack(String value);

	}

	/**
	 * 
	 * 设置数据接收回调
	 * 
	 * 
	 * @param mCallBack
	 *            回调接口：DealJsonCallBack
	 * */
	public void setJsonDealCallBack(DealJsonCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}

	/**
	 * Each entry with a non-null value becomes one form-data part; a null map sends an empty body.
	 * A non-200 status or any exception reports "failed".
	 */
	public void postMessage2Host(final HashMap<String, String> params,
			final String hostUrl) {
		new Thread() {

			public void run() {
				// A new random boundary per request keeps it from matching text inside the values.
				String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
				String PREFIX = "--";
				String LINE_END = "\r\n";
				String CONTENT_TYPE = "multipart/form-data"; // 内容类型

				try {
					URL url = new URL(hostUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(10 * 1000); // 读取超时
					conn.setConnectTimeout(10000);
					conn.setDoInput(true); // 允许输入
					conn.setDoOutput(true); // 允许输出
					conn.setUseCaches(false); // 不允许使用缓存
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Charset", "utf-8"); // 设置编码
					conn.setRequestProperty("connection", "keep-alive");
					conn.setRequestProperty("Content-Type", CONTENT_TYPE
							+ ";boundary=" + BOUNDARY);

					DataOutputStream dos = new DataOutputStream(
							conn.getOutputStream());
					// For {a=1} the body is "\r\n--B\r\nContent-Disposition: form-data;
					// name=\"a\"\r\n\r\n1\r\n--B--\r\n", with B as the boundary.
					if (params != null) {
						StringBuffer strBuf = new StringBuffer();
						Iterator<Map.Entry<String, String>> iter = params
								.entrySet().iterator();
						while (iter.hasNext()) {
							Map.Entry<String, String> entry = iter.next();
							String inputName = entry.getKey();
							String inputValue = entry.getValue();
							if (inputValue == null) {
								continue;
							}
							strBuf.append(LINE_END).append(PREFIX)
									.append(BOUNDARY).append(LINE_END);
							strBuf.append(
									"Content-Disposition: form-data; name=\""
											+ inputName + "\"\r\n\r\n");
							strBuf.append(inputValue);
						}
						strBuf.append(LINE_END).append(PREFIX).append(BOUNDARY)
								.append(PREFIX).append(LINE_END);
						// getBytes() without arguments encodes with the platform default charset.
						dos.write(strBuf.toString().getBytes());
					}
					dos.flush();
					dos.close();
					int res = conn.getResponseCode();

					// Any other status, including other 2xx codes, jumps to the catch block and
					// reports "failed".
					if (res != 200) {
						throw new Exception();
					}
					InputStream input = conn.getInputStream();
					StringBuffer sb1 = new StringBuffer();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					int ss;
					// Collects all bytes first, then decodes them in one pass so a multi-byte
					// character is never split.
					while ((ss = input.read()) != -1) {
						bos.write(ss);
					}
					sb1.append(new String(bos.toByteArray(), charSet));
					if (mCallBack != null) {

						handler.post(new Runnable() {

							@Override
							public void run() {
								mCallBack.onCallBack(sb1.toString());
							}
						});

					}

				} catch (Exception e) {

					if (mCallBack != null) {

						handler.post(new Runnable() {

							@Override
							public void run() {
								mCallBack.onCallBack("failed");
							}
						});
					}

				}
			}

		}.start();
	}

	/**
	 * Makes a new NetUtils on each call, so call it on a Looper thread. When offline, the callback
	 * is never invoked.
	 */
	public static void setDataLoad(Context context, String url,
			DealJsonCallBack callback, DataLoadListener loadListener,
			boolean isShowNetHint) {
		if (NetUtil.isNetworkAvailable(context)) {
			NetUtils mNetUtils = new NetUtils();
			if (callback != null) {
				mNetUtils.setJsonDealCallBack(callback);
			}

			mNetUtils.getHostJSON(url);
		} else {
			if (loadListener != null) {
				loadListener.noConnect();
			}
			if (isShowNetHint) {
				Toast.makeText(context, "无法连接服务器！", 1000).show();
			}
		}
	}

	/**
	 * Each call replaces netThread with a new thread.
	 */
	public void getHostJSON(String url) {

		LogUtil.d("net", "get url = " + url);
		netThread = new NetThread(url);
		netThread.start();

	}

	/**
	 * Runs on a NetThread. The result goes through read, so its line breaks are lost.
	 */
	private void get(final String url) {// 只发送，不带文件

		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				CONNECT_TIMEOUT);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, CONNECT_TIMEOUT);
		HttpClient mClient = new DefaultHttpClient(httpParameters);
		HttpGet httpGet = new HttpGet(url);

		try {

			HttpResponse response = mClient.execute(httpGet);
			final String result = read(response.getEntity().getContent());
			LogUtil.d("net", "get response=" + result);

			if (mCallBack != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						mCallBack.onCallBack(result);
					}
				});

			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
			if (mCallBack != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						mCallBack.onCallBack(NET_FAILED);
					}
				});
			}
			// A thread that interrupts itself only sets its own interrupt flag.
			if (netThread != null) {
				netThread.interrupt();
				netThread = null;
			}

		} finally {
			// Runs after both success and failure; after the catch block has already cleared
			// netThread, this check finds null.
			if (netThread != null) {
				netThread.interrupt();
				netThread = null;
			}
		}

	}
	
	/**
	 * Notified only by setDataLoad, and only when no network is available.
	 */
	public interface DataLoadListener {
		void noConnect();
	}

	/**
	 * Codes 1 to 7 get their own hint. Any other code, including 0 and negative values, returns
	 * the default hint.
	 */
	public static String dealHostErrorCode(int code) {
		String hint = "已无数据~";
		switch (code) {
		case 1:
			hint = "参数错误";
			break;
		case 2:
			hint = "已无数据";
			break;
		case 3:
			hint = "服务器维护";
			break;
		case 4:
			hint = "用户不存在";
			break;
		case 5:
			hint = "内容不存在";
			break;
		case 6:
			hint = "操作已执行过";
			break;
		case 7:
			hint = "图片上传失败";
			break;
		}
		return hint;
	}

	/**
	 * Joins lines without separators, so "a\nb" becomes "ab". The reader has a 1000-char buffer,
	 * and the stream is closed after reading.
	 */
	public static String read(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(in,
				charSet), 1000);
		for (String line = r.readLine(); line != null; line = r.readLine()) {
			sb.append(line);
		}
		in.close();
		return sb.toString();
	}

	/**
	 * Passes no Runnable to Thread, so super.run() does nothing before get runs.
	 */
	private class NetThread extends Thread {
		private String url;

		public NetThread(String url) {
			super();
			this.url = url;
		}

		@Override
		public void run() {
			super.run();
			get(url);
		}

	}

}
