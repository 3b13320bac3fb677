/*
 * A task-detail screen that sets its header title and fills the inherited type, reward and
 * description views with fixed strings in loadTask. Its hook overrides return an empty string and
 * 8 and ignore the detail object, so BaseTaskAct decides what those values do.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.model.HoneyTaskDetail;

public class UploadAvatarTask extends BaseTaskAct {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutHolder header = getHeader();
        header.textView.setText(StringRes2.wan_shan_tou_xiang_song_feng_mi);
    }

    @Override
    protected String initRootViews() {
        return "";
    }

    @Override
    protected int initViews() {
        return 8;
    }

    @Override
    protected void fillDetail(HoneyTaskDetail detail) {

    }

    @Override
    protected void loadTask() {
        taskTypeView.setText(StringRes2.xin_shou_ren_wu);
        taskRewardView.setText(StringRes2.jia_wu_shi_feng_mi);
        taskIllustrationView.setText(StringRes2.shang_chuan_yong_hu_tou_xiang_khdjl);
    }
}
