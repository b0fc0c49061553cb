/*
 * Lets the user type a voucher code and redeem it, and shows already-redeemed vouchers in a paged
 * pull-to-refresh list. Each history request clears canRequest until onSucceed or onErrorResult
 * sets it again, so a pull-to-refresh or load-more that arrives meanwhile sends nothing. The page
 * field tracks which page was requested: it is raised on load, reset on refresh and after a
 * redeem, and lowered again when a load fails. Replies come back through onSucceed and
 * onErrorResult and are told apart by business type. A successful redeem sets goRefresh, which
 * onfinish returns to the caller in the result intent.
 */
package com.app.choumei.hairstyle.view.mychoumei.vouchers;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.T;
import com.app.choumei.hairstyle.util.Util;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.donson.refresh_list.RefreshListView;
import com.donson.refresh_list.RefreshListView.OnLoadListener;
import com.donson.refresh_list.RefreshListView.OnRefreshListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 兑换凭证
 * @ClassName: ExchangeActivity
 *
 */
public class ExchangeActivity extends BaseActivity {

	private RefreshListView mLv_exchange_history;
	private EditText mEt_voucher_password;
	private TextView mTv_btn_commit;
	private ExchangeHistoryAdapter mExchangeHistoryAdapter;
	/**
	 * The "response" array of the latest successful list reply; the adapter reads this field
	 * directly for its count and rows.
	 */
	private JSONArray mMain;
	private LinearLayout mLl_title;
	/**
	 * The whole last list reply, passed back in ListRequestParams when asking for pages after the
	 * first.
	 */
	private JSONObject voucherListData;
	private int page = 1;
	/**
	 * False while a history request is in flight.
	 */
	private boolean canRequest = true;

	/** 上方的 布局 **/
	@Override
	protected View getTopView() {
		View topView = getLayoutInflater().inflate(R.layout.view_title, null);
		initTitleView(topView);
		return topView;
	}

	/** 中间的 布局 **/
	@Override
	protected View getCenterView() {
		View view = getLayoutInflater().inflate(
				R.layout.activity_exchange_vochers, null);
		initCenterView(view);
		return view;
	}

	private void initCenterView(View centerView) {
		mLv_exchange_history = (RefreshListView) centerView
				.findViewById(R.id.lv_exchange_history);
		mEt_voucher_password = (EditText) centerView
				.findViewById(R.id.et_voucher_password);
		mTv_btn_commit = (TextView) centerView.findViewById(R.id.tv_btn_commit);
		mLl_title = (LinearLayout) centerView.findViewById(R.id.ll_title);
		//设置刷新的数据条数
		mLv_exchange_history.setPageCount(20);
		// The page count of 20 matches the size sent with each history request.
		mLv_exchange_history.setonRefreshListener(refresh);
		mLv_exchange_history.setonLoadListener(load);
		
		// Runs while the center view is built, asking for page 1 with the loading indicator shown.
		initData();
		initEvent();
	}


	private void initData() {
		// 请求网络数据
		requestHistoryVoucherList(true);
	}

	private void initEvent() {
		mEt_voucher_password.addTextChangedListener(textWatcher);
		mTv_btn_commit.setOnClickListener(this);		
	}

