/*
 * Refund request screen for one consumption ticket. It reads the ticket number and cash price from
 * the launching Intent and shows them. The user picks one refund destination and toggles any set
 * of reason codes, then submits everything as one request. Clicks update refundWay and refundCase,
 * and the commit button joins the codes and calls requestTicketRefundDo. The result comes back
 * through onSucceed or onErrorResult, which are matched on the session key
 * "ticketRefundDoFundflow" and navigate away after a one-second Timer delay.
 */
package com.app.choumei.hairstyle.view.mychoumei.ticket;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.app.choumei.hairstyle.util.MyStringUtils;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/** 申请退款 */
public class ApplyRefundActivity extends BaseActivity{
	
	/** title返回按钮 */
	private RelativeLayout layout_title_back;
	/** 凑美消费券密码 */
	private TextView tv_choumei_ticket_pwd;
	/** 现金：#xxx# */
	private TextView tv_cash;
	/** 退款方式：退回原账户 */
	private ImageView iv_refund_way1;
	/** 退款方式：转入个人凑美账户*/
	private ImageView iv_refund_way2;
	/** 个体原因：不想要了*/
	private ImageView iv_case1;
	/** 个体原因：不能按时参加*/
	private ImageView iv_case2;
	/** 个体原因：点错购买美发卡*/
	private ImageView iv_case3;
	/** 服务原因：给的优惠价格不合适*/
	private ImageView iv_case4;
	/** 服务原因：服务没有提供*/
	private ImageView iv_case5;
	/** 服务原因：服务不合心意*/
	private ImageView iv_case6;
	
	/** 消费券券号*/
	private String ticketNo;
	/** 消费券现金价*/
	private String priceAll;
	/** 退款类型*/
	private List<String> refundCase;
	/** 退回原账户 */
	private final int WAY_TO_RETURN = 1;
	/** 转入个人凑美账户*/
	private final int WAY_TO_CHOUMEI_TICKET = 2;
	/**
	 * Sent unchanged as reType, so the default request refunds to the original account unless
	 * iv_refund_way2 is tapped.
	 */
	private int refundWay = WAY_TO_RETURN;
	
	@Override
	protected View getTopView() {
		View topView = getLayoutInflater().inflate(R.layout.view_title, null);
		initTile(topView);
		return topView;
	}

