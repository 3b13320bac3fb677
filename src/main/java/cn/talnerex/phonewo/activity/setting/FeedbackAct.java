/*
 * A feedback form whose header send icon gets a FeedbackClickListener. The static submitFeedback
 * posts a FeedbackInfo, plus the current user's id and auth key, to a rewritten host as a UTF-8
 * form. It returns "1" on HTTP 200 and "0" otherwise, swallowing every exception. handleMessage
 * reacts to message 1 by dismissing progressDialog and showing a toast chosen by the result field:
 * "1" clears the input and closes the screen, while "2" and anything else show two different
 * failure toasts.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.model.FeedbackInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.http.HostSetting;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class FeedbackAct extends BaseAct {
	/**
	 * Dismissed by handleMessage on message 1, so it must have been created before that message
	 * arrives.
	 */
	ProgressDialog progressDialog;
	/**
	 * Compared against "1" and "2" in handleMessage; null or any other value falls through to the
	 * generic failure toast.
	 */
	String result;
	EditText ideaInput = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_feedback);
		initRootViews();
		ideaInput = (EditText) findViewById(ViewIds.idea);
	}
	
	private void initRootViews() {
		LayoutHolder holder = getHeader();
		holder.textView.setText(StringRes2.yi_jian_fan_kui);
		holder.imageView2.setVisibility(View.VISIBLE);
		holder.imageView2.setImageResource(DrawableResources.ic_selector_send);
		holder.imageView2.setOnClickListener(new FeedbackClickListener(this));
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			progressDialog.dismiss();
			if ("1".equals(result)) {
                Toast.makeText(this, getString(StringRes2.tijiao_chenggong), Toast.LENGTH_SHORT).show();
                ideaInput.setText("");
                finish();
			} else if ("2".equals(result)) {
                Toast.makeText(this, getString(StringRes2.tijiao_shibai), Toast.LENGTH_SHORT).show();
			} else {
                Toast.makeText(this, getString(StringRes2.tijiao_shibai_chongxin_dianji), Toast.LENGTH_SHORT).show();
			}
			break;

		}
		// Returns false even after handling message 1.
		return false;
	}
	
	public static String submitFeedback(FeedbackInfo feedbackInfo) {
		// The first client sends the post with no body and ignores any error; its connection
		// manager is shut down either way before the form request is built.
		HttpClient client = new DefaultHttpClient();
		String httpurl = HostSetting.rewrite("http://www.app-feedback.example/feedback/index.php");
		HttpPost httpPost = new HttpPost(httpurl);
		
		try {
			client.execute(httpPost);
		} catch (Exception e) {
		} finally {
			client.getConnectionManager().shutdown();
		}
		// 提交反馈
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// The same HttpPost is reused with a form body: six fields from feedbackInfo, with
		// non-strings converted by String.valueOf, the user id and auth key, Build.DISPLAY, and a
		// fixed pid of 3.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("app_version_code", feedbackInfo.getAppVersionCode()));
		nameValuePairs.add(new BasicNameValuePair("content", feedbackInfo.getContent()));
		nameValuePairs.add(new BasicNameValuePair("phone_num", feedbackInfo.getPhoneNum()));
		nameValuePairs.add(new BasicNameValuePair("phone_os_version", feedbackInfo.getPhoneOsVersion()));
		nameValuePairs.add(new BasicNameValuePair("phone_type", feedbackInfo.getPhoneType()));
		nameValuePairs.add(new BasicNameValuePair("phone_os", String.valueOf(feedbackInfo.getPhoneOs())));
		nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(LoginUserManager.getInstance().getCurrentUser().getUserId())));
		nameValuePairs.add(new BasicNameValuePair("login_auth_key", LoginUserManager.getInstance().getCurrentUser().getAuthKey()));
		nameValuePairs.add(new BasicNameValuePair("rom_version", Build.DISPLAY));
		nameValuePairs.add(new BasicNameValuePair("pid", String.valueOf(3)));
		
		HttpResponse pr = null;
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			pr = httpclient.execute(httpPost);
			
			// Only status 200 counts as success; any other status, or an exception from encoding
			// or execution, ends in "0".
			if (pr.getStatusLine().getStatusCode() == 200) {
				return "1";
			}
		} catch (Exception e) {
			
		} finally {
			// The connection manager is shut down on every path, including the early return of
			// "1".
			httpclient.getConnectionManager().shutdown();
		}
		return "0";
	}
}
