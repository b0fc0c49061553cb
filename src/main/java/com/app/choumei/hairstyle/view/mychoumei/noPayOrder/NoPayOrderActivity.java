/*
 * Shows the user's unpaid orders in a pull-to-refresh list fed by the "notPayOrder" call, 20 per
 * page. Refresh resets page to 1 and load-more advances it. Each request clears canRequest and
 * both onSucceed and onErrorResult set it back, so only one list request runs at a time and
 * gestures made meanwhile are dropped or just end. A page-1 reply builds a new adapter over its
 * "main" array, while later pages only notify the adapter that is already there. Tapping a row
 * opens its details; a long press asks for confirmation, sends "deleteOrder", and on success
 * removes that row from the stored reply.
 */
package com.app.choumei.hairstyle.view.mychoumei.noPayOrder;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.BaseDialog;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.noPayOrder.adapter.NoPayOrderAdapter;
import com.donson.refresh_list.RefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 未支付订单界面
 */
public class NoPayOrderActivity extends BaseActivity{
    private RefreshListView rlv_choumei_ticket;
    private RelativeLayout layout_title_back,layout_oreder_empty;
    private NoPayOrderAdapter adapter;
    //notPayOrder 未支付订单
    private JSONObject notPayOrderData;
    /**
     * Tracks the last page asked for; onErrorResult steps it back after a failed load-more so the
     * same page is asked for again.
     */
    private int page = 1; // 默认是1 加载更多时自动+1
    /**
     * Zero means not yet known, and the field is then left out of the request.
     */
    private int totalNum = 0; //返回所有数量
    private boolean canRequest = true;//当次请求成功后才可进行下一次请求
    /**
     * A list position, not an array index: position 0 is not an order row, so the order sits at
     * pos-1 in the "main" array.
     */
    private int pos = 0;//长按删除的位置
    
    /**
     * 长按删除
     */
    
