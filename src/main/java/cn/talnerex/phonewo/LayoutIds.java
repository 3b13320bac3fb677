/*
 * Maps 256 layout names to int constants, one value per name, running from 0x7f030000 to
 * 0x7f0300ff with no gaps and no repeats. The names are listed in alphabetical (ASCII) order, and
 * the low 16 bits rise by one with each declaration, so a name's value equals 0x7f030000 plus its
 * zero-based position in the list. For example, activity_base is the eighth name and holds
 * 0x7f030007. Each constant is a static final int set from a literal, so Java treats it as a
 * compile-time constant and copies the number into every class that reads it; a changed value
 * reaches those readers only after they are recompiled.
 */
package cn.talnerex.phonewo;

/**
 * Declared final with only static members, so callers read values as LayoutIds.name and no
 * subclass can hide a name with a different number.
 */
public final class LayoutIds {
        /**
         * The three act_ names take positions 0 to 2 ahead of every activity_ name, because after
         * the shared "act" the next character '_' sorts before 'i'.
         */
        public static final int act_applylist=0x7f030000;

        public static final int act_camera=0x7f030001;

        public static final int act_member=0x7f030002;

        /**
         * The activity_ run starts here at position 3 and ends at activity_webview_browser,
         * position 94 (0x7f03005e), for 92 entries in all.
         */
        public static final int activity_about_phone_nest=0x7f030003;

        public static final int activity_album_detail=0x7f030004;

        public static final int activity_album_list=0x7f030005;

        public static final int activity_avatar_preview=0x7f030006;

        /**
         * activity_base and its four activity_base_ variants hold positions 7 to 11 (0x7f030007 to
         * 0x7f03000b); a name that is a prefix of others sorts before them, so the bare name comes
         * first.
         */
        public static final int activity_base=0x7f030007;

        public static final int activity_base_bg_down=0x7f030008;

        public static final int activity_base_bg_select=0x7f030009;

        public static final int activity_base_space=0x7f03000a;

        public static final int activity_base_task=0x7f03000b;

        public static final int activity_blacklist=0x7f03000c;

        /**
         * activity_call, activity_call_record_detail and activity_calll_ex hold 0x7f03000d to
         * 0x7f03000f in that order: after the shared "activity_call", '_' sorts before 'l', so the
         * record-detail name precedes activity_calll_ex.
         */
        public static final int activity_call=0x7f03000d;

        public static final int activity_call_record_detail=0x7f03000e;

        public static final int activity_calll_ex=0x7f03000f;

        public static final int activity_chatroom_hall=0x7f030010;

        public static final int activity_chatroom_invite=0x7f030011;

        public static final int activity_complete_user_detail=0x7f030012;

        public static final int activity_contact_detail=0x7f030013;

        public static final int activity_contry_code_select=0x7f030014;

        public static final int activity_create_group=0x7f030015;

        public static final int activity_crop=0x7f030016;

        public static final int activity_cut_pic=0x7f030017;

        public static final int activity_ecrypted_letter_examine=0x7f030018;

        public static final int activity_ecrypted_letter_password=0x7f030019;

        public static final int activity_face_download=0x7f03001a;

        public static final int activity_find=0x7f03001b;

        public static final int activity_find_detail=0x7f03001c;

        public static final int activity_find_recent_online=0x7f03001d;

        /**
         * activity_fragment sits at position 30 (0x1e), and each following activity_ name adds
         * one, so activity_friend, the next name, holds 0x7f03001f.
         */
        public static final int activity_fragment=0x7f03001e;

        public static final int activity_friend=0x7f03001f;

        public static final int activity_friend_detail=0x7f030020;

        public static final int activity_friend_find=0x7f030021;

        public static final int activity_git_preview=0x7f030022;

        public static final int activity_group=0x7f030023;

        public static final int activity_group_operation=0x7f030024;

        public static final int activity_group_search=0x7f030025;

        public static final int activity_group_space=0x7f030026;

