// Stand-in for the Qiniu SDK's UploadManager, which can't be had here. put sends the bytes, key
// and token as a multipart form POST to Qiniu's upload host over plain http (so the
// http.proxyHost/http.proxyPort properties bring it to the backend stand-in), on a worker
// thread, and hands the JSON reply, or null when there is none, to the handler on the main
// looper.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UploadManager {

	private static final String UPLOAD_HOST = "http://upload.qiniu.com/";

	public void put(final byte[] data, final String key, final String token,
			final UpCompletionHandler handler, UploadOptions options) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				upload(data, key, token, handler);
			}
		}).start();
	}

	public void put(final String filePath, final String key, final String token,
			final UpCompletionHandler handler, UploadOptions options) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] data = null;
				try {
					data = readFile(filePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (data == null) {
					deliver(handler, key, -1, null);
				} else {
					upload(data, key, token, handler);
				}
			}
		}).start();
	}

	private static void upload(byte[] data, String key, String token, UpCompletionHandler handler) {
		String boundary = "----qiniu" + System.currentTimeMillis();
		int status = -1;
		JSONObject reply = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(UPLOAD_HOST).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			writeField(out, boundary, "token", token);
			if (key != null) {
				writeField(out, boundary, "key", key);
			}
			String fileName = key != null ? key : "file";
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes(StandardCharsets.UTF_8));
			out.write(data);
			out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			out.close();
			status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				reply = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		deliver(handler, key, status, reply);
	}

	private static void writeField(OutputStream out, String boundary, String name, String value)
			throws IOException {
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
				+ (value != null ? value : "") + "\r\n").getBytes(StandardCharsets.UTF_8));
	}

	private static void deliver(final UpCompletionHandler handler, final String key, final int status,
			final JSONObject reply) {
		if (handler == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				handler.complete(key, new ResponseInfo(status), reply);
			}
		});
	}

	private static byte[] readFile(String path) throws IOException {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return readAll(new FileInputStream(path));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buf.write(chunk, 0, n);
			}
			return buf.toByteArray();
		} finally {
			in.close();
		}
	}
}
