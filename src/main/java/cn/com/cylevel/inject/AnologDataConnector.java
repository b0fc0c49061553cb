/*
 * Answers requests from bundled asset files instead of the network. It logs the request's URL and
 * ordinary parameters, then returns the text of the asset file named after the request's port,
 * unchanged.
 */
package cn.com.cylevel.inject;

import android.content.Context;

import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.model.net.NetUtil;
import cn.com.cylevel.util.LogUtil;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/** 从assets的AnologData目录读取假数据 */
public class AnologDataConnector implements INetConnector {
	@Override
	public String openUrl(MyBean params, Context context) throws Exception {
		String url = params.getString("_@url");
		LogUtil.d("net", "假数据访问 url = " + url);
		if(params != null){
			Set<Map.Entry<String, Object>> entrySet = params.entrySet();
			for (Map.Entry<String, Object> para : entrySet) {
				// Keys starting with _@ are control entries, not request parameters, so they are
				// skipped, as are null values.
				if(para.getKey().startsWith("_@")
						||  para.getValue() == null)
					continue;
				if(para.getValue() instanceof JSONObject){
					LogUtil.d("net", "假数据访问 " 
							+ " param : " + para.getKey() + "=" + ((JSONObject)para.getValue()).toString(1));
				}else
					LogUtil.d("net", "假数据访问 " 
						+ " param : " + para.getKey() + "=" + para.getValue());
			}
		}
		
		String port = params.getString("_@port");
		// For example, a port of login opens AnologData/login.txt. A missing file makes open
		// throw, and that exception leaves openUrl.
		InputStream in = context.getAssets().open("AnologData/" + port + ".txt");
		String data_json = NetUtil.read(in);
		if(LogUtil.isShowLog){
			// Pretty-printing is tried only when logging is on; text that is not a JSON object is
			// logged raw.
			try {
				LogUtil.d("net","假数据访问 response=" + (new JSONObject(data_json)).toString(1));
			} catch (JSONException e) {
				LogUtil.d("net","假数据访问 response=" + data_json);
			}
		}
		return data_json;
	}
}
