/*
 * After activation, shows the company page from the intent extra "companyUrl" in a WebView and
 * offers a skip button. getTopView returns no title bar but reads the extra, and initCenterView
 * needs that value, so getTopView must run before getCenterView. Links containing "page=homePage"
 * return to the my-home page. Other links load in the same view. If the company URL fails to load,
 * the web view is hidden and the skip button is shown.
 */
package com.app.choumei.hairstyle.view.mychoumei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.app.choumei.hairstyle.view.BaseActivity;

/**
 * 激活集团成功
 */
public class ActivationGroupSucceedActivity extends BaseActivity {

    //集团加载结果网页
    private WebView wv_activation_group_succ;
    //激活成功页面的跳过按钮
    private TextView tv_ignore;
    //邀请页面地址
    private String companyUrl;
    @Override
    protected View getTopView() {
        // Reads the extra here because the center view loads companyUrl.
        getData();
        return null;
    }

    /**
     * 获取参数
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            companyUrl = intent.getStringExtra("companyUrl");
        }
    }

    @Override
    protected View getCenterView() {
        View centerView = getLayoutInflater().inflate(R.layout.activity_activation_group_succ,
                null);
        initCenterView(centerView);
        return centerView;
    }

    /**
     * 内容视图
     *
     * @param centerView 内容视图
     */
    @SuppressLint("NewApi")
    private void initCenterView(View centerView) {
        wv_activation_group_succ = (WebView) centerView.findViewById(R.id.wv_activation_group_succ);
        tv_ignore = (TextView) centerView.findViewById(R.id.tv_ignore);
        tv_ignore.setOnClickListener(this);
        // The loading dialog is closed in onPageFinished, or at once when there is no URL.
        DialogUtils.getInstance().showLoading(this);
        if (!TextUtils.isEmpty(companyUrl)) {
            wv_activation_group_succ.loadUrl(companyUrl);
        } else {
            DialogUtils.getInstance().closeLoading();
        }
        wv_activation_group_succ.canGoBack();
        wv_activation_group_succ.setWebViewClient(client);
        WebSettings settings = wv_activation_group_succ.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    private WebViewClient client = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            DialogUtils.getInstance().closeLoading();
        }

        // Returns true, so every link is handled here. A home-page link goes back to myHome, any
        // other link loads in the same view, and an empty URL does nothing.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String urlStr = url.toString();
            //返回首页
            if (!TextUtils.isEmpty(urlStr)) {
                if (urlStr.contains("page=homePage")) {
                    PageManage.goBack2PageDataKey(PageDataKey.myHome);
                } else {
                    view.loadUrl(url);
                }

            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only a failure of the company URL itself swaps the page for the skip button; errors
            // on other URLs are ignored.
            if(TextUtils.equals(failingUrl,companyUrl)){
                view.stopLoading();
                wv_activation_group_succ.setVisibility(View.GONE);
                tv_ignore.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The skip button goes back to the my-home page; other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_ignore:
                //返回首页
                PageManage.goBack2PageDataKey(PageDataKey.myHome);
                break;
            default:
                break;
        }
    }
}