    AdapterView.OnItemLongClickListener longListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                final int pos, long id) {
           // Position 0 returns false, so the long press is not consumed and no dialog appears.
           if(pos < 1)
               return false;
           else
               NoPayOrderActivity.this.pos = pos;
           // The adapter item is taken at pos-1 because list positions run one ahead of adapter
           // indexes here.
           final JSONObject obj = (JSONObject) NoPayOrderActivity.this.adapter.getItem(pos-1);
           /*显示删除对话框*/
           final String orderId = obj.optString("orderId");
           BaseDialog dialog = new BaseDialog(NoPayOrderActivity.this);
           dialog.setText(NoPayOrderActivity.this.getString(R.string.order_del_title),NoPayOrderActivity.this.getString(R.string.cancel), NoPayOrderActivity.this.getString(R.string.confirm));
           dialog.setConfirmListener(new BaseDialog.ConfirmListener() {
            @Override
            public void confirmListener() {
                // Sends the delete without a loading indicator; the row is removed only in
                // onSucceed.
                NoPayOrderActivity.this.requestDeleteOrder(false, orderId);
            }
        });
           dialog.show();
            return true;
        }
    };
    
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            if(position < 1)
                return;
            
            JSONObject obj = (JSONObject) adapter.getItem(position-1);
            String orderId = obj.optString("orderId");
            int isCanPay = obj.optInt("isCanPay");
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.putExtra("isCanPay", isCanPay);
            // isCanPay travels with the orderId; the details page disables its pay button when it
            // is 2.
            PageManage.toPageKeepOldPageState(PageDataKey.noPayOrderDetails, intent);
        }
    };
    /*设置下拉刷新*/
    private RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Page is reset only when the request is sent, so a running response keeps its page;
            // otherwise the pull just ends.
            if(canRequest){
                page = 1;
                requestNotPayOrder(false);
            }else{
                rlv_choumei_ticket.onRefreshComplete(page);
            }
        }
    };
    /*设置加载更多*/
    private RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {
        @Override
        public void onLoad() {
            // Page grows only when the request actually goes out.
            if(canRequest){
                page = page + 1;
                requestNotPayOrder(false);
            }
        }
    };
    
    @Override
    protected View getTopView() {
        View view = getLayoutInflater().inflate(R.layout.view_title, null);
        initTitleView(view);
        return view;
    }

    private void initTitleView(View view) {
        layout_title_back = (RelativeLayout) view.findViewById(R.id.layout_title_back);
        layout_title_back.setOnClickListener(this);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.no_pay_order_title));
    }

    @Override
    protected View getCenterView() {
        View view = getLayoutInflater().inflate(R.layout.activity_choumei_ticket, null);
        initCenterView(view);
        return view;
    }
    
    private void initCenterView(View view) {
        rlv_choumei_ticket = (RefreshListView) view.findViewById(R.id.rlv_choumei_ticket);
        // Uses the same 20 as the pageSize sent in requestNotPayOrder.
        rlv_choumei_ticket.setPageCount(20);
        layout_oreder_empty = (RelativeLayout) view.findViewById(R.id.layout_oreder_empty);
        rlv_choumei_ticket.setonRefreshListener(refresh);
        rlv_choumei_ticket.setonLoadListener(load);
        rlv_choumei_ticket.setOnItemClickListener(listener);
        rlv_choumei_ticket.setOnItemLongClickListener(longListener);
        // canRequest is still true when the view is first built, so the first page loads with the
        // loading indicator shown.
        if(canRequest)
            requestNotPayOrder(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.layout_title_back:
            PageManage.goBack();
            break;

        default:
            break;
        }
    }

    private void requestDeleteOrder(boolean isShowLoading,String orderId){
        RequestEntity request = new RequestEntity(EBusinessType.Index, this);
        request.setHost(UrlConst.ORDER);
        JSONObject json = new JSONObject();
        try {
            json.put("userId", LocalBusiness.getInstance().getUserId(this));
            json.put("orderId",orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setRequest("deleteOrder", "Order", json);
        MyBean myBean = request.getRequestParam();
        myBean.put("_@isShowLoading", isShowLoading);
        // The session string is how onSucceed and onErrorResult tell a delete reply from a list
        // reply.
        PortBusiness.getInstance().startBusiness(request, "deleteOrderOrder");
    }
    
    private void requestNotPayOrder(boolean isShouldLoading) {
        // Cleared before sending. Only onSucceed or onErrorResult set it back, and it gates the
        // refresh and load listeners.
        canRequest = false;
        // Page 1 sends no list parameters; later pages send the previous reply and its "main" key
        // with the request.
        RequestEntity request = new RequestEntity(EBusinessType.Index, this,(page == 1 ? null : new FRequestEntity.ListRequestParams(notPayOrderData,"main")));
        request.setHost(UrlConst.ORDER);
        JSONObject json = new JSONObject();
        try {
            json.put("userId", LocalBusiness.getInstance().getUserId(this));
            json.put("status", 1);
            json.put("page", page);
            json.put("pageSize", 20);
            // totalNum from an earlier reply is sent back once known; 0 leaves it out.
            if(totalNum!=0)
                json.put("totalNum", totalNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setRequest("notPayOrder", "Order", json);
        MyBean myBean = request.getRequestParam();
        myBean.put("_@isShowLoading", isShouldLoading);
        PortBusiness.getInstance().startBusiness(request, "notPayOrderOrder");
        
    }

    @Override
    public void onSucceed(EBusinessType type, boolean isCache,
            JSONObject response, Object session) {
        super.onSucceed(type, isCache, response, session);
        // Any reply, a delete reply included, lets list requests go out again.
        canRequest = true;
        if (session.equals("notPayOrderOrder")) {
            notPayOrderData = response;
            setnotPayOrderData();
        }
        if(session.equals("deleteOrderOrder")){
            setDelOrderData();
        }
    }
    
    @SuppressLint("NewApi")
    private void setDelOrderData() {
            if(notPayOrderData!=null){
                JSONObject dataJso = notPayOrderData.optJSONObject("data");
                if(dataJso!=null){
                    JSONArray mainArr = dataJso.optJSONArray("main");
                    // pos-1 turns the long-pressed list position into the index in "main"; for
                    // example, a long press at position 3 removes main[2].
                    mainArr.remove(pos-1);
                    adapter.notifyDataSetChanged();
                }
            }
            
    }

    private void setnotPayOrderData() {
        if(notPayOrderData != null){
            JSONObject dataJso = notPayOrderData.optJSONObject("data");
            if(dataJso != null){
                JSONObject otherJso = dataJso.optJSONObject("other");
                if(otherJso != null){//记录返回所有的数量
                    // Stored for the next request body; a missing "other" keeps the old value.
                    totalNum = otherJso.optInt("totalNum");
                }
                JSONArray mainJsa = dataJso.optJSONArray("main");
                // Page 1 replaces the adapter, so old rows are dropped. Later pages keep the
                // current adapter, only notify it, and end the load-more state.
                if(page == 1){
                    // An empty first page shows the empty layout over an empty adapter and
                    // completes the refresh.
                    if(mainJsa == null || mainJsa.length() <= 0){
                        layout_oreder_empty.setVisibility(View.VISIBLE);
                        adapter = new NoPayOrderAdapter(NoPayOrderActivity.this,new JSONArray());
                        rlv_choumei_ticket.setAdapter(adapter);
                        rlv_choumei_ticket.onRefreshComplete(page);
                    } else {
                        adapter = new NoPayOrderAdapter(NoPayOrderActivity.this,mainJsa);
                        rlv_choumei_ticket.setAdapter(adapter);
                        rlv_choumei_ticket.onRefreshComplete(page);
                        layout_oreder_empty.setVisibility(View.GONE);
                    }
                } else {
                    adapter.notifyDataSetChanged();
                    rlv_choumei_ticket.onLoadComplete(page);
                }
            }
        }
    }
    
    @Override
    public void onErrorResult(EBusinessType type, String errCode,
            String errMsg, Object session) {
        super.onErrorResult(type, errCode, errMsg, session);
        canRequest = true;
        if (session.equals("notPayOrderOrder")) {
            // A failed load-more undoes the page step: a failed page 3 sets page back to 2, so the
            // next load asks for 3 again.
            if(page > 1){
                page = page - 1;
                rlv_choumei_ticket.onLoadComplete(page);
            }
            // Errors from both calls are shown through the shared error-code filter.
            LocalBusiness.getInstance().setErrorCodeFilter(this, errCode, errMsg);
        } else if (session.equals("deleteOrderOrder")){
            LocalBusiness.getInstance().setErrorCodeFilter(this, errCode, errMsg);
        }
       
    }
    
}
