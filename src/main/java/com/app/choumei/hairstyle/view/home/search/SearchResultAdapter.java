/*
 * A list adapter that reports ten rows and gives each one the item_goodshoppush_main layout. A row
 * view is inflated only when the list has none to recycle. Its child views are then looked up once
 * into a Holder, which rides on the view's tag for later reuse.
 */
package com.app.choumei.hairstyle.view.home.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;

public class SearchResultAdapter extends BaseAdapter{
	private Context context;
	private ImageView iv_list_bigimage,iv_locationmap;
	private TextView tv_list_saloname,tv_list_saynum_num,tv_manyidu,tv_list_localname;
	public SearchResultAdapter(Context context){
		  this.context=context;
	}
	@Override
	public int getCount() {
		// The count is fixed at ten, so the list asks getView for positions 0 through 9 whatever
		// data exists.
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;  
		// A null convertView means no recycled row is available, so this branch is the only place
		// that inflates and runs findViewById. Storing the holder as the tag lets the else branch
		// recover it cheaply.
		if (convertView == null) {  
		holder = new Holder();  
		convertView = View.inflate(context,R.layout.item_goodshoppush_main, null);  
		initView(holder,convertView);
		convertView.setTag(holder);  
		} else {  
		holder = (Holder)convertView.getTag();  
		}
		return convertView;
	}
	class Holder{
		ImageView iv_list_bigimage,iv_locationmap;
		TextView tv_list_saloname,tv_list_saynum_num,tv_list_localname,tv_manyishu,tv_manyidu,tv_list_leave_lately;
	}
	/**
	 * The holder field tv_list_saloname is filled from the id tv_list_salonname. Only seven of the
	 * holder's eight views are assigned here, so tv_list_leave_lately stays null.
	 */
	private void initView(Holder holder,View parent){
		holder.iv_list_bigimage=(ImageView)parent.findViewById(R.id.iv_list_bigimage); 
		holder.iv_locationmap=(ImageView)parent.findViewById(R.id.iv_locationmap); 
		holder.tv_list_saloname=(TextView)parent.findViewById(R.id.tv_list_salonname); 
		holder.tv_list_saynum_num=(TextView)parent.findViewById(R.id.tv_list_saynum_num); 
		holder.tv_manyishu=(TextView)parent.findViewById(R.id.tv_manyishu); 
		holder.tv_manyidu=(TextView)parent.findViewById(R.id.tv_manyidu); 
		holder.tv_list_localname=(TextView)parent.findViewById(R.id.tv_list_localname); 
	}
}
