/*
 * Shows the signed-in user's message list inside a MessageBoxActicity and lets the user open, mark
 * read or delete messages. When logged out it shows a tappable login prompt and sends no request;
 * otherwise it loads pages of 20 messages through the "myMsg" call, driven by pull-to-refresh and
 * load-more on the list. Taps either open the page tied to the message or, in edit mode, toggle
 * its selection. Bulk read or delete and single reads go out as "upMsg"; all replies come back to
 * onSucceed, onCancel or onErrorResult and are told apart by the session string.
 */
package com.app.choumei.hairstyle.view.mychoumei.msgbox;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.IBusinessHandle;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.app.choumei.hairstyle.view.mychoumei.msgbox.adapter.MessageAdapter;
import com.donson.refresh_list.RefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息界面
 * 
 */
public class MyMessagePager implements IBusinessHandle {

	private RefreshListView rlv_not_service_list;
	private View view;
	private Context context;

	/**
	 * Latest "myMsg" response; page 1 replaces it, and for later pages it is handed with the key
	 * "main" to the request parameters.
	 */
	protected JSONObject myMessage;
	/**
	 * One-based page number; load-more raises it before sending and an error rolls it back.
	 */
	protected int page = 1;
	private MessageAdapter adapter;
	private MessageBoxActicity.OnEditEnableListener onEditEnableListener;
	/**
	 * canRequest is cleared when a list request is sent and set again on its success, cancel or
	 * error, so refresh and load-more skip sending while one is pending; isRefresh marks that the
	 * login link was tapped.
	 */
	private boolean canRequest = true, isRefresh = false;
	private RelativeLayout layout_message_empty;
	private TextView tv_message_empty;

	/**
	 * 选中消息Id集合
	 */
	private List<String> myMsgSelectIdList = new ArrayList<String>();
	/**
	 * 已读消息Id集合
	 */
	private List<String> isReadList = new ArrayList<String>();

	/**
	 * 是否为编辑状态
	 */
	private boolean isEditState = false, isSingleRead = false;

	/**
	 * True only for the constructor's request, so the first callback after it does not call
	 * closeLoading.
	 */
	private boolean fristRequestMyMsg = false;

	public MyMessagePager(Context context) {
		this.context = context;
		init();
		setListener();
		// The context must be a MessageBoxActicity, since other methods cast it to that type.
		if (!LocalBusiness.getInstance().isLogin(context)) {
			setEmptyNoLoginText();
		} else {
			layout_message_empty.setVisibility(View.GONE);
			if (canRequest) {
				fristRequestMyMsg = true;
				requestMyMsg(true);
			}
		}
	}

	public void setOnEditEnableListener(MessageBoxActicity.OnEditEnableListener onEditEnableListener) {
		this.onEditEnableListener = onEditEnableListener;
	}

	/**
	 * 清空已选中数据
	 */
	public void clearSelectData() {
		myMsgSelectIdList.clear();
	}

