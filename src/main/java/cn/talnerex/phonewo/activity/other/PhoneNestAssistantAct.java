/*
 * Shows a help screen with contact details. Its header image is sized from the display width, and
 * its rows open an email composer, open two web addresses in the in-app WebviewBrowserAct, or copy
 * a string to the clipboard on a long press. onCreate attaches this activity as the click and
 * long-click handler. onClick then dispatches by view id to the email, web and weibo helpers,
 * which read their targets from string resources. openWebPage asks the data service for the
 * network type and passes it to the browser activity along with the URL.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.http.HttpParams;

public class PhoneNestAssistantAct extends BaseAct implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Assigned at the end of onCreate, before any long click can be delivered; onLongClick
     * dereferences it without a null check.
     */
    private ClipboardManager clipboardManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_phonenet_assist);

        LayoutHolder header = getHeader();
        header.button1.setOnClickListener(new PhoneNestCloseClickListener(this));
        header.textView.setText(StringRes2.feng_liao_zhu_shou);

        RelativeLayout emailLayout = (RelativeLayout) findViewById(ViewIds.detail_emailinfo);
        RelativeLayout wwwLayout = (RelativeLayout) findViewById(ViewIds.detail_wwwurl);
        RelativeLayout weiboLayout = (RelativeLayout) findViewById(ViewIds.detail_weibo);
        RelativeLayout chatLayout = (RelativeLayout) findViewById(ViewIds.detail_chat);
        RelativeLayout headLayout = (RelativeLayout) findViewById(ViewIds.head_layout);
        int winWidth = getResources().getDisplayMetrics().widthPixels;
        // The height is half the screen width, so a 1080-pixel-wide display gives a 1080 x 540
        // header. These params replace the view's layout params wholesale.
        headLayout.setLayoutParams(new RelativeLayout.LayoutParams(winWidth, winWidth / 2));

        emailLayout.setOnClickListener(this);
        wwwLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        // Only the chat row uses a long click, and it gets no plain click listener, so onClick
        // never receives it.
        chatLayout.setOnLongClickListener(this);

        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        findViewById(ViewIds.head_imageview).setOnClickListener(new PhoneNestAvatarClickListener(this));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message, so this screen consumes none of the messages routed to
        // it.
        return false;
    }

    /**
     * Opens the device's email composer addressed to the resource address. Any exception from
     * startActivity, such as no app handling mailto, is caught and shown as a long toast instead.
     */
    public void initRootViews() {
        try {
            Uri uri = Uri.parse("mailto:" + getString(StringRes2.you_xiang_di_zhi));
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(this, getString(StringRes2.mei_you_you_jian_dz), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the website address from resources through openWebPage.
     */
    public void initViews() {
        openWebPage(getString(StringRes2.wang_zhi_di_zhi));
    }

    private void openWeibo() {
        openWebPage(getString(StringRes2.wei_bo_di_zhi));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.detail_emailinfo) {
            initRootViews();
        } else if (id == ViewIds.detail_wwwurl) {
            initViews();
        } else if (id == ViewIds.detail_weibo) {
            openWeibo();
        } else if (id == ViewIds.toll_free) {
            finish();
        }
    }

    /**
     * Builds an explicit intent for WebviewBrowserAct carrying the URL, a nested bundle holding
     * the network type under "netstate", and a new HttpParams string under "http_json". The
     * network type comes from a remote service call; if that throws RemoteException, the stack
     * trace is printed and no page opens.
     */
    private void openWebPage(String url) {
        try {
            Intent httpIntent = new Intent();
            Bundle httpBundle = new Bundle();
            httpBundle.putInt("netstate", ServiceClient.getInstance().getDataService().getNetworkType());
            httpIntent.setClass(this, WebviewBrowserAct.class);
            httpIntent.putExtra("url_name", url);
            httpIntent.putExtra("bundle", httpBundle);
            httpIntent.putExtra("http_json", new HttpParams().toString());
            startActivity(httpIntent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == ViewIds.detail_chat) {
            // The android.text ClipboardManager takes plain text only, so the resource string is
            // copied as is.
            clipboardManager.setText(getString(StringRes2.wei_xing_di_zhi));
        }
        // Returning false marks the long click as not consumed.
        return false;
    }
}
