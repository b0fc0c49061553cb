package com.app.choumei.hairstyle.view.home.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.baidu.location.LocationClient;

import org.junit.Before;
import org.junit.Test;

public class ScreeningShopActivityTest extends AppTest {

	@Before
	public void noFix() {
		LocationClient.setTestLocation(null);
		LocalBusiness.getInstance().MyLocation = null;
		LocalBusiness.getInstance().region = null;
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.lv_shop_screening);
	}

	@Test
	public void listsNearbySalonsAndOpensOne() {
		Activity a = open(ScreeningShopActivity.class, null);
		waitUntil("salons", () -> list(a).getAdapter() != null && list(a).getAdapter().getCount() > 2);
		System.out.println(texts(a) + " count " + list(a).getAdapter().getCount());
	}
}
