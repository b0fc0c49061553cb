/*
 * Defines the string keys used to pass values between screens, with one nested class per
 * destination or feature. A sender and its receiver must use the same constant, so changing a
 * value breaks the handoff even though both sides still compile. Several keys share values across
 * classes, for example "itemId", "action" and "isFromMyChoumei", so they reach the same entry when
 * placed in one container. The alipay, wechatPay and uppay classes inherit the payment key set
 * from orderPay.
 */
package com.app.choumei.hairstyle;

/**
 * data数据传递
 */
public class Data {
    public static final class WebView {
        // web的网址
        public static final String forwardurl_s = "forwardurl";
        // activity 的名字
        public static final String title_s = "title";
        // 如果分享的话,分享的内容
        public static final String content_s = "content";
        // 如果分享的话,分享的iconurl
        public static final String imgurl_s = "imgurl";
        // 如果分享的话,分享的url
        public static final String sharingurl_s = "sharingurl";
    }

    /**
     * Declared without static, which makes it an inner class. Its fields are still compile-time
     * constant strings, which Java allows, so they are read as Data.activityHome.isWomen_b without
     * any Data instance.
     */
    public final class activityHome {
        public static final String isWomen_b = "isWomen";// 男，女发型；
        public static final String isToMission_b = "isToMission";// 是否转到发布悬赏页面
    }

    public static final class albumActivity {
        // 拍照已经拍了几张
        public static final String curChooseImageCount_i = "curChooseImageCount";
        public static final String chooseImages_mbl = "chooseImages";
        public static final String allImages_mbl = "allImages";
        // 获取数据的方式
        public static final String action_s = "action";
        // 图片进行单张查看的时候下标
        public static final String imageIndex_i = "imageIndex";
    }

    public static final class albumBigImage {
        public static final String chooseImagesIndex_mbl = "chooseImagesIndex";
        // 是否选择完毕
        public static final String complete_b = "complete";
    }

    /**
     * Its only key has the same value as albumActivity.curChooseImageCount_i, so either constant
     * reaches the same entry.
     */
    public static final class choosePic {
        // 选择相片,上一次相片剩余的数量
        public static final String curChooseImageCount_i = "curChooseImageCount";
    }

    public static final class hairStyleRecord {
        // 选择的图片集合
        public static final String chooseImagePath = "chooseImagePath";
        // 进入时的动作
        public static final String action_s = "action";
    }

    public static final class uploadHairStyle {
        // 选择的图片集合
        public static final String chooseImagePath = "chooseImagePath";
        // 说说 的内容
        public static final String comment_s = "comment";
    }

    public static final class ConfirmReward {
        public static final String isFromDetail_b = "isFromDetail";
        public static final String hairstylistId_s = "hairstylistId";
        public static final String bountySn_s = "bountySn";
        public static final String money_s = "money";
        public static final String salonId_s = "salonId";
    }

    public static final class Login {
        // 是否从组队页面来的
        public static final String isFromGroup_s = "isFromGroup";
    }

    public static final class RewardEvaluate {
        // 悬赏任务编号
        public static final String bountySn_s = "bountySn";
        // 发型师编号
        public static final String hairstylistId_s = "hairstylistId";
    }

    public static final class ActivationGroupSucceed {
        public static final String companyUrl_s = "companyUrl";
    }

    public static final class choumeiTicketDetails {
        // 美发券编号
        public static final String ticketNo_s = "ticketNo";
    }

    /**
     * activeCodeBundle is the one key here whose value, "activeCodeBundle_s", keeps the trailing
     * "_s" that the other values drop from their names, so writers and readers must both go
     * through the constant. Its isFromMyChoumei_s and code_s values match keys in vouchers and in
     * Anti.request.consume.
     */
    public static final class activeInviteCode {
        // 从哪个页面跳转而来
        public static final String activity_i = "activity";
        // 是否已经使用了邀请码
        public static final String isActivated_i = "isActivated";
        // 沙龙名称
        public static final String salonName_s = "salonName";
        // 临时激活码
        public static final String activeCodeBundle = "activeCodeBundle_s";
        // 是否从我的臭美界面进来
        public static final String isFromMyChoumei_s = "isFromMyChoumei";
        // 激活时传的参数
        public static final String code_s = "code";

    }

