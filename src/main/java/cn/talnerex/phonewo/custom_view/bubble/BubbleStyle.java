/*
 * Defines four bubble styles as parallel static arrays indexed by style number, and builds a
 * BubbleStyle holding one style's receiver and sender backgrounds and text colors. The chosen
 * number is persisted in user storage under SDKEY_BUBBLE_STYLE. getCurrentBubbleStyle reads it
 * back and falls back to the default when the stored value is out of range. setStyle only stores
 * the number; dispatching message 2041 is a separate call to notifyStyleChanged.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SharedStorageManager;

public final class BubbleStyle implements Cloneable{
	
	/**
	 * Style numbers double as indexes into the arrays below.
	 */
	public static final int STYLE_1 = 0;
	public static final int STYLE_2 = 1;
	public static final int STYLE_3 = 2;
	public static final int STYLE_4 = 3;
	
	public static final int DEFAULT_STYLE = 0;

	/**
	 * Public and mutable; within this class they are set only by getBubbleStyle.
	 */
	public int receiverBackgroundResId;
	public int senderBackgroundResId;
	
	public int receiverTextColor;
	public int senderTextColor;
	
	
	/**
	 * The four arrays read by getBubbleStyle need one entry per style, in the same order. Range
	 * checks use only this array's length, so a shorter sibling array would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] STYLE_RECEIVER_BACKGROUNDS = new int[]{
		DrawableResources.sms_bubble_selector_receiver_style_blue,
		DrawableResources.sms_bubble_selector_receiver_style_green,
		DrawableResources.sms_bubble_selector_receiver_style_pink,
		DrawableResources.sms_bubble_selector_receiver_style_yellow,
	};
	/**
	 * Styles 0 and 2 share the same sender background.
	 */
	private static final int [] STYLE_SENDER_BACKGROUNDS = new int[] {
		DrawableResources.sms_bubble_selector_sender_style2,
		DrawableResources.sms_bubble_selector_sender_style1,
		DrawableResources.sms_bubble_selector_sender_style2,
		DrawableResources.sms_bubble_selector_sender_style3,
	};
	
	/**
	 * Every style uses the same receiver color and the same sender color, so styles differ only in
	 * their backgrounds.
	 */
	private static final int[] STYLE_RECEIVER_TEXT_COLORS = new int[]{
		0xffffffff,
		0xffffffff,
		0xffffffff,
		0xffffffff,
	};
	
	private static final int[] STYLE_SENDER_TEXT_COLORS = new int[]{
		0xff222222,
		0xff222222,
		0xff222222,
		0xff222222,
	};
	
	private static final int[] PREVIEWS = new int[] {
		DrawableResources.sms_bubble_style_preview_blue,
		DrawableResources.sms_bubble_style_preview_green,
		DrawableResources.sms_bubble_style_preview_pink,
		DrawableResources.sms_bubble_style_preview_yellow
	};
	
	/**
	 * Private, so instances come only from getBubbleStyle or clone.
	 */
	private BubbleStyle() {
	}
	
	@Override
	protected BubbleStyle clone()  {
		BubbleStyle clone = null;
		try{
			clone = (BubbleStyle) super.clone();
		}catch(CloneNotSupportedException ex){
			
		}
		return clone;
	}

	/**
	 * Example: style 1 gives the receiver_style_green selector and sender_style1; 4 or -1 throws
	 * StyleNotFoundException.
	 */
	public static BubbleStyle getBubbleStyle(int style) {
		if (style >= STYLE_RECEIVER_BACKGROUNDS.length || style < 0) {
			throw new StyleNotFoundException("Not found style:" + style);
		}
		BubbleStyle bubbleStyle = new BubbleStyle();
		bubbleStyle.receiverBackgroundResId = STYLE_RECEIVER_BACKGROUNDS[style];
		bubbleStyle.senderBackgroundResId = STYLE_SENDER_BACKGROUNDS[style];

		bubbleStyle.receiverTextColor = STYLE_RECEIVER_TEXT_COLORS[style];
		bubbleStyle.senderTextColor = STYLE_SENDER_TEXT_COLORS[style];
		
		return bubbleStyle;
	}
	
	public static int getCurrentStyle() {
		return SharedStorageManager.getInstance().getUserStorage()
				.getInt("SDKEY_BUBBLE_STYLE", BubbleStyle.DEFAULT_STYLE);
	}
	
	public static BubbleStyle getCurrentBubbleStyle() {
		BubbleStyle bubbleStyle = null;
		try{
			// A stored number outside 0 to 3 throws here and is replaced by DEFAULT_STYLE, so the
			// caller always gets a usable style.
			bubbleStyle = BubbleStyle.getBubbleStyle(getCurrentStyle());
		}catch(StyleNotFoundException ex) {
			ex.printStackTrace();
			bubbleStyle = BubbleStyle.getBubbleStyle(DEFAULT_STYLE);
		}
		return bubbleStyle;
	}
	
	/**
	 * Checked with the same bounds as getBubbleStyle, so this method never stores a number that
	 * would later fail to load.
	 */
	public static void setStyle(int style) {
		if (style >= STYLE_RECEIVER_BACKGROUNDS.length || style < 0) {
			throw new StyleNotFoundException("Not found style:" + style);
		}
		SharedStorageManager.getInstance().getUserStorage()
			.put("SDKEY_BUBBLE_STYLE", Integer.valueOf(style));
	}
	
	public static void notifyStyleChanged() {
		MessageDispatcher.getInstance().dispatch(2041);
	}
	
	public static int[] getStyles() {
		return new int[] {
			BubbleStyle.STYLE_1, 
			BubbleStyle.STYLE_2, 
			BubbleStyle.STYLE_3,
			BubbleStyle.STYLE_4
		};
	}
	
	public static int[] getPreviewResIds() {
		// Returns a copy so callers cannot alter the shared array; getStyles likewise builds a new
		// array on each call.
		return PREVIEWS.clone();
	}

	public static class StyleNotFoundException extends RuntimeException {

		private static final long serialVersionUID = 1207321675952768429L;

		public StyleNotFoundException() {
		}
		
		public StyleNotFoundException(String message) {
			super(message);
		}
		
	}
}
