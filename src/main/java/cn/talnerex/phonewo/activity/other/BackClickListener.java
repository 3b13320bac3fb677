/*
 * On click, closes the activity, but only when its shouldHandleBackKey check returns true.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseAct act;

    BackClickListener(BaseAct act){
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        if(act.shouldHandleBackKey())
            act.finish();
    }
}
