/*
 * Checks the birthday picked in the date dialog and applies it to the profile's birthday row. Only
 * the first pick is handled. A birthday whose age falls outside 12 to 90 is refused with a notice
 * dialog, and the row is left unchanged.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.utils.TimeUtils;

class AgeDatePickListener implements DatePickerDialog.OnDateSetListener
{
    final PersonalProfileAct activity;

    /**
     * Starts true and is cleared on the first onDateSet, whether that pick is accepted or refused,
     * so later calls on this listener do nothing.
     */
    boolean firstPick;

    public AgeDatePickListener(PersonalProfileAct activity_)
    {
        activity = activity_;
        firstPick = true;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day)
    {
        // DatePicker months are zero-based, so one is added: year 1990, month 0, day 5 gives
        // "1990-01-05".
        String birthday = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, day);

        // Stripping the dashes gives the number 19900105 that getAge takes.
        int val = Integer.valueOf(birthday.replaceAll("[^\\d]", ""));
        int age = TimeUtils.getAge(val);

        if (firstPick)
        {
            firstPick = false;

            // Both bounds are inclusive: ages 12 and 90 pass, while 11 and 91 show the notice and
            // return without touching the birthday row.
            if (age < 12 || age > 90)
            {
                AlertDialog dialog = new AlertDialog.Builder(activity.getActivityContext()).setTitle(StringRes2.ti_shi)
                                                                                    .setMessage(StringRes2.nian_ling_ying_zai_shi_edjsuzj)
                                                                                    .setPositiveButton(StringRes2.wo_zhi_dao_le,
                                                                                                       new DismissDialogClickListener(this))
                                                                                    .create();
                dialog.show();
                return;
            }

            // The formatted string with dashes is shown, and the save button state is refreshed so
            // the change can be saved.
            activity.birthdayItem.setValueText(birthday);
            activity.updateSaveButton();
        }
    }
}
