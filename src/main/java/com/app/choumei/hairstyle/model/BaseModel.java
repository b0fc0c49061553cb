/*
 * Base for request models. init ties a model to a business type and a caller's handle, builds the
 * RequestEntity and exposes its parameter bean. putReqParam fills that bean, and requestData sends
 * the entity through PortBusiness once the subclass's beforeRequestData check passes. The model
 * passes itself to RequestEntity as the handle, so results come back through its onSucceed,
 * onCancel and onErrorResult and are forwarded to the caller's handle. init must run before any
 * parameter setter, because requestParam is null until then.
 */
package com.app.choumei.hairstyle.model;

import android.content.Context;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.LogUtil;

import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.inject.IBusinessHandle;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;

import org.json.JSONObject;

/*
 * 使用步骤
 * 1. 定义 requestParam
 * 2. 调用父类 init() 方法
 * 3. 构建请求参数. putReqParam(key, value)
 * 4. 调用父类 requestData() 方法
 * 
 */
public abstract class BaseModel implements IBusinessHandle {
	private Context iContext;
	protected RequestEntity requestEntity; 
	private MyBean requestParam; 
	private IBusinessHandle iBusinessHandle;
	public static final String TAG = "BaseModel";

	/**
	 *  框架调用
	 * @param businessType
	 * @param businessHandle
	 */
	public final void init(EBusinessType businessType,  //框架调用 
    		IBusinessHandle businessHandle, FRequestEntity.ListRequestParams listRequestParams) {  
    	// The caller's handle receives every forwarded callback and supplies the Context that
    	// getContext returns.
    	this.iBusinessHandle = businessHandle;
    	this.iContext = businessHandle.getContext();
		requestEntity = new RequestEntity(businessType, this, listRequestParams);
		// requestParam is the bean taken from the new entity; putReqParam and setisShowLoading
		// write into it, and beforeRequestData receives it.
		requestParam = requestEntity.getRequestParam();
        // onCreate runs last, so a subclass override can already call putReqParam.
        onCreate();
    }
	
	/**
     * 是否显示进度条。 调用者控制
     * 
     * @return
     */
    public BaseModel setisShowLoading(boolean isShownLoading) { 
    	requestParam.putBoolean("_@isShowLoading", isShownLoading);
    	return this;
    } 
	
	public BaseModel setUrlType(int urlType){
		return this;
	} 
	
	public BaseModel setDES(boolean isDES) {
		return this;
	}

    /**
     * 子类约定
     */
    protected void onCreate() {
      
    }
    
    
    /**
     * 子类调用
     * @param name
     * @param value
     */
    public BaseModel putReqParam(String name, String value){
    	requestParam.put(name, value);
    	return this;
    }
    
    public BaseModel putReqParam(String name, int value){
    	requestParam.put(name, value);
    	return this;
    }
    
    public BaseModel putReqParam(String name, Object value){
    	requestParam.put(name, value);
    	return this;
    }
    
    
    /**
     * 必须先调用put方法设置请求参数,否则参数获取不到
     */
    public final void requestData() {
    	this.requestData(null);
    }
    
     /**
      * When the subclass returns false, nothing is sent, the session is dropped, and only a
      * warning naming the business type is logged.
      */
     public final void requestData(Object session) {
     
    	// 在请求数据之前调用的方法.
		if (beforeRequestData(requestParam)) { 
			PortBusiness.getInstance().startBusiness(requestEntity, session);
		} else {
			LogUtil.w("net", requestEntity.getBusinessType() + "请求未发出!因为 beforeRequestData 返回 false");
		}
	}
    
    public final RequestEntity getRequestEntity() { 
        return requestEntity;
    }


    /**
     * 在请求数据之前调用的方法
     * @param mbean
     * @return true 才会走后续业务,
     */
    protected abstract boolean beforeRequestData(MyBean mbean);


    @Override
    public Context getContext() {
        return this.iContext;
    }

    @Override
    public void onSucceed(EBusinessType businessType, boolean isCache,  JSONObject object, Object session) {
        iBusinessHandle.onSucceed(businessType, isCache, object, session);
        System.out.print("onSucceed");
    } 

    @Override
    public void onCancel(EBusinessType businessType, Object session) {
        iBusinessHandle.onCancel(businessType, session);
       
    }  

    @Override
    public void onErrorResult(EBusinessType businessType,  //业务流程触发的请求逻辑错误
            String errCode, String errMsg, Object session) {
        iBusinessHandle.onErrorResult(businessType, errCode, errMsg, session);
        
    } 
	
}
