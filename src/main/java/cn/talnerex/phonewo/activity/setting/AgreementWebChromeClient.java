/*
 * WebChromeClient tied to an AgreementAct whose progress callback is left empty, so the page's
 * load progress is ignored.
 */
package cn.talnerex.phonewo.activity.setting;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AgreementWebChromeClient extends WebChromeClient {

    final AgreementAct activity;

    AgreementWebChromeClient(AgreementAct activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
