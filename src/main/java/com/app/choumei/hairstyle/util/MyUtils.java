/*
 * Static helpers for a shopping and membership UI. They provide a name-validation regex, currency
 * and two-decimal formatting, a coupon-password splitter, and a flattener that turns a JSON array
 * of specification pairs into display text. Two weighted-length helpers count any char at or above
 * 0x80 as two units, which is used to measure and cap nickname input. The class also reads one
 * process's private dirty memory, calls VMRuntime heap setters by reflection, and shows up to five
 * level icons from a growth value. No state is shared between the methods.
 */
package com.app.choumei.hairstyle.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.cylevel.util.LogUtil;

import com.app.choumei.hairstyle.R;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUtils {
	
	
	public static String getRex() {
		// Matches a whole string of one or more ASCII letters, digits, underscores or CJK
		// ideographs in U+4E00–U+9FA5. Spaces and punctuation fail the match.
		String exString = "^[a-zA-Z0-9_\u4e00-\u9fa5]+$";
		return exString;
	}
	
	/**
	 * * 格式化成货币
	 */
	public static String getMoneyStyle(Double moneyNum){
		// The Locale.CHINA currency instance adds that locale's currency symbol and rounds to two
		// fraction digits. The float and int overloads below behave the same way.
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
		String money = format.format(moneyNum);
		return money;
	}
	
	public static String getMoneyStyle(float moneyNum){
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
		String money = format.format(moneyNum);
		return money;
	}
	
	public static String getMoneyStyle(int moneyNum){
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
		String money = format.format(moneyNum);
		return money;
	}

	
	/**
	 * * 保留2位小数
	 */
	public static BigDecimal get2Point(String payMoney){
		// Null or empty input becomes "0", so the result is 0.00. "3.145" rounds half-up to 3.15.
		// A non-numeric string makes the BigDecimal constructor throw NumberFormatException.
		if (TextUtils.isEmpty(payMoney)) {
			payMoney = "0";
		}
		BigDecimal bg = new BigDecimal(payMoney);
		return bg.setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	
	private final static int ChOUMEI_TICKET_PWD_LEN = 8;
	
	/**
	 * 丑美券密码xxxx xxxx
	 * @param pwd
	 * @return
	 */
	public static String getChoumeiTicketPwdStyle(String pwd){
		// Unlike the MyStringUtils version, pwd must be non-null here. An 8-character string
		// becomes "xxxx xxxx", and any other length is returned as is.
		if (pwd.length() == ChOUMEI_TICKET_PWD_LEN) {
			pwd = pwd.substring(0, 4) + " " + pwd.substring(4, pwd.length());
		}
		return pwd;
	}
	
	/**
	 * Each element must be an object with non-empty formats_name and format_name. Otherwise an
	 * IllegalArgumentException is thrown and is not caught here. Only JSONException is caught,
	 * which skips that element. standVisible must not be null because it is unboxed. A null or
	 * empty array gives the R.string.not text.
	 */
	public static String getStandard(Context context, JSONArray stand, Boolean standVisible) {
		StringBuffer standard = new StringBuffer();
		if (stand != null && stand.length() != 0) {
			int jsonArrayLength = stand.length();
			for (int i = 0; i < jsonArrayLength; i++) { 
				try {
					JSONObject optJSONObject = stand.getJSONObject(i);
					String formats_name = null;
					String format_name = null;
					formats_name = optJSONObject.optString("formats_name");
					format_name = optJSONObject.optString("format_name");
					if (TextUtils.isEmpty(format_name) || TextUtils.isEmpty(formats_name)) {
						throw new IllegalArgumentException("JSON parsing parameters exceptions");
					}
					if (standVisible) {
						// Visible mode writes "name:value;" followed by four spaces for each
						// entry, and the trailing spaces are kept.
						standard.append(formats_name + ":" + format_name + ";" + "    ");
					}else {
						standard.append(format_name + "、");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (standVisible) {
				return standard.toString();
			}else {
				// Hidden mode joins the values with 、 and cuts the final character, so [Red, L]
				// gives "Red、L".
				return standard.toString().substring(0, standard.length() - 1);
			}
		}else {
			return context.getString(R.string.not);
		}
	}
	
	/**
	 * 计算分享内容的长度
	 * @param etstring
	 * @return 输入的字节长度
	 */
	public static int calculateLength(String etstring) {
		// Any char at or above 0x80 counts 2 and every other char counts 1, so "ab中" has length 4.
		// The two CJK ranges fall inside the ≥ 0x80 test.
		char[] ch = etstring.toCharArray();
		int varlength = 0;
		for (int i = 0; i < ch.length; i++) {
			if ((ch[i] >= 0x2e80 && ch[i] <= 0xfe4f)
					|| (ch[i] >= 0xa13f && ch[i] <= 0xaa40) || ch[i] >= 0x80) {
				varlength = varlength + 2;
			} else {
				varlength++;
			}
		}
		return varlength;
	}

	/**
	 * 截取输入框的内容，长度不能超过20（汉字计为2）
	 * @param str 输入的内容
	 * @return 处理后的内容
	 */
	public static String getNickName(String str) {

		char[] ch = str.toCharArray();

		int chineseLength = 0; // 用来记录汉字的长度
		int otherLength = 0; // 用来记录其他字符的长度

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < ch.length; i++) {

			// This uses the same weighting as calculateLength. Chars are kept until the next one
			// would push the total past 20. For "abc" plus ten CJK chars, the ninth CJK char would
			// reach 3 + 18 = 21, so "abc" and eight CJK chars (19 units) are returned.
			if ((ch[i] >= 0x2e80 && ch[i] <= 0xfe4f)
					|| (ch[i] >= 0xa13f && ch[i] <= 0xaa40) || ch[i] >= 0x80) {
				chineseLength++;
			} else {
				otherLength++;
			}
			// 总长度超过20直接break
			if (chineseLength * 2 + otherLength > 20) {
				break;
			}
			sb.append(ch[i]);

		}
		return sb.toString();

	}

	/**
	 * 获取指定应用程序占用内存
	 * 
	 * @param context
	 * @return app占用内存/byte
	 */
	public static long getUsedMemory(Context context, String packageName) {

		// A null context gives -1. An empty packageName falls back to the caller's own package.
		if (context == null) {
			return -1;
		}

		if (TextUtils.isEmpty(packageName)) {
			packageName = context.getPackageName();
		}

		long usedMemory = 0;

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runapps = activityManager
				.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo runapp : runapps) {

			// Only a process whose name equals packageName exactly is measured. If several match,
			// the last one wins, and no match leaves 0.
			if (packageName.equals(runapp.processName)) {

				Debug.MemoryInfo[] processMemoryInfo = activityManager
						.getProcessMemoryInfo(new int[] { runapp.pid });
				// getTotalPrivateDirty reports kilobytes, and the factor of 1024 turns that into
				// bytes.
				usedMemory = processMemoryInfo[0].getTotalPrivateDirty() * 1024;// getTotalPrivateDirty的值乘以1024

			}

		}

		return usedMemory;

	}
	
	/** 
	 * setTargetHeapUtilization()反射调用,设置堆内存利用率
	 */  
	@SuppressWarnings("unchecked")  
	public static void setTargetHeapUtilization(float utilization){  
        try {  
            // VMRuntime is reached by reflection. Any failure, such as a missing class or method,
            // is caught and printed, and then the call has no effect.
            Class rclass = Class.forName("dalvik.system.VMRuntime");  
            Method getRuntime = rclass.getMethod("getRuntime");  
            Object runtime = getRuntime.invoke(null);  
            if (runtime == null){  
                LogUtil.e("BaseActivity", "Runtime is null.reflect is err");  
            }else{  
                T.i("BaseActivity"+runtime.getClass().getName());  
                Class rclass2 = runtime.getClass();  
                Method setMinimumHeapSize = rclass2.getMethod("setTargetHeapUtilization", float.class);  
                setMinimumHeapSize.invoke(runtime,utilization);  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    } 
	
	/** 
	 * setMinimumHeapSize()反射调用
	 */  
	@SuppressWarnings("unchecked")  
	public static void setMinHeapSize(long size){  
        try {  
            // This follows the same reflection path as setTargetHeapUtilization but invokes
            // setMinimumHeapSize(long). Failures are caught and printed in the same way.
            Class rclass = Class.forName("dalvik.system.VMRuntime");  
            Method getRuntime = rclass.getMethod("getRuntime");  
            Object runtime = getRuntime.invoke(null);  
            if (runtime == null){  
                LogUtil.e("BaseActivity", "Runtime is null.reflect is err");  
            }else{  
                T.i("BaseActivity"+runtime.getClass().getName());  
                Class rclass2 = runtime.getClass();  
                Method setMinimumHeapSize = rclass2.getMethod("setMinimumHeapSize", long.class);  
                setMinimumHeapSize.invoke(runtime,size);  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    }
	
	/**
	 * Does nothing unless exactly five views are passed. heart, masonry and diadema are drawable
	 * resource ids that are applied as backgrounds.
	 */
	public static void setVipViable(int heart, int masonry, int diadema, int growthValue, ImageView...iv){
		if (iv.length == 5) {
			iv[0].setVisibility(View.GONE);
			iv[1].setVisibility(View.GONE);
			iv[2].setVisibility(View.GONE);
			iv[3].setVisibility(View.GONE);
			iv[4].setVisibility(View.GONE);
			// All five views are first hidden. Values 0–4 then show growthValue+1 hearts, 5–9 show
			// growthValue−4 masonry icons, and 10–14 show growthValue−9 diadema icons. For
			// example, 7 shows masonry in iv[0..2]. Any other value leaves all five hidden.
			switch (growthValue) {
			case 0:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(heart);
				break;
			case 1:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(heart);
				iv[1].setVisibility(View.VISIBLE);
				iv[1].setBackgroundResource(heart);
				break;
			case 2:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(heart);
				iv[1].setVisibility(View.VISIBLE);
				iv[1].setBackgroundResource(heart);
				iv[2].setVisibility(View.VISIBLE);
				iv[2].setBackgroundResource(heart);
				break;
			case 3:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(heart);
				iv[1].setVisibility(View.VISIBLE);
				iv[1].setBackgroundResource(heart);
				iv[2].setVisibility(View.VISIBLE);
				iv[2].setBackgroundResource(heart);
				iv[3].setVisibility(View.VISIBLE);
				iv[3].setBackgroundResource(heart);
				break;
			case 4:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(heart);
				iv[1].setVisibility(View.VISIBLE);
				iv[1].setBackgroundResource(heart);
				iv[2].setVisibility(View.VISIBLE);
				iv[2].setBackgroundResource(heart);
				iv[3].setVisibility(View.VISIBLE);
				iv[3].setBackgroundResource(heart);
				iv[4].setVisibility(View.VISIBLE);
				iv[4].setBackgroundResource(heart);
				break;
			case 5:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(masonry);
				break;
			case 6:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(masonry);
				iv[1].setVisibility(View.VISIBLE);
				iv[1].setBackgroundResource(masonry);
				break;
			case 7:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(masonry);
				iv[1].setVisibility(View.VISIBLE);
				iv[1].setBackgroundResource(masonry);
				iv[2].setVisibility(View.VISIBLE);
				iv[2].setBackgroundResource(masonry);
				break;
			case 8:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(masonry);
				iv[1].setVisibility(View.VISIBLE);
				iv[1].setBackgroundResource(masonry);
				iv[2].setVisibility(View.VISIBLE);
				iv[2].setBackgroundResource(masonry);
				iv[3].setVisibility(View.VISIBLE);
				iv[3].setBackgroundResource(masonry);
				break;
			case 9:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(masonry);
				iv[1].setVisibility(View.VISIBLE);
				iv[1].setBackgroundResource(masonry);
				iv[2].setVisibility(View.VISIBLE);
				iv[2].setBackgroundResource(masonry);
				iv[3].setVisibility(View.VISIBLE);
				iv[3].setBackgroundResource(masonry);
				iv[4].setVisibility(View.VISIBLE);
				iv[4].setBackgroundResource(masonry);
				break;
			case 10:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(diadema);
				break;
			case 11:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(diadema);
				iv[1].setVisibility(View.VISIBLE);
				iv[1].setBackgroundResource(diadema);
				break;
			case 12:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(diadema);
				iv[1].setVisibility(View.VISIBLE);
				iv[1].setBackgroundResource(diadema);
				iv[2].setVisibility(View.VISIBLE);
				iv[2].setBackgroundResource(diadema);
				break;
			case 13:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(diadema);
				iv[1].setVisibility(View.VISIBLE);
				iv[1].setBackgroundResource(diadema);
				iv[2].setVisibility(View.VISIBLE);
				iv[2].setBackgroundResource(diadema);
				iv[3].setVisibility(View.VISIBLE);
				iv[3].setBackgroundResource(diadema);
				break;
			case 14:
				iv[0].setVisibility(View.VISIBLE);
				iv[0].setBackgroundResource(diadema);
				iv[1].setVisibility(View.VISIBLE);
				iv[1].setBackgroundResource(diadema);
				iv[2].setVisibility(View.VISIBLE);
				iv[2].setBackgroundResource(diadema);
				iv[3].setVisibility(View.VISIBLE);
				iv[3].setBackgroundResource(diadema);
				iv[4].setVisibility(View.VISIBLE);
				iv[4].setBackgroundResource(diadema);
				break;
			default:
				break;
			}
		}
	}
	
}
