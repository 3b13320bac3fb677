/*
 * Account-binding row for platform 5. If sinaItem is already bound, it opens UnBindSinaAct;
 * otherwise it starts authorization through ResourceReleaser with a SinaLoginCallback and keeps
 * the platform's API object on the activity as weiboApi.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.content.Intent;

import com.weibo.sdk.android.a.a;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class SinaBindClick extends SimpleSettingItem {

    final MyAccountAct activity;

    SinaBindClick(MyAccountAct activity, int text, int drawable, boolean isRightOpen) {
        super(text, drawable, isRightOpen);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        if(activity.sinaItem.isBound()) {
            activity.startActivity(new Intent(activity, UnBindSinaAct.class));
        }else {
            ResourceReleaser releaser = ResourceReleaser.getInstance();
            releaser.authorize(activity, 5, new SinaLoginCallback(this, releaser));

            // The API object is fetched right after authorize is called and cast to a, so
            // getPlatform(5).getApi() must return that type or the cast throws.
            activity.weiboApi = (a) ResourceReleaser.getInstance().getPlatform(5).getApi();
        }
    }
}
