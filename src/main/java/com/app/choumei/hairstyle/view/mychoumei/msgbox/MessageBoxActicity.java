/*
 * Hosts a two-page message box with a tab row and a sliding underline, and a title-bar button that
 * switches between browse and edit mode. getTopView builds the title bar and records the screen
 * size, and getCenterView builds the pager, which creates each page's view and pager object only
 * when it is first shown. Tab clicks, page changes and the title buttons all act on whichever page
 * is current. Each page reports through OnEditEnableListener whether it can be edited, and that
 * decides whether the title-right button is clickable. The delete and mark-read actions run only
 * after a confirmation dialog.
 */
package com.app.choumei.hairstyle.view.mychoumei.msgbox;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.BaseDialog;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.util.Util;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.widget.NoSlidingViewPager;

/**
 * 消息盒子页面
 */
public class MessageBoxActicity extends BaseActivity {
	/**
	 * Created in createTitleRigthView and added to layout_title_right; its text switches between
	 * the done text and the cancel text as edit mode toggles.
	 */
	private TextView tv;// 完成按钮
	private TextView tv_title;// 标题标题
	private ImageView iv_title_back;// 标题返回点击图标
	private TextView tv_my_msg;// 我的消息
	private TextView tv_system_msg;// 系统消息
	private ImageView iv_under_line;// 下划线图片
	private ImageView iv_system_msg;// 系统消息未读标识
	private NoSlidingViewPager vp_content_pager;// viewPager控件
	private LinearLayout lauout_edit_bottom;// 编辑布局
	private RelativeLayout layout_title_right;// 右边按钮布局

	private RelativeLayout layout_top;// 中间顶部
	private RelativeLayout layout_title_back;
	private RelativeLayout layout_my_msg;
	private RelativeLayout layout_system_msg;
	/**
	 * Starts at 0 to match the pager's first page, so the first underline animation starts from
	 * the left tab.
	 */
	private int lastPosition;// 上次选中的页卡位置
	/**
	 * Sizes the views array and splits the screen width, so the underline is one tab wide and
	 * moves by that width per page.
	 */
	public final int PAGER_COUNT = 2;// 页卡数
	public final int MY_MESSAGE = 0;// 我的消息
	public final int SYSTEM_MESSAGE = 1;// 系统消息
	private int winWithd;// 屏幕宽度
	private int winHeight;// 屏幕高度
	private View[] views;// pager视图
	/**
	 * Flipped by each click on the title-right button; edit mode only shows the edit bar and does
	 * not by itself select anything.
	 */
	private boolean isEditState = false;// true状态进入编辑模式
	/**
	 * While true, the title-left area acts as the select-all toggle instead of going back, because
	 * edit() hides the back icon and shows tv_select_all in its place.
	 */
	private boolean isSelectAllState = false;// true顶部编辑状态显示
	private boolean isSelectAll = false;// true全选
	private TextView tv_select_all;// 顶部编辑状态
	private TextView tv_delete;// 底部删除按钮
	private TextView tv_mark_is_read;// 标识已读按钮
	private MyMessagePager myMessage;// 我的消息
	private SystemMessagePager systemMessage;// 系统消息
	/** 记录我的消息编辑状态是否可点击true*/
	private boolean myEidtEnable = false;
	/** 记录系统消息编辑状态是否可点击true*/
	private boolean sysEidtEnable = false;
	/** 编辑状态的监听器 */
	public interface OnEditEnableListener{
		/** 编辑使能状态: 有数据true */
		void onEditEnable(boolean enable);
	}

	@Override
	protected View getTopView() {
		View view = getLayoutInflater().inflate(
				R.layout.view_title_my_choumei, null);
		initTitleView(view);
		// initUnderline later reads winWithd, which is only set here; if getCenterView ran first,
		// the underline width would be 0.
		getWidAndHei();
		return view;
	}

