/*
 * Handles the back control on the profile screen. Unsaved changes lead to a discard confirmation;
 * otherwise the screen closes.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

class ProfileBackClickListener extends ExtendOnClickListener
{
    final PersonalProfileAct activity;

    public ProfileBackClickListener(PersonalProfileAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onClick(boolean shouldIgnore,
                        boolean isSecondary,
                        boolean requiresNetwork,
                        View v)
    {
        // The three flags are ignored; only hasChanges decides the path.
        if (activity.hasChanges())
        {
            activity.confirmDiscard();
        }
        else
        {
            activity.finish();
        }
    }
}
