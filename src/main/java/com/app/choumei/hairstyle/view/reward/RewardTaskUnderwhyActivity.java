/*
 * Shows the current user's pending bounty task and lets them pick a stylist, cancel the task or
 * call the service line. initCenter binds the views and at once fires the "waitSelect" detail
 * request. onSucceed routes the reply by its session string to disposeTaskDetail, which fills the
 * labels and stores bountySn. Choosing a stylist needs that stored serial, while cancelling reads
 * the serial back from the shown label, so both depend on a load that succeeded first. Cancelling
 * sends an FMAgent-token report (business type cancel, null session) and the cancel request
 * together; only the cancel request's success leaves the page.
 */
package com.app.choumei.hairstyle.view.reward;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.LogUtil;
import cn.fraudmetrix.android.FMAgent;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.BaseDialog;
import com.app.choumei.hairstyle.util.CallUpUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示正在抢单的信息的页面
 * 
 */
@SuppressLint("InflateParams")
public class RewardTaskUnderwhyActivity extends BaseActivity {

	/** 单个信息类型 */
	private TextView tv_single_type;

	/** 单个信息要求 */
	private TextView tv_single_myrequire;

	/** 若出现异常则出现刷新按钮 */
	private LinearLayout ll_refresh;

	/** 若出现错误或者无内容则默认使用此布局 */
	private RelativeLayout rl_no_content;

	/** 若正常采用这个界面 */
	private ScrollView sv_have_content;

	/** 服务人员电话号码 */
	private TextView tv_server_number;

	/** 取消抢单 */
	private Button btn_task_cancel;

	/** 服务薪资 */
	private TextView tv_amount;

	/**被抢单人数*/
	private TextView tv_grab_num;

	/**区域*/
	private TextView tv_where;
	/**发布人选择发型师方式*/
	private TextView tv_choose_barber;

	/**任务开始执行时间*/
	private TextView tv_start_time;
	/**工单编号*/
	private TextView tv_reward_sn;

	/** 选择理发师 */
	private Button btn_choose_barber;

	/**
	 * Set only by disposeTaskDetail and null until a load succeeds, so the choose-stylist button
	 * does nothing before then.
	 */
	private String bountySn;
	@Override
	protected View getTopView() {
		View v = inflater.inflate(R.layout.view_title, null);
		v.findViewById(R.id.layout_title_back).setOnClickListener(this);
		((TextView) v.findViewById(R.id.tv_title)).setText(getString(R.string.reward_task_info_title));
		return v;
	}

	@Override
	protected View getCenterView() {
		View v = inflater.inflate(R.layout.activity_task_info, null);
		initCenter(v);
		return v;
	}

