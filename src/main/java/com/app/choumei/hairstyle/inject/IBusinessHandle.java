/*
 * Binds the library's generic business-handle interface to EBusinessType and adds no members.
 */
package com.app.choumei.hairstyle.inject;

import cn.com.cylevel.inject.FIBusinessHandle;

import com.app.choumei.hairstyle.business.EBusinessType;

public interface IBusinessHandle extends FIBusinessHandle<EBusinessType> {
	
}
