package cn.talnerex.phonewo.activity.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.service.ServerConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class WebviewBrowserAct extends BaseAct implements View.OnClickListener {

    LayoutHolder headerBar;

    /**
     * Defaults to true when the showOtherControl extra is absent; it decides whether the bottom
     * control bar and the webView margins are applied.
     */
    private boolean showControls = false;
    private ImageView leftButton;
    private ImageView rightButton;
    private ImageView refreshButton;
    private boolean showWebSave = true;
    private WebView webView;
    ProgressBar progressBar;
    String url;
    private String httpJson;
    boolean isLoaded = true;
    /**
     * Overwritten in onCreate, where Bundle.getInt yields 0 if netstate is missing, so only an
     * explicit -2 makes initViews close the screen.
     */
    private int netState = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_webview_browser);

        Intent intent = getIntent();
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        showControls = intent.getBooleanExtra("showOtherControl",
                true);
        showWebSave = intent.getBooleanExtra("showWebSave", true);
        url = intent.getStringExtra("url_name");
        httpJson = intent.getStringExtra("http_json");

        if (this.url != null && !this.url.contains("http://") && !this.url.contains("https://")) {
            this.url = "http://" + this.url;
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        netState = bundle.getInt("netstate");

        initRootViews();
        initViews();
    }

    private void initRootViews()
    {
        headerBar = getHeader();
        headerBar.imageView2.setImageResource(DrawableResources.ic_selector_transmit);

        webView = (WebView) findViewById(ViewIds.webview_content);
        leftButton = (ImageView) findViewById(ViewIds.control_left);
        rightButton = (ImageView) findViewById(ViewIds.control_right);
        refreshButton = (ImageView) findViewById(ViewIds.control_refresh);
        progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);
        if (showControls) {
            findViewById(ViewIds.control_browser).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // With density 2.0 this is 48 * 2 + 0.5 = 96.5, truncated to 96 px, reserved at both
            // top and bottom of the webView.
            int margins = dpToPx2(48);
            params.setMargins(0, margins, 0, margins);
            webView.setLayoutParams(params);
        } else {
            findViewById(ViewIds.control_browser)
                    .setVisibility(View.GONE);
        }
        if (showWebSave) {
            headerBar.imageView2
                    .setVisibility(View.GONE);
        } else {
            headerBar.imageView2
                    .setVisibility(View.GONE);
        }
        headerBar.imageView2.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        String userAgent = ServerConfig.getInstance().getUserAgent();

        // The configured suffix is appended directly to the default user agent, with no separator
        // added.
        if (!TextUtils.isEmpty(userAgent)) {
            webView.getSettings().setUserAgentString(
                    webView.getSettings().getUserAgentString() + userAgent);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // Wide viewport together with overview mode loads pages zoomed out to fit the screen
        // width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);// 设置是否支持缩放
        webView.getSettings().setBuiltInZoomControls(true);// 设置是否使用WebView推荐的缩放方法
        // JavaScript and DOM storage are both enabled, so script-driven pages and local storage
        // work in this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Downloads are not handled in the view; the URL is passed to whatever app accepts
        // ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {

            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // 调用外部下载
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        // Both stay disabled until the first onPageFinished calls updateNavButtons.
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);

    }

    @Override
    protected boolean hasTouchClose() {
        return false;
    }

    private void initViews()
    {
        // The network check comes before the URL check, and each failure toasts and finishes
        // without loading anything.
        if (netState == -2) {
            Toast.makeText(this, StringRes2.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
            finish();
        } else if (this.url == null) {
            Toast.makeText(this, getString(StringRes2.gai_ye_mian_bu_cun_zai),
                    Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // When http_json is empty, the URL is loaded unchanged.
            if (TextUtils.isEmpty(httpJson)) {
                webView.loadUrl(url);
            } else {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(httpJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String requestUrl = url;
                if (url != null) {
                    // The separator depends on whether the URL already has a query. A URL ending
                    // in ?a=1 becomes ?a=1&pp_user_id=…, while one without ? gets ?pp_user_id=…;
                    // optString supplies an empty string for any missing key.
                    if (url.contains("?")) {
                        requestUrl = url + "&pp_user_id=" + jsonObj.optString("user_id") + "&pp_c_type=" + jsonObj.optString("c_type") + "&pp_c_ver=" + jsonObj.optString("c_ver");
                    } else {
                        requestUrl = url + "?pp_user_id=" + jsonObj.optString("user_id") + "&pp_c_type=" + jsonObj.optString("c_type") + "&pp_c_ver=" + jsonObj.optString("c_ver");
                    }
                }
                webView.loadUrl(requestUrl);
            }

            progressBar.setVisibility(View.VISIBLE);
            webView.setWebViewClient(new WebViewClient() {
                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
                    isLoaded = true;
                }

                // Every link is loaded in this same WebView, and returning true stops the system
                // from picking another app for it.
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    isLoaded = true;
                    view.loadUrl(url);
                    return true;
                }

                // History only changes once a page finishes, so the nav buttons are refreshed here
                // and the bar is hidden.
                public void onPageFinished(WebView view, String url) {
                    updateNavButtons();
                    progressBar.setVisibility(View.GONE);
                }

                // Maps the WebViewClient error code to a label for the toast; codes not listed
                // leave the label empty. File-not-found and IO errors also close the activity.
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    String errorString = "";
                    switch (errorCode) {
                        case ERROR_UNKNOWN:
                            errorString = "未知的错误";
                            break;
                        case ERROR_HOST_LOOKUP:
                            errorString = "HOST地址查找错误";
                            break;
                        case ERROR_CONNECT:
                            errorString = "连接服务器错误";
                            break;
                        case ERROR_BAD_URL:
                            errorString = "无效的URL";
                            break;
                        case ERROR_UNSUPPORTED_SCHEME:
                            errorString = "不支持的URI schem(URL协议)";
                            break;
                        case ERROR_FAILED_SSL_HANDSHAKE:
                            errorString = "SSL握手错误";
                            break;
                        case ERROR_TOO_MANY_REQUESTS:
                            errorString = "请求的数量超过上限";
                            break;
                        case ERROR_PROXY_AUTHENTICATION:
                            errorString = "需要代理认证";
                            break;
                        case ERROR_AUTHENTICATION:
                            errorString = "需要服务器认证";
                            break;
                        case ERROR_UNSUPPORTED_AUTH_SCHEME:
                            errorString = "不支持的服务器认证方案";
                            break;
                        case ERROR_FILE:
                            errorString = "一般文件错误";
                            break;
                        case ERROR_FILE_NOT_FOUND:
                            errorString = "文件未找到";
                            finish();
                            break;
                        case ERROR_IO:
                            errorString = "服务器与客户端通讯中可能停止";
                            finish();
                            break;
                    }
                    Toast.makeText(getActivityContext(),description + "   errorString:" + errorString, Toast.LENGTH_SHORT).show();
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress 100 hides the bar. A new load that finds the bar hidden shows it at
                    // 25 first, so after a finished page a first callback of 10 shows 25 and a
                    // following 40 shows 40.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {

                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(25);
                        } else {
                            progressBar.setProgress(newProgress);
                        }

                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
        }
    }

    /* 更新是否可以前进后退的按钮 */
    final void updateNavButtons() {
        // Only onPageFinished calls this, so the buttons reflect the history as of the last
        // finished page.
        leftButton.setEnabled(webView.canGoBack());
        rightButton.setEnabled(webView.canGoForward());
    }

    @Override
    protected boolean handleMessage(Message msg) {


        // Consumes nothing, so ActMessageHandler continues to its shared ids.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ViewIds.control_left:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case ViewIds.control_right:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case ViewIds.control_refresh:
                // Refresh always reloads the current page; back and forward act only when the
                // history allows.
                webView.reload();
                break;
        }

    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own onPause runs, and resumed before
        // onResume runs.
        callWebViewMethod("onPause");
        super.onPause();

    }

    @Override
    protected void onResume() {
        callWebViewMethod("onResume");
        super.onResume();

    }

    public int dpToPx2(float value) {
        float scale = getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest pixel: 48 dp at density 1.5 gives
        // 72.5, which becomes 72.
        return (int) (value * scale + 0.5f);
    }

    private void callWebViewMethod(String PauseName) {
        // Guards calls made before initRootViews has assigned the view.
        if (webView == null)
            return;
        Method method;
        try {
            // getMethod looks up a public no-argument method by this name, and the method is
            // invoked on this WebView.
            method = WebView.class.getMethod(PauseName);
            method.invoke(webView);
        } catch (NoSuchMethodException e) { // 说明当前版本api不支持，则不做处理
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only the first back press of a sequence (repeat count 0) while history exists moves
        // back; otherwise the key goes to the superclass.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            webView.goBack();
            // If no history is left after stepping back, the activity finishes instead of staying
            // on the first page.
            if (!webView.canGoBack()) {
                finish();

            }
            ret = true;
        }
        if (!ret)
            ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CookieSyncManager.createInstance must run before getInstance can be used; session
        // cookies are removed after that.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        // Passing true also removes disk-cached files, not only memory, and the history is cleared
        // after that.
        webView.clearCache(true);
        webView.clearHistory();
    }

}
