package com.app.choumei.hairstyle;

/**
 * 常量值
 */
public class ConstValue {

    /**
     * 1.用户登录后是否进行了一次选择了老发型师的操作
     * true 表明选择了老发型师, false 表明没有选择老发型师
     */
    public static boolean isChooseOldStylist = false;
}
