package cn.talnerex.phonewo.model;

import cn.talnerex.phonewo.base.VoidCallback;

/**
 * One entry of a share or operation sheet: icon, text, the action run on a click, whether it is
 * enabled and whether it shows a red dot.
 */
public class ShareItem {

	private final int iconRes;
	private final int text;
	private final VoidCallback action;
	private final boolean enabled;
	private final boolean redDotVisible;

	public ShareItem(int iconRes, int text, VoidCallback action, boolean enabled,
			boolean redDotVisible) {
		this.iconRes = iconRes;
		this.text = text;
		this.action = action;
		this.enabled = enabled;
		this.redDotVisible = redDotVisible;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getText() {
		return text;
	}

	public VoidCallback getAction() {
		return action;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRedDotVisible() {
		return redDotVisible;
	}
}
