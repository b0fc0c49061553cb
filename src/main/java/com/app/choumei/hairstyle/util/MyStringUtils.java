package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyStringUtils {
	
	private final static int ORDER_LEN = 12;
	
	private final static int ChOUMEI_TICKET_PWD_LEN = 8;
	
	/**
	 * 订单格式为xxxx xxxx xxxx
	 * @param order
	 * @return
	 */
	public static String getOrderStyle(String order){
		if (TextUtils.isEmpty(order)) {
			order = "";
		}else {
			if (order.length() == ORDER_LEN) {
				order = order.substring(0, 4) + " " + order.substring(4, 8) + " " + order.substring(8, order.length());
			}
		}
		return order;
	}	
	
	/**
	 * 丑美券密码xxxx xxxx
	 * @param pwd
	 * @return
	 */
	public static String getChoumeiTicketPwdStyle(String pwd){
		if (TextUtils.isEmpty(pwd)) {
			pwd = "";
		}else {
			if (pwd.length() == ChOUMEI_TICKET_PWD_LEN) {
				pwd = pwd.substring(0, 4) + " " + pwd.substring(4, pwd.length());
			}
		}
		return pwd;
	}
	
	/**
	 * * 转换成时间戳
	 */
	public static long getTime(String currentTime){
		if (TextUtils.isEmpty(currentTime)) {
			return System.currentTimeMillis();
		}
		long stampTime = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date time;
		try {
			time = sdf.parse(currentTime);
			stampTime = time.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return stampTime;
	}
	
	public static String getLocalImag(Intent data,Context context){
		Uri originalUri = data.getData(); // 获得图片的uri
		
		String img_path = null;
		String uri_path = originalUri.toString();
		
		if (uri_path.startsWith("file:///")) {
			// 截取文件前缀
			img_path = uri_path.toString().substring(7);
		}else {
			File file = uri2File(originalUri, context);
			if (file != null) {
				img_path = file.getAbsolutePath();
			}
		}
		
		return img_path;
	}
	
	public static File uri2File(Uri uri,Context context) {    
	      String[] proj = { MediaStore.Images.Media.DATA };    
	      // A null cursor or an empty cursor gives null. Otherwise only the first row's DATA path
	      // is used.
	      Cursor actualimagecursor = context.getContentResolver().query(uri,proj,null,null,null);  
	      if (actualimagecursor == null) {
	    	  return null;
	      }
	      int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
	      if (!actualimagecursor.moveToFirst()) {
	    	  actualimagecursor.close();
	    	  return null;
	      }
	      String img_path = actualimagecursor.getString(actual_image_column_index);    
	    	File file = null;
	      try {    
	    	  file = new File(img_path);
		} catch (Exception e) {
			actualimagecursor.close();
			return file;
		}
	      actualimagecursor.close();
		return file;

	    }
	
	public static String delEmojiCharacter(String str) { 
		int len = str.length();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i++) {
			char charAt = str.charAt(i);
			// Each char is tested on its own, so both halves of a surrogate pair are dropped.
			if (!isEmojiCharacter(charAt)) {
				sb.append(charAt);
			}
		}
        return sb.toString();
    }
	
	/**
	 * Returns true for chars outside the allowed set. For a 16-bit char that means surrogate
	 * halves, 0xFFFE, 0xFFFF, and control chars below 0x20 other than NUL, tab, LF and CR.
	 */
	private static boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF)));
    }
}
