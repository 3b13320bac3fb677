/*
 * Holds 17 int constants, one per animation name, as fixed identifiers; the class has no behavior
 * and exists only so callers can refer to these values by name.
 */
package cn.talnerex.phonewo;

/**
 * Values run from 0x7f040000 to 0x7f040010 in the same order the names are listed, each used once.
 */
public final class  AnimRes {
    public static final int fade_in_anim = 0x7f040000;
    public static final int fade_in_anim_voice = 0x7f040001;
    public static final int fade_in_avatar = 0x7f040002;
    public static final int fade_out_anim = 0x7f040003;
    public static final int fade_out_anim_voice = 0x7f040004;
    public static final int fade_out_avatar = 0x7f040005;
    public static final int find_detail_image = 0x7f040006;
    public static final int magnification_in = 0x7f040007;
    public static final int scale_call_avatar_bg = 0x7f040008;
    public static final int slide_down_anim = 0x7f040009;
    public static final int slide_in_bottom = 0x7f04000a;
    public static final int slide_in_from_bottom = 0x7f04000b;
    public static final int slide_in_from_top = 0x7f04000c;
    public static final int slide_out_bottom = 0x7f04000d;
    public static final int slide_out_to_bottom = 0x7f04000e;
    public static final int slide_out_to_top = 0x7f04000f;
    public static final int slide_up_anim = 0x7f040010;
}
