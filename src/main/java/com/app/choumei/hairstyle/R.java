package com.app.choumei.hairstyle;

public final class R {
    public static final class anim {
        public static final int hair_style_left_right=0x7f040000;
        public static final int hair_style_right_left=0x7f040001;
        public static final int in_translate_top=0x7f040002;
        public static final int loading_image=0x7f040003;
        public static final int retain=0x7f040004;
        public static final int reward_down_up=0x7f040005;
        public static final int reward_up_down=0x7f040006;
        public static final int slide_down_out=0x7f040007;
        public static final int slide_down_to_bottom=0x7f040008;
        public static final int slide_in_from_bottom=0x7f040009;
        public static final int slide_in_from_bottom_home_menu=0x7f04000a;
        public static final int slide_left_right=0x7f04000b;
        public static final int slide_out_left=0x7f04000c;
        public static final int slide_out_right=0x7f04000d;
        public static final int slide_right_left=0x7f04000e;
        public static final int translate_above_to_bottom=0x7f04000f;
        public static final int translate_bottom_to_above=0x7f040010;
        public static final int umeng_socialize_fade_in=0x7f040011;
        public static final int umeng_socialize_fade_out=0x7f040012;
        public static final int umeng_socialize_shareboard_animation_in=0x7f040013;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040014;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040015;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040016;
        public static final int up_down=0x7f040017;
    }
    public static final class animator {
        public static final int alpha_splash_text=0x7f050000;
    }
    public static final class array {

        public static final int msg_tab=0x7f0b0000;
    }
    public static final class attr {

        public static final int absListViewStyle = 0x7f010058;

        public static final int accessibilityFocusable = 0x7f010057;

        public static final int alpha=0x7f010047;

        public static final int auto_load_more=0x7f01000a;

        public static final int borderDrawable=0x7f010006;

        public static final int border_color=0x7f01000e;

        public static final int border_width=0x7f01000d;

        public static final int childSize=0x7f010002;

        public static final int choiceMode = 0x7f010063;

        public static final int clickable = 0x7f010039;

        public static final int contentDescription = 0x7f010044;

        public static final int corner_radius=0x7f01000c;

        public static final int desaturateOnPress=0x7f010007;

        public static final int dividerHeight = 0x7f010065;

        public static final int drawingCacheQuality = 0x7f01003d;

        public static final int duplicateParentState = 0x7f01003f;

        public static final int fadeScrollbars = 0x7f010027;

        public static final int fadingEdge = 0x7f010031;

        public static final int fadingEdgeLength = 0x7f010033;

        public static final int fastScrollAlwaysVisible = 0x7f010064;

        public static final int fastScrollEnabled = 0x7f010061;

        public static final int filterTouchesWhenObscured = 0x7f01003c;

        public static final int fitsSystemWindows = 0x7f010023;

        public static final int focusable = 0x7f010020;

        public static final int focusableInTouchMode = 0x7f010021;

        public static final int footerDividersEnabled = 0x7f010067;

        public static final int fromDegrees=0x7f010000;

        public static final int hapticFeedbackEnabled = 0x7f010043;

        public static final int head_refresh_view_state=0x7f010008;

        public static final int headerDividersEnabled = 0x7f010066;

        public static final int id = 0x7f010015;

        public static final int importantForAccessibility = 0x7f010056;

        public static final int isScrollContainer = 0x7f010026;

        public static final int isWomen=0x7f010003;

        public static final int keepScreenOn = 0x7f01003e;

        public static final int layerType = 0x7f010052;

        public static final int layoutDirection = 0x7f010053;

        public static final int leftHolderWidth=0x7f010004;

        public static final int listViewStyle = 0x7f010059;

        public static final int longClickable = 0x7f01003a;

        public static final int maskDrawable=0x7f010005;

        public static final int minHeight = 0x7f010040;

        public static final int minWidth = 0x7f010041;

        public static final int more_view_state=0x7f010009;

        public static final int mutate_background = 0x7f01000f;

        public static final int nextFocusDown = 0x7f010037;

        public static final int nextFocusForward = 0x7f010038;

        public static final int nextFocusLeft = 0x7f010034;

        public static final int nextFocusRight = 0x7f010035;

        public static final int nextFocusUp = 0x7f010036;

        public static final int onClick = 0x7f010045;

        public static final int oval=0x7f010010;

        public static final int overScrollFooter = 0x7f010069;

        public static final int overScrollHeader = 0x7f010068;

        public static final int overScrollMode = 0x7f010046;

        public static final int padding=0x7f010019;

        public static final int paddingBottom = 0x7f01001d;

        public static final int paddingEnd = 0x7f01001f;

