package com.prinotro.aftvchand;

public final class R {
	public static final class anim {
		public static final int loading = 0x7f040000;
	}

	public static final class array {
		public static final int examType = 0x7f070000;

		public static final int spin_class = 0x7f070001;
	}

	public static final class attr {
	}

	public static final class color {

		public static final int apply_choice_scale_gray = 0x7f05001a;

		public static final int apply_gray = 0x7f050019;

		public static final int black = 0x7f050001;

		public static final int blue = 0x7f050012;

		public static final int choice_blue = 0x7f050014;

		public static final int choice_gray = 0x7f050013;
		public static final int frame = 0x7f050015;

		public static final int gold = 0x7f050004;

		public static final int gray = 0x7f050002;

		public static final int grayslate = 0x7f05000c;

		public static final int graywhite = 0x7f05000b;

		public static final int green = 0x7f050006;

		public static final int lemonyellow = 0x7f05000a;

		public static final int lightblue = 0x7f05000d;

		public static final int login_background = 0x7f050018;

		public static final int main_background = 0x7f05000f;

		public static final int main_background_black = 0x7f050010;

		public static final int main_table_background = 0x7f050011;

		public static final int noappliedcolor = 0x7f050016;

		public static final int orange = 0x7f050009;

		public static final int pink = 0x7f050008;

		public static final int purple = 0x7f050007;

		public static final int red = 0x7f050003;

		public static final int text_color_blue = 0x7f050017;

		public static final int transparent = 0x7f05000e;

		public static final int white = 0x7f050000;

		public static final int yellow = 0x7f050005;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f060000;

		public static final int activity_vertical_margin = 0x7f060001;

		public static final int shadow_width = 0x7f060003;

		public static final int slidingmenu_offset = 0x7f060002;
	}

	public static final class drawable {
		public static final int _item_chaxunshangke = 0x7f020000;
		public static final int _item_chaxuntiaoke = 0x7f020001;
		public static final int _item_duomeitishenqing = 0x7f020002;
		public static final int _item_fuzhugongzuo = 0x7f020003;
		public static final int _item_jiaoshirizhi = 0x7f020004;
		public static final int _item_kaoqing = 0x7f020005;
		public static final int _item_kebiaodan = 0x7f020006;
		public static final int _item_shangkekaoqin = 0x7f020007;
		public static final int _item_tiaokedan = 0x7f020008;
		public static final int add = 0x7f020009;
		public static final int addlayoutlogo1 = 0x7f02000a;
		public static final int applied = 0x7f02000b;
		public static final int applielogo = 0x7f02000c;
		public static final int back = 0x7f02000d;
		public static final int background = 0x7f02000e;
		public static final int bg_login_style = 0x7f02000f;
		public static final int bg_week_btn = 0x7f020010;
		public static final int btnleft = 0x7f020011;
		public static final int btnright = 0x7f020012;
		public static final int button_selector_menu = 0x7f020013;
		public static final int caoqinfenchaxun = 0x7f020014;
		public static final int center = 0x7f020015;
		public static final int change_background = 0x7f020016;
		public static final int change_guimobackground = 0x7f020017;
		public static final int change_guimobackground_center = 0x7f020018;

		public static final int change_guimobackground_right = 0x7f020019;

		public static final int change_guimotext = 0x7f02001a;
		public static final int chatting = 0x7f02001b;
		public static final int checkedit = 0x7f02001c;
		public static final int chenpao = 0x7f02001d;
		public static final int chidao = 0x7f02001e;
		public static final int choice_button1 = 0x7f02001f;
		public static final int choice_button2 = 0x7f020020;
		public static final int choice_close = 0x7f020021;
		public static final int choice_item = 0x7f020022;
		public static final int choice_open = 0x7f020023;
		public static final int dialog = 0x7f020024;
		public static final int dialog1footer = 0x7f020025;
		public static final int dialog1head = 0x7f020026;
		public static final int dialog_bottom = 0x7f020027;
		public static final int edit_background = 0x7f020028;
		public static final int edit_focused = 0x7f020029;
		public static final int edit_normal = 0x7f02002a;
		public static final int edit_style = 0x7f02002b;
		public static final int edit_style_login = 0x7f02002c;
		public static final int edit_styleitem = 0x7f02002d;
		public static final int guan = 0x7f02002e;
		public static final int ic_launcher = 0x7f02002f;
		public static final int ic_pulltorefresh_arrow = 0x7f020030;

		public static final int icon = 0x7f020031;
		public static final int incoming = 0x7f020032;

