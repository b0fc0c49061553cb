/*
 * Collects the fixed text keys the app uses as parameter names, each group gathered in a nested
 * class whose fields are all public static final String constants. The classes hold no state and
 * run no code, so a key is used by naming it, for example Request.Login.mobilephone_s, which
 * yields "mobilephone". Some groups extend another group, and since static fields are inherited,
 * the subclass exposes the parent's keys under its own name. Because every value is a compile-time
 * constant, Java copies it into each class that reads it, so changing a value here only reaches
 * code that is recompiled.
 */
package com.app.choumei.hairstyle;

/**
 * Many groups declare the same key text, such as "userId", "page" or "pageSize", each in its own
 * field, so editing a value in one group leaves every other group's copy unchanged; a rename meant
 * to apply everywhere has to touch each group on its own.
 */
public class Request {
	/**
	 * Paging and location keys for this group; lati_d and long_d hold "lati" and "long", the same
	 * text the StylistHome and nearby groups use, but each group keeps its own field.
	 */
	public static final class ArrangeStylistList{
		public static final String area_i = "area";
		public static final String districe_i = "district";
		public static final String grade_i = "grade";
		/**
		 * The suffix on a field name never reaches the key itself: lati_d here and lati_s in
		 * salon_detail both resolve to the same text "lati".
		 */
		public static final String lati_d = "lati";
		public static final String long_d = "long";
		public static final String pageNum_i = "pageNum";
		public static final String pageSize_i = "pageSize";
		public static final String sort_i = "sort";
	}
	/**
	 * Mixes string-suffixed and int-suffixed fields in one group; only the key text matters to
	 * anything that reads these constants.
	 */
	public static final class StylistHome{
		public static final String appointTime_s = "appointTime";
		public static final String appointmentId_i = "appointmentId";
		public static final String lati_d = "lati";
		public static final String long_d = "long";
		public static final String serviceItem_s = "serviceItem";
		/**
		 * The field name is used as it stands, but its value is "stylistId", the same key text
		 * that stylistId_i and stylistId_s carry in other groups.
		 */
		public static final String sytlistId_i = "stylistId";
	}
	public static final class Sms{
		public static final String userId_s = "userId";
		public static final String mobilephone_s = "mobilephone";
		public static final String type_i = "type";
	}
	public static final class Qiniu{
		public static final String userId_s = "userId";
		public static final String type_i = "type";
		public static final String num_i = "num";
	}
	public static final class Login{
		public static final String userId_s = "userId";
		public static final String mobilephone_s = "mobilephone";
		public static final String authcode_s = "authcode";
	}
	public static final class User{
		public static final String userId_s = "userId";
	}
	public static final class device_reg{
		public static final String uuid_s = "uuid";
	}
	/**
	 * Unlike the camelCase keys in the other groups, the first eight values here are
	 * hyphen-joined, for example "access-token" and "device-uuid", so they cannot be swapped for
	 * look-alike camelCase keys.
	 */
	public static final class common{
		public static  final String access_token_s ="access-token";
		public static  final String device_type_s ="device-type";
		public static  final String device_model_s ="device-model";
		public static  final String device_cpu_s ="device-cpu";
		public static  final String device_os_s ="device-os";
		public static  final String device_network_s ="device-network";
		public static  final String device_dpi_s ="device-dpi";
		public static  final String device_uuid_s ="device-uuid";
		public static  final String version_s ="version";
		public static  final String timestamp_s ="timestamp";
		public static  final String sign_s ="sign";
		/**
		 * The lower block holds one-word keys; type_s here is "type", the same text as the type
		 * keys declared separately in Sms, Qiniu, indexItem and several others.
		 */
		public static final String type_s = "type";
		public static final String from_s = "from";
		public static final String to_s = "to";
		public static final String seq_s = "seq";
		public static final String ver_s = "ver";
		public static final String sequence_s = "sequence";
		public static final String time_s = "time";
		/**
		 * body_jo and request_jo differ from their neighbours only in field suffix; the values are
		 * the plain words "body" and "request".
		 */
		public static final String body_jo = "body";
		public static final String bundle_s = "bundle";
		public static final String request_jo = "request";
	}
	/**
	 * Declares no fields, so its only key is ordersn_s inherited from mobileSdk;
	 * Request.app.ordersn_s and Request.mobileSdk.ordersn_s name the same field and give
	 * "ordersn".
	 */
	public static final class app extends Request.mobileSdk{

	}
	/**
	 * Left non-final because app extends it; adding a field here also makes it visible through
	 * app.
	 */
	public static class mobileSdk{
		public static final  String ordersn_s = "ordersn";
	}
	public static final class salon_collection{
		public static final  String lati_s= "lati";
		public static final  String long_s= "long";
		public static final  String pageNum_i= "pageNum";
		public static final  String pageSize_i= "pageSize";
	}
	/**
	 * Adds paging keys on top of the lati_s, long_s and salonId_s inherited from salon_detail, so
	 * branch exposes five keys in all.
	 */
	public static final class branch extends Request.salon_detail{
		public static final  String pageNum_i= "pageNum";
		public static final  String pageSize_i= "pageSize";
	}
	/**
	 * Non-final because branch extends it; its three keys are reachable both here and through
	 * branch.
	 */
	public static class salon_detail{
		public static final  String lati_s= "lati";
		public static final  String long_s= "long";
		public static final  String salonId_s= "salonId";
	}
	/**
	 * Redeclares lati_s, long_s, district_i and zone_i, which hide the same-named fields inherited
	 * from praise. The values match today, but nearby.lati_s reads this class's own field, so a
	 * change made only in praise would not show up through nearby.
	 */
	public static final class nearby extends Request.praise{
		public static final  String lati_s= "lati";
		public static final  String long_s= "long";
		public static final  String pageNum_i = "pageNum";
		public static final  String pageSize_i= "pageSize";
		public static final  String keyword_s= "keyword";
		public static final  String district_i = "district";
		public static final  String zone_i= "zone";
	}
	public static final class item_detail{
		public static final  String itemId_s= "itemId";
		public static final  String lati_s= "lati";
		public static final  String long_s= "long";
	}
	/**
	 * Non-final because nearby extends it; of its four fields only the ones nearby does not
	 * redeclare would be seen through nearby, and here nearby redeclares all four.
	 */
	public static class praise{
		public static final  String lati_s= "lati";
		public static final  String long_s= "long";
		public static final  String district_i = "district";
		public static final  String zone_i= "zone";
	}
	public static final class branchSalon{
		public static final  String id_s= "id";
		public static final  String page_i= "page";
		public static final  String pageSize_i= "pageSize";
		public static final  String totalNum_i= "totalNum";
	}
	/**
	 * Location here travels under "addrLati" and "addrLong", which are different keys from the
	 * "lati" and "long" used by the ArrangeStylistList and nearby groups.
	 */
	public static final class indexSalon{
		public static final  String type_i= "type";
		public static final  String addrLati_s= "addrLati";//当前纬度
		public static final  String addrLong_s= "addrLong";//当前经度
		public static final  String page_i= "page";
		public static final  String zone_s= "zone";//分区
		public static final  String totalNum_i= "totalNum";
		public static final  String pageSize_i= "pageSize";
		public static final  String district_s= "district";//区域
		public static final  String keyword_s= "keyword";
	}
	public static final class indexUser{
		public static final  String userId_s= "userId";
	}
	public static final class indexStylist{
		public static final  String page_i= "page";
		public static final  String totalNum_i= "totalNum";
		public static final  String pageSize_i= "pageSize";
		public static final  String salonId_s= "salonId";
	}
	/**
	 * Holds both location styles: addrLati_s and addrLong_s give "addrLati" and "addrLong", while
	 * lati_d and long_d give "lati" and "long", so one group can name either pair. It also has
	 * both page_i and pageNnm_i, which resolve to the distinct keys "page" and "pageNum".
	 */
	public static final class indexItem{
		public static final  String userId_s= "userId";
		public static final  String type_i= "type";
		public static final  String addrLati_s= "addrLati";
		public static final  String addrLong_s= "addrLong";
		public static final  String long_d= "long";
		public static final  String lati_d= "lati";
		/**
		 * type_s and the type_i above both resolve to "type", so they are two names for one key,
		 * not two keys.
		 */
		public static final  String type_s= "type";
		public static final  String priceTag_i= "priceTag";
		public static final  String pageNnm_i= "pageNum";
		public static final  String pageSize_i= "pageSize";
		public static final  String itemType_i= "itemType";
		public static final  String district_i= "district";
		public static final  String zone_i= "zone";
		public static final  String page_i= "page";
		public static final  String totalNum_i= "totalNum";
	}
	public static final class infoItem{
		public static final  String userId_s= "userId";
		public static final  String itemId_s= "itemId";
		public static final  String addrLati_s= "addrLati";
		public static final  String addrLong_s= "addrLong";
	}
	/**
	 * The paging fields here carry an _s suffix where most groups use _i, but the values are still
	 * "pageNum" and "pageSize".
	 */
	public static final class indexAppraisal{
		public static final  String pageNum_s= "pageNum";
		public static final  String pageSize_s= "pageSize";
		public static final  String salonId_s= "salonId";
		public static final  String itemId_s= "itemId";
		public static final  String satisfyType_i= "satisfyType";
		public static final  String commentType_i= "commentType";
		public static final  String stylistId_i= "stylistId";
		public static final  String contentNotBlank_s= "contentNotBlank";
	}
	public static final class serviceStylistList{
		public static final  String userId_s= "userId";
		public static final  String page_i= "page";
		public static final  String totalNum_i= "totalNum";
		public static final  String pageSize_i= "pageSize";
	}
	public static final class ticketFlowFundflow{
		public static final  String userId_s= "userId";
		public static final  String status_s= "status";
		public static final  String page_i= "page";
		public static final  String totalNum_i= "totalNum";
		public static final  String pageSize_i= "pageSize";
	}
	public static final class ticketInfoFundflow{
		public static final  String userId_s= "userId";
		public static final  String ticketNo_s= "ticketNo";
		public static final  String addrLati_f= "addrLati";
		public static final  String addrLong_f= "addrLong";
	}
	/**
	 * Non-final because favoritesItemUser extends it and inherits its four keys.
	 */
	public static class favoritesSalonUser{
		public static final  String userId_s= "userId";
		public static final  String page_i= "page";
		public static final  String totalNum_i= "totalNum";
		public static final  String pageSize_i= "pageSize";
	}
	/**
	 * Adds two location keys to the userId and paging keys inherited from favoritesSalonUser,
	 * giving six keys in total.
	 */
	public static final class favoritesItemUser extends favoritesSalonUser{
		/**
		 * These values are all lowercase, "addrlati" and "addrlong"; string keys are
		 * case-sensitive, so they differ from the "addrLati" and "addrLong" used in indexSalon and
		 * infoItem.
		 */
		public static final  String addrlati_f= "addrlati";
		public static final  String addrlong_f= "addrlong";
	}
	public static final class collectActSalon{
		public static final  String userId_s= "userId";
		public static final  String salonId_s= "salonId";
	}
	public static final class ticketRefundDoFundflow{
		public static final  String reType_s= "reType";
		public static final  String userId_s= "userId";
		public static final  String reReason_s= "reReason";
		public static final  String ticketNo_s= "ticketNo";
	}
	public static final class upNumShopcart{
		public static final  String userId_s= "userId";
		public static final  String cartItemId_s= "cartItemId";
		public static final  String quantity_i= "quantity";
	}
	/**
	 * Holds the same three keys as submitOrderShopcart, but in separate fields, so each group must
	 * be edited on its own.
	 */
	public static final class deleteCartShopcart{
		public static final  String userId_s= "userId";
		/**
		 * cartItemIds_ja and scIds_s give two distinct keys, "cartItemIds" and "scIds", that sit
		 * side by side in this group.
		 */
		public static final  String cartItemIds_ja= "cartItemIds";
		public static final  String scIds_s= "scIds";
	}
	public static final class shopCartShopCartNum{
		public static final  String userId_s= "userId";
	}
	public static final class shopCartRequestTicket{
		public static final  String userId_s= "userId";
		public static final  String shopcartsn_s= "shopcartsn";
	}
	public static final class addShopcart{
		public static final  String userId_s= "userId";
		public static final  String salonId_s= "salonId";
		public static final  String itemId_s= "itemId";
		public static final  String salonNormsId_s= "salonNormsId";
	}
	public static final class deleteOrderOrder{
		public static final  String userId_s= "userId";
		public static final  String orderId_s= "orderId";
	}
	public static final class appraisalstylist{
		public static final  String userId_s= "userId";
		public static final  String stylistId_s= "stylistId";
	}
	public static final class submitOrderShopcart{
		public static final  String userId_s= "userId";
		public static final  String cartItemIds_ja= "cartItemIds";
		public static final  String scIds_s= "scIds";
	}
	public static final class collectActItem{
		public static final  String userId_s= "userId";
		public static final  String itemId_s= "itemId";
	}
	public static final class priceRangeItem{
		public static final  String type_i= "type";
	}
	/**
	 * Declares no fields and takes all four keys from beforeSubmitOrderOrder, so both groups
	 * always resolve to the same text.
	 */
	public static final class submitOrderOrder extends Request.beforeSubmitOrderOrder{

	}
	/**
	 * Non-final because submitOrderOrder extends it; any key added here also appears through
	 * submitOrderOrder.
	 */
	public static class beforeSubmitOrderOrder{
		public static final  String userId_s= "userId";
		public static final  String itemId_s= "itemId";
		public static final  String salonId_s= "salonId";
		public static final  String salonNormsId_s= "salonNormsId";
	}
	/**
	 * Non-final because confirmPayOrder extends it; the vId and vCancelStatus keys here are
	 * separate fields from the like-named ones in requestOrderInfoShopcart.
	 */
	public static class confirmOrderOrder{
		public static final  String userId_s= "userId";
		public static final  String orderSn_s= "orderSn";
		public static final  String vId_s= "vId";
		public static final  String vCancelStatus_i= "vCancelStatus";
	}
	/**
	 * Empty subclass that reuses all four keys of confirmOrderOrder.
	 */
	public static final class confirmPayOrder extends Request.confirmOrderOrder{

	}
	public static final class ranklist{
		public static final  String userId_s= "userId";
		public static final  String type_i= "type";
		public static final  String district_i= "district";
	}
	public static final class deteleAlbum{
		public static final  String userId_s= "userId";
		public static final  String albumId_s= "albumId";
	}
	public static final class feedBackUser{
		public static final  String contact_s= "contact";
		public static final  String userId_s= "userId";
		public static final  String content_s= "content";
	}
	public static final class orderPlace{
		public static final  String itemId_s= "itemId";
		public static final  String normsId_s= "normsId";
		public static final  String voucherId_s= "voucherId";
		public static final  String orderSn_s= "orderSn";
	}
	public static final class imgUploadFileUploadService{
		public static final  String userId_s= "userId";
		public static final  String mark_s= "mark";
	}
	public static final class refundDetailOrder{
		public static final  String userId_s= "userId";
		public static final  String ticketNo_s= "ticketNo";
	}
	public static final class getAccessTokenByRefreshToken{
		public static final  String userId_s= "userId";
		public static final  String refreshToken_s= "refreshToken";
	}
	public static final class orderGetTicket{
		public static final  String userId_s= "userId";
		public static final  String orderSn_s= "orderSn";
	}
	public static final class chooseVoucherVoucher{
		public static final  String userId_s= "userId";
		public static final  String page_i= "page";
		public static final  String totalNum_i= "totalNum";
		public static final  String pageSize_i= "pageSize";
		public static final  String orderSn_s= "orderSn";
		public static final  String shopcartSn_s= "shopcartSn";
	}
	public static final class redeemVoucher{
		public static final  String userId_s= "userId";
		/**
		 * Unlike most fields, this one has no suffix in its name; its value is still the plain key
		 * "code".
		 */
		public static final  String code= "code";
	}
	public static final class useVoucherToPayVouche{
		public static final  String userId_s= "userId";
		public static final  String vId_s= "vId";
		public static final  String orderSn_s= "orderSn";
	}
	public static final class voucherListUser{
		public static final  String userId_s= "userId";
		public static final  String page_i= "page";
		public static final  String totalNum_i= "totalNum";
		public static final  String pageSize_i= "pageSize";
	}
	public static final class notPayOrderDetailOrder{
		public static final  String userId_s= "userId";
		public static final  String orderId_s= "orderId";
	}
	public static final class notPayOrderOrder{
		public static final  String userId_s= "userId";
		public static final  String status_i= "status";
		public static final  String totalNum_i= "totalNum";
		public static final  String page_i= "page";
		public static final  String pageSize_i= "pageSize";
	}
	public static final class myMsgUser{
		public static final  String page_i= "page";
		public static final  String pageSize_i= "pageSize";
		public static final  String userId_s= "userId";
	}
	public static final class upMsgUser{
		public static final  String userId_s= "userId";
		public static final  String msgIdStr_s= "msgIdStr";
		public static final  String upType_i= "upType";
	}
	public static final class taskDetailBounty{
		public static final  String userId_s= "userId";
		public static final  String bountySn_s= "bountySn";
	}
	public static final class getMsgRedUser{
		public static final  String userId_s= "userId";
		public static final  String sysDelIdStr_s= "sysDelIdStr";
		public static final  String sysReadIdStr_s= "sysReadIdStr";
	}
	public static final class postAlbum{
		public static final  String userId_s= "userId";
		public static final  String images_s= "images";
		public static final  String comment_s= "comment";
	}
	public static final class payPayment{
		public static final  String type_s= "type";
		public static final  String bountySn_s= "bountySn";
	}
	public static final class chooseStylist{
		public static final  String userId_s= "userId";
		public static final  String stylistId_s= "stylistId";
		public static final  String bountySn_s= "bountySn";
	}
	public static final class activationGroupUser{
		public static final  String userId_s= "userId";
		public static final  String code_s= "code";
	}
	/**
	 * Empty subclass, so its userId_s and code_s come from valiInviteCodeUser and always match
	 * that group's values.
	 */
	public static final class useInviteCodeUser extends Request.valiInviteCodeUser{

	}
	/**
	 * Non-final because useInviteCodeUser extends it.
	 */
	public static class valiInviteCodeUser{
		public static final  String userId_s= "userId";
		public static final  String code_s= "code";
	}
	public static final class pubBountyTask{
		public static final  String userId_s= "userId";
		public static final  String madeTo_i= "madeTo";
		public static final  String selectType_i= "selectType";
		public static final  String district_i= "district";
		public static final  String zone_i= "zone";
		public static final  String money_i= "money";
		public static final  String name_s= "name";
		public static final  String needsStr_s= "needsStr";
		public static final  String reason_s= "reason";
		public static final  String remark_s= "remark";
		public static final  String stylistId_i= "stylistId";
	}
	public static final class cancelTaskListBountyTask{
		public static final  String userId_s= "userId";
		public static final  String totalNum_i= "totalNum";
		public static final  String page_i= "page";
		public static final  String pageSize_i= "pageSize";
	}
	public static final class cancelTask{
		/**
		 * The field carries an _i suffix while bountySn fields elsewhere use _s, yet all of them
		 * resolve to the same text "bountySn".
		 */
		public static final  String bountySn_i= "bountySn";
	}
	public static final class rewardListBounty{
		public static final  String userId_s= "userId";
		public static final  String totalNum_i= "totalNum";
		public static final  String page_i= "page";
		public static final  String pageSize_i= "pageSize";
		public static final  String commentStatus_i= "commentStatus";
	}
	public static final class myBountyTaskBountyTask{
		public static final  String userId_s= "userId";
	}
	/**
	 * Declares both page_i and pageNum_i, which are the distinct keys "page" and "pageNum",
	 * alongside readIdStr and ids.
	 */
	public static final class sysMsgUser{
		public static final  String page_i= "page";
		public static final  String uuid_s= "uuid";
		public static final  String pageNum_i= "pageNum";
		public static final  String readIdStr_s= "readIdStr";
		public static final  String ids_s= "ids";
		public static final  String pageSize_i= "pageSize";
	}
	public static final class stylistProduct{
		public static final  String userId_s= "userId";
	}
	public static final class updateInfoUser{
		public static final  String userId_s= "userId";
		public static final  String nickname_s= "nickname";
		public static final  String img_s= "img";
		public static final  String sex_i= "sex";
		public static final  String area_s= "area";
		public static final  String hairtype_i= "hairtype";
		public static final  String birthday_s= "birthday";
	}
	public static final class uploadHeadUser{
		public static final  String userId_s= "userId";
	}

