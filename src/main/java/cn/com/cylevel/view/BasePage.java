package cn.com.cylevel.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cylevel.manage.DataManage;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

/**
 * Base of every page: joins PageManage's stack when created and leaves it when destroyed. It does
 * not touch the content view, and leaves clicks and the back key to the pages.
 */
public abstract class BasePage extends Activity implements View.OnClickListener {

	protected LayoutInflater inflater;
	/** This page's data bean, the one DataManage.LookupPageData gives for its key. */
	protected MyBean selfData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		// The bean is looked up before onPageCreate, which records it as this page's bean.
		selfData = DataManage.LookupPageData(getClass().getName());
		// Runs after super.onCreate, so the page joins the stack as soon as it exists, and its
		// no-repeat extra removes older pages of its key at once.
		PageManage.onPageCreate(this, selfData);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		// The page leaves the stack before super.onDestroy. isChangingConfigurations is read there
		// so the bean is kept across a rebuild.
		PageManage.onPageDestroy(this);
		super.onDestroy();
	}
}
