/*
 * Shows a share menu as a bottom sheet and posts the text, title, image and link given at
 * construction to WeChat friends or WeChat Moments through the social SDK controller. One of the
 * two show methods must run before any click, because each creates the dialog and window that the
 * init helpers search for views and that the click and share code later dismiss. Every clickable
 * view in both layouts routes to the single onClick, which maps view ids either to share index 1
 * (friends) or 2 (Moments) or to cancel. doShare registers a WeChat handler, fills the matching
 * content object from the stored strings, closes the menu and posts the share with a result
 * listener.
 */
package com.app.choumei.hairstyle.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;

/**
 * 微信好友与朋友圈分享
 */
public class UMenuWeiXinAndCircleShareUtils implements OnClickListener {
	/**
	 * 微信
	 */
	private RelativeLayout share_wxchatRl;
	/**
	 * 朋友圈
	 */
	private RelativeLayout share_wx_circleRl;

	/**
	 * Window of the dialog from the latest show call; a new dialog and window replace these on
	 * every show.
	 */
	private Window window;
	private Context mContext;
	/**
	 * Dismissed both by the cancel case and by doShare, so a show method must have created it
	 * before any click arrives.
	 */
	private AlertDialog dialog;
	/**
	 * Attached to the share as its target link only when non-empty.
	 */
	private String shareImgCallBackUrl;// 跳转路径
	private String shareTitle;// 分享主题
	/**
	 * A value starting with http or HTTP is loaded as a web image, any other non-empty value as a
	 * local file path, and an empty or null value falls back to the launcher icon.
	 */
	private String shareImgUrl;// 图片url
	private String shareContent;// 分享内容

	/**
	 * Shared by both share paths; each share sets its content on this controller immediately
	 * before posting.
	 */
	private UMSocialService mController;
	private ImageView mIv_weixin;
	private ImageView mIv_pengyou;
	private TextView mTv_quxiao;

