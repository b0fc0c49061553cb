/*
 * Shows the details of one booking. When the center view is built, it reads the "appointment" id
 * from the launching intent and asks a BookingDetailPresenter for that booking, passing the
 * location held by LocalBusiness. showBookingDetail copies a BookingDetailModel into the views and
 * keeps the salon coordinates, name, address, stylist phone and salon id in fields. The click
 * handlers later read those fields to dial, open a map or open the salon page, so they only have
 * real data after showBookingDetail has run. The Back key and the top back/home buttons all go to
 * the myHome page through PageManage.
 */
package com.app.choumei.hairstyle.view.home.shop.stylist.bookingdetail.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.business.model.BookingDetailModel;
import com.app.choumei.hairstyle.util.BaseDialog;
import com.app.choumei.hairstyle.util.CallUpUtils;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.MapUtils;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.home.shop.stylist.bookingdetail.presenter.BookingDetailPresenter;
import com.app.choumei.hairstyle.view.home.shop.stylist.bookingdetail.presenter.IBookingDetailPresenter;
import com.app.choumei.hairstyle.widget.CircleImageView;

public class BookingDetailActivity extends BaseActivity{
	/**
	 * Created in initBusiness with this activity set as its view.
	 */
	private IBookingDetailPresenter<BookingDetailActivity> mPresenter;
	private TextView tv_serviceItem;
	private TextView tv_data;
	// 发型师
	private CircleImageView civ_stylist_img;
	private TextView tv_stylist_name;
	private TextView tv_stylist_grade; // 发型师等级
	// 沙龙信息
	private TextView tv_salon_name;
	private TextView tv_salon_addr; // 地址
	private TextView tv_salon_area;
	private TextView tv_salon_distance;
	private RelativeLayout rl_success_reminder; // 预约成功提示
	private ImageView iv_close_remainder; // 关闭预约成功
	private ImageView iv_call_salon;
	private TextView tv_tel_num; // 发型师电话
	private Button btn_go_salon_and_buy;	// 进入沙龙消费
	// 底部 view 
	private View v1,v2;
	
	/**
	 * Taken from the intent extra "appointment", or 0 when the extra is absent.
	 */
	private int appointmentId;
	private int mShopId; // 进入沙龙消费
	
	private LinearLayout ll_root,ll_salon_addr;
	
