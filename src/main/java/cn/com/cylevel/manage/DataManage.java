package cn.com.cylevel.manage;

import cn.com.cylevel.model.bean.MyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Page data beans, a stack per page key. A page adopts the top bean of its key when it is created,
 * and its bean is released when it is destroyed.
 */
public final class DataManage {

	/**
	 * Every access goes through a synchronized static method, so the class lock guards this map.
	 */
	private static final HashMap<String, List<MyBean>> datas = new HashMap<String, List<MyBean>>();

	/** The top bean for key, made empty if there is none; never null. */
	public static synchronized MyBean LookupPageData(String key) {
		List<MyBean> beans = beans(key);
		// An empty stack gets a fresh bean pushed, so a page opened without
		// advanceCreatAndPushData still has data.
		if (beans.isEmpty())
			beans.add(new MyBean());
		return beans.get(beans.size() - 1);
	}

	/** Pushes a new empty bean for key, for the next page of that key; older pages keep theirs. */
	public static synchronized MyBean advanceCreatAndPushData(String key) {
		MyBean bean = new MyBean();
		beans(key).add(bean);
		return bean;
	}

	/** Drops this very bean (matched by identity), so a later page of key starts clean. */
	static synchronized void release(String key, MyBean bean) {
		List<MyBean> beans = beans(key);
		// The search runs from the top and only the first match is removed, so a duplicate lower
		// down stays.
		for (int i = beans.size() - 1; i >= 0; i--) {
			if (beans.get(i) == bean) {
				beans.remove(i);
				break;
			}
		}
	}

	private static List<MyBean> beans(String key) {
		List<MyBean> beans = datas.get(key);
		if (beans == null) {
			beans = new ArrayList<MyBean>();
			datas.put(key, beans);
		}
		return beans;
	}
}
