/*
 * Fills quick-cut list rows from a JSON array of objects, showing a stylist image, item name,
 * lowest price, salon, area and distance. getView caches child views in a HoldView tag and then
 * passes each field to a small setter. Each setter writes either the value or an empty string, so
 * a recycled row never keeps text from an earlier entry. After the setters run, a nonzero
 * minPriceGroup overrides the price just written with a group price, sets a label built from
 * companyName and shows the company icon. Otherwise the icon is hidden and the default label is
 * used. The GroupName field holds the label most recently built for a group-priced row.
 */
package com.app.choumei.hairstyle.view.home.item.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.ImageLoderUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快剪适配器
 */
public class QuickCutAdapter extends BaseAdapter {

    private Activity activity;
    private JSONArray array;

    public QuickCutAdapter(Activity activity,JSONArray array){
        this.activity = activity;
        this.array = array;
    }

    @Override
    public int getCount()
    {
        // A null array means zero rows rather than an exception.
        return array==null?0:array.length();
    }

    @Override
    public Object getItem(int position)
    {
        return array.optJSONObject(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HoldView holdview;
        // Child views are looked up only on first inflation, and recycled views are read back from
        // their HoldView tag.
        if(convertView==null){
            holdview = new HoldView();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_quickcut,null);
            holdview.iv_stylist_image = (ImageView)convertView.findViewById(R.id.iv_stylist_image);   //头像
            holdview.tv_stylist_name = (TextView)convertView.findViewById(R.id.tv_stylist_name);//发型师名
            holdview.tv_price_favorable = (TextView)convertView.findViewById(R.id.tv_price_favorable);//项目最低优惠价
            holdview.stylist_tv_salon_name = (TextView)convertView.findViewById(R.id.stylist_tv_salon_name);//发型师所属店名
            holdview.tv_location = (TextView)convertView.findViewById(R.id.tv_location);    //项目位置
            holdview.tv_far = (TextView)convertView.findViewById(R.id.tv_far);    //距离
            holdview.tv_price_name = (TextView)convertView.findViewById(R.id.tv_price_name);    //优惠名称
            holdview.iv_clique = (ImageView)convertView.findViewById(R.id.iv_clique);    //团队购买
            convertView.setTag(holdview);
        }else{
            holdview = (HoldView) convertView.getTag();
        }
        JSONObject data = array.optJSONObject(position);
        // The stylist image comes from stylistImg, but the name field is filled from itemName.
        setStylistHead(holdview.iv_stylist_image, data.optString("stylistImg"));
        setStylistName(holdview.tv_stylist_name,data.optString("itemName"));
        // Writes minPrice first; the group branch below may replace this text.
        setPriceFavorable(holdview.tv_price_favorable,data.optString("minPrice"));
        setStylistSalon(holdview.stylist_tv_salon_name,data.optString("salonName"));
        setStylistArea(holdview.tv_location,data.optString("areaName"));
        setStylistFar(holdview.tv_far,data.optString("dist"));

        // optInt returns 0 for a missing key, so entries without minPriceGroup take the
        // plain-price branch.
        if (data.optInt("minPriceGroup") != 0) {
            // companyName is the format argument of the group_price string resource.
            GroupName = activity.getString(R.string.group_price, data.optString("companyName"));
            // Replaces the minPrice text, so minPriceGroup 30 shows as money + "30".
            holdview.tv_price_favorable.setText(activity.getString(R.string.money) + data.optInt("minPriceGroup") + "");
            holdview.tv_price_name.setText(GroupName);
            holdview.iv_clique.setVisibility(View.VISIBLE);
            ImageLoderUtils.dispalyImage(data.optString("companyIcon"),holdview.iv_clique);
        } else {
            // Hides the icon that a recycled row may still be showing from a group-priced entry;
            // the minPrice text from setPriceFavorable stays.
            holdview.iv_clique.setVisibility(View.GONE);
            holdview.tv_price_name.setText(activity.getResources().getString(R.string.mycollect_item_name_price));
        }

        return convertView;
    }


    /**
     * 设置头像图片
     * @param iv_stylist_image
     * @param value
     */
    private void setStylistHead(ImageView iv_stylist_image, String value) {
        // optString returns an empty string for a missing key, which makes the loader receive the
        // fixed fallback string instead.
        if(!TextUtils.isEmpty(value)){
            ImageLoderUtils.dispalyImage(value,iv_stylist_image);
        }else{
            ImageLoderUtils.dispalyImage("drawable://2130838082",iv_stylist_image);
        }
    }

    /**
     * 设置距离
     * @param dist
     * @param value
     */
    private void setStylistFar(TextView dist, String value) {
        // Clearing with an empty string matters because the TextView may be recycled from another
        // row.
        if(!TextUtils.isEmpty(value)){
            dist.setText(value);
        }else{
            dist.setText("");
        }
    }

    /**
     * 设置地址
     * @param tv_location
     * @param value
     */
    private void setStylistArea(TextView tv_location, String value) {
        if(!TextUtils.isEmpty(value)){
            tv_location.setText(value);
        }else{
            tv_location.setText("");
        }
    }

    /**
     * 设置所属店名
     * @param stylist_tv_salon_name
     * @param value
     */
    private void setStylistSalon(TextView stylist_tv_salon_name, String value) {
        if(!TextUtils.isEmpty(value)){
            stylist_tv_salon_name.setText(value);
        }else{
            stylist_tv_salon_name.setText("");
        }
    }

    /**
     * 设置项目最低优惠价
     * @param value
     */
    private void setPriceFavorable(TextView tv_price_favorable, String value) {
        // Prefixes the money resource, so "58" shows as money + "58". An empty value clears the
        // view and adds no prefix.
        if(!TextUtils.isEmpty(value)){
            String price = activity.getString(R.string.money)+value;
            tv_price_favorable.setText(price);
        }else{
            tv_price_favorable.setText("");
        }
    }

    /**
     * 设置发型师名
     * @param tv_stylist_name
     * @param value
     */
    private void setStylistName(TextView tv_stylist_name, String value) {
        if(!TextUtils.isEmpty(value)){
            tv_stylist_name.setText(value);
        }else{
            tv_stylist_name.setText("");
        }
    }

    class HoldView{
        ImageView iv_stylist_image;
        TextView tv_stylist_name;
        TextView tv_price_favorable;
        TextView stylist_tv_salon_name;
        TextView tv_location;
        TextView tv_far;
        TextView tv_price_name;
        ImageView iv_clique;
    }

    /**
     * Overwritten on each bind of a group-priced row.
     */
    private String GroupName = "";
}
