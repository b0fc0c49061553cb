/*
 * Shows the details of one consumption ticket: the ticket number arrives as an intent extra and is
 * sent with the user's id and location in a single request, and the reply fills the item, ticket,
 * salon and order sections of the page. getCenterView sets the order: read the intent and
 * location, bind the views, then start the request. onSucceed routes the reply tagged
 * "ticketInfoFundflow" to setTicketInfoData, which hands each field to a small setter. Ids and
 * values from the reply (shopId, itemId, payMoney, salon name, address and coordinates) are kept
 * in fields so the click handlers can pass them on to the shop, item, refund and map pages.
 */
package com.app.choumei.hairstyle.view.mychoumei.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.DataManage;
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
import com.app.choumei.hairstyle.util.MapUtils;
import com.app.choumei.hairstyle.util.MyStringUtils;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.widget.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费券详情页
 */
public class ChoumeiTicketDetailsActivity extends BaseActivity {

    private RelativeLayout layout_title_back;

    private ImageView iv_item_icon;
    private TextView tv_item_name;
    private TextView tv_choumei_price;
    private ImageView iv_special_price_icon;
    private TextView tv_spend_time_limit;
    private RelativeLayout layout_spend_time_limt;
    private TextView tv_apply_refund;
    private TextView tv_modelling_division;
    private TextView tv_use_time;
    private TextView tv_choumei_pwd;
    private TextView tv_not_spending_mark;
    private CircleImageView civ_salon_icon;
    private TextView tv_salon_name;
    private TextView tv_enter_salon;
    private TextView tv_evaluation_num;
    private TextView tv_satisfaction;
    private TextView tv_address;
    private TextView tv_distance;
    private TextView tv_service_details;
    private TextView tv_order_num;
    private TextView tv_pay_time;
    private TextView tv_pay_money;
    private TextView tv_pay_vouchers;
    private TextView tv_price;
    private TextView tv_price_msg;
    private TextView tv_choumei_price_msg;

    /**
     * Starts as the intent's "ticketNo" extra and is sent with the request, then is replaced by
     * the ticket number in the reply; the refund click passes on whichever value is current.
     */
    private String ticketNo;
    /**
     * shopId, itemId and payMoney stay null until a reply with the matching section arrives, so a
     * click before then passes null to the next page.
     */
    private String shopId;
    private String itemId;
    /**
     * The user's position, copied from LocalBusiness once in getData and sent as addrLati/addrLong
     * with the request.
     */
    private double addrLati;
    private double addrLong;
    private String salonAdrr=null;
    private String salonName="";
    private String salonAddrlati = "";
    private String salonAddrlong = "";
    private String payMoney;

    /**
     * Inflates the shared title bar, sends its back button to onClick and sets the ticket details
     * title.
     */
    @Override
    protected View getTopView() {
        View titleView = getLayoutInflater().inflate(R.layout.view_title, null);
        initTitleView(titleView);
        return titleView;
    }

