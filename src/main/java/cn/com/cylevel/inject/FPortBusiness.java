/*
 * Runs a business request through the cache and the network and reports the result to the
 * request's handle. startBusiness may answer from the cache according to _@cacheType, then queues
 * the request on NetQueueManage. The listener parses the reply with the subclass's
 * buildResponseEntity, caches it, merges paged lists into the previous response, and calls
 * onSucceed or onErrorResult. Subclasses supply the parsing and may map error codes to messages.
 */
package cn.com.cylevel.inject;

import android.text.TextUtils;

import cn.com.cylevel.control.FK;
import cn.com.cylevel.control.IResponseListener;
import cn.com.cylevel.model.bean.JSONArrayHelper;
import cn.com.cylevel.model.net.NetQueueManage;
import cn.com.cylevel.util.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FPortBusiness {
	protected FPortBusiness(){};
	
	/**开始请求
		@param session 用户需要带回的参数
	 */
	public final void startBusiness(final FRequestEntity requestEntity, final Object session){
		requestEntity.session = session;
		requestEntity.onStartBusiness();
		
		final FK.request.control.CacheType cacheType = requestEntity.requestParam.getCacheType("_@cacheType");
		LogUtil.i("net", "cache type: " + cacheType);
		// Any cache type other than noneCache reads the cache first. An empty cache result falls
		// through to the network as if no cache were used.
		if(cacheType != FK.request.control.CacheType.noneCache){
			String cache = SuperInjectFactory.lookupNetCacheManage().load(requestEntity.getContext(),
					requestEntity.requestParam);
			LogUtil.i("net", "cache: " + cache);
			if(!TextUtils.isEmpty(cache)){
				boolean isAccessNet = true;
				// olnyUseCache answers from the cache alone. olnyShowCacheAccessNet shows the
				// cache and still queues the request, but clears isHandlerResponse so the network
				// reply is not delivered. Other types show the cache and deliver the network reply
				// as well.
				switch (cacheType) {
				case olnyUseCache:
					isAccessNet = false;
					break;
				case olnyShowCacheAccessNet:
					requestEntity.isHandlerResponse = false;
					break;
				default:break;
				}
				ResponseEntity responseEntity = new ResponseEntity(requestEntity, session);
				try {
					buildResponseEntity(responseEntity, cache);
					requestEntity.handle.onSucceed(requestEntity.businessType
							, true, responseEntity.response, session);
				} catch (Exception e) {
					// If parsing or onSucceed throws, the cache is treated as absent: the network
					// is used and its reply will be delivered.
					e.printStackTrace();
					isAccessNet = true;
					requestEntity.isHandlerResponse = true;
				}
				if(!isAccessNet) return;
			}
		}
		
		NetQueueManage.getInstance().pushRequest(requestEntity.requestParam
				, requestEntity.getContext(), new IResponseListener() {
			@Override
			public void onResponse(String response, String exceptionClassName) {
				ResponseEntity responseEntity = new ResponseEntity(requestEntity, session);
				// An empty exception name means the network call worked. A parse failure then
				// becomes an error whose code is the exception's class name.
				if(TextUtils.isEmpty(exceptionClassName)){
						try {
							buildResponseEntity(responseEntity, response);
						} catch (Exception e) {
							e.printStackTrace();
							responseEntity.isSucceed = false;
							responseEntity.errorCode = e.getClass().getName();
						}
				}else{
					//网络访问异常
					responseEntity.isSucceed = false;
					responseEntity.errorCode = exceptionClassName;
				}
				// The reply is delivered only while isHandlerResponse is true and the request's
				// _@isCansel flag is unset; otherwise it is only logged.
				if(requestEntity.isHandlerResponse && 
						!requestEntity.getRequestParam().
						getBoolean("_@isCansel", false))
				{
					if(responseEntity.isSucceed){
						if(requestEntity.requestParam.getCacheType("_@cacheType")
								!= FK.request.control.CacheType.noneCache){
							// Only successful replies are cached, and the raw string is saved
							// rather than the parsed object.
							LogUtil.i("net", "save cache: " + response);
							SuperInjectFactory.lookupNetCacheManage().save(
									requestEntity.getContext(), requestEntity.requestParam, response);
							LogUtil.i("net", "save cache: " + SuperInjectFactory
									.lookupNetCacheManage().load(requestEntity.getContext()
											, requestEntity.requestParam));
						}
						// Paging: when the previous response is kept, the new page's array is
						// appended to the old one. The old response object then becomes the
						// result, so the handler receives the whole accumulated list.
						if(requestEntity.listRequestParams != null
								&& requestEntity.listRequestParams.lastRsponse != null){
							String listKey = requestEntity.listRequestParams.listKey;
							// Without listKey, listKeys is a path under data, or under response
							// when the old reply lacks data. For example, [page, items] appends
							// the new data.page.items to the old data.page.items.
							if(TextUtils.isEmpty(listKey)){
								//按listKeys逐层查找要合并的数组
								List<String> listKeys = requestEntity.listRequestParams.listKeys;
								if(listKeys != null && listKeys.size() > 0){
									String parentKey = "data";
									if(!requestEntity.listRequestParams.lastRsponse.has(parentKey))
										parentKey = "response";

									JSONObject arrayParent = requestEntity.listRequestParams
											.lastRsponse.optJSONObject(parentKey);
									JSONObject newArrayParent = responseEntity.response
											.optJSONObject(parentKey);
									for (int i = 0; i < listKeys.size() - 1; i++) {
										arrayParent = arrayParent.optJSONObject(listKeys.get(i));
										newArrayParent = newArrayParent.optJSONObject(listKeys.get(i));
									}
									JSONArray oldArray = arrayParent.optJSONArray(listKeys
											.get(listKeys.size() - 1));
									if(oldArray != null){
										new JSONArrayHelper(oldArray)	.
										addAll(newArrayParent.optJSONArray(listKeys
												.get(listKeys.size() - 1)));
										responseEntity.response = requestEntity
												.listRequestParams.lastRsponse;
									}
								}
							}else{
								String parentKey = "data";
								if(!requestEntity.listRequestParams.lastRsponse.has(parentKey))
									parentKey = "response";

								JSONArray oldArray = null;
								// The literal no_key means the parent itself is the array, as in
								// old.data; otherwise the array is parent.listKey.
								if(!TextUtils.equals("no_key", listKey))
									oldArray = requestEntity.listRequestParams
											.lastRsponse.optJSONObject(parentKey)
											.optJSONArray(listKey);
								else 
									oldArray = requestEntity.listRequestParams.lastRsponse
											.optJSONArray(parentKey);
								if(oldArray != null){
									if(!TextUtils.equals("no_key", listKey))
										new JSONArrayHelper(oldArray)	.addAll(responseEntity.response
												.optJSONObject(parentKey).optJSONArray(listKey));
									else
										new JSONArrayHelper(oldArray).addAll(responseEntity.response
											.optJSONArray(parentKey));

									responseEntity.response = requestEntity.listRequestParams.lastRsponse;
								}
							}
						}

						requestEntity.handle.onSucceed(requestEntity.businessType
								, false, responseEntity.response, session);
					}else{
						// Error text falls back from the entity's errorInfo, to getErrorInfo, to
						// the code with a label in front of it.
						String errorInfo = responseEntity.errorInfo;
						if(TextUtils.isEmpty(errorInfo)){
							errorInfo = getErrorInfo(responseEntity.errorCode);
							if(TextUtils.isEmpty(errorInfo))
								errorInfo = "错误代码：" + responseEntity.errorCode;
						}

						requestEntity.handle.onErrorResult(requestEntity.businessType, responseEntity.errorCode
								, errorInfo, session);
					}
				}else{
					LogUtil.w("net", "请求被取消!");
				}
			}});

	}
	
	/**异常代码映射为字符串信息处理
	 */
	protected String getErrorInfo(String errorCode) {
		// Returns the code unchanged, so the error text is the exception class name unless a
		// subclass overrides this method.
		return errorCode;
	}

	/**返回数据的处理
		@param entity 需要被填充的内容
		@param response 服务器返回或缓存中的字符串
		@throws Exception 该方法认为对response的特别处理
			（比如判断图形验证码错误，通过catch设置isSucceed、errorInfo、errorCode等参数）
			可以直接抛出异常，FIBusinessHandle接口的onErrorResult方法将被回调
	 */
	protected abstract void buildResponseEntity(ResponseEntity entity, String response) throws Exception;
	
	/**
	 * isSucceed starts false, so on the network path onSucceed runs only if buildResponseEntity
	 * sets it true. The cache path ignores this flag.
	 */
	public static class ResponseEntity{
		
		/**如果是错误，则从这里获取异常类型字符串（也就是类名） <br/>
		 * 如果isSucceed是true(请求成功)，errorCode无意义*/
		public String errorCode;
		public String errorInfo;
		public boolean isSucceed;
		public JSONObject response;
		
		public FRequestEntity requestEntity;
		public Object session;
		
		public ResponseEntity(FRequestEntity requestEntity, Object session) {
			this.requestEntity = requestEntity;
			this.session = session;
		}
		
	}
}
