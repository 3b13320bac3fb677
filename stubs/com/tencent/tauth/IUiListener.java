package com.tencent.tauth;

/**
 * Stand-in for the Tencent open SDK (QQ sign-in and sharing): the answer to a login, a profile
 * request or a share.
 */
public interface IUiListener {

    /** response is a JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
