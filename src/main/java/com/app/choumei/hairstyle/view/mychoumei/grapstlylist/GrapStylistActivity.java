/*
 * Shows the stylists who answered one bounty order, named by the bountySn intent extra, as a paged
 * pull-to-refresh list, and lets the user pick one of them. request builds a stylistList call, and
 * onSucceed routes each reply by its session string to setData, which fills the title count, the
 * matched count and the adapter. Chooserequest sends chooseStylist and, on success, goes back to
 * the previous page with a backhome flag. The page field is shared by the refresh and load
 * listeners, the request parameters and the error rollback, and it is passed to the list when a
 * refresh or load finishes.
 */
package com.app.choumei.hairstyle.view.mychoumei.grapstlylist;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.inject.FRequestEntity;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.DialogUtils;

import com.app.choumei.hairstyle.Bean;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.grapstlylist.adapter.GrapStylistAdapter;
import com.donson.refresh_list.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrapStylistActivity extends BaseActivity {

    private RelativeLayout layout_title_back;
    private TextView tv_title;
    private TextView tongzhistylist_num;
    /** 发型师总数，用于判断是否还能加载更多 **/
    private int requireNum;
    /** 悬赏单号 **/
    private String bountySn;
    /**
     * pageCount is handed to the list view through setPageCount, while pageSize is the page size
     * the server is asked for; both are 20 here.
     */
    private int pageCount = 20;
    private int page = 1;
    private int pageSize = 20;
    /**
     * Used as both the extra key and its value on the intent sent back after a stylist is chosen.
     */
    private static String BACKHOME = "backhome";
    private RefreshListView lv_grapsty_list;
    private LinearLayout have_grapstylist;
    private List<String> listKey;
    /**
     * The last stylistList response, kept so setData can read it and so requests after page 1 can
     * pass it along with listKey.
     */
    private JSONObject ItemListData;
    /** list内容 **/
    private JSONArray array;
    private com.app.choumei.hairstyle.view.mychoumei.grapstlylist.adapter.GrapStylistAdapter grapStlyAdapter;
    /** 没有发型师 **/
    private RelativeLayout no_grapstylist;
    /** 所选发型师Id **/
    private String stylistId;

    @Override
    protected View getTopView() {
        View TopView = getLayoutInflater().inflate(R.layout.view_title, null);
        InitTopView(TopView);
        return TopView;
    }

    /**
     * tv_title is looked up here, and setTitleData writes to it when a reply arrives.
     */
    private void InitTopView(View topView) {
        layout_title_back = (RelativeLayout) topView
                .findViewById(R.id.layout_title_back);
        tv_title = (TextView) topView.findViewById(R.id.tv_title);
        layout_title_back.setOnClickListener(this);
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

    @Override
    protected View getCenterView() {
        // bountySn is read before the first request because every request sends it.
        bountySn = getIntent().getStringExtra("bountySn");
        View centerView = getLayoutInflater().inflate(
                R.layout.activity_grapsty_list, null);
        InitCenterView(centerView);
        // Only this first load shows the loading indicator; refresh and load-more both pass false.
        request(true);
        return centerView;
    }

    private void InitCenterView(View centerView) {
        tongzhistylist_num = (TextView) centerView
                .findViewById(R.id.tongzhistylist_num);
        lv_grapsty_list = (RefreshListView) centerView
                .findViewById(R.id.lv_grapsty_list);
        have_grapstylist = (LinearLayout) centerView
                .findViewById(R.id.have_grapstylist);
        no_grapstylist = (RelativeLayout) centerView
                .findViewById(R.id.no_grapstylsit);
        lv_grapsty_list.setPageCount(pageCount);
        lv_grapsty_list.setonRefreshListener(refresh);
        lv_grapsty_list.setonLoadListener(load);
    }

    RefreshListView.OnRefreshListener refresh = new RefreshListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Pull-to-refresh restarts at page 1, which also makes setData build a fresh adapter.
            page = 1;
            request(false);
        }
    };
    RefreshListView.OnLoadListener load = new RefreshListView.OnLoadListener() {

        @Override
        public void onLoad() {
            // array holds the rows from the latest response, merged or not by the request layer,
            // and requireNum is the total from the server. With requireNum 45 and 40 rows loaded,
            // page 3 is asked for; at 45 or more the "more" footer is hidden. While array is null
            // (before the first response) the footer is hidden too.
            if (array != null && array.length() < requireNum) {
                page++;
                request(false);
            } else {
                lv_grapsty_list.hideMoreView();
            }
        }
    };

    private void setData(JSONObject response) {
        // The response argument is not read; setData works from ItemListData, which onSucceed sets
        // to that same object just before the call.
        if (ItemListData != null) {
            JSONObject main = ItemListData.optJSONObject("data").optJSONObject(
                    "main");
            if (main != null) {
                no_grapstylist.setVisibility(View.GONE);
                have_grapstylist.setVisibility(View.VISIBLE);
                // requireNum is both shown in the title and kept as the total that onLoad compares
                // the row count against.
                requireNum = main.optInt("requireNum");
                setTitleData(requireNum + "");
                tongzhistylist_num.setText(main.optString("matchNum"));
                array = main
                        .optJSONArray(Bean.stylistListMain.stylistList_ja);
                if (array != null) {
                    // Page 1 builds a new adapter on this array; later pages only notify the
                    // adapter that was built for page 1.
                    if (page == 1) {
                        grapStlyAdapter = new GrapStylistAdapter(
                                GrapStylistActivity.this, array, bountySn);
                        lv_grapsty_list.setAdapter(grapStlyAdapter);
                    } else {
                        grapStlyAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A reply with no main object means no stylists, so the empty layout replaces the
                // list and the title shows 0.
                no_grapstylist.setVisibility(View.VISIBLE);
                have_grapstylist.setVisibility(View.GONE);
                setTitleData("0");
            }
        }
    }

    private void setTitleData(String value) {
        // The grap_sty_num format string has the value filled in, so a requireNum of 12 is passed
        // as "12".
        String sAgeFormat = getResources().getString(R.string.grap_sty_num);
        String sFinalAge = String.format(sAgeFormat, value);
        tv_title.setText(sFinalAge);
    }

    private void request(boolean isShowLoading) {
        // The key list is rebuilt on every call as "main" followed by the stylist list key, the
        // path into ItemListData that is passed along for pages after the first.
        listKey = new ArrayList<String>();
        listKey.add("main");
        listKey.add(Bean.styListList.main.stylistList_ja);
        // Page 1 passes null in place of list parameters; later pages pass the previous response
        // together with the key path.
        RequestEntity request = new RequestEntity(EBusinessType.Index, this,
                page == 1 ? null : new FRequestEntity.ListRequestParams(ItemListData, listKey));
        request.setHost(UrlConst.ORDER);
        JSONObject param = new JSONObject();
        try {
            param.put("userId", UserPreference.getUserId(this));
            param.put("bountySn", bountySn);
            param.put("page", page);
            param.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyBean requestParam = request.getRequestParam();
        requestParam.put("_@isShowLoading", isShowLoading);
        request.setRequest("stylistList", "Bounty", param);
        // The session string stylistListBounty is what onSucceed and onErrorResult match to tell
        // this reply apart.
        PortBusiness.getInstance().startBusiness(request, "stylistListBounty");
    }

    /**
     * Asks the server to pick stylistId_i for this bounty; the reply comes back under the session
     * chooseStylistBounty.
     */
    public void Chooserequest(boolean isShowLoading, String stylistId_i) {
        RequestEntity request = new RequestEntity(EBusinessType.Index, this);
        request.setHost(UrlConst.ORDER);
        JSONObject param = new JSONObject();
        try {
            param.put("userId", UserPreference.getUserId(this));
            param.put("bountySn", bountySn);
            param.put("stylistId", stylistId_i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyBean requestParam = request.getRequestParam();
        requestParam.put("_@isShowLoading", isShowLoading);
        request.setRequest("chooseStylist", "Bounty", param);
        PortBusiness.getInstance().startBusiness(request, "chooseStylistBounty");
    }

    @Override
    public void onSucceed(EBusinessType businessType, boolean isCache,
                          JSONObject response, Object session) {
        super.onSucceed(businessType, isCache, response, session);
        if ("stylistListBounty".equals(session)) {
            // A null reply is ignored, leaving the last ItemListData and the screen as they were.
            if (response != null) {
                ItemListData = response;
                setData(response);
            }
        }
        if ("chooseStylistBounty".equals(session)) {
            // A successful choice shows a toast and goes back, carrying the backhome extra to the
            // previous page.
            DialogUtils.showToast(this, R.string.chosesu);
            Intent intent = new Intent();
            intent.putExtra(BACKHOME, BACKHOME);
            PageManage.goBack(intent);
        }
        // This runs after every session, including a stylist choice, so the list's refresh and
        // load states are always closed.
        ColseRefreshAndOnLoad();
    }

    @Override
    public void onErrorResult(EBusinessType businessType, String errorCode,
                              String errorInfo, Object session) {
        super.onErrorResult(businessType, errorCode, errorInfo, session);
        if ("stylistListBounty".equals(session)) {
            // Undoes the page++ from onLoad: a failed page 3 leaves page at 2, so the next load
            // asks for page 3 again.
            if (page > 1) {
                page--;
            } else {
                // A failed first-page load clears the screen to the empty state.
                setTitleData("0");
                no_grapstylist.setVisibility(View.VISIBLE);
                have_grapstylist.setVisibility(View.GONE);
            }
        }
        ColseRefreshAndOnLoad();
        // Only a failed choice goes through the shared error-code filter; list failures are
        // handled above.
        if ("chooseStylistBounty".equals(session)) {
            LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode,
                    errorInfo);
        }
    }

    private void ColseRefreshAndOnLoad() {
        // Both completion calls are made whichever action started the request, and each is given
        // the current page.
        lv_grapsty_list.onRefreshComplete(page);
        lv_grapsty_list.onLoadComplete(page);
    }
}