        public static final int paddingLeft = 0x7f01001a;

        public static final int paddingRight = 0x7f01001c;

        public static final int paddingStart = 0x7f01001e;

        public static final int paddingTop = 0x7f01001b;

        public static final int plaColumnNumber=0x7f010011;

        public static final int plaColumnPaddingLeft=0x7f010013;

        public static final int plaColumnPaddingRight=0x7f010014;

        public static final int plaLandscapeColumnNumber=0x7f010012;

        public static final int requiresFadingEdge = 0x7f010032;

        public static final int rotation = 0x7f01004c;

        public static final int rotationX = 0x7f01004d;

        public static final int rotationY = 0x7f01004e;

        public static final int saveEnabled = 0x7f01003b;

        public static final int scaleX = 0x7f01004f;

        public static final int scaleY = 0x7f010050;

        public static final int scrollX = 0x7f010017;

        public static final int scrollY = 0x7f010018;

        public static final int scrollbarAlwaysDrawHorizontalTrack = 0x7f01002f;

        public static final int scrollbarAlwaysDrawVerticalTrack = 0x7f010030;

        public static final int scrollbarDefaultDelayBeforeFade = 0x7f010029;

        public static final int scrollbarFadeDuration = 0x7f010028;

        public static final int scrollbarSize = 0x7f01002a;

        public static final int scrollbarStyle = 0x7f010025;

        public static final int scrollbarThumbHorizontal = 0x7f01002b;

        public static final int scrollbarThumbVertical = 0x7f01002c;

        public static final int scrollbarTrackHorizontal = 0x7f01002d;

        public static final int scrollbarTrackVertical = 0x7f01002e;

        public static final int scrollbars = 0x7f010024;

        public static final int soundEffectsEnabled = 0x7f010042;

        public static final int tag = 0x7f010016;

        public static final int textAlignment = 0x7f010055;

        public static final int textDirection = 0x7f010054;

        public static final int textFilterEnabled = 0x7f01005e;

        public static final int toDegrees=0x7f010001;

        public static final int transformPivotX = 0x7f01004a;

        public static final int transformPivotY = 0x7f01004b;

        public static final int translationX = 0x7f010048;

        public static final int translationY = 0x7f010049;

        public static final int use_more_view=0x7f01000b;

        public static final int verticalScrollbarPosition = 0x7f010051;

        public static final int visibility = 0x7f010022;

        public static final int xcacheColorHint = 0x7f010060;

        public static final int xdrawSelectorOnTop = 0x7f01005b;

        public static final int xlistSelector = 0x7f01005a;

        public static final int xscrollingCache = 0x7f01005d;

        public static final int xsmoothScrollbar = 0x7f010062;

        public static final int xstackFromBottom = 0x7f01005c;

        public static final int xtranscriptMode = 0x7f01005f;
    }
    public static final class color {
        public static final int add_to_shoppingcart_disable=0x7f070058;

        public static final int add_to_shoppingcart_normal=0x7f070059;

        public static final int add_to_shoppingcart_press=0x7f07005a;

        public static final int arrangstylist_bg=0x7f070078;

        public static final int black=0x7f070001;

        public static final int black_51=0x7f070015;

        public static final int bnt_goodshoppush_normal_bg=0x7f070026;

        public static final int bnt_goodshoppush_normal_text=0x7f070027;

        public static final int bnt_goodshoppush_press_bg=0x7f070028;

        public static final int bnt_goodshoppush_press_text=0x7f070029;

        public static final int booking_detail_divider=0x7f070024;

        public static final int booking_detail_reminder_bolder=0x7f070025;

        public static final int btn_circle_color_selector=0x7f070090;

        public static final int btn_gray_hollow=0x7f070091;

        public static final int btn_hollow_press=0x7f070038;

        public static final int btn_invite_code_active_selector=0x7f070092;

        public static final int btn_normal_color_selector1=0x7f070093;

        public static final int btn_normal_color_selector2=0x7f070094;

        public static final int btn_normal_color_selector3=0x7f070095;

        public static final int btn_normal_color_selector4=0x7f070096;

        public static final int btn_normal_item_select=0x7f070097;

        public static final int btn_sale_color_selector1=0x7f070098;

        public static final int btn_solid_press=0x7f070039;

        public static final int btn_splash_normal=0x7f070063;

        public static final int btn_splash_press=0x7f070064;

        public static final int buy_immediately_disable=0x7f07005b;

        public static final int cancle_line_color=0x7f07000c;

        public static final int cancle_press=0x7f07000d;

        public static final int choice_stylist_bg=0x7f070062;

        public static final int deep_color=0x7f07002f;

