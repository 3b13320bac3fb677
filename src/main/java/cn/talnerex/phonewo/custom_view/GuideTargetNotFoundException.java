package cn.talnerex.phonewo.custom_view;

/**
 * Thrown by GuideShade when a guide target id is not found in its layout.
 */
public class GuideTargetNotFoundException extends RuntimeException {

    public GuideTargetNotFoundException(int targetId) {
        super("guide target not found: 0x" + Integer.toHexString(targetId));
    }
}
