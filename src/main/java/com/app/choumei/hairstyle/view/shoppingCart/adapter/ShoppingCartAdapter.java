/*
 * Renders the shopping cart grouped by salon, where each row shows a selection image, the salon
 * name, a nested list of that salon's items, the item count and the money total. Rows come from
 * the cached cart JSON in ShoppingcartPreference, read from response.salons. Selection state lives
 * in the hosting ShoppingcartActivity as one flag per salon plus one flag array per salon's items;
 * the adapter reads it, changes it and writes it back through setSalon and setItemList. After a
 * selection or quantity change, getData reloads the cart and notifyDataSetChanged redraws it. Long
 * presses confirm and then call requestDeleteCart with cartItemIds, and clicks open the shop or
 * item-detail page.
 */
package com.app.choumei.hairstyle.view.shoppingCart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.DataManage;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.BaseDialog;
import com.app.choumei.hairstyle.util.ShoppingcartPreference;
import com.app.choumei.hairstyle.view.shoppingCart.ShoppingcartActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车的适配器
 */
public class ShoppingCartAdapter extends BaseAdapter{

    /**
     * Must be a ShoppingcartActivity, because getData and the listeners cast it to reach the
     * selection state and the delete request.
     */
    private Context context;
    /**
     * Array of salon objects, each read for salonId, salonName and an items array whose entries
     * carry quantity, discountPrice, itemId and cartItemId.
     */
    private JSONArray data;
    /**
     * Holds the row's child views on the row's tag, so findViewById runs only when a row is first
     * inflated and not when a recycled row is rebound.
     */
    static class ViewHodler{
        ImageView iv_shopname;
        TextView tv_salon_name;
        RelativeLayout layout_salon_title;
        ListView lv_items;
        TextView tv_salon_items_count;
        TextView tv_salon_total_money;
    }
    /**
     * Points back to this adapter so the quantity listeners in setListView can redraw all salons.
     */
    private ShoppingCartAdapter adapter;

    private JSONObject shopcatListJO = null;
    private JSONObject response_jo = null;
    private JSONArray salons_ja = null;

    /**
     * Per-salon selection flags indexed by row position, fetched from the activity in getData and
     * written back through setSalon after a toggle.
     */
    private boolean[] salons ;

