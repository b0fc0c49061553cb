/*
 * Shows the cart items of one salon as list rows and keeps their selection flags and quantities in
 * step with the cart JSON cached in ShoppingcartPreference. The salon constructor reads that JSON
 * and walks response, salons and the entry at salonPosition down to its items array. It also takes
 * the salon's boolean[] selection flags from the ShoppingcartActivity held as context. Tapping a
 * row's check image flips its flag, writes the list back to the activity, reloads and asks the
 * activity to recompute the total. The plus and minus buttons send a cart request with a delta of
 * one; the reply callback updates the item's quantity, saves the JSON back to preferences and
 * refreshes.
 */
package com.app.choumei.hairstyle.view.shoppingCart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.IBusinessHandle;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.app.choumei.hairstyle.util.ShoppingcartPreference;
import com.app.choumei.hairstyle.view.shoppingCart.ShoppingcartActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartItemAdapter extends BaseAdapter implements
        IBusinessHandle {

    private Context context;
    private JSONArray itemData;
    private PulsAndSubListener pulsAndSubListener;
    /**
     * Per-salon selection flags obtained from the activity; this adapter changes one entry and
     * hands the whole list back.
     */
    private List<boolean[]> itemList;
    /**
     * Selection flags of this salon, indexed by row position; rows at or beyond its length show as
     * unselected and ignore taps.
     */
    private boolean[] item;
    private int salonPosition;
    /**
     * The parsed cart chain is kept in these fields so that onSucceed can write a changed item
     * back into the same objects and persist them.
     */
    private JSONObject shopcatListJO = null;
    private JSONObject response = null;
    private JSONArray salons = null;
    private JSONObject salons_jo = null;
    private JSONArray items = null;
    private SelectItemListener selectItemListener;
    private ShoppingCartItemAdapter adapter;
    /**
     * Pending quantity request: the count shown when the button was tapped and the row it belongs
     * to. A second tap before the reply overwrites them.
     */
    private int currentNum;
    private int currentPosition;
    /**
     * Set to 1 for plus or 2 for minus; onSucceed increments only on 1 and decrements otherwise.
     */
    private int isPuls = 0;

    /**
     * Uses the given array as rows directly, without reading the cached cart or the activity's
     * selection flags.
     */
    public ShoppingCartItemAdapter(Context context, JSONArray itemData) {
        super();
        this.context = context;
        this.itemData = itemData;
        adapter = this;

    }

    /**
     * The context must be a ShoppingcartActivity, because getData casts it to read the selection
     * flags.
     */
    public ShoppingCartItemAdapter(Context context, int salonPosition) {
        super();
        this.context = context;
        this.salonPosition = salonPosition;
        adapter = this;
        getData();
    }

    /**
     * Loads rows from the cached cart string, response, then salons, then the element at
     * salonPosition, then its items array. Each step is skipped if the one before gave null. A
     * missing or unparsable cache leaves itemData as it was. Also called after every selection
     * toggle, so rows always show what is currently stored.
     */
    public void getData() {
        itemList = ((ShoppingcartActivity) context).getItemList();
        item = itemList.get(salonPosition);
        String shopcatList = ShoppingcartPreference.getShopcatList(context);
        if (!TextUtils.isEmpty(shopcatList)) {
            try {
                shopcatListJO = new JSONObject(shopcatList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (shopcatListJO != null) {
            response = shopcatListJO.optJSONObject("response");
            if (response != null) {
                salons = response.optJSONArray("salons");
            }
            if (salons != null) {
                salons_jo = (JSONObject) salons.opt(salonPosition);
            }
            if (salons_jo != null) {
                items = salons_jo.optJSONArray("items");
            }
            itemData = items;
        }
    }

    public void setOnPulsAndSubListener(PulsAndSubListener pulsAndSubListener) {
        this.pulsAndSubListener = pulsAndSubListener;
    }

    public void SetOnSelectItemListener(SelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    @Override
    public int getCount() {
        // With no items array the list is empty rather than failing.
        return itemData != null ? itemData.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        return itemData.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_salon_shopping_cart, null);
            hodler = new ViewHodler();
            hodler.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
            hodler.iv_item_puls = (ImageView) convertView
                    .findViewById(R.id.iv_item_puls);
            hodler.iv_item_subtract = (ImageView) convertView
                    .findViewById(R.id.iv_item_subtract);
            hodler.tv_item_count = (TextView) convertView
                    .findViewById(R.id.tv_item_count);
            hodler.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            hodler.tv_item_price = (TextView) convertView.findViewById(R.id.tv_item_price);
            hodler.tv_item_standard = (TextView) convertView.findViewById(R.id.tv_item_standard);
            hodler.layout_usetime_limit = (RelativeLayout) convertView.findViewById(R.id.layout_usetime_limit);
            hodler.layout_bay_limit = (LinearLayout) convertView.findViewById(R.id.layout_bay_limit);
            hodler.bay_limit_line = (ImageView) convertView.findViewById(R.id.bay_limit_line);
            hodler.tv_spend_time_limit = (TextView) convertView.findViewById(R.id.tv_spend_time_limit);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // optString and optInt give an empty string or 0 for missing keys, so absent fields show
        // as blanks or a zero quantity.
        JSONObject item_jo = (JSONObject) itemData.opt(position);
        if (item_jo != null) {
            setItemName(hodler.tv_item_name, item_jo.optString("itemName"));
            setItemPrice(hodler.tv_item_price, item_jo.optString("discountPrice"));
            setItemStandard(hodler.tv_item_standard, item_jo.optString("normsDescription"));
            int num = item_jo.optInt("quantity");
            // The quantity is stored on the count view so the click handlers read the count bound
            // at the latest getView. They do not rely on a captured value, because recycled rows
            // are rebound to other positions.
            hodler.tv_item_count.setTag(num);
            setItemCount(hodler.tv_item_count, num, hodler.iv_item_puls, hodler.iv_item_subtract);
            setPulsSubState(num, hodler.iv_item_puls, hodler.iv_item_subtract);
            // Listeners are re-set on each bind so that they capture the current position of a
            // recycled view.
            setPulsSubtract(hodler.iv_item_puls, hodler.iv_item_subtract, hodler.tv_item_count, position);
            setClick(hodler.iv_item,position);
 			if (position < item.length&& item[position]) {
 				hodler.iv_item
 						.setImageResource(R.drawable.gouwuche_xuankuang_pressed);
 			} else {
 				hodler.iv_item
 						.setImageResource(R.drawable.gouwuche_xuankuang_normal);
 			}
 			String useLimit = item_jo.optString("useLimit");
 			setUseTimeLimitViasble(hodler.layout_usetime_limit,hodler.tv_spend_time_limit,useLimit);
 			setsaleRuleViasble(hodler.layout_bay_limit,hodler.bay_limit_line,item_jo.optJSONArray("buyLimits"),useLimit);
         }

        return convertView;
    }

	/**
	 * Lays out buy-limit texts two to a row. With 5 rules, ceil(5 / 2.0) = 3 rows hold indices
	 * 0-1, 2-3 and 4-5. Index 5 is absent, so optString returns an empty string and the right cell
	 * becomes INVISIBLE, which keeps its space so the left cell stays aligned.
	 */
	private void setsaleRuleViasble(LinearLayout layout_bay_limit, ImageView bay_limit_line, JSONArray saleRule, String useLimit) {
			if(saleRule == null ||saleRule.length()==0){
				layout_bay_limit.setVisibility(View.GONE);
				return;
			}
			int len = saleRule.length();
			// Recycled rows still hold the rule views of their previous item; clearing first stops
			// them from piling up.
			layout_bay_limit.removeAllViews();
			// two rules per row
			for(int i = 0 , times = (int)Math.ceil(len / 2.0);i < times; i++){
				View view = LayoutInflater.from(context).inflate(R.layout.item_sale_rule, null);
				RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.layout_left);
				RelativeLayout layout_right = (RelativeLayout) view.findViewById(R.id.layout_right);
				TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
				TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
				String left = saleRule.optString(i * 2);
				tv_left.setText(left);
				String right = saleRule.optString(i * 2 + 1);
				if(TextUtils.isEmpty(right)){
					layout_right.setVisibility(View.INVISIBLE);
				}else{
					tv_right.setText(right);
				}
				layout_bay_limit.addView(view);
			}
			// The separator line shows only when no use-time limit section is present, since that
			// section is hidden exactly when useLimit is empty.
			if(TextUtils.isEmpty(useLimit)){
				bay_limit_line.setVisibility(View.VISIBLE);
			}else{
				bay_limit_line.setVisibility(View.GONE);
			}
			layout_bay_limit.setVisibility(View.VISIBLE);
			
	}

	/**
	 * Shows the use-time limit text and its section only when the text is non-empty; otherwise the
	 * whole section is removed from layout.
	 */
	private void setUseTimeLimitViasble(RelativeLayout layout_usetime_limit,TextView tv_spend_time_limit,
			String useLimit) {
		if(!TextUtils.isEmpty(useLimit)){
			layout_usetime_limit.setVisibility(View.VISIBLE);
			tv_spend_time_limit.setText(useLimit);
		}else{
			layout_usetime_limit.setVisibility(View.GONE);
		}
		
	}

	private void setClick(ImageView iv_item, final int position) {
        iv_item.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Guards against rows beyond the flag array, which would otherwise throw on
                // indexing.
                if (position >= item.length) {
                    return;
                }
                item[position] = !item[position];
                itemList.set(salonPosition, item);
                ((ShoppingcartActivity) context).setItemList(itemList);
                // Reloads rows from preferences before refreshing, so the list reflects the stored
                // cart together with the new selection.
                getData();
                ShoppingCartItemAdapter.this.notifyDataSetChanged();
                if (selectItemListener != null) {
                    selectItemListener.selectItem();
                }
                ((ShoppingcartActivity) context).setTotalMoney();
            }

        });
    }

    /**
     * Both buttons disable themselves before sending, so repeated taps are blocked until the reply
     * triggers a rebind. setPulsSubState then enables them again from the stored quantity.
     */
    private void setPulsSubtract(final ImageView iv_item_puls,
            final ImageView iv_item_subtract, final TextView tv_item_count,
            final int position) {
        iv_item_puls.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                iv_item_puls.setEnabled(false);
                int num = (Integer) tv_item_count.getTag();
                currentNum = num;
                currentPosition = position;
                isPuls = 1;
                JSONObject item = (JSONObject) itemData.opt(position);
                // Sends a delta, not an absolute count: +1 here and -1 below; the new count is
                // worked out locally once the request succeeds.
                requestUpNum(true,item.optString("cartItemId"),1);
            }
            
        });
        iv_item_subtract.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                iv_item_subtract.setEnabled(false);
                int num = (Integer) tv_item_count.getTag();
                currentNum = num;
                currentPosition = position;
                isPuls = 2;
                JSONObject item = (JSONObject) itemData.opt(position);
                requestUpNum(true,item.optString("cartItemId"),-1);
            }
            
        });
    }
    
    private void sendChangeShopcartNumBroadcast(){
    }

    /**
     * Keeps quantities within 1..10 from the UI. At 1 only plus works, at 10 or more only minus,
     * and in between both do. For example, num = 10 disables plus and enables minus.
     */
    private void setPulsSubState(int num, ImageView iv_item_puls,
            ImageView iv_item_subtract) {
        if (num <= 1) {
            iv_item_subtract.setEnabled(false);
            iv_item_puls.setEnabled(true);
        } else if (num >= 10) {
            iv_item_puls.setEnabled(false);
            iv_item_subtract.setEnabled(true);
        } else {
            iv_item_subtract.setEnabled(true);
            iv_item_puls.setEnabled(true);
        }
    }

    private void setItemCount(TextView tv_item_count, int num,
            ImageView iv_item_puls, ImageView iv_item_subtract) {
        // Concatenation with an empty string turns the int into its decimal text.
        tv_item_count.setText(num + "");
        setPulsSubState(num, iv_item_puls, iv_item_subtract);
    }

    private void setItemStandard(TextView tv_item_standard, String standard) {
        if (!TextUtils.isEmpty(standard)) {
            tv_item_standard.setText(standard);
        } else {
            // An empty specification is replaced by a localized placeholder string instead of a
            // blank cell.
            tv_item_standard.setText(context.getString(R.string.no_specifications));
        }
    }

    private void setItemPrice(TextView tv_item_price, String price) {
        // Prefixes the raw price string with a fixed character; the price is shown as received,
        // with no formatting or rounding.
        tv_item_price.setText("\uffe5" + price);
    }

    private void setItemName(TextView tv_item_name, String itemName) {
        tv_item_name.setText(itemName);
    }

    /**
     * Caches a row's child views on its tag, so recycled rows skip findViewById on later binds.
     */
    static class ViewHodler {
        ImageView iv_item;
        ImageView iv_item_puls;
        ImageView iv_item_subtract;
        TextView tv_item_count;
        TextView tv_item_name;
        TextView tv_item_price;
        TextView tv_item_standard;
        RelativeLayout layout_usetime_limit;
        LinearLayout layout_bay_limit;
        ImageView bay_limit_line;
        TextView tv_spend_time_limit;
    }

    /**
     * Notified after a quantity request succeeds.
     */
    public interface PulsAndSubListener {
        void subtract();

        void puls();
    }

    /**
     * Notified after a row's selection flag is toggled.
     */
    public interface SelectItemListener {
        void selectItem();
    }
    
    /**
     * Builds a plus request to the cart endpoint with the user id, the cart item id and the delta.
     * Passing this as handler routes the reply to onSucceed, onCancel or onErrorResult. The
     * isShowLoading flag is sent as a request parameter, and each callback closes the loading
     * dialog.
     */
    private void requestUpNum(boolean isShowLoading,String scid,int quantity) {
        RequestEntity request = new RequestEntity(
                EBusinessType.plus, this);        
        request.setHost(UrlConst.CMWEB);                                          
        request.setUrlCut("cart/");
        MyBean param = request.getRequestParam();
        param.put("userId", LocalBusiness.getInstance().getUserId(context));
        param.put("cartItemId", scid);
        param.put("quantity", quantity);
        param.put("_@isShowLoading", isShowLoading);
        PortBusiness.getInstance().startBusiness(request, null);
    }
    

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onSucceed(EBusinessType businessType, boolean isCache,
            JSONObject response, Object userData) {
        DialogUtils.getInstance().closeLoading();
        switch (businessType) {
        case plus:
            try {
                // Applies the confirmed delta to the remembered row. With currentNum 3 and isPuls
                // 1 the stored quantity becomes 4 and the global cart count rises by one;
                // otherwise it becomes 2 and the count falls by one.
                JSONObject item = (JSONObject) itemData.opt(currentPosition);
                if(isPuls ==  1){
                    item.put("quantity", ++currentNum);
                    LocalBusiness.shopcartNums++;
                }else{
                    item.put("quantity", --currentNum);
                    LocalBusiness.shopcartNums--;
                }
                itemData.put(currentPosition, item);
                adapter.notifyDataSetChanged();
                
                // Writes the changed items back up the chain of parsed objects so that the
                // serialized cart saved to preferences contains the new quantity.
                salons_jo.put("items", itemData);
                salons.put(salonPosition, salons_jo);
                response.put("salons", salons);
                shopcatListJO.put("data", response);
                ShoppingcartPreference.putShopcatList(context, shopcatListJO.toString());
               
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Listeners and the activity total are updated even when rewriting the JSON threw,
            // because these calls sit outside the try block.
            if (pulsAndSubListener != null) {
            	pulsAndSubListener.puls();
            }
            ((ShoppingcartActivity) context).setTotalMoney();
            break;

        default:
            break;
        }
    }

    @Override
    public void onCancel(EBusinessType businessType, Object userData) {
        DialogUtils.getInstance().closeLoading();
    }

    @Override
    public void onErrorResult(EBusinessType businessType, String errorCode,
            String errorInfo, Object userData) {
        DialogUtils.getInstance().closeLoading();
        switch (businessType) {
        case plus:
        	// Rebinding restores the buttons that were disabled on tap, and the count stays as
        	// before because the stored quantity was not changed.
        	adapter.notifyDataSetChanged();
        	cn.com.cylevel.util.DialogUtils.showToast(context, errorInfo);
            break;

        default:
            break;
        }
    }

}
