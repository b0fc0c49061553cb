/*
 * Shows a stylist's home page: a header with stylist and salon details, a paged list of works, and
 * a slide-up panel where the user picks one service item and one of the next seven days before
 * booking. getCenterView inflates the layout, binds the views, builds the seven day buttons and
 * then calls initBusiness, which creates the presenter and requests the stylist info and the first
 * page of works. The public methods showStylistInfo, showSalonInfo, showWorks, setLikeStatus and
 * setAppointmentId take loaded data and update views and fields. Every click goes through onClick,
 * which stores the chosen item and day in itemName and appointTime for the booking button to
 * check.
 */
package com.app.choumei.hairstyle.view.home.shop.stylist.home.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.util.DialogUtils;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.business.model.StylistHomeModel;
import com.app.choumei.hairstyle.business.model.WorkListModel;
import com.app.choumei.hairstyle.util.AndroidUtils;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.MapUtils;
import com.app.choumei.hairstyle.util.T;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.Util;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.home.shop.stylist.home.presenter.IStylistHomePresenter;
import com.app.choumei.hairstyle.view.home.shop.stylist.home.presenter.StylistHomePresenter;
import com.app.choumei.hairstyle.widget.CircleImageView;
import com.donson.refresh_list.RefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * The lint warning is suppressed because itemId is a HashMap keyed by Integer rather than a
 * SparseArray.
 */
@SuppressLint("UseSparseArrays")
public class StylistHomeActivityV1 extends BaseActivity {

	private RefreshListView lv_works;
	private Button btn_booking;
	private Button btn_choose;
	private Button btn_xijianchui;
	private Button btn_tangfa;
	private Button btn_ranfa;
	private RelativeLayout rl_choose_view;
	/**
	 * These are the only status values setLikeStatus acts on; any other value changes nothing.
	 */
	private static final int UN_COLLECTED = 0;
	private static final int COLLECTED = 1;
	/**
	 * 发型师header
	 */
	private CircleImageView civ_img;
	private TextView tv_name_job;
	private TextView tv_signature;
	private TextView tv_appointmentNum;
	private TextView tv_likenum;
	private TextView tv_satisfaction;
	private TextView tv_desc;
	private TextView tv_salon_name;
	private TextView tv_area;
	private TextView tv_distance;
	private TextView tv_addr;
	private ImageView iv_album;
	private ImageView iv_like;
	private RelativeLayout rl_about_me;

	private RelativeLayout rl_evaluate;
	private RelativeLayout rl_map;
	private RelativeLayout rl_salon;
	private TextView tv_no_works;
    /**
     * 空白占位区域
     */
	private View blank;
	
	/**
	 * Holds the like count shown on screen. showStylistInfo seeds it from the server value, and
	 * setLikeStatus adjusts it locally.
	 */
	private int mLikeNum;

	private String mStylistId;
	private StylistWorksAdapter mAdapter;
	private List<WorkListModel.WorksModel> works = new ArrayList<WorkListModel.WorksModel>();
	private TextView tv_stylist_title;

	/**
	 * Created in initBusiness. The paging listener and the click handlers assume it is already
	 * set.
	 */
	private IStylistHomePresenter<StylistHomeActivityV1> presenter;
	/**
	 * The works page last requested. It starts at 1 for the first request and is increased by
	 * onLoad before each further request.
	 */
	private int page = 1;

	/**
	 * These stay null until the user picks an item button and a day button. The booking button
	 * refuses to proceed while either one is null.
	 */
	private String itemName;
	private String appointTime;
	/**
	 * Filled by setAppointmentId just before the booking-detail page opens.
	 */
	private int appointmentId;

	/**
	 * Copied from the salon model in showSalonInfo. Latitude and longitude are kept as strings for
	 * MapUtils.
	 */
	private String salonName;
	private String salonAddrlati;
	private String salonAddrlong;
	private String salonAdrr;

	/**
	 * 时间选项的控件id
	 */
	private ArrayList<Integer> mIdArr = new ArrayList<Integer>();
	/**
	 * 预约日期
	 */
	private ArrayList<String> dateArr = new ArrayList<String>();
	/**
	 * Each entry is a full year-month-day string for the same index as dateArr, without zero
	 * padding. The selected entry becomes appointTime.
	 */
	private ArrayList<String> date = new ArrayList<String>();
	/**
	 * 星期
	 */
	private ArrayList<String> weekArr = new ArrayList<String>();
	/**
	 * 控件列表
	 */
	private HashMap<Integer, View[]> itemId = new HashMap<Integer, View[]>();
	private RelativeLayout rl_arrival_time;

