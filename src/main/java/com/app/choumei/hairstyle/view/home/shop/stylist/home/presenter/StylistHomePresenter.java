/*
 * Builds and sends the network requests for the stylist home page and turns their JSON replies
 * into calls on StylistHomeActivityV1. Each request method fills a RequestEntity and starts it
 * through PortBusiness with one of four session keys. disposeData compares the session it receives
 * against those keys to choose how to parse the reply. Booking and liking first check login; when
 * the user is not logged in, they open the login page instead of sending anything.
 */
package com.app.choumei.hairstyle.view.home.shop.stylist.home.presenter;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.business.model.StylistHomeModel;
import com.app.choumei.hairstyle.business.model.WorkListModel;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.view.home.shop.stylist.home.ui.StylistHomeActivityV1;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class StylistHomePresenter extends IStylistHomePresenter<StylistHomeActivityV1>{
	
	/**
	 * The first three keys join the same path prefix that each request passes to setUrlCut with
	 * its business type. Only disposeData reads them, to tell the replies apart.
	 */
	private static final String HomePageKey = "stylist/" + EBusinessType.homepage;
    private static final String WorksKey = "stylist/" + EBusinessType.works;
    private static final String BookingStylistKey = "stylist/make-"+ EBusinessType.appointment;
    private static final String LikeStylistKey = "appraisalStylist";
    
	@Override
	public void requestStylistInfo(double lati, double lng,int stylistId, boolean isShowLoading) {
		RequestEntity entity = new RequestEntity(EBusinessType.homepage, this);
        entity.setHost(UrlConst.CMWEB);
        entity.setUrlCut("stylist/");
        MyBean jsonParams = entity.getRequestParam();
        // Coordinates are added only when neither one equals 4.9E-324 (Double.MIN_VALUE). For
        // example, 31.2 and 121.5 are both sent; if either one equals that value, only stylistId
        // and the loading flag go out.
        if(lati != Double.valueOf("4.9E-324") && lng != Double.valueOf("4.9E-324")){
	        jsonParams.put("lati", lati);
	        jsonParams.put("long", lng);
        }
        jsonParams.put("stylistId", stylistId);
        jsonParams.put("_@isShowLoading", isShowLoading);
        PortBusiness.getInstance().startBusiness(entity,HomePageKey);
	}

	@Override
	public void requestWorksList(int stylistId, int page,int size,boolean isShowLoading) {
		RequestEntity entity = new RequestEntity(EBusinessType.works, this);
		entity.setHost(UrlConst.CMWEB);
		entity.setUrlCut("stylist/");
		MyBean jsonParams = entity.getRequestParam();
		jsonParams.put("stylistId", stylistId);
		jsonParams.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(entity, WorksKey);
	}

	@Override
	public void disposeData(JSONObject jsonStr,Object session) {
		Gson gson = new Gson();
		if(session.equals(HomePageKey)){
			// A reply without a "response" object makes optJSONObject return null, and the
			// toString call then throws.
			StylistHomeModel shm = gson.fromJson(jsonStr.optJSONObject("response").toString(), StylistHomeModel.class);
			view.showSalonInfo(shm.salon);
			view.showStylistInfo(shm.stylist);
		}else if(session.equals(WorksKey)){
			// The works reply is parsed whole, and only its response part is handed to the view.
			WorkListModel wlm = gson.fromJson(jsonStr.toString(),WorkListModel.class);
			((StylistHomeActivityV1)view).showWorks(wlm.response);
		}else if(session.equals(BookingStylistKey)){
			// Throws if "response" is missing; a missing appointmentId gives 0.
			view.setAppointmentId(jsonStr.optJSONObject("response").optInt("appointmentId"));
		}else if(session.equals(LikeStylistKey)){
			JSONObject dataJsonO = jsonStr.optJSONObject("data");
			if (dataJsonO != null) {
				JSONObject jsonObject = dataJsonO.optJSONObject("main");
				if (jsonObject != null) {
					// Passes isCollect minus one: 2 becomes 1 and 1 becomes 0, and a missing
					// isCollect gives -1. If "data" or "main" is missing, the view is not touched.
					view.setLikeStatus(jsonObject.optInt("isCollect") - 1,1);
				}
			}
		}
	}

	@Override
	public void bookingStylist(int stylistId,String serviceItem, String appointTime,boolean isShowLoading) {
		// When the user is not logged in, the login page opens and no booking is sent.
		if(!LocalBusiness.getInstance().isLogin(view)){
			PageManage.toPageKeepOldPageState(PageDataKey.login);
        }else{
	        RequestEntity entity = new RequestEntity(EBusinessType.appointment, this);
	        entity.setHost(UrlConst.CMWEB);
	        entity.setUrlCut("stylist/make-");
	        MyBean jsonParams = entity.getRequestParam();
	        jsonParams.put("stylistId", stylistId);
	        jsonParams.put("serviceItem", serviceItem);
	        jsonParams.put("appointTime", appointTime);
 	        jsonParams.put("_@isShowLoading", isShowLoading);
        	PortBusiness.getInstance().startBusiness(entity, BookingStylistKey); 
         }
	}

	@Override
	public void likeStylist(String stylistId, String userId) {
		if(!LocalBusiness.getInstance().isLogin(view)){
			PageManage.toPageKeepOldPageState(PageDataKey.login);
        }else{
        	RequestEntity entity  = new RequestEntity(EBusinessType.Index,this);
        	entity.setHost(UrlConst.SHOP);
        	JSONObject params = new JSONObject();
        	try {
				params.put("stylistId", stylistId);
				params.put("userId", LocalBusiness.getInstance().getUserId(view));
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	entity.setRequest("appraisal","Stylist",params);
        	PortBusiness.getInstance().startBusiness(entity,LikeStylistKey);
        }
	}

}
