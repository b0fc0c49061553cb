/*
 * Edits the stored nickname and submits it to the server. The field starts with UserPreference's
 * nickname, with the caret at its end. A TextWatcher keeps the clear icon and the submit button in
 * step with whether the field is empty, and it shortens the text with MyUtils.getNickName once
 * MyUtils.calculateLength goes above 20. Submitting copies the text into nickname and sends an
 * updateInfo request through PortBusiness. onSucceed saves that value to UserPreference and leaves
 * the page, while onErrorResult leaves without saving.
 */
package com.app.choumei.hairstyle.view.mychoumei.personaldata;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.MyUtils;
import com.app.choumei.hairstyle.util.T;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNickNameActivity extends BaseActivity {

	private RelativeLayout layout_title_back;
	private TextView tv_title;
	private EditText et_nickname;
	private ImageView iv_delete;
	private Button btn_commit;

	/**
	 * Holds the loaded nickname at first and the submitted one later. setFeedbackData saves this
	 * field, so it must not change between the request and the response.
	 */
	private String nickname;

	@Override
	protected View getTopView() {
		View topRoot = inflater.inflate(R.layout.view_title, null);
		initTopView(topRoot);
		return topRoot;
	}

	@Override
	protected View getCenterView() {
		View centerRoot = inflater.inflate(R.layout.activity_update_nickname,
				null);
		initCenterView(centerRoot);
		return centerRoot;
	}

	private void initTopView(View topRoot) {
		tv_title = (TextView) topRoot.findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(
				R.string.personal_data_update_nickname));
		layout_title_back = (RelativeLayout) topRoot
				.findViewById(R.id.layout_title_back);
		// The activity is the listener here, so clicks go to onClick below, which also calls the
		// base handler first.
		layout_title_back.setOnClickListener(this);
	}

	private void initCenterView(View centerRoot) {
		iv_delete = (ImageView) centerRoot.findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(this);
		et_nickname = (EditText) centerRoot.findViewById(R.id.et_nickname);
		et_nickname.addTextChangedListener(textWatcher);
		btn_commit = (Button) centerRoot.findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		setData();
	}

	private void setData() {
		nickname = UserPreference.getNickname(this);
		T.i("nickname = " + nickname);
		et_nickname.setText(nickname);
		// The null check guards setSelection, which places the caret at the end of the loaded
		// text.
		if (nickname != null) {
			T.i("length = " + nickname.length());
			et_nickname.setSelection(nickname.length());
		}
		// Sets the clear icon and the submit button for the initial text.
		changeData();
	}

	private void changeData() {
		// An empty field hides the clear icon and disables submit, so the button never sends an
		// empty nickname.
		if (TextUtils.isEmpty(et_nickname.getText().toString())) {
			iv_delete.setVisibility(View.GONE);
			btn_commit.setEnabled(false);
		} else {
			iv_delete.setVisibility(View.VISIBLE);
			btn_commit.setEnabled(true);
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {
		private int index = 0;

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			index = start;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
			// The watcher is removed while it rewrites the text so the setText below does not run
			// afterTextChanged again; it is added back at the end.
			et_nickname.removeTextChangedListener(textWatcher);
			changeData();
			String text = s.toString();
			// 超过长度时截断昵称
			if (MyUtils.calculateLength(text) > 20) {
				et_nickname.setText(MyUtils.getNickName(text));
				et_nickname.setSelection(et_nickname.getText().toString()
						.length());
			}
			et_nickname.addTextChangedListener(textWatcher);
		}
	};

	private void changeNicknameCommit() {
		nickname = et_nickname.getText().toString();
		// false means no loading dialog; the flag is passed on as the _@isShowLoading request
		// param.
		request(false);
	}

	/**
	 * 提交数据
	 * 
	 * @param isShowLoading 是否显示加载框
	 * */
	private void request(boolean isShowLoading) {
		// Sends userId and nickname to the USER host as action updateInfo of User. The result
		// comes back through onSucceed or onErrorResult.
		RequestEntity request = new RequestEntity(EBusinessType.Index, this);
		request.setHost(UrlConst.USER);
		JSONObject params = new JSONObject();
		try {
			params.put("userId", LocalBusiness.getInstance().getUserId(this));
			params.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyBean requestParam = request.getRequestParam();
		requestParam.put("_@isShowLoading", isShowLoading);
		request.setRequest("updateInfo", "User", params);
		PortBusiness.getInstance().startBusiness(request, null);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		case R.id.iv_delete:
			// Clearing the field triggers the watcher, which hides the clear icon and disables
			// submit.
			et_nickname.setText("");
			break;
		case R.id.btn_commit:
			changeNicknameCommit();
			break;
		default:
			break;
		}
	}

	/**
	 * 数据提交后接口回调，进行数据处理
	 * 
	 * @param objResponse 接口返回数据
	 * */
	private void setFeedbackData(JSONObject objResponse) {
		// Only a non-null response saves the nickname and leaves the page; a null one keeps the
		// page open.
		if (objResponse != null) {
			T.i("nickname = " + nickname);
			UserPreference.setNickname(this, nickname);// 暂存数据
			PageManage.goBack();
		}
	}

	@Override
	public void onSucceed(EBusinessType business, boolean isCache,
			JSONObject objResponse, Object session) {
		super.onSucceed(business, isCache, objResponse, session);
		T.i("onSucceed response = " + objResponse);
		setFeedbackData(objResponse);
	}

	@Override
	public void onErrorResult(EBusinessType business, String erroyType,
			String errorStr, Object session) {
		super.onErrorResult(business, erroyType, errorStr, session);
		T.i("onErrorResult response = " + errorStr);
		// Any error leaves the page without saving, so the stored nickname keeps its old value.
		PageManage.goBack();
	}
}
