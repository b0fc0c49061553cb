/*
 * Drives the screen where a user rates one order item and posts a written review with optional
 * photos. It reads the item, salon and order ticket ids from the launching intent, then asks the
 * server for the current rating counts and the salon's stylist list. Taps choose a rating (very
 * satisfied, satisfied or dissatisfied, the last also needing a reason from a popup), pick a
 * stylist from a sliding list and toggle saving to the album. Posting either uploads the chosen
 * pictures first and then sends the comment, or sends it at once. A successful post opens the
 * comment details page and pops this one.
 */
package com.app.choumei.hairstyle.view.mychoumei.evaluate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.app.choumei.hairstyle.util.MyStringUtils;
import com.app.choumei.hairstyle.util.QiNiuUploadImage;
import com.app.choumei.hairstyle.util.QiNiuUploadImage.OnQiNiuUploadImageLinstener;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.Util;
import com.app.choumei.hairstyle.view.ChoosePicActivity;
import com.app.choumei.hairstyle.view.mychoumei.evaluate.adapter.HairStyleAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 评价
 */
public class EvaluateActivity extends ChoosePicActivity {
	private TextView tv_title;
	private RelativeLayout layout_title_right;

	private String itemName;
	private TextView tv_title_right;

	private RelativeLayout layout_very_satisfied;// 非常满意
	private ImageView iv_very_satisfied_icon;// 非常满意
	private RelativeLayout layout_satisfied;// 满意
	private ImageView iv_satisfied_icon;
	private RelativeLayout layout_dissatisfaction;// 不满意
	private ImageView iv_dissatisfaction_icon;

	private TextView tv_very_satisfied_count;
	private TextView tv_satisfied_count;
	private TextView tv_dissatisfaction_count;
	private TextView tv_count;

	private LinearLayout layout_evaluate_content;
	private EditText et_consumption_content;
	private GridView gv_evaluate;

	private PopupWindow dissatisfactionPop;
	private TextView tv_dissatisfaction_hair_style;// 不满意(发型)
	private TextView tv_dissatisfaction_service; // 不满意(服务)
	private TextView tv_dissatisfaction_price; // 不满意(价格)

	private RelativeLayout layout_choose_hairstyle;
	private LinearLayout layout_hairstyle;
	private ImageView iv_hairstyle;
	private ListView lv_hairstyle;

	private ImageView iv;
	private TextView choose_hairstyle;
	private RelativeLayout layout_has_choose;
	private TextView tv_name;
	private TextView tv_no;
	private TextView tv_work;

	private RelativeLayout layout_choose_save;
	private ImageView save_to_hair;

	/**
	 * Id of the stylist picked in the list; it stays null unless an item is tapped, and is sent as
	 * hairStylistId.
	 */
	protected String hairstylistid;
	private HairStyleAdapter adapter;
	private String salonId;
	private String orderTicketId;
	/**
	 * Rating code: 0 none yet, 1 very satisfied, 2 satisfied, 3 dissatisfied; getSatisfyType turns
	 * it into the string the server receives.
	 */
	private int satisfyType = 0;
	/**
	 * Dissatisfaction reason: 0 none, 1 service, 2 hairstyle, 3 price, mapped by getSatisfyRemark.
	 */
	private int satisfyRemark = 0;
	private String itemId;
	/**
	 * Sent as saveToAlbum; it starts true once the view is built and is forced false when the
	 * rating is dissatisfied.
	 */
	private boolean isSave = false;

	/**
	 * Also reads the intent extras here, so itemId and salonId are set before getCenterView sends
	 * its requests, provided the superclass builds the top view first.
	 */
	@Override
	protected View getTopView() {
		super.getTopView();
		Intent intent = getIntent();
		if (intent != null) {
			itemName = intent.getStringExtra("itemName");
			itemId = intent.getStringExtra("itemId");
			salonId = intent.getStringExtra("salonId");
			orderTicketId = intent.getStringExtra("orderTicketId");

		}
		View view = getLayoutInflater().inflate(R.layout.view_title, null);
		initTitleView(view);
		return view;
	}

