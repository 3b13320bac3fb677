/*
 * Formats the picked date as a zero-padded year-month-day string, computes the age from its
 * digits, and fills the activity's birthday text when the age is within range. Otherwise it shows
 * a warning dialog whose button resets the text. Only the first onDateSet call on an instance does
 * anything.
 */
package cn.talnerex.phonewo.activity.other;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.utils.TimeUtils;

import java.util.Locale;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

    final CompleteUserDetailAct activity;
    /**
     * Starts true and is cleared on the first call; no code path sets it back.
     */
    boolean firstDateSet;

    BirthDateSetListener(CompleteUserDetailAct activity) {
        this.activity = activity;
        firstDateSet = true;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, so monthOfYear 0 is written as 01.
        String birthday = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
        // Stripping every non-digit turns the yyyy-MM-dd string into an eight-digit int, which is
        // what TimeUtils.getAge receives.
        int intBirthday = Integer.valueOf(birthday.replaceAll("[^\\d]", ""));
        int age = TimeUtils.getAge(intBirthday);
        // only the first call is handled
        if (firstDateSet) {
            firstDateSet = false;
            // age should be limited to 12-90
            if (age >= 12 && age <= 90) {
                activity.birthdayText.setText(birthday);
            } else {
                new AlertDialog.Builder(activity.getActivityContext())
                        .setTitle(StringRes2.ti_shi)
                        .setMessage(StringRes2.nian_ling_ying_zai_shi_edjsuzj)
                        .setPositiveButton(StringRes2.wo_zhi_dao_le, new AgeWarningClickListener(this))
                        .create().show();
            }
        }
    }
}
