/*
 * Collects the key strings for nested data made of objects, arrays and plain values, grouped into
 * one nested type per kind of response. An outer type usually names the top-level keys, most often
 * main and other. A nested class with the same name then extends a reusable holder type, so a path
 * such as Bean.cartPlace.salons.items.quantity_i follows the data's nesting and resolves to the
 * literal "quantity" through inherited static fields. The suffix records the kind of value each
 * key is listed for; the trailing notes in cartPlace pair _ja with array, _jo with object and _s
 * with string. No type here has instance fields or methods, and nearly every key is a constant
 * expression that the compiler copies into the code that uses it, so changing a string takes
 * effect only where that code is rebuilt.
 */
package com.app.choumei.hairstyle;

//各种Bean的key和schame
public class Bean {

	/**
	 * Keys not tied to any one group. All three carry the _jo suffix, so each names an object
	 * rather than a plain value.
	 */
	public static final class common {
		public static final String response_jo = "response";
		public static final String data_jo = "data";
		public static final String companyInfo_jo = "companyInfo";
	}

	/**
	 * companyId, companyName and companyUrl also appear as separate constants in LoginMain,
	 * userOther, activationGroupUserMain and privilegeCodeUserother. If the server renames one of
	 * these keys, every copy has to be changed, because nothing ties them to this class.
	 */
	public static final class companyInfo {
		public static final String companyId_s = "companyId";
		public static final String companyLogo_s = "companyLogo";
		public static final String companyName_s = "companyName";
		public static final String companyUrl_s = "companyUrl";
	}

	/**
	 * This group and the two after it keep a single key at their own level, with no main or other
	 * wrapper and no nested holder class.
	 */
	public static final class Sms {
		public static final String authcode_s = "authcode";
	}

	public static final class Captcha {
		public static final String displayNum_s = "displayNum";
	}

	public static final class getAccessTokenByRefreshToken {
		public static final String accessToken_s = "accessToken";
	}

	/**
	 * main is listed as an array and other as an object. The nested main class lists keys for the
	 * entries under main, while other declares its one key itself instead of inheriting a holder.
	 */
	public static final class Login {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		/**
		 * The empty subclass adds nothing of its own. It exists so that the path
		 * Bean.Login.main.accessToken_s reaches LoginMain's static field through an inherited
		 * name; the same pattern is used for every empty main, other or element class below.
		 */
		public static final class main extends LoginMain {
		}

		public static final class other {
			public static final String companyUrl_s = "companyUrl";
		}
	}

	/**
	 * Only Login.main extends this class. It therefore has to stay non-final for that path to
	 * compile.
	 */
	public static class LoginMain {
		public static final String accessToken_s = "accessToken";
		public static final String refreshToken_s = "refreshToken";
		/**
		 * The field name has an underscore, but the key is "userId", the same string as
		 * infoUserData.userId_s. By contrast, updateInfoUserMain's field with this same name maps
		 * to "user_id".
		 */
		public static final String user_id_s = "userId";
		public static final String uatoken_s = "uatoken";
		public static final String username_s = "username";
		public static final String nickname_s = "nickname";
		public static final String mobilephone_s = "mobilephone";
		public static final String img_s = "img";
		public static final String sex_i = "sex";
		public static final String birthday_s = "birthday";
		public static final String area_s = "area";
		/**
		 * infoUserData lists the same "hairType" key as hairType_i. The two constants are equal
		 * strings under different field names.
		 */
		public static final String hair_type_i = "hairType";
		public static final String grade_s = "grade";
		public static final String growth_s = "growth";
		public static final String money_s = "money";
		public static final String newUser_i = "newUser";
		public static final String companyId_s = "companyId";
		public static final String companyName_s = "companyName";
		public static final String companyIcon_s = "companyIcon";
		public static final String companyUrl_s = "companyUrl";
	}

	/**
	 * User splits one profile response into two objects. The keys under main come from userMain
	 * and those under other come from userOther.
	 */
	public static final class User {
		public static final String main_jo = "main";
		public static final String other_jo = "other";

		public static final class main extends userMain {
		}

		public static final class other extends userOther {

		}
	}

	// class main extends userMain
	public static class userMain {
		/**
		 * growth and money repeat LoginMain's keys as separate constants. The strings are equal,
		 * so either constant finds the same member.
		 */
		public static final String growth_s = "growth";
		public static final String money_s = "money";// 即美币
		public static final String voucherNum_i = "voucherNum";// 即礼券个数
		public static final String img_s = "img";// 用户的头像链接
		public static final String mobilephone_s = "mobilephone";// String
																	// 电话
		public static final String nickname_s = "nickname";// 用户的昵称
		public static final String ticketnum_i = "ticketnum";// 待使用凭证数(未过期)
		public static final String notpaynum_i = "notpaynum";// 待支付订单数（未取消）
		public static final String notcommentnum_i = "notcommentnum";// 待评价订单数
		public static final String refundnum_i = "refundnum";// 处于售后状态的订单数
		public static final String activity_i = "activity";// 活动Id
		public static final String activityTime_s = "activityTime";// 活动时间戳
		public static final String isActivated_i = "isActivated";// 是否激活 0-未激活
																	// 1-已激活
		public static final String code_s = "code";// 激活码
		public static final String salonName_s = "salonName";// 商家名称
		public static final String evaluateGift_s = "evaluateGift";// 评价红包提示语

	}

	/**
	 * The "companyStatus" key appears here with _i and in privilegeCodeUserother with _s. Each
	 * group records the value kind it was listed for, so check the group before choosing a typed
	 * read.
	 */
	public static class userOther {
		public static final String companyInfo_s = "companyInfo";
		public static final String companyId_s = "companyId";
		public static final String companyName_s = "companyName";
		public static final String companyUrl_s = "companyUrl";
		public static final String companyStatus_i = "companyStatus";
	}

	/**
	 * In this group the nested main holds the user id under the snake-case key "user_id". That
	 * differs from LoginMain's "userId" even though the field names match.
	 */
	public static final class updateInfoUser {
		public static final String main_jo = "main";

		public static final class main extends updateInfoUserMain {
		}
	}

	public static class updateInfoUserMain {
		/**
		 * Using LoginMain.user_id_s in place of this constant would look up "userId" instead of
		 * "user_id", and would not find this member.
		 */
		public static final String user_id_s = "user_id";
		public static final String nickname_s = "nickname";
	}

	public static final class uploadHeadUser {
		public static final String main_jo = "main";

		public static final class main extends uploadHeadUserMain {
		}
	}

	public static class uploadHeadUserMain {
		public static final String img_s = "img";
	}

	/**
	 * collectActItem inherits main_jo and the nested main class from collectActSalon. As a result,
	 * Bean.collectActItem.main.isCollect_i and Bean.collectActSalon.main.isCollect_i name the same
	 * constant. collectActSalon cannot be made final without breaking this subclass.
	 */
	public static final class collectActItem extends collectActSalon {
	}

	public static class collectActSalon {
		public static final String main_jo = "main";

		public static final class main extends collectActSalonMain {
		}
	}

	/**
	 * The same two keys are declared again, in the other order, in appraisalstylistMain. The two
	 * groups therefore change independently; editing one does not touch the other.
	 */
	public static class collectActSalonMain {
		public static final String isCollect_i = "isCollect";
		public static final String info_s = "info";
	}

	public static final class appraisalstylist {
		public static final String main_jo = "main";

		public static final class main extends appraisalstylistMain {
		}
	}

	public static class appraisalstylistMain {
		public static final String info_s = "info";
		public static final String isCollect_i = "isCollect";
	}

	/**
	 * getMsgRedUserMain is declared further down. The compiler does not care about the order of
	 * nested types, so holders may appear before or after the class that extends them.
	 */
	public static final class getMsgRedUser {
		public static final String main_ja = "main";

		public static final class main extends getMsgRedUserMain {
		}
	}

	/**
	 * main is listed as an array whose entries carry the tid and tname keys from getAreaitemMain.
	 */
	public static final class getAreaitem {
		public static final String main_ja = "main";

		public static final class main extends getAreaitemMain {
		}

	}

	public static class getAreaitemMain {
		public static final String tid_s = "tid";
		public static final String tname_s = "tname";
	}

	/**
	 * Three flags, each listed as an int, sit in the same entries under getMsgRedUser's main.
	 */
	public static class getMsgRedUserMain {
		public static final String isRed_i = "isRed";
		public static final String isSys_i = "isSys";
		public static final String isMine_i = "isMine";
	}

	/**
	 * sysMsgUser.main and myMsgUser.main both extend myMsgUserMain, so the two message lists share
	 * one key set. Any change to myMsgUserMain applies to both.
	 */
	public static final class sysMsgUser {
		public static final String main_ja = "main";

		public static final class main extends myMsgUserMain {
		}
	}

	public static final class myMsgUser {
		public static final String main_ja = "main";

		public static final class main extends myMsgUserMain {
		}
	}

	/**
	 * eventParam_jo names an object nested in each message. The nested eventParam class lets
	 * callers write paths such as Bean.myMsgUser.main.eventParam.salonId_s, which resolves to
	 * "salonId".
	 */
	public static class myMsgUserMain {
		public static final String msgId_s = "msgId";
		public static final String title_s = "title";
		public static final String isRead_i = "isRead";
		public static final String content_s = "content";
		public static final String msgType_i = "msgType";
		public static final String link_s = "link";
		public static final String event_s = "event";
		public static final String time_s = "time";
		public static final String eventParam_jo = "eventParam";

		public static final class eventParam extends eventParamdata {
		}
	}

	/**
	 * link_s here and myMsgUserMain.link_s are both "link". One is the key on the message itself
	 * and the other is the key inside its eventParam object.
	 */
	public static class eventParamdata {
		public static final String orderTicketId_s = "orderTicketId";
		public static final String commentId_i = "commentId";// 点评ID
		public static final String itemId_s = "itemId";// 项目ID
		public static final String salonId_s = "salonId";// 商家ID
		public static final String bountySn_s = "bountySn";// 悬赏ID
		public static final String itemName_s = "itemName";// 服务项目名称
		public static final String ticketNo_s = "ticketNo";// 电子凭证的券码
		public static final String link_s = "link";// 链接

	}

	/**
	 * main_o is the only key with an _o suffix. Its string is the same "main" used by the main_jo
	 * and main_ja keys elsewhere.
	 */
	public static final class getItemManBanner {
		public static final String main_o = "main";

		public static final class main extends ItemManBanner {
		}
	}

	public static class ItemManBanner {
		public static final String banner_s = "banner";
	}

	/**
	 * main is listed as an array. Each entry carries name, img and intro, plus a nested special
	 * array.
	 */
	public static final class GroupRefresh {
		public static final String main_ja = "main";

		public static final class main extends GroupRefreshMain {
		}
	}

	public static class GroupRefreshMain {
		public static final String name_s = "name";
		public static final String img_s = "img";
		public static final String intro_s = "intro";
		/**
		 * The field starts with a capital S, while the key and the nested class are lowercase
		 * "special". Bean.GroupRefresh.main.special.name_s reaches SpecialMain.name_s.
		 */
		public static final String Special_ja = "special";

		public static final class special extends SpecialMain {
		}
	}

	public static class SpecialMain {
		public static final String name_s = "name";
	}

	/**
	 * OtherMain holds a single "other" key and is used only as the base of
	 * rewardListBountyOther.other.
	 */
	public static class OtherMain {
		public static final String other_s = "other";
	}

	/**
	 * Here the nested main declares its four keys directly instead of extending a holder, so no
	 * other group can reuse them by inheritance. The server timestamp is listed as a string.
	 */
	public static final class GetSaleTime {
		public static final String main_jo = "main";

