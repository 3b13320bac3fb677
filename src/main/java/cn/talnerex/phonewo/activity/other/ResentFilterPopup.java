/*
 * A full-screen popup for filtering by gender and location. show() inflates the layout, looks up
 * the groups and buttons, wires cancel, OK and background taps to close the popup, and builds the
 * PopupWindow without displaying it. showAsDropDown() builds it on first use and then displays it.
 * restoreSelection() and notifyResult() use the looked-up views, so show() or showAsDropDown()
 * must run first. notifyResult() turns the checked buttons into a gender code and an area string
 * for the FilterResultListener, while the OK button only calls the FilterConfirmListener.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.service.image_loader.DefaultBgDrawable;
import cn.talnerex.phonewo.utils.TimeUtils2;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public class ResentFilterPopup {
    private RadioButton allGenderButton;
    private RadioButton allLocationButton;
    private View backgroundView;
    private TextView cancelButton;
    /**
     * Package-visible so that FilterOkClickListener can call it after closing the popup; when it
     * is null, OK only closes the popup.
     */
    FilterConfirmListener confirmListener;
    private Context context;
    private RadioButton femaleButton;
    private RadioGroup genderGroup;
    private TextView okButton;
    private RadioButton maleButton;
    private RadioButton nearbyButton;
    private RadioGroup locationGroup;
    /**
     * Null until show() runs; isShowing and showAsDropDown check for this, and dismiss goes
     * through isShowing.
     */
    PopupWindow popupWindow;
    private FilterResultListener resultListener;

    public ResentFilterPopup(Context context) {
        this.context = context;
    }

    public void show() {
        View rootView = LayoutInflater.from(this.context).inflate(LayoutIds.view_resent_online_screen, null);
        this.backgroundView = ViewAnimUtils.findView(rootView, ViewIds.bg_view);
        this.genderGroup = (RadioGroup) ViewAnimUtils.findView(rootView, ViewIds.group_gender);
        this.locationGroup = (RadioGroup) ViewAnimUtils.findView(rootView, ViewIds.group_location);
        this.allGenderButton = (RadioButton) ViewAnimUtils.findView(rootView, ViewIds.btn_all_gender);
        this.maleButton = (RadioButton) ViewAnimUtils.findView(rootView, ViewIds.btn_male);
        this.femaleButton = (RadioButton) ViewAnimUtils.findView(rootView, ViewIds.btn_female);
        this.allLocationButton = (RadioButton) ViewAnimUtils.findView(rootView, ViewIds.btn_all_location);
        this.nearbyButton = (RadioButton) ViewAnimUtils.findView(rootView, ViewIds.btn_nearby);
        this.okButton = (TextView) ViewAnimUtils.findView(rootView, ViewIds.btn_ok);
        this.cancelButton = (TextView) ViewAnimUtils.findView(rootView, ViewIds.btn_cancel);
        this.cancelButton.setOnClickListener(new FilterCancelClickListener(this));
        this.okButton.setOnClickListener(new FilterOkClickListener(this));
        this.backgroundView.setOnClickListener(new FilterDismissClickListener(this));
        // -1 is MATCH_PARENT for both width and height, so the popup covers the screen and bg_view
        // acts as the tap-to-close backdrop; the last argument makes the popup focusable.
        this.popupWindow = new PopupWindow(rootView, -1, -1, true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new DefaultBgDrawable());
        this.popupWindow.update();
    }

    public void setConfirmListener(FilterConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void restoreSelection(int gender, String area) {
        // The codes match notifyResult: 0 is male, 1 female and 2 all; any other value leaves the
        // gender buttons as they are.
        switch (gender) {
            case 0:
                this.maleButton.setChecked(true);
                break;
            case 1:
                this.femaleButton.setChecked(true);
                break;
            case 2:
                this.allGenderButton.setChecked(true);
                break;
        }
        // Only an exact empty string selects all locations; any other value, null included,
        // selects nearby.
        if ("".equals(area)) {
            this.allLocationButton.setChecked(true);
        } else {
            this.nearbyButton.setChecked(true);
        }
    }

    public void notifyResult() {
        // 2 (all) is the default, and it is also what gets reported when no gender button is
        // checked.
        int gender = 2;
        int checkedGenderId = this.genderGroup.getCheckedRadioButtonId();
        if (checkedGenderId != ViewIds.btn_all_gender) {
            if (checkedGenderId == ViewIds.btn_male) {
                gender = 0;
            } else if (checkedGenderId == ViewIds.btn_female) {
                gender = 1;
            }
        }
        String area = null;
        checkedGenderId = this.locationGroup.getCheckedRadioButtonId();
        // For nearby, area is the formatted current location, or null when no location is known;
        // with neither location button checked it also stays null.
        if (checkedGenderId == ViewIds.btn_nearby) {
            if (TimeUtils2.getLocation() != null) {
                area = TimeUtils2.formatLocation(TimeUtils2.getLocation());
            }
        } else if (checkedGenderId == ViewIds.btn_all_location) {
            area = "";
        }
        // Nothing is reported without a result listener; gender is delivered before location.
        if (this.resultListener != null) {
            this.resultListener.onGenderSelected(gender);
            this.resultListener.onLocationSelected(area);
        }
    }

    public boolean isShowing() {
        return this.popupWindow != null ? this.popupWindow.isShowing() : false;
    }

    public void dismiss() {
        if (isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public void showAsDropDown(View v, int xoff, int yoff) {
        // The popup is built lazily, so repeated calls reuse the same views and keep the current
        // selection.
        if (this.popupWindow == null) {
            show();
        }
        this.popupWindow.showAsDropDown(v, xoff, yoff);
    }

    public void setResultListener(FilterResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
