/*
 * A phone-number entry screen that collects a country code and number before the verification
 * step. onCreate puts activity_register into the base container, registers message 2032, wires
 * views and listeners, then picks a default country from the device locale. countryCode is shared
 * state: initPhoneViews sets it to +86, initDefaultCountry may replace it, and a country picked in
 * ContryCodeAct replaces it through onActivityResult. updateSubmitState enables submit only for a
 * non-empty normalized number with the agreement box checked.
 */
package cn.talnerex.phonewo.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener.EAlertType;
import cn.talnerex.phonewo.utils.PhoneUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BasePhoneVeifyAct extends BaseAct{
    protected LayoutHolder headerViews;
    protected TextView registerPhoneTips;
    protected EditText phoneEditText;
    protected LinearLayout tencentAccountLayout;
    protected LinearLayout sinaAccountLayout;
    protected RelativeLayout agreementLayout;
    protected TextView agreementTextView;
    protected CheckBox agreementCheckBox;
    protected RelativeLayout thirdLoginLayout;
    protected Button submitButton;
    protected ImageView nicknameDeleteButton;
    protected RelativeLayout countryCodeLayout;
    protected TextView countryCodeText;
    protected TextView registerCountryCodeText;

    protected String phoneNumber;
    /**
     * Dialing prefix with a leading "+", prepended to the typed number before normalising.
     */
    protected String countryCode;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must build the base frame before setContentView can add
        // activity_register; initPhoneViews must run before initDefaultCountry, which writes to
        // the text views it finds.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_register);
        registerMessageIds(new int[] { 2032 });
        initPhoneViews();
        initDefaultCountry();
        setTouchCloseOnTouch(true);
    }

     
     private void initPhoneViews() {
        // getHeader returns null when a header view is missing, hence the null check before wiring
        // the close image.
        headerViews = getHeader();
        sinaAccountLayout = (LinearLayout)findViewById(ViewIds.sina_account);
        tencentAccountLayout = (LinearLayout)findViewById(ViewIds.tencent_account);
        thirdLoginLayout = (RelativeLayout) findViewById(ViewIds.third_login_layout);
        
        phoneEditText = (EditText) findViewById(ViewIds.phone_number);
        agreementCheckBox = (CheckBox) findViewById(ViewIds.agreement_checkbox);
        submitButton = (Button) findViewById(ViewIds.submit);
        // +86 is the starting prefix; initDefaultCountry overrides it only for zh-TW or English
        // locales.
        countryCode = "+86";
        
        if (headerViews != null) {
            headerViews.imageView1.setOnClickListener(new CloseClickListener(this));
        }
        agreementCheckBox.setOnCheckedChangeListener(new PhoneCheckListener(this));
        submitButton.setOnClickListener(new SendCodeClickListener(this).setAlertWithFlags(EAlertType.TOAST, getActivityContext(), 1));
        
        agreementLayout = (RelativeLayout) findViewById(ViewIds.agreement_layout);
        registerPhoneTips = (TextView) findViewById(ViewIds.register_phone_tips);
        agreementTextView = (TextView) findViewById(ViewIds.agreement_text_view);
        nicknameDeleteButton = (ImageView) findViewById(ViewIds.nickname_delete);
        countryCodeLayout = (RelativeLayout) findViewById(ViewIds.country_code_layout);
        countryCodeText = (TextView) findViewById(ViewIds.country_code);
        registerCountryCodeText = (TextView) findViewById(ViewIds.register_country_code);
        
        nicknameDeleteButton.setOnClickListener(new ClearClickListener(this));
        agreementTextView.setOnClickListener(new AgreementClickListener(this));
        addPhoneTextWatcher();
    }
    
     private void addPhoneTextWatcher() {
    	 phoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
     }

     final void updateSubmitState(){
         // The local phoneNumber shadows the field, which stays unchanged. The length test applies
         // to the normalised string that already includes countryCode.
         String phoneNumber = phoneEditText.getText().toString().trim();
         phoneNumber = PhoneUtils.normalize(countryCode + phoneNumber);
		if (phoneNumber.length() > 0 && agreementCheckBox.isChecked()) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
     }
     
    /**
     * The public View-parameter signature fits an XML onClick attribute; the pick is read back in
     * onActivityResult.
     */
    public void toSelectContryCode(View view) {
        ContryCodeAct.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 23001 with RESULT_OK and non-null data is used; the select_country
        // extra is the display string that applyCountryCode splits.
        if (23001 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            countryCode = data.getStringExtra("select_country");
            if(countryCode != null){
                applyCountryCode(countryCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Keeps the last run of digits in value as the number and shows the full value as the label.
     * For example, "Name 886" gives countryNum "886", so countryCode and registerCountryCodeText
     * become "+886".
     */
    private void applyCountryCode(String value) {
    	final String rex ="\\d+";
    	Pattern regex = Pattern.compile(rex);
    	Matcher matcher  = regex.matcher(value);
    	String countryNum = null;
    	while(matcher.find()){
    		countryNum = matcher.group();
        }
    	countryCode = "+" + countryNum.trim(); 
        registerCountryCodeText.setText(countryCode);
        countryCodeText.setText(value);
    }

    /**
     * zh-TW selects +886 and any English language selects +1; every other locale keeps +86 and the
     * layout's own label.
     */
    private void initDefaultCountry() {
        String countryNum = getLocaleCode();
        String countryStr = Locale.getDefault().getLanguage();
        if (countryNum != null && countryNum.trim().equals("zh-TW")) {
            countryCode = "+886";
            countryCodeText.setText(StringRes2.tai_wan);
            registerCountryCodeText.setText("+886");
        }
        else if ("en".equals(countryStr)) {
            countryCode = "+1";
            countryCodeText.setText(StringRes2.mei_guo);
            registerCountryCodeText.setText("+1");
        }
    }
    
    /**
     * Returns "zh-CN" or "zh-TW" only for Chinese with country cn or tw; otherwise it returns the
     * bare language, such as "zh" for a zh-HK locale.
     */
    private static String getLocaleCode() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry().toLowerCase();
        String ret = language;
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                ret = "zh-CN";
            }
            else if ("tw".equals(country)) {
                ret = "zh-TW";
            } 
        }
        return ret;
    }
}
