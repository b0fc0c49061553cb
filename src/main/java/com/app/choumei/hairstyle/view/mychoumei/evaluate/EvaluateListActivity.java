/*
 * Lists the user's evaluations in a pull-to-refresh list loaded 20 rows a page. getCenterView, and
 * onResume when the static isFefresh is set, send a page-1 request; pulling down resets page to 1
 * and pulling up increments it. canRequest is cleared while a request is out, so refresh,
 * load-more and resume reloads do not send a second one. Replies are matched by the session
 * "order/" + history: page 1 builds a new adapter, later pages notify the existing one, and an
 * error rolls the page back. The banner at the top is driven by the intent extras mEvaluateGift
 * and mActivityTime.
 */
package com.app.choumei.hairstyle.view.mychoumei.evaluate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.evaluate.adapter.EvaluateAdapter;
import com.donson.refresh_list.RefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluateListActivity extends BaseActivity {
	
	/**
	 * Static, so it is shared across instances; when it is true at onResume and no request is
	 * running, the list reloads from page 1 and the flag is cleared.
	 */
	public static boolean isFefresh =false;
    private RefreshListView rlv_choumei_ticket;
    private EvaluateAdapter adapter;
    private RelativeLayout layout_evaluate_empty;
    /**
     * 1-based page number sent as pageNum.
     */
    private int page = 1;
    private boolean canRequest = true;

    /**
     * Last successful reply; for pages after the first it goes back into the request as list
     * parameters.
     */
    private JSONObject evaluateData;
	private LinearLayout mLl_top;
	private TextView mTv_time;
    
    @Override
    protected View getTopView() {
        View titleView = this.getLayoutInflater().inflate(R.layout.view_title,
                null);
        initTitleView(titleView);

        return titleView;
    }
    private void initTitleView(final View titleView) {
    	// 返回
    	RelativeLayout layout_title_back = (RelativeLayout) titleView
    			.findViewById(R.id.layout_title_back);
    	layout_title_back.setOnClickListener(this);

    	// 标题
    	TextView tv_title = (TextView) titleView.findViewById(R.id.tv_title);
    	tv_title.setText(getString(R.string.evaluate_title));

    }

    @Override
    protected View getCenterView() {
        View centerView = this.getLayoutInflater().inflate(R.layout.activity_choumei_ticket, null);
        initCenterView(centerView);
        // canRequest starts true, so a newly created page always sends its first request.
        if(canRequest){
            requestCommentList(true);
        }
		
        return centerView;
    }

	@Override
	protected void onResume() {
		super.onResume();
		 if(isFefresh && canRequest) {
			 isFefresh =false;
 			requestCommentList(true);
 		}
	}
    private void initCenterView(View centerView) {
        layout_evaluate_empty = (RelativeLayout) centerView.findViewById(R.id.layout_evaluate_empty);
        mLl_top = (LinearLayout) centerView.findViewById(R.id.ll_top);
        mTv_time = (TextView) centerView.findViewById(R.id.tv_time);
        rlv_choumei_ticket = (RefreshListView) centerView.findViewById(R.id.rlv_choumei_ticket);
        
        setPingJiaView();
        //设置每页请求条数
        rlv_choumei_ticket.setPageCount(20);
        rlv_choumei_ticket.setonRefreshListener(refresh);
        rlv_choumei_ticket.setonLoadListener(load);
        rlv_choumei_ticket.setOnItemClickListener(listener);

    }
	/**
	 * The banner shows only when mEvaluateGift is 1; the default -1 hides it. When shown, the time
	 * line appears only if mActivityTime is non-empty, wrapped in full-width parentheses.
	 */
	private void setPingJiaView() {
		Intent intent = this.getIntent();
		int mEvaluateGift = intent.getIntExtra("mEvaluateGift", -1);
		String mActivityTime = intent.getStringExtra("mActivityTime");
		T.i("mEvaluateGift### = "+mEvaluateGift);
		T.i("mActivityTime### = "+mActivityTime);
		if(mEvaluateGift==1){
			mLl_top.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(mActivityTime)){
				mTv_time.setVisibility(View.VISIBLE);
				mTv_time.setText( "（"+mActivityTime+"后购买的项目有效）");
			}else{
				mTv_time.setVisibility(View.GONE);
			}
		}else{
			mLl_top.setVisibility(View.GONE);
		}
	}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_title_back:
                PageManage.goBack();
                break;

        }
    }


    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		}
	};
	
    //下拉刷新
    private RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {
    	
        @Override
        public void onRefresh() {
        	// The page number is reset only when the request is actually sent, so a running
        	// load-more keeps its own page; otherwise the pull just ends.
        	if(canRequest){
        		page =1;
        		requestCommentList(false);
        	}else{
        		// A request is already out, so the pull indicator is closed without sending
        		// another one.
        		rlv_choumei_ticket.onRefreshComplete(page);
        	}
            
        }
    };

    //上拉加载更多
    private RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {
    	
        @Override
        public void onLoad() {
        	// The increment happens only when a request is sent; a failed request rolls it back
        	// in onErrorResult.
        	if(canRequest){
        		page++;
        		requestCommentList(false);
        	}
            
        }
    };


    public void requestCommentList(boolean isShowLoading) {
    	// Cleared before sending and set back in onSucceed or onErrorResult, which blocks
    	// overlapping requests.
    	canRequest =false;
        RequestEntity request = new RequestEntity(EBusinessType.history, this,
        		page==1?null: new FRequestEntity.ListRequestParams(evaluateData,"no_key"));
        request.setHost(UrlConst.CMWEB);
        request.setUrlCut("order/");

        MyBean param = request.getRequestParam();
        param.put("userId",LocalBusiness.getInstance().getUserId(this));
        param.put("pageNum",page);
        param.put("pageSize", 20);
        param.put("_@isShowLoading", isShowLoading);
        PortBusiness.getInstance().startBusiness(request, "order/"+EBusinessType.history);
    }

    @Override
    public void onSucceed(EBusinessType businessType, boolean isCache, JSONObject response, Object session) {
        super.onSucceed(businessType, isCache, response, session);
        // Any success re-enables requests, even for a reply with another session.
        canRequest =true;
        if(session.equals("order/"+EBusinessType.history)){
        	// Stored before rendering so the next load-more can pass it to the request.
        	evaluateData = response;
        	setCommentListData();
        }
    }

    private void setCommentListData() {
        if (evaluateData != null) {
            JSONArray mainData = evaluateData.optJSONArray("response");
	
                if(page==1){
                	if(mainData != null && mainData.length() > 0){
                		 adapter = new EvaluateAdapter(this,mainData);
                         rlv_choumei_ticket.setAdapter(adapter);
                         rlv_choumei_ticket.onRefreshComplete(page);
                         layout_evaluate_empty.setVisibility(View.GONE);
                	}else{
                		// An empty first page re-applies the banner, sets an empty adapter and
                		// shows the empty-state view.
                		setPingJiaView();
                		adapter = new EvaluateAdapter(this,new JSONArray());
                		rlv_choumei_ticket.setAdapter(adapter);
                		rlv_choumei_ticket.onRefreshComplete(page);
                		// 无数据
                		layout_evaluate_empty.setVisibility(View.VISIBLE);
                	}
                      
                }else{
                	// Later pages do not rebuild the adapter, which assumes the adapter already
                	// shares data appended through the list parameters. If page 1 came back empty,
                	// adapter holds no rows here.
                	adapter.notifyDataSetChanged();
                	 rlv_choumei_ticket.onLoadComplete(page);
                }
           
        }
    }

    @Override
    public void onErrorResult(EBusinessType businessType, String errorCode, String errorInfo, Object session) {
        super.onErrorResult(businessType, errorCode, errorInfo, session);
        canRequest =true;
        if(session.equals("order/"+EBusinessType.history)){
    		// Page 3 failing sets page back to 2, so the next pull-up asks for 3 again; page 1 and
    		// token errors keep the page as it is.
    		if(page>1 && !LocalBusiness.getInstance().isTokenError(errorCode)){
    			page--;
    		}
        	// Both indicators are closed because the failed request may have come from either a
        	// pull-down or a pull-up.
        	rlv_choumei_ticket.onRefreshComplete(page);
    		rlv_choumei_ticket.onLoadComplete(page);
    		LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
        }
    }

}
