/*
 * Shows one salon service item loaded from the server and lets the user collect it, add it to the
 * shopping cart or buy it, picking a style combination first when the item defines one.
 * getCenterView binds the views, resolves itemId and starts the detail and cart-count requests.
 * Replies come back through onSucceed, which routes each one by business type or session tag to a
 * set* method that fills the views and the shared price and selection fields. The style chooser
 * relies on setStylePrice and hideButton, which read the norms map and per-category arrays that
 * setRule builds, so setRule has to run before either of them is used. Purchases go through
 * requestSubmitOrder, and its reply opens the payment page.
 */
package com.app.choumei.hairstyle.view.home.item;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.DataManage;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.DialogUtils;
import cn.com.cylevel.util.LogUtil;
import cn.fraudmetrix.android.FMAgent;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.CallUpUtils;
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.MapUtils;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.util.Util;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.home.item.adapter.StyleListAdapter;
import com.app.choumei.hairstyle.widget.AllowHorizontalScrollView;
import com.app.choumei.hairstyle.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overrides below (getTopView, getCenterView, onResume, onClick, onSucceed, onErrorResult)
 * each hook into BaseActivity. The ones that take events call the BaseActivity version before
 * doing their own work.
 */
public class ItemDetailActivity extends BaseActivity {
	/* 理发款式 剪发定价 */
	public ArrayList<boolean[]> selections;// 各分类item选中状态
	public ArrayList<boolean[]> hideButton;// 各分类item隐藏状态
	/**
	 * One slot per format type, in formatTypes order. Each slot holds the chosen option id, or ""
	 * once that category is deselected. setStylePrice joins the filled slots with commas to build
	 * the key it looks up in priceListData.
	 */
	public String[] selectIdList;
	/* 多定价组合 */
	private ArrayList<String[]> priceKeyList;
	/* 款式list */
	private JSONObject priceListData;
	/**
	 * The format.formatTypes array. Its index is the category position used by selections,
	 * hideButton and the key columns, and each entry's detail array lists options by formatId.
	 */
	private JSONArray pricecateData;
	private ListView list_item_style;
	private StyleListAdapter styleAdapter;
	/**
	 * Values stored in isCollected. setCollectionStatus maps a server isCollect of 2 to
	 * ITEM_COLLECTED and any other value to ITEM_NOT_COLLECTED.
	 */
	private static final int ITEM_COLLECTED = 1;
	private static final int ITEM_NOT_COLLECTED = 0;
	/**
	 * Values of hasRule. setData picks ITEM_HAS_RULE when the detail response carries
	 * format.norms, which sends cart and buy clicks through the style chooser.
	 */
	private static final int ITEM_HAS_NOT_RULE = 0;
	private static final int ITEM_HAS_RULE = 1;

	private ImageView iv_title_back;
	private Button btn_title_right;

	private ImageView iv_item_detail_img;
	private TextView tv_item_detail_name;
	private TextView tv_item_detail_choumei_price;
	private TextView tv_item_detail_ori_price;
	private TextView tv_item_detail_sale_total;

	private LinearLayout layout_item_detail_stylist_team;
	private ImageView iv_item_detail_stylistteam_last;
	private ImageView iv_item_detail_stylistteam_next;
	private AllowHorizontalScrollView scroll_item_detail_stylistteam_photo;
	private LinearLayout layout_item_detail_stylistteam_photo;

	private RelativeLayout layout_item_detail_style;
	private TextView tv_item_detail_style;
	private TextView tv_item_detail_summary;

	private RelativeLayout layout_item_detail_style_go;

	private CircleImageView civ_item_detail_shop_img;
	private Button btn_item_detail_shop_in;// 进入店铺
	private TextView tv_item_detail_shop_name;
	private TextView tv_item_detail_shop_comment_num;
	private TextView tv_item_detail_shop_satisfaction;
	private TextView tv_item_detail_shop_addr;
	private RelativeLayout layout_item_detail_shop_distance;
	private TextView tv_item_detail_shop_distance;// 店铺距离

	private LinearLayout layout_item_detail_comment_parent;
	private TextView tv_item_detail_comment_num;
	private LinearLayout layout_item_detail_comment_num;// 全部评论
	private Button btn_item_detail_comment_perfect;// 完美
	private Button btn_item_detail_comment_good;// 满意
	private Button btn_item_detail_comment_bad;// 不满意
	private LinearLayout layout_item_detail_comment;// 评论板块

	private LinearLayout layout_item_detail_fav;
	private ImageView iv_item_detail_fav;

	private Button btn_item_detail_add_to_shoppingcart;// 加入购物车
	private Button btn_item_detail_buy_immediately;// 立即购买

	private RelativeLayout layout_item_detail_shoppingcart;
	private TextView tv_item_detail_shoppingcart_num;

	private LinearLayout layout_item_none;

	private ImageView iv_item_detail_specail;
	private LinearLayout layout_item_detail_specail_info;
	private ImageView iv_item_detail_special_info;
	private LinearLayout layout_item_detail_special_rule1;
	private LinearLayout layout_item_detail_special_rule_2;
	private LinearLayout layout_item_detail_special_rule2;
	private TextView tv_item_detail_special_rule1;
	private TextView tv_item_detail_special_rule2;
	private TextView tv_item_detail_special_rule3;
	private LinearLayout layout_item_detail_special_rule4;
	private TextView tv_item_detail_special_rule4;
	private LinearLayout layout_item_detail_time_special;
	private ImageView iv_item_detail_time_special;
	private TextView tv_item_detail_time_special;

	private RelativeLayout layout_item_detail_choose_style;

	private Button btn_item_style_shoppingcart_ok;// 加入购物车回调

	private Button btn_item_style_ok;// 立即购买回调

	private ImageView iv_item_style_close;

	private ImageView iv_item_style_img;// 款式图片logo
	private TextView tv_item_style_price;// 款式价格
	private TextView tv_item_style_price_ori;// 款式原价
	private TextView tv_item_style_hint;// 款式提示

	private LinearLayout layout_item_detail_special_time;
	private TextView tv_item_detail_special_time;
	private TextView tv_item_detail_minprice_hint;
	private ImageView iv_item_detail_group_icon;
	private LinearLayout layout_item_detail_increase;
	private LinearLayout layout_item_detail_increase_item;
	private RelativeLayout layout_item_detail_increase_call;
	private LinearLayout layout_shop_star;
	private TextView tv_shop_star;
	
	/**
	 * Resolved by initData before requestDetail runs. It is also sent with the collect, cart,
	 * anti-fraud and order requests, and toComment parses it as an int.
	 */
	private String itemId = "";
	/**
	 * Filled from salon.salonId when the detail reply arrives and "" until then. It is sent as the
	 * salon id with cart and anti-fraud requests and pushed to the shop page.
	 */
	private String shopId = "";
	
	/**
	 * The salon coordinates and address stay "" until setShopAddr fills them. toMap hands all four
	 * strings to MapUtils.
	 */
	private String salonAddrlati = "";
	private String salonAddrlong = "";
	private String salonAddr = "";
	private String salonName = "";

	/**
	 * Starts from item.collected in the detail reply and is overwritten by each collect reply.
	 * setFavData picks the heart icon from it.
	 */
	private int isCollected = ITEM_NOT_COLLECTED;// 是否被收藏
	/**
	 * Cleared by setIsDownItem when item.isDown is 1. While it is false, every cart and buy click
	 * returns right after its analytics event.
	 */
	private boolean canBuy = true;// 是否能购买
	/**
	 * Starts as no-rule, so a buy or cart click made before the detail reply takes the direct path
	 * with an empty selectId.
	 */
	private int hasRule = ITEM_HAS_NOT_RULE;// 是否有规格

	/**
	 * The full image list of the single comment shown, rebuilt by setPhoto. toBigImg passes it
	 * with the index of the tapped thumbnail.
	 */
	private ArrayList<ImageBean> commentPhotoList = null;

	/**
	 * Parallel to selectIdList and holds the chosen option names. setStylePrice joins them for the
	 * style row and the chooser hint.
	 */
	private String[] selectNameList;// 选中对象名字数组

	/**
	 * Taken from item.promiseUrl and passed to the item service page by toService.
	 */
	private String serviceUrl = "";
	/**
	 * The normsId of a fully matched combination. An empty value means no complete choice: the
	 * chooser confirm buttons then show the item_choose_style toast, and buy-now opens the chooser
	 * instead.
	 */
	private String selectId = "";

	/**
	 * Display strings. Each is a single price, or a "min~max" range until setStylePrice matches a
	 * combination and replaces them with that combination's prices.
	 */
	private String selectedPrice = "";// 选中的售卖价
	private String selectedOriPrice = "";// 选中的原价
	/**
	 * The category names joined with commas, shown in the style row before anything is chosen.
	 */
	private String noSelectStyleName = "";// 款式非选中下拉中的内容
	
	/**
	 * The top-level companyInfo of the detail reply. It is read before setItemData so that
	 * setGroupInfo can take the company name and logo from it.
	 */
	private JSONObject companyInfo;
	/**
	 * Set by setGroupInfo. When true, prices come from the priceGroup fields and the chooser price
	 * is prefixed with groupName.
	 */
	private boolean isGroup = false;
	private String groupName = "";
	private ArrayList<ImageBean> stylistTeamPhotoList;
	/**
	 * The measured width in px of the stylist photo row. The scroll listener subtracts the scroll
	 * offset from it to decide whether the next arrow is enabled.
	 */
	private int stylistTeamPhotoWidth = 0;

