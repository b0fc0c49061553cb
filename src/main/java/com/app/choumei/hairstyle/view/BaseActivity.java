/*
 * Builds every screen from one shared layout with a top slot and a center slot, which each
 * subclass fills through getTopView and getCenterView. onCreate removes the window title, sets
 * R.layout.main, keeps the saved state and then runs initView, so both getters run once during
 * creation. Each onResume checks for a stored push message and may open NotificationActivity for
 * it, and onStop arms a flag that allows that jump after the app comes back. The IBusinessHandle
 * callbacks close the shared loading dialog, and successful non-Index responses also update the
 * stored user information.
 */
package com.app.choumei.hairstyle.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.util.LogUtil;
import cn.com.cylevel.view.BasePage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.IBusinessHandle;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.app.choumei.hairstyle.util.PushPreference;
import com.app.choumei.hairstyle.util.T;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本Activity
 * 
 */
public abstract class BaseActivity extends BasePage implements
		IBusinessHandle {
	/**
	 * 最外层父类控件
	 */
	protected LinearLayout top_lay, center_lay;
	/**
	 * 顶部和中间的内容视图
	 */
	public View centerView, topView;
	protected Bundle savedInstanceState;

	/**
	 * 标题栏布局
	 */
	public ImageView title_left_btn, title_right_btn;
	public TextView title_content;

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		T.i("current Activity = " + getClass().getName());
		controlTitle();
		setContentView(R.layout.main);
		// Stored before doBusiness so that subclass getTopView and getCenterView code can already
		// read the saved state.
		this.savedInstanceState = savedInstanceState;
		doBusiness();
	}

	/**
	 * 去除Activity的标题栏
	 */
	protected void controlTitle() {
		// requestWindowFeature only works before content is set, so onCreate calls this ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(null);
	}

	public void initView() {
		top_lay = (LinearLayout) findViewById(R.id.top_lay);
		center_lay = (LinearLayout) findViewById(R.id.center_lay);

		topView = getTopView();

		centerView = getCenterView();
		// With no top view the top slot is emptied and collapsed. With no center view the center
		// slot keeps whatever children it already had.
		if (null != topView) {
			top_lay.setVisibility(View.VISIBLE);
			top_lay.removeAllViews();
			top_lay.addView(topView, new android.support.v4.view.ViewPager.LayoutParams());
		} else {
			top_lay.removeAllViews();
			top_lay.setVisibility(View.GONE);
		}

		if (null != centerView) {
			center_lay.removeAllViews();
			center_lay.addView(centerView, new android.support.v4.view.ViewPager.LayoutParams());
		}

	}

	protected abstract View getTopView();

	protected abstract View getCenterView();

	public void setTopBusiness() {

	}

	private void setTopView() {

	}

	public void setCenterView(int layout) {
		// Uses the inflater inherited from BasePage. initView later replaces centerView with the
		// result of getCenterView, so this value only shows if getCenterView returns it.
		centerView = inflater.inflate(layout, null);
	}

	private void doBusiness() {
		initView();
	}


	/**
	 * 判断当前页面是否需要推送
	 */
	private void setPush() {
		LogUtil.d("push","base content:" + PushPreference.getPushContent(this)+",notify = "+getIntent().getBooleanExtra("notify", false));
		// A push is acted on only when stored content exists and the login state matches the page.
		// A logged-out user must be on the splash page, and a logged-in user must be on any other
		// page. The other two combinations leave the content stored for a later resume.
		if(!TextUtils.isEmpty(PushPreference.getPushContent(this))){
			if(!LocalBusiness.getInstance().isLogin(this)&&TextUtils.equals(PageManage.getCurrentPage().getClass().getName(), PageDataKey.splash)){
				//未登录状态下在开屏页
				toPush();
			}else if(LocalBusiness.getInstance().isLogin(this)&&!TextUtils.equals(PageManage.getCurrentPage().getClass().getName(), PageDataKey.splash)) {
				//登录状态下不在开屏页
				toPush();
			}
		}
	}

	/**
	 * 推送跳转页面
	 */
	private void toPush() {

		// 判断是界面，还是app在运行
		if (getIntent().getBooleanExtra("notify", false)||PushPreference.isAppLoadNotify(this)) {
			// The app-load flag is cleared even when neither branch below runs. In that case the
			// content stays stored and untouched.
			PushPreference.setAppLoadNotify(this,false);
			String pushContent = PushPreference.getPushContent(this);
			LogUtil.d("push","content:" + pushContent);
			// isPauseApp is true only after onStop. Consuming it here means one resume after a
			// stop can jump, and later resumes fall back to the "notify" extra.
			if (isPauseApp) {
				setPushContent(pushContent);
				isPauseApp = false;
			} else if (getIntent().getBooleanExtra("notify", false)) {
				setPushContent(pushContent);
			}
		}
	}

	/**
	 * 推送消息跳转
	 */
	private void setPushContent(String pushContent) {
		if (!TextUtils.isEmpty(pushContent)) {
			JSONObject push = null;
			try {
				push = new JSONObject(pushContent);
				if (push != null) {
					JSONObject data = push.optJSONObject("data");
					if (data != null) {
							// optInt yields 0 when "msgType" is missing. A message without a
							// "data" object is dropped without navigating.
							int msgType = push.optInt("msgType");
							NotificationActivity.toPage(this, msgType, data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The stored content is erased whether parsing succeeded, failed or the string was empty,
		// so a message is never handled twice.
		PushPreference.savePushContent(this, "");
	}

	private boolean isPauseApp = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		T.i("===============  clearMemory  ================");
		// Leaving any screen drops the image loader's in-memory bitmaps and asks for a collection.
		// Images are then loaded again from their source or disk cache.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		T.i("onResume current Page = " + getClass().getName());
		MobclickAgent.onResume(this);
		setPush();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isPauseApp = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onCancel(EBusinessType businessType, Object session) {

		DialogUtils.getInstance().closeLoading();
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {

		// For these two error codes the loading dialog stays open. Every other error closes it.
		if (!TextUtils.equals(errorCode, "10689")&&
				!TextUtils.equals(errorCode, "10609")) {
			DialogUtils.getInstance().closeLoading();
		}
	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		DialogUtils.getInstance().closeLoading();
		// The response of every successful call except Index is handed to setCompanyUser.
		if(businessType!=EBusinessType.Index){//排除Index请求

			//设置用户信息
			LocalBusiness.getInstance().setCompanyUser(this, response);
		}
		

	}

}
