/*
 * Does nothing once the weakly held GroupSpaceAct is gone. The loading views come from that
 * activity, while the toast context comes from the activity held by HoneyPostedCallback.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.view.View;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

/**
 * Runs when a group space load fails. It hides the loading bar and the loading layout, then shows
 * a short toast whose text depends on the network state.
 */
class RefreshGroupSpaceTask extends WeakRunnable<GroupSpaceAct> {

    /**
     * Supplies the activity whose context every toast here uses.
     */
    final HoneyPostedCallback HoneyPostedCallback;

    RefreshGroupSpaceTask(HoneyPostedCallback HoneyPostedCallback, GroupSpaceAct obj) {
        super(obj);
        this.HoneyPostedCallback = HoneyPostedCallback;
    }

    @Override
    public void run() {
        final GroupSpaceAct activity = get();
        if(activity != null) {
            // Both views are hidden outside the try, so they go away whatever the network lookup
            // does.
            ViewAnimUtils.setVisibilityChanged(activity.loadingBar, View.GONE);
            ViewAnimUtils.setVisibilityChanged(activity.loadingLayout, View.GONE);
            try {
                int connectType = ServiceClient.getInstance().getDataService().getNetworkType();
                // A network type of -1 selects dang_qian_wang_luo_bu_ky; any other type selects
                // huo_qu_shu_ju_shi_b.
                if(connectType == -1) {
                    Toast.makeText(HoneyPostedCallback.activity.getActivityContext(), StringRes2.dang_qian_wang_luo_bu_ky,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HoneyPostedCallback.activity.getActivityContext(), StringRes2.huo_qu_shu_ju_shi_b,
                            Toast.LENGTH_SHORT).show();
                }
            } catch(Exception e) {
                // If the lookup or the first toast throws, huo_qu_shu_ju_shi_b is shown, the same
                // text as for a known network type.
                Toast.makeText(HoneyPostedCallback.activity.getActivityContext(), StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
