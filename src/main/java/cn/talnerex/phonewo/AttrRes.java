/*
 * Maps 76 attribute names to int identifiers as compile-time constants. Code that reads one of
 * these fields gets the literal value copied in by javac, so changing a value here takes effect in
 * another class only after that class is recompiled as well. The class carries no state and no
 * methods beyond the implicit public constructor.
 */
package cn.talnerex.phonewo;

/**
 * The 76 values are all distinct and together fill every number from 0x7f010000 to 0x7f01004b with
 * no gap, although the fields are not listed in numeric order; the first value above that range is
 * 0x7f01004c. Uniqueness has to be checked by value, not by position in the list.
 */
public final class  AttrRes {
		/**
		 * The crop fields, together with rotatable and animation, take the top of the range,
		 * 0x7f010045 through 0x7f01004b.
		 */
		public static final int crop_cross_image = 0x7f010049;
		public static final int crop_height = 0x7f010046;
		public static final int crop_mask_image = 0x7f010047;
		public static final int crop_outside_background = 0x7f010048;
		public static final int crop_width = 0x7f010045;
		public static final int rotatable = 0x7f01004a;
		public static final int animation = 0x7f01004b;
		public static final int slidable = 0x7f01002a;
		public static final int drawSelectorOnTop = 0x7f010002;
		public static final int itemMargin = 0x7f010004;
		public static final int numColumns = 0x7f010003;
		/**
		 * The nineteen ptr-prefixed fields fill 0x7f010005 through 0x7f010017 exactly, though in
		 * mixed order; for example ptrDrawable is 0x7f01000b while the next field,
		 * ptrDrawableBottom, is 0x7f010017.
		 */
		public static final int ptrAdapterViewBackground = 0x7f010015;
		public static final int ptrAnimationStyle = 0x7f010011;
		public static final int ptrDrawable = 0x7f01000b;
		public static final int ptrDrawableBottom = 0x7f010017;
		public static final int ptrDrawableEnd = 0x7f01000d;
		public static final int ptrDrawableStart = 0x7f01000c;
		public static final int ptrDrawableTop = 0x7f010016;
		public static final int ptrHeaderBackground = 0x7f010006;
		public static final int ptrHeaderSubTextColor = 0x7f010008;
		public static final int ptrHeaderTextAppearance = 0x7f01000f;
		public static final int ptrHeaderTextColor = 0x7f010007;
		public static final int ptrListViewExtrasEnabled = 0x7f010013;
		public static final int ptrMode = 0x7f010009;
		public static final int ptrOverScroll = 0x7f01000e;
		public static final int ptrRefreshableViewBackground = 0x7f010005;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010014;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010012;
		public static final int ptrShowIndicator = 0x7f01000a;
		public static final int ptrSubHeaderTextAppearance = 0x7f010010;
		public static final int radius = 0x7f010021;
		public static final int rimColor = 0x7f01001c;
		public static final int rimWidth = 0x7f01001d;
		public static final int shadowDrawable = 0x7f010036;
		public static final int shadowWidth = 0x7f010037;
		public static final int touchModeAbove = 0x7f010034;
		public static final int touchModeBehind = 0x7f010035;
		public static final int drawable = 0x7f01003d;
		public static final int drawablePadding = 0x7f01003e;
		public static final int zoomRatio = 0x7f01003f;
		public static final int mask_background = 0x7f010044;
		public static final int window_height = 0x7f010041;
		public static final int window_src = 0x7f010042;
		public static final int window_width = 0x7f010040;
		public static final int draw_height = 0x7f01002c;
		public static final int window_background = 0x7f010043;
		public static final int mode = 0x7f01002e;
		public static final int max_draw_length = 0x7f01002d;
		public static final int draw_header_layout = 0x7f01002b;
		public static final int behindOffset = 0x7f010031;
		public static final int behindWidth = 0x7f010032;
		public static final int behindScrollScale = 0x7f010033;
		public static final int viewAbove = 0x7f01002f;
		public static final int viewBehind = 0x7f010030;
		public static final int circleColor = 0x7f010020;
		public static final int delayMillis = 0x7f01001f;
		public static final int barColor = 0x7f01001b;
		public static final int barLength = 0x7f010023;
		public static final int contourColor = 0x7f010024;
		public static final int contourSize = 0x7f010025;
		public static final int icon = 0x7f010026;
		public static final int iconPadding = 0x7f010027;
		public static final int iconGravity = 0x7f010028;
		public static final int top_bar_layout = 0x7f010029;
		public static final int barWidth = 0x7f010022;
		public static final int fadeEnabled = 0x7f010038;
		public static final int fadeDegree = 0x7f010039;
		public static final int selectorDrawable = 0x7f01003b;
		public static final int selectorEnabled = 0x7f01003a;
		public static final int spacing = 0x7f01003c;
		/**
		 * The two fields ending in Style hold the lowest values, 0x7f010000 and 0x7f010001.
		 */
		public static final int iconButtonStyle = 0x7f010001;
		public static final int simpleAsyncImageViewStyle = 0x7f010000;
		public static final int spinSpeed = 0x7f01001e;
		/**
		 * text, textColor and textSize sit consecutively at 0x7f010018 to 0x7f01001a, directly
		 * after the ptr block.
		 */
		public static final int text = 0x7f010018;
		public static final int textColor = 0x7f010019;
		public static final int textSize = 0x7f01001a;
}
