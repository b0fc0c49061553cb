/*
 * Shows one full-screen image with no title bar, and tapping the image opens the page keyed
 * fastCut.
 */
package com.app.choumei.hairstyle.view.home.item;

import android.view.View;
import android.widget.ImageView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.BaseActivity;

/**
 * 速剪图片跳转
 */
public class QuickCutSplashActivity extends BaseActivity {

    private ImageView iv_splash;

    @Override
    protected View getTopView() {
        return null;
    }

    @Override
    protected View getCenterView() {
        View CenterView = getLayoutInflater().inflate(R.layout.activity_quickcutsplash, null);
        InitCenterView(CenterView);
        return CenterView;
    }

    private void InitCenterView(View centerView) {
        iv_splash = (ImageView) centerView.findViewById(R.id.iv_splash);
        iv_splash.setOnClickListener(this);
    }

    /**
     * Only the image's id is handled here; the call to super runs first for every click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.iv_splash:
            PageManage.toPage(PageDataKey.fastCut);
            break;

        default:
            break;
        }
    }

}