		public static final int infocenter = 0x7f020033;
		public static final int infocenter_message = 0x7f020034;
		public static final int jian = 0x7f020035;
		public static final int jiguo = 0x7f020036;
		public static final int jinggao = 0x7f020037;
		public static final int kouxun = 0x7f020038;
		public static final int leavedetail_radio_style = 0x7f020039;
		public static final int leavedetail_txt_style = 0x7f02003a;
		public static final int leavenote_edittext = 0x7f02003b;
		public static final int line1 = 0x7f02003c;
		public static final int list_divider = 0x7f02003d;
		public static final int listview_divider_line = 0x7f02003e;
		public static final int listview_item_selector = 0x7f02003f;
		public static final int listview_item_selector_bg = 0x7f020040;
		public static final int liucheng = 0x7f020041;
		public static final int liuxiao = 0x7f020042;
		public static final int loading_0 = 0x7f020043;
		public static final int loading_1 = 0x7f020044;
		public static final int loading_2 = 0x7f020045;
		public static final int loading_3 = 0x7f020046;
		public static final int loading_4 = 0x7f020047;
		public static final int loading_5 = 0x7f020048;
		public static final int loading_6 = 0x7f020049;
		public static final int loading_7 = 0x7f02004a;
		public static final int loading_bg = 0x7f02004b;
		public static final int logo1 = 0x7f02004c;
		public static final int main_item1 = 0x7f02004d;
		public static final int main_item2 = 0x7f02004e;
		public static final int main_item3 = 0x7f02004f;
		public static final int main_item4 = 0x7f020050;
		public static final int main_item5 = 0x7f020051;
		public static final int main_item6 = 0x7f020052;
		public static final int main_logo_lb = 0x7f020053;
		public static final int main_tongzhi = 0x7f020054;
		public static final int menu_close = 0x7f020055;
		public static final int menu_f = 0x7f020056;
		public static final int menu_item = 0x7f020057;
		public static final int menu_n = 0x7f020058;
		public static final int menu_open = 0x7f020059;
		public static final int myshenqing = 0x7f02005a;
		public static final int myshenqing_online = 0x7f02005b;
		public static final int noapplied = 0x7f02005c;
		public static final int outgoing = 0x7f02005d;

		public static final int progress_circular = 0x7f02005e;

		public static final int progress_loading2 = 0x7f02005f;
		public static final int run = 0x7f020060;
		public static final int shadow = 0x7f020061;
		public static final int shangke = 0x7f020062;
		public static final int spnner = 0x7f020063;
		public static final int star = 0x7f020064;
		public static final int studentleavenoteadd2_button = 0x7f020065;

		public static final int table_item_text_style = 0x7f020066;

		public static final int tablerow_item = 0x7f020067;

		public static final int text_select = 0x7f020068;

		public static final int tip = 0x7f020069;

		public static final int top_bg = 0x7f02006a;

		public static final int ui = 0x7f02006b;

		public static final int welcome = 0x7f02006c;

		public static final int xialaliebiao = 0x7f02006d;

		public static final int xuanzhong = 0x7f02006e;
		public static final int yanzhong = 0x7f02006f;
		public static final int zhankai = 0x7f020070;
		public static final int zixi = 0x7f020071;
		public static final int zxy_add_jiahao = 0x7f020072;
	}

	public static final class id {
		public static final int about_return = 0x7f080005;
		public static final int action_settings = 0x7f080136;
		public static final int add_leavenote = 0x7f0800f9;
		public static final int add_mainlayout1 = 0x7f0800a8;
		public static final int appStar = 0x7f0800c2;
		public static final int applyClassRoom2_return = 0x7f080011;
		public static final int applyClassRoom_return = 0x7f08000e;
		public static final int apply_apply = 0x7f080008;
		public static final int apply_class = 0x7f080117;
		public static final int apply_date = 0x7f080119;
		public static final int apply_dec = 0x7f08011c;
		public static final int apply_detail = 0x7f08001a;
		public static final int apply_listitem_date = 0x7f08000c;
		public static final int apply_listitem_title = 0x7f08000b;
		public static final int apply_node = 0x7f08011a;
		public static final int apply_radio01 = 0x7f080016;
		public static final int apply_radio02 = 0x7f080017;
		public static final int apply_return = 0x7f080007;
		public static final int apply_time = 0x7f080018;
		public static final int apply_type = 0x7f080118;
		public static final int apply_user = 0x7f08011b;
		public static final int apply_weekno = 0x7f080019;

		public static final int applyclassroom2_listview = 0x7f080012;