        public static final int detele_unable=0x7f070074;

        public static final int disable=0x7f070035;

        public static final int disable_text_color=0x7f070049;

        public static final int evaluate_commit=0x7f070099;

        public static final int excepitonal=0x7f070068;

        public static final int exceptiona=0x7f070073;

        public static final int exceptionalbttom=0x7f07006b;

        public static final int exceptionalbutton=0x7f070069;

        public static final int exceptionallinearbg=0x7f07006a;

        public static final int exchange__bg_color=0x7f070042;

        public static final int fast_bgColor=0x7f07006f;

        public static final int fastrefresh_bg=0x7f070071;

        public static final int fasttop_bg=0x7f070070;

        public static final int font_color=0x7f070060;

        public static final int goodshoppush_top_bg=0x7f07002a;

        public static final int graplist=0x7f07005f;

        public static final int gray=0x7f070002;

        public static final int gray2=0x7f070037;

        public static final int gray_58=0x7f070016;

        public static final int gray_alpha=0x7f070005;

        public static final int gray_alpha_10=0x7f070006;

        public static final int gray_border_color=0x7f07004a;

        public static final int gray_vertical_cut_line=0x7f07003f;

        public static final int grayblack=0x7f07001c;

        public static final int guide_gray_bg=0x7f070040;

        public static final int hair_style_gray=0x7f070077;

        public static final int home_yellow_text_color=0x7f070052;

        public static final int idle_gray=0x7f07006e;

        public static final int idle_sale=0x7f070072;

        public static final int item_detail_comment_satisfaction_pressed=0x7f07005d;

        public static final int item_detail_time_specail_bg=0x7f07005c;

        public static final int item_press=0x7f070046;

        public static final int light_gray=0x7f070031;

        public static final int light_red=0x7f070009;

        public static final int light_yellow=0x7f070036;

        public static final int lightblack=0x7f07001b;

        public static final int lightpink=0x7f07001a;

        public static final int like_stylist_text_bg=0x7f07005e;

        public static final int list_bg=0x7f07002b;

        public static final int list_city_line=0x7f070056;

        public static final int login_finsh=0x7f07004c;

        public static final int login_in=0x7f070047;

        public static final int login_input_hint=0x7f07004b;

        public static final int login_press=0x7f07000a;

        public static final int mark_unable=0x7f070075;

        public static final int more_black_text=0x7f070055;

        public static final int mycollect_bg1=0x7f07002c;

        public static final int myhair_bigimage=0x7f07003e;

        public static final int myhair_change_hair_name_bg=0x7f07003c;

        public static final int myhair_change_hair_text=0x7f07003d;

        public static final int myhair_text_bg=0x7f07003b;

        public static final int myhair_text_hint=0x7f07003a;

        public static final int nickname=0x7f070044;

        public static final int normal_text_color=0x7f070048;

        public static final int payeco_bgColor=0x7f070082;

        public static final int payeco_hintTextColor=0x7f070081;

        public static final int payeco_textColorBlack=0x7f07007c;

        public static final int payeco_textColorBlue=0x7f07007e;

        public static final int payeco_textColorGrayTwo=0x7f07007a;

        public static final int payeco_textColorWhite=0x7f07007b;

        public static final int payeco_textColorYellow=0x7f07007d;

        public static final int payeco_tipsTextColor=0x7f070080;

        public static final int payeco_titleTextColor=0x7f07007f;

        public static final int pink=0x7f070032;

        public static final int poster_share_normal=0x7f070004;

        public static final int press_bg_gray=0x7f070030;

        public static final int presspink=0x7f070033;

        public static final int presswhite=0x7f07002d;

        public static final int red=0x7f070008;

        public static final int reward_black_circle=0x7f070018;

        public static final int reward_gray_circle=0x7f070019;

        public static final int reward_title_bg=0x7f070017;

        public static final int reword_yellow_title=0x7f07000e;

        public static final int sale_black=0x7f070014;

        public static final int sale_btn_gray_bg=0x7f070011;

        public static final int sale_btn_yellow=0x7f070010;

        public static final int sale_gray=0x7f070013;

        public static final int sale_time_black=0x7f070012;

        public static final int sale_yellow=0x7f07000f;

        public static final int scarebuy_normal=0x7f070067;

        public static final int scarebuy_press=0x7f070066;

        public static final int selector_color_comment_btn=0x7f07009a;

        public static final int send_mission_button=0x7f07006c;

        public static final int send_mission_press=0x7f07006d;

        public static final int send_msg=0x7f070079;

        public static final int shop_item_type_bg=0x7f070057;

