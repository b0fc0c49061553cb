/*
 * Keeps link navigation inside the same WebView by loading each requested URL there itself.
 */
package com.app.choumei.hairstyle.view.mychoumei;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient{

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
