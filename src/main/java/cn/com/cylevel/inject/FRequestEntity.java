package cn.com.cylevel.inject;

import android.content.Context;

import cn.com.cylevel.model.bean.MyBean;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request: its business type, the handle to call back and its parameters.
 */
public abstract class FRequestEntity<E extends Enum<E>> {

	public E businessType;
	public FIBusinessHandle<E> handle;
	/** 请求参数，"_@"开头的为控制参数，不发送 */
	public MyBean requestParam = new MyBean();
	/** 分页请求的上一页数据，第一页为null */
	public ListRequestParams listRequestParams;
	/** false drops the network answer: no callback, no cache save. */
	public boolean isHandlerResponse = true;
	/** The session of the last start, so a replay answers the caller as the first start did. */
	public Object session;

	public FRequestEntity(E businessType, FIBusinessHandle<E> handle) {
		this(businessType, handle, null);
	}

	public FRequestEntity(E businessType, FIBusinessHandle<E> handle,
			ListRequestParams listRequestParams) {
		this.businessType = businessType;
		this.handle = handle;
		this.listRequestParams = listRequestParams;
		// AnologDataConnector reads the fake answer from AnologData/<_@port>.txt.
		requestParam.put("_@port", businessType.name());
	}

	public MyBean getRequestParam() {
		return requestParam;
	}

	public E getBusinessType() {
		return businessType;
	}

	public Context getContext() {
		// handle must be set; a null handle throws here.
		return handle.getContext();
	}

	/** Called first by FPortBusiness.startBusiness, before the cache lookup. */
	public abstract void onStartBusiness();

	/**
	 * Packs every entry but the "_@" ones, jsonKey itself and nulls into one JSON object and
	 * stores its text under jsonKey.
	 */
	protected void buildRequest(MyBean param, String jsonKey) {
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<String, Object> entry : param.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				// Skipping jsonKey keeps a text packed earlier from being packed into itself when
				// the request is built again.
				if (key.startsWith("_@") || key.equals(jsonKey) || value == null)
					continue;
				// Numbers, Booleans and JSON values keep their JSON type; anything else is sent as
				// its toString text.
				if (value instanceof JSONObject || value instanceof JSONArray
						|| value instanceof Number || value instanceof Boolean)
					json.put(key, value);
				else
					json.put(key, value.toString());
			}
		} catch (JSONException e) {
			// org.json's put throws only for a non-finite number such as NaN, so the cause here is
			// a bad parameter value.
			throw new IllegalArgumentException(e);
		}
		// The text lives in param under jsonKey. When jsonKey is the "_@data_key", NetUtil.openUrl
		// sends it and createKeyByRequest leaves it out.
		param.put(jsonKey, json.toString());
	}

	/**
	 * The previous, already merged answer of a paged list, and where its array sits.
	 */
	public static class ListRequestParams {
		public JSONObject lastRsponse;
		/** The array's key under the parent; "no_key" means the parent is the array. */
		public String listKey;
		/** Path to a nested array; used when listKey is null. */
		public List<String> listKeys;

		/**
		 * Each constructor sets just one of listKey and listKeys; the other stays null.
		 */
		public ListRequestParams(JSONObject lastRsponse, String listKey) {
			this.lastRsponse = lastRsponse;
			this.listKey = listKey;
		}

		public ListRequestParams(JSONObject lastRsponse, List<String> listKeys) {
			this.lastRsponse = lastRsponse;
			this.listKeys = listKeys;
		}
	}
}