	/**
	 * 设置登录提示文字
	 */
	private void setEmptyNoLoginText() {
		layout_message_empty.setVisibility(View.VISIBLE);
		SpannableString spStr = new SpannableString(context.getString(R.string.empty_no_login));
		// The clickable range is characters 0 to 2, so only the first two characters of the prompt
		// open the login page.
		spStr.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(context.getResources().getColor(R.color.bnt_goodshoppush_normal_text));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				// Lets isRefreshData reload the list once the user comes back logged in.
				isRefresh = true;
				PageManage.toPageKeepOldPageState(PageDataKey.login);
			}
		}, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_message_empty.setText(spStr);
		// Without LinkMovementMethod the ClickableSpan would never receive taps.
		tv_message_empty.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		view = LayoutInflater.from(context).inflate(R.layout.activity_not_service_list, null);
		rlv_not_service_list = (RefreshListView) view.findViewById(R.id.rlv_not_service_list);
		layout_message_empty = (RelativeLayout) view.findViewById(R.id.layout_message_empty);
		tv_message_empty = (TextView) view.findViewById(R.id.tv_message_empty);
		// Matches the pageSize of 20 sent in requestMyMsg.
		rlv_not_service_list.setPageCount(20);
	}

	public View getView() {
		return view;
	}

	/**
	 * 设置Load加载更多 和 下拉刷新事件 和 点击事件
	 */
	private void setListener() {
		rlv_not_service_list.setOnItemClickListener(itemClick);
		rlv_not_service_list.setonRefreshListener(refresh);
		rlv_not_service_list.setonLoadListener(load);
	}

	/**
	 * 全选 或 取消全选
	 * 
	 * @param isSelectAll
	 *            是否全选 ture 全选 false 取消全选
	 */
	public void onSelectAll(boolean isSelectAll) {
		if (adapter != null) {
			// The selection is cleared first, so select-all rebuilds it from every msgId in the
			// current response, and deselect-all leaves it empty; with no response or no data it
			// returns before the adapter or activity are updated.
			myMsgSelectIdList.clear();
			if (isSelectAll) {
				if (myMessage == null) {
					return;
				}
				JSONObject data = myMessage.optJSONObject("data");
				if (data == null) {
					return;
				}
				JSONArray main = data.optJSONArray("main");
				for (int i = 0; i < main.length(); i++) {
					String msgId = main.optJSONObject(i).optString("msgId");
					myMsgSelectIdList.add(msgId);
				}
			}
			adapter.chooseItem(myMsgSelectIdList);
		}
		((MessageBoxActicity) context).setDetAndMarkState(!myMsgSelectIdList.isEmpty());
	}

	/**
	 * 设置为编辑(删除 和 标记已读) 状态或提交选中状态
	 * 
	 * @param isEdit
	 *            ture 为进入编辑选中状态 false 为选择后提交各自状态
	 */
	public void onEdit(boolean isEdit) {
		// Stored so that an adapter built later in setMyMsgData starts in the same mode.
		isEditState = isEdit;
		if (adapter != null) {
			adapter.edit(isEdit);
		}
		((MessageBoxActicity) context).setDetAndMarkState(!myMsgSelectIdList.isEmpty());
	}

	@Override
	public Context getContext() {
		return context;
	}

	/**
	 * 下拉刷新
	 */
	private RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			refreshData(false);
		}
	};

	/**
	 * 刷新数据
	 */
	private void refreshData(boolean isShowLoding) {
		// Any selection is dropped and the activity's delete and mark buttons are reset before
		// reloading; if a list request is still pending, only the refresh header is closed with
		// the current page.
		myMsgSelectIdList.clear();
		((MessageBoxActicity) context).setDetAndMarkState(false);
		((MessageBoxActicity) context).initEidtRefState();
		if (canRequest) {
			page = 1;
			requestMyMsg(isShowLoding);
		} else {
			rlv_not_service_list.onRefreshComplete(page);
		}
	}

	/**
	 * 判断是否需要刷新页面
	 */
	public void isRefreshData() {
		// Runs only after the login link was tapped and the user is now logged in; the flag is
		// cleared so the reload happens once.
		if (isRefresh && LocalBusiness.getInstance().isLogin(context)) {
			isRefresh = false;
			layout_message_empty.setVisibility(View.GONE);
			refreshData(true);
		}
	}

	/**
	 * 加载更多
	 */
	private RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {
		@Override
		public void onLoad() {
			// The page goes up only when the request is actually sent.
			if (canRequest) {
				// The page is raised before sending; if the request fails, onErrorResult lowers it
				// again.
				page++;
				requestMyMsg(false);
			}
		}
	};

	/**
	 * item 点击事件
	 */
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long e) {
			// Position 0 is never handled and the rest are shifted by one, so a tap at position 3
			// reads adapter item 2.
			if (position >= 1) {
				JSONObject itemData = (JSONObject) adapter.getItem(position - 1);
				String msgId = itemData.optString("msgId");
				int msgType = itemData.optInt("msgType");
				int isRead = itemData.optInt("isRead");
				JSONObject eventParam = itemData.optJSONObject("eventParam");
				if (isEditState) {// 判断是否为编辑状态
					// Toggles membership: a second tap on the same message removes it from the
					// selection.
					if (!myMsgSelectIdList.contains(msgId)) {
						myMsgSelectIdList.add(msgId);
					} else {
						myMsgSelectIdList.remove(msgId);// 已存在则移除
					}
					adapter.chooseItem(myMsgSelectIdList);
				} else {
					toPager(msgType, eventParam);
					// A read request is sent when the message has not been read in this list, or
					// when its isRead field is 2.
					if (!isReadList.contains(msgId) || isRead == 2) {
						// Set only with the request, so its "upMsgUser" reply skips the full list
						// refresh that bulk read or delete triggers, and the user stays on the page
						// opened by toPager.
						isSingleRead = true;
						isReadList.add(msgId);
						adapter.setReadState(isReadList);// 设置为已读状态
						requestUpMsgUser(false, 1, true, msgId);
					}
				}
				((MessageBoxActicity) context).setDetAndMarkState(!myMsgSelectIdList.isEmpty());
			}
		}
	};

	/**
	 * 跳转页面
	 * 
	 * @param msgType
	 *            消息类型
	 */
	protected void toPager(int msgType, JSONObject eventParam) {
		// With no eventParam, or a msgType other than 2, 3, 5, 6 or 10, no page is opened.
		if (eventParam != null) {
			String bountySn = eventParam.optString("bountySn");
			String ticketNo = eventParam.optString("ticketNo");
			String itemId = eventParam.optString("itemId");
			String salonId = eventParam.optString("salonId");
			String itemName = eventParam.optString("itemName");
			String orderTicketId = eventParam.optString("orderTicketId");
			String link = eventParam.optString("link");
			int commentId = eventParam.optInt("commentId");

			Intent intent = new Intent();
			switch (msgType) {
			case 2:
				intent.putExtra("ticketNo", ticketNo);
				PageManage.toPageKeepOldPageState(PageDataKey.choumeiTicketDetails, intent);
				break;
			case 3:
			case 6:
				intent.putExtra("isFromMyChoumei", true);
				PageManage.toPageKeepOldPageState(PageDataKey.vouchers, intent);
				break;
			case 5:// 评价
				intent.putExtra("itemId", itemId);
				intent.putExtra("salonId", salonId);
				intent.putExtra("itemName", itemName);
				intent.putExtra("orderTicketId", orderTicketId);
				// For type 5, a positive commentId opens the existing evaluation details, while
				// zero or a missing value opens the evaluation form.
				if (commentId > 0) {
					PageManage.toPageKeepOldPageState(PageDataKey.evaluateDetails, intent);
				} else {
					PageManage.toPageKeepOldPageState(PageDataKey.evaluate, intent);
				}
				break;
			case 10:// link
				intent.putExtra("url", link);
				intent.putExtra("isNotShowShare", true);
				PageManage.toPageKeepOldPageState(PageDataKey.webview, intent);
				break;
			}
		}
	}

	/**
	 * 我的消息请求
	 */
	private void requestMyMsg(boolean isShowLoading) {
		// Blocks further refresh and load-more requests until one of the callbacks sets it back.
		canRequest = false;
		// Page 1 sends no list parameters; later pages pass the previous response with its "main"
		// array.
		RequestEntity request = new RequestEntity(EBusinessType.Index, this, page == 1 ? null : new FRequestEntity.ListRequestParams(myMessage,
				"main"));
		request.setHost(UrlConst.USER);
		JSONObject param = new JSONObject();
		try {
			param.put("userId", LocalBusiness.getInstance().getUserId(context));
			param.put("page", page);
			param.put("pageSize", 20);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.setRequest("myMsg", "User", param);
		MyBean requestParam = request.getRequestParam();
		requestParam.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(request, "myMsgUser");
	}

	/**
	 * 响应用户动作(读消息，删除消息)
	 * 
	 * @param isShowLoading
	 *            是否显示加载中提示
	 * @param upType
	 *            ;//1-读消息，2-删除消息
	 * @param isSingle
	 *            是否单独已读
	 * @param singleMsgId
	 *            单独已读的消息Id
	 */
	public void requestUpMsgUser(boolean isShowLoading, int upType, boolean isSingle, String singleMsgId) {
		// Not gated by canRequest, so it can run while a list request is pending; its replies
		// carry the session "upMsgUser".
		RequestEntity request = new RequestEntity(EBusinessType.Index, this);
		request.setHost(UrlConst.USER);
		JSONObject param = new JSONObject();
		try {
			param.put("userId", LocalBusiness.getInstance().getUserId(context));
			param.put("upType", upType);
			// A single read sends just that id; bulk actions send every selected id joined by
			// getMsgIdStr.
			if (isSingle) {
				param.put("msgIdStr", singleMsgId);
			} else {
				param.put("msgIdStr", getMsgIdStr());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyBean requestParam = request.getRequestParam();
		requestParam.put("_@isShowLoading", isShowLoading);
		request.setRequest("upMsg", "User", param);
		PortBusiness.getInstance().startBusiness(request, "upMsgUser");
	}

	/**
	 * 获取MsgId以“,”拼接的字符串
	 */
	private String getMsgIdStr() {
		// Each id is followed by a comma, so ["a","b"] gives "a,b," and an empty selection gives
		// an empty string.
		StringBuilder sb = new StringBuilder();
		Iterator<String> iterator = myMsgSelectIdList.iterator();
		while (iterator.hasNext()) {
			sb.append(iterator.next());
			sb.append(",");
		}
		return sb.toString();
	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache, JSONObject response, Object session) {
		if (fristRequestMyMsg) {
			fristRequestMyMsg = false;
		} else {
			DialogUtils.getInstance().closeLoading();
		}
		// The session string passed to startBusiness decides which branch handles the reply.
		if (TextUtils.equals((CharSequence) session, "myMsgUser")) {
			canRequest = true;
			myMessage = response;
			setMyMsgData();
		} else if (TextUtils.equals((CharSequence) session, "upMsgUser")) {
			myMsgSelectIdList.clear();
			((MessageBoxActicity) context).setDetAndMarkState(false);// 消息提交完后所选项置空
			// Bulk read or delete reloads page 1 with a loading dialog; a single read skips it,
			// and the flag is then cleared for the next request.
			if (!isSingleRead) {
				refreshData(true);
			}
			isSingleRead = false;
		}
	}

	/**
	 * 设置我的消息数据
	 */
	private void setMyMsgData() {
		if (myMessage != null) {
			JSONObject data = myMessage.optJSONObject("data");
			if (data != null) {
				JSONArray main = data.optJSONArray("main");
				// Page 1 builds a new adapter, applying the stored edit mode; an empty or missing
				// "main" shows the no-message text, disables editing and sets an empty adapter.
				if (page == 1) {
					if (main != null && main.length() > 0) {
						if (onEditEnableListener != null) {
							onEditEnableListener.onEditEnable(true);
						}
						adapter = new MessageAdapter(context, main);
						rlv_not_service_list.setAdapter(adapter);
						adapter.edit(isEditState);
						rlv_not_service_list.onRefreshComplete(page);
						layout_message_empty.setVisibility(View.GONE);
					} else {
						if (onEditEnableListener != null) {
							onEditEnableListener.onEditEnable(false);
						}
						tv_message_empty.setText(context.getString(R.string.empty_no_msg));
						layout_message_empty.setVisibility(View.VISIBLE);
						adapter = new MessageAdapter(context, new JSONArray());
						rlv_not_service_list.setAdapter(adapter);
						rlv_not_service_list.onRefreshComplete(page);
					}
				} else {
					// Later pages only notify the existing adapter, which was created for page 1.
					adapter.notifyDataSetChanged();
					rlv_not_service_list.onLoadComplete(page);
				}
			}
		}
	}

	@Override
	public void onCancel(EBusinessType businessType, Object session) {
		if (fristRequestMyMsg) {
			fristRequestMyMsg = false;
		} else {
			DialogUtils.getInstance().closeLoading();
		}
		// Cancel restores canRequest for list requests but leaves page unchanged.
		if (TextUtils.equals((CharSequence) session, "myMsgUser")) {
			canRequest = true;
		}
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode, String errorInfo, Object session) {
		if (fristRequestMyMsg) {
			fristRequestMyMsg = false;
		} else {
			DialogUtils.getInstance().closeLoading();
		}
		if (TextUtils.equals((CharSequence) session, "myMsgUser")) {
			canRequest = true;
			// Undoes the increment from load-more, for example a failed page 3 sets page back to
			// 2, while page 1 stays 1.
			if (page > 1) {
				page--;
			}
			// Both the refresh and load footers are completed, since the failed request may have
			// come from either.
			rlv_not_service_list.onRefreshComplete(page);
			rlv_not_service_list.onLoadComplete(page);
			cn.com.cylevel.util.DialogUtils.showToast(context, errorInfo);
			isSingleRead = false;
			LocalBusiness.getInstance().setErrorCodeFilter(context, errorCode, errorInfo);
		}
	}
}
