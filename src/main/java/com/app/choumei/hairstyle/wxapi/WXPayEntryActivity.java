/*
 * Receives WeChat pay results and turns them into toasts and page navigation. getCenterView fills
 * the order fields, creates the API and hands it the launching intent; later intents arrive
 * through onNewIntent. onResp closes the loading indicator, then on success opens the payment
 * success page with the order data, and on failure or cancel goes back. The order flag and number
 * are saved to and restored from the instance state, so they survive the activity being recreated.
 */
package com.app.choumei.hairstyle.wxapi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.util.DialogUtils;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.util.T;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付UI Eentry
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;
	
	/**
	 * Only isSingleItem and ordersn go into the saved state; payAmount is not persisted.
	 */
	private boolean isSingleItem;
	private String ordersn = "";
    private String payAmount = "";
    
    /**
     * A non-null value makes initData skip selfData, so order fields restored in onCreate are not
     * overwritten.
     */
    private Bundle mSaveInstanceState;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The keys isSingleOrder and orderSn must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            //从保存的状态中恢复订单信息
            T.i("=========================================从崩溃场景中取出数据========================================");
            mSaveInstanceState = savedInstanceState;
            isSingleItem = savedInstanceState.getBoolean("isSingleOrder");
            ordersn = savedInstanceState.getString("orderSn");
        }

	}

    @Override
    protected View getTopView() {
        return null;
    }

    @Override
    protected View getCenterView() {
        View contentView = new View(this);
        contentView.setBackgroundResource(getResources().getColor(R.color.transparent));
        contentView.setOnClickListener(viewClick);

        // initData runs before the intent is handled, so the order fields are set by the time
        // onResp can use them.
        initData();

        // onNewIntent dereferences api, so it needs getCenterView to have run first.
        api = WXAPIFactory.createWXAPI(this, UrlConst.APP_ID);

        api.handleIntent(getIntent(), this);
        
        return contentView;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent, not the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    
    private void initData()
    {
        if(null == mSaveInstanceState)
        {
            // When a saved bundle was used, payAmount is not read and stays empty.
            payAmount = selfData.getString("pay_amount");
            ordersn = selfData.getString("ordersn");
            isSingleItem = selfData.getBoolean("isSingleItem");
        }
    }
    
	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		Log.d(TAG, "onPayFinish, errStr = " + resp.errStr);
        // Loading closes for every response, including types other than pay, which are otherwise
        // ignored.
        DialogUtils.closeLoading();
		// 5: 微信支付的回调类型
		if (resp.getType() == 5) {
            // Per the toasts shown: 0 is success, -1 failure and -2 cancel; failure and cancel
            // both go back one page.
            if (resp.errCode == 0) {
                DialogUtils.showToast(this,R.string.msg_pay_success);
                paySuccess();
            } else if (resp.errCode == -1) {
                DialogUtils.showToast(this,R.string.msg_pay_faild);
                PageManage.goBack();
            } else if (resp.errCode == -2) {
                DialogUtils.showToast(this,R.string.msg_pay_cancel);
                PageManage.goBack();
            } else {
			// This dialog is shown only for response codes not handled above.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(String.valueOf(resp.errCode));
			builder.show();
            }
		}

	}

    /**
     * The listener does nothing, but setting it makes the transparent view clickable so it takes
     * taps.
     */
    private View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys are read back in onCreate and onRestoreInstanceState.
        outState.putBoolean("isSingleOrder", isSingleItem);
        outState.putString("orderSn", ordersn);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        T.i(" ========================================= onRestoreInstanceState ===============================================");
        // Values are read from the bundle before the superclass restores from it.
        isSingleItem = savedInstanceState.getBoolean("isSingleOrder");
        ordersn = savedInstanceState.getString("orderSn");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 支付成功 ，跳转
     */
    private void paySuccess() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The success page gets the same two keys the saved state uses; it is opened before the
        // two popTobPage calls.
        bundle.putBoolean("isSingleOrder", isSingleItem);
        bundle.putString("orderSn", ordersn);
        intent.putExtras(bundle);
        PageManage.toPage(PageDataKey.paymentSuccessActivity, intent);
        PageManage.popTobPage();
        PageManage.popTobPage();
    }
}
