/*
 * Shows images full-screen in a pager, taking their data as a JSON array string from the
 * "big_image" intent extra. onCreate parses that string into a static field and passes it to the
 * adapter. Whenever a page is selected, it calls reset() on each PhotoView child. It also shows a
 * short toast at the bottom of the screen telling the user to tap an image to go back.
 */
package com.app.choumei.hairstyle.imagehandle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

public class ViewPagerActivity extends Activity {
	private SingleClickViewPagerAdapter adapter;
	private ViewPager mViewPager;
	private static JSONArray sDrawables;
	public static Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		mViewPager = new HackyViewPager(this);
		setContentView(mViewPager);
		String data = getIntent().getStringExtra("big_image");
		try {
			// If parsing fails, sDrawables keeps its previous value, which is null on first use,
			// and the adapter receives that value.
			sDrawables = new JSONArray(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter = new SingleClickViewPagerAdapter(sDrawables);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Only the pages currently attached as children are reset here.
				for (int i = 0; i < mViewPager.getChildCount(); i++) {
					if (mViewPager.getChildAt(i) instanceof PhotoView) {
						PhotoView photoView = (PhotoView) mViewPager
								.getChildAt(i);
						photoView.reset();
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		Toast toast = Toast.makeText(this, "点击图片即可返回",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



}
