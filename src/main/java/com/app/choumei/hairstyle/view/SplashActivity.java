/*
 * Runs the startup splash. While a frame animation plays, it clears some disk-cached images,
 * registers the device, starts a location client and requests the activity list. It also warns
 * when no location provider is on. Leaving the splash needs two events, joined by flags that
 * handler message 0 checks: the animation ending for a logged-in user, and the activity request
 * finishing. Message 1, sent from the home button or onResume, skips that wait. jump then opens
 * the sex-choice page or the home page based on the saved choice.
 */
package com.app.choumei.hairstyle.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.util.DialogUtils;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.ActivityGiftBean;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.map.MyLocationListenner;
import com.app.choumei.hairstyle.util.DeviceUtils;
import com.app.choumei.hairstyle.util.SceneAnimation;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.home.gift.provider.ActivitiesProvider;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class SplashActivity extends BaseActivity {

    private LinearLayout layout_splash_in; // 引导view

    private Button btn_splash_to_home;

    private Button btn_splash_to_login;

    private ImageView iv_choumei;

    private final int DELAY_TIME = 800;

    private boolean uiComplate;

    private boolean dataReqestComplate;

    private ObjectAnimator splashInAnimation;

    private LocationClient mLocClient;

    public MyLocationListenner myListener;

    @Override
    protected View getTopView() {
        // Records the start time as a string and resets the shared request counter on the
        // LocalBusiness singleton. No top view is returned.
        LocalBusiness.getInstance().startTime = System.currentTimeMillis() + "";
        // 重置请求计数
        LocalBusiness.getInstance().requestNum = 0;
        // The dialog appears only when both GPS and the network provider are off, since isOPen
        // returns true if either is on.
        if (!isOPen(this)) {
            DialogUtils.showMyDialog(this, getString(R.string.location), getString(R.string.locationmsg),
                    getString(R.string.setting), getString(R.string.ikonw), new myListenr());
        }
        return null;
    }

    @Override
    protected View getCenterView() {
        View centerView = inflater.inflate(R.layout.activity_splash, null);

        // initCenter starts location, and initView starts the animation and the activity request.
        // Both asynchronous paths are already running when the view is returned.
        initCenter();
        initView(centerView);

        remorkResourceCache();

        LocalBusiness.getInstance().requestDeviceReg(this);

        return centerView;
    }

    private void initCenter() {
        UserPreference.setShowGroup(SplashActivity.this, true);

        // The client is built on the application context. It reports every 5000 ms in bd09ll
        // coordinates with addresses included, and runs until addAddressListener or onDestroy
        // stops it.
        mLocClient = new LocationClient(getApplicationContext());
        myListener = new MyLocationListenner(addAddressListener);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();

        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * These are the keys removed from the image loader's disk cache each time the center view is
     * built.
     */
    private String[] cacheKey = { "drawable://2130838069", "drawable://2130838065", "drawable://2130838072",
            "drawable://2130838077", "drawable://2130838081", "drawable://2130838079", "drawable://2130838055",
            "drawable://2130837930", "drawable://2130837931", "drawable://2130837925", "drawable://2130837924",
            "drawable://2130837923", "drawable://2130837929" };

    /**
     * 清除闪屏图片缓存
     */
    private void remorkResourceCache() {
        for (String string : cacheKey) {
            ImageLoader.getInstance().getDiskCache().remove(string);
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        // Message 0 jumps only when both flags are true, and it clears dataReqestComplate so a
        // repeated message 0 cannot jump twice. For example, the activity list returns first: data
        // is true, UI is false, so nothing happens. The animation then ends for a logged-in user,
        // sets uiComplate and posts message 0 after 800 ms. That message finds both flags true and
        // jumps. Message 1 jumps with no checks.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (uiComplate && dataReqestComplate) {
                        dataReqestComplate = false;
                        jump();
                    }
                    break;

                case 1:
                    jump();
                    break;

                default:
                    break;
            }
        };
    };

    private void jump() {
        // A saved choice of 0 opens sex selection; 1 and 2 open myHome with isWomen set to true or
        // false. Any other value does nothing. The launch intent itself is reused, so any extras
        // it carries, such as those of an intent forwarded by NotificationActivity, are passed
        // along with isWomen.
        switch (UserPreference.getChooseSex(this)) {
            case 0:
                PageManage.toPage(PageDataKey.sexChoose);
                PageManage.popTobPage();
                break;

            case 1:
                Intent womenIntent = getIntent();
                womenIntent.putExtra("isWomen", true);
                PageManage.toPage(PageDataKey.myHome, womenIntent);
                PageManage.popTobPage();
                break;

            case 2:
                Intent menIntent = getIntent();
                menIntent.putExtra("isWomen", false);
                PageManage.toPage(PageDataKey.myHome, menIntent);
                PageManage.popTobPage();
                break;
        }
    }

    // 定位回调
    private MyLocationListenner.addAddressResultListener addAddressListener = new MyLocationListenner.addAddressResultListener() {
        // Stops the location client at the first address callback, so the 5000 ms periodic scan
        // does not keep running.
        @Override
        public void getAddress(BDLocation location) {
            // 关闭定位
            closeGPS();
        }
    };

    public class myListenr implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Opens the system location settings screen by its action string.
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            startActivity(intent);
        }

    }

    private void initView(View centerView) {
        layout_splash_in = (LinearLayout) centerView.findViewById(R.id.layout_splash_in);
        btn_splash_to_home = (Button) centerView.findViewById(R.id.btn_splash_to_home);
        btn_splash_to_home.setOnClickListener(this);

        btn_splash_to_login = (Button) centerView.findViewById(R.id.btn_splash_to_login);
        btn_splash_to_login.setOnClickListener(this);

        iv_choumei = (ImageView) centerView.findViewById(R.id.iv_choumei);
        int[] images = new int[] { R.drawable.openning_animation2_1, R.drawable.openning_animation2_2,
                R.drawable.openning_animation2_3, R.drawable.openning_animation2_4, R.drawable.openning_animation2_5,
                R.drawable.openning_animation2_6, R.drawable.openning_animation2_7, R.drawable.openning_animation2_8,
                R.drawable.openning_animation2_9, R.drawable.openning_animation2_10, R.drawable.openning_animation2_11,
                R.drawable.openning_animation2_12, R.drawable.openning_animation2_13, R.drawable.openning_animation2_14,
                R.drawable.openning_animation2_15, R.drawable.openning_animation2_16, R.drawable.openning_animation2_17,
                R.drawable.openning_animation2_18, R.drawable.openning_animation2_19, R.drawable.openning_animation2_20,
                R.drawable.openning_animation2_21, R.drawable.openning_animation2_22, R.drawable.openning_animation2_23,
                R.drawable.openning_animation2_24, R.drawable.openning_animation2_25, R.drawable.openning_animation2_26,
                R.drawable.openning_animation2_27, R.drawable.openning_animation2_28, R.drawable.openning_animation2_29,
                R.drawable.openning_animation2_30, R.drawable.openning_animation2_31, R.drawable.openning_animation2_32,
                R.drawable.openning_animation2_33, R.drawable.openning_animation2_34 };

        // Plays the 34 frames listed above. When the animation ends for a logged-in user, the
        // guide panel hides, uiComplate is set and message 0 is posted after a delay. Otherwise
        // the panel slides in with its buttons and uiComplate stays false. In that case message 0
        // can never jump, and leaving needs message 1.
        new SceneAnimation(iv_choumei, images, 5, new SceneAnimation.OnFrameListener() {

            @Override
            public void onEndListener() {
                if (LocalBusiness.getInstance().isLogin(SplashActivity.this)) {
                    // 动画执行完毕，直接隐藏
                    layout_splash_in.setVisibility(View.INVISIBLE);
                    uiComplate = true;
                    handler.sendEmptyMessageDelayed(0, DELAY_TIME);
                } else {
                    layout_splash_in.setVisibility(View.VISIBLE);
                    startSplashInAnimation();
                }
            }
        });

        // Success and error both set dataReqestComplate, so a failed request does not hold up the
        // splash. The list and the unread count are not used here.
        ActivitiesProvider.getInstance(SplashActivity.this).getActivities(new ActivitiesProvider.ActivitiesCallBack() {

            @Override
            public void onSuccess(List<ActivityGiftBean> activitiesList, int unReadNum) {
                dataReqestComplate = true;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError() {
                dataReqestComplate = true;
                handler.sendEmptyMessage(0);
            }
        });

    }

    private int getViewHeight(View v) {
        // Measuring with UNSPECIFIED specs gives the panel's natural height even before layout.
        // startSplashInAnimation uses it as the starting offset.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        return v.getMeasuredHeight();
    }

    private void startSplashInAnimation() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        // The panel fades from alpha 0 to 1 while moving up from its own height below its place to
        // 0, over 700 ms.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", getViewHeight(layout_splash_in), 0f);
        splashInAnimation = ObjectAnimator.ofPropertyValuesHolder(layout_splash_in, pvhX, pvhY);
        splashInAnimation.setDuration(700);
        splashInAnimation.start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 点击进入主页
            case R.id.btn_splash_to_home:
                // Posts message 1, which jumps without waiting for the animation or the activity
                // request.
                handler.sendEmptyMessage(1);
                break;
            // 登录
            case R.id.btn_splash_to_login:
                UmengCountUtils.onEvent(this, "click64");
                PageManage.toPageKeepOldPageState(PageDataKey.login);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the splash resumes with the guide panel showing and the user now logged in, such as
        // after login, it jumps at once. Otherwise the device UUID is set as the push alias on
        // each resume.
        if (layout_splash_in.getVisibility() == View.VISIBLE && LocalBusiness.getInstance().isLogin(this)) {
            handler.sendEmptyMessage(1);
        } else {
            // 小米推送 ，设置别名
            MiPushClient.setAlias(this, DeviceUtils.getUUID(this), null);
        }
    }

    /**
     * 判断GPS是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public boolean isOPen(final Context context) {
        // Checks GPS and the network provider separately and returns true when at least one is
        // enabled.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }

    private void closeGPS() {
        // The null check lets closeGPS run before initCenter builds the client. Stop can run
        // twice: once from the address callback and once from onDestroy.
        if (mLocClient != null) {
            mLocClient.stop();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending messages keeps a delayed message 0 from calling jump after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        closeGPS();
        mLocClient.unRegisterLocationListener(myListener);
        myListener = null;

    }
}
