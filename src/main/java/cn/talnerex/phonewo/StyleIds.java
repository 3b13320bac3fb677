/*
 * Assigns 47 style names to int constants that share the upper half 0x7f0b, with low halves
 * covering 0x0000 to 0x002e once each, so no two names share a value. The names are sorted in
 * ASCII order, capitals before lowercase, but the values follow a different order: AppBaseTheme
 * comes first in the list yet holds 0x7f0b002d, while Simple_Async_Image_View holds 0x7f0b0000.
 * Because these are compile-time constants, readers keep the numbers they were compiled against.
 */
package cn.talnerex.phonewo;

public final class StyleIds {
        public static final int AppBaseTheme=0x7f0b002d;

        public static final int AppTheme=0x7f0b002e;

        /**
         * CancelBtn (0x15) and ReturnBtn (0x14) are adjacent in value yet far apart in the list,
         * so a name's position here says nothing about its number.
         */
        public static final int CancelBtn=0x7f0b0015;

        public static final int CharmRatingBar=0x7f0b0020;

        public static final int CustomCheckboxTheme=0x7f0b0026;

        public static final int Group=0x7f0b0023;

        public static final int Group_Text=0x7f0b0024;

        public static final int Group_Text_GroupItemBottom=0x7f0b0025;

        public static final int Group_Text_JoinInput=0x7f0b0027;

        public static final int Icon_Button=0x7f0b0001;

        public static final int ProgressDialog=0x7f0b001e;

        public static final int ReturnBtn=0x7f0b0014;

        public static final int Simple_Async_Image_View=0x7f0b0000;

        /**
         * Widget_Holo_ProgressBar_Large sorts before _Small, but _Small holds the lower value,
         * 0x2a, against 0x2c for _Large.
         */
        public static final int Widget_Holo_ProgressBar=0x7f0b002b;

        public static final int Widget_Holo_ProgressBar_Large=0x7f0b002c;

        public static final int Widget_Holo_ProgressBar_Small=0x7f0b002a;

        public static final int Widget_ProgressBar_Large=0x7f0b0002;

        public static final int Widget_ProgressBar_Shake_Small=0x7f0b0004;

        public static final int Widget_ProgressBar_Small=0x7f0b0003;

        public static final int Widget_ProgressBar_Verify_Small=0x7f0b0005;

        public static final int account_text_hint_style=0x7f0b0019;

        public static final int addFriend_menu=0x7f0b0029;

        public static final int album_list_item_text=0x7f0b001f;

        public static final int bind_email_ui_text_style=0x7f0b0018;

        public static final int channel_item_arrow_icon=0x7f0b001d;

        public static final int dialpadKeyButtonStyle=0x7f0b0028;

        public static final int phonenest_edit_layout=0x7f0b001b;

        public static final int phonenest_edit_tv=0x7f0b001a;

        public static final int prompt_dialog_style=0x7f0b001c;

        public static final int resent_online_screen_but=0x7f0b0021;

        public static final int resent_online_screen_label=0x7f0b0022;

        public static final int settings_item=0x7f0b0017;

        public static final int style_mine_item_arrow_icon=0x7f0b0007;

        public static final int style_mine_item_new_icon=0x7f0b0008;

        public static final int style_mine_item_title=0x7f0b0009;

        public static final int style_mine_text_hint_style=0x7f0b000a;

        public static final int style_share_via_sina=0x7f0b000b;

        public static final int style_tabhost_btn=0x7f0b0006;

        /**
         * The eight title_ entries, from title_bar to title_image_right, form a run where list
         * order and value order agree, 0x7f0b000c to 0x7f0b0013.
         */
        public static final int title_bar=0x7f0b000c;

        public static final int title_bar_title=0x7f0b000d;

        public static final int title_button=0x7f0b000e;

        public static final int title_button_left=0x7f0b000f;

        public static final int title_button_right=0x7f0b0010;

        public static final int title_image=0x7f0b0011;

        public static final int title_image_left=0x7f0b0012;

        public static final int title_image_right=0x7f0b0013;

        public static final int ui_settings_item_toggle_btn=0x7f0b0016;

}
