/*
 * Keeps raw reply text on disk, one file per request, named by a digest of the request's parts
 * that stay the same from call to call. The load, save and clearCacheByRequest methods all get
 * that name from createKeyByRequest, so two requests share a file only when their url path and
 * kept parameters match. The folder is read from FrameWorkInit's config on every access, with a
 * "netCache" folder in the app's cache dir as the fallback; clearAll empties that same folder.
 */
package cn.com.cylevel.inject;

import android.content.Context;
import android.text.TextUtils;

import cn.com.cylevel.control.ConfigKey;
import cn.com.cylevel.control.FrameWorkInit;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.model.net.NetUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Default cache: one file per request under the configured folder, else the app's cache folder.
 */
public class FNetCacheManage implements INetCacheManage {

	/**
	 * The url without its query plus the sent parameters, sorted; leaves out what changes on every
	 * call (the query's sign and timestamp, "time", "seq", and the packed JSON that holds them).
	 */
	@Override
	public String createKeyByRequest(MyBean newParam) {
		// A null "_@url" is not rejected: string concatenation then puts the text "null" in front
		// of the parameters.
		String url = newParam.getString("_@url");
		if (url != null && url.indexOf('?') >= 0)
			url = url.substring(0, url.indexOf('?'));
		String dataKey = newParam.getString("_@data_key");
		// The TreeMap sorts by key, so the order the entries were put in does not change the
		// digest; {b=2, a=1} always prints as {a=1, b=2}.
		TreeMap<String, String> params = new TreeMap<String, String>();
		for (Map.Entry<String, Object> entry : newParam.entrySet()) {
			String key = entry.getKey();
			if (key.startsWith("_@") || key.equals(dataKey) || key.equals("time")
					|| key.equals("seq") || entry.getValue() == null)
				continue;
			params.put(key, entry.getValue().toString());
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					(url + params).getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the number positive, and %032x pads it to 32 hex digits, so a digest
			// with leading zero bytes still gives a 32-character file name.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to be reached.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String load(Context context, MyBean request) {
		File file = new File(folder(context), createKeyByRequest(request));
		// A missing entry, or a directory of that name, reads as no cache, the same null a read
		// failure gives.
		if (!file.isFile())
			return null;
		try {
			// NetUtil.read closes the stream, including when the read fails.
			return NetUtil.read(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public boolean save(Context context, MyBean request, String netResponse) {
		File folder = folder(context);
		// The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream throws
		// and save returns false.
		folder.mkdirs();
		try {
			// An earlier answer for the same key is overwritten.
			OutputStream out = new FileOutputStream(new File(folder, createKeyByRequest(request)));
			try {
				out.write(netResponse.getBytes(StandardCharsets.UTF_8));
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void clearCacheByRequest(Context context, MyBean request) {
		new File(folder(context), createKeyByRequest(request)).delete();
	}

	@Override
	public void clearAll(Context context) {
		// listFiles gives null when the folder does not exist, which counts as nothing to clear.
		File[] files = folder(context).listFiles();
		if (files != null) {
			for (File file : files)
				file.delete();
		}
	}

	private File folder(Context context) {
		String folder = FrameWorkInit.getConfig(ConfigKey.netCacheDataFolder);
		if (!TextUtils.isEmpty(folder))
			return new File(folder);
		return new File(context.getCacheDir(), "netCache");
	}
}
