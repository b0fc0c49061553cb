/*
 * Lists string names grouped by area, such as salon, order, cart and user. Stylist_s and stylist_s
 * hold the same value "Stylist", so they are interchangeable wherever only the value is compared.
 */
package com.app.choumei.hairstyle;

public class InjectName {
    /**
     * The lower-case value "item" is distinct from Item_s, which is "Item".
     */
    public static final String itemgetArea_s = "item";
    //沙龙
    public static final String Salon_s = "Salon";
    public static final String Order_s = "Order";
    public static final String Shopcart_s = "Shopcart";
    public static final String Item_s = "Item";
    //个人中心
    public static final String User_s = "User";
    public static final String Stylist_s = "Stylist";
    public static final String stylist_s = "Stylist";
    public static final String Activity_s = "Activity";
    public static final String Voucher_s = "Voucher";
    // 悬赏
    public static final String Bounty_s = "Bounty";
    public static final String Fundflow_s = "Fundflow";
    public static final String Login_s = "Login";
    public static final String BountyTask_s = "BountyTask";

}
