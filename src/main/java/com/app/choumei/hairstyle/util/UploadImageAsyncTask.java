/*
 * Sends images as multipart/form-data POST requests on a background thread and reports the outcome
 * to an UploadState callback on the UI thread. The constructor fixes the mode. The single-file
 * constructor sets HEADER, so doInBackground expects a URL and a part file name and sends one
 * scaled image. The list constructor sets MULTIPLE and expects only a URL, sending text fields
 * followed by each listed image. Both paths read a 200 response as JSON into obj and return
 * UPLOAD_SUCCEED only when its result field is 1.
 */
package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.alipay.sdk.encrypt.MD5;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageAsyncTask extends AsyncTask<String, Void, Integer> {
	
	private String PREFIX = "--";
	private String LINE_END = "\r\n";
	private String CONTENT_TYPE = "multipart/form-data";
	/**
	 * Ten seconds, used for both the connect timeout and the read timeout.
	 */
	private final int TIME_OUT = 10 * 1000; // 超时时间
	private final String CHARSET = "utf-8"; // 设置编码
	/**
	 * A random boundary per task instance, used both in the Content-Type header and in every part
	 * delimiter so that the two always match.
	 */
	private String BOUNDARY = UUID.randomUUID().toString();
	/**
	 * Only UPLOAD_SUCCEED and UPLOAD_ERROR are returned from the upload methods; HEADER and
	 * MULTIPLE are modes stored in uploadState.
	 */
	public static final int UPLOAD_SUCCEED = 1;
	public static final int UPLOAD_ERROR = 2;
	public static final int HEADER = 3;
	public static final int MULTIPLE = 4;
	private UploadState mUploadState;
	private Context context;
	private String filePath;
	/**
	 * Assigned only on the HEADER path, so uploadSucceed receives a null bitmap in MULTIPLE mode.
	 */
	private Bitmap bitmap;
	private Map<String, String> textMap;
	/**
	 * Parsed response of a 200 reply; it stays null when no such reply was read.
	 */
	private JSONObject obj;
	private List<String> fileNameList;
	private int reqWid;
	/**
	 * True requests the header image at 90 dp in both dimensions; false requests it with 720.
	 */
	private boolean isRound;// 是否是方形头像
	private int uploadState;

	public static interface UploadState {
		void preUpload();

		void uploadError();

		void uploadSucceed(Bitmap bitmap, JSONObject obj, Map<String, String> textMap);
	}

	/**
	 * HEADER mode: the caller must pass both a URL and a part file name to execute.
	 */
	public UploadImageAsyncTask(Context context, String filePath, boolean isRound, HashMap<String, String> textMap, UploadState mUploadState) {
		this.context = context;
		this.filePath = filePath;
		this.isRound = isRound;
		this.mUploadState = mUploadState;
		this.textMap = textMap;
		uploadState = HEADER;
	}

	/**
	 * MULTIPLE mode: the image files come from fileNameList and are scaled with reqWid; filePath
	 * stays null.
	 */
	public UploadImageAsyncTask(Context context, List<String> fileNameList, HashMap<String, String> textMap, int reqWid, UploadState mUploadState) {
		this.context = context;
		this.mUploadState = mUploadState;
		this.fileNameList = fileNameList;
		this.textMap = textMap;
		this.reqWid = reqWid;
		uploadState = MULTIPLE;
	}

	@Override
	protected void onPreExecute() {
		if (mUploadState != null) {
			mUploadState.preUpload();
		}
	}

	@Override
	protected Integer doInBackground(String... params) {
		// HEADER reads params[0] as the URL and params[1] as the part file name; any other mode
		// reads only params[0].
		return uploadState == HEADER ? uploadHeaderIamge(params[0], params[1]) : uploadImage(params[0]);
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Both upload methods return only UPLOAD_SUCCEED or UPLOAD_ERROR, so exactly one callback
		// runs whenever mUploadState is non-null.
		switch (result) {
		case UPLOAD_SUCCEED:
			if (mUploadState != null) {

				mUploadState.uploadSucceed(bitmap, obj, textMap);
			}
			break;
		case UPLOAD_ERROR:
			if (mUploadState != null) {

				mUploadState.uploadError();
			}
			break;
		}
	}

	/**
	 * Each call opens a new POST connection; its Content-Type carries the boundary that the bodies
	 * written later must use.
	 */
	private HttpURLConnection init(String urlStr) throws IOException {
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(TIME_OUT);
		conn.setConnectTimeout(TIME_OUT);
		conn.setDoInput(true); // 允许输入流
		conn.setDoOutput(true); // 允许输出流
		conn.setUseCaches(false); // 不允许使用缓存
		conn.setRequestMethod("POST"); // 请求方式
		conn.setRequestProperty("Charset", CHARSET); // 设置编码
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
		return conn;
	}

	private int uploadImage(String urlStr) {
		Log.i("UploadImageAsyncTask url", urlStr);
		DataOutputStream dos = null;
		try {
			HttpURLConnection conn = init(urlStr);
			dos = new DataOutputStream(conn.getOutputStream());
			// Each text field becomes a part of the form CRLF, --boundary, CRLF, a header and a
			// blank line; for example name a and value 1 give \r\n--B\r\nContent-Disposition:
			// form-data; name="a"\r\n\r\n1. Entries with a null value are skipped.
			if (textMap != null) {
				StringBuffer strBuf = new StringBuffer();
				Iterator<Map.Entry<String, String>> iter = textMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String inputName = (String) entry.getKey();
					String inputValue = (String) entry.getValue();
					if (inputValue == null) {
						continue;
					}
					strBuf.append(LINE_END).append(PREFIX).append(BOUNDARY).append(LINE_END);
					strBuf.append("Content-Disposition: form-data; name=\"" + inputName + "\"" + "\r\n\r\n");
					strBuf.append(inputValue);
				}
				Log.i("UploadImageAsyncTask param", strBuf.toString());
				// getBytes without an argument encodes with the platform default charset.
				dos.write(strBuf.toString().getBytes());
			}
			// 上传文件
			if (fileNameList != null) {
				for (int i = 0; i < fileNameList.size(); i++) {
					String filename = fileNameList.get(i);
					// Empty names are skipped. The extension is taken from the last dot, so
					// /sd/p.jpg gives .jpg and a part named with the current milliseconds, such as
					// <millis>.jpg. A name with no dot makes substring throw, and the method then
					// ends in UPLOAD_ERROR.
					if (!"".equals(filename)) {
						Bitmap bitmap = ImageUtils.getImage(filename, reqWid);
						String fileType = filename.substring(filename.lastIndexOf("."));
						String uploadFileName = System.currentTimeMillis() + fileType;
						StringBuffer sb = new StringBuffer();
						sb.append(LINE_END);
						sb.append(PREFIX);
						sb.append(BOUNDARY);
						sb.append(LINE_END);
						sb.append("Content-Disposition: form-data; name=\"" + uploadFileName + "\"; filename=\"" + uploadFileName + "\"" + LINE_END);
						sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
						sb.append(LINE_END);
						Log.i("UploadImageAsyncTask file", sb.toString());
						dos.write(sb.toString().getBytes());
						// bitmap2IS re-encodes the image as JPEG, so the bytes sent are JPEG
						// whatever the original extension was.
						InputStream is = UploadUtil.bitmap2IS(bitmap);
						byte[] bytes = new byte[1024 * 1024];
						int len = 0;
						while ((len = is.read(bytes)) != -1) {
							Log.i("UploadImageAsyncTask file", bytes.toString());
							dos.write(bytes, 0, len);
						}
						is.close();
						// The bitmap is recycled only after all its bytes have been written.
						ImageUtils.recycleBmp(bitmap);
					}
				}
				// The closing delimiter CRLF, --boundary--, CRLF is written after the last file
				// and only inside this branch.
				dos.write(LINE_END.getBytes());
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
				dos.write(end_data);
				dos.flush();
				dos.close();
			}
			// Reading the response code completes the request and waits for the server's reply.
			int res = conn.getResponseCode();
			Log.i("UploadImageAsyncTask Code", String.valueOf(res));
			if (res == 200) {
				InputStream input = conn.getInputStream();
				StringBuffer sb1 = new StringBuffer();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int ss;
				// Bytes are collected before decoding, so multi-byte UTF-8 characters are decoded
				// whole.
				while ((ss = input.read()) != -1) {
					bos.write(ss);
				}
				sb1.append(bos.toString(CHARSET));
				obj = new JSONObject(sb1.toString());
				Log.i("UploadImageAsyncTask res", sb1.toString());
				int result = obj.optInt("result");
				if (result != 1) {
					return UPLOAD_ERROR;
				}
				return UPLOAD_SUCCEED;
			} else {
				return UPLOAD_ERROR;
			}
		} catch (Exception e) {
			// Any IO or JSON failure lands here, and the method returns UPLOAD_ERROR after the
			// finally block closes the stream.
			e.printStackTrace();
		} finally {
			if (dos != null)
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return UPLOAD_ERROR;
	}

	/**
	 * Sends a single part under the field uploadedfile; the filename argument only names the part,
	 * while the image itself is read from filePath.
	 */
	private int uploadHeaderIamge(String urlStr, String filename) {
		try {
			Log.i("UploadImageAsyncTask url", urlStr);
			HttpURLConnection conn = init(urlStr);
			// A null filePath yields UPLOAD_ERROR without sending a body.
			if (filePath != null) {
				// 当文件不为空，把文件包装并且上传
				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
				// Unlike the text parts in uploadImage, this first delimiter has no leading CRLF.
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				/**
				 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
				 * filename是文件的名字，包含后缀名的 比如:abc.png
				 */
				sb.append("Content-Disposition: form-data; name=\"uploadedfile\"; filename=\"" + filename + "\"" + LINE_END);
				sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
				sb.append(LINE_END);
				Log.i("UploadImageAsyncTask param", sb.toString());
				dos.write(sb.toString().getBytes());
				if (isRound) {
					// The 90 dp size is converted to pixels for the current display and used for
					// both width and height.
					int reqWid = AndroidUtils.dipTopx(90, context);
					bitmap = ImageUtils.getImage(filePath, reqWid, reqWid);
				} else {
					bitmap = ImageUtils.getImage(filePath, 720);
				}
				InputStream is = UploadUtil.bitmap2IS(bitmap);
				byte[] bytes = new byte[1024];
				int len = 0;
				while ((len = is.read(bytes)) != -1) {
					dos.write(bytes, 0, len);
				}
				is.close();
				dos.write(LINE_END.getBytes());
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
				Log.i("UploadImageAsyncTask file", end_data.toString());
				dos.write(end_data);
				dos.flush();
				/**
				 * 获取响应码 200=成功 当响应成功，获取响应的流
				 */
				dos.close();
				// The same result rule applies here: UPLOAD_SUCCEED only for a 200 reply whose
				// JSON result is 1.
				int res = conn.getResponseCode();
				if (res == 200) {
					InputStream input = conn.getInputStream();
					StringBuffer sb1 = new StringBuffer();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					int ss;
					while ((ss = input.read()) != -1) {
						bos.write(ss);
					}
					sb1.append(bos.toString(CHARSET));
					obj = new JSONObject(sb1.toString());
					Log.i("UploadImageAsyncTask res", sb1.toString());
					int result = obj.optInt("result");
					if (result == 1) {
						return UPLOAD_SUCCEED;
					} else {
						return UPLOAD_ERROR;
					}
				} else {
					return UPLOAD_ERROR;
				}
			} else {
				return UPLOAD_ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return UPLOAD_ERROR;
	}
	
	
	
	
	
	/**
	 * Builds a request envelope: ver is 1.0, time is the current milliseconds as text, from is the
	 * http.agent system property, and seq is MD5.a applied to the time string. A null body becomes
	 * an empty string. A JSONException is only printed, so the object is returned with the fields
	 * written before the failure.
	 */
	public static JSONObject getCode(String to, String type, JSONObject body) {
		JSONObject requestParam = new JSONObject();
		String agent = System.getProperty("http.agent");
		String time = System.currentTimeMillis() + "";
		try {
			requestParam.put("ver", "1.0");
			requestParam.put("time", time);
			requestParam.put("from", agent);
			requestParam.put("to", to);
			requestParam.put("type", type);
			requestParam.put("seq", MD5.a(time));
			if (body != null) {
				requestParam.put("body", body);
			} else {
				requestParam.put("body", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestParam;
	}
}