        public static final int activity_honey_detail=0x7f030027;

        public static final int activity_image_album=0x7f030028;

        public static final int activity_image_voice_detail=0x7f030029;

        public static final int activity_invite_third_account=0x7f03002a;

        public static final int activity_login=0x7f03002b;

        public static final int activity_main=0x7f03002c;

        public static final int activity_medal_detail=0x7f03002d;

        public static final int activity_message=0x7f03002e;

        public static final int activity_message_detail_base=0x7f03002f;

        /**
         * activity_mine opens a 13-entry run of activity_mine names, positions 48 to 60 (0x30 to
         * 0x3c), which ends with activity_mine_signature.
         */
        public static final int activity_mine=0x7f030030;

        public static final int activity_mine_account=0x7f030031;

        public static final int activity_mine_agreement=0x7f030032;

        public static final int activity_mine_blacklist=0x7f030033;

        public static final int activity_mine_edit_password=0x7f030034;

        public static final int activity_mine_edit_profile=0x7f030035;

        public static final int activity_mine_feedback=0x7f030036;

        public static final int activity_mine_profile=0x7f030037;

        public static final int activity_mine_set_bubble=0x7f030038;

        public static final int activity_mine_set_msg=0x7f030039;

        public static final int activity_mine_set_ringtone=0x7f03003a;

        public static final int activity_mine_setting=0x7f03003b;

        public static final int activity_mine_signature=0x7f03003c;

        /**
         * activity_my_honey follows the whole activity_mine run because "activity_my" differs from
         * "activity_mi" at the character after 'm', and 'y' sorts after 'i'.
         */
        public static final int activity_my_honey=0x7f03003d;

        public static final int activity_my_userdetail=0x7f03003e;

        public static final int activity_new_friends=0x7f03003f;

        public static final int activity_phone_contacts=0x7f030040;

        public static final int activity_phonenet_assist=0x7f030041;

        public static final int activity_picture_previewer=0x7f030042;

        public static final int activity_public_account_msg_detail=0x7f030043;

        public static final int activity_publish=0x7f030044;

        public static final int activity_publish_entry=0x7f030045;

        public static final int activity_publish_private_talk=0x7f030046;

        public static final int activity_register=0x7f030047;

        public static final int activity_remark_edit=0x7f030048;

        public static final int activity_report=0x7f030049;

        public static final int activity_select_friends=0x7f03004a;

        public static final int activity_select_group_member=0x7f03004b;

        public static final int activity_share_option=0x7f03004c;

        public static final int activity_sms_over_length_text_detail=0x7f03004d;

        public static final int activity_space_album=0x7f03004e;

        public static final int activity_switch_account=0x7f03004f;

        public static final int activity_tab_host=0x7f030050;

        /**
         * activity_test holds 0x7f030051, position 81, between activity_tab_host and
         * activity_third_account_friends.
         */
        public static final int activity_test=0x7f030051;

        public static final int activity_third_account_friends=0x7f030052;

        public static final int activity_topic_find=0x7f030053;

        public static final int activity_traceless_detail_message=0x7f030054;

        public static final int activity_traceless_pic_detail=0x7f030055;

        public static final int activity_traceless_voice_detail=0x7f030056;

        public static final int activity_unbind_account=0x7f030057;

        public static final int activity_unbind_phone=0x7f030058;

        public static final int activity_verify=0x7f030059;

        public static final int activity_video_preview=0x7f03005a;

        public static final int activity_view_pager=0x7f03005b;

        public static final int activity_voice_call_detail=0x7f03005c;

        public static final int activity_voice_chat=0x7f03005d;

        public static final int activity_webview_browser=0x7f03005e;

        /**
         * app_guide, at position 95 (0x5f), is the first name after the activity_ block; from here
         * the values keep rising by one per declaration through the remaining 161 names.
         */
        public static final int app_guide=0x7f03005f;