		public static final class main {
			public static final String saleStartTime_s = "saleStartTime";
			public static final String saleEndTime_s = "saleEndTime";
			public static final String saleTip_s = "saleTip";
			public static final String serviceNowTimestamp_s = "serviceNowTimestamp";
		}
	}

	/**
	 * main is an object holding one salon object and an items array. Their keys come from
	 * detailSalonMainSalon and detailSalonMainItems.
	 */
	public static final class detailSalon {
		public static final String main_jo = "main";

		public static final class main extends detailSalonMain {
		}
	}

	/**
	 * The Java path and the key path differ one step down: entries of list are reached through a
	 * class named item. For example, Bean.detailSalon.main.items.item.itemId_s resolves to
	 * "itemId".
	 */
	public static class detailSalonMain {
		public static final String salon_jo = "salon";
		public static final String items_ja = "items";

		public static final class items extends detailSalonMainItems {
		}

		public static final class salon extends detailSalonMainSalon {
		}
	}

	/**
	 * Each entry of items carries a type, a show-type flag and a list array of item entries.
	 */
	public static class detailSalonMainItems {
		public static final String type_s = "type";
		public static final String itemShowType_i = "itemShowType";
		public static final String list_ja = "list";

		public static final class item extends detailSalonMainItemsListItem {
		}
	}

	/**
	 * minPriceGroup_s sits beside the original and sale minimum prices as a third price key,
	 * listed as a string. indexItemMain lists the same key with _i.
	 */
	public static class detailSalonMainItemsListItem {
		public static final String itemId_s = "itemId";// 项目id
		public static final String itemName_s = "itemName";// 项目名称
		public static final String minPriceOri_s = "minPriceOri";// 最小原价
		public static final String minPrice_s = "minPrice";// 最小售价
		public static final String companyName_s = "companyName";// 供应商名称
		public static final String companyIcon_s = "companyIcon";// 供应商logo
		public static final String minPriceGroup_s = "minPriceGroup";
	}

	/**
	 * img is an array whose entries are described by detailSalonMainSalonImg. teamImg is listed as
	 * an object and has no nested class of its own here.
	 */
	public static class detailSalonMainSalon {
		public static final String salonId_s = "salonId";// 商家的id
		public static final String salonName_s = "salonName";// 商家名称
		public static final String address_s = "address";// 商家地址
		public static final String tel_s = "tel";// 电话
		public static final String isCollect_i = "isCollect";// 是否收藏
		public static final String commentNum_i = "commentNum";// 点评数
		public static final String branch_i = "branch";// 分店数量
		public static final String satisfaction_s = "satisfaction";// 满意度
		/**
		 * The coordinates are listed as strings (_s), so any use as numbers needs a parse step
		 * first.
		 */
		public static final String addrLati_s = "addrLati";// 商家地址纬度
		public static final String addrLong_s = "addrLong";// 商家地址经度
		public static final String satisfied_i = "satisfied";// 满意数量
		public static final String dissatisfied_i = "dissatisfied";// 不满意数量
		public static final String verySatisfied_i = "verySatisfied";// 很满意数量
		public static final String img_ja = "img";
		public static final String teamImg_jo = "teamImg";

		public static final class img extends detailSalonMainSalonImg {
		}

	}

	/**
	 * thumbimg, thumbheight and thumbwidth describe the scaled copy in the same way that img,
	 * width and height describe the full image.
	 */
	public static class detailSalonMainSalonImg {
		public static final String img_s = "img";// 图片地址
		public static final String width_i = "width";// 宽度
		public static final String height_i = "height";// 高度
		public static final String thumbimg_s = "thumbimg";// 图片缩放地址
		public static final String thumbheight_i = "thumbheight";
		public static final String thumbwidth_i = "thumbwidth";
	}

	/**
	 * main lists the activities as an array, and other is an object whose only key, totalNum,
	 * comes from indexActivityOther.
	 */
	public static final class indexActivity {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends indexActivityMain {
		}

		public static final class other extends indexActivityOther {
		}
	}

	/**
	 * The four share keys together hold a name, text, link and image. editTime is the only key in
	 * this class listed as an int.
	 */
	public static class indexActivityMain {
		public static final String name_s = "name";
		public static final String img_s = "img";
		public static final String url_s = "url";
		public static final String shareName_s = "shareName";
		public static final String shareContent_s = "shareContent";
		public static final String shareUrl_s = "shareUrl";
		public static final String shareImg_s = "shareImg";
		public static final String content_s = "content";
		public static final String editTime_i = "editTime";
		public static final String thumb_s = "thumb";

	}

	public static class indexActivityOther {
		public static final String totalNum_i = "totalNum";
	}

	/**
	 * Built the same way as indexActivity: main is a stylist array, and other holds the total
	 * count.
	 */
	public static final class indexStylist {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends indexStylistMain {
		}

		public static final class other extends indexStylistOther {
		}
	}

	public static class indexStylistMain {
		/**
		 * stylistId is listed here as a string. stylistListMainlist and StylistLsitResponse list
		 * the same "stylistId" key with _i, so the value kind depends on the group.
		 */
		public static final String stylistId_s = "stylistId";
		public static final String salonId_s = "salonId";
		public static final String stylistImg_s = "stylistImg";
		public static final String stylistName_s = "stylistName";
		public static final String job_s = "job";
		public static final String sNumber_s = "sNumber";
		public static final String likeNum_i = "likeNum";

	}

	public static class indexStylistOther {
		public static final String totalNum_i = "totalNum";
	}

	/**
	 * main is a salon array and other is an object. Its salonNum key comes from
	 * indexSalonOtherData rather than a totalNum key.
	 */
	public static final class indexSalon {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends indexSalonMainItem {
		}

		public static final class other extends indexSalonOtherData {
		}
	}

	/**
	 * area and areaName are two separate keys, both listed as strings, held in the same entry.
	 */
	public static class indexSalonMainItem {
		public static final String area_s = "area";
		public static final String areaName_s = "areaName";
		public static final String salonId_s = "salonId";
		public static final String salonName_s = "salonName";
		public static final String dist_s = "dist";
		public static final String img_s = "img";
		public static final String appraisalNum_i = "appraisalNum";
		public static final String praise_i = "praise";
		public static final String satisfaction_s = "satisfaction";
		public static final String commentNum_i = "commentNum";

	}

	public static class indexSalonOtherData {
		public static final String salonNum_i = "salonNum";
	}

	/**
	 * indexItem.other adds itemShowType to the usual totalNum. Its entries under main come from
	 * indexItemMain.
	 */
	public static final class indexItem {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends indexItemMain {
		}

		public static final class other extends indexItemOther {
		}
	}

	public static class indexItemMain {
		public static final String salonId_s = "salonId";
		public static final String itemId_s = "itemId";
		public static final String itemName_s = "itemName";
		public static final String companyName_s = "companyName";
		public static final String dist_s = "dist";
		/**
		 * Here minPriceGroup is listed as an int. detailSalonMainItemsListItem,
		 * favoritesItemUserMain and infoItemMainItemData list the same key as a string.
		 */
		public static final String minPriceGroup_i = "minPriceGroup";
		public static final String minPriceOri_s = "minPriceOri";
		public static final String minPrice_s = "minPrice";
		public static final String dayInnage_i = "dayInnage";
		/**
		 * price, priceOri and priceGroup carry a _d suffix. Together with
		 * StylistLsitResponse.distance_d, they are the keys listed for decimal values.
		 */
		public static final String price_d = "price";
		public static final String priceOri_d = "priceOri";
		public static final String priceGroup_d = "priceGroup";
		public static final String companyLogo_s = "companyLogo";
		/**
		 * The field name says shopName, but the key is "salonName". Use the string, not the field
		 * name, when matching server data.
		 */
		public static final String shopName_s = "salonName";
		public static final String itemLogo_jo = "itemLogo";
		public static final String companyIcon_s = "companyIcon";
		public static final String logo_s = "logo";
		public static final String stylistImg_s = "stylistImg";
		/**
		 * area_s maps to "areaName", while area_s_1 maps to "area". The field names do not follow
		 * the keys they hold.
		 */
		public static final String area_s = "areaName";
		public static final String area_s_1 = "area";

		/**
		 * itemLogo_jo names an object whose two keys, img and thumb, come from itemLogoInfo, which
		 * is declared much further down.
		 */
		public static final class itemLogo extends itemLogoInfo {

		}

	}

	public static class indexItemOther {
		public static final String totalNum_i = "totalNum";
		public static final String itemShowType_i = "itemShowType";
	}

	/**
	 * This group uses data (an array) and stats (an object) at the top instead of main and other.
	 */
	public static final class indexAppraisal {
		public static final String data_ja = "data";
		public static final String stats_jo = "stats";

		public static final class data extends indexAppraisalData {
		}

		public static final class stats extends indexAppraisalStats {
		}

	}

	public static class indexAppraisalData {
		public static final String phone_s = "phone";
		public static final String avatar_s = "avatar";
		public static final String satisfyType_s = "satisfyType";
		public static final String content_s = "content";
		/**
		 * The image entries under images are described by indexAppraisalDataImages, a separate
		 * top-level type. Their paths therefore start fresh, as in
		 * Bean.indexAppraisalDataImages.image.url_s.
		 */
		public static final String images_ja = "images";
		public static final String createTime_s = "createTime";
		public static final String reply_s = "reply";
		public static final String userId_s = "userId";
	}

	/**
	 * image and thumb both extend indexAppraiseImages, so the full picture and its thumbnail are
	 * read with the same width, height and url keys.
	 */
	public static final class indexAppraisalDataImages {
		public static final String image_jo = "image";
		public static final String thumb_jo = "thumb";

		public static final class image extends indexAppraiseImages {
		}

		public static final class thumb extends indexAppraiseImages {
		}
	}

	public static class indexAppraiseImages {// 图片
		/**
		 * width and height are listed as strings in this class. imgsData lists the same key names
		 * with _i.
		 */
		public static final String width_s = "width";
		public static final String height_s = "height";
		public static final String url_s = "url";
	}

	public static class indexAppraisalStats {// 评价统计以及满意度
		public static final String commentNum_s = "commentNum";
		public static final String satisfaction_s = "satisfaction";
		public static final String satisfiedNum_s = "satisfiedNum";
		public static final String unsatisfiedNum_s = "unsatisfiedNum";
		public static final String verySatisfiedNum_s = "verySatisfiedNum";
	}

	/**
	 * favoritesSalonUser.other and favoritesItemUser.other both extend favoritesSalonUserOther, so
	 * the two favourites lists share one set of count keys.
	 */
	public static final class favoritesSalonUser {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends favoritesSalonUserMain {
		}

		public static final class other extends favoritesSalonUserOther {
		}
	}

	public static class favoritesSalonUserMain {
		/**
		 * These key strings are spelled "solonId" and "solonName" with an o. In
		 * favoritesItemUserMain, a field called solonId_s maps to "salonId"; copy the string, not
		 * the field name, when adding a key.
		 */
		public static final String solonId_s = "solonId";
		public static final String solonName_s = "solonName";
		public static final String commentNum_i = "commentNum";
		public static final String x_s = "x";
		public static final String y_s = "y";
		public static final String img_s = "img";
		/**
		 * satisfaction is listed as an int here. Most salon groups in this class list the same key
		 * with _s.
		 */
		public static final String satisfaction_i = "satisfaction";
	}

	public static class favoritesSalonUserOther {
		public static final String itemNum_i = "itemNum";
		public static final String salonNum_i = "salonNum";
		public static final String companyIcon_s = "companyIcon";

	}

	/**
	 * other reuses the salon favourites' count class, so itemNum, salonNum and companyIcon are the
	 * keys for both lists.
	 */
	public static final class favoritesItemUser {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends favoritesItemUserMain {
		}

		public static final class other extends favoritesSalonUserOther {
		}
	}

