/*
 * Lets the user pick a sex on a full-screen choice page and then hands off to the home page. Each
 * image tap stores a code in UserPreference (2 for the man image, 1 for the woman image) and shows
 * the progress overlay. It then sends an analytics event, opens PageDataKey.myHome with an
 * "isWomen" boolean extra and calls PageManage.popTobPage. A back-key press instead ends the
 * analytics session and quits the page manager.
 */
package com.app.choumei.hairstyle.view.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class HomeSexChooseActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_progressbar;
    private ImageView iv_sex_choose_man;
    private ImageView iv_sex_choose_woman;

    /**
     * Returns null, so this page supplies no top view of its own.
     */
    @Override
    protected View getTopView() {
        return null;
    }

    @Override
    protected View getCenterView() {
        View centerRoot = inflater.inflate(R.layout.activity_sex_choose,null);
        initCenterView(centerRoot);
        return centerRoot;
    }

    private void initCenterView(View centerRoot) {
        rl_progressbar = (RelativeLayout) centerRoot.findViewById(R.id.rl_progressbar);
        // The overlay gets this listener so it takes clicks, but onClick has no case for its id,
        // so a tap on it only reaches super.onClick.
        rl_progressbar.setOnClickListener(this);
        iv_sex_choose_man = (ImageView)centerRoot.findViewById(R.id.iv_sex_choose_man);
        iv_sex_choose_man.setOnClickListener(this);
        iv_sex_choose_woman =(ImageView) centerRoot.findViewById(R.id.iv_sex_choose_woman);
        iv_sex_choose_woman.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_sex_choose_man:

                // Code 2 marks the man choice here and code 1 the woman choice below; the same
                // choice also goes to the home page as isWomen=false or true.
                UserPreference.setChooseSex(this,2);
                rl_progressbar.setVisibility(View.VISIBLE);
                Intent intentMan = new Intent();
                UmengCountUtils.onEvent(this,"click1");
                intentMan.putExtra("isWomen",false);
                PageManage.toPage(PageDataKey.myHome,intentMan);
                PageManage.popTobPage();
                break;
            case R.id.iv_sex_choose_woman:
                UserPreference.setChooseSex(this,1);
                rl_progressbar.setVisibility(View.VISIBLE);
                UmengCountUtils.onEvent(this,"click2");
                Intent intentWomen = new Intent();
                intentWomen.putExtra("isWomen",true);
                PageManage.toPage(PageDataKey.myHome,intentWomen);
                PageManage.popTobPage();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the ACTION_DOWN of the back key is handled. Returning false there skips
        // super.dispatchKeyEvent, while the matching up event and all other keys still go to
        // super.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK 
        		&& event.getAction()==KeyEvent.ACTION_DOWN){
        	MobclickAgent.onKillProcess(this);
        	 PageManage.quit();
        	 return false;
        }
        return  super.dispatchKeyEvent(event);
    }
}