        /**
         * The three bpush_ names hold positions 96 to 98 (0x60 to 0x62).
         */
        public static final int bpush_download_progress=0x7f030060;

        public static final int bpush_media_list=0x7f030061;

        public static final int bpush_media_list_item=0x7f030062;

        public static final int bubble_chatroom_invite=0x7f030063;

        public static final int chatroom_hall_item=0x7f030064;

        public static final int crop_mask=0x7f030065;

        public static final int dialog_new_version=0x7f030066;

        /**
         * dialpad sorts before dialpad_key_view as its prefix, so they hold 0x7f030067 and
         * 0x7f030068.
         */
        public static final int dialpad=0x7f030067;

        public static final int dialpad_key_view=0x7f030068;

        public static final int fragment_user_detail=0x7f030069;

        public static final int fragment_view_channel=0x7f03006a;

        /**
         * Digits sort before letters, so guide_1 to guide_4 hold 0x7f03006b to 0x7f03006e, ahead
         * of guide_entry_publish at 0x7f03006f; the guide_ names end with
         * guide_publish_private_talk at 0x7f030078, position 120.
         */
        public static final int guide_1=0x7f03006b;

        public static final int guide_2=0x7f03006c;

        public static final int guide_3=0x7f03006d;

        public static final int guide_4=0x7f03006e;

        public static final int guide_entry_publish=0x7f03006f;

        public static final int guide_find_detail=0x7f030070;

        public static final int guide_find_detail_comment=0x7f030071;

        public static final int guide_friend_detail=0x7f030072;

        public static final int guide_group_space=0x7f030073;

        public static final int guide_group_topic_find=0x7f030074;

        public static final int guide_mine=0x7f030075;

        public static final int guide_my_honey=0x7f030076;

        public static final int guide_my_space=0x7f030077;

        public static final int guide_publish_private_talk=0x7f030078;

        public static final int notification_custom_builder=0x7f030079;

        public static final int open_camera=0x7f03007a;

        public static final int popup_intimacy_not_enough=0x7f03007b;

        /**
         * The two pull_to_refresh_header names differ first at 'h' versus 'v', so horizontal holds
         * 0x7f03007c and vertical 0x7f03007d.
         */
        public static final int pull_to_refresh_header_horizontal=0x7f03007c;

        public static final int pull_to_refresh_header_vertical=0x7f03007d;

        public static final int select_country_item=0x7f03007e;

        public static final int slidingmenumain=0x7f03007f;

        public static final int splash_view_basice=0x7f030080;

        /**
         * The four sys_ names hold positions 129 to 132 (0x81 to 0x84), with sys_header before
         * sys_header_and_listview as its prefix.
         */
        public static final int sys_entry_background=0x7f030081;

        public static final int sys_header=0x7f030082;

        public static final int sys_header_and_listview=0x7f030083;

        public static final int sys_list_view=0x7f030084;

        /**
         * The view_ block starts here at position 133 (0x7f030085) and runs to
         * view_whispering_item at position 254 (0x7f0300fe), for 122 entries.
         */
        public static final int view_ad_private_album=0x7f030085;

        public static final int view_album_detail_others_bottom=0x7f030086;

        public static final int view_album_header=0x7f030087;

        public static final int view_album_list_item=0x7f030088;

        public static final int view_album_mine_adapter=0x7f030089;

        public static final int view_album_others_detail_adapter=0x7f03008a;

        public static final int view_apply_data_litem=0x7f03008b;

        public static final int view_apply_list_item=0x7f03008c;

        public static final int view_auto_delete_edit_text=0x7f03008d;

        public static final int view_background_down=0x7f03008e;

        public static final int view_blacklist_list_item=0x7f03008f;

        /**
         * The view_bubble_ run covers 14 entries, from view_bubble_base at 0x7f030090 (position
         * 144) to view_bubble_voice_call at 0x7f03009d (position 157).
         */
        public static final int view_bubble_base=0x7f030090;