	public static final class detailSalon{
		public static final  String userId_s= "userId";
		public static final  String id_s= "id";
	}


	/**
	 * Uses "userid", "page" and "size"; the all-lowercase "userid" is a different key from the
	 * "userId" used by the other groups, and "size" differs from "pageSize".
	 */
	public static final class voucherHistoryListUser{
		public static final  String userid_s= "userid";
		public static final  String page_s= "page";
		public static final  String size_s= "size";
	}
	/**
	 * Has no fields and no superclass, so it offers no keys to read.
	 */
	public static final class groupRefresh{

	}
	public static final class cartPlace{
		public static final  String shopcartSn_s= "shopcartSn";
		public static final  String voucherId_s= "voucherId";
		public static final  String cartItemIds_ja= "cartItemIds";
	}
	public static final class shopcartListShopcart{
		public static final  String userId_s= "userId";
	}
	public static final class rewardBounty{
		public static final  String userId_s= "userId";
		public static final  String hairstylistId_s= "hairstylistId";
		public static final  String satisfyType_i= "satisfyType";
		public static final  String satisfyRemark_s= "satisfyRemark";
		public static final  String salonId_s= "salonId";
		public static final  String bountySn_s= "bountySn";
		public static final  String imgSrc_s= "imgSrc";
	}
	public static final class commentBounty{
		public static final  String userId_s= "userId";
		public static final  String hairstylistId_s= "hairstylistId";
		public static final  String content_s= "content";
		public static final  String bountySn_s= "bountySn";
		public static final  String imgSrc_s= "imgSrc";
	}
	/**
	 * Empty subclass that exposes the four keys of requestOrderInfoShopcart under another name.
	 */
	public static final class moneyPayShopcart extends requestOrderInfoShopcart{

	}
	/**
	 * Non-final because moneyPayShopcart extends it; the key "shopcartsn" here is all lowercase,
	 * matching shopCartRequestTicket but not "shopcartSn" in chooseVoucherVoucher and cartPlace.
	 */
	public static class requestOrderInfoShopcart{
		public static final  String userId_s= "userId";
		public static final  String shopcartsn_s= "shopcartsn";
		public static final  String vId_s= "vId";
		public static final  String vCancelStatus_i= "vCancelStatus";
	}
	public static final class doCommentOrder{
		public static final  String userId_s= "userId";
		public static final  String content_s= "content";
		public static final  String salonId_s= "salonId";
		public static final  String itemId_s= "itemId";
		public static final  String satisfyRemark_i= "satisfyRemark";
		public static final  String orderTicketId_s= "orderTicketId";
		public static final  String type_s= "type";
		/**
		 * saveToAlbum_b sits with the other keys as plain text "saveToAlbum"; the group also holds
		 * both imgSrc and images as separate keys.
		 */
		public static final  String saveToAlbum_b= "saveToAlbum";
		public static final  String satisfyType_i= "satisfyType";
		public static final  String hairStylistId_s= "hairStylistId";
		public static final  String imgSrc_s= "imgSrc";
		public static final  String images_s= "images";
	}
	public static final class paySuccess{
		public static final  String userId_s= "userId";
		public static final  String bountySn_s= "bountySn";
	}
	public static final class redPacKet{
		public static final  String orderTicketId_s= "orderTicketId";
	}