		public static final int applyclassroomhead = 0x7f08000d;

		public static final int applymenu_one = 0x7f08001c;

		public static final int applymenu_return = 0x7f08001b;

		public static final int applymenu_two = 0x7f08001d;
		public static final int autocomplete_country = 0x7f080120;

		public static final int btn = 0x7f08012f;

		public static final int btn_aboutwe = 0x7f080098;

		public static final int chatting_btn_clear = 0x7f080023;

		public static final int chatting_btn_send = 0x7f080020;

		public static final int chatting_et_content = 0x7f08001f;

		public static final int chatting_ll_ll = 0x7f08001e;

		public static final int chatting_lv_listview = 0x7f080024;

		public static final int chatting_rl_title = 0x7f080021;

		public static final int chatting_tv_from_content = 0x7f080025;

		public static final int chatting_tv_return = 0x7f080022;

		public static final int chatting_tv_to_content = 0x7f080026;

		public static final int choice_classroom = 0x7f080010;

		public static final int choice_giveup = 0x7f080027;

		public static final int choice_ok = 0x7f080028;

		public static final int choice_return = 0x7f080009;

		public static final int class_roomitem = 0x7f080029;

		public static final int class_te01 = 0x7f08002a;

		public static final int class_te02 = 0x7f08002b;

		public static final int class_te03 = 0x7f08002c;

		public static final int classroom_detail_go = 0x7f080015;

		public static final int classroomstatus_detail_return = 0x7f080014;

		public static final int conductpoint_iv_typeId = 0x7f080071;

		public static final int conductpoint_tv_courseNode = 0x7f080073;
		public static final int conductpoint_tv_score = 0x7f080074;
		public static final int conductpoint_tv_type = 0x7f080072;

		public static final int contact_txt_aboutwe = 0x7f080006;
		public static final int content_frame = 0x7f0800f3;

		public static final int counsellorconductpoints_btn_search = 0x7f080033;

		public static final int counsellorconductpoints_et_stuName = 0x7f080032;

		public static final int counsellorconductpoints_lv_listview = 0x7f080034;

		public static final int counsellorconductpoints_spinner_class = 0x7f080031;

		public static final int counsellorconductpoints_tv_back = 0x7f080030;

		public static final int counsellorconductpoints_tv_status = 0x7f080035;

		public static final int counsellorconductpointsmanagerdialog_btn_cancel = 0x7f08003e;

		public static final int counsellorconductpointsmanagerdialog_btn_jiahao = 0x7f08003c;

		public static final int counsellorconductpointsmanagerdialog_btn_jianhao = 0x7f08003a;
		public static final int counsellorconductpointsmanagerdialog_btn_ok = 0x7f08003d;
		public static final int counsellorconductpointsmanagerdialog_et_addPoint = 0x7f08003b;
		public static final int counsellorconductpointsmanagerdialog_tv_conductpoints = 0x7f080039;
		public static final int counsellorconductpointsmanagerdialog_tv_stuName = 0x7f080037;
		public static final int counsellorconductpointsmanagerdialog_tv_stuNo = 0x7f080038;
		public static final int count = 0x7f0800d7;
		public static final int count_week = 0x7f0800d9;

		public static final int detail_shuji = 0x7f0800bc;
		public static final int detail_week = 0x7f0800d8;

		public static final int diaglo_result = 0x7f08005a;

		public static final int diaglog1_btn = 0x7f080061;
		public static final int diaglog1_btn_right = 0x7f080062;
		public static final int diaglog_btn = 0x7f08005c;
		public static final int diaglog_btn_right = 0x7f08005d;

		public static final int dialog1_lin = 0x7f080060;
		public static final int dialog1_message = 0x7f08005f;
		public static final int dialog1_title = 0x7f08005e;
		public static final int dialog_edit = 0x7f08005b;
		public static final int dialog_message = 0x7f080059;
		public static final int dialog_title = 0x7f080036;
		public static final int emailBtn = 0x7f080064;
		public static final int emailedit_edittext = 0x7f080063;
		public static final int emailupdate_edittext = 0x7f080066;
		public static final int emailupdate_return = 0x7f080065;
		public static final int examList = 0x7f08006b;
		public static final int examList_back = 0x7f08006a;
		public static final int exam_tv_date = 0x7f08006c;
		public static final int exam_tv_enroll = 0x7f08006e;
		public static final int exam_tv_name = 0x7f08006d;
		public static final int examine_return = 0x7f080068;
		public static final int frame_listview_news_examine = 0x7f080069;
		public static final int expandabletitle_ib_chatting = 0x7f080070;
		public static final int expandabletitle_tv_date = 0x7f08006f;
		public static final int forgetBtn = 0x7f080078;
		public static final int forget_cardId = 0x7f080077;
		public static final int forget_userName = 0x7f080076;
		public static final int forgetpass = 0x7f080097;
		public static final int forgetpwd_return = 0x7f080075;
		public static final int frame_listview_news = 0x7f08007c;
		public static final int giveup_apply = 0x7f08000f;
		public static final int giveup_radiobtn01 = 0x7f08007a;
		public static final int giveup_radiobtn02 = 0x7f08007b;
		public static final int giveupapply_return = 0x7f080079;

