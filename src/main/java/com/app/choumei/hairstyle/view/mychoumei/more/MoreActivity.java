/*
 * Builds the settings page that shows the data cache size and offers clearing the cache, feedback,
 * the user agreement, a call to customer service and an update check. Measuring and clearing the
 * cache run on worker threads, which post messages to mHandler. mHandler then updates the views on
 * the main thread. Clearing posts CLEAR_MESSAGE, and the handler reacts by measuring again, so the
 * size shown is refreshed after each clear.
 */
package com.app.choumei.hairstyle.view.mychoumei.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.util.MyDialog;
import com.app.choumei.hairstyle.util.UpdateUtil;
import com.app.choumei.hairstyle.view.BaseActivity;

import java.io.File;

public class MoreActivity extends BaseActivity{

	private TextView tv_title;//标题
	private RelativeLayout layout_title_back;//返回
	
	private RelativeLayout rl_clear; 
	private TextView tv_cache_size;
	private RelativeLayout rl_feedback;
	private RelativeLayout rl_aggrement;
	private TextView tv_call_server;
	private RelativeLayout rl_update;
	
	/**
	 * The "what" codes for mHandler; measuring posts SIZE_MESSAGE and clearing posts
	 * CLEAR_MESSAGE.
	 */
	private static final int SIZE_MESSAGE = 1;//缓存大小
	private static final int CLEAR_MESSAGE = 0;//清除缓存
	
	/**
	 * Written by the measuring thread and read by mHandler; it is set before SIZE_MESSAGE is
	 * posted, so the handler reads the new value.
	 */
	private String mCacheSize;
	
	@Override
	protected View getTopView() {
		View topRoot = inflater.inflate(R.layout.view_title, null);
		initTopVIew(topRoot);
		return topRoot;
	}
	
	@Override
	protected View getCenterView() {
		View centerRoot = inflater.inflate(R.layout.activity_more, null);
		initCenterView(centerRoot);
		return centerRoot;
	}
	
	private void initTopVIew(View TopRoot){
		tv_title = (TextView) TopRoot.findViewById(R.id.tv_title);
		tv_title.setText(getResources().getText(R.string.more));
		layout_title_back = (RelativeLayout) TopRoot.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
	}
	
	private void initCenterView(View centerRoot){
		rl_clear = (RelativeLayout) centerRoot.findViewById(R.id.rl_clear);
		rl_clear.setOnClickListener(this);
		tv_cache_size = (TextView) centerRoot.findViewById(R.id.tv_cache_size);
		rl_feedback = (RelativeLayout) centerRoot.findViewById(R.id.rl_feedback);
		rl_feedback.setOnClickListener(this);
		rl_aggrement = (RelativeLayout) centerRoot.findViewById(R.id.rl_aggrement);
		rl_aggrement.setOnClickListener(this);
		tv_call_server = (TextView) centerRoot.findViewById(R.id.tv_call_server);
		tv_call_server.setOnClickListener(this);
		rl_update = (RelativeLayout) centerRoot.findViewById(R.id.rl_update);
		rl_update.setOnClickListener(this);
		
		// The size is measured as soon as the views exist, so tv_cache_size is already found when
		// the result arrives.
		getDataCacheSize();
	}
	
	private void getDataCacheSize(){

		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					// If getTotalSize throws, no message is posted and the size label keeps its
					// earlier text.
					mCacheSize = DataCleanManager.getTotalSize(UrlConst.PARENT_DIR);
					mHandler.sendEmptyMessage(SIZE_MESSAGE);//发送计算缓存大小的消息
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 清除缓存
	 */
	private void clearCache() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(UrlConst.PARENT_DIR);
				// A missing cache directory is skipped, but CLEAR_MESSAGE is still posted, so the
				// success toast shows either way.
				if(file.exists()){
					DataCleanManager.deleteDirAllFile(file);
				}
				mHandler.sendEmptyMessage(CLEAR_MESSAGE);//发送清除缓存的消息
				
			}
		}).start();
	}
	
	@SuppressLint("HandlerLeak") 
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLEAR_MESSAGE://清除缓存
				
				//弹出Toast
				Toast mToast = Toast.makeText(MoreActivity.this, "缓存清除成功", Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
				
				getDataCacheSize();//重新获取缓存大小
				break;
			case SIZE_MESSAGE://获取缓存大小
				
				// An empty size result leaves the label unchanged.
				if (!TextUtils.isEmpty(mCacheSize)) 
				{
					tv_cache_size.setText(mCacheSize);
				}
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * 显示拨打客服电话的dialog
	 */
	private void showContactServerDialog()
	{
		MyDialog dialog = new MyDialog(this, R.layout.dialog_more);
		dialog.setFirstButton(getResources().getString(R.string.more_server_num_call), new MyDialog.MyButtonListener()
		{
			@Override
			public void myButtonListener()
			{
				//服务热线电话号码
				String serviceMobile = getResources().getString(R.string.service_num);
				// ACTION_CALL places the call right away instead of opening the dialer, and
				// Android requires the CALL_PHONE permission for it.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + serviceMobile));
				startActivity(intent);
			}
		});
		dialog.showMyDialog();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each row opens a page, runs a task or shows a dialog; every click is then also passed to
		// the base class handler.
		case R.id.rl_update:
			UpdateUtil.initUpdate(MoreActivity.this);
			break;
		case R.id.rl_clear:
			clearCache();//清除缓存
			break;
		case R.id.rl_feedback://意见反馈
			PageManage.toPageKeepOldPageState(PageDataKey.feedBack);
			break;
		case R.id.rl_aggrement://用户使用协议
			PageManage.toPageKeepOldPageState(PageDataKey.appAgreement);
			break;
		case R.id.tv_call_server://拨打客服
			showContactServerDialog();
			break;
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
