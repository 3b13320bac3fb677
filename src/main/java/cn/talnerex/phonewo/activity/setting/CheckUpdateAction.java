/*
 * Setting item that starts an update check when a network is reported. Without a network it shows
 * a toast instead.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.os.RemoteException;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

class CheckUpdateAction extends SimpleSettingItem {
	final SettingAct activity;

	CheckUpdateAction(SettingAct activity, int titleRes) {
		super(titleRes);
		this.activity = activity;
	}

	@Override
	public void onClick(Context context) {
		// Starts false, so a RemoteException from the data service leads to the no-network toast.
		boolean accessible = false;
		try {
			// -1 means no network is available
			accessible = !(ServiceClient.getInstance().getDataService().getNetworkType() == -1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		if (accessible) {
			activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.jian_cha_geng_xin_zhong)
					.setCancelable(true);
			
			// The updating flag lets only one request go out while a check is pending. The
			// progress dialog is still shown on every click.
			if (activity.updating == false) {
				activity.updating = true;
				ServiceClient.getInstance().requestContacts();
			}
			
		} else {
			activity.showToastRes(StringRes2.dang_qian_wang_luo_bu_ky);
		}
	}
}
