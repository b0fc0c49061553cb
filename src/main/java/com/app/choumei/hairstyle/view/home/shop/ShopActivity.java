/*
 * Shows a salon's detail page. The title bar and body layout are inflated and wired to this
 * activity, the shop id is resolved from several sources, and a detail request is sent. When
 * onSucceed receives that response, setData fills the rotating photo gallery and its dots, the
 * address, branch, comment, stylist and star sections, and a flattened item list with one header
 * row per category. The outer scroll listeners and the item list's scroll listener share
 * listScroll, topHeight and firstOfListView, so that touches pass to the inner list and the
 * category column follows the visible items. The favorite button sends a collect request, and its
 * response toggles the icon.
 */
package com.app.choumei.hairstyle.view.home.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.DataManage;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.DialogUtils;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.CallUpUtils;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.MapUtils;
import com.app.choumei.hairstyle.util.T;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.Util;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.home.shop.adapter.ShopImgListAdapter;
import com.app.choumei.hairstyle.view.home.shop.adapter.ShopItemListAdapter;
import com.app.choumei.hairstyle.view.home.shop.adapter.ShopTypeListAdapter;
import com.app.choumei.hairstyle.widget.AllowScrollView;
import com.app.choumei.hairstyle.widget.ImageGallery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends BaseActivity {

	// 中间布局
	private AllowScrollView scroll_shop;
	private ImageGallery ig_shop_img; // 店铺图片
	private LinearLayout layout_shop_img_icon;
	private ImageView iv_shop_call; // 电话
	private TextView tv_shop_address; // 地址
	private RelativeLayout layout_shop_branch; // 分店信息
	private TextView tv_shop_branch; // 分店数量
	private RelativeLayout layout_shop_comment; // 评价信息
	private TextView tv_shop_comment_num; // 评价数量
	private TextView tv_shop_satisfaction; // 满意度
	private TextView tv_shop_comment_perfect; // 非常满意
	private TextView tv_shop_comment_good; // 满意
	private TextView tv_shop_comment_bad; // 不满意

	private RelativeLayout layout_shop_stylist; // 设计师
	private ImageView iv_shop_stylist; // 设计师图片
	private LinearLayout layout_list;
	private ListView list_shop_item_type; // 类型
	private ListView list_shop_item; // 项目列表
	private LinearLayout layout_shop_star; // 店铺红星布局
	private TextView tv_shop_star; // 店铺红星

	// 顶部
	private ImageView iv_title_back; // 返回
	private ImageView iv_title_right; // 收藏
	private TextView tv_title;

	/**
	 * One indicator dot per gallery image, built by initIconView only when there are at least two
	 * images; while null, changeIcon has nothing to mark.
	 */
	private ImageView[] iconViews; // 滚动图片icon
	/**
	 * Filled in by initData; toComment parses it as an int, so it must hold a decimal number by
	 * the time the comment row is tapped.
	 */
	private String shopId = "";
	private String shopCall = "";// 店铺电话
	private String salonAddrlati = "";
	private String salonAddrlong = "";
	private String salonAdrr = "";
	private String salonName = "";
	/**
	 * True once the outer scroll has reached the item list's top, or its own bottom;
	 * scrollFocusChange then hands move events to the list, and typeItemClick then skips scrolling
	 * the outer view.
	 */
	private boolean listScroll = false;
	/**
	 * Set when the rotation runnable is first posted, so later calls to setImageRotation do not
	 * start a second loop.
	 */
	private boolean isRunImg = false;
	/**
	 * Starts as SHOP_COLLECTED until setSalonData reads "collected" from the detail response (0
	 * when that key is missing).
	 */
	private int isCollected = 1;
	private ShopItemListAdapter itemListAdapter;
	/**
	 * Flattened rows for list_shop_item: each non-empty category contributes a header object
	 * carrying itemTypeId, followed by its item objects.
	 */
	private JSONArray itemDataList;
	private ShopTypeListAdapter typeListAdapter;
	/**
	 * Index in itemDataList of each category header, in category order; entry k matches row k+1 of
	 * list_shop_item_type, because that list has a header view at row 0.
	 */
	private ArrayList<Integer> itemTypeListPosition;
	/**
	 * First visible adapter position from the last onScroll call, read by the touch logic as well.
	 */
	private int firstOfListView = 0;
	/**
	 * Index into itemTypeListPosition of the category whose header was last seen at the top of the
	 * item list.
	 */
	private int currentTypeSelection = 0; // 当前下标
	private int lastTypeInItemPos = 0; // 上一个分类第一个下标
	private int currentTypeInItemPos = 0; // 这一个分类第一个下标
	private JSONObject companyData;
	private ArrayList<ImageBean> salonPhotoList; // 店铺大图集合

	/**
	 * setCollectionStatus maps the server's isCollect value 2 to SHOP_COLLECTED and any other
	 * value to SHOP_NOT_COLLECTED.
	 */
	private static final int SHOP_NOT_COLLECTED = 0; // 商户未收藏
	private static final int SHOP_COLLECTED = 1; // 商户已收藏

	/**
	 * Inflates the title bar and routes its back and favorite taps to onClick.
	 */
	@Override
	protected View getTopView() {
		View topView = getLayoutInflater().inflate(
				R.layout.view_title_shop, null);
		initTop(topView);
		return topView;
	}

	/**
	 * Order matters: init binds layout_list before initData resizes it, and initData resolves
	 * shopId before requestShop sends it; the response arrives later through onSucceed.
	 */
	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(
				R.layout.activity_shop, null);
		init(centerView);
		initData();
		requestShop();
		return centerView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_shop_call:
			// The number comes from the detail response, so taps before it arrives, or when no
			// number is given, do nothing.
			if (!TextUtils.isEmpty(shopCall)) {
				UmengCountUtils.onEvent(this, "5-3_DP-1-1-6");
				CallUpUtils.callUpBySystem(this, shopCall);
			}
			break;
		case R.id.tv_shop_address:
			UmengCountUtils.onEvent(this, "5-3_DP-1-1-6");
			toMap();
			break;
		case R.id.layout_shop_branch:
			toBranch();
			break;
		case R.id.layout_shop_comment: // 切换到点评页面
			UmengCountUtils.onEvent(this, "5-3_DP-1-1-4");
			toComment();
			break;
		case R.id.layout_shop_stylist:
			UmengCountUtils.onEvent(this, "5-3_DP-1-1-5");
			toStylist();
			break;
		case R.id.iv_title_back:
			PageManage.goBack();
			break;
		// Toggling the favorite needs a logged-in user; otherwise the login page opens and this
		// page is kept underneath.
		case R.id.iv_title_right:
			if (LocalBusiness.getInstance().isLogin(ShopActivity.this)) {
				UmengCountUtils.onEvent(this, "5-3_DP-1-1-2");
				// 收藏或取消收藏
				requestCollected();
			} else {
				// 去登录
				PageManage.toPageKeepOldPageState(PageDataKey.login);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the coordinates, name and address stored by setAddressData; these are empty strings
	 * until the detail response has arrived.
	 */
	private void toMap() {
		MapUtils.go2MapWithLabel(salonAddrlati, salonAddrlong, salonName,
				salonAdrr, this);
	}

	/**
	 * The shop id reaches the branch page through the data bean pushed under its key before
	 * navigating.
	 */
	private void toBranch() {
		MyBean data = DataManage
				.advanceCreatAndPushData(PageDataKey.shopBranch);
		data.put("shopId", shopId);
		PageManage.toPageAllowRepeat(PageDataKey.shopBranch);
	}

	/**
	 * The shop id is sent as an int under "itemId", so Integer.parseInt throws
	 * NumberFormatException if shopId is empty or not numeric.
	 */
	private void toComment() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("itemId", Integer.parseInt(shopId));
		bundle.putInt("commentType", 2);
		intent.putExtras(bundle);
		PageManage.toPageKeepOldPageState(PageDataKey.allappraise, intent);
	}

	private void toStylist() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("shopId", shopId);
		intent.putExtras(bundle);
		PageManage.toPageKeepOldPageState(PageDataKey.arrangeStylist, intent);
	}

	private void initTop(View topView) {
		iv_title_back = (ImageView) topView.findViewById(R.id.iv_title_back);
		iv_title_back.setOnClickListener(this);
		iv_title_right = (ImageView) topView.findViewById(R.id.iv_title_right);
		iv_title_right.setOnClickListener(this);
		tv_title = (TextView) topView.findViewById(R.id.tv_title);
	}

	/**
	 * Binds every body view and attaches listeners: click handling for the rows, scroll and touch
	 * hooks on the outer scroll view, and selection and click hooks on the gallery and both lists.
	 */
	private void init(View centerView) {
		scroll_shop = (AllowScrollView) centerView
				.findViewById(R.id.scroll_shop);
		scroll_shop.setOnScrollChangedListener(scrollChange);
		scroll_shop.setOnScrollFocusChangedListener(scrollFocusChange);
		ig_shop_img = (ImageGallery) centerView
				.findViewById(R.id.ig_shop_img);
		ig_shop_img.setOnItemSelectedListener(imgSelectListener);
		ig_shop_img.setOnItemClickListener(imgClickListener);
		layout_shop_img_icon = (LinearLayout) centerView
				.findViewById(R.id.layout_shop_img_icon);
		iv_shop_call = (ImageView) centerView.findViewById(R.id.iv_shop_call);
		iv_shop_call.setOnClickListener(this);
		tv_shop_address = (TextView) centerView
				.findViewById(R.id.tv_shop_address);
		tv_shop_address.setOnClickListener(this);

		layout_shop_branch = (RelativeLayout) centerView
				.findViewById(R.id.layout_shop_branch);
		layout_shop_branch.setOnClickListener(this);
		tv_shop_branch = (TextView) centerView
				.findViewById(R.id.tv_shop_branch);
		layout_shop_comment = (RelativeLayout) centerView
				.findViewById(R.id.layout_shop_comment);
		layout_shop_comment.setOnClickListener(this);
		tv_shop_comment_num = (TextView) centerView
				.findViewById(R.id.tv_shop_comment_num);
		tv_shop_satisfaction = (TextView) centerView
				.findViewById(R.id.tv_shop_satisfaction);
		tv_shop_comment_perfect = (TextView) centerView
				.findViewById(R.id.tv_shop_comment_perfect);
		tv_shop_comment_good = (TextView) centerView
				.findViewById(R.id.tv_shop_comment_good);
		tv_shop_comment_bad = (TextView) centerView
				.findViewById(R.id.tv_shop_comment_bad);

		layout_shop_stylist = (RelativeLayout) centerView
				.findViewById(R.id.layout_shop_stylist);
		layout_shop_stylist.setOnClickListener(this);
		iv_shop_stylist = (ImageView) centerView
				.findViewById(R.id.iv_shop_stylist);
		layout_list = (LinearLayout) centerView.findViewById(R.id.layout_list);
		list_shop_item_type = (ListView) centerView
				.findViewById(R.id.list_shop_item_type);
		list_shop_item_type.setOnItemClickListener(typeItemClick);
		list_shop_item = (ListView) centerView.findViewById(R.id.list_shop_item);
		list_shop_item.setOnScrollListener(listItemScrollListener);
		list_shop_item.setOnItemClickListener(itemClick);
		layout_shop_star = (LinearLayout) centerView.findViewById(R.id.layout_shop_star);
		tv_shop_star = (TextView) centerView.findViewById(R.id.tv_shop_star);

		// Both the gallery and the stylist banner go through Util.setScaleView with the same
		// argument, so their heights follow one rule.
		Util.setScaleView(ig_shop_img, 270); // 设置图片控件的高度
		Util.setScaleView(layout_shop_stylist, 270); // 设置设计师控件的高度
		
		// The header is added here, before setItemData sets an adapter; it shifts every category
		// row down by one, which typeItemClick compensates for.
		setTypeListHeader(); // 设置项目分类头部
	}

	// 店铺图片滚动事件
	private AdapterView.OnItemSelectedListener imgSelectListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			changeIcon(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			return;
		}
	};
	
	// 点击店铺图片事件
	private AdapterView.OnItemClickListener imgClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			UmengCountUtils.onEvent(ShopActivity.this, "5-3_DP-1-1-3");
			Intent mIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("userImg", salonPhotoList);
			bundle.putInt("imgIndex", position);
			mIntent.putExtras(bundle);
			PageManage.toPageKeepOldPageState(
					PageDataKey.bigImage, mIntent);
		};
	};

	/**
	 * Y offset of the gallery inside the scroll content, read once in setData.
	 */
	private float delta;
	/**
	 * Y offset of layout_list inside the scroll content, read after the first layout pass that
	 * follows setData.
	 */
	private float topHeight;
	private AllowScrollView.ScrollChangedListener scrollChange = new AllowScrollView.ScrollChangedListener() {

		@Override
		public void scrollChange(int l, int t, int oldl, int oldt) {
			// Example: with delta 0 and topHeight 600, a scroll offset t of 600 sets listScroll,
			// meaning the list has reached the top of the viewport.
			if (t + delta >= topHeight || scroll_shop.isScrollToBottom()) {
				listScroll = true;
			} else {
				listScroll = false;
			}
		}
	};

	private float startY = 0;
	/**
	 * Returns whether the outer scroll view should intercept the event. A DOWN event is always
	 * intercepted and records startY. A MOVE event is released to the item list once listScroll is
	 * set, unless the finger drags downward while the list shows its first row and that row's top
	 * is still below the window top; in that case the outer view scrolls back to reveal the upper
	 * sections.
	 */
	private AllowScrollView.ScrollFocusChangedListener scrollFocusChange = new AllowScrollView.ScrollFocusChangedListener() {

		@Override
		public boolean focusChanged(MotionEvent ev) {
			boolean intercept = true;
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				startY = ev.getY();
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				if(listScroll){
					// Stays {-1, -1} when no child is found, so location[1] > 0 is false and the
					// list keeps the event.
					int location[] = { -1, -1 };
					View childView = list_shop_item
							.getChildAt(firstOfListView);
					if (childView != null)
						childView.getLocationInWindow(location);
					if (!(ev.getY() > startY && firstOfListView == 0 && location[1] > 0)){
						intercept = false;
					}
				}
			}
			return intercept;
		}
	};

	/**
	 * Row 0 is the header view and is ignored; row p selects category p-1. Example: tapping row 3
	 * selects category 2 and jumps the item list to itemTypeListPosition.get(2). The size check
	 * keeps get(position - 1) in range when there are fewer header entries than rows, since empty
	 * categories get no header entry.
	 */
	private AdapterView.OnItemClickListener typeItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			if(position > 0){
				typeListAdapter.setSelectPos(position-1);
				if (itemTypeListPosition != null
						&& itemTypeListPosition.size() >= position) {
					list_shop_item
							.setSelectionFromTop(
									itemTypeListPosition.get(position - 1), 0);
				}
				if(!listScroll){
					// Brings the outer view to the list, at topHeight scaled by the screen
					// density, so the jumped-to items become visible.
					scroll_shop.scrollTo(0, (int) (topHeight * Util.getDensity(ShopActivity.this)));
				}
			}
		}
	};
	
	/**
	 * Moves the highlighted category in the left column to match the rows shown at the top of the
	 * item list.
	 */
	private AbsListView.OnScrollListener listItemScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// 首页往下滚动，考虑屏幕滚动，当头部出现时，所对于的是哪一个项目分类
			if (firstVisibleItem < firstOfListView) {
				if (firstVisibleItem > lastTypeInItemPos
						&& firstVisibleItem < currentTypeInItemPos) {
					if (currentTypeSelection > 0) {
						typeListAdapter.setSelectPos(currentTypeSelection - 1);
					}
				}
			}
			// When the last category is selected, scrolling back above its header selects the one
			// before it, which the header-at-top check below would not do on its own.
			if (itemTypeListPosition != null) { // 屏幕滚到最底端，考虑屏幕滚动
				if (typeListAdapter.getSelectPos() == itemTypeListPosition
						.size() - 1) {
					if (firstVisibleItem < currentTypeInItemPos) {
						if (currentTypeSelection > 0) {
							typeListAdapter
									.setSelectPos(currentTypeSelection - 1);
						}
					}
				}
			}
			
			// Stored before the header lookup so that both this listener and the touch logic use
			// the newest position.
			firstOfListView = firstVisibleItem;
			// The selected category only changes here when a header row is exactly the first
			// visible row.
			if (itemTypeListPosition != null
					&& itemTypeListPosition.contains(firstOfListView)) {
				// The else branch below pins the selection to the last category once it is
				// selected; only the upward-scroll checks above move it back.
				if (typeListAdapter.getSelectPos() != itemTypeListPosition
						.size() - 1) {
					currentTypeSelection = itemTypeListPosition
							.indexOf(firstOfListView);
					typeListAdapter.setSelectPos(currentTypeSelection);

					currentTypeInItemPos = itemTypeListPosition
							.get(currentTypeSelection);
					if (currentTypeSelection > 0) {
						lastTypeInItemPos = itemTypeListPosition
								.get(currentTypeSelection - 1);
					}

				} else {

					currentTypeSelection = itemTypeListPosition.size() - 1;
					typeListAdapter.setSelectPos(currentTypeSelection);

					currentTypeInItemPos = itemTypeListPosition
							.get(currentTypeSelection);
					if (currentTypeSelection > 0) {
						lastTypeInItemPos = itemTypeListPosition
								.get(currentTypeSelection - 1);
					}
				}
			}
		}
	};
	
	// 项目列表点击事件
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		// Header rows built in setItem carry itemTypeId, so only item rows without that key open
		// the item detail page, with itemId passed through the pushed data bean.
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			UmengCountUtils.onEvent(ShopActivity.this, "5-3_DP-1-1-1");
			JSONObject itemData = (JSONObject) itemListAdapter
					.getItem(position);
			if (itemData.isNull("itemTypeId")) {
				// 去项目详情
				MyBean myBean = DataManage
						.advanceCreatAndPushData(PageDataKey.itemDetail);
				myBean.put("itemId", itemData.optString("itemId"));
				PageManage.toPageAllowRepeat(PageDataKey.itemDetail);
			}
		}
	};
	
	private void setTypeListHeader() {
		View headView = getLayoutInflater().inflate(R.layout.head_shop_type, null);
		list_shop_item_type.addHeaderView(headView);
	}	
	
	/**
	 * Sets the list area to the screen height minus 75 dp. Example: a 1920 px screen at density 3
	 * gives 1920 - 225 = 1695 px. It then resolves the shop id.
	 */
	private void initData() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		T.i("screenHeight = " + screenHeight);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, screenHeight
						- (int) (75 * Util.getDensity(this)));
		layout_list.setLayoutParams(param);

		// Lookup order for the shop id: a non-empty intent extra, then the page's selfData value,
		// then LocalBusiness.shopIdInView.
		Bundle bundle = getIntent().getExtras(); // 获取传递过来的数据
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("shopId"))) {
			shopId = bundle.getString("shopId");
		} else {
			shopId = selfData.getString("shopId");
			if(TextUtils.isEmpty(shopId)){
				shopId = LocalBusiness.getInstance().shopIdInView;
			}
		}
	}
	
	/**
	 * The detail request carries the salon id and the user's stored latitude and longitude; its
	 * null session sends the reply to the detail case of onSucceed.
	 */
	private void requestShop() {
		RequestEntity request = new RequestEntity(EBusinessType.detail,
				this);
		request.setHost(UrlConst.CMWEB);
		request.setUrlCut("salon/salon-");
		MyBean params = request.getRequestParam();
		params.put("salonId", shopId);
		params.put("lati", LocalBusiness.getInstance().latitude);
		params.put("long", LocalBusiness.getInstance().longitude);
		PortBusiness.getInstance().startBusiness(request, null);
	}

	/**
	 * The payload holds "response", containing "salon" and "item", and a top-level "companyInfo".
	 * companyData is stored first because setItem hands it to each item adapter it builds.
	 */
	private void setData(JSONObject response) {
		JSONObject result = response.optJSONObject("response");
		companyData = response.optJSONObject("companyInfo");
		if (result != null) {
			JSONObject salonData = result.optJSONObject("salon");
			if (salonData != null) {
				setSalonData(salonData);
			}
			JSONArray itemData = result.optJSONArray("item");
			if (itemData != null && itemData.length() > 0) {
				setItemData(itemData);
			}
		}

		// The gallery offset is read right away, but the list's offset is read in a one-shot
		// global layout listener, after the newly filled content has been laid out. The listener
		// removes itself after its first call, so topHeight is measured only once.
		delta = ig_shop_img.getY();
		T.i("ig_shop_img===============>" + delta);

		layout_list.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						topHeight = layout_list.getY();
						T.i("layout_list . top ===============>"
								+ topHeight);
						T.i("layout_list . height1 ===============>"
								+ layout_list.getMeasuredHeight());
						T.i("layout_list . height2 ===============>"
								+ layout_list.getHeight());
						layout_list.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
					}
				});
		
		// Returns the outer view to the top after its content has been filled in.
		scroll_shop.smoothScrollTo(0, 0);
	}
	
	private void setSalonData(JSONObject salonData) {
		salonName = salonData.optString("name");
		tv_title.setText(salonName);
		// Read before setCollectionData so that the icon shows the state from the server.
		isCollected = salonData.optInt("collected");
		setCollectionData();
		
		setImgData(salonData);
		setAddressData(salonData);
		shopCall = salonData.optString("tel");
		setBranchData(salonData);
		setCommentData(salonData);
		setStylistData(salonData);
		setStars(salonData); // 设置红星
	}
	
	private void setCollectionData() {
		if (isCollected == SHOP_COLLECTED) {
			iv_title_right.setImageResource(R.drawable.dianpuxiangqing_shoucang_pressed);
		} else {
			iv_title_right.setImageResource(R.drawable.dianpuxiangqing_shoucang_normal);
		}
	}
	
	/**
	 * Without images, the gallery, photo list and dots are left as they were and rotation never
	 * starts.
	 */
	private void setImgData(JSONObject salonData) {
		JSONArray imgArray = salonData.optJSONArray("img");
		if (imgArray != null && imgArray.length() > 0) {
			ShopImgListAdapter adapter = new ShopImgListAdapter(this,
					imgArray);
			ig_shop_img.setAdapter(adapter);
			setSalonPhoto(imgArray);
			initIconView(imgArray, ig_shop_img, layout_shop_img_icon);
		}
	}
	
	/**
	 * Copies each image entry's "img" and "thumbimg" into ImageBean objects, the form the
	 * full-size image page receives as a parcelable list.
	 */
	private void setSalonPhoto(JSONArray imgArray) {
		salonPhotoList = new ArrayList<ImageBean>();
		if (imgArray != null && imgArray.length() > 0) {
			for (int i = 0; i < imgArray.length(); i++) {
				JSONObject keyObj = imgArray.optJSONObject(i);
				ImageBean userPhoto = new ImageBean();
				userPhoto.setImg(keyObj.optString("img"));
				userPhoto.setThumbimg(keyObj.optString("thumbimg"));
				salonPhotoList.add(userPhoto);
			}
		}
	}
	
	private void setAddressData(JSONObject salonData) {
		salonAddrlati = salonData.optString("lati");
		salonAddrlong = salonData.optString("lng");
		salonAdrr = salonData.optString("addr");
		tv_shop_address.setText(salonAdrr);
	}
	
	/**
	 * optInt yields 0 when "branchNum" is missing, so the branch row is hidden unless the count is
	 * positive.
	 */
	private void setBranchData(JSONObject salonData) {
		int branchNum = salonData.optInt("branchNum");
		if (branchNum > 0) {
			layout_shop_branch.setVisibility(View.VISIBLE);
			tv_shop_branch.setText(getString(
					R.string.shop_branch, branchNum));
		} else {
			layout_shop_branch.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The whole comment block is hidden when "commentNum" is missing or 0; otherwise it shows the
	 * count, the satisfaction text and the three rating counts through format strings.
	 */
	private void setCommentData(JSONObject salonData) {
		int commentNum = salonData.optInt("commentNum");
		if (commentNum > 0) {
			layout_shop_comment.setVisibility(View.VISIBLE);
			tv_shop_comment_num.setText(String.valueOf(commentNum));
			String satisfaction = salonData.optString("satisfaction");
			tv_shop_satisfaction.setText(satisfaction);
			int verySatisfy = salonData.optInt("verySatisfy");
			tv_shop_comment_perfect.setText(getString(
					R.string.shop_comment_perfect, verySatisfy));
			int satisfy = salonData.optInt("satisfy");
			tv_shop_comment_good.setText(getString(
					R.string.shop_comment_good, satisfy));
			int unsatisfy = salonData.optInt("unsatisfy");
			tv_shop_comment_bad.setText(getString(
					R.string.shop_comment_bad, unsatisfy));
		} else {
			layout_shop_comment.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The stylist banner is shown only when "teamImg" exists and its first entry has a non-empty
	 * "thumbimg"; every other case hides it.
	 */
	private void setStylistData(JSONObject salonData) {
		JSONArray imgArray = salonData.optJSONArray("teamImg");
		if (imgArray != null) {
			if (imgArray.length() >= 1) {
				JSONObject imgObj = imgArray.optJSONObject(0);
				String img = imgObj.optString("thumbimg");
				
				if (!TextUtils.isEmpty(img)) {
					layout_shop_stylist.setVisibility(View.VISIBLE);
					ImageLoderUtils.dispalyImage(img, iv_shop_stylist);
				} else {
					layout_shop_stylist.setVisibility(View.GONE);
				}
				
			} else {
				layout_shop_stylist.setVisibility(View.GONE);
			}
		} else {
			layout_shop_stylist.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The star badge is shown only for a positive "stars" count.
	 */
	private void setStars(JSONObject salonData) {
		int stars = salonData.optInt("stars");
		if (stars > 0) {
			layout_shop_star.setVisibility(View.VISIBLE);
			tv_shop_star.setText(String.valueOf(stars));
		} else {
			layout_shop_star.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The category adapter receives the raw category array, and the first category starts out
	 * highlighted.
	 */
	private void setItemData(JSONArray itemData) {
		typeListAdapter = new ShopTypeListAdapter(this, itemData);
		list_shop_item_type.setAdapter(typeListAdapter);
		typeListAdapter.setSelectPos(0);
		
		setItem(itemData); // 设置项目列表详情
	}
	
	/**
	 * Flattens the categories into rows. Example: A with 2 items, B with none, C with 1 gives
	 * headerA (itemTypeId "0"), a1, a2, headerC (itemTypeId "2"), c1, with header positions [0,
	 * 3]. B gets no header, so later type rows lose their match with itemTypeListPosition.
	 */
	private void setItem(JSONArray itemData) {
		itemDataList = new JSONArray();
		itemTypeListPosition = new ArrayList<Integer>();
		
		for (int i = 0; i < itemData.length(); i++) {
			JSONObject typeObj = itemData.optJSONObject(i);
			JSONArray listObj = typeObj.optJSONArray("list");
			if (listObj != null && listObj.length() > 0) {
				JSONObject objData = new JSONObject();
				try {
					objData.put("itemTypeId", String.valueOf(i));
					objData.put("itemTypeName", typeObj.optString("type"));
					objData.put("itemNum", listObj.length());
					itemDataList.put(objData);
					// The header has just been appended, so length() - 1 is its row index.
					itemTypeListPosition.add(itemDataList.length() - 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				for (int j = 0; j < listObj.length(); j++) {
					JSONObject itemDetailObj = listObj.optJSONObject(j);
					try {
						// Writes the category name into the server's item object itself, so each
						// item row can show it.
						itemDetailObj.put("itemTypeName",
								typeObj.optString("type"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					itemDataList.put(itemDetailObj);
				}
				// Rebuilt after each non-empty category; the adapter set last covers the whole
				// flattened list.
				itemListAdapter = new ShopItemListAdapter(this, itemDataList);
				itemListAdapter.setCompanyData(companyData);
				list_shop_item.setAdapter(itemListAdapter);
			}
		}
	}
	
	/**
	 * 对店铺进行收藏操作
	 */
	private void requestCollected() {
		// Sends the collectSalon request on User with the salon and user ids; the
		// "collectSalonUser" session tag routes the reply to setCollectionStatus.
		RequestEntity request = new RequestEntity(
				EBusinessType.Index, this);
		request.setHost(UrlConst.USER);
		JSONObject params = new JSONObject();
		try {
			params.put("salonId", shopId);
			params.put("userId", LocalBusiness.getInstance().getUserId(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.setRequest("collectSalon", "User", params);
		PortBusiness.getInstance().startBusiness(request, "collectSalonUser");
	}

	/**
	 * Reads data.main.isCollect to set the favorite state, redraws the icon and shows the server's
	 * "info" text as a toast; if either object is missing, nothing changes.
	 */
	private void setCollectionStatus(JSONObject response) {
		JSONObject data = response.optJSONObject("data");
		if (data != null) {
			JSONObject main = data.optJSONObject("main");
			if (main != null) {
				int isCollect = main.optInt("isCollect");
				if(isCollect == 2){
					isCollected = SHOP_COLLECTED;
				}else{
					isCollected = SHOP_NOT_COLLECTED;
				}
				setCollectionData();
				String info = main.optString("info");
				DialogUtils.showToast(this, info);
			}
		}
	}
	
	/**
	 * Detail replies fill the page; replies of any other business type are handled only when they
	 * carry the collect session tag.
	 */
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		super.onSucceed(businessType, isCache, response, session);
		switch (businessType) {
			case detail:
				setData(response);
				break;
			default:
				if (TextUtils.equals((CharSequence) session, "collectSalonUser")) {
					setCollectionStatus(response);
				}
				break;
		}
	}

	/**
	 * Error codes and messages are passed on to LocalBusiness for handling.
	 */
	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
				errorInfo);		
	}

	/**
	 * Clears the old dots, then builds one 5 dp square dot with 6 dp side margins per image, but
	 * only for two or more images. Example: at density 2 a dot is 10 px with 12 px margins. It
	 * then marks the current image and starts rotation.
	 */
	private void initIconView(JSONArray adData, ImageGallery ig, LinearLayout layout) {
		layout.removeAllViews();
		if (adData != null && adData.length() > 1) {
			iconViews = new ImageView[adData.length()];
			for (int i = 0; i < adData.length(); i++) {
				ImageView icon = new ImageView(this);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						(int) (Util.getDensity(this) * 5),
						(int) (Util.getDensity(this) * 5));
				param.setMargins((int) (Util.getDensity(this) * 6), 0,
						(int) (Util.getDensity(this) * 6), 0);
				icon.setLayoutParams(param);
				icon.setImageResource(R.drawable.icon_shop_img_normal);
				iconViews[i] = icon;
				layout.addView(icon);
			}
		}
		changeIcon(ig.getSelectedItemPosition());// 设置当前图标
		setImageRotation(ig);// 开始转动图片
	}
	
	/**
	 * With more than one image, a runnable posted every 5000 ms advances the selection and wraps
	 * to 0. Example: with 3 images and index 2 selected, next is 3, which wraps to 0. The runnable
	 * reposts itself while isRunImg stays true, and ends at its next run once it is false.
	 */
	private void setImageRotation(final ImageGallery ig) {
		if (ig.getCount() > 1 && !isRunImg) {// 多于一张图片时轮播
			Runnable runDemo = new Runnable() {
				@Override
				public void run() {
					if (isRunImg) {
						int count = ig.getCount();
						try {
							int next = ig.getSelectedItemPosition() + 1;
							if (next >= count) {
								next = 0;
							}
							ig.setSelection(next);
							ig.postDelayed(this, 5000);
						} catch (Exception e) {
							// If advancing throws, the gallery falls back to the first image and
							// the loop ends, because this path does not repost.
							ig.setSelection(0);
							e.printStackTrace();
						}

					}
				}
			};
			ig.postDelayed(runDemo, 5000);
			isRunImg = true;
		}
	}
	
	// 改变滚动图片时的图标显示
	private void changeIcon(int count) {
		if (iconViews != null && iconViews.length > 0) {
			for (int i = 0; i < iconViews.length; i++) {
				if (i == count) {
					iconViews[i]
							.setImageResource(R.drawable.icon_shop_img_selected);
				} else {
					iconViews[i].setImageResource(R.drawable.icon_shop_img_normal);
				}
			}
		}
	}
}
