/*
 * Shows the web page given by the intent's "url" extra inside a WebView with back, close, refresh
 * and share controls. getCenterView reads the intent extras, binds the views and then configures
 * and loads the WebView, so webView must be bound before setViewData runs. Tapped links load in
 * place only when a user id is stored and the link is not the login page; otherwise a login dialog
 * opens. A share-info response can replace the forward URL and share fields and reload the page.
 * The share button passes the current share fields to a share menu.
 */
package com.app.choumei.hairstyle.view.home;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.CallUpUtils;
import com.app.choumei.hairstyle.util.UMenuWeiXinAndCircleShareUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.util.Util;
import com.app.choumei.hairstyle.view.BaseActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private String path = "";
	private String title = "";
	private View centerView;
	private String sharingurl = "";
	private String shareTitle = "";
	private String content = "";
	private String forwardurl = "";
	private String imgurl = "";
	private TextView view_title;
	private RelativeLayout layout_back;
	// Counts resumes that loaded the path: 0 before the first, then 1. From the second such resume
	// on, the page is also reloaded.
	private int loginNum=0;
	// URL of the first page that finishes loading. On this URL the back button leaves the page
	// instead of stepping back in web history.
	private String fristPath="";
	private boolean isNotShowShare=false;
	private ImageView back_button;
	private ImageView refresh_button;
	private ImageView more_button;
	private ImageView clean_button;
	private LinearLayout loading;
	private LinearLayout more;
	private LinearLayout back;
	private LinearLayout refresh;
	private LinearLayout clean;
	// Two slots: [0] holds the path prefix before "userId=", and [1] holds the user id filled in
	// by onResume.
	private String[] URL;
	private ArrayList<String> loadHistoryUrls = null;
	private ProgressDialog dialog;

	protected View getTopView() {
		View view = null;
		return view;
	}

	private void InitTopView(View view) {
		layout_back = (RelativeLayout) view.findViewById(R.id.layout_title_back);
		view_title = (TextView) view.findViewById(R.id.tv_title);
		view_title.setText(getResources().getString(R.string.home_duyue));

		layout_back.setOnClickListener(this);

	}

	protected View getCenterView() {
		centerView = getLayoutInflater().inflate(R.layout.activity_web, null);
		// Allocated before setViewData, which may write both slots. The extras must be read before
		// the views use isNotShowShare and before setViewData loads forwardurl.
		URL = new String[2];
		setData();
		InitCenterView(centerView);
		setViewData();
		return centerView;
	}

	private void setData() {
		imgurl = getIntent().getStringExtra("img");
		sharingurl = getIntent().getStringExtra("share_url");
		content = getIntent().getStringExtra("sharecontent");
		forwardurl = getIntent().getStringExtra("url");
		shareTitle = getIntent().getStringExtra("name");
		isNotShowShare=getIntent().getBooleanExtra("isNotShowShare", false);
	}
	
	
	private void requestShareData(boolean isShowLoading) {

		// The request is tagged "sharinginfoActivity", and that tag comes back as info in
		// onSucceed or onErrorResult.
		RequestEntity request = new RequestEntity(EBusinessType.Index, this);
		request.setHost(UrlConst.SHOP);
		JSONObject param = new JSONObject();
		try {
			// If put fails, the request is still sent with an empty parameter object.
			param.put("userId", LocalBusiness.getInstance().getUserId(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.setRequest("sharinginfo", "Activity", param);
		MyBean requestParam = request.getRequestParam();
		requestParam.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(request,
				"sharinginfoActivity");
	}

	@Override
	public void onSucceed(EBusinessType type, boolean isCache,
			JSONObject response, Object info) {
		super.onSucceed(type, isCache, response, info);
		// Applied to every success response; setBackShareData returns early when the response has
		// no data object.
		setBackShareData(response);
	}
	
	@Override
	public void onErrorResult(EBusinessType type, String code, String message,
			Object info) {
		super.onErrorResult(type, code, message, info);
		// Only errors from the share-info request, matched by its tag, go through the error-code
		// filter.
		if ("sharinginfoActivity".equals(info)) {
			// 返回结果错误过滤
			LocalBusiness.getInstance()
					.setErrorCodeFilter(this, code, message);
		} 
	}
	/**
	 * 获取分享内容返回
	 * @param response
	 */
	private void setBackShareData(JSONObject response) {
		JSONObject data = response.optJSONObject("data");
		if (data == null) {
			return;
		}
		JSONObject main = data.optJSONObject("main");
		if (main != null) {
			forwardurl = main.optString("forwardurl");
			JSONObject sharing = main.optJSONObject("sharing");
			if (sharing!=null) {
				shareTitle = sharing.optString("title");
				content = sharing.optString("content");
				imgurl=sharing.optString("imgurl");
				sharingurl=sharing.optString("sharingurl");
				
				// Runs the whole setup again, which shows a new loading dialog and loads the new
				// forwardurl. forwardurl is replaced whenever main exists, but the page reloads
				// only when a sharing object is present too.
				setViewData();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		webView.loadUrl("");

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setViewData() {
		// Each call creates and shows a new dialog and stores it in the field, which the page
		// callbacks and the refresh button later show and dismiss.
		dialog = ProgressDialog.show(WebViewActivity.this, null,
				"加载中...");// 等待"..."形式的加载框
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back only closes the dialog; returning false lets the key event carry on.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
				}
				return false;
			}
		});
		webView.canGoBack();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true in every branch keeps the WebView from handling the URL itself.
				// An allowed link is loaded explicitly, a "tel:" link goes to the call helper, and
				// the login page or a missing user id opens the login dialog with argument 19.
				if (!url.contains("userLogin.html")
						&& UserPreference.getUserId(WebViewActivity.this) != null) {
					if (url.startsWith("tel:")) {

						CallUpUtils.callUpBySystem(WebViewActivity.this, url.substring(3, url.length()));

					} else {
						view.loadUrl(url);
					}
				} else {
					Util.showLoginDialog(WebViewActivity.this,19);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dialog.dismiss();
				// Calls the page's playPause JavaScript function after each load, which depends on
				// JavaScript being enabled below.
				webView.loadUrl("javascript:playPause()");
				// Set only while still empty, so it keeps the URL of the first finished page.
				if (fristPath!=null&&fristPath.equals("")) {
					fristPath=webView.getUrl();
				}
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Shows the dialog again for each navigation, so link loads inside the page also
				// show loading.
				dialog.show();
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long quota,
					long estimatedDatabaseSize, long totalQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
				super.onExceededDatabaseQuota(url, databaseIdentifier, quota,
						estimatedDatabaseSize, totalQuota, quotaUpdater);
				// Grants twice the estimated size; for example, an estimate of 5 MB raises the
				// quota to 10 MB.
				quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
			}

			// 直接允许网页使用定位
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Allows the origin without retaining the permission, so each later request passes
				// through this callback again.
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});

		WebSettings localWebSettings = webView.getSettings();
		// 不保存密码和表单数据
		localWebSettings.setSavePassword(false);
		localWebSettings.setSaveFormData(false);
		localWebSettings.setJavaScriptEnabled(true);//设置支持javascript脚本
		localWebSettings.setBlockNetworkImage(false);
		// 支持缩放
		localWebSettings.setSupportZoom(true);

		// 打开数据库缓存
		localWebSettings.setDatabaseEnabled(true);

		// An app-private directory, shared by the web database and the geolocation store.
		String dir = getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();

		localWebSettings.setGeolocationEnabled(true);
		localWebSettings.setDatabasePath(dir);
		localWebSettings.setGeolocationDatabasePath(dir);

		// 设置DOM Storage(本地缓存)
		localWebSettings.setDomStorageEnabled(true);
		
		// A path containing "userId=" is split so the prefix goes to URL[0]. The else branch
		// appends "&userId=" when the path already has a query and "?userId=" otherwise.
		if (path!=null&&path.contains("userId=")) {
			String split[]=path.split("userId=");
			if (split.length>=1&&split.length<2) {
				URL[0]=split[0];
				URL[1]="";
			}
		}else if (path!=null&&!path.endsWith("")) {
			if (path.contains("?")) {
				path+="&userId=";
			}else {
				path+="?userId=";
			}
			URL[1]="";
		} 

		// Loads forwardurl, not path; path is used only by onResume.
		webView.loadUrl(forwardurl);

	}

	@SuppressWarnings("deprecation")
	private void InitCenterView(View view) {
		
		loading = (LinearLayout) view.findViewById(R.id.loading);
		back = (LinearLayout) view.findViewById(R.id.back);
		back_button = (ImageView) view.findViewById(R.id.back_button);
		back.setOnClickListener(this);
		
		clean = (LinearLayout) view.findViewById(R.id.clean);
		clean_button = (ImageView) view.findViewById(R.id.clean_button);
		clean.setOnClickListener(this);
		
		refresh = (LinearLayout) view.findViewById(R.id.refresh);
		refresh_button = (ImageView) view.findViewById(R.id.refresh_button);
		refresh.setOnClickListener(this);
		
		more = (LinearLayout) view.findViewById(R.id.more);
		more_button = (ImageView) view.findViewById(R.id.more_button);
        webView = (WebView) view.findViewById(R.id.web_view);
		more.setOnClickListener(this);
		if (isNotShowShare) {
			more.setVisibility(View.GONE);
		} else {
			more.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Steps back in web history unless the current page is the first one loaded, where it
			// leaves through PageManage. A null URL does nothing.
			if (webView!=null&&webView.getUrl()!=null) {
				if (webView.getUrl().equals(fristPath)) {
					PageManage.goBack();
				}else {
					webView.goBack();
				}
			}
			break;
		case R.id.clean:
			// Ends the activity directly, skipping web history.
			finish();
			break;
		case R.id.refresh:
			dialog.show();
			webView.reload();
			break;
		case R.id.more:
			// Uses the share fields as they stand now, so values from a share-info response
			// replace those from the intent.
			UMenuWeiXinAndCircleShareUtils umenuview = new UMenuWeiXinAndCircleShareUtils(WebViewActivity.this,content , imgurl, sharingurl, shareTitle);
			umenuview.showMyUMenuDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only when path is non-empty. It fetches the current user id into URL[1], appends it
		// to path and loads path.
		if (URL!=null&&!URL.equals("")&&path!=null&&!path.equals("")) {
			dialog.show();
			if (URL.length>=2) {
				URL[1]=LocalBusiness.getInstance().getUserId(this);
				path += URL[1];
				if (URL[1]!=null) {
					path += URL[1];
				}
			}
			
			webView.loadUrl(path);
			// The first pass only loads. loginNum then stays 1, and each later resume also
			// reloads.
			if (loginNum==0) {
				loginNum++;
			}else {
				webView.reload();
			}
		}

	}
}