	/**
	 * Salon coordinates, 0.0 until showBookingDetail sets them; toMap passes them on as strings.
	 */
	private double lati,llong;
	/**
	 * All null until showBookingDetail fills them from the model.
	 */
	private String phone,shopName,shopAddr;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			PageManage.goBack2PageDataKey(PageDataKey.myHome); 
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected View getTopView() {
		View topView = inflater.inflate(R.layout.item_stylist_top_view, null);
		TextView tv_stylist_title = (TextView)topView.findViewById(R.id.tv_stylist_title);
		tv_stylist_title.setText(getString(R.string.bookingdetail));
		topView.findViewById(R.id.rl_goback).setOnClickListener(this);
		TextView tv_go_home = (TextView)topView.findViewById(R.id.tv_go_home);
		tv_go_home.setVisibility(View.VISIBLE);
		tv_go_home.setOnClickListener(this);
		return topView;
	}
	
	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.activity_booking_detail, null);
		initCenterView(centerView);
		initBusiness();
		return centerView; 
	}
	
	/**
	 * Binds every view and routes the close, call, phone-number, go-to-salon and address-row
	 * clicks to onClick.
	 */
	private void initCenterView(View centerView){
		tv_serviceItem = (TextView)centerView.findViewById(R.id.tv_serviceItem);
		tv_data = (TextView)centerView.findViewById(R.id.tv_data);
		civ_stylist_img = (CircleImageView)centerView.findViewById(R.id.civ_stylist_img);
		tv_stylist_name = (TextView)centerView.findViewById(R.id.tv_stylist_name);
		tv_stylist_grade = (TextView)centerView.findViewById(R.id.tv_stylist_grade);
		tv_salon_name = (TextView)centerView.findViewById(R.id.tv_salon_name);
		tv_salon_addr = (TextView)centerView.findViewById(R.id.tv_salon_addr);
		tv_salon_area = (TextView)centerView.findViewById(R.id.tv_salon_area);
		tv_salon_distance = (TextView)centerView.findViewById(R.id.tv_salon_distance);
		rl_success_reminder = (RelativeLayout)centerView.findViewById(R.id.rl_success_reminder);
		iv_close_remainder = (ImageView)centerView.findViewById(R.id.iv_close_remainder);
		iv_call_salon = (ImageView)centerView.findViewById(R.id.iv_call_salon);
		tv_tel_num = (TextView)centerView.findViewById(R.id.tv_tel_num);
		btn_go_salon_and_buy = (Button)centerView.findViewById(R.id.btn_go_salon_and_buy);
		ll_root = (LinearLayout)centerView.findViewById(R.id.ll_root);
		ll_salon_addr = (LinearLayout)centerView.findViewById(R.id.ll_salon_addr);
		v1 = centerView.findViewById(R.id.v1);
		v2 = centerView.findViewById(R.id.v2);
		iv_close_remainder.setOnClickListener(this);
		iv_call_salon.setOnClickListener(this);
		tv_tel_num.setOnClickListener(this);
		btn_go_salon_and_buy.setOnClickListener(this);
		ll_salon_addr.setOnClickListener(this);
	}
	
	private void initBusiness(){
		appointmentId = getIntent().getIntExtra("appointment", 0);
		mPresenter = new BookingDetailPresenter();
		mPresenter.setView(this);
		// Sends the booking id with the current latitude and longitude from the LocalBusiness
		// singleton.
		mPresenter.requestBookingDetailData(appointmentId, LocalBusiness.getInstance().latitude, LocalBusiness.getInstance().longitude, true);
	}
	
	/**
	 * The model's appointment, stylist and salon parts must all be non-null, or a
	 * NullPointerException is thrown at the first one that is used.
	 */
	public void showBookingDetail(BookingDetailModel bdm){
		tv_serviceItem.setText(bdm.appointment.serviceItem);
		tv_data.setText(bdm.appointment.date);
		ImageLoderUtils.dispalyImage(bdm.stylist.img,civ_stylist_img);
		tv_stylist_name.setText(bdm.stylist.name);
		tv_stylist_grade.setText(bdm.stylist.grade);
		tv_salon_name.setText(bdm.salon.name);
		shopName = bdm.salon.name;
		tv_salon_addr.setText(bdm.salon.addr);
		shopAddr = bdm.salon.addr;
		lati = bdm.salon.lati;
		llong = bdm.salon.lng;
		tv_salon_area.setText(bdm.salon.area);
		tv_salon_distance.setText(bdm.salon.distance);
		
		// The phone is kept for the call dialog only; it is not written into tv_tel_num here.
		phone = bdm.stylist.phone;
		mShopId = bdm.salon.salonId;
	}
	
	// 进入沙龙
	private void toShopHome(){
		// The salon id travels as a string under "shopId", so 12 becomes "12". It is "0" if the
		// details have not loaded yet.
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("shopId", String.valueOf(mShopId));
		data.putExtras(bundle);
		PageManage.toPageKeepOldPageState(PageDataKey.shop,data);
	}
	
	/**
	 * Slides the banner up by its own height in 300 ms; with a height of 120 it animates to Y
	 * -120. If v2's scrollY is 0 or less, v1 is hidden. Otherwise the whole root is moved up by
	 * that scroll amount over the same 300 ms.
	 */
	private void removeReminder(){
		// 移除提醒
		int y = rl_success_reminder.getHeight();
		ObjectAnimator oa1 = ObjectAnimator.ofFloat(rl_success_reminder, "Y", -y);
		oa1.setDuration(300).start();
		float v2Y = v2.getScrollY();
		if(v2Y <= 0){
			v1.setVisibility(View.GONE);
		}else{
			ObjectAnimator oa2 = ObjectAnimator.ofFloat(ll_root, "Y", -v2Y);
			oa2.setDuration(300).start();
		}
	}
	
	@Override
	public void onClick(View v) {
		// super.onClick runs first for every click; rl_goback and tv_go_home fall through to the
		// same case.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.rl_goback:
			case R.id.tv_go_home: // 返回首页
				PageManage.goBack2PageDataKey(PageDataKey.myHome); 
				break;
			case R.id.iv_close_remainder: 
				removeReminder();
				break;
			case R.id.iv_call_salon:
				UmengCountUtils.onEvent(this, "YFXS-1-1-1-2"); 
				// The dialog shows the stored phone with cancel and call buttons; nothing is
				// dialed unless confirm is pressed.
				BaseDialog dialog = new BaseDialog(this);
				dialog.setText(phone,  getString(R.string.cancel), getString(R.string.call));
				dialog.setConfirmListener(new BaseDialog.ConfirmListener() {
					
					@Override
					public void confirmListener() {
						UmengCountUtils.onEvent(BookingDetailActivity.this, "YFXS-1-1-1-2-1"); 
						// Dashes are removed from the number before dialing, for example
						// "010-1234" becomes "0101234". phone stays null until showBookingDetail
						// sets it, and nothing is dialed then.
						if(phone == null){
							return;
						}
						CallUpUtils.callUpBySystem(BookingDetailActivity.this, phone.replace("-", ""));
					}
				});
				dialog.show();
				break;
			case R.id.tv_tel_num: // 呼叫发型师
				// Dials the text currently shown in tv_tel_num, not the phone field, with dashes
				// removed.
				CallUpUtils.callUpBySystem(this, tv_tel_num.getText().toString().replace("-", ""));
				break;
			case R.id.btn_go_salon_and_buy: //进入沙龙消费
				UmengCountUtils.onEvent(this, "YFXS-1-1-1-1"); 
				toShopHome();
				break;
			case R.id.ll_salon_addr: //进入地图
				toMap();
				break;
		}
	}
	
	/**
	 * Coordinates are turned into strings, for example 39.9 becomes "39.9". Before the details
	 * load, this sends "0.0" and a null name and address.
	 */
	private void toMap(){
		MapUtils.go2MapWithLabel(String.valueOf(lati), String.valueOf(llong),shopName,shopAddr,this);
	}
}