		public static final int gv = 0x7f08010c;

		public static final int head_arrowImageView = 0x7f0800b4;
		public static final int head_contentLayout = 0x7f0800a0;
		public static final int head_lastUpdatedTextView = 0x7f0800b7;
		public static final int head_progressBar = 0x7f0800b5;
		public static final int head_tipsTextView = 0x7f0800b6;

		public static final int info_add1 = 0x7f080086;

		public static final int info_add2 = 0x7f080085;

		public static final int info_cardId = 0x7f080084;

		public static final int info_department = 0x7f080080;
		public static final int info_email = 0x7f080083;
		public static final int info_name = 0x7f08007f;
		public static final int info_no = 0x7f08007e;
		public static final int info_phone = 0x7f080082;
		public static final int info_return = 0x7f08007d;
		public static final int info_sex = 0x7f080081;
		public static final int jurisdictionappeal_listview_tv_name = 0x7f08008c;
		public static final int jurisdictionappeal_listview_tv_tag = 0x7f08008b;
		public static final int jurisdictionappeal_lv_listview = 0x7f08008a;
		public static final int jurisdictionappeal_tv_return = 0x7f080089;
		public static final int leave_leftdown = 0x7f08008f;

		public static final int leave_leftdown_right = 0x7f080090;
		public static final int leave_leftup = 0x7f08008d;
		public static final int leave_leftup_right = 0x7f08008e;
		public static final int leavedetail_name = 0x7f0800ee;
		public static final int leavedetail_radio01 = 0x7f0800f0;
		public static final int leavedetail_radio02 = 0x7f0800f1;
		public static final int leavedetail_result = 0x7f0800f2;
		public static final int leavedetail_weekno = 0x7f0800ef;
		public static final int leavenote_choice = 0x7f0800f5;
		public static final int leavenote_closemenu = 0x7f0800f8;
		public static final int leavenote_detail = 0x7f080101;
		public static final int leavenote_invalid = 0x7f0800c1;
		public static final int leavenote_openmenu = 0x7f0800f7;
		public static final int leavenote_openmenu_lin = 0x7f0800f6;
		public static final int leavenote_table_item = 0x7f08010f;
		public static final int leavenote_valid = 0x7f0800c0;
		public static final int leavenote_weekno = 0x7f080100;

		public static final int lgBtn = 0x7f080096;

		public static final int lin_applychoice_scale_sum = 0x7f08000a;

		public static final int lin_studentleavenoteadd_sum = 0x7f0800fc;

		public static final int listview_classroom2 = 0x7f080013;

		public static final int listview_foot_more = 0x7f080093;

		public static final int listview_foot_progress = 0x7f080092;

		public static final int listview_lv_listview = 0x7f080091;

		public static final int logistics_ll_checkStatus = 0x7f08009a;

		public static final int logistics_ll_payStatus = 0x7f08009c;

		public static final int logistics_ll_successStatus = 0x7f08009e;

		public static final int logistics_tv_applyStatus = 0x7f080099;

		public static final int logistics_tv_checkStatus = 0x7f08009b;

		public static final int logistics_tv_payStatus = 0x7f08009d;
		public static final int logistics_tv_successStatus = 0x7f08009f;

		public static final int lvHeaderArrowIv = 0x7f0800a1;

		public static final int lvHeaderLastUpdatedTv = 0x7f0800a4;

		public static final int lvHeaderProgressBar = 0x7f0800a2;
		public static final int lvHeaderTipsTv = 0x7f0800a3;
		public static final int mListView = 0x7f0800b3;
		public static final int main_message = 0x7f0800a5;
		public static final int main_myinfo = 0x7f0800a6;
		public static final int message_listitem_content = 0x7f0800aa;

		public static final int message_listitem_status = 0x7f0800ab;

		public static final int message_listitem_title = 0x7f0800a9;

		public static final int message_listview = 0x7f0800ae;