	/**
	 * 构造方法，传入分享内容、图片地址、跳转地址和标题
	 */
	public UMenuWeiXinAndCircleShareUtils(Context context, String shareContent, String shareImgUrl, String shareImgCallBackUrl, String shareTitle) {
		mContext = context;
		this.shareContent = shareContent;
		this.shareImgUrl = shareImgUrl;
		this.shareImgCallBackUrl = shareImgCallBackUrl;
		this.shareTitle = shareTitle;
		// Obtained once per instance from the factory with a fixed descriptor and the SOCIAL
		// request type.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	}

	/**
	 * 显示自定义菜单对话框
	 */
	public void showMyUMenuDialog() {
		// The dialog is shown first and its window customised afterwards, so the layout,
		// animation, bottom gravity and full-width size are applied to the window that is already
		// showing.
		dialog = new AlertDialog.Builder(mContext).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		window = dialog.getWindow();
		window.setContentView(R.layout.weixin_circle_share);
		window.setWindowAnimations(R.style.share_menu_style);
		window.setGravity(Gravity.BOTTOM);
		// Full width with wrap-content height, combined with the bottom gravity, makes the menu
		// sit along the bottom edge.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initView(window);
	}

	/**
	 * 显示自定义菜单对话框
	 */
	public void showMyUMenuNewTextDialog(Boolean isFirstShare) {
		dialog = new AlertDialog.Builder(mContext).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		window = dialog.getWindow();

		// True selects the layout variant with extra text; both variants must contain the three
		// ids that initViewNew looks up, or the listener calls there would fail.
		if (isFirstShare) {
			window.setContentView(R.layout.weixin_circle_share_new_text);
		} else {
			window.setContentView(R.layout.weixin_circle_share_new);
		}

		window.setWindowAnimations(R.style.share_menu_style);
		window.setGravity(Gravity.BOTTOM);
		// 设置弹窗宽高
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initViewNew(window);

	}

	/**
	 * Binds the friend, Moments and cancel views of the new layouts to this listener; the two
	 * RelativeLayout fields stay unset on this path.
	 */
	private void initViewNew(Window window) {
		mIv_weixin = (ImageView) window.findViewById(R.id.iv_weixin);
		mIv_pengyou = (ImageView) window.findViewById(R.id.iv_pengyou);
		mTv_quxiao = (TextView) window.findViewById(R.id.tv_quxiao);
		// 设置监听
		mIv_weixin.setOnClickListener(this);
		mIv_pengyou.setOnClickListener(this);
		mTv_quxiao.setOnClickListener(this);
	}

	/**
	 * The older layout has only the two share rows and no cancel view, so it closes only by
	 * sharing or by a touch outside the dialog.
	 */
	private void initView(Window win) {
		share_wxchatRl = (RelativeLayout) win.findViewById(R.id.share_wxchatRl);
		share_wxchatRl.setOnClickListener(this);
		share_wx_circleRl = (RelativeLayout) win.findViewById(R.id.share_wx_circleRl);
		share_wx_circleRl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Old rows and new icons map to the same share indices 1 and 2; they differ only in the
		// event key passed to UmengCountUtils and in the extra T.i call.
		switch (v.getId()) {
		case R.id.share_wxchatRl:
			UmengCountUtils.onEvent(mContext, "U4-0-0_W_4-5-1-1-1");
			doShare(1);
			break;

		case R.id.share_wx_circleRl:
			UmengCountUtils.onEvent(mContext, "U4-0-0_W_4-5-1-1-2");
			doShare(2);
			break;
		case R.id.iv_weixin:
			UmengCountUtils.onEvent(mContext, "PJ-1-1");
			doShare(1);
			T.i("微信好友发红包");
			break;

		case R.id.iv_pengyou:
			UmengCountUtils.onEvent(mContext, "PJ-1-2");
			doShare(2);
			T.i("朋友圈发红包");
			break;
		case R.id.tv_quxiao:
			T.i("取消分享");
			UmengCountUtils.onEvent(mContext, "PJ-1-3");
			dialog.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Index 1 shares to friends and 2 to Moments, and any other index does nothing; both branches
	 * follow the same order: register the handler, build and fill the content, set it on the
	 * controller, dismiss the menu, post.
	 */
	private void doShare(int index) {
		// 微信开放平台应用信息
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		switch (index) {
		case 1:
			// 添加微信好友
			UMWXHandler wxHandler = new UMWXHandler(mContext, appId, appSecret);
			// Registration makes the friend-chat platform available to the postShare call at the
			// end of this branch.
			wxHandler.addToSocialSDK();
			// 设置微信好友分享内容
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			// 设置分享文本
			if (!TextUtils.isEmpty(shareContent)) {
				weixinContent.setShareContent(shareContent);
			}
			// 设置title
			if (!TextUtils.isEmpty(shareTitle)) {
				weixinContent.setTitle(shareTitle);
			}
			// 设置分享图片
			if (!TextUtils.isEmpty(shareImgUrl)) {
				// The prefix check is case-sensitive: http, https, HTTP and HTTPS addresses load
				// as URLs, while a mixed-case prefix such as Http is treated as a file path.
				if (shareImgUrl.startsWith("http") || shareImgUrl.startsWith("HTTP")) {
					weixinContent.setShareMedia(new UMImage(mContext, shareImgUrl));
				} else {
					weixinContent.setShareMedia(new UMImage(mContext, new File(shareImgUrl)));
				}
			} else {
				weixinContent.setShareMedia(new UMImage(mContext, R.drawable.ic_launcher));
			}
			// 设置回调跳转地址
			if (!TextUtils.isEmpty(shareImgCallBackUrl)) {
				weixinContent.setTargetUrl(shareImgCallBackUrl);
			}
			// Replaces whatever content a previous share left on the shared controller.
			mController.setShareMedia(weixinContent);
			this.dialog.dismiss();
			mController.postShare(mContext, SHARE_MEDIA.WEIXIN, new MySnsPostListener(mContext));
			break;

		case 2:
			// 添加微信朋友圈
			UMWXHandler wxCircleHandler = new UMWXHandler(mContext, appId, appSecret);
			// Marks this handler for Moments rather than friend chat, matching the WEIXIN_CIRCLE
			// post below.
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			// 设置朋友圈分享内容
			CircleShareContent circleMedia = new CircleShareContent();
			// 设置分享文本
			if (!TextUtils.isEmpty(shareContent)) {
				circleMedia.setShareContent(shareContent);
			}
			// 设置title
			if (!TextUtils.isEmpty(shareTitle)) {
				circleMedia.setTitle(shareTitle);
			}
			// 设置分享图片
			if (!TextUtils.isEmpty(shareImgUrl)) {
				if (shareImgUrl.startsWith("http") || shareImgUrl.startsWith("HTTP")) {
					circleMedia.setShareMedia(new UMImage(mContext, shareImgUrl));
				} else {
					circleMedia.setShareMedia(new UMImage(mContext, new File(shareImgUrl)));
				}
			} else {
				circleMedia.setShareMedia(new UMImage(mContext, R.drawable.ic_launcher));
			}
			// 设置回调跳转地址
			if (!TextUtils.isEmpty(shareImgCallBackUrl)) {
				circleMedia.setTargetUrl(shareImgCallBackUrl);
			}
			mController.setShareMedia(circleMedia);
			this.dialog.dismiss();
			// The listener receives the result of this post.
			mController.postShare(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, new MySnsPostListener(mContext));
			break;

		default:
			break;
		}

	}
}
