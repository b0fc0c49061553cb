package com.app.choumei.hairstyle;

public final class R {

    public static final class string {
        public static final int satisfied=0x7f090223;
        public static final int satisfied_btn=0x7f090212;
        public static final int satisfied_content=0x7f090237;
        public static final int save=0x7f0902aa;
        public static final int save_to_hair=0x7f09023b;
        public static final int saynum=0x7f0900a6;
        public static final int scareinfo=0x7f0902b2;
        public static final int search_info=0x7f0900fd;
        public static final int select_all=0x7f090201;
        public static final int send_error=0x7f0902d5;
        public static final int send_pic_msg=0x7f090228;
        public static final int send_scu=0x7f0902d4;
        public static final int sending=0x7f0902d6;
        public static final int senior_stylist=0x7f0902e1;
        public static final int service=0x7f090267;
        public static final int service_details=0x7f09006d;
        public static final int service_empter=0x7f09027d;
        public static final int service_num=0x7f090142;
        public static final int setting=0x7f090021;
        public static final int settlement_count=0x7f09023f;
        public static final int share_red_packet=0x7f09021d;
        public static final int shop_branch=0x7f0900ac;
        public static final int shop_branch_all=0x7f0900b3;
        public static final int shop_comment_bad=0x7f0900b1;
        public static final int shop_comment_good=0x7f0900b0;
        public static final int shop_comment_num=0x7f0900ad;
        public static final int shop_comment_perfect=0x7f0900af;
        public static final int shop_item_ori_price=0x7f0900b2;
        public static final int shop_photo_list=0x7f090296;
        public static final int shop_satisfaction=0x7f0900ae;
        public static final int shopcart_login=0x7f090242;
        public static final int shopcart_watch=0x7f090241;
        public static final int shopping_cart_empty=0x7f090240;
        public static final int shopping_cart_title=0x7f09023d;
        public static final int shopping_home=0x7f0901a9;
        public static final int shoppingcart=0x7f0900ca;
        public static final int should_pay_=0x7f0900f3;
        public static final int shouye_current_city=0x7f090108;
        public static final int shouye_qidaigengduochengshi=0x7f090107;
        public static final int show_useful_comment=0x7f09020f;
        public static final int smart_sort=0x7f0902dd;
        public static final int sold_out=0x7f0901fd;
        public static final int special_time_first_call_hint1=0x7f0900df;
        public static final int special_time_first_call_hint2=0x7f0900e0;
        public static final int spending_time_limit=0x7f090060;
        public static final int ss_title=0x7f0901d2;
        public static final int stylist=0x7f09028d;
        public static final int stylist_home=0x7f0901e4;
        public static final int stylist_home_about_me=0x7f0901e7;
        public static final int stylist_home_appointment_num=0x7f0901e5;
        public static final int stylist_home_choose_item_reminder=0x7f0901f1;
        public static final int stylist_home_choose_time_reminder=0x7f0901f2;
        public static final int stylist_home_evaluation=0x7f0901e8;
        public static final int stylist_home_item=0x7f0901eb;
        public static final int stylist_home_item_arrival_time=0x7f0901ef;
        public static final int stylist_home_item_arrival_time_reminder=0x7f0901f0;
        public static final int stylist_home_item_ranfa=0x7f0901ee;
        public static final int stylist_home_item_tangfa=0x7f0901ed;
        public static final int stylist_home_item_xijianchui=0x7f0901ec;
        public static final int stylist_home_name_job=0x7f09028b;
        public static final int stylist_home_no_works=0x7f0901ea;
        public static final int stylist_home_satisfaction_rate=0x7f0901e6;
        public static final int stylist_home_works=0x7f0901e9;
        public static final int stylist_list=0x7f09028c;
        public static final int stylist_myhome=0x7f0901e3;
        public static final int stylist_satisfaction=0x7f09020e;
        public static final int stylist_team=0x7f0900b4;
        public static final int stylist_team_1=0x7f0902e4;
        public static final int stylist_team_commodities=0x7f0900b8;
        public static final int stylist_team_like_num_hint=0x7f0900b6;
        public static final int stylist_team_like_ta=0x7f0900b7;
        public static final int stylist_team_title=0x7f0900b5;
        public static final int stylist_worke=0x7f090295;
        public static final int submit_order=0x7f0900e6;
        public static final int submit_order_number=0x7f0900e3;
        public static final int submit_order_phone_bind=0x7f0900e5;
        public static final int submit_order_price=0x7f0900e4;
        public static final int subtotal=0x7f090243;
        public static final int sure=0x7f0902cf;
        public static final int system_message=0x7f0902c4;
        public static final int takephoto=0x7f09009e;
        public static final int task=0x7f090041;
        public static final int tijiao=0x7f09009c;
        public static final int title_choose_vouchers=0x7f0902b9;
        public static final int title_exchange_vouchers=0x7f0902bb;
        public static final int title_layout_right=0x7f0902ba;
        public static final int title_my_vouchers=0x7f0902b8;
        public static final int title_text=0x7f0902a3;
        public static final int topic_fail=0x7f090235;
        public static final int topic_noContent=0x7f090233;
        public static final int try_again=0x7f090019;
        public static final int tv_cancel_task_time=0x7f09026f;
        public static final int umeng_common_action_cancel=0x7f0902ea;
        public static final int umeng_common_action_continue=0x7f0902e9;
        public static final int umeng_common_action_info_exist=0x7f0902e6;
        public static final int umeng_common_action_pause=0x7f0902e8;
        public static final int umeng_common_download_failed=0x7f0902f0;
        public static final int umeng_common_download_finish=0x7f0902f1;
        public static final int umeng_common_download_notification_prefix=0x7f0902eb;
        public static final int umeng_common_icon=0x7f0902f4;
        public static final int umeng_common_info_interrupt=0x7f0902e7;
        public static final int umeng_common_network_break_alert=0x7f0902ef;
        public static final int umeng_common_patch_finish=0x7f0902f2;
        public static final int umeng_common_pause_notification_prefix=0x7f0902ec;
        public static final int umeng_common_silent_download_finish=0x7f0902f3;
        public static final int umeng_common_start_download_notification=0x7f0902ed;
        public static final int umeng_common_start_patch_notification=0x7f0902ee;
        public static final int umeng_example_home_btn_plus=0x7f090329;
        public static final int umeng_socialize_back=0x7f0902fc;
        public static final int umeng_socialize_cancel_btn_str=0x7f09032c;
        public static final int umeng_socialize_comment=0x7f0902fa;
        public static final int umeng_socialize_comment_detail=0x7f0902fb;
        public static final int umeng_socialize_content_hint=0x7f09032b;
        public static final int umeng_socialize_friends=0x7f0902fe;
        public static final int umeng_socialize_img_des=0x7f09032e;
        public static final int umeng_socialize_login=0x7f090309;
        public static final int umeng_socialize_login_qq=0x7f090308;
        public static final int umeng_socialize_msg_hor=0x7f090304;
        public static final int umeng_socialize_msg_min=0x7f090303;
        public static final int umeng_socialize_msg_sec=0x7f090302;
        public static final int umeng_socialize_near_At=0x7f0902fd;
        public static final int umeng_socialize_network_break_alert=0x7f0902f9;
        public static final int umeng_socialize_send=0x7f0902ff;
        public static final int umeng_socialize_send_btn_str=0x7f09032d;
        public static final int umeng_socialize_share=0x7f09032f;
        public static final int umeng_socialize_share_content=0x7f090307;
        public static final int umeng_socialize_text_add_custom_platform=0x7f090328;
        public static final int umeng_socialize_text_authorize=0x7f09030b;
        public static final int umeng_socialize_text_choose_account=0x7f09030a;
        public static final int umeng_socialize_text_comment_hint=0x7f09030f;
        public static final int umeng_socialize_text_douban_key=0x7f090325;
        public static final int umeng_socialize_text_friend_list=0x7f090310;
        public static final int umeng_socialize_text_loading_message=0x7f09031f;
        public static final int umeng_socialize_text_login_fail=0x7f09030e;
        public static final int umeng_socialize_text_qq_key=0x7f090322;
        public static final int umeng_socialize_text_qq_zone_key=0x7f090323;
        public static final int umeng_socialize_text_renren_key=0x7f090324;
        public static final int umeng_socialize_text_sina_key=0x7f090321;
        public static final int umeng_socialize_text_tencent_key=0x7f090320;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f090312;
        public static final int umeng_socialize_text_tencent_no_install=0x7f090315;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f090313;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f090314;
        public static final int umeng_socialize_text_ucenter=0x7f09030d;
        public static final int umeng_socialize_text_unauthorize=0x7f09030c;
        public static final int umeng_socialize_text_visitor=0x7f090311;
        public static final int umeng_socialize_text_waitting=0x7f090316;
        public static final int umeng_socialize_text_waitting_message=0x7f09031e;
        public static final int umeng_socialize_text_waitting_qq=0x7f09031b;
        public static final int umeng_socialize_text_waitting_qzone=0x7f09031c;
        public static final int umeng_socialize_text_waitting_redirect=0x7f09031d;
        public static final int umeng_socialize_text_waitting_share=0x7f09032a;
        public static final int umeng_socialize_text_waitting_weixin=0x7f090317;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f090318;
        public static final int umeng_socialize_text_waitting_yixin=0x7f090319;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f09031a;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f090327;
        public static final int umeng_socialize_text_weixin_key=0x7f090326;
        public static final int umeng_socialize_tip_blacklist=0x7f090300;
        public static final int umeng_socialize_tip_loginfailed=0x7f090301;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f090305;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f090306;
        public static final int update=0x7f090143;
        public static final int update_head_portrait_err=0x7f09001c;
        public static final int update_head_portrait_suc=0x7f09001d;
        public static final int upload_exit_title=0x7f0902d9;
        public static final int upload_hint=0x7f0902d2;
        public static final int upload_msg=0x7f0902d3;
        public static final int use_limit_hint=0x7f090162;
        public static final int use_time=0x7f090066;
        public static final int user=0x7f09029d;
        public static final int user_name=0x7f0902a7;
        public static final int version_code=0x7f09013c;
        public static final int verySatisfied_btn=0x7f090211;
        public static final int verySatisfied_content=0x7f090236;
        public static final int very_satisfied=0x7f090222;
        public static final int vochers_empty_msg=0x7f0902c0;
        public static final int vochers_head_1=0x7f0902bd;
        public static final int vochers_head_2=0x7f0902be;
        public static final int vochers_head_3=0x7f0902bf;
        public static final int vochers_head_title=0x7f0902bc;
        public static final int vochers_use_time=0x7f0902c1;
        public static final int voice_code_calling_tip=0x7f090051;
        public static final int voice_code_phone_num=0x7f090052;
        public static final int voice_tip_left=0x7f09004f;
        public static final int voice_tip_right=0x7f090050;
        public static final int vouchers=0x7f09003d;
        public static final int way_to_back=0x7f090080;
        public static final int way_to_back_time=0x7f090081;
        public static final int wenziinfo=0x7f0902b3;
        public static final int whytodo=0x7f0902a4;
        public static final int xuqiuhint=0x7f0902a8;
        public static final int xuqiuinputcon=0x7f0902ab;
    }
    public static final class style {
        public static final int AgreementLightGrey=0x7f0a001e;
        public static final int AppBaseTheme=0x7f0a0006;
        public static final int AppTheme=0x7f0a0007;
        public static final int BlackText=0x7f0a000a;
        public static final int ChooseItem=0x7f0a0012;
        public static final int ChooseStylistItemBtn=0x7f0a001b;
        public static final int CircleBtn=0x7f0a001c;
        public static final int DialogAnimationStyle=0x7f0a0020;
        public static final int GrayText=0x7f0a000c;
        public static final int HomeOvalTextBg=0x7f0a0008;
        public static final int ItemBtn=0x7f0a0019;
        public static final int LoginActivity=0x7f0a0022;
        public static final int MoreBlackText=0x7f0a001d;
        public static final int NormalBtnType1=0x7f0a0013;
        public static final int NormalBtnType2=0x7f0a0014;
        public static final int NormalBtnType3=0x7f0a0015;
        public static final int NormalBtnType4=0x7f0a0016;
        public static final int NormalBtnType5=0x7f0a0017;
        public static final int NormalDialogAnimationStyle=0x7f0a001f;
        public static final int PersonaldataBlackText=0x7f0a000e;
        public static final int PersonaldataGrayText=0x7f0a000f;
        public static final int PersonaldateText=0x7f0a000d;
        public static final int PinkText=0x7f0a000b;
        public static final int PopActivity=0x7f0a0023;
        public static final int PublishRewardBlackText=0x7f0a0010;
        public static final int PublishRewardGrayText=0x7f0a0011;
        public static final int RequireText=0x7f0a001a;
        public static final int SaleBtnType1=0x7f0a0018;
        public static final int ThemeLoginActivity=0x7f0a0021;
        public static final int Theme_UMDefault=0x7f0a0031;
        public static final int Theme_UMDialog=0x7f0a0030;
        public static final int Transparent=0x7f0a0025;
        public static final int TransparentGuide=0x7f0a0026;
        public static final int choumei_no_border_edittext=0x7f0a0009;
        public static final int payeco_datepPickDialog=0x7f0a0000;
        public static final int payeco_fullHeightDialog=0x7f0a0003;
        public static final int payeco_keyboardButton=0x7f0a0002;
        public static final int payeco_keyboardDigitButton_hx=0x7f0a0001;
        public static final int payeco_pluginNormalText=0x7f0a0005;
        public static final int payeco_pluginSpinnerButton=0x7f0a0004;
        public static final int popAnimation=0x7f0a0024;
        public static final int share_menu_style=0x7f0a0027;
        public static final int umeng_socialize_action_bar_item_im=0x7f0a0029;
        public static final int umeng_socialize_action_bar_item_tv=0x7f0a002a;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f0a0028;
        public static final int umeng_socialize_dialog_anim_fade=0x7f0a002e;
        public static final int umeng_socialize_dialog_animations=0x7f0a002d;
        public static final int umeng_socialize_popup_dialog=0x7f0a002c;
        public static final int umeng_socialize_popup_dialog_anim=0x7f0a002b;
        public static final int umeng_socialize_shareboard_animation=0x7f0a002f;
        public static final int umeng_socialize_divider=0x7f0a0032;
        public static final int umeng_socialize_list_item=0x7f0a0033;
        public static final int umeng_socialize_edit_padding=0x7f0a0034;
    }
    public static final class styleable {
        public static final int[] AbsListView = {
                        0x7f01005a,
                        0x7f01005b,
                        0x7f01005c,
                        0x7f01005d,
                        0x7f01005e,
                        0x7f01005f,
                        0x7f010060,
                        0x7f010061,
                        0x7f010062,
                        0x7f010063,
                        0x7f010064
        };
        public static final int AbsListView_choiceMode=0x00000009;
        public static final int AbsListView_fastScrollAlwaysVisible=0x0000000a;
        public static final int AbsListView_fastScrollEnabled=0x00000007;
        public static final int AbsListView_textFilterEnabled=0x00000004;
        public static final int AbsListView_xcacheColorHint=0x00000006;
        public static final int AbsListView_xdrawSelectorOnTop=0x00000001;
        public static final int AbsListView_xlistSelector=0x00000000;
        public static final int AbsListView_xscrollingCache=0x00000003;
        public static final int AbsListView_xsmoothScrollbar=0x00000008;
        public static final int AbsListView_xstackFromBottom=0x00000002;
        public static final int AbsListView_xtranscriptMode=0x00000005;
        public static final int[] ArcLayout = {
                        0x7f010000,
                        0x7f010001,
                        0x7f010002,
                        0x7f010003
        };
        public static final int ArcLayout_childSize=2;
        public static final int ArcLayout_fromDegrees=0;
        public static final int ArcLayout_isWomen=3;
        public static final int ArcLayout_toDegrees=1;
        public static final int[] ArcMenu = {
                        0x7f010000,
                        0x7f010001,
                        0x7f010002,
                        0x7f010003
        };
        public static final int ArcMenu_childSize=2;
        public static final int ArcMenu_fromDegrees=0;
        public static final int ArcMenu_isWomen=3;
        public static final int ArcMenu_toDegrees=1;
        public static final int[] BezelImageView = {
                        0x7f010005,
                        0x7f010006,
                        0x7f010007
        };
        public static final int BezelImageView_borderDrawable=1;
        public static final int BezelImageView_desaturateOnPress=2;
        public static final int BezelImageView_maskDrawable=0;
        public static final int[] ListView = {
                        0x7f010065,
                        0x7f010066,
                        0x7f010067,
                        0x7f010068,
                        0x7f010069
        };
        public static final int ListView_dividerHeight=0;
        public static final int ListView_footerDividersEnabled=2;
        public static final int ListView_headerDividersEnabled=1;
        public static final int ListView_overScrollFooter=4;
        public static final int ListView_overScrollHeader=3;
        public static final int[] PinterestLikeAdapterView = {
                        0x7f010011,
                        0x7f010012,
                        0x7f010013,
                        0x7f010014
        };
        public static final int PinterestLikeAdapterView_plaColumnNumber=0;
        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft=2;
        public static final int PinterestLikeAdapterView_plaColumnPaddingRight=3;
        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber=1;
        public static final int[] RayLayout = {
                0x7f010004
        };
        public static final int RayLayout_leftHolderWidth=0;
        public static final int[] RefreshListView = {
                        0x7f010008,
                        0x7f010009,
                        0x7f01000a,
                        0x7f01000b
        };
        public static final int RefreshListView_auto_load_more=2;
        public static final int RefreshListView_head_refresh_view_state=0;
        public static final int RefreshListView_more_view_state=1;
        public static final int RefreshListView_use_more_view=3;
        public static final int[] RoundedImageView = {
                16843037,
                        0x7f01000c,
                        0x7f01000d,
                        0x7f01000e,
                        0x7f01000f,
                        0x7f010010
        };
        public static final int RoundedImageView_android_scaleType=0;
        public static final int RoundedImageView_border_color=3;
        public static final int RoundedImageView_border_width=2;
        public static final int RoundedImageView_corner_radius=1;
        public static final int RoundedImageView_mutate_background=4;
        public static final int RoundedImageView_oval=5;
        public static final int[] View = {
                        0x7f010015,
                        0x7f010016,
                        0x7f010017,
                        0x7f010018,
                        0x7f010019,
                        0x7f01001a,
                        0x7f01001b,
                        0x7f01001c,
                        0x7f01001d,
                        0x7f01001e,
                        0x7f01001f,
                        0x7f010020,
                        0x7f010021,
                        0x7f010022,
                        0x7f010023,
                        0x7f010024,
                        0x7f010025,
                        0x7f010026,
                        0x7f010027,
                        0x7f010028,
                        0x7f010029,
                        0x7f01002a,
                        0x7f01002b,
                        0x7f01002c,
                        0x7f01002d,
                        0x7f01002e,
                        0x7f01002f,
                        0x7f010030,
                        0x7f010031,
                        0x7f010032,
                        0x7f010033,
                        0x7f010034,
                        0x7f010035,
                        0x7f010036,
                        0x7f010037,
                        0x7f010038,
                        0x7f010039,
                        0x7f01003a,
                        0x7f01003b,
                        0x7f01003c,
                        0x7f01003d,
                        0x7f01003e,
                        0x7f01003f,
                        0x7f010040,
                        0x7f010041,
                        0x7f010042,
                        0x7f010043,
                        0x7f010044,
                        0x7f010045,
                        0x7f010046,
                        0x7f010047,
                        0x7f010048,
                        0x7f010049,
                        0x7f01004a,
                        0x7f01004b,
                        0x7f01004c,
                        0x7f01004d,
                        0x7f01004e,
                        0x7f01004f,
                        0x7f010050,
                        0x7f010051,
                        0x7f010052,
                        0x7f010053,
                        0x7f010054,
                        0x7f010055,
                        0x7f010056,
                        0x7f010057
        };
        public static final int View_accessibilityFocusable=0x00000042;
        public static final int View_alpha=0x00000032;
        public static final int View_clickable=0x00000024;
        public static final int View_contentDescription=0x0000002f;
        public static final int View_drawingCacheQuality=0x00000028;
        public static final int View_duplicateParentState=0x0000002a;
        public static final int View_fadeScrollbars=0x00000012;
        public static final int View_fadingEdge=0x0000001c;
        public static final int View_fadingEdgeLength=0x0000001e;
        public static final int View_filterTouchesWhenObscured=0x00000027;
        public static final int View_fitsSystemWindows=0x0000000e;
        public static final int View_focusable=0x0000000b;
        public static final int View_focusableInTouchMode=0x0000000c;
        public static final int View_hapticFeedbackEnabled=0x0000002e;
        public static final int View_id=0;
        public static final int View_importantForAccessibility=0x00000041;
        public static final int View_isScrollContainer=0x00000011;
        public static final int View_keepScreenOn=0x00000029;
        public static final int View_layerType=0x0000003d;
        public static final int View_layoutDirection=0x0000003e;
        public static final int View_longClickable=0x00000025;
        public static final int View_minHeight=0x0000002b;
        public static final int View_minWidth=0x0000002c;
        public static final int View_nextFocusDown=0x00000022;
        public static final int View_nextFocusForward=0x00000023;
        public static final int View_nextFocusLeft=0x0000001f;
        public static final int View_nextFocusRight=0x00000020;
        public static final int View_nextFocusUp=0x00000021;
        public static final int View_onClick=0x00000030;
        public static final int View_overScrollMode=0x00000031;
        public static final int View_padding=0x00000004;
        public static final int View_paddingBottom=0x00000008;
        public static final int View_paddingEnd=0x0000000a;
        public static final int View_paddingLeft=0x00000005;
        public static final int View_paddingRight=0x00000007;
        public static final int View_paddingStart=0x00000009;
        public static final int View_paddingTop=0x00000006;
        public static final int View_requiresFadingEdge=0x0000001d;
        public static final int View_rotation=0x00000037;
        public static final int View_rotationX=0x00000038;
        public static final int View_rotationY=0x00000039;
        public static final int View_saveEnabled=0x00000026;
        public static final int View_scaleX=0x0000003a;
        public static final int View_scaleY=0x0000003b;
        public static final int View_scrollX=2;
        public static final int View_scrollY=3;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack=0x0000001a;
        public static final int View_scrollbarAlwaysDrawVerticalTrack=0x0000001b;
        public static final int View_scrollbarDefaultDelayBeforeFade=0x00000014;
        public static final int View_scrollbarFadeDuration=0x00000013;
        public static final int View_scrollbarSize=0x00000015;
        public static final int View_scrollbarStyle=0x00000010;
        public static final int View_scrollbarThumbHorizontal=0x00000016;
        public static final int View_scrollbarThumbVertical=0x00000017;
        public static final int View_scrollbarTrackHorizontal=0x00000018;
        public static final int View_scrollbarTrackVertical=0x00000019;
        public static final int View_scrollbars=0x0000000f;
        public static final int View_soundEffectsEnabled=0x0000002d;
        public static final int View_tag=1;
        public static final int View_textAlignment=0x00000040;
        public static final int View_textDirection=0x0000003f;
        public static final int View_transformPivotX=0x00000035;
        public static final int View_transformPivotY=0x00000036;
        public static final int View_translationX=0x00000033;
        public static final int View_translationY=0x00000034;
        public static final int View_verticalScrollbarPosition=0x0000003c;
        public static final int View_visibility=0x0000000d;
        public static final int[] ViewPagerIndicator = {
        };
    }
}
