/*
 * Maps each server environment to its base addresses and holds a few app-wide constants and paths.
 * Each private URL table has exactly five entries, one per environment code DEV_URL through
 * FORMAL_URL, so the code doubles as the array index. Every getter looks up its table with
 * NetPreference.getNetStatus(context), so the environment chosen there decides which host all
 * requests use. The static context read by every getter is the one last passed to setContext, and
 * it is null until setContext runs.
 */
package com.app.choumei.hairstyle;

import android.content.Context;
import android.os.Environment;

import com.app.choumei.hairstyle.util.NetPreference;

public class UrlConst {

    /**
     * These codes are array positions, so every URL table below must list its hosts in this same
     * order: dev, test, test2, imitate, formal.
     */
    public static final int DEV_URL = 0; // 开发URL
    public static final int TEST_URL = 1; // 测试URL
    public static final int TEST2_URL = 2;
    public static final int IMITATE_URL = 3;
    public static final int FORMAL_URL = 4;// 正式生产URL

    /**
     * Host selectors for getPortUrl; any value that matches none of SHOP, ORDER, USER,
     * QI_NIU_TOKEN or LOCAL_URL, including CMWEB, resolves to the cmweb table.
     */
    public static final int CMWEB = 1020;
    public static final int SHOP = 1001;
    public static final int ORDER = 1002;
    public static final int USER = 1003;
    public static final int QI_NIU_TOKEN = 1013;
    public static final int LOCAL_URL = 1014;

    public static final String reciver = "com.app.choumei.hairstyle.view.mychoumei.rewardtask";

    /**
     * Evaluated once when the class loads, so the external storage path is read only at that
     * moment and not again.
     */
    public static final String PARENT_DIR = Environment.getExternalStorageDirectory().getPath() + "/choumei/";
    public static final String PIC_PATH = PARENT_DIR + "/pic/";
    // APP_ID 替换为你的应用从官方网站申请到的合法appID
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    // 接入微信支付在微信商户平台(pay.weixin.qq.com)申请的商户号
    public static String PARTNER_ID = "YOUR_PARTNER_ID";
    public static int winWithd = 0;
    public static int winHeight = 0;
    /**
     * Static and shared by every getter; it stays null until setContext is called, and getters
     * used before then pass null to NetPreference.getNetStatus.
     */
    private static Context context;

    /**
     * Indexed by the environment code, so a status outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException here and in every other table.
     */
    private static final String[] urlCmwebPrefix = new String[]{
            "http://dev-web.salonapp-test.example/",
            "http://test-web.salonapp-test.example/",
            "http://test2-web.salonapp-test.example/",
            "http://uat-web.salonapp.example/",
            "http://web.salonapp.example/"};


    private static final String[] urlShopPrefix = new String[]{
            "http://dev-salon.salonapp-test.example/",
            "http://test-salon.salonapp-test.example/",
            "http://test2-salon.salonapp-test.example/",
            "http://uat-salon.salonapp.example/",
            "http://salon.salonapp.example/"};

    private static final String[] urlOrderPrefix = new String[]{
            "http://dev-order.salonapp-test.example/",
            "http://test-order.salonapp-test.example/",
            "http://test2-order.salonapp-test.example/",
            "http://uat-order.salonapp.example/",
            "http://order.salonapp.example/"};

    private static final String[] urlUserPrefix = new String[]{
            "http://dev-user.salonapp-test.example/",
            "http://test-user.salonapp-test.example/",
            "http://test2-user.salonapp-test.example/",
            "http://uat-user.salonapp.example/",
            "http://user.salonapp.example/"};

    private static final String[] urlUploadImage = new String[]{
            "http://dev-service.salonapp-test.example/upload/image/",
            "http://test-service.salonapp-test.example/upload/image/",
            "http://test2-service.salonapp-test.example/upload/image/",
            "http://uat-service.salonapp.example/upload/image/",
            "http://service.salonapp.example/upload/image"};

    private static final String[] urlBet = new String[]{
            "http://dev-m.salonapp-test.example/module/activity/bet/bet.html",
            "http://test-m.salonapp-test.example/module/activity/bet/bet.html",
            "http://test2-m.salonapp-test.example/module/activity/bet/bet.html",
            "http://uat-m.salonapp.example/module/activity/bet/bet.html",
            "http://m.salonapp.example/module/activity/bet/bet.html"};

    private static final String[] exceptionalRule = new String[]{
            "http://dev-m.salonapp-test.example/module/activity/reward/reward.html",
            "http://test-m.salonapp-test.example/module/activity/reward/reward.html",
            "http://test2-m.salonapp-test.example/module/activity/reward/reward.html",
            "http://uat-m.salonapp.example/module/activity/reward/reward.html",
            "http://m.salonapp.example/module/activity/reward/reward.html"};

    /**
     * Holds the same five hosts as urlCmwebPrefix, so QI_NIU_TOKEN currently resolves to the same
     * base as CMWEB.
     */
    private static final String[] qiNiuGetToken = new String[]{
            "http://dev-web.salonapp-test.example/",
            "http://test-web.salonapp-test.example/",
            "http://test2-web.salonapp-test.example/",
            "http://uat-web.salonapp.example/",
            "http://web.salonapp.example/"};

    // 本地URL
    private static final String[] LocalURL = new String[]{
            "http://192.168.16.206/",
            "http://test-web.salonapp-test.example/",
            "http://test2-web.salonapp-test.example/",
            "http://uat-web.salonapp.example/",
            "http://web.salonapp.example/"
    };



    /**
     * Fixed address that does not depend on the environment code.
     */
    public static String downloadURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.app.choumei.hairstyle";

    /**
     * Always points at the formal host whatever the environment code is, and ends in an open
     * userId= parameter.
     */
    public static String dianWoJiuDu = "http://m.salonapp.example/salonVIP/module/activity/beforeHairProduct.html#beforeHairProduct?userId=";

    /**
     * Must run before any getter, since every lookup reads the environment code through this
     * context.
     */
    public static void setContext(Context context) {
        UrlConst.context = context;
    }

    public static String getUrlRule() {
        return exceptionalRule[NetPreference.getNetStatus(context)];
    }

    public static String getUrlBet() {
        return urlBet[NetPreference.getNetStatus(context)];
    }

    public static String getUploadImageUrl() {
        return urlUploadImage[NetPreference.getNetStatus(context)];
    }

    /**
     * Picks a table by host and then an entry by environment; for example, ORDER with status 1
     * gives the test order host, and an unknown host such as 9999 with status 4 gives the formal
     * cmweb host.
     */
    public static String getPortUrl(int host) {
        return host == SHOP ? urlShopPrefix[NetPreference.getNetStatus(context)] :
                (host == ORDER ? urlOrderPrefix[NetPreference.getNetStatus(context)] :
                        (host == USER ? urlUserPrefix[NetPreference.getNetStatus(context)] :
                                (host == QI_NIU_TOKEN ? qiNiuGetToken[NetPreference.getNetStatus(context)] :
                                        (host == LOCAL_URL ? LocalURL[NetPreference.getNetStatus(context)] :
                                                urlCmwebPrefix[NetPreference.getNetStatus(context)]))));
    }
}
