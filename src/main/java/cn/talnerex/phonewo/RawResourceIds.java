/*
 * Holds seven int constants, named in alphabetical order, whose values run without gaps from
 * 0x7f050000 to 0x7f050006, so each value is 0x7f050000 plus the name's zero-based position.
 */
package cn.talnerex.phonewo;

public final class RawResourceIds {
        public static final int area_info=0x7f050000;

        public static final int callsrc=0x7f050001;

        public static final int countryrules=0x7f050002;

        public static final int emoji=0x7f050003;

        public static final int ring_hei_xio=0x7f050004;

        public static final int ring_interrupt=0x7f050005;

        public static final int ring_sun=0x7f050006;

}
