/*
 * Binds a JSONArray of stylist records to list rows that show reward money, the stylist's photo,
 * name and job, the salon and its address. Each bind also attaches fresh click listeners. The call
 * icon dials the row's mobile phone through CallUpUtils. The address area starts driving
 * directions to the row's coordinates, in the Baidu Maps app when it is installed and otherwise on
 * Baidu's web direction page. Views are cached for each recycled row in a ViewHodler tag.
 */
package com.app.choumei.hairstyle.view.mychoumei.rewardtask.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.CallUpUtils;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.Installation;
import com.app.choumei.hairstyle.widget.CircleImageView;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotServiceAdapter extends BaseAdapter {
	private Context context;

	private JSONArray data;

	public NotServiceAdapter(Context context, JSONArray data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.length();
	}

	@Override
	public Object getItem(int position) {
		return data.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_not_service, null);
			hodler = new ViewHodler();
			hodler.tv_reward_money = (TextView) convertView
					.findViewById(R.id.tv_reward_money);
			hodler.iv_head_icon = (CircleImageView) convertView
					.findViewById(R.id.iv_head_icon);
			hodler.tv_stylist_name = (TextView) convertView
					.findViewById(R.id.tv_stylist_name);
			hodler.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
			hodler.tv_salon_name = (TextView) convertView
					.findViewById(R.id.tv_salon_name);
			hodler.layout_addr = (RelativeLayout) convertView
					.findViewById(R.id.layout_addr);
			hodler.tv_shop_address = (TextView) convertView
					.findViewById(R.id.tv_shop_address);
			hodler.iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
			hodler.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// optJSONObject returns null for a missing index or a non-object entry, so such rows are
		// returned without being rebound.
		JSONObject item = data.optJSONObject(position);
		if (item != null) {
			setRewaradMoney(hodler.tv_reward_money, item.optString("money"));
			setHeadIcon(hodler.iv_head_icon, item.optString("stylistImg"));
			setStyListName(hodler.tv_stylist_name,
					item.optString("stylistName"));
			// A missing job key still shows the bare " - " prefix.
			setJob(hodler.tv_job, " - " + item.optString("job"));
			setSalonName(hodler.tv_salon_name, item.optString("salonName"));
			setShopAddr(hodler.tv_shop_address, item.optString("addr"));
			// Copied into final locals so the listeners capture this row's values; the listeners
			// are replaced on every bind, so a recycled row dials and navigates with its current
			// record.
			final String mobilephone = item.optString("mobilephone");
			hodler.iv_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CallUpUtils.callUpBySystem(context, mobilephone);
				}
			});
			// addr is read again here for the navigation destination, which is built as latitude,
			// a comma, longitude, then "|" and the address.
			final String salonAdrr = item.optString("addr");
			final String addrLati = item.optString("addrLati");
			final String addrLong = item.optString("addrLong");
			hodler.layout_addr.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Starts as an empty Intent so that it is still non-null if parsing the app
					// URI throws URISyntaxException.
					Intent intent1 = new Intent();
					try {
						// Intent.getIntent parses an intent: URI whose #Intent fragment sets the
						// bdapp scheme and the Baidu Maps package, so the resulting intent targets
						// that app.
						intent1 = Intent
								.getIntent("intent://map/direction?name=我的位置&destination=latlng:"
										+ addrLati
										+ ","
										+ addrLong
										+ "|"
										+ salonAdrr
										+ "&mode=driving&region=深圳&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
					// The install check (Installation.isInstallByread) decides between the app
					// intent and the web page, since starting the app intent without the package
					// installed would find no activity to handle it.
					if (Installation.isInstallByread("com.baidu.BaiduMap")) {
						context.startActivity(intent1);
					} else {
						// The fallback opens the web direction page through whatever handles
						// ACTION_VIEW for http URLs, with the same destination built from the same
						// three values.
						Intent i = new Intent(
								"android.intent.action.VIEW",
								Uri.parse("http://api.map.baidu.com/direction?origin=我的位置&destination=latlng:"
										+ addrLati
										+ ","
										+ addrLong
										+ "|"
										+ salonAdrr
										+ "&mode=navigation&region=深圳&output=html&src=com.app.choumei.hairstyle"));
						context.startActivity(i);
					}
				}
			});
		}
		return convertView;
	}

	private void setShopAddr(TextView tv_shop_address, String addr) {
		tv_shop_address.setText(addr);
	}

	private void setSalonName(TextView tv_salon_name, String salonName) {
		tv_salon_name.setText(salonName);
	}

	private void setJob(TextView tv_job, String job) {
		tv_job.setText(job);
	}

	private void setStyListName(TextView tv_stylist_name, String stylistName) {
		tv_stylist_name.setText(stylistName);
	}

	private void setHeadIcon(ImageView iv_head_icon, String img) {
		// Loading is handed to ImageLoderUtils.displayOptImage; an empty URL from a missing key is
		// passed on as it is.
		ImageLoderUtils.displayOptImage(img, iv_head_icon, null);
	}

	private void setRewaradMoney(TextView tv_reward_money, String money) {
		// The money string fills the choumei_price format resource, the same way CancelTaskAdapter
		// does.
		tv_reward_money.setText(context
				.getString(R.string.choumei_price, money));
	}

	/**
	 * A non-static inner holder, one per inflated row, kept in that row's tag.
	 */
	class ViewHodler {
		TextView tv_reward_money;
		CircleImageView iv_head_icon;
		TextView tv_stylist_name;
		TextView tv_job;
		TextView tv_salon_name;
		RelativeLayout layout_addr;
		TextView tv_shop_address;
		ImageView iv_call;
		ImageView iv_icon;
	}
}
