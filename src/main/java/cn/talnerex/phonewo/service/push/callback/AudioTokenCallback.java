/*
 * Records which audio adapter token was applied, once the owning login callback accepts the JSON
 * returned by the HTTP request.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.http.HttpCallback;
import cn.talnerex.phonewo.utils.PinyinUtils;

class AudioTokenCallback implements HttpCallback {
    final LoginStateCallback owner;
    final int token;

    AudioTokenCallback(LoginStateCallback cb, int token) {
        this.owner = cb;
        this.token = token;
    }

    @Override
    public void onResult(String url, int returnCode, String json) {
        // All three conditions must hold: return code 0, a non-blank body, and initAudioAdapter
        // returning true. Otherwise the stored token stays as it was.
        if (returnCode == 0 && !PinyinUtils.isBlank(json) && this.owner.initAudioAdapter(json)) {
            SharedStorageManager.getInstance().getUserStorage().put("SDKEY_AUDIO_ADAPTER_TOKEN", Integer.valueOf(this.token));
        }
    }
}
