/*
 * Holds process-wide static state for image paging: the current page tag, which starts at the
 * first-page value, and a hidden flag.
 */
package com.app.choumei.hairstyle.imagehandle;

public class ImagePageTag {
	public static int imagePageTag;
	public static int FIRST_PAGE_TAG = 0;
	public static int END_PAGE_TAG = 1;
	public static int MIDDLE_PAGE_TAG = 2;
	public static boolean bHidden = false;
	static {
		imagePageTag = FIRST_PAGE_TAG;
	}
	
	public static void setImagePageTag(int tag) {
		 imagePageTag = tag;
	}
	
	public static int getImagePageTag() {
		return imagePageTag;
	}
	
}