	/** 获取屏幕宽度和高度 */
	private void getWidAndHei() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		winWithd = dm.widthPixels;
		winHeight = dm.heightPixels;
	}

	/**
	 * 初始化标题视图
	 * 
	 * @param paramView
	 */
	private void initTitleView(View paramView) {
		layout_title_back = (RelativeLayout) paramView
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		tv_title = (TextView) paramView.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.msg_box_title));
		layout_title_right = (RelativeLayout) paramView
				.findViewById(R.id.layout_title_right);
		layout_title_right.setOnClickListener(this);
		layout_title_right.addView(createTitleRigthView());
		iv_title_back = (ImageView) paramView.findViewById(R.id.iv_title_back);
		tv_select_all = (TextView) paramView.findViewById(R.id.tv_select_all);
	}

	/**
	 * 创建右边内容视图
	 */
	private View createTitleRigthView() {
		tv = new TextView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Turns 15 dp into pixels, rounding to nearest: density 2.0 gives 30.5, stored as 30;
		// density 1.5 gives 23.0, stored as 23.
		int marginRight = (int) (15 * Util.getDensity(this) + 0.5f);
		params.rightMargin = marginRight;
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		tv.setLayoutParams(params);
		tv.setText(getString(R.string.change_ok_1));
		tv.setTextColor(getResources().getColor(R.color.black));
		tv.setTextSize(15);
		return tv;
	}

	@Override
	protected View getCenterView() {
		// Both slots start null; the adapter fills a slot through setData the first time that page
		// is instantiated.
		views = new View[PAGER_COUNT];
		View centerView = getLayoutInflater().inflate(
				R.layout.activity_message_box, null);
		initCenterView(centerView);
		vp_content_pager.setAdapter(new ContentPagerAdapter());
		setListener(); 
		return centerView;
	}

	// 初始化内容视图
	private void initCenterView(View paramView) {
		layout_top = (RelativeLayout) paramView.findViewById(R.id.layout_top);
		iv_under_line = (ImageView) paramView.findViewById(R.id.iv_under_line);
		vp_content_pager = (NoSlidingViewPager) paramView
				.findViewById(R.id.vp_content_pager);
		layout_my_msg = (RelativeLayout) paramView
				.findViewById(R.id.layout_my_msg);
		layout_my_msg.setOnClickListener(this);
		tv_my_msg = (TextView) paramView.findViewById(R.id.tv_my_msg);
		layout_system_msg = (RelativeLayout) paramView
				.findViewById(R.id.layout_system_msg);
		layout_system_msg.setOnClickListener(this);
		tv_system_msg = (TextView) paramView.findViewById(R.id.tv_system_msg);
		iv_system_msg = (ImageView) paramView.findViewById(R.id.iv_system_msg);
		lauout_edit_bottom = (LinearLayout) paramView
				.findViewById(R.id.lauout_edit_bottom);
		tv_delete = (TextView) paramView.findViewById(R.id.tv_delete);
		tv_mark_is_read = (TextView) paramView
				.findViewById(R.id.tv_mark_is_read);
		tv_delete.setOnClickListener(this);
		tv_mark_is_read.setOnClickListener(this);
		initUnderline();
	}

	/**
	 * 初始化下划线
	 */
	private void initUnderline() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_under_line
				.getLayoutParams();
		// For example, a 1080 px wide screen gives a 540 px underline, one tab's width.
		layoutParams.width = winWithd / PAGER_COUNT;
		iv_under_line.setLayoutParams(layoutParams);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		vp_content_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int currentPosition) {
				// Tab colours, underline and lastPosition are updated here, so swiping and
				// setCurrentItem calls from the tab clicks both go through one path.
				changeTab(currentPosition);
				underLineAnimation(lastPosition, currentPosition);
				lastPosition = currentPosition;
				// The four branches together set the title-right button's clickability to the
				// recorded flag of the page now showing, so edit mode cannot be entered on an
				// empty page.
				if(vp_content_pager.getCurrentItem() == MY_MESSAGE 
						&& myEidtEnable){
					layout_title_right.setClickable(true);
				}else if(vp_content_pager.getCurrentItem() == MY_MESSAGE 
						&& !myEidtEnable){
					layout_title_right.setClickable(false);
				}
				if(vp_content_pager.getCurrentItem() == SYSTEM_MESSAGE 
						&& sysEidtEnable){
					layout_title_right.setClickable(true);
				}else if(vp_content_pager.getCurrentItem() == SYSTEM_MESSAGE 
						&& !sysEidtEnable){
					layout_title_right.setClickable(false);
				}
				
			}

			@Override
			public void onPageScrolled(int currentPosition,
					float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int currentPosition) {

			}
		});
	}
	/** 初始化状态 */
	private void initState(){
		// Clearing both flags without hiding the edit bar is only a full reset when cancelEdit
		// runs alongside it, as the callers here do.
		isEditState = false;//初始化完成状态
		isSelectAllState = false;//初始化顶部编辑状态
		initEidtRefState();
	}
	/**初始化编辑页面的引用状态*/
	public void initEidtRefState(){
		isSelectAll = false;//初始化全选
		tv_select_all.setText(getString(R.string.select_all));//初始化全选
		// Only the current page's selection is cleared; the tab handlers call this before
		// setCurrentItem, so it is the page being left that loses its selection.
		if(vp_content_pager.getCurrentItem() == MY_MESSAGE){
			myMessage.clearSelectData();
		}else if(vp_content_pager.getCurrentItem() == SYSTEM_MESSAGE){
			systemMessage.clearSelectData();
		}
	}
	/**设置删除和标识的状态*/
	public void setDetAndMarkState(boolean enable){
		// Enabled buttons get their active colours and become clickable; disabled ones get the
		// greyed colours and stop receiving clicks.
		if(enable){
			tv_delete.setBackgroundColor(getResources().getColor(R.color.pink));
			tv_mark_is_read.setBackgroundColor(getResources().getColor(
					R.color.add_to_shoppingcart_normal));
			tv_delete.setClickable(true);
			tv_mark_is_read.setClickable(true);
		}else{
			tv_delete.setBackgroundColor(getResources().getColor(R.color.detele_unable));
			tv_mark_is_read.setBackgroundColor(getResources().getColor(R.color.mark_unable));
			tv_delete.setClickable(false);
			tv_mark_is_read.setClickable(false);
		}
	}
	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View paramView) {
		super.onClick(paramView);
		switch (paramView.getId()) {
		case R.id.layout_my_msg:// 我的消息
			// If the tab is already current, only the colours are reapplied and the edit state is
			// left alone; otherwise state is reset before switching, and onPageSelected then
			// repeats changeTab and animates the underline.
			changeTab(MY_MESSAGE);
			if (vp_content_pager.getCurrentItem() != MY_MESSAGE) {
				initState();
				vp_content_pager.setCurrentItem(MY_MESSAGE);
			}
			break;
		case R.id.layout_system_msg:// 系统消息
			changeTab(SYSTEM_MESSAGE);
			if (vp_content_pager.getCurrentItem() != SYSTEM_MESSAGE) {
				initState();
				vp_content_pager.setCurrentItem(SYSTEM_MESSAGE);
			}
			// onResume shows the dot only when the stored value is 1, so writing 2 here keeps it
			// hidden on later resumes as well as now.
			if (iv_system_msg.getVisibility() == View.VISIBLE) {
				UserPreference.setSysIsRead(this, 2);
				iv_system_msg.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.tv_delete:// 删除
			// The boolean passed in picks delete (true) or mark-read (false) for when the dialog
			// is confirmed.
			showDiaglog(getString(R.string.detele_title), true);
			break;
		case R.id.tv_mark_is_read:// 标识已读
			showDiaglog(getString(R.string.read_title),false);
			break;
		case R.id.layout_title_back:
			if(isSelectAllState){
				// Each click flips the select-all flag, so clicks alternate between selecting all
				// and clearing the selection on the current page.
				isSelectAll = (!isSelectAll) ? true : false;
				selectAll(isSelectAll);
			}else{
				PageManage.goBack();
				
			}
			break;
		case R.id.layout_title_right:
			// On entering edit mode, only the layout changes; on leaving it, selections are also
			// cleared. Either way the current page is then told the new mode.
			isEditState = (!isEditState) ? true : false;
			if (isEditState) {
				edit();
			} else {
				cancelEdit();
				initState();
			}
			if(vp_content_pager.getCurrentItem() == MY_MESSAGE){
				myMessage.onEdit(isEditState);
			}else if(vp_content_pager.getCurrentItem() == SYSTEM_MESSAGE){
				systemMessage.onEdit(isEditState);
			}
			break;
		default:
			break;
		}
	}
	/*** 提示对话框
	 * @param title 提示语*/
	private void showDiaglog(String title,final boolean isDetele){
		BaseDialog dialog = new BaseDialog(this);
		dialog.setText(title,getString(R.string.cancel), getString(R.string.confirm));
		dialog.setConfirmListener(new BaseDialog.ConfirmListener() {
			@Override
			public void confirmListener() {
				if(isDetele){
					detele();
				}else{
					markIsRead();
				}
			}
		});
		dialog.show();
	}
	/**删除*/
	private void detele(){
		if(vp_content_pager.getCurrentItem() == MY_MESSAGE){
			// My-message delete and mark-read both go through requestUpMsgUser and differ only in
			// the second argument: 2 here, 1 in markIsRead.
			myMessage.requestUpMsgUser(true, 2, false, "");
		}else if(vp_content_pager.getCurrentItem() == SYSTEM_MESSAGE){
			systemMessage.detele();
		}
	}
	/**标识已读*/
	private void markIsRead(){
		if(vp_content_pager.getCurrentItem() == MY_MESSAGE){
			myMessage.requestUpMsgUser(true, 1, false, "");
		}else if(vp_content_pager.getCurrentItem() == SYSTEM_MESSAGE){
			systemMessage.markIsRead();
		}
	}
	/**
	 * 全选
	 * @param isSelectAll
	 */
	private void selectAll(boolean isSelectAll){
		if(isSelectAll){
			// The label shows the opposite action, so after selecting all it offers to undo the
			// selection.
			tv_select_all.setText(getString(R.string.delete_select_all));
		}else{
			tv_select_all.setText(getString(R.string.select_all));
		}
		if(vp_content_pager.getCurrentItem() == MY_MESSAGE){
			myMessage.onSelectAll(isSelectAll);
		}else if(vp_content_pager.getCurrentItem() == SYSTEM_MESSAGE){
			systemMessage.onSelectAll(isSelectAll);
		}
	}
	/**
	 * 取消编辑
	 */
	private void cancelEdit() {
		layout_top.setVisibility(View.VISIBLE);
		lauout_edit_bottom.setVisibility(View.GONE);
		// Restores the done text that createTitleRigthView set, so the button reads the same as
		// when the screen was first built.
		tv.setText(getString(R.string.change_ok_1));
		tv_select_all.setVisibility(View.GONE);
		iv_title_back.setVisibility(View.VISIBLE);
		tv_title.setText(getString(R.string.msg_box_title));
		isSelectAllState = false;
	}

	/**
	 * 编辑
	 */
	private void edit() {
		layout_top.setVisibility(View.GONE);
		lauout_edit_bottom.setVisibility(View.VISIBLE);
		tv.setText(getString(R.string.cancel));
		tv_select_all.setVisibility(View.VISIBLE);
		iv_title_back.setVisibility(View.GONE);
		isSelectAllState = true;
		// The title names the page being edited; only the two page constants are handled, so any
		// other position leaves the title unchanged.
		switch (vp_content_pager.getCurrentItem()) {
		case MY_MESSAGE:
			tv_title.setText(getString(R.string.my_message));
			break;
		case SYSTEM_MESSAGE:
			tv_title.setText(getString(R.string.system_message));
			break;
		}
	}

	/**
	 * 改变页面
	 */
	private void changeTab(int position) {
		switch (position) {
		case MY_MESSAGE:
			tv_my_msg.setTextColor(getResources().getColor(
					R.color.bnt_goodshoppush_normal_text));
			tv_system_msg.setTextColor(getResources().getColor(R.color.light_gray));
			break;
		case SYSTEM_MESSAGE:
			tv_system_msg.setTextColor(getResources().getColor(
					R.color.bnt_goodshoppush_normal_text));
			tv_my_msg.setTextColor(getResources().getColor(R.color.light_gray));
			break;
		}
	}

	/**
	 * 滑动动画
	 * 
	 * @param fromPosition
	 * @param toPosition
	 */
	private void underLineAnimation(int fromPosition, int toPosition) {
		// Offsets are tab widths from the underline's laid-out left edge: with a 1080 px screen,
		// going from page 0 to 1 moves it from 0 to 540 px.
		TranslateAnimation translateAnimation = new TranslateAnimation(winWithd
				* fromPosition / PAGER_COUNT, winWithd * toPosition
				/ PAGER_COUNT, 0, 0);
		translateAnimation.setDuration(200);
		// The layout position never changes, so fill-after is what keeps the underline under the
		// new tab after the 200 ms animation ends.
		translateAnimation.setFillAfter(true);
		iv_under_line.startAnimation(translateAnimation);
	}

	/**
	 * pager适配器
	 * 
	 */
	class ContentPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Always PAGER_COUNT, because the array is created with that length in getCenterView.
			return views.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's View is itself the key object returned by instantiateItem, so identity
			// comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is removed from the pager but stays in views, so when the page comes back
			// the same view and pager object are reused rather than rebuilt.
			View iv = views[position];
			((ViewPager) container).removeView(iv);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (views[position] == null) {
				setData(position);
			}
			View v = views[position];
			((ViewPager) container).addView(v);
			return v;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pages are created lazily, so a page never shown yet is null and skipped here.
		if (myMessage != null) {
			myMessage.isRefreshData();
		}
		if (systemMessage != null) {
			systemMessage.isRefreshData();
		}
		// 显示系统提醒未读标识
		int red_dot_show = UserPreference.getSysIsRead(this);
		// Any stored value other than 1 hides the system-message dot.
		if (red_dot_show == 1) {
			iv_system_msg.setVisibility(View.VISIBLE);
		} else {
			iv_system_msg.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 创建指定页卡的视图
	 * 
	 * @param position
	 */
	public void setData(int position) {
		switch (position) {
		case MY_MESSAGE:
			// Created once per page: instantiateItem calls this only while the slot is still null.
			myMessage = new MyMessagePager(MessageBoxActicity.this);
			views[position] = myMessage.getView();
			//监听是否有消息
			myMessage.setOnEditEnableListener(new OnEditEnableListener() {
				@Override
				public void onEditEnable(boolean enable) {
					myEidtEnable = enable;
					// Each listener changes the button only while its own tab is showing; otherwise
					// onPageSelected applies the recorded flag when that tab is shown.
					if (vp_content_pager.getCurrentItem() == MY_MESSAGE) {
						layout_title_right.setClickable(enable);
					}
					// When the page reports it can no longer be edited, edit mode is left and
					// selections cleared, even if that page is not the one showing.
					if (!enable) {
						cancelEdit();
						initState();
					}
				}
			});
			break;
		case SYSTEM_MESSAGE:
			systemMessage = new SystemMessagePager(MessageBoxActicity.this);
			views[position] = systemMessage.getView();
			//监听是否有消息
			systemMessage.setOnEditEnableListener(new OnEditEnableListener() {
				@Override
				public void onEditEnable(boolean enable) {
					sysEidtEnable = enable;
					// Same pattern as the my-message listener: the button changes only if this tab
					// is showing, and losing editability always leaves edit mode.
					if (vp_content_pager.getCurrentItem() == SYSTEM_MESSAGE) {
						layout_title_right.setClickable(enable);
					}
					if (!enable) {
						cancelEdit();
						initState();
					}
				}
			});
			break;
		}
	}

}
