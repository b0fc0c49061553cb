/*
 * Requests an appointment's detail and shows the result. requestBookingDetailData fills a
 * RequestEntity with host, path and parameters, then starts it through PortBusiness under a fixed
 * session key. disposeData accepts only replies carrying that key, parses the "response" object
 * with Gson into a BookingDetailModel, and hands it to the view.
 */
package com.app.choumei.hairstyle.view.home.shop.stylist.bookingdetail.presenter;

import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.model.BookingDetailModel;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.view.home.shop.stylist.bookingdetail.ui.BookingDetailActivity;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 预约单详情
 */
public class BookingDetailPresenter extends IBookingDetailPresenter<BookingDetailActivity> {

    /**
     * The session key is the URL path plus the string form of EBusinessType.detail; the same
     * constant is used to start the request and to match replies in disposeData.
     */
    private static final String StylistAppointmentKey = "stylist/appointment-" + EBusinessType.detail;

    @Override
    public void requestBookingDetailData(int appointmentId, double lati, double llongi, boolean isShowLoading) {
        RequestEntity requestEntity = new RequestEntity(EBusinessType.detail, this);
        requestEntity.setHost(UrlConst.CMWEB);
        requestEntity.setUrlCut("stylist/appointment-");
        MyBean requestParam = requestEntity.getRequestParam();
        // 4.9E-324 marks an unknown location; coordinates are only sent when known
        if (lati != Double.valueOf("4.9E-324").doubleValue() && llongi != Double.valueOf("4.9E-324").doubleValue()) {
            // Coordinates are sent only when neither equals the sentinel; if either one does, both
            // are omitted.
            requestParam.put("lati", lati);
            requestParam.put("long", llongi);
        }
        requestParam.put("appointmentId", appointmentId);
        requestParam.put("_@isShowLoading", isShowLoading);
        // The session key given here is what disposeData later receives as its session argument.
        PortBusiness.getInstance().startBusiness(requestEntity, StylistAppointmentKey);
    }

    @Override
    public void disposeData(JSONObject jsonStr, Object session) {
        Gson gson = new Gson();
        // Replies whose session does not match this request's key are ignored.
        if (session.equals(StylistAppointmentKey)) {
            // Only the "response" object is parsed, as text through Gson, into the model that the
            // view renders.
            BookingDetailModel tempBookingDetailModel = gson.fromJson(jsonStr.optJSONObject("response").toString(), BookingDetailModel.class);
            view.showBookingDetail(tempBookingDetailModel);
        }
    }
}
