/*
 * Screen that shows one encrypted letter. onCreate reads the letter's fields from the launching
 * intent, finds the views and picks the title by type, then shows the content and posts
 * UnlockProgressRunnable. That order matters, because the title needs messageType and decoding
 * needs content. The screen closes when an SMS_CLEAR message carries its id or when the traceless
 * timer it listens to ends. decryptContent checks a password by hashing it into an AES key,
 * decrypting, and comparing the plaintext's hash with the expected one.
 */
package cn.talnerex.phonewo.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.bubble.TracelessTimerManager;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.utils.AESCryption;
import cn.talnerex.phonewo.utils.HashUtils;

public class EcryptedLetterExamine extends BaseAct implements TracelessTimerManager.TracelessTimerListener {
    /**
     * Compared with SMS_CLEAR's arg1 to decide whether this screen closes.
     */
    private long smsId;
    long duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_ecrypted_letter_examine);
        // SMS_CLEAR is the only id that handleMessage acts on.
        registerMessageIds(new int[]{SMS_CLEAR});
        initRootViews();
        initViews();
        startDecoding();
    }

    protected TextView timeView;
    protected RelativeLayout timerContainer;

    private void initViews() {
        LayoutHolder header = this.getHeader();
        // Type 1000, which is also the default, gets one title; every other type gets the
        // traceless title.
        if (messageType == 1000) {
            header.textView.setText(getString(StringRes2.mi_xin));
        } else {
            header.textView.setText(getString(StringRes2.wu_hen_mi_xin));
        }
        timerContainer = (RelativeLayout) findViewById(ViewIds.container_timer);
        // Stays hidden until startTimer shows it.
        timerContainer.setVisibility(View.INVISIBLE);
        timeView = (TextView) findViewById(ViewIds.tv_time);
        contentView = (TextView) findViewById(ViewIds.tv_content);
        decodeView = (TextView) findViewById(ViewIds.tv_decode);
        lockIcon = (ImageView) findViewById(ViewIds.iv_lock_state);
        progressContainer = (RelativeLayout) findViewById(ViewIds.container_progress);
        progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);
    }

    String password;
    int messageType;
    String content;
    String verifyText;
    int tickCount;

    EncryptionInfo decryptResult;
    ImageView lockIcon;
    TextView contentView;

    private void startDecoding() {
        String message = content;
        contentView.setText(message);
        // Reset before the progress runnable is posted.
        tickCount = 0;
        UnlockProgressRunnable unlockProgressRunnable = new UnlockProgressRunnable(this);
        // Runs UnlockProgressRunnable on the message handler after 10 ms instead of inline in
        // onCreate.
        getMessageHandler().postDelayed(unlockProgressRunnable, 10);
    }

    ProgressBar progressBar;
    TextView decodeView;
    RelativeLayout progressContainer;

    /**
     * Same value as in EcryptedLetterPassword, so one clear message closes both screens for the
     * same id.
     */
    private static final int SMS_CLEAR = 2040;

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SMS_CLEAR:
                // arg1 is an int widened to long here, so only ids within int range can match.
                if (smsId == msg.arg1) {
                    finish();
                }
                break;

        }
        return false;
    }

    private void initRootViews() {
        Intent intent = getIntent();
        messageType = intent.getIntExtra("KEY_SHORT_MESSAGE_TYPE", 1000);
        content = intent.getStringExtra("KEY_CONTENT");
        verifyText = intent.getStringExtra("KEY_VERIFY_TEXT");
        password = intent.getStringExtra("KEY_PASSWORD");
        smsId = intent.getLongExtra("KEY_SMS_ID", 0);
        // The value is -1 when the launcher set no duration.
        duration = intent.getLongExtra("KEY_DURATION", -1);
        assistMessage = (PNMessage) intent.getExtras().getSerializable("KEY_ASSIST");
    }

    protected void updateViews() {

    }

    /** A 1001 letter, once read, shows its countdown and burns when it ends, as its bubble's timer does. */
    void startTimer() {
        timerContainer.setVisibility(View.VISIBLE);
        // Registers this screen as a listener for the assist message; the shared timer is started
        // only if it is not already running for that message.
        TracelessTimerManager.getInstance().add(this, assistMessage, false);
        if (!TracelessTimerManager.getInstance().isPlay(assistMessage)) {
            TracelessTimerManager.getInstance().start();
        }
    }

    @Override
    public void onProgress(PNMessage msg, int time) {
        // Shows the timer's current value as plain text.
        timeView.setText(String.valueOf(time));
    }

    @Override
    public void onEnd(PNMessage msg) {
        finish();
    }

    @Override
    public void start(PNMessage msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void start(Context context, long smsId, int messageType, String content, String verifyText, String password, long duration, PNMessage assistMessage) {
        Intent intent = new Intent(context, EcryptedLetterExamine.class);
        intent.putExtra("KEY_SHORT_MESSAGE_TYPE", messageType);
        intent.putExtra("KEY_CONTENT", content);
        intent.putExtra("KEY_VERIFY_TEXT", verifyText);
        intent.putExtra("KEY_PASSWORD", password);
        intent.putExtra("KEY_SMS_ID", smsId);
        intent.putExtra("KEY_DURATION", duration);
        Bundle bundle = new Bundle();
        // The assist message travels as a Serializable in the extras bundle and is read back
        // through getExtras in initRootViews.
        bundle.putSerializable("KEY_ASSIST", assistMessage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    protected PNMessage assistMessage;

    // Decrypts the content with a key derived from the password and checks it against the expected hash
    EncryptionInfo decryptContent(String password, String rawContent, String md5) {
        EncryptionInfo info = new EncryptionInfo(this);
        try {
            // With an empty expected hash nothing is decrypted, and the info is returned as
            // constructed.
            if (!TextUtils.isEmpty(md5)) {
                String rawEncryptKey = HashUtils.hash(password);
                String decryptContent = new AESCryption(rawEncryptKey).decrypt(rawContent);
                byte[] decryptContentBytes = decryptContent.getBytes("UTF-8");
                String decryptMd5 = HashUtils.hash(decryptContentBytes);
                // On a hash mismatch the info is marked failed and keeps the raw encrypted text,
                // so callers never see plaintext that failed the check.
                if (decryptMd5.equals(md5)) {
                    info.content = decryptContent;
                    info.md5 = decryptMd5;
                } else {
                    info.success = false;
                    info.content = rawContent;
                }
            }
        } catch (Exception e) {
            info.success = false;
            e.printStackTrace();
        }
        return info;
    }
}
