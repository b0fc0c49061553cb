/*
 * Shows one unpaid order's details and leads to payment. getTopView reads orderId and isCanPay
 * from the launching intent. getCenterView binds the views, enables or disables the pay button
 * from isCanPay, and sends "notPayOrderDetail" for that orderId. onSucceed passes the reply to
 * setNotPayOrderDetailData, which fills each view from "data.main" through small setters, builds
 * the sale-rule rows and stores ordersn. Tapping the pay button opens the payment page with that
 * ordersn as a single-item order.
 */
package com.app.choumei.hairstyle.view.mychoumei.noPayOrder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.MyStringUtils;
import com.app.choumei.hairstyle.view.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未支付订单详情
 */
public class NoPayOrderDetailsActivity extends BaseActivity {
    private TextView tv_order_salon_name, tv_use_limit, tv_order_item_name,
            tv_order_choumei_price, tv_specifications, tv_price,
            tv_order_num, tv_order_time, tv_order_money;
    private RelativeLayout layout_title_back, layout_spend_time_limt, layout_price;
    private LinearLayout layout_bay_limit;
    private ImageView iv_item_icon, iv_layout_instructions_above, iv_special_price;
    /**
     * Filled from "orderSn" in the detail reply and passed to the payment page.
     */
    private String ordersn;
    private String orderId;
    /**
     * 0 when the extra is missing; 2 disables the pay button.
     */
    private int isCanPay = 0;

