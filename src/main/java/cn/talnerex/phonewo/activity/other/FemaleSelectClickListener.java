/*
 * Click handler that marks female as selected. It shows the female icon pressed and the male icon
 * normal, sets gender to 1, and then recomputes whether submit is allowed.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.DrawableResources;

class FemaleSelectClickListener implements View.OnClickListener {

    final CompleteUserDetailAct activity;

    FemaleSelectClickListener(CompleteUserDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.maleButton.setImageResource(DrawableResources.ic_sex_male_normal);
        activity.femaleButton.setImageResource(DrawableResources.ic_sex_female_pressed);
        activity.gender = 1;
        // Runs after gender is set, so the submit check sees the new value.
        activity.updateSubmitState();
    }
}
