/*
 * Declares what a stylist home presenter must offer: stylist info, the works list, booking and
 * liking, for a BaseActivity view type bound through BasePresenter.
 */
package com.app.choumei.hairstyle.view.home.shop.stylist.home.presenter;

import com.app.choumei.hairstyle.base.BasePresenter;
import com.app.choumei.hairstyle.view.BaseActivity;

public abstract class IStylistHomePresenter<E extends BaseActivity> extends BasePresenter<E>{
	public abstract void requestStylistInfo(double lati,double lng ,int stylistIds,boolean isShowLoading);
	public abstract void requestWorksList(int stylistId,int page,int size, boolean isShowLoading);
	public abstract void bookingStylist(int stylistId,String serviceItem,String appointTime,boolean isShowLoading);
	public abstract void likeStylist(String shortSalonId,String userId);
}
