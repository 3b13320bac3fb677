/*
 * Shows the chosen gender on the profile's gender row, using the male and female labels given at
 * construction, and refreshes the save button.
 */
package cn.talnerex.phonewo.activity.setting;

class GenderSelectionCallback implements GenderCallback
{
    final PersonalProfileAct activity;
    final String mMale;
    final String mFemale;

    public GenderSelectionCallback(PersonalProfileAct activity_, String male, String female)
    {
        activity = activity_;

        mMale = male;
        mFemale = female;
    }

    @Override
    public void onGenderChosen(PersonalProfileAct.Gender chosen)
    {
        // A value other than MALE or FEMALE, including null, leaves the row text unchanged, yet
        // the save button is still refreshed below.
        if (chosen == PersonalProfileAct.Gender.MALE)
        {
            activity.genderItem.setValueText(mMale);
        }
        else if (chosen == PersonalProfileAct.Gender.FEMALE)
        {
            activity.genderItem.setValueText(mFemale);
        }

        activity.updateSaveButton();
    }

}
