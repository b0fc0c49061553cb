/*
 * Turns a request bean into a response string; implementations may throw any exception.
 */
package cn.com.cylevel.inject;

import android.content.Context;

import cn.com.cylevel.model.bean.MyBean;

public interface INetConnector {
	/**
	 * @param context 用于例如访问应用资源
	 */
	public String openUrl(MyBean request, Context context) throws Exception;
}