    public static final class stylistHome {
        // 发型师点赞数
        public static final String stylistLikeNum_i = "stylistLikeNum";
        public static final String stylistPos_i = "stylistPos";
        public static final String stylistId_s = "stylistId";
    }

    /**
     * The appointment key's value is "appointment", which is shorter than its constant name.
     * lati_d and llong_d carry the two coordinates under separate keys.
     */
    public static final class bookingDetail {
        // 到店编号
        public static final String appointmentId_s = "appointment";
        // 经纬度信息
        public static final String lati_d = "lati";
        public static final String llong_d = "llong";
    }

    /**
     * Left non-final as the base for alipay, wechatPay and uppay, which inherit all eight keys
     * through their own names. For example, alipay.ordersn_s is "ordersn".
     */
    public static class orderPay {
        public static final String pay_type_i = "pay_type";//支付类型
        public static final String pay_amount_s = "pay_amount";// 支付金额
        public static final String ordersn_s = "ordersn";// 订单编号
        public static final String pay_data_jo = "pay_data";// 包含 其他一些参数的json对象
        public static final String isSingleItem_b = "isSingleItem";// 是单个商品还是购物车
        public static final String cartItemId_ja = "cartItemId";// 购物车编号数组
        public static final String itemId_s = "itemId";// 商品编号
        public static final String normsId_s = "normsId";// 规格编号
    }

    /**
     * Adds four keys to the inherited payment set. Its paynum_s and the inherited pay_amount_s are
     * separate entries, "paynum" and "pay_amount".
     */
    public static final class alipay extends orderPay {
        // 沙龙名称
        public static final String salonname_s = "salonname";
        // 商品名称
        public static final String itemname_s = "itemname";

        // 金额
        public static final String paynum_s = "paynum";
        // 报文
        public static final String pay_order_s = "pay_order";
    }

    public static final class shop {
        //所有商品
        public static final String shopId_s = "shopId";
        public static final String itemTypeId_s = "itemTypeId";
        public static final String itemTypeName_s = "itemTypeName";


        //购物车商品数量
        public static final String itemNum_i = "itemNum";

    }

    /**
     * Its itemId and shopId values match keys in orderPay, itemDetail and shop, so a value stored
     * under one is found under the others in the same container.
     */
    public static final class submitOrder {
        public static final String itemId_s = "itemId";
        public static final String shopId_s = "shopId";
        public static final String styleId_s = "styleId";
    }

    public static final class itemService {
        public static final String serviceUrl_s = "serviceUrl";
    }

    /**
     * Like activityHome, this is an inner class holding only constant strings. Its "orderSn" value
     * differs in case from orderPay's "ordersn", and string keys are case-sensitive, so the two
     * never match.
     */
    public final class paymentResult {
        public static final String isSingleOrder_b = "isSingleOrder";//是否单个支付

        public static final String orderSn_s = "orderSn";


    }

    public static final class evaluate {

        public static final String itemId_s = "itemId";//商品id
        public static final String salonId_s = "salonId";//沙龙ID
        public static final String itemName_s = "itemName";

        public static final String orderTicketId_s = "orderTicketId";

    }

    public static final class itemDetail {
        public static final String itemId_s = "itemId";//商品id
    }


    /**
     * orderSn_s and isFromMyChoumei_s share their values with paymentResult and activeInviteCode
     * respectively.
     */
    public static final class vouchers {
        public static final String vId_s = "vId";
        public static final String orderSn_s = "orderSn";
        public static final String itemData_s = "itemData";
        public static final String shopcartSn_s = "shopcartSn";
        public static final String isFromMyChoumei_s = "isFromMyChoumei";
    }

    /**
     * Empty subclasses give wechatPay and uppay callers the full orderPay key set under their own
     * names.
     */
    public static final class wechatPay extends orderPay {
    }

    public static final class uppay extends orderPay {
    }


}