	/**
	 * Each favourite item entry also carries its salon's id, name and x and y keys, and these
	 * differ in spelling from favoritesSalonUserMain.
	 */
	public static class favoritesItemUserMain {
		public static final String itemId_s = "itemId";
		public static final String itemName_s = "itemName";
		public static final String minPriceOri_s = "minPriceOri";
		public static final String minPrice_s = "minPrice";
		public static final String maxPriceOri_s = "maxPriceOri";
		public static final String maxPrice_s = "maxPrice";
		public static final String img_s = "img";
		public static final String itemShowType_i = "itemShowType";
		public static final String minPriceGroup_s = "minPriceGroup";
		public static final String solonId_s = "salonId";
		public static final String solonName_s = "salonName";
		public static final String x_s = "x";
		public static final String y_s = "y";
		public static final String stylistImg_s = "stylistImg";
		public static final String companyName_s = "companyName";
		public static final String areaName_s = "areaName";
		public static final String itemType_s = "itemType";

	}

	/**
	 * Top-level keys sit directly on this class with no main wrapper, and only the two containers
	 * get nested classes. For example, Bean.cartPlace.salons.items.cartItemId_s passes through
	 * cartPlaceSalons and cartPlaceSalonsItems and resolves to "cartItemId".
	 */
	public static final class cartPlace {
		public static final String totalQuantity_i = "totalQuantity";
		/**
		 * All money amounts in the cart group are listed as strings. Arithmetic on them therefore
		 * needs parsing first, and the strings come back exactly as the server sent them.
		 */
		public static final String totalAmount_s = "totalAmount";// string
		public static final String payableAmount_s = "payableAmount";// string
		public static final String thirdpayAmount_s = "thirdpayAmount";// string
		public static final String userBalance_s = "userBalance";// string
		public static final String shopcartSn_s = "shopcartSn";// string
		public static final String salons_ja = "salons";// array
		public static final String voucher_jo = "voucher";// object

		public static final class salons extends cartPlaceSalons {
		}

		public static final class voucher extends cartPlaceVoucher {
		}
	}

	/**
	 * totalQuantity and totalAmount repeat the cart-level keys with the same strings, but these
	 * ones are read inside each salon entry.
	 */
	public static class cartPlaceSalons {
		public static final String salonName_s = "salonName";// string
		public static final String salonId_s = "salonId";// string
		public static final String totalQuantity_i = "totalQuantity";// int
		public static final String totalAmount_s = "totalAmount";// string
		public static final String items_ja = "items";

		public static final class items extends cartPlaceSalonsItems {
		}
	}

	/**
	 * Each cart line carries its own cartItemId next to the item's itemId. The two are separate
	 * keys, and code that removes or edits a line should use cartItemId.
	 */
	public static class cartPlaceSalonsItems {
		public static final String cartItemId_s = "cartItemId";// string
		public static final String itemId_s = "itemId";// string
		public static final String itemName_s = "itemName";// string
		public static final String useLimit_s = "useLimit";// Array
		public static final String quantity_i = "quantity";// interge
		public static final String normsId_s = "normsId";// Sting
		public static final String normsDescription_s = "normsDescription";// Sting
		public static final String price_s = "price";// string
		/**
		 * discountPrice is listed as a string here. shopcartListItemsData lists the same key with
		 * _i.
		 */
		public static final String discountPrice_s = "discountPrice";// string
		public static final String buyLimits_ja = "buyLimits";// Array
	}

	/**
	 * Adds two keys on top of orderPlaceVoucher's four. Bean.cartPlace.voucher therefore exposes
	 * six keys, while Bean.orderPlace.voucher exposes four.
	 */
	public static class cartPlaceVoucher extends orderPlaceVoucher {
		public static final String appliedItemId_s = "appliedItemId";// string
		public static final String appliedItemName_s = "appliedItemName";// name
	}

	/**
	 * The single-order counterpart of cartPlace. Its keys are flat at the top, and voucher is the
	 * only nested class.
	 */
	public static final class orderPlace {
		public static final String salonId_s = "salonId";// string
		public static final String orderSn_s = "orderSn";// string
		public static final String salonName_s = "salonName";// string
		public static final String itemId_s = "itemId";// string
		public static final String itemName_s = "itemName";// string
		public static final String normsId_s = "normsId";// Sting
		public static final String normsDescription_s = "normsDescription";// Sting
		public static final String quantity_i = "quantity";// interge
		public static final String useLimit_s = "useLimit";// Array
		public static final String buyLimits_ja = "buyLimits";// Array
		public static final String userBalance_s = "userBalance";// string
		public static final String voucher_jo = "voucher";// object
		public static final String thirdpayAmount_s = "thirdpayAmount";// string
		public static final String totalAmount_s = "totalAmount";// string
		public static final String payableAmount_s = "payableAmount";// string

		public static final class voucher extends orderPlaceVoucher {
		}
	}

	/**
	 * This class is the base of both voucher classes. It must stay non-final, because
	 * cartPlaceVoucher extends it.
	 */
	public static class orderPlaceVoucher {
		public static final String vId_s = "vId";// string
		public static final String name_s = "name";// string
		public static final String usableAmount_s = "usableAmount";// string
		public static final String amount_s = "amount";// string
	}

	/**
	 * A single count key with no wrapper. It uses the same "totalQuantity" string as cartPlace and
	 * shopcartListShopcart.
	 */
	public static class shopCartshopCartNums {
		public static final String totalQuantity_i = "totalQuantity";
	}

	/**
	 * The key is totalQuantity at the top and salons as an array. Each salon holds an items array
	 * described by shopcartListItemsData.
	 */
	public static final class shopcartListShopcart {
		public static final String totalQuantity_i = "totalQuantity";
		public static final String salons_ja = "salons";

		public static final class salons extends shopcartListSalonsData {
		}
	}

	public static class shopcartListSalonsData {
		public static final String salonId_s = "salonId";
		public static final String salonName_s = "salonName";
		public static final String items_ja = "items";

		public static final class items extends shopcartListItemsData {
		}
	}

	public static class shopcartListItemsData {
		public static final String cartItemId_s = "cartItemId";
		public static final String itemId_s = "itemId";
		public static final String itemName_s = "itemName";
		public static final String useLimit_s = "useLimit";
		public static final String quantity_i = "quantity";
		public static final String normsDescription_s = "normsDescription";
		public static final String discountPrice_i = "discountPrice";
		public static final String buyLimits_ja = "buyLimits";
	}

	/**
	 * main is an object whose keys, documented inline, describe one order about to be confirmed.
	 */
	public static final class confirmOrderOrder {
		public static final String main_jo = "main";

		public static final class main extends confirmOrderOrderMain {
		}
	}

	public static class confirmOrderOrderMain {
		public static final String orderSn_s = "orderSn";// (string) 订单号
		public static final String salonName_s = "salonName";// 商家名称
		public static final String itemName_s = "itemName";// 项目名称
		public static final String itemId_s = "itemId";
		public static final String totalNums_i = "totalNums";// (int) 该订单的项目总数

		public static final String normsStr_s = "normsStr";// (string)
															// 若为多规格项目而且总数大于1，则取第一个规格；其它情况为空
		public static final String balance_s = "balance";// (String) 美币余额(单位元）
		public static final String useMoneyByVoucher_s = "useMoneyByVoucher";// （String）
																				// 选择使用的礼券额度(单位元)总和，第一次为null
		public static final String vId_s = "vId";// （String） 礼券id，第一次为null
		public static final String paymoney_s = "paymoney";// (String)
															// 应支付款(单位元)
		public static final String isenough_i = "isenough";// (int) 0(余额足)，1（不足）
		public static final String msg_s = "msg";// (string) 提示信息
		public static final String haveCanUsedVoucher_i = "haveCanUsedVoucher";// (int)
																				// 是否有可用礼券(
																				// [ 1 ]
																				// 有、[0]没有
																				// )
		public static final String totalMoneyToVoucher_i = "totalMoneyToVoucher";// (int)
																					// 可用总额度(单位元)
		public static final String useLimit_s = "useLimit";// 相关限制
		public static final String totalMoney_s = "totalMoney";// 美币总额度(单位元)
		/**
		 * saleRule_ja, hasSale_i and hasRule_i repeat with the same strings in
		 * beforeSubmitOrderOrderMain. saleRule_ja also appears in notPayOrderDetailOrderMain,
		 * requestOrderInfoShopcartMainItems and infoItemMainItemData.
		 */
		public static final String saleRule_ja = "saleRule";
		public static final String hasSale_i = "hasSale";
		public static final String hasRule_i = "hasRule";

	}

	public static final class beforeSubmitOrderOrder {
		public static final String main_jo = "main";

		public static final class main extends beforeSubmitOrderOrderMain {
		}
	}

	/**
	 * mobilePhone is spelled here with a capital P, which is a different key from the
	 * "mobilephone" used by LoginMain, userMain and others.
	 */
	public static class beforeSubmitOrderOrderMain {
		public static final String itemId_s = "itemId";
		public static final String itemName_s = "itemName";
		public static final String salonName_s = "salonName";
		public static final String normsStr_s = "normsStr";
		public static final String totalMoney_s = "totalMoney";
		public static final String useLimit_s = "useLimit";
		public static final String mobilePhone_s = "mobilePhone";
		public static final String isBindPhone_i = "isBindPhone";
		public static final String hasSale_i = "hasSale";
		public static final String hasRule_i = "hasRule";
		public static final String saleRule_ja = "saleRule";
		/**
		 * saleDetail is the only nested object in this group. Its keys are limitTip, a string, and
		 * normalTip, an array.
		 */
		public static final String saleDetail_jo = "saleDetail";

		public static final class saleDetail extends beforeSubmitOrderOrderMainSaleDetail {
		}
	}

	public static class beforeSubmitOrderOrderMainSaleDetail {
		public static final String limitTip_s = "limitTip";
		public static final String normalTip_ja = "normalTip";
	}

	/**
	 * branch.salons extends praiseSalons, so branch entries use the same keys as praise and
	 * salon_collection. totalnum here is all lowercase, while branchSalonOther uses totalNum.
	 */
	public static final class branch {
		public static final String salons_ja = "salons";
		public static final String totalnum_i = "totalnum";

		public static final class salons extends praiseSalons {
		}
	}

	/**
	 * This branch list uses main and other and its own holder classes, separately from the
	 * praiseSalons-based branch group above.
	 */
	public static final class branchSalon {
		public static final String main_ja = "main";// 商家信息
		public static final String other_jo = "other";// 所有商家数目

		public static final class main extends branchSalonMain {
		}

		public static final class other extends branchSalonOther {
		}
	}

	public static class branchSalonMain {
		public static final String salonId_s = "salonId";
		public static final String shopName_s = "shopName";// #不用
		public static final String img_s = "img";// #图片
		public static final String area_s = "area";// #所在城市
		public static final String appraisalNum_i = "appraisalNum";// #评论数
		public static final String satisfaction_s = "satisfaction";// #满意度
	}

	public static class branchSalonOther {
		public static final String totalNum_i = "totalNum";// #数量
	}

	/**
	 * nearby inherits praise's two keys and its nested salons class, so Bean.nearby.salons.dist_s
	 * is "dist". praise must stay non-final for this to compile.
	 */
	public static final class nearby extends praise {

	}

	public static class praise {
		public static final String salons_ja = "salons";
		public static final String totalnum_i = "totalnum";

		public static final class salons extends praiseSalons {
		}
	}

	/**
	 * These entry keys are shared by branch.salons, praise.salons, nearby.salons and
	 * salon_collection.salons. Editing any key here changes all four paths at once.
	 */
	public static class praiseSalons {
		public static final String dist_s = "dist";// 距离
		public static final String salonId_s = "salonId";
		public static final String img_s = "img";// 图片
		public static final String name_s = "name";// 名字
		public static final String satisfaction_s = "satisfaction";// 满意度
		public static final String commentNum_i = "commentNum";// 点评数
		public static final String stars_i = "stars";// 星星
		public static final String satisfy_i = "satisfy";// 满意
		public static final String areaName_s = "areaName";
	}