    private void initTitleView(View titleView) {
        layout_title_back = (RelativeLayout) titleView
                .findViewById(R.id.layout_title_back);
        layout_title_back.setOnClickListener(this);

        TextView tv_title = (TextView) titleView.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.choumei_ticket_details_title));
    }

    @Override
    protected View getCenterView() {
    	// getData must run before requestTicketInfo because the request reads ticketNo and the
    	// coordinates it fills in.
    	getData();
        View centerView = getLayoutInflater().inflate(R.layout.activity_choumei_ticket_details, null);
        // Views are bound before the request starts so that every view setTicketInfoData writes to
        // is already set when a reply arrives.
        initCenterView(centerView);
        requestTicketInfo(true);
        
        return centerView;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

	/**
	 * With no intent the ticket number stays null and is still sent; the coordinates are read
	 * either way.
	 */
	private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            ticketNo = intent.getStringExtra("ticketNo");
        }
        addrLati = LocalBusiness.getInstance().latitude;
        addrLong = LocalBusiness.getInstance().longitude;
    }

    /**
     * Looks up every view the reply setters write to and makes the refund button, salon link,
     * address row and item header clickable, all handled in onClick.
     */
    private void initCenterView(View centerView) {
        iv_item_icon = (ImageView) centerView.findViewById(R.id.iv_item_icon);
        tv_item_name = (TextView) centerView.findViewById(R.id.tv_item_name);
        tv_choumei_price = (TextView) centerView
                .findViewById(R.id.tv_choumei_price);
        iv_special_price_icon = (ImageView) centerView
                .findViewById(R.id.iv_special_price_icon);
        layout_spend_time_limt = (RelativeLayout) centerView
                .findViewById(R.id.layout_spend_time_limt);
        tv_apply_refund = (TextView) centerView
                .findViewById(R.id.tv_apply_refund);
        tv_apply_refund.setOnClickListener(this);
        tv_modelling_division = (TextView) centerView
                .findViewById(R.id.tv_modelling_division);
        tv_use_time = (TextView) centerView.findViewById(R.id.tv_use_time);
        tv_choumei_pwd = (TextView) centerView.findViewById(R.id.tv_choumei_pwd);
        tv_not_spending_mark = (TextView) centerView
                .findViewById(R.id.tv_not_spending_mark);
        civ_salon_icon = (CircleImageView) centerView
                .findViewById(R.id.civ_salon_icon);
        tv_salon_name = (TextView) centerView.findViewById(R.id.tv_salon_name);
        tv_enter_salon = (TextView) centerView
                .findViewById(R.id.tv_enter_salon);
        tv_enter_salon.setOnClickListener(this);
        tv_evaluation_num = (TextView) centerView
                .findViewById(R.id.tv_evaluation_num);
        tv_satisfaction = (TextView) centerView
                .findViewById(R.id.tv_satisfaction);
        tv_address = (TextView) centerView.findViewById(R.id.tv_address);
        tv_distance = (TextView) centerView.findViewById(R.id.tv_distance);
        RelativeLayout layout = (RelativeLayout) centerView.findViewById(R.id.layout_distance);
        RelativeLayout layout_address = (RelativeLayout) centerView.findViewById(R.id.layout_address);
        layout_address.setOnClickListener(this);
        tv_service_details = (TextView) centerView
                .findViewById(R.id.tv_service_details);
        RelativeLayout layout_item_above = (RelativeLayout) centerView.findViewById(R.id.layout_item_above);
        layout_item_above.setOnClickListener(this);
        tv_spend_time_limit=(TextView) centerView.findViewById(R.id.tv_spend_time_limit);
        tv_price_msg=(TextView) centerView.findViewById(R.id.tv_price_msg);
        tv_price=(TextView) centerView.findViewById(R.id.tv_price);
        tv_choumei_price_msg=(TextView) centerView.findViewById(R.id.tv_choumei_price_msg);
        tv_order_num=(TextView) centerView.findViewById(R.id.tv_order_num);
        tv_pay_time=(TextView) centerView.findViewById(R.id.tv_pay_time);
        tv_pay_money=(TextView) centerView.findViewById(R.id.tv_pay_money);
        tv_pay_vouchers=(TextView) centerView.findViewById(R.id.tv_pay_vouchers);
        
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The one Intent is only filled and used by the refund case; the other cases pass their
        // data through page data beans or arguments.
        Intent intent = new Intent();
        new Bundle();
        switch (v.getId()) {
            case R.id.layout_title_back: {// 返回键
                PageManage.goBack();
                break;
            }
            case R.id.layout_item_above: {// 项目详情
                UmengCountUtils.onEvent(this, "click78");
                toItemDetail();
                break;
            }
            case R.id.tv_apply_refund: {// 申请退款
                UmengCountUtils.onEvent(this, "click79");
                // The refund page gets the ticket number and the amount paid from the reply, under
                // the key "priceAll".
                intent.putExtra("ticketNo", ticketNo);
                intent.putExtra("priceAll", payMoney);
                PageManage.toPageKeepOldPageState(PageDataKey.applyRefund, intent);
                break;
            }
            case R.id.tv_enter_salon: {// 查看沙龙
                UmengCountUtils.onEvent(this, "click80");
                // The salon id is stored both in the static LocalBusiness.shopIdInView and in the
                // shop page's data bean before navigating there.
                LocalBusiness.getInstance();
                LocalBusiness.shopIdInView = shopId;
                MyBean data = DataManage.LookupPageData(PageDataKey.shop);
                data.putString("shopId", shopId);
                PageManage.toPageKeepOldPageState(PageDataKey.shop);
                break;
            }
            case R.id.layout_address: {// 地图
                UmengCountUtils.onEvent(this, "click81");
                // The salon's coordinates, name and address stay empty (the address null) until
                // the reply sets them.
                MapUtils.go2MapWithLabel(salonAddrlati,
                        salonAddrlong,
                        salonName, salonAdrr, this);
                break;
            }
            default: {
                break;
            }
        }
    }
    /**
     * Puts the item id from the reply into the item detail page's data bean, then opens that page
     * while keeping this one's state.
     */
    private void toItemDetail() {
        MyBean shopData = DataManage
            .LookupPageData(PageDataKey.itemDetail);
        shopData.put("itemId", itemId);
        PageManage.toPageKeepOldPageState(PageDataKey.itemDetail);
    }
	/**
	 * Sends userId, ticketNo and the user's coordinates as the "ticketInfo"/"Fundflow" request to
	 * the ORDER host; the session string given to startBusiness is what onSucceed and
	 * onErrorResult match on.
	 */
	private void requestTicketInfo(boolean isShowLoading) {
        RequestEntity request = new RequestEntity(EBusinessType.Index, this);
        request.setHost(UrlConst.ORDER);
        JSONObject param = new JSONObject();

        try {
            param.put("userId", LocalBusiness.getInstance().getUserId(this));
            param.put("ticketNo", ticketNo);
            param.put("addrLati", addrLati);
            param.put("addrLong", addrLong);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setRequest("ticketInfo",
                "Fundflow", param);
        MyBean p = request.getRequestParam();
        // The isShowLoading flag travels in the request's parameter bean under "_@isShowLoading";
        // getCenterView passes true.
        p.put("_@isShowLoading", isShowLoading);
        PortBusiness.getInstance().startBusiness(request,
                "ticketInfoFundflow");
    }
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		// Only replies tagged with this page's session key fill the views; other sessions are left
		// to BaseActivity.
		if (session.equals("ticketInfoFundflow")) {// 消费券详情请求
			setTicketInfoData(response);
		}
	}
	/**
	 * Walks response.data.main and treats each of itemInfo, ticketInfo, salonInfo and orderInfo as
	 * optional, so a missing section leaves its views at their layout defaults. Missing string
	 * keys come back from optString as "", and missing numbers come back from optInt as 0.
	 */
	private void setTicketInfoData(JSONObject response) {
		if(null!=response){
			JSONObject data=response.optJSONObject("data");
			if (null!=data) {
				JSONObject mainData=data.optJSONObject("main");
				if (null!=mainData) {
					JSONObject itemInfo=mainData.optJSONObject("itemInfo");
					JSONObject ticketInfo=mainData.optJSONObject("ticketInfo");
					JSONObject salonInfo=mainData.optJSONObject("salonInfo");
					JSONObject orderInfo=mainData.optJSONObject("orderInfo");
					String note=mainData.optString("note");
					setServiceDetails(note);
					// A canRefund missing from the reply reads as 0, which shows the refund
					// button; only 2 hides it.
					setFirstApplyViablse(mainData.optInt("canRefund"));
					if (null!=itemInfo) {
						int itemType=itemInfo.optInt("itemType");
						setItemIcon(itemInfo.optString("logo"));
						setItemName(itemInfo.optString("itemName"));
						setChoumeiPrice(itemInfo.optString("price"));
						// Order matters here: setPriceVisable may show the price, then
						// setQiuckVisable can hide it again for itemShowType 3. Swapping them
						// would let itemType 1 show the price even when itemShowType is 3.
						setSpcialPriIconVisable(itemType);
						setSpendTimeLimt(itemInfo.optString("useLimit"));
						itemId=itemInfo.optString("itemId");
						setPriceVisable(itemInfo.optString("priceOri"),itemType);
						setCompanyAcronym(itemInfo.optString("companyAcronym"));
						setQiuckVisable(itemInfo.optInt("itemShowType"));
					}
					if (null!=ticketInfo) {
						setSpecifications(ticketInfo.optString("listExtra"));
						setUseTime(ticketInfo.optString("limitTime"));
						setChoumeiPwd(ticketInfo.optString("ticketNo"));
						// The status also enables or disables the refund button, so this call
						// decides whether a visible refund button can be tapped.
						setStatusVisable(ticketInfo.optInt("status"));
						ticketNo=ticketInfo.optString("ticketNo");
					}
					if (null!=salonInfo) {
						setSalonIcon(salonInfo.optString("logo"));
						salonName=salonInfo.optString("salonName");
						setSalonName(salonName);
						setEvaliationNum(salonInfo.optString("commentNum"));
						setSatisfaction(salonInfo.optString("goodScale"));
						// Name, address and coordinates are kept in fields for the map click; the
						// coordinates stay as the reply's strings.
						salonAdrr=salonInfo.optString("addr");
						setAddr(salonAdrr);
						salonAddrlati = salonInfo.optString("lati");
						salonAddrlong = salonInfo.optString("lng");
						setDistance(salonInfo.optString("dist"));
						shopId=salonInfo.optString("salonId");
					}
					if (null!=orderInfo) {
						payMoney=orderInfo.optString("payMoney");
						setOrderNum(orderInfo.optString("orderSn"));
						setPayTime(orderInfo.optString("payTime"));
						setPayMoney(payMoney);
						setPayVouchers(orderInfo.optString("useMoneyByVoucher"));
					}
				}
			}
		}
	}
	/**
	 * The voucher and paid amounts go through the same amount format string; an empty value leaves
	 * the view unchanged.
	 */
	private void setPayVouchers(String voucher) {
		if (!TextUtils.isEmpty(voucher)) {
			tv_pay_vouchers.setText(getString(R.string.reward_task_info_amount_num,
					voucher));
		}
	}
	private void setPayMoney(String payMoney) {
		if (!TextUtils.isEmpty(payMoney)) {
			tv_pay_money.setText(getString(R.string.reward_task_info_amount_num,
					payMoney));
		}
	}
	private void setPayTime(String payTime) {
		if (!TextUtils.isEmpty(payTime)) {
			tv_pay_time.setText(payTime);
		}
	}
	private void setOrderNum(String orderSn) {
		if (!TextUtils.isEmpty(orderSn)) {
			tv_order_num.setText(orderSn);
		}
	}
	/**
	 * Example: itemShowType 3 hides the original price and its label even if setPriceVisable
	 * showed them for itemType 1; any other value leaves them as they are.
	 */
	private void setQiuckVisable(int itemShowType){
		if (3==itemShowType) {
			tv_price_msg.setVisibility(View.INVISIBLE);
			tv_price.setVisibility(View.INVISIBLE);
		}
		
	}
	private void setFirstApplyViablse(int canRefund){
		// Example: canRefund 2 sets the button to GONE; 0, 1 or any other value sets it to
		// VISIBLE.
		if (2==canRefund) {
			tv_apply_refund.setVisibility(View.GONE);
		}else{
			tv_apply_refund.setVisibility(View.VISIBLE);
		}
	}
	private void setCompanyAcronym(String companyAcronym) {
		if (!TextUtils.isEmpty(companyAcronym)) {
			tv_choumei_price_msg.setText(getString(R.string.group_price, companyAcronym));
		}
	}
	/**
	 * Only itemType 1 shows the original price, formatted with the same choumei_price string as
	 * the current price; every other type hides both views but keeps their space (INVISIBLE).
	 */
	private void setPriceVisable(String priceOri,int itemType) {
		if (1==itemType) {
			tv_price_msg.setVisibility(View.VISIBLE);
			tv_price.setVisibility(View.VISIBLE);
			tv_price.setText(getString(R.string.choumei_price, priceOri));
		}else {
			tv_price_msg.setVisibility(View.INVISIBLE);
			tv_price.setVisibility(View.INVISIBLE);
		}
	}
	private void setDistance(String dist) {
		tv_distance.setText(dist);
	}
	private void setAddr(String addr) {
		tv_address.setText(addr);
	}
	private void setSatisfaction(String satisfaction) {
		tv_satisfaction.setText(satisfaction);
	}
	private void setEvaliationNum(String commentNum) {
		tv_evaluation_num.setText(commentNum);
	}
	private void setSalonName(String salonName) {
		tv_salon_name.setText(salonName);
	}
	private void setSalonIcon(String logo) {
		if (!TextUtils.isEmpty(logo)) {
			ImageLoderUtils.displayOptImage(logo, civ_salon_icon, null);
		}
	}
	/**
	 * Example: status 2 keeps the refund button enabled; 6 and 7 disable it; any other value, such
	 * as 3 or a missing 0, falls through to the last branch and also disables it.
	 */
	private void setStatusVisable(int status){
		if (2==status) {//未消费
			tv_not_spending_mark.setText(getString(R.string.not_spending));
			tv_apply_refund.setEnabled(true);
		} else if (6==status) {//退款中
			tv_apply_refund.setEnabled(false);
			tv_not_spending_mark.setText(getString(R.string.refunding));
		} else if (7==status) {//已退款
			tv_apply_refund.setEnabled(false);
			tv_not_spending_mark.setText(getString(R.string.has_refund));
		}else {//已消费
			tv_apply_refund.setEnabled(false);
			tv_not_spending_mark.setText(getString(R.string.has_spend));
		}
	}
	private void setChoumeiPwd(String ticketNo) {
		tv_choumei_pwd.setText(MyStringUtils.getChoumeiTicketPwdStyle(ticketNo));
	}
	private void setUseTime(String useTime) {
		tv_use_time.setText(useTime);
	}
	/**
	 * An empty listExtra shows the no_specifications text instead of a blank field.
	 */
	private void setSpecifications(String listExtra) {
		if (TextUtils.isEmpty(listExtra)) {
			tv_modelling_division.setText(getString(R.string.no_specifications));
		} else {
			tv_modelling_division.setText(listExtra);
		}
	}
	/**
	 * The limit row is only ever shown here, never hidden, so an empty useLimit leaves it as the
	 * layout set it.
	 */
	private void setSpendTimeLimt(String useLimit) {
		if (!TextUtils.isEmpty(useLimit)) {
			tv_spend_time_limit.setText(useLimit);
			layout_spend_time_limt.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Works opposite to the original price: itemType 1 hides the special price icon, and every
	 * other type shows it.
	 */
	private void setSpcialPriIconVisable(int type) {
		if (1==type) {
			iv_special_price_icon.setVisibility(View.INVISIBLE);
		} else {
			iv_special_price_icon.setVisibility(View.VISIBLE);
		}
	}
	private void setChoumeiPrice(String price) {
		tv_choumei_price.setText(getString(R.string.choumei_price, price));
	}
	private void setItemName(String itemName) {
		tv_item_name.setText(itemName);
	}
	private void setItemIcon(String logo) {
		if (!TextUtils.isEmpty(logo)) {
			ImageLoderUtils.displayOptImage(logo, iv_item_icon,null);
		}
	}
	private void setServiceDetails(String note) {
		tv_service_details.setText(note);
	}
	
	/**
	 * Errors are only passed on to BaseActivity; nothing extra happens for the ticket session, so
	 * the page keeps its layout defaults.
	 */
	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		if (session.equals("ticketInfoFundflow")) {// 消费券详情请求
		}
	}
}