        public static final int shouye_jingqingqidai_red=0x7f070054;

        public static final int shouye_nansheng_lanse_bg=0x7f070051;

        public static final int shouye_nansheng_lanse_text_color=0x7f070053;

        public static final int shouye_nvsheng_huangse_bg=0x7f07004f;

        public static final int shouye_nvsheng_huangse_wenzi=0x7f07004d;

        public static final int shouye_nvsheng_zise_bg=0x7f070050;

        public static final int shouye_nvsheng_zise_wenzi=0x7f07004e;

        public static final int stylist_home_bg=0x7f070020;

        public static final int stylist_home_choose_bg=0x7f070023;

        public static final int stylist_home_item_unselect=0x7f070021;

        public static final int stylist_home_light_black=0x7f07001e;

        public static final int stylist_home_pink=0x7f07001f;

        public static final int stylist_home_works_divier=0x7f070022;

        public static final int stylsit_home_black=0x7f07001d;

        public static final int title=0x7f07002e;

        public static final int title_background=0x7f07000b;

        public static final int title_color=0x7f070041;

        public static final int touming_black=0x7f070061;

        public static final int translucent_bg=0x7f070043;

        public static final int transparent=0x7f070003;

        public static final int tv_splash_login_press=0x7f070065;

        public static final int umeng_socialize_color_group=0x7f070084;

        public static final int umeng_socialize_comments_bg=0x7f070083;

        public static final int umeng_socialize_divider=0x7f070087;

        public static final int umeng_socialize_edit_bg=0x7f07008e;

        public static final int umeng_socialize_grid_divider_line=0x7f07008f;

        public static final int umeng_socialize_list_item_bgcolor=0x7f070086;

        public static final int umeng_socialize_list_item_textcolor=0x7f070085;

        public static final int umeng_socialize_text_friends_list=0x7f07008a;

        public static final int umeng_socialize_text_share_content=0x7f07008b;

        public static final int umeng_socialize_text_time=0x7f070088;

        public static final int umeng_socialize_text_title=0x7f070089;

        public static final int umeng_socialize_text_ucenter=0x7f07008d;

        public static final int umeng_socialize_ucenter_bg=0x7f07008c;

        public static final int view_bg=0x7f070007;

        public static final int vip=0x7f070045;

        public static final int white=0x7f070000;

        public static final int yellow=0x7f070034;

        public static final int zise=0x7f070076;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080006;

        public static final int activity_vertical_margin=0x7f080007;

        public static final int alphabet_size=0x7f080019;

        public static final int height_0_5=0x7f080008;

        public static final int huge=0x7f080000;

        public static final int item_width_size=0x7f08000f;

        public static final int large=0x7f080001;

        public static final int medium=0x7f080002;

        public static final int menuChildSize=0x7f08000e;

        public static final int menuFromDegrees=0x7f08000c;

        public static final int menuToDegrees=0x7f08000d;

        public static final int micro=0x7f080004;

        public static final int payeco_button_textsize=0x7f080016;

        public static final int payeco_large_textsize=0x7f080014;

        public static final int payeco_larger_textsize=0x7f080015;

        public static final int payeco_middle_textsize=0x7f080013;

        public static final int payeco_normal_textsize=0x7f080012;

        public static final int payeco_pw_textsize=0x7f080017;

        public static final int payeco_pwkeyboard_button_textsize=0x7f080018;

        public static final int payeco_small_textsize=0x7f080011;

        public static final int payeco_smaller_textsize=0x7f080010;

        public static final int shouye_xuanzhong_text_size=0x7f080005;

        public static final int small=0x7f080003;

        public static final int umeng_socialize_pad_window_height=0x7f08001a;

        public static final int umeng_socialize_pad_window_width=0x7f08001b;

        public static final int updatebar_content_height=0x7f08000a;

        public static final int updatebar_height=0x7f080009;

        public static final int updatebar_padding=0x7f08000b;
    }
    public static final class drawable {
        public static final int activity_back_normal=0x7f020000;

        public static final int activity_back_pressed=0x7f020001;

        public static final int activity_back_selector=0x7f020002;

        public static final int activity_delete_normal=0x7f020003;

        public static final int activity_delete_pressed=0x7f020004;

        public static final int activity_delete_selector=0x7f020005;

        public static final int activity_more_normal=0x7f020006;

        public static final int activity_more_pressed=0x7f020007;

        public static final int activity_more_selector=0x7f020008;

        public static final int activity_refresh_normal=0x7f020009;

        public static final int activity_refresh_pressed=0x7f02000a;

        public static final int activity_refresh_selector=0x7f02000b;

        public static final int android_xuxiang=0x7f02000c;

