/*
 * Shows a paged, pull-to-refresh list of items from the salon/item- request, filtered by a zone
 * chosen in a slide-in two-level panel or matched from the device location. Setup inflates the
 * layout and wires the views, then asks LocalBusiness for zone data and an address fix. The
 * location callback matches its district name against the zone list and requests the first page.
 * Zone and list responses arrive through onSucceed, which rebuilds adapters from the JSON. Picking
 * an entry in the panel's second list commits the filter fields, resets to page one and closes the
 * panel, with the reload tied to the end of the close animation.
 */
package com.app.choumei.hairstyle.view.home.item;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.DataManage;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.imageheadrefresh.PullToImageZoomListView;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.map.MyLocationListenner;
import com.app.choumei.hairstyle.util.AnimationUtils;
import com.app.choumei.hairstyle.util.DensityUtil;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.home.item.adapter.FastCutAdapter;
import com.app.choumei.hairstyle.view.home.shop.adapter.ShopZoneAdapter;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FastCutActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private RelativeLayout rl_layout_back;
    private PullToImageZoomListView mListView;
    private FastCutAdapter fastCutAdapter;
    private TextView fast_on_sale_item;
    private TextView fast_on_sale_title;
    private TextView fast_top_on_sale_item;
    private TextView fast_top_tv_title_right;
    private TextView fast_tv_title_right;
    private RelativeLayout fast_rl_block;
    private RelativeLayout fast_rl_title;
    private LinearLayout fast_top_trans;
    private JSONArray array;
    private JSONObject ItemlistData;

    private RelativeLayout fast_rl_contain_zone;
    private RelativeLayout layout_title_right;
    private ListView lv_fast_cut_item_shop_zone;
    private ListView lv_fast_cut_item_shop_buszone;
    private LinearLayout ll_fast_cut_show_zone;
    private ImageView fast_iv_zone_xuanzhe;
    private LinearLayout fast_ll_selector_zone;
    private RelativeLayout fast_rl_selector_zone;

    private int ButtonId;
    private Button bnt_goodshop_temp;

    /**
     * district and zone are sent as filters on every list request and start at 0. A location match
     * sets only district; a pick in the panel's second list sets both.
     */
    private int district = 0;
    private int itemType = 1;
    private int pageNum = 1;
    private int changeSate = 1;
    private String type = "8";
    private int pageSize = 20;
    private boolean isChoice = false;
    /**
     * ZoneChoice is the committed index into ZoneArray. busZoneChoice is the committed index into
     * that entry's areaInfo array. tempBusZoneChoice is the zone index tapped in the open panel,
     * which is committed only when a second-list entry is picked.
     */
    private int ZoneChoice = 0;
    private boolean ChoiceZoneTitle = false;
    /**
     * AnimationOverIsRequest is read by ShowScreenTitle when the panel opens or closes, and is
     * handed to the animation-end hook.
     */
    private boolean AnimationOverIsRequest = false;
    private int busZoneChoice = 0;
    private int tempBusZoneChoice = 0;
    private String districtName = "";
    private int zone = 0;
    private int area;
    private JSONArray ZoneArray;
    private JSONArray ShangeQuanArray;
    private ShopZoneAdapter ShangQuanAdapter;
    private ShopZoneAdapter QuYuAdapter;
    private String LocalAddr;

    private double lati_d;
    private double long_d;
    private int ttid;
    private RelativeLayout rl_fast_cut_item_show_zone_list;
    private RelativeLayout fast_rl_no_anything_show;
    private RelativeLayout rl_top_fast_layout_back;
    private String region = "";
    /**
     * 获取到区域数据
     */
    private JSONArray cityZone = null;

    /**
     * 获取到区域数据
     */
    private JSONObject CityZone;
    private ShopZoneAdapter shopZoneAdapter;

    /**
     * 用来临时存放区域Button
     */
    private ArrayList<Integer> buttonIdArr = null;
    /**
     * The layout is built entirely in getCenterView, so no separate top view is supplied.
     */
    private HashMap<Integer, Button> ButtonMap = null;

    @Override
    protected View getTopView() {
        return null;
    }

    @Override
    protected View getCenterView() {
        // The order matters: InitZone sets adapters on ListViews that InitCenter looks up.
        // SetListViewHeader, called from InitTopView, attaches listeners to views found just
        // before it in InitTopView.
        View CenterView = getLayoutInflater().inflate(R.layout.activity_fast_cut,
                null);
        InitTopView(CenterView);
        InitCenter(CenterView);
        InitZone();
        return CenterView;
    }

    /**
     * 初始化左右导航的数据
     */
    private void InitZone() {
        // Starts the zone request and the location lookup through LocalBusiness. The address
        // result comes back in addAddressListener.
        LocalBusiness.getInstance().GetRequestZone(false, this, this, 0);
        LocalBusiness.getInstance().IniteLocalAddr(this, addAddressListener);

        // Placeholder adapters with no data are attached at once. This keeps QuYuAdapter non-null,
        // because ChoiceZone calls it even if the panel is opened before any zone response has
        // arrived.
        ShangQuanAdapter = new ShopZoneAdapter(this, null, "");
        QuYuAdapter = new ShopZoneAdapter(this, null, "");
        lv_fast_cut_item_shop_buszone.setAdapter(ShangQuanAdapter);
        lv_fast_cut_item_shop_zone.setAdapter(QuYuAdapter);


        lv_fast_cut_item_shop_zone.setOnItemClickListener(new QuYuOnItemClick());
        lv_fast_cut_item_shop_buszone
                .setOnItemClickListener(new ShangeQuanOnItemClick());

    }


    private void InitTopView(View topView) {
        mListView = (PullToImageZoomListView) topView.findViewById(R.id.fast_list);
        fast_rl_title = (RelativeLayout) topView.findViewById(R.id.fast_rl_title);
        rl_layout_back = (RelativeLayout) topView.findViewById(R.id.fast_rl_layout_back);
        rl_top_fast_layout_back = (RelativeLayout) topView.findViewById(R.id.rl_top_fast_layout_back);
        layout_title_right = (RelativeLayout) topView.findViewById(R.id.fast_layout_title_right);

        fast_on_sale_item = (TextView) topView.findViewById(R.id.fast_on_sale_item);
        fast_top_on_sale_item = (TextView) topView.findViewById(R.id.fast_top_on_sale_item);
        fast_on_sale_title = (TextView) topView.findViewById(R.id.fast_on_sale_title);
        fast_rl_block = (RelativeLayout) topView.findViewById(R.id.fast_rl_block);
        fast_top_trans = (LinearLayout) topView.findViewById(R.id.fast_top_trans);


        SetListViewHeader();
    }


    /**
     * Load-more asks for the next page. Pull-down refresh goes back to page 1, so requestListData
     * sends no earlier list data and setListData builds a fresh adapter.
     */
    PullToImageZoomListView.OnRefreshLoadListener listener = new PullToImageZoomListView.OnRefreshLoadListener() {
        @Override
        public void onLoadingMore() {
            pageNum++;
            requestListData(false);
        }

        @Override
        public void onHeaderRefresh() {
            pageNum = 1;
            requestListData(false);
        }
    };

    private void SetListViewHeader() {
        // The header image is cropped to fill a height of 200 dp, converted to pixels for the
        // screen density. fast_rl_title is passed in as the title view whose alpha the list
        // controls while scrolling.
        mListView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        mListView.setListHeadImage(R.drawable.kuaijian_banner);
        mListView.setAlpaHeadTitleView(fast_rl_title);
        mListView.setmHeaderHeight(DensityUtil.dip2px(this, 200));

        View mHeaderView = getLayoutInflater().inflate(
                R.layout.layout_story_userinfo, null);
        mListView.getHeaderContainer().addView(mHeaderView);

        mListView.setHeaderView();

        mListView.setOnRefreshListener(listener);
        mListView.setOnItemClickListener(this);
        // An empty adapter is created here so that fastCutAdapter is non-null. It is attached to
        // the list only when the first page arrives in setListData.
        fastCutAdapter = new FastCutAdapter(this, null);

        rl_layout_back.setOnClickListener(this);
        rl_top_fast_layout_back.setOnClickListener(this);
        layout_title_right.setOnClickListener(this);
    }

    private void InitCenter(View centerView) {
        ButtonId = R.id.fast_rl_contain_zone;
        fast_iv_zone_xuanzhe = (ImageView) centerView
                .findViewById(R.id.fast_iv_zone_xuanzhe);
        fast_tv_title_right = (TextView) centerView
                .findViewById(R.id.fast_tv_title_right);
        fast_top_tv_title_right = (TextView) centerView
                .findViewById(R.id.fast_top_tv_title_right);
        fast_rl_contain_zone = (RelativeLayout) centerView
                .findViewById(R.id.fast_rl_contain_zone);
        fast_rl_selector_zone = (RelativeLayout) centerView
                .findViewById(R.id.fast_rl_selector_zone);
        fast_ll_selector_zone = (LinearLayout) centerView
                .findViewById(R.id.fast_ll_selector_zone);
        fast_rl_no_anything_show = (RelativeLayout) centerView.findViewById(R.id.fast_rl_no_anything_show);

        lv_fast_cut_item_shop_zone = (ListView) centerView
                .findViewById(R.id.lv_fast_cut_item_shop_zone);
        lv_fast_cut_item_shop_buszone = (ListView) centerView
                .findViewById(R.id.lv_fast_cut_item_shop_buszone);
        rl_fast_cut_item_show_zone_list = (RelativeLayout) centerView.findViewById(R.id.rl_fast_cut_item_show_zone_list);
        ll_fast_cut_show_zone = (LinearLayout) centerView
                .findViewById(R.id.ll_fast_cut_show_zone);


        setOnClickOrAdpater();
    }


    private void setOnClickOrAdpater() {
        rl_fast_cut_item_show_zone_list.setOnClickListener(this);
        fast_rl_selector_zone.setOnClickListener(this);

        // With no stored location, both title labels show the default address string. Otherwise
        // they show LocalBusiness.region.
        if (TextUtils.isEmpty(LocalBusiness.getInstance().MyLocation)) {
            fast_tv_title_right.setText(getResources().getString(R.string.normaladdr));
            fast_top_tv_title_right.setText(getResources().getString(R.string.normaladdr));
        } else {
            fast_tv_title_right.setText(LocalBusiness.getInstance().region);
            fast_top_tv_title_right.setText(LocalBusiness.getInstance().region);
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both back controls return to the home page. The title-right button and the zone-list
        // container both toggle the panel with the reload flag cleared, so that toggle keeps the
        // current list.
        if (v.getId() == R.id.fast_rl_layout_back || v.getId() == R.id.rl_top_fast_layout_back) {
            PageManage.goBack2PageDataKey(PageDataKey.myHome);
        }
        if (v.getId() == R.id.fast_layout_title_right) {
            AnimationOverIsRequest = false;
            ChoiceZone();
        }
        if (v.getId() == R.id.rl_fast_cut_item_show_zone_list) {
            AnimationOverIsRequest = false;
            ChoiceZone();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the home page. Every key, back or not, returns true, so each key event
        // is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PageManage.goBack2PageDataKey(PageDataKey.myHome);
        }
        return true;
    }

    private void setZoneData() {
        // Reads the zone list kept by LocalBusiness, not the response just stored in CityZone.
        // getShopDistrict runs first, so ZoneChoice already points at the location's district when
        // its areaInfo is read.
        ZoneArray = LocalBusiness.getInstance().ZoneArray;
        getShopDistrict();
        if (ZoneArray != null) {
            QuYuAdapter = new ShopZoneAdapter(this, ZoneArray, "tName");
            lv_fast_cut_item_shop_zone.setAdapter(QuYuAdapter);

            ShangeQuanArray = ZoneArray.optJSONObject(ZoneChoice).optJSONArray(
                    "areaInfo");
            if (ShangeQuanArray != null) {
                // The second-list adapter is only built here. It is attached to its ListView in
                // QuyuItemClick.
                ShangQuanAdapter = new ShopZoneAdapter(this, ShangeQuanArray, "areaName");
            }
        }
    }

    /**
     * This is a linear scan that stops at the first entry whose tName equals region. For example,
     * if region matches the entry at index 3, district becomes that entry's tId and ZoneChoice
     * becomes 3. With no match, both keep their previous values.
     */
    private void getShopDistrict() {
        if (ZoneArray != null) {
            JSONObject zone;
            for (int i = 0; i < ZoneArray.length(); i++) {
                zone = ZoneArray.optJSONObject(i);
                if (TextUtils.equals(region, zone.optString("tName"))) {
                    district = zone.optInt("tId");
                    ZoneChoice = i;
                    return;
                }
            }
        }
    }

    private void setListData() {
        // The current response's "response" array is kept in array so that onItemClick can look up
        // tapped rows.
        array = ItemlistData.optJSONArray("response");
        // On page 1, a new adapter is built whether the array is non-empty, empty or missing. The
        // no-results view is hidden only when there is at least one row. Later pages only tell the
        // existing adapter to refresh.
        if (pageNum == 1) {
            if (array != null) {
                if (array.length() != 0) {
                    fastCutAdapter = new FastCutAdapter(this, array);
                    mListView.setAdapter(fastCutAdapter);
                    fast_rl_no_anything_show.setVisibility(View.GONE);
                } else {
                    fastCutAdapter = new FastCutAdapter(this, array);
                    mListView.setAdapter(fastCutAdapter);
                    fast_rl_no_anything_show.setVisibility(View.VISIBLE);
                }
            } else {
                fastCutAdapter = new FastCutAdapter(this, array);
                mListView.setAdapter(fastCutAdapter);
                fast_rl_no_anything_show.setVisibility(View.VISIBLE);
            }

        } else {
            fastCutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择区域动画
     */
    private void ChoiceZone() {
        // isChoice and ChoiceZoneTitle both start false and flip together on every call. The arrow
        // and title colour are set from the state before the flip: down arrow and white text when
        // closing, pressed arrow and pink text when opening.
        if (isChoice) {
            fast_iv_zone_xuanzhe
                    .setBackgroundResource(R.drawable.xianshitejia_dizhi_xiangxia);
            fast_tv_title_right.setTextColor(getResources().getColor(R.color.white));
        } else {
            fast_iv_zone_xuanzhe
                    .setBackgroundResource(R.drawable.xianmuliebiao_diquxuanzhejiantou_pressed);
            fast_tv_title_right.setTextColor(getResources().getColor(R.color.pink));
        }

        ChoiceZoneTitle = !ChoiceZoneTitle;
        // Opening the panel re-highlights the committed zone and rebuilds the second list for it
        // through QuyuItemClick. That call is skipped while ZoneArray is still null.
        if (ChoiceZoneTitle) {
            ShowScreenTitle(ll_fast_cut_show_zone,true);
            QuYuAdapter.setSelectedPosition(ZoneChoice);
            QuYuAdapter.notifyDataSetChanged();
            if (ZoneArray != null) {
                QuyuItemClick(ZoneChoice);
            }

        } else {
            ShowScreenTitle(ll_fast_cut_show_zone,false);
        }

        // This flips isChoice, the same as a plain negation.
        isChoice = !isChoice ? true : false;

    }

    /**
     * 动画和数据显示
     *
     * @param view
     */
    private void ShowScreenTitle(View view,boolean isUp) {
        // The panel and the zone-list container slide in when isUp is true and slide out
        // otherwise.
        if (isUp){
            AnimationUtils.TranslateCityZone(view, rl_fast_cut_item_show_zone_list, true, 0, 0, -1.0f, 0);
        }else{
            AnimationUtils.ColseTranslateCityZone(view, rl_fast_cut_item_show_zone_list, 0, 0, 0, -1.0f);
        }



        // The list is reloaded after the animation only when AnimationOverIsRequest is true. A
        // business-zone pick sets it; the title button and the backdrop clear it, so opening or
        // closing that way keeps the current list.
        AnimationOverStopRequestData(AnimationOverIsRequest);
    }

    /**
     * 动画结束后是否要请求数据
     *
     * @param isRequest
     */
    private void AnimationOverStopRequestData(boolean isRequest) {
        // The callback always requests the current pageNum without a loading indicator. isRequest
        // is handed to AnimationUtils.AnimationOver together with the callback.
        AnimationUtils.AnimationOver(new AnimationUtils.AnimationStop() {

            @Override
            public void AnimationIsOver() {
                requestListData(false);
            }
        }, isRequest);
    }

    private void setZoneData(JSONObject response) {
        // This goes through the same steps as setZoneData() and builds everything from
        // LocalBusiness.ZoneArray.
        ZoneArray = LocalBusiness.getInstance().ZoneArray;
        getShopDistrict();
        if (ZoneArray != null) {
            QuYuAdapter = new ShopZoneAdapter(this, ZoneArray, "tName");
            lv_fast_cut_item_shop_zone.setAdapter(QuYuAdapter);
            ShangeQuanArray = ZoneArray.optJSONObject(ZoneChoice).optJSONArray(
                    "areaInfo");
            if (ShangeQuanArray != null) {
                ShangQuanAdapter = new ShopZoneAdapter(this, ShangeQuanArray, "areaName");
            }
        }
    }

    /**
     * 区域单击事件
     *
     * @param position
     */
    private void QuyuItemClick(int position) {
        // The tap only highlights a zone. The filter stays unchanged until a second-list entry is
        // picked. If the zone has no areaInfo, or an empty one, the previous second-list adapter
        // stays in place.
        ShangeQuanArray = ZoneArray.optJSONObject(position)
                .optJSONArray("areaInfo");
        if (ShangeQuanArray != null) {
            if (ShangeQuanArray.length() > 0) {
                ShangQuanAdapter = new ShopZoneAdapter(this, ShangeQuanArray, "areaName");
                lv_fast_cut_item_shop_buszone.setAdapter(ShangQuanAdapter);
            }
        }
        QuYuAdapter.setSelectedPosition(position);
        // Re-selecting the committed zone restores its committed second-list highlight. Any other
        // zone highlights that list's first entry. tempBusZoneChoice remembers the tapped zone for
        // ShangquanItemClick.
        if (ZoneChoice == position) {
            ShangQuanAdapter.setSelectedPosition(busZoneChoice);
        } else {
            ShangQuanAdapter.setSelectedPosition(0);
        }
        QuYuAdapter.notifyDataSetChanged();
        tempBusZoneChoice = position;
    }

    /**
     * 商圈单击事件
     *
     * @param position
     */
    private void ShangquanItemClick(int position) {
        // Positions with no JSON object behind them are ignored, so nothing is committed and the
        // panel stays open.
        if (ShangeQuanArray == null || ShangeQuanArray.optJSONObject(position) == null) {
            return;
        }
        busZoneChoice = position;
        ShangQuanAdapter.setSelectedPosition(position);
        ShangQuanAdapter.notifyDataSetChanged();
        // This commits the tapped zone and entry. For example, tapping zone index 2 and then entry
        // 3 gives district = ZoneArray[2].tId, zone = area = areaInfo[3].areaId, ZoneChoice = 2
        // and busZoneChoice = 3.
        district = ZoneArray.optJSONObject(tempBusZoneChoice).optInt("tId");
        districtName = ZoneArray.optJSONObject(tempBusZoneChoice).optString("tName");
        zone = ShangeQuanArray.optJSONObject(position).optInt("areaId");
        ShangeQuanArray.optJSONObject(position).optString("areaName");
        area = ShangeQuanArray.optJSONObject(position).optInt("areaId");
        fast_tv_title_right.setText(districtName);
        //设置动画结束后自动请求数据的标志，动画结束时会重新请求数据
        pageNum = 1;
        ZoneChoice = tempBusZoneChoice;
        // Because the panel is open at this point, ChoiceZone closes it. With the flag set to
        // true, the reload uses the new filters from page 1.
        AnimationOverIsRequest = true;
        ChoiceZone();
    }

    private void requestListData(boolean isShowLoading) {
        // Page 1 sends no earlier list data. Later pages pass the last response in ItemlistData to
        // FRequestEntity.ListRequestParams.
        RequestEntity request = new RequestEntity(
                EBusinessType.list, this, pageNum == 1 ? null
                : new FRequestEntity.ListRequestParams(ItemlistData, "no_key"));

        request.setHost(UrlConst.CMWEB);

        request.setUrlCut("salon/item-");

        MyBean param = request.getRequestParam();

        // Coordinates are added only after an address string has been received. Otherwise the
        // request carries only the district and zone filters.
        if (!TextUtils.isEmpty(LocalAddr)) {
            param.put("lati", lati_d);
            param.put("long", long_d);
        }
        param.put("type", type);
        param.put("district", district);// 区ID
        param.put("zone", zone);// 区域ID
        param.put("itemType", itemType);
        param.put("pageNum", pageNum);// 页码
        param.put("pageSize", pageSize);// 页码显示数
        param.put("_@isShowLoading", isShowLoading);// 是否显示loading

        PortBusiness.getInstance().startBusiness(request, null);
    }

    @Override
    public void onSucceed(EBusinessType businessType, boolean isCache,
                          JSONObject response, Object session) {
        super.onSucceed(businessType, isCache, response, session);
        // A list response replaces ItemlistData before it is rendered. An allArea response
        // rebuilds the zone panel. Null responses are ignored.
        switch (businessType) {
            case list:
                if (response != null) {
                    ItemlistData = response;
                    setListData();
                }
                break;

            case allArea:
                if (response != null) {
                    CityZone = response;
                    setZoneData();
                }
                break;
            default:
                break;
        }
        // The refresh or load-more indicator is closed for every response type, including zone
        // data.
        mListView.CloseRefreshOrLoading();
    }

    @Override
    public void onErrorResult(EBusinessType businessType, String errorCode,
                              String errorInfo, Object session) {
        super.onErrorResult(businessType, errorCode, errorInfo, session);
        // The indicator is closed on failure too, so a failed pull or load-more does not leave it
        // spinning. The error code and text are then passed to LocalBusiness's error filter.
        mListView.CloseRefreshOrLoading();
        LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (array != null) {
            if (array.length() > 0) {
                // The position is shifted down by one because row 0 of the list is the header.
                // Position 0 gives index -1, where optJSONObject returns null, so a header tap
                // does nothing.
                JSONObject item = array.optJSONObject(position - 1);
                if (item != null) {
                    String itemid = item.optString("itemId");
                    // The tapped itemId is stored both in LocalBusiness and in the item detail
                    // page's data before that page opens. The current page's state is kept.
                    LocalBusiness.getInstance().itemIdInView = itemid;
                    DataManage.LookupPageData(PageDataKey.itemDetail)
                            .put("itemId", itemid);
                    PageManage.toPageKeepOldPageState(PageDataKey.itemDetail);
                }
            }
        }
    }

    /**
     * 区域和商圈单击事件
     */
    class QuYuOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // A tap in the first list only moves the highlight and swaps in that zone's second
            // list. See QuyuItemClick.
            QuyuItemClick(position);

        }
    }

    class ShangeQuanOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // A tap in the second list commits the filter, closes the panel and triggers the
            // reload. See ShangquanItemClick.
            ShangquanItemClick(position);
        }
    }

    private MyLocationListenner.addAddressResultListener addAddressListener = new MyLocationListenner.addAddressResultListener() {
        @Override
        public void getAddress(BDLocation location) {
            // Both branches match region against the zone list and request the current page
            // without a loading indicator. Only a non-empty address string stores coordinates and
            // shows the district name. Otherwise region is cleared and the title shows the nearby
            // string.
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                LocalAddr = location.getAddrStr();
                region = location.getDistrict();
                fast_tv_title_right.setText(region);
                lati_d = location.getLatitude();
                long_d = location.getLongitude();
                getShopDistrict();
                requestListData(false);

            } else {
                region = "";
                fast_tv_title_right.setText(getResources().getString(R.string.nearby));
                getShopDistrict();
                requestListData(false);
            }
        }
    };


}