        public static final int view_bubble_call_state_tip=0x7f030091;

        public static final int view_bubble_dynamic_emo=0x7f030092;

        public static final int view_bubble_ecrypted_text=0x7f030093;

        public static final int view_bubble_hint=0x7f030094;

        public static final int view_bubble_image=0x7f030095;

        public static final int view_bubble_location=0x7f030096;

        public static final int view_bubble_text=0x7f030097;

        public static final int view_bubble_thumb=0x7f030098;

        public static final int view_bubble_topic=0x7f030099;

        public static final int view_bubble_traceless_base=0x7f03009a;

        public static final int view_bubble_visiting_card=0x7f03009b;

        public static final int view_bubble_voice=0x7f03009c;

        /**
         * view_bubble_voice_call follows view_bubble_voice as its extension, taking the next
         * value, 0x7f03009d.
         */
        public static final int view_bubble_voice_call=0x7f03009d;

        public static final int view_call_detail_record_item=0x7f03009e;

        public static final int view_call_record_item=0x7f03009f;

        public static final int view_calllog_header_item=0x7f0300a0;

        public static final int view_channel_item=0x7f0300a1;

        public static final int view_channel_item_single_contain=0x7f0300a2;

        public static final int view_contacts_list_item=0x7f0300a3;

        public static final int view_crop_hint=0x7f0300a4;

        public static final int view_default_face=0x7f0300a5;

        public static final int view_default_face_grid_view=0x7f0300a6;

        public static final int view_dialog_join_group=0x7f0300a7;

        public static final int view_face_list_item=0x7f0300a8;

        public static final int view_find_comment_empty_view=0x7f0300a9;

        public static final int view_find_detail=0x7f0300aa;

        public static final int view_find_detail_comment_item=0x7f0300ab;

        public static final int view_find_item_new=0x7f0300ac;

        public static final int view_find_list_item=0x7f0300ad;

        public static final int view_find_resent_online_item=0x7f0300ae;

        public static final int view_first_chat_tip=0x7f0300af;

        public static final int view_first_intimacy_tip=0x7f0300b0;

        public static final int view_first_show_message_order_by_guide=0x7f0300b1;

        /**
         * view_friend_list_footer, view_friend_list_header and view_friend_list_view_item (0xb2 to
         * 0xb4) precede view_friends_add_itme at 0xb5, because '_' sorts before 's' after the
         * shared "view_friend".
         */
        public static final int view_friend_list_footer=0x7f0300b2;

        public static final int view_friend_list_header=0x7f0300b3;

        public static final int view_friend_list_view_item=0x7f0300b4;

        public static final int view_friends_add_itme=0x7f0300b5;

        public static final int view_friends_header_item=0x7f0300b6;

        public static final int view_friends_list=0x7f0300b7;

        public static final int view_group_member=0x7f0300b8;

        public static final int view_group_search_win=0x7f0300b9;

        public static final int view_group_space_bottom=0x7f0300ba;

        public static final int view_group_space_broadcast=0x7f0300bb;

        public static final int view_group_space_talk=0x7f0300bc;

        public static final int view_group_space_voice_room=0x7f0300bd;

        public static final int view_groupapply_item=0x7f0300be;

        public static final int view_grouplist_item=0x7f0300bf;

        public static final int view_honey_detail_item=0x7f0300c0;

        public static final int view_image_grid=0x7f0300c1;

        public static final int view_image_grid_item=0x7f0300c2;

        public static final int view_images_list=0x7f0300c3;

        public static final int view_images_list_item=0x7f0300c4;

        public static final int view_limits=0x7f0300c5;

        public static final int view_list_item_date=0x7f0300c6;

        public static final int view_medal_detail_item=0x7f0300c7;

        public static final int view_menu_text_item=0x7f0300c8;

        public static final int view_message_detail_item=0x7f0300c9;

