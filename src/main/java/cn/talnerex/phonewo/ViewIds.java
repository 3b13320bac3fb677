/*
 * Holds a flat table of named int constants and nothing else: no methods, no state that changes,
 * and no order of calls to keep. Each field is public, static and final with a literal
 * initializer, so it is a compile-time constant. javac copies the number into every class that
 * reads it, and such a class keeps the old number until it is itself recompiled. Being constants,
 * the fields can also serve as case labels in a switch. The fields are listed by name, while their
 * values run from 2131165184 to 2131166248 in a quite different order, so neighbours in the
 * listing are seldom neighbours in value.
 */
package cn.talnerex.phonewo;

/**
 * View resource ids.
 */
public final class ViewIds {
	public static final int about_phone_nest = 2131165225;
	public static final int about_phone_nest_setting_group1 = 2131165227;
	public static final int about_us_image_view = 2131165226;
	/**
	 * account is 2131165552, far from the login run that holds account_edit_view at 2131165517. A
	 * shared name prefix therefore says nothing about a shared value range, and a match has to use
	 * the exact constant, not a numeric span.
	 */
	public static final int account = 2131165552;
	/**
	 * From login_input_layout at 2131165516 the values climb one step at a time. They pass through
	 * account_edit_view (517), divider (518), account_password_view (519),
	 * forget_password_tips_layout (520), forget_password_tips (521), login (522) and
	 * third_login_layout (523), up to tencent_account (526).
	 */
	public static final int account_edit_view = 2131165517;
	public static final int account_msg_header = 2131165654;
	public static final int account_msg_refresh_list_view = 2131165655;
	public static final int account_password_view = 2131165519;
	/**
	 * account_settings_group_N equals 2131165563 + N for N from 1 to 3, giving 2131165564 to
	 * 2131165566. account_settings_group_5 takes the next value, 2131165567. The suffix is not an
	 * offset: 2131165563 + 5 would give 2131165568, which is web_content.
	 */
	public static final int account_settings_group_1 = 2131165564;
	public static final int account_settings_group_2 = 2131165565;
	public static final int account_settings_group_3 = 2131165566;
	public static final int account_settings_group_5 = 2131165567;
	public static final int account_sign = 2131166016;
	/**
	 * The act_camera values span act_camera_surface_view at 2131165214 to act_camera_progress_bar
	 * at 2131165221. The generically named container holds 2131165217 between the auto-focus image
	 * (216) and the back button (218), so a numeric walk over that span also meets container.
	 */
	public static final int act_camera_auto_focus_image = 2131165216;
	public static final int act_camera_auto_focus_layout = 2131165215;
	public static final int act_camera_btn_back = 2131165218;
	public static final int act_camera_btn_switch_camera = 2131165219;
	public static final int act_camera_btn_take_picture = 2131165220;
	public static final int act_camera_progress_bar = 2131165221;
	public static final int act_camera_surface_view = 2131165214;
	/**
	 * In these four pairs the _rl value is exactly one below its _text value.
	 * add_contact_rl/add_contact_text is 2131165472/473, then weibo 474/475, weixin 476/477 and qq
	 * 478/479, all after find_add_rl at 2131165471. The fields do not refer to each other, so
	 * changing one literal does not move its partner.
	 */
	public static final int add_contact_rl = 2131165472;
	public static final int add_contact_text = 2131165473;
	public static final int add_friend = 2131165463;
	public static final int add_friends_rl = 2131166006;
	public static final int add_friends_tv = 2131166007;
	public static final int add_qq_friend_rl = 2131165478;
	public static final int add_qq_friend_text = 2131165479;
	public static final int add_third_account_friends = 2131165743;
	public static final int add_weibo_friend_rl = 2131165474;
	public static final int add_weibo_friend_text = 2131165475;
	public static final int add_weixin_friend_rl = 2131165476;
	public static final int add_weixin_friend_text = 2131165477;
	/**
	 * agreement_layout (2131165677), agreement_checkbox (678), agreement_text (679) and
	 * agreement_text_view (680) are consecutive, with submit right after at 2131165681.
	 * agreement_text and agreement_text_view are different numbers, so comparing against one never
	 * matches the other.
	 */
	public static final int agreement_checkbox = 2131165678;
	public static final int agreement_layout = 2131165677;
	public static final int agreement_text = 2131165679;
	public static final int agreement_text_view = 2131165680;
	public static final int album_container = 2131165507;
	/**
	 * album_detail_view_pager (2131165229) and album_detail_bottom_view (2131165231) are two
	 * apart. The value between them, 2131165230, is sys_header_container, so the album detail
	 * values do not form an unbroken run.
	 */
	public static final int album_detail_bottom_view = 2131165231;
	public static final int album_detail_view_pager = 2131165229;
	/**
	 * The icon offset differs between the two albumset pairs. albumset_count_icon (2131165904) is
	 * one below albumset_count (2131165905), but albumset_zan_icon (2131165908) is one above
	 * albumset_zan (2131165907), with nulllayout at 2131165906 between the pairs. No single offset
	 * maps a value to its icon in both pairs.
	 */
	public static final int albumset_count = 2131165905;
	public static final int albumset_count_icon = 2131165904;
	public static final int albumset_image = 2131165903;
	public static final int albumset_zan = 2131165907;
	public static final int albumset_zan_icon = 2131165908;
	/**
	 * already_bind_account (2131165738) opens a run through already_bind_account_tips (739),
	 * bind_account_type (740), bind_third_account_name (741), bind_third_account_username (742),
	 * add_third_account_friends (743) and btn_unbind (744). alreadybind_title then starts the next
	 * run at 2131165745, so the already_bind and alreadybind spellings name adjacent but separate
	 * ranges.
	 */
	public static final int already_bind_account = 2131165738;
	public static final int already_bind_account_tips = 2131165739;
	public static final int alreadybind_descript = 2131165747;
	public static final int alreadybind_descript_tv2 = 2131165748;
	public static final int alreadybind_headiv = 2131165746;
	public static final int alreadybind_sina_rl = 2131165750;
	public static final int alreadybind_text = 2131165749;
	/**
	 * alreadybind_text_unbindRl is 2131165753, the highest alreadybind value, two above
	 * alreadybind_text_username_tips (2131165751); verify_layout follows at 2131165754.
	 */
	public static final int alreadybind_text_unbindRl = 2131165753;
	public static final int alreadybind_text_username = 2131165752;
	public static final int alreadybind_text_username_tips = 2131165751;
	public static final int alreadybind_title = 2131165745;
	/**
	 * apply_list_head (2131165212) and group_apply_listview (2131165213) are a head-then-list pair
	 * one step apart. member_list_head (2131165222) and member_apply_listview (2131165223) repeat
	 * the same one-step pattern ten values higher.
	 */
	public static final int apply_list_head = 2131165212;
	public static final int assist_detail_layout = 2131165644;
	public static final int avatar = 2131165277;
	public static final int avatar_icon = 2131165994;
	public static final int avatar_rl = 2131165368;
	public static final int avatar_view = 2131165234;
	public static final int back_image = 2131165537;
	public static final int background = 2131165427;
	public static final int backlist_and_deleted_nodata_txt = 2131165457;
	public static final int backlist_no_data = 2131165572;
	public static final int backlist_no_data_text = 2131165573;
	public static final int backlist_smssrc = 2131165456;
	/**
	 * The three base_activity values are 2131165236 for the root, 2131165237 for the voice status
	 * bar and 2131165238 for the content container. The content container is the highest of the
	 * three even though it is listed first.
	 */
	public static final int base_activity_content_container = 2131165238;
	public static final int base_activity_root = 2131165236;
	public static final int base_activity_voice_status_bar = 2131165237;
	public static final int bg = 2131165886;
	public static final int bg_image_view = 2131165249;
	public static final int bg_view = 2131165485;
	public static final int bind_account_type = 2131165740;
	/**
	 * bind_phone is 2131166167, unrelated in value to bind_phone_set_password (2131165575) and
	 * bind_phone_state (2131165554). bind_phone_state, bind_qq_state and bind_sina_state sit
	 * together at 2131165554 to 2131165556, between imageview (553) and make_gold (557).
	 */
	public static final int bind_phone = 2131166167;
	public static final int bind_phone_set_password = 2131165575;
	public static final int bind_phone_state = 2131165554;
	public static final int bind_qq_state = 2131165555;
	public static final int bind_sina_state = 2131165556;
	public static final int bind_third_account_name = 2131165741;
	public static final int bind_third_account_username = 2131165742;
	public static final int birthday = 2131165362;
	public static final int blacklist = 2131165570;
	public static final int blacklist_list_view = 2131165274;
	public static final int both = 2131165187;
	/**
	 * top, bottom, left and right hold 2131165193 to 2131165196 in that value order, followed by
	 * margin (197), fullscreen (198) and none (199). rotate (191) and flip (192) sit just below
	 * top.
	 */
	public static final int bottom = 2131165194;
	public static final int bottom_add_tip = 2131166141;
	public static final int bottom_bar = 2131165841;
	public static final int bottom_container = 2131165666;
	public static final int bottom_container_layout = 2131165665;
	public static final int bottom_play_record_function = 2131165509;
	/**
	 * The bpush values fill 2131165802 to 2131165813 with no gap, in an order the names hide.
	 * bpush_download_icon is 802, then come progress_percent 803, progress_title 804,
	 * progress_text 805 and download_progress 806, then the media_list values from return_btn 807
	 * to time_text 813. text follows at 2131165814.
	 */
	public static final int bpush_download_icon = 2131165802;
	public static final int bpush_download_progress = 2131165806;
	public static final int bpush_media_list_from_text = 2131165812;
	public static final int bpush_media_list_img = 2131165810;
	public static final int bpush_media_list_return_btn = 2131165807;
	public static final int bpush_media_list_time_text = 2131165813;
	public static final int bpush_media_list_title = 2131165811;
	public static final int bpush_media_none_layout = 2131165808;
	public static final int bpush_progress_percent = 2131165803;
	public static final int bpush_progress_text = 2131165805;
	public static final int bpush_progress_title = 2131165804;
	public static final int bpush_type_listview = 2131165809;
	public static final int broadcast_content = 2131166042;
	public static final int broadcast_publish = 2131166041;
	public static final int btn_add = 2131166142;
	/**
	 * btn_all_gender (2131166199), btn_male (200) and btn_female (201) are consecutive, with
	 * group_gender just below at 2131166198. The location set has the same shape: group_location
	 * 2131166203, btn_all_location 204 and btn_nearby 205. textView1 (2131166202) sits between the
	 * two sets.
	 */
	public static final int btn_all_gender = 2131166199;
	public static final int btn_all_location = 2131166204;
	/**
	 * btn_ok (2131165403) is one below btn_cancel (2131165404), the reverse of their listing
	 * order. share_two (405), share_three (406) and layout_bottom_function_two (407) follow, then
	 * btn_give_up (408) and btn_record_ok (409).
	 */
	public static final int btn_cancel = 2131165404;
	public static final int btn_done = 2131165685;
	public static final int btn_female = 2131166201;
	public static final int btn_give_up = 2131165408;
	public static final int btn_invite = 2131166028;
	public static final int btn_male = 2131166200;
	public static final int btn_nearby = 2131166205;
	public static final int btn_ok = 2131165403;
	public static final int btn_opera = 2131166222;
	public static final int btn_record_ok = 2131165409;
	public static final int btn_submit = 2131165696;
	public static final int btn_unbind = 2131165744;
	public static final int bubble_style_select_gridView = 2131165594;
	public static final int bubble_style_select_loading = 2131165595;
	public static final int bubble_tip = 2131165933;
	public static final int button = 2131166084;
	public static final int buttons_container = 2131165781;
	public static final int call = 2131165379;
	public static final int call_attribution = 2131165287;
	public static final int call_avatar = 2131165285;
	public static final int call_avatar_bg = 2131165284;
	public static final int call_control = 2131165316;
	public static final int call_default = 2131165281;
	/**
	 * For N from 1 to 9, call_dial_N equals 2131165290 + 2N, so call_dial_1 is 2131165292 and
	 * call_dial_9 is 2131165308. After 9 come call_dial_X (310), call_dial_0 (312) and call_dial_J
	 * (314). call_dial_0 is therefore not the lowest digit value: 2131165290 + 0 lands on
	 * call_top_time.
	 */
	public static final int call_dial_0 = 2131165312;
	public static final int call_dial_1 = 2131165292;
	public static final int call_dial_2 = 2131165294;
	public static final int call_dial_3 = 2131165296;
	public static final int call_dial_4 = 2131165298;
	public static final int call_dial_5 = 2131165300;
	public static final int call_dial_6 = 2131165302;
	public static final int call_dial_7 = 2131165304;
	public static final int call_dial_8 = 2131165306;
	public static final int call_dial_9 = 2131165308;
	public static final int call_dial_J = 2131165314;
	public static final int call_dial_X = 2131165310;
	/**
	 * Just past the dial pad the values run call_control 2131165316, call_pa 317, call_keyboard
	 * 318, call_mute 319, call_hang 320 and call_mask 321. chatroom_up at 2131165322 then starts
	 * the chatroom values.
	 */
	public static final int call_hang = 2131165320;
	public static final int call_keyboard = 2131165318;
	/**
	 * call_keyboard_rl (2131165289) and call_keyboard (2131165318) are 29 apart, with
	 * call_top_time, call_number and the whole dial pad between them. Each must be compared
	 * against its own constant, not found by name stem or offset.
	 */
	public static final int call_keyboard_rl = 2131165289;
	public static final int call_lable1 = 2131165283;
	/**
	 * call_list is 2131165275, six below call_default (2131165281). viewStub (276), avatar (277),
	 * title (278), subtitle (279) and record_list (280) fill the values between, so short generic
	 * names such as title and avatar fall inside this range.
	 */
	public static final int call_list = 2131165275;
	/**
	 * call_tip, call_type, call_time and call_mark take 2131165946 to 2131165949 in that order,
	 * far above the other call_ values. The run continues straight into item_contain (950) through
	 * item_group (954), then contact_avatar (955) to contact_number (958).
	 */
	public static final int call_mark = 2131165949;
	public static final int call_mask = 2131165321;
	public static final int call_mute = 2131165319;
	public static final int call_name = 2131165286;
	public static final int call_number = 2131165291;
	public static final int call_or_message_layout = 2131165464;
	public static final int call_pa = 2131165317;
	public static final int call_pack_up = 2131165282;
	public static final int call_state = 2131165288;
	public static final int call_time = 2131165948;
	public static final int call_tip = 2131165946;
	public static final int call_top_time = 2131165290;
	public static final int call_type = 2131165947;
	public static final int caller_avatar = 2131165792;
	public static final int cancel = 2131165489;
	public static final int cancel_publish = 2131165660;
	public static final int channel_item_contain = 2131165848;
	public static final int channel_private_pic = 2131165659;
	public static final int channel_whisper = 2131165658;
	/**
	 * charisma (2131165901), charisma_bar (2131165256) and voice_call_detail_charisma (2131165778)
	 * are three unrelated values. Only charisma_bar sits beside level (257) and charm (258).
	 */
	public static final int charisma = 2131165901;
	public static final int charisma_bar = 2131165256;
	public static final int charm = 2131165258;
	public static final int chat = 2131165902;
	public static final int chat_bg_layout = 2131165241;
	public static final int chat_bg_rl = 2131165628;
	public static final int chat_bubble_rl = 2131165629;
	/**
	 * The chatroom values begin after chatroom_up (2131165322). chatroom_close_lable_rl and
	 * chatroom_close_lable_tv take 323 and 324, then come chatroom_avatar (325), chatroom_name
	 * (326), chatroom_uid (327) and chatroom_num (328). chatroom_down at 2131165335 comes just
	 * before the control triples.
	 */
	public static final int chatroom_avatar = 2131165325;
	public static final int chatroom_close_lable_rl = 2131165323;
	public static final int chatroom_close_lable_tv = 2131165324;
	public static final int chatroom_down = 2131165335;
	public static final int chatroom_gridview = 2131165332;
	/**
	 * The handsfree, quit and mute groups each use three consecutive values: base, then _iv, then
	 * _tv. They are chatroom_handsfree 2131165336 to 338, chatroom_quit 339 to 341 and
	 * chatroom_mute 342 to 344. Worked for quit, the _tv value is 2131165339 + 2 = 2131165341.
	 */
	public static final int chatroom_handsfree = 2131165336;
	public static final int chatroom_handsfree_iv = 2131165337;
	public static final int chatroom_handsfree_tv = 2131165338;
	/**
	 * The invite values follow view_screen_off_overlay (2131165345). They run
	 * chatroom_inivte_title 346, chatroom_inivte_group_name 347, chatroom_inivte_avatar_bg 348,
	 * chatroom_inivte_avatar 349 and chattroom_inivte_user_name 350, then
	 * chatroom_invite_refuse_btn 351 and chatroom_invite_accept_btn 352. Several spellings occur,
	 * so each field must be written exactly as declared.
	 */
	public static final int chatroom_inivte_avatar = 2131165349;
	public static final int chatroom_inivte_avatar_bg = 2131165348;
	public static final int chatroom_inivte_group_name = 2131165347;
	public static final int chatroom_inivte_title = 2131165346;
	public static final int chatroom_invite_accept_btn = 2131165352;
	public static final int chatroom_invite_refuse_btn = 2131165351;
	public static final int chatroom_item_avatar = 2131165817;
	public static final int chatroom_item_avatar_bg = 2131165816;
	public static final int chatroom_item_name = 2131165818;
	public static final int chatroom_item_rl = 2131165815;
	public static final int chatroom_lable = 2131165330;
	/**
	 * The chatroom_line values are not consecutive. chatroom_line is 2131165329, chatroom_line2
	 * 331, chatroom_line3 333 and chatroom_line4 334, with chatroom_lable (330) and
	 * chatroom_gridview (332) between them.
	 */
	public static final int chatroom_line = 2131165329;
	public static final int chatroom_line2 = 2131165331;
	public static final int chatroom_line3 = 2131165333;
	public static final int chatroom_line4 = 2131165334;
	public static final int chatroom_mute = 2131165342;
	public static final int chatroom_mute_iv = 2131165343;
	public static final int chatroom_mute_tv = 2131165344;
	public static final int chatroom_name = 2131165326;
	public static final int chatroom_num = 2131165328;
	public static final int chatroom_quit = 2131165339;
	public static final int chatroom_quit_iv = 2131165340;
	public static final int chatroom_quit_tv = 2131165341;
	public static final int chatroom_uid = 2131165327;
	public static final int chatroom_up = 2131165322;
	public static final int chattroom_inivte_user_name = 2131165350;
	/**
	 * checkBox (2131166070) has nothing to do numerically with check_box1 to check_box5, which
	 * follow check_boxN = 2131165685 + 2N. That puts check_box1 at 2131165687 and check_box5 at
	 * 2131165695.
	 */
	public static final int checkBox = 2131166070;
	/**
	 * In value, each check_boxN sits one above a report container. report_porn_container is
	 * 2131165686, report_tort_container 688, report_sensitive_info_container 690,
	 * report_reactionary_container 692 and report_others_container 694, against check boxes at
	 * 687, 689, 691, 693 and 695. btn_done (685) comes before the run and btn_submit (696) after.
	 */
	public static final int check_box1 = 2131165687;
	public static final int check_box2 = 2131165689;
	public static final int check_box3 = 2131165691;
	public static final int check_box4 = 2131165693;
	public static final int check_box5 = 2131165695;
	public static final int check_image = 2131166214;
	public static final int check_ok = 2131166215;
	public static final int clear_all_msg_button = 2131165600;
	public static final int clear_text = 2131165916;
	public static final int click_creat = 2131165484;
	public static final int close = 2131165794;
	public static final int comment_container = 2131165973;
	/**
	 * complete_detail_header (2131165353) to register_btn_ok (2131165365) is one gapless run. It
	 * mixes complete_ names with head_image (355), divier (356), select_sex_female (358),
	 * select_sex_male (359), select_birthday (360), select_arrow (361), birthday (362) and
	 * password_tips (364).
	 */
	public static final int complete_detail_header = 2131165353;
	public static final int complete_head_layout = 2131165354;
	public static final int complete_nickname = 2131165357;
	public static final int complete_password = 2131165363;
	/**
	 * complex_number (2131166126), complex_title (127) and complex_tip (128) follow
	 * message_bubble_style_selected_icon (125) and precede profile_avatar_item_title (129).
	 * complex_title lies between the number and the tip in value, unlike its place in the name
	 * order.
	 */
	public static final int complex_number = 2131166126;
	public static final int complex_tip = 2131166128;
	public static final int complex_title = 2131166127;
	public static final int contact_avatar = 2131165955;
	public static final int contact_btn_title = 2131165444;
	public static final int contact_info_layout = 2131165956;
	public static final int contact_name = 2131165957;
	public static final int contact_number = 2131165958;
	public static final int contacts_list = 2131165640;
	public static final int container = 2131165217;
	public static final int container_bottom = 2131165402;
	public static final int container_info = 2131166239;
	public static final int container_progress = 2131165414;
	public static final int container_timer = 2131165411;
	public static final int content = 2131165447;
	public static final int content_limit_msg_length = 2131165608;
	public static final int content_msg_length = 2131165607;
	public static final int control_browser = 2131165798;
	public static final int control_left = 2131165799;
	public static final int control_refresh = 2131165801;
	public static final int control_right = 2131165800;
	public static final int copyright = 2131165228;
	public static final int count = 2131165910;
	public static final int country_code = 2131165673;
	public static final int country_code_layout = 2131165672;
	public static final int country_first_char = 2131165880;
	public static final int country_item = 2131165881;
	public static final int country_item_line = 2131165884;
	public static final int country_item_text = 2131165882;
	/**
	 * country_first_char (2131165880), country_item (881), country_item_text (882),
	 * country_item_text_code (883) and country_item_line (884) are consecutive.
	 * country_code_layout (672), country_code (673) and register_country_code (675) lie instead in
	 * the register range.
	 */
	public static final int country_item_text_code = 2131165883;
	/**
	 * create_group_head (2131165384) opens the group editing values. Next come group_head_layout
	 * 385, group_head_imageview 386, group_head_textview 387 and group_carmear_imageview 388, then
	 * the group_name block 389 to 392, name_line_gonggao 393, the group_notice block 394 to 397
	 * and gonggao_line_invited 398.
	 */
	public static final int create_group_head = 2131165384;
	/**
	 * cropView is 2131165401, between dimiss_group_btn (400) and container_bottom (402), far below
	 * the crop_mask values.
	 */
	public static final int cropView = 2131165401;
	/**
	 * The crop_mask values run center_layout 2131165819, window 820, space_top 821, space_bottom
	 * 822, space_left 823 and space_right 824. The four space values go top, bottom, left, right
	 * in value, unlike their name order; version_number follows at 2131165825.
	 */
	public static final int crop_mask_center_layout = 2131165819;
	public static final int crop_mask_space_bottom = 2131165822;
	public static final int crop_mask_space_left = 2131165823;
	public static final int crop_mask_space_right = 2131165824;
	public static final int crop_mask_space_top = 2131165821;
	public static final int crop_mask_window = 2131165820;
	public static final int date_view = 2131166065;
	public static final int day_detail_item = 2131165911;
	public static final int day_one_honey_rl = 2131165618;
	public static final int delete_icon = 2131166209;
	public static final int delete_pwd = 2131165711;
	public static final int desc = 2131165433;
	public static final int description = 2131165704;
	/**
	 * detail_arrow (2131165616) and detail_red_tip (2131165617) sit between gold_count (615) and
	 * day_one_honey_rl (618). They are not next to detail_container (2131165705) or detail_txt
	 * (2131165706).
	 */
	public static final int detail_arrow = 2131165616;
	public static final int detail_chat = 2131165649;
	public static final int detail_chatTxt = 2131165650;
	public static final int detail_container = 2131165705;
	/**
	 * Each of these four detail_ fields is one below its Txt partner: detail_emailinfo
	 * 2131165645/646, detail_wwwurl 647/648, detail_chat 649/650 and detail_weibo 651/652. The run
	 * starts after assist_detail_layout at 2131165644 and ends before toll_free at 2131165653.
	 */
	public static final int detail_emailinfo = 2131165645;
	public static final int detail_emailinfoTxt = 2131165646;
	public static final int detail_red_tip = 2131165617;
	public static final int detail_txt = 2131165706;
	public static final int detail_weibo = 2131165651;
	public static final int detail_weiboTxt = 2131165652;
	public static final int detail_wwwurl = 2131165647;
	public static final int detail_wwwurlTxt = 2131165648;
	/**
	 * All twelve dial_ values are exactly one above the call_dial_ value with the same suffix. So
	 * dial_N equals 2131165291 + 2N for N from 1 to 9; for example dial_5 is 2131165301 beside
	 * call_dial_5 at 2131165300. dial_X (311), dial_0 (313) and dial_J (315) match 310, 312 and
	 * 314 the same way.
	 */
	public static final int dial_0 = 2131165313;
	public static final int dial_1 = 2131165293;
	public static final int dial_2 = 2131165295;
	public static final int dial_3 = 2131165297;
	public static final int dial_4 = 2131165299;
	public static final int dial_5 = 2131165301;
	public static final int dial_6 = 2131165303;
	public static final int dial_7 = 2131165305;
	public static final int dial_8 = 2131165307;
	public static final int dial_9 = 2131165309;
	public static final int dial_J = 2131165315;
	public static final int dial_X = 2131165311;
	public static final int dialpad = 2131165721;
	public static final int dimiss_group_btn = 2131165400;
	/**
	 * disabled holds 2131165184, the smallest value in the class. From there up to wrap_content at
	 * 2131165202 the values go to short generic names scattered through the listing. Among them
	 * are pullFromStart (185), pullFromEnd (186), both (187) and manualOnly (188).
	 */
	public static final int disabled = 2131165184;
	public static final int distance_time_tv = 2131166197;
	public static final int divider = 2131165518;
	public static final int divider_text = 2131166088;
	public static final int divider_vertical = 2131165627;
	public static final int divier = 2131165356;
	public static final int dot = 2131166233;
	public static final int downlaod_icon = 2131165918;
	public static final int download = 2131165436;
	public static final int dt_password = 2131165419;
	public static final int editText1 = 2131165960;
	public static final int edit_password_ui_btn_ok = 2131165582;
	/**
	 * In the edit_password_ui values each layout is one below the field its name refers to.
	 * layout_set_password is 2131165576 against et_input_password 577, layout_confirm_password 578
	 * against et_confirm_password 579, and layout_password_made_tips 580 against
	 * tv_password_made_tips 581. btn_ok closes the run at 582, and bind_phone_set_password (575)
	 * sits just below it.
	 */
	public static final int edit_password_ui_et_confirm_password = 2131165579;
	public static final int edit_password_ui_et_input_password = 2131165577;
	public static final int edit_password_ui_layout_confirm_password = 2131165578;
	public static final int edit_password_ui_layout_password_made_tips = 2131165580;
	public static final int edit_password_ui_layout_set_password = 2131165576;
	public static final int edit_password_ui_tv_password_made_tips = 2131165581;
	public static final int edit_text = 2131165670;
	public static final int emoji_point_layout = 2131166101;
	public static final int empty_view = 2131165968;
	public static final int entry_bg = 2131165531;
	public static final int entry_publish_layout = 2131165657;
	public static final int evenLayout = 2131165895;
	public static final int event = 2131166067;
	public static final int event_result = 2131166068;
	public static final int extra = 2131166104;
	public static final int face = 2131166105;
	/**
	 * The face_item values run head 2131165961, text 962, text_layout 963, name 964, animation
	 * 965, price 966 and arrow 967. They sit directly after editText1 (960) and before empty_view
	 * (968), so face_item_text is one below face_item_text_layout.
	 */
	public static final int face_item_animation = 2131165965;
	public static final int face_item_arrow = 2131165967;
	public static final int face_item_head = 2131165961;
	public static final int face_item_name = 2131165964;
	public static final int face_item_price = 2131165966;
	public static final int face_item_text = 2131165962;
	public static final int face_item_text_layout = 2131165963;
	/**
	 * face_view_pager (2131166100), emoji_point_layout (101), face_type_container (102),
	 * text_container (103), extra (104), face (105), press_record (106) and send (107) are
	 * consecutive. They follow message_box_container (096) through redTip (099).
	 */
	public static final int face_type_container = 2131166102;
	public static final int face_view_pager = 2131166100;
	/**
	 * fill_parent (2131165200), match_parent (201) and wrap_content (202) are plain int fields in
	 * the lowest block. Nothing in this class gives them any meaning as sizes, and since the three
	 * literals differ, no two of them compare equal.
	 */
	public static final int fill_parent = 2131165200;
	public static final int find_add_rl = 2131165471;
	public static final int first_chat_rl = 2131165539;
	public static final int first_chat_tip = 2131166002;
	public static final int fl_inner = 2131165875;
	public static final int flip = 2131165192;
	public static final int forget_password = 2131165712;
	public static final int forget_password_tips = 2131165521;
	public static final int forget_password_tips_layout = 2131165520;
	public static final int fragment_container = 2131165441;
	public static final int free_call = 2131165465;
	public static final int free_message = 2131165466;
	public static final int frg_prompt_dialog_icon = 2131166237;
	public static final int frg_prompt_dialog_text = 2131166238;
	public static final int friend_avatar = 2131166026;
	public static final int friend_btn_title = 2131165445;
	public static final int friend_btn_title_red_tip = 2131165446;
	public static final int friend_find_tv_not_find = 2131165480;
	public static final int friend_item_layout = 2131166210;
	public static final int friend_list = 2131165452;
	/**
	 * friend_list_header (2131165442) starts a run through friend_select_title (443),
	 * contact_btn_title (444), friend_btn_title (445), friend_btn_title_red_tip (446), content
	 * (447) and the friend_list_search values 448 to 451. friend_list follows at 452 and
	 * friend_list_quicklistview at 453.
	 */
	public static final int friend_list_header = 2131165442;
	public static final int friend_list_header_divider = 2131166012;
	public static final int friend_list_quicklistview = 2131165453;
	public static final int friend_list_search_delete = 2131165451;
	/**
	 * The list search values go rl 2131165448, edit 449, icon 450 and delete 451, so the icon lies
	 * between edit and delete though it is listed last. friend_search uses rl 2131165468, edit 469
	 * and btn 470; group_search uses rl 2131166206, edit 207 and btn 208.
	 */
	public static final int friend_list_search_edit = 2131165449;
	public static final int friend_list_search_icon = 2131165450;
	public static final int friend_list_search_rl = 2131165448;
	public static final int friend_name = 2131166027;
	public static final int friend_no_msg_layout = 2131165455;
	public static final int friend_number = 2131166211;
	public static final int friend_search_btn = 2131165470;
	public static final int friend_search_edit = 2131165469;
	public static final int friend_search_rl = 2131165468;
	public static final int friend_select_title = 2131165443;
	public static final int friend_view = 2131166013;
	public static final int friends = 2131165716;
	public static final int friends_add_item = 2131166018;
	public static final int friends_add_item_add = 2131166021;
	public static final int friends_add_item_avatar = 2131166019;
	public static final int friends_add_item_line = 2131166022;
	public static final int friends_add_item_name = 2131166020;
	public static final int friends_add_item_title = 2131166017;
	/**
	 * friends_backlist_default_view (2131165571) lies between blacklist (570) and backlist_no_data
	 * (572). The backlist and blacklist spellings are different identifiers, so each has to be
	 * written exactly as declared.
	 */
	public static final int friends_backlist_default_view = 2131165571;
	public static final int friends_first_char = 2131166024;
	public static final int friends_list = 2131165723;
	public static final int friends_new_item_layout = 2131166025;
	public static final int from_album = 2131165668;
	/**
	 * The from_ layouts run from_beautiful_gallery_layout 2131165242, from_other_layout 243,
	 * from_camera_layout 244 and from_album_layout 245, with chat_bg_layout (241) below and
	 * set_global_tip (246) above. from_album (2131165668) is a different field far above them.
	 */
	public static final int from_album_layout = 2131165245;
	public static final int from_beautiful_gallery_layout = 2131165242;
	public static final int from_camera_layout = 2131165244;
	public static final int from_other_layout = 2131165243;
	public static final int from_tip = 2131166168;
	public static final int fullscreen = 2131165198;
	public static final int func_container = 2131166111;
	public static final int get_honey_tip = 2131165551;
	public static final int gif_view = 2131165482;
	public static final int gold_count = 2131165615;
	public static final int gold_tip = 2131165558;
	public static final int gonggao_line_invited = 2131165398;
	public static final int goods_detail_close = 2131165429;
	public static final int goods_detail_free_charge = 2131165431;
	public static final int goods_name = 2131165430;
	public static final int goods_price_image = 2131165432;
	public static final int gridView1 = 2131166069;
	public static final int gridview = 2131165203;
	public static final int group = 2131165717;
	public static final int group_agree_btn = 2131165913;
	public static final int group_apply_listview = 2131165213;
	public static final int group_bg = 2131166058;
	public static final int group_carmear_imageview = 2131165388;
	public static final int group_daydetail_title = 2131165915;
	public static final int group_gender = 2131166198;
	public static final int group_head_imageview = 2131165386;
	public static final int group_head_layout = 2131165385;
	public static final int group_head_textview = 2131165387;
	public static final int group_id = 2131165487;
	public static final int group_info_layout = 2131166061;
	public static final int group_location = 2131166203;
	/**
	 * group_space_layout (2131165493) opens group_name (494), group_notice (495), group_master
	 * (496), group_member_num (497) and group_state (498). The frames space_voice_room_frame
	 * (499), space_broadcast_frame (500) and space_talk_frame (501) follow, leading to group_title
	 * (502).
	 */
	public static final int group_master = 2131165496;
	public static final int group_member = 2131166063;
	public static final int group_member_num = 2131165497;
	public static final int group_member_title = 2131166029;
	public static final int group_name = 2131165494;
	/**
	 * The group_name block runs layout 2131165389, edittext 390, size 391, textview 392. The
	 * group_notice block runs layout 394, textview 395, size 396, edittext 397. Edittext and
	 * textview swap places, so offsets taken from one block do not fit the other.
	 */
	public static final int group_name_edittext = 2131165390;
	public static final int group_name_layout = 2131165389;
	public static final int group_name_size = 2131165391;
	public static final int group_name_textview = 2131165392;
	public static final int group_name_tv = 2131165912;
	public static final int group_notice = 2131165495;
	public static final int group_notice_edittext = 2131165397;
	public static final int group_notice_layout = 2131165394;
	public static final int group_notice_size = 2131165396;
	public static final int group_notice_textview = 2131165395;
	/**
	 * goods_detail_close (2131165429), goods_name (430), goods_detail_free_charge (431) and
	 * goods_price_image (432) follow background (427) and small_image (428), with desc (433) after
	 * them.
	 */
	public static final int group_owner = 2131166062;
	public static final int group_search_btn = 2131166208;
	public static final int group_search_edit = 2131166207;
	public static final int group_search_rl = 2131166206;
	public static final int group_search_tv_not_find = 2131165492;
	public static final int group_sign_tv = 2131165914;
	public static final int group_space_layout = 2131165493;
	public static final int group_state = 2131165498;
	public static final int group_title = 2131165502;
	/**
	 * The guide values from guide_description (2131165850) to guide_setting_profile (2131165869)
	 * are interleaved with text_view (849), text_view_left (853) and text_view_right (855).
	 * guide_left_iv is 852 and guide_right_iv 854, so each side image is one below its side text.
	 */
	public static final int guide_arrow = 2131165862;
	public static final int guide_btn = 2131165851;
	public static final int guide_btn_ok = 2131165858;
	public static final int guide_description = 2131165850;
	public static final int guide_find_btn_more = 2131165856;
	public static final int guide_hand = 2131165865;
	public static final int guide_left_iv = 2131165852;
	/**
	 * guide_line1 (2131165861) and guide_line2 (2131165867) are six apart. The guide_target values
	 * are scattered too: guide_target_online 860, guide_target_right_top_btn 863,
	 * guide_target_center 864, guide_target_bottom 866 and guide_target 868.
	 */
	public static final int guide_line1 = 2131165861;
	public static final int guide_line2 = 2131165867;
	public static final int guide_press = 2131165857;
	public static final int guide_right_iv = 2131165854;
	public static final int guide_scale = 2131165959;
	public static final int guide_setting_profile = 2131165869;
	public static final int guide_slide_up = 2131165859;
	public static final int guide_target = 2131165868;
	public static final int guide_target_bottom = 2131165866;
	public static final int guide_target_center = 2131165864;
	public static final int guide_target_online = 2131165860;
	public static final int guide_target_right_top_btn = 2131165863;
	public static final int head = 2131165896;
	public static final int head_image = 2131165355;
	public static final int head_imageview = 2131165643;
	public static final int head_layout = 2131165642;
	/**
	 * header is 2131165250, inside the space values. header_avatar (2131166008), header_name
	 * (009), ic_arrow (010) and header_unread (011) form a separate run, and header_container
	 * (2131165536) lies in yet another range.
	 */
	public static final int header = 2131165250;
	public static final int header_avatar = 2131166008;
	public static final int header_container = 2131165536;
	public static final int header_name = 2131166009;
	public static final int header_unread = 2131166011;
	public static final int honey_account_item = 2131166066;
	public static final int honey_change = 2131166234;
	public static final int honey_detail_no_data = 2131165504;
	public static final int ib_add_friend = 2131165634;
	public static final int ib_clear = 2131165683;
	public static final int ib_forget = 2131165847;
	public static final int ib_more = 2131165633;
	public static final int ic_arrow = 2131166010;
	public static final int ic_no_data = 2131165534;
	public static final int icbtn_bottom = 2131165984;
	public static final int icbtn_bottom_call = 2131166228;
	public static final int icbtn_create_room = 2131166036;
	public static final int icbtn_join = 2131165985;
	public static final int icbtn_look_up = 2131165986;
	public static final int icon = 2131165929;
	public static final int icon_notification = 2131166169;
	public static final int idea = 2131165589;
	public static final int image = 2131165909;
	public static final int imageButton = 2131166083;
	public static final int imageView = 2131166226;
	public static final int imageView1 = 2131166077;
	public static final int image_check_box = 2131165769;
	public static final int image_selected_bg = 2131166194;
	/**
	 * image_view (2131165656), imageView (2131166226), imageview (2131165553) and image_view_item
	 * (2131166195) differ only in case or underscores, yet hold different values. Java identifiers
	 * are case-sensitive, so picking the wrong one still compiles and simply compares against
	 * another number.
	 */
	public static final int image_view = 2131165656;
	public static final int image_view_item = 2131166195;
	public static final int image_voice_image = 2131165508;
	public static final int imageview = 2131165553;
	public static final int include1 = 2131165767;
	public static final int intimacy_view = 2131166150;
	public static final int invite = 2131165699;
	public static final int invite_edit_content = 2131165513;
	public static final int invite_edit_total_words = 2131165515;
	public static final int invite_edit_words = 2131165514;
	public static final int invite_friend_header = 2131165697;
	public static final int invite_layout = 2131165703;
	public static final int invite_list = 2131165698;
	public static final int invite_third_layout = 2131165512;
	public static final int invite_to_join_phoneplus = 2131165378;
	public static final int item_arrow_icon = 2131165953;
	public static final int item_contain = 2131165950;
	public static final int item_dot = 2131165952;
	/**
	 * invite_third_layout (2131165512) is one below invite_edit_content (513), which precedes
	 * invite_edit_words (514) and invite_edit_total_words (515). invite_friend_header, invite_list
	 * and invite sit far away at 697, 698 and 699.
	 */
	public static final int item_group = 2131165954;
	public static final int item_icon = 2131165619;
	public static final int item_iv = 2131166192;
	public static final int item_rl = 2131166190;
	public static final int item_tip = 2131165951;
	public static final int item_title = 2131165620;
	public static final int item_tv = 2131166193;
	public static final int iv_delete = 2131165982;
	public static final int iv_icon = 2131165412;
	public static final int iv_icon_sex = 2131166240;
	public static final int iv_image = 2131165935;
	public static final int iv_label = 2131165988;
	public static final int iv_lock_state = 2131165417;
	public static final int iv_sex = 2131165977;
	public static final int iv_share = 2131166247;
	public static final int iv_state = 2131166082;
	public static final int iv_traceless_recycle = 2131165732;
	public static final int iv_traceless_voice = 2131165735;
	/**
	 * For N from 1 to 9, key_N equals 2131165828 + N, where 2131165828 is keypad itself. key_star
	 * is 2131165838, key_0 2131165839 and key_pound 2131165840, so key_0 is two above key_9, and
	 * 2131165828 + 0 gives keypad, not key_0.
	 */
	public static final int key_0 = 2131165839;
	public static final int key_1 = 2131165829;
	public static final int key_2 = 2131165830;
	public static final int key_3 = 2131165831;
	public static final int key_4 = 2131165832;
	public static final int key_5 = 2131165833;
	public static final int key_6 = 2131165834;
	public static final int key_7 = 2131165835;
	public static final int key_8 = 2131165836;
	public static final int key_9 = 2131165837;
	/**
	 * After key_pound the run continues with keypad_toggle (2131165842), key_call (843), key_del
	 * (844), number (845) and letter (846). key_future (2131165210) shares the prefix but sits in
	 * the lowest block between view_tag_key (209) and view_tag_key_listener (211).
	 */
	public static final int key_call = 2131165843;
	public static final int key_del = 2131165844;
	public static final int key_future = 2131165210;
	public static final int key_pound = 2131165840;
	public static final int key_star = 2131165838;
	public static final int keypad = 2131165828;
	public static final int keypad_toggle = 2131165842;
	public static final int layer_bottom_btn = 2131165974;
	public static final int layout_bottom_function_two = 2131165407;
	/**
	 * layout_traceless_main_ui (2131165726), traceless_backageground (727), layout_traceless_ui
	 * (728) and layout_traceless_txt_ui (729) come first. They are followed by tv_traceless_txt
	 * (730), tv_traceless_time (731), iv_traceless_recycle (732), traceless_pic_iv (733),
	 * traceless_pic_time (734), iv_traceless_voice (735) and voice_traceless_time (736).
	 */
	public static final int layout_traceless_main_ui = 2131165726;
	public static final int layout_traceless_txt_ui = 2131165729;
	public static final int layout_traceless_ui = 2131165728;
	public static final int left = 2131165195;
	public static final int left_container = 2131165921;
	public static final int left_content_container = 2131165922;
	public static final int left_content_unRead_icon = 2131165923;
	public static final int letter = 2131165846;
	public static final int level = 2131165257;
	public static final int listView = 2131166035;
	public static final int listView1 = 2131166071;
	public static final int list_view = 2131165533;
	public static final int listener_avatar = 2131165790;
	public static final int load_failed_layout = 2131166216;
	public static final int loader_bar = 2131166181;
	/**
	 * loading_bar (2131165503), loading_layout (268), loading_progress (931), loading_view (970),
	 * loader_bar (2131166181) and progress_bar (415) share wording but no common range.
	 */
	public static final int loading_bar = 2131165503;
	public static final int loading_layout = 2131165268;
	public static final int loading_progress = 2131165931;
	public static final int loading_view = 2131165970;
	public static final int location_info = 2131165999;
	public static final int login = 2131165522;
	public static final int login_header = 2131165366;
	public static final int login_input_layout = 2131165516;
	public static final int main_container = 2131165527;
	public static final int main_ui_pointer = 2131165528;
	public static final int make_gold = 2131165557;
	public static final int manualOnly = 2131165188;
	public static final int margin = 2131165197;
	public static final int match_parent = 2131165201;
	public static final int medal_detail_list_view = 2131165532;
	/**
	 * The medal_item values run info_rl 2131166089, icon 090, name 091, total_task 092, btn 093,
	 * now_progress 094 and btn_tip 095. now_progress therefore lies between btn and btn_tip, with
	 * divider_text (088) just below the run.
	 */
	public static final int medal_item_btn = 2131166093;
	public static final int medal_item_btn_tip = 2131166095;
	public static final int medal_item_icon = 2131166090;
	public static final int medal_item_info_rl = 2131166089;
	public static final int medal_item_name = 2131166091;
	public static final int medal_item_now_progress = 2131166094;
	public static final int medal_item_total_task = 2131166092;
	public static final int member_apply_listview = 2131165223;
	public static final int member_avatar = 2131166031;
	public static final int member_detail_item = 2131166030;
	public static final int member_list_head = 2131165222;
	public static final int member_list_quicklistview = 2131165702;
	public static final int member_name_tv = 2131166032;
	public static final int member_sign_tv = 2131166034;
	public static final int menuList = 2131165636;
	public static final int menu_frame = 2131165207;
	public static final int message = 2131165718;
	/**
	 * message_bottom_change_viewpage_icon_rl (2131166108), message_change_model_left (109) and
	 * message_change_model_right (110) follow send (107). func_container (111), un_read_count
	 * (112), messagelist_traceless_icon (113) and time (114) then lead into the order_ values.
	 */
	public static final int message_bottom_change_viewpage_icon_rl = 2131166108;
	public static final int message_box_container = 2131166096;
	public static final int message_bubble_style_select_img = 2131166124;
	public static final int message_bubble_style_selected_icon = 2131166125;
	public static final int message_change_model_left = 2131166109;
	public static final int message_change_model_right = 2131166110;
	public static final int message_input_box = 2131165538;
	public static final int message_input_box_face = 2131166098;
	public static final int message_input_box_view_pager = 2131166097;
	public static final int message_list = 2131165540;
	public static final int message_set_rl = 2131165632;
	public static final int message_state_btn = 2131165631;
	public static final int message_state_rl = 2131165630;
	public static final int messagelist_traceless_icon = 2131166113;
	public static final int messageview = 2131165725;
	public static final int microphone = 2131165795;
	public static final int mine = 2131165719;
	/**
	 * The mine_*_header values are scattered. mine_about_header is 2131165224 and
	 * mine_set_chat_bg__header 2131165240. The rest are mine_account_header 563,
	 * mine_blacklist_header 569, mine_edit_pwd_header 574, mine_profile_edit_header 583,
	 * mine_feedback_header 588, mine_profile_header 590, mine_set_bubble_header 593,
	 * mine_set_msg_header 596, mine_set_ringtone_header 601, mine_settings_header 602 and
	 * mine_signature_header 604.
	 */
	public static final int mine_about_header = 2131165224;
	public static final int mine_account_header = 2131165563;
	public static final int mine_blacklist_header = 2131165569;
	public static final int mine_edit_pwd_header = 2131165574;
	public static final int mine_feedback_header = 2131165588;
	public static final int mine_profile_data_name = 2131165546;
	public static final int mine_profile_data_number = 2131165547;
	public static final int mine_profile_edit_header = 2131165583;
	public static final int mine_profile_gold = 2131165548;
	public static final int mine_profile_header = 2131165590;
	public static final int mine_profile_item_avatar = 2131165544;
	public static final int mine_profile_item_data = 2131165545;
	public static final int mine_profile_layout = 2131165543;
	public static final int mine_profile_setting_group1 = 2131165591;
	public static final int mine_profile_setting_group2 = 2131165592;
	public static final int mine_set_bubble_header = 2131165593;
	public static final int mine_set_chat_bg__header = 2131165240;
	public static final int mine_set_msg_header = 2131165596;
	public static final int mine_set_ringtone_header = 2131165601;
	/**
	 * mine_setting_item_icon 2131166132, title 133, new_icon 134, arraw_icon 135 and text 136 are
	 * consecutive. The similar setting_icon (2131165560), setting_text (561) and setting_new_icon
	 * (562) put text before new_icon, so the two sets cannot share offsets.
	 */
	public static final int mine_setting_item_arraw_icon = 2131166135;
	public static final int mine_setting_item_icon = 2131166132;
	public static final int mine_setting_item_new_icon = 2131166134;
	public static final int mine_setting_item_text = 2131166136;
	public static final int mine_setting_item_title = 2131166133;
	public static final int mine_settings_header = 2131165602;
	public static final int mine_sign = 2131165550;
	public static final int mine_signature_header = 2131165604;
	public static final int mine_signature_setting = 2131165605;
	public static final int msg_request_add_friend_rl = 2131166139;
	public static final int msg_voice_call_request = 2131166143;
	public static final int msg_voice_call_time_rl = 2131166148;
	/**
	 * The gallery item run mixes the multiple_ and mutiple_ spellings. It goes
	 * multiple_gallery_item_thumbnail 2131166151, name 152, count 153,
	 * mutiple_gallery_item_selected_container 154 and multiple_gallery_item_selected 155, then
	 * mutiple_gallery_folder_item_image 156 and checkbox 157.
	 */
	public static final int multiple_gallery_item_count = 2131166153;
	public static final int multiple_gallery_item_name = 2131166152;
	public static final int multiple_gallery_item_selected = 2131166155;
	public static final int multiple_gallery_item_thumbnail = 2131166151;
	public static final int mutiple_gallery_folder_item_checkbox = 2131166157;
	public static final int mutiple_gallery_folder_item_image = 2131166156;
	public static final int mutiple_gallery_item_selected_container = 2131166154;
	/**
	 * my_gold_count (2131165614) and gold_count (615) are neighbours but distinct. They follow
	 * my_honey_header (609), my_honey_detail_rl (610), my_honey_avatar (611), my_honey_name_rl
	 * (612) and my_honey_name (613).
	 */
	public static final int my_gold_count = 2131165614;
	public static final int my_honey_avatar = 2131165611;
	public static final int my_honey_detail_rl = 2131165610;
	public static final int my_honey_header = 2131165609;
	public static final int my_honey_name = 2131165613;
	public static final int my_honey_name_rl = 2131165612;
	public static final int my_publish_chat_num = 2131166166;
	public static final int my_publish_content = 2131166164;
	/**
	 * The my_publish values go date_view 2131166158, day 159, week 160, month 161, layout 162,
	 * honey_img 163, content 164, read_num 165 and chat_num 166. Week comes before month in value,
	 * though month is listed first.
	 */
	public static final int my_publish_date_view = 2131166158;
	public static final int my_publish_day = 2131166159;
	public static final int my_publish_honey_img = 2131166163;
	public static final int my_publish_layout = 2131166162;
	public static final int my_publish_month = 2131166161;
	public static final int my_publish_read_num = 2131166165;
	public static final int my_publish_week = 2131166160;
	public static final int mylabel = 2131165998;
	public static final int name = 2131165900;
	public static final int name_line_gonggao = 2131165393;
	public static final int name_tv = 2131165996;
	public static final int new_icon = 2131166064;
	public static final int nickname = 2131165708;
	public static final int nickname_delete = 2131165676;
	public static final int no_data_view = 2131165481;
	public static final int no_images = 2131166073;
	public static final int none = 2131165199;
	public static final int notice_content = 2131166060;
	public static final int notice_label = 2131166059;
	/**
	 * notification_icon (2131165870), notification_title (871), notification_text (872) and
	 * notification_time (873) put title first in value. icon_notification (2131166169) and
	 * progress_notification (2131166170) are separate fields in another range.
	 */
	public static final int notification_icon = 2131165870;
	public static final int notification_text = 2131165872;
	public static final int notification_time = 2131165873;
	public static final int notification_title = 2131165871;
	public static final int nulllayout = 2131165906;
	public static final int number = 2131165845;
	/**
	 * one_intimacy_call_tip (2131166173), one_intimacy_call_btn (174) and one_intimacy_refuse_btn
	 * (175) follow update_text (171) and update_percent (172), so the tip is below the call
	 * button.
	 */
	public static final int one_intimacy_call_btn = 2131166174;
	public static final int one_intimacy_call_tip = 2131166173;
	public static final int one_intimacy_refuse_btn = 2131166175;
	public static final int op_box = 2131165529;
	public static final int open_camera_rl = 2131165874;
	public static final int operation_layout = 2131165486;
	public static final int option_image = 2131166219;
	public static final int option_red_dot = 2131166220;
	public static final int option_text = 2131166221;
	/**
	 * The two order_by sets share one shape: rl, sign, select_tv, select_sign. Reply time uses
	 * 2131166116 to 119 and intimacy uses 120 to 123, so each intimacy value is its reply-time
	 * counterpart plus 4. For example, select_tv is 2131166118 + 4 = 2131166122. order_select_rl
	 * (115) sits just below both sets.
	 */
	public static final int order_by_intimacy_select_rl = 2131166120;
	public static final int order_by_intimacy_select_sign = 2131166123;
	public static final int order_by_intimacy_select_tv = 2131166122;
	public static final int order_by_intimacy_sign = 2131166121;
	public static final int order_by_reply_time_select_rl = 2131166116;
	public static final int order_by_reply_time_select_sign = 2131166119;
	public static final int order_by_reply_time_select_tv = 2131166118;
	public static final int order_by_reply_time_sign = 2131166117;
	public static final int order_select_rl = 2131166115;
	public static final int parallax_scroll_view = 2131165248;
	/**
	 * nickname (2131165708), password_layout (709), password_input (710), delete_pwd (711) and
	 * forget_password (712) are consecutive. password_tips (2131165364) and forget_password_tips
	 * (521) lie elsewhere.
	 */
	public static final int password_input = 2131165710;
	public static final int password_layout = 2131165709;
	public static final int password_tips = 2131165364;
	public static final int personal_signature_edit_text = 2131165606;
	public static final int phone = 2131165375;
	public static final int phone_contacts_header = 2131165637;
	public static final int phone_icon_unregistered = 2131165377;
	public static final int phone_number = 2131165459;
	public static final int phone_rl = 2131165374;
	public static final int phonenest_assist_header = 2131165641;
	public static final int phoneplus_number = 2131165373;
	public static final int photo_grid_view = 2131166231;
	public static final int photo_group_count = 2131166078;
	public static final int photo_group_icon = 2131166075;
	public static final int photo_group_name = 2131166076;
	public static final int play_or_stop_record = 2131165510;
	public static final int press_record = 2131166106;
	public static final int press_recorder_view = 2131165541;
	public static final int private_mode_btn = 2131165626;
	public static final int private_mode_rl = 2131165625;
	public static final int profile_avatar_item_arrow = 2131166131;
	public static final int profile_avatar_item_image = 2131166130;
	public static final int profile_avatar_item_title = 2131166129;
	public static final int profile_content = 2131166184;
	public static final int profile_edit_message_length = 2131165584;
	public static final int profile_edit_text = 2131165586;
	public static final int profile_edit_text_layout = 2131165585;
	public static final int profile_list_layout = 2131165266;
	public static final int profile_list_view = 2131165267;
	public static final int profile_title = 2131166183;
	public static final int progressBar1 = 2131166074;
	public static final int progress_bar = 2131165415;
	public static final int progress_notification = 2131166170;
	public static final int progress_wheel = 2131165235;
	public static final int ptr_view_pager = 2131165438;
	public static final int publish_bg_image_view = 2131165662;
	public static final int publish_bg_view = 2131165663;
	public static final int publish_msg__container = 2131166185;
	public static final int publish_msg__rowdate = 2131166186;
	public static final int publish_msg_secondbottomitem = 2131166191;
	/**
	 * pullFromStart, pullFromEnd, pullDownFromTop and pullUpFromBottom (2131165185, 186, 189, 190)
	 * live in the lowest block. They are numerically unrelated to the pull_refresh and
	 * pullToRefresh fields; pullToRefreshListView, for instance, is 2131165437.
	 */
	public static final int pullDownFromTop = 2131165189;
	public static final int pullFromEnd = 2131165186;
	public static final int pullFromStart = 2131165185;
	public static final int pullToRefreshGridView = 2131165724;
	public static final int pullToRefreshListView = 2131165437;
	public static final int pullUpFromBottom = 2131165190;
	/**
	 * The pull-to-refresh names span many ranges. pull_refresh_grid_view is 2131165239,
	 * pullToRefreshListView 437, pull_refresh_grid_header_view 707, pullToRefreshGridView 724,
	 * pull_refresh_list_view 894, and pull_to_refresh_image through pull_to_refresh_sub_text 876
	 * to 879.
	 */
	public static final int pull_refresh_grid_header_view = 2131165707;
	public static final int pull_refresh_grid_view = 2131165239;
	public static final int pull_refresh_list_view = 2131165894;
	/**
	 * pull_to_refresh_image (2131165876) and pull_to_refresh_progress (877) come before
	 * pull_to_refresh_text (878) and pull_to_refresh_sub_text (879). fl_inner sits just below at
	 * 875 and country_first_char just above at 880.
	 */
	public static final int pull_to_refresh_image = 2131165876;
	public static final int pull_to_refresh_progress = 2131165877;
	public static final int pull_to_refresh_sub_text = 2131165879;
	public static final int pull_to_refresh_text = 2131165878;
	public static final int quicklocatelistview = 2131165383;
	public static final int record_list = 2131165280;
	/**
	 * The recorder values run mic_container 2131166176, mic_black 177, mic_white 178, cancle_tip
	 * 179 and time_tv_recorder 180, then loader_bar 181 and recorder_cancle 182. recorder_cancle
	 * is therefore not adjacent to recorder_cancle_tip.
	 */
	public static final int recorder_cancle = 2131166182;
	public static final int recorder_cancle_tip = 2131166179;
	public static final int recorder_mic_black = 2131166177;
	public static final int recorder_mic_container = 2131166176;
	public static final int recorder_mic_white = 2131166178;
	public static final int recorder_time_tv_recorder = 2131166180;
	public static final int redTip = 2131166099;
	public static final int register = 2131165530;
	public static final int register_btn_ok = 2131165365;
	public static final int register_country_code = 2131165675;
	public static final int register_input_layout = 2131165674;
	public static final int register_phone_tips = 2131165682;
	public static final int register_write_information_iv_delete = 2131165587;
	public static final int remove = 2131165919;
	public static final int report_others_container = 2131165694;
	public static final int report_porn_container = 2131165686;
	public static final int report_reactionary_container = 2131165692;
	public static final int report_sensitive_info_container = 2131165690;
	public static final int report_tort_container = 2131165688;
	public static final int resend_loading_progress = 2131165762;
	public static final int right = 2131165196;
	public static final int right_container = 2131165924;
	public static final int right_content_container = 2131165928;
	public static final int rightlayout = 2131165995;
	public static final int room_master_avatar = 2131166244;
	public static final int room_master_name = 2131166245;
	public static final int room_member_num = 2131166246;
	public static final int root_view = 2131165535;
	public static final int rotate = 2131165191;
	public static final int saiv_avatar = 2131165944;
	public static final int saiv_image = 2131165936;
	public static final int saiv_thumb = 2131165765;
	public static final int scrollview = 2131165205;
	public static final int search = 2131165490;
	public static final int search_contact = 2131165722;
	public static final int search_delete = 2131165639;
	public static final int search_edit_text = 2131165638;
	public static final int search_hint = 2131165491;
	public static final int select = 2131166079;
	public static final int select_arrow = 2131165361;
	public static final int select_birthday = 2131165360;
	public static final int select_cb = 2131166033;
	/**
	 * select_country_searchid (2131165380), select_country_AutoTextAll (381) and
	 * select_country_listview (382) run in that value order, with quicklocatelistview at 383. The
	 * uppercase AutoTextAll sorts first by name, yet sits in the middle by value.
	 */
	public static final int select_country_AutoTextAll = 2131165381;
	public static final int select_country_listview = 2131165382;
	public static final int select_country_searchid = 2131165380;
	public static final int select_iamge = 2131166212;
	public static final int select_list = 2131165701;
	public static final int select_member_header = 2131165700;
	public static final int select_sex_female = 2131165358;
	public static final int select_sex_male = 2131165359;
	public static final int select_view = 2131166213;
	public static final int selected = 2131165917;
	public static final int selected_view = 2131165208;
	public static final int send = 2131166107;
	public static final int send_fail_icon = 2131165925;
	public static final int send_state = 2131165926;
	public static final int send_traceless_recycle_btn = 2131165942;
	public static final int sending_pb = 2131165927;
	public static final int set_global_tip = 2131165246;
	public static final int setting = 2131165559;
	public static final int setting_icon = 2131165560;
	public static final int setting_new_icon = 2131165562;
	public static final int setting_text = 2131165561;
	/**
	 * settings_group_1 is 2131165399, beside gonggao_line_invited (398) and dimiss_group_btn
	 * (400). settings_group_2, _3 and _4 hold 2131165597 to 599 after mine_set_msg_header. The
	 * number in the name is not an offset from group_1.
	 */
	public static final int settings_group_1 = 2131165399;
	public static final int settings_group_2 = 2131165597;
	public static final int settings_group_3 = 2131165598;
	public static final int settings_group_4 = 2131165599;
	public static final int settings_logout = 2131165603;
	public static final int settings_toggle_item_checkbox = 2131166138;
	/**
	 * settings_toggle_item_title (2131166137) is one below settings_toggle_item_checkbox (138).
	 * msg_request_add_friend_rl (139), top_add_tip (140), bottom_add_tip (141) and btn_add (142)
	 * follow.
	 */
	public static final int settings_toggle_item_title = 2131166137;
	public static final int sex = 2131165371;
	public static final int sex_age_tv = 2131165997;
	public static final int shake_big_image_view = 2131166217;
	public static final int shake_image_view = 2131165664;
	public static final int shake_loading_progress = 2131166196;
	public static final int shake_progress_wheel = 2131166218;
	public static final int share_loading_first_img = 2131165505;
	public static final int share_no_data_one = 2131165506;
	public static final int share_option_grid = 2131165488;
	public static final int share_three = 2131165406;
	public static final int share_topic_icon = 2131165622;
	public static final int share_topic_rl = 2131165621;
	public static final int share_topic_title = 2131165623;
	public static final int share_two = 2131165405;
	public static final int show_image_photoview = 2131166224;
	public static final int show_image_progress = 2131166225;
	public static final int sign_layout = 2131165549;
	public static final int signiture = 2131165462;
	public static final int signiture_mark = 2131165461;
	public static final int signiture_rl = 2131165460;
	public static final int simpleAsyncImageView = 2131166014;
	public static final int sina_account = 2131165525;
	public static final int slidingTopBarLayout = 2131165232;
	public static final int slidingmenumain = 2131165885;
	public static final int small_image = 2131165428;
	public static final int sms_image = 2131165934;
	public static final int space_age_gender = 2131165252;
	public static final int space_avatar = 2131165251;
	/**
	 * space_broadcast (2131166038) and space_broadcast_frame (2131165500) are far apart. The
	 * frames sit among the group_ values, not with the other space_ entries.
	 */
	public static final int space_broadcast = 2131166038;
	public static final int space_broadcast_container = 2131166037;
	public static final int space_broadcast_frame = 2131165500;
	/**
	 * space_broadcast_textN equals 2131166042 + N for N from 1 to 3, where 2131166042 is
	 * broadcast_content itself, so text1 is 2131166043 and text3 is 2131166045. Before them come
	 * space_broadcast_container (037), unread_num (039), space_no_broadcast (040) and
	 * broadcast_publish (041).
	 */
	public static final int space_broadcast_text1 = 2131166043;
	public static final int space_broadcast_text2 = 2131166044;
	public static final int space_broadcast_text3 = 2131166045;
	public static final int space_constellation = 2131165253;
	public static final int space_content = 2131165260;
	public static final int space_create_room = 2131166056;
	public static final int space_header_button = 2131165259;
	public static final int space_invite = 2131166230;
	/**
	 * The space header values run space_layout 2131165247, parallax_scroll_view 248, bg_image_view
	 * 249, header 250, space_avatar 251, space_age_gender 252, space_constellation 253,
	 * space_signature 254, space_lv_layout 255, charisma_bar 256, level 257, charm 258 and
	 * space_header_button 259.
	 */
	public static final int space_layout = 2131165247;
	public static final int space_lv_layout = 2131165255;
	public static final int space_no_broadcast = 2131166040;
	public static final int space_no_photo = 2131166229;
	/**
	 * After space_talk_num (2131166046) come talk_red_tip (047), talk_arrow (048), space_no_talk
	 * (049), space_publish (050), talk_layout (051), talk_image (052) and talk_text (053). The
	 * voice room values 054 to 057 end at voice_room_grid.
	 */
	public static final int space_no_talk = 2131166049;
	public static final int space_no_voice_room = 2131166055;
	public static final int space_photo_frame = 2131165263;
	public static final int space_photo_item = 2131166232;
	public static final int space_photo_layout = 2131165261;
	public static final int space_photo_num = 2131165262;
	public static final int space_publish = 2131166050;
	public static final int space_signature = 2131165254;
	public static final int space_talk = 2131165265;
	public static final int space_talk_frame = 2131165501;
	public static final int space_talk_layout = 2131165264;
	public static final int space_talk_num = 2131166046;
	public static final int space_voice_room_frame = 2131165499;
	public static final int space_voice_room_num = 2131166054;
	public static final int speaker = 2131165793;
	public static final int string_length = 2131165671;
	public static final int submit = 2131165681;
	public static final int subtitle = 2131165279;
	public static final int sure = 2131166223;
	public static final int switch_account = 2131165714;
	public static final int switch_account_login = 2131165713;
	public static final int switch_background = 2131165788;
	/**
	 * sys_header (2131165410) and sys_header_container (2131165230) both lie apart from the run
	 * that spans sys_header_btn_left (2131165887) to sys_header_dot_righr (2131165893). Within
	 * that run the order is btn_left, button_left, img_left, title, btn_right, img_right,
	 * dot_righr.
	 */
	public static final int sys_header = 2131165410;
	public static final int sys_header_btn_left = 2131165887;
	public static final int sys_header_btn_right = 2131165891;
	public static final int sys_header_button_left = 2131165888;
	public static final int sys_header_container = 2131165230;
	public static final int sys_header_dot_righr = 2131165893;
	public static final int sys_header_img_left = 2131165889;
	public static final int sys_header_img_right = 2131165892;
	public static final int sys_header_title = 2131165890;
	public static final int tab_btns_container = 2131165715;
	public static final int tab_host = 2131165720;
	public static final int take_photo = 2131165667;
	public static final int talk_arrow = 2131166048;
	public static final int talk_image = 2131166052;
	public static final int talk_layout = 2131166051;
	public static final int talk_red_tip = 2131166047;
	public static final int talk_text = 2131166053;
	/**
	 * The task values run task_detail_list 2131165269, task_type 270, task_reward 271,
	 * task_illustration 272 and task_detail_button 273, between loading_layout (268) and
	 * blacklist_list_view (274).
	 */
	public static final int task_detail_button = 2131165273;
	public static final int task_detail_list = 2131165269;
	public static final int task_illustration = 2131165272;
	public static final int task_reward = 2131165271;
	public static final int task_type = 2131165270;
	public static final int tencent_account = 2131165526;
	public static final int test_traceless_ic = 2131166236;
	public static final int test_traceless_tip = 2131166235;
	public static final int text = 2131165814;
	public static final int textView = 2131166227;
	public static final int textView1 = 2131166202;
	public static final int text_background = 2131165971;
	public static final int text_container = 2131166103;
	public static final int text_publish_layout = 2131165669;
	public static final int text_view = 2131165849;
	public static final int text_view_left = 2131165853;
	public static final int text_view_right = 2131165855;
	public static final int third_account_logo = 2131165737;
	public static final int third_login_layout = 2131165523;
	public static final int third_login_tips = 2131165524;
	public static final int time = 2131166114;
	public static final int time_length = 2131165511;
	public static final int tip = 2131165930;
	public static final int tip_icn = 2131166004;
	public static final int tip_rl = 2131166003;
	public static final int tip_text = 2131166005;
	public static final int title = 2131165278;
	public static final int title_text = 2131165768;
	public static final int toggleButton = 2131166085;
	public static final int toll_free = 2131165653;
	public static final int top = 2131165193;
	public static final int top_add_tip = 2131166140;
	public static final int top_container = 2131165975;
	public static final int top_iv = 2131166188;
	public static final int top_rl = 2131166187;
	/**
	 * The publish_msg values go publish_msg__container 2131166185, publish_msg__rowdate 186,
	 * top_rl 187, top_iv 188, top_tv 189, item_rl 190, publish_msg_secondbottomitem 191, item_iv
	 * 192 and item_tv 193. item_rl and item_iv are split by the second bottom item.
	 */
	public static final int top_tv = 2131166189;
	public static final int traceless_backageground = 2131165727;
	/**
	 * traceless_icon (2131165938), traceless_send_tip (939), traceless_destroy_time (940) and
	 * traceless_time (941) precede send_traceless_recycle_btn (942). test_traceless_tip and
	 * test_traceless_ic sit near the top of the range at 2131166235 and 2131166236.
	 */
	public static final int traceless_destroy_time = 2131165940;
	public static final int traceless_icon = 2131165938;
	public static final int traceless_pic_iv = 2131165733;
	public static final int traceless_pic_time = 2131165734;
	public static final int traceless_send_tip = 2131165939;
	public static final int traceless_time = 2131165941;
	public static final int traceless_video_time = 2131165764;
	/**
	 * tv_age (2131166241), tv_constellation (242) and tv_meet_time (243) follow container_info
	 * (239) and iv_icon_sex (240). They are far from tv_time (2131165413) and tv_date
	 * (2131165920).
	 */
	public static final int tv_age = 2131166241;
	public static final int tv_album = 2131166001;
	public static final int tv_browse = 2131165989;
	public static final int tv_comment_count = 2131165979;
	public static final int tv_constellation = 2131166242;
	public static final int tv_content = 2131165418;
	public static final int tv_counter = 2131165684;
	public static final int tv_date = 2131165920;
	public static final int tv_day = 2131166086;
	public static final int tv_deadline = 2131165981;
	public static final int tv_decode = 2131165416;
	public static final int tv_description = 2131165972;
	public static final int tv_duration = 2131165766;
	public static final int tv_error_hint = 2131165426;
	public static final int tv_group_divider = 2131166023;
	public static final int tv_hint = 2131165937;
	public static final int tv_id = 2131165943;
	public static final int tv_interact = 2131165990;
	public static final int tv_key = 2131165454;
	public static final int tv_level = 2131166081;
	/**
	 * After top_container (2131165975) the run goes tv_location 976, iv_sex 977, tv_look_count
	 * 978, tv_comment_count 979, tv_publish_time 980, tv_deadline 981 and iv_delete 982. iv_sex
	 * differs from iv_icon_sex (2131166240) and tv_sex (2131166149).
	 */
	public static final int tv_location = 2131165976;
	public static final int tv_look_count = 2131165978;
	public static final int tv_meet_time = 2131166243;
	public static final int tv_name = 2131165945;
	public static final int tv_net_state = 2131166015;
	public static final int tv_nodata_hint = 2131165969;
	public static final int tv_origin = 2131166000;
	/**
	 * tv_password_coverN equals 2131165419 + N for N from 1 to 6, where 2131165419 is dt_password
	 * itself. So tv_password_cover4 is 2131165419 + 4 = 2131165423 and cover6 is 2131165425, with
	 * tv_error_hint following at 426.
	 */
	public static final int tv_password_cover1 = 2131165420;
	public static final int tv_password_cover2 = 2131165421;
	public static final int tv_password_cover3 = 2131165422;
	public static final int tv_password_cover4 = 2131165423;
	public static final int tv_password_cover5 = 2131165424;
	public static final int tv_password_cover6 = 2131165425;
	public static final int tv_praise_comment = 2131165987;
	public static final int tv_publish_time = 2131165980;
	public static final int tv_sex = 2131166149;
	public static final int tv_text = 2131165932;
	public static final int tv_time = 2131165413;
	public static final int tv_title = 2131166080;
	public static final int tv_traceless_time = 2131165731;
	public static final int tv_traceless_txt = 2131165730;
	public static final int tv_year_month_week = 2131166087;
	public static final int ui_settings_container = 2131165542;
	public static final int un_read_count = 2131166112;
	public static final int unread_num = 2131166039;
	public static final int unregistered_phone_number = 2131165376;
	public static final int update_percent = 2131166172;
	public static final int update_text = 2131166171;
	public static final int user_head_image = 2131165369;
	/**
	 * user_info_layout (2131165367) through call (379) is one run. It holds avatar_rl 368,
	 * user_head_image 369, wifi_or_3g_online 370, sex 371, user_name 372, phoneplus_number 373,
	 * phone_rl 374, phone 375, unregistered_phone_number 376, phone_icon_unregistered 377 and
	 * invite_to_join_phoneplus 378.
	 */
	public static final int user_info_layout = 2131165367;
	public static final int user_name = 2131165372;
	/**
	 * The verify values run verify_layout 2131165754, verify_tips 755, verify_code_layout 756,
	 * verify_code 757, verify_resend_rl 758, verify_code_resend 759, verify_resend_timer_rl 760
	 * and verify_code_resend_timer 761, then resend_loading_progress 762. Each _layout or _rl here
	 * is one below the next field.
	 */
	public static final int verify_code = 2131165757;
	public static final int verify_code_layout = 2131165756;
	public static final int verify_code_resend = 2131165759;
	public static final int verify_code_resend_timer = 2131165761;
	public static final int verify_layout = 2131165754;
	public static final int verify_resend_rl = 2131165758;
	public static final int verify_resend_timer_rl = 2131165760;
	public static final int verify_tips = 2131165755;
	public static final int version_feature = 2131165827;
	/**
	 * version_number (2131165825), version_size (826) and version_feature (827) lie between
	 * crop_mask_space_right (824) and keypad (828), so size precedes feature in value.
	 */
	public static final int version_number = 2131165825;
	public static final int version_size = 2131165826;
	public static final int video_view = 2131165763;
	/**
	 * The view stub fields use two spellings across several ranges: viewStub 2131165276,
	 * view_stub_guide 439, view_stub_guide_comment 440, viewStub_need_bind_phone 458,
	 * viewStub_guide 467 and view_stub_guide_entry_publish 661. viewStub_guide and view_stub_guide
	 * are 28 apart.
	 */
	public static final int viewStub = 2131165276;
	public static final int viewStub_guide = 2131165467;
	public static final int viewStub_need_bind_phone = 2131165458;
	/**
	 * view_fcev (2131165983) opens icbtn_bottom (984), icbtn_join (985), icbtn_look_up (986),
	 * tv_praise_comment (987), iv_label (988), tv_browse (989) and tv_interact (990).
	 * view_find_iv_image (991), view_find_iv_avatar (992) and view_find_tv_description (993)
	 * follow.
	 */
	public static final int view_fcev = 2131165983;
	public static final int view_find_iv_avatar = 2131165992;
	public static final int view_find_iv_image = 2131165991;
	public static final int view_find_tv_description = 2131165993;
	public static final int view_menu = 2131165635;
	/**
	 * view_nodata (2131165233), no_data_view (481), view_nodata_text (483), honey_detail_no_data
	 * (504), ic_no_data (534) and tv_nodata_hint (969) each hold their own value, so only the
	 * exact field identifies which one is meant.
	 */
	public static final int view_nodata = 2131165233;
	public static final int view_nodata_text = 2131165483;
	public static final int view_pager = 2131165434;
	public static final int view_screen_off_overlay = 2131165345;
	public static final int view_stub_guide = 2131165439;
	public static final int view_stub_guide_comment = 2131165440;
	public static final int view_stub_guide_entry_publish = 2131165661;
	/**
	 * view_tag_key (2131165209) and view_tag_key_listener (2131165211) are two apart, with
	 * key_future (210) between them and selected_view (208) just below.
	 */
	public static final int view_tag_key = 2131165209;
	public static final int view_tag_key_listener = 2131165211;
	public static final int view_user_info = 2131165624;
	public static final int viewer = 2131165435;
	public static final int viewpager = 2131165206;
	/**
	 * The voice_call_detail values run info_rl 2131165770, head 771, name 772, age 773, star_sign
	 * 774, intimacy_tip 775, intimacy 776, charisma_tip 777 and charisma 778. intimacy_tip and
	 * charisma_tip are each one below the value they are named after.
	 */
	public static final int voice_call_detail_age = 2131165773;
	public static final int voice_call_detail_agree_btn = 2131165785;
	public static final int voice_call_detail_bottom_rl = 2131165779;
	public static final int voice_call_detail_call_tip = 2131165780;
	public static final int voice_call_detail_charisma = 2131165778;
	public static final int voice_call_detail_charisma_tip = 2131165777;
	public static final int voice_call_detail_head = 2131165771;
	public static final int voice_call_detail_info_rl = 2131165770;
	public static final int voice_call_detail_intimacy = 2131165776;
	public static final int voice_call_detail_intimacy_tip = 2131165775;
	public static final int voice_call_detail_name = 2131165772;
	/**
	 * After bottom_rl (2131165779) and call_tip (780), buttons_container (781) breaks into the
	 * run. no_disturbing_space (782), no_disturbing_btn (783), refuse_btn (784), agree_btn (785)
	 * and progress_bar (786) follow it.
	 */
	public static final int voice_call_detail_no_disturbing_btn = 2131165783;
	public static final int voice_call_detail_no_disturbing_space = 2131165782;
	public static final int voice_call_detail_progress_bar = 2131165786;
	public static final int voice_call_detail_refuse_btn = 2131165784;
	public static final int voice_call_detail_star_sign = 2131165774;
	/**
	 * voice_chat_description (2131165787) and voice_chat_duration (789) have switch_background
	 * (788) between them. listener_avatar (790), wait_answer_anim (791), caller_avatar (792),
	 * speaker (793), close (794) and microphone (795) come next.
	 */
	public static final int voice_chat_description = 2131165787;
	public static final int voice_chat_duration = 2131165789;
	public static final int voice_room_grid = 2131166057;
	/**
	 * voice_status_bar_lable holds 2131166248, the largest value in the class, just above
	 * room_master_avatar (244), room_master_name (245), room_member_num (246) and iv_share (247).
	 * base_activity_voice_status_bar (2131165237) is a different field.
	 */
	public static final int voice_status_bar_lable = 2131166248;
	public static final int voice_traceless_time = 2131165736;
	/**
	 * voicecall_name (2131166144), voicecall_tip (145), voicecall_accept_btn (146) and
	 * voicecall_refuse_btn (147) sit between msg_voice_call_request (143) and
	 * msg_voice_call_time_rl (148). They are separate from chatroom_invite_accept_btn
	 * (2131165352).
	 */
	public static final int voicecall_accept_btn = 2131166146;
	public static final int voicecall_name = 2131166144;
	public static final int voicecall_refuse_btn = 2131166147;
	public static final int voicecall_tip = 2131166145;
	public static final int wait_answer_anim = 2131165791;
	public static final int wait_view = 2131166072;
	/**
	 * web_content (2131165568) is one above account_settings_group_5 (567) and one below
	 * mine_blacklist_header (569), far from webview_content.
	 */
	public static final int web_content = 2131165568;
	public static final int webview = 2131165204;
	/**
	 * webview_header (2131165796), webview_content (797), control_browser (798), control_left
	 * (799), control_right (800) and control_refresh (801) are consecutive, so control_right is
	 * below control_refresh. webview (2131165204) sits in the lowest block.
	 */
	public static final int webview_content = 2131165797;
	public static final int webview_header = 2131165796;
	public static final int wifi_or_3g_online = 2131165370;
	public static final int wrap_content = 2131165202;
	/**
	 * zan_rl (2131165897), zan_icon (898) and zan (899) follow head (896) and precede name (900),
	 * charisma (901) and chat (902). Here the icon is below zan, whereas albumset_zan_icon is
	 * above albumset_zan.
	 */
	public static final int zan = 2131165899;
	public static final int zan_icon = 2131165898;
	public static final int zan_rl = 2131165897;
}
