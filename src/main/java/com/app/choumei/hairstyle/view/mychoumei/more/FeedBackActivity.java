/*
 * Collects a feedback message and an optional contact and sends them to the user service as a
 * "feedback" request. The commit button in the title bar sends only when the content field is not
 * empty. The result comes back through onSucceed, which shows a toast and leaves the page, or
 * through onErrorResult, which hands the error code and message to LocalBusiness.
 */
package com.app.choumei.hairstyle.view.mychoumei.more;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.util.DialogUtils;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.T;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity{
	
	private TextView tv_title;
	private RelativeLayout layout_title_back;
	private TextView tv_title_right;
	private RelativeLayout layout_title_right;
	
	//中间部分
	private EditText et_feedback_content;//反馈内容
	private EditText et_feedback_contact;//联系方式
	
	@Override
	protected View getTopView() {
		View topRoot = inflater.inflate(R.layout.view_title, null);
		initTop(topRoot);
		return topRoot;
	}

	@Override
	protected View getCenterView() {
		View centerRoot = inflater.inflate(R.layout.activity_feedback, null);
		initCenter(centerRoot);
		return centerRoot;
	}
	
	private void initTop(View topRoot){
		tv_title = (TextView) topRoot.findViewById(R.id.tv_title);
		layout_title_back = (RelativeLayout) topRoot.findViewById(R.id.layout_title_back);
		layout_title_right = (RelativeLayout) topRoot.findViewById(R.id.layout_title_right);
		tv_title_right = (TextView) topRoot.findViewById(R.id.tv_title_right);
		
		// The right title button is visible only on this page and acts as the commit button.
		layout_title_right.setVisibility(View.VISIBLE);
		
		tv_title.setText(getResources().getString(R.string.feedback));
		tv_title_right.setText(getResources().getString(R.string.feedback_commit));
		
		layout_title_back.setOnClickListener(this);
		layout_title_right.setOnClickListener(this);
	}
	
	private void initCenter(View centerRoot){
		et_feedback_content = (EditText) centerRoot.findViewById(R.id.et_feedback_content);
		et_feedback_contact = (EditText) centerRoot.findViewById(R.id.et_feedback_contact);
	}
	
	/**
	 * Called only from onClick after the content is checked as non-empty. The userId is added only
	 * when one is stored. The contact is the typed value if there is one, else the stored mobile
	 * number, else it is left out.
	 */
	private void requestFeedBack(){
		//请求入参
		RequestEntity request = new RequestEntity(EBusinessType.Index,this);
		request.setHost(UrlConst.USER);
		T.i("content = "+et_feedback_content.getText().toString());
		T.i("contact = "+et_feedback_contact.getText().toString());
		JSONObject params = new JSONObject();
		try {
			if(!TextUtils.isEmpty(LocalBusiness.getInstance().getUserId(FeedBackActivity.this))){
				params.put("userId", LocalBusiness.getInstance().getUserId(FeedBackActivity.this));
			}
			params.put("content", et_feedback_content.getText().toString());
			if(!TextUtils.isEmpty(et_feedback_contact.getText().toString())){
				params.put("contact", et_feedback_contact.getText().toString());
			}else{
				if(!TextUtils.isEmpty(UserPreference.getMobilePhone(FeedBackActivity.this))){
					params.put("contact", UserPreference.getMobilePhone(FeedBackActivity.this));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.setRequest("feedback", "User", params);
		// The result comes back through this activity's onSucceed or onErrorResult.
		PortBusiness.getInstance().startBusiness(request, null);
	}
	
	@Override
	public void onSucceed(EBusinessType type, boolean isCache, JSONObject result,
			Object session) {
		super.onSucceed(type, isCache, result, session);
		// Any success response shows the thank-you toast and closes the page; the result body is
		// not read.
		DialogUtils.showToast(FeedBackActivity.this, R.string.feedback_success);
		PageManage.goBack();
	}
	
	@Override
	public void onErrorResult(EBusinessType type, String errorCode,
			String errInfo, Object session) {
		super.onErrorResult(type, errorCode, errInfo, session);
		T.i("errorInfo = "+errInfo);
		// LocalBusiness decides what to show for this error code; the page stays open so the user
		// can try again.
		LocalBusiness.getInstance().setErrorCodeFilter(FeedBackActivity.this, errorCode, errInfo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		case R.id.layout_title_right:
			if(TextUtils.isEmpty(et_feedback_content.getText().toString())){
				// An empty content field shows a prompt and sends nothing.
				DialogUtils.showToast(FeedBackActivity.this, "请填写您的意见");
			}else{
				requestFeedBack();
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
