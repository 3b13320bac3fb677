/*
 * Six-digit code entry for encrypted letters, working in two modes. With KEY_SET_PASSWORD true it
 * returns the typed code to its caller as an activity result; otherwise it opens
 * EcryptedLetterExamine with the code and closes. afterTextChanged drives the screen: it rejects
 * non-digits at six characters, trims input to six, finishes once six digits are typed, and
 * redraws the six cover views. Back counts as a cancel, and an SMS_CLEAR for the same id closes
 * the screen.
 */
package cn.talnerex.phonewo.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

public class EcryptedLetterPassword extends BaseAct implements TextWatcher {

    private PNMessage assistMessage;
    private boolean setPassword;
    private int messageType;
    String password;
    private EditText passwordInput;
    private String verifyText;
    private String content;
    private long smsId;
    private TextView errorHint;
    /**
     * Guards against opening the examine screen twice.
     */
    private boolean canRedirect = true;
    /**
     * Stays true only until the first text change, and is cleared earlier when no password came
     * in; while it is true the text is fully masked and six digits do not finish the screen.
     */
    private boolean firstInput = true;

    private void initRootViews() {
        Intent intent = getIntent();
        this.assistMessage = (PNMessage) intent.getExtras().getSerializable("KEY_ASSIST");
        messageType = intent.getIntExtra("KEY_SHORT_MESSAGE_TYPE", 1000);
        password = intent.getStringExtra("KEY_PASSWORD");
        content = intent.getStringExtra("KEY_CONTENT");
        verifyText = intent.getStringExtra("KEY_VERIFY_TEXT");
        smsId = intent.getLongExtra("KEY_SMS_ID", 0);
        setPassword = intent.getBooleanExtra("KEY_SET_PASSWORD", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_ecrypted_letter_password);
        registerMessageIds(new int[]{SMS_CLEAR});
        initRootViews();
        initViews();
        scheduleKeyboard();
    }