    /**
     * Uses the given salon array as is and does not read the preference or the activity's flags.
     */
    public ShoppingCartAdapter(Context context,JSONArray data){
        this.context = context;
        this.data = data;
        adapter = this;
    }
    /**
     * Loads the cart and the salon flags at once, so the context must already be the cart
     * activity.
     */
    public ShoppingCartAdapter(Context context){
        this.context = context;
        adapter = this;
        getData();
    }
    /**
     * If the cached string is empty or fails to parse, shopcatListJO keeps its last parsed value,
     * so data is rebuilt from the previous cart rather than cleared.
     */
    public void getData(){
        salons = ((ShoppingcartActivity)context).getSalon();
        String shopcatList = ShoppingcartPreference.getShopcatList(context);
        if(!TextUtils.isEmpty(shopcatList)){
            try {
                shopcatListJO = new JSONObject(shopcatList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(shopcatListJO!=null){
            response_jo = shopcatListJO.optJSONObject("response");
            salons_ja = response_jo.optJSONArray("salons");
            data = salons_ja;
        }

    }

    @Override
    public int getCount() {
        // Returns zero while no cart has been loaded, so the list shows no rows.
        return data !=null ? data.length():0;
    }

    @Override
    public Object getItem(int position) {
        // opt gives null instead of throwing for a position outside the array.
        return data.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Tells the host after a salon's selection changes, for example so it can refresh its own
     * totals; it is skipped while unset.
     */
    private SelectSalonListener selectSalonListener;
    public interface SelectSalonListener{
        void selectItem();
    }
    public void SetOnSelectSalonListener(SelectSalonListener selectSalonListener) {
        this.selectSalonListener = selectSalonListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // Inflates and caches the child views only when the list has no recycled row to offer.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart,null);
            hodler = new ViewHodler();
            hodler.iv_shopname = (ImageView) convertView.findViewById(R.id.iv_shopname);
            hodler.tv_salon_name=(TextView) convertView.findViewById(R.id.tv_salon_name);
            hodler.lv_items = (ListView) convertView.findViewById(R.id.lv_items);
            hodler.tv_salon_items_count = (TextView) convertView.findViewById(R.id.tv_salon_items_count);
            hodler.tv_salon_total_money = (TextView) convertView.findViewById(R.id.tv_salon_total_money);
            hodler.layout_salon_title = (RelativeLayout) convertView.findViewById(R.id.layout_salon_title);
            convertView.setTag(hodler);
        }else{
            hodler = (ViewHodler) convertView.getTag();
        }
        // A null item leaves the row's views unbound, showing whatever a recycled row held before.
        JSONObject item = (JSONObject) data.opt(position);
        if(item!=null){
            //salonId
            final String shopId = item.optString("salonId");
            //salonName
            String salonName_s = item.optString("salonName");
            setSalonName(hodler.tv_salon_name,salonName_s);
            //salon items
            hodler.lv_items.setTag(item.optJSONArray("items"));
            setListView(hodler.lv_items,hodler.iv_shopname,position);
            //items count in every salon
            setItemsCount(hodler.tv_salon_items_count,position);
            //total money in every salon
            setSalonTotalMoney(hodler.tv_salon_total_money,position);
            //salon 选中状态
            if(position<salons.length ){
                if(salons[position]){
                    //选中
                    hodler.iv_shopname.setImageResource(R.drawable.gouwuche_xuankuang_pressed);
                }else {
                    //没选中
                    hodler.iv_shopname.setImageResource(R.drawable.gouwuche_xuankuang_normal);
                }
            }else {
                //没选中
                hodler.iv_shopname.setImageResource(R.drawable.gouwuche_xuankuang_normal);
            }

            // Collected once per bind and captured by the long-press dialog, so deleting the salon
            // removes every cartItemId it had when drawn.
            final JSONArray scids = getSalonScids(item);
            hodler.layout_salon_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shopId is put into the shop page's data before the switch, so the shop
                    // page finds it when it opens.
                    MyBean data = DataManage.LookupPageData(PageDataKey.shop);
                    data.putString("shopId", shopId);
                    PageManage.toPageKeepOldPageState(PageDataKey.shop);
                }
            });
            hodler.layout_salon_title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    BaseDialog dialog = new BaseDialog(context);
                    dialog.setText(context.getString(R.string.delete_salon_title),context.getString(R.string.cancel),context.getString(R.string.confirm));
                    dialog.setConfirmListener(new BaseDialog.ConfirmListener() {
                        @Override
                        public void confirmListener() {
                            ((ShoppingcartActivity)context).requestDeleteCart(true,scids);
                        }
                    });
                    dialog.show();
                    // Returning true consumes the long press, so the short click listener does
                    // not fire after the dialog opens, as with the item long-press below.
                    return true;
                }
            });
        }

        return convertView;
    }

    /**
     * Returns null when there is no salon object or no items array; otherwise it returns each
     * item's cartItemId in item order.
     */
    private JSONArray getSalonScids(JSONObject main_jo) {
        JSONArray scids;
        if (main_jo == null){
            scids = null;
        }else {
            JSONArray items = main_jo.optJSONArray("items");
            if ( items == null ){
                scids = null;
            }else {
                scids = new JSONArray();
                for (int i=0; i<items.length(); i++){
                    scids.put(((JSONObject)items.opt(i)).optString("cartItemId"));
                }
            }
        }
        return scids;
    }

    /**
     * Sums quantity times discountPrice, with optInt giving 0 for a missing key; items of 2×30 and
     * 1×50 show "￥110".
     */
    private void setSalonTotalMoney(TextView tv_salon_total_money,int position) {
        JSONArray jsonArray =((JSONObject) data.opt(position)).optJSONArray("items");
        int money = 0;
        for(int i=0 ; i<jsonArray.length() ;i++){
            JSONObject itemsData = (JSONObject) jsonArray.opt(i);
            money+=itemsData.optInt("quantity") * itemsData.optInt("discountPrice");
        }
        tv_salon_total_money.setText("￥"+money);
    }

    /**
     * Shows the sum of quantities rather than the number of item entries; quantities 2 and 1 show
     * "3".
     */
    private void setItemsCount(TextView tv_salon_items_count,int position) {
        JSONArray jsonArray =((JSONObject) data.opt(position)).optJSONArray("items");
        int num = 0;
        for(int i=0 ; i<jsonArray.length() ;i++){
            JSONObject itemsData = (JSONObject) jsonArray.opt(i);
            num+= itemsData.optInt("quantity");
        }
        tv_salon_items_count.setText(num+"");
    }

    /**
     * Builds a fresh item adapter for this salon on each bind and sizes the nested list to its
     * full height, because it sits inside an outer list row and cannot scroll on its own.
     */
    private void setListView(ListView lv_items,ImageView iv_shopname, final int position) {
        ShoppingCartItemAdapter shoppingCartItemAdapter = null;
        if(shoppingCartItemAdapter==null){
            shoppingCartItemAdapter = new ShoppingCartItemAdapter(context,position);
            lv_items.setAdapter(shoppingCartItemAdapter);
            setListViewHeight(lv_items);
        }else {
            shoppingCartItemAdapter.getData();
            shoppingCartItemAdapter.notifyDataSetChanged();
        }
        // Quantity changes in either direction reload the whole cart from the preference and
        // redraw every salon, so counts and totals follow the stored cart.
        shoppingCartItemAdapter.setOnPulsAndSubListener(new ShoppingCartItemAdapter.PulsAndSubListener() {
            @Override
            public void subtract() {//增加和减少适配器
                getData();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void puls() {
                getData();
                adapter.notifyDataSetChanged();
            }
        });
        shoppingCartItemAdapter.SetOnSelectItemListener(new ShoppingCartItemAdapter.SelectItemListener() {
            @Override
            public void selectItem() {
                // Sets the salon flag to the AND of its item flags: [true,false,true] gives false,
                // while an empty array keeps true and marks the salon selected.
                boolean is = true;
                List<boolean[]> list = ((ShoppingcartActivity)context).getItemList();//大的list
                boolean[] bools = list.get(position);
                for(int i=0 ;i<bools.length ;i++){
                    if(is && bools[i]){
                        is=true;
                    }else {
                        is= false;
                    }
                }
                if(!is){
                    boolean[] bols = ((ShoppingcartActivity)context).getSalon();
                    bols[position]=false;
                    ((ShoppingcartActivity)context).setSalon(bols);
                }else{
                    boolean[] bols = ((ShoppingcartActivity)context).getSalon();
                    bols[position]=true;
                    ((ShoppingcartActivity)context).setSalon(bols);
                }

                // Reloads so the salon's selection image follows the flag that was just written.
                getData();
                notifyDataSetChanged();
                if (selectSalonListener!=null){
                    selectSalonListener.selectItem();
                }
            }
        });

        iv_shopname.setTag(shoppingCartItemAdapter);
        iv_shopname.setOnClickListener(new View.OnClickListener() {//选中布局按钮

            @Override
            public void onClick(View v) {
                // Flips this salon's flag and sets every item flag in the salon to the same value,
                // so the salon and its items stay consistent.
                salons[position] =!salons[position];
                ((ShoppingcartActivity)context).setSalon(salons);//selected
                List<boolean[]> list = ((ShoppingcartActivity)context).getItemList();//大的list
                boolean[] bools = list.get(position);
                if(salons[position]){
                    for(int i=0 ; i<bools.length ;i++){
                        bools[i] = true;
                    }
                }else {
                    for(int i=0 ; i<bools.length ;i++){
                        bools[i] = false;
                    }
                }
                list.set(position,bools);
                ((ShoppingcartActivity)context).setItemList(list);

                getData();
                notifyDataSetChanged();
                // The tag is the item adapter set just before this listener, and refreshing it
                // redraws the item check images with the flags that were just set.
                ShoppingCartItemAdapter shoppingCartItemAdapter = (ShoppingCartItemAdapter) v.getTag();
                    shoppingCartItemAdapter.getData();
                    shoppingCartItemAdapter.notifyDataSetChanged();
                if (selectSalonListener!=null){
                    selectSalonListener.selectItem();
                }
                ((ShoppingcartActivity)context).setTotalMoney();
            }
        });

        lv_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击进入商品详情
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The nested list's adapter supplies the item JSON, whose itemId is pushed as data
               // for the item-detail page before it opens.
               JSONObject item = (JSONObject)parent.getAdapter().getItem(position);
                MyBean shopData = DataManage.advanceCreatAndPushData(PageDataKey.itemDetail);
                shopData.put("itemId",item.optString("itemId"));
                PageManage.toPageAllowRepeat(PageDataKey.itemDetail);
            }
        });

        lv_items.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {//长按删除商品
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes only this one cart entry, wrapped in a one-element array because
                // requestDeleteCart takes the same array form as a salon delete.
                JSONObject item = (JSONObject)parent.getAdapter().getItem(position);
                final JSONArray scid = new JSONArray();
                scid.put(item.optString("cartItemId"));

                BaseDialog dialog = new BaseDialog(context);
                dialog.setText(context.getString(R.string.delete_item_titel),context.getString(R.string.cancel),context.getString(R.string.confirm));
                dialog.setConfirmListener(new BaseDialog.ConfirmListener() {
                    @Override
                    public void confirmListener() {
                        ((ShoppingcartActivity)context).requestDeleteCart(true,scid);
                    }
                });
                dialog.show();
                return true;
            }
        });

    }

    private void setSalonName(TextView tv_salon_name,String salonName_s) {
        tv_salon_name.setText(salonName_s);
    }

    /**
     * Measures every item with an unspecified size and adds a divider between each pair: three
     * 100px items with a 2px divider give 300 + 2×2 = 304.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                // Passing null builds a new view for each item only to measure it, so this costs
                // one inflation per item on every call.
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }
}