	private void initTitleView(View tView) {
		RelativeLayout layout_title_back = (RelativeLayout) tView
				.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		TextView tv_title = (TextView) tView.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.title_exchange_vouchers));
	}

	/**
	 * Empty or missing fields are written as "" so a recycled row does not keep the previous
	 * voucher's text.
	 */
	private void doVoucherList(ViewHodler hodler, JSONObject main) {
		String code = main.optString("code");
		String title = main.optString("title");
		if (!TextUtils.isEmpty(code)) {
			hodler.tv_vouchers_password.setText(code.trim());
		} else {
			hodler.tv_vouchers_password.setText("");
		}

		if (!TextUtils.isEmpty(title)) {
			hodler.tv_vouchers_from.setText(title.trim());
		} else {
			hodler.tv_vouchers_from.setText("");
		}

	}
	
	private OnRefreshListener refresh = new OnRefreshListener() {
		@Override
		public void onRefresh() {
			// The page is reset only when the request is sent, so a pending reply keeps its page;
			// otherwise the pull just ends.
			if(canRequest){
				page = 1;
				requestHistoryVoucherList(false);
			} else {
				mLv_exchange_history.onRefreshComplete(page);
			}			
		}
	};
	
	private OnLoadListener load = new OnLoadListener() {

		@Override
		public void onLoad() {
			// The page number goes up only when a request is sent.
			if (canRequest) {
				page++;
				T.i("onload继续加载~~~~~~");
				requestHistoryVoucherList(false);
			}
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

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
			changeData();
		}
	};
	/**
	 * Checks the untrimmed text, so the button is enabled whenever the field holds any character.
	 */
	private void changeData() {
		if (TextUtils.isEmpty(mEt_voucher_password.getText().toString())) {
			mTv_btn_commit.setEnabled(false);
		} else {
			mTv_btn_commit.setEnabled(true);
		}
	}

	/**
	 * 请求 兑换
	 * */
	public void requestRedeemVoucher(boolean isShowLoading) {
		// The reply is told apart from list replies in onSucceed by EBusinessType.redeem.
		RequestEntity requestEntity = new RequestEntity(EBusinessType.redeem,
				this);
		requestEntity.setHost(UrlConst.CMWEB);
		requestEntity.setUrlCut("voucher/");
		MyBean requestParam = requestEntity.getRequestParam();
		// Trimmed before sending, while the button's enabled state depends on the untrimmed text.
		String code = mEt_voucher_password.getText().toString().trim();
		requestParam.put("code", code);
		requestParam.put("userId", LocalBusiness.getInstance().getUserId(this));
		requestParam.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(requestEntity, null);
	}
	
	/**
	 * 请求已兑换列表
	 * */
	private void requestHistoryVoucherList(boolean isShowLoading) {
		// Cleared before the request goes out, so listeners that fire during the call send
		// nothing.
		canRequest = false;
		// Page 1 sends no list parameters; later pages pass the previous reply with the key
		// "no_key".
		FRequestEntity.ListRequestParams entity = page == 1 ? null : new FRequestEntity.ListRequestParams(voucherListData, "no_key");
		RequestEntity requestEntity = new RequestEntity(EBusinessType.list,
				this,entity);
		requestEntity.setHost(UrlConst.CMWEB);
		requestEntity.setUrlCut("voucher/redeemed-");
		MyBean requestParam = requestEntity.getRequestParam();
		requestParam.put("_@isShowLoading", isShowLoading);
		requestParam.put("page", page);
		requestParam.put("size", 20);
		PortBusiness.getInstance().startBusiness(requestEntity, null);
	}


	// 回调
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject result, Object session) {
		// The base class handles the reply first, then this screen acts on the business type.
		super.onSucceed(businessType, isCache, result, session);
		if (EBusinessType.redeem.equals(businessType)) {
			Toast.makeText(getApplicationContext(), "现金券添加成功", Toast.LENGTH_SHORT).show();
			// After a successful redeem the list is asked for again from page 1, and goRefresh
			// records that the caller should reload.
			page = 1;
			requestHistoryVoucherList(false);
			goRefresh = true;
		} else if (EBusinessType.list.equals(businessType)) {
			// Re-enabled only by a list reply, whether it succeeds or fails.
			canRequest = true;
			T.i("进来到成功sesion");
			voucherListData = result;
			setVoucherListData();
		}
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errCode,
			String errMsg, Object session) {
		super.onErrorResult(businessType, errCode, errMsg, session);
		//错误码过滤
		LocalBusiness.getInstance().setErrorCodeFilter(this, errCode, errMsg);
		// Only list errors affect paging; redeem errors go only through the base class and the
		// error-code filter.
		if (EBusinessType.list.equals(businessType)) {
			T.i("进来到失败");
			canRequest = true;
			// Undoes the increment from onLoad unless the error is a token error: a failed load of
			// page 3 sets page back to 2, so the next load asks for page 3 again.
			if (page > 1 && !LocalBusiness.getInstance().isTokenError(errCode)) {
				page--;
			}
			// Both are called because the error path does not know whether a refresh or a load
			// sent the request.
			mLv_exchange_history.onRefreshComplete(page);
			mLv_exchange_history.onLoadComplete(page);
		}
	}

	/**
	 * On page 1 a new adapter is set and the refresh is ended; on later pages the existing adapter
	 * is notified and the load is ended. Both paths display whatever array mMain now holds.
	 */
	private void setVoucherListData() {
		if (voucherListData != null) {
			T.i("voucherListData===" + voucherListData);
			mMain = voucherListData.optJSONArray("response");
			if (mMain != null) {
				T.i("page=" + page);
				if(page == 1){
					mExchangeHistoryAdapter = new ExchangeHistoryAdapter();
					mLv_exchange_history.setAdapter(mExchangeHistoryAdapter);
					mLv_exchange_history.onRefreshComplete(page);
				}else{
					// Needs an adapter already made by an earlier page-1 reply.
					mExchangeHistoryAdapter.notifyDataSetChanged();
					mLv_exchange_history.onLoadComplete(page);
				}		
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_title_back:
			onfinish();
			break;
		case R.id.tv_btn_commit:
			// Toggles the keyboard, then sends the redeem request with loading shown.
			Util.keyboardToggle(this);
			requestRedeemVoucher(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Set only after a successful redeem and read by onfinish.
	 */
	private boolean goRefresh = false;

	private class ExchangeHistoryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Also shows the header layout when there are rows and hides it (INVISIBLE) when there
			// are none, each time the list asks for the count.
			int size = 0;
			if (mMain != null && mMain.length() > 0) {
				mLl_title.setVisibility(View.VISIBLE);
				size = mMain.length();
			}else {
				mLl_title.setVisibility(View.INVISIBLE);
			}

			return size;
		}

		@Override
		public Object getItem(int position) {
			return mMain.opt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHodler hodler = null;
			if (contentView == null) {
				hodler = new ViewHodler();
				contentView = View.inflate(ExchangeActivity.this,
						R.layout.item_exchange_history, null);
				contentView.setTag(hodler);
				hodler.tv_vouchers_from = (TextView) contentView
						.findViewById(R.id.tv_vouchers_from);
				hodler.tv_vouchers_password = (TextView) contentView
						.findViewById(R.id.tv_vouchers_password);

			} else {
				hodler = (ViewHodler) contentView.getTag();
			}
			// optJSONObject gives null for a non-object entry, and then the row keeps its earlier
			// text.
			JSONObject main = mMain.optJSONObject(position);
			if (main != null) {
				doVoucherList(hodler, main);
			}

			return contentView;
		}
	}

	static class ViewHodler {
		TextView tv_vouchers_from;
		TextView tv_vouchers_password;
	}

	/**
	 * 返回上一页，并带回是否需要刷新
	 */
	private void onfinish() {
		Intent intent = new Intent();
		intent.putExtra("goRefresh", goRefresh);
		setResult(1, intent);
		PageManage.goBack(intent);
	}
}
