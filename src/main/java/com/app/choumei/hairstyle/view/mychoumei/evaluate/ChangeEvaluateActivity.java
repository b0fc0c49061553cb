/*
 * A screen where the user writes and posts a review of an order item. It reads the order's details
 * from the launching intent and shows them, then asks the server for the item's satisfaction
 * counts with "commentInit". The user picks one of two satisfaction levels and types up to 140
 * characters. Publishing posts "doComment" directly when no pictures are chosen; otherwise it
 * first uploads the pictures through QiNiuUploadImage and sends their image data with the comment.
 * Replies come back to onSucceed and onErrorResult, which tell the two requests apart by the
 * session tag given to startBusiness.
 */
package com.app.choumei.hairstyle.view.mychoumei.evaluate;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.app.choumei.hairstyle.util.QiNiuUploadImage;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.ChoosePicActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeEvaluateActivity extends ChoosePicActivity {

	private String itemId;
	private String salonId;
	private String orderTicketId;
	private String addTime;
	private String salonName;
	private String itemName;

	private EditText et_consumption_content;
	private TextView tv_count;
	private ImageView iv_very_satisfied;
	private ImageView iv_satisfied;
	private TextView tv_very_satisfied_count;
	private TextView tv_satisfied_count;
	private GridView gv_evaluate;

	/**
	 * Selected level: 1 means very satisfied and 2 means satisfied. It is set to 2 in
	 * initCenterView, and requestDoComment leaves it out of the payload only when it is 0.
	 */
	private int satisfyType;

	@Override
	protected View getTopView() {
		super.getTopView();
		View view = getLayoutInflater().inflate(R.layout.view_title, null);
		initTitleView(view);
		// The intent fields are filled here, so getCenterView's labels and its commentInit request
		// depend on getTopView having run first.
		getData();
		return view;
	}

	private void getData() {
		Intent intent = this.getIntent();
		if (intent != null) {
			itemId = intent.getStringExtra("itemId");
			salonId = intent.getStringExtra("salonId");
			orderTicketId = intent.getStringExtra("orderTicketId");
			addTime = intent.getStringExtra("addTime");
			salonName = intent.getStringExtra("salonName");
			itemName = intent.getStringExtra("itemName");
		}
	}

	private void initTitleView(View parentView) {
		RelativeLayout layout_title_back = (RelativeLayout) parentView
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		TextView tv_title = (TextView) parentView.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.evaluate_detials_title));
		RelativeLayout layout_title_right = (RelativeLayout) parentView
				.findViewById(R.id.layout_title_right);
		layout_title_right.setVisibility(View.VISIBLE);
		TextView tv_title_right = (TextView) parentView
				.findViewById(R.id.tv_title_right);
		tv_title_right.setText(getString(R.string.release));
		tv_title_right.setTextColor(getResources().getColor(R.color.pink));
		layout_title_right.setOnClickListener(this);
	}

	@Override
	protected View getCenterView() {
		super.getCenterView();
		View view = getLayoutInflater().inflate(
				R.layout.activity_change_evaluate, null);
		initCenterView(view);
		// The loading indicator is requested because the counts arrive asynchronously through
		// onSucceed.
		requestCommentInit(true);
		return view;
	}

	private void initCenterView(View parentView) {
		TextView tv_add_time = (TextView) parentView
				.findViewById(R.id.tv_add_time);
		TextView tv_salon_name = (TextView) parentView
				.findViewById(R.id.tv_salon_name);
		TextView tv_item_name = (TextView) parentView
				.findViewById(R.id.tv_item_name);
		tv_salon_name.setText(salonName);
		tv_add_time.setText(addTime);
		tv_item_name.setText(itemName);
		tv_very_satisfied_count = (TextView) parentView
				.findViewById(R.id.tv_very_satisfied_count);
		tv_satisfied_count = (TextView) parentView
				.findViewById(R.id.tv_satisfied_count);
		RelativeLayout layout_very_satisfied = (RelativeLayout) parentView
				.findViewById(R.id.layout_very_satisfied);
		layout_very_satisfied.setOnClickListener(this);
		RelativeLayout layout_satisfied = (RelativeLayout) parentView
				.findViewById(R.id.layout_satisfied);
		layout_satisfied.setOnClickListener(this);
		iv_very_satisfied = (ImageView) parentView
				.findViewById(R.id.iv_very_satisfied);
		iv_satisfied = (ImageView) parentView.findViewById(R.id.iv_satisfied);
		LinearLayout layout = (LinearLayout) parentView
				.findViewById(R.id.layout_evaluate_content);
		tv_count = (TextView) parentView.findViewById(R.id.tv_count);
		et_consumption_content = (EditText) parentView
				.findViewById(R.id.et_consumption_content);
		et_consumption_content.addTextChangedListener(watcher);
		gv_evaluate = (GridView) parentView.findViewById(R.id.gv_evaluate);
		gv_evaluate.setAdapter(mPicGridviewAdapter2);
		// The screen opens with "satisfied" selected, and the two backgrounds mirror that choice,
		// matching the layout_satisfied click branch.
		satisfyType = 2;
		iv_very_satisfied
				.setBackgroundResource(R.drawable.bg_shape_evaluate_noaml_oval);
		iv_satisfied
				.setBackgroundResource(R.drawable.bg_shape_evaluate_press_oval);
	}

	// Shows how many of the 140 allowed characters remain
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			// Empty text resets the counter to the full 140 in gray.
			if (TextUtils.isEmpty(str) || str.length() == 0) {
				tv_count.setText("140");
				tv_count.setTextColor(getResources().getColor(
						R.color.light_gray));
				return;
			}
			// Example: 137 characters give 3, shown in pink because 3 <= 5. At 142 characters the
			// count would read -2, still pink.
			int count = 140 - str.length();
			tv_count.setText(count + "");
			if (count <= 5) {
				tv_count.setTextColor(getResources().getColor(R.color.pink));
			} else {
				tv_count.setTextColor(getResources().getColor(
						R.color.light_gray));
			}
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		case R.id.layout_title_right:
			UmengCountUtils.onEvent(ChangeEvaluateActivity.this, "click87");
			// picPaths comes from ChoosePicActivity. With pictures, release uploads them before
			// posting. Without pictures, the loading dialog is shown here and the request passes
			// false, so it does not ask for a second indicator; the image string is empty.
			if (picPaths.size() > 0) {
				release();
			} else {
				DialogUtils.getInstance().showLoading(
						ChangeEvaluateActivity.this);
				requestDoComment(
						false,
						et_consumption_content.getText().toString().trim(), "");
			}
			break;
		case R.id.layout_very_satisfied:
			satisfyType = 1;
			iv_very_satisfied
					.setBackgroundResource(R.drawable.bg_shape_evaluate_press_oval);
			iv_satisfied
					.setBackgroundResource(R.drawable.bg_shape_evaluate_noaml_oval);
			break;
		case R.id.layout_satisfied:
			satisfyType = 2;
			iv_very_satisfied
					.setBackgroundResource(R.drawable.bg_shape_evaluate_noaml_oval);
			iv_satisfied
					.setBackgroundResource(R.drawable.bg_shape_evaluate_press_oval);
			break;
		default:
			break;
		}
	}

	/**
	 * Blocks a second upload while one is in progress. It is reset when the upload succeeds or
	 * fails, so a failed upload can be retried.
	 */
	private boolean isClick = true;
	public void release() {
		if (isClick) {
			isClick = false;
			final QiNiuUploadImage qiNiuUploadImage = new QiNiuUploadImage(
					this, picPaths);
			qiNiuUploadImage
					.setOnQiNiuUploadImageLinstener(new QiNiuUploadImage.OnQiNiuUploadImageLinstener() {

						@Override
						public void onUploadSucceed(JSONObject response) {
							isClick = true;
							// The comment is sent only after the upload succeeds, with the image
							// data the uploader collected.
							requestDoComment(false, et_consumption_content
									.getText().toString().trim(),
									qiNiuUploadImage.getImageData());
						}

						@Override
						public void onUploadError(String msg, String data) {
							isClick = true;
						}
					});
			// Starts the upload by requesting a token; the listener set above receives the result.
			qiNiuUploadImage.requestGetToken(true, 2,
					picPaths.size());
		} else {
			Toast.makeText(ChangeEvaluateActivity.this, "正在提交，请稍等~",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the doComment payload from the order fields, the trimmed text and the image data,
	 * with type fixed at 2. If a JSONException occurs it is only printed, and the request still
	 * goes out with whatever was added.
	 */
	private void requestDoComment(boolean isShowLoading, String content,
			String imgSrc) {
		RequestEntity entity = new RequestEntity(EBusinessType.Index,
				ChangeEvaluateActivity.this);
		entity.setHost(UrlConst.ORDER);
		JSONObject json = new JSONObject();
		try {
			json.put("userId",
					LocalBusiness.getInstance().getUserId(
							ChangeEvaluateActivity.this));
			json.put("orderTicketId", orderTicketId);
			json.put("salonId", salonId);
			json.put("itemId", itemId);
			json.put("content", content);
			json.put("imgSrc", imgSrc);
			json.put("type", 2);
			if (satisfyType != 0) {
				json.put("satisfyType", satisfyType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		entity.setRequest("doComment", "Order", json);
		// The loading choice travels with the request parameters under this key.
		entity.getRequestParam().put("_@isShowLoading", isShowLoading);
		// This session tag is matched in onSucceed and onErrorResult to recognise the reply.
		PortBusiness.getInstance().startBusiness(entity, "doCommentOrder");
	}

	private void requestCommentInit(boolean isShowLoading) {
		RequestEntity entity = new RequestEntity(EBusinessType.Index,
				ChangeEvaluateActivity.this);
		entity.setHost(UrlConst.ORDER);
		JSONObject json = new JSONObject();
		try {
			json.put("userId",
					LocalBusiness.getInstance().getUserId(
							ChangeEvaluateActivity.this));
			json.put("itemId", itemId);
			json.put("salonId", salonId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		entity.setRequest("commentInit", "Order", json);
		entity.getRequestParam().put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(entity, "commentInitOrder");
	}

	@Override
	public void onSucceed(EBusinessType type, boolean isReload,
			JSONObject data, Object session) {
		super.onSucceed(type, isReload, data, session);
		// The session is cast to String, and each tag selects its handler. Other tags get only the
		// base class handling.
		if (TextUtils.equals("doCommentOrder", (String) session)) {
			setDoCommentData(data);
		} else if (TextUtils.equals("commentInitOrder", (String) session)) {
			setCommentInitData(data);
		}
	}

	private void setCommentInitData(JSONObject data) {
		if (data == null) {
			return;
		}
		JSONObject jo = data.optJSONObject("data");
		if (jo != null) {
			JSONObject jos = jo.optJSONObject("main");
			if (jos != null) {
				// The server's itemId and salonId overwrite the intent values, so a later
				// doComment uses them. optString yields an empty string for a missing key, and
				// optInt yields 0, so a count shows "0".
				itemId = jos.optString("itemId");
				salonId = jos.optString("salonId");
				setVerySatisfiedCount(jos.optInt("satisfyOne"));
				setSatisfiedCount(jos.optInt("satisfyTwo"));
			}
		}
	}

	/**
	 * The count is shown as plain decimal text.
	 */
	private void setVerySatisfiedCount(int i) {
		tv_very_satisfied_count.setText(i + "");
	}

	private void setSatisfiedCount(int i) {
		tv_satisfied_count.setText(i + "");
	}

	private void setDoCommentData(JSONObject json) {
		// On success the user sees a toast and the loading dialog is closed, whichever path
		// started it.
		cn.com.cylevel.util.DialogUtils.showToast(ChangeEvaluateActivity.this,
				getString(R.string.evaluate_success));
		DialogUtils.getInstance().closeLoading();
		// Sets EvaluateListActivity's static isFefresh flag to true.
		EvaluateListActivity.isFefresh = true;
		// The details page receives the same orderTicketId that this review was posted for.
		Intent intent = new Intent();
		intent.putExtra("orderTicketId", orderTicketId);
		// Navigation runs in a fixed order: pop, open the evaluate details page, pop again.
		PageManage.popTobPage();
		PageManage.toPage(PageDataKey.evaluateDetails, intent);
		PageManage.popTobPage();
	}

	@Override
	public void onErrorResult(EBusinessType type, String code, String msg,
			Object session) {
		super.onErrorResult(type, code, msg, session);
		// Only doComment failures close the loading dialog and pass code and msg to the error
		// filter. commentInit failures get only the base class handling.
		if (TextUtils.equals("doCommentOrder", (String) session)) {
			DialogUtils.getInstance().closeLoading();
			LocalBusiness.getInstance().setErrorCodeFilter(this, code, msg);
		}
	}
}
