/*
 * Shows the signed-in user's profile and lets the user change avatar, sex, hair length, common
 * area and birthday, and log out. Values are read from UserPreference into fields in setData on
 * every resume. Each dialog choice records which field changed in changeWhat and sends a
 * single-field "updateInfo" request. Only when onSucceed sees that session tag does
 * setFeedbackData write the new value back to UserPreference and refresh the screen. Avatars go
 * through ClipPictureActivity, are written to a JPEG file and uploaded through QiNiuUploadImage,
 * and a separate request then stores the returned thumbnail URL.
 */
package com.app.choumei.hairstyle.view.mychoumei.personaldata;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.DialogUtils;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.BaseDialog;
import com.app.choumei.hairstyle.util.DeviceUtils;
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.MyDialog;
import com.app.choumei.hairstyle.util.QiNiuUploadImage;
import com.app.choumei.hairstyle.util.T;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 个人资料
 *
 */
public class PersonalDataActivity extends BaseActivity implements
		View.OnClickListener {



	private RelativeLayout layout_title_back;
	private TextView tv_title;



	private RelativeLayout rl_pd_avatar, rl_pd_nickname, rl_pd_hairlength,
			rl_pd_normal_address, rl_pd_birthday, rl_pd_bund_numb, rl_pd_sex;

	private TextView tv_personal_data_nickname, tv_personal_data_sex,
			tv_personal_data_hairlength, tv_personal_data_normal_address,
			tv_personal_data_birthday, tv_exit_current_account,
			tv_personal_data_phone_num;

	private ImageView iv_personal_data_avatar;

	/**
	 * Working copies of the profile values; each last* field holds the value from before a dialog
	 * choice, so a choice equal to the current value sends no request.
	 */
	private String username, nickname, sex, hairStyle, address, birthday,
			imgUrl, mobileNum,lastSex,lastAddress,lastBirthday;
	/**
	 * Hair length code: 1 long, 2 medium, 3 short, as mapped by getHairStyle and sent as
	 * "hairtype".
	 */
	private int hairStyleNum,lastHairStyleNum;
	private final String SEX_MAN = "男", SEX_WOMAN = "女";

	private final String HAIR_STYLE_LONG = "长发", HAIR_STYLE_MID = "中发",
			HAIR_STYLE_SHORT = "短发", QI_NIU_GET_TOKEN="qiNiuGetToken";
	/**
	 * Request codes for ClipPictureActivity; camera and album results share one upload branch in
	 * onActivityResult.
	 */
	private static final int RESULT_FROM_CAMERA = 1;
	private static final int RESULT_FROM_ALBUM = 2;
	/**
	 * changeWhat tells requestUserInfoChanged which field to send and setFeedbackData which
	 * preference to save. Each choice overwrites it, so only the latest edit is known when a
	 * response arrives.
	 */
	private final int CHANGE_SEX = 1,CHANGE_HAIR_STYLE = 2,CHANGE_ADDRESS = 3,CHANGE_BIRTHDAY = 4;
	private int changeWhat = 0 ;
	public String imageFilePath = "";


	public Uri mImageUri;

	@Override
	protected View getTopView() {
		View topView = inflater.inflate(R.layout.view_title, null);
		initTopView(topView);
		return topView;
	}

	@Override
	protected View getCenterView() {
		View view = inflater.inflate(R.layout.activity_personal_data, null);
		initCenterView(view);
		return view;
	}

	private void initTopView(View topView) {
		layout_title_back = (RelativeLayout) topView
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		tv_title = (TextView) topView.findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(
				R.string.personal_data_title));
	}

	private void initCenterView(View view) {
		rl_pd_avatar = (RelativeLayout) view.findViewById(R.id.rl_pd_avatar);
		rl_pd_avatar.setOnClickListener(this);
		rl_pd_nickname = (RelativeLayout) view
				.findViewById(R.id.rl_pd_nickname);
		rl_pd_nickname.setOnClickListener(this);
		rl_pd_sex = (RelativeLayout) view.findViewById(R.id.rl_pd_sex);
		rl_pd_sex.setOnClickListener(this);
		rl_pd_hairlength = (RelativeLayout) view
				.findViewById(R.id.rl_pd_hairlength);
		rl_pd_hairlength.setOnClickListener(this);
		rl_pd_normal_address = (RelativeLayout) view
				.findViewById(R.id.rl_pd_normal_address);
		rl_pd_normal_address.setOnClickListener(this);
		rl_pd_birthday = (RelativeLayout) view
				.findViewById(R.id.rl_pd_birthday);
		rl_pd_birthday.setOnClickListener(this);
		rl_pd_bund_numb = (RelativeLayout) view
				.findViewById(R.id.rl_pd_bund_numb);

		//更新名称
		tv_personal_data_nickname = (TextView) view
				.findViewById(R.id.tv_personal_data_nickname);
		//更新性别
		tv_personal_data_sex = (TextView) view
				.findViewById(R.id.tv_personal_data_sex);
		//更新头发长度
		tv_personal_data_hairlength = (TextView) view
				.findViewById(R.id.tv_personal_data_hairlength);
		//更新地址
		tv_personal_data_normal_address = (TextView) view
				.findViewById(R.id.tv_personal_data_normal_address);
		//更新生日
		tv_personal_data_birthday = (TextView) view
				.findViewById(R.id.tv_personal_data_birthday);
		//更新手机号
		tv_personal_data_phone_num = (TextView) view
				.findViewById(R.id.tv_personal_data_phone_num);

		tv_exit_current_account = (TextView) view
				.findViewById(R.id.tv_exit_current_account);
		tv_exit_current_account.setOnClickListener(this);

		iv_personal_data_avatar = (ImageView) view
				.findViewById(R.id.iv_personal_data_avatar);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume lets edits made on other pages, such as the nickname page,
		// show on return.
		setData();
		
	}

	/**
	 * Fills fields and views from UserPreference; it is also the refresh step after a confirmed
	 * server update.
	 */
	private void setData() {
		username = UserPreference.getUsername(this);
		imgUrl = UserPreference.getImg(this);
		nickname = UserPreference.getNickname(this);
		// Stored code 1 means woman and 2 means man; any other code leaves sex at its earlier
		// value.
		if (UserPreference.getSex(this) == 1) {
			sex = SEX_WOMAN;
		} else if (UserPreference.getSex(this) == 2) {
			sex = SEX_MAN;
		}
		hairStyleNum = UserPreference.getHairType(this);
		hairStyle = getHairStyle(hairStyleNum);
		// The displayed area is always read fresh from preferences here.
		String address = UserPreference.getArea(this);
		birthday = UserPreference.getBirthday(this);
		mobileNum=UserPreference.getMobilePhone(this);

		// With no stored URL the layout's own avatar image stays in place.
		if (!TextUtils.isEmpty(imgUrl)) {
			ImageLoderUtils
					.displayOptImage(
							imgUrl,
							iv_personal_data_avatar,
							getResources().getDrawable(
									R.drawable.gerenziliao_touxiang));
		}
		tv_personal_data_nickname.setText(nickname);
		tv_personal_data_sex.setText(sex);
		tv_personal_data_hairlength.setText(hairStyle);
		tv_personal_data_normal_address.setText(address);
		tv_personal_data_birthday.setText(birthday);
		// Masks digits 4 to 7, so "12345678901" shows as "123****8901". The length check above 7
		// keeps substring(7) in range.
		if(!TextUtils.isEmpty(mobileNum)&& mobileNum.length()>7){
			String mobileNumLeft=mobileNum.substring(0, 3);
			String mobileNumRight=mobileNum.substring(7, mobileNum.length());
			String modileNumber=mobileNumLeft+"****"+mobileNumRight;
			tv_personal_data_phone_num.setText(modileNumber);
		}

	}

	@Override
	public void onClick(View v) {
		// Routes each registered row or button to its dialog, page or action.
		switch (v.getId()) {
		case R.id.rl_pd_avatar:
			showGetPhotoDialog();
			break;
		case R.id.rl_pd_nickname:
			// 打开昵称修改页
			PageManage.toPageKeepOldPageState(PageDataKey.updateNickname);
			break;
		case R.id.rl_pd_sex:
			// 打开性别选择对话框
			changeSex();
			break;
		case R.id.rl_pd_hairlength:
			// 打开头发长度选择对话框
			changeHairStyle();
			break;
		case R.id.rl_pd_normal_address:
			// 打开常用地址修改页
			changeAddress();
			break;
		case R.id.rl_pd_birthday:
			// 打开生日选择对话框
			changeBirthday();
			break;
		case R.id.tv_exit_current_account:
			logout();
			break;
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		default:
			break;
		}
		// Passes the click on to BaseActivity after the local handling.
		super.onClick(v);
	}


	/**
	 * 获取头发长度
	 */
	private String getHairStyle(int hairStyleNum) {
		// Codes outside 1 to 3 give null.
		String hairStyle =null;
		switch (hairStyleNum) {
		case 1:
			hairStyle = HAIR_STYLE_LONG;
			break;
		case 2:
			hairStyle = HAIR_STYLE_MID;
			break;
		case 3:
			hairStyle = HAIR_STYLE_SHORT;
			break;

		}
		return hairStyle;
	}
	/**
	 * 从相册获得裁剪图片
	 */
	private void getImageFromAlbum() {
		// The "state" extra asks ClipPictureActivity for a gallery pick; the result returns under
		// RESULT_FROM_ALBUM.
		Intent mIntent = new Intent(this, ClipPictureActivity.class);
		mIntent.putExtra("state", "get_photo");
		startActivityForResult(mIntent, RESULT_FROM_ALBUM);
	}
	/**
	 * 选择获得图片方式的对话框
	 */
	private void showGetPhotoDialog() {
		// Two-choice dialog: camera ("take_photo") or gallery.
		final MyDialog dialog = new MyDialog(this);
		dialog.setFirstButton(getString(R.string.takephoto),
				new MyDialog.MyButtonListener() {

					@Override
					public void myButtonListener() {
						Intent mIntent = new Intent(PersonalDataActivity.this,
								ClipPictureActivity.class);
						mIntent.putExtra("state", "take_photo");
						startActivityForResult(mIntent, RESULT_FROM_CAMERA);
					}
				});
		dialog.setSecondButton(getString(R.string.getphoto),
				new MyDialog.MyButtonListener() {

					@Override
					public void myButtonListener() {
						getImageFromAlbum();
					}
				});
		dialog.showMyDialog();
	}
	/**
	 * 修改性别
	 */
	private void changeSex() {
		MyDialog dialog = new MyDialog(this);
		dialog.setFirstButton(SEX_MAN, new MyDialog.MyButtonListener() {
			@Override
			public void myButtonListener() {
				// The old value is saved before sex is overwritten, so the comparison below can
				// detect a real change.
				lastSex = sex;
				sex = SEX_MAN;
				changeWhat = CHANGE_SEX;
				if(!sex.equals(lastSex)){
					requestUserInfoChanged(false);
				}
			}
		});
		dialog.setSecondButton(SEX_WOMAN, new MyDialog.MyButtonListener() {
			@Override
			public void myButtonListener() {
				lastSex = sex;
				sex = SEX_WOMAN;
				changeWhat = CHANGE_SEX;
				if(!sex.equals(lastSex)){
					requestUserInfoChanged(false);
				}
			}
		});
		dialog.showMyDialog();

	}
	/**
	 * 修改头发长度
	 */
	private void changeHairStyle() {

		MyDialog dialog = new MyDialog(this);
		dialog.setFirstButton(HAIR_STYLE_LONG, new MyDialog.MyButtonListener() {
			@Override
			public void myButtonListener() {
				// Each hair button follows the same order: tag the change, save the old code, set
				// the new code, and request only if it differs.
				changeWhat = CHANGE_HAIR_STYLE;
				lastHairStyleNum = hairStyleNum;
				hairStyleNum = 1;
				if(hairStyleNum != lastHairStyleNum){
					requestUserInfoChanged(false);
				}
			}
		});
		dialog.setSecondButton(HAIR_STYLE_MID, new MyDialog.MyButtonListener() {
			@Override
			public void myButtonListener() {
				changeWhat = CHANGE_HAIR_STYLE;
				lastHairStyleNum = hairStyleNum;
				hairStyleNum = 2;
				if(hairStyleNum != lastHairStyleNum){
					requestUserInfoChanged(false);
				}
			}
		});
		dialog.setThirdButton(HAIR_STYLE_SHORT, new MyDialog.MyButtonListener() {
			@Override
			public void myButtonListener() {
				changeWhat = CHANGE_HAIR_STYLE;
				lastHairStyleNum = hairStyleNum;
				hairStyleNum =3;
				if(hairStyleNum != lastHairStyleNum){
					requestUserInfoChanged(false);
				}
			}
		});

		dialog.showMyDialog();

	}
	/**
	 * 修改生日
	 */
	private void changeBirthday() {
		// The picker opens on today's year, month and day.
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date(); // 获取当前日期Date对象
		mycalendar.setTime(mydate);// 为Calendar对象设置时间为当前日期
		int year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
		int month = mycalendar.get(Calendar.MONTH);// 获取Calendar对象中的月
		int day = mycalendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog mDatePickerDialog = new DatePickerDialog(
				PersonalDataActivity.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						changeWhat = CHANGE_BIRTHDAY;
						lastBirthday = birthday;
						// monthOfYear is zero-based, so 1 is added. Parts are not zero-padded, so
						// month index 0 with day 5 gives "-1-5".
						birthday = year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth;
						if(!birthday.equals(lastBirthday)){
							requestUserInfoChanged(false);
						}
						// The label changes at once even though the preference is only saved after
						// the server accepts.
						tv_personal_data_birthday.setText(year + "-"
								+ (monthOfYear + 1) + "-" + dayOfMonth);
					}

				}, year, month, day);

		mDatePickerDialog.show();
	}


	/**
	 * 修改地址
	 */
	private void changeAddress() {
		Intent toCityView = new Intent(PersonalDataActivity.this,
				CityActivity.class);
		// CityActivity's answer is matched in onActivityResult by its result code 20, not by this
		// request code.
		startActivityForResult(toCityView, 200);
	}
	/**
	 * 退出登录账户
	 */
	private void logout() {
		BaseDialog dialog = new BaseDialog(this);
		dialog.setConfirmListener(new BaseDialog.ConfirmListener() {

			@Override
			public void confirmListener() {

				// Moves the push alias from the user id to the device UUID before user data is
				// cleared, while the id is still available.
				MiPushClient
						.unsetAlias(
								PersonalDataActivity.this,
								LocalBusiness.getInstance().getUserId(
										PersonalDataActivity.this), null);
				MiPushClient.setAlias(PersonalDataActivity.this, DeviceUtils.getUUID(PersonalDataActivity.this), null);
				UmengCountUtils.onEvent(PersonalDataActivity.this, "click76");
				// Clears user and group preferences and resets both cart counters, then leaves the
				// page; all of this runs only after the user confirms.
				UserPreference.clearUser(PersonalDataActivity.this);
				UserPreference
						.setIsFristOpenFastCut(PersonalDataActivity.this, false);	
				GroupPreference.clearGroup(PersonalDataActivity.this);
				LocalBusiness.shopCartNum=0;
				LocalBusiness.shopcartNums = 0;
				PageManage.goBack();
			}
		});
		dialog.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This check runs before the switch and for any request code, so a city result is handled
		// wherever it comes from.
		if (resultCode == 20) {
			changeWhat = CHANGE_ADDRESS;
			lastAddress = address;
			address = data.getStringExtra("city_info");
			if(!address.equals(lastAddress)){
				requestUserInfoChanged(false);
			}
		}
		switch (requestCode) {
		// No break here: camera results fall through to the same upload code as album results.
		case RESULT_FROM_CAMERA:

		case RESULT_FROM_ALBUM:
			T.i("开始上传照片");
			if (data != null) {
				try {

					// The same file name is used each time, so each new avatar overwrites the
					// previous one.
					final File file = new File(UrlConst.PARENT_DIR + "user_head_portrait.jpg");
					// ClipPictureActivity returns the cropped image as JPEG-decodable bytes under
					// the "bitmap" extra.
					byte[] bis = data.getExtras().getByteArray("bitmap");
					Bitmap bitmap=BitmapFactory.decodeByteArray(bis, 0, bis.length);
					if (bitmap != null) {
						// The image is written at full JPEG quality, and the bitmap is recycled
						// afterwards because only the file is used from here on.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
								new FileOutputStream(file));
						bitmap.recycle();
						List<String> filePathList = new LinkedList<String>();
						// 图片文件路径
						filePathList.add(file.getAbsolutePath());
						// 七牛
						QiNiuUploadImage qiNiuUploadImage = new QiNiuUploadImage(
								PersonalDataActivity.this, filePathList);
						// Upload results come back asynchronously; only a success with a
						// "response" object changes anything.
						qiNiuUploadImage.setOnQiNiuUploadImageLinstener(new QiNiuUploadImage.OnQiNiuUploadImageLinstener() {

							@Override
							public void onUploadSucceed(JSONObject response) {
								if (response != null) {
									JSONObject resp = response.optJSONObject("response");
									if (resp != null) {
										// The thumbnail URL from the upload becomes the new avatar
										// URL for the rest of the app.
										String thumbnailUrl = resp.optString("thumbimg");
										// 接口返回路径
										LocalBusiness.CurrentUserProtraitUrl = thumbnailUrl;
										SharedPreferences sp = getSharedPreferences(
												"UserInfo", MODE_PRIVATE);
										SharedPreferences.Editor editor = sp.edit();
										editor.putString("user_portraitImage", imgUrl);
										editor.commit();
										// Saving the URL in UserPreference makes setData show the
										// new avatar on later resumes.
										UserPreference
												.setImg(
														PersonalDataActivity.this,
														LocalBusiness.CurrentUserProtraitUrl);
										DialogUtils
												.showToast(
														PersonalDataActivity.this,
														getString(R.string.update_head_portrait_suc));
										// 更新用户头像
										requestUpdateAvator();
										ImageLoderUtils
												.displayOptImage(
														thumbnailUrl,
														iv_personal_data_avatar,
														getResources()
																.getDrawable(
																		R.drawable.gerenziliao_touxiang));
									}
								}
							}

							@Override
							public void onUploadError(String errorCode,	String errorInfo) {
							}
						});
						// Starts the upload by first fetching an upload token; the listener above
						// receives the outcome.
						qiNiuUploadImage.requestGetToken(true, 1, 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;

		// Request code 10 only shows a retry message.
		case 10:
			DialogUtils.showToast(this, "拍照失败，请重新试！");
			break;

		default:
			break;
		}

	}




	/** 更新用户头像 */
	private void requestUpdateAvator() {
		// Sends the avatar URL and user id to "updateInfo". The null session means onSucceed skips
		// setFeedbackData for this call.
		RequestEntity request = new RequestEntity(EBusinessType.Index, this);
		request.setHost(UrlConst.USER);
		JSONObject params = new JSONObject();
		try {
			params.put("img", LocalBusiness.CurrentUserProtraitUrl);
			params.put("userId", LocalBusiness.getInstance().getUserId(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyBean bean = request.getRequestParam();
		// Runs without a loading indicator.
		bean.put("_@isShowLoading", false);
		request.setRequest("updateInfo", "User", params);
		PortBusiness.getInstance().startBusiness(request, null);
	}

	/**
	 * Saves the value that changeWhat points to, then re-runs setData so the labels match what was
	 * saved. A null response saves nothing.
	 */
	private void setFeedbackData(JSONObject response) {
		if(response!=null){
			switch(changeWhat){
				case CHANGE_SEX:
					// Reverses setData's mapping: man is stored as 2 and everything else as 1.
					UserPreference.setSex(PersonalDataActivity.this, SEX_MAN.equals(sex)?2:1);
					setData();
					break;
				case CHANGE_HAIR_STYLE:
					UserPreference.setHairType(PersonalDataActivity.this, hairStyleNum);
					setData();
					break;
				case CHANGE_ADDRESS:
					UserPreference.setArea(PersonalDataActivity.this, address);
					setData();
					break;
				case CHANGE_BIRTHDAY:
					UserPreference.setBirthday(PersonalDataActivity.this, birthday);
					setData();
					break;
			}

		}
	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		// The session is the tag given to startBusiness; the avatar request passes null, which
		// does not match.
		String tip = (String) session;
		if(TextUtils.equals(tip, "updateInfo")){
			setFeedbackData(response);
		}
	}

	@Override
	public void onErrorResult(EBusinessType businessType,
			String errorCode, String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		T.i("errorInfo = " + errorInfo);
		// Hands the error code to LocalBusiness along with a fallback failure message.
		LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, "修改失败！");
	}



	/**
	 * Builds an "updateInfo" request with the user id and the single field named by changeWhat, so
	 * changeWhat must be set before this call.
	 */
	private void requestUserInfoChanged(boolean isShowingDialog) {
		RequestEntity request = new RequestEntity(EBusinessType.Index, this);
		request.setHost(UrlConst.USER);
		JSONObject params = new JSONObject();
		try {
			params.put("userId", LocalBusiness.getInstance().getUserId(this));
			// If changeWhat matches no case, only the user id is sent.
			switch(changeWhat){
				case CHANGE_SEX:
					params.put("sex", SEX_MAN.equals(sex)?2:1);
					break;
				case CHANGE_HAIR_STYLE:
					params.put("hairtype", hairStyleNum);
					break;
				case CHANGE_ADDRESS:
					params.put("area", address);
					break;
				case CHANGE_BIRTHDAY:
					params.put("birthday", birthday);
					break;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		MyBean bean = request.getRequestParam();
		// Whether a loading indicator appears is taken from the argument; every caller here passes
		// false.
		bean.put("_@isShowLoading", isShowingDialog);
		request.setRequest("updateInfo", "User", params);
		// The "updateInfo" session tag is what routes success through onSucceed to
		// setFeedbackData.
		PortBusiness.getInstance().startBusiness(request, "updateInfo");
	}
}
