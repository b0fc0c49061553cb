/*
 * Defines keys for the values passed by the personal and group bounty flows, plus a confirmation
 * summary, with one nested class each. The personal and group classes reuse the same values for
 * taskWhere, zone, district, amount and payType, so both flows reach the same entries in a shared
 * store.
 */
package com.app.choumei.hairstyle;

public class Local {
    // 个人选择发型师, 我要组队传递
    public static final class personReward {
        public static final String taskWhere_s = "taskWhere";// 1:到店悬赏 4:定点悬赏
        public static final String payType_i = "payType";// 支付方式 1:信用账户 2:支付宝 3:微信 4:银联
        public static final String chooseStylistId_s = "chooseStylistId";// 选择的发型师编号
        public static final String chooseStylistName_s = "chooseStylistName";// 选择的发型师姓名
        public static final String zone_s = "zone";// 区
        public static final String amount_s = "amount";// 报价
        /**
         * The detailed-requirement key that follows is stored under "require", not under its
         * constant name personRequire_s.
         */
        public static final String district_s = "district";    //商区
        // 1:个人发型师列表选择发型师 2:本地选择发型师 3:推荐老发型师
        public static final String chooseType_i = "chooseType";
        // 详细要求
        public static final String personRequire_s = "require";
        // 洗剪吹
        public static final String xijianchui_b = "xijianchui";
        // 烫
        public static final String tang_b = "tang";

        public static final String daodianshangyi_b = "daodianshangyi"; //到店上门

        // 染
        public static final String ran_b = "ran";

    }

    /**
     * Unlike personReward, it has no chooseStylist or service-type keys. Instead it adds
     * taskWhoMap, the self-service flag and a phone entry.
     */
    public static final class groupReward {
        // 1:到店悬赏 4:定点悬赏
        public static final String taskWhere_s = "taskWhere";
        public static final String zone_s = "zone";
        public static final String district_s = "district";
        public static final String amount_s = "amount";
        public static final String payType_i = "payType";
        public static final String taskWhoMap_s = "taskWhoMap";
        // 是否选择了自助上门洗
        public static final String isSelectMyself_b = "isSelectMyself";
        // 电话
        public static final String call_s = "call";
    }

    /**
     * Uses snake-case values such as "service_type" and "pay_mode", so these never match the
     * camel-case keys of the other two classes. Only its amount key equals theirs.
     */
    public static final class missionConfirmInfo {
        // 地区
        public static final String region_s = "region";
        // 服务类型
        public static final String service_type_s = "service_type";
        // 我的要求
        public static final String my_request_s = "my_request";
        // 支付方式
        public static final String pay_mode_s = "pay_mode";
        // 我的发型师
        public static final String stylist_s = "stylist";
        // 总价
        public static final String amount_s = "amount";
    }
}
