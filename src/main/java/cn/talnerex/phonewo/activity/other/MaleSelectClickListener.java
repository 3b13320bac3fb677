/*
 * Click handler that marks male as selected. It shows the male icon pressed and the female icon
 * normal, sets gender to 0, and then recomputes whether submit is allowed.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.DrawableResources;

class MaleSelectClickListener implements View.OnClickListener {

    final CompleteUserDetailAct activity;

    MaleSelectClickListener(CompleteUserDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.maleButton.setImageResource(DrawableResources.ic_sex_male_pressed);
        activity.femaleButton.setImageResource(DrawableResources.ic_sex_female_normal);
        activity.gender = 0;
        // Runs after gender is set, so the submit check sees the new value.
        activity.updateSubmitState();
    }
}