	/**
	 * data is an object whose keys come from appData. payPaymentMain repeats partnerid, appkey,
	 * partenerkey and package as separate constants with the same strings.
	 */
	public static final class app {
		public static final String data_jo = "data";

		public static final class data extends appData {
		}
	}

	public static class appData {
		public static final String appid_s = "appid";
		public static final String appkey_s = "appkey";
		public static final String package_s = "package";
		public static final String nonce_s = "nonce";
		public static final String partnerid_s = "partnerid";
		public static final String prepayid_s = "prepayid";
		public static final String timestamp_s = "timestamp";
		public static final String sign_s = "sign";
		public static final String partenerkey_s = "partenerkey";
	}

	/**
	 * main is an object whose keys come from activationGroupUserMain, including a code and a
	 * status, the latter listed as a string.
	 */
	public static final class activationGroupUser {
		public static final String main_jo = "main";
		public static final String other_jo = "other";

		public static final class main extends activationGroupUserMain {
		}
	}

	public static class activationGroupUserMain {
		public static final String code_s = "code";
		public static final String status_s = "status";
		public static final String companyUrl_s = "companyUrl";
		public static final String companyIcon_s = "companyIcon";
		public static final String companyName_s = "companyName";
		public static final String companyId_s = "companyId";
	}

	/**
	 * main and other are both objects. Only other lists keys, all of them company fields.
	 */
	public static final class privilegeCodeUser {
		public static final String main_jo = "main";
		public static final String other_jo = "other";

		public static final class main extends privilegeCodeUserMain {
		}

		public static final class other extends privilegeCodeUserother {
		}
	}

	/**
	 * This class declares no keys, so privilegeCodeUser.main exposes no key constants through
	 * inheritance.
	 */
	public static class privilegeCodeUserMain {

	}

	public static class privilegeCodeUserother {
		public static final String companyId_s = "companyId";
		public static final String companyName_s = "companyName";
		public static final String companyUrl_s = "companyUrl";
		public static final String companyStatus_s = "companyStatus";
	}

	/**
	 * codeType is listed as an int and codeInfo as a string, both inside the main object.
	 */
	public static final class queryPrivilegeCodeUser {
		public static final String main_jo = "main";
		public static final String other_jo = "other";

		public static final class main extends queryPrivilegeCodeUserMain {
		}
	}

	public static class queryPrivilegeCodeUserMain {
		public static final String codeType_i = "codeType";
		public static final String codeInfo_s = "codeInfo";
	}

	/**
	 * This group uses user at the top instead of main. Bean.infoUser.user.hairType_i resolves to
	 * "hairType".
	 */
	public static final class infoUser {
		public static final String user_jo = "user";

		public static final class user extends infoUserData {
		}
	}

	public static class infoUserData {
		public static final String userId_s = "userId";
		public static final String mobilephone_s = "mobilephone";
		public static final String nickname_s = "nickname";
		public static final String img_s = "img";
		public static final String sex_i = "sex";
		public static final String birthday_s = "birthday";
		public static final String area_s = "area";
		public static final String hairType_i = "hairType";
	}

	/**
	 * main is an array of history entries, each with a code and a title.
	 */
	public static class voucherHistoryListUser {
		public static final String main_ja = "main";

		public static final class main extends voucherHistoryListUserMain {
		}
	}

	public static class voucherHistoryListUserMain {
		public static final String code_s = "code";// code码
		public static final String title_s = "title";// 说明
	}

	public static class voucherListUser {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends voucherListUserMain {
		}

		public static final class other extends voucherListUserOther {
		}
	}

	/**
	 * vSn identifies the voucher in this list, while chooseVoucherVoucherMain identifies it by
	 * vId. The two lists otherwise share most key strings as separate constants.
	 */
	public static class voucherListUserMain {
		public static final String vUseMoney_s = "vUseMoney";// 礼券余额
		public static final String vUseNeedMoney_s = "vUseNeedMoney";// 使用条件
		public static final String vUseStart_s = "vUseStart";// 使用开始时间
		public static final String vUseEnd_s = "vUseEnd";// 使用结束时间
		public static final String limit_s = "limit";// 使用限制
		public static final String vUseLimitTypesMsg_s = "vUseLimitTypesMsg";// 使用限制信息
		public static final String vUseItemTypesMsg_s = "vUseItemTypesMsg";// 使用商品信息
		public static final String vcTitle_s = "vcTitle";// 礼券标题
		public static final String vSn_s = "vSn";// 礼券id
		public static final String vStatus_i = "vStatus";// 礼券状态（1表示可以使用，2表示已使用,
														// 3表示暂不使用，请在app端自行过滤）
	}

	public static class voucherListUserOther {
		public static final String totalNum_i = "totalNum";// 礼券的总数量
	}

	/**
	 * The voucher choice list has the same main and other shape as voucherListUser, with its own
	 * holder classes.
	 */
	public static class chooseVoucherVoucher {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends chooseVoucherVoucherMain {
		}

		public static final class other extends chooseVoucherVoucherother {
		}
	}

	public static class chooseVoucherVoucherMain {
		public static final String vId_s = "vId";
		public static final String vcTitle_s = "vcTitle";
		public static final String vUseMoney_s = "vUseMoney";
		public static final String vUseNeedMoney_s = "vUseNeedMoney";
		public static final String vUseStart_s = "vUseStart";
		public static final String vUseEnd_s = "vUseEnd";
		public static final String limit_s = "limit";
		public static final String vUseLimitTypesMsg_s = "vUseLimitTypesMsg";
		public static final String vUseItemTypesMsg_s = "vUseItemTypesMsg";
	}

	public static class chooseVoucherVoucherother {
		public static final String totalNum_i = "totalNum";
	}

	/**
	 * This class is non-final because useInviteCodeUser extends it to reuse main_jo and the nested
	 * main class.
	 */
	public static class valiInviteCodeUser {
		public static final String main_jo = "main";

		public static final class main extends valiInviteCodeUserMain {
		}
	}

	public static class valiInviteCodeUserMain {
		public static final String salonName_s = "salonName";// 商家名称
		public static final String salonId_s = "salonId";// 商家id
		public static final String activity_i = "activity";// 活动id
	}

	/**
	 * Adds salonName_s and salonId_s at this group's own level, with the same strings as
	 * valiInviteCodeUserMain. Bean.useInviteCodeUser.salonId_s and
	 * Bean.useInviteCodeUser.main.salonId_s are therefore equal strings, but they are meant for
	 * different levels.
	 */
	public static final class useInviteCodeUser extends valiInviteCodeUser {
		public static final String salonName_s = "salonName";// 商家名称
		public static final String salonId_s = "salonId";// 商家id
	}

	public static final class requestOrderInfoShopcart {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends requestOrderInfoShopcartMain {
		}

		public static final class other extends requestOrderInfoShopcartOther {
		}

	}

	/**
	 * Each entry under main is one salon, with its own items array and the checked-item count
	 * nums.
	 */
	public static class requestOrderInfoShopcartMain {
		public static final String items_ja = "items";
		public static final String salonName_s = "salonName";// 商家名称
		public static final String salonId_s = "salonId";// 商家id
		public static final String nums_i = "nums";// 商家的项目数（有勾选）
		public static final String priceDis_s = "priceDis";// 商家促销价格

		public static final class items extends requestOrderInfoShopcartMainItems {
		}
	}

	public static class requestOrderInfoShopcartMainItems {
		public static final String itemId_s = "itemId";// 项目id
		/**
		 * scId is the cart line id for this group. cartPlaceSalonsItems and shopcartListItemsData
		 * call the same concept cartItemId, under a different key.
		 */
		public static final String scId_s = "scId";// 购物车项目id
		public static final String itemName_s = "itemName";// 项目名
		public static final String normsStr_s = "normsStr";
		public static final String nums_i = "nums";// 数量
		public static final String priceDis_s = "priceDis";// 促销价
		public static final String price_s = "price";// 原价
		public static final String useLimit_s = "useLimit"; // 相关限制
		public static final String salonNormsId_s = "salonNormsId";// 商家规格id
		public static final String saleRule_ja = "saleRule";
	}

	/**
	 * other holds the default voucher choice and the order totals. The amounts are strings and the
	 * flags are ints, as their suffixes list.
	 */
	public static class requestOrderInfoShopcartOther {
		public static final String vcTitle_s = "vcTitle";// 默认使用的礼券标题
		public static final String voucherItemName_s = "voucherItemName";// 默认使用的礼券适用项目名称
		public static final String msg_s = "msg";// 默认使用的礼券情况提示语
		public static final String useMoneyByVoucher_s = "useMoneyByVoucher";// 默认使用的礼券额度
		public static final String vId_s = "vId";// 默认使用的礼券id
		public static final String haveCanUsedVoucher_i = "haveCanUsedVoucher";// 是否有可用的礼券(1有
																				// 2没有)（暂时不使用）
		public static final String vOrderSn_s = "vOrderSn";// 礼券订单号(默认为空)
		public static final String totalNums_i = "totalNums";// 该订单的项目总数
		public static final String totalMoney_s = "totalMoney";// 美币总额度(单位元)
		public static final String paymoney_s = "paymoney";// 应支付款(单位元)
		public static final String isenough_i = "isenough";// 0(余额足)，1（不足）(!暂不使用)
		public static final String balance_s = "balance";// 用户美币余额，单位元
	}

	/**
	 * This holder is declared before the group that uses it. Bean.submitOrderOrder.main.orderSn_s
	 * resolves to "orderSn".
	 */
	public static class submitOrderOrderMain {
		public static final String orderSn_s = "orderSn";// string
	}

	public static final class submitOrderOrder {
		public static final String main_jo = "main";

		public static final class main extends submitOrderOrderMain {
		}
	}

	public static class submitOrderShopcartMain {
		/**
		 * The key is lowercase "shopcartsn", which is a different string from cartPlace's
		 * "shopcartSn".
		 */
		public static final String shopcartsn_s = "shopcartsn";// 购物车订单所属id
	}

	public static final class submitOrderShopcart {
		public static final String main_jo = "main";

		public static final class main extends submitOrderShopcartMain {
		}
	}

	public static final class notPayOrderOrder {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		/**
		 * This main is an inner (non-static) class, but its inherited constants are still reached
		 * by type name, as in Bean.notPayOrderOrder.main.orderSn_s.
		 */
		public final class main extends notPayOrderOrderMain {
		}

		public static final class other extends notPayOrderOrderOther {
		}
	}

	/**
	 * Each unpaid order entry carries isCanPay and repertory as ints, beside string prices and
	 * ids.
	 */
	public static class notPayOrderOrderMain {
		public static final String orderId_s = "orderId";
		public static final String orderSn_s = "orderSn";
		public static final String itemId_s = "itemId";
		public static final String itemName_s = "itemName";
		public static final String itemType_i = "itemType";
		public static final String img_s = "img";
		public static final String norms_s = "norms";
		public static final String priceAll_s = "priceAll";
		public static final String priceOri_s = "priceOri";
		public static final String salonId_s = "salonId";
		public static final String salonName_s = "salonName";
		public static final String isCanPay_i = "isCanPay";
		public static final String repertory_i = "repertory";
	}

	public static class notPayOrderOrderOther {
		public static final String totalNum_i = "totalNum";
	}

	public static final class notPayOrderDetailOrder {
		public static final String main_jo = "main";

		public static final class main extends notPayOrderDetailOrderMain {
		}
	}