		public static final int messagepager_clear = 0x7f0800ad;

		public static final int messagepager_return = 0x7f0800ac;
		public static final int mian_navigation = 0x7f0800a7;

		public static final int mygridview = 0x7f080109;

		public static final int pwdupdate_return = 0x7f080130;

		public static final int register_return = 0x7f0800b8;

		public static final int shuji_content_frame = 0x7f0800bd;

		public static final int shujileavenote_choice = 0x7f0800bf;

		public static final int shujileavenote_return = 0x7f0800be;

		public static final int star = 0x7f0800c3;

		public static final int stuName = 0x7f0800b0;

		public static final int stuName_aa = 0x7f080003;

		public static final int stuName_shuji = 0x7f0800bb;

		public static final int stuNo = 0x7f0800af;

		public static final int stuNo_aa = 0x7f080002;

		public static final int stuNo_shuji = 0x7f0800ba;

		public static final int stuScore = 0x7f0800b2;

		public static final int stuScore_aa = 0x7f080004;

		public static final int stuScore_add = 0x7f0800b1;

		public static final int stu_conduct_point_return = 0x7f0800d4;

		public static final int stu_conductpoints_status = 0x7f08002e;

		public static final int stu_conductpointslist = 0x7f0800c4;

		public static final int stu_count_linelayout = 0x7f08002f;

		public static final int stu_count_lv = 0x7f08002d;

		public static final int stu_count_point_lin = 0x7f0800da;

