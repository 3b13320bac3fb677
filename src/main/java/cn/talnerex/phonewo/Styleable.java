/*
 * Holds, for each custom view, an int array of attribute resource ids plus int constants that are
 * positions in that array, so code reading attributes can pick a value by name instead of by a raw
 * offset. Each group pairs one array with constants counting up from 0 in the same order as the
 * array's entries. The two must stay in step: moving, adding or removing an id without renumbering
 * the constants after it would make every later lookup read the wrong attribute. The class is
 * final and carries only static data.
 */
package cn.talnerex.phonewo;

public final class Styleable {
  /**
   * Five ids, so the constants below run 0 to 4; AutoDeleteEditText_android_imeOptions (4) names
   * the fifth and last id.
   */
  public static final int[] AutoDeleteEditText = { 16842964, 16843088, 16843104, 16843296, 16843364 };
  public static final int AutoDeleteEditText_android_background = 0;
  public static final int AutoDeleteEditText_android_hint = 1;
  public static final int AutoDeleteEditText_android_maxLength = 2;
  public static final int AutoDeleteEditText_android_inputType = 3;
  public static final int AutoDeleteEditText_android_imeOptions = 4;
  /**
   * Five ids; CropMask_window_width (0) through CropMask_mask_background (4) cover every entry,
   * one constant per position.
   */
  public static final int[] CropMask = { 2130772032, 2130772033, 2130772034, 2130772035, 2130772036 };
  public static final int CropMask_window_width = 0;
  public static final int CropMask_window_height = 1;
  public static final int CropMask_window_src = 2;
  public static final int CropMask_window_background = 3;
  public static final int CropMask_mask_background = 4;
  /**
   * Seven ids, indexed 0 to 6; CropView_animation (6) points at the last element.
   */
  public static final int[] CropView = { 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043 };
  public static final int CropView_crop_width = 0;
  public static final int CropView_crop_height = 1;
  public static final int CropView_crop_mask_image = 2;
  public static final int CropView_crop_outside_background = 3;
  public static final int CropView_crop_cross_image = 4;
  public static final int CropView_rotatable = 5;
  public static final int CropView_animation = 6;
  /**
   * Three ids; constants 0 to 2 map in order to the header layout, the draw height and the maximum
   * draw length.
   */
  public static final int[] DrawHeaderListView = { 2130772011, 2130772012, 2130772013 };
  public static final int DrawHeaderListView_draw_header_layout = 0;
  public static final int DrawHeaderListView_draw_height = 1;
  public static final int DrawHeaderListView_max_draw_length = 2;
  /**
   * A single-entry array; its only index constant is 0.
   */
  public static final int[] EvenLayout = { 2130772028 };
  public static final int EvenLayout_spacing = 0;
  /**
   * Seven ids; the four constants with the android_ prefix take positions 0 to 3, and the three
   * icon constants take 4 to 6.
   */
  public static final int[] IconButton = { 16842901, 16842904, 16842927, 16843087, 2130772006, 2130772007, 2130772008 };
  public static final int IconButton_android_textSize = 0;
  public static final int IconButton_android_textColor = 1;
  public static final int IconButton_android_gravity = 2;
  public static final int IconButton_android_text = 3;
  public static final int IconButton_icon = 4;
  public static final int IconButton_iconPadding = 5;
  public static final int IconButton_iconGravity = 6;
  /**
   * Single-entry array read through ParallaxScrollView_zoomRatio (0).
   */
  public static final int[] ParallaxScrollView = { 2130772031 };
  public static final int ParallaxScrollView_zoomRatio = 0;
  /**
   * Fourteen ids, indexed 0 to 13; for example ProgressWheel_barWidth is 10, the eleventh id.
   */
  public static final int[] ProgressWheel = { 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005 };
  public static final int ProgressWheel_text = 0;
  public static final int ProgressWheel_textColor = 1;
  public static final int ProgressWheel_textSize = 2;
  public static final int ProgressWheel_barColor = 3;
  public static final int ProgressWheel_rimColor = 4;
  public static final int ProgressWheel_rimWidth = 5;
  public static final int ProgressWheel_spinSpeed = 6;
  public static final int ProgressWheel_delayMillis = 7;
  public static final int ProgressWheel_circleColor = 8;
  public static final int ProgressWheel_radius = 9;
  public static final int ProgressWheel_barWidth = 10;
  public static final int ProgressWheel_barLength = 11;
  public static final int ProgressWheel_contourColor = 12;
  public static final int ProgressWheel_contourSize = 13;
  /**
   * Nineteen ids, indexed 0 to 18. The constants follow array order, not name grouping, so
   * ptrDrawableTop (17) and ptrDrawableBottom (18) sit after ptrAdapterViewBackground (16), away
   * from the other drawable constants.
   */
  public static final int[] PullToRefresh = { 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991 };
  public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
  public static final int PullToRefresh_ptrHeaderBackground = 1;
  public static final int PullToRefresh_ptrHeaderTextColor = 2;
  public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
  public static final int PullToRefresh_ptrMode = 4;
  public static final int PullToRefresh_ptrShowIndicator = 5;
  public static final int PullToRefresh_ptrDrawable = 6;
  public static final int PullToRefresh_ptrDrawableStart = 7;
  public static final int PullToRefresh_ptrDrawableEnd = 8;
  public static final int PullToRefresh_ptrOverScroll = 9;
  public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
  public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
  public static final int PullToRefresh_ptrAnimationStyle = 12;
  public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
  public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
  public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
  public static final int PullToRefresh_ptrAdapterViewBackground = 16;
  public static final int PullToRefresh_ptrDrawableTop = 17;
  public static final int PullToRefresh_ptrDrawableBottom = 18;
  /**
   * Two ids; drawable is at 0 and drawablePadding at 1.
   */
  public static final int[] RatingLayout = { 2130772029, 2130772030 };
  public static final int RatingLayout_drawable = 0;
  public static final int RatingLayout_drawablePadding = 1;
  /**
   * Fourteen ids, indexed 0 to 13, running from SlidingMenu_mode (0) to
   * SlidingMenu_selectorDrawable (13).
   */
  public static final int[] SlidingMenu = { 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027 };
  public static final int SlidingMenu_mode = 0;
  public static final int SlidingMenu_viewAbove = 1;
  public static final int SlidingMenu_viewBehind = 2;
  public static final int SlidingMenu_behindOffset = 3;
  public static final int SlidingMenu_behindWidth = 4;
  public static final int SlidingMenu_behindScrollScale = 5;
  public static final int SlidingMenu_touchModeAbove = 6;
  public static final int SlidingMenu_touchModeBehind = 7;
  public static final int SlidingMenu_shadowDrawable = 8;
  public static final int SlidingMenu_shadowWidth = 9;
  public static final int SlidingMenu_fadeEnabled = 10;
  public static final int SlidingMenu_fadeDegree = 11;
  public static final int SlidingMenu_selectorEnabled = 12;
  public static final int SlidingMenu_selectorDrawable = 13;
  /**
   * Two ids; top_bar_layout is at 0 and slidable at 1.
   */
  public static final int[] SlidingTopBarLayout = { 2130772009, 2130772010 };
  public static final int SlidingTopBarLayout_top_bar_layout = 0;
  public static final int SlidingTopBarLayout_slidable = 1;
  /**
   * Three ids; StaggeredGridView_itemMargin (2) is the index of the third.
   */
  public static final int[] StaggeredGridView = { 2130771970, 2130771971, 2130771972 };
  public static final int StaggeredGridView_drawSelectorOnTop = 0;
  public static final int StaggeredGridView_numColumns = 1;
  public static final int StaggeredGridView_itemMargin = 2;
}
