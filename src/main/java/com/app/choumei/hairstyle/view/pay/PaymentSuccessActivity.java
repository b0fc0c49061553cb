/*
 * Shows the result of a payment. It asks the order service for the tickets of one order, or of a
 * shopping-cart batch, and separately asks whether a present is active. initTop reads the intent
 * extras isSingleOrder and orderSn. initCenter then uses them to pick the ticket request, so
 * initTop has to run first. Replies come back through onSucceed: the present reply goes to
 * setPresentStatus and every other reply goes to setData. setData rebuilds the list footers and
 * the adapter each time it runs. presentActive and iv_present are shared by the two handlers, so
 * the present icon ends up right whichever handler runs first.
 */
package com.app.choumei.hairstyle.view.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.app.choumei.hairstyle.util.CallUpUtils;
import com.app.choumei.hairstyle.util.T;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.pay.adapter.PaymentItemAdapter;
import com.app.choumei.hairstyle.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every inflate call in this class passes a null parent, which is the case this lint suppression
 * covers.
 */
@SuppressLint("InflateParams")
public class PaymentSuccessActivity extends BaseActivity {

    private TextView tv_title;
    private RelativeLayout layout_title_back;
    private TextView tv_payment_success_tip;
    private LinearLayout ll_bottom_phone_numb;
    private TextView payment_service_phone_number;
    private Button btn_payment_result_left, btn_payment_result_right;

    private ListView lv_choumei_ticket;

    private RelativeLayout layout_item_detail_increase_call;//联系电话

    /**
     * Starts true and is overwritten from the intent in initTop. It selects between the
     * getTicket/Order request and the requestTicket/Shopcart request.
     */
    private boolean isSingleOrder = true;
    /**
     * Sent as orderSn for a single order, or as shopcartsn when isSingleOrder is false.
     */
    private String orderSn;
    private ImageView iv_item_detail_increase_call;//联系电话
    /**
     * True while no ticket has been confirmed, so the left button re-sends the ticket request.
     * setData sets it to false on success, after which the left button opens the ticket page
     * instead.
     */
    private boolean isRefresh = true;
    /**
     * Only assigned when a success footer is inflated and null before that, so setPresentStatus
     * checks it before use.
     */
    private ImageView iv_present;
    /**
     * The current footer views are kept so the next setData can remove them before adding new
     * ones. Without this, each refresh would stack another footer onto the list.
     */
    private View footer = null;
    private View addedServiceFooter = null;
    /**
     * Holds the "active" value from the present reply, and is null until that reply arrives. This
     * lets a success footer that is inflated later apply the state.
     */
    private String presentActive = null;

    @Override
    protected View getTopView() {
        View topRoot = inflater.inflate(R.layout.view_title, null);
        this.initTop(topRoot);
        return topRoot;
    }

    @Override
    protected View getCenterView() {
        View centerRoot = inflater.inflate(R.layout.activity_payment_result,
                null);
        this.initCenter(centerRoot);
        return centerRoot;
    }

    private void initTop(View topRoot) {
        layout_title_back = (RelativeLayout) topRoot
                .findViewById(R.id.layout_title_back);
        layout_title_back.setVisibility(View.GONE);

        tv_title = (TextView) topRoot.findViewById(R.id.tv_title);

        Intent intent = getIntent();
        // Falls back to true when the extra is absent, matching the field default.
        isSingleOrder = intent.getBooleanExtra("isSingleOrder", true);
        orderSn = intent.getStringExtra("orderSn");

        T.i("isSingleOrder = " + isSingleOrder);
        T.i("orderSn = " + orderSn);

        tv_title.setText(this.getResources().getString(
                R.string.payment_buy_success));
    }

    public boolean isSingleOrder() {
        return isSingleOrder;
    }