		public static final int stu_listview_item_iv = 0x7f0800ce;
		public static final int stu_listview_item_tvFen = 0x7f0800d0;
		public static final int stu_listview_item_tvName = 0x7f0800cf;
		public static final int studentattence_frame = 0x7f0800d1;
		public static final int studentattence_return = 0x7f0800d2;
		public static final int studentconductpoints_btn_collect = 0x7f0800cc;
		public static final int studentconductpoints_btn_detail = 0x7f0800cb;
		public static final int studentconductpoints_ll_fragmnet = 0x7f0800cd;
		public static final int studentconductpoints_rl_unit = 0x7f0800c8;
		public static final int studentconductpoints_tv_back = 0x7f0800c5;
		public static final int studentconductpoints_tv_base = 0x7f0800ca;
		public static final int studentconductpoints_tv_date = 0x7f0800c6;
		public static final int studentconductpoints_tv_total = 0x7f0800c9;
		public static final int studentconductpoints_tv_week = 0x7f0800c7;
		public static final int studentexamenroll_btn_exam_enroll_cancel = 0x7f0800eb;
		public static final int studentexamenroll_btn_exam_enroll_ok = 0x7f0800ea;
		public static final int studentexamenroll_tv_back = 0x7f0800db;
		public static final int studentexamenroll_tv_choice = 0x7f0800dc;
		public static final int studentexamenroll_tv_enroll_end_time = 0x7f0800e7;
		public static final int studentexamenroll_tv_enroll_start_time = 0x7f0800e6;
		public static final int studentexamenroll_tv_exam_cost = 0x7f0800e8;
		public static final int studentexamenroll_tv_exam_detail = 0x7f0800e9;
		public static final int studentexamenroll_tv_exam_name = 0x7f0800de;
		public static final int studentexamenroll_tv_exam_time = 0x7f0800e5;
		public static final int studentexamenroll_tv_other_exam_name = 0x7f0800dd;
		public static final int studentexamenroll_tv_other_stu_class = 0x7f0800e1;
		public static final int studentexamenroll_tv_other_stu_name = 0x7f0800df;
		public static final int studentexamenroll_tv_other_stu_stuNo = 0x7f0800e3;
		public static final int studentexamenroll_tv_stu_class = 0x7f0800e2;
		public static final int studentexamenroll_tv_stu_name = 0x7f0800e0;
		public static final int studentexamenroll_tv_stu_stuNo = 0x7f0800e4;
		public static final int studentleavedetail_go = 0x7f0800ed;
		public static final int studentleavedetail_return = 0x7f0800ec;
		public static final int studentleavenote_return = 0x7f0800f4;
		public static final int studentleavenoteadd2_class = 0x7f080104;
		public static final int studentleavenoteadd2_date = 0x7f080108;
		public static final int studentleavenoteadd2_jieci = 0x7f08010b;
		public static final int studentleavenoteadd2_jieci_text = 0x7f08010a;
		public static final int studentleavenoteadd2_lin_style = 0x7f080105;
		public static final int studentleavenoteadd2_name = 0x7f080103;
		public static final int studentleavenoteadd2_result = 0x7f08010d;
		public static final int studentleavenoteadd2_return = 0x7f080102;
		public static final int studentleavenoteadd2_spinner = 0x7f080106;
		public static final int studentleavenoteadd2_submit = 0x7f08010e;
		public static final int studentleavenoteadd2_week_text = 0x7f080107;
		public static final int studentleavenoteadd_go = 0x7f0800fb;
		public static final int studentleavenoteadd_radio01 = 0x7f0800fd;
		public static final int studentleavenoteadd_radio02 = 0x7f0800fe;
		public static final int studentleavenoteadd_return = 0x7f0800fa;
		public static final int studentleavenoteadd_time = 0x7f0800ff;
		public static final int tab_zhou01 = 0x7f08003f;
		public static final int tab_zhou02 = 0x7f080044;
		public static final int tab_zhou03 = 0x7f080049;
		public static final int tab_zhou04 = 0x7f08004e;
		public static final int tab_zhou05 = 0x7f080053;
		public static final int tab_zhou06 = 0x7f080040;
		public static final int tab_zhou07 = 0x7f080045;
		public static final int tab_zhou08 = 0x7f08004a;
		public static final int tab_zhou09 = 0x7f08004f;
		public static final int tab_zhou10 = 0x7f080054;
		public static final int tab_zhou11 = 0x7f080041;
		public static final int tab_zhou12 = 0x7f080046;
		public static final int tab_zhou13 = 0x7f08004b;
		public static final int tab_zhou14 = 0x7f080050;
		public static final int tab_zhou15 = 0x7f080055;
		public static final int tab_zhou16 = 0x7f080042;
		public static final int tab_zhou17 = 0x7f080047;
		public static final int tab_zhou18 = 0x7f08004c;
		public static final int tab_zhou19 = 0x7f080051;
		public static final int tab_zhou20 = 0x7f080056;
		public static final int tab_zhou21 = 0x7f080043;
		public static final int tab_zhou22 = 0x7f080048;
		public static final int tab_zhou23 = 0x7f08004d;
		public static final int tab_zhou24 = 0x7f080052;
		public static final int tab_zhou25 = 0x7f080057;
		public static final int tab_zhou31 = 0x7f080114;
		public static final int tab_zhou32 = 0x7f080115;
		public static final int tab_zhou33 = 0x7f080116;
		public static final int table_leave = 0x7f080058;
		public static final int tablerow01 = 0x7f080110;
		public static final int tablerow02 = 0x7f080111;
		public static final int tablerow03 = 0x7f080112;
		public static final int tablerow04 = 0x7f080113;
		public static final int tag_first = 0x7f080000;
		public static final int tag_second = 0x7f080001;
		public static final int teacher_content_frame = 0x7f08012d;
		public static final int teacheraddattence_name = 0x7f08011f;
		public static final int teacheraddattence_return = 0x7f08011d;
		public static final int teacheraddattence_week_text = 0x7f080125;
		public static final int teacheraddtence_add_stuList = 0x7f080121;
		public static final int teacheraddtence_date = 0x7f080126;
		public static final int teacheraddtence_deletestu = 0x7f080123;
		public static final int teacheraddtence_jieci = 0x7f080128;
		public static final int teacheraddtence_jieci_text = 0x7f080127;
		public static final int teacheraddtence_lin_style = 0x7f08012a;
		public static final int teacheraddtence_query_stuList = 0x7f08011e;
		public static final int teacheraddtence_result = 0x7f08012b;
		public static final int teacheraddtence_spinner = 0x7f080124;
		public static final int teacheraddtence_stuList = 0x7f080122;
		public static final int teacheraddtence_submit = 0x7f08012c;
		public static final int teacherleavenote_choice = 0x7f0800d3;
		public static final int teacherleavenote_return = 0x7f08012e;
		public static final int title_shuji = 0x7f0800b9;
		public static final int txt_que = 0x7f080129;
		public static final int updateEmailBtn = 0x7f080067;
		public static final int updatePwdBtn = 0x7f080134;
		public static final int update_email = 0x7f080088;
		public static final int update_newpwd = 0x7f080132;
		public static final int update_oldpwd = 0x7f080131;
		public static final int update_pwd = 0x7f080087;
		public static final int update_surepwd = 0x7f080133;
		public static final int userName = 0x7f080094;
		public static final int userPwd = 0x7f080095;
		public static final int week = 0x7f0800d6;
		public static final int week_gv_week = 0x7f080135;
		public static final int year = 0x7f0800d5;
		public static final int txt_classroominfo = 0x7f080137;
		public static final int txt_classroomstatu = 0x7f080138;
		public static final int apply_str = 0x7f080139;
	}

