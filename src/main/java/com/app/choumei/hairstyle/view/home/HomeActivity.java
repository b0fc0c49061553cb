package com.app.choumei.hairstyle.view.home;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.DataManage;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.util.DialogUtils;
import cn.com.cylevel.util.LogUtil;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.ActivityGiftBean;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.AndroidUtils;
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.util.ImageLoderUtils;
import com.app.choumei.hairstyle.util.T;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.home.gift.provider.ActivitiesProvider;
import com.app.choumei.hairstyle.widget.viewgroup.ZoomScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页， 没有限制任何登陆信息
 */
@SuppressLint({ "ResourceAsColor", "InflateParams", "NewApi" })
public class HomeActivity extends BaseActivity implements OnClickListener {

    DisplayMetrics displayMetrics;

    private ImageView iv_my, iv_duyue;

    private TextView tv_duyue, tv_shoppingcart_num;

    private LinearLayout ll_shopping_cart;

    private LinearLayout ll_tv_chengshi_xuanze;

    private boolean isExit = false;

    private Button btn_reward_task;

    private ImageView iv_sex_switcher, iv_chengshi_xuanze, iv_dianpu,
            iv_shopping_cart, iv_tag_wash, iv_tag_cut,
            iv_tag_perm, iv_tag_dye, iv_tag_protect, iv_tag_set, iv_huodong;

    private TextView tv_dianpu, tv_shopping_cart, tv_shouye_my_tip, tv_chengshi_xuanze,
            tv_tag_wash, tv_tag_cut, tv_tag_perm, tv_tag_dye, tv_tag_protect,
            tv_tag_set;

    private RelativeLayout rl_chengshi, rl_xuanze_chengshi, view_container,
            rl_shop_push, rl_duyue, rl_activity;

    private int lastViewIndex = 0; // 初始选中洗发

    private ZoomScrollView sv_hairstyle_type;

    private ImageView iv_shouye_left_bit, iv_shouye_right_bit;

    private int mCurrentViewIndex = 0;

    private TextView shouye_current_city;// 当前城市

    private boolean isWomen = true, isChooseCity = false;

    private Intent intent;

    /**
     * 女性状态左右边距像数
     */
    private final int PADDING = 100;

    private static final int APPLY_REWARD_TASK_REQUEST = 1003;

    /**
     * 女生界面滑动图片容器
     */
    private LinearLayout ll_image_container;

    View nan, nv;

    /**
     * 标签滑动跳转到item list的页面的id值
     */
    private String HomePageTypeCut = "1"; // 剪发
    private String HomePageTypePerm = "2"; // 烫发
    private String HomePageTypeHairColor = "3"; // 染发
    private String HomePageTypeHairCare = "4"; // 护发
    private String HomePageTypeCombo = "5"; // 套餐
    private String HomePageTypeWash = "7"; // 清洗
    /**
     * 男生
     */
    // 15分钟
    private ImageView iv_shouye_nan_15fenzhong;
    // 发色和面容
    private ImageView iv_shouye_nan_permcolor;
    // 洗剪吹
    private ImageView iv_shouye_nan_washcutblow;

    private static final int HANDLER_QUIT = 0;

    private static final int HANDLER_ANIM = 1;

    // 男生-> 烫发和发色
    private String HomePageTypePermAndHairColor = "2,3"; // 男生-> 烫发和发色

    /* 上边的滑动图片list */
    private List<String> imageCacheKey = new ArrayList<String>();

    private boolean isFirstGotoActivity = true;

    private boolean goToActivities;

    float originY;
    float newY;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case HANDLER_QUIT:
                isExit = false;
                break;

