/*
 * Binds each JSON object in the array to a reusable list row that shows an item's logo, item name,
 * salon name, area, distance, original price and a current price. getView inflates the row layout
 * only once per view, caches its child views in a Holder stored as the view's tag, and on later
 * calls only rebinds data. The current price has two sources. When GroupPreference holds a company
 * name and the entry's priceGroup is nonzero, the row shows the group price, the company icon and
 * a company price label. Otherwise it shows the plain price and the default label, with the icon
 * hidden.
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
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.widget.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快剪适配器
 **/
public class FastCutAdapter extends BaseAdapter
{
    private Activity activity;
    private JSONArray array;
    private String GroupName;
    public FastCutAdapter(Activity _activity,JSONArray _array){
        activity = _activity;
        array = _array;
    }

    @Override
    public int getCount()
    {
        // A null array gives an empty list instead of failing in length().
        return array!=null?array.length():0;
    }

    @Override
    public Object getItem(int position)
    {
        return array.optJSONArray(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder tag = null;
        // Holder pattern: findViewById runs only for a freshly inflated row, and recycled rows
        // reuse the cached children from the tag.
        if(convertView==null){
            tag = new Holder();
            convertView = activity.getLayoutInflater().inflate(R.layout.activity_fast_cut_item,null);
            tag.fast_stylist_head = (CircleImageView)convertView.findViewById(R.id.fast_stylist_head);
            tag.fast_item_name = (TextView) convertView.findViewById(R.id.fast_item_name);
            tag.fast_salon_name = (TextView)convertView.findViewById(R.id.fast_salon_name);
            tag.fast_salon_zone = (TextView)convertView.findViewById(R.id.fast_salon_zone);
            tag.fast_far_me = (TextView)convertView.findViewById(R.id.fast_far_me);
            tag.fast_choumei_price = (TextView)convertView.findViewById(R.id.fast_choumei_price);
            tag.fast_Ori_price = (TextView)convertView.findViewById(R.id.fast_Ori_price);
            tag.fast_company = (ImageView)convertView.findViewById(R.id.fast_company);
            tag.fast_choumei_item = (TextView)convertView.findViewById(R.id.fast_choumei_item);
            convertView.setTag(tag);
        }else{
            tag = (Holder)convertView.getTag();
        }
        // optJSONObject returns null for a non-object or out-of-range entry, and such a row is
        // returned without any rebinding.
        JSONObject item = array.optJSONObject(position);
        if (item != null) {
            JSONObject itemLogo = item.optJSONObject("itemLogo");
            // A missing itemLogo object yields an empty URL string, and the head-portrait drawable
            // is passed to the loader along with it.
            ImageLoderUtils.displayOptImage(itemLogo == null ? "" : itemLogo.optString("img"),tag.fast_stylist_head, activity.getResources().getDrawable(R.drawable.gerenziliao_touxiang));
            tag.fast_item_name.setText(item.optString("itemName"));
            tag.fast_salon_name.setText(item.optString("salonName"));
            tag.fast_salon_zone.setText(item.optString("area"));
            tag.fast_far_me.setText(item.optString("dist"));
            // The money string resource is prefixed to the raw priceOri text, so priceOri "88"
            // shows as money + "88".
            tag.fast_Ori_price.setText(activity.getResources().getString(R.string.money)+item.optString("priceOri"));
            String nameCompany = GroupPreference.getCompanyName(activity);
            // Builds the company label: an empty stored name falls back to choumei_price_msg,
            // while a name N becomes N + "价" + money.
            if(TextUtils.isEmpty(nameCompany)){
                nameCompany = activity.getString(R.string.choumei_price_msg);
            }else{
                nameCompany = nameCompany + "价" + activity.getString(R.string.money);
            }
            // Both conditions must hold. optDouble with fallback 0 sends a missing or zero
            // priceGroup to the else branch. Visibility is set in both branches because a recycled
            // row may still carry the other state.
            if (!TextUtils.isEmpty(GroupPreference.getCompanyName(activity)) && item.optDouble("priceGroup", 0) != 0) {
                tag.fast_company.setVisibility(View.VISIBLE);
                // Concatenating a double prints its Java form, so a priceGroup of 25 shows as
                // "25.0".
                tag.fast_choumei_price.setText(item.optDouble("priceGroup")+"");
                ImageLoderUtils.dispalyImage(GroupPreference.getCompanyIcon(activity),tag.fast_company);
                tag.fast_choumei_item.setText(nameCompany);
            }else{
                tag.fast_company.setVisibility(View.GONE);
                tag.fast_choumei_price.setText(item.optString("price"));
                GroupName = activity.getString(R.string.choumei_price_msg);
                tag.fast_choumei_item.setText(GroupName);
            }
        }
        return convertView;
    }

    class Holder{
        CircleImageView fast_stylist_head;
        TextView fast_item_name;
        TextView fast_salon_name;
        TextView fast_salon_zone;
        TextView fast_far_me;
        TextView fast_choumei_price;
        TextView fast_Ori_price;
        TextView fast_choumei_item;
        ImageView fast_company;
    }
}
