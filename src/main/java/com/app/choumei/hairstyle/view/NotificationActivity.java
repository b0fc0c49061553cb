/*
 * Handles a tap on a push notification. It shows an empty window with no title bar and reads the
 * push payload saved in PushPreference. If the app is not yet loaded it forwards the launch to
 * SplashActivity; otherwise it parses the payload and routes it through toPage, which picks a page
 * from msgType and the "data" fields. The activity then cancels the notification and finishes
 * itself.
 */
package com.app.choumei.hairstyle.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.LogUtil;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.inject.IBusinessHandle;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.receiver.XiaoMiPushReceiver;
import com.app.choumei.hairstyle.util.PushPreference;
import com.app.choumei.hairstyle.view.home.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends Activity{
	private static final String TAG = "NotificationActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before any content is set, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		View centerView = new View(this);
		centerView.setBackgroundResource(0);
		setContentView(centerView);
		getPushInfo();
		
	}
	
	/**
	 * Routing needs both a non-empty saved payload and a "notify" extra set to true. Otherwise
	 * only the cancel and finish at the end run.
	 */
	private void getPushInfo(){
		 LogUtil.d("push","notify content:"+PushPreference.getPushContent(this)+",notify = "+getIntent().getBooleanExtra("notify", false));
		if(!TextUtils.isEmpty(PushPreference.getPushContent(this))&&getIntent().getBooleanExtra("notify", false)){
			// When the app is not loaded, the same launch intent, with its extras, is redirected
			// to SplashActivity. In this branch the saved payload is left in place.
			if(!PushPreference.isAppLoad(this)){
				PushPreference.setAppLoadNotify(this, getIntent().getBooleanExtra("notify", false));
				 Intent intent = getIntent();
				intent.setClass(this, SplashActivity.class);
				startActivity(intent);
				
			}else{
				
				String pushContent = PushPreference.getPushContent(this);
				 LogUtil.d("push","content:"+pushContent);
				if(!TextUtils.isEmpty(pushContent)){
					try {
						JSONObject push = new JSONObject(pushContent);
						if(push!=null){
							JSONObject data = push.optJSONObject("data");
							if(data!=null){
								// msgType is read from the top level of the payload, while the
								// routing fields come from its "data" object. optInt gives 0 when
								// msgType is missing, and toPage sends 0 to its default case.
								int msgType = push.optInt("msgType");
								toPage(this, msgType, data);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				// The payload is cleared after routing, even when parsing failed, so the check
				// above will not route the same push again.
				PushPreference.savePushContent(this, "");
			}
		}
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(XiaoMiPushReceiver.count);
		finish();
	}
	// push跳转
			public static void toPage(Context context ,int msgType,JSONObject data){
				// Every field is read with an opt method, so a missing key gives an empty string
				// or 0 instead of an exception. For example, a msgType 5 payload without commentId
				// opens evaluate rather than evaluateDetails. Types 2, 3, 5 and 10 open pages
				// through PageManage and keep the current page's state. Any other type goes to
				// toHome.
				Intent intent = null;
				String ticketNo = data.optString("ticketNo");
				String link = data.optString("link");
				// 产品id
				String itemId = data.optString("itemId");
				// 门店id
				String salonId = data.optString("salonId");
				// 产品名称
				String itemName = data.optString("itemName");
				// 订单id
				String orderTicketId = data.optString("orderTicketId");
				int commentId = data.optInt("commentId");
				switch (msgType) {
				case 2:
					intent = new Intent();
					intent.putExtra("ticketNo", ticketNo);
					PageManage.toPageKeepOldPageState(PageDataKey.choumeiTicketDetails,intent);
					break;
				case 3:
					intent = new Intent();
					intent.putExtra("isFromMyChoumei", true);
					PageManage.toPageKeepOldPageState(PageDataKey.vouchers,intent);
					break;
				case 5:
					intent = new Intent();
					intent.putExtra("itemId", itemId);
					intent.putExtra("salonId", salonId);
					intent.putExtra("itemName", itemName);
					intent.putExtra("orderTicketId", orderTicketId);
					if (commentId > 0) {
						PageManage.toPageKeepOldPageState(PageDataKey.evaluateDetails, intent);
					} else {
						PageManage.toPageKeepOldPageState(PageDataKey.evaluate, intent);
					}
					break;
				case 10:
					// 本地请求接口，
					String msgId = data.optString("msgId");
					String type = data.optString("type");
					// Only a message whose type is exactly "SYS" is marked read. The web page
					// opens for every type-10 message.
					if(TextUtils.equals("SYS", type)){
						requestSystemMsgRead(context,false, msgId);
					}
					// 打开web
					intent = new Intent();
					intent.putExtra("url", link);
					intent.putExtra("isNotShowShare", true);
					PageManage.toPageKeepOldPageState(PageDataKey.webview, intent);
					break;
				default:
					toHome(context, intent);
					break;
				}
			}
			
			private static void toHome(Context context ,Intent intent) {
				// 当前页面是我的首页 或者有记录页面的时候 不跳转
				if (TextUtils.isEmpty(PageManage.getBackPageKey()) && PageManage.getCurrentPage() != null && !TextUtils.equals(PageManage.getCurrentPage().getClass().getName(), PageDataKey.myHome)) {
					intent = new Intent();
					intent.setClass(context, HomeActivity.class);
					context.startActivity(intent);
				}
			}
			
			/**
			 * 标记已读
			 * 
			 * @param context
			 * @param isShowLoading
			 * @param singleMsgId
			 */
			private static void requestSystemMsgRead(final Context context ,boolean isShowLoading, String singleMsgId) {
				// All three callbacks are empty, so the read request is fire-and-forget. The
				// handle is still needed to supply the context through getContext.
				IBusinessHandle handle = new IBusinessHandle() {

					@Override
					public void onSucceed(EBusinessType type, boolean iscach, JSONObject result, Object session) {

					}

					@Override
					public void onErrorResult(EBusinessType type, String errorCode, String errorInfo, Object session) {

					}

					@Override
					public void onCancel(EBusinessType type, Object session) {

					}

					@Override
					public Context getContext() {
						return context;
					}
				};
				RequestEntity requestEntity = new RequestEntity(EBusinessType.read, handle);
				requestEntity.setHost(UrlConst.CMWEB);
				requestEntity.setUrlCut("message/");
				MyBean myBean = requestEntity.getRequestParam();
				// The single message id is sent as "ids". The loading flag travels as an ordinary
				// request parameter under its own key.
				myBean.put("ids", singleMsgId);
				myBean.put("_@isShowLoading", isShowLoading);
				PortBusiness.getInstance().startBusiness(requestEntity, null);
			}	


}
