// Stand-in for the Qiniu SDK's ResponseInfo, which can't be had here: the HTTP status of an
// upload, -1 when no answer came.
package com.qiniu.android.http;

public class ResponseInfo {

	public final int statusCode;

	public ResponseInfo(int statusCode) {
		this.statusCode = statusCode;
	}
}
