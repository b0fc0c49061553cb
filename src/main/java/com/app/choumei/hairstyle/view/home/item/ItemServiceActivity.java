/*
 * The base page builds the screen by calling getTopView and getCenterView. The center WebView
 * loads the URL passed in the intent extra "serviceUrl". The title bar's back area leaves the page
 * through PageManage in onClick.
 */
package com.app.choumei.hairstyle.view.home.item;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.MyWebViewClient;

/**
 * 项目服务详情：在 WebView 中显示项目详情页传来的 serviceUrl。
 */
public class ItemServiceActivity extends BaseActivity {

	private TextView tv_title;
	private RelativeLayout layout_title_back;
	private WebView webview;

	@Override
	protected View getTopView() {
		View topView = getLayoutInflater().inflate(R.layout.view_title, null);
		tv_title = (TextView) topView.findViewById(R.id.tv_title);
		layout_title_back = (RelativeLayout) topView.findViewById(R.id.layout_title_back);
		tv_title.setText(getString(R.string.item_service_title));
		layout_title_back.setOnClickListener(this);
		return topView;
	}

	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(R.layout.activity_item_service, null);
		webview = (WebView) centerView.findViewById(R.id.wv_item_service);
		webview.getSettings().setJavaScriptEnabled(true);
		// If the extra is missing or empty, the WebView stays blank: no client is set and nothing
		// is loaded.
		String url = getIntent().getStringExtra("serviceUrl");
		// 链接在本页内打开
		if (!TextUtils.isEmpty(url)) {
			webview.setWebViewClient(new MyWebViewClient());
			webview.loadUrl(url);
		}
		return centerView;
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; only the back area is handled here.
		super.onClick(v);
		if (v.getId() == R.id.layout_title_back) {
			PageManage.goBack();
		}
	}
}
