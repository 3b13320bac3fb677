package cn.talnerex.phonewo.activity.other;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.talnerex.phonewo.StringRes2;

class BrowserChromeClient extends WebChromeClient {

    final WebviewBrowserAct act;

    private String receivedTitle;

    BrowserChromeClient(WebviewBrowserAct act){
        this.act = act;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress updates below 100 set the title to the loading text. The page title replaces it
        // once received, and is restored when loading completes.
        if (newProgress < 100)
            act.setTitle(act.getString(StringRes2.jia_zai_zhong));
        // Full progress hides the bar and refreshes the navigation buttons.
        if (newProgress >= 100) {
            act.progressBar.setVisibility(View.GONE);
            act.updateNavButtons();
            if (receivedTitle != null)
                act.setTitle(receivedTitle);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Titles of 8 characters or more keep the first 8 plus "...". A 10-character title becomes
        // 11 characters.
        if(title.length()>=8)
            title = title.substring(0, 8)+"...";
        act.headerBar.textView.setText(title);
        receivedTitle = title;
        act.setTitle(title);
        super.onReceivedTitle(view,title);
    }

}
