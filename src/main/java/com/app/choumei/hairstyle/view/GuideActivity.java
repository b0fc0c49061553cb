/*
 * First-run guide that shows four pre-inflated pages in a ViewPager, with four anchor dots marking
 * the current page. Selecting the last page hides the dots, shows the "experience now" button and
 * sets isCanSwipe. Selecting any other page reverses all three. Tapping the button resets
 * swipeFinished and finishes the activity. Destroying the activity records the start state in
 * UserPreference. Pressing Back quits the whole app through PageManage.
 */
package com.app.choumei.hairstyle.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.UserPreference;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends SwipeActivity {

	private ViewPager mPager;// 页卡内容
	private LayoutInflater mInflater;
	private List<View> guideView;
	private ImageView btn_experience; // 立即体验按钮
	private LinearLayout ll_anchor_container; // 容纳4个锚点
	private ImageView iv_anchor1; // 4个锚点
	private ImageView iv_anchor2;
	private ImageView iv_anchor3;
	private ImageView iv_anchor4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content is set after the title feature is requested, which the window requires.
		setContentView(R.layout.activity_guide);
		initCenterView();
	}

	private void initCenterView() {
		mInflater = LayoutInflater.from(this);
		ll_anchor_container = (LinearLayout) findViewById(R.id.ll_anchor_container);
		btn_experience = (ImageView) findViewById(R.id.btn_experience);
		btn_experience.setOnClickListener(new View.OnClickListener() {
			// 点击立即体验按钮，finish当前activity
			@Override
			public void onClick(View v) {
				// swipeFinished is reset before finish, so the button's close goes through finish
				// and not through the swipe handling.
				swipeFinished = false ;
				GuideActivity.this.finish();
			}
		});
		mPager = (ViewPager) findViewById(R.id.viewpager);
		iv_anchor1 = (ImageView) findViewById(R.id.iv_anchor1);
		iv_anchor2 = (ImageView) findViewById(R.id.iv_anchor2);
		iv_anchor3 = (ImageView) findViewById(R.id.iv_anchor3);
		iv_anchor4 = (ImageView) findViewById(R.id.iv_anchor4);
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		guideView = new ArrayList<View>();
		guideView.add(mInflater.inflate(R.layout.view_guide_fist, null));
		guideView.add(mInflater.inflate(R.layout.view_guide_second, null));
		guideView.add(mInflater.inflate(R.layout.view_guide_third, null));
		guideView.add(mInflater.inflate(R.layout.view_guide_four, null));
		// 对mPager设置监听事件，用来收集翻页事件。从而实现立即体验和锚点状态的切换
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				onAnchorChangeIndex(position);
				// Index 3 is the last of the four views added in init. Adding or removing a guide
				// page means changing this index and the anchor switch below.
				if (position == 3) {
					isCanSwipe = true ;
					ll_anchor_container.setVisibility(View.GONE);
					btn_experience.setVisibility(View.VISIBLE);
				} else {
					isCanSwipe = false ;
					ll_anchor_container.setVisibility(View.VISIBLE);
					btn_experience.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mPager.setAdapter(new GuideAdapter());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 首次进入用户指南后,进行標記；不能再次进入
		UserPreference.setStartState(this, true);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of Back is intercepted. It reports the process kill to analytics and
		// quits the app, and returning false keeps the event from reaching normal back handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {// 按返回键时退出应用
			MobclickAgent.onKillProcess(this);
			PageManage.quit();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Serves the same four views on every pass instead of inflating new ones. instantiateItem
	 * returns the view itself, which is why isViewFromObject compares by identity.
	 */
	class GuideAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return guideView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			((ViewPager) container).removeView(guideView.get(position));

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = guideView.get(position);
			((ViewPager) container).addView(view);
			return view;
		}
	}

	// 根据当前页改变锚点的状态
	private void onAnchorChangeIndex(int index) {
		// Marks exactly one anchor solid and the other three hollow. Indexes outside 0 to 3 leave
		// the anchors as they are.
		switch (index) {
		case 0:
			iv_anchor1.setImageResource(R.drawable.bg_shape_guide_solid_circle);
			iv_anchor2
					.setImageResource(R.drawable.bg_shape_guide_hollow_circle);
			iv_anchor3
					.setImageResource(R.drawable.bg_shape_guide_hollow_circle);
			iv_anchor4
					.setImageResource(R.drawable.bg_shape_guide_hollow_circle);
			break;
		case 1:
			iv_anchor1
					.setImageResource(R.drawable.bg_shape_guide_hollow_circle);
			iv_anchor2.setImageResource(R.drawable.bg_shape_guide_solid_circle);
			iv_anchor3
					.setImageResource(R.drawable.bg_shape_guide_hollow_circle);
			iv_anchor4
					.setImageResource(R.drawable.bg_shape_guide_hollow_circle);
			break;
		case 2:
			iv_anchor1
					.setImageResource(R.drawable.bg_shape_guide_hollow_circle);
			iv_anchor2
					.setImageResource(R.drawable.bg_shape_guide_hollow_circle);
			iv_anchor3.setImageResource(R.drawable.bg_shape_guide_solid_circle);
			iv_anchor4
					.setImageResource(R.drawable.bg_shape_guide_hollow_circle);
			break;
		case 3:
			iv_anchor1
					.setImageResource(R.drawable.bg_shape_guide_hollow_circle);
			iv_anchor2
					.setImageResource(R.drawable.bg_shape_guide_hollow_circle);
			iv_anchor3
					.setImageResource(R.drawable.bg_shape_guide_hollow_circle);
			iv_anchor4.setImageResource(R.drawable.bg_shape_guide_solid_circle);
			break;
		default:
			break;
		}
	}

}