	public static class notPayOrderDetailOrderMain {
		public static final String orderSn_s = "orderSn";
		public static final String addTime_s = "addTime";
		public static final String itemId_s = "itemId";
		public static final String itemName_s = "itemName";
		public static final String itemType_i = "itemType";
		public static final String img_s = "img";
		public static final String norms_s = "norms";
		public static final String priceAll_s = "priceAll";
		public static final String priceOri_s = "priceOri";
		/**
		 * The key is spelled "solonId" here, the same spelling as favoritesSalonUserMain, not the
		 * "salonId" used by notPayOrderOrderMain.
		 */
		public static final String solonId_s = "solonId";
		public static final String salonName_s = "salonName";
		public static final String status_s = "status";
		public static final String useLimit_s = "useLimit";
		public static final String saleRule_ja = "saleRule";
	}

	/**
	 * main is an array of comment entries and other holds totalNum, following the usual list
	 * shape.
	 */
	public static final class commentListOrder {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends commentListOrderMain {
		}

		public static final class other extends commentListOrderOther {
		}
	}

	public static class commentListOrderMain {
		public static final String orderTicketId_s = "orderTicketId";
		/**
		 * The key is "ticketNO" with a capital O. eventParamdata, ticketInfoData,
		 * ticketFlowFundflowMain and NormalTicketMain use "ticketNo".
		 */
		public static final String ticketNO_s = "ticketNO";
		public static final String itemId_s = "itemId";
		public static final String itemName_s = "itemName";
		public static final String itemFormat_s = "itemFormat";
		public static final String salonId_s = "salonId";
		public static final String salonName_s = "salonName";
		public static final String amount_s = "amount";
		public static final String useTime_s = "useTime";
		public static final String isCommented_i = "isCommented";
		/**
		 * satisfyType is listed as a string here and as an int in commentDetailOrderMain.
		 */
		public static final String satisfyType_s = "satisfyType";
		public static final String canLaisee_s = "canLaisee";
		public static final String isValidLaisee_s = "isValidLaisee";
	}

	public static class commentListOrderOther {
		public static final String totalNum_i = "totalNum";
	}

	public static final class commentDetailOrder {
		public static final String main_jo = "main";

		/**
		 * Like notPayOrderOrder.main, this is an inner class whose static keys are reached by type
		 * name.
		 */
		public final class main extends commentDetailOrderMain {
		}
	}

	public static class commentDetailOrderMain {
		public static final String itemId_s = "itemId";
		public static final String itemName_s = "itemName";
		public static final String salonId_s = "salonId";
		public static final String salonName_s = "salonName";
		public static final String satisfyType_i = "satisfyType";
		public static final String content_s = "content";
		public static final String reply_s = "reply";
		public static final String addTime_s = "addTime";
		public static final String canLaisee_s = "canLaisee";
		public static final String isValidLaisee_s = "isValidLaisee";
		public static final String images_ja = "images";

		public static final class images extends imgsData {
		}
	}

	/**
	 * This one class holds both levels of an image entry: the image and thumb object keys, and the
	 * url, width and height keys read inside each of them.
	 */
	public static class imgsData {
		public static final String image_jo = "image";
		public static final String thumb_jo = "thumb";
		public static final String url_s = "url";
		public static final String width_i = "width";
		public static final String height_i = "height";
	}

	/**
	 * main is an object holding an images array. Each entry has an img key and a thumbimg key.
	 */
	public static final class imgUploadFileUploadService {
		public static final String main_jo = "main";

		public static final class main extends imgUploadFileUploadServiceMain {
		}
	}

	public static class imgUploadFileUploadServiceMain {
		public static final String images_ja = "images";

		public static final class images extends imagesData {
		}
	}

	public static class imagesData {
		public static final String img_s = "img";
		public static final String thumbimg_s = "thumbimg";
	}

	/**
	 * A flat group of six string keys with no wrapper or nested class.
	 */
	public static class pinglun_hongbao {
		public static final String code_s = "code";
		public static final String h5URL_s = "h5URL";
		public static final String imgURL_s = "imgURL";
		public static final String linkContent_s = "linkContent";
		public static final String wechatTitle_s = "wechatTitle";
		public static final String wechatContent_s = "wechatContent";
	}

	public static final class sharinginfoActivity {
		public static final String main_jo = "main";

		public static final class main extends sharinginfoActivityMain {
		}

	}

	/**
	 * forwardurl sits beside a sharing object. The title, link, text and image keys for that
	 * object come from sharinginfoActivitysharing.
	 */
	public static class sharinginfoActivityMain {
		public static final String forwardurl_s = "forwardurl";// #转发地址
		public static final String sharing_jo = "sharing";

		public static class sharing extends sharinginfoActivitysharing {
		}

	}

	public static class sharinginfoActivitysharing {
		public static final String title_s = "title";// #转发标题
		public static final String sharingurl_s = "sharingurl";// #转发地址
		public static final String content_s = "content";// #分享内容
		public static final String imgurl_s = "imgurl";// #分享图片URL
	}

	public static final class teamDetailStylist {
		public static final String main_jo = "main";
		public static final String other_jo = "other";

		public static final class main extends teamDetailStylistMain {
		}

		public static final class other extends teamDetailStylistOther {// #含数量
		}
	}

	/**
	 * stylist is an object and teamList is an array. Their keys come from the two holder classes
	 * named after them.
	 */
	public static class teamDetailStylistMain {
		public static final String stylist_jo = "stylist";
		public static final String teamList_ja = "teamList";

		public static final class stylist extends teamDetailStylistMainStylist {
		}

		public static final class teamList extends teamDetailStylistMainTeamList {
		}
	}

	public static class teamDetailStylistMainStylist {
		public static final String stylistImg_s = "stylistImg";// #发型师图片
		public static final String stylistName_s = "stylistName";// #发型师名字
		public static final String job_s = "job";
		public static final String isCollect_i = "isCollect";
		public static final String likeNum_i = "likeNum";
		public static final String signature_s = "signature";
	}

	public static class teamDetailStylistMainTeamList {
		public static final String desc_s = "desc";// #说明
		public static final String commoditiesImg_s = "commoditiesImg";// #作品图
		public static final String thumbImg_s = "thumbImg";// #缩略图
	}

	public static class teamDetailStylistOther {
		public static final String totalNum_i = "totalNum";// #数量
	}

	/**
	 * This non-final group holds main as an object. Unlike most groups, the other key sits inside
	 * main, through stylistHomepageMain.other_jo, not beside it.
	 */
	public static class stylistHomepage {
		public static final String main_jo = "main";

		public static final class main extends stylistHomepageMain {
		}
	}

	public static class stylistHomepageMain {
		/**
		 * stylist is listed here as an array, while teamDetailStylistMain lists the same "stylist"
		 * key as an object.
		 */
		public static final String stylist_ja = "stylist";
		public static final String teamList_ja = "teamList";
		public static final String salonImg_ja = "salonImg";
		public static final String other_jo = "other";

		public static final class stylist extends stylistMain {
		}

		public static final class teamList extends teamListMain {
		}

		public static final class other extends othreMain {
		}
	}

	public static class stylistMain {
		public static final String stylistImg_s = "stylistImg";
		public static final String stylistName_s = "stylistName";
		public static final String stylistDescription_s = "stylistDescription";
		public static final String signature_s = "signature";
		/**
		 * The field name says gradeValue, but the key is "gradeName"; stylistListMainlist's
		 * stylistGrade_s is the one that maps to "gradeValue".
		 */
		public static final String gradeValue_s = "gradeName";
		public static final String goodScale_s = "goodScale";
		public static final String likeNum_i = "likeNum";
		/**
		 * isCollect is listed as a string here. Most groups in this class list the same key with
		 * _i.
		 */
		public static final String isCollect_s = "isCollect";
		public static final String isComment_s = "isComment";
		public static final String mobilePhone_s = "mobilePhone";
		public static final String addr_s = "addr";
		public static final String addrlati_s = "addrlati";
		public static final String addrlong_s = "addrlong";
		public static final String bountyAll_s = "bountyAll";
		public static final String orderAllTimes_s = "orderAllTimes";
		public static final String orderAllMoneyTimes_s = "orderAllMoneyTimes";
	}

	/**
	 * These are the same three keys as teamDetailStylistMainTeamList, declared separately, so the
	 * two groups can change independently.
	 */
	public static class teamListMain {
		public static final String desc_s = "desc";
		public static final String commoditiesImg_s = "commoditiesImg";
		public static final String thumbImg_s = "thumbImg";
	}

	public static class stylistProduct {
		public static final String main_ja = "main";

		public static final class main extends stylistProductMain {
		}
	}

	public static class stylistProductMain {
		public static final String img_s = "img";
		public static final String desc_s = "desc";
	}

	/**
	 * stylistCommentMain, the holder for main, is also the base of rewardListBountyOther.main, so
	 * both reviews lists share its keys.
	 */
	public static final class stylistComment {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends stylistCommentMain {
		}
	}

	public static class stylistCommentMain {
		public static final String userName_s = "userName";
		public static final String userImg_s = "userImg";
		public static final String mobilephone_s = "mobilephone";
		public static final String content_s = "content";
		public static final String level_s = "level";
		public static final String addTime_s = "addTime";
		public static final String img_s = "img";
		public static final String imgSrc_s = "imgSrc";
		public static final String thumbimg_s = "thumbimg";
		/**
		 * totalNum sits inside each comment entry, not in an other object as in most list groups.
		 */
		public static final String totalNum_s = "totalNum";
	}

	public static class styListList {
		public static final String main_jo = "main";

		public static final class main extends stylistListMain {
		}
	}

	public static class stylistListMain {
		public static final String requireNum_i = "requireNum";
		public static final String matchNum_i = "matchNum";
		/**
		 * Unlike the keys around it, this field is not final, so it is not a compile-time
		 * constant. It cannot be used as a switch case label, and it is read at run time rather
		 * than copied into callers.
		 */
		public static String stylistList_ja = "stylistList";

		public static final class stylistList extends stylistListMainlist {
		}
	}

	public static class stylistListMainlist {
		public static final String stylistId_i = "stylistId";
		public static final String stylistName_s = "stylistName";
		public static final String stylistImg_s = "stylistImg";
		/**
		 * The field says stylistGrade, but the key is "gradeValue". salonName_s on the next line
		 * maps to lowercase "salonname".
		 */
		public static final String stylistGrade_s = "gradeValue";
		public static final String salonName_s = "salonname";
		public static final String goodScale_s = "goodScale";
		public static final String district_s = "district";
		public static final String zone_s = "zone";
		public static final String remark_s = "remark";
	}

	/**
	 * This group uses response as an array at the top, instead of main.
	 */
	public static final class stylistlsit {
		public static final String response_ja = "response";

		public static final class response extends StylistLsitResponse {
		}
	}

	/**
	 * The id keys are listed as ints and distance as a decimal (_d), unlike the string ids in most
	 * stylist groups.
	 */
	public static class StylistLsitResponse {
		public static final String id_i = "id";
		public static final String stylistId_i = "stylistId";
		public static final String name_s = "name";
		public static final String img_s = "img";
		public static final String job_s = "job";
		public static final String grade_i = "grade";
		public static final String salonname_s = "salonname";
		public static final String areaName_s = "areaName";
		public static final String zone_s = "zone";
		public static final String distance_d = "distance";
	}

	/**
	 * StylistHome, chooseStylist and postAlbum each hold a single key with no wrapper.
	 */
	public static final class StylistHome {
		public static final String appointmentId_i = "appointmentId";
	}

	public static class chooseStylist {
		public static final String result_i = "result";
	}

	public static class postAlbum {
		public static final String albumId_s = "albumId";
	}

	public static final class ticketInfoFundflow {
		public static final String main_jo = "main";

		public static final class main extends ticketInfoFundflowMain {
		}
	}

