// Stand-in for the WeChat SDK's BaseResp, which can't be had here. getType() 5 is a pay answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;
	public String errStr;

	public abstract int getType();
}
