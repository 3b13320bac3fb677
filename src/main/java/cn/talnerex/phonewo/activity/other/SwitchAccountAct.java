/*
 * Offers quick re-login for the last signed-out user. loadLastUser reads that user's id and
 * nickname from global shared storage and shows the name and avatar. The login button calls
 * initRootViews, which submits the stored id with the hashed password. Message 2001 carries the
 * result: 0 only clears the loading state, 1020023 shows an alert dialog, and other codes show a
 * failure prompt. The remaining buttons open the full login, registration or forgot-password
 * screens, or clear the password field.
 */
package cn.talnerex.phonewo.activity.other;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.utils.HashUtils;
import cn.talnerex.phonewo.utils.KeyboardUtils;

/**
 * 切换账号界面
 */
public class SwitchAccountAct extends BaseAct implements View.OnClickListener
{
	private SimpleAsyncImageView headImage;
	private TextView nicknameText;
	private EditText passwordInput;
	ImageView deletePwdButton;
	private TextView switchAccountButton;
	private TextView registerButton;
	private TextView forgetPasswordButton;
	Button loginButton;
	/**
	 * The stored id of the last signed-out user; it is 0 when nothing is stored, and 0 is then
	 * submitted as "0".
	 */
	private int exitUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_switch_account);
		registerMessageIds(new int[]{2001});
		setTouchCloseOnTouch(true);
		initViews();
		// Must run after initViews, because it writes to nicknameText and headImage.
		loadLastUser();
	}


	private void initViews(){
		headImage = (SimpleAsyncImageView)findViewById(ViewIds.head_image);
		nicknameText = (TextView)findViewById(ViewIds.nickname);
		passwordInput = (EditText)findViewById(ViewIds.password_input);
		deletePwdButton = (ImageView)findViewById(ViewIds.delete_pwd);
		switchAccountButton = (TextView)findViewById(ViewIds.switch_account);
		registerButton = (TextView)findViewById(ViewIds.register);
		forgetPasswordButton = (TextView)findViewById(ViewIds.forget_password);
		loginButton = (Button)findViewById(ViewIds.switch_account_login);
		loginButton.setOnClickListener(this);
		switchAccountButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgetPasswordButton.setOnClickListener(this);
		deletePwdButton.setOnClickListener(this);
		passwordInput.addTextChangedListener(new SwitchAccountTextWatcher(this));
	}

	private void loadLastUser(){
		exitUserId = SharedStorageManager.getInstance().getGlobalStorage().getInt("SDKEY_USER_EXIT_LOGIN_USER_ID", 0);
		String nickname = SharedStorageManager.getInstance().getGlobalStorage().getString("SDKEY_USER_EXIT_LOGIN_USER_NAME", "");
		nicknameText.setText(nickname);
		headImage.setImageLoadTask(new SwitchAccountAvatarTask(this, exitUserId));
	}

	@Override
	protected boolean hasTouchClose() {
		return false;
	}

	@Override
	protected int getBackgroundResId() {
		return DrawableResources.phonenest_background;
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle extras = msg.getData();
		// Read before the switch, so the bundle of every incoming message is read, including ids
		// this screen does not handle.
		int error = extras.getInt("KEY_RESULT", -1);
		boolean result = true;
		switch (msg.what) {
			case 2001:
				// The loading state is cleared for every 2001 result; a result of 0 triggers
				// nothing else here.
				dismissLoadingState();
				if(error != 0){
					// Code 1020023 gets a modal dialog whose confirm button uses
					// SwitchAccountDismissListener, and every other nonzero code gets the
					// invalid-credentials prompt.
					if(error == 1020023){//封号
						new AlertDialog.Builder(getActivityContext())
						.setTitle(StringRes2.ti_shi)
						.setMessage(StringRes2.gai_hao_ma_bei_feng)
						.setPositiveButton(StringRes2.que_ding, new SwitchAccountDismissListener(this))
						.create()
						.show();
					}else{
						showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.wu_xiao_de_zhang_hao_mi_ma);
						postDelayedRetry();
					}
				}
				result = true;
	    		break;
			
			default:
				result = false;
				break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.switch_account) {//切换账号
			// Opens the full login screen with no number filled in.
			LoginAct.launch(this, "", LoginAct.ELoginType.NONE);
		} else if (id == ViewIds.register) {
			startActivity(new Intent(getActivityContext(), RegisterAct.class));
		} else if (id == ViewIds.forget_password) {//忘记密码
			ForgetPasswordAct.launch(this, "");
		} else if (id == ViewIds.delete_pwd) {
			// Clears the field, which also triggers the attached SwitchAccountTextWatcher.
			passwordInput.setText("");
		} else if (id == ViewIds.switch_account_login) {//登录
			initRootViews();
		}
	}

	public void initRootViews(){
			showLoadingDialogNow(PromptDialog.iconProgress,StringRes2.deng_lu_zhong);
			// The password is trimmed, so leading and trailing spaces are not hashed; an empty
			// field is still submitted.
			String password = passwordInput.getText().toString().trim();
			// The stored user id, as a decimal string (e.g. 12345 becomes "12345"), is both the
			// login name and the input for the account type.
			ServiceClient.getInstance().loginAccount(String.valueOf(exitUserId), HashUtils.hash(password), KeyboardUtils.getAccountType(String.valueOf(exitUserId)));
	}
}