	/**
	 * main carries note and canRefund, plus four nested objects. Each object has a class named
	 * after its key, so Bean.ticketInfoFundflow.main.salonInfo.addr_s resolves to "addr".
	 */
	public static class ticketInfoFundflowMain {
		public static final String note_s = "note";
		public static final String canRefund_i = "canRefund";
		public static final String ticketInfo_jo = "ticketInfo";
		public static final String itemInfo_jo = "itemInfo";
		public static final String orderInfo_jo = "orderInfo";
		public static final String salonInfo_jo = "salonInfo";

		public static final class ticketInfo extends ticketInfoData {
		}

		public static final class itemInfo extends itemInfoData {
		}

		public static final class orderInfo extends orderInfoData {
		}

		public static final class salonInfo extends salonInfoData {
		}
	}

	public static class ticketInfoData {
		public static final String limitTime_s = "limitTime";
		public static final String priceAll_s = "priceAll";
		public static final String listExtra_s = "listExtra";
		public static final String ticketNo_s = "ticketNo";
		public static final String status_i = "status";

	}

	public static class itemInfoData {
		public static final String itemId_s = "itemId";
		public static final String itemName_s = "itemName";
		public static final String logo_s = "logo";
		public static final String priceOri_s = "priceOri";
		public static final String price_s = "price";
		public static final String companyAcronym_s = "companyAcronym";
		public static final String itemType_i = "itemType";
		public static final String useLimit_s = "useLimit";
		public static final String itemShowType_i = "itemShowType";
	}

	public static class orderInfoData {
		public static final String orderSn_s = "orderSn";
		public static final String payTime_s = "payTime";
		public static final String payMoney_s = "payMoney";
		public static final String useMoneyByVoucher_s = "useMoneyByVoucher";
	}

	public static class salonInfoData {
		public static final String salonId_s = "salonId";
		public static final String salonName_s = "salonName";
		public static final String logo_s = "logo";
		public static final String commentNum_i = "commentNum";
		public static final String goodScale_s = "goodScale";
		public static final String dist_s = "dist";
		public static final String addr_s = "addr";
	}

	/**
	 * main is a ticket array and other holds totalNum.
	 */
	public static final class ticketFlowFundflow {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends ticketFlowFundflowMain {
		}

		public static final class other extends ticketFlowFundflowOther {

		}
	}

	public static class ticketFlowFundflowMain {
		/**
		 * The key is lowercase "itemid" here, which is a different string from the "itemId" used
		 * by ticketInfoData.
		 */
		public static final String itemid_s = "itemid";
		public static final String itemName_s = "itemName";
		public static final String salonName_s = "salonName";
		public static final String ticketNo_s = "ticketNo";
		public static final String status_i = "status";
		public static final String isInvalid_i = "isInvalid";
		public static final String limitTime_s = "limitTime";
		public static final String itemType_i = "itemType";
	}

	public static class ticketFlowFundflowOther {
		public static final String totalNum_i = "totalNum";
	}

	public static final class get_laisee_active {
		public static final String active_s = "active";

	}

	public static final class mobileSdk {
		public static final String tn_s = "tn";
	}

	/**
	 * Payment-order keys listed flat, with no wrapper or nested class.
	 */
	public static final class placePayeco {
		public static final String orderId_s = "orderId";
		public static final String merchantId_s = "merchantId";
		public static final String merchOrderId_s = "merchOrderId";
		public static final String tradeTime_s = "tradeTime";
		public static final String amount_s = "amount";
		public static final String version_s = "version";
		public static final String sign_s = "sign";
	}

	/**
	 * errcode, errmsg and prepayid sit at the same level as main_jo, outside the main object.
	 */
	public static final class payPayment {
		public static final String main_jo = "main";
		public static final String errcode_i = "errcode";
		public static final String errmsg_s = "errmsg";
		public static final String prepayid_s = "prepayid";

		public static final class main extends payPaymentMain {
		}
	}

	public static class payPaymentMain {
		public static final String partnerid_s = "partnerid";
		public static final String appkey_s = "appkey";
		public static final String partenerkey_s = "partenerkey";
		public static final String package_s = "package";
	}

	/**
	 * orderGetTicket.main adds growth_i on top of NormalTicketMain. shopcartRequestTicket keeps
	 * its growth key in other instead, so the growth key is reached by a different path in each
	 * group.
	 */
	public static final class orderGetTicket {
		public static final String main_jo = "main";

		public static final class main extends NormalTicketMain {
			public static final String growth_i = "growth";
		}
	}

	/**
	 * This class is shared by orderGetTicket.main and shopcartRequestTicket.main. The field
	 * salonname_s maps to "salonName", and addedService is an array described by
	 * shopcartRequestTicketAddedService.
	 */
	public static class NormalTicketMain {
		public static final String itemName_s = "itemName";
		public static final String itemId_s = "itemId";
		public static final String salonname_s = "salonName";
		public static final String ticketNo_s = "ticketNo";
		public static final String ordersn_s = "ordersn";
		public static final String normsStr_s = "normsStr";
		public static final String addedService_ja = "addedService";
		public static final String useLimit_s = "useLimit";

		public static final class addedService extends shopcartRequestTicketAddedService {
		}
	}

	/**
	 * Here main is listed as an array, while orderGetTicket lists main as an object, even though
	 * both use NormalTicketMain for the entry keys.
	 */
	public static class shopcartRequestTicket {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class other {
			public static final String haveTicket_i = "haveTicket";
			public static final String growth_i = "growth";
		}

		public static final class main extends NormalTicketMain {
		}
	}

	/**
	 * This class has an sId key. infoItemMainAddedService, which otherwise shares these key
	 * strings, does not.
	 */
	public static class shopcartRequestTicketAddedService {
		public static final String sName_s = "sName";
		public static final String sId_s = "sId";
		public static final String sDetail_s = "sDetail";
		public static final String sLogo_s = "sLogo";
	}

	/**
	 * data is listed as an array. Its entries carry a file name, an upload token and maxFileSize
	 * as an int.
	 */
	public static final class qiNiuToken {
		public static final String data_ja = "data";

		public static final class data extends qiNiuTokenData {

		}
	}

	public static class qiNiuTokenData {
		public static final String fileName_s = "fileName";
		public static final String uptoken_s = "uptoken";
		public static final String maxFileSize_i = "maxFileSize";
	}

	/**
	 * response is an object holding the stored image link and its thumbnail link.
	 */
	public static final class qiNiuUploadImagScu {
		public static final String response_jo = "response";

		public static final class response extends qiNiuUploadImagScuResponse {
		}
	}

	public static class qiNiuUploadImagScuResponse {
		public static final String img_s = "img";
		public static final String thumbimg_s = "thumbimg";
	}

	/**
	 * itemLogoInfo is used only as the base of indexItemMain.itemLogo.
	 */
	public static class itemLogoInfo {
		public static final String img_s = "img";
		public static final String thumb_s = "thumb";
	}

	/**
	 * main is an array of bounty task entries and other holds their totalNum.
	 */
	public static final class cancelTaskListBountyTask {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends cancelTaskListBountyTaskMain {
		}

		public static final class other extends cancelTaskListBountyTaskother {
		}
	}

	public static class cancelTaskListBountyTaskMain {
		public static final String bountySn_s = "bountySn";
		public static final String hairstylistId_s = "hairstylistId";
		public static final String btId_s = "btId";
		public static final String taskType_s = "taskType";
		public static final String money_s = "money";
		public static final String name_s = "name";
		public static final String endTime_s = "endTime";
	}

	public static class cancelTaskListBountyTaskother {
		public static final String totalNum_i = "totalNum";
	}

	/**
	 * othreMain is used only as the base of stylistHomepageMain.other; totalNum is listed as a
	 * string here.
	 */
	public static class othreMain {
		public static final String totalNum_s = "totalNum";
	}

	public static final class refundDetailOrder {
		public static final String main_jo = "main";

		public static final class main extends refundDetailOrderMain {
		}
	}

	/**
	 * reType and status are ints. message is an object whose title, desc, tag, remark and tips
	 * keys come from messageData.
	 */
	public static class refundDetailOrderMain {
		public static final String reType_i = "reType";
		public static final String route_s = "route";
		public static final String status_i = "status";
		public static final String itemName_s = "itemName";
		public static final String priceAll_s = "priceAll";
		public static final String salonId_s = "salonId";
		public static final String salonName_s = "salonName";
		public static final String endTime_s = "endTime";
		public static final String message_jo = "message";

		public static final class message extends messageData {
		}
	}

	public static class messageData {
		public static final String title_s = "title";
		public static final String desc_s = "desc";
		public static final String tag_i = "tag";
		public static final String remark_s = "remark";
		public static final String tips_s = "tips";
	}

	public static final class infoItem {
		public static final String main_jo = "main";

		public static final class main extends infoItemMain {
		}
	}

	/**
	 * Some nested class names differ from their keys: entries of priceList use priceItem and
	 * entries of priceCate use pricecateItem. hasrule here is lowercase, while
	 * infoItemMainItemData has a separate "hasRule" key.
	 */
	public static class infoItemMain {
		public static final String item_jo = "item";
		public static final String salon_jo = "salon";
		public static final String current_jo = "current";
		public static final String appraisal_jo = "appraisal";
		public static final String priceCate_ja = "priceCate";
		public static final String priceList_jo = "priceList";
		public static final String stylistTeam_ja = "stylistTeam";
		public static final String hasrule_i = "hasrule";
		public static final String addedService_ja = "addedService";

		public static final class item extends infoItemMainItemData {
		}

		public static final class priceItem extends infoItemMainPricelistItem {
		}

		public static final class pricecateItem extends infoItemMainPricecateItem {

		}

		public static final class appraisal extends infoItemMainCurrentAppraisal {
		}

		public static final class current extends infoItemMainCurrentData {
		}

		public static final class salon extends infoItemMainSalonData {
		}

		public static final class stylistTeam extends infoItemMainStylistTeam {
		}

		public static final class addedService extends infoItemMainAddedService {
		}

	}

	public static class infoItemMainItemData {
		/**
		 * The key uses an underscore ("price_dis"), while infoItemMainPricelistItem and
		 * infoItemMainCurrentData use "priceDis". itemid and salonid below are also lowercase.
		 */
		public static final String price_dis_s = "price_dis";
		public static final String price_s = "price";
		public static final String expTime_s = "expTime";// 到期时间
		public static final String minPriceOri_s = "minPriceOri";
		public static final String maxPriceOri_s = "maxPriceOri";
		public static final String minPrice_s = "minPrice";
		public static final String maxPrice_s = "maxPrice";
		public static final String itemid_s = "itemid";
		public static final String itemType_i = "itemType";
		public static final String itemName_s = "itemName";
		public static final String saleRule_ja = "saleRule";
		public static final String setAppraisa_i = "setAppraisa";
		public static final String stockNum_s = "stockNum";
		public static final String salonid_s = "salonid";
		public static final String hashair_i = "hashair";
		public static final String isdown_i = "isdown";
		public static final String dissatisfied_i = "dissatisfied";
		public static final String shareUrl_s = "shareUrl";
		public static final String companyIcon_s = "companyIcon";// 供应商icon
		public static final String commentNum_i = "commentNum";
		public static final String satisfied_i = "satisfied";
		public static final String serviceUrl_s = "serviceUrl";// url
		public static final String logo_s = "logo";
		public static final String desc_s = "desc";
		public static final String isCollect_i = "isCollect";// 收藏 0：否 1：是
		public static final String hasRule_i = "hasRule";// #有无规则说明
		public static final String saleNum_i = "saleNum";// #已售
		public static final String dayInnage_i = "dayInnage";// #一天几店
		public static final String detailurl_s = "detailurl";// #商品详情URL
		public static final String verySatisfied_i = "verySatisfied";
		public static final String minPriceGroup_s = "minPriceGroup";
		public static final String maxPriceGroup_s = "maxPriceGroup";

