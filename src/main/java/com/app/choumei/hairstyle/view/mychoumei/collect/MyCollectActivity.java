/*
 * Shows the user's saved salons and saved items as two swipeable pages, with a tab header above
 * them that holds each tab's count. getCenterView builds the two page views first, then the tab
 * header and the pager adapter that holds those views. Taps on a tab header and swipes of the
 * pager both go through ChangeTextBgColor, which colours the chosen tab pink, shows its underline
 * and moves the pager. onResume starts a request for both pages, and onSucceed and onErrorResult
 * route each reply by business type or session tag to the salon view or the item view.
 */
package com.app.choumei.hairstyle.view.mychoumei.collect;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.app.choumei.hairstyle.view.BaseActivity;

import org.json.JSONObject;

public class MyCollectActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	private TextView tv_title;
	private RelativeLayout layout_title_back;
	private TextView tv_mycollect_salon_num;
	private TextView tv_salon;
	private TextView tv_mycollect_item_num;
	private TextView tv_item;
	private TextView mycollect_left_line;  // 左下划线
	private TextView mycollect_right_line;// 右下划线
	private RelativeLayout rl_selector_item;
	private RelativeLayout rl_selector_salon;
	private ViewPager viewpager;
	/**
	 * Pager pages in tab order: index 0 is the salon list and index 1 the item list.
	 * ChangeTextBgColor and onPageSelected use the same indices.
	 */
	private View[] view;
	private MyViewPagerAdapter myViewPagerAdapter;
	private MyCollectSalonView myCollectSalonView;
	private MyCollectItemView myCollectItemView;
	@Override
	protected View getTopView() {
		View topView = getLayoutInflater().inflate(R.layout.view_title, null);
		InitTopView(topView);
		return topView;
	}
	private void InitTopView(View topView){
		tv_title = (TextView) topView.findViewById(R.id.tv_title);
        layout_title_back = (RelativeLayout) topView.findViewById(R.id.layout_title_back);		
		layout_title_back.setOnClickListener(this);
		tv_title.setText(getString(R.string.mycollect_title));
	}
	@Override
	protected View getCenterView() {
		// Both page views must exist before IniteCenterView runs, because setOnClick hands the
		// view array to the pager adapter and onResume later calls IniteRequest on these two
		// fields.
		myCollectSalonView = new MyCollectSalonView(MyCollectActivity.this);
		myCollectItemView = new MyCollectItemView(MyCollectActivity.this);
		view = new View[] { myCollectSalonView.getFillView(),
				myCollectItemView.getFillView()};
		View centerView = getLayoutInflater().inflate(
				R.layout.activity_mycollect, null);
		IniteCenterView(centerView);
		return centerView;
	}
	private void IniteCenterView(View centerView) {
		tv_mycollect_salon_num = (TextView) centerView
				.findViewById(R.id.tv_collect_salon_num);
		tv_salon = (TextView) centerView.findViewById(R.id.tv_salon);
		tv_mycollect_item_num = (TextView) centerView
				.findViewById(R.id.tv_collect_item_num);
		tv_item = (TextView) centerView.findViewById(R.id.tv_item);
		mycollect_left_line = (TextView) centerView
				.findViewById(R.id.mycollect_left_line);
		mycollect_right_line = (TextView) centerView
				.findViewById(R.id.mycollect_right_line);

		viewpager = (ViewPager) centerView.findViewById(R.id.vp_mycollect);
		rl_selector_item = (RelativeLayout) centerView
				.findViewById(R.id.rl_selector_item);
		rl_selector_salon = (RelativeLayout) centerView
				.findViewById(R.id.rl_selector_salon);

		// Both tab counts show 0 until a successful item response reaches TagTitleData.
		setTabTitle();
		setOnClick();
	}
	private void setOnClick() {
		rl_selector_item.setOnClickListener(this);
		rl_selector_salon.setOnClickListener(this);
		myViewPagerAdapter = new MyViewPagerAdapter(this, view);
		viewpager.setAdapter(myViewPagerAdapter);
		viewpager.setOnPageChangeListener(this);

	}
	@Override
	public void onClick(View v) {
		// The base activity sees the click first. The switch then handles only the two tab headers
		// and the back button, and other ids have no further effect here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_selector_salon:
			ChangeTextBgColor(0);
			break;
		case R.id.rl_selector_item:
			ChangeTextBgColor(1);
			break;
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		}
	}
	private void TagTitleData(JSONObject json){
	     // Both counts come from data.other of the item response, so the salon count is refreshed
	     // only when the item request succeeds.
	     JSONObject obj = json.optJSONObject("data").optJSONObject("other");
	     String salonNum = String.format(getResources().getString(R.string.mycollect_salon_num), obj.optString("salonNum"));
	     tv_mycollect_salon_num.setText(salonNum);
	     String itemNum = String.format(getResources().getString(R.string.mycollect_salon_num), obj.optString("itemNum"));
	     tv_mycollect_item_num.setText(itemNum);
	}
	/**
	 * statu is a page index: 0 highlights the salon tab and shows the left underline, and 1
	 * highlights the item tab and shows the right underline. Any other value changes nothing.
	 */
	private void ChangeTextBgColor(int statu) {
		switch (statu) {
		case 0:
			tv_item.setTextColor(getResources().getColor(R.color.light_gray));
			tv_mycollect_item_num.setTextColor(getResources().getColor(R.color.light_gray));
			tv_salon.setTextColor(getResources().getColor(R.color.pink));
			tv_mycollect_salon_num.setTextColor(getResources().getColor(R.color.pink));
			mycollect_left_line.setVisibility(View.VISIBLE);
			mycollect_right_line.setVisibility(View.INVISIBLE);
			// Moves the pager to match the tapped tab. When this is reached from onPageSelected
			// the pager is already on that page, so ViewPager does not report the selection again
			// and the two calls do not loop.
			viewpager.setCurrentItem(0);
			break;
		case 1:
			tv_item.setTextColor(getResources().getColor(R.color.pink));
			tv_mycollect_item_num.setTextColor(getResources().getColor(R.color.pink));
			tv_salon.setTextColor(getResources().getColor(R.color.light_gray));
			tv_mycollect_salon_num.setTextColor(getResources().getColor(R.color.light_gray));
			mycollect_left_line.setVisibility(View.INVISIBLE);
			mycollect_right_line.setVisibility(View.VISIBLE);
			viewpager.setCurrentItem(1);
			break;
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		// Swipes keep the header in step: selecting page 1, for example, turns the item tab pink
		// and shows the right underline.
		ChangeTextBgColor(arg0);
	}
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		// The loading dialog is closed on every success, whichever request finished.
		DialogUtils.getInstance().closeLoading();
		switch (businessType) {
		// Results of type collection go to the salon page. Any other type reaches the item page
		// only when its session tag is favoritesItemUser, and results with other sessions are
		// ignored.
		case collection:
			myCollectSalonView.setData(response);
			break;
		default:
			if("favoritesItemUser".equals(session)){
				TagTitleData(response);
				myCollectItemView.SetData(response);
			}
			break;
		}
	}
	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		DialogUtils.getInstance().closeLoading();
		// Only the two collect sessions reset their page, show errorInfo as a toast and pass the
		// code to LocalBusiness.
		if ("favoritesSalonUser".equals(session)) {
			myCollectSalonView.resetAfterError(errorCode);
			cn.com.cylevel.util.DialogUtils.showToast(this, errorInfo);
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
		}
		if("favoritesItemUser".equals(session)){
			myCollectItemView.resetAfterError(errorCode);
			cn.com.cylevel.util.DialogUtils.showToast(this, errorInfo);
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
		}
	}
	private void setTabTitle() {
		String salonNum = String.format(getResources().getString(
				R.string.mycollect_salon_num), 0);
		tv_mycollect_salon_num.setText(salonNum);
		String itemNum = String.format(getResources().getString(
				R.string.mycollect_salon_num), 0);
		tv_mycollect_item_num.setText(itemNum);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Both lists are requested again on every resume, so returning from another screen
		// refreshes them. This relies on getCenterView having already created the two views.
		myCollectItemView.IniteRequest();
		myCollectSalonView.IniteRequest();	
	}
}
