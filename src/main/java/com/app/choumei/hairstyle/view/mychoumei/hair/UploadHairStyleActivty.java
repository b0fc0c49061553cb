/*
 * Collects photos and a comment, using the picker state inherited from ChoosePicActivity
 * (picPaths, mPicGridviewAdapter2), then sends in two steps. First QiNiuUploadImage uploads the
 * files; then its image data is posted to hair_user with the comment under session "postAlbum". If
 * either step fails, failed hands the paths and comment to HairStyleRecordActivity.savePending and
 * closes the page, so the record page shows them as its pending row. A success also closes the
 * page.
 */
package com.app.choumei.hairstyle.view.mychoumei.hair;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.BusinessCut;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.QiNiuUploadImage;
import com.app.choumei.hairstyle.view.ChoosePicActivity;

import org.json.JSONObject;

/**
 * 上传发型: photos from the camera or album and a comment, uploaded to Qiniu and then posted as a
 * new hair style record. A failed upload keeps the photos and comment for the record page to send again.
 */
public class UploadHairStyleActivty extends ChoosePicActivity {

	private EditText et_upload_comment;
	/**
	 * True from the start of a send until onSucceed or failed resets it, which blocks a second
	 * send in the meantime.
	 */
	private boolean isSending = false;

	@Override
	protected View getTopView() {
		View view = getLayoutInflater().inflate(R.layout.view_title, null);
		RelativeLayout layout_title_back = (RelativeLayout) view.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.hair_style_record));
		RelativeLayout layout_title_right = (RelativeLayout) view.findViewById(R.id.layout_title_right);
		layout_title_right.setVisibility(View.VISIBLE);
		layout_title_right.setOnClickListener(this);
		TextView tv_title_right = (TextView) view.findViewById(R.id.tv_title_right);
		tv_title_right.setText(getString(R.string.upload_msg));
		tv_title_right.setTextColor(getResources().getColor(R.color.pink));
		return view;
	}

	@Override
	protected View getCenterView() {
		// Base setup runs first. Its returned view is not used; this page's layout replaces it and
		// reuses the inherited grid adapter.
		super.getCenterView();
		View view = getLayoutInflater().inflate(R.layout.activity_upload_hair_style, null);
		et_upload_comment = (EditText) view.findViewById(R.id.et_upload_comment);
		GridView gv_upload_pic = (GridView) view.findViewById(R.id.gv_upload_pic);
		gv_upload_pic.setAdapter(mPicGridviewAdapter2);
		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		case R.id.layout_title_right:
			send();
			break;
		}
	}

	private void send() {
		// No photos means nothing is sent; a comment alone is not enough.
		if (picPaths.isEmpty()) {
			cn.com.cylevel.util.DialogUtils.showToast(this, getString(R.string.send_pic_msg));
			return;
		}
		// Checked after the photo check, so an empty selection gets the photo message even during
		// a send.
		if (isSending) {
			cn.com.cylevel.util.DialogUtils.showToast(this, getString(R.string.sending));
			return;
		}
		isSending = true;
		final QiNiuUploadImage upload = new QiNiuUploadImage(this, picPaths);
		upload.setOnQiNiuUploadImageLinstener(new QiNiuUploadImage.OnQiNiuUploadImageLinstener() {
			@Override
			public void onUploadSucceed(JSONObject response) {
				// Runs on upload success, and the post carries the image data the uploader
				// returned.
				requestPostAlbum(upload.getImageData());
			}

			@Override
			public void onUploadError(String errorCode, String errorInfo) {
				failed();
			}
		});
		// Same arguments as the retry in HairStyleRecordActivity.onReUploadItem.
		upload.requestGetToken(true, 2, picPaths.size());
	}

	private void requestPostAlbum(String images) {
		RequestEntity entity = new RequestEntity(EBusinessType.album, this);
		entity.setUrlCut(BusinessCut.hair_user + BusinessCut.post_);
		MyBean param = entity.getRequestParam();
		param.put("userId", LocalBusiness.getInstance().getUserId(this));
		param.put("images", images);
		// Read at post time, after the upload, so edits made while uploading are included. Blank
		// input is trimmed to "".
		param.put("comment", et_upload_comment.getText().toString().trim());
		PortBusiness.getInstance().startBusiness(entity, "postAlbum");
	}

	/** The photos wait on the record page to be sent again. */
	private void failed() {
		isSending = false;
		HairStyleRecordActivity.savePending(this, picPaths, et_upload_comment.getText().toString().trim());
		cn.com.cylevel.util.DialogUtils.showToast(this, getString(R.string.send_error));
		PageManage.goBack();
	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache, JSONObject result, Object session) {
		super.onSucceed(businessType, isCache, result, session);
		if ("postAlbum".equals(session)) {
			isSending = false;
			cn.com.cylevel.util.DialogUtils.showToast(this, getString(R.string.send_scu));
			PageManage.goBack();
		}
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode, String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		if ("postAlbum".equals(session)) {
			// The error filter applies only to the post, which then takes the same failure path as
			// a Qiniu error.
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
			failed();
		}
	}
}
