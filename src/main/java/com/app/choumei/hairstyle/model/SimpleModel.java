package com.app.choumei.hairstyle.model;

import cn.com.cylevel.model.bean.MyBean;

/*
 * 使用步骤
 * 1. 定义 requestParam
 * 2. 调用父类 init() 方法
 * 3. 构建请求参数. putReqParam(key, value)
 * 4. 调用父类 requestData() 方法
 * 
 */
public class SimpleModel  extends BaseModel {
	/**
	 * Sends every request unchanged; beforeRequestData never vetoes.
	 */
	@Override
	protected boolean beforeRequestData(MyBean mbean) {
		return true;
	}
	
		
}
