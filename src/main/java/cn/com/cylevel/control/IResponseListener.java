package cn.com.cylevel.control;

/**
 * Receives the raw result of a queued request.
 */
public interface IResponseListener {
	/**
	 * @param response 服务器返回值
	 * @param exceptionClassName 异常类型名，如果没有异常，则该值为null
	 */
	public void onResponse(String response, String exceptionClassName);
}
