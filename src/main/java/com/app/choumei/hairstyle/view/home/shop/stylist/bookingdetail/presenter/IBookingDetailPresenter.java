/*
 * Abstract presenter contract, tied to a BaseActivity subtype, that declares the booking-detail
 * request taking appointment id, location and loading flag.
 */
package com.app.choumei.hairstyle.view.home.shop.stylist.bookingdetail.presenter;

import com.app.choumei.hairstyle.base.BasePresenter;
import com.app.choumei.hairstyle.view.BaseActivity;

/**
 * 预约单详情
 */
public abstract class IBookingDetailPresenter<E extends BaseActivity> extends BasePresenter<E> {
    public abstract void requestBookingDetailData(int appointmentId, double lati, double llongi, boolean isShowLoading);
}