	public static final class layout {
		public static final int aa = 0x7f030000;
		public static final int aboutwe = 0x7f030001;
		public static final int apply = 0x7f030002;
		public static final int apply_choice_scale = 0x7f030003;
		public static final int apply_listitem = 0x7f030004;
		public static final int applyclass_header = 0x7f030005;
		public static final int applyclassroom = 0x7f030006;
		public static final int applyclassroom2 = 0x7f030007;
		public static final int applyclassroomdetail = 0x7f030008;
		public static final int applymenu = 0x7f030009;
		public static final int chatting = 0x7f03000a;
		public static final int chatting_item_from = 0x7f03000b;
		public static final int chatting_item_to = 0x7f03000c;
		public static final int choive_bottom = 0x7f03000d;
		public static final int classroom_item = 0x7f03000e;
		public static final int collect_stu_conductpoints = 0x7f03000f;
		public static final int counsellorconductpoints = 0x7f030010;
		public static final int counsellorconductpointsmanagerdialog = 0x7f030011;
		public static final int detail_table = 0x7f030012;
		public static final int detail_table_leave = 0x7f030013;
		public static final int detail_table_leave02 = 0x7f030014;
		public static final int dialog = 0x7f030015;
		public static final int dialog1 = 0x7f030016;
		public static final int emailedit = 0x7f030017;
		public static final int emailupdate = 0x7f030018;
		public static final int exaimine = 0x7f030019;
		public static final int examlist = 0x7f03001a;
		public static final int examlist_detial = 0x7f03001b;
		public static final int expandabletitle = 0x7f03001c;
		public static final int f_detail_stu_conductionpoint = 0x7f03001d;
		public static final int forgetpwd = 0x7f03001e;
		public static final int giveupapplyroom = 0x7f03001f;
		public static final int info = 0x7f030020;
		public static final int isalready_listitem = 0x7f030021;
		public static final int jurisdictionappeal = 0x7f030022;
		public static final int jurisdictionappeal_listview = 0x7f030023;
		public static final int leave_item = 0x7f030024;
		public static final int leavenote = 0x7f030025;
		public static final int listview = 0x7f030026;
		public static final int listview_footer = 0x7f030027;
		public static final int loading = 0x7f030028;
		public static final int login = 0x7f030029;
		public static final int logistics = 0x7f03002a;
		public static final int lv_header = 0x7f03002b;
		public static final int main = 0x7f03002c;
		public static final int message_item = 0x7f03002d;
		public static final int messagepager = 0x7f03002e;
		public static final int point_listview_all = 0x7f03002f;
		public static final int pull_list = 0x7f030030;
		public static final int pull_to_refresh_head = 0x7f030031;
		public static final int register = 0x7f030032;
		public static final int screenlinear = 0x7f030033;
		public static final int shuji_counsellorconductpoints = 0x7f030034;
		public static final int shuji_point_listview_all = 0x7f030035;
		public static final int shujileavenote = 0x7f030036;
		public static final int sliding_menu_fudaoyuan = 0x7f030037;
		public static final int sliding_menu_menu = 0x7f030038;
		public static final int sliding_menu_teach = 0x7f030039;
		public static final int start = 0x7f03003a;
		public static final int stu_conductpoint = 0x7f03003b;
		public static final int stu_conductpoints = 0x7f03003c;
		public static final int stu_count_listview_item = 0x7f03003d;
		public static final int student_count_conductpoints = 0x7f03003e;
		public static final int studentattence = 0x7f03003f;
		public static final int studentconductpoints = 0x7f030040;
		public static final int studentexamenroll = 0x7f030041;
		public static final int studentleavedetail = 0x7f030042;
		public static final int studentleavenote = 0x7f030043;
		public static final int studentleavenoteadd = 0x7f030044;
		public static final int studentleavenoteadd2 = 0x7f030045;
		public static final int studentleavenotetablerow = 0x7f030046;
		public static final int table01 = 0x7f030047;
		public static final int table01_leave = 0x7f030048;
		public static final int table02 = 0x7f030049;
		public static final int table02_leave = 0x7f03004a;
		public static final int table_item = 0x7f03004b;
		public static final int teacheraddattence = 0x7f03004c;
		public static final int teacherleavenote = 0x7f03004d;
		public static final int test = 0x7f03004e;
		public static final int updatepwd = 0x7f03004f;
		public static final int week = 0x7f030050;
		public static final int week_one = 0x7f030051;
	}