	@Override
	protected View getTopView() {
		// Inflated with no parent. initTop then wires the back and home buttons to onClick.
		View top = getLayoutInflater().inflate(R.layout.view_title_itemdetail,
				null);
		initTop(top);
		return top;
	}

	@Override
	protected View getCenterView() {
		View v = getLayoutInflater().inflate(R.layout.activity_item_detail,
				null);
		// The order matters: init binds the views that later replies write into, and initData sets
		// the itemId that requestDetail sends.
		init(v);
		initData();
		requestDetail();
		// Asks for the cart count. Its reply arrives with type quantity, which onSucceed uses to
		// refresh the badge.
		LocalBusiness.getInstance().requestShoppingcartNums(this, this, false);
		return v;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the badge from the global LocalBusiness.shopCartNum on every resume, so counts
		// changed on other pages show up here.
		setShoppingcartNumData();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_item_detail_fav:
			// Collecting needs a login. Without one, the login page opens on top of this page and
			// the click stops here.
			if (!LocalBusiness.getInstance().isLogin(this)) {
				PageManage.toPageKeepOldPageState(PageDataKey.login);
				return;
			}
			UmengCountUtils.onEvent(this, "5-3_XM-2-3");
			requestCollected();
			break;
		case R.id.layout_item_detail_shoppingcart:
			UmengCountUtils.onEvent(this, "5-3_XM-2-4");
			PageManage.toPageAllowRepeat(PageDataKey.shoppingCart);
			break;
		case R.id.btn_item_detail_add_to_shoppingcart:
			UmengCountUtils.onEvent(this, "5-3_XM-2-2");
			// canBuy is false for a taken-down item, so the click is logged and then ignored.
			if (!canBuy) {
				return;
			}

			// With style rules, the chooser opens with only the cart confirm button. The cart
			// request then waits for that button, which also checks selectId.
			if (hasRule == ITEM_HAS_RULE) {
				layout_item_detail_choose_style.setVisibility(View.VISIBLE);
				btn_item_style_shoppingcart_ok.setVisibility(View.VISIBLE);// 是否显示对应按钮
				btn_item_style_ok.setVisibility(View.GONE);

			} else {
				if (!LocalBusiness.getInstance().isLogin(this)) {
					PageManage.toPageKeepOldPageState(PageDataKey.login);
					return;
				}
				requestAddToShoppingcart();
			}
			break;
		case R.id.btn_item_detail_buy_immediately:
			UmengCountUtils.onEvent(this, "5-3_XM-2-1");
			if (!canBuy) {
				return;
			}

			// Without rules, the order is posted right away with an empty selectId. With rules, it
			// is posted only once a full combination has set selectId; otherwise the chooser opens
			// showing only the buy confirm button.
			if (hasRule == ITEM_HAS_NOT_RULE) {
				if (!LocalBusiness.getInstance().isLogin(this)) {
					PageManage.toPageKeepOldPageState(PageDataKey.login);
					return;
				}
				// The anti-fraud report and the order are two separate requests started back to
				// back. Neither waits for the other.
				requestAntiSubmitOrder();
				requestSubmitOrder();
			} else {
				if (TextUtils.isEmpty(selectId)) {
					layout_item_detail_choose_style.setVisibility(View.VISIBLE);
					btn_item_style_shoppingcart_ok.setVisibility(View.GONE);// 是否显示对应按钮
					btn_item_style_ok.setVisibility(View.VISIBLE);
				} else {
					if (!LocalBusiness.getInstance().isLogin(this)) {
						PageManage.toPageKeepOldPageState(PageDataKey.login);
						return;
					}
					requestAntiSubmitOrder();
					requestSubmitOrder();
				}
			}
			break;
		case R.id.iv_item_detail_stylistteam_last:
			// Both arrows scroll 75 dp from currentScrollX, the last offset the scroll listener
			// recorded; at density 2, a tap on next from x=300 asks for x=450.
			scroll_item_detail_stylistteam_photo.scrollTo((int)(currentScrollX - 75 * Util.getDensity(this)), 0);
			break;
		case R.id.iv_item_detail_stylistteam_next:
			scroll_item_detail_stylistteam_photo.scrollTo((int)(currentScrollX + 75 * Util.getDensity(this)), 0);
			break;
			
		// Tapping the style row opens the chooser with both the cart and the buy confirm buttons
		// visible.
		case R.id.layout_item_detail_style:
			layout_item_detail_choose_style.setVisibility(View.VISIBLE);
			btn_item_style_shoppingcart_ok.setVisibility(View.VISIBLE);// 是否显示对应按钮
			btn_item_style_ok.setVisibility(View.VISIBLE);
			break;
		case R.id.layout_item_detail_style_go:
			toService();
			break;
		case R.id.layout_item_detail_increase_call:
			CallUpUtils.callUpBySystem(this, getString(R.string.service_num));
			break;
		case R.id.btn_item_detail_shop_in:
			toShop();
			break;
		case R.id.tv_item_detail_shop_addr:
		// Both the address text and the distance row open the map.
		case R.id.layout_item_detail_shop_distance:
			toMap();
			break;
		case R.id.layout_item_detail_comment_num:
			// The argument picks the filter: 0 all, 1 perfect, 2 satisfied, 3 dissatisfied.
			toComment(0);
			break;
		case R.id.btn_item_detail_comment_perfect:
			toComment(1);
			break;
		case R.id.btn_item_detail_comment_good:
			toComment(2);
			break;
		case R.id.btn_item_detail_comment_bad:
			toComment(3);
			break;
		// Clicking the chooser container itself hides it, the same as the close icon.
		case R.id.layout_item_detail_choose_style:
			layout_item_detail_choose_style.setVisibility(View.GONE);
			break;
		// The chooser's cart confirm checks canBuy, then login, then that a complete combination
		// has set selectId before adding to the cart.
		case R.id.btn_item_style_shoppingcart_ok :
			if (!canBuy) {
				return;
			}
			if (!LocalBusiness.getInstance().isLogin(this)) {
				PageManage.toPageKeepOldPageState(PageDataKey.login);
				return;
			}
			if (TextUtils.isEmpty(selectId)) {
				DialogUtils.showToast(this, R.string.item_choose_style);
			} else {
				requestAddToShoppingcart();
			}
			break;
		// The chooser's buy confirm follows the same checks and then sends the anti-fraud report
		// and the order.
		case R.id.btn_item_style_ok:
			if (!canBuy) {
				return;
			}
			if (!LocalBusiness.getInstance().isLogin(this)) {
				PageManage.toPageKeepOldPageState(PageDataKey.login);
				return;
			}
			if (TextUtils.isEmpty(selectId)) {
				DialogUtils.showToast(this, R.string.item_choose_style);
			} else {
				requestAntiSubmitOrder();
				requestSubmitOrder();
			}
			break;
		case R.id.iv_item_style_close:
			layout_item_detail_choose_style.setVisibility(View.GONE);
			break;
		case R.id.btn_title_right:
			UmengCountUtils.onEvent(this, "5-3_XM-2-7");
			// Returns to the myHome page rather than the previous page.
			PageManage.goBack2PageDataKey(PageDataKey.myHome);
			break;
		case R.id.iv_title_back:
			PageManage.goBack();
			break;
		}
	}

	/**
	 * Opens the item service page, carrying serviceUrl in the intent extras under "serviceUrl".
	 */
	private void toService() {
		UmengCountUtils.onEvent(this, "5-3_XM-2-8");
		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putString("serviceUrl", serviceUrl);
		mIntent.putExtras(mBundle);
		PageManage.toPageKeepOldPageState(PageDataKey.itemService, mIntent);
	}

	/**
	 * 进入店铺
	 */
	private void toShop() {
		UmengCountUtils.onEvent(this, "5-3_XM-2-5");
		LocalBusiness.shopIdInView = shopId;
		MyBean detailData = DataManage.advanceCreatAndPushData(PageDataKey.shop);
		detailData.put("shopId", shopId);
		PageManage.toPageAllowRepeat(PageDataKey.shop);
	}

	/**
	 * 进入地图
	 */
	private void toMap() {
		// Sends the salon's latitude, longitude, name and address, all taken from the detail
		// reply, to the map.
		UmengCountUtils.onEvent(this, "5-3_XM-2-9");
		MapUtils.go2MapWithLabel(salonAddrlati, salonAddrlong, salonName, salonAddr, this);
	}
	
	/**
	 * @param commentType
	 * 0全部 1完美 2满意 3不满意
	 */
	private void toComment(int commentType) {
		// The analytics event fires only for types 0 to 3. The page opens for any type as long as
		// itemId is set.
		switch (commentType) {
		case 0:
		case 1:
		case 2:
		case 3:
			UmengCountUtils.onEvent(this, "5-3_XM-2-6");
			break;
		}
		// Skipped while itemId is empty. Integer.parseInt throws NumberFormatException if itemId
		// is not a plain integer.
		if (!TextUtils.isEmpty(itemId)) {
			Intent i = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("itemId", Integer.parseInt(itemId));
			// commentType is fixed at 1, and the chosen filter travels in satisfyType.
			bundle.putInt("commentType", 1);
			bundle.putInt("satisfyType", commentType);
			i.putExtras(bundle);
			PageManage.toPageKeepOldPageState(PageDataKey.allappraise, i);
		}
	}
	
	/**
	 * 用户提交 防欺诈服务平台
	 */
	private void requestAntiSubmitOrder() {
		// Reports the purchase attempt to anti/order/instant/, sending the phone number, the
		// norms, item, user and salon ids, and a token from FMAgent.onEvent. It is sent with no
		// session tag and type submit, so none of the default branches in onSucceed or
		// onErrorResult handles its reply.
		RequestEntity entity = new RequestEntity(EBusinessType.submit, ItemDetailActivity.this);
		entity.setHost(UrlConst.CMWEB);
		entity.setUrlCut("anti/order/instant/");
		
		MyBean requestParams = entity.getRequestParam();
		requestParams.put("mobilePhone", UserPreference.getMobilePhone(ItemDetailActivity.this));
		requestParams.put("salonNormsId", selectId);
		requestParams.put("itemId", itemId);
		requestParams.put("userId", LocalBusiness.getInstance().getUserId(ItemDetailActivity.this));
		requestParams.put("salonId", shopId);
		requestParams.put("token", FMAgent.onEvent());
		// This flag is put into the request parameters with the value false, next to the business
		// fields.
		requestParams.put("_@isShowLoading", false);
		PortBusiness.getInstance().startBusiness(entity,
				null);
	}
	
	/**
	 * 提交订单
	 */
	private void requestSubmitOrder() {
		// Posts itemId and normsId to order/. The reply arrives with type place, which onSucceed
		// hands to setSubmitOrderData.
		RequestEntity entity = new RequestEntity(EBusinessType.place, ItemDetailActivity.this);
		entity.setHost(UrlConst.CMWEB);
		entity.setUrlCut("order/");
		
		MyBean requestParams = entity.getRequestParam();
		requestParams.put("itemId", itemId);
		requestParams.put("normsId", selectId);
		PortBusiness.getInstance().startBusiness(entity,
				null);
	}
	
	private void initTop(View v) {
		iv_title_back = (ImageView)v.findViewById(R.id.iv_title_back);
		iv_title_back.setOnClickListener(this);
		btn_title_right = (Button)v.findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(this);
	}
	
	/**
	 * Binds every view once. Interactive views get this activity as their click listener, and
	 * onClick then dispatches on the view id.
	 */
	private void init(View v) {
		iv_item_detail_img = (ImageView)v.findViewById(R.id.iv_item_detail_img);
		tv_item_detail_name = (TextView)v.findViewById(R.id.tv_item_detail_name);
		tv_item_detail_choumei_price = (TextView)v.findViewById(R.id.tv_item_detail_choumei_price);
		tv_item_detail_ori_price = (TextView)v.findViewById(R.id.tv_item_detail_ori_price);
		tv_item_detail_sale_total = (TextView)v.findViewById(R.id.tv_item_detail_sale_total);
		
		layout_item_detail_stylist_team = (LinearLayout)v.findViewById(R.id.layout_item_detail_stylist_team);
		iv_item_detail_stylistteam_last = (ImageView)v.findViewById(R.id.iv_item_detail_stylistteam_last);
		iv_item_detail_stylistteam_last.setOnClickListener(this);
		iv_item_detail_stylistteam_next = (ImageView)v.findViewById(R.id.iv_item_detail_stylistteam_next);
		iv_item_detail_stylistteam_next.setOnClickListener(this);
		scroll_item_detail_stylistteam_photo = (AllowHorizontalScrollView)v.findViewById(R.id.scroll_item_detail_stylistteam_photo);
		// stylistTeamScrollListener is a field initializer declared further down. Instance
		// initializers run before the activity's lifecycle calls, so it is already set when init
		// runs.
		scroll_item_detail_stylistteam_photo.setOnScrollChangedListener(stylistTeamScrollListener);
		layout_item_detail_stylistteam_photo = (LinearLayout)v.findViewById(R.id.layout_item_detail_stylistteam_photo);
		
		layout_item_detail_style = (RelativeLayout)v.findViewById(R.id.layout_item_detail_style);
		layout_item_detail_style.setOnClickListener(this);
		tv_item_detail_style = (TextView)v.findViewById(R.id.tv_item_detail_style);
		tv_item_detail_summary = (TextView)v.findViewById(R.id.tv_item_detail_summary);
		
		layout_item_detail_style_go = (RelativeLayout)v.findViewById(R.id.layout_item_detail_style_go);
		layout_item_detail_style_go.setOnClickListener(this);
		
		civ_item_detail_shop_img = (CircleImageView)v.findViewById(R.id.civ_item_detail_shop_img);
		btn_item_detail_shop_in = (Button)v.findViewById(R.id.btn_item_detail_shop_in);
		btn_item_detail_shop_in.setOnClickListener(this);
		tv_item_detail_shop_name = (TextView)v.findViewById(R.id.tv_item_detail_shop_name);
		tv_item_detail_shop_comment_num = (TextView)v.findViewById(R.id.tv_item_detail_shop_comment_num);
		tv_item_detail_shop_satisfaction = (TextView)v.findViewById(R.id.tv_item_detail_shop_satisfaction);
		tv_item_detail_shop_addr = (TextView)v.findViewById(R.id.tv_item_detail_shop_addr);
		tv_item_detail_shop_addr.setOnClickListener(this);
		layout_item_detail_shop_distance = (RelativeLayout)v.findViewById(R.id.layout_item_detail_shop_distance);
		layout_item_detail_shop_distance.setOnClickListener(this);
		tv_item_detail_shop_distance = (TextView)v.findViewById(R.id.tv_item_detail_shop_distance);
		
		layout_item_detail_comment_parent = (LinearLayout)v.findViewById(R.id.layout_item_detail_comment_parent);
		tv_item_detail_comment_num = (TextView)v.findViewById(R.id.tv_item_detail_comment_num);
        layout_item_detail_comment_num = (LinearLayout)v.findViewById(R.id.layout_item_detail_comment_num);
        layout_item_detail_comment_num.setOnClickListener(this);
        btn_item_detail_comment_perfect = (Button)v.findViewById(R.id.btn_item_detail_comment_perfect);
        btn_item_detail_comment_perfect.setOnClickListener(this);
        btn_item_detail_comment_good = (Button)v.findViewById(R.id.btn_item_detail_comment_good);
        btn_item_detail_comment_good.setOnClickListener(this);
        btn_item_detail_comment_bad = (Button)v.findViewById(R.id.btn_item_detail_comment_bad);
        btn_item_detail_comment_bad.setOnClickListener(this);
        layout_item_detail_comment = (LinearLayout)v.findViewById(R.id.layout_item_detail_comment);
		
        layout_item_detail_fav = (LinearLayout)v.findViewById(R.id.layout_item_detail_fav);
        layout_item_detail_fav.setOnClickListener(this);
        iv_item_detail_fav = (ImageView)v.findViewById(R.id.iv_item_detail_fav);
        
		btn_item_detail_add_to_shoppingcart = (Button)v.findViewById(R.id.btn_item_detail_add_to_shoppingcart);
		btn_item_detail_add_to_shoppingcart.setOnClickListener(this);
		btn_item_detail_buy_immediately = (Button)v.findViewById(R.id.btn_item_detail_buy_immediately);
		btn_item_detail_buy_immediately.setOnClickListener(this);
		
		layout_item_detail_shoppingcart = (RelativeLayout)v.findViewById(R.id.layout_item_detail_shoppingcart);
		layout_item_detail_shoppingcart.setOnClickListener(this);
		tv_item_detail_shoppingcart_num = (TextView)v.findViewById(R.id.tv_item_detail_shoppingcart_num);

		layout_item_none = (LinearLayout)v.findViewById(R.id.layout_item_none);
		
		iv_item_detail_specail = (ImageView)v.findViewById(R.id.iv_item_detail_specail);
		layout_item_detail_specail_info = (LinearLayout)v.findViewById(R.id.layout_item_detail_specail_info);
		iv_item_detail_special_info = (ImageView)v.findViewById(R.id.iv_item_detail_special_info);
		layout_item_detail_special_rule1 = (LinearLayout)v.findViewById(R.id.layout_item_detail_special_rule1);
		layout_item_detail_special_rule_2 = (LinearLayout)v.findViewById(R.id.layout_item_detail_special_rule_2);
		layout_item_detail_special_rule2 = (LinearLayout)v.findViewById(R.id.layout_item_detail_special_rule2);
		tv_item_detail_special_rule1 = (TextView)v.findViewById(R.id.tv_item_detail_special_rule1);
		tv_item_detail_special_rule2 = (TextView)v.findViewById(R.id.tv_item_detail_special_rule2);
		tv_item_detail_special_rule3 = (TextView)v.findViewById(R.id.tv_item_detail_special_rule3);
		layout_item_detail_special_rule4 = (LinearLayout)v.findViewById(R.id.layout_item_detail_special_rule4);
		tv_item_detail_special_rule4 = (TextView)v.findViewById(R.id.tv_item_detail_special_rule4);
		layout_item_detail_time_special = (LinearLayout)v.findViewById(R.id.layout_item_detail_time_special);
		iv_item_detail_time_special = (ImageView)v.findViewById(R.id.iv_item_detail_time_special);
		tv_item_detail_time_special = (TextView)v.findViewById(R.id.tv_item_detail_time_special);
		
		layout_item_detail_choose_style = (RelativeLayout)v.findViewById(R.id.layout_item_detail_choose_style);
		layout_item_detail_choose_style.setOnClickListener(this);
		
		btn_item_style_shoppingcart_ok = (Button)v.findViewById(R.id.btn_item_style_shoppingcart_ok);
		btn_item_style_shoppingcart_ok.setOnClickListener(this);
		
		btn_item_style_ok = (Button)v.findViewById(R.id.btn_item_style_ok);
		btn_item_style_ok.setOnClickListener(this);
		
		// The style list gets its adapter only in setRule, once the detail reply shows the item
		// has style rules.
		list_item_style = (ListView)v.findViewById(R.id.list_item_style);

		iv_item_style_img = (ImageView)v.findViewById(R.id.iv_item_style_img);
		iv_item_style_close = (ImageView)v.findViewById(R.id.iv_item_style_close);
		iv_item_style_close.setOnClickListener(this);
		tv_item_style_price = (TextView)v.findViewById(R.id.tv_item_style_price);
        tv_item_style_price_ori = (TextView)v.findViewById(R.id.tv_item_style_price_ori);
		tv_item_style_hint = (TextView)v.findViewById(R.id.tv_item_style_hint);
		
		layout_item_detail_special_time = (LinearLayout)v.findViewById(R.id.layout_item_detail_special_time);
		tv_item_detail_special_time = (TextView)v.findViewById(R.id.tv_item_detail_special_time);
		tv_item_detail_minprice_hint = (TextView)v.findViewById(R.id.tv_item_detail_minprice_hint);
		iv_item_detail_group_icon = (ImageView)v.findViewById(R.id.iv_item_detail_group_icon);
		layout_item_detail_increase = (LinearLayout)v.findViewById(R.id.layout_item_detail_increase);
		layout_item_detail_increase_item = (LinearLayout)v.findViewById(R.id.layout_item_detail_increase_item);
		layout_item_detail_increase_call = (RelativeLayout)v.findViewById(R.id.layout_item_detail_increase_call);
		layout_item_detail_increase_call.setOnClickListener(this);
		layout_shop_star = (LinearLayout)v.findViewById(R.id.layout_shop_star);
		tv_shop_star = (TextView)v.findViewById(R.id.tv_shop_star);
	}
	
	
	/**
	 * 数据
	 */
	
	private void initData() {
		// Order of preference: a non-empty itemId intent extra, then the itemId in selfData, then
		// the static LocalBusiness.itemIdInView.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("itemId"))) {
			itemId = bundle.getString("itemId");
		} else {
			itemId = selfData.getString("itemId");
			if (TextUtils.isEmpty(itemId)) {
				itemId = LocalBusiness.itemIdInView;
			}
		}
	}
	
	private void requestDetail() {
		// Fetches the item detail from salon/item- with the item id and the latitude and longitude
		// held by LocalBusiness. The reply arrives with type detail and goes to setData.
		RequestEntity entity = new RequestEntity(EBusinessType.detail, ItemDetailActivity.this);
		entity.setHost(UrlConst.CMWEB);
		entity.setUrlCut("salon/item-");
		
		MyBean requestParams = entity.getRequestParam();
		
	    requestParams.put("itemId", itemId);
	    requestParams.put("lati", LocalBusiness.getInstance().latitude);
        requestParams.put("long", LocalBusiness.getInstance().longitude);
		PortBusiness.getInstance().startBusiness(entity,
				null);
	}
	
	private void setData(JSONObject response) {
		JSONObject data = response
				.optJSONObject("response");
		// Read first, because setItemData calls setGroupInfo, which reads the company name and
		// logo from companyInfo.
		companyInfo = response.optJSONObject("companyInfo");
		if (data != null) {
			JSONObject format = data.optJSONObject("format");
			if (format != null) {
				// hasRule depends only on whether format.norms is present, so a format object
				// without norms counts as having no rules.
				if (format.has("norms")) {
					hasRule = ITEM_HAS_RULE;
				} else {
					hasRule = ITEM_HAS_NOT_RULE;
				}
			} else {
				hasRule = ITEM_HAS_NOT_RULE;
			}
			
			JSONObject item = data.optJSONObject("item");
			// Runs before setPrice, so setGroupInfo has already decided isGroup when the price
			// fields are chosen.
			setItemData(item);
			
			JSONObject salon = data.optJSONObject("salon");
			setSalonData(salon);
			
			// The comment block is hidden when commentNum is 0, negative or missing, since optInt
			// returns 0 for a missing key.
			int commentNum = item.optInt("commentNum");
			if(commentNum <= 0){
			    layout_item_detail_comment_parent.setVisibility(View.GONE);
			}else{
			    layout_item_detail_comment_parent.setVisibility(View.VISIBLE);
			    //获取评论
			    JSONObject comment = data.optJSONObject("comment");
			    setCommentData(comment);
			}
			
			// These compute selectedPrice and selectedOriPrice. The labels are written afterwards
			// by setRule, through setPrice(), or by setNoRule.
			setPrice(item);
			setOriPrice(item);
			if (hasRule == ITEM_HAS_RULE) {
				setRule(data);
			} else {
				setNoRule();
			}
			
			JSONArray stylistTeam = data.optJSONArray("stylists");
			// The stylist strip shows only for a non-empty stylists array. The same array builds
			// both the thumbnails and the big-image list, so their indexes line up.
			if (stylistTeam != null && stylistTeam.length() > 0) {
				layout_item_detail_stylist_team.setVisibility(View.VISIBLE);
				setStylistTeamData(stylistTeam);
				setStylistTeamPhoto(stylistTeam);
			} else {
				layout_item_detail_stylist_team.setVisibility(View.GONE);
			}
			
			JSONArray addedService = data.optJSONArray("addedServices");
			// The added-services block shows only for a non-empty addedServices array.
			if (addedService != null && addedService.length() > 0) {
				layout_item_detail_increase.setVisibility(View.VISIBLE);
				setAddedServiceData(addedService);
			} else {
				layout_item_detail_increase.setVisibility(View.GONE);
			}
		}
	}
	
	private void setItemData(JSONObject item) {
		if (item != null) {
			// The item logo is shown both in the page header and in the style chooser.
			ImageLoderUtils.dispalyImage(item.optString("logo"), iv_item_detail_img);
			ImageLoderUtils.dispalyImage(item.optString("logo"), iv_item_style_img);
			tv_item_detail_name.setText(item.optString("name"));
			int saleTotal = item.optInt("sold");
			tv_item_detail_sale_total.setText(getString(R.string.sale_num, saleTotal));
			tv_item_detail_summary.setText(item.optString("desc"));
			isCollected = item.optInt("collected");
			
			setFavData();
			
			setIsDownItem(item);
			
			setIsSpecialItem(item);
			
			setExpTime(item);
			
			serviceUrl = item.optString("promiseUrl");
			
			setSatisfactionData(item);
			
			setGroupInfo(item);
		}
	}

	private void setFavData() {
		if (isCollected == ITEM_NOT_COLLECTED) {
			iv_item_detail_fav.setBackgroundResource(R.drawable.xianshitejia_shoucang_normal);
		} else {
			iv_item_detail_fav.setBackgroundResource(R.drawable.xianshitejia_shoucang_pressed);
		}
	}
	
	private void setIsDownItem(JSONObject item) {
		// When isDown is 1, the buttons switch to disabled colours, the not-available layout shows
		// and canBuy is cleared. Any other value restores the normal drawables and re-enables
		// buying.
		if (item.optInt("isDown") == 1) {
			btn_item_detail_add_to_shoppingcart.setBackgroundColor(getResources().getColor(R.color.add_to_shoppingcart_disable));
			btn_item_detail_buy_immediately.setBackgroundColor(getResources().getColor(R.color.buy_immediately_disable));
			layout_item_none.setVisibility(View.VISIBLE);
			canBuy = false;
		} else {
			btn_item_detail_add_to_shoppingcart.setBackgroundResource(R.drawable.btn_item_add_to_shoppingcart);
			btn_item_detail_buy_immediately.setBackgroundResource(R.drawable.btn_item_buy_immediately);
			layout_item_none.setVisibility(View.GONE);
			canBuy = true;
		}
	}

	private void setIsSpecialItem(JSONObject item) {
		// A specType of 2 hides the original price in the header and the chooser, shows the
		// special badge and info block, and lists the limits. A missing limits array becomes an
		// empty one, so showRuleView then hides the rule rows.
		if (item.optInt("specType") == 2) {
			tv_item_detail_ori_price.setVisibility(View.INVISIBLE);
			tv_item_style_price_ori.setVisibility(View.INVISIBLE);
			iv_item_detail_specail.setVisibility(View.VISIBLE);
			layout_item_detail_specail_info.setVisibility(View.VISIBLE);
			JSONArray saleRule = item.optJSONArray("limits");
			if (saleRule == null)
				saleRule = new JSONArray();
			showRuleView(saleRule);
			setRuleData(saleRule);
			
			String userLimit = item.optString("useLimit");
			// The useLimit row and its icon show only when useLimit is non-empty.
			if (TextUtils.isEmpty(userLimit)) {
				layout_item_detail_time_special.setVisibility(View.GONE);
				iv_item_detail_time_special.setVisibility(View.GONE);
			} else {
				layout_item_detail_time_special.setVisibility(View.VISIBLE);
				iv_item_detail_time_special.setVisibility(View.VISIBLE);
				tv_item_detail_time_special.setText(userLimit);
			}
		} else {
			tv_item_detail_ori_price.setVisibility(View.VISIBLE);
			tv_item_style_price_ori.setVisibility(View.VISIBLE);
			iv_item_detail_specail.setVisibility(View.GONE);
			layout_item_detail_specail_info.setVisibility(View.GONE);
		}
	}
	
	private void setExpTime(JSONObject item) {
		String time = item.optString("expTime");
		// The expiry row shows only when expTime is non-empty, formatted through
		// item_special_time.
		if (TextUtils.isEmpty(time)) {
			layout_item_detail_special_time.setVisibility(View.GONE);
		} else {
			layout_item_detail_special_time.setVisibility(View.VISIBLE);
			tv_item_detail_special_time.setText(getString(R.string.item_special_time, time));
		}
	}
	
	private void setPrice(JSONObject item) {
		// Builds the selling price text. Equal bounds give one value, and different bounds give a
		// range: price "50" with maxPrice "80" yields "50~80", while "50" and "50" yield "50".
		String minPrice = item.optString("price");
		String maxPrice = item.optString("maxPrice");
		
		// Group pricing swaps in priceGroup and maxPriceGroup, which is why isGroup has to be
		// decided before this call.
		if (isGroup) {
			minPrice = item.optString("priceGroup");
			maxPrice = item.optString("maxPriceGroup");
		}

		if (TextUtils.equals(minPrice, maxPrice)) {
			selectedPrice = minPrice;
		} else {
			selectedPrice = minPrice + "~" + maxPrice;
		}
	}
	
	private void setOriPrice(JSONObject item) {
		// The same single-or-range rule applied to priceOri and maxPriceOri. There is no group
		// variant for the original price.
		String minPriceOri = item.optString("priceOri");
		String maxPriceOri = item.optString("maxPriceOri");
		
		if (TextUtils.equals(minPriceOri, maxPriceOri)) {
			selectedOriPrice = minPriceOri;
		} else {
			selectedOriPrice = minPriceOri + "~" + maxPriceOri;
		}
		
	}
	
	private void showRuleView(JSONArray saleRule) {
		// Hides the info icon and rows first, then reveals one layout per limit, up to four. With
		// 3 limits, rule1, rule_2 and rule2 show and rule4 is hidden. The 1- and 2-limit branches
		// leave rule4's visibility as it was.
		iv_item_detail_special_info.setVisibility(View.GONE);
		layout_item_detail_special_rule1.setVisibility(View.GONE);
		layout_item_detail_special_rule2.setVisibility(View.GONE);
		if (saleRule.length() >= 4) {
			iv_item_detail_special_info.setVisibility(View.VISIBLE);
			layout_item_detail_special_rule1.setVisibility(View.VISIBLE);
			layout_item_detail_special_rule_2.setVisibility(View.VISIBLE);
			layout_item_detail_special_rule2.setVisibility(View.VISIBLE);
			layout_item_detail_special_rule4.setVisibility(View.VISIBLE);
		} else if (saleRule.length() >= 3) {
			iv_item_detail_special_info.setVisibility(View.VISIBLE);
			layout_item_detail_special_rule1.setVisibility(View.VISIBLE);
			layout_item_detail_special_rule_2.setVisibility(View.VISIBLE);
			layout_item_detail_special_rule2.setVisibility(View.VISIBLE);
			layout_item_detail_special_rule4.setVisibility(View.GONE);
		} else if (saleRule.length() >= 2) {
			iv_item_detail_special_info.setVisibility(View.VISIBLE);
			layout_item_detail_special_rule1.setVisibility(View.VISIBLE);
			layout_item_detail_special_rule_2.setVisibility(View.VISIBLE);
			layout_item_detail_special_rule2.setVisibility(View.GONE);
		} else if (saleRule.length() >= 1) {
			iv_item_detail_special_info.setVisibility(View.VISIBLE);
			layout_item_detail_special_rule1.setVisibility(View.VISIBLE);
			layout_item_detail_special_rule_2.setVisibility(View.GONE);
			layout_item_detail_special_rule2.setVisibility(View.GONE);
		}
	}
	
	private void setRuleData(JSONArray saleRule) {
		// Only the first four limits get text, one per TextView. Any further entries are ignored.
		for (int i = 0; i < saleRule.length(); i++) {
			switch (i) {
			case 0:
				tv_item_detail_special_rule1.setText(saleRule.optString(i));
				break;
			case 1:
				tv_item_detail_special_rule2.setText(saleRule.optString(i));
				break;
			case 2:
				tv_item_detail_special_rule3.setText(saleRule.optString(i));
				break;
			case 3:
				tv_item_detail_special_rule4.setText(saleRule.optString(i));
				break;
			}
		}
	}
	
	private void setSalonData(JSONObject salon) {
		// Fills the salon card and stores shopId and the salon name and address fields that the
		// shop, map and request methods use later.
		if (salon != null) {
			shopId = salon.optString("salonId");
			ImageLoderUtils.dispalyImage(salon.optString("logo"), civ_item_detail_shop_img);
			salonName = salon.optString("name");
			tv_item_detail_shop_name.setText(salonName);
			tv_item_detail_shop_comment_num.setText(salon.optInt("commentNum") + "");
			tv_item_detail_shop_satisfaction.setText(salon.optString("satisfaction"));
			setShopAddr(salon);
			tv_item_detail_shop_distance.setText(salon.optString("dist"));
			
			setStars(salon);
		}
	}
	
	private void setShopAddr(JSONObject salon) {
		salonAddrlati = salon.optString("lati");
		salonAddrlong = salon.optString("lng");
		salonAddr = salon.optString("addr");
		tv_item_detail_shop_addr.setText(salonAddr);
	}
	
	private void setStars(JSONObject salon) {
		// The star badge shows only for a positive stars value, so a missing key hides it.
		int star = salon.optInt("stars");
		if (star > 0) {
			layout_shop_star.setVisibility(View.VISIBLE);
			tv_shop_star.setText(star + "");
		} else {
			layout_shop_star.setVisibility(View.GONE);
		}
	}
	
	
	private void setRule(JSONObject main) {
		// Builds the state the chooser depends on: priceListData, priceKeyList, the per-category
		// arrays and the adapter. It ends by writing the price labels through setPrice().
		layout_item_detail_style.setVisibility(View.VISIBLE);
		list_item_style.setVisibility(View.VISIBLE);
		JSONObject format = main.optJSONObject("format");
		if (format != null) {
			priceListData = format.optJSONObject("norms");
			
			if (priceListData != null) {
				JSONArray priceListKeyList = priceListData.names();
				if(priceListKeyList != null && priceListKeyList.length() > 0){
					priceKeyList = new ArrayList<String[]>();
					for(int i = 0; i < priceListKeyList.length(); i++){
						// Splits each norms key into its per-category ids; "3,7" becomes
						// {"3","7"}, giving one column per category.
						String[] key = priceListKeyList.optString(i).split(",");
						priceKeyList.add(key);
					}
				}
			}

			pricecateData = format.optJSONArray("formatTypes");
			if(pricecateData != null && pricecateData.length() > 0){
				// The id and name slots start as null. setStylePrice skips a slot whose name is
				// empty, null or the text "null".
				selectIdList = new String[pricecateData.length()];
				selectNameList = new String[pricecateData.length()];
				selections = new ArrayList<boolean[]>();
				hideButton = new ArrayList<boolean[]>();
				views = new ArrayList<List<TextView>>();
				for(int i = 0; i < pricecateData.length(); i++){
					JSONObject pricecateItem = pricecateData.optJSONObject(i);
					JSONArray detailData = pricecateItem.optJSONArray("detail");
					String formatsName = pricecateItem.optString("name");
					// Appends a comma after every name except the last, so types "Length" and
					// "Colour" give "Length,Colour".
					if(i == pricecateData.length() - 1){
						noSelectStyleName += formatsName;
					}else{
						noSelectStyleName += (formatsName + ",");
					}
					// Selection and hide flags are added only for categories that have options.
					// Both arrays start all false, meaning nothing is selected and nothing is
					// hidden.
					if(detailData != null && detailData.length() > 0){
						boolean[] detailSelect = new boolean[detailData.length()];
						selections.add(detailSelect);
						boolean[] detailHide = new boolean[detailData.length()];
						hideButton.add(detailHide);
					}					
				}
				tv_item_detail_style.setText(noSelectStyleName);
				// The adapter receives this activity together with the categories.
				styleAdapter = new StyleListAdapter(this, pricecateData);
				list_item_style.setAdapter(styleAdapter);
			}
		}
		// Writes the initial, possibly ranged, prices into both the header and the chooser labels.
		setPrice();
	}
	
	/**
	 * Holds the option TextViews for each category. It is created empty in setRule.
	 */
	public ArrayList<List<TextView>> views;// 各分类item内容控件容器
	
	private void setNoRule() {
		// Items without rules hide the style row and list. Only the header price and original
		// price are written, each with the money prefix.
		layout_item_detail_style.setVisibility(View.GONE);
		list_item_style.setVisibility(View.GONE);
		
		tv_item_detail_choumei_price.setText(getString(R.string.money) + selectedPrice);
		tv_item_detail_ori_price.setText(getString(R.string.mycollect_item_name_orig) + "  " + getString(R.string.money) + selectedOriPrice);
	}
	
	private void setCommentData(JSONObject comment) {
	    // Clears the previous comment view first, so a repeated detail reply does not stack
	    // entries. Only one comment object is shown.
	    layout_item_detail_comment.removeAllViews();
	    if(comment != null && comment.length() > 0){
	        layout_item_detail_comment.setVisibility(View.VISIBLE);
	        final View appraiseitem = getLayoutInflater().inflate(
                    R.layout.item_all_appraise, null);
            CircleImageView iv_user_head = (CircleImageView)appraiseitem.findViewById(R.id.iv_user_head);
            TextView tv_user_name = (TextView)appraiseitem.findViewById(R.id.tv_user_name);
            TextView tv_data = (TextView)appraiseitem.findViewById(R.id.tv_data);
            TextView tv_appraise = (TextView)appraiseitem.findViewById(R.id.tv_appraise);
            TextView tv_appraise_info = (TextView)appraiseitem.findViewById(R.id.tv_appraise_info);
            RelativeLayout iv_show_image = (RelativeLayout)appraiseitem.findViewById(R.id.iv_show_image);
            final ImageView image1 = (ImageView)iv_show_image.findViewById(R.id.iv_image1);
            // The tags 0 to 4 are indexes into commentPhotoList, and imgClick reads them back to
            // open that image.
            image1.setTag(R.id.position, 0);
            image1.setOnClickListener(imgClick);
            final ImageView image2 = (ImageView)iv_show_image.findViewById(R.id.iv_image2);
            image2.setTag(R.id.position, 1);
            image2.setOnClickListener(imgClick);
            final ImageView image3 = (ImageView)iv_show_image.findViewById(R.id.iv_image3);
            image3.setTag(R.id.position, 2);
            image3.setOnClickListener(imgClick);
            final ImageView image4 = (ImageView)iv_show_image.findViewById(R.id.iv_image4);
            image4.setTag(R.id.position, 3);
            image4.setOnClickListener(imgClick);
            final ImageView image5 = (ImageView)iv_show_image.findViewById(R.id.iv_image5);
            image5.setTag(R.id.position, 4);
            image5.setOnClickListener(imgClick);
            TextView tv_huifu = (TextView)appraiseitem.findViewById(R.id.tv_huifu);
            RelativeLayout rl_huifu = (RelativeLayout)appraiseitem.findViewById(R.id.rl_huifu);
            View iv_hengxian = appraiseitem.findViewById(R.id.iv_hengxian);
            
            /* 获取头像 */
            ImageLoderUtils.displayOptImage(comment.optString("img"),iv_user_head,this.getResources().getDrawable(R.drawable.gerenziliao_touxiang));
            
            /* 获取用户名 */
            tv_user_name.setText(comment.optString("phone"));
            
            /* 获取日期 */
            tv_data.setText(comment.optString("time"));
            
            /* 获取评论等级 */
            tv_appraise.setText(comment.optString("satisfy"));
            
            /* 获取评论内容 */
            String content = comment.optString("content");
            if(TextUtils.isEmpty(content)){
                tv_appraise_info.setVisibility(View.GONE);
            }else{
                tv_appraise_info.setVisibility(View.VISIBLE);
                tv_appraise_info.setText(content);
            }
            
            /* 获取评论图片 */
            JSONArray imagelist=comment.optJSONArray("commentImg");
            if (null != imagelist && imagelist.length() > 0) {
                iv_show_image.setVisibility(View.VISIBLE);
                // setPhoto records every image of the comment, but only the first five get
                // thumbnails, so the big-image viewer can page past the visible ones.
                setPhoto(imagelist);
                for (int i = 0; i < imagelist.length(); i++) {
                    JSONObject imgData = imagelist.optJSONObject(i);
                    switch (i) {
                    case 0:
                        image1.setVisibility(View.VISIBLE);
                        ImageLoderUtils.displayOptImage(imgData.optString("thumbimg"), image1, getResources().getDrawable(R.drawable.wodeshoucang_image));
                        break;
                    case 1:
                        image2.setVisibility(View.VISIBLE);
                        ImageLoderUtils.displayOptImage(imgData.optString("thumbimg"), image2, getResources().getDrawable(R.drawable.wodeshoucang_image));
                        break;
                    case 2:
                        image3.setVisibility(View.VISIBLE);
                        ImageLoderUtils.displayOptImage(imgData.optString("thumbimg"), image3, getResources().getDrawable(R.drawable.wodeshoucang_image));
                        break;
                    case 3:
                        image4.setVisibility(View.VISIBLE);
                        ImageLoderUtils.displayOptImage(imgData.optString("thumbimg"), image4, getResources().getDrawable(R.drawable.wodeshoucang_image));
                        break;
                    case 4:
                        image5.setVisibility(View.VISIBLE);
                        ImageLoderUtils.displayOptImage(imgData.optString("thumbimg"), image5, getResources().getDrawable(R.drawable.wodeshoucang_image));
                        break;
                    }
                }
            }else{
                iv_show_image.setVisibility(View.GONE);
            }
            
            
            /* 获取评论回复 */
            String reply = comment.optString("reply");
            // Without a reply, the reply block is hidden and the divider line shows instead. With
            // a reply, it is the other way round.
            if(TextUtils.isEmpty(reply)){
                rl_huifu.setVisibility(View.GONE);
                iv_hengxian.setVisibility(View.VISIBLE);
            }else{
                tv_huifu.setText(reply);
                iv_hengxian.setVisibility(View.GONE);
                rl_huifu.setVisibility(View.VISIBLE);
            }
	        layout_item_detail_comment.addView(appraiseitem);
	    }else{
	        layout_item_detail_comment.setVisibility(View.GONE);
	    }
	}
	
	private void setPhoto(JSONArray imagelist) {
        // Builds ImageBeans from the comment images, keeping each one's full img and thumbimg
        // URLs.
        commentPhotoList = new ArrayList<ImageBean>();
        if(null == commentPhotoList && imagelist.length() <= 0){
            return;
        }
        for (int i = 0; i < imagelist.length(); i++) {
            JSONObject item=imagelist.optJSONObject(i);
            ImageBean image=new ImageBean();
            image.setImg(item.optString("img"));
            image.setThumbimg(item.optString("thumbimg"));
            commentPhotoList.add(image);
        }
    }
	
	/**
	 * Opens the big-image page at the index stored in the tapped thumbnail's position tag.
	 */
	private View.OnClickListener imgClick = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.position);
            toBigImg(position);
        }
    };
    
	/**
	 * Passes the whole comment image list and the starting index to the bigImage page, keeping
	 * this page in the back stack.
	 */
	public void toBigImg(int position) {
        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("userImg", commentPhotoList);
        bundle.putInt("imgIndex", position);
        mIntent.putExtras(bundle);
        PageManage.toPageKeepOldPageState(PageDataKey.bigImage, mIntent);
    }
	
	/**
	 * Same as imgClick, but for the stylist photos.
	 */
	private View.OnClickListener stylistTeamPhotoClick = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.position);
            toBigStylistTeamPhoto(position);
        }
    };
    
	private void setStylistTeamData(JSONArray stylistTeam) {
	    // Rebuilds the photo row. Each photo is tagged with its index in the stylists array, which
	    // is also its index in stylistTeamPhotoList.
	    layout_item_detail_stylistteam_photo.removeAllViews();
	    for (int i = 0; i < stylistTeam.length(); i++) {
	        JSONObject stylist = stylistTeam.optJSONObject(i);
	        if (stylist != null) {
	            View view_item_detail_stylist_team = getLayoutInflater().inflate(R.layout.view_item_detail_stylist_team, null);
	            ImageView iv_item_detail_stylistteam_photo = (ImageView)view_item_detail_stylist_team.findViewById(R.id.iv_item_detail_stylistteam_photo);
	            iv_item_detail_stylistteam_photo.setTag(R.id.position, i);
	            iv_item_detail_stylistteam_photo.setOnClickListener(stylistTeamPhotoClick);
	            ImageLoderUtils.dispalyImage(stylist.optString("img"), iv_item_detail_stylistteam_photo);
	            layout_item_detail_stylistteam_photo.addView(view_item_detail_stylist_team);
	        }
	    }
	    
	    // Deferred with post, because the row's width is only known after layout. The back arrow
	    // starts disabled, and next is disabled when the row fits within the 298 dp logged as
	    // showable: at density 2, a 500 px row disables next, while a 900 px row leaves it as it
	    // was.
	    layout_item_detail_stylistteam_photo.post(new Runnable() {
            
            @Override
            public void run() {
                stylistTeamPhotoWidth = layout_item_detail_stylistteam_photo.getWidth();
                iv_item_detail_stylistteam_last.setImageResource(R.drawable.last_disabled);
                if ((298 * Util.getDensity(ItemDetailActivity.this)) >= stylistTeamPhotoWidth) {
                    iv_item_detail_stylistteam_next.setImageResource(R.drawable.next_disabled);
                }
            }
        });
	}
	
	private void setStylistTeamPhoto(JSONArray photoData) {
        // Uses each stylist's img URL as both the full image and the thumbnail.
        stylistTeamPhotoList = new ArrayList<ImageBean>();
        if(null == stylistTeamPhotoList || photoData.length() <= 0){
            return;
        }
        for (int i = 0; i < photoData.length(); i++) {
            JSONObject item = photoData.optJSONObject(i);
            ImageBean image = new ImageBean();
            image.setImg(item.optString("img"));
            image.setThumbimg(item.optString("img"));
            stylistTeamPhotoList.add(image);
        }
    }
	
	/**
	 * Opens the big-image page over the stylist photos, starting at the tapped index.
	 */
	public void toBigStylistTeamPhoto(int position) {
        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("userImg", stylistTeamPhotoList);
        bundle.putInt("imgIndex", position);
        mIntent.putExtras(bundle);
        PageManage.toPageKeepOldPageState(PageDataKey.bigImage, mIntent);
    }
	
	private void setAddedServiceData(JSONArray addedService) {
	    // Rebuilds the added-services list. Only the first row shows its top separator line.
	    layout_item_detail_increase_item.removeAllViews();
	    for (int i = 0; i < addedService.length(); i++) {
	        JSONObject service = addedService.optJSONObject(i);
	        View addedServiceView = getLayoutInflater().inflate(R.layout.view_item_detail_increase_item, null);
	        ImageView iv_item_detail_increase_top_line = (ImageView)addedServiceView.findViewById(R.id.iv_item_detail_increase_top_line);
	        CircleImageView civ_item_detail_increase_img = (CircleImageView)addedServiceView.findViewById(R.id.civ_item_detail_increase_img);
	        TextView tv_item_detail_increase_title = (TextView)addedServiceView.findViewById(R.id.tv_item_detail_increase_title);
	        TextView tv_item_detail_increase_summary = (TextView)addedServiceView.findViewById(R.id.tv_item_detail_increase_summary);
	        
	        if (i == 0) {
	            iv_item_detail_increase_top_line.setVisibility(View.VISIBLE);
	        } else {
	            iv_item_detail_increase_top_line.setVisibility(View.GONE);
	        }
	        
	        ImageLoader.getInstance().displayImage(service.optString("logo"), civ_item_detail_increase_img);
	        tv_item_detail_increase_title.setText(service.optString("name"));
	        tv_item_detail_increase_summary.setText(service.optString("detail"));
	        layout_item_detail_increase_item.addView(addedServiceView);
	    }
	}
	
	/**
	 * The last horizontal offset reported by the scroll listener. The arrow buttons scroll
	 * relative to it.
	 */
	private int currentScrollX = 0;
	/**
	 * Updates both arrows on every scroll. Back is disabled at x <= 0. Next is disabled when the
	 * width left to the right, stylistTeamPhotoWidth - x, is at most 298 dp: at density 2 with a
	 * 900 px row, x=200 leaves 700 > 596, so next is enabled, while x=310 leaves 590, so next is
	 * disabled.
	 */
	private AllowHorizontalScrollView.ScrollChangedListener stylistTeamScrollListener = new AllowHorizontalScrollView.ScrollChangedListener() {

        @Override
        public void scrollChange(int x, int y, int oldx, int oldy) {
            if (x <= 0) {
                iv_item_detail_stylistteam_last.setImageResource(R.drawable.last_disabled);
            } else {
                iv_item_detail_stylistteam_last.setImageResource(R.drawable.btn_last);
            }
            
            LogUtil.e("scroll", "photo showable:" + (298 * Util.getDensity(ItemDetailActivity.this)));
            LogUtil.e("scroll", "current show right width:" + (stylistTeamPhotoWidth - x));
            if ((298 * Util.getDensity(ItemDetailActivity.this)) >= (stylistTeamPhotoWidth - x)) {
                iv_item_detail_stylistteam_next.setImageResource(R.drawable.next_disabled);
            } else {
                iv_item_detail_stylistteam_next.setImageResource(R.drawable.btn_next);
            }
            currentScrollX = x;
        }
    };
    
    /**
     * Receives the item object and fills the total comment count and the three satisfaction
     * buttons. Missing counts show as 0.
     */
    private void setSatisfactionData(JSONObject satisfaction) {
        if (satisfaction != null) {
            int allCommentNum = satisfaction.optInt("commentNum");
            tv_item_detail_comment_num.setText(getString(R.string.item_detail_comment_num, allCommentNum));
            
            int verySatisfiedNum = satisfaction.optInt("verySatisfy");
            btn_item_detail_comment_perfect.setText(getString(R.string.item_detail_comment_perfect, verySatisfiedNum));
            
            int satisfiedNum = satisfaction.optInt("satisfy");
            btn_item_detail_comment_good.setText(getString(R.string.item_detail_comment_good, satisfiedNum));
            
            int dissatisfiedNum = satisfaction.optInt("unsatisfy");
            btn_item_detail_comment_bad.setText(getString(R.string.item_detail_comment_bad, dissatisfiedNum));
        }
    }
    
    private void setGroupInfo(JSONObject item) {
        // Group pricing applies only when priceGroup is not "0" and a company name is stored in
        // GroupPreference. The group icon then replaces the special badge, which is set to
        // INVISIBLE so it keeps its space.
        if (!TextUtils.equals(item.optString("priceGroup"), "0") && !TextUtils.isEmpty(GroupPreference.getCompanyName(this))) {
            isGroup = true;
            
            String nameGroup = companyInfo.optString("companyName");
            String iconGroup = companyInfo.optString("companyLogo");
            iv_item_detail_group_icon.setVisibility(View.VISIBLE);
            iv_item_detail_specail.setVisibility(View.INVISIBLE);
            // groupName becomes the prefix that setPrice() puts before the chooser price.
            groupName = getString(R.string.group_price, nameGroup);
            tv_item_detail_minprice_hint.setText(groupName);
            ImageLoderUtils.dispalyImage(iconGroup, iv_item_detail_group_icon);
            
        } else {
            isGroup = false;
        }
    }
	
	/**
	 * 收藏项目
	 */
	private void requestCollected() {
        // Sends the collect action (collectItem on User) to the user host. The session tag
        // "collectItemUser" is how onSucceed and onErrorResult recognise the reply.
        RequestEntity entity = new RequestEntity(EBusinessType.Index, ItemDetailActivity.this);
        entity.setHost(UrlConst.USER);
        JSONObject param = new JSONObject();
        try {
            param.put("itemId", itemId);
            param.put("userId", LocalBusiness.getInstance().getUserId(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        entity.setRequest("collectItem", "User", param);
        PortBusiness.getInstance().startBusiness(entity, "collectItemUser");
    }
	
	private void setCollectionStatus(JSONObject response) {
        // Reads data.main from the reply, updates isCollected and the icon, and toasts the
        // server's info message. Nothing changes if either object is missing.
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            JSONObject main = data.optJSONObject("main");
            if (main != null) {
                if (main.optInt("isCollect") == 2) {
                    isCollected = ITEM_COLLECTED;
                } else {
                    isCollected = ITEM_NOT_COLLECTED;
                }
                setFavData();
                DialogUtils.showToast(this, main.optString("info"));
            }
        }
    }
	
	private void requestAddToShoppingcart() {
	    // Adds the item to the cart (add on Shopcart) at the order host, tagged "addShopcart". For
	    // items without rules, salonNormsId is the empty selectId.
	    RequestEntity entity = new RequestEntity(EBusinessType.Index, ItemDetailActivity.this);
        entity.setHost(UrlConst.ORDER);
        JSONObject param = new JSONObject();
        try {
            param.put("userId", LocalBusiness.getInstance().getUserId(ItemDetailActivity.this));
            param.put("salonId", shopId);
            param.put("itemId", itemId);
            param.put("salonNormsId", selectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        entity.setRequest("add", "Shopcart", param);
        PortBusiness.getInstance().startBusiness(entity, "addShopcart");
    }
	
	private void setAddToShoppingcartData() {
		// After a successful add, the global count is bumped locally instead of re-fetched, the
		// badge is shown and the chooser closes.
		LocalBusiness.shopCartNum++;
		tv_item_detail_shoppingcart_num.setVisibility(View.VISIBLE);
		setMaxShoppingcartNum();
		layout_item_detail_choose_style.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the badge only for a positive global count. Zero or below hides it.
	 */
	private void setShoppingcartNumData() {
        if (LocalBusiness.shopCartNum > 0) {
        	tv_item_detail_shoppingcart_num.setVisibility(View.VISIBLE);
            setMaxShoppingcartNum();
        } else {
        	tv_item_detail_shoppingcart_num.setVisibility(View.GONE);
        }
    }

    private void setMaxShoppingcartNum() {
        // Caps the badge text: a count of 100 shows "99+", and a count of 99 shows "99".
        if (LocalBusiness.shopCartNum > 99) {
            tv_item_detail_shoppingcart_num.setText("99+");
        } else {
            tv_item_detail_shoppingcart_num.setText(LocalBusiness.shopCartNum + "");
        }
    }
    
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		// place and detail replies are routed by type, while the rest are told apart by session
		// tag or the quantity type.
		switch (businessType) {
		case place:
			setSubmitOrderData(response);
			break;
		case detail:
			setData(response);
			break;
		default:
		    // These session strings must match the tags passed to startBusiness for the matching
		    // request; the cart count is sent with none.
		    if (TextUtils.equals((CharSequence)session, "collectItemUser")) {
                setCollectionStatus(response);
            } else if (businessType == EBusinessType.quantity) {
                setShoppingcartNumData();
            } else if (TextUtils.equals((CharSequence)session, "addShopcart")) {
                setAddToShoppingcartData();
            }
			break;
		}
	}
	
	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		// Order and detail failures, plus tagged collect and cart failures, go to the shared
		// error-code filter. Other failures get only the BaseActivity handling.
		switch (businessType) {
		case place:
		case detail:
			LocalBusiness.getInstance().setErrorCodeFilter(ItemDetailActivity.this, errorCode, errorInfo);
			break;
		default:
		    if (TextUtils.equals((CharSequence)session, "collectItemUser")) {
                LocalBusiness.getInstance().setErrorCodeFilter(ItemDetailActivity.this, errorCode, errorInfo);
            } else if (TextUtils.equals((CharSequence)session, "addShopcart")) {
                LocalBusiness.getInstance().setErrorCodeFilter(ItemDetailActivity.this, errorCode, errorInfo);
            }
			break;
		}
	}
	
	/**
	 * 选中对应款式回调
	 * @param id 选中分类id
	 * @param styleName 款式名
	 * @param position 对应position
	 * @param doSelect 是否选中该部分
	 */
	public void setStylePrice(String id, String styleName, int position, boolean doSelect) {
		// Cleared first, so any change that does not land on a complete norms key leaves no valid
		// combination for the confirm buttons.
		selectId = "";
    	if (doSelect) {
    		selectIdList[position] = id;
    		selectNameList[position] = styleName;
    	} else {
    		selectIdList[position] = "";
    		selectNameList[position] = "";
    	}
    	
    	String selectIds = "";
    	String name = "";
    	// Joins the chosen ids and names in category order, skipping slots with no usable name.
    	// With ids {"3","7"} and names {"Short","Black"}, this gives selectIds "3,7" and name
    	// "Short,Black".
    	for (int i = 0; i < selectIdList.length; i++) {
    	    if (!TextUtils.isEmpty(selectNameList[i]) && !TextUtils.equals("null", selectNameList[i])) {
                if (i == 0) {
                    selectIds = selectIdList[i];
                    name = selectNameList[i];
                } else {
                    if (!TextUtils.isEmpty(selectIdList[i])) {
                        selectIds += ("," + selectIdList[i]);
                        name += ("," + selectNameList[i]);
                    }
                }
            }
    	}
    	
    	if (!TextUtils.isEmpty(name)) {
    	    // Drops a leading comma left when the first category was skipped, so ",Black" becomes
    	    // "Black".
    	    if (",".endsWith(name.substring(0, 1))) {
    	        name = (String)name.subSequence(1, name.length());
            }
    	}
    	
    	tv_item_detail_style.setText(name);//详情款式显示
    	tv_item_style_hint.setText(name);
    	
    	// 根据选中id拼接的key取得price
    	JSONObject styleData = priceListData.optJSONObject(selectIds);
    	if(styleData != null){
        	selectId = styleData.optString("normsId");
        	selectedPrice = styleData.optString("price");
        	if (isGroup) {
        	    selectedPrice = styleData.optString("priceGroup");
            }
        	selectedOriPrice = styleData.optString("priceOri");
        	setPrice();
    	}
    	// With nothing chosen, the labels are rewritten from whatever selectedPrice and
    	// selectedOriPrice still hold, without the money prefix.
    	if(TextUtils.isEmpty(name)){//无任何选择时的显示
    	  tv_item_style_price.setText(selectedPrice);
          tv_item_detail_choumei_price.setText(selectedPrice);
          tv_item_detail_ori_price.setText(getString(R.string.mycollect_item_name_orig) + "  " + selectedOriPrice);
          tv_item_style_price_ori.setText(getString(R.string.mycollect_item_name_orig) + "  " + selectedOriPrice);
    	}
    }
	
	 private void setPrice() {
	     // Group items prefix the chooser price with groupName, and others with the plain price
	     // label. Both the header and the chooser labels share the same selected prices.
	     if(isGroup) {
	         tv_item_style_price.setText(groupName + getString(R.string.money) + selectedPrice);
	     }else {
			tv_item_style_price.setText(getString(R.string.mycollect_item_name_price) + getString(R.string.money) + selectedPrice);
		}
        tv_item_detail_choumei_price.setText(getString(R.string.money) + selectedPrice);
        String priceO=getString(R.string.money) + selectedOriPrice;
        tv_item_detail_ori_price.setText(getString(R.string.mycollect_item_name_orig) + "  " + priceO);
        tv_item_style_price_ori.setText(getString(R.string.mycollect_item_name_orig) + "  " + priceO);
    }
	  
	  /**
	 * 隐藏item
	 * @param id 被选中的id
	 * @param position 选中的position
	 * @param doSelect 是否选中
	 */
	public void hideButton(String id, int position, boolean doSelect) {
	    // Recomputes which options in the other categories stay visible after the id at position
	    // is toggled. Keys {"1","5"} and {"2","6"}, with 1 selected in category 0: the first key
	    // matches, so option 5 stays shown and option 6 is hidden unless it is selected; the
	    // second key does not match, and because this is a select, it is skipped.
	    List<String[]> noHide = new ArrayList<String[]>();
	    if(priceKeyList != null && priceKeyList.size() > 0){
	        for (int i = 0; i < priceKeyList.size(); i++) {// m条key
	            String[] key = priceKeyList.get(i);
	            if (TextUtils.equals(id, key[position])) {
	                // Every key carrying the clicked id is remembered, so an option any of them
	                // allows is not hidden by a later key.
	                noHide.add(key);
	                for (int j = 0; j < key.length; j++) {
	                    if (j != position) {
	                        boolean[] hide = hideButton.get(j);
	                        boolean[] select = selections.get(j);
	                        JSONObject pricecateItem = pricecateData.optJSONObject(j);
	                        JSONArray data = pricecateItem.optJSONArray("detail");
	                        for (int k = 0; k < hide.length; k++) {
	                            JSONObject item = data.optJSONObject(k);
	                            if(item != null){
	                                // An option named by this key in category j is always
	                                // unhidden, even if an earlier key hid it.
	                                if (TextUtils.equals(key[j], item.optString("formatId"))) {
	                                    hide[k] = false;
	                                } else {
	                                    if (noHide.size() > 0) {
	                                        boolean isHide = true;
	                                        for (int l = 0; l < noHide.size(); l++) {
	                                            if (TextUtils.equals(noHide.get(l)[j], item.optString("formatId"))) {
	                                                isHide = false;
	                                                break;
	                                            }
	                                        }
	                                        // Selected options are never hidden here, so a user's
	                                        // current choice stays visible.
	                                        if (isHide && !select[k]) {// 判断该item是否选中以及已选中的key中是否有选中该item
	                                            hide[k] = true;
	                                        }
	                                    } else {
	                                        if (!select[k]) {// 判断该item是否选中
	                                            hide[k] = true;
	                                        }
	                                    }
	                                }
	                            }
	                        }
	                    }
	                }
	            } else {
	                // On a deselect, each key without the id clears every hide flag outside the
	                // clicked category. In the example above, deselecting 1 ends with the second
	                // key clearing category 1, so 5 and 6 both show again.
	                if(!doSelect){
	                    for (int j = 0; j < key.length; j++) {
	                        if (j != position) {
	                            boolean[] hide = hideButton.get(j);
	                            for (int k = 0; k < hide.length; k++) {
	                                hide[k] = false;
	                            }
	                        }
	                    }
	                }
	            }
	        }
	        // Redraws the style list after the flag arrays have changed.
	        styleAdapter.notifyDataSetChanged();    
	    }
	}
	  
    private void setSubmitOrderData(JSONObject response) {
        // The order reply's response object is needed to open the payment page. Without it,
        // nothing happens.
        JSONObject data = response.optJSONObject("response");
        if (data != null) {
            toOrderPay(data);
        }
    }
    
    private void toOrderPay(JSONObject data) {
        // Passes the order data to the orderPay page as a JSON string, marked as a single-item
        // purchase, and keeps this page in the back stack.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("pay_data", data.toString());
        bundle.putBoolean("isSingleItem", true);
        intent.putExtras(bundle);
        PageManage.toPageKeepOldPageState(PageDataKey.orderPay, intent);
    }
}
