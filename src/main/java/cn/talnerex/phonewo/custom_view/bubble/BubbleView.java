/*
 * A FrameLayout that keeps one child bubble per message kind and shows one of them at a time. A
 * kind is the string key "shortMessageType_mediaType". Normal messages use prefix 101 and
 * traceless ones use 102. The first time a key is needed, its class is looked up in a static
 * registry, built by reflection, hidden, cached and added as a child. refreshView hides the
 * previously shown bubble, shows the one for the new message and fills it. A style change is
 * pushed to every cached bubble, and release tears all of them down.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.talnerex.phonewo.base.BubbleMessageView;
import cn.talnerex.phonewo.base.Releasable;
import cn.talnerex.phonewo.model.PNMessage;

import java.util.HashMap;
import java.util.Map;

public class BubbleView extends FrameLayout implements Releasable {
	static final String TAG = "BubbleView";
	/**
	 * Maps key strings to bubble classes. For example, getKeyNormal(6) gives "101_6", which maps
	 * to BubbleVideo. Any key missing here ends up as BubbleUnkown.
	 */
	private static Map<String, Class<? extends BubbleMessageView>> sMap = new HashMap<String, Class<? extends BubbleMessageView>>();
	
	static {
        sMap.put(getKeyNormal(0), BubbleText.class);
        sMap.put(getKeyNormal(2), BubbleImage.class);
        sMap.put(getKeyNormal(11), BubbleGif.class);
        sMap.put(getKeyNormal(1), BubbleVoice.class);
        sMap.put(getKeyNormal(10), BubbleLocation.class);
        sMap.put(getKeyNormal(6), BubbleVideo.class);
        sMap.put(getKeyNormal(9), BubbleVisitingCard.class);
        sMap.put(getKeyNormal(4), BubbleDynamicEmotion.class);
        sMap.put(getKeyNormal(8), BubbleOverLengthText.class);
        sMap.put(getKeyNormal(7), BubbleImageVoice.class);
        
//      阅后即焚
        sMap.put(getKeyTraceless(0), BubbleTracelessText.class); // 阅后即焚文本
        sMap.put(getKeyTraceless(1), BubbleTracelessVoice.class);
        sMap.put(getKeyTraceless(2), BubbleTracelessPic.class);
        sMap.put(getKeyTraceless(6), BubbleTracelessVideo.class);
        
//      话题
        sMap.put(getKey(-10002, -10001), BubbleTopic.class);
        
//      加密文本和阅后即焚加密文本
        sMap.put(getKey(1000, 0), BubbleEcryptedText.class); // 加密文本
        sMap.put(getKey(0, 0), BubbleServiceSMS.class); // Service_SMS
        sMap.put(getKey(1001, 0), BubbleTracelessEcryptedText.class); // 阅后即焚加密文本
        sMap.put(getKey(-10001 , -10001), BubbleHint.class); // 提示信息
        
        sMap.put(getKey(-10004 , 0), BubbleVoiceCallTip.class); // 提示信息
        sMap.put(getKey(-10004 , -10001), BubbleCallStateTip.class); // 提示信息
        
        sMap.put(getKey(1002, 0), ChatroomInviteBubble.class);
	}
	
	static String getKeyNormal(int mediaType) {
		return "101_" + mediaType;
	}
	
	static String getKeyTraceless(int mediaType) {
		return "102_" + mediaType;
	}
	
	static String getKey(int shortMessageType, int mediaType) {
		return shortMessageType + "_" + mediaType;
	}
	

	/**
	 * Cache owned by this view, so each key is built at most once until release.
	 */
	private HashMap<String, BubbleMessageView> mViews;
	private BubbleStyle mBubbleStyle;
	private BubbleMessageView mLastBubble = null;

	public BubbleView(Context context) {
		this(context, null);
	}

	public BubbleView(Context context, BubbleStyle style) {
		super(context);
		init(context, style);
		configurateBubbleStyle(style);
	}

	private void init(Context context, BubbleStyle style) {
		mViews = new HashMap<String, BubbleMessageView>();
	}

	public void configurateBubbleStyle(BubbleStyle style) {
		this.mBubbleStyle = style;
		for (String key : mViews.keySet()) {
			mViews.get(key).setBubbleStyle(style);
		}
	}

	/**
	 * Tries the (Context, BubbleStyle) constructor first, then (Context), and swallows any
	 * exception. With no class or a null style, reflection is skipped. For example, an unlisted
	 * key such as "101_3" creates a BubbleUnkown and caches it under "101_3".
	 */
	private final BubbleMessageView getBubble(int shortMessageType, int mediaType) {
		String key = getKey(shortMessageType, mediaType);
		System.currentTimeMillis();
		BubbleMessageView bubble = mViews.get(key);
		if (bubble == null) {
			Class<? extends BubbleMessageView> clazz = sMap.get(key);
			if (clazz != null && mBubbleStyle != null) {
				try {
					bubble = clazz.getConstructor(Context.class,	BubbleStyle.class).newInstance(getContext(),	mBubbleStyle);
				} catch (Exception e) {}
				if (bubble == null) {
					try {
						bubble = clazz.getConstructor(Context.class).newInstance(getContext());
					} catch (Exception e) {}
				}
			}
			if (bubble == null) {
				bubble = new BubbleUnkown(getContext(), mBubbleStyle);
			}
			// New bubbles start hidden, so only the show call in refreshView makes one visible.
			bubble.hide();
			mViews.put(key, bubble);
			addView((View) bubble);
		}
		return bubble;
	}

	public void refreshView(PNMessage pnMsg) {
		hideLastBubble();
		BubbleMessageView bubble = getBubble(pnMsg.getShortMessageType(), pnMsg.getMediaType());
		if (bubble == null) {
			bubble = getBubble(-1, -1);	// 未知类型给一个默认的
		}
		bubble.show();
		bubble.refreshView(this, pnMsg);
		// Remembered so the next refresh can hide it, which keeps one child visible at a time.
		this.mLastBubble = bubble;
	}
	
	private void hideLastBubble() {
		if (mLastBubble != null) {
			mLastBubble.hide();
		}
	}

	@Override
	public void release() {
		// The cache is cleared after each bubble is released, so a later refresh builds fresh
		// bubbles.
		removeAllViews();
		for (String key : mViews.keySet()) {
			mViews.get(key).release();
		}
		mViews.clear();
	}

}
