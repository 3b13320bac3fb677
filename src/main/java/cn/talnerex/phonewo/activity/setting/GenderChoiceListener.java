/*
 * Turns the index of the tapped entry in the gender dialog into a Gender value and hands it to the
 * callback.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class GenderChoiceListener implements DialogInterface.OnClickListener
{
    final PersonalProfileAct activity;
    final GenderCallback callback;

    public GenderChoiceListener(PersonalProfileAct activity_, GenderCallback callback_)
    {
        activity = activity_;
        callback = callback_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // With a null callback the tap is ignored.
        if (callback != null)
        {
            PersonalProfileAct.Gender gender = null;
            switch (which)
            {
                // Index 0 maps to MALE and 1 to FEMALE. Any other index, such as -1, falls back to
                // MALE, so the callback never gets null.
                case 0:
                    gender = PersonalProfileAct.Gender.MALE;
                    break;
                case 1:
                    gender = PersonalProfileAct.Gender.FEMALE;
                    break;
                default:
                    gender = PersonalProfileAct.Gender.MALE;
            }

            callback.onGenderChosen(gender);
        }
    }
}