		public static final String companyName_s = "companyName";
		public static final String useLimit_s = "useLimit";// 相关限制
		/** 多规格项目X,规格项目1 */
		public static final String itemShowType_i = "itemShowType";
	}

	public static class infoItemMainPricelistItem {
		public static final String salonNormsId_s = "salonNormsId";// #商家规格id
		public static final String priceDis_s = "priceDis";// #价格（原价）
		public static final String price_s = "price";// 促销价
		public static final String priceGroup_s = "priceGroup";// 拼团价
	}

	/**
	 * Each price category has an id, a name and a detail array. Its entries carry formatName and
	 * salonItemFormatId, and infoItemMainCurrentData reuses that same id key.
	 */
	public static class infoItemMainPricecateItem {
		public static final String salonItemFormatsId_s = "salonItemFormatsId";// #商家规格类别id
		public static final String detail_ja = "detail";
		public static final String formatsName_s = "formatsName";// #商家规格类别名称

		public static final class detail extends infoItemMainPricecateItemDetail {
		}
	}

	public static class infoItemMainPricecateItemDetail {
		public static final String formatName_s = "formatName";// #商家规格名称
		public static final String salonItemFormatId_s = "salonItemFormatId";// #商家规格id
	}

	public static class infoItemMainCurrentAppraisal {
		public static final String headPortrait_s = "headPortrait";// #头像地址
		public static final String name_s = "name";// #名称
		public static final String content_s = "content";// #评论内容
		public static final String reply_s = "reply";// #回复
		public static final String timer_s = "timer";// #评论时间
		public static final String mobilephone_s = "mobilephone";// #客户电话
		public static final String level_s = "level";
		/** 0 不满意 1 很满意 2 满意 */
		public static final String satisfy_s = "satisfy";
		public static final String appraisalImgList_ja = "appraisalImgList";

		/**
		 * Entries of appraisalImgList use infoItemMainCurrentAppraisalImg, which
		 * taskDetailBountyMainAppraisal.appraisalImg also extends.
		 */
		public static final class appraisalImgList extends infoItemMainCurrentAppraisalImg {
		}
	}

	public static class infoItemMainCurrentAppraisalImg {
		public static final String img_s = "img";// #评论图片地址
		public static final String thumbimg_s = "thumbimg";// #评论缩略图地址
	}

	public static class infoItemMainCurrentData {
		public static final String price_s = "price";// #商家规格的售价
		public static final String formatName_s = "formatName";// #商家规格名称
		public static final String priceDis_s = "priceDis";// #商家规格原价
		public static final String salonItemFormatId_s = "salonItemFormatId";
	}

	/**
	 * This salon object lists addrLati and addrLong as strings. stylistMain uses the lowercase
	 * pair "addrlati" and "addrlong".
	 */
	public static class infoItemMainSalonData {
		public static final String salonId_s = "salonId";
		public static final String salonName_s = "salonName";
		public static final String logo_s = "logo";
		public static final String commentNum_i = "commentNum";
		public static final String satisfaction_s = "satisfaction";
		public static final String discount_s = "discount";
		public static final String dist_s = "dist";
		public static final String addr_s = "addr";
		public static final String tel_s = "tel";
		public static final String addrLati_s = "addrLati";
		public static final String addrLong_s = "addrLong";
		public static final String buyremark_s = "buyremark";
		public static final String ischain_i = "ischain";// #0 非连锁 1连锁
	}

	public static class infoItemMainStylistTeam {
		public static final String stylistId_s = "stylistId";
		public static final String stylistImg_s = "stylistImg";
	}

	public static class infoItemMainAddedService {
		public static final String sName_s = "sName";
		public static final String sLogo_s = "sLogo";
		public static final String sDetail_s = "sDetail";
	}

	/**
	 * Top-level keys sit directly on this class with no main wrapper. Each of the seven keys has a
	 * nested class with the same name, so the Java path matches the key path at every step.
	 */
	public static final class item_detail {
		public static final String item_jo = "item";
		public static final String salon_jo = "salon";
		public static final String format_jo = "format";
		public static final String formatTypes_ja = "formatTypes";
		public static final String comment_jo = "comment";
		public static final String stylists_ja = "stylists";
		public static final String addedServices_ja = "addedServices";

		public static final class item extends item_detailItem {
		}

		public static final class salon extends item_detailSalon {
		}

		public static final class format extends item_detailFormat {
		}

		public static final class formatTypes extends item_detailFormatTypes {
		}

		public static final class comment extends item_detailComment {
		}

		public static final class stylists extends item_detailStylists {
		}

		public static final class addedServices extends item_detailAddedServices {
		}
	}

	/**
	 * price, priceOri and priceGroup have matching max keys for the top of a price range, all
	 * listed as strings. limits is an array, while useLimit is a string.
	 */
	public static class item_detailItem {
		public static final String itemId_s = "itemId";
		public static final String name_s = "name";
		public static final String type_i = "type";
		public static final String specType_i = "specType";
		public static final String logo_s = "logo";
		public static final String desc_s = "desc";
		public static final String price_s = "price";
		public static final String priceOri_s = "priceOri";
		public static final String priceGroup_s = "priceGroup";
		public static final String maxPrice_s = "maxPrice";
		public static final String maxPriceOri_s = "maxPriceOri";
		public static final String maxPriceGroup_s = "maxPriceGroup";
		public static final String expTime_s = "expTime";
		public static final String useLimit_s = "useLimit";
		public static final String limits_ja = "limits";
		public static final String dayInnage_i = "dayInnage";
		public static final String sold_i = "sold";
		public static final String isDown_i = "isDown";
		public static final String collected_i = "collected";
		public static final String commentNum_i = "commentNum";
		public static final String satisfaction_s = "satisfaction";
		public static final String verySatisfy_i = "verySatisfy";
		public static final String satisfy_i = "satisfy";
		public static final String unsatisfy_i = "unsatisfy";
		public static final String promiseUrl_s = "promiseUrl";
	}

	public static class item_detailSalon {
		public static final String salonId_s = "salonId";
		public static final String name_s = "name";
		public static final String logo_s = "logo";
		public static final String addr_s = "addr";
		public static final String dist_s = "dist";
		public static final String lati_s = "lati";
		public static final String lng_s = "lng";
		public static final String commentNum_i = "commentNum";
		public static final String satisfaction_s = "satisfaction";
		public static final String stars_i = "stars";
		/**
		 * stars_i and stars_s are both "stars". They differ only in the value kind they are listed
		 * for.
		 */
		public static final String stars_s = "stars";
		public static final String verySatisfy_i = "verySatisfy";
		public static final String satisfy_i = "satisfy";
		public static final String unsatisfy_i = "unsatisfy";
	}

	/**
	 * format is an object holding a norms object, and each norms object has an id and three
	 * prices.
	 */
	public static class item_detailFormat {
		public static final String norms_jo = "norms";

		public static final class norms extends item_detailFormatNorms {
		}
	}

	public static class item_detailFormatNorms {
		public static final String normsId_s = "normsId";
		public static final String price_s = "price";
		public static final String priceOri_s = "priceOri";
		public static final String priceGroup_s = "priceGroup";
	}

	/**
	 * Each format type has an id, a name and a detail array of formatId and name pairs.
	 */
	public static class item_detailFormatTypes {
		public static final String formatTypeId_s = "formatTypeId";
		public static final String name_s = "name";
		public static final String detail_ja = "detail";

		public static final class detail extends item_detailFormatTypesDetail {
		}
	}

	public static class item_detailFormatTypesDetail {
		public static final String formatId_s = "formatId";
		public static final String name_s = "name";
	}

	/**
	 * A comment entry carries type as an int and satisfy as a string, and has a commentImg array
	 * of img and thumbimg pairs.
	 */
	public static class item_detailComment {
		public static final String username_s = "username";
		public static final String phone_s = "phone";
		public static final String img_s = "img";
		public static final String type_i = "type";
		public static final String satisfy_s = "satisfy";
		public static final String content_s = "content";
		public static final String reply_s = "reply";
		public static final String time_s = "time";
		public static final String commentImg_ja = "commentImg";

		public static final class commentImg extends item_detailCommentImg {
		}
	}

	public static class item_detailCommentImg {
		public static final String img_s = "img";
		public static final String thumbimg_s = "thumbimg";
	}

	public static class item_detailStylists {
		public static final String id_s = "id";
		public static final String img_s = "img";
	}

	public static class item_detailAddedServices {
		public static final String name_s = "name";
		public static final String logo_s = "logo";
		public static final String detail_s = "detail";
	}

	/**
	 * A flat group of keys. tel_s maps to "phone", and both name_s and salonname_s map to "name",
	 * so the two constants are interchangeable and only the object they are applied to differs.
	 */
	public static class myHairdresserUser {
		public static final String stylist_s = "stylist";
		public static final String stylistId_i = "stylistId";
		public static final String img_s = "img";
		public static final String grade_i = "grade";
		public static final String job_s = "job";
		public static final String name_s = "name";
		public static final String area_s = "area";
		public static final String areaName_s = "areaName";
		public static final String distance_s = "distance";
		public static final String serviceItem_s = "serviceItem";
		public static final String appointment_s = "appointment";
		public static final String date_s = "date";
		public static final String tel_s = "phone";
		public static final String addr_s = "addr";
		public static final String salon_s = "salon";
		public static final String salonname_s = "name";
	}

	public static class myBountyTaskBountyTask {
		public static final String main_jo = "main";

		public static final class main extends myBountyTaskBountyTasktMain {
		}
	}

	/**
	 * The three counts sit in the main object of myBountyTaskBountyTask.
	 */
	public static class myBountyTaskBountyTasktMain {
		public static final String notPayNum_i = "notPayNum";
		public static final String notServiceNum_i = "notServiceNum";
		public static final String notCommentNum_i = "notCommentNum";
	}

	/**
	 * main carries two objects and an array, bountyInfo, appraisal, girlFriend and
	 * hairstylistInfo, each reached by a class named after its key.
	 */
	public static class taskDetailBountyMain {
		public static final String bountyInfo_jo = "bountyInfo";
		public static final String appraisal_jo = "appraisal";
		public static final String girlFriend_ja = "girlFriend";
		public static final String hairstylistInfo_jo = "hairstylistInfo";

		public static final class bountyInfo extends taskDetailBountyMainBountyInfo {
		}

		public static final class appraisal extends taskDetailBountyMainAppraisal {
		}

		public static final class girlFriend extends taskDetailBountyMainGirlFriend {
		}

		public static final class hairstylistInfo extends taskDetailBountyMainHairstylistInfo {
		}
	}

	public static class taskDetailBountyMainGirlFriend {
		public static final String needsStr_s = "needsStr";
		public static final String reason_s = "reason";
		public static final String remark_s = "remark";
		public static final String name_s = "name";
	}

	public static class taskDetailBountyMainHairstylistInfo {
		public static final String job_s = "job";// #发型师职位
		public static final String salonName_s = "salonName";// #商家名称
		public static final String stylistId_s = "stylistId";// #发型师ID
		public static final String stylistImg_s = "stylistImg";// #发型师图片
		public static final String stylistName_s = "stylistName";// #发型师名称
	}

