/*
 * Shows the user agreement page, with a title bar whose back button returns to the previous page.
 */
package com.app.choumei.hairstyle.view.mychoumei.more;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.BaseActivity;

public class AppAgreementActivity extends BaseActivity{

	private TextView tv_title;//标题
	private RelativeLayout layout_title_back;//返回
	
	@Override
	protected View getTopView() {
		View topRoot = inflater.inflate(R.layout.view_title, null);
		initTop(topRoot);
		return topRoot;
	}

	@Override
	protected View getCenterView() {
		View centerRoot = inflater.inflate(R.layout.activity_agreement, null);
		return centerRoot;
	}
	
	private void initTop(View topRoot){
		
		tv_title = (TextView) topRoot.findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.agreement));
		layout_title_back = (RelativeLayout) topRoot.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			PageManage.goBack();
			break;

		default:
			break;
		}
		super.onClick(v);
	}
	
}
