package cn.com.cylevel.inject;

import android.content.Intent;

/**
 * Navigation back to the main page, supplied as an implementation.
 */
public interface IPageFillter {
	/**跳转到主页面
    * @param topPageDataKey 作为Intent的value的key值
	*/
	public boolean goHome(String topPageDataKey, Intent intent);
	
	/**跳转到主页面*/
	public void goHome();
}
