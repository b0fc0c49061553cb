package com.app.choumei.hairstyle.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 分享UI Eentry
 * 
 */
public class WXEntryActivity extends WXCallbackActivity {
  
  
}
