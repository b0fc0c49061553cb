/*
 * Holds the name of the app's custom push-receive permission as a constant.
 */
package com.app.choumei.hairstyle;

/*
 * 权限管理
 */
public final class Manifest {
	public Manifest() {
	}

	public static final class permission {
		public static final String MIPUSH_RECEIVE = "com.app.choumei.hairstyle.permission.MIPUSH_RECEIVE";
	}
}
