/*
 * Singleton that requests the activity list from the shop host, parses the response into beans,
 * records their edit times in the database, and works out which are unread. It sorts the list
 * newest first and reports the list and unread count to the one stored callback. getActivities
 * saves the callback and starts a request tagged "indexActivity". onSucceed passes matching
 * responses to setActivityGift, and cancel or error passes them to onError. The parsed list and
 * the unread ids persist between calls and are read by getActivitiesList, getUnReadNum and
 * setAllActivitiesReaded. A later getActivities call replaces the earlier callback.
 */
package com.app.choumei.hairstyle.view.home.gift.provider;

import android.content.Context;

import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.bean.ActivityGiftBean;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.db.service.ActivityGiftService;
import com.app.choumei.hairstyle.inject.IBusinessHandle;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**请求活动信息
 */
public class ActivitiesProvider implements IBusinessHandle {


    /**
     * Created on the first getInstance call. That first call's context is kept for the provider's
     * lifetime and later contexts are ignored.
     */
    private static ActivitiesProvider mInstance;
    private Context context;
    private ActivityGiftService service;
    private ActivitiesCallBack mCallBack;
    private ArrayList<ActivityGiftBean> activityList;
    /**
     * Ids (editTime strings) the database reports as unread. It is null until the first successful
     * response, so getUnReadNum returns 0 before then.
     */
    private ArrayList<String> unReadIndex;

    private ActivitiesProvider(Context context) {

        this.context = context;
        service = new ActivityGiftService(this.context);
        // Never reassigned, only cleared and refilled, so holders of the reference from
        // getActivitiesList see each new fetch.
        activityList = new ArrayList<>();
    }

    public static ActivitiesProvider getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new ActivitiesProvider(context);
        }
        return mInstance;
    }

    /**
     * 获取未读的活动数量
     * @return
     */
    public int getUnReadNum(){
        int i=0;
        if (unReadIndex!=null)
            i= unReadIndex.size();
        return i;
    }

    /**
     * 设置所有活动为已阅状态
     */
    public void setAllActivitiesReaded(){
        if (unReadIndex!=null&&unReadIndex.size()>0){
            for (String index:unReadIndex){
                service.updateActivityReadStatus(index);
            }
        }
    }


    /**
     * 获取活动列表
     * @return
     */
    public List<ActivityGiftBean> getActivitiesList(){
        return activityList;
    }

    /**
     * 请求活动列表
     */
    public void getActivities(ActivitiesCallBack callBack) {

        this.mCallBack = callBack;
        RequestEntity reqEntiy = new RequestEntity(EBusinessType.Index,
                this);

        MyBean reqData = reqEntiy.getRequestParam();
        reqData.put("_@isShowLoading", false);
        reqEntiy.setHost(UrlConst.SHOP);
        reqEntiy.setRequest("index", "Activity", null);
        // The session tag must match the "indexActivity" checks in onSucceed, onCancel and
        // onErrorResult. Responses with any other tag are ignored.
        PortBusiness.getInstance().startBusiness(reqEntiy, "indexActivity");
    }

    /**
     * 请求完成数据处理
     */
    private void setActivityGift(JSONObject data) {
        // Expects a body shaped {"data": {"main": [ ... ]}}.
        JSONObject object = data.optJSONObject("data");
        JSONArray jsonArray = object.optJSONArray("main");

        // The list is cleared before parsing, so a response with no entries leaves it empty.
        activityList.clear();
        if (jsonArray!=null&&jsonArray.length()>0){
            // Holds each entry's editTime in server order, parallel to the beans. A missing
            // editTime is read as 0.
            String[] indexArray= new String[jsonArray.length()];
            for (int i=0;i<jsonArray.length();i++){
                ActivityGiftBean bean=new ActivityGiftBean();
                bean.setImg(jsonArray.optJSONObject(i).optString("img"));
                bean.setUrl(jsonArray.optJSONObject(i).optString("url"));
                bean.setShareImage(jsonArray.optJSONObject(i).optString("shareImg"));
                bean.setShareUrl(jsonArray.optJSONObject(i).optString("shareUrl"));
                bean.setName(jsonArray.optJSONObject(i).optString("shareName"));
                bean.setContent(jsonArray.optJSONObject(i).optString("shareContent"));
                bean.setThumb(jsonArray.optJSONObject(i).optString("thumb"));
                // The editTime string serves as the activity's key both in the database and for
                // sorting.
                bean.setIndex(String.valueOf(jsonArray.optJSONObject(i).optInt("editTime")));
                activityList.add(bean);
                indexArray[i] = String.valueOf(jsonArray.optJSONObject(i).optInt("editTime"));
            }
            //更新活动记录
            service.updateActivityRecord(indexArray);
            //筛选出未读的活动id
            unReadIndex = service.hasUnReadActivity(indexArray);
            // Sorting happens after indexArray is built, so the database calls see the server
            // order while callers see newest first.
            Collections.sort(activityList,new SortComparator());
        }else {
            // No entries means no unread ids: the count is 0 and setAllActivitiesReaded does
            // nothing.
            unReadIndex = new ArrayList<>();
        }

        // The callback receives the live list field, not a copy.
        if (mCallBack != null)
            mCallBack.onSuccess(activityList,unReadIndex.size());
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onSucceed(EBusinessType type, boolean isFromCacheProvider,
			JSONObject data, Object session) {

        if (session.equals("indexActivity")) {
            setActivityGift(data);
        }
    }

    class SortComparator implements Comparator<ActivityGiftBean> {

        /**
         * Orders by numeric index, largest first. For example, indexes 200 and 100 give -1, so 200
         * sorts ahead. If either index is not a number the result is 0.
         */
        public int compare(ActivityGiftBean lhs, ActivityGiftBean rhs) {
            int j = 0;
            try {
                j = Integer.valueOf(lhs.getIndex()) > Integer.valueOf(rhs.getIndex()) ? -1 : 1;
            } catch (Exception e) {
                j = 0;
            }

            return j;
        }
    }

    @Override
    public void onCancel(EBusinessType type,Object session) {
        // A cancel and an error report the same way, through onError.
        if (mCallBack != null && session.equals("indexActivity"))
            mCallBack.onError();
    }

    @Override
    public void onErrorResult(EBusinessType type, String error_code,
			String error_body, Object session) {
        if (mCallBack != null && session.equals("indexActivity"))
            mCallBack.onError();
    }

    public interface ActivitiesCallBack {
        /**
         * onSuccess:(获取数据成功回调).
         * @param data
         */
        void onSuccess(List<ActivityGiftBean> data,int numOfUnreadBag);
        /**
         * onError:(网络错误回调).
         */
        void onError();

    }
}
