/*
 * Receives the gender the user picked in the profile gender dialog.
 */
package cn.talnerex.phonewo.activity.setting;

public interface GenderCallback
{
    void onGenderChosen(PersonalProfileAct.Gender chosen);
}
