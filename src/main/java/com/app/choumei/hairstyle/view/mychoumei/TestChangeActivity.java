/*
 * Lets the user pick one of five server environments, saves the choice as an index through
 * NetPreference, then clears the signed-in state and returns to the home page. BaseActivity builds
 * the screen from getTopView and getCenterView, and each one inflates a layout and points its
 * click handlers at this activity's onClick. onClick maps each environment row to an index from 0
 * to 4, and the back button goes to PageManage.goBack.
 */
package com.app.choumei.hairstyle.view.mychoumei;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.util.NetPreference;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

public class TestChangeActivity extends BaseActivity {
	
	private RelativeLayout layout_title_back,layout_url_dev,layout_url_test,layout_url_uat,layout_url_formal,layout_url_test2;
	private TextView tv_title;
	
	@Override
	protected View getTopView() {
		View top = getLayoutInflater().inflate(R.layout.view_title_my_choumei, null);
		initTop(top);
		return top;
	}

	@Override
	protected View getCenterView() {
		View center = getLayoutInflater().inflate(R.layout.activity_url_change, null);
		init(center);
		return center;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.layout_url_dev:
			// The saved indexes run dev 0, test 1, test2 2, uat 3, formal 4, so test2 is 2 even
			// though init wires it last.
			urlChange(0);
			break;
		case R.id.layout_url_test:
			urlChange(1);
			break;
		case R.id.layout_url_test2:
			urlChange(2);
			break;
		case R.id.layout_url_uat:
			urlChange(3);
			break;
		case R.id.layout_url_formal:
			urlChange(4);
			break;
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		default:
			break;
		}
	}

	/**
	 * The parameter is the inflated title bar, not the center view.
	 */
	private void initTop(View center){
		layout_title_back = (RelativeLayout)center.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		tv_title = (TextView)center.findViewById(R.id.tv_title);
		tv_title.setText("切换环境");
	}
	
	private void init(View center){
		layout_url_dev = (RelativeLayout)center.findViewById(R.id.layout_url_dev);
		layout_url_dev.setOnClickListener(this);
		layout_url_test = (RelativeLayout)center.findViewById(R.id.layout_url_test);
		layout_url_test.setOnClickListener(this);
		layout_url_test2 = (RelativeLayout)center.findViewById(R.id.layout_url_test2);
		layout_url_test2.setOnClickListener(this);
		layout_url_uat = (RelativeLayout)center.findViewById(R.id.layout_url_uat);
		layout_url_uat.setOnClickListener(this);
		layout_url_formal = (RelativeLayout)center.findViewById(R.id.layout_url_formal);
		layout_url_formal.setOnClickListener(this);
	}
	
	private void urlChange(int type){
		// The new environment index is stored before clear() runs, so it is in place by the time
		// the home page is shown again.
		NetPreference.saveNetStatus(this, type);
		clear();
	}
	
	/**
	 * The push alias is unset with the user id fetched before UserPreference.clearUser runs, and
	 * only then are the stored user and group cleared.
	 */
	private void clear() {
		MiPushClient.unsetAlias(this, LocalBusiness.getInstance().getUserId(this),
				null);
		UserPreference.clearUser(this);
		GroupPreference.clearGroup(this);
		// These cart counters are static fields outside the cleared preferences, so they are reset
		// to 0 by hand.
		LocalBusiness.shopCartNum = 0;
		LocalBusiness.shopcartNums = 0;
		PageManage
				.goBack2PageDataKey(PageDataKey.myHome);
	}
}
