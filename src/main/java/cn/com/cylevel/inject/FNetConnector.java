/*
 * Default connector that makes the real request by passing the bean straight to NetUtil.openUrl;
 * the context is ignored.
 */
package cn.com.cylevel.inject;

import android.content.Context;

import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.model.net.NetUtil;

import java.io.IOException;

import org.json.JSONException;

public class FNetConnector implements INetConnector {
	protected FNetConnector(){}
	@Override
	public String openUrl(MyBean request, Context context) throws IOException, JSONException {
		return NetUtil.openUrl(request);
	}
}
