/*
 * Holds a private Context field and declares no methods.
 */
package com.app.choumei.hairstyle.widget.viewgroup;

import android.content.Context;

public class ZoomScrollViewAdapter {
	
	private Context mContext ;
	
}
