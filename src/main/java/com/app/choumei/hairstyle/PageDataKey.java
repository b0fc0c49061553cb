/*
 * Page keys as string constants, each the fully qualified name of a page class. PageManage.start
 * passes a key to Intent.setClassName together with the app's package name. popAbove and
 * getBackPageKey compare keys with the stacked pages' class names, and DataManage keeps page beans
 * under the same string. So a value has to match its class name exactly, character for character,
 * or the page will not start or will not be found on the stack.
 */
package com.app.choumei.hairstyle;

/**
 * Page keys: each is the full class name of its page, which PageManage starts and stacks by it.
 */
public final class PageDataKey {
	/**
	 * A key can prepare data before a page opens: DataManage.advanceCreatAndPushData(key) pushes
	 * an empty bean, and the page of that class adopts it in BasePage.onCreate, because the page
	 * looks itself up by getClass().getName().
	 */
	public static final String activationGroup = "com.app.choumei.hairstyle.view.mychoumei.ActivationGroupActivity";
	public static final String activationGroupSuccessd = "com.app.choumei.hairstyle.view.mychoumei.ActivationGroupSucceedActivity";
	public static final String activeInviteCode = "com.app.choumei.hairstyle.view.mychoumei.invite.InviteCodeActiveActivity";
	public static final String activityGiftBag = "com.app.choumei.hairstyle.view.home.gift.GiftBagActivity";
	public static final String albumBigImage = "com.app.choumei.hairstyle.album.AlbumBigImageActivity";
	public static final String allappraise = "com.app.choumei.hairstyle.view.home.appraise.AllAppraiseActivity";
	public static final String appAgreement = "com.app.choumei.hairstyle.view.mychoumei.more.AppAgreementActivity";
	public static final String applyRefund = "com.app.choumei.hairstyle.view.mychoumei.ticket.ApplyRefundActivity";
	public static final String arrangeStylist = "com.app.choumei.hairstyle.view.mychoumei.arrangestylist.ArrangeStylistActivity";
	public static final String bet = "com.app.choumei.hairstyle.view.home.BetActivity";
	/**
	 * Each distinct value has its own bean stack in DataManage, so two keys never share page data
	 * even when their classes sit in the same package.
	 */
	public static final String bigImage = "com.app.choumei.hairstyle.view.BigImageActivity";
	public static final String bookingDetail = "com.app.choumei.hairstyle.view.home.shop.stylist.bookingdetail.ui.BookingDetailActivity";
	public static final String changeEvaluate = "com.app.choumei.hairstyle.view.mychoumei.evaluate.ChangeEvaluateActivity";
	public static final String choumeiTicket = "com.app.choumei.hairstyle.view.mychoumei.ticket.ChoumeiTicketActivity";
	public static final String choumeiTicketDetails = "com.app.choumei.hairstyle.view.mychoumei.ticket.ChoumeiTicketDetailsActivity";
	public static final String evaluate = "com.app.choumei.hairstyle.view.mychoumei.evaluate.EvaluateActivity";
	/**
	 * Only the exact class name counts, whatever it ends with; a value without the usual suffix
	 * still works as long as a class of that name exists.
	 */
	public static final String evaluateDetails = "com.app.choumei.hairstyle.view.mychoumei.evaluate.EvaluateDetails";
	public static final String evaluateList = "com.app.choumei.hairstyle.view.mychoumei.evaluate.EvaluateListActivity";
	public static final String exAllappaise = "com.app.choumei.hairstyle.view.mychoumei.grapstlylist.ExAllAppraiseActivity";
	public static final String fastCut = "com.app.choumei.hairstyle.view.home.item.FastCutActivity";
	public static final String feedBack = "com.app.choumei.hairstyle.view.mychoumei.more.FeedBackActivity";
	public static final String grapstlylist = "com.app.choumei.hairstyle.view.mychoumei.grapstlylist.GrapStylistActivity";
	public static final String hairStyleRecord = "com.app.choumei.hairstyle.view.mychoumei.hair.HairStyleRecordActivity";
	public static final String itemDetail = "com.app.choumei.hairstyle.view.home.item.ItemDetailActivity";
	public static final String itemService = "com.app.choumei.hairstyle.view.home.item.ItemServiceActivity";
	public static final String itemlist = "com.app.choumei.hairstyle.view.home.item.ItemListActivity";
	/**
	 * toPage with a key sets the no-repeat extra, so once the new page is created, older pages of
	 * the same class leave the stack and are finished; toPageAllowRepeat keeps them.
	 */
	public static final String login = "com.app.choumei.hairstyle.view.mychoumei.LoginActivity";
	public static final String messageBox = "com.app.choumei.hairstyle.view.mychoumei.msgbox.MessageBoxActicity";
	public static final String more = "com.app.choumei.hairstyle.view.mychoumei.more.MoreActivity";
	public static final String myChoumei = "com.app.choumei.hairstyle.view.mychoumei.MyChoumeiActivity";
	public static final String myHairdresser = "com.app.choumei.hairstyle.view.mychoumei.MyHairdresserActivity";
	/**
	 * goBack2PageDataKey with a key finishes every page above the topmost page of that class. If
	 * none is on the stack and the page fillter does not go home, the page is opened and the rest
	 * are finished.
	 */
	public static final String myHome = "com.app.choumei.hairstyle.view.home.HomeActivity";
	public static final String myRefund = "com.app.choumei.hairstyle.view.mychoumei.refund.MyRefundActivity";
	public static final String mycollect = "com.app.choumei.hairstyle.view.mychoumei.collect.MyCollectActivity";
	public static final String noPayOrderDetails = "com.app.choumei.hairstyle.view.mychoumei.noPayOrder.NoPayOrderDetailsActivity";
	/**
	 * A constant's name and its class name can differ; only the value is passed to the intent and
	 * compared.
	 */
	public static final String orderPay = "com.app.choumei.hairstyle.view.pay.ConfirmOrderActivity";
	public static final String paymentSuccessActivity = "com.app.choumei.hairstyle.view.pay.PaymentSuccessActivity";
	public static final String personalData = "com.app.choumei.hairstyle.view.mychoumei.personaldata.PersonalDataActivity";
	public static final String quickCutSplash = "com.app.choumei.hairstyle.view.home.item.QuickCutSplashActivity";
	public static final String refundDetails = "com.app.choumei.hairstyle.view.mychoumei.refund.RefundDetailsActivity";
	public static final String screeningShop = "com.app.choumei.hairstyle.view.home.shop.ScreeningShopActivity";
	public static final String search = "com.app.choumei.hairstyle.view.home.search.SearchActivity";
	public static final String searchresult = "com.app.choumei.hairstyle.view.home.search.SearchResultActivity";
	public static final String sexChoose = "com.app.choumei.hairstyle.view.home.HomeSexChooseActivity";
	public static final String shop = "com.app.choumei.hairstyle.view.home.shop.ShopActivity";
	public static final String shopBranch = "com.app.choumei.hairstyle.view.home.shop.ShopBranchActivity";
	public static final String shoppingCart = "com.app.choumei.hairstyle.view.shoppingCart.ShoppingcartActivity";
	/**
	 * getBackPageKey returns the class name of the page under the top one, which can be compared
	 * against these constants with equals.
	 */
	public static final String splash = "com.app.choumei.hairstyle.view.SplashActivity";
	public static final String stylist = "com.app.choumei.hairstyle.view.home.shop.stylist.StylistActivity";
	public static final String stylistHomeV1 = "com.app.choumei.hairstyle.view.home.shop.stylist.home.ui.StylistHomeActivityV1";
	public static final String submitOrder = "com.app.choumei.hairstyle.view.pay.SubmitOrderActivity";
	public static final String testChange = "com.app.choumei.hairstyle.view.mychoumei.TestChangeActivity";
	public static final String updateNickname = "com.app.choumei.hairstyle.view.mychoumei.personaldata.UpdateNickNameActivity";
	public static final String vouchers = "com.app.choumei.hairstyle.view.mychoumei.vouchers.VouchersActivity";
	public static final String webview = "com.app.choumei.hairstyle.view.home.WebViewActivity";
	/**
	 * setClassName pairs the value with the app's own package name, so a class under a different
	 * Java package still resolves, as long as the app's manifest declares it.
	 */
	public static final String wechatPayResult = "com.app.choumei.hairstyle.wxapi.WXPayEntryActivity";
}