	public static final class menu {
		public static final int about_we = 0x7f0b0000;
		public static final int app_start = 0x7f0b0001;
		public static final int apply_class_room = 0x7f0b0002;
		public static final int apply_class_room_detail = 0x7f0b0003;
		public static final int email_edit = 0x7f0b0004;
		public static final int give_up_apply_room = 0x7f0b0005;
		public static final int message_pager = 0x7f0b0006;
		public static final int test = 0x7f0b0007;
	}

	public static final class string {
		public static final int action_settings = 0x7f090001;
		public static final int app_error = 0x7f09000d;
		public static final int app_error_message = 0x7f09000e;
		public static final int app_menu_surelogout = 0x7f09000a;
		public static final int app_name = 0x7f090000;
		public static final int app_run_code_error = 0x7f090009;
		public static final int apply = 0x7f090017;
		public static final int apply_name = 0x7f090015;
		public static final int apply_str = 0x7f090033;
		public static final int cancle = 0x7f09000c;
		public static final int choice_before_today = 0x7f090039;
		public static final int choice_not_null = 0x7f090038;
		public static final int duomeitishenqing = 0x7f09002b;
		public static final int duomeitishenqingguanli = 0x7f09002a;
		public static final int error_alias_empty = 0x7f090035;
		public static final int error_style_empty = 0x7f090034;
		public static final int error_tag_empty = 0x7f090036;
		public static final int error_tag_gs_empty = 0x7f090037;
		public static final int hello_world = 0x7f090002;
		public static final int http_exception_error = 0x7f090007;
		public static final int http_status_code_error = 0x7f090006;
		public static final int io_exception_error = 0x7f090005;
		public static final int isapply = 0x7f090031;
		public static final int isexamine = 0x7f090032;
		public static final int isgive = 0x7f09002e;
		public static final int isgivecontent = 0x7f09002f;
		public static final int isgivecontent2 = 0x7f090030;
		public static final int levenote1_detail = 0x7f090042;
		public static final int load_empty = 0x7f090021;
		public static final int load_error = 0x7f090022;
		public static final int load_full = 0x7f090020;
		public static final int load_ing = 0x7f09001f;
		public static final int load_more = 0x7f09001e;
		public static final int login = 0x7f090012;
		public static final int navigation = 0x7f09002c;
		public static final int network_not_connected = 0x7f090003;
		public static final int passwordHint = 0x7f090014;
		public static final int permission01 = 0x7f090023;
		public static final int permission02 = 0x7f090024;
		public static final int permission03 = 0x7f090025;
		public static final int permission04 = 0x7f09003a;
		public static final int permission05 = 0x7f090026;
		public static final int permission06 = 0x7f090027;
		public static final int permission07 = 0x7f090028;
		public static final int permission08 = 0x7f090029;
		public static final int pull_to_refresh_pull_label = 0x7f090019;
		public static final int pull_to_refresh_refreshing_label = 0x7f09001b;
		public static final int pull_to_refresh_release_label = 0x7f09001a;
		public static final int pull_to_refresh_tap_label = 0x7f09001c;
		public static final int pull_to_refresh_update = 0x7f09001d;
		public static final int return_name = 0x7f090016;
		public static final int send = 0x7f090041;
		public static final int socket_exception_error = 0x7f090008;
		public static final int speak = 0x7f090040;
		public static final int submit_report = 0x7f09000f;
		public static final int sure = 0x7f09000b;
		public static final int title1 = 0x7f09003b;
		public static final int title2 = 0x7f09003c;
		public static final int title_activity_about_we = 0x7f09003f;
		public static final int title_activity_apply_class_room = 0x7f090010;
		public static final int title_activity_apply_class_room_detail = 0x7f090011;
		public static final int title_activity_email_edit = 0x7f09003e;
		public static final int title_activity_give_up_apply_room = 0x7f090018;
		public static final int title_activity_message_pager = 0x7f09003d;
		public static final int title_activity_test = 0x7f09002d;
		public static final int userNameHint = 0x7f090013;
		public static final int xml_parser_failed = 0x7f090004;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f0a0000;
		public static final int AppTheme = 0x7f0a0001;
		public static final int MyDialog = 0x7f0a0002;
		public static final int MyDialogStyle = 0x7f0a0005;
		public static final int Theme_NoTitleBar = 0x7f0a0006;
		public static final int loading_small = 0x7f0a0007;
		public static final int table_item = 0x7f0a0004;
		public static final int widget_listview = 0x7f0a0003;
	}
}