	private void initCenter(View v) {
		tv_single_type = (TextView) v.findViewById(R.id.tv_single_type);
		tv_single_myrequire = (TextView) v.findViewById(R.id.tv_single_myrequire);
		rl_no_content = (RelativeLayout) v.findViewById(R.id.rl_no_content);
		sv_have_content = (ScrollView) v.findViewById(R.id.sv_have_content);
		ll_refresh = (LinearLayout) v.findViewById(R.id.ll_refresh);
		ll_refresh.setOnClickListener(this);
		tv_server_number = (TextView) v.findViewById(R.id.tv_server_number);
		tv_server_number.setOnClickListener(this);
		btn_task_cancel = (Button) v.findViewById(R.id.btn_task_cancel);
		btn_task_cancel.setOnClickListener(this);
		tv_amount = (TextView) v.findViewById(R.id.tv_amount);
		//被抢单人数
		tv_grab_num = (TextView) v.findViewById(R.id.tv_grab_num);
		//区域
		tv_where = (TextView) v.findViewById(R.id.tv_where);
		//发布人选择发型师方式
		tv_choose_barber = (TextView) v.findViewById(R.id.tv_choose_barber);
		//任务开始执行时间
		tv_start_time = (TextView) v.findViewById(R.id.tv_start_time);
		//工单编号
		tv_reward_sn = (TextView) v.findViewById(R.id.tv_reward_sn);
		btn_choose_barber = (Button) v.findViewById(R.id.btn_choose_barber);
		btn_choose_barber.setOnClickListener(this);
		// The detail request starts as soon as the views are bound; its reply decides whether the
		// content or the no-content layout shows.
		requestTask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择理发师
		case R.id.btn_choose_barber:
			// Without a loaded serial the method returns here, so super.onClick is skipped for
			// this click alone.
			if(!TextUtils.isEmpty(bountySn)){
				Intent chooseIntent=new Intent();
				chooseIntent.putExtra("bountySn", bountySn);
				// Opens the stylist list with this page's state kept, passing the serial under
				// "bountySn".
				PageManage.toPageKeepOldPageState(PageDataKey.grapstlylist,chooseIntent);
			}else{
				return;
			}
			break;
		// 取消抢单
		case R.id.btn_task_cancel:
			BaseDialog baseDialog = new BaseDialog(this);
			baseDialog.setText(getString(R.string.reward_task_info_task_cancel_title), getString(R.string.reward_task_info_task_cancel_cancel),
					getString(R.string.reward_task_info_task_cancel_ok));
			baseDialog.setConfirmListener(new BaseDialog.ConfirmListener() {

				@Override
				public void confirmListener() {
					//请求同盾反欺诈蓝盒接口
					requestAntiCancel();
					// Both requests start back to back from the dialog's confirm; the report's
					// reply is only logged and never holds back the cancel.
					requestCancelTask();
				}
			});
			baseDialog.show(); 
			break;
		// 拨打电话
		case R.id.tv_server_number:
			CallUpUtils.callUp(this, "4000000000");
			break;
		// 刷新页面
		case R.id.ll_refresh:
			// Retries a failed load; on success onSucceed hides the no-content layout again.
			requestTask();
			break;

		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		default:
			break;
		}
		// The base class sees every click except the choose-stylist click that returned early
		// above.
		super.onClick(v);
	}
	//任务详情
	private void requestTask(){
		RequestEntity request = new RequestEntity(
				EBusinessType.Index, this);
		request.setHost(UrlConst.ORDER);
		JSONObject data=new JSONObject();
		try {
			data.put("userId", LocalBusiness.getInstance().getUserId(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.setRequest("waitSelect", "Bounty", data);
		PortBusiness.getInstance().startBusiness(request, "waitSelect");
	}
	// 同盾
	private void requestAntiCancel() {
		RequestEntity request = new RequestEntity(
				EBusinessType.cancel, this);
		// The report goes to a separate host and URL path, uses the serial as shown on screen and
		// carries the stored phone, the user id and a fresh FMAgent token.
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("anti/order/bounty/");
		MyBean param = request.getRequestParam();
		param.put("bountySN", tv_reward_sn.getText().toString());
		param.put("mobilePhone", UserPreference.getMobilePhone(this));
		param.put("userId", LocalBusiness.getInstance().getUserId(this));
		param.put("token", FMAgent.onEvent());
		param.put("_@isShowLoading", false);
		PortBusiness.getInstance().startBusiness(request, null);
	}
	//取消赏单
	private void requestCancelTask(){
		// An empty label means no detail has loaded, so no cancel request is sent.
		if(!TextUtils.isEmpty(tv_reward_sn.getText().toString())){
			RequestEntity request = new RequestEntity(
					EBusinessType.Index, this);
			request.setHost(UrlConst.ORDER);
			JSONObject data=new JSONObject();
			try {
				data.put("userId", LocalBusiness.getInstance().getUserId(this));
				// The serial goes out as a JSON number parsed from the label, e.g. "1024" becomes
				// 1024.0.
				data.put("bountySn", Double.valueOf(tv_reward_sn.getText().toString()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			request.setRequest("cancelTask", "Bounty", data);
			PortBusiness.getInstance().startBusiness(request, "cancelTask");
		}
	}
	/**
	 * Reads data.main from the reply. The needs type and remark are set only when main.detail has
	 * at least one entry; every other label is always overwritten, with "" for a missing key since
	 * optString returns that.
	 */
	private void disposeTaskDetail(JSONObject obj){
		JSONObject dataJson=obj.optJSONObject("data");
		JSONObject mainJson=dataJson.optJSONObject("main");
		JSONArray needsJsonArray=mainJson.optJSONArray("detail");
		if(needsJsonArray!=null&&needsJsonArray.length()>0){
			//单个信息类型
			tv_single_type.setText(mainJson.optString("needsStr"));
			//发型师备注
			String requireStr=mainJson.optString("remark");
			if(TextUtils.isEmpty(requireStr)){
				// A missing or empty remark shows "无".
				tv_single_myrequire.setText("无");
			}else{
				tv_single_myrequire.setText(requireStr);
			}
		}
		//区域
		tv_where.setText(mainJson.optString("area"));
		//发布人选择发型师方式
		tv_choose_barber.setText(mainJson.optString("selectType"));
		//任务开始执行时间
		tv_start_time.setText(mainJson.optString("addTime"));
		//工单编号
		tv_reward_sn.setText(mainJson.optString("bountySn"));
		//服务薪资
		tv_amount.setText(getString(R.string.reward_task_info_amount_num,mainJson.optString("money")));
		//被抢单人数
		tv_grab_num.setText(mainJson.optString("requestNum"));
		// Kept apart from the label: the choose button reads this field, cancel reads the label.
		bountySn=mainJson.optString("bountySn");
	}
	@Override
	public void onSucceed(EBusinessType business, boolean isCache,
			JSONObject obj, Object session) {
		super.onSucceed(business, isCache, obj, session);
		switch (business) {
		// The report was sent with a null session, and this branch handles it before
		// session.equals is reached in default.
		case cancel:
			LogUtil.e("tongdun", obj.toString());
			break;
		default:
			if(session.equals("waitSelect")){
				// The content view replaces the no-content layout only after a successful detail
				// load.
				rl_no_content.setVisibility(View.GONE);
				sv_have_content.setVisibility(View.VISIBLE);
				disposeTaskDetail(obj);
			}
			if(session.equals("cancelTask")){
				// After a successful cancel the home page opens and then PageManage.clearAll runs.
				PageManage.toPage(PageDataKey.myHome);
				PageManage.clearAll();
			}
			break;
		}		
	}

	@Override
	public void onErrorResult(EBusinessType business, String error_code,
			String info, Object session) {
		super.onErrorResult(business, error_code, info, session);
		switch (business) {
		case cancel:
			LogUtil.e("tongdun", "errorCode = " + error_code + ",errorInfo = " + info);
			break;
		default:
			// Only a failed detail load switches to the no-content layout with its refresh button;
			// every non-cancel error is then passed to setErrorCodeFilter.
			if(session.equals("waitSelect")){
				rl_no_content.setVisibility(View.VISIBLE);
				sv_have_content.setVisibility(View.GONE);
			}
			LocalBusiness.getInstance().setErrorCodeFilter(this, error_code, info);
			break;
		}
	}
}