	public static class taskDetailBountyMainBountyInfo {
		/**
		 * bountySn is also the key in eventParamdata, cancelTaskListBountyTaskMain,
		 * rewardListBountyMain and forServiceBountyTaskMain, under the same string.
		 */
		public static final String bountySn_s = "bountySn";// #关联订单号（唯一）
		public static final String money_s = "money";// #悬赏金额
		public static final String name_s = "name";// #悬赏名称
		public static final String requestNum_i = "requestNum";// #个人求职人数
		public static final String remark_s = "remark";// #给发型师的备注
		public static final String reason_s = "reason";// #想成为好朋友的原因
		public static final String endTime_s = "endTime";// #任务截止时间，最晚服务时间(格式yyyy-MM-dd
														// HH:mm)
		public static final String needsStr_s = "needsStr";// #要求的技能(若无则null)
		public static final String selectType_i = "selectType";// #选择项，2个人求职；3团队求职
		public static final String selectTime_s = "selectTime";// #选择时间
		public static final String madeTo_s = "madeTo";// #悬赏行为给to(悬给玩家)
		public static final String isComment_i = "isComment";// #0未点评1已点
		public static final String salonId_s = "salonId";// #发型师所在店
		public static final String serviceTime_s = "serviceTime";// #服务时间(格式yyyy-MM-dd)
		public static final String serviceZone_s = "serviceZone";// #服务区间
		public static final String startTime_s = "startTime";// #区间起
		public static final String getMoney_s = "getMoney";// #获胜金额
		public static final String selectHairstylist_s = "selectHairstylist";// #单个发型师ID
	}

	/**
	 * Entries of appraisalImgList are reached through the nested appraisalImg class, so the class
	 * name and the key name differ.
	 */
	public static class taskDetailBountyMainAppraisal {
		public static final String appraisalImgList_ja = "appraisalImgList";
		public static final String headPortrait_s = "headPortrait";// #头像地址
		public static final String name_s = "name";// #名称
		public static final String content_s = "content";// #评论内容
		public static final String timer_s = "timer";// #评论时间
		public static final String mobilephone_s = "mobilephone";// #客户电话
		public static final String level_s = "level";// #客户评论级别

		public static final class appraisalImg extends infoItemMainCurrentAppraisalImg {
		}
	}

	public static final class taskDetailBounty {
		public static final String main_jo = "main";
		public static final String other_jo = "other";

		public static final class main extends taskDetailBountyMain {
		}

		public static final class other extends taskDetailBountyOther {
		}
	}

	/**
	 * These three ints sit in the other object of taskDetailBounty; their values are given in the
	 * inline notes.
	 */
	public static class taskDetailBountyOther {
		public static final String taskType_i = "taskType";// #0未选择1选择2团队
		public static final String status_i = "status";// #求职0 第一轮中选1 终中选2
		public static final String hairstylistStatus_i = "hairstylistStatus";// (5-多选-选择，6-中选，7-未中选的多选),only
																				// appraisal,other is
																				// 0
	}

	public static final class BountyWaitSelect {
		public static final String main_jo = "main";

		/**
		 * The nested class is spelled mian, so the path is Bean.BountyWaitSelect.mian.bountySn_s,
		 * while main_jo still holds the string "main".
		 */
		public static final class mian {
			public static final String bountySn_s = "bountySn";
			public static final String name_s = "name";
			public static final String requestNum_s = "requestNum";
			public static final String needsStr_s = "needsStr";
			public static final String reason_s = "reason";
			public static final String remark_s = "remark";
			public static final String money_s = "money";
			public static final String addTime_s = "addTime";
			public static final String madeTo_s = "madeTo";
			public static final String selectType_s = "selectType";
			public static final String detail_s = "detail";
			public static final String area_s = "area";
		}
	}

	/**
	 * The nested main declares its one key directly, so Bean.BountyPubBountyTask.main.bountySn_s
	 * resolves to "bountySn".
	 */
	public static final class BountyPubBountyTask {
		public static final String main_jo = "main";

		public static final class main {
			public static final String bountySn_s = "bountySn";
		}
	}

	/**
	 * Two flat string keys with no wrapper.
	 */
	public static final class BountyPaySuccess {
		public static final String stylistId_s = "stylistId";
		public static final String hairstylistNum_s = "hairstylistNum";
	}

	public static final class BountyMessage {
		public static final String main_ja = "main";

		/**
		 * Each entry under main is listed with money and level as ints, and name and time as
		 * strings.
		 */
		public static final class main {
			public static final String name_s = "name";
			public static final String money_i = "money";
			public static final String level_i = "level";
			public static final String time_s = "time";
		}
	}

	public static final class BountyGetZone {
		public static final String main_jo = "main";

		/**
		 * areaId_i and areaId_s are both "areaId". The entries of areaInfo and townInfo use keys
		 * declared in this same class, so one class covers all three levels.
		 */
		public static final class main {
			public static final String areaId_i = "areaId";
			public static final String areaId_s = "areaId";
			public static final String areaName_s = "areaName";
			public static final String areaInfo_ja = "areaInfo";
			public static final String tId_s = "tId";
			public static final String tName_s = "tName";
			public static final String townInfo_ja = "townInfo";
		}
	}

	/**
	 * main is a rank array, and other holds the list's title and its type as an int.
	 */
	public static class ranklist {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends ranklistMain {
		}

		public static final class other extends ranklistotherMain {
		}
	}

	public static class ranklistMain {
		public static final String noStr_s = "noStr";
		public static final String nameStr_s = "nameStr";
		public static final String money_i = "money";
	}

	public static class ranklistotherMain {
		public static final String title_s = "title";
		public static final String type_i = "type";
	}

	/**
	 * main is a reward array, and other holds two counts plus its own nested main and other
	 * classes.
	 */
	public static final class rewardListBounty {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends rewardListBountyMain {
		}

		public static final class other extends rewardListBountyOther {
		}
	}

	public static class rewardListBountyMain {
		public static final String stylistId_s = "stylistId";
		public static final String stylistImg_s = "stylistImg";
		public static final String stylistName_s = "stylistName";
		public static final String salonName_s = "salonName";
		public static final String job_s = "job";
		public static final String bountySn_s = "bountySn";
		public static final String taskType_s = "taskType";
		public static final String name_s = "name";
		public static final String money_s = "money";
		public static final String getMoney_s = "getMoney";
	}

	public static class rewardListBountyOther {
		public static final String appraisalNum_i = "appraisalNum";
		public static final String noAppraisalNum_i = "noAppraisalNum";

		/**
		 * This main sits inside the other holder, so Bean.rewardListBounty.other.main.content_s
		 * reaches stylistCommentMain.content_s.
		 */
		public static final class main extends stylistCommentMain {
		}

		public static final class other extends OtherMain {
		}
	}

	public static class serviceStylistList {
		public static final String main_ja = "main";

		/**
		 * Each entry under main carries the stylist and salon keys declared directly in this
		 * class.
		 */
		public static final class main {
			public static final String hairstylistId_s = "hairstylistId";
			public static final String stylistImg_s = "stylistImg";
			public static final String stylistName_s = "stylistName";
			public static final String salonName_s = "salonName";
			public static final String salonId_s = "salonId";
		}
	}

	public static final class priceRangeItem {
		public static final String main_ja = "main";

		public static final class main extends priceRangeItemMain {
		}

	}

	/**
	 * timeSale is listed as a string yet also has a nested timeSale class. priceRange is an array
	 * whose entries have a title and an id.
	 */
	public static class priceRangeItemMain {
		public static final String timeSale_s = "timeSale";
		public static final String priceRange_ja = "priceRange";

		public static final class priceRange extends priceRangeMian {
		}

		public static final class timeSale extends priceTimeSale {
		}
	}

	public static class priceRangeMian {
		public static final String rangeTitle_s = "rangeTitle";
		public static final String rangeId_s = "rangeId";
	}

	public static class priceTimeSale {
		public static final String title_s = "title";
		/**
		 * The field is typeItem, but the key is "itemType".
		 */
		public static final String typeItem_i = "itemType";
	}

	public static final class BountyIndex {
		public static final String main_jo = "main";

		/**
		 * The counts nums and havetask are listed as ints, and bountySn as a string, all in the
		 * main object.
		 */
		public static final class main {
			public static final String bountySn_s = "bountySn";
			public static final String nums_i = "nums";
			public static final String havetask_i = "havetask";
		}
	}

	/**
	 * main is a task array and other holds its totalNum.
	 */
	public static class forServiceBountyTask {
		public static final String main_ja = "main";
		public static final String other_jo = "other";

		public static final class main extends forServiceBountyTaskMain {
		}

		public static final class other extends forServiceBountyTaskOther {
		}
	}

	/**
	 * Each entry carries the stylist and salon details, including coordinates listed as strings.
	 */
	public static class forServiceBountyTaskMain {
		public static final String btId_s = "btId";
		public static final String money_s = "money";
		public static final String name_s = "name";
		public static final String taskType_s = "taskType";
		public static final String stylistId_s = "stylistId";
		public static final String stylistImg_s = "stylistImg";
		public static final String stylistName_s = "stylistName";
		public static final String salonId_s = "salonId";
		public static final String salonName_s = "salonName";
		public static final String addrLati_s = "addrLati";
		public static final String addrLong_s = "addrLong";
		public static final String job_s = "job";
		public static final String mobilephone_s = "mobilephone";
		public static final String bountySn_s = "bountySn";
		public static final String addr_s = "addr";
	}

	public static class forServiceBountyTaskOther {
		public static final String totalNum_i = "totalNum";// int
	}

	/**
	 * main is listed as an array. Its entries carry the item and salon ids and three int counts.
	 */
	public static final class commentInitOrder {
		public static final String main_ja = "main";
		public static final class main extends commentInitOrderMain{
			
		}
	}
	
	public static class commentInitOrderMain {
		public static final String itemId_s = "itemId";
		public static final String salonId_s = "salonId";
		public static final String satisfyOne_i = "satisfyOne";
		public static final String satisfyTwo_i = "satisfyTwo";
		public static final String satisfyThree_i = "satisfyThree";
	}
	
	/**
	 * Keys sit flat at the top. salons reuses praiseSalons, so these entries share their keys with
	 * praise, nearby and branch.
	 */
	public static final class salon_collection {
		public static final String itemNum_i = "itemNum";
		public static final String salonNum_i = "salonNum";
		public static final String salons_ja = "salons";
		public static final class salons extends praiseSalons{}
		
	}
	
	/**
	 * salon is an object and item is an array. The nested classes match the keys, and entries
	 * under item hold a type and their own list array.
	 */
	public static final class salon_detail {
		public static final String salon_jo = "salon";
		public static final String item_ja ="item";
		
		public static final class item extends salon_detailItem{}
		public static final class salon extends salon_detailSalon{}
	}
	public static class salon_detailItem {
		public static final String type_s = "type";
		public static final String list_ja ="list";
		public static final class list extends salon_detailItemList{}
	}
	/**
	 * Each list entry has name, price, priceOri and priceGroup keys. These match item_detailItem's
	 * strings, but they are declared separately.
	 */
	public static class salon_detailItemList {
		public static final String itemId_s = "itemId";// 项目id
		public static final String name_s = "name";// 项目名称
		public static final String priceOri_s = "priceOri";// 最小原价
		public static final String priceGroup_s = "priceGroup";
		public static final String price_s = "price";// 最小售价
	}
	/**
	 * img and teamImg are both arrays, and both use salon_detailSalonImg. Their entries are
	 * therefore read with the same img and thumbimg keys.
	 */
	public static class salon_detailSalon {
		public static final String salonId_s = "salonId";
		public static final String collected_i = "collected";
		public static final String name_s = "name";
		public static final String addr_s = "addr";
		public static final String tel_s = "tel";
		public static final String lati_s = "lati";
		public static final String lng_s = "lng";
		public static final String branchNum_i = "branchNum";
		public static final String commentNum_i = "commentNum";
		public static final String satisfaction_s = "satisfaction";
		public static final String stars_i = "stars";
		public static final String verySatisfy_i = "verySatisfy";
		public static final String satisfy_i = "satisfy";
		public static final String unsatisfy_i = "unsatisfy";
		public static final String img_ja = "img";
		public static final String teamImg_ja ="teamImg";
		public static final class img extends salon_detailSalonImg{}
		public static final class teamImg extends salon_detailSalonImg{}
	}
	public static class salon_detailSalonImg {
		public static final String img_s = "img";
		public static final String thumbimg_s = "thumbimg";
	}

}
