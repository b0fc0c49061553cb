/*
 * Shows the user's system messages as a pull-to-refresh, load-more list inside the message box,
 * fetched 20 per page from the message/ endpoint. The constructor inflates the layout, wires the
 * list listeners and asks for page 1. The canRequest flag is cleared whenever a page request is
 * sent and set again by the success, cancel and error callbacks, so loads and refreshes made while
 * a fetch is pending are dropped. Successful read or delete requests trigger refreshData, which
 * reloads from page 1. The context must be a MessageBoxActicity, because the handlers cast it to
 * call back into the activity.
 */
package com.app.choumei.hairstyle.view.mychoumei.msgbox;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemMessagePager implements IBusinessHandle {

	private Context context;
	private View view;
	private RelativeLayout layout_message_empty;
	private TextView tv_message_empty;
	private RefreshListView rlv_not_service_list;
	/**
	 * One-based page index: page 1 rebuilds the adapter from the response, and later pages only
	 * notify the existing adapter.
	 */
	protected int page = 1;
	/**
	 * Latest system response; on pages after the first it is handed to ListRequestParams with the
	 * key "no_key".
	 */
	protected JSONObject systemMessage;
	private MessageAdapter adapter;
	/**
	 * True when no system-message request is pending; onLoad and refreshData check it before
	 * requesting.
	 */
	private boolean canRequest = true;
	/**
	 * Set when the pager is built while logged out, so isRefreshData reloads once after the user
	 * logs in.
	 */
	private boolean isRefresh = false;
	private boolean isEditState = false;
	/**
	 * msgIds opened during this session, passed to the adapter's setReadState and cleared when a
	 * page request fails.
	 */
	private List<String> isReadList = new ArrayList<String>();
	private MessageBoxActicity.OnEditEnableListener onEditEnableListener;
	/**
	 * msgIds selected in edit mode; the read and delete requests join them into their ids
	 * parameter.
	 */
	private List<String> sysMsgSelectIdList = new ArrayList<String>();
	private boolean isEditEnable = false;
	
	public void setOnEditEnableListener(MessageBoxActicity.OnEditEnableListener onEditEnableListener) {
		this.onEditEnableListener = onEditEnableListener;
	}
	
	public void clearSelectData(){
		sysMsgSelectIdList.clear();
	}

	public SystemMessagePager(Context context) {
		this.context = context;
		init();
		setListener();
		// canRequest starts true, so construction always requests page 1, whether or not the user
		// is logged in.
		if (canRequest) {
			requestSystemMsg(false);
		}

		// A logged-out user sees the empty-state text, and isRefresh is set so that isRefreshData
		// can load the list later.
		if (!LocalBusiness.getInstance().isLogin(context)) {
			isRefresh = true;
			tv_message_empty.setText(context.getString(R.string.empty_no_msg));
			layout_message_empty.setVisibility(View.VISIBLE);
		} else {
			layout_message_empty.setVisibility(View.GONE);
		}

	}

	private void init() {
		view = LayoutInflater.from(context).inflate(
				R.layout.activity_not_service_list, null);
		rlv_not_service_list = (RefreshListView) view
				.findViewById(R.id.rlv_not_service_list);
		layout_message_empty = (RelativeLayout) view
				.findViewById(R.id.layout_message_empty);
		tv_message_empty = (TextView) view.findViewById(R.id.tv_message_empty);
		// Matches the pageSize of 20 that requestSystemMsg sends.
		rlv_not_service_list.setPageCount(20);
	}

	public View getView() {
		return view;
	}

	private void setListener() {
		rlv_not_service_list.setOnItemClickListener(itemClick);
		rlv_not_service_list.setonRefreshListener(refresh);
		rlv_not_service_list.setonLoadListener(load);
	}

	@Override
	public Context getContext() {
		return context;
	}

	/******************************** 监听 *********************************************/
	private RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {

		@Override
		public void onLoad() {
			// The page number goes up only when the request is actually sent.
			if (canRequest) {
				page++;
				requestSystemMsg(false);
			}
		}
	};

	private RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			refreshData(false);
		}
	};

	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Position 0 is skipped and data rows map to adapter index position - 1.
			if (position < 1) {
				return;
			}

			JSONObject itemData = (JSONObject) adapter
					.getItem(position - 1);
			String msgId = itemData.optString("msgId");
			String link = itemData.optString("link");
			int isRead = itemData.optInt("isRead");

			// In edit mode a click toggles the msgId in the selection instead of opening the link.
			if (isEditState) {
				if (!sysMsgSelectIdList.contains(msgId)) {
					sysMsgSelectIdList.add(msgId);
				} else {
					sysMsgSelectIdList.remove(msgId);
				}
				adapter.chooseItem(sysMsgSelectIdList);
			} else {
				Intent intent = new Intent();
				intent.putExtra("url", link);
				intent.putExtra("isNotShowShare", true);
				PageManage.toPageKeepOldPageState(PageDataKey.webview, intent);

				// A read request is sent the first time a message is opened in this session, or
				// whenever its isRead value is 2.
				if (!isReadList.contains(msgId) || isRead == 2) {
					isReadList.add(msgId);
					adapter.setReadState(isReadList);
					requestSystemMsgRead(false, msgId);
				}
			}

			((MessageBoxActicity) context)
			.setDetAndMarkState(!sysMsgSelectIdList.isEmpty() ? true
					: false);
		}

	};

	/**************************** 操作按钮回调*********************************/
	public void onSelectAll(boolean isSelectAll) {
		if (adapter != null) {
			sysMsgSelectIdList.clear();

			// Replaces the selection with every msgId in the last response; if nothing has loaded
			// yet it returns before updating the adapter or the activity.
			if (isSelectAll) {
				if (systemMessage == null) {
					return;
				}
				JSONArray resp = systemMessage.optJSONArray("response");
				for (int i = 0; i < resp.length(); i++) {
					JSONObject msgData = resp.optJSONObject(i);
					String msgId = msgData.optString("msgId");
					sysMsgSelectIdList.add(msgId);
				}
			}

			adapter.chooseItem(sysMsgSelectIdList);
		}
		((MessageBoxActicity) context)
				.setDetAndMarkState(!sysMsgSelectIdList.isEmpty() ? true
						: false);
	}

	/**
	 * The edit flag is stored even when no adapter exists yet, because setSystemMsgData applies it
	 * to each new adapter.
	 */
	public void onEdit(boolean edit) {
		isEditState = edit;
		if (adapter != null) {
			adapter.edit(edit);
		}
		((MessageBoxActicity) context)
				.setDetAndMarkState(!sysMsgSelectIdList.isEmpty() ? true
						: false);
	}

	/**************************** 事件 ***********************************/
	public void refreshData(boolean isShowLoding) {
		// Any refresh drops the current selection and resets the activity's delete and mark
		// buttons first.
		sysMsgSelectIdList.clear();
		((MessageBoxActicity) context).setDetAndMarkState(false);
		((MessageBoxActicity) context).initEidtRefState();
		if (canRequest) {
			page = 1;
			requestSystemMsg(isShowLoding);
		} else {
			// A fetch is already pending, so only the refresh indicator is stopped and page stays
			// unchanged.
			rlv_not_service_list.onRefreshComplete(page);
		}
	}

	public void markIsRead() {
		requestSystemMsgRead(true, "");
	}

	public void detele() {
		requestSystemMsgDelete(true);
	}

	/********************************* 回调 *********************************/

	public void isRefreshData() {
		// Runs at most once after a logged-out start, because isRefresh is cleared here.
		if (isRefresh && LocalBusiness.getInstance().isLogin(context)) {
			isRefresh = false;
			layout_message_empty.setVisibility(View.GONE);
			refreshData(true);
		}
	}

	/*********************** 请求 ***********************************/

	public void requestSystemMsg(boolean isShow) {
		// Cleared before sending; the system branches of onSucceed, onCancel and onErrorResult set
		// it back.
		canRequest = false;
		RequestEntity request = new RequestEntity(
				EBusinessType.system,
				this,
				1 == page ? null : new FRequestEntity.ListRequestParams(systemMessage,
						"no_key"));
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("message/");
		MyBean param = request.getRequestParam();
		param.put("pageNum", page);
		param.put("pageSize", 20);
		param.put("_@isShowLoading", isShow);
		PortBusiness.getInstance().startBusiness(request, null);

	}

	public void requestSystemMsgDelete(boolean isShow) {
		RequestEntity request = new RequestEntity(
				EBusinessType.delete, this);
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("message/");
		MyBean param = request.getRequestParam();
		param.put("ids", getDeteleMsgIds());
		param.put("_@isShowLoading", isShow);
		PortBusiness.getInstance().startBusiness(request, null);

	}

	public void requestSystemMsgRead(boolean isShow,
			String singleMsgId) {
		RequestEntity request = new RequestEntity(
				EBusinessType.read, this);
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("message/");
		MyBean param = request.getRequestParam();
		// An empty id, as passed by markIsRead, marks the whole selection; otherwise only the
		// opened message is marked.
		if (TextUtils.isEmpty(singleMsgId)) {
			param.put("ids", getReadMsgIds());
		} else {
			param.put("ids", singleMsgId);
		}
		param.put("_@isShowLoading", isShow);
		PortBusiness.getInstance().startBusiness(request, null);
	}

	/**
	 * Joins ids with a comma after each one, for example ["a","b"] gives "a,b,".
	 */
	private String getStr(List<String> list) {
		String ids = "";
		StringBuilder sb = new StringBuilder();
		for (String id : list) {
			sb.append(id);
			sb.append(",");
		}

		ids = sb.toString();

		return ids;
	}

	/**
	 * Joins the selected ids and drops the trailing comma, for example ["3","7"] gives "3,7".
	 */
	public String getReadMsgIds() {
		String ids = "";
		StringBuilder sb = new StringBuilder();
		for (String id : sysMsgSelectIdList) {
			sb.append(id);
			sb.append(",");
		}

		ids = sb.toString();
		ids = ids.substring(0, ids.length() - 1);

		return ids;
	}

	/**
	 * Builds the same comma-joined string as getReadMsgIds, for the delete request.
	 */
	public String getDeteleMsgIds() {
		String ids = "";
		StringBuilder sb = new StringBuilder();
		for (String id : sysMsgSelectIdList) {
			sb.append(id);
			sb.append(",");
		}

		ids = sb.toString();
		ids = ids.substring(0, ids.length() - 1);

		return ids;
	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		// Every success closes the loading dialog, whatever the business type.
		DialogUtils.getInstance().closeLoading();
		switch (businessType) {
		case system:
			canRequest = true;
			systemMessage = response;
			setSystemMsgData();
			break;
		case delete:
			// After a delete or a mark-read succeeds, the list reloads from page 1 with the
			// loading dialog, which also clears the selection.
			refreshData(true);
			break;
		case read:
			refreshData(true);
			break;

		}
	}

	/***************** 数据处理*************************/
	private void setSystemMsgData() {
		if (systemMessage != null) {
			JSONArray resp = systemMessage.optJSONArray("response");
			// Page 1 creates a new adapter, and the current edit state is carried over to it.
			if (1 == page) {
				if (resp != null && resp.length() > 0) {
					if (onEditEnableListener != null) {
						onEditEnableListener.onEditEnable(true);
					}
					adapter = new MessageAdapter(context, resp);
					rlv_not_service_list.setAdapter(adapter);
					adapter.edit(isEditState);
					rlv_not_service_list.onRefreshComplete(page);
					layout_message_empty.setVisibility(View.GONE);
				} else {
					if (onEditEnableListener != null) {
						onEditEnableListener.onEditEnable(false);
					}
					tv_message_empty.setText(context
							.getString(R.string.empty_no_msg));
					layout_message_empty.setVisibility(View.VISIBLE);
					// An empty adapter is still installed, so later clicks and select-all have an
					// adapter to work on.
					adapter = new MessageAdapter(context, new JSONArray());
					rlv_not_service_list.setAdapter(adapter);
					rlv_not_service_list.onRefreshComplete(page);
				}
			} else {
				// Later pages only notify the existing adapter and end the load-more state.
				adapter.notifyDataSetChanged();
				rlv_not_service_list.onLoadComplete(page);
			}
		}
	}

	@Override
	public void onCancel(EBusinessType businessType, Object session) {
		DialogUtils.getInstance().closeLoading();
		// Only a cancelled page request re-enables paging, because read and delete requests never
		// cleared canRequest.
		if (businessType == EBusinessType.system) {
			canRequest = true;
		}
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		DialogUtils.getInstance().closeLoading();
		switch (businessType) {
		case system:
			isReadList.clear();
			canRequest = true;
			// Rolls back the page that onLoad incremented unless the error is a token error; for
			// example, a failed load of page 3 resets page to 2, so the next load asks for 3
			// again.
			if (page > 1 && !LocalBusiness.getInstance().isTokenError(errorCode)) {
				page--;
			}
			// Both the refresh and load-more indicators are stopped, because the failed request
			// may have come from either one.
			rlv_not_service_list.onRefreshComplete(page);
			rlv_not_service_list.onLoadComplete(page);
			cn.com.cylevel.util.DialogUtils.showToast(context, errorInfo);
			LocalBusiness.getInstance().setErrorCodeFilter(context, errorCode,
					errorInfo);
			break;
		case delete:
			LocalBusiness.getInstance().setErrorCodeFilter(context, errorCode,
					errorInfo);
			break;
		case read:
			LocalBusiness.getInstance().setErrorCodeFilter(context, errorCode,
					errorInfo);
			break;
		}
	}

}