	private int mShopId;
	private ArrayList<ImageBean> salonPhotoList;

	/**
	 * Loads the next page of 20 works when the list asks for more. page is increased first, so the
	 * second load requests page 2.
	 */
	private RefreshListView.OnLoadListener onLoad = new RefreshListView.OnLoadListener() {

		@Override
		public void onLoad() {
			page++;
			presenter.requestWorksList(Integer.valueOf(mStylistId), page, 20, false);
		}
	};

	@Override
	protected View getTopView() {
		return null;
	}

	private void initTop(View v) {
		v.findViewById(R.id.rl_goback).setOnClickListener(this);
		tv_stylist_title = (TextView) v.findViewById(R.id.tv_stylist_title);
	}

	@Override
	protected View getCenterView() {
		// Order matters here: initCenter must run before initBusiness, because initBusiness calls
		// setLikeStatus, which touches iv_like from the header.
		View centerView = inflater.inflate(R.layout.activity_stylist_home_v1,
				null);
		initTop(centerView);

		initCenter(centerView);

		initBusiness();
		return centerView;
	}

	private void initCenter(View centerView) {
		lv_works = (RefreshListView) centerView.findViewById(R.id.lv_works);
		lv_works.setPageCount(10);
		lv_works.setonLoadListener(onLoad);
		// The header is added before any adapter is set, so the stylist details scroll with the
		// works list.
		lv_works.addHeaderView(initStylistHeader());

		btn_booking = (Button) centerView.findViewById(R.id.btn_booking);
		btn_choose = (Button) centerView.findViewById(R.id.btn_choose);
		btn_xijianchui = (Button) centerView.findViewById(R.id.btn_xijianchui);
		btn_tangfa = (Button) centerView.findViewById(R.id.btn_tangfa);
		btn_ranfa = (Button) centerView.findViewById(R.id.btn_ranfa);
		rl_choose_view = (RelativeLayout) centerView
				.findViewById(R.id.rl_choose_view);
		rl_arrival_time = (RelativeLayout) centerView
				.findViewById(R.id.rl_arrival_time);
		// The day labels must be computed first, because initArrivalTime reads weekArr and dateArr
		// by index while building the seven buttons.
		setCalculateWeekAndTime();
		initArrivalTime();
		btn_booking.setOnClickListener(this);
		btn_choose.setOnClickListener(this);
		btn_xijianchui.setOnClickListener(this);
		btn_tangfa.setOnClickListener(this);
		btn_ranfa.setOnClickListener(this);
		rl_choose_view.setOnClickListener(this);
	}

	/**
	 * Builds seven day buttons with ids 20001 to 20007 in a RelativeLayout grid: four in the first
	 * row and three in the second. Each button is 70x50 dp with a 15 dp margin.
	 */
	private void initArrivalTime() {
		int id = 20000;
		for (int i = 0; i < 7; i++) {
			id++;
			int LinearLayoutId = id;

			LinearLayout item = new LinearLayout(this);
			RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(
					AndroidUtils.dipTopx(70, this),
					AndroidUtils.dipTopx(50, this));
			item.setId(LinearLayoutId);
			item.setGravity(Gravity.CENTER);
			item.setLayoutParams(llParams);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setBackgroundResource(R.drawable.btn_normal_item_select);
			item.setOnClickListener(this);
			// A button's position i in mIdArr matches its key i in itemId and its index in date.
			// onClick relies on this to map a clicked id back to a day.
			mIdArr.add(LinearLayoutId);

			LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TextView week = new TextView(this);
			week.setLayoutParams(tvParam);
			week.setTextColor(getResources().getColor(
					R.color.btn_normal_item_select));
			week.setText(weekArr.get(i));
			item.addView(week);
			TextView date = new TextView(this);
			date.setLayoutParams(tvParam);
			date.setTextColor(getResources().getColor(
					R.color.btn_normal_item_select));
			date.setText(dateArr.get(i));
			item.addView(date);

			// HashMap里装载时间编号，以及层次关系
			itemId.put(
					i,
					new View[] { item, week, date });

			int margin = AndroidUtils.dipTopx(15, this);

			if (i == 0) {
				llParams.addRule(llParams.topMargin);
				llParams.addRule(llParams.leftMargin);
				llParams.leftMargin = margin;
				llParams.topMargin = 0;

			} else if (i == 4) {
				llParams.addRule(RelativeLayout.BELOW, LinearLayoutId - 4);
				llParams.addRule(llParams.topMargin);
				llParams.addRule(llParams.leftMargin);
				llParams.leftMargin = margin;
				llParams.topMargin = margin;
			} else if (i > 0 && i < 4) {
				llParams.addRule(RelativeLayout.RIGHT_OF, LinearLayoutId - 1);
				llParams.addRule(llParams.topMargin);
				llParams.addRule(llParams.leftMargin);
				llParams.leftMargin = margin;
				llParams.topMargin = 0;

			} else if (i > 4 && i < 7) {
				llParams.addRule(RelativeLayout.RIGHT_OF, LinearLayoutId - 1);
				llParams.addRule(RelativeLayout.BELOW, LinearLayoutId - 4);
				llParams.addRule(llParams.topMargin);
				llParams.addRule(llParams.leftMargin);
				llParams.leftMargin = margin;
				llParams.topMargin = margin;
			}

			rl_arrival_time.addView(item);
		}

	}

