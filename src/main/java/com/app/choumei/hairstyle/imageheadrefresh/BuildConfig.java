package com.app.choumei.hairstyle.imageheadrefresh;

public class BuildConfig {
	public static final boolean DEBUG = true;
}
