/*
 * Shows the details of one evaluation, keyed by an order ticket id, and runs the red-packet
 * (laisee) share for that ticket. getCenterView reads the ticket id and a share flag from the
 * intent, binds the views and starts the comment-detail request; when the flag is set it also
 * starts a laisee request. Both replies arrive in onSucceed, which routes the detail reply by its
 * session string and the laisee reply by its business type. The detail reply fills the text views,
 * the thumbnail strip and the image list for the big-image page, and decides whether the
 * red-packet button and the change-evaluation title button show. The laisee reply builds the share
 * helper mShare, which the red-packet button then reuses.
 */
package com.app.choumei.hairstyle.view.mychoumei.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.AndroidUtils;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.T;
import com.app.choumei.hairstyle.util.UMenuWeiXinAndCircleShareUtils;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.widget.MyImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评价详情
 */
public class EvaluateDetails extends BaseActivity {
	/**
	 * Title-bar button that opens the change-evaluation page; setSatisf decides its visibility
	 * from the satisfaction text.
	 */
	private RelativeLayout layout_title_right;
	private TextView tv_add_time, tv_salon_name, tv_item_name, tv_content,
			tv_evaluate_info, pic_empty;
	private LinearLayout layout_salon_photo;
	private HorizontalScrollView hsv_evaluation_pic;
	/**
	 * Read from the intent; the salon, item and time fields below stay null until the detail reply
	 * fills them, and onClick forwards them all to the change-evaluation page.
	 */
	private String orderTicketId;
	private String salonId;
	private String itemId;
	private String addTime;
    private String salonName;
    private String itemName;
	/**
	 * Rebuilt on every detail reply and handed whole to the big-image page together with the
	 * tapped index.
	 */
	private ArrayList<ImageBean> photoList;
	private TextView tv_reply;
	private Button mBtn_read_red_packet;
	/**
	 * Becomes true after the first laisee reply with code 0 is handled; from then on onResume
	 * drops mShare, so the next button tap requests a new share helper.
	 */
	private boolean mGoRefeash;
	 private boolean mShowHongBaoShare;
	 /**
	  * Set when a button tap sends the laisee request; it stays set for the activity's life, so
	  * later laisee replies always show the dialog and every error goes through the error filter.
	  */
	 private boolean flag;
	 /**
	  * Only "Y" makes the red-packet button visible.
	  */
	 private String mCanLaisee;
	@Override
	protected View getTopView() {
		View titleView = this.getLayoutInflater().inflate(R.layout.view_title,
				null);
		initTitleView(titleView);
		return titleView;
	}

	private void initTitleView(final View titleView) {
		RelativeLayout layout_title_back = (RelativeLayout) titleView
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);

