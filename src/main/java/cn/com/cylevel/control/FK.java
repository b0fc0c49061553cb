package cn.com.cylevel.control;

/**
 * Framework constants, grouped by where they are used.
 */
public final class FK {

	/**
	 * The nested classes only group names, so uses read as FK.request.control.CacheType.
	 */
	public static final class request {

		public static final class control {

			/** 请求的缓存方式 */
			public enum CacheType {
				/** 不读也不存缓存 */
				noneCache,
				/** 有缓存时只用缓存，不访问网络 */
				olnyUseCache,
				/** 有缓存时先显示缓存，网络结果不再回调 */
				olnyShowCacheAccessNet,
				/** 先显示缓存，再回调网络结果 */
				ShowCacheAndNet
			}
		}
	}
}
