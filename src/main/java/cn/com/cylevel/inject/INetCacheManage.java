package cn.com.cylevel.inject;

import android.content.Context;

import cn.com.cylevel.model.bean.MyBean;

/** 网络请求缓存的存、取、生成Key。 */
public interface INetCacheManage {
	
	/**根据请求参数生成缓存的key
		@return 返回一个缓存名，用于存储和读取
	*/
	public String createKeyByRequest(MyBean newParam);
	
	/**读取请求对应的缓存
		@return 缓存内容，没有缓存时为空
	 */
	public String load(Context context, MyBean request);
	
	
	/**保存请求对应的缓存
	 */
	public boolean save(Context context, MyBean request, String netResponse);
	
	/**删除请求对应的缓存*/
	public void clearCacheByRequest(Context context, MyBean request);
	
	/**清除系统所有缓存*/
	public void clearAll(Context context);
	
	
}