        /**
         * The four view_message_input names hold 0x7f0300ca to 0x7f0300cd, with the bare
         * view_message_input_box first, then its _function variant, then _face and _normal.
         */
        public static final int view_message_input_box=0x7f0300ca;

        public static final int view_message_input_box_function=0x7f0300cb;

        public static final int view_message_input_face=0x7f0300cc;

        public static final int view_message_input_normal=0x7f0300cd;

        public static final int view_message_item=0x7f0300ce;

        public static final int view_message_select_order=0x7f0300cf;

        public static final int view_mine_bubble_style_item=0x7f0300d0;

        public static final int view_mine_complex_button=0x7f0300d1;

        public static final int view_mine_profile_avatar=0x7f0300d2;

        public static final int view_mine_setting_item=0x7f0300d3;

        public static final int view_mine_toggle_item=0x7f0300d4;

        public static final int view_msg_detail_header=0x7f0300d5;

        public static final int view_msg_notes_header=0x7f0300d6;

        public static final int view_multi_choice_gallery_item=0x7f0300d7;

        public static final int view_multi_gallery_folder_item=0x7f0300d8;

        public static final int view_my_publish_item=0x7f0300d9;

        public static final int view_need_bind_phone=0x7f0300da;

        public static final int view_new_friends=0x7f0300db;

        public static final int view_notification_download=0x7f0300dc;

        public static final int view_one_intimacy_call_tip=0x7f0300dd;

        public static final int view_picture_perviewer_item=0x7f0300de;

        public static final int view_press_recorder_layout=0x7f0300df;

        public static final int view_profile_item=0x7f0300e0;

        public static final int view_public_account_msg_item=0x7f0300e1;

        public static final int view_public_account_msg_layout=0x7f0300e2;

        public static final int view_publish_channel=0x7f0300e3;

        public static final int view_publish_shake_item=0x7f0300e4;

        public static final int view_resent_online_item=0x7f0300e5;

        public static final int view_resent_online_screen=0x7f0300e6;

        public static final int view_search_layout=0x7f0300e7;

        public static final int view_select_friend_bottom=0x7f0300e8;

        public static final int view_select_friends_item=0x7f0300e9;

        public static final int view_select_image_item=0x7f0300ea;

        public static final int view_selected_image=0x7f0300eb;

        public static final int view_shake_big_image=0x7f0300ec;

        public static final int view_share_option=0x7f0300ed;

        public static final int view_share_sina=0x7f0300ee;

        public static final int view_show_image=0x7f0300ef;

        /**
         * view_space_album_item, view_space_album_item_2 and view_space_album_subitem hold 0xf0 to
         * 0xf2: the first is a prefix of the second, and both precede the third because 'i' sorts
         * before 's'.
         */
        public static final int view_space_album_item=0x7f0300f0;

        public static final int view_space_album_item_2=0x7f0300f1;

        public static final int view_space_album_subitem=0x7f0300f2;

        public static final int view_space_bottom=0x7f0300f3;

        public static final int view_space_photo=0x7f0300f4;

        public static final int view_space_photo_item=0x7f0300f5;

        public static final int view_space_private_talk=0x7f0300f6;

        public static final int view_space_profile_lock=0x7f0300f7;

        /**
         * view_tabhost_btn holds 0x7f0300f8, position 248, just before view_test_traceless at
         * 0x7f0300f9.
         */
        public static final int view_tabhost_btn=0x7f0300f8;

        public static final int view_test_traceless=0x7f0300f9;

        public static final int view_tiltle_voice_call=0x7f0300fa;

        public static final int view_tip_dialog=0x7f0300fb;

        public static final int view_user_info=0x7f0300fc;

        public static final int view_voice_room_item=0x7f0300fd;

        public static final int view_whispering_item=0x7f0300fe;

        /**
         * voice_status_bar closes the list at 0x7f0300ff, position 255, making 256 entries; it
         * follows every view_ name because after "v", 'o' sorts after 'i'.
         */
        public static final int voice_status_bar=0x7f0300ff;

}