	/**
	 * 计算并显示一周时间
	 */
	private void setCalculateWeekAndTime() {
		// The loop reads the calendar fields and then moves forward one day each time. The seven
		// entries therefore run from today through six days ahead in the GMT+8 zone.
		Calendar c = Calendar.getInstance();
		// 设置时区为东八区(UTC+8)
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		for (int i = 0; i < 7; i++) {
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH) + 1; // Calendar 的月份从0开始，所以加1
			int week = c.get(Calendar.DAY_OF_WEEK);
			int day = c.get(Calendar.DATE);

			String weekStr = "";
			// The first three days get fixed relative labels: today, tomorrow and the day after.
			// Later days get a weekday name from getWeek.
			switch (i) {
			case 0: {
				weekStr = "今天";
			}
				break;
			case 1: {
				weekStr = "明天";
			}
				break;
			case 2: {
				weekStr = "后天";
			}
				break;
			default: {
				weekStr = getWeek(week);
			}
				break;
			}

			date.add(String.valueOf(year) + "-" + month + "-" + day);
			dateArr.add(String.valueOf(month) + "/" + day);
			weekArr.add(weekStr);

			c.add(Calendar.DATE, 1);
		}
	}

	/**
	 * 根据 Calendar.DAY_OF_WEEK 的值返回星期名称
	 */
	public static String getWeek(int i) {
		String week = "";

		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 maps Sunday
		// to case 0. For example, Calendar.WEDNESDAY is 4, which gives 3 and the Wednesday label.
		// Values outside 1 to 7, such as 0, give -1 here and return an empty string.
		switch ((i - 1) % 7) {
		case 0: {
			week = "周日";
		}
			break;
		case 1: {
			week = "周一";
		}
			break;
		case 2: {
			week = "周二";
		}
			break;
		case 3: {
			week = "周三";
		}
			break;
		case 4: {
			week = "周四";
		}
			break;
		case 5: {
			week = "周五";
		}
			break;
		case 6: {
			week = "周六";
		}
			break;
		default:
			break;
		}
		return week;
	}

	private View initStylistHeader() {
		View view = inflater
				.inflate(R.layout.view_stylist_home_header, null);
		civ_img = (CircleImageView) view.findViewById(R.id.civ_img);
		tv_name_job = (TextView) view.findViewById(R.id.tv_name_job);
		tv_signature = (TextView) view.findViewById(R.id.tv_signature);
		tv_appointmentNum = (TextView) view.findViewById(R.id.tv_appointmentNum);
		tv_likenum = (TextView) view.findViewById(R.id.tv_likenum);
		tv_satisfaction = (TextView) view.findViewById(R.id.tv_satisfaction);
		tv_desc = (TextView) view.findViewById(R.id.tv_desc);
		tv_salon_name = (TextView) view.findViewById(R.id.tv_salon_name);
		tv_area = (TextView) view.findViewById(R.id.tv_area);
		tv_distance = (TextView) view.findViewById(R.id.tv_distance);
		tv_addr = (TextView) view.findViewById(R.id.tv_addr);
		rl_map = (RelativeLayout) view.findViewById(R.id.rl_map);
		
		iv_album = (ImageView) view.findViewById(R.id.iv_album);
		iv_like = (ImageView) view.findViewById(R.id.iv_like);

		rl_about_me = (RelativeLayout) view.findViewById(R.id.rl_about_me);
		rl_evaluate = (RelativeLayout) view.findViewById(R.id.rl_evaluate);
		rl_salon = (RelativeLayout) view.findViewById(R.id.rl_salon);
		tv_no_works = (TextView) view.findViewById(R.id.tv_no_works);
		blank = view.findViewById(R.id.blank);

		iv_album.setOnClickListener(this);
		iv_like.setOnClickListener(this);

		rl_evaluate.setOnClickListener(this);
		rl_salon.setOnClickListener(this);
		rl_map.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_booking: {
			// The checks run in order, so with nothing chosen only the item reminder appears. The
			// break exits the whole switch, but super.onClick still runs.
			if (itemName == null) {
				DialogUtils.showToast(this, getString(R.string.stylist_home_choose_item_reminder));
				break;
			}
			if (appointTime == null) {
				DialogUtils.showToast(this, getString(R.string.stylist_home_choose_time_reminder));
				break;
			}
			UmengCountUtils.onEvent(this, "YFXS-1-1-1");
			// mStylistId must be a numeric string, or Integer.valueOf throws
			// NumberFormatException. The same holds for every other place that parses it.
			presenter.bookingStylist(Integer.valueOf(mStylistId), itemName, appointTime, true);
		}
			break;
		case R.id.btn_choose: {
			UmengCountUtils.onEvent(this, "YFXS-1-1");
			showChoseLayoutAnimation();
		}
			break;
		case R.id.rl_choose_view: {
			// Tapping the panel's own background slides it back down.
			clooseChooseLayoutAnimation();
		}
			break;
		case R.id.btn_xijianchui:
		case R.id.btn_tangfa:
		case R.id.btn_ranfa: {
			selectItemChange(v.getId());
		}
			break;
		case R.id.rl_goback: {
			PageManage.goBack();
		}
			break;
		case R.id.iv_album: {
			UmengCountUtils.onEvent(this, "YFXS-1-2");
			toShopAlbum();
		}
			break;
		case R.id.iv_like: {
			UmengCountUtils.onEvent(this, "YFXS-1-3");
			presenter.likeStylist(mStylistId, LocalBusiness.getInstance().getUserId(this));
		}
			break;
		case R.id.rl_evaluate: {
			UmengCountUtils.onEvent(this, "YFXS-1-4");
			toComment();
		}
			break;
		case R.id.rl_salon: {
			UmengCountUtils.onEvent(this, "YFXS-1-5");
			toShopHome();
		}
			break;
		case R.id.rl_map:
			UmengCountUtils.onEvent(this, "YFXS-1-6");
			toMap();
			break;
		default: {
			// Any id not matched above is checked against the generated day-button ids. A match
			// selects that day by its index.
			for (int i = 0; i < mIdArr.size(); i++) {
				if (mIdArr.get(i) == v.getId()) {
					arrivalTimeItemSelect(i);
				}
			}
			break;
		}
		}
		// Runs after every branch, including the booking branches that stop early.
		super.onClick(v);
	}

	/**
	 * Marks exactly one day as selected and gives its two labels the selected colour. The other
	 * six get the unselected colour. The loop bound of 7 assumes itemId holds exactly seven
	 * entries, as built by initArrivalTime.
	 */
	private void arrivalTimeItemSelect(int i) {
		for (int k = 0; k < 7; k++) {
			if (k == i) {
				itemId.get(k)[0].setSelected(true);
				((TextView) itemId.get(k)[1]).setTextColor(getResources()
						.getColor(R.color.choice_stylist_bg));
				((TextView) itemId.get(k)[2]).setTextColor(getResources()
						.getColor(R.color.choice_stylist_bg));
				appointTime = date.get(k);
			} else {
				itemId.get(k)[0].setSelected(false);
				((TextView) itemId.get(k)[1]).setTextColor(getResources()
						.getColor(R.color.stylist_home_item_unselect));
				((TextView) itemId.get(k)[2]).setTextColor(getResources()
						.getColor(R.color.stylist_home_item_unselect));
			}
		}
	}

	private void toShopAlbum() {
		// salonPhotoList stays null until showSalonInfo runs, so tapping the album before the
		// salon data loads only shows a toast.
		if (salonPhotoList == null || salonPhotoList.size() == 0) {
			DialogUtils.showToast(this, "暂无店铺图片");
			return;
		}
		
		Intent mIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("userImg", salonPhotoList);
		mIntent.putExtras(bundle);
		PageManage.toPageKeepOldPageState(PageDataKey.bigImage,
				mIntent);
	}
	
	private void toComment() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// commentType is passed through as given. The page receives the stylist id under the key
		// itemId.
		bundle.putInt("itemId", Integer.parseInt(mStylistId));
		bundle.putInt("commentType", 3);
		intent.putExtras(bundle);
		PageManage.toPageKeepOldPageState(PageDataKey.allappraise,
				intent);
	}

	private void toShopHome() {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// mShopId is 0 until showSalonInfo stores the salon id.
		b.putString("shopId", String.valueOf(mShopId));
		intent.putExtras(b);
		PageManage.toPageKeepOldPageState(
				PageDataKey.shop, intent);
	}

	private void toBookingDetail() {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("appointment", appointmentId);
		intent.putExtras(b);
		PageManage.toPageKeepOldPageState(PageDataKey.bookingDetail, intent);
	}

	private void toMap() {
		MapUtils.go2MapWithLabel(salonAddrlati, salonAddrlong, salonName, salonAdrr,
				this);
	}

	/**
	 * Works like a radio group: the tapped button is selected, the other two are cleared, and the
	 * tapped button's visible text becomes itemName for the booking request.
	 */
	private void selectItemChange(int id) {
		switch (id) {
		case R.id.btn_xijianchui: {
			btn_xijianchui.setSelected(true);
			btn_tangfa.setSelected(false);
			btn_ranfa.setSelected(false);
			itemName = btn_xijianchui.getText().toString();
		}
			break;
		case R.id.btn_tangfa: {
			btn_xijianchui.setSelected(false);
			btn_tangfa.setSelected(true);
			btn_ranfa.setSelected(false);
			itemName = btn_tangfa.getText().toString();
		}
			break;
		case R.id.btn_ranfa: {
			btn_xijianchui.setSelected(false);
			btn_tangfa.setSelected(false);
			btn_ranfa.setSelected(true);
			itemName = btn_ranfa.getText().toString();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求接口
	 */
	private void initBusiness() {
		// This must run before any presenter request, since every request parses this id.
		mStylistId = getIntent().getStringExtra("stylistId");
		// Clears the like icon before the server data arrives. With num 0 the count stays
		// unchanged.
		setLikeStatus(0, 0);
		presenter = new StylistHomePresenter();
		presenter.setView(this);
		presenter.requestStylistInfo(LocalBusiness.getInstance().latitude,
				LocalBusiness.getInstance().longitude,
				Integer.valueOf(mStylistId), false);
		// The first works page is always page 1 of 20 items. This matches the starting value of
		// page.
		presenter.requestWorksList(Integer.valueOf(mStylistId), 1, 20, true);
	}

	public void showStylistInfo(StylistHomeModel.StylistModel stylistModel) {

		ImageLoderUtils.displayOptImage(stylistModel.img, civ_img, getResources().getDrawable(R.drawable.wodeshoucang_image));
		tv_stylist_title.setText(getString(R.string.stylist_myhome, stylistModel.name));
		tv_name_job.setText(getString(R.string.stylist_home_name_job, stylistModel.name, stylistModel.grade));

		if (!TextUtils.isEmpty(stylistModel.desc)) {
			rl_about_me.setVisibility(View.VISIBLE);
			tv_desc.setText(stylistModel.desc);
		} else {
			rl_about_me.setVisibility(View.GONE);
		}
		tv_appointmentNum.setText(String.valueOf(stylistModel.appointedNum));
		if (!TextUtils.isEmpty(stylistModel.signature)) {
			tv_signature.setVisibility(View.VISIBLE);
			tv_signature.setText(stylistModel.signature);
		} else {
			tv_signature.setVisibility(View.GONE);
		}
 		// satisfaction is set as text directly, unlike appointedNum, which is converted with
 		// String.valueOf.
 		tv_satisfaction.setText(stylistModel.satisfaction);
		mLikeNum = stylistModel.likenum;
		showLikesNum(mLikeNum);
		// mLikeNum was just set from the server value, so passing 0 only updates the icon's
		// selected state and leaves the count alone.
		setLikeStatus(stylistModel.collected, 0);
		
		// This only hides the evaluation row; nothing in this method shows it again.
		if (stylistModel.commentNum <= 0) {
			rl_evaluate.setVisibility(View.GONE);
		}
	}

	private void showLikesNum(int likesNum) {
		// Zero or negative counts hide the label instead of showing 0.
		if (likesNum > 0) {
			tv_likenum.setVisibility(View.VISIBLE);
			tv_likenum.setText(String.valueOf(likesNum));
		} else {
			tv_likenum.setVisibility(View.GONE);
		}
	}

	/**
	 * 改变点赞状态
	 * 
	 * @param localStatus
	 *            设置的点赞状态
	 * @param num
	 *            点赞数的增减量
	 */
	public void setLikeStatus(int localStatus, int num) {
		// Example: with mLikeNum at 5, setLikeStatus(COLLECTED, 1) selects the icon and shows 6.
		// setLikeStatus(UN_COLLECTED, 1) clears it and shows 4.
		switch (localStatus) {
		case UN_COLLECTED:
			iv_like.setSelected(false);
			mLikeNum = mLikeNum - num;
			showLikesNum(mLikeNum);
			break;
		case COLLECTED:
			iv_like.setSelected(true);
			mLikeNum = mLikeNum + num;
			showLikesNum(mLikeNum);
			break;
		default:
			break;
		}
	}

	public void showSalonInfo(StylistHomeModel.SalonModel salonModel) {
		T.i(salonModel.toString());
		salonName = salonModel.name;
		salonAddrlati = String.valueOf(salonModel.lati);
		salonAddrlong = String.valueOf(salonModel.lng);
		salonAdrr = salonModel.addr;
		mShopId = salonModel.salonId;
		tv_salon_name.setText(salonModel.name);
		tv_area.setText(salonModel.area);
		tv_distance.setText(salonModel.dist);
		tv_addr.setText(salonModel.addr);
		// 初始化多图预览图片列表
		salonPhotoList = new ArrayList<ImageBean>();
		for (int i = 0; i < salonModel.imgs.size(); i++) {
			ImageBean bean = new ImageBean();
			bean.setImg(salonModel.imgs.get(i).img);
			bean.setThumbimg(salonModel.imgs.get(i).thumbimg);
			salonPhotoList.add(bean);
		}
	}

	public void setAppointmentId(int appointmentId) {
		this.appointmentId = appointmentId;
		// Storing the id immediately opens the booking-detail page with it.
		toBookingDetail();
	}

	/**
	 * 显示作品列表
	 * 
	 * @param works
	 */
	public void showWorks(List<WorkListModel.WorksModel> works) {
		this.works = works;
		// Both the refresh and load-more indicators are finished with the current page number.
		lv_works.onRefreshComplete(page);
		lv_works.onLoadComplete(page);
		// The empty-works label is hidden first and shown again only when the list is empty. The
		// blank area is shown in that same case.
		tv_no_works.setVisibility(View.GONE);
		if (this.works.size() == 0) {
			tv_no_works.setVisibility(View.VISIBLE);
			blank.setVisibility(View.VISIBLE);
		}
		// The adapter is created and attached only on the first call; later calls reuse it and
		// call notifyDataSetChanged.
		if (mAdapter == null) {
			mAdapter = new StylistWorksAdapter(this, works);
			lv_works.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void showChoseLayoutAnimation() {
		// The panel is first placed at the window height, just off the bottom edge, then made
		// visible. Over 300 ms it slides to y 0.
		rl_choose_view.setY(Util.getWindowHeight(this));
		rl_choose_view.setVisibility(View.VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(rl_choose_view, "y",
				0f);
		animator.setDuration(300);
		animator.start();
	}

	private void clooseChooseLayoutAnimation() {
		// Reverses the opening slide, moving the panel from y 0 back down to the window height
		// over 300 ms.
		rl_choose_view.setY(0);
		ObjectAnimator animator = ObjectAnimator.ofFloat(rl_choose_view, "y",
				Util.getWindowHeight(this));
		animator.setDuration(300);
		animator.start();
	}
}
