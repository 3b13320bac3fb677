/*
 * Account-binding row for platform 4. When tencentItem is bound, it opens UnBindTencentAct;
 * otherwise it begins ResourceReleaser authorization with a TencentLoginCallback and stores the
 * platform's API object on the activity as tencent.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.Tencent;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class TencentBindClick extends SimpleSettingItem {

    final MyAccountAct activity;

    TencentBindClick(MyAccountAct activity, int text, int drawable, boolean isRightOpen) {
        super(text, drawable, isRightOpen);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        if(activity.tencentItem.isBound()) {
            activity.startActivity(new Intent(activity, UnBindTencentAct.class));
        }else {
            ResourceReleaser releaser = ResourceReleaser.getInstance();
            releaser.authorize(activity, 4, new TencentLoginCallback(this, releaser));

            // The cast requires getPlatform(4).getApi() to return a Tencent instance, and the
            // object is fetched right after authorize is started.
            activity.tencent = (Tencent) ResourceReleaser.getInstance().getPlatform(4).getApi();
        }
    }
}
