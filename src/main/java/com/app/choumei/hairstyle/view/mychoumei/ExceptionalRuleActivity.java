/*
 * Shows the rules page in a WebView under a title bar with a back button. getCenterView reads the
 * rules URL, inflates the layout, finds the web view and then calls setData. setData configures
 * the settings and loads the page only when the URL is non-empty. The order matters because
 * setData uses both the web view and the URL.
 */
package com.app.choumei.hairstyle.view.mychoumei;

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

/****************
 * 
 * 功能描述：例外特殊规则
 *
 ****************/
public class ExceptionalRuleActivity extends BaseActivity {

	
	/**标题*/
	private TextView tv_title;
	
	/**标题返回*/
	private RelativeLayout layout_title_back;
	
	private WebView webview;

	//获取地址
	private String  url = "";
	
	//标题传值
	@Override
	protected View getTopView() {
		View TopView = getLayoutInflater().inflate(
				R.layout.view_title, null);
		InitTopView(TopView);
		return TopView;
	}
	
	private void InitTopView(View topView) {
		tv_title = (TextView) topView.findViewById(R.id.tv_title);
		layout_title_back = (RelativeLayout) topView.findViewById(R.id.layout_title_back);
		tv_title.setText(getString(R.string.rule));
		layout_title_back.setOnClickListener(this);
	}
	
	

	@Override
	protected View getCenterView() {
		// The URL is read before setData, which checks it.
		url = UrlConst.getUrlRule();
		View CenterView = getLayoutInflater().inflate(
				R.layout.activity_exceptionalrule,null);
		InitCenterView(CenterView);
		
		// Runs after InitCenterView because it uses the web view found there.
		setData();
		return CenterView;
	}
	
	

	private void setData() {
		webview.canGoBack();
		WebSettings webSettings = webview.getSettings();
		// 设置WebView属性，能够执行Javascript脚本  
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setSupportZoom(true);
		webSettings.setDatabaseEnabled(true);
		
		// The app's private "database" directory serves as both the web database path and the
		// geolocation database path.
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);
		webSettings.setDatabasePath(dir);
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setDomStorageEnabled(true);
		
		// The page, and the custom client, are set only for a non-null, non-empty URL; otherwise
		// the web view stays blank.
		if(url != null && !url.equals("")){
			//显示加载页面
			webview.loadUrl(url);
			webview.setWebViewClient(new MyWebViewClient());
		}
	
	}

	
	
	private void InitCenterView(View centerView) {
		webview = (WebView) centerView.findViewById(R.id.wv);
		//支持javascript    
		webview.getSettings().setJavaScriptEnabled(true);
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The title bar's back button leaves the page.
		case R.id.layout_title_back://标题返回
			PageManage.goBack();
			break;
		default:
			break;
		}
	}
}