	private void initTitleView(View view) {
		RelativeLayout layout_title_back = (RelativeLayout) view
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(itemName);
		layout_title_right = (RelativeLayout) view
				.findViewById(R.id.layout_title_right);
		layout_title_right.setVisibility(View.VISIBLE);
		tv_title_right = (TextView) view.findViewById(R.id.tv_title_right);
		tv_title_right.setText(getString(R.string.release));
		tv_title_right.setTextColor(getResources().getColor(R.color.light_gray));
		layout_title_right.setOnClickListener(this);
		// Release stays gray and disabled until setClickVisable runs after a rating is tapped.
		layout_title_right.setEnabled(false);
	}

	/**
	 * The rating-count request runs without a loading indicator and the stylist request with one;
	 * their replies come back through onSucceed, told apart by session tag.
	 */
	@Override
	protected View getCenterView() {
		super.getCenterView();
		View view = getLayoutInflater().inflate(R.layout.activity_evaluate,
				null);
		initCenterView(view);
		requestCommentInit(false);
		requestIndexStylist(true);
		return view;
	}

	private void initCenterView(View view) {
		layout_very_satisfied = (RelativeLayout) view
				.findViewById(R.id.layout_very_satisfied);
		layout_very_satisfied.setOnClickListener(this);
		iv_very_satisfied_icon = (ImageView) view
				.findViewById(R.id.iv_very_satisfied_icon);
		layout_satisfied = (RelativeLayout) view
				.findViewById(R.id.layout_satisfied);
		layout_satisfied.setOnClickListener(this);
		iv_satisfied_icon = (ImageView) view.findViewById(R.id.iv_satisfied_icon);
		layout_dissatisfaction = (RelativeLayout) view
				.findViewById(R.id.layout_dissatisfaction);
		layout_dissatisfaction.setOnClickListener(this);
		iv_dissatisfaction_icon = (ImageView) view
				.findViewById(R.id.iv_dissatisfaction_icon);

		tv_very_satisfied_count = (TextView) view
				.findViewById(R.id.tv_very_satisfied_count);
		tv_satisfied_count = (TextView) view
				.findViewById(R.id.tv_satisfied_count);
		tv_dissatisfaction_count = (TextView) view
				.findViewById(R.id.tv_dissatisfaction_count);
		tv_count = (TextView) view.findViewById(R.id.tv_count);

		et_consumption_content = (EditText) view
				.findViewById(R.id.et_consumption_content);
		et_consumption_content.addTextChangedListener(watcher);

		// Slides in the review text and photo area; the area only turns visible when the animation
		// ends, and callers start it only when the area is not yet visible.
		loadAnimation = AnimationUtils.loadAnimation(this, R.anim.up_down);
		loadAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画结束后设置显示
				layout_evaluate_content.setVisibility(View.VISIBLE);
			}
		});
		layout_evaluate_content = (LinearLayout) view
				.findViewById(R.id.layout_evaluate_content);
		gv_evaluate = (GridView) view.findViewById(R.id.gv_evaluate);
		// The picture grid uses the adapter and picPaths list from the superclass, which the
		// superclass is expected to fill as photos are chosen.
		gv_evaluate.setAdapter(mPicGridviewAdapter2);
		creatDissatisfactionPop();

		layout_choose_hairstyle = (RelativeLayout) view
				.findViewById(R.id.layout_choose_hairstyle);
		layout_choose_hairstyle.setOnClickListener(this);// 选择发型师
		layout_hairstyle = (LinearLayout) view
				.findViewById(R.id.layout_hairstyle);
		layout_hairstyle.setOnClickListener(this);// 根据隐藏发型师列表时，隐藏点击隐藏列表
		iv_hairstyle = (ImageView) view.findViewById(R.id.iv_hairstyle);
		iv_hairstyle.setOnClickListener(this);// 根据隐藏发型师列表时，隐藏点击隐藏列表
		lv_hairstyle = (ListView) view.findViewById(R.id.lv_hairstyle);

		iv = (ImageView) view.findViewById(R.id.iv);
		choose_hairstyle = (TextView) view.findViewById(R.id.choose_hairstyle);
		layout_has_choose = (RelativeLayout) view
				.findViewById(R.id.layout_has_choose);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_no = (TextView) view.findViewById(R.id.tv_no);
		tv_work = (TextView) view.findViewById(R.id.tv_work);

		// The open and close animations set the stylist panel's final visibility in their end
		// callbacks, so during the animation the old visibility still applies.
		showHairStyleAnimation = AnimationUtils.loadAnimation(this,
				R.anim.hair_style_right_left);
		showHairStyleAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画结束后设置显示
				layout_hairstyle.setVisibility(View.VISIBLE);
			}
		});

		closeHairStyleAnimation = AnimationUtils.loadAnimation(this,
				R.anim.hair_style_left_right);
		closeHairStyleAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画结束后隐藏并恢复可点击
				layout_hairstyle.setVisibility(View.INVISIBLE);
				// Undoes the click blocking set in closeHairstyle, so the panel can be tapped
				// again only once the close animation has fully finished.
				iv_hairstyle.setClickable(true);
				layout_hairstyle.setClickable(true);
			}
		});

		lv_hairstyle.setOnItemClickListener(itemClickListener);

		layout_choose_save = (RelativeLayout) view.findViewById(R.id.layout_choose_save);
		save_to_hair = (ImageView) view.findViewById(R.id.save_to_hair);
        layout_choose_save.setOnClickListener(this);
        // Save-to-album begins selected even before any rating is chosen.
        isSave = true;
        save_to_hair.setSelected(isSave);
	}

	/**
	 * While no rating and no reason are set, any pictures held in picPaths are cleared on each
	 * resume and the grid is refreshed; once a rating exists, pictures survive returning from the
	 * picker.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (satisfyType == 0 && satisfyRemark == 0) {
			picPaths.clear();
			if (mPicGridviewAdapter2 != null) {
				mPicGridviewAdapter2.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Rating taps update state and UI through setClickVisable; reason taps in the popup set
	 * satisfyRemark, reveal the text area and close the popup; title-right submits.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_very_satisfied:// 非常满意
			satisfyType = 1;
			// Switching to a positive rating drops any earlier dissatisfaction reason so it is not
			// sent with the comment.
			satisfyRemark = 0;
			et_consumption_content.setHint(R.string.evaluate_hint_satified);
			setClickVisable();
		    layout_choose_save.setVisibility(View.VISIBLE);
		    isSave = true;
	        save_to_hair.setSelected(isSave);
			break;
		case R.id.layout_satisfied:// 满意
			satisfyType = 2;
			satisfyRemark = 0;
			et_consumption_content.setHint(R.string.evaluate_hint_satified);
			setClickVisable();
			layout_choose_save.setVisibility(View.VISIBLE);
            isSave = true;
            save_to_hair.setSelected(isSave);
			break;
		case R.id.layout_dissatisfaction:// 不满意
			// The previous reason is kept here; it is replaced only when the user taps a reason in
			// the popup that setClickVisable opens.
			satisfyType = 3;
			et_consumption_content.setHint(R.string.evaluate_hint_disssatified);
			setClickVisable();
			layout_choose_save.setVisibility(View.GONE);
			isSave = false;
			save_to_hair.setSelected(isSave);
			break;
		case R.id.layout_choose_hairstyle:// 选择发型师
			closeInput();
			showHairstyle();
			break;
		case R.id.layout_choose_save:// 选择保存到作品集
			isSave = !isSave;
            save_to_hair.setSelected(isSave);
			break;
		case R.id.layout_hairstyle:
		case R.id.iv_hairstyle:// 隐藏选择发型师界面
			closeHairstyle();
			break;
		case R.id.layout_title_back:// 返回
			// With the stylist list open, back only starts the close animation; it does not
			// disable the panel's clicks the way closeHairstyle does.
			if (layout_hairstyle.getVisibility() == View.VISIBLE) {
				layout_hairstyle.startAnimation(closeHairStyleAnimation);
			} else {
				PageManage.goBack();
			}
			break;
		case R.id.layout_title_right:// 提交评价
			UmengCountUtils.onEvent(this, "click85");
			UmengCountUtils.onEvent(this, "PJ-1");
			// With pictures, release uploads them first and posts afterwards; without them the
			// comment is posted immediately with an empty images value.
			if (picPaths.size() > 0) {
				release();
			} else {
				DialogUtils.getInstance().showLoading(this);
				// Emoji characters are stripped from the trimmed text before it is sent on this
				// path.
				String contentString = MyStringUtils
						.delEmojiCharacter(et_consumption_content.getText()
								.toString().trim());
				requestDoComment(false, contentString, "");
			}

			break;
		case R.id.tv_dissatisfaction_hair_style:// 不满意发型
			// Example: tapping the hairstyle reason sets satisfyRemark 2, colors that entry pink,
			// and the post sends "UNSATISFIED_HAIRSTYLE".
			satisfyRemark = 2;
			if (layout_evaluate_content.getVisibility() != View.VISIBLE) {
				layout_evaluate_content.startAnimation(loadAnimation);
			}
			selectedDissatisfaction();
			disDissatisfactionPop();
			break;
		case R.id.tv_dissatisfaction_service:// 不满意服务
			satisfyRemark = 1;
			if (layout_evaluate_content.getVisibility() != View.VISIBLE) {
				layout_evaluate_content.startAnimation(loadAnimation);
			}
			selectedDissatisfaction();
			disDissatisfactionPop();
			break;
		case R.id.tv_dissatisfaction_price:// 不满意价格
			satisfyRemark = 3;
			if (layout_evaluate_content.getVisibility() != View.VISIBLE) {
				layout_evaluate_content.startAnimation(loadAnimation);
			}
			selectedDissatisfaction();
			disDissatisfactionPop();
			break;
		}
	}

	/**
	 * <p>
	 * 关闭软键盘
	 */
	private void closeInput() {
		// 实例化一个InputMethodManager
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 调用hideSoftInputFromWindow()隐藏软键盘
		im.hideSoftInputFromWindow(et_consumption_content.getWindowToken(), 0);
	}

	/**
	 * <p>
	 * 展示发型师
	 */
	private void showHairstyle() {
		// Starting the show animation only when hidden avoids replaying it over an already open
		// list.
		if (layout_hairstyle.getVisibility() != View.VISIBLE) {
			layout_hairstyle.startAnimation(showHairStyleAnimation);
		}
	}

	/**
	 * <p>
	 * 隐藏发型师列表
	 */
	private void closeHairstyle() {
		if (layout_hairstyle.getVisibility() == View.VISIBLE) {
			layout_hairstyle.startAnimation(closeHairStyleAnimation);
			iv_hairstyle.setClickable(false);
			layout_hairstyle.setClickable(false);// 设置不可点击，防止多次点击时重叠
		}
	}

	/**
	 * <p>
	 * 选择了那个不满意
	 */
	private void selectedDissatisfaction() {
		// Highlights the chosen reason in pink and resets the other two to the line color; for 0
		// nothing changes.
		switch (satisfyRemark) {
		case 1:// 不满意服务
			tv_dissatisfaction_hair_style.setTextColor(getResources().getColor(
					R.color.cancle_line_color));
			tv_dissatisfaction_service.setTextColor(getResources().getColor(
					R.color.pink));
			tv_dissatisfaction_price.setTextColor(getResources().getColor(
					R.color.cancle_line_color));
			break;
		case 2:// 不满意发型
			tv_dissatisfaction_hair_style.setTextColor(getResources().getColor(
					R.color.pink));
			tv_dissatisfaction_service.setTextColor(getResources().getColor(
					R.color.cancle_line_color));
			tv_dissatisfaction_price.setTextColor(getResources().getColor(
					R.color.cancle_line_color));
			break;
		case 3:// 不满意价格
			tv_dissatisfaction_hair_style.setTextColor(getResources().getColor(
					R.color.cancle_line_color));
			tv_dissatisfaction_service.setTextColor(getResources().getColor(
					R.color.cancle_line_color));
			tv_dissatisfaction_price.setTextColor(getResources().getColor(
					R.color.pink));
			break;
		}
	}

	// 点击发布类型
	public void release() {
		UmengCountUtils.onEvent(this, "PJ-0");
		// isClick blocks a second upload until the first one reports success or error; a tap in
		// between only shows the wait toast.
		if (isClick) {
			isClick = false;
			final QiNiuUploadImage qiNiuUploadImage = new QiNiuUploadImage(
					this, picPaths);
			qiNiuUploadImage
					.setOnQiNiuUploadImageLinstener(new OnQiNiuUploadImageLinstener() {
						@Override
						public void onUploadSucceed(JSONObject response) {
							isClick = true;
							// The uploader's getImageData result is passed as the images parameter
							// of the comment post.
							requestDoComment(
									false,
									et_consumption_content.getText().toString()
											.trim(),
									qiNiuUploadImage.getImageData());
						}

						@Override
						public void onUploadError(String errorCode,
								String errorInfo) {
							// On upload failure only the guard is reset, so the user can tap
							// release again.
							isClick = true;
						}
					});
			// Starting the token request begins the upload of every path in picPaths; its outcome
			// arrives through the listener set above.
			qiNiuUploadImage.requestGetToken(true, 2, picPaths.size());
		} else {
			Toast.makeText(this, "正在提交，请稍等~", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * <p>
	 * 不满意弹出框
	 */
	private void creatDissatisfactionPop() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.pop_dissatisfaction, null);
		// The popup is focusable, so it takes key and touch input while shown.
		dissatisfactionPop = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		dissatisfactionPop.setOutsideTouchable(true);
		// A background drawable is set so that touching outside the popup dismisses it on older
		// Android versions.
		dissatisfactionPop.setBackgroundDrawable(new ColorDrawable(0));
		tv_dissatisfaction_hair_style = (TextView) view
				.findViewById(R.id.tv_dissatisfaction_hair_style);
		tv_dissatisfaction_service = (TextView) view
				.findViewById(R.id.tv_dissatisfaction_service);
		tv_dissatisfaction_price = (TextView) view
				.findViewById(R.id.tv_dissatisfaction_price);
		tv_dissatisfaction_hair_style.setOnClickListener(this);
		tv_dissatisfaction_service.setOnClickListener(this);
		tv_dissatisfaction_price.setOnClickListener(this);
	}

	/**
	 * Assigned in initCenterView; they must exist before any click or back key can start them.
	 */
	private Animation closeHairStyleAnimation;
	private Animation loadAnimation;
	private Animation showHairStyleAnimation;

	/**
	 * <p>
	 * 隐藏pop
	 */
	private void disDissatisfactionPop() {
		// Dismiss only when showing, so calling this after the popup is already closed is
		// harmless.
		if (dissatisfactionPop.isShowing()) {
			dissatisfactionPop.dismiss();
		}
	}

	/**
	 * <p>
	 * 设置选中后的颜色
	 */
	private void setClickVisable() {
		// Only the very-satisfied count is checked, since all three counts are made visible
		// together.
		if (tv_very_satisfied_count.getVisibility() == View.INVISIBLE) {
			tv_very_satisfied_count.setVisibility(View.VISIBLE);
			tv_satisfied_count.setVisibility(View.VISIBLE);
			tv_dissatisfaction_count.setVisibility(View.VISIBLE);
		}
		tv_title_right.setTextColor(getResources().getColor(R.color.pink));
		layout_title_right.setEnabled(true);
		switch (satisfyType) {
		case 1:
			iv_very_satisfied_icon.setSelected(true);
			iv_satisfied_icon.setSelected(false);
			iv_dissatisfaction_icon.setSelected(false);
			break;
		case 2:
			iv_very_satisfied_icon.setSelected(false);
			iv_satisfied_icon.setSelected(true);
			iv_dissatisfaction_icon.setSelected(false);
			break;
		case 3:
			iv_very_satisfied_icon.setSelected(false);
			iv_satisfied_icon.setSelected(false);
			iv_dissatisfaction_icon.setSelected(true);
			break;
		}
		if (satisfyType == 3) {
			// Dissatisfied opens the reason popup under its icon, shifted left by 20 and down by 6
			// units scaled by Util.getDensity; the text area waits until a reason is chosen.
			dissatisfactionPop.showAsDropDown(iv_dissatisfaction_icon,
					-(int) (Util.getDensity(this) * 20),
					(int) (Util.getDensity(this) * 6));
		} else {
			// Positive ratings reveal the text area straight away.
			if (layout_evaluate_content.getVisibility() != View.VISIBLE) {
				layout_evaluate_content.startAnimation(loadAnimation);
			}
		}
	}

	/**
	 * <p>
	 * 评论初始化
	 */
	private void requestCommentInit(boolean isShowLoding) {
		// Asks the order host for the rating counts of this item at this salon; the reply is
		// tagged commentInitOrder and handled by setCommentInitData.
		RequestEntity mRequestEntity = new RequestEntity(EBusinessType.Index,
				this);
		mRequestEntity.setHost(UrlConst.ORDER);
		JSONObject joRequestData = new JSONObject();
		try {
			joRequestData.put("userId",
					LocalBusiness.getInstance().getUserId(this));
			joRequestData.put("itemId", itemId);
			joRequestData.put("salonId", salonId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mRequestEntity.setRequest("commentInit", "Order", joRequestData);
		MyBean requestparam = mRequestEntity.getRequestParam();
		// The _@isShowLoading key travels in the request params to control the loading indicator.
		requestparam.put("_@isShowLoading", isShowLoding);
		PortBusiness.getInstance().startBusiness(mRequestEntity, "commentInitOrder");
	}

	/**
	 * <p>
	 * 获取该集团下的发型师列表
	 */
	private void requestIndexStylist(boolean isShowLoading) {
		// Requests up to 100 stylists for the salon in one page; the reply is tagged indexStylist
		// and handled by setIndexData.
		RequestEntity mRequestEntity = new RequestEntity(EBusinessType.Index,
				this);
		mRequestEntity.setHost(UrlConst.SHOP);
		JSONObject joRequestData = new JSONObject();
		try {
			joRequestData.put("salonId", salonId);
			joRequestData.put("pageSize", 100);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyBean requestparam = mRequestEntity.getRequestParam();
		requestparam.put("_@isShowLoading", isShowLoading);
		mRequestEntity.setRequest("index", "Stylist", joRequestData);
		PortBusiness.getInstance().startBusiness(mRequestEntity, "indexStylist");
	}

	/**
	 * <p>
	 * 发布评价
	 */
	private void requestDoComment(boolean isShowLoading, String content,
			String imgSrc) {
		// The comment is posted as plain request params rather than a JSON body, under the item
		// business type, so onSucceed and onErrorResult route it by type.
		RequestEntity mRequestEntity = new RequestEntity(EBusinessType.item,
				this);
		mRequestEntity.setHost(UrlConst.CMWEB);
		mRequestEntity.setUrlCut("comment/post-");
		MyBean requestparam = mRequestEntity.getRequestParam();
		requestparam.put("userId", LocalBusiness.getInstance().getUserId(this));
		requestparam.put("orderTicketId", orderTicketId);
		requestparam.put("salonId", salonId);
		requestparam.put("itemId", itemId);
		requestparam.put("content", content);
		requestparam.put("images", imgSrc);
		requestparam.put("hairStylistId", hairstylistid);
		requestparam.put("saveToAlbum", isSave);
		// Rating and reason are sent only when set, so an unset value never goes out as an empty
		// string.
		if(satisfyType!=0){
			requestparam.put("satisfyType", getSatisfyType(satisfyType));
		}
		if(satisfyRemark!=0){
			requestparam.put("satisfyRemark", getSatisfyRemark(satisfyRemark));
		}
		requestparam.put("_@isShowLoading", isShowLoading);
		// The session is null here, so success and failure handling rely on the item business type
		// branch.
		PortBusiness.getInstance().startBusiness(mRequestEntity,
				null);
	}

	/**
	 * Every caller passes a nonzero code; any other value would map to an empty string.
	 */
	private String getSatisfyType(int type) {
		String content ="";
		switch (type) {
		case 1:
			content = "VERY_SATISFIED";
			break;
		case 2:
			content="SATISFIED";
			break;
		case 3:
			content="UNSATISFIED";
			break;
		}
		return content;
	}
	
	/**
	 * Example: code 1 becomes "UNSATISFIED_SERVICE", code 3 "UNSATISFIED_CHARGE".
	 */
	private String getSatisfyRemark(int remark) {
		String content ="";
		switch (remark) {
		case 1:
			content = "UNSATISFIED_SERVICE";
			break;
		case 2:
			content="UNSATISFIED_HAIRSTYLE";
			break;
		case 3:
			content="UNSATISFIED_CHARGE";
			break;
		}
		return content;
	}
	
	/**
	 * The comment post is matched by business type; the other replies share one type and are
	 * matched by their session tag.
	 */
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject result, Object session) {
		super.onSucceed(businessType, isCache, result, session);
		switch (businessType) {
		case item: // 发布评价
			setDoCommentData(result);
			break;
		default:
			if (session.equals("commentInitOrder")) {
				setCommentInitData(result);
			} else if (session.equals("doCommentOrder")) {
				setDoCommentData(result);
			}else if(session.equals("indexStylist")){
				setIndexData(result);
			}
			break;
		}
	}

	/**
	 * <p>
	 * 获取该集团下的发型师列表的返回值处理
	 */
	private void setIndexData(JSONObject result) {
		// A missing or empty stylist array hides the chooser row and its icon; otherwise the
		// adapter is built once from the first non-empty array.
		if (result != null) {
			JSONObject data = result.optJSONObject("data");
			if (data != null) {
				JSONArray main = data.optJSONArray("main");
				if (main == null || main.length() <= 0) {
					layout_choose_hairstyle.setVisibility(View.GONE);
					iv.setVisibility(View.GONE);
				} else {
					if (adapter == null) {
						adapter = new HairStyleAdapter(this, main);
						lv_hairstyle.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * <p>
	 * 设置评论返回数据
	 */
	private void setDoCommentData(JSONObject result) {
		// Confirms, closes the loading dialog, raises the list page's refresh flag, opens the
		// details page for this order ticket and then pops this page.
		cn.com.cylevel.util.DialogUtils.showToast(this, getString(R.string.evaluate_success));
		DialogUtils.getInstance().closeLoading();
		EvaluateListActivity.isFefresh = true;
		Intent intent = new Intent();
		intent.putExtra("orderTicketId", orderTicketId);
		intent.putExtra("showHongBaoShare", true);
		PageManage.toPage(PageDataKey.evaluateDetails, intent);// 跳转到评论详情
		PageManage.popTobPage();
	}

	/**
	 * <p>
	 * 设置评论初始化列表
	 */
	private void setCommentInitData(JSONObject result) {
		// Server values overwrite itemId and salonId, so the later post uses what the server
		// returned; missing counts read as 0.
		if (result != null) {
			JSONObject data = result.optJSONObject("data");
			if (data != null) {
				JSONObject main = data.optJSONObject("main");
				if (main != null) {
					itemId = main.optString("itemId");
					salonId = main.optString("salonId");
					setVerySatisfiedCount(main.optInt("satisfyOne"));
					setSatisfiedCount(main.optInt("satisfyTwo"));
					setDissCount(main.optInt("satisfyThree"));
				}
			}
		}
	}

	// 不满意数量赋值
	private void setDissCount(int data) {
		tv_dissatisfaction_count.setText(data + "");
	}

	// 满意数量赋值
	private void setSatisfiedCount(int data) {
		tv_satisfied_count.setText(data + "");
	}

	// 非常满意数量赋值
	private void setVerySatisfiedCount(int data) {
		tv_very_satisfied_count.setText(data + "");
	}

	/**
	 * Comment post failures close the loading dialog and pass the code to the shared error filter;
	 * the other requests' branches take no action.
	 */
	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		switch (businessType) {
		case item: // 发布评价
			DialogUtils.getInstance().closeLoading();
			LocalBusiness.getInstance().setErrorCodeFilter(this,errorCode, errorInfo);
			break;
		default:
			if (TextUtils.equals("commentInitOrder",(String)session)) {
			} else if (session.equals("doCommentOrder")) {
			} else if (TextUtils.equals("indexStylist",(String)session)) {
			}
			break;
		}
	}

	/**
	 * Shows how many of 140 characters remain in the review text after each change.
	 */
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
			String oString = s.toString();
			if (TextUtils.isEmpty(oString) || oString.length() == 0) {
				tv_count.setText("140");
				tv_count.setTextColor(getResources().getColor(
						R.color.light_gray));
			} else {
				// Example: 137 typed characters leave 3, which is at most 5, so the counter turns
				// pink; 100 characters leave 40 and stay gray.
				int number = 140 - oString.length();
				tv_count.setText(number + "");
				if (number <= 5) {
					tv_count.setTextColor(getResources().getColor(R.color.pink));
				} else {
					tv_count.setTextColor(getResources().getColor(
							R.color.light_gray));
				}
			}
		}
	};
	/**
	 * 发型师列表点击
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Marks the tapped stylist, closes the list and swaps the prompt for the stylist's
			// name, number and job.
			adapter.chooseHairStyle(position);
			closeHairstyle();
			choose_hairstyle.setVisibility(View.GONE);
			layout_has_choose.setVisibility(View.VISIBLE);
			JSONObject object = (JSONObject) adapter.getItem(position);
			if (object != null) {
				tv_name.setText(object.optString("stylistName"));
				tv_no.setText(object.optString("sNumber"));
				tv_work.setText(object.optString("job"));
				// This id is the one sent with the comment; tapping another stylist replaces it.
				hairstylistid = object.optString("stylistId");
			}
		}
	};
	/**
	 * Shared by release and its upload callbacks; true means no upload is in progress.
	 */
	private boolean isClick = true;

	/**
	 * The first back press while the stylist list is open only closes the list and is consumed;
	 * otherwise the normal back handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (layout_hairstyle.getVisibility() == View.VISIBLE) {
				closeHairstyle();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
