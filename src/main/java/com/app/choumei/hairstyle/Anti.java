/*
 * Holds the string names of request parameters, grouped into nested classes, one per request, plus
 * a shared group for the phone number and token. Callers reference these constants instead of
 * typing the literal keys, so the value of a constant, not its Java name, is what goes into a
 * request.
 */
package com.app.choumei.hairstyle;

/**
 * 请求参数
 */
public class Anti {

    /**
     * 1. 公共部分
     */
    public static final class common {
        // 用户的电话号码
        public static final String mobilePhone_s = "mobilePhone";
        // 校验字符串
        public static final String token_s = "token";
    }

    public static final class bean {

    }

    public static final class request {

        /**
         * 取消任务
         */
        public static final class cancel {
            // 用户编号
            public static final String userId_s = "userId";
            // 悬赏任务编号
            public static final String bountySN_s = "bountySN";
        }

        /**
         * Left non-final so shopcartpay can extend it. A subclass reaches these static keys
         * through its own name, so shopcartpay.orderSN_s is the same "orderSN" string.
         */
        public static class instantpay {
            // 订单编号
            public static final String orderSN_s = "orderSN";
            // 支付类型
            public static final String payType_i = "payType";
        }

        public static final class shopcartpay extends instantpay {
        }

        public static final class instantsubmit {
            // 用户编号
            public static final String userId_s = "userId";
            // 沙龙编号
            public static final String salonId_s = "salonId";
            // 物品编号
            public static final String itemId_s = "itemId";
            // 沙龙规格ID
            public static final String salonNormsId_s = "salonNormsId";
        }

        public static final class shopcartsubmit {
            // 用户编号
            public static final String userId_s = "userId";
            // 购物车商品编号数组
            public static final String scIds_s = "scIds";
        }

        public static final class userlogin {
            // 验证码
            public static final String authCode_s = "authCode";
        }

        /**
         * Repeats the orderSN and payType values of instantpay rather than inheriting them, so
         * changing one copy leaves the other unchanged.
         */
        public static final class new_task {
            public static final String orderSN_s = "orderSN";
            public static final String payType_i = "payType";
            public static final String bountySN_s = "bountySN";
        }

        public static final class consume {
            public static final String code_s = "code";
        }

    }
}
