/*
 * Keeps the signed-in user's profile, tokens and several UI flags in one private SharedPreferences
 * file named by CHOUMEI_USER, exposed as static get/set pairs keyed by the string constants below.
 * Every method first calls instance, which caches the SharedPreferences in a static field on first
 * use, so any Context works and later calls reuse the same object. Each setter opens its own
 * Editor and commits at once, so a value is written as soon as it is set. Getters return a fixed
 * fallback (null, 0, false or an empty string) when their key has never been written.
 */
package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class UserPreference
{
	private static final String CHOUMEI_USER = "choumeiUser";
	private static final String USER_ID = "userId";
	public static final String USERNAME = "username";
	public static final String NICKNAME = "nickname";
	public static final String SEX = "sex";
	public static final String HAIR_TYPE = "hair_type";
	public static final String AREA = "area";
	public static final String BIRTHDAY = "birthday";
	public static final String GROWTH = "growth";
	public static final String MONEY = "money";
	public static final String GRAGE = "grade";
	public static final String IMG = "img";
	public static final String MOBILEPHONE = "mobilephone";
	public static final String START = "start";
	public static final String UATOKEN = "uatoken";
	public static final String ACCESS_TOKEN = "accesstoken";
	public static final String REFRESH_TOKEN = "refreshtoken";
	public static final String ENTER_GROUP = "isEnterGroup";
	public static final String CHOOSE_SEX = "isChooseSex";
	public static final String SHOW_GROUP = "isShowGroupPage";
	public static final String IS_NOT_FRIST_SEND_RED_PACKET = "is_not_frist_send_red_packet";
	public static final String SYSTEM_MEG_READ = "systemMsgRead";
	public static final String SYSTEM_IS_READ = "systemIsRead";
	public static final String SYSTEM_MEG_DETELE = "systemMsgDetele";
	public static final String IS_FRIST_OPEN_FASTCUT = "is_frist_open_fastcut";
	/**
	 * Shared by every method; it stays null until instance runs, which each public method does
	 * before touching it.
	 */
	private static SharedPreferences preference = null;
	public static final String PERSON_REWARD = "person_reward";

	public static void instance(Context context)
	{
		if (preference == null)
		{
			// Mode 0 is Context.MODE_PRIVATE. The first Context passed decides which file is
			// opened; later calls skip this, so it is loaded once per process.
			preference = context.getSharedPreferences(CHOUMEI_USER, 0);
		}
	}

	/**
	 * Stores a whole profile by calling each field's setter in turn, and each setter commits on
	 * its own, so the fields are written as separate commits. Sex and hair type go in with putInt
	 * and the rest as strings; a null string removes that key, so its getter returns null
	 * afterward.
	 */
	public static void saveUser(Context context, String userId,
			String nickname, String img, String grade, String mobilephone,
			String username, int sex, int hairType, String area, String birhday,
			String money, String growth, String uatoken, String accesstoken,
			String refreshkoken)
	{
		instance(context);
		Editor ed = preference.edit();
		setUserId(context, userId);
		setNickname(context, nickname);
		setImg(context, img);
		setGrade(context, grade);
		setMobilePhone(context, mobilephone);
		setUsername(context, username);
		setSex(context, sex);
		setHairType(context, hairType);
		setArea(context, area);
		setBirthday(context, birhday);
		setMoney(context, money);
		setGrowth(context, growth);
		setUatoken(context, uatoken);
		setAccessToken(context, accesstoken);
		setRefreshToken(context, refreshkoken);
		ed.commit();
	}

	/**
	 * Overwrites the profile fields and both tokens with empty strings, sex and hair type with 0,
	 * the enter-group flag with false and both system-message strings with empty strings. Keys are
	 * overwritten, not removed, so afterwards getUserId returns an empty string rather than null.
	 * START, CHOOSE_SEX, SHOW_GROUP, the hair name, per-user rewards, SYSTEM_IS_READ and the
	 * red-packet and fast-cut flags are left as they were.
	 */
	public static void clearUser(Context context)
	{
		instance(context);
		Editor ed = preference.edit();
		setUserId(context, "");
		setNickname(context, "");
		setImg(context, "");
		setGrade(context, "");
		setMobilePhone(context, "");
		setUsername(context, "");
		setSex(context, 0);
		setHairType(context, 0);
		setArea(context, "");
		setBirthday(context, "");
		setMoney(context, "");
		setGrowth(context, "");
		setUatoken(context, "");
		setIsEnterGroupState(context, false);
		setSysMsgRead(context, "");
		setSysMsgDetele(context, "");
		setAccessToken(context, "");
		setRefreshToken(context, "");
		ed.commit();
	}

	/**
	 * Returns null when the key was never written or was removed; getString throws
	 * ClassCastException if the key holds a non-string value. Most string getters below follow
	 * this same pattern.
	 */
	public static String getUatoken(Context context)
	{
		instance(context);
		String uatoken = null;
		if (preference.contains(UATOKEN))
		{
			uatoken = preference.getString(UATOKEN, null);
		}
		return uatoken;
	}

	/**
	 * commit writes synchronously and its boolean result is ignored here; every setter in this
	 * class works the same way.
	 */
	public static void setUatoken(Context context, String uatoken)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(UATOKEN, uatoken);
		ed.commit();
	}

	public static String getAccesstoken(Context context)
	{
		instance(context);
		String uatoken = null;
		if (preference.contains(ACCESS_TOKEN))
		{
			uatoken = preference.getString(ACCESS_TOKEN, null);
		}
		return uatoken;
	}

	public static void setAccessToken(Context context, String uatoken)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(ACCESS_TOKEN, uatoken);
		ed.commit();
	}

	public static String getRefreshtoken(Context context)
	{
		instance(context);
		String uatoken = null;
		if (preference.contains(REFRESH_TOKEN))
		{
			uatoken = preference.getString(REFRESH_TOKEN, null);
		}
		return uatoken;
	}

	public static void setRefreshToken(Context context, String uatoken)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(REFRESH_TOKEN, uatoken);
		ed.commit();
	}

	/**
	 * Growth is kept as a string, not a number, so it comes back exactly as it was saved.
	 */
	public static String getGrowth(Context context)
	{
		instance(context);
		String growth = null;
		if (preference.contains(GROWTH))
		{
			growth = preference.getString(GROWTH, null);
		}
		return growth;
	}

	public static void setGrowth(Context context, String growth)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(GROWTH, growth);
		ed.commit();
	}

	public static String getMoney(Context context)
	{
		instance(context);
		String money = null;
		if (preference.contains(MONEY))
		{
			money = preference.getString(MONEY, null);
		}
		return money;
	}

	public static void setMoney(Context context, String money)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(MONEY, money);
		ed.commit();
	}

	public static String getGrade(Context context)
	{
		instance(context);
		String grade = null;
		// The constant GRAGE maps to the key "grade", the same key setGrade writes.
		if (preference.contains(GRAGE))
		{
			grade = preference.getString(GRAGE, null);
		}
		return grade;
	}

	public static void setGrade(Context context, String grade)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(GRAGE, grade);
		ed.commit();
	}

	public static String getUserId(Context context)
	{
		instance(context);
		String userid = null;
		if (preference.contains(USER_ID))
		{
			userid = preference.getString(USER_ID, null);
		}
		return userid;
	}

	public static void setUserId(Context context, String userid)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(USER_ID, userid);
		ed.commit();
	}

	public static String getUsername(Context context)
	{
		instance(context);
		String username = null;
		if (preference.contains(USERNAME))
		{
			username = preference.getString(USERNAME, null);
		}
		return username;
	}

	public static void setUsername(Context context, String username)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(USERNAME, username);
		ed.commit();
	}

	public static String getImg(Context context)
	{
		instance(context);
		String img = null;
		if (preference.contains(IMG))
		{
			img = preference.getString(IMG, null);
		}
		return img;
	}

	public static void setImg(Context context, String img)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(IMG, img);
		ed.commit();
	}

	public static String getNickname(Context context)
	{
		instance(context);
		String nickname = null;
		if (preference.contains(NICKNAME))
		{
			nickname = preference.getString(NICKNAME, null);
		}
		return nickname;
	}

	public static void setNickname(Context context, String nickname)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(NICKNAME, nickname);
		ed.commit();
	}

	/**
	 * Returns 0 both when nothing was stored and after clearUser, so those cases look the same as
	 * a stored 0.
	 */
	public static int getSex(Context context)
	{
		instance(context);
		int s = 0;
		if (preference.contains(SEX))
		{
			s = preference.getInt(SEX, 0);
		}
		return s;
	}

	public static void setSex(Context context, int sex)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putInt(SEX, sex);
		ed.commit();
	}

	/**
	 * Same 0 fallback as getSex; clearUser also writes 0 here.
	 */
	public static int getHairType(Context context)
	{
		instance(context);
		int s = 0;
		if (preference.contains(HAIR_TYPE))
		{
			s = preference.getInt(HAIR_TYPE, 0);
		}
		return s;
	}

	public static void setHairType(Context context, int hairType)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putInt(HAIR_TYPE, hairType);
		ed.commit();
	}

	public static String getArea(Context context)
	{
		instance(context);
		String img = null;
		if (preference.contains(AREA))
		{
			img = preference.getString(AREA, null);
		}
		return img;
	}

	public static void setArea(Context context, String area)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(AREA, area);
		ed.commit();
	}

	public static String getBirthday(Context context)
	{
		instance(context);
		String bir = null;
		if (preference.contains(BIRTHDAY))
		{
			bir = preference.getString(BIRTHDAY, null);
		}
		return bir;
	}

	public static void setBirthday(Context context, String bir)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(BIRTHDAY, bir);
		ed.commit();
	}

	public static String getMobilePhone(Context context)
	{
		instance(context);
		String mobliePhone = null;
		if (preference.contains(MOBILEPHONE))
		{
			mobliePhone = preference.getString(MOBILEPHONE, null);
		}
		return mobliePhone;
	}

	public static void setMobilePhone(Context context, String mobliePhone)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(MOBILEPHONE, mobliePhone);
		ed.commit();
	}

	/**
	 * false when unset; clearUser does not touch this key, so its value outlives a logout.
	 */
	public static boolean getStartState(Context context)
	{
		instance(context);
		boolean s = false;
		if (preference.contains(START))
		{
			s = preference.getBoolean(START, false);
		}
		return s;
	}

	public static void setStartState(Context context, boolean s)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putBoolean(START, s);
		ed.commit();
	}

	/**
	 * Uses the literal key "EidtHair" rather than a constant, so getHairName must use exactly the
	 * same spelling to read it back.
	 */
	public static void setHairName(Context context, String hairname)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString("EidtHair", hairname);
		ed.commit();
	}

	public static String getHairName(Context context)
	{
		instance(context);
		// Falls back to an empty string, not null, unlike most string getters here.
		String name = "";
		if (preference.contains("EidtHair"))
		{
			name = preference.getString("EidtHair", "");
		}
		return name;
	}

	/**
	 * false when unset; clearUser writes false here.
	 */
	public static boolean getIsEnterGroupState(Context context)
	{
		instance(context);
		boolean s = false;
		if (preference.contains(ENTER_GROUP))
		{
			s = preference.getBoolean(ENTER_GROUP, false);
		}
		return s;
	}

	public static void setIsEnterGroupState(Context context, boolean s)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putBoolean(ENTER_GROUP, s);
		ed.commit();
	}

	/**
	 * 个人中心我的奖励请求的数据， 因为每人需要储存自己的数据，所以后面增加了userId， 好区分开。
	 * @param context
	 * @param userId
	 * @param personRewardJsonStr
	 */
	public static void setPersonReward(Context context, String userId,
			String personRewardJsonStr)
	{
		instance(context);
		Editor ed = preference.edit();
		// For userId "42" the key becomes "person_reward42"; a null userId concatenates to
		// "person_rewardnull", so every null caller shares one slot.
		ed.putString(PERSON_REWARD + userId, personRewardJsonStr);
		ed.commit();
	}

	public static String getPersonReward(Context context, String userId)
	{
		instance(context);
		// Returns an empty string when that user has no stored reward data.
		String personRewardJsonStr = "";
		if (preference.contains(PERSON_REWARD + userId))
		{
			personRewardJsonStr = preference.getString(PERSON_REWARD + userId,
					"");
		}
		return personRewardJsonStr;
	}

	/**
	 * 用来判断用户是否选择过性别的
	 * @param context
	 * @return
	 */
	public static int getChooseSex(Context context)
	{
		// 0 means nothing has been recorded; other values are whatever setChooseSex last stored.
		instance(context);
		int s = 0;
		if (preference.contains(CHOOSE_SEX))
		{
			s = preference.getInt(CHOOSE_SEX, 0);
		}
		return s;
	}

	public static void setChooseSex(Context context, int s)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putInt(CHOOSE_SEX, s);
		ed.commit();
	}

	/**
	 * 记录是否显示分组页面
	 */
	public static void setShowGroup(Context context, boolean isShow)
	{
		// getShowGroup returns false until this has stored true.
		instance(context);
		Editor ed = preference.edit();
		ed.putBoolean(SHOW_GROUP, isShow);
		ed.commit();
	}

	public static boolean getShowGroup(Context context)
	{
		instance(context);
		boolean isShow = false;
		if (preference.contains(SHOW_GROUP))
		{
			isShow = preference.getBoolean(SHOW_GROUP, false);
		}
		return isShow;
	}

	/**
	 * Stored as a string, not a boolean; getSendRedParket returns an empty string until something
	 * is written.
	 */
	public static void setSendRedParket(Context context, String defualt)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(IS_NOT_FRIST_SEND_RED_PACKET, defualt);
		ed.commit();
	}

	public static String getSendRedParket(Context context)
	{
		instance(context);
		String isNotFrist = "";
		if (preference.contains(IS_NOT_FRIST_SEND_RED_PACKET))
		{
			isNotFrist = preference.getString(IS_NOT_FRIST_SEND_RED_PACKET, "");
		}
		return isNotFrist;
	}

	// 设置系统消息的红点儿包含已读
	public static void setSysMsgRead(Context context, String isRead)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(SYSTEM_MEG_READ, isRead);
		ed.commit();
	}

	// 获取系统消息的小红点儿包含已读
	public static String getSysMsgRead(Context context)
	{
		// The empty-string fallback of getString is reached only after contains succeeds, so this
		// returns null for a key never written; after clearUser, which writes an empty string, it
		// returns that instead.
		instance(context);
		String isRead = null;
		if (preference.contains(SYSTEM_MEG_READ))
		{
			isRead = preference.getString(SYSTEM_MEG_READ, "");
		}
		return isRead;
	}

	// 设置系统消息往期删除
	public static void setSysMsgDetele(Context context, String detele)
	{
		instance(context);
		Editor ed = preference.edit();
		ed.putString(SYSTEM_MEG_DETELE, detele);
		ed.commit();
	}

	/**
	 * Same null-versus-empty behaviour as getSysMsgRead.
	 */
	public static String getSysMsgDetele(Context context)
	{
		instance(context);
		String detele = null;
		if (preference.contains(SYSTEM_MEG_DETELE))
		{
			detele = preference.getString(SYSTEM_MEG_DETELE, "");
		}
		return detele;
	}

	// 设置系统消消息是否点击过
	public static void setSysIsRead(Context context, int isSys)
	{
		// An int flag separate from SYSTEM_MEG_READ; getSysIsRead returns 0 until it is set.
		instance(context);
		Editor ed = preference.edit();
		ed.putInt(SYSTEM_IS_READ, isSys);
		ed.commit();
	}

	public static int getSysIsRead(Context context)
	{
		instance(context);
		int isSys = 0;
		if (preference.contains(SYSTEM_IS_READ))
		{
			isSys = preference.getInt(SYSTEM_IS_READ, 0);
		}
		return isSys;
	}

	// 设置打开过快剪后已经不是第一次了
	public static void setIsFristOpenFastCut(Context context,
			boolean IsFrist)
	{
		// getIsFristOpenFastCut returns false when this was never called, so false stands both for
		// an unset key and for a stored false.
		instance(context);
		Editor ed = preference.edit();
		ed.putBoolean(IS_FRIST_OPEN_FASTCUT, IsFrist);
		ed.commit();
	}

	// 获取是否是第一次打开快剪
	public static boolean getIsFristOpenFastCut(Context context)
	{
		instance(context);
		boolean isFristOpenFastCut = false;
		if (preference.contains(IS_FRIST_OPEN_FASTCUT))
		{
			isFristOpenFastCut = preference.getBoolean(IS_FRIST_OPEN_FASTCUT,
					false);
		}
		return isFristOpenFastCut;
	}
}
