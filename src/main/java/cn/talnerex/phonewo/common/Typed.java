package cn.talnerex.phonewo.common;

public final class Typed {

    /** Which file of a post's image attachment a URL points at. */
    public enum EAttachType {
        IMAGE, IMAGE_THUMB, IMAGE_BLUR_THUMB
    }

    /** Output format of a compressed or scaled image. */
    public enum EImageType {
        JPEG, PNG
    }

    private Typed() {
    }
}
