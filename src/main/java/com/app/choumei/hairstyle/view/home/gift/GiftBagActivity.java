/*
 * Shows the activities already held by the ActivitiesProvider singleton as swipeable pages with a
 * row of indicator dots, or a "no activity" message when that list is empty. getCenterView
 * inflates the layout and calls initCenterView. initCenterView wires the back button and the
 * pager, reads the provider's list, calls setData, and then marks the provider's unread activities
 * as read. setData sets length and adds one dot per activity. The page-change listener later uses
 * length to highlight the dot of the selected page. No request is made here, so the screen shows
 * whatever the provider last parsed.
 */
package com.app.choumei.hairstyle.view.home.gift;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.ActivityGiftBean;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.home.gift.adapter.GiftBagPagerAdapter;
import com.app.choumei.hairstyle.view.home.gift.provider.ActivitiesProvider;

import java.util.ArrayList;

/**
 * @function 显示所有活动
 */
@SuppressLint("InflateParams")
public class GiftBagActivity extends BaseActivity {

    private ViewPager viewpager;

    private GiftBagPagerAdapter mPagerAdapter;
    private ImageView iv_goback;
    private TextView tv_no_activity;
    private RelativeLayout rl_activity_container;
    private LinearLayout ll_anchor_container;
    /**
     * Screen width in pixels, read once in initCenterView and used only to size the dots.
     */
    private int mScreen;

    /**
     * Number of activities, and so of dots. It is set in setData and stays 0 when the list is
     * null, which turns the page listener's loop into a no-op.
     */
    private int length;

    /**
     * The same list object the provider owns and clears and refills on each successful fetch. It
     * is not a copy.
     */
    private ArrayList<ActivityGiftBean> activityList;

    @Override
    protected View getTopView() {
        return null;
    }

    @Override
    protected View getCenterView() {
        // The layout is inflated with a null parent, which is why the class suppresses the
        // InflateParams lint warning.
        View centerRoot = inflater.inflate(R.layout.activity_gift_bag, null);
        initCenterView(centerRoot);
        return centerRoot;
    }

    private void initCenterView(View centerRoot) {
        iv_goback = (ImageView) centerRoot.findViewById(R.id.iv_goback);
        iv_goback.setOnClickListener(this);

        mPagerAdapter = new GiftBagPagerAdapter(this);
        viewpager = (ViewPager) centerRoot.findViewById(R.id.viewpager);
        viewpager.setAdapter(mPagerAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // setData adds one dot per activity into ll_anchor_container, so child i is taken
                // as the dot for page i. Exactly one dot shows the pressed image.
                for (int i = 0; i < length; i++) {
                    ImageView img = (ImageView) ll_anchor_container
                            .getChildAt(i);
                    if (i == position) {
                        img.setImageResource(R.drawable.huodong_dian_pressed);
                    } else {
                        img.setImageResource(R.drawable.huodong_dian_pnoraml);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tv_no_activity = (TextView) centerRoot.findViewById(R.id.tv_no_activity);
        ll_anchor_container = (LinearLayout) centerRoot.findViewById(R.id.ll_anchor_container);
        rl_activity_container = (RelativeLayout) centerRoot
                .findViewById(R.id.rl_activity_container);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreen = dm.widthPixels;
        // The cast holds because the provider's getActivitiesList returns its own ArrayList field.
        activityList = (ArrayList<ActivityGiftBean>) ActivitiesProvider.getInstance(this)
                .getActivitiesList();

        if (activityList != null)
            setData();
        // This runs after the list has been read and on every opening of the screen. It writes the
        // read status for each id the last fetch flagged as unread.
        ActivitiesProvider.getInstance(this).setAllActivitiesReaded();
    }

    /**
     * 按活动数量生成页面指示点,并把活动交给适配器
     */
    private void setData() {
        length = activityList.size();
        if (length != 0) {
            // Each dot gets an equal share of the screen with three extra shares left over. For
            // example, 1080 px and 3 activities give 1080 / (3 + 3) = 180 px per dot, so the dots
            // use half the width.
            int width = mScreen / (length + 3);
            rl_activity_container.setVisibility(View.VISIBLE);
            for (int i = 0; i < length; i++) {
                ImageView tipImg = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        width, LinearLayout.LayoutParams.WRAP_CONTENT);
                tipImg.setLayoutParams(params);
                tipImg.setScaleType(ImageView.ScaleType.CENTER);
                // The pager starts on page 0 and onPageSelected is not called for that initial
                // page, so the first dot is set pressed here.
                if (i == 0) {
                    tipImg.setImageResource(R.drawable.huodong_dian_pressed);
                } else {
                    tipImg.setImageResource(R.drawable.huodong_dian_pnoraml);
                }
                ll_anchor_container.addView(tipImg);
            }
            // The adapter keeps this same list reference. notifyDataSetChanged makes the pager
            // re-read getCount, which was 0 before setData.
            mPagerAdapter.setData(activityList);
            mPagerAdapter.notifyDataSetChanged();

        } else {
            // For an empty list only the message is made visible. rl_activity_container keeps the
            // visibility the layout gives it.
            showNoDataView();
        }
    }


    /**
     * 无数据时的视图
     */
    private void showNoDataView() {
        tv_no_activity.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Only the back button is acted on here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_goback:
                PageManage.goBack();
                break;
            default:
                break;
        }
    }

}
