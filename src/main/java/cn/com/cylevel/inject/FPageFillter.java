/*
 * Sample page filler whose goHome methods do nothing; the Intent variant returns false.
 */
package cn.com.cylevel.inject;

import android.content.Intent;

/** 一个页面填充实现类的范例 */
public class FPageFillter implements IPageFillter {
	
	@Override
	public boolean goHome(String topPageDataKey, final Intent intent) {
		return false;
	}

	@Override
	public void goHome() {
	}
}
