package cn.com.cylevel.inject;

import android.content.Context;

import org.json.JSONObject;

/**
 * Callbacks for one business request, typed by the caller's enum of business kinds.
 */
public interface FIBusinessHandle<EBusinessType extends Enum<EBusinessType>> {

	/** @param businessType 当前响应业务类型枚举
		@param isFromCache 是否是从缓存直接返回的
		@param response  映射后的响应实体
		@param session 调用{@link FPortBusiness#startBusiness(FRequestEntity, Object)}
				时需要带回的参数
		*/
	abstract void onSucceed(EBusinessType businessType
			, boolean isFromCache
			, JSONObject response
			, Object session);

	/** 错误的响应数据回调接口
		@param businessType 当前响应业务类型枚举
		@param errorCode 错误码，默认使用异常对象的类名<br/>
			errorCode = exception.getClass().getName();
		@param errorInfo 错误信息，默认使用{@link FPortBusiness#getErrorInfo(String)}
			所返回的值，也就是errorCode!
			你应该覆写该函数并通过errorCode和errorInfo两个参数一起处理错误信息。<br/>
			
		@param session 调用{@link FPortBusiness#startBusiness(FRequestEntity, Object)}
				时需要带回的参数
		*/
	abstract void onErrorResult(EBusinessType businessType
			, String errorCode, String errorInfo
			, Object session);

	/** 请求被取消
	 * @param businessType 当前响应业务类型枚举
	 * @param session 调用{@link FPortBusiness#startBusiness(FRequestEntity, Object)}
				时需要带回的参数
	 */
	abstract void onCancel(EBusinessType businessType, Object session);

	/**
	 * Used to supply a Context to the request side.
	 */
	abstract Context getContext();
}
