/*
 * Keeps every link inside the browser WebView, records the current URL and shows the progress bar
 * while a page loads, with one alternate-address retry on load errors.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserViewClient extends WebViewClient {

    final WebviewBrowserAct act;

    BrowserViewClient(WebviewBrowserAct act){
        this.act = act;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        act.url = url;
        view.loadUrl(url);
        act.progressBar.setVisibility(View.VISIBLE);
        // WebViewClient's default returns false here, so the WebView also handles the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // retry once: drop the last character of the failing url and append ".cn"
        if(act.isLoaded && (failingUrl != null)&&(!failingUrl.equals("")))
        {
            failingUrl = failingUrl.substring(0, failingUrl.length() - 1);
            view.loadUrl(failingUrl + ".cn");
            // Clearing the flag stops a second error from retrying again until isLoaded is set
            // back to true.
            act.isLoaded = false;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
