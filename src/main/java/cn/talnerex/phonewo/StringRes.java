/*
 * Maps 25 names to int identifiers as compile-time constants, which javac copies into any class
 * that reads them.
 */
package cn.talnerex.phonewo;

/**
 * The 25 values are distinct and fill 0x7f060000 through 0x7f060018 with no gap, though listed in
 * name order rather than value order; the first value above the range is 0x7f060019.
 */
public final class  StringRes {
    public static final int channel_group_ids = 0x7f06000e;
    public static final int channel_icons = 0x7f060011;
    public static final int channel_ids = 0x7f06000d;
    public static final int channel_names = 0x7f06000f;
    public static final int channel_tips = 0x7f060010;
    public static final int constellation = 0x7f060002;
    public static final int days = 0x7f060000;
    public static final int menu_blacklist = 0x7f060008;
    public static final int menu_call_log1 = 0x7f060017;
    public static final int menu_call_log2 = 0x7f060018;
    public static final int menu_comment = 0x7f06000a;
    public static final int menu_delete = 0x7f060007;
    public static final int menu_detail_friend = 0x7f060003;
    public static final int menu_in_blacklist = 0x7f060016;
    public static final int menu_is_friend = 0x7f060014;
    public static final int menu_my_publish = 0x7f06000b;
    public static final int menu_my_publish_2 = 0x7f06000c;
    public static final int menu_not_friend = 0x7f060015;
    public static final int menu_pic_preview = 0x7f060009;
    public static final int menu_report = 0x7f060004;
    public static final int menu_report_2 = 0x7f060005;
    public static final int menu_report_3 = 0x7f060006;
    public static final int menu_select_image = 0x7f060012;
    /**
     * weeks and weeks2 are far apart in value, 0x7f060001 and 0x7f060013.
     */
    public static final int weeks = 0x7f060001;
    public static final int weeks2 = 0x7f060013;
}
