/*
 * Shows a paged list of quick-cut items filtered by area, with a banner image as the list header
 * and a drop-down grid of district buttons. Building the top view sends the area and banner
 * requests, and building the center view starts a location lookup and adds the header. Each
 * response reaches onSucceed under the session tag given to startBusiness. Area data builds the
 * district buttons, banner data fills the header image, and item data fills or extends the list.
 * The shared fields page, district and changeSate hold the current page, the chosen district sent
 * with every item request, and whether the selector is open.
 */
package com.app.choumei.hairstyle.view.home.item;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.map.MyLocationListenner;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.util.Util;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.home.item.adapter.QuickCutAdapter;
import com.baidu.location.BDLocation;
import com.donson.refresh_list.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 速剪
 */
public class QuickCutActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Passed to the list view through setPageCount when the center view is built.
     */
    private final int pageCount = 20;
    /**
     * Base for the ids of the district buttons: button i gets ButtonId + i + 1, so the first four
     * are 1000, 1001, 1002 and 1003.
     */
    private final int ButtonId = 999;

    private int page = 1;
    private View ListHead;
    private JSONArray array, cityZone = null;
    private RefreshListView lv_quickcut;
    /**
     * changeSate 1 means the selector is closed and the next toggle opens it, and 0 means the next
     * toggle closes it. ttid is not assigned in this class, so the area request sends 0. district
     * stays 0 until a district button is chosen.
     */
    private int changeSate = 1, ttid, district, itemType = 1;
    private ImageView iv_quickcut_image;
    private JSONObject ItemlistData, cityZoneData;
    private TextView tv_title, tv_title_right;
    private ImageView iv_title_image, iv_zone_xuanzhe;
    private Button bnt_goodshop_temp;
    private QuickCutAdapter quickCutAdapter;
    private LinearLayout ll_selector_zone;
    private RelativeLayout layout_title_back, layout_title_center, layout_title_right, rl_no_anything_show;
    private String type = "8";
    private int pageSize = 20;// 每页个数
    private int totalNum = 20;// 总条数
    private RelativeLayout rl_selector_zone, rl_show_zone, rl_contain_zone;
    /**
     * Index i here matches index i of cityZone because ids are appended in loop order, which lets
     * onClick map a clicked id back to its zone entry.
     */
    private ArrayList<Integer> ButtonIdArr;
    private HashMap<Integer, Button> ButtonMap;
    private JSONObject CityZone;
    private JSONObject BannerData;

    @Override
    protected View getTopView() {
        View TopView = getLayoutInflater().inflate(R.layout.activity_view_title, null);
        InitTopView(TopView);
        // Both requests are sent with the loading indicator off; their results are handled in
        // onSucceed under the tags getAreaitem and getItemManBannerItem.
        requestCityZone(false);
        requestBanner(false);
        return TopView;
    }

    @Override
    protected View getCenterView() {
        View CenterView = getLayoutInflater().inflate(R.layout.activity_qiuckcut, null);
        InitCenterView(CenterView);
        InitListHeadView();
        return CenterView;
    }

    private void InitListHeadView() {
        // The location listener ends by calling request(true), so the item list is loaded once a
        // location result arrives.
        LocalBusiness.getInstance().IniteLocalAddr(QuickCutActivity.this, addAddressListener);
        ListHead = getLayoutInflater().inflate(R.layout.view_quickcut_head, null);
        iv_quickcut_image = (ImageView) ListHead.findViewById(R.id.iv_quickcut_image);
        SetListHeadView(ListHead);
    }

    /**
     * On the first call the list has no header, so the header is only added. When the banner
     * response arrives, the header is removed, its image is set and the header is added again.
     * Without banner data, a bundled drawable URI is shown.
     */
    private void SetListHeadView(View ListHead) {
        if (lv_quickcut != null) {
            if (lv_quickcut.getHeaderViewsCount() > 0) {
                lv_quickcut.removeHeaderView(ListHead);
                if (BannerData != null) {
                    // Banner URL path is data.main.banner; an empty main object leaves the current
                    // image unchanged.
                    JSONObject main = BannerData.optJSONObject("data").optJSONObject("main");
                    if (main != null && main.length() > 0) {
                        String BannerUrl = main.optString("banner");
                        ImageLoderUtils.dispalyImage(BannerUrl, iv_quickcut_image);
                    }
                } else {
                    ImageLoderUtils.dispalyImage("drawable://2130838085", iv_quickcut_image);
                }
            }
        }
        lv_quickcut.addHeaderView(ListHead);
    }

    private void InitCenterView(View centerView) {
        lv_quickcut = (RefreshListView) centerView.findViewById(R.id.lv_quickcut);
        rl_selector_zone = (RelativeLayout) centerView.findViewById(R.id.rl_selector_zone);
        ll_selector_zone = (LinearLayout) centerView.findViewById(R.id.ll_selector_zone);
        rl_contain_zone = (RelativeLayout) centerView.findViewById(R.id.rl_contain_zone);
        rl_selector_zone.setOnClickListener(this);
        rl_no_anything_show = (RelativeLayout) centerView.findViewById(R.id.rl_no_anything_show);
        lv_quickcut.setPageCount(pageCount);
        lv_quickcut.setonRefreshListener(refresh);
        lv_quickcut.setonLoadListener(load);
        lv_quickcut.setOnItemClickListener(this);
    }

    private void InitTopView(View topView) {
        iv_title_image = (ImageView) topView.findViewById(R.id.iv_title_image);
        tv_title = (TextView) topView.findViewById(R.id.tv_title);
        tv_title_right = (TextView) topView.findViewById(R.id.tv_title_right);
        rl_show_zone = (RelativeLayout) topView.findViewById(R.id.rl_show_zone);
        layout_title_center = (RelativeLayout) topView.findViewById(R.id.layout_title_center);
        iv_zone_xuanzhe = (ImageView) topView.findViewById(R.id.iv_zone_xuanzhe);
        layout_title_right = (RelativeLayout) topView.findViewById(R.id.layout_title_right);
        layout_title_back = (RelativeLayout) topView.findViewById(R.id.layout_title_back);
        iv_title_image.setVisibility(View.VISIBLE);
        iv_title_image.setBackgroundResource(R.drawable.xiangmu_shijian);
        // Converts the 13 x 15 icon size and the 9 right margin from dp to pixels; at density 2.0
        // this gives 26 x 30 px with an 18 px margin, placed left of the title and centered
        // vertically.
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams((int) (13 * Util.getDensity(QuickCutActivity.this)),
                (int) (15 * Util.getDensity(QuickCutActivity.this)));
        imgParam.setMargins(0, 0, (int) (9 * Util.getDensity(QuickCutActivity.this)), 0);
        imgParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        imgParam.addRule(RelativeLayout.LEFT_OF, R.id.tv_title);
        iv_title_image.setLayoutParams(imgParam);
        tv_title.setText(getString(R.string.quickcut));
        layout_title_back.setOnClickListener(this);
        layout_title_right.setVisibility(View.VISIBLE);
        layout_title_right.setOnClickListener(this);
        // The right title shows the last located district, or the default area string when no
        // district is known yet.
        if (!TextUtils.isEmpty(LocalBusiness.region)) {
            tv_title_right.setText(LocalBusiness.region);
        } else {
            tv_title_right.setText(getResources().getString(R.string.normaladdr));
        }
        iv_zone_xuanzhe.setBackgroundResource(R.drawable.xianmuliebiao_diquxuanzhejiantou_normal);
    }

    /**
     * On page 1, builds a new adapter over the returned data.main array and shows the empty view
     * when the array is missing or empty. Later pages reuse the adapter built for page 1 and only
     * notify it.
     */
    private void setData() {
        array = ItemlistData.optJSONObject("data").optJSONArray("main");
        if (page == 1) {
            if (array != null && array.length() > 0) {
                rl_no_anything_show.setVisibility(View.GONE);
            } else {
                rl_no_anything_show.setVisibility(View.VISIBLE);
            }
            quickCutAdapter = new QuickCutAdapter(QuickCutActivity.this, array);
            lv_quickcut.setAdapter(quickCutAdapter);
        } else {
            quickCutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the index/Item call tagged indexItem. Page 1 passes no list parameters, and later
     * pages pass the previous response with the key main to FRequestEntity.ListRequestParams.
     */
    private void request(boolean isShowLoading) {
        RequestEntity request = new RequestEntity(EBusinessType.Index, QuickCutActivity.this,
                page == 1 ? null : new FRequestEntity.ListRequestParams(ItemlistData, "main"));
        request.setHost(UrlConst.SHOP);
        JSONObject param = new JSONObject();
        try {
            // Coordinates are sent only while a located address string is stored; the location
            // listener sets it to null when the address lookup returns nothing.
            if (!TextUtils.isEmpty(LocalBusiness.getInstance().MyLocation)) {
                param.put("addrLong", LocalBusiness.getInstance().longitude);
                param.put("addrLati", LocalBusiness.getInstance().latitude);
            }
            param.put("type", type);
            param.put("page", page);
            param.put("pageSize", pageSize);
            param.put("district", district);
            param.put("totalNum", totalNum);
            param.put("itemType", itemType);
            param.put("userId", UserPreference.getUserId(QuickCutActivity.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setRequest("index", "Item", param);
        MyBean requestParam = request.getRequestParam();
        // Carries the isShowLoading flag in the request parameters under the key the request
        // framework reads.
        requestParam.put("_@isShowLoading", isShowLoading);
        PortBusiness.getInstance().startBusiness(request, "indexItem");
    }

    /**
     * Asks for the district list; the response is tagged getAreaitem and handled by getCityZone.
     */
    private void requestCityZone(boolean isShowLoading) {

        RequestEntity request = new RequestEntity(EBusinessType.Index, QuickCutActivity.this);
        request.setHost(UrlConst.SHOP);
        JSONObject param = new JSONObject();
        try {
            param.put("ttid", ttid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyBean requestParam = request.getRequestParam();
        requestParam.put("_@isShowLoading", isShowLoading);
        request.setRequest("getArea", "item", param);
        PortBusiness.getInstance().startBusiness(request, "getAreaitem");
    }

    /**
     * Sends the banner call with an empty parameter object, tagged getItemManBannerItem.
     */
    private void requestBanner(boolean isShowLoading) {
        RequestEntity request = new RequestEntity(EBusinessType.Index, this);
        request.setHost(UrlConst.SHOP);
        JSONObject param = new JSONObject();
        MyBean requestParam = request.getRequestParam();
        requestParam.put("_@isShowLoading", isShowLoading);
        request.setRequest("getItemManBanner", "Item", param);
        PortBusiness.getInstance().startBusiness(request, "getItemManBannerItem");
    }

    /**
     * Routes each response by comparing session with the tag passed to startBusiness; a response
     * matches at most one branch.
     */
    @Override
    public void onSucceed(EBusinessType businessType, boolean isCache, JSONObject response, Object session) {
        super.onSucceed(businessType, isCache, response, session);
        if ("getAreaitem" == session) {
            CityZone = response;
            getCityZone();
        }
        if ("indexItem" == session) {
            ItemlistData = response;
            setData();
            // Ends the list's pull-to-refresh and load-more states for the current page.
            reSetListView();
        }
        if ("getItemManBannerItem" == session) {
            BannerData = response;
            SetListHeadView(ListHead);
        }

    }

    /**
     * A failed item load past page 1 moves page back one. For example, if page 3 fails, page
     * returns to 2 and the next onLoad asks for page 3 again. For every failure the list
     * indicators are stopped and the error is passed to the error filter.
     */
    @Override
    public void onErrorResult(EBusinessType businessType, String errorCode, String errorInfo, Object session) {
        super.onErrorResult(businessType, errorCode, errorInfo, session);
        if ("indexItem" == session && page > 1) {
            page = page - 1;
        }
        resetListView();
        LocalBusiness.getInstance().setErrorCodeFilter(QuickCutActivity.this, errorCode, errorInfo);
    }

    /**
     * Tells the list view that refresh and load-more have both finished for the current page.
     */
    private void resetListView() {
        lv_quickcut.onRefreshComplete(page);
        lv_quickcut.onLoadComplete(page);
    }

    /**
     * Builds the district buttons from data.main. When no district has been located, items are
     * requested at once; otherwise getButton sends the request when a button's text matches the
     * located district.
     */
    private void getCityZone() {
        if (CityZone != null) {
            cityZone = CityZone.optJSONObject("data").optJSONArray("main");
            getButton(cityZone, rl_contain_zone);
        }
        if (TextUtils.isEmpty(LocalBusiness.getInstance().region)) {
            request(true);
        }
    }

    /**
     * The back area returns to the home page. The right title toggles the selector, and closing it
     * this way requests items after the animation. Tapping rl_selector_zone closes it without a
     * request. A district button sets the district, moves the highlight, resets paging and closes
     * with a request.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_title_back) {
            PageManage.goBack2PageDataKey(PageDataKey.myHome);
        }

        if (v.getId() == R.id.layout_title_right) {
            changeZoneImage(true);
        }

        if (v.getId() == R.id.rl_selector_zone) {
            // Forcing changeSate to 0 makes changeZoneImage take the closing branch even if the
            // state had been left at 1.
            changeSate = 0;
            changeZoneImage(false);
        }

        for (int i = 0; ButtonIdArr != null && i < ButtonIdArr.size(); i++) {
            if (ButtonIdArr.get(i) == v.getId()) {
                changeSate = 0;
                changeZoneImage(true);
                // Index i in ButtonIdArr is the same index in cityZone, so the tid comes from the
                // zone whose button was tapped.
                district = cityZone.optJSONObject(i).optInt("tid");
                changeButton(ButtonMap.get(v.getId()));
                CityZone = new JSONObject();
                // New district filter, so paging restarts; the request itself is sent when the
                // closing animation ends.
                page = 1;
                break;
            }

        }
    }

    /**
     * Lays out one button per zone in rl_temp, four to a row. Each button is 21% of the window
     * width by 5.7% of its height, with 3% and 1.9% margins. ButtonIdArr, ButtonMap and cityZone
     * are replaced on each call.
     */
    private void getButton(JSONArray cityZone, RelativeLayout rl_temp) {
        ButtonIdArr = new ArrayList<Integer>();
        ButtonMap = new HashMap<Integer, Button>();
        this.cityZone = cityZone;
        int id = ButtonId;
        View view = View.inflate(QuickCutActivity.this, R.layout.view_top_button_contain, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_contain);
        for (int i = 0; i < cityZone.length(); i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (Util.getWindowWidth(QuickCutActivity.this) * 0.21),
                    (int) (Util.getWindowHeight(QuickCutActivity.this) * 0.057));
            Button button = (Button) getLayoutInflater().inflate(R.layout.itme_view_button, null);
            button.setText(cityZone.optJSONObject(i).optString("tname"));
            button.setBackgroundResource(R.drawable.btn_goodshop_bg_zone);
            ButtonIdArr.add(id + i + 1);
            ButtonMap.put(id + i + 1, button);
            button.setId(id + i + 1);
            button.setOnClickListener(this);
            // The first zone starts highlighted and becomes the current button that changeButton
            // later reverts.
            if (i == 0) {
                button.setBackgroundResource(R.drawable.btn_goodshop_bg);
                button.setTextColor(getResources().getColor(R.color.bnt_goodshoppush_press_text));
                bnt_goodshop_temp = button;
            }
            // four buttons per row
            if (i % 4 == 0 && i != 0) {
                layoutParams.addRule(RelativeLayout.BELOW, id + i - 3);
            } else {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, id + i);
                layoutParams.addRule(RelativeLayout.BELOW, id + i - 3);
            }
            layoutParams.addRule(layoutParams.leftMargin);
            layoutParams.leftMargin = (int) ((Util.getWindowWidth(QuickCutActivity.this) * 0.03));
            layoutParams.topMargin = (int) ((Util.getWindowHeight(QuickCutActivity.this) * 0.019));
            rl_temp.addView(button, layoutParams);

            // A button whose text equals the located district is selected automatically, with the
            // same steps as a tap, and items are requested right away.
            if (!TextUtils.isEmpty(LocalBusiness.region)) {
                if (TextUtils.equals(button.getText().toString(), LocalBusiness.region)) {
                    changeSate = 0;
                    changeZoneImage(true);
                    district = cityZone.optJSONObject(i).optInt("tid");
                    changeButton(ButtonMap.get(button.getId()));
                    CityZone = new JSONObject();
                    page = 1;
                    request(true);
                }
            }
        }
    }

    /**
     * In state 0, slides ll_selector_zone up by its own height and fades out the backdrop, then
     * sets state 1. In state 1, slides the panel down into place and fades the backdrop in, then
     * sets state 0. The arrow icon is swapped to match.
     */
    private void changeZoneImage(boolean isRequest) {
        rl_selector_zone.measure(0, 0);
        switch (changeSate) {
        case 0:
            ColseTranslateCityZone(isRequest, ll_selector_zone, 0, 0, 0, -1);
            iv_zone_xuanzhe.setBackgroundResource(R.drawable.xianmuliebiao_diquxuanzhejiantou_normal);
            changeSate = 1;
            break;
        case 1:
            TranslateCityZone(ll_selector_zone, 0, 0, -1, 0);
            iv_zone_xuanzhe.setBackgroundResource(R.drawable.xianmuliebiao_diquxuanzhejiantou_pressed_black);
            changeSate = 0;
            break;
        default:
            break;

        }

    }

    /**
     * The slide runs for 500 ms, and the 600 ms backdrop fade starts with it. Fill-after is off,
     * so the views return to their places when the animations end; the end callback hides
     * rl_selector_zone at that point and only then sends the item request if one was asked for.
     */
    private void ColseTranslateCityZone(final boolean isRequest, final View translateView, float startX, float endX,
            float startY, float endY) {
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, startX,
                TranslateAnimation.RELATIVE_TO_SELF, endX, TranslateAnimation.RELATIVE_TO_SELF, startY,
                TranslateAnimation.RELATIVE_TO_SELF, endY);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(600);
                alphaAnimation.setFillAfter(false);
                rl_selector_zone.startAnimation(alphaAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_selector_zone.setVisibility(View.INVISIBLE);
                if (isRequest) {
                    request(true);
                }
            }
        });
        translateView.startAnimation(translateAnimation);
    }

    /**
     * Opening slide and fade both run for 600 ms with fill-after off, ending at the views' normal
     * positions.
     */
    private void TranslateCityZone(View translateView, float startX, float endX, float startY, float endY) {
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, startX,
                TranslateAnimation.RELATIVE_TO_SELF, endX, TranslateAnimation.RELATIVE_TO_SELF, startY,
                TranslateAnimation.RELATIVE_TO_SELF, endY);
        translateAnimation.setDuration(600);
        translateAnimation.setFillAfter(false);
        translateView.startAnimation(translateAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(600);
        alphaAnimation.setFillAfter(false);
        rl_selector_zone.startAnimation(alphaAnimation);
        // Made visible right after the fade starts, so the backdrop appears through the fade
        // instead of staying hidden.
        rl_selector_zone.setVisibility(View.VISIBLE);

    }

    /**
     * Always applies the highlighted look to the given button. The title and previous-button
     * changes run only when that button belongs to the current ButtonMap. If it differs from the
     * previous highlight, the old button reverts to the zone look and the new one becomes current.
     */
    private void changeButton(Button bnt_goodshop_all2) {
        bnt_goodshop_all2.setBackgroundResource(R.drawable.btn_goodshop_bg);
        bnt_goodshop_all2.setTextColor(getResources().getColor(R.color.bnt_goodshoppush_press_text));
        if (bnt_goodshop_temp != null && ButtonMap != null && ButtonMap.containsValue(bnt_goodshop_all2)) {
            tv_title_right.setText(bnt_goodshop_all2.getText().toString());
            if (bnt_goodshop_all2 != bnt_goodshop_temp) {
                bnt_goodshop_temp.setBackgroundResource(R.drawable.btn_goodshop_bg_zone);
                bnt_goodshop_temp.setTextColor(getResources().getColor(R.color.bnt_goodshoppush_press_bg));
                bnt_goodshop_temp = bnt_goodshop_all2;
            }
        }
    }

    /**
     * Pull-to-refresh restarts at page 1 without the loading indicator.
     */
    private RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            page = 1;
            request(false);
        }
    };

    private RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {

        @Override
        public void onLoad() {
            // Page advances before the request; on failure it is rolled back in onErrorResult.
            page = page + 1;
            request(false);
        }
    };

    /**
     * Back returns to the home page; true is returned for every key, so no key event reaches the
     * base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PageManage.goBack2PageDataKey(PageDataKey.myHome);
        }
        return true;
    }

    /**
     * Clicks are mapped to array indexes with an offset of 2 for the rows ahead of the first item.
     * The item id is stored in LocalBusiness and in the detail page's data before the detail page
     * opens, keeping this page's state.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (array != null && array.length() > 0) {
            JSONObject item = array.optJSONObject(position - 2);
            if (item != null) {
                String itemid = item.optString("itemId");
                LocalBusiness.getInstance().itemIdInView = itemid;
                DataManage.LookupPageData(PageDataKey.itemDetail).put("itemId", itemid);
                PageManage.toPageKeepOldPageState(PageDataKey.itemDetail);
            }
        }

    }

    /**
     * Same two completion calls as resetListView, used after a successful item response.
     */
    private void reSetListView() {
        lv_quickcut.onRefreshComplete(page);
        lv_quickcut.onLoadComplete(page);
    }

    /**
     * When the lookup returns an address, the address, district and coordinates are stored.
     * Otherwise MyLocation is cleared so requests omit coordinates. Items are requested in both
     * cases.
     */
    private MyLocationListenner.addAddressResultListener addAddressListener = new MyLocationListenner.addAddressResultListener() {

        @Override
        public void getAddress(BDLocation location) {
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                LocalBusiness.getInstance().MyLocation = location.getAddrStr();
                LocalBusiness.region = location.getDistrict();
                LocalBusiness.getInstance().latitude = location.getLatitude();
                LocalBusiness.getInstance().longitude = location.getLongitude();
            } else {
                LocalBusiness.getInstance().MyLocation = null;
            }
            request(true);
        }

    };

    /**
     * Calls ClearGPS on the shared LocalBusiness instance when this activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBusiness.getInstance().ClearGPS();
    }

}
