/*
 * Maps 62 dimension names to int identifiers. Forty-seven are compile-time constants given inline
 * and fifteen are blank finals assigned in the static initializer; only the inline group is copied
 * into calling classes by javac and usable in constant expressions such as switch labels. There
 * are no methods beyond the explicit constructor.
 */
package cn.talnerex.phonewo;

/**
 * The 62 values are distinct and fill 0x7f090000 through 0x7f09003d without a gap once the static
 * block is included; neither group is sorted by value and the two interleave, e.g.
 * indicator_right_padding at 0x7f090000 is static while indicator_corner_radius at 0x7f090001 is
 * inline.
 */
public final class  DimenRes {
    public static final int album_list_icon_margin = 0x7f090033;
    public static final int album_list_icon_space = 0x7f090034;
    public static final int album_list_item_space = 0x7f090032;
    public static final int album_list_margin = 0x7f090031;
    public static final int all_clear_msg = 0x7f090023;
    public static final int app_guide_subtitle_margin_top = 0x7f090008;
    public static final int app_guide_subtitle_text_size = 0x7f09000a;
    public static final int app_guide_title_margin_top = 0x7f090007;
    public static final int app_guide_title_text_size = 0x7f090009;
    public static final int bottom_bar_height = 0x7f090005;
    public static final int charm_ratingbar_height = 0x7f090035;
    public static final int contact_name_font_size = 0x7f090024;
    public static final int contact_vertical_margin = 0x7f09003c;
    public static final int dialpad_key_divider = 0x7f090039;
    public static final int dialpad_key_height = 0x7f090038;
    public static final int find_item_description_text_size = 0x7f09001e;
    public static final int find_item_margin = 0x7f09001c;
    public static final int find_list_divider_height = 0x7f090030;
    public static final int guide_box_height = 0x7f090022;
    public static final int header_footer_left_right_padding = 0x7f090003;
    public static final int header_footer_top_bottom_padding = 0x7f090004;
    public static final int indicator_corner_radius = 0x7f090001;
    public static final int logo_margin_top = 0x7f090028;
    public static final int max_crop_window_height = 0x7f09002e;
    public static final int max_crop_window_width = 0x7f09002d;
    public static final int message_image_max = 0x7f090029;
    public static final int more_user_avatar_size = 0x7f09003b;
    public static final int more_user_item_height = 0x7f09003a;
    public static final int phonenest_assist_text_size = 0x7f09001d;
    public static final int phonenest_title_height = 0x7f090014;
    public static final int resent_sex_padding_bottom = 0x7f090037;
    public static final int resent_sex_padding_left = 0x7f090036;
    public static final int settings_hint_text_size = 0x7f09001b;
    public static final int settings_horizontal_margin = 0x7f090017;
    public static final int settings_horizontal_space = 0x7f090018;
    public static final int settings_item_height = 0x7f090016;
    public static final int settings_text_size = 0x7f09001a;
    /**
     * settings_text_size_2 holds 0x7f09003d, the highest value in the class, although it is listed
     * among the settings fields rather than last.
     */
    public static final int settings_text_size_2 = 0x7f09003d;
    public static final int settings_vertical_space = 0x7f090019;
    public static final int splash_icon_margin_top = 0x7f090006;
    public static final int sys_header_height = 0x7f090021;
    public static final int sys_header_width = 0x7f090020;
    public static final int sys_item_height = 0x7f09001f;
    public static final int tab_publish_width = 0x7f09002a;
    public static final int title_button_margin = 0x7f090015;
    public static final int wen_zi_tishi_bottom = 0x7f090027;
    public static final int wen_zi_tishi_top = 0x7f090026;
    /**
     * The fifteen fields from here on are blank finals; each must be assigned exactly once in the
     * static block, or the class fails to compile.
     */
    public static final int avater_corners_radius;
    public static final int bottom_button_height;
    public static final int corners_radius;
    public static final int find_detail_description_top_margin;
    public static final int indicator_internal_padding;
    public static final int indicator_right_padding;
    public static final int input_box_all_height;
    public static final int input_box_extra_button_height;
    public static final int input_box_face_selection_height;
    public static final int input_box_face_selection_width;
    public static final int input_box_height;
    public static final int max_crop_window_min_margin;
    public static final int share_option_height;
    public static final int title_bar_height;
    public static final int title_bar_title_text_size;

    /**
     * The public constructor is explicit, but instances carry no data since every field is static.
     */
    public DimenRes() {
    }

    static {
        // Executed once on first initialization of the class, which any outside read of one of
        // these fifteen fields triggers; such reads fetch the value at run time instead of using a
        // copied literal.
        avater_corners_radius = 0x7f09000e;
        bottom_button_height = 0x7f090025;
        corners_radius = 0x7f09000d;
        find_detail_description_top_margin = 0x7f09002f;
        indicator_internal_padding = 0x7f090002;
        indicator_right_padding = 0x7f090000;
        input_box_all_height = 0x7f09000f;
        input_box_extra_button_height = 0x7f090011;
        input_box_face_selection_height = 0x7f090012;
        input_box_face_selection_width = 0x7f090013;
        input_box_height = 0x7f090010;
        max_crop_window_min_margin = 0x7f09002c;
        share_option_height = 0x7f09002b;
        // title_bar_height and title_bar_title_text_size hold the adjacent values 0x7f09000b and
        // 0x7f09000c.
        title_bar_height = 0x7f09000b;
        title_bar_title_text_size = 0x7f09000c;
    }
}