    @Override
    protected View getTopView() {
        View view = getLayoutInflater().inflate(R.layout.view_title, null);
        initTitleView(view);
        // Intent extras are read here, so getTopView must run before getCenterView, whose view
        // setup and request read isCanPay and orderId.
        getData();
        return view;
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            isCanPay = intent.getIntExtra("isCanPay", 0);
        }
    }

    private void initTitleView(View view) {
        layout_title_back = (RelativeLayout) view.findViewById(R.id.layout_title_back);
        layout_title_back.setOnClickListener(this);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.order_detials_title));
    }

    @Override
    protected View getCenterView() {
        View view = getLayoutInflater().inflate(R.layout.activity_no_pay_details, null);
        initCenterView(view);
        // Asks for the details with the loading indicator shown; the views are filled only when
        // the reply arrives.
        requestNotPayOrderDetail(true);
        return view;
    }

    private void initCenterView(View view) {
        tv_order_salon_name = (TextView) view.findViewById(R.id.tv_order_salon_name);             //店名
        iv_special_price = (ImageView) view.findViewById(R.id.iv_special_price);                    //今日特价
        iv_item_icon = (ImageView) view.findViewById(R.id.iv_item_icon);                          //图标
        tv_order_item_name = (TextView) view.findViewById(R.id.tv_order_item_name);               //功能项目
        tv_order_choumei_price = (TextView) view.findViewById(R.id.tv_order_choumei_price);       //价格（上）
        layout_spend_time_limt = (RelativeLayout) view.findViewById(R.id.layout_spend_time_limt); // 消费时限的布局
        tv_order_num = (TextView) view.findViewById(R.id.tv_order_num);                           //订单编号
        tv_order_time = (TextView) view.findViewById(R.id.tv_order_time);                          //下单时间
        tv_specifications = (TextView) view.findViewById(R.id.tv_specifications);                   //规格
        tv_order_money = (TextView) view.findViewById(R.id.tv_order_money);                         //实际支付

        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);                          //提交订单(支付)
        tv_commit.setOnClickListener(this);

        layout_price = (RelativeLayout) view.findViewById(R.id.layout_price);                        //原价布局
        tv_price = (TextView) view.findViewById(R.id.tv_price);                                     //原价划线的
        tv_use_limit = (TextView) view.findViewById(R.id.tv_use_limit);                           //使用限制

        iv_layout_instructions_above = (ImageView) view.findViewById(R.id.iv_layout_instructions_above);//上面的虚线
        layout_bay_limit = (LinearLayout) view.findViewById(R.id.layout_bay_limit);                       //消费限制总布局

        // Only 2 disables paying; any other value, the default 0 included, leaves the button
        // enabled.
        if (isCanPay == 2) {
            tv_commit.setEnabled(false);
        } else {
            tv_commit.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_commit:
                Intent intent = new Intent();
                Bundle mbundle = new Bundle();
                // The payment page gets the order number, not the orderId, and is told this is a
                // single-item order.
                mbundle.putString("ordersn", ordersn);
                mbundle.putBoolean("isSingleItem", true);
                intent.putExtras(mbundle);
                PageManage.toPageKeepOldPageState(PageDataKey.orderPay, intent);
                break;
            case R.id.layout_title_back:
                PageManage.goBack();
                break;

            default:
                break;
        }
    }

    private void requestNotPayOrderDetail(boolean isShowLoading) {
        RequestEntity request = new RequestEntity(EBusinessType.Index, this);
        request.setHost(UrlConst.ORDER);
        JSONObject json = new JSONObject();
        try {
            json.put("userId", LocalBusiness.getInstance().getUserId(this));
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setRequest("notPayOrderDetail", "Order", json);
        MyBean myBean = request.getRequestParam();
        myBean.put("_@isShowLoading", isShowLoading);
        PortBusiness.getInstance().startBusiness(request, "notPayOrderDetailOrder");
    }

    @Override
    public void onSucceed(EBusinessType type, boolean isCache,
            JSONObject response, Object session) {
        super.onSucceed(type, isCache, response, session);
        // Only the detail session is handled here; other replies go only to the BaseActivity
        // handler.
        if (session.equals("notPayOrderDetailOrder")) {
            setNotPayOrderDetailData(response);
        }
    }


    private void setNotPayOrderDetailData(JSONObject response) {
        if (response != null) {
            JSONObject dataJso = response.optJSONObject("data");
            if (dataJso != null) {
                JSONObject mainJso = dataJso.optJSONObject("main");
                if (mainJso != null) {
                    // ordersn is kept for the pay button. optString gives "" for a missing key, so
                    // absent fields bind as empty text instead of failing.
                    ordersn = mainJso.optString("orderSn");
                    setSalonName(mainJso.optString("salonName"));                                               //设置店名
                    setItemName(mainJso.optString("itemName"));                                                 //功能项目名
                    setChoumeiPirce(mainJso.optString("priceAll"));                                             //设置价格
                    setSpecialPriceVisable(mainJso.optString("priceOri"), mainJso.optInt("itemType"));                //设置原价，（主要设置如果类型是特价的时候让价格的布局隐藏）
                    setOrderNo(mainJso.optString("orderSn"));                                                   //设置订单号
                    setOrderTime(mainJso.optString("addTime"));                                                 //下单时间
                    setSpecifications(mainJso.optString("norms"));                                              //产品的规格
                    setUseLimit(mainJso.optString("useLimit"));                                                 //产品的使用限制
                    // Rows are appended to layout_bay_limit with addView, not put in place of ones
                    // already there.
                    saleRule(mainJso.optJSONArray("saleRule"));
                    setIamge(mainJso.optString("img"));                                                         //图标
                }
            }

        }
    }

    private void setIamge(String img) {
        ImageLoderUtils.displayOptImage(img,iv_item_icon,null);
    }

    /**
     * 每行左右各显示一条消费规则
     */
    private void saleRule(JSONArray saleRule) {
        if (saleRule == null || saleRule.length() == 0)
            return;
        int count = saleRule.length();
        // Two rules per row, so the row count is count/2 rounded up: 5 rules give ceil(2.5) = 3
        // rows holding rules 0–1, 2–3 and 4.
        for (int i = 0; i < (int) Math.ceil(count / 2.0); i++) {
            View leftRightTv = LayoutInflater.from(this).inflate(R.layout.item_sale_rule, null);
            RelativeLayout layout_left = (RelativeLayout) leftRightTv.findViewById(R.id.layout_left);
            RelativeLayout layout_right = (RelativeLayout) leftRightTv.findViewById(R.id.layout_right);
            TextView tv_left = (TextView) leftRightTv.findViewById(R.id.tv_left);
            TextView tv_right = (TextView) leftRightTv.findViewById(R.id.tv_right);
            String leftStr = saleRule.optString(i * 2);
            tv_left.setText(leftStr);
            // On the last row of an odd count this index is past the end, and optString returns
            // "", which hides the right cell; INVISIBLE keeps its space so the left cell stays in
            // place.
            String rightStr = saleRule.optString((i * 2) + 1);
            if (TextUtils.isEmpty(rightStr)) {
                layout_right.setVisibility(View.INVISIBLE);
            } else {
                tv_right.setText(rightStr);
            }
            layout_bay_limit.addView(leftRightTv);
        }

        // The divider and the rules block are shown only when at least one rule exists, since
        // empty or null input returns early.
        iv_layout_instructions_above.setVisibility(View.VISIBLE);
        layout_bay_limit.setVisibility(View.VISIBLE);
    }

    /**
     * 设置使用限制（消费时限）
     */
    private void setUseLimit(String useLimit) {
        // The time-limit row is made visible only for a non-empty limit; otherwise its visibility
        // is left as the layout set it.
        if (!TextUtils.isEmpty(useLimit)) {
            layout_spend_time_limt.setVisibility(View.VISIBLE);
            tv_use_limit.setText(useLimit);
        }
    }

    /**
     * 设置规格
     */
    private void setSpecifications(String norms) {
        // Empty norms show a fixed placeholder string instead of blank text.
        if (TextUtils.isEmpty(norms)) {
            tv_specifications.setText(getString(R.string.no_specifications));
        } else {
            tv_specifications.setText(norms);
        }
    }

    /**
     * 设置下单时间
     */
    private void setOrderTime(String addTime) {
        tv_order_time.setText(addTime);
    }

    /**
     * 设置订单号
     */
    private void setOrderNo(String orderSn) {
        tv_order_num.setText(MyStringUtils.getOrderStyle(orderSn));
    }

    /**
     * 设置是否是特价
     *
     * @param priceOri 原价
     * @param itemType 2代表是特价
     */
    private void setSpecialPriceVisable(String priceOri, int itemType) {
        // Special price (2) hides the struck-through original price with INVISIBLE, keeping its
        // space, and shows the badge; other types show priceOri in the same price format.
        if (itemType == 2) {//特价的时候
            layout_price.setVisibility(View.INVISIBLE);
            iv_special_price.setVisibility(View.VISIBLE);
        } else {
            layout_price.setVisibility(View.VISIBLE);
            iv_special_price.setVisibility(View.INVISIBLE);
            tv_price.setText(getString(R.string.choumei_price, priceOri));
        }
    }

    /**
     * 设置价格
     */
    private void setChoumeiPirce(String priceAll) {
        tv_order_choumei_price.setText(getString(R.string.choumei_price, priceAll));
        tv_order_money.setText(getString(R.string.choumei_price, priceAll));//跟上面价格相同，只是在布局中的不同位置
    }

    /**
     * 设置功能项目名
     */
    private void setItemName(String itemName) {
        tv_order_item_name.setText(itemName);
    }

    /**
     * 店名
     */
    private void setSalonName(String salonName) {
        tv_order_salon_name.setText(salonName);
    }

    @Override
    public void onErrorResult(EBusinessType type, String errCode,
            String errMsg, Object session) {
        super.onErrorResult(type, errCode, errMsg, session);
        if (session.equals("notPayOrderDetailOrder")) {

        }
    }
}