	public static final class commentInitOrder{
		public static final  String userId_s= "userId";
		public static final  String salonId_s= "salonId";
		public static final  String itemId_s= "itemId";
	}
	public static final class commentListOrder{
		public static final  String userId_s= "userId";
		public static final  String pageSize_i= "pageSize";
		public static final  String pageNum_i= "pageNum";
		public static final  String totalNum_i= "totalNum";
	}
	public static final class commentDetailOrder{
		public static final  String userId_s= "userId";
		public static final  String orderTicketId_s= "orderTicketId";
	}
	public static final class getAreaitem{
		public static final  String ttid_s= "ttid";
	}
	public static final class forServiceBountyTask{
		public static final  String userId_s= "userId";
		public static final  String page_i= "page";
		public static final  String totalNum_i= "totalNum";
		public static final  String pageSize_i= "pageSize";
		public static final  String type_i= "type";
	}
	public static final class pubFriendsTask{
		public static final  String userId_s= "userId";
		public static final  String zone_i= "zone";
		public static final  String selectType_i= "selectType";
		public static final  String money_i= "money";
		public static final  String name_s= "name";
		public static final  String district_i= "district";
		/**
		 * detail_json gives the plain key "detail"; the suffix is only part of the field name.
		 */
		public static final  String detail_json= "detail";
	}
	public static final class stylistList{
		public static final  String userId_s= "userId";
		public static final  String page_i= "page";
		public static final  String bountySn_i= "bountySn";
		public static final  String pageSize_i= "pageSize";
	}
	public static final class stylistComment{
		public static final  String page_i= "page";
		public static final  String stylistId_i= "stylistId";
		public static final  String totalNum_i= "totalNum";
		public static final  String pageSize_i= "pageSize";
	}
	public static final class myHairdresserListUser{
		/**
		 * The field names say page and size, but the values are "pageNum" and "pageSize", so this
		 * group matches the longer paging keys, not the "page" and "size" of
		 * voucherHistoryListUser.
		 */
		public static final  String page_s= "pageNum";
		public static final  String size_s= "pageSize";
	}
	public static final class albums{
		public static final  String userId_s= "userId";
		public static final  String pageSize_i= "pageSize";
		public static final  String page_i= "page";
	}
	public static final class teamDetailStylist{
		public static final  String userId_s= "userId";
		public static final  String page_i= "page";
		public static final  String stylistId_s= "stylistId";
		public static final  String totalNum_i= "totalNum";
		public static final  String pageSize_i= "pageSize";
	}
	public static final class myHairdresserLocationUser{
		/**
		 * The addrLati_s and addrLong_s names hold "lati" and "long", not "addrLati" and
		 * "addrLong", so this group lines up with the short location keys.
		 */
		public static final  String addrLati_s= "lati";
		public static final  String addrLong_s= "long";
	}
	public static final class stylistHomepage{
		public static final  String userId_s= "userId";
		public static final  String stylistId_i= "stylistId";
		public static final  String page_i= "page";
		public static final  String totalNum_i= "totalNum_i";
		public static final  String pageSize_i= "pageSize";
	}
	/**
	 * Extends the userId and code keys of queryPrivilegeCodeUser with codeType; the two groups
	 * hold separate fields even though two of their values match.
	 */
	public static class privilegeCodeUser{
		public static final  String userId_s= "userId";
		public static final  String codeType_s= "codeType";
		public static final  String code_s= "code";
	}
	public static class queryPrivilegeCodeUser{
		public static final  String userId_s= "userId";
		public static final  String code_s= "code";
	}
	/**
	 * Mixes casing styles: "bountysn" and "shopcartsn" are lowercase, so they differ from
	 * "bountySn" in the bounty groups and from "shopcartSn" in cartPlace, while "ordersn" matches
	 * mobileSdk.
	 */
	public static final class placePayeco{
		public static final String amount_s = "amount";
		public static final String bountysn_s = "bountysn";
		public static final String shopcartsn_s = "shopcartsn";
		public static final String ordersn_s = "ordersn";
		public static final String userId_s = "userId";
	}
}
