/*
 * Maps 73 color names to int identifiers. Most are compile-time constants initialised inline,
 * while seven are blank finals filled in by the static initializer, so the two groups behave
 * differently for callers: only the inline ones are copied in by javac or usable as switch case
 * labels. The class has no state beyond these fixed values.
 */
package cn.talnerex.phonewo;

/**
 * All 73 values are distinct and cover every number from 0x7f080000 to 0x7f080048 with no gap,
 * counting the seven assigned in the static block; the fields are listed out of numeric order, so
 * a duplicate can only be spotted by value.
 */
public final class  ColorRes {
    public static final int color_0083ff = 0x7f08001e;
    public static final int color_10000000 = 0x7f080008;
    public static final int color_26000000 = 0x7f080020;
    public static final int color_2e2e2e = 0x7f08001d;
    public static final int color_3197e6 = 0x7f080016;
    public static final int color_33000000 = 0x7f080025;
    public static final int color_33ffffff = 0x7f080024;
    public static final int color_404040 = 0x7f08002e;
    public static final int color_44000000 = 0x7f08002f;
    public static final int color_66000000 = 0x7f08001f;
    public static final int color_66007ff6 = 0x7f080010;
    public static final int color_664a4a4a = 0x7f08002b;
    public static final int color_66626c77 = 0x7f08000b;
    public static final int color_66ff8c00 = 0x7f080034;
    public static final int color_6f000000 = 0x7f080026;
    public static final int color_7E7D7B = 0x7f080037;
    public static final int color_858484 = 0x7f080027;
    public static final int color_8e8e93 = 0x7f080019;
    public static final int color_AFAFAF = 0x7f080038;
    public static final int color_B3FFBA00 = 0x7f080030;
    public static final int color_CCF0B90F = 0x7f08002d;
    public static final int color_D9D9D9 = 0x7f080036;
    public static final int color_F7F7F7 = 0x7f080028;
    public static final int color_F9F9F9 = 0x7f080035;
    public static final int color_FCE6A5 = 0x7f080029;
    public static final int color_FFF0B90F = 0x7f08002c;
    public static final int color_a0ebebeb = 0x7f080007;
    public static final int color_a8000000 = 0x7f08001c;
    public static final int color_cc000000 = 0x7f080021;
    public static final int color_ff007ff6 = 0x7f08000f;
    public static final int color_ff2e2e2e = 0x7f08000c;
    public static final int color_ff3a372c = 0x7f080012;
    public static final int color_ff43aafe = 0x7f080006;
    public static final int color_ff474438 = 0x7f080011;
    public static final int color_ff4a4a4a = 0x7f08002a;
    public static final int color_ff626c77 = 0x7f08000a;
    public static final int color_ff757575 = 0x7f08001a;
    public static final int color_ff8A8A8A = 0x7f080031;
    public static final int color_ff8d8d8d = 0x7f080013;
    public static final int color_ff8e8e8e = 0x7f080014;
    public static final int color_ff928e8e = 0x7f08000d;
    public static final int color_ffc8c7c7 = 0x7f080023;
    public static final int color_ffc9c9c9 = 0x7f08001b;
    public static final int color_ffcfcfcf = 0x7f08000e;
    public static final int color_ffd4d4d4 = 0x7f080015;
    public static final int color_ffd9d9d9 = 0x7f080032;
    public static final int color_ffe9e9e9 = 0x7f080004;
    public static final int color_fff8ae1f = 0x7f080022;
    public static final int color_fffd9030 = 0x7f080009;
    public static final int color_ffff8c00 = 0x7f080033;
    /**
     * The sixteen colors_ fields take the top of the range, 0x7f080039 to 0x7f080048, in the order
     * they are listed.
     */
    public static final int colors_000000_ffffff = 0x7f080039;
    public static final int colors_2e2e2e_0083ff = 0x7f08003a;
    public static final int colors_fce6a5_ffffff = 0x7f08003b;
    public static final int colors_ff007ff6_66007ff6 = 0x7f08003c;
    public static final int colors_ff4a4a4a_664a4a4a = 0x7f08003d;
    public static final int colors_ff604e06_66604e06 = 0x7f08003e;
    public static final int colors_ff606567_ffa5d0e1 = 0x7f08003f;
    public static final int colors_ff606567_ffdfa3a5 = 0x7f080040;
    public static final int colors_ff626c77_66626c77 = 0x7f080041;
    public static final int colors_ff686868_ffa8a8a8 = 0x7f080042;
    public static final int colors_ff8c00_66ff8c00 = 0x7f080043;
    public static final int colors_ff9c9c9c_ff333333 = 0x7f080044;
    public static final int colors_ffa8a8a8_ffff7e34 = 0x7f080045;
    public static final int colors_ffff8c00_66ff8c00 = 0x7f080046;
    public static final int colors_ffffffff_66c2aaaa = 0x7f080047;
    public static final int colors_ffffffff_66ffffff = 0x7f080048;

    /**
     * These seven are declared without a value, so the compiler requires each to be assigned
     * exactly once during class initialization, which the static block below does; removing an
     * assignment there stops the class from compiling.
     */
    public static final int color_00000000;
    public static final int color_4c000000;
    public static final int color_6bffffff;
    public static final int color_99ffffff;
    public static final int color_ff000000;
    public static final int color_ffebebeb;
    public static final int color_ffffffff;

    /**
     * The explicit public constructor allows instances, though every member is static and an
     * instance carries no data.
     */
    public ColorRes() {
    }

    static {
        // Runs once when the class is first initialized; reading one of these seven fields from
        // another class triggers that initialization, and the value is read at run time rather
        // than copied in at compile time, unlike the inline constants above.
        color_00000000 = 0x7f080000;
        color_4c000000 = 0x7f080017;
        color_6bffffff = 0x7f080018;
        color_99ffffff = 0x7f080003;
        color_ff000000 = 0x7f080001;
        color_ffebebeb = 0x7f080005;
        color_ffffffff = 0x7f080002;
    }
}