    /**
     * Binds the result views and starts both requests. It depends on isSingleOrder and orderSn
     * already set by initTop; otherwise it would request a single order with a null orderSn.
     */
    private void initCenter(View centerRoot) {

        tv_payment_success_tip = (TextView) centerRoot
                .findViewById(R.id.tv_payment_success_tip);

        ll_bottom_phone_numb = (LinearLayout) centerRoot
                .findViewById(R.id.ll_bottom_phone_numb);

        payment_service_phone_number = (TextView) centerRoot
                .findViewById(R.id.payment_service_phone_number);
        // The activity itself is the listener; onClick tells the targets apart by view id.
        payment_service_phone_number.setOnClickListener(this);

        btn_payment_result_left = (Button) centerRoot
                .findViewById(R.id.btn_payment_result_left);
        btn_payment_result_left.setOnClickListener(this);
        btn_payment_result_right = (Button) centerRoot
                .findViewById(R.id.btn_payment_result_right);
        btn_payment_result_right.setOnClickListener(this);

        lv_choumei_ticket = (ListView) centerRoot.findViewById(R.id.lv_choumei_ticket);

        if (isSingleOrder) {
            requestSingle();
        } else {
            requestMultiple();
        }

        //活动
        requestPresentStatus();
    }

    /**
     * Posts getTicket on Order to the ORDER host with the user id and order serial. The reply has
     * type Index, so onSucceed sends it to setData. The left button calls this again on refresh.
     */
    private void requestSingle() {
        RequestEntity request = new RequestEntity(
                EBusinessType.Index, this);
        request.setHost(UrlConst.ORDER);
        JSONObject params = new JSONObject();
        try {
            params.put("userId", LocalBusiness.getInstance().getUserId(this));
            params.put("orderSn", orderSn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setRequest("getTicket", "Order", params);
        PortBusiness.getInstance().startBusiness(request, null);
    }

    /**
     * Same as requestSingle, but calls requestTicket on Shopcart and sends the serial under the
     * key shopcartsn.
     */
    private void requestMultiple() {
        RequestEntity request = new RequestEntity(
                EBusinessType.Index, this);
        request.setHost(UrlConst.ORDER);
        JSONObject params = new JSONObject();
        try {
            params.put("userId", LocalBusiness.getInstance().getUserId(this));
            params.put("shopcartsn", orderSn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setRequest("requestTicket", "Shopcart", params);
        PortBusiness.getInstance().startBusiness(request, null);
    }

    /**
     * Uses the active business type, so onSucceed routes the reply to setPresentStatus rather than
     * setData.
     */
    private void requestPresentStatus() {
        RequestEntity request = new RequestEntity(
                EBusinessType.active, this);
        request.setHost(UrlConst.CMWEB);
        request.setUrlCut("laisee/get-laisee-");
        MyBean param = request.getRequestParam();
        param.put("_@isShowLoading", false); // 不显示加载图
        PortBusiness.getInstance().startBusiness(request, null);
    }

    /**
     * Rebuilds the screen from a ticket reply. It returns without changes for a null response or
     * an empty or missing data.main. If the data object itself is missing, the resulting exception
     * is caught in onSucceed.
     */
    private void setData(JSONObject response) {

        if (response == null) {
            return;
        }
        JSONArray main = response.optJSONObject("data").optJSONArray("main");
        JSONObject other = response.optJSONObject("data").optJSONObject("other");

        if (main == null || main.length() <= 0) {
            return;
        }

        boolean paySuccess = false;
        JSONObject singleOrderItem = null;
        // The success test differs by mode. A single order succeeds when the first item has a
        // non-empty ticketNo. A batch succeeds when other.haveTicket > 0; for example, haveTicket
        // 2 with growth 15 puts 15 into the tip. A batch reply without other leaves paySuccess
        // false and the tip text unchanged.
        if (isSingleOrder) {

            singleOrderItem = main.optJSONObject(0);

            // optString yields an empty string for a missing ticketNo, so absent and blank both
            // count as not yet issued.
            if (!TextUtils.isEmpty(singleOrderItem.optString("ticketNo"))) {
                tv_payment_success_tip.setText(this.getResources().getString(
                        R.string.payment_got_request_point,
                        singleOrderItem.optInt("growth")));
                paySuccess = true;
            } else {
                tv_payment_success_tip.setText(this.getResources().getString(
                        R.string.payment_got_request));
                paySuccess = false;
            }

        } else if (other != null) {

            if (other.optInt("haveTicket") > 0) {
                tv_payment_success_tip.setText(this.getResources().getString(
                        R.string.payment_got_request_point,
                        other.optInt("growth")));
                paySuccess = true;
            } else {
                tv_payment_success_tip.setText(this.getResources().getString(
                        R.string.payment_got_request));
                paySuccess = false;
            }

        }

        // setData runs again on each refresh, so the footer from the previous run is removed
        // first.
        if (footer != null) {
            lv_choumei_ticket.removeFooterView(footer);
        }
        // On success the phone row is hidden, the left button is relabelled for the ticket page,
        // and a footer carrying a call row and a present icon is inflated.
        if (paySuccess) {
            tv_title.setText(this.getResources().getString(
                    R.string.payment_buy_success));
            ll_bottom_phone_numb.setVisibility(View.GONE);
            btn_payment_result_left.setText(this.getResources().getString(
                    R.string.payment_result_btn_left));
            isRefresh = false;
            footer = LayoutInflater.from(this).inflate(R.layout.item_list_footer_payment_success, null);

            layout_item_detail_increase_call = (RelativeLayout) footer.findViewById(R.id.layout_item_detail_increase_call);
            iv_item_detail_increase_call = (ImageView) footer.findViewById(R.id.iv_item_detail_increase_call);
            iv_item_detail_increase_call.setOnClickListener(this);

            iv_present = (ImageView) footer.findViewById(R.id.iv_present);
            // Applies the present state if its reply already arrived. While it is still null, the
            // icon keeps its layout default until setPresentStatus sets it.
            if (presentActive != null) {
                iv_present.setVisibility(TextUtils.equals(presentActive, "Y") ? View.VISIBLE : View.GONE);
            }
        } else {
            tv_title.setText(this.getResources().getString(
                    R.string.payment_pay_success));
            ll_bottom_phone_numb.setVisibility(View.VISIBLE);
            btn_payment_result_left.setText(this.getResources().getString(
                    R.string.refresh));
            isRefresh = true;
            footer = LayoutInflater.from(this).inflate(R.layout.item_list_footer_pay_delay, null);
            // Cleared so the adapter below is not given a call row left over from an earlier
            // success footer.
            layout_item_detail_increase_call = null;
        }
        // The footer is attached before setAdapter is called further down.
        lv_choumei_ticket.addFooterView(footer);

        // The adapter lists every entry of data.main. On success it also receives the footer's
        // call row.
        PaymentItemAdapter adapter = new PaymentItemAdapter(main, this);
        if (layout_item_detail_increase_call != null) {
            adapter.setServiceView(layout_item_detail_increase_call);
        }
        lv_choumei_ticket.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // In batch mode singleOrderItem is null, so the helper returns null. The field then
        // becomes null and no added-service footer is shown.
        if (addedServiceFooter != null) {
            lv_choumei_ticket.removeFooterView(addedServiceFooter);
        }
        View singleAddedServiceView = setSingleItemAddedServiceData(singleOrderItem);
        addedServiceFooter = singleAddedServiceView;
        if (singleAddedServiceView != null) {
            lv_choumei_ticket.addFooterView(singleAddedServiceView);
        }
    }

    /**
     * 构建单个订单附加服务的视图
     *
     * @param item 订单项
     * @return 附加服务视图，没有附加服务时为 null
     */
    private View setSingleItemAddedServiceData(JSONObject item) {
        // Returns null when the item is null or has no addedService entries. Otherwise it inflates
        // one row per entry into a single footer view.
        View addedServiceView = null;
        if (item != null) {
            JSONArray addedService = item.optJSONArray("addedService");
            if (addedService != null && addedService.length() > 0) {
                addedServiceView = getLayoutInflater().inflate(R.layout.view_addedservice, null);
                LinearLayout layout_item_detail_increase_item = (LinearLayout) addedServiceView.findViewById(R.id.layout_item_detail_increase_item);

                RelativeLayout layout_item_detail_increase_call = (RelativeLayout) addedServiceView.findViewById(R.id.layout_item_detail_increase_call);
                // This row's id matches the onClick case that dials the service number.
                layout_item_detail_increase_call.setOnClickListener(this);

                // Clears any children in the freshly inflated container so that only the service
                // rows added below appear.
                layout_item_detail_increase_item.removeAllViews();
                for (int i = 0; i < addedService.length(); i++) {
                    JSONObject service = addedService.optJSONObject(i);

                    View addedServiceItem = getLayoutInflater().inflate(R.layout.view_item_detail_increase_item, null);

                    ImageView iv_item_detail_increase_top_line = (ImageView) addedServiceItem.findViewById(R.id.iv_item_detail_increase_top_line);
                    CircleImageView civ_item_detail_increase_img = (CircleImageView) addedServiceItem.findViewById(R.id.civ_item_detail_increase_img);
                    TextView tv_item_detail_increase_title = (TextView) addedServiceItem.findViewById(R.id.tv_item_detail_increase_title);
                    TextView tv_item_detail_increase_summary = (TextView) addedServiceItem.findViewById(R.id.tv_item_detail_increase_summary);

                    // Only the first row shows its top divider line, so rows are not separated by
                    // doubled lines.
                    if (i == 0) {
                        iv_item_detail_increase_top_line.setVisibility(View.VISIBLE);
                    } else {
                        iv_item_detail_increase_top_line.setVisibility(View.GONE);
                    }

                    // An entry without sLogo passes an empty string to the image loader; the title
                    // and summary likewise fall back to empty text.
                    ImageLoader.getInstance().displayImage(
                            service.optString("sLogo"), civ_item_detail_increase_img);
                    tv_item_detail_increase_title.setText(service.optString("sName"));
                    tv_item_detail_increase_summary.setText(service.optString("sDetail"));

                    layout_item_detail_increase_item.addView(addedServiceItem);
                }
            }
        }
        return addedServiceView;
    }

    /**
     * 显示礼物图标
     */
    private void setPresentStatus(JSONObject response) {

        // Reads response.active from the present reply and caches it for later footers. Any value
        // other than "Y" hides the icon. If there is no response object, nothing changes and
        // presentActive stays null.
        JSONObject data = response.optJSONObject("response");

        if (data != null) {
            String status = data.optString("active");
            presentActive = status;
            if (iv_present != null) {
                if (TextUtils.equals(status, "Y")) {
                    iv_present.setVisibility(View.VISIBLE);
                } else {
                    iv_present.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onSucceed(EBusinessType businessType, boolean isCache,
                          JSONObject response, Object session) {
        super.onSucceed(businessType, isCache, response, session);
        // The present reply and ticket replies share this callback and are told apart only by
        // business type.
        switch (businessType) {
            case active: {
                setPresentStatus(response);
            }
            break;

            default: {
                // Any exception while building the screen is printed and swallowed, leaving the
                // previous content in place.
                try {
                    setData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void onErrorResult(EBusinessType businessType, String errorCode,
                              String errorInfo, Object session) {
        super.onErrorResult(businessType, errorCode, errorInfo, session);
        T.i("error = " + errorInfo);
        // A failed present request is ignored. Other failures are passed to LocalBusiness with
        // their code and message.
        switch (businessType) {
            case active: {
            }
            break;
            default:
                LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // All three call targets dial the same service_num string resource.
            case R.id.layout_item_detail_increase_call: {

                String serviceMobile = this.getResources().getString(
                        R.string.service_num);
                CallUpUtils.callUpBySystem(this,
                        serviceMobile);

            }
            break;

            case R.id.payment_service_phone_number: {

                String serviceMobile = this.getResources().getString(
                        R.string.service_num);
                CallUpUtils.callUpBySystem(this,
                        serviceMobile);

            }
            break;
            case R.id.iv_item_detail_increase_call: {

                CallUpUtils.callUpBySystem(this, this.getString(R.string.service_num));

            }
            break;
            case R.id.btn_payment_result_left: {

                // Runs on every tap, before either the ticket-page branch or the refresh branch.
                PageManage.popTobPageList(PageDataKey.myHome);

                // After success the tap records click38 and opens the ticket page, then returns so
                // no new request is sent.
                if (!isRefresh) {
                    UmengCountUtils.onEvent(this, "click38");
                    PageManage.toPageKeepOldPageState(PageDataKey.choumeiTicket);
                    return;
                }
                // Still pending: the tap records click36 and re-sends the same kind of request;
                // setData then replaces the footers.
                UmengCountUtils.onEvent(this, "click36");
                if (isSingleOrder) {
                    requestSingle();
                } else {
                    requestMultiple();
                }

            }
            break;
            case R.id.btn_payment_result_right: {

                // The event id shows whether the user left from the pending state (click37) or the
                // success state (click39).
                if (isRefresh) {
                    UmengCountUtils.onEvent(this, "click37");
                } else {
                    UmengCountUtils.onEvent(this, "click39");
                }
                // Opens the home page, then clears the page stack through PageManage.
                PageManage.toPage(PageDataKey.myHome);
                PageManage.clearAll();

            }
            break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back-key press is consumed here without reaching super's key handling, so the screen
        // is left through the two buttons. Back-key releases and all other keys still go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }

        return super.dispatchKeyEvent(event);
    }
}
