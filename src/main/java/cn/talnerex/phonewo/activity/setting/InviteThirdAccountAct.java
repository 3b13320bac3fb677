/*
 * Screen for writing an invitation to a named contact. The contact's name comes from the launching
 * intent's "name" extra, the edit box starts with a default text, and the title bar's third button
 * gets an InviteThirdAccountClickListener. initViews shows a loading dialog, builds "@name text
 * suffix", shortens it to 140 characters and passes it to ResourceReleaser.publish with
 * InviteThirdAccountListener as the callback.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

/**
 * 邀请第三方绑定
 */
public class InviteThirdAccountAct extends BaseAct {
    LayoutHolder titleBar;
    private String targetName;
    private EditText contentEdit;
    TextView wordsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_invite_third_account);

        targetName = getIntent().getStringExtra("name");

        initRootViews();
    }

    private void initRootViews() {
        titleBar = getHeader();
        titleBar.textView.setText(StringRes2.yao_qing_xin_xi);

        titleBar.button3.setVisibility(View.VISIBLE);
        titleBar.button3.setText(StringRes2.fa_song);
        titleBar.button3.setOnClickListener(new InviteThirdAccountClickListener(this));

        contentEdit = (EditText) findViewById(ViewIds.invite_edit_content);
        contentEdit.addTextChangedListener(new InviteTextWatcher(this));
        wordsCount = (TextView) findViewById(ViewIds.invite_edit_words);

        // The default text is set after the watcher is attached, so InviteTextWatcher also sees
        // this initial text.
        contentEdit.setText(StringRes2.chang_ye_man_man_you_wzb);
    }

    final void initViews() {
        showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.yao_qing_zhong);
        String content = "@"+ targetName + " "+ contentEdit.getText().toString() + " " + getString(StringRes2.p_talnerex_wh);
        // Over 140 characters, the typed text loses cutLen characters and gains "..." so the
        // rebuilt string has exactly 140. Example: name "ab", a 5-character suffix and 150 typed
        // characters give 160; cutLen is 23, the text keeps 127 plus "...", and 1+2+1+130+1+5 is
        // 140.
        if (content.length()>140) {
            int cutLen = content.length() - 140 + 3;   //  cut words count
            content = contentEdit.getText().toString().substring(0,contentEdit.getText().length() - cutLen) + "...";
            content = "@" + targetName + " " + content + " " + getString(StringRes2.p_talnerex_wh);
        }
        ResourceReleaser.getInstance().publish(5 ,content,new InviteThirdAccountListener(this));

    }

    /**
     * No dispatched message is handled here; every one returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
