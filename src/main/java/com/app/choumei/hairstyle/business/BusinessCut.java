/*
 * Collects string constants used as relative request-path fragments: a version prefix plus
 * segments for users, SMS codes, orders, trades, vouchers, salons, stylists, payments, cart,
 * messages, invite codes and files. Most end with a slash so that another segment can follow.
 * Those ending with a hyphen expect an action name appended directly, for example
 * "voucher/redeemed-" followed by a suffix.
 */
package com.app.choumei.hairstyle.business;

public class BusinessCut {

    /**
     * Version prefix, ending in a slash so a path segment can follow it.
     */
    public static final String VERSION = "v1/";

    public static final String users = "user/";

    public static final String authcode = "anti/sms/auth-code/";

    public static final String user = "anti/user/";

    public static final String bounty = "anti/order/bounty/";

    /**
     * The bounty path with "new-" appended, so an action name is joined straight on.
     */
    public static final String bountynew_ = "anti/order/bounty/new-";

    public static final String redeemed = "voucher/redeemed-";

    public static final String mychoumei = "user/my-";

    public static final String comment = "comment/";

    public static final String message = "message/";

    public static final String salonitem_list = "salon/item-";

    /**
     * Holds the same string as salonitem_list.
     */
    public static final String salonitem_ = "salon/item-";

    public static final String salonsalon_ = "salon/salon-";

    public static final String account = "account/";

    public static final String accountdevice_ = "account/device-";

    public static final String redeem = "voucher/";

    public static final String payeco = "payeco/";

    public static final String wechat = "wechat/";

    public static final String alipay = "alipay/";

    public static final String cart = "cart/";

    public static final String order = "order/";

    public static final String orderinstant = "anti/order/instant/";

    public static final String ordershopcart = "anti/order/shopcart/";

    public static final String tradeinstant = "anti/trade/instant/";

    public static final String tradeshopcart = "anti/trade/shopcart/";

    public static final String salon = "salon/";

    public static final String location = "location/";

    /**
     * Holds the same value as users.
     */
    public static final String hair_user = "user/";

    public static final String stylist = "stylist/";

    public static final String stylist_make = "stylist/make-";

    public static final String stylist_appointment = "stylist/appointment-";

    public static final String usersalon_ = "user/salon-";

    /**
     * The only fragment that starts with a slash, so appending it after a fragment ending in a
     * slash gives a double slash.
     */
    public static final String get_ = "/file/qiniu/get-";

    /**
     * Carries no folder of its own, only an action prefix to be joined after a path such as the
     * one above.
     */
    public static final String post_ = "post-";

    public static final String delete_ = "delete-";

    public static final String invitecode = "anti/user/invite-code/";

    public static final String laiseeGet_laisee_ = "laisee/get-laisee-";

    public static final String myhairdresser = "stylist/my-appointment-";

    public static final String laisee = "laisee/creat-";

    public static final String captcha = "captcha/";



}
