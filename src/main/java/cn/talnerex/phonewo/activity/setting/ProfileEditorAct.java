/*
 * Generic one-field editor for profile values, configured by the edit_title and old_value extras
 * that launch puts in. onCreate runs in a fixed order: read extras, bind views, show the delete
 * button if there is an old value, apply the title-specific length limit and fill the field, then
 * call the overridable initRootViews hook to attach the text watcher. Pressing Back returns the
 * field's text as new_value with RESULT_OK and finishes, except that an empty value is refused
 * when the title is ni_cheng.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;

/**
 * 编辑个人信息: 昵称/地址/个性签名
 */
public class ProfileEditorAct extends BaseAct implements View.OnClickListener{

    protected EditText editText;
    protected ImageView deleteButton;
    protected TextView lengthCounterView;
    /**
     * Counter suffix, "/20" or "/30", set together with maxLength; null when no limit applies.
     */
    protected String lengthSuffix;
    /**
     * String resource id of the edited field; it selects the header, the length limit and the
     * empty-value check on Back.
     */
    protected  int editTitle;
    /**
     * Must be non-null, because onCreate calls length() on it; launching without old_value leaves
     * it null and onCreate throws there.
     */
    protected String oldValue;
    /**
     * Stays -1 when setupInputLimit matches no known title, meaning no limit was applied.
     */
    protected int maxLength = -1;
    private int initialLength = 0;
    LayoutHolder titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_mine_edit_profile);
        Intent intent = getIntent();
        if (intent != null) {
            editTitle = intent.getIntExtra("edit_title", 0);
            oldValue = intent.getStringExtra("old_value");
        }

        initViews();
        deleteButton.setOnClickListener(this);
        // Example: old_value "abc" gives initialLength 3, so the delete button is shown and a
        // 20-character field's counter later reads "3/20".
        initialLength = oldValue.length();
        if (initialLength != 0) {
            deleteButton.setVisibility(View.VISIBLE);
        }
        setupInputLimit(editTitle);
        initRootViews();
        hideSoftInput();

        getTouchCloseLayout().setTouchCloseListener(new ProfileEditorDialogCallback(this));
    }

    /**
     * The caller gets the edited text back in onActivityResult under new_value for the given
     * requestCode.
     */
    public static void launch(Activity context, int titleId, String initialValue, int requestCode) {
        Intent intent = new Intent(context, ProfileEditorAct.class);
        intent.putExtra("edit_title", titleId);
        intent.putExtra("old_value", initialValue);
        context.startActivityForResult(intent, requestCode);
    }

    private void initViews() {


        titleBar = getHeader();

        // Each branch sets the same id it matched, so the header always shows the editTitle
        // string.
        if (editTitle == StringRes2.ni_cheng) {
        	titleBar.textView.setText(StringRes2.ni_cheng);
        }else if (editTitle == StringRes2.di_zhi) {
        	titleBar.textView.setText(StringRes2.di_zhi);
        }else if (editTitle == StringRes2.ge_xing_qian_ming) {
        	titleBar.textView.setText(StringRes2.ge_xing_qian_ming);
        }else {
        	titleBar.textView.setText(editTitle);
        }

        titleBar.button1.setOnClickListener(new EditorBackClickListener(this));
        lengthCounterView=(TextView) findViewById(ViewIds.profile_edit_message_length);
        editText=(EditText) findViewById(ViewIds.profile_edit_text);
        editText.requestFocus();
        deleteButton=(ImageView) findViewById(ViewIds.register_write_information_iv_delete);
    }

    private void setupInputLimit(int editTile) {

        // Six titles share a 20-character limit; di_zhi and ge_xing_qian_ming get 30. For any
        // other title no filter is set, the counter is not written and the field is not filled
        // with oldValue.
        if (editTile == StringRes2.ni_cheng || editTile == StringRes2.zhi_ye ||
                editTile == StringRes2.gong_si || editTile == StringRes2.xue_xiao ||
                editTile == StringRes2.chang_chu_mo_di || editTile == StringRes2.xi_hao) {
            maxLength = 20;
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            editText.setFilters(filters);

            lengthCounterView.setText(initialLength + "/20");
            lengthSuffix = "/20";
            editText.setText(oldValue);
        } else if (editTile == StringRes2.di_zhi) {

            maxLength = 30;
            InputFilter[] filters = {new InputFilter.LengthFilter(30)};
            editText.setFilters(filters);
            lengthCounterView.setText(initialLength + "/30");
            lengthSuffix = "/30";
            editText.setText(oldValue);
        } else if (editTile == StringRes2.ge_xing_qian_ming) {

            maxLength = 30;
            InputFilter[] filters = {new InputFilter.LengthFilter(30)};
            editText.setFilters(filters);
            lengthCounterView.setText(initialLength + "/30");
            lengthSuffix = "/30";
            editText.setText(oldValue);
        } 
        // Places the cursor after the last character, so typing continues after the old value.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Hook called last in onCreate, after the field is filled, so the initial setText is not
     * reported to the watcher; subclasses replace it.
     */
    protected void initRootViews() {
        editText.addTextChangedListener(new ProfileEditorTextWatcher(this));
    }

    private void hideSoftInput() {
        // Sets the window's soft-input mode to SOFT_INPUT_STATE_VISIBLE so the keyboard is shown
        // on entry.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Clears only when the field has text, then hides the button; a tap while the field is
        // empty does nothing.
        if ((view.getId() == ViewIds.register_write_information_iv_delete) && !TextUtils.isEmpty(editText.getText().toString())) {
            editText.setText("");
            deleteButton.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean result = false;
        // Back key-down is consumed here and never reaches the base class, as both branches return
        // false; the value is returned untrimmed.
        if(event.getAction()==KeyEvent.ACTION_DOWN&&event.getKeyCode()== KeyEvent.KEYCODE_BACK){
            String newValue = editText.getText().toString();
            // An empty nickname only shows a toast and keeps the editor open; empty values for
            // other titles are returned.
            if (TextUtils.isEmpty(newValue) && editTitle == StringRes2.ni_cheng) {
                sendToastMessage(getResources().getString(StringRes2.qing_shu_ru_ni_yao_xg));
            } else {// 把修改后的信息返回
                Bundle bundle = new Bundle();
                bundle.putString("new_value", newValue);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
            result=false;
        } else{
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