            // Each HANDLER_ANIM message runs one bounce and posts the next one 3000ms later, so a
            // single message keeps the loop going for as long as the activity is in front.
            case HANDLER_ANIM:
                startAnim();
                handler.sendEmptyMessageDelayed(HANDLER_ANIM, 3000);
                break;
            }
        }

    };

    @Override
    protected View getTopView() {
        return null;
    }

    @Override
    protected View getCenterView() {
        View v = inflater.inflate(R.layout.activity_home, null);
        initTitle(v); // 城市选择处
        intent = getIntent();
        // An explicit "isWomen" extra takes priority over the saved preference.
        if (intent != null && intent.getExtras() != null
                && intent.getExtras().containsKey("isWomen")) {
            isWomen = intent.getBooleanExtra("isWomen", true);
        } else {
            // Stored sex 1 means women and 2 means men. Any other value keeps the default isWomen
            // = true.
            switch (UserPreference.getSex(this)) {
            case 1:
                isWomen = true;
                break;
            case 2:
                isWomen = false;
                break;
            }
        }

        initCenter(v);

        // The red-dot request runs without a loading indicator. Its reply arrives in onSucceed.
        requestGetMsgRed(false);
        /* 退栈用 */
        PageManage.popTobPageList(PageDataKey.myHome);
        /* 统计 */
        MobclickAgent.setDebugMode(false);
        MobclickAgent.updateOnlineConfig(this);

        // 从浏览器跳转过来的
        setSchemeData(intent);
        return v;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This uses the isSys value saved by setGetMsgRedData, so the tip is correct before the
        // network reply arrives.
        if (UserPreference.getIsEnterGroupState(HomeActivity.this) && UserPreference.getSysIsRead(HomeActivity.this) != 1) {
            tv_shouye_my_tip.setVisibility(View.GONE);
        } else {
            tv_shouye_my_tip.setVisibility(View.VISIBLE);
        }

        showResumeWindow();

        // onPause removes every pending HANDLER_ANIM, so each resume starts exactly one loop and
        // no loops pile up.
        handler.sendEmptyMessage(HANDLER_ANIM);
        
        LocalBusiness.getInstance().requestShoppingcartNums(
                HomeActivity.this, HomeActivity.this, false);

        if (mCurrentViewIndex != 0) {
            // This restores the last centred image after the activity comes back. Index 0 is
            // skipped because it is the starting position.
            sv_hairstyle_type.smoothScrollViewToIndex(mCurrentViewIndex);
        }
    }

    private void showResumeWindow() {
        // When a company URL is stored, the gift page logic is skipped entirely. The group success
        // page is shown once instead.
        if (TextUtils.isEmpty(GroupPreference.getCompanytUrl(this))) {
            // After the gift page has been opened from here, the next resume only clears the flag.
            // This stops the page from reopening as soon as the user comes back.
            if (goToActivities) {
                goToActivities = false;
            } else {
                // On the first resume only the cached unread count is checked. Later resumes fetch
                // the list and open the page if anything is unread.
                if (isFirstGotoActivity) {
                    if (ActivitiesProvider.getInstance(this).getUnReadNum() > 0) {
                        goToActivities = true;
                        PageManage
                                .toPageKeepOldPageState(PageDataKey.activityGiftBag);
                    }
                    isFirstGotoActivity = false;
                } else {
                    ActivitiesProvider.getInstance(this).getActivities(
                            new ActivitiesProvider.ActivitiesCallBack() {

                                @Override
                                public void onSuccess(
                                        List<ActivityGiftBean> activitiesList,
                                        int unReadNum) {
                                    // Opening the page from this callback sets goToActivities, so
                                    // the resume after it does not trigger the page again.
                                    if (unReadNum > 0) {
                                        goToActivities = true;
                                        PageManage
                                                .toPageKeepOldPageState(PageDataKey.activityGiftBag);
                                    }

                                }

                                @Override
                                public void onError() {

                                }
                            });
                }
            }
        } else {
            if (UserPreference.getShowGroup(HomeActivity.this)) {
                // The flag is cleared before navigating so the success page appears only once.
                UserPreference.setShowGroup(HomeActivity.this, false);
                Intent intent = new Intent();
                intent.putExtra("companyUrl",
                        GroupPreference.getCompanytUrl(this));
                PageManage.toPageKeepOldPageState(
                        PageDataKey.activationGroupSuccessd, intent);
            }
        }
    }

    private void startAnim() {
        // The keyframes are absolute Y positions, built from tv_duyue's Y position and converted
        // to pixels with the screen density. At density 3, the rest position is 6px below
        // tv_duyue, the first peak is 30px above rest and the second is 21px above rest.
        float originY = tv_duyue.getY() + 2 * displayMetrics.density;
        float newY = originY - 10 * displayMetrics.density;
        float newY2 = originY - 7 * displayMetrics.density;

        // 关键帧
        Keyframe keyframe1 = Keyframe.ofFloat(0f, originY);
        // The keyframes make two bounces in one second: up at 40%, back down at 70%, a smaller hop
        // at 90%, and back to rest at 100%.
        Keyframe keyframe2 = Keyframe.ofFloat(.4f, newY);
        Keyframe keyframe3 = Keyframe.ofFloat(0.7f, originY);
        Keyframe keyframe4 = Keyframe.ofFloat(0.9f, newY2);
        Keyframe keyframe5 = Keyframe.ofFloat(1f, originY);

        PropertyValuesHolder translationY = PropertyValuesHolder.ofKeyframe(
                "Y", keyframe1, keyframe2, keyframe3, keyframe4, keyframe5);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                iv_duyue, translationY);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * 设置跳转逻辑
     * 
     * @param intent
     */
    private void setSchemeData(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getHost();
            if (!TextUtils.isEmpty(scheme)) {
                List<String> segments = uri.getPathSegments();
                // A link needs a non-empty host and at least two path segments. The second segment
                // is taken as the item id, so a path like /item/123 gives "123". Other links are
                // ignored.
                if (segments != null && segments.size() > 1) {
                    String id = segments.get(1);
                    toItemDetail(id);
                }
            }
        }
    }

    private void toItemDetail(String itemId) {
        LocalBusiness.itemIdInView = itemId;
        // The item id is stored before navigating so the detail page can find it when it opens.
        DataManage.LookupPageData(PageDataKey.itemDetail).put("itemId", itemId);
        PageManage.toPageKeepOldPageState(PageDataKey.itemDetail);
    }

    private void initTitle(View v) {
        iv_sex_switcher = (ImageView) v.findViewById(R.id.iv_sex_switcher);
        iv_sex_switcher.setOnClickListener(this);

        // ll_tv_chengshi_xuanze 城市选择布局
        ll_tv_chengshi_xuanze = (LinearLayout) v
                .findViewById(R.id.ll_tv_chengshi_xuanze);
        ll_tv_chengshi_xuanze.setOnClickListener(this);

        // TextView
        tv_chengshi_xuanze = (TextView) v
                .findViewById(R.id.tv_chengshi_xuanze);
        if (!TextUtils.isEmpty(LocalBusiness.city)) {
            tv_chengshi_xuanze.setText(LocalBusiness.city);
        }
        // ImageView
        iv_chengshi_xuanze = (ImageView) v
                .findViewById(R.id.iv_chengshi_xuanze);

    }

    private void initCenter(View centerView) {
        // initGalleryImage replaces this object with a new one. startAnim uses whichever is
        // current, and both come from the same display.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // 购物车数量View
        tv_shoppingcart_num = (TextView) centerView
                .findViewById(R.id.tv_shoppingcart_num);
        // 活动赠礼
        rl_activity = (RelativeLayout) centerView
                .findViewById(R.id.rl_activity);
        rl_activity.setOnClickListener(this);
        // 活动赠礼ImageView
        iv_huodong = (ImageView) centerView.findViewById(R.id.iv_huodong);

        // 点击店铺
        rl_shop_push = (RelativeLayout) centerView
                .findViewById(R.id.rl_shop_push);
        rl_shop_push.setOnClickListener(this);
        // 店铺图片
        iv_dianpu = (ImageView) centerView.findViewById(R.id.iv_dianpu);
        // 店铺文字
        tv_dianpu = (TextView) centerView.findViewById(R.id.tv_dianpu);

        tv_shouye_my_tip = (TextView) centerView
                .findViewById(R.id.tv_shouye_my_tip);
        // 点击我的
        iv_my = (ImageView) centerView.findViewById(R.id.iv_my);
        iv_my.setOnClickListener(this);

        tv_duyue = (TextView) centerView.findViewById(R.id.tv_duyue);

        iv_duyue = (ImageView) centerView.findViewById(R.id.iv_duyue);
        // 点击赌约
        rl_duyue = (RelativeLayout) centerView.findViewById(R.id.rl_duyue);
        rl_duyue.setOnClickListener(this);

        // 按钮
        btn_reward_task = (Button) centerView.findViewById(R.id.btn_reward_task);
        btn_reward_task.setOnClickListener(this);

        // 购物车对应控件
        iv_shopping_cart = (ImageView) centerView
                .findViewById(R.id.iv_shopping_cart);
        tv_shopping_cart = (TextView) centerView
                .findViewById(R.id.tv_shopping_cart);

        ll_shopping_cart = (LinearLayout) centerView
                .findViewById(R.id.ll_shopping_cart);
        ll_shopping_cart.setOnClickListener(this);
        // 城市布局
        rl_chengshi = (RelativeLayout) centerView.findViewById(R.id.rl_chengshi);
        // 选择城市布局
        rl_xuanze_chengshi = (RelativeLayout) centerView
                .findViewById(R.id.rl_xuanze_chengshi);
        rl_xuanze_chengshi.setOnClickListener(this);
        // 男女界面容器
        view_container = (RelativeLayout) centerView
                .findViewById(R.id.view_container);
        // 当前选择的城市
        shouye_current_city = (TextView) centerView
                .findViewById(R.id.shouye_current_city);
        if (!TextUtils.isEmpty(LocalBusiness.city)) {
            shouye_current_city.setText(LocalBusiness.city);
        }

        // 根据性别显示对应界面
        sexSwitcherClick();
    }

    /**
     * 性别切换
     */
    @SuppressLint("NewApi")
    private void sexSwitcherClick() {
        // This also saves the chosen sex, as 1 for women and 2 for men. It runs both on creation
        // and on every toggle.
        if (isWomen) {
            UserPreference.setChooseSex(this, 1);
            showWomenViews();
        } else {
            UserPreference.setChooseSex(this, 2);
            showMenViews();
        }
    }

    private void initWomen(View view) {
        // 滑动图片 slide
        sv_hairstyle_type = (ZoomScrollView) view
                .findViewById(R.id.sv_hairstyle_type);
        ll_image_container = (LinearLayout) view
                .findViewById(R.id.ll_image_container);

        // 左右指示箭头
        iv_shouye_left_bit = (ImageView) view
                .findViewById(R.id.iv_shouye_left_bit);
        iv_shouye_left_bit.setOnClickListener(this);
        iv_shouye_right_bit = (ImageView) view
                .findViewById(R.id.iv_shouye_right_bit);
        iv_shouye_right_bit.setOnClickListener(this);

        // 初始化图片
        initGalleryImage();

        sv_hairstyle_type
                .setScrollChangeListener(new ZoomScrollView.OnScrollChangeListener() {

                    @Override
                    public void OnScrollChange(int centerViewIndex) {
                        // The listener can still fire after switching to the men's layout. In that
                        // case the women's scroll view is hidden.
                        if (!isWomen) {
                            sv_hairstyle_type.setVisibility(View.GONE);
                        }
                        // 最左边，左边箭头消失
                        if (centerViewIndex == 0) {
                            iv_shouye_left_bit.setVisibility(View.GONE);
                        } else {
                            iv_shouye_left_bit.setVisibility(View.VISIBLE);
                        }
                        // 最右边，右边箭头消失
                        if (centerViewIndex == 5) {
                            iv_shouye_right_bit.setVisibility(View.GONE);
                        } else {
                            iv_shouye_right_bit.setVisibility(View.VISIBLE);
                        }
                        // 记录当前位置，并且改变标签的选中样式
                        mCurrentViewIndex = centerViewIndex;
                        setTextBgFromIndex(centerViewIndex);

                    }
                });

        // 底下的标题
        iv_tag_wash = (ImageView) view.findViewById(R.id.iv_tag_wash);
        iv_tag_cut = (ImageView) view.findViewById(R.id.iv_tag_cut);
        iv_tag_perm = (ImageView) view.findViewById(R.id.iv_tag_perm);
        iv_tag_dye = (ImageView) view.findViewById(R.id.iv_tag_dye);
        iv_tag_protect = (ImageView) view.findViewById(R.id.iv_tag_protect);
        iv_tag_set = (ImageView) view.findViewById(R.id.iv_tag_set);

        tv_tag_wash = (TextView) view.findViewById(R.id.tv_tag_wash);
        // This is the same selected style that setTextBgFromIndex applies for index 0, set by hand
        // so the starting state agrees with lastViewIndex = 0.
        tv_tag_wash.setBackgroundColor(Color.parseColor("#00000000"));// 透明背景
        iv_tag_wash.setVisibility(View.VISIBLE);
        tv_tag_wash.setTextColor(getResources().getColor(R.color.shouye_nvsheng_zise_wenzi));
        tv_tag_wash.setTextSize(20);
        tv_tag_wash.setOnClickListener(this);
        tv_tag_cut = (TextView) view.findViewById(R.id.tv_tag_cut);
        tv_tag_cut.setOnClickListener(this);
        tv_tag_perm = (TextView) view.findViewById(R.id.tv_tag_perm);
        tv_tag_perm.setOnClickListener(this);
        tv_tag_dye = (TextView) view.findViewById(R.id.tv_tag_dye);
        tv_tag_dye.setOnClickListener(this);
        tv_tag_protect = (TextView) view.findViewById(R.id.tv_tag_protect);
        tv_tag_protect.setOnClickListener(this);
        tv_tag_set = (TextView) view.findViewById(R.id.tv_tag_set);
        tv_tag_set.setOnClickListener(this);
    }

    private void showWomenViews() {
        /* 统计 */
        UmengCountUtils.onEvent(this, "click3");

        // The women's view is inflated once and reused, so its scroll position and tag styling
        // survive a switch to the men's view. The men's view is rebuilt on every switch.
        if (nv == null) {
            nv = inflater.inflate(R.layout.view_home_nvsheng, null);
            initWomen(nv);
        }

        view_container.removeAllViews();
        view_container.addView(nv);

        // Dropping the men's view lets it be rebuilt the next time showMenViews runs.
        nan = null;
        // 性别选择
        iv_sex_switcher.setImageResource(R.drawable.shouye_nvsheng_xuanze);

        // 城市选择 tv
        tv_chengshi_xuanze.setTextColor(getResources().getColor(
                R.color.shouye_nvsheng_zise_wenzi));
        // 城市选择
        if (isChooseCity) {
            iv_chengshi_xuanze
                    .setImageResource(R.drawable.shouye_nvsheng_chengshi_pressed);
        } else {
            iv_chengshi_xuanze
                    .setImageResource(R.drawable.shouye_nvsheng_chengshi_noraml);
        }

        // 活动赠礼
        iv_huodong.setImageResource(R.drawable.shouye_nvsheng_huodong);
        iv_my.setImageResource(R.drawable.shouye_nvsheng_geren);
        btn_reward_task
                .setBackgroundResource(R.drawable.bg_click_selector_home_nv_reward);

        iv_dianpu
                .setImageResource(R.drawable.bg_click_selector_home_nv_shop_push);
        tv_dianpu.setTextColor(getResources().getColor(
                R.color.shouye_nvsheng_zise_bg));

        iv_shopping_cart
                .setImageResource(R.drawable.bg_click_selector_home_nv_shopping_cart);
        tv_shopping_cart.setTextColor(getResources().getColor(
                R.color.shouye_nvsheng_zise_bg));

    }

    private void initMen(View view) {
        // 3个图片入口
        iv_shouye_nan_washcutblow = (ImageView) view
                .findViewById(R.id.iv_shouye_nan_washcutblow);
        iv_shouye_nan_washcutblow.setOnClickListener(this);
        iv_shouye_nan_15fenzhong = (ImageView) view
                .findViewById(R.id.iv_shouye_nan_15fenzhong);
        iv_shouye_nan_15fenzhong.setOnClickListener(this);
        iv_shouye_nan_permcolor = (ImageView) view
                .findViewById(R.id.iv_shouye_nan_permcolor);
        iv_shouye_nan_permcolor.setOnClickListener(this);

    }

    private void showMenViews() {
        /* 统计 */
        UmengCountUtils.onEvent(this, "click7");

        // Every switch to the men's layout inflates a new view and binds its listeners again.
        nan = inflater.inflate(R.layout.view_home_nansheng, null);

        initMen(nan);

        view_container.removeAllViews();
        view_container.addView(nan);

        // 性别按钮-> 男生
        iv_sex_switcher.setImageResource(R.drawable.shouye_nansheng_xuanze);
        // 选择城市按钮 -> 男生
        if (isChooseCity) {
            iv_chengshi_xuanze
                    .setImageResource(R.drawable.shouye_nansheng_chengshi_pressed);
        } else {
            iv_chengshi_xuanze
                    .setImageResource(R.drawable.shouye_nansheng_chengshi_noraml);
        }
        // 活动赠礼 -> 男生
        iv_huodong.setImageResource(R.drawable.shouye_nansheng_huodong);
        // 选择城市text -> 男生
        tv_chengshi_xuanze
                .setTextColor(getResources().getColor(
                        R.color.shouye_nansheng_lanse_text_color));
        // 预约发型师按钮 -> 男生
        btn_reward_task
                .setBackgroundResource(R.drawable.bg_click_selector_home_nan_reward);
        // 我 -> 男生
        iv_my.setImageResource(R.drawable.shouye_nansheng_geren);
        // 店铺iv -> 男生
        iv_dianpu
                .setImageResource(R.drawable.bg_click_selector_home_nan_shop_push);
        // 店铺text  -> 男生
        tv_dianpu.setTextColor(getResources().getColor(
                R.color.shouye_nansheng_lanse_bg));

        // 购物车iv -> 男生
        iv_shopping_cart
                .setImageResource(R.drawable.bg_click_selector_home_nan_shopping_cart);

        // shoptext -> 男生
        tv_shopping_cart.setTextColor(getResources().getColor(
                R.color.shouye_nansheng_lanse_bg));
    }

    /**
     * 选择城市按钮监听
     */
    private void citySwitcherClick() {
        // Here true means the city zone has just been opened, so it slides down and the panel
        // fades in.
        if (isChooseCity) {// false -> true
            TranslateCityZone(rl_chengshi, 0, 0, -1, 0);
            rl_xuanze_chengshi.setVisibility(View.VISIBLE);
            if (isWomen) {
                iv_chengshi_xuanze
                        .setImageResource(R.drawable.shouye_nvsheng_chengshi_pressed);
            } else {
                iv_chengshi_xuanze
                        .setImageResource(R.drawable.shouye_nansheng_chengshi_pressed);
            }

        } else {
            // The close slide's listener hides the panel only when the slide ends, after the fade.
            closeTranslateCityZone(rl_chengshi, 0, 0, 0, -1);
            if (isWomen) {
                iv_chengshi_xuanze
                        .setImageResource(R.drawable.shouye_nvsheng_chengshi_noraml);
            } else {
                iv_chengshi_xuanze
                        .setImageResource(R.drawable.shouye_nansheng_chengshi_noraml);
            }
        }
    }

    /**
     * 收起城市选择区域的动画
     * 
     * @param translateView
     * @param startX
     * @param endX
     * @param startY
     * @param endY
     */
    private void closeTranslateCityZone(View translateView, float startX,
            float endX, float startY, float endY) {
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                startX, Animation.RELATIVE_TO_SELF, endX,
                Animation.RELATIVE_TO_SELF, startY, Animation.RELATIVE_TO_SELF,
                endY);
        ta.setDuration(500);
        // 动画结束后不停留在结束位置
        ta.setFillAfter(false);
        ta.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {

                // The fade starts together with the slide and runs 100ms longer than it.
                AlphaAnimation am = new AlphaAnimation(1.0f, 0.0f);
                am.setDuration(600);
                am.setFillAfter(false);
                rl_xuanze_chengshi.startAnimation(am);

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {

                rl_xuanze_chengshi.setVisibility(View.GONE);

            }

        });
        translateView.startAnimation(ta);
    }

    /**
     * 展开城市选择区域的动画
     * 
     * @param translateView
     * @param startX
     * @param endX
     * @param startY
     * @param endY
     */
    private void TranslateCityZone(View translateView, float startX,
            float endX, float startY, float endY) {
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                startX, Animation.RELATIVE_TO_SELF, endX,
                Animation.RELATIVE_TO_SELF, startY, Animation.RELATIVE_TO_SELF,
                endY);
        ta.setDuration(600);
        // 动画结束后不停留在结束位置
        ta.setFillAfter(false);
        translateView.startAnimation(ta);

        AlphaAnimation am = new AlphaAnimation(0.0f, 1.0f);
        am.setDuration(600);
        am.setFillAfter(false);
        rl_xuanze_chengshi.startAnimation(am);

        // The panel is made visible at once so the fade-in can be seen. With fillAfter false it
        // stays fully opaque afterward.
        rl_xuanze_chengshi.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_duyue:
            UmengCountUtils.onEvent(this, "click17");
            PageManage.toPageKeepOldPageState(PageDataKey.bet);
            break;
        case R.id.rl_xuanze_chengshi:
            // This flips the flag. citySwitcherClick expects the new value already in place.
            isChooseCity = !isChooseCity ? true : false;
            citySwitcherClick();
            break;
        case R.id.ll_shopping_cart:
            UmengCountUtils.onEvent(this, "5-3_GWC");
            PageManage.toPageKeepOldPageState(PageDataKey.shoppingCart);
            break;
        case R.id.rl_shop_push:/* 店铺 */
            UmengCountUtils.onEvent(this, "5-3_DP");
            PageManage.toPageKeepOldPageState(PageDataKey.screeningShop);
            break;
        case R.id.btn_reward_task:
            UmengCountUtils.onEvent(this, "YFXS");
            // 预约发型师
            PageManage.toPageKeepOldPageState(PageDataKey.arrangeStylist);
            break;
        case R.id.iv_shouye_nan_washcutblow:
            /* 洗剪吹 */
            UmengCountUtils.onEvent(this, "click4");
            Intent intent1 = new Intent();
            Bundle bundle1 = new Bundle();
            bundle1.putString("itemId", HomePageTypeCut);
            intent1.putExtras(bundle1);
            // The men's wash-cut-blow entry opens the item list with the cut id "1".
            PageManage.toPageKeepOldPageState(PageDataKey.itemlist, intent1);
            break;
        case R.id.iv_shouye_nan_15fenzhong:
            /* 15分钟 */
            UmengCountUtils.onEvent(this, "click5");
            // The splash page appears only on the first visit. After that the flag is set and taps
            // go straight to the fast cut page.
            if (!UserPreference.getIsFristOpenFastCut(this)) {
                PageManage.toPageKeepOldPageState(PageDataKey.quickCutSplash);
                UserPreference.setIsFristOpenFastCut(this, true);
            } else {
                PageManage.toPageKeepOldPageState(PageDataKey.fastCut);
            }
            break;
        case R.id.iv_shouye_nan_permcolor:
            UmengCountUtils.onEvent(this, "click6");
            Intent intent2 = new Intent();
            Bundle bundle2 = new Bundle();
            // The comma-separated "2,3" asks the item list for perm and hair colour together.
            bundle2.putString("itemId", HomePageTypePermAndHairColor);
            intent2.putExtras(bundle2);
            PageManage.toPageKeepOldPageState(PageDataKey.itemlist, intent2);
            break;
        case R.id.iv_shouye_left_bit:
            // The left arrow is hidden at index 0 and the right arrow at index 5, so arrow taps
            // normally stay within 0..5. The tags are restyled right away, before the scroll
            // settles and the listener fires.
            setTextBgFromIndex(mCurrentViewIndex - 1);

            sv_hairstyle_type.smoothScrollViewToIndex(mCurrentViewIndex - 1);
            break;
        case R.id.iv_shouye_right_bit:
            setTextBgFromIndex(mCurrentViewIndex + 1);
            sv_hairstyle_type.smoothScrollViewToIndex(mCurrentViewIndex + 1);
            break;
        case R.id.tv_tag_wash:
            setTextBgFromIndex(0);
            sv_hairstyle_type.smoothScrollViewToIndex(0);

            break;
        case R.id.tv_tag_cut:
            setTextBgFromIndex(1);
            sv_hairstyle_type.smoothScrollViewToIndex(1);
            break;
        case R.id.tv_tag_perm:
            setTextBgFromIndex(2);
            sv_hairstyle_type.smoothScrollViewToIndex(2);
            break;
        case R.id.tv_tag_dye:
            setTextBgFromIndex(3);
            sv_hairstyle_type.smoothScrollViewToIndex(3);
            break;
        case R.id.tv_tag_protect:
            setTextBgFromIndex(4);
            sv_hairstyle_type.smoothScrollViewToIndex(4);
            break;
        case R.id.tv_tag_set:
            setTextBgFromIndex(5);
            sv_hairstyle_type.smoothScrollViewToIndex(5);
            break;
        case R.id.iv_sex_switcher:
            isWomen = !isWomen ? true : false;
            sexSwitcherClick();
            break;
        case R.id.ll_tv_chengshi_xuanze:
            isChooseCity = !isChooseCity ? true : false;
            citySwitcherClick();
            break;
        case R.id.rl_activity:
            /* 统计 */
            UmengCountUtils.onEvent(this, "click15");
            // This flag makes the next onResume skip the automatic gift page check.
            goToActivities = true;
            PageManage.toPageKeepOldPageState(PageDataKey.activityGiftBag);
            break;
        case R.id.iv_my:// 点击我的
            /* 统计 */
            UmengCountUtils.onEvent(this, "click14");
            PageManage.toPageKeepOldPageState(PageDataKey.myChoumei);
        default:
            break;
        }
        // The base class gets every click after this class's own handling.
        super.onClick(v);
    }

    /**
     * 根据滑动后中间的view index，来设置标签的字号、颜色和背景
     * 
     * @param index
     */
    private void setTextBgFromIndex(int index) {

        // Only the previous and the new tag are restyled, so this depends on lastViewIndex
        // matching the tag that is currently highlighted. It starts at 0 because initWomen gives
        // the wash tag the selected look at creation.
        if (lastViewIndex != index) {

            // Any index outside 0..5 matches no case, so no tag changes, but lastViewIndex still
            // stores it.
            switch (lastViewIndex) {
            case 0:
                tv_tag_wash.setTextSize(13);
                tv_tag_wash.setTextColor(getResources().getColor(
                        R.color.shouye_nvsheng_huangse_wenzi));
                tv_tag_wash
                        .setBackgroundResource(R.drawable.bg_shape_shouye_zise_text);
                iv_tag_wash.setVisibility(View.GONE);
                break;
            case 1:
                tv_tag_cut.setTextSize(13);
                tv_tag_cut.setTextColor(getResources().getColor(
                        R.color.shouye_nvsheng_huangse_wenzi));
                tv_tag_cut
                        .setBackgroundResource(R.drawable.bg_shape_shouye_zise_text);
                iv_tag_cut.setVisibility(View.GONE);
                break;
            case 2:
                tv_tag_perm.setTextSize(13);
                tv_tag_perm.setTextColor(getResources().getColor(
                        R.color.shouye_nvsheng_huangse_wenzi));
                tv_tag_perm
                        .setBackgroundResource(R.drawable.bg_shape_shouye_zise_text);
                iv_tag_perm.setVisibility(View.GONE);
                break;
            case 3:
                tv_tag_dye.setTextSize(13);
                tv_tag_dye.setTextColor(getResources().getColor(
                        R.color.shouye_nvsheng_huangse_wenzi));
                tv_tag_dye
                        .setBackgroundResource(R.drawable.bg_shape_shouye_zise_text);
                iv_tag_dye.setVisibility(View.GONE);
                break;
            case 4:
                tv_tag_protect.setTextSize(13);
                tv_tag_protect.setTextColor(getResources().getColor(
                        R.color.shouye_nvsheng_huangse_wenzi));
                tv_tag_protect
                        .setBackgroundResource(R.drawable.bg_shape_shouye_zise_text);
                iv_tag_protect.setVisibility(View.GONE);
                break;
            case 5:
                tv_tag_set.setTextSize(13);
                tv_tag_set.setTextColor(getResources().getColor(
                        R.color.shouye_nvsheng_huangse_wenzi));
                tv_tag_set
                        .setBackgroundResource(R.drawable.bg_shape_shouye_zise_text);
                iv_tag_set.setVisibility(View.GONE);
                break;

            }

            // The selected style is 20sp text in the purple colour on a transparent background,
            // with the marker image shown. Unselected tags get 13sp, the yellow colour, the shaped
            // background and a hidden marker.
            switch (index) {
            case 0:
                tv_tag_wash.setTextSize(20);
                tv_tag_wash.setTextColor(getResources().getColor(
                        R.color.shouye_nvsheng_zise_wenzi));
                // 透明底
                tv_tag_wash.setBackgroundColor(Color
                        .parseColor("#00000000"));
                iv_tag_wash.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_tag_cut.setTextSize(20);
                tv_tag_cut.setTextColor(getResources().getColor(
                        R.color.shouye_nvsheng_zise_wenzi));
                // 透明底
                tv_tag_cut.setBackgroundColor(Color
                        .parseColor("#00000000"));
                iv_tag_cut.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_tag_perm.setTextSize(20);
                tv_tag_perm.setTextColor(getResources().getColor(
                        R.color.shouye_nvsheng_zise_wenzi));
                // 透明底
                tv_tag_perm.setBackgroundColor(Color
                        .parseColor("#00000000"));
                iv_tag_perm.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_tag_dye.setTextSize(20);
                tv_tag_dye.setTextColor(getResources().getColor(
                        R.color.shouye_nvsheng_zise_wenzi));
                // 透明底
                tv_tag_dye.setBackgroundColor(Color
                        .parseColor("#00000000"));
                iv_tag_dye.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_tag_protect.setTextSize(20);
                tv_tag_protect.setTextColor(getResources().getColor(
                        R.color.shouye_nvsheng_zise_wenzi));
                // 透明底
                tv_tag_protect.setBackgroundColor(Color
                        .parseColor("#00000000"));
                iv_tag_protect.setVisibility(View.VISIBLE);
                break;
            case 5:
                tv_tag_set.setTextSize(20);
                tv_tag_set.setTextColor(getResources().getColor(
                        R.color.shouye_nvsheng_zise_wenzi));
                // 透明底
                tv_tag_set.setBackgroundColor(Color
                        .parseColor("#00000000"));
                iv_tag_set.setVisibility(View.VISIBLE);
                break;
            }
            lastViewIndex = index;
        }
    }

    /**
     * 初始化女生界面的滑动图片，ui素材宽度为397px 高度是600px。
     */
    private void initGalleryImage() {

        int bottomHight = AndroidUtils.getVrtualBtnHeight(this);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        T.i("densityDpi = " + displayMetrics.densityDpi);
        // Each side spacer is the screen height minus the virtual button bar, scaled as if 100px
        // were reserved on a 1280px-tall design, plus whatever width the screen has beyond a
        // 720:1280 aspect. For a 1080x1920 screen with no button bar: 1920*100/1280 = 150, and
        // 1080 - 1920*720/1280 = 0, so viewwidth = 150.
        int viewwidth = (displayMetrics.heightPixels - bottomHight) * PADDING
                / 1280
                + (displayMetrics.widthPixels - displayMetrics.heightPixels
                        * 720 / 1280);
        T.i("viewwidth = " + viewwidth);
        T.i("displayMetrics.widthPixels = " + displayMetrics.widthPixels);
        // The images fill the width left between the two spacers. In the 1080x1920 example, 1080 -
        // 2*150 = 780.
        final int width = displayMetrics.widthPixels - 2 * viewwidth; // view的宽
        // This keeps the 397:600 asset ratio. In the 1080x1920 example, 780/397*600 = 1178.8,
        // truncated to 1178.
        final int height = (int) (width / 397f * 600f);

        View leftView, rightView;

        /* 左边占位 */
        leftView = new View(this);
        // The spacers let the first and last images reach the centre of the scroll view. Their
        // zero height adds nothing vertically.
        leftView.setLayoutParams(new LinearLayout.LayoutParams(viewwidth, 0));
        ll_image_container.addView(leftView);
        /* 图一 洗发 */
        ImageView iv1 = new ImageView(this);
        iv1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        ll_image_container.addView(iv1);
        String imageUri = "drawable://2130837930";
        imageCacheKey.add(imageUri);
        ImageLoderUtils.dispalyImage(imageUri, iv1);
        iv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengCountUtils.onEvent(HomeActivity.this,
                        "click8");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("itemId", HomePageTypeWash);
                intent.putExtras(bundle);
                PageManage.toPageKeepOldPageState(PageDataKey.itemlist, intent);
            }
        });

        /* 图二 剪发 */
        ImageView iv2 = new ImageView(this);
        iv2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        ll_image_container.addView(iv2);
        imageUri = "drawable://2130837931";
        imageCacheKey.add(imageUri);
        ImageLoderUtils.dispalyImage(imageUri, iv2);
        iv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengCountUtils.onEvent(HomeActivity.this, "click9");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("itemId", HomePageTypeCut);
                intent.putExtras(bundle);
                PageManage.toPageKeepOldPageState(PageDataKey.itemlist, intent);
            }
        });

        /* 图三 烫发 */
        ImageView iv3 = new ImageView(this);
        iv3.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        ll_image_container.addView(iv3);
        imageUri = "drawable://2130837925";
        imageCacheKey.add(imageUri);
        ImageLoderUtils.dispalyImage(imageUri, iv3);
        iv3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengCountUtils.onEvent(HomeActivity.this, "click10");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("itemId", HomePageTypePerm);
                intent.putExtras(bundle);
                PageManage.toPageKeepOldPageState(PageDataKey.itemlist, intent);
            }
        });

        /* 图四 染发 */
        ImageView iv4 = new ImageView(this);
        iv4.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        ll_image_container.addView(iv4);
        imageUri = "drawable://2130837924";
        imageCacheKey.add(imageUri);
        ImageLoderUtils.dispalyImage(imageUri, iv4);
        iv4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengCountUtils.onEvent(HomeActivity.this, "click11");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("itemId", HomePageTypeHairColor);
                intent.putExtras(bundle);
                PageManage.toPageKeepOldPageState(PageDataKey.itemlist, intent);
            }
        });

        /* 图五 护发 */
        ImageView iv5 = new ImageView(this);
        iv5.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        ll_image_container.addView(iv5);
        imageUri = "drawable://2130837923";
        imageCacheKey.add(imageUri);
        ImageLoderUtils.dispalyImage(imageUri, iv5);
        iv5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengCountUtils.onEvent(HomeActivity.this, "click12");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("itemId", HomePageTypeHairCare);
                intent.putExtras(bundle);
                PageManage.toPageKeepOldPageState(PageDataKey.itemlist, intent);
            }
        });

        /* 图六 套餐 */
        ImageView iv6 = new ImageView(this);
        iv6.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        ll_image_container.addView(iv6);
        imageUri = "drawable://2130837929";
        imageCacheKey.add(imageUri);
        ImageLoderUtils.dispalyImage(imageUri, iv6);
        iv6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengCountUtils.onEvent(HomeActivity.this, "click13");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("itemId", HomePageTypeCombo);
                intent.putExtras(bundle);
                PageManage.toPageKeepOldPageState(PageDataKey.itemlist, intent);
            }
        });

        /* 右边占位 */
        rightView = new View(this);
        rightView.setLayoutParams(new LinearLayout.LayoutParams(viewwidth, 0));
        ll_image_container.addView(rightView);
        /* 设置可缩放的子view */
        View[] childViews = new View[] { iv1, iv2, iv3, iv4, iv5, iv6 };
        sv_hairstyle_type.setChildViews(childViews);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.d("push",
                "home keyCode:" + event.getKeyCode()
                        + ",KeyEvent.KEYCODE_HOME = " + KeyEvent.KEYCODE_HOME);

        // Only ACTION_DOWN of the back key is taken here. Returning false without calling super
        // means the normal back handling never runs, so the home page is never simply closed. The
        // matching ACTION_UP goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            exit();
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 该功能用于点击返回键退出
     * 两秒内再次点击返回键时退出应用，否则弹出提示
     */
    public void exit() {
        // The first back press shows the toast and opens a 2000ms window. A second press inside
        // that window quits; after it, HANDLER_QUIT clears the flag and the next press only shows
        // the toast again.
        if (!isExit) {
            isExit = true;
            DialogUtils.showToast(HomeActivity.this, R.string.msg_quit);
            handler.sendEmptyMessageDelayed(HANDLER_QUIT, 2000);
        } else {
            // 友盟统计退出
            MobclickAgent.onKillProcess(this);
            PageManage.quit();
        }
    }

    /**
     * 获取消息通知条数
     * 
     * @param isShowLoading
     */
    private void requestGetMsgRed(boolean isShowLoading) {
        RequestEntity request = new RequestEntity(EBusinessType.Index, this);
        // The request is given the APPLY_REWARD_TASK_REQUEST code, 1003.
        request.setHost(APPLY_REWARD_TASK_REQUEST);
        MyBean param = request.getRequestParam();
        // The "_@" key is read by the request layer and is not sent as a server parameter.
        param.put("_@isShowLoading", isShowLoading);

        JSONObject value = new JSONObject();

        try {
            value.put("userId",
                    LocalBusiness.getInstance().getUserId(this));
            // The locally stored read and deleted system message ids go to the server so it can
            // leave them out of the unread check.
            value.put("sysReadIdStr", UserPreference.getSysMsgRead(this));
            value.put("sysDelIdStr", UserPreference.getSysMsgDetele(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setRequest("getMsgRed", "User", value);
        PortBusiness.getInstance().startBusiness(request, "getMsgRedUser");
    }
    
    /**
     * 设置购物车上的数据
     */
    private void setShopcartNumsData() {
        // The badge is hidden at 0 or below, shows the number for 1..99, and shows "99+" for
        // anything larger.
        if (LocalBusiness.shopCartNum > 0
                && LocalBusiness.shopCartNum <= 99) {
            tv_shoppingcart_num.setVisibility(View.VISIBLE);
            tv_shoppingcart_num
                    .setText(LocalBusiness.shopCartNum + "");
        } else if (LocalBusiness.shopCartNum > 99) {
            tv_shoppingcart_num.setVisibility(View.VISIBLE);
            tv_shoppingcart_num.setText("99+");
        } else {
            tv_shoppingcart_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSucceed(EBusinessType businessType, boolean isCache,
            JSONObject response, Object session) {
        // The base class handles the reply first. The code below only runs for a non-null
        // response.
        super.onSucceed(businessType, isCache, response, session);
        if (response != null) {
            switch (businessType) {
            // For cart counts only the shared LocalBusiness.shopCartNum is read. The response body
            // itself is not used here.
            case quantity:// 购物车数量
                setShopcartNumsData();
                break;

            default:
                // The session is the tag string passed to startBusiness in requestGetMsgRed. Both
                // strings must be changed together, or the red-dot reply is ignored.
                if (TextUtils.equals("getMsgRedUser", (String) session)) {
                    setGetMsgRedData(response);
                }
                break;
            }
        }
    }

    /**
     * 处理消息通知数据
     * 
     * @param response
     */
    private void setGetMsgRedData(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            JSONObject main = data.optJSONObject("main");
            if (main != null) {
                // optInt gives 0 when "isSys" is missing, which counts as no unread system
                // message.
                int isSys = main.optInt("isSys");
                // 将isSys的值保存到本地，是否有系统消息未读
                UserPreference.setSysIsRead(this, isSys);
                // The tip shows when there is an unread system message or when the user has not
                // entered the group state. onResume applies the same rule using the isSys value
                // stored here.
                if (isSys == 1 || !UserPreference.getIsEnterGroupState(HomeActivity.this)) {
                    tv_shouye_my_tip.setVisibility(View.VISIBLE);
                } else {
                    tv_shouye_my_tip.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // This stops the bounce loop before the activity pauses. Without it the loop would keep
        // animating a view that is not showing.
        handler.removeMessages(HANDLER_ANIM);
        super.onPause();
    }

}
