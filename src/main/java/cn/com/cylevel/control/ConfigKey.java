/*
 * Holds the configuration key names and one process-wide switch that selects simulated data in
 * place of real network data.
 */
package cn.com.cylevel.control;

public class ConfigKey {
	
	public final static String netCacheDataFolder = "netCacheDataFolder";
	
	public final static String netCacheManageClass = "netCacheManageClass";
	
	public final static String netConnectorClass = "netConnectorClass";
	
	public final static String imageCacheSDFolder = "imageCacheSDFolder";
	
	/**页面填充类*/
	public final static String pageFillterClass = "pageFillterClass";
	
	/**
	 * Static, so one value is shared across the process; it stays false until setUseAnologData
	 * changes it.
	 */
	private static boolean isUseAnologData = false;
	
	/**是否使用假数据*/
	public static boolean isUseAnologData() {
		return isUseAnologData;
	}
	
	/**是否使用假数据*/
	public static void setUseAnologData(boolean isUseAnologData) {
		ConfigKey.isUseAnologData = isUseAnologData;
	}
	
}
