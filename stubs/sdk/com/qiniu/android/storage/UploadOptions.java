// Stand-in for the Qiniu SDK's UploadOptions, which can't be had here; the app passes none.
package com.qiniu.android.storage;

public class UploadOptions {
}
