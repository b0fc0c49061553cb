/*
 * The base page builds the screen by calling getTopView and getCenterView. The title bar's back
 * area sends its clicks to onClick, which leaves the page through PageManage. The center view is a
 * WebView that is configured for script-driven pages before its first load starts.
 */
package com.app.choumei.hairstyle.view.home;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.MyWebViewClient;

/**
 * 赌约: the home page's bet tile, the activity page UrlConst.getUrlBet() in a web view, shown as
 * ExceptionalRuleActivity shows its rule page.
 */
public class BetActivity extends BaseActivity {

	private WebView webview;

	@Override
	protected View getTopView() {
		View topView = getLayoutInflater().inflate(R.layout.view_title, null);
		TextView tv_title = (TextView) topView.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.home_duyue));
		RelativeLayout layout_title_back = (RelativeLayout) topView.findViewById(R.id.layout_title_back);
		// The activity itself is the click listener; onClick below tells the views apart by id.
		layout_title_back.setOnClickListener(this);
		return topView;
	}

	@Override
	protected View getCenterView() {
		// Reuses the rule page's layout, which holds the WebView with id wv.
		View centerView = getLayoutInflater().inflate(R.layout.activity_exceptionalrule, null);
		webview = (WebView) centerView.findViewById(R.id.wv);
		WebSettings webSettings = webview.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setSupportZoom(true);
		webSettings.setDatabaseEnabled(true);
		// A single private app directory named "database" holds both the web database and the
		// geolocation data.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);
		webSettings.setDatabasePath(dir);
		webSettings.setGeolocationDatabasePath(dir);
		// Gives the loaded page localStorage and sessionStorage.
		webSettings.setDomStorageEnabled(true);
		// links open in this view, as on the rule page
		webview.setWebViewClient(new MyWebViewClient());
		// Loading starts only after every setting and the client are in place, so the first page
		// already sees them.
		webview.loadUrl(UrlConst.getUrlBet());
		return centerView;
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; this page only adds the back area.
		super.onClick(v);
		if (v.getId() == R.id.layout_title_back) {
			PageManage.goBack();
		}
	}
}
