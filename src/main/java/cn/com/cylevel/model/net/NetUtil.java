package cn.com.cylevel.model.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.com.cylevel.model.bean.MyBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

/**
 * HTTP access for requests and stream reading.
 */
public final class NetUtil {

	/**
	 * Applies to the connect and to the read, 15 seconds each.
	 */
	private static final int TIMEOUT = 15 * 1000;

	/**
	 * Sends the request to "_@url": the packed JSON text as the one form field that "_@data_key"
	 * names, by POST unless "_@method" is "GET".
	 * @return the reply body
	 * @throws IOException also for a status outside 2xx
	 */
	public static String openUrl(MyBean request) throws IOException, JSONException {
		String url = request.getString("_@url");
		// A missing "_@method" reads as "POST", and only the exact text "GET" gives GET.
		boolean isGet = "GET".equals(request.getString("_@method"));
		String dataKey = request.getString("_@data_key");
		String form = null;
		if (!TextUtils.isEmpty(dataKey)) {
			String data = request.getString(dataKey);
			// A missing value is sent as an empty field. Example: data key "d" holding {"a":1}
			// gives d=%7B%22a%22%3A1%7D.
			form = dataKey + "=" + URLEncoder.encode(data == null ? "" : data, "UTF-8");
		}
		if (isGet && form != null)
			url += (url.indexOf('?') >= 0 ? "&" : "?") + form;

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(isGet ? "GET" : "POST");
			if (!isGet) {
				// Without a data key, POST sends an empty body.
				byte[] body = form == null ? new byte[0] : form.getBytes(StandardCharsets.UTF_8);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				// The length is the byte count of the UTF-8 body, not its char count.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300)
				throw new IOException("HTTP " + code + " " + url);
			return read(conn.getInputStream());
		} finally {
			// disconnect runs both on success and when something throws.
			conn.disconnect();
		}
	}

	/** Reads the whole stream as UTF-8 text and closes it. */
	public static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			// The stream is always closed, even when reading fails.
			in.close();
		}
	}

	/** 网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