    private static final int SMS_CLEAR = 2040;

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SMS_CLEAR:
                if (smsId == msg.arg1) {
                    finish();
                }
                break;

        }
        return false;
    }

    TextView[] digitViews;
    private void initViews() {
        LayoutHolder layout = this.getHeader();
        if (messageType == 1000) {
            layout.textView.setText(getString(StringRes2.mi_xin));
        } else {
            layout.textView.setText(getString(StringRes2.wu_hen_mi_xin));
        }
        digitViews = new TextView[6];
        digitViews[0] = (TextView) findViewById(ViewIds.tv_password_cover1);
        digitViews[1] = (TextView) findViewById(ViewIds.tv_password_cover2);
        digitViews[2] = (TextView) findViewById(ViewIds.tv_password_cover3);
        digitViews[3] = (TextView) findViewById(ViewIds.tv_password_cover4);
        digitViews[4] = (TextView) findViewById(ViewIds.tv_password_cover5);
        digitViews[5] = (TextView) findViewById(ViewIds.tv_password_cover6);
        passwordInput = (EditText) findViewById(ViewIds.dt_password);
        errorHint = (TextView) findViewById(ViewIds.tv_error_hint);
        passwordInput.addTextChangedListener(this);
        layout.button1.setOnClickListener(new PasswordClickListener(this));
        // With a blank incoming password the field starts empty; otherwise setText fires
        // afterTextChanged while firstInput is still true.
        if (PinyinUtils.isBlank(password)) {
            firstInput = false;
            password = "";
        } else {
            passwordInput.setText(password);
        }
        KeyboardUtils.showKeyboard(getActivityContext(), passwordInput, 100);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        password = s.toString();
        if (password.length() >= 6) {
            // Non-digit text at six characters shows the error, clears the field and vibrates once
            // for 1000 ms. Clearing re-enters afterTextChanged, which sets password to an empty
            // string before this call continues, so every slot then shows a dash.
            if(!password.matches("^[0-9]*$")) {
                errorHint.setVisibility(View.VISIBLE);
                passwordInput.setText("");
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(new long[]{0, 1000}, -1); // 第2个参数为-1就震动一次，如果为0这一直循环
            } else {
                // Longer input, such as a paste, is cut to six digits.
                if (password.length() > 6) {
                    password = password.substring(0, 6);
                }
                // Six digits typed by the user finish the screen at once; a preloaded password
                // only redraws.
                if (!firstInput) {
                    finishWithResult(false);
                    return;
                }
            }
        }
        passwordInput.setSelection(passwordInput.length());
        int i = 0;
        while (i < password.length() && i < 6) {
            // A slot that is already masked is left alone; any other slot that differs from the
            // typed digit shows that digit in clear.
            if (!digitViews[i].getText().toString().equals("*")) {
                if (!digitViews[i].getText().toString().equals(String.valueOf(password.charAt(i)))) {
                    showWrongDigit(password.charAt(i), i);
                }
            }
            i++;
        }
        // Slots past the typed length show a dash.
        while (i < 6) {
            digitViews[i].setText("—");
            i++;
        }
        // Every digit but the newest is masked: after typing 1 then 2, slot 0 shows * and slot 1
        // shows 2; a preloaded password masks every digit.
        int showDight = firstInput ? password.length() : password.length() - 1;
        for (int k = 0; k < showDight; k++) {
            digitViews[k].setText("*");
        }
        firstInput = false;
    }

    private void showWrongDigit(char digit, int index) {
        retryState = 0;
        digitViews[index].setText("" + digit);
        // Each digit shown in clear starts its own thread running ShowMaskedDigitRunnable with
        // that slot's index.
        new Thread(new ShowMaskedDigitRunnable(this, index)).start();
    }

    int retryState = 2;
    Handler handler;

    /**
     * Sets neither KEY_PASSWORD nor KEY_SET_PASSWORD, so a screen opened here checks a code and
     * starts empty; NO_HISTORY keeps it off the back stack once the user leaves it.
     */
    public static void start(Context context, int messageType, long smsId, String content, String verifyText, long duration, PNMessage assistMessage) {
        Intent intent = new Intent(context, EcryptedLetterPassword.class);
        intent.putExtra("KEY_SHORT_MESSAGE_TYPE", messageType);
        intent.putExtra("KEY_CONTENT", content);
        intent.putExtra("KEY_VERIFY_TEXT", verifyText);
        intent.putExtra("KEY_SMS_ID", smsId);
        intent.putExtra("KEY_DURATION", duration);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ASSIST", assistMessage);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    void finishWithResult(boolean isCancel) {
        // Set mode returns RESULT_CANCELED on cancel and RESULT_OK with KEY_PASSWORD otherwise;
        // open mode launches the examine screen once, passing the duration from this screen's own
        // intent.
        if (setPassword && isCancel) {
            setResult(RESULT_CANCELED);
        } else if (setPassword) {
            Intent data = new Intent();
            data.putExtra("KEY_PASSWORD", password);
            setResult(RESULT_OK, data);
        } else {
            if (!isCancel && canRedirect) {
                if (assistMessage == null || assistMessage.getShortMessageType() != 1001) {
                    EcryptedLetterExamine.start(this, smsId, messageType, content, verifyText, password, getIntent().getLongExtra("KEY_DURATION", -1), assistMessage);
                } else {
                    EcryptedLetterExamine.start(this, smsId, messageType, content, verifyText, password, getIntent().getLongExtra("KEY_DURATION", -1), assistMessage);
                }
                canRedirect = false;
            }
        }
        // Drops the pending cursor runnable and any other queued work before finishing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        finish();
    }

    private void scheduleKeyboard() {
        // Created on the UI thread during onCreate, so the runnables posted to it run on that
        // thread.
        handler = new Handler();
        Runnable resetEditTextCursorRunnable = new BlinkCursorRunnable(this);
        handler.postDelayed(resetEditTextCursorRunnable, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back counts as a cancel; the key still goes to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