        public static final int arrow=0x7f02000d;

        public static final int background_android=0x7f02000e;

        public static final int baise_jianbian_bg=0x7f02000f;

        public static final int bg_arrangstylist_item=0x7f020010;

        public static final int bg_arrangstylist_item_buttom=0x7f020011;

        public static final int bg_arrangstylist_item_top=0x7f020012;

        public static final int bg_choose_save_hair=0x7f020013;

        public static final int bg_circularl_white=0x7f020014;

        public static final int bg_click_guide_btn=0x7f020015;

        public static final int bg_click_reward_white_btn_back=0x7f020016;

        public static final int bg_click_selector=0x7f020017;

        public static final int bg_click_selector_choose=0x7f020018;

        public static final int bg_click_selector_home_nan_huodong=0x7f020019;

        public static final int bg_click_selector_home_nan_reward=0x7f02001a;

        public static final int bg_click_selector_home_nan_search=0x7f02001b;

        public static final int bg_click_selector_home_nan_shop_push=0x7f02001c;

        public static final int bg_click_selector_home_nan_shopping_cart=0x7f02001d;

        public static final int bg_click_selector_home_nv_huodong=0x7f02001e;

        public static final int bg_click_selector_home_nv_reward=0x7f02001f;

        public static final int bg_click_selector_home_nv_search=0x7f020020;

        public static final int bg_click_selector_home_nv_shop_push=0x7f020021;

        public static final int bg_click_selector_home_nv_shopping_cart=0x7f020022;

        public static final int bg_click_selector_reward_multiple_add=0x7f020023;

        public static final int bg_click_selector_reward_multiple_xiugai=0x7f020024;

        public static final int bg_click_stylist_home_album_selector=0x7f020025;

        public static final int bg_click_stylist_home_like_selector=0x7f020026;

        public static final int bg_evaluate_dissatistied=0x7f020027;

        public static final int bg_evaluate_satistied=0x7f020028;

        public static final int bg_evaluate_very_satistied=0x7f020029;

        public static final int bg_message_item=0x7f02002a;

        public static final int bg_mission_stylist_level=0x7f02002b;

        public static final int bg_mycollect_line=0x7f02002c;

        public static final int bg_pengyou_click_selector=0x7f02002d;

        public static final int bg_press_booking_detail_invisible=0x7f02002e;

        public static final int bg_recommedn_stylist_title=0x7f02002f;

        public static final int bg_search_input=0x7f020030;

        public static final int bg_selector_normal_or_press=0x7f020031;

        public static final int bg_selector_press_normal=0x7f020032;

        public static final int bg_shape_booing_detail_raminder=0x7f020033;

        public static final int bg_shape_booking_detail_grade=0x7f020034;

        public static final int bg_shape_dissatisfaction=0x7f020035;

        public static final int bg_shape_evaluate_noaml_oval=0x7f020036;

        public static final int bg_shape_evaluate_press_oval=0x7f020037;

        public static final int bg_shape_guide_hollow_circle=0x7f020038;

        public static final int bg_shape_guide_solid_circle=0x7f020039;

        public static final int bg_shape_home_layout_oval=0x7f02003a;

        public static final int bg_shape_home_nansheng_layout_oval=0x7f02003b;

        public static final int bg_shape_home_red_circle=0x7f02003c;

        public static final int bg_shape_home_text_circle=0x7f02003d;

        public static final int bg_shape_rect_tip=0x7f02003e;

        public static final int bg_shape_red_circle_normal_reminder=0x7f02003f;

        public static final int bg_shape_reward_black_circle=0x7f020040;

        public static final int bg_shape_reward_gray_circle=0x7f020041;

        public static final int bg_shape_satisfaction=0x7f020042;

        public static final int bg_shape_shouye_huangse_text=0x7f020043;

        public static final int bg_shape_shouye_zise_text=0x7f020044;

        public static final int bg_shape_tip_black=0x7f020045;

        public static final int bg_shouye_zhankai_nan_zhedang=0x7f020046;

        public static final int bg_shouye_zhankai_nv_zhedang=0x7f020047;

        public static final int bg_tip_toast=0x7f020048;

        public static final int bg_tongyong_wihte_goback=0x7f020049;

        public static final int bg_weixin_click_selector=0x7f02004a;

        public static final int bg_xianshitejia=0x7f02004b;

        public static final int bnt_press_change_state=0x7f02004c;

        public static final int btn_activity_selector=0x7f02004d;

        public static final int btn_back=0x7f02004e;

        public static final int btn_bg_exceptional=0x7f02004f;

        public static final int btn_cancle=0x7f020050;
    }
}