		TextView tv_title = (TextView) titleView.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.evaluate_detials_title));

		layout_title_right = (RelativeLayout) titleView
				.findViewById(R.id.layout_title_right);
		layout_title_right.setOnClickListener(this);
		TextView tv_title_right = (TextView) titleView
				.findViewById(R.id.tv_title_right);
		tv_title_right.setText(getString(R.string.change_evaluate));
	}

	@Override
	protected View getCenterView() {
		View centerView = this.getLayoutInflater().inflate(
				R.layout.activity_evaluate_details, null);
		Intent intent = getIntent();
		if(intent != null){
		orderTicketId = intent.getStringExtra("orderTicketId");
		mShowHongBaoShare = intent.getBooleanExtra("showHongBaoShare", false);
		T.i("showHongBaoShare ="+mShowHongBaoShare);
		// Requested up front so the first laisee reply can open the dialog without a tap.
		if(mShowHongBaoShare){
		requestRedPacket(orderTicketId);
		}
		}
		initCenterView(centerView);
		// The first detail load shows the loading indicator.
		requestCommentDetail(true);

		return centerView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once a share has been shown, returning to this page forces a fresh laisee request on the
		// next tap instead of reopening the old dialog.
		if(mGoRefeash){
			mShare =null;
		}
	}

	/**
	 * Null until a laisee reply with code 0 arrives, and cleared again in onResume after
	 * mGoRefeash is set.
	 */
	private UMenuWeiXinAndCircleShareUtils mShare;

	private void initCenterView(View centerView) {
		tv_add_time = (TextView) centerView.findViewById(R.id.tv_add_time);
		tv_salon_name = (TextView) centerView.findViewById(R.id.tv_salon_name);
		tv_item_name = (TextView) centerView.findViewById(R.id.tv_item_name);
		tv_evaluate_info = (TextView) centerView
				.findViewById(R.id.tv_evaluate_info);
		pic_empty = (TextView) centerView.findViewById(R.id.pic_empty);
		tv_content = (TextView) centerView.findViewById(R.id.tv_content);
		hsv_evaluation_pic = (HorizontalScrollView) centerView
				.findViewById(R.id.hsv_evaluation_pic);
		layout_salon_photo = (LinearLayout) centerView
				.findViewById(R.id.layout_salon_photo);
		tv_reply = (TextView) centerView.findViewById(R.id.tv_reply);
		mBtn_read_red_packet = (Button) centerView.findViewById(R.id.btn_read_red_packet);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_read_red_packet:
			// 红包分享
			UmengCountUtils.onEvent(this, "PJ-1-4");
			// With no helper, the tap sends a request and setData opens the dialog once it
			// returns; otherwise the existing helper reopens the dialog, passing false.
			if(mShare == null){
				flag = true;
			requestRedPacket(orderTicketId);
			}else{
				mShare.showMyUMenuNewTextDialog(false);
			}
			break;
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		case R.id.layout_title_right:
			UmengCountUtils.onEvent(this, "click86");
			Intent intent = new Intent();
			intent.putExtra("orderTicketId", orderTicketId);
			intent.putExtra("salonId", salonId);
			intent.putExtra("itemId", itemId);
			intent.putExtra("addTime", addTime);
			intent.putExtra("salonName", salonName);
			intent.putExtra("itemName", itemName);
			PageManage.toPageKeepOldPageState(PageDataKey.changeEvaluate,
					intent);
			break;
		}
	}

	/**
	 * 请求评价详情
	 */
	private void requestCommentDetail(boolean isShowLoading) {
		RequestEntity request = new RequestEntity(EBusinessType.comment, this);
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("user/");

		MyBean param = request.getRequestParam();
		param.put("orderTicketId", orderTicketId);
		param.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(request,
				"user/" + EBusinessType.Index);
	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		// requestRedPacket passes a null session, so its reply never matches the session test and
		// falls through to the business-type check.
		if (("user/" + EBusinessType.Index).equals(session)) {
			setCommentDetailData(response);
		}else if(EBusinessType.laisee.equals(businessType)){
			setData(response);
		}

	}

	/**
	 * Nothing changes when the reply or its "response" object is missing.
	 */
	private void setCommentDetailData(JSONObject response) {
		if (response != null) {
			JSONObject data = response.optJSONObject("response");
			if(data!=null){
				String isValidLaisee = data.optString("isValidLaisee");
		salonId = data.optString("salonId");
		salonName = data.optString("salonName");
		itemId = data.optString("itemId");
		itemName = data.optString("itemName");
		addTime = data.optString("addTime");
		mCanLaisee = data.optString("canLaisee");
		// The listener is attached only here, so the button reacts only after a reply with
		// canLaisee "Y"; an isValidLaisee other than "Y" or "N" leaves the layout's text.
		if("Y".equals(mCanLaisee)){
			mBtn_read_red_packet.setVisibility(View.VISIBLE);
			if("Y".equals(isValidLaisee)){
				mBtn_read_red_packet.setText(getResources().getString(R.string.look_red_packet));
			}else if("N".equals(isValidLaisee)){
				mBtn_read_red_packet.setText(getResources().getString(R.string.share_red_packet));
			}
			mBtn_read_red_packet.setOnClickListener(this);
		}else{
			mBtn_read_red_packet.setVisibility(View.GONE);
		}
	    setSalonName(salonName);
		setItemName(itemName);
		setAddTime(addTime);
		// The images array is read twice: setPic builds the thumbnail strip and setPhoto builds
		// the list for the big-image page.
		setSatisf(data.optString("satisfyType"));
		setContent(data.optString("content"));
		setPic(data.optJSONArray("images"));
		setReply(data.optString("reply"));
		setPhoto(data.optJSONArray("images"));
			}
		}
	}

	/**
	 * A non-empty reply sets the text but leaves the view's visibility as it is.
	 */
	private void setReply(String reply) {
		if (TextUtils.isEmpty(reply)) {
			tv_reply.setVisibility(View.GONE);
		} else {
			tv_reply.setText(reply);
		}
	}

	/**
	 * For a non-empty array the placeholder and scroll view keep their current visibility.
	 */
	private void setPic(JSONArray img) {
		if (img == null || img.length() == 0) {
			pic_empty.setVisibility(View.VISIBLE);
			hsv_evaluation_pic.setVisibility(View.GONE);
		} else {
			setSalonPhoto(layout_salon_photo, img);
		}
	}

	/**
	 * Clears the strip and adds one 60dp square per entry with 4.5dp side margins; at density 2.0
	 * that is 120px squares with 9px margins. A null entry still gets a clickable view, only
	 * without an image.
	 */
	private void setSalonPhoto(LinearLayout layout_salon_photo,
			final JSONArray photoList) {
		layout_salon_photo.removeAllViews();
		for (int i = 0; i < photoList.length(); i++) {
			final JSONObject item = photoList.optJSONObject(i);
			final MyImageView photoView = new MyImageView(this);
			photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) (60 * AndroidUtils.getDensity(this)),
					(int) (60 * AndroidUtils.getDensity(this)));
			params.leftMargin = (int) (4.5 * AndroidUtils.getDensity(this));
			params.rightMargin = (int) (4.5 * AndroidUtils.getDensity(this));
			photoView.setLayoutParams(params);
			if (item != null) {
				ImageLoderUtils.displayOptImage(item.optJSONObject("image").optString(
						"url"), photoView, getResources().getDrawable(R.drawable.xiangmuliebiao_morentu));
			}
			// Copies the loop index into a final so each listener opens the big-image page at its
			// own position.
			final int position = i;
			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toBigImg(position);
				}

			});
			layout_salon_photo.addView(photoView);
		}
	}

	/**
	 * Starts a fresh list each call and stops at the first entry that is not a JSON object,
	 * keeping the entries before it.
	 */
	private void setPhoto(JSONArray photoData) {
		photoList = new ArrayList<ImageBean>();
		if (photoData != null && photoData.length() > 0) {
			for (int i = 0; i < photoData.length(); i++) {
				JSONObject item = photoData.optJSONObject(i);
				if (item == null)
					return;
				ImageBean image = new ImageBean();
				image.setImg(item.optJSONObject("image").optString("url"));
				image.setThumbimg(item.optJSONObject("thumb").optString(
						"url"));
				photoList.add(image);
			}
		}
	}

	/**
	 * The big-image page gets the full list plus the start index under "userImg" and "imgIndex".
	 */
	public void toBigImg(int position) {
		Intent mIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("userImg", photoList);
		bundle.putInt("imgIndex", position);
		mIntent.putExtras(bundle);
		PageManage
				.toPageKeepOldPageState(PageDataKey.bigImage, mIntent);
	}

	private void setContent(String content) {
		if (TextUtils.isEmpty(content)) {
			tv_content.setVisibility(View.GONE);
		} else {
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(content);
		}
	}

	/**
	 * The text is shown unchanged; the title button is shown only for "不满意", hidden for the other
	 * two values, and left as it is for any other text.
	 */
	private void setSatisf(String satisfyType) {
		tv_evaluate_info.setText(satisfyType);
		if ("很满意".equals(satisfyType)) {
			layout_title_right.setVisibility(View.GONE);
		} else if ("满意".equals(satisfyType)) {
			layout_title_right.setVisibility(View.GONE);
		} else if ("不满意".equals(satisfyType)) {
			layout_title_right.setVisibility(View.VISIBLE);
		}
	}

	private void setAddTime(String addTime) {
		tv_add_time.setText(addTime);

	}

	private void setItemName(String itemname) {
		tv_item_name.setText(itemname);

	}

	private void setSalonName(String salonName) {
		tv_salon_name.setText(salonName);
	}

	/**
	 * When flag is set and the session matches, the same error goes through the filter twice.
	 */
	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		if(flag){
			LocalBusiness.getInstance().setErrorCodeFilter(this.getContext(), errorCode, errorInfo);
		}
		if (("user/" + EBusinessType.Index).equals(session)) {
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
		}
	}
	
	/**
	 * Sent with a null session and no loading indicator, so the laisee reply reaches onSucceed
	 * identified only by its business type.
	 */
	private void requestRedPacket(String orderTicketId) {
		T.i("orderTicketId = "
				+ orderTicketId);
		RequestEntity request = new RequestEntity(EBusinessType.laisee, this);
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("laisee/creat-");

		MyBean param = request.getRequestParam();
		param.put("orderTicketId", orderTicketId);
		param.put("_@isShowLoading", false);

		PortBusiness.getInstance().startBusiness(request, null);
	}
	
	/**
	 * Only code 0 builds the share helper; any other code leaves mShare as it was.
	 */
	private void setData(JSONObject response) {
		if (response != null) {
			T.i("response = " + response);
			int code = response.optInt("code");
			if (code == 0) {
				JSONObject responseDatas = response
						.optJSONObject("response");
				String H5url_s = responseDatas.optString("h5URL");
				String ImgURL_s = responseDatas.optString("imgURL");
				String LinkContent_s = responseDatas.optString("linkContent");
				String WechatContent_s = responseDatas
						.optString("wechatContent");
				String wechatTitle = responseDatas.optString("wechatTitle");
				mShare = new UMenuWeiXinAndCircleShareUtils(this.getContext(), WechatContent_s, ImgURL_s, H5url_s,
						wechatTitle);
				T.i("mGoRefeash = "
						+ mGoRefeash);
				// Shown once on its own, and whenever the button asked for it.
				if (!mGoRefeash || flag) {
					// The preference holds the ticket ids already shown, each with a leading "-":
					// "" becomes "-A" after ticket A, then "-A-B" after B, so a ticket found in it
					// opens the dialog with false.
					String isNotFirstSendRedParket = UserPreference
							.getSendRedParket(this);
					if (!isNotFirstSendRedParket.contains(orderTicketId)) {
						//true 显示领取红包弹框
						mShare.showMyUMenuNewTextDialog(true);
						isNotFirstSendRedParket = isNotFirstSendRedParket
								+ "-" + orderTicketId;
						UserPreference.setSendRedParket(this, isNotFirstSendRedParket);
					} else {
						//false 不显示领取红包弹框
						mShare.showMyUMenuNewTextDialog(false);
					}
					// Set only after a dialog is shown, which limits later automatic showings to
					// taps that set flag.
					mGoRefeash = true;
				}
			}
		}
	}
	
}
