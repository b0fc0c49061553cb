// Stand-in for the Umeng share SDK's RequestType, which can't be had here.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