	private void initTile(View topView) {
		layout_title_back = (RelativeLayout) topView.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		TextView tv_title = (TextView) topView.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.buy_succeed));
	}

	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(R.layout.activity_apply_refund, null);
		// Must run before initCenterView, which formats ticketNo and priceAll into the text views;
		// with no Intent both stay null.
		getData();
		initCenterView(centerView);
		refundCase = new ArrayList<String>();
		// Seeded after the views are built, so reason "0" counts as selected from the start;
		// because setCurrentCaseState toggles, the first tap on iv_case1 removes it.
		refundCase.add("0");//初始化默认选项,不想要了
		return centerView;
	}

	/** 从Intent获取券号和现金价 */
	private void getData() {
		Intent intent = getIntent();
		if (intent != null) {
			ticketNo = intent.getStringExtra("ticketNo");
			priceAll = intent.getStringExtra("priceAll");
		}
	}

	/** 初始化中心视图 */
	private void initCenterView(View centerView) {
		tv_choumei_ticket_pwd = (TextView) centerView.findViewById(R.id.tv_choumei_ticket_pwd);
		tv_cash = (TextView) centerView.findViewById(R.id.tv_cash);
		iv_refund_way1 = (ImageView) centerView.findViewById(R.id.iv_refund_way1);
		iv_refund_way1.setOnClickListener(this);
		iv_refund_way2 = (ImageView) centerView.findViewById(R.id.iv_refund_way2);
		iv_refund_way2.setOnClickListener(this);
		iv_case1 = (ImageView) centerView.findViewById(R.id.iv_case1);
		iv_case2 = (ImageView) centerView.findViewById(R.id.iv_case2);
		iv_case3 = (ImageView) centerView.findViewById(R.id.iv_case3);
		iv_case4 = (ImageView) centerView.findViewById(R.id.iv_case4);
		iv_case5 = (ImageView) centerView.findViewById(R.id.iv_case5);
		iv_case6 = (ImageView) centerView.findViewById(R.id.iv_case6);
		iv_case1.setOnClickListener(this);
		iv_case2.setOnClickListener(this);
		iv_case3.setOnClickListener(this);
		iv_case4.setOnClickListener(this);
		iv_case5.setOnClickListener(this);
		iv_case6.setOnClickListener(this);
		Button btn_refund_commit = (Button) centerView.findViewById(R.id.btn_refund_commit);
		btn_refund_commit.setOnClickListener(this);
		
		tv_choumei_ticket_pwd.setText(MyStringUtils.getChoumeiTicketPwdStyle(ticketNo));
		tv_cash.setText(getString(R.string.choumei_price, priceAll));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The two refund-way images behave as a radio pair: each tap sets refundWay and swaps both
		// backgrounds, so only one shows as pressed.
		case R.id.iv_refund_way1://退款方式   退回原账户
			refundWay = WAY_TO_RETURN;
			iv_refund_way1.setBackgroundResource(R.drawable.xzzffs_xuankuang_pressed);
			iv_refund_way2.setBackgroundResource(R.drawable.xzzffs_xuankuang_normal);
			break;
		case R.id.iv_refund_way2://退款方式  转入个人凑美账户
			refundWay = WAY_TO_CHOUMEI_TICKET;
			iv_refund_way1.setBackgroundResource(R.drawable.xzzffs_xuankuang_normal);
			iv_refund_way2.setBackgroundResource(R.drawable.xzzffs_xuankuang_pressed);
			break;
		// Each reason image maps to a fixed code from "0" to "5", and that code is what gets
		// toggled in refundCase and sent to the server.
		case R.id.iv_case1:
			//不想要了
			setCurrentCaseState("0",iv_case1);
			break;
		case R.id.iv_case2:
			//不能按时参加
			setCurrentCaseState("1",iv_case2);
			break;
		case R.id.iv_case3:
			//点错购买美发卡
			setCurrentCaseState("2",iv_case3);
			break;
		case R.id.iv_case4:
			//给的优惠价格不合适
			setCurrentCaseState("3",iv_case4);
			break;
		case R.id.iv_case5:
			//服务没有提供
			setCurrentCaseState("4",iv_case5);
			break;
		case R.id.iv_case6:
			//服务不合心意
			setCurrentCaseState("5",iv_case6);
			break;
		case R.id.btn_refund_commit:
			UmengCountUtils.onEvent(this, "click82");
			// The list empties when every reason is toggled off; then only a toast is shown and no
			// request is sent, which keeps getreFundCaseStr from receiving an empty list.
			if (refundCase.size() == 0) {
				DialogUtils.showToast(this, getString(R.string.commit_msg));
			}else{
				requestTicketRefundDo(true,getreFundCaseStr(refundCase));
			}
			break;
		case R.id.layout_title_back://返回上一页
			PageManage.goBack();
			break;
		default:
			break;
		}
	}

	/** 将退款原因编号用逗号拼接成字符串 */
	private String getreFundCaseStr(List<String> rc) {
		// Appends each code plus a comma, then cuts the last character, so ["0","3"] becomes
		// "0,3". The order is the order of selection, since codes are appended as tapped. It needs
		// a non-empty list, because an empty one would ask for substring(0, -1).
		String result = "";
		for (String caseNo : rc) {
			result += caseNo + ",";
		}
		result = result.substring(0, result.length()-1).trim();
		return result;
	}

	/** 切换退款原因的选中状态 */
	private void setCurrentCaseState(String num, ImageView iv) {
		// num is a String, so remove takes the remove(Object) overload and deletes by equality,
		// not by index; tapping iv_case2 twice adds "1" and then removes it.
		if (refundCase.contains(num)) {
			refundCase.remove(num);
			iv.setBackgroundResource(R.drawable.xzzffs_xuankuang_normal);
		}else{
			refundCase.add(num);
			iv.setBackgroundResource(R.drawable.xzzffs_xuankuang_pressed);
		}
	}
	
	/** 申请退款 */
	private void requestTicketRefundDo(boolean isShowLoading,String reReason) {
		// Builds the refund call against UrlConst.ORDER. A JSONException is only printed, so the
		// request still goes out with whatever fields were already put. The session key passed to
		// startBusiness is the one both result callbacks compare against.
		RequestEntity re = new RequestEntity(EBusinessType.Index, this);
		re.setHost(UrlConst.ORDER);
		JSONObject body = new JSONObject();
		try {
			body.put("userId", LocalBusiness.getInstance().getUserId(this));
			body.put("ticketNo", ticketNo);
			body.put("reReason", reReason);
			body.put("reType", refundWay);//1 退回原账户  2 转入个人凑美账户
		} catch (JSONException e) {
			e.printStackTrace();
		}
		re.setRequest("ticketRefundDo", "Fundflow", body);
		MyBean requestParam = re.getRequestParam();
		requestParam.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(re, "ticketRefundDoFundflow");
	}
	
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		// Only the refund session is handled here; other sessions fall through to the base class
		// alone.
		if (session.equals("ticketRefundDoFundflow")) {//申请退款
			DialogUtils.showToast(this, getString(R.string.refund_scu_msg));
			// After the toast, waits 1000 ms on the Timer's own thread, then pops the top page,
			// finishes this activity, opens the ticket list page and pops once more.
			Timer timer = new Timer();
			final TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					PageManage.popTobPage();
					finish();
					PageManage.toPage(PageDataKey.choumeiTicket);
					PageManage.popTobPage();
				}
			};
			timer.schedule(timerTask, 1000);
		}
	}
	
	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		if (session.equals("ticketRefundDoFundflow")) {//申请退款
			// The error filter runs for every error of this session. The delayed jump to the
			// myChoumei page happens only for code "2306" or for a message that contains the
			// has_use string resource.
			LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
			if ("2306".equals(errorCode) || errorInfo.contains(getString(R.string.has_use))) {
				Timer timer = new Timer();
				final TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						PageManage.toPage(PageDataKey.myChoumei);
						PageManage.popTobPage();
						
					}
				};
				timer.schedule(timerTask, 1000);
			}
		}
	}
	
}
